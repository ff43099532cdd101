-- Payroll (hr.obradex.od), second half: the tables and columns of the payslips, payment orders,
-- JOPPD, yearly work and reports (od13 ... od90) that od.sql and util.sql do not give.

-- payment orders of the payroll (Od14p01 ... Od14p07 write them, Od15p01/Od15p02 list, print and
-- transfer them); oid identifies a row of the list
CREATE TABLE tvirman_od (
  oid bigserial,
  poduzece integer,
  godina integer,
  brobrad integer,
  redbru integer,
  redni integer,
  grupa integer,
  sifpart integer,
  zad1 varchar(50),
  sifzad integer,
  invsif integer,
  svrdoz1 varchar(100),
  svrdoz2 varchar(100),
  ukorist1 varchar(100),
  ukorist2 varchar(100),
  pozivbr1 integer,
  pozivbr2 varchar(50),
  iznos numeric(15,2),
  veza integer,
  statprt integer,
  daliprt integer,
  sysdat date,
  ziro varchar(50),
  iban varchar(50),
  sifnam varchar(10),
  sifvrpri varchar(10),
  pm_ibanvl varchar(50)
);

-- JOPPD of a payroll run, page A: the report and its totals (Od13p03, Od13p03_god fill it when a
-- run is calculated; Od13p03_10 prints it)
CREATE TABLE tjoppd_a (
  poduzece integer,
  brobrad integer,
  godina integer,
  brjoppd integer,
  oznaka varchar(5),
  vrsta integer,
  datum date,
  oib varchar(11),
  naziv varchar(100),
  brojosoba integer,
  brojredaka integer,
  porez numeric(15,2),
  prirez numeric(15,2),
  d121 numeric(15,2),
  d122 numeric(15,2),
  d123 numeric(15,2),
  d124 numeric(15,2),
  d125 numeric(15,2),
  d126 numeric(15,2),
  d127 numeric(15,2),
  d128 numeric(15,2),
  d129 numeric(15,2),
  neoporezivo numeric(15,2),
  napomena varchar(100)
);

-- JOPPD of a payroll run, page B: one row a worker, the columns named as the form's fields
CREATE TABLE tjoppd_b (
  poduzece integer,
  brobrad integer,
  p1 integer,
  sifrad integer,
  p2 varchar(5),
  p3 varchar(5),
  p4 varchar(11),
  p5 varchar(100),
  p61 varchar(4),
  p62 varchar(4),
  p71 varchar(1),
  p72 varchar(1),
  p8 varchar(1),
  p9 varchar(2),
  p10 integer,
  p100 integer,
  p101 date,
  p102 date,
  p11 numeric(15,2),
  p12 numeric(15,2),
  p121 numeric(15,2),
  p122 numeric(15,2),
  p123 numeric(15,2),
  p124 numeric(15,2),
  p125 numeric(15,2),
  p126 numeric(15,2),
  p127 numeric(15,2),
  p128 numeric(15,2),
  p129 numeric(15,2),
  p131 numeric(15,2),
  p132 numeric(15,2),
  p133 numeric(15,2),
  p134 numeric(15,2),
  p135 numeric(15,2),
  p141 numeric(15,2),
  p142 numeric(15,2),
  p151 varchar(2),
  p152 numeric(15,2),
  p161 varchar(1),
  p162 numeric(15,2),
  p17 numeric(15,2)
);

-- annual leave days of a worker by entitlement (go_tparams_t.sifra): Od17p02_1 fills them,
-- Od17p03_1 and Od17p05_1 read them
CREATE TABLE go_tradnik_dani (
  poduzece integer,
  godina integer,
  sifrad integer,
  sifra_stje integer,
  br_dana integer,
  obrada integer
);

-- family members of a worker (Od17p02_1, Od17p21_1: children under 18; Od50p30_1)
CREATE TABLE tclob (
  poduzece integer,
  sifrad integer,
  prezime varchar(100),
  ime varchar(100),
  srodstvo varchar(50),
  oib varchar(11),
  datrod date
);

-- the annual leave hours carried into a run (Od90p11, Od90p11_1), once a year
CREATE TABLE tprenosgo (
  poduzece integer,
  godina integer,
  brobrad integer
);
