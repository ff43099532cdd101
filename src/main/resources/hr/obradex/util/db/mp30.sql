-- Retail mp30-mp49 and fiscalisation (hr.obradex.fi): the tables their SQL reads and writes, with
-- the columns it uses. A table that another area's file creates too is merged column by column.

-- Inventura maloprodaje (Mp30p01, Mp39p02, Vp10p01); the column order is the order of
-- "insert into tinv_mp values (...)"
CREATE TABLE tinv_mp (
  poduzece integer,
  siftrg integer,
  godina integer,
  sifart integer,
  sifpor integer,
  strana integer,
  redbr integer,
  datinv date,
  cijena numeric(15,2),
  kolinv numeric(15,3),
  vriinv numeric(15,2)
);
CREATE INDEX tinv_mp_i1 ON tinv_mp (poduzece, siftrg, godina, datinv, strana, redbr);

-- Maloprodajni racuni (Mp41p01, Mp41p01f, Mp41p02f): glava; the order of the first 29 columns is
-- the order of "insert into tizdgla_mp values (...)" in Mp41p01_1
CREATE TABLE tizdgla_mp (
  poduzece integer,
  brojizd integer,
  godizd integer,
  datizd date,
  sifpart integer,
  vlapart integer,
  sifprom integer,
  datfak date,
  brojfak integer,
  sifskla integer,
  statusdo integer,
  obracpp integer,
  tippart varchar(10),
  siftipk integer,
  rabgla numeric(15,2),
  tipizda integer,
  punidat date,
  sysdat date,
  datobr date,
  kamion varchar(50),
  autom integer,
  rokdvo integer,
  nacotp varchar(100),
  izdat varchar(100),
  komentar text,
  sifval integer,
  siftrg integer,
  bropri integer,
  broobr integer,
  oper varchar(50),
  sat integer,
  zki varchar(50),
  jir varchar(50),
  tecaj numeric(15,6),
  paragon varchar(50),
  retry_num integer,
  zahtjev text,
  odgovor text,
  greska text,
  fistime varchar(50),
  automok1 integer,
  sat_fak integer,
  vrplac integer,
  kor_ime varchar(50)
);
CREATE INDEX tizdgla_mp_i1 ON tizdgla_mp (poduzece, godizd, brojizd);

-- stavke racuna; order of "insert into tizdsta_mp values (27 values)" in Mp41p01_1
CREATE TABLE tizdsta_mp (
  poduzece integer,
  brojizd integer,
  godizd integer,
  brstaiz integer,
  sifart integer,
  datizl date,
  sifpart integer,
  sifprom integer,
  sifskla integer,
  kolizl numeric(15,3),
  vpmarz numeric(15,2),
  vpcije numeric(15,2),
  vtroizvo numeric(15,2),
  vporez1 numeric(15,2),
  vporez2 numeric(15,2),
  vporez3 numeric(15,2),
  stopapos numeric(9,4),
  stopafix numeric(15,2),
  sifpor integer,
  vrabat numeric(15,2),
  rabsta numeric(9,4),
  nazart varchar(100),
  jm varchar(50),
  broobr integer,
  tip integer,
  zapisnik integer,
  pet numeric(15,2),
  vrijeme varchar(10)
);
CREATE INDEX tizdsta_mp_i1 ON tizdsta_mp (poduzece, godizd, brojizd, brstaiz);

-- stavke racuna u obradi (Mp41p01_1, Mp41p01f_1: same columns as tizdsta_mp)
CREATE TABLE tizdstad_mp (
  poduzece integer,
  brojizd integer,
  godizd integer,
  brstaiz integer,
  sifart integer,
  datizl date,
  sifpart integer,
  sifprom integer,
  sifskla integer,
  kolizl numeric(15,3),
  vpmarz numeric(15,2),
  vpcije numeric(15,2),
  vtroizvo numeric(15,2),
  vporez1 numeric(15,2),
  vporez2 numeric(15,2),
  vporez3 numeric(15,2),
  stopapos numeric(9,4),
  stopafix numeric(15,2),
  sifpor integer,
  vrabat numeric(15,2),
  rabsta numeric(9,4),
  nazart varchar(100),
  jm varchar(50),
  broobr integer,
  tip integer,
  zapisnik integer,
  pet numeric(15,2)
);

-- Zapisnici o promjeni cijena (Mp31p01, Mp31p02, Mp34p02_1, Mp36p01_23, Mp46p03)
CREATE TABLE tpromc (
  poduzece integer,
  siftrg integer,
  godina integer,
  sifprom integer,
  brpromc integer,
  redbr integer,
  sifart integer,
  datum date,
  sifpor integer,
  bropri1 integer,
  brstapri1 integer,
  bropri2 integer,
  brstapri2 integer,
  kolinv numeric(15,3),
  stcije numeric(15,2),
  stvrije numeric(15,2),
  novcije numeric(15,2),
  novvrije numeric(15,2),
  vstopapor numeric(9,4),
  vporez numeric(15,2),
  komentar text
);
CREATE INDEX tpromc_i1 ON tpromc (poduzece, siftrg, godina, brpromc, redbr);

-- Promet s kasa (Mp34p05_2b, Mp35p01, Mp36p01, Mp36p02_21): rows are matched by oid
CREATE SEQUENCE tpluret_oid_seq;
-- oid last: "insert into tpluret values (16 values)" (Mp35p01_30) fills the columns from poduzece
CREATE TABLE tpluret (
  poduzece integer,
  siftrg integer,
  godina integer,
  plu varchar(50),
  sifart integer,
  kolicina numeric(15,3),
  vrijednost numeric(15,2),
  datz date,
  z integer,
  oper varchar(50),
  sifkasa integer,
  sifplac integer,
  brrac integer,
  sysdat date,
  status integer,
  trgok integer,
  sifpart integer,
  oper1 varchar(50),
  redbr integer,
  funkcija integer,
  cijena1 numeric(15,2),
  cijena2 numeric(15,2),
  popust numeric(15,2),
  pet numeric(15,2),
  pdv numeric(15,2),
  marza numeric(15,2),
  satrac integer,
  oid bigint default nextval('tpluret_oid_seq')
);
CREATE INDEX tpluret_i1 ON tpluret (poduzece, siftrg, godina, datz, sifkasa, z, brrac);

-- Nefiskalizirani racuni s kasa (Mp34p05_2b, Mp35p07)
CREATE TABLE tpluret_nofis (
  poduzece integer,
  siftrg integer,
  godina integer,
  datz date,
  z integer,
  oper varchar(50),
  sifkasa integer,
  brrac integer,
  sysdat date,
  status integer,
  satrac integer
);

-- Stavke racuna na bazi kase (Mp34p05_2b, Mp34p06_2b, Mp34p07_1b)
CREATE TABLE k_tz2 (
  poduzece integer,
  siftrg integer,
  godina integer,
  sifkasa integer,
  brrac integer,
  redbr integer,
  funkcija integer,
  plu varchar(50),
  sifart integer,
  kolicina numeric(15,3),
  cijena1 numeric(15,2),
  cijena2 numeric(15,2),
  popust numeric(15,2),
  vrijednost numeric(15,2),
  datz date,
  z integer,
  oper varchar(50),
  sifplac integer,
  sysdat date,
  status integer,
  trgok integer,
  sifpart integer,
  jir varchar(50),
  zki varchar(50),
  pet numeric(15,2),
  vrijeme varchar(10),
  retry_num integer,
  greska text,
  paragon varchar(50),
  zahtjev text,
  odgovor text,
  fistime varchar(50)
);

-- Evidencija radnog vremena s kasa, privremeno (Mp34p07_1b, Mp34p07_3)
CREATE TABLE tradvrije_temp (
  poduzece integer,
  kor_ime varchar(50),
  temp varchar(50),
  sifkasa integer,
  oper varchar(50),
  datz date,
  vrijeme integer,
  kolicina numeric(15,3)
);

-- Automatski zapisnici (tpromc_prep, stvara vp.sql): Mp46p01 ih cita po trgovini, godini i rednom broju
CREATE INDEX tpromc_prep_i1 ON tpromc_prep (poduzece, siftrg, godina, redni);

-- Promjene cijena s kase, za zapisnik sa kase (Mp34p02_1): sifra ili barkod, kolicina, cijene
CREATE TABLE tz2 (
  sifra varchar(50),
  kolicina numeric(15,3),
  cijena1 numeric(15,2),
  cijena2 numeric(15,2)
);

-- Povrati (Mp35p04_27, Mp35p04_28, Mp35p04_91)
CREATE TABLE tret (
  poduzece integer,
  siftrg integer,
  godina integer,
  sifart integer,
  datz date,
  kolicina numeric(15,3),
  vrijednost numeric(15,2),
  plu varchar(50)
);

-- Robna kartica, privremeno (Mp37p01_2, Mp37p01_4, Mp37p02)
CREATE TABLE trobkar (
  poduzece integer,
  kor_ime varchar(50),
  temp varchar(100),
  brdok integer,
  sifpart integer,
  sifart integer,
  datum date,
  kolicina numeric(15,3),
  vrijednost numeric(15,2),
  oznaka integer,
  formula integer,
  sifprom integer,
  siftrg integer
);

-- Recepti veterinarske ljekarne (Mp41p02f_1, Mp41p02f_rec1, Mp41p03_10)
CREATE TABLE trecept (
  poduzece integer,
  godina integer,
  broj_rec integer,
  siftrg integer,
  sifart integer,
  sifpart integer,
  godizd integer,
  brojizd integer,
  brstaiz integer,
  redbr_ev integer,
  dat_recept date,
  ljek_propisao varchar(100),
  zivotinja varchar(100),
  opis text,
  datum_rec date,
  rec_izdao varchar(100),
  recept_broj varchar(50),
  vlasnik varchar(100),
  uputa text,
  status integer,
  id integer
);

-- Dodatni podaci artikla, upute za lijekove (Mp41p03_10)
CREATE TABLE tartikli_dodaci (
  poduzece integer,
  sifart integer,
  pakovanje varchar(100),
  uputa_1 text,
  uputa_2 text,
  uputa_3 text,
  uputa_4 text,
  uputa_5 text,
  uputa_6 text
);

-- Tekstovi naljepnica (Mp42p03)
CREATE TABLE tnaljep (
  poduzece integer,
  sifra integer,
  tekst text,
  oznaka varchar(50)
);

-- Cjenici po izboru (Mp45p01, Mp45p01_1, Mp45p01_2)
CREATE TABLE tcjenik (
  poduzece integer,
  nazcije varchar(100),
  sifart integer,
  nazart varchar(100),
  jmjere varchar(50),
  cijena1 numeric(15,2),
  cijena2 numeric(15,2)
);

-- Vage trgovina i njihovi PLU-ovi (Mp43p01, Mp43p02)
CREATE TABLE tvage (
  poduzece integer,
  siftrg integer,
  sifvaga integer,
  naziv_vage varchar(100),
  path varchar(250),
  stavaka integer
);
CREATE TABLE tvage_plu (
  poduzece integer,
  siftrg integer,
  sifvaga integer,
  plu integer,
  sifart integer,
  opis varchar(100)
);

-- Logo-i na ispisima po jedinici (Mp47p01_1: the columns it writes beside those of util)
CREATE TABLE tlogo (
  pomak_adr integer,
  logoposxll integer,
  logoposyll integer,
  logoposxls integer,
  logoposyls integer,
  logoxp integer,
  logoyp integer,
  logoposxp integer,
  logoposyp integer,
  logolposxp integer,
  logolposyp integer,
  logoofsetp integer,
  filepecat varchar(250),
  logox_a5 integer,
  logoy_a5 integer,
  logoposx_a5 integer,
  logoposy_a5 integer,
  logolposx_a5 integer,
  logolposy_a5 integer,
  logoofset_a5 integer
);
