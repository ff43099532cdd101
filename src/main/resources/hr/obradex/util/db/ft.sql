-- The tables of the other starts and their areas (ft, fu, ff, fd, pos, dok, notes,
-- arhiva, help, update), with the columns that their SQL reads and writes.

-- Pomo} u radu (help/Help001, Help001_1, Help001_6): program's help texts by owner
CREATE TABLE thelp (
  vlasnik varchar(20),
  program varchar(30),
  redni integer,
  opis varchar(200),
  pomoc text,
  datum date,
  uneso varchar(20)
);

-- The owner of this installation's help texts (Help001_1, Mp25p12_6, Mp62p01_4)
CREATE TABLE thelp_ser (
  vlasnik varchar(20)
);

-- Dnevnik arhiviranja (arhiva/Arh001 upisuje, Arh001_2 prikazuje): datum yyyyMMdd, vrijeme HHmmss
CREATE TABLE tarhiva_log (
  datum varchar(8),
  vrijeme integer,
  redni integer,
  tip varchar(10),
  datoteka varchar(250),
  opis varchar(250),
  komentar varchar(250),
  trenutak timestamp,
  brzina numeric(15,2)
);

CREATE SEQUENCE tfile_t_oid_seq;

-- Datoteke za update (update/instalacija/Ins001 lista, Ins002 ispravak; redak po oid)
CREATE TABLE tfile_t (
  oid bigint default nextval('tfile_t_oid_seq'),
  datoteka varchar(250),
  opis varchar(250),
  status integer
);

-- Arhiva dokumenata (dok: Do01p01, Do01p01_1 upisuju; Do02p01 po dokumentu): path je kopija
-- datoteke u mapi arhive
CREATE TABLE tdocarh (
  poduzece integer,
  oj integer,
  godina integer,
  sifdok integer,
  brdok integer,
  redbr integer,
  path varchar(250),
  opis varchar(250),
  status integer,
  sifpart integer
);

-- Fakturiranje usluga: redovne usluge korisnika (fd: Fd01p01_1 upisuje, Fd01p01_2 i automatska
-- obrada Fd01p03 ~itaju; datum_do prazan dok usluga traje)
CREATE TABLE tstdevent (
  poduzece integer,
  sifpart integer,
  redbr integer,
  sifart integer,
  nazart varchar(100),
  jm varchar(10),
  kolicina numeric(15,3),
  cijena numeric(15,4),
  pdv numeric(15,2),
  datum_od date,
  datum_do date
);

-- Povremene usluge korisnika (fd: Fd01p01_1, Fd01p01_2, Fd01p03)
CREATE TABLE tspeevent (
  poduzece integer,
  sifpart integer,
  redbr integer,
  sifart integer,
  nazart varchar(100),
  jm varchar(10),
  kolicina numeric(15,3),
  cijena numeric(15,4),
  pdv numeric(15,2),
  datum_od date,
  datum_do date
);

-- Artikli / usluge fakturiranja (fu: Fu04p01 i Fu04p01_1.._31; fd: Fd01p03, Fd01p97, Fd04p01);
-- redbr 0 je artikl, ve}i dvojni artikl iste {ifre
CREATE TABLE tfartikli (
  poduzece integer,
  oj integer,
  sifart integer,
  redbr integer,
  nazart varchar(100),
  jm varchar(10),
  cijena numeric(15,4),
  cijenaz numeric(15,4),
  cijenal numeric(15,4),
  porez numeric(15,2),
  rj integer,
  smjestaj integer default 0
);

-- [pedicija (ff): ugovori s partnerima (Ff01p01, Ff01p01_1, ispis Ff01p01_4); fixpost 'P' postotak,
-- 'F' fiksno
CREATE TABLE s_tugovori (
  poduzece integer,
  sifpart integer,
  dvo integer,
  fixpost varchar(1),
  uvozpost numeric(15,2),
  uvozfix numeric(15,2),
  izvozpost numeric(15,2),
  izvozfix numeric(15,2),
  minimum numeric(15,2),
  maximum numeric(15,2),
  imenovanje numeric(15,2),
  posttrplpr numeric(15,2),
  garanpost numeric(15,2),
  garanfix numeric(15,2),
  prijava numeric(15,2)
);

-- Ra~uni {pedicije: zaglavlje i stavke tro{kova (Ff02p01 unos, Ff02p01_101 ispis, Ff03p01_1
-- rekapitulacija)
CREATE TABLE s_tfakgla (
  poduzece integer,
  godina integer,
  brojracuna integer,
  datdug date,
  datval date,
  sifpart integer,
  ispostava integer,
  vrstaprom integer,
  nasapoz1 varchar(20),
  nasapoz2 varchar(30),
  totracun numeric(15,2),
  avansizn numeric(15,2),
  dev integer,
  iznosd numeric(15,2),
  sifosl integer,
  siftran integer
);
CREATE TABLE s_tfaksta (
  poduzece integer,
  godina integer,
  brojracuna integer,
  redbr integer,
  siftro integer,
  tiptros integer,
  iznos numeric(15,2),
  popustp numeric(15,2),
  naztros varchar(100)
);

-- Ponude {pedicije, istog oblika kao ra~uni (Ff02p02, Ff02p02_101)
CREATE TABLE s_tpongla (
  poduzece integer,
  godina integer,
  brojracuna integer,
  datdug date,
  datval date,
  sifpart integer,
  ispostava integer,
  vrstaprom integer,
  nasapoz1 varchar(20),
  nasapoz2 varchar(30),
  totracun numeric(15,2),
  avansizn numeric(15,2)
);
CREATE TABLE s_tponsta (
  poduzece integer,
  godina integer,
  brojracuna integer,
  redbr integer,
  siftro integer,
  tiptros integer,
  iznos numeric(15,2),
  popustp numeric(15,2)
);

-- Porezne stope tro{kova (s_ttrosak.porez) i ispostave {pedicije (Ff03p01_1)
CREATE TABLE s_tporez (
  poduzece integer,
  siftros integer,
  naziv varchar(100),
  postpor numeric(15,2)
);
CREATE TABLE s_tisposta (
  poduzece integer,
  sifisp integer,
  nazisp varchar(100)
);
-- Tipovi tro{kova stavki ra~una i ponuda (s_tfaksta.tiptros, s_tponsta.tiptros; Ff01p04)
CREATE TABLE s_ttiptros (
  poduzece integer,
  tiptros integer,
  naziv varchar(100)
);

-- Notes (notes/Notes001_1, Notes001_2) use tnotes of vp.sql; interne poruke (Do10p01) tkor_poruke
-- of test.sql.

-- ---------------------------------------------------------------- fitness (ft)
-- ^lanarine korisnika po spravi-usluzi (Ft02p01 i dijelovi)
CREATE TABLE f_tclan (
  poduzece integer,
  sifpart integer,
  sifsp integer,
  datumod date,
  datumdo date,
  opis varchar(200),
  status integer
);

-- Kartica korisnika: kori{tene usluge (Ft03p01, ispisi Ft03p01_5, Ft03p02_6, Ft03p03_6, Ft03p04_6.._9)
CREATE TABLE f_tkart (
  poduzece integer,
  sifpart integer,
  datum date,
  redbr integer,
  oper varchar(20),
  opis varchar(250),
  status integer,
  sifsp integer,
  iznos numeric(15,2),
  iznos2 numeric(15,2),
  trajanje integer,
  sifrax integer,
  sifplac integer
);

-- Arhiva kartica (Ft04p01, Ft04p01_5 i ispisi iz arhive)
CREATE TABLE f_tkart_arh (
  poduzece integer,
  sifpart integer,
  datum date,
  redbr integer,
  oper varchar(20),
  opis varchar(250),
  status integer,
  sifsp integer,
  iznos numeric(15,2),
  iznos2 numeric(15,2),
  trajanje integer,
  sifrax integer,
  sifplac integer,
  datum_arhive date
);

-- Preference (komentari) korisnika po spravi (Ft03p01_komentar, Ft08p01, Ft08p01_6)
CREATE TABLE f_tkpref (
  poduzece integer,
  sifpart integer,
  datum date,
  redbr integer,
  oper varchar(20),
  opis text,
  status integer,
  sifsp integer,
  iznos numeric(15,2)
);

-- Radnici (Ft10p01 i dijelovi; radnik usluge kartice je f_tkart.sifrax) i radnici-usluge za
-- terminski plan (Ft09p01, Ft09p01_3)
CREATE TABLE f_radnici (
  poduzece integer,
  sifra integer,
  naziv varchar(100),
  status integer
);
CREATE TABLE f_terminx (
  poduzece integer,
  sifra integer,
  naziv varchar(100),
  status integer
);

-- Termini (FtTermini, Ft05p01_2, Ft06p02_2, ispisi Ft05p01_21, Ft06p01_4): pocetak je redni broj
-- prve ~etvrti sata dana (0..95), trajanje u minutama
CREATE TABLE f_termin (
  poduzece integer,
  slog_id integer,
  sifsp integer,
  sifpart integer,
  datum date,
  sat varchar(5),
  pocetak integer,
  trajanje integer,
  status integer,
  opis varchar(250)
);

-- Raspored sprave za dan: u svakoj ~etvrti sata (kvaratHHQ) broj termina koji je zauzima, 0 slobodno
CREATE TABLE f_rezervacije (
  poduzece integer,
  sifsp integer,
  datum date,
  kvarat001 integer default 0,
  kvarat002 integer default 0,
  kvarat003 integer default 0,
  kvarat004 integer default 0,
  kvarat011 integer default 0,
  kvarat012 integer default 0,
  kvarat013 integer default 0,
  kvarat014 integer default 0,
  kvarat021 integer default 0,
  kvarat022 integer default 0,
  kvarat023 integer default 0,
  kvarat024 integer default 0,
  kvarat031 integer default 0,
  kvarat032 integer default 0,
  kvarat033 integer default 0,
  kvarat034 integer default 0,
  kvarat041 integer default 0,
  kvarat042 integer default 0,
  kvarat043 integer default 0,
  kvarat044 integer default 0,
  kvarat051 integer default 0,
  kvarat052 integer default 0,
  kvarat053 integer default 0,
  kvarat054 integer default 0,
  kvarat061 integer default 0,
  kvarat062 integer default 0,
  kvarat063 integer default 0,
  kvarat064 integer default 0,
  kvarat071 integer default 0,
  kvarat072 integer default 0,
  kvarat073 integer default 0,
  kvarat074 integer default 0,
  kvarat081 integer default 0,
  kvarat082 integer default 0,
  kvarat083 integer default 0,
  kvarat084 integer default 0,
  kvarat091 integer default 0,
  kvarat092 integer default 0,
  kvarat093 integer default 0,
  kvarat094 integer default 0,
  kvarat101 integer default 0,
  kvarat102 integer default 0,
  kvarat103 integer default 0,
  kvarat104 integer default 0,
  kvarat111 integer default 0,
  kvarat112 integer default 0,
  kvarat113 integer default 0,
  kvarat114 integer default 0,
  kvarat121 integer default 0,
  kvarat122 integer default 0,
  kvarat123 integer default 0,
  kvarat124 integer default 0,
  kvarat131 integer default 0,
  kvarat132 integer default 0,
  kvarat133 integer default 0,
  kvarat134 integer default 0,
  kvarat141 integer default 0,
  kvarat142 integer default 0,
  kvarat143 integer default 0,
  kvarat144 integer default 0,
  kvarat151 integer default 0,
  kvarat152 integer default 0,
  kvarat153 integer default 0,
  kvarat154 integer default 0,
  kvarat161 integer default 0,
  kvarat162 integer default 0,
  kvarat163 integer default 0,
  kvarat164 integer default 0,
  kvarat171 integer default 0,
  kvarat172 integer default 0,
  kvarat173 integer default 0,
  kvarat174 integer default 0,
  kvarat181 integer default 0,
  kvarat182 integer default 0,
  kvarat183 integer default 0,
  kvarat184 integer default 0,
  kvarat191 integer default 0,
  kvarat192 integer default 0,
  kvarat193 integer default 0,
  kvarat194 integer default 0,
  kvarat201 integer default 0,
  kvarat202 integer default 0,
  kvarat203 integer default 0,
  kvarat204 integer default 0,
  kvarat211 integer default 0,
  kvarat212 integer default 0,
  kvarat213 integer default 0,
  kvarat214 integer default 0,
  kvarat221 integer default 0,
  kvarat222 integer default 0,
  kvarat223 integer default 0,
  kvarat224 integer default 0,
  kvarat231 integer default 0,
  kvarat232 integer default 0,
  kvarat233 integer default 0,
  kvarat234 integer default 0
);

-- Nazivi tvrtki za zaglavlje ispisa dnevnog plana (Ft06p01_3)
CREATE TABLE ttvrtka (
  poduzece integer,
  sifra10 integer,
  sifra20 integer,
  sifra30 integer,
  naziv varchar(100)
);

-- ---------------------------------------------------------------- fakturiranje usluga (fu)
-- Objekti korisnika, uz stupce iz sk.sql: naziv i adresa, op}ina, povr{ina i volumen, razdoblje,
-- broj ~lanova doma}instva po skupinama (pop1..pop7) (Fu01p03_1.., Fu01p12_1, Fu02p02, Fu02p02_3,
-- Fu02p10_2, Fu07p94)
CREATE TABLE tobjekt (
  naziv varchar(100),
  ulica varchar(100),
  mjesto varchar(100),
  sifopc integer,
  m2 numeric(15,2),
  m3rac numeric(15,2),
  od date,
  opis varchar(250),
  opiszatv varchar(250),
  pop1 integer default 0,
  pop2 integer default 0,
  pop3 integer default 0,
  pop4 integer default 0,
  pop5 integer default 0,
  pop6 integer default 0,
  pop7 integer default 0,
  kanta120 integer default 0,
  kanta180 integer default 0,
  kanta240 integer default 0,
  kanta550 integer default 0,
  kanta770 integer default 0,
  kanta1100 integer default 0,
  kanta5500 integer default 0,
  kanta7000 integer default 0,
  brocladom integer default 0,
  spremnik varchar(10)
);

-- Broja~i ra~una po godini i tipu cijene (Fu07p02, Fu07p021, Fu07p03), uz stupce iz sk.sql
CREATE TABLE tfbroj (
  godina integer,
  siftipk integer
);

-- Op}ine lokacija s kojih se prikupljaju spremnici partnera (Fu02p15 i dijelovi, Fu01p10, Fu01p11)
CREATE TABLE tlokacija (
  poduzece integer,
  sifpart integer,
  sifopc integer
);

-- Evidencija prikupljenih spremnika po volumenu (Fu02p13, Fu02p14_1, Fu02p19_1.., Fu07p16);
-- broobr the run that billed the record, 0 until then (Fu02p13 leaves it out, Fu07p16 bills the 0s)
CREATE TABLE tspremnik (
  poduzece integer,
  oj integer,
  datum date,
  sifpart integer,
  broobr integer default 0,
  s120 integer default 0,
  s240 integer default 0,
  s750 integer default 0,
  s1100 integer default 0,
  sn120 integer default 0,
  sn240 integer default 0,
  sn750 integer default 0,
  sn1100 integer default 0
);

-- Evidencija no}enja (Fu02p18, Fu02p19_1, Fu02p22_1)
CREATE TABLE tnocenja (
  poduzece integer,
  oj integer,
  datum date,
  sifpart integer,
  broobr integer,
  broj_nocenja numeric(15,2) default 0,
  broj_nocenja_ac_app numeric(15,2) default 0
);

-- Koeficijenti cijene po tipu cijene, sezoni i mjesecu (Fu02p05_5)
CREATE TABLE tfaktor (
  poduzece integer,
  tipcije varchar(10),
  sezobj integer,
  mjesec integer,
  oddat date,
  dodat date,
  koef numeric(15,4)
);

-- No}enja po godini i mjesecu (Fu07p18)
CREATE TABLE tgodnoc (
  poduzece integer,
  godina integer,
  mjesec integer,
  sifpart integer,
  ht integer,
  app integer,
  ac integer
);

-- Najve}i datum za radne naloge (Fu06p0462)
CREATE TABLE tmaxdatern (
  poduzece integer,
  datum date
);

-- Uplate po op}inama, radna tablica koju Fu01p06_2 prazni na po~etku svake obrade
CREATE TABLE wopcina (
  sifopc integer,
  iznos numeric(15,2)
);
