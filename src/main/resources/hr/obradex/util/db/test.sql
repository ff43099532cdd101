-- The start of the program: Poduzece, Blue, GlavniMenu, PromjenaOp, Autorizacija, ALog.

-- Companies and years (Poduzece, PromjenaOp, Mp05p01: insert into tpoduzece values (?,?,?,?)).
CREATE TABLE tpoduzece (
  poduzece integer NOT NULL,
  godina integer NOT NULL,
  naziv varchar(100),
  status integer DEFAULT 0,
  PRIMARY KEY (poduzece, godina)
);

-- The database's structure version (Poduzece.getVersion, DBUpgrade.setVersion).
CREATE TABLE tdb (
  version bigint
);

-- Operators (Blue, PromjenaOp, GlavniMenu.ctrl_novi, Mp02p01): select * reads nivo, skladiste,
-- trgovina as columns 5, 6, 7.
CREATE TABLE tauthor (
  poduzece integer NOT NULL,
  kor_ime varchar(20) NOT NULL,
  pass varchar(20),
  ime varchar(50),
  nivo integer DEFAULT 0,
  skladiste integer DEFAULT 0,
  trgovina integer DEFAULT 0,
  oib varchar(30),
  filepotpis varchar(200),
  novi integer DEFAULT 0,
  PRIMARY KEY (poduzece, kor_ime)
);

-- Per-company switches (Fun.GetChk/GetCheck, read_chk: insert into tchk values (?,?,?,?,?)).
-- program char(20): Unos CHK-ova (Mp20p01_1) writes it through a 20-character mask and the
-- readers compare it with the bare name (program = 'Mp30p01')
CREATE TABLE tchk (
  poduzece integer NOT NULL,
  program char(20) NOT NULL,
  redni integer NOT NULL,
  opis varchar(200),
  status integer DEFAULT 0,
  kontrola integer DEFAULT 0,
  tip text,
  PRIMARY KEY (poduzece, program, redni)
);

-- Programs and the level they need (Autorizacija, company 9999 in k_tprg).
CREATE TABLE k_tprg (
  poduzece integer NOT NULL,
  prg varchar(50) NOT NULL,
  opis_programa varchar(200),
  nivo integer DEFAULT 1,
  PRIMARY KEY (poduzece, prg)
);

CREATE TABLE tprg (
  poduzece integer NOT NULL,
  prg varchar(50) NOT NULL,
  opis_programa varchar(200),
  nivo integer DEFAULT 5,
  PRIMARY KEY (poduzece, prg)
);

-- Groups of programs (tprg_stavka) and the groups of each operator (tauthor_stavka):
-- Autorizacija.initAutorizacija/K_Autorizacija join them on nivo.
CREATE TABLE tprg_stavka (
  poduzece integer NOT NULL,
  nivo integer NOT NULL,
  prg varchar(50) NOT NULL
);

CREATE TABLE tauthor_stavka (
  poduzece integer NOT NULL,
  kor_ime varchar(20) NOT NULL,
  nivo integer NOT NULL
);

CREATE INDEX tprg_stavka_i1 ON tprg_stavka (poduzece, nivo, prg);
CREATE INDEX tauthor_stavka_i1 ON tauthor_stavka (poduzece, kor_ime);

-- The log that Autorizacija.ALog writes.
CREATE TABLE tlog (
  poduzece integer,
  nivo integer,
  skladiste integer,
  trgovina integer,
  godina integer,
  status integer,
  operater varchar(20),
  prghelp varchar(20),
  opis varchar(500),
  trenutak timestamp DEFAULT now()
);

CREATE INDEX tlog_i1 ON tlog (poduzece, godina, trenutak);

-- Internal messages (PorukaPanel; written by Mp62p01_4 and Mp25p12_6): for the whole company
-- (global 1), a unit (oj) or an operator (kor_ime), shown from datum_poc to datum_kraj while
-- status is 0.
CREATE TABLE tkor_poruke (
  vlasnik varchar(50),
  id_poruka integer NOT NULL,
  global integer DEFAULT 0,
  poduzece integer,
  oj integer,
  kor_ime varchar(20),
  vazno integer DEFAULT 0,
  sender varchar(50),
  poruka varchar(1000),
  datum_unosa date,
  datum_poc date,
  datum_kraj date,
  kor_send varchar(20),
  status integer DEFAULT 0,
  PRIMARY KEY (id_poruka)
);

-- The program's updates (update.autorun.Ar01p02 at every start, Mp34p10_5b): the newest has the
-- highest redbr.
CREATE TABLE tupdate (
  redbr integer NOT NULL,
  datum date,
  verzija integer,
  komentar varchar(500),
  PRIMARY KEY (redbr)
);
