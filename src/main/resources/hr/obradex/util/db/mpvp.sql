-- Retail and master data, mpvp mp01-mp29: the tables that the programs of
-- hr.obradex.mpvp.mp01pNN..mp29pNN read and write, with the columns their SQL uses, typed the way
-- the code reads them. A table that another area's file creates too is merged column by column;
-- this file comes first after util, so where a program inserts by position the order here holds.

-- Brojevi dokumenata (Mp13p01); column order of "insert into tbroj values (?,?,?,?,?)" in
-- Mp13p01_1: company, year, document kind, unit, number
CREATE TABLE tbroj (
  poduzece integer,
  godina integer,
  sifdok integer,
  oj integer,
  broj integer
);

-- Telefonski imenik partnera (Mp08p04, Mp08p04_1)
CREATE TABLE tpartner_tel (
  poduzece integer,
  sifpart integer,
  redbr integer,
  kontakt varchar(250),
  telefon varchar(50),
  napomena varchar(250),
  email varchar(250)
);
CREATE INDEX tpartner_tel_i1 ON tpartner_tel (poduzece, sifpart, redbr);

-- Knjiga popisa (Mp29p01): the store's trade book; column order of "insert into trgok values
-- (15 values)" in Mp25p04_6, Mp31p01_1, Vp03p02_1 and the others
CREATE TABLE trgok (
  poduzece integer,
  godina integer,
  siftrg integer,
  redbr integer,
  datknjiz date,
  dobavljac integer,
  bropri integer,
  brdost varchar(100),
  mpvribez numeric(15,2),
  vpor numeric(15,2),
  mpvrije numeric(15,2),
  zobrac numeric(15,2),
  zo integer,
  status integer,
  brupl integer,
  ira integer,
  kasaz integer
);
CREATE INDEX trgok_i1 ON trgok (poduzece, godina, siftrg, redbr);

-- Mar`e po robnim grupama po trgovini (Mp18p02, Mp18p02_1, Mp25p10_1, Mp60p08)
CREATE TABLE trobgrup_ctrl (
  poduzece integer,
  siftrg integer,
  sifrogr integer,
  mar_min numeric(15,2),
  mar_max numeric(15,2),
  mar_pro numeric(15,2)
);
CREATE INDEX trobgrup_ctrl_i1 ON trobgrup_ctrl (poduzece, siftrg, sifrogr);

-- Prijemni list, glava (Mp25p01, Mp25p01_1, Mp25p02, Mp29p01_5 and the retail documents); column
-- order of "insert into tprigla_mp values (20 values)" in Vp03p02_1 and Mp62p02_1 and of the copy
-- in Di01p05
CREATE TABLE tprigla_mp (
  poduzece integer,
  siftrg integer,
  godpri integer,
  bropri integer,
  brstapri integer,
  brtrgok integer,
  datpri date,
  sifpart integer,
  komentar varchar(250),
  sifprom integer,
  brdost varchar(100),
  datdost date,
  brrac varchar(100),
  datrac date,
  transdoc varchar(100),
  dattrans date,
  doprsa varchar(100),
  sysdat date,
  status integer,
  kor_ime varchar(50),
  ctrl_nabavna numeric(15,2),
  ctrl_rabat numeric(15,2),
  ctrl_status integer,
  ctrl_pet numeric(15,2),
  ctrl_oper varchar(50),
  status_gk integer
);
CREATE INDEX tprigla_mp_i1 ON tprigla_mp (poduzece, siftrg, godpri, bropri);

-- Cjenik dobavlja~a, glava (Mp25p10, Mp25p10_6, Mp25p12_6): the same columns as tprigla_mp
CREATE TABLE c_tprigla_mp (
  poduzece integer,
  siftrg integer,
  godpri integer,
  bropri integer,
  brstapri integer,
  brtrgok integer,
  datpri date,
  sifpart integer,
  komentar varchar(250),
  sifprom integer,
  brdost varchar(100),
  datdost date,
  brrac varchar(100),
  datrac date,
  transdoc varchar(100),
  dattrans date,
  doprsa varchar(100),
  sysdat date,
  status integer,
  kor_ime varchar(50),
  ctrl_nabavna numeric(15,2),
  ctrl_rabat numeric(15,2),
  ctrl_status integer,
  ctrl_pet numeric(15,2),
  ctrl_oper varchar(50),
  status_gk integer
);
CREATE INDEX c_tprigla_mp_i1 ON c_tprigla_mp (poduzece, siftrg, godpri, bropri);

-- Cjenik dobavlja~a, stavke (Mp25p10_1, Mp25p10_6, Mp25p12_6, Mp25p16_1): "insert into v_tprista_mp
-- values (37 values)", the order of tprista_mp
CREATE TABLE v_tprista_mp (
  poduzece integer,
  siftrg integer,
  godpri integer,
  datpri date,
  bropri integer,
  brstapri integer,
  sifart integer,
  sifpart integer,
  kolicina numeric(15,3),
  formula integer,
  fakcije numeric(15,2),
  fakrab numeric(15,2),
  ozrab varchar(50),
  zavtro1 numeric(15,2),
  oztros1 varchar(50),
  zavtro2 numeric(15,2),
  oztros2 varchar(50),
  zavtro3 numeric(15,2),
  oztros3 varchar(50),
  mpmarza numeric(15,2),
  ozmpmar varchar(50),
  sifpor integer,
  jporez numeric(15,2),
  vporez numeric(15,2),
  mpcije numeric(15,2),
  sifoper varchar(50),
  jfakvrije numeric(15,2),
  jnabvrije numeric(15,2),
  jrabat numeric(15,2),
  jtros1 numeric(15,2),
  jtros2 numeric(15,2),
  jtros3 numeric(15,2),
  jmpmarza numeric(15,2),
  stopapor numeric(9,4),
  jmpvrije numeric(15,2),
  pet numeric(15,2),
  vpet numeric(15,2),
  zapisnik integer
);
CREATE INDEX v_tprista_mp_i1 ON v_tprista_mp (poduzece, siftrg, godpri, bropri, brstapri);

-- Cijene dobavlja~a, stavke (Mp62p01_4, Mp62p04_1, Mp60p08, Mp60p09, Di01p05, Di02p01, Di02p02,
-- Di05p01_1, batch.ClDobav_B): the 38 columns in the order of tprista_mp ("insert into
-- c_tprista_mp select poduzece, ... zapisnik", t1.* read by index 9 to 37); ClDobav_B keeps the
-- newest row by oid, which comes last so that the positional copies leave it to its sequence
CREATE SEQUENCE c_tprista_mp_oid_seq;
CREATE TABLE c_tprista_mp (
  poduzece integer,
  siftrg integer,
  godpri integer,
  datpri date,
  bropri integer,
  brstapri integer,
  sifart integer,
  sifpart integer,
  kolicina numeric(15,3),
  formula integer,
  fakcije numeric(15,2),
  fakrab numeric(15,2),
  ozrab varchar(50),
  zavtro1 numeric(15,2),
  oztros1 varchar(50),
  zavtro2 numeric(15,2),
  oztros2 varchar(50),
  zavtro3 numeric(15,2),
  oztros3 varchar(50),
  mpmarza numeric(15,2),
  ozmpmar varchar(50),
  sifpor integer,
  jporez numeric(15,2),
  vporez numeric(15,2),
  mpcije numeric(15,2),
  sifoper varchar(50),
  jfakvrije numeric(15,2),
  jnabvrije numeric(15,2),
  jrabat numeric(15,2),
  jtros1 numeric(15,2),
  jtros2 numeric(15,2),
  jtros3 numeric(15,2),
  jmpmarza numeric(15,2),
  stopapor numeric(9,4),
  jmpvrije numeric(15,2),
  pet numeric(15,2),
  vpet numeric(15,2),
  zapisnik integer,
  oid bigint default nextval('c_tprista_mp_oid_seq')
);
CREATE INDEX c_tprista_mp_i1 ON c_tprista_mp (poduzece, siftrg, godpri, bropri, brstapri);

-- Arhiva starih cijena dobavlja~a (batch.ClDobav_B): "insert into arh_c_tprista_mp select * from
-- c_tprista_mp", so the columns of c_tprista_mp in their order, oid included
CREATE TABLE arh_c_tprista_mp (
  poduzece integer,
  siftrg integer,
  godpri integer,
  datpri date,
  bropri integer,
  brstapri integer,
  sifart integer,
  sifpart integer,
  kolicina numeric(15,3),
  formula integer,
  fakcije numeric(15,2),
  fakrab numeric(15,2),
  ozrab varchar(50),
  zavtro1 numeric(15,2),
  oztros1 varchar(50),
  zavtro2 numeric(15,2),
  oztros2 varchar(50),
  zavtro3 numeric(15,2),
  oztros3 varchar(50),
  mpmarza numeric(15,2),
  ozmpmar varchar(50),
  sifpor integer,
  jporez numeric(15,2),
  vporez numeric(15,2),
  mpcije numeric(15,2),
  sifoper varchar(50),
  jfakvrije numeric(15,2),
  jnabvrije numeric(15,2),
  jrabat numeric(15,2),
  jtros1 numeric(15,2),
  jtros2 numeric(15,2),
  jtros3 numeric(15,2),
  jmpmarza numeric(15,2),
  stopapor numeric(9,4),
  jmpvrije numeric(15,2),
  pet numeric(15,2),
  vpet numeric(15,2),
  zapisnik integer,
  oid bigint
);

-- Cijene iz cjenika dobavlja~a (Mp25p10_1, Mp25p10_6, Mp25p12_6, Mp25p16_1): "insert into c_tcijene
-- values (12 values)", the order of tcijene
CREATE TABLE c_tcijene (
  poduzece integer,
  siftrg integer,
  sifart integer,
  bropri integer,
  brstapri integer,
  datpri date,
  cijena1 numeric(15,2),
  cijena2 numeric(15,2),
  cijena3 numeric(15,2),
  flag integer,
  prenos date,
  fc integer,
  sifpart integer,
  sifrogr integer
);
CREATE INDEX c_tcijene_i1 ON c_tcijene (poduzece, siftrg, sifart);

-- Postavke vrste kalkulacije (Mp24p01_1 writes them by position, Mp25p01_Kalk_scr reads them by
-- position): which amounts of the calculation are typed in, and the decimals of the price
CREATE TABLE tkalkset (
  poduzece integer,
  sifkalk integer,
  fakcije integer,
  rabat integer,
  tropri integer,
  troamb integer,
  troost integer,
  marza integer,
  mpcije integer,
  decimale integer
);

-- Cjenici dobavlja~a za usporedbu cijena (Mp25p17 takes them over, Mp25p18 and its prints read
-- them): the columns of tprigla_mp and tprista_mp
CREATE TABLE cc_tprigla_mp (
  poduzece integer,
  siftrg integer,
  godpri integer,
  bropri integer,
  brstapri integer,
  brtrgok integer,
  datpri date,
  sifpart integer,
  komentar varchar(250),
  sifprom integer,
  brdost varchar(100),
  datdost date,
  brrac varchar(100),
  datrac date,
  transdoc varchar(100),
  dattrans date,
  doprsa varchar(100),
  sysdat date,
  status integer,
  kor_ime varchar(50),
  ctrl_nabavna numeric(15,2),
  ctrl_rabat numeric(15,2),
  ctrl_status integer,
  ctrl_pet numeric(15,2),
  ctrl_oper varchar(50),
  status_gk integer
);
CREATE INDEX cc_tprigla_mp_i1 ON cc_tprigla_mp (poduzece, siftrg, godpri, bropri);
CREATE TABLE cc_tprista_mp (
  poduzece integer,
  siftrg integer,
  godpri integer,
  datpri date,
  bropri integer,
  brstapri integer,
  sifart integer,
  sifpart integer,
  kolicina numeric(15,3),
  formula integer,
  fakcije numeric(15,2),
  fakrab numeric(15,2),
  ozrab varchar(50),
  zavtro1 numeric(15,2),
  oztros1 varchar(50),
  zavtro2 numeric(15,2),
  oztros2 varchar(50),
  zavtro3 numeric(15,2),
  oztros3 varchar(50),
  mpmarza numeric(15,2),
  ozmpmar varchar(50),
  sifpor integer,
  jporez numeric(15,2),
  vporez numeric(15,2),
  mpcije numeric(15,2),
  sifoper varchar(50),
  jfakvrije numeric(15,2),
  jnabvrije numeric(15,2),
  jrabat numeric(15,2),
  jtros1 numeric(15,2),
  jtros2 numeric(15,2),
  jtros3 numeric(15,2),
  jmpmarza numeric(15,2),
  stopapor numeric(9,4),
  jmpvrije numeric(15,2),
  pet numeric(15,2),
  vpet numeric(15,2),
  zapisnik integer
);
CREATE INDEX cc_tprista_mp_i1 ON cc_tprista_mp (poduzece, siftrg, godpri, bropri, brstapri);
