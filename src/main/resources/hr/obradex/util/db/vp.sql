-- Wholesale, mpvp vp01-vp06: the tables that the programs of hr.obradex.mpvp.vp01pNN..vp06pNN
-- read and write, with the columns their SQL uses, typed the way the code reads them.

-- Te~ajna lista (Vp01p02, Vp01p01_3, Vp01p01_5)
CREATE TABLE ttecaj (
  poduzece integer,
  brojliste integer,
  datumliste date,
  sifval integer,
  kupzacek numeric(15,6),
  kupzaefe numeric(15,6),
  kupzaefptt numeric(15,6),
  prodajni numeric(15,6),
  srednji numeric(15,6)
);

-- Primka VP: glava (Vp02p01, Vp02p02, Vp03p02_1, Vp04p03_5; ispisi Vp01p04_2/_5, Vp01p09_5)
CREATE TABLE tprigla_vp (
  poduzece integer,
  sifskla integer,
  godpri integer,
  bropri integer,
  brstapri integer,
  brtrgok integer,
  datpri date,
  sifpart integer,
  komentar varchar(250),
  sifprom integer,
  brdost varchar(50),
  datdost date,
  brrac varchar(50),
  datrac date,
  transdoc varchar(50),
  dattrans date,
  doprsa varchar(50),
  sysdat date,
  status integer,
  kor_ime varchar(50)
);

-- Primka VP: stavke, redom kao u "insert into tprista_vp values (...)"
CREATE TABLE tprista_vp (
  poduzece integer,
  sifskla integer,
  godpri integer,
  datpri date,
  bropri integer,
  brstapri integer,
  sifart integer,
  sifpart integer,
  kolicina numeric(15,4),
  formula integer,
  fakcije numeric(15,4),
  fakrab numeric(15,4),
  ozrab varchar(10),
  zavtro1 numeric(15,4),
  oztros1 varchar(10),
  zavtro2 numeric(15,4),
  oztros2 varchar(10),
  zavtro3 numeric(15,4),
  oztros3 varchar(10),
  mpmarza numeric(15,4),
  ozmpmar varchar(10),
  sifpor integer,
  jporez numeric(15,4),
  vporez numeric(15,4),
  mpcije numeric(15,4),
  sifoper varchar(50),
  jfakvrije numeric(15,4),
  jnabvrije numeric(15,4),
  jrabat numeric(15,4),
  jtros1 numeric(15,4),
  jtros2 numeric(15,4),
  jtros3 numeric(15,4),
  jmpmarza numeric(15,4),
  stopapor numeric(15,4),
  jmpvrije numeric(15,4),
  troizvo numeric(15,4),
  oztroizvo varchar(10),
  jtroizvo numeric(15,4),
  vpcije numeric(15,4),
  pet numeric(15,4),
  vpet numeric(15,4),
  zapisnik integer
);

-- Izdatnica/faktura VP: glava (Vp03p01, Vp03p02_1, Vp03p20_1, Vp04p03_4...)
CREATE TABLE tizdgla_vp (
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
  rabgla numeric(15,4),
  tipizda integer,
  punidat date,
  sysdat date,
  datobr date,
  kamion varchar(50),
  autom integer,
  rokdvo integer,
  nacotp varchar(100),
  izdat varchar(20),
  komentar varchar(250),
  sifval integer,
  siftrg integer,
  bropri integer,
  broobr integer,
  pronal integer,
  zirorac varchar(50),
  autom_sk integer,
  sat_fak integer,
  vrplac integer,
  kor_ime varchar(50)
);

-- Izdatnica/faktura VP: stavke, redom kao u "insert into tizdsta_vp values (...)"
CREATE TABLE tizdsta_vp (
  poduzece integer,
  brojizd integer,
  godizd integer,
  brstaiz integer,
  sifart integer,
  datizl date,
  sifpart integer,
  sifprom integer,
  sifskla integer,
  kolizl numeric(15,4),
  vpmarz numeric(15,4),
  vpcije numeric(15,4),
  vtroizvo numeric(15,4),
  vporez1 numeric(15,4),
  vporez2 numeric(15,4),
  vporez3 numeric(15,4),
  stopapos numeric(15,4),
  stopafix numeric(15,4),
  sifpor integer,
  vrabat numeric(15,4),
  rabsta numeric(15,4),
  nazart varchar(100),
  jm varchar(10),
  broobr integer,
  tip varchar(10),
  pet numeric(15,4)
);

-- Devizna primka VP: glava u valuti (Vp02p02, Vp02p02_1, Vp02p02_2, Vp02p02_4)
CREATE TABLE tpriglad_vp (
  poduzece integer,
  sifskla integer,
  godpri integer,
  bropri integer,
  sifval integer,
  tecaj numeric(15,6),
  iznos_dev numeric(15,4),
  iznos_kn numeric(15,4),
  datdosp date
);

-- Devizna primka VP: stavke u valuti, istim redom kao tprista_vp (Vp02p02_1)
CREATE TABLE tpristad_vp (
  poduzece integer,
  sifskla integer,
  godpri integer,
  datpri date,
  bropri integer,
  brstapri integer,
  sifart integer,
  sifpart integer,
  kolicina numeric(15,4),
  formula integer,
  fakcije numeric(15,4),
  fakrab numeric(15,4),
  ozrab varchar(10),
  zavtro1 numeric(15,4),
  oztros1 varchar(10),
  zavtro2 numeric(15,4),
  oztros2 varchar(10),
  zavtro3 numeric(15,4),
  oztros3 varchar(10),
  mpmarza numeric(15,4),
  ozmpmar varchar(10),
  sifpor integer,
  jporez numeric(15,4),
  vporez numeric(15,4),
  mpcije numeric(15,4),
  sifoper varchar(50),
  jfakvrije numeric(15,4),
  jnabvrije numeric(15,4),
  jrabat numeric(15,4),
  jtros1 numeric(15,4),
  jtros2 numeric(15,4),
  jtros3 numeric(15,4),
  jmpmarza numeric(15,4),
  stopapor numeric(15,4),
  jmpvrije numeric(15,4),
  troizvo numeric(15,4),
  oztroizvo varchar(10),
  jtroizvo numeric(15,4),
  vpcije numeric(15,4),
  pet numeric(15,4),
  vpet numeric(15,4)
);

-- Devizna faktura VP: glava u valuti uz tizdgla_vp (Vp03p20, Vp03p20_1, Vp03p20_31)
CREATE TABLE tizdglad_vp (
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
  rabgla numeric(15,4),
  tipizda integer,
  punidat date,
  sysdat date,
  datobr date,
  kamion varchar(50),
  autom integer,
  rokdvo integer,
  nacotp varchar(100),
  izdat varchar(20),
  komentar varchar(250),
  sifval integer,
  siftrg integer,
  bropri integer,
  broobr integer,
  pronal integer,
  sifdrz integer,
  tecaj numeric(15,6)
);

-- Devizna faktura VP: stavke u valuti, redom kao tizdsta_vp, s pakiranjem i te`inom
CREATE TABLE tizdstad_vp (
  poduzece integer,
  brojizd integer,
  godizd integer,
  brstaiz integer,
  sifart integer,
  datizl date,
  sifpart integer,
  sifprom integer,
  sifskla integer,
  kolizl numeric(15,4),
  vpmarz numeric(15,4),
  vpcije numeric(15,4),
  vtroizvo numeric(15,4),
  vporez1 numeric(15,4),
  vporez2 numeric(15,4),
  vporez3 numeric(15,4),
  stopapos numeric(15,4),
  stopafix numeric(15,4),
  sifpor integer,
  vrabat numeric(15,4),
  rabsta numeric(15,4),
  nazart varchar(100),
  jm varchar(10),
  broobr integer,
  tip varchar(10),
  pet numeric(15,4),
  komada numeric(15,4),
  netto numeric(15,4),
  bruto numeric(15,4)
);

-- Ponuda VP: glava, redom kao u "insert into tpredgla_vp values (...)" (Vp04p01, Vp04p01_1)
CREATE TABLE tpredgla_vp (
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
  rabgla numeric(15,4),
  tipizda integer,
  punidat date,
  sysdat date,
  datobr date,
  kamion varchar(50),
  autom integer,
  rokdvo integer,
  nacotp varchar(100),
  izdat varchar(20),
  komentar varchar(250),
  sifval integer,
  siftrg integer,
  bropri integer,
  broobr integer,
  kor_ime varchar(50)
);

-- Ponuda VP: stavke, redom kao u "insert into tpredsta_vp values (...)"
-- pet: the named insert of Vp04p01_8
CREATE TABLE tpredsta_vp (
  poduzece integer,
  brojizd integer,
  godizd integer,
  brstaiz integer,
  sifart integer,
  datizl date,
  sifpart integer,
  sifprom integer,
  sifskla integer,
  kolizl numeric(15,4),
  vpmarz numeric(15,4),
  vpcije numeric(15,4),
  vtroizvo numeric(15,4),
  vporez1 numeric(15,4),
  vporez2 numeric(15,4),
  vporez3 numeric(15,4),
  stopapos numeric(15,4),
  stopafix numeric(15,4),
  sifpor integer,
  vrabat numeric(15,4),
  rabsta numeric(15,4),
  nazart varchar(100),
  jm varchar(10),
  broobr integer,
  tip varchar(10),
  pet numeric(15,4)
);

-- Radni nalog VP: glava (Vp04p03, Vp04p03_1, Vp04p03b_1, Vp04p04_1)
CREATE TABLE tnalgla_vp (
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
  rabgla numeric(15,4),
  tipizda integer,
  punidat date,
  sysdat date,
  datobr date,
  kamion varchar(50),
  autom integer,
  rokdvo integer,
  nacotp varchar(100),
  izdat varchar(20),
  komentar varchar(250),
  sifval integer,
  siftrg integer,
  bropri integer,
  broobr integer,
  sifart integer,
  kor_ime varchar(50),
  pronal integer
);

-- Radni nalog VP: stavke, redom kao u "insert into tnalsta_vp values (...)", s grupama i komentarima
CREATE TABLE tnalsta_vp (
  poduzece integer,
  brojizd integer,
  godizd integer,
  brstaiz integer,
  sifart integer,
  datizl date,
  sifpart integer,
  sifprom integer,
  sifskla integer,
  kolizl numeric(15,4),
  vpmarz numeric(15,4),
  vpcije numeric(15,4),
  vtroizvo numeric(15,4),
  vporez1 numeric(15,4),
  vporez2 numeric(15,4),
  vporez3 numeric(15,4),
  stopapos numeric(15,4),
  stopafix numeric(15,4),
  sifpor integer,
  vrabat numeric(15,4),
  rabsta numeric(15,4),
  nazart varchar(100),
  jm varchar(10),
  broobr integer,
  tip varchar(10),
  pet numeric(15,4),
  sifrogr1 integer,
  sifrogr2 integer,
  sifrogr3 integer,
  kom1 varchar(250),
  kom2 varchar(250),
  kom3 varchar(250)
);

-- CT zahtjev radnog naloga (Vp04p03_1 dodaj_ct, Vp04p03_7, Vp04p03_8)
CREATE TABLE tbook (
  poduzece integer,
  godizd integer,
  sifskla integer,
  red_br integer,
  datum_upisa date,
  kratki_opis varchar(50),
  opis varchar(2048),
  prioritet integer,
  status varchar(15),
  partner integer,
  projekt integer,
  upisao varchar(15),
  datum_rjeseno date,
  utroseno_vremena numeric(15,2),
  fakturirati varchar(10),
  fakturirati_sati numeric(15,2),
  broj_obrade integer,
  opis_radnog_naloga varchar(2048),
  broj_radnog_naloga varchar(10),
  datum_obrade date,
  statusct integer,
  statusfakt integer
);

-- Zapisi notesa koje radni nalog blue zatvara (Vp04p03b_1, Vp04p03b_notes)
CREATE TABLE tnotes (
  poduzece integer,
  redbr integer,
  datum date,
  sifpart integer,
  opis varchar(2048),
  prioritet integer,
  status integer,
  kor_ime varchar(50),
  upisao varchar(50)
);

-- Prelaznica VP: glava i stavke (Vp01p05_12, Vp06p02_26, Vp06p02_27; unos u vp09)
CREATE TABLE tprelgla_vp (
  poduzece integer,
  godprel integer,
  brojprel integer,
  datprel date,
  sifsklaiz integer,
  sifsklau integer,
  sifprom integer,
  prelkomen varchar(250),
  sysdat date,
  sifart integer,
  bropri integer
);

CREATE TABLE tprelsta_vp (
  poduzece integer,
  godprel integer,
  sifsklaiz integer,
  brojprel integer,
  brstaprel integer,
  sifart integer,
  kolula numeric(15,4),
  vpcije numeric(15,4)
);

-- Priprema promjene cijena uz deviznu primku (Vp02p02_1)
CREATE TABLE tpromc_prep (
  poduzece integer,
  siftrg integer,
  godina integer,
  redni integer,
  status integer,
  sifart integer,
  datum date,
  sifpor integer,
  bropri1 integer,
  brstapri1 integer,
  bropri2 integer,
  brstapri2 integer,
  kolinv numeric(15,4),
  stcije numeric(15,4),
  novcije numeric(15,4),
  komentar varchar(250)
);

-- Tekstovi ra~una: glava (Vp03p06), tekstovi prije i poslije stavaka (Vp03p03), tekstovi za
-- prijevod i prijevodi (vp03p11, vp03p12); ispis Vp03p01_31a i Vp03p20_31
CREATE TABLE tracgla (
  poduzece integer,
  oj integer,
  glava varchar(2048),
  daliglava integer
);

CREATE TABLE traccfg (
  poduzece integer,
  oj integer,
  prije varchar(2048),
  poslije varchar(2048),
  zag varchar(2048),
  daliprije integer,
  daliposlije integer,
  dalizag integer,
  komentar varchar(2048),
  dalikomentar integer
);

CREATE TABLE tractxt (
  poduzece integer,
  prg varchar(50),
  redni integer,
  opis varchar(500)
);

CREATE TABLE tractxt_lang (
  poduzece integer,
  prg varchar(50),
  sifdrz integer,
  redni integer,
  opis varchar(500)
);

-- Ugovori VP: glava i stavke s cijenama (Vp03p10, Vp03p10_1.._14, Vp03p02_1)
CREATE TABLE tugovori (
  poduzece integer,
  sifpart integer,
  datvaz date,
  sifskla integer,
  rabat numeric(15,4),
  dvo integer,
  dalikomentar integer,
  komentar varchar(2048),
  s_izdatnica integer,
  s_racun integer,
  s_narudzba integer,
  s_ponuda integer,
  s_radnal integer
);

CREATE TABLE tugosta (
  poduzece integer,
  sifpart integer,
  datvaz date,
  sifskla integer,
  sifart integer,
  cijena numeric(15,4),
  rabat numeric(15,4),
  nazcije varchar(100)
);

-- Organizacijske jedinice za knji`enje izdatnica u SK (Vp03p02, Vp03p11)
CREATE TABLE torgjed_sk (
  poduzece integer,
  siforgj integer,
  siforgj_sk integer,
  simbol_sk integer,
  simbol_sk_sum integer,
  siforgj_sd integer,
  simbol_sd integer,
  simbol_sd_sum integer
);
