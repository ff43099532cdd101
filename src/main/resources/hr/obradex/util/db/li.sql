-- Incoming invoices (li): the tables of hr.obradex.li that no other area's file creates, and the
-- columns the li code reads on tables created elsewhere (tufa, tufup and torgjed are in util.sql
-- and sk.sql).

-- Payment orders (virmani) made from the invoices of the book (Li03p01) and printed or written to
-- a file by Li03p02/Li03p03 (daliprt 1 = chosen for printing, statprt = times printed).
CREATE TABLE tvirman (
  poduzece integer,
  godina integer,
  oj integer,
  redni integer,
  veza integer,
  redbru integer,
  sifpar integer,
  pm_nazpart1 varchar(100),
  sifzir integer,
  zad1 varchar(100),
  sifzad integer,
  invsif integer,
  svrdoz varchar(100),
  svrdoz1 varchar(100),
  pozivbr1 integer,
  pozivbr2 varchar(50),
  iznos numeric(15,2),
  ziro varchar(50),
  iban varchar(50),
  sifnam varchar(50),
  vrsta integer,
  sysdat date,
  daliprt integer,
  statprt integer
);

-- The VAT runs of the book of received invoices (Li05p03, Li05p31, Li05p34, Li05p40).
CREATE TABLE tobrada_li (
  poduzece integer,
  oj integer,
  godina integer,
  broobr integer,
  datumod date,
  datumdo date,
  oznaka integer,
  sysdat date
);

-- Advance payments to suppliers (Li02p02), numbered from the sequence takonlseq.
CREATE SEQUENCE takonlseq;
CREATE TABLE takonl (
  poduzece integer,
  godina integer,
  sifpart integer,
  broizv integer,
  redni bigint,
  datupl date,
  opis varchar(250),
  placeno numeric(15,2),
  placdev numeric(15,2),
  potros numeric(15,2),
  ostatak numeric(15,2)
);

-- The statement lines accepted from the bank (Li06p01), beside tfinau.
CREATE TABLE tautoizvod (
  poduzece integer,
  godina integer,
  oj integer,
  veza bigint,
  broizv integer,
  brprenos integer,
  brsloga varchar(32),
  zirop varchar(50),
  datizv date,
  oznakadp integer,
  sifpart integer,
  nazivp varchar(100),
  partziro varchar(50),
  iznos numeric(15,2),
  sysdat date,
  banka bigint,
  nazivb varchar(100),
  fime varchar(100),
  daliprt integer,
  konto bigint,
  usernm varchar(50),
  opis varchar(250),
  dev integer,
  iznosd numeric(15,2)
);

-- The goods receipts (primke) that an invoice of the book pays (mvrijed = retail value, mmarza =
-- margin, mporez = tax in it).
CREATE TABLE tufapri (
  poduzece integer,
  godina integer,
  oj integer,
  redbru integer,
  redbr integer,
  siforgj integer,
  brprimka integer,
  mporez numeric(15,2),
  mvrijed numeric(15,2),
  mmarza numeric(15,2)
);

-- Columns of the book (tufa) and its payments (tufup) that the li code reads.
CREATE TABLE tufa (pozivo1 varchar(50), pozivo2 varchar(50), primkar integer);
CREATE TABLE tufup (broobrd integer);
