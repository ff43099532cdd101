-- Tables that hr.obradex.util.Fun reads and writes (tchk and tlog are in test.sql, tcheck in
-- util.sql).

-- Properties of a user in a program (Fun.getUserProp/setUserProp; Mp52p01).
CREATE TABLE tuserprop (
  username varchar(50) NOT NULL,
  prog varchar(50) NOT NULL,
  id varchar(50) NOT NULL,
  value varchar(500),
  PRIMARY KEY (username, prog, id)
);

-- One-time jobs of update.autorun (Fun.GetAutorunStatus; obavljeno = 2 when done).
CREATE TABLE tautorun (
  sifra varchar(50) NOT NULL,
  naziv varchar(100),
  obavljeno integer DEFAULT 0,
  PRIMARY KEY (sifra)
);
