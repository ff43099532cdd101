-- The tables that the combo boxes and search fields of hr.obradex.util read (the comment over
-- each names them), with the columns that all SQL in the tree uses on them, so that the
-- screens over the same tables work too.

-- F_Tsprave_Combo
CREATE TABLE f_tsprave (
  cijena numeric(15,2),
  naziv varchar(100),
  poduzece integer,
  sifsp integer,
  status integer
);

-- Tslozenost_Combo
CREATE TABLE go_tparams_t (
  aktivno integer,
  br_dana integer,
  grupa integer,
  naziv varchar(100),
  sifra integer
);

-- I_Tinvest_Combo
CREATE TABLE i_tinvest (
  brplan integer,
  datpiv date,
  datziv date,
  iznosd numeric(15,2),
  iznosk numeric(15,2),
  konto varchar(50),
  nazivi varchar(100),
  oj integer,
  poduzece integer,
  sifpla integer,
  sifrai integer,
  sifval integer,
  status integer,
  vlainv integer
);

-- I_Tradovi_Combo
CREATE TABLE i_tradovi (
  nazrad varchar(100),
  poduzece integer,
  sifrad integer
);

-- I_Tstaugo_Combo
CREATE TABLE i_tstaugo (
  poduzece integer,
  sifpart integer,
  sifrai integer,
  sifugo integer
);

-- I_Tugovor_Combo
CREATE TABLE i_tugovor (
  datudo date,
  datugo date,
  oj integer,
  poduzece integer,
  ratak numeric(15,2),
  sifpart integer,
  sifrad integer,
  sifrai integer,
  sifugo integer,
  vrugo integer
);

-- I_Tvrplan_Combo
CREATE TABLE i_tvrplan (
  nazplan varchar(100),
  poduzece integer,
  sifplan integer
);

-- K_Tauthor_Combo
CREATE TABLE k_tauthor (
  ime varchar(100),
  kor_ime varchar(50),
  nivo integer,
  oib varchar(50),
  pass varchar(50),
  poduzece integer,
  skladiste integer,
  trgovina integer
);

-- K_Tgrupa_Combo
CREATE TABLE k_tgrupa (
  nazgr varchar(100),
  poduzece integer,
  sifgr integer
);

-- K_tplu_Combo, Ks_tplu_Combo
CREATE TABLE k_tplu (
  opis varchar(250),
  plu varchar(50),
  poduzece integer,
  siftrg integer
);

-- K_Tporez_Combo
CREATE TABLE k_tporez (
  nazpor varchar(100),
  poduzece integer,
  sifpor integer
);

-- K_Tporgru_Combo
CREATE TABLE k_tporgru (
  nazpor varchar(100),
  poduzece integer,
  sifpor integer
);

-- K_Tprg1_Combo, K_Tprg_Combo
CREATE TABLE k_tprg (
  nivo integer,
  opis_programa varchar(200),
  poduzece integer,
  prg varchar(50)
);

-- M_Tartikli_Combo
CREATE TABLE m_tartikli (
  jm varchar(50),
  nazart varchar(100),
  poduzece integer,
  robgrup integer,
  sifart integer
);

-- M_Tpartner_Combo, M_Tpartnerp_Combo; Ma01p05_8 reads select * by position (3 nazpart1 .. 16 vlapart)
CREATE TABLE m_tpartner (
  poduzece integer,
  sifpart integer,
  nazpart1 varchar(100),
  nazpart2 varchar(100),
  ulpart varchar(100),
  sifmje integer,
  zirorac varchar(50),
  kontakt varchar(100),
  telefon varchar(50),
  fax varchar(50),
  napomena varchar(250),
  email varchar(100),
  url varchar(100),
  pdvbroj varchar(50),
  tipira integer,
  vlapart integer,
  oib varchar(50),
  tippart varchar(10)
);

-- M_Tradjed_Combo, M_sTradjed_Combo
CREATE TABLE m_tradjed (
  lokacija varchar(50),
  nazradj varchar(100),
  poduzece integer,
  sifradj integer
);

-- M_Trobgrup_Combo
CREATE TABLE m_trobgrup (
  nazrogr varchar(100),
  poduzece integer,
  sifrogr integer
);

-- M_Tskladis_Combo
CREATE TABLE m_tskladis (
  nazskla varchar(100),
  poduzece integer,
  sifskla integer,
  tipskla integer
);

-- O_Tamog_Combo; Oa02p01 enters and Oa02p01_5 prints kontop, vjektr, gstopa, mstopa (as tamog's)
CREATE TABLE o_tamog (
  gstopa numeric(9,4),
  konto varchar(50),
  kontop varchar(50),
  mstopa numeric(9,4),
  nazgrup varchar(100),
  poduzece integer,
  sifgrup integer,
  vjektr integer
);

-- O_Tosa_Combo, O_Tosa_Combo1
CREATE TABLE o_tosa (
  brdok integer,
  datnab date,
  konto varchar(50),
  nazosa varchar(100),
  opis varchar(250),
  orgj integer,
  poduzece integer,
  sifosa integer,
  sifpart integer,
  statamo integer,
  status integer
);

-- O_Tsifprom_Combo
CREATE TABLE o_tsifprom (
  nazprom varchar(100),
  nazprom2 varchar(100),
  poduzece integer,
  sifprom integer
);

-- O_Tvrtem_Combo
CREATE TABLE o_tvrtem (
  naztemd varchar(100),
  naztemk varchar(100),
  poduzece integer,
  vrtem integer
);

-- Tkilometraza_Combo
CREATE TABLE p_tkilometraza (
  kilometara integer,
  napomena varchar(250),
  poduzece integer,
  sifmjedo integer,
  sifmjeod integer
);

-- P_tvrpri_Combo
CREATE TABLE p_tvrpri (
  nazpri varchar(100),
  poduzece integer,
  sifpri integer
);

-- P_tvrtro_Combo
CREATE TABLE p_tvrtro (
  naztro varchar(100),
  poduzece integer,
  siftro integer
);

-- S_Tparitet_Combo
CREATE TABLE s_tparitet (
  paritet varchar(50),
  poduzece integer
);

-- S_Ttrosak_Combo
CREATE TABLE s_ttrosak (
  kada integer,
  naztros varchar(100),
  poduzece integer,
  porez numeric(15,2),
  siftros integer,
  trosplatpr integer
);

-- S_Tusluge_Combo
CREATE TABLE s_tusluge (
  nazusl varchar(100),
  poduzece integer,
  sifusl integer
);

-- S_Tuvoznik_Combo
CREATE TABLE s_tuvoznik (
  poduzece integer,
  uvoznik varchar(50)
);

-- S_Tvozilo_Combo
CREATE TABLE s_tvozilo (
  poduzece integer,
  vozilo varchar(50)
);

-- T_tipliste_Combo
CREATE TABLE t_tip_liste (
  naziv varchar(100),
  sifprom_in varchar(50),
  sifra integer,
  status integer,
  tipcije varchar(50)
);

-- Tamog_Combo, Tgrupa_Combo
CREATE TABLE tamog (
  godina integer,
  gstopa numeric(9,4),
  gstopai numeric(9,4),
  mstopa numeric(9,4),
  mstopai numeric(9,4),
  nazgrup varchar(100),
  oj integer,
  poduzece integer,
  sifgrup integer,
  vjektr integer
);

-- Barcod_Combo, Barcodart_Combo, Dobart_Combo, K_tplu_Combo, Nazart_Combo, SifartC_Combo, Sifart_Combo, TartikliCIJEB_Combo, TartikliCIJE_Combo, TartikliCIJE_ZAL_Combo, TartikliC_Combo, TartikliN_Combo, Tartikli_Combo
-- column order of the named inserts (Vp90p01_1, Mp35p04_90); nazart 4th as "select * from tartikli" reads it (Vp06p01_31, Vp10p01_1)
CREATE TABLE tartikli (
  poduzece integer,
  sifart integer,
  sifartc varchar(50),
  nazart varchar(100),
  nazart1 varchar(100),
  jmjere varchar(50),
  ambalaza varchar(10),
  sadrjm numeric(15,2),
  pakoart numeric(15,2),
  sifrogr integer,
  sifpor integer,
  minzal numeric(15,2),
  maxzal numeric(15,2),
  lokacija varchar(50),
  pet numeric(15,2),
  petgru integer,
  sifrogr1 integer,
  sifrogr2 integer,
  sifrogr3 integer,
  flag integer,
  neaktivan integer
);

-- TartikliNOK_Combo
CREATE TABLE tartikli_ok (
  godina integer,
  jmjere varchar(50),
  nazart varchar(100),
  poduzece integer,
  robgru integer,
  sifart integer,
  sifpor integer,
  tippica varchar(50),
  vrsta varchar(50)
);

-- Tauthor_Combo
CREATE TABLE tauthor (
  filepotpis varchar(200),
  filepotpis_hefica varchar(200),
  ime varchar(50),
  kor_ime varchar(20),
  nivo integer,
  novi integer,
  oib varchar(30),
  pass varchar(20),
  poduzece integer,
  skladiste integer,
  trgovina integer
);

-- Barcod_Combo, Barcodart_Combo
-- sifart 1st as "select * from tbarcod" reads it (Mp34p02_1)
CREATE TABLE tbarcod (
  sifart integer,
  barcode varchar(50),
  poduzece integer,
  oid integer
);

-- Tcheck_Combo
CREATE TABLE tcheck (
  id varchar(16),
  kontrola integer,
  naziv varchar(100),
  poduzece integer,
  program varchar(50),
  sifra varchar(250),
  tip varchar(50)
);

-- Tkontpl_Combo
CREATE TABLE tchk (
  kontrola integer,
  opis varchar(200),
  poduzece integer,
  program varchar(50),
  redni integer,
  status integer,
  tip text
);

-- TartikliCIJEB_Combo, TartikliCIJE_Combo, TartikliCIJE_ZAL_Combo
-- prenos is a date (Vp06p01_31, Mp25p01_1 bind a Date)
CREATE TABLE tcijene (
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

-- Tclan_Combo
CREATE TABLE tclan (
  brunet numeric(15,2),
  nazclan varchar(100),
  poduzece integer,
  posto numeric(9,4),
  sifclan integer,
  sifpart integer
);

-- TdavaociIme_Combo, TdavaociPre_Combo, Tdavaoci_Combo
CREATE TABLE tdavaoci (
  daliprt integer,
  datum_rodj date,
  imeime varchar(100),
  jmbg varchar(50),
  kg varchar(10),
  mobitel varchar(50),
  oib varchar(50),
  poduzece integer,
  prezime varchar(100),
  rhf varchar(10),
  sifmje integer,
  sifopc integer,
  sifra_dav integer,
  spol varchar(10),
  statprt integer,
  status varchar(10),
  telefon varchar(50),
  tvrtkatel varchar(50),
  ulica varchar(100)
);

-- Tdjelat_Combo
CREATE TABLE tdjelat (
  nazdje varchar(100),
  sifdje integer
);

-- Dobart_Combo
CREATE TABLE tdobart_mp (
  poduzece integer,
  sifpart integer,
  sifart integer,
  dobart varchar(50),
  barcod varchar(50),
  oid integer
);

-- Tdoprino_Combo
CREATE TABLE tdoprino (
  iban varchar(50),
  ide integer,
  ime varchar(100),
  indik integer,
  izna numeric(15,2),
  matmirb integer,
  mjezad integer,
  nazdop varchar(100),
  nazvir varchar(100),
  opis1 varchar(100),
  opis2 varchar(100),
  opradsta integer,
  poduzece integer,
  pozivbr1 varchar(50),
  pozivbr2 varchar(50),
  prezime varchar(100),
  sifdop integer,
  sifjoppd varchar(50),
  sifnam varchar(50),
  sifrad integer,
  sifvrsat integer,
  stopa numeric(9,4),
  tipvir integer,
  vrstsat integer,
  zirorac varchar(50)
);

-- Tdrzava_Combo
CREATE TABLE tdrzava (
  kod2 varchar(50),
  kod3 varchar(50),
  nazdrz varchar(100),
  sifdrz integer
);

-- TSerija_Combo
-- oznaka 1 inbound, 2 outbound (Mp25p01_1, Mp41p02f_1 bind it as a number; TSerija_Combo compares oznaka = 1)
CREATE TABLE tev_ljek (
  bropri integer,
  brstapri integer,
  dat_recept date,
  datknjiz date,
  godina integer,
  ljek_propisao varchar(50),
  opis varchar(250),
  oznaka integer,
  poduzece integer,
  redbr integer,
  rok_trajanja date,
  serija varchar(50),
  siftrg integer,
  zivotinja varchar(50)
);

-- Tgrupagk_Combo
CREATE TABLE tgrupa (
  nazgru varchar(100),
  poduzece integer,
  sifgru integer
);

-- Tindik_Combo, Tindik_ComboSd
CREATE TABLE tindik (
  dugpot integer,
  godina integer,
  indik integer,
  kam integer,
  konto bigint,
  kupdob varchar(10),
  oj integer,
  poduzece integer
);

-- Tindik_ComboGk
CREATE TABLE tindik_gk (
  naziv varchar(100),
  poduzece integer,
  sifra_vt integer
);

-- Tipugo_Combo
-- Ug30p01_1's areas (3 and 30 lines of 50) set only their shown size: the head and text come whole
CREATE TABLE tipugo (
  opisugo text,
  poduzece integer,
  textugo text,
  tipugo integer
);

-- TizvorFin_Search
-- Gk22p02_1 inserts (poduzece, sifizvor, nazizvor, datumod, datumdo, grupa) by position
CREATE TABLE tizvor (
  poduzece integer,
  sifizvor integer,
  nazizvor varchar(100),
  datumod date,
  datumdo date,
  grupa integer
);

-- Tkase_Combo
CREATE TABLE tkase (
  poduzece integer,
  siftrg integer,
  sifkasa integer,
  naziv_kase varchar(100),
  path varchar(250),
  username varchar(50),
  pass varchar(50),
  master integer,
  path_local varchar(250)
);

-- Tkis_Combo
CREATE TABLE tkis (
  nazkis varchar(100),
  poduzece integer,
  sifkis integer
);

-- TPosebni_komentar_Combo, Tkomentari_Combo
CREATE TABLE tkomentar (
  brredova integer,
  hidden integer DEFAULT 0,
  opis varchar(250),
  poduzece integer,
  program varchar(50),
  redni integer,
  vrijednost varchar(250)
);

-- Tkonto_ComboSd, Tkonto_ComboSk, Tkonto_ComboSx
CREATE TABLE tkonto (
  konto bigint,
  kontop bigint,
  kupdob varchar(10),
  nazivk varchar(100),
  ozk integer,
  ozp integer,
  ozv integer,
  poduzece integer,
  vrsta integer
);

-- Tkontpl_Combo
CREATE TABLE tkontpl (
  dali_izvor integer,
  dali_plan_nab integer,
  dali_rj integer,
  dalivt integer,
  godina integer,
  konto varchar(50),
  nazkon varchar(100),
  oznaka integer,
  pilir integer,
  podbil integer,
  poduzece integer,
  pogonsko integer,
  siforgj integer
);

-- Tlispog_Combo
CREATE TABLE tlispog (
  dugpot varchar(10),
  formula varchar(250),
  naziv varchar(100),
  nazred varchar(100),
  poduzece integer,
  redbr integer,
  siflis integer
);

-- Tliste_Combo
CREATE TABLE tlista (
  naziv varchar(100),
  poduzece integer,
  sifpart integer
);

-- TmatvirZ_Combo, Tmatvir_Combo
CREATE TABLE tmatvir (
  poduzece integer,
  sifzir integer,
  sifsjed integer,
  nazsjed varchar(100),
  naziv1 varchar(100),
  naziv2 varchar(100),
  zirovl varchar(50),
  poziv2 varchar(50),
  poziv varchar(50),
  izdok integer,
  oziro varchar(50),
  iban varchar(50),
  tnaziv1 varchar(50)
);

-- Tkilometraza_Combo, Tmjesto_Combo, Tmjesto_Search, Tpartner_Combo
CREATE TABLE tmjesto (
  sifmje integer,
  nazmje varchar(100)
);

-- Tnaknada_ComboOd
-- column order of "insert into tnaknad values (10 values)" (Od06p01_1)
CREATE TABLE tnaknad (
  poduzece integer,
  sifnak integer,
  naznak varchar(100),
  maxiznos numeric(15,2),
  ulpros integer,
  ulpor integer,
  sifvrpri integer,
  sifprine integer,
  nacinisp integer,
  tipvir integer,
  efisat integer,
  grupasat integer,
  nazsat varchar(100),
  sifvrsat integer,
  szpr integer
);

-- Tnaknada_ComboUg
CREATE TABLE tnaknad_ug (
  poduzece integer,
  sifnak integer,
  naznak varchar(100),
  maxiznos numeric(15,2),
  ulpros integer,
  ulpor integer
);

-- Tnamplac_Combo
CREATE TABLE tnamplac (
  sifnam varchar(50),
  opis varchar(250)
);

-- Tvrnap_Combo
CREATE TABLE tnap (
  poduzece integer,
  tipnap integer,
  naznap varchar(100)
);

-- Tnazobj_Combo
CREATE TABLE tnazobj (
  naziv varchar(100),
  poduzece integer
);

-- Tobracpp_Combo
CREATE TABLE tobracpp (
  dalipdv integer,
  nazobrac varchar(100),
  opis varchar(250),
  poduzece integer,
  sifobrac integer,
  sifosl integer,
  siftran integer
);

-- TobradaOS_Combo
CREATE TABLE tobrada_os (
  brobrad integer,
  ggamo integer,
  mmamodo integer,
  mmamood integer,
  poduzece integer,
  statobr integer
);

-- Topcine_Combo
-- column order and types of "insert into topcine values (...)" (Mp10p01_1, Od01p01_1): sifrs is text
CREATE TABLE topcine (
  sifopc integer,
  nazopc varchar(100),
  sifzup integer,
  sifrs varchar(4),
  osnrac integer,
  zirop varchar(50),
  prirez numeric(15,2),
  porisp integer,
  iban varchar(50),
  sifnam varchar(50)
);

-- TMT_Combo, Torgjed_Combo
CREATE TABLE torgjed (
  poduzece integer,
  nivoorg integer,
  siforgj integer,
  vlasnik integer,
  nazorgj varchar(100),
  racziro varchar(50),
  adrorg varchar(100),
  posta varchar(50)
);

-- Tosa_Combo
CREATE TABLE tosa (
  brobrad integer,
  inamo integer,
  iznosna numeric(15,2),
  konto varchar(50),
  nazosa varchar(100),
  oj integer,
  poduzece integer,
  rj integer,
  sifosa integer,
  status integer,
  vrpro integer
);

-- Tparmobr1_Combo, Tparmobr2_Combo, Tparmobr_Combo
CREATE TABLE tparmobr (
  akontapo numeric(15,2),
  bezdop integer,
  brjoppd integer,
  brobrad integer,
  datobr date,
  fondsat numeric(15,2),
  godobr integer,
  idoid integer,
  minpla numeric(15,2),
  mjeobr integer,
  nazobr varchar(100),
  obusta integer,
  podplac integer,
  poduzece integer,
  sifpodizv integer,
  sifvrpri integer,
  sifvrsat integer,
  statobr integer,
  szpr integer,
  vrebod numeric(15,2),
  vrizv numeric(15,2),
  vrstobr integer
);

-- Tparmobr1_ComboUg, Tparmobr_ComboUg
CREATE TABLE tparmobr_ug (
  akontapo numeric(15,2),
  brjoppd integer,
  brobrad integer,
  datobr date,
  fondsat numeric(15,2),
  godobr integer,
  idd integer,
  idoid integer,
  kpdane integer,
  minpla numeric(15,2),
  mjeobr integer,
  nazobr varchar(100),
  obusta integer,
  poduzece integer,
  sifpodizv integer,
  statobr integer,
  vrebod numeric(15,2),
  vrizv numeric(15,2),
  vrstobr integer
);

-- I_Tstaugo_Combo, I_Tugovor_Combo, Redbru_Search, Tpartnerp_Combo, Tspartner_Combo, Ttrgovine_Combo
-- column order of the named insert (Mp35p04_90); nazpart1, nazpart2 3rd and 4th as "select * from tpartner" reads them (Mp35p01_27)
CREATE TABLE tpartner (
  poduzece integer,
  sifpart integer,
  nazpart1 varchar(100),
  nazpart2 varchar(100),
  ulpart varchar(100),
  sifmje integer,
  zirorac varchar(50),
  kontakt varchar(100),
  telefon varchar(50),
  fax varchar(50),
  napomena varchar(250),
  email varchar(100),
  url varchar(100),
  pdvbroj varchar(50),
  tipira integer,
  vlapart integer,
  tippart varchar(10),
  sifdrz integer,
  oib varchar(50),
  iban varchar(50),
  bic varchar(50)
);

-- Tpetgru_Combo
CREATE TABLE tpetgru (
  poduzece integer,
  petgru integer,
  nazgr varchar(100)
);

-- Tpica_Combo
-- column order and types of "insert into tpica values (?,?,?)" (Ok21p01_1)
CREATE TABLE tpica (
  sifpic integer,
  nazpic varchar(100),
  alkohol integer
);

-- Tpir_Combo
CREATE TABLE tpir (
  godina integer,
  inpr integer,
  nazpir varchar(100),
  poduzece integer,
  sifdje integer,
  sifpir integer,
  sifun1 integer,
  sifun2 integer,
  sifun3 integer,
  sifun4 integer
);

-- Tplannab_Combo
CREATE TABLE tplan_nab (
  naziv varchar(100),
  poduzece integer,
  sif_nab integer
);

-- Tpodbil_Combo
CREATE TABLE tpodbil (
  nazpodbil varchar(100),
  podbil integer,
  poduzece integer
);

-- Tpoduzece_Combo
CREATE TABLE tpoduzece (
  godina integer,
  naziv varchar(100),
  poduzece integer,
  status integer
);

-- Tporez_Combo
CREATE TABLE tporez (
  poduzece integer,
  sifpor integer,
  tarifa varchar(50),
  nazpor varchar(100)
);

-- Tporgru_Combo
CREATE TABLE tporgru (
  nazpor varchar(100),
  poduzece integer,
  porez1 numeric(15,2),
  porez2 numeric(15,2),
  porez3 numeric(15,2),
  porez4 numeric(15,2),
  sifpor integer
);

-- Tprg1_Combo, Tprg_Combo
CREATE TABLE tprg (
  nivo integer,
  opis_programa varchar(200),
  poduzece integer,
  prg varchar(50)
);

-- Tprg_grupa_Combo
CREATE TABLE tprg_grupa (
  nazgr varchar(100),
  nivo integer,
  poduzece integer
);

-- Tpridop_Combo
CREATE TABLE tpridop (
  nazivpri varchar(100),
  oznakapri varchar(50),
  sifpri integer
);

-- Tprinepo_Combo
CREATE TABLE tprinepo (
  opisprine varchar(100),
  ozprine varchar(50),
  sifprine integer
);

-- TSerija_Combo
CREATE TABLE tprista_mp (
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
  redbr integer
);

-- Tprojekt_Combo
CREATE TABLE tprojekt (
  nazpro varchar(100),
  poduzece integer,
  sifpro integer
);

-- TobradaFU_Combo
CREATE TABLE tracun (
  autom integer,
  brodok integer,
  brojobj integer,
  broobr integer,
  cijena numeric(15,2),
  datobausl_do date,
  datobausl_od date,
  datum date,
  datusl date,
  dvo integer,
  fisbrodok integer,
  godina integer,
  iznos numeric(15,2),
  jm varchar(50),
  kolicina numeric(15,3),
  komentar varchar(250),
  mjeobr1 integer,
  mjeobr2 integer,
  mjeseci integer,
  mjeseci1 integer,
  naplatniuredjaj integer,
  nazart varchar(100),
  oj integer,
  poduzece integer,
  porez1 numeric(15,2),
  porez2 numeric(15,2),
  poslprostor integer,
  prilog varchar(100),
  redbr integer,
  rj integer,
  sifart integer,
  sifpart integer,
  sysdat date,
  time_stamp timestamp,
  tippart varchar(10),
  uku_vol_kante integer,
  veza integer
);

-- Tradmje_Combo
CREATE TABLE tradmje (
  brbod numeric(15,2),
  nazram varchar(100),
  poduzece integer,
  sifram integer,
  slozenost integer
);

-- Tradmje_ComboUg
CREATE TABLE tradmje_ug (
  poduzece integer,
  sifram integer,
  nazram varchar(100),
  brbod numeric(15,2)
);

-- Tradnika_Combo, Tradniko_Combo, Tradniko_OJ_Combo
-- drzavlja joins tvalute.sifval (Od50p01_1)
CREATE TABLE tradniko (
  bracsta integer,
  brstedk varchar(50),
  danago integer,
  datkraj date,
  datpr date,
  datrodj date,
  djevpre varchar(50),
  drzavlja integer,
  email varchar(100),
  iban varchar(50),
  ime varchar(100),
  imeoca varchar(100),
  invalid integer,
  izna numeric(15,2),
  jezik varchar(50),
  jmbg varchar(50),
  kodbi numeric(15,2),
  komentar1 varchar(100),
  komentar2 varchar(100),
  komentar3 varchar(100),
  mbk varchar(50),
  minulir numeric(15,2),
  mjerod integer,
  mjestan integer,
  mjezad integer,
  oib varchar(50),
  oj integer,
  olak numeric(15,2),
  opcinar integer,
  opcinas integer,
  opcirod varchar(50),
  osobnib numeric(15,2),
  poduzece integer,
  poslodavac varchar(50),
  pozivz1 varchar(50),
  prezime varchar(100),
  radvrem varchar(50),
  samohra integer,
  sezonac integer,
  sifdop integer,
  sifpart integer,
  sifrad integer,
  sifram integer,
  sifvrsat integer,
  skola varchar(50),
  spol varchar(10),
  statusr integer,
  stdd integer,
  stgg integer,
  stizdd integer,
  stizgg integer,
  stizmm integer,
  stmm integer,
  strucsp integer,
  stup integer,
  telefon varchar(50),
  ulica varchar(100),
  vojoba varchar(50),
  vrstsat integer,
  zanima integer,
  zbo varchar(50),
  zirot varchar(50)
);

-- Tradniko_ComboUg
CREATE TABLE tradniko_ug (
  brstedk varchar(50),
  iban varchar(50),
  ime varchar(100),
  kodbi varchar(50),
  minulir numeric(15,2),
  mjestan integer,
  mjezad integer,
  oib varchar(50),
  opcinar integer,
  opcinas integer,
  poduzece integer,
  pozivz1 varchar(50),
  prezime varchar(100),
  sifpart integer,
  sifrad integer,
  sifram integer,
  stup integer,
  telefon varchar(50),
  ulica varchar(100),
  zirot varchar(50)
);

-- TRobrada_Combo
CREATE TABLE trduguje (
  broobr integer,
  ddo date,
  godina integer,
  iznos numeric(15,2),
  konto bigint,
  od date,
  poduzece integer,
  sifpart integer
);

-- Tregos_Combo
-- osob and vupl are text as in tregos_ug (Od13p01_2 trims osob and writes vupl "  ")
CREATE TABLE tregos (
  brobrad integer,
  brsat numeric(15,2),
  bruto numeric(15,2),
  bruto1 numeric(15,2),
  dat1 varchar(2),
  dat2 varchar(2),
  datums date,
  godobr integer,
  idob integer,
  mio1 numeric(15,2),
  mio2 numeric(15,2),
  mjeobr integer,
  olak1 numeric(15,2),
  olak2 numeric(15,2),
  osob varchar(5),
  placan numeric(15,2),
  poduzece integer,
  porez numeric(15,2),
  prirez numeric(15,2),
  rucno integer,
  sifrad integer,
  vrstobr integer,
  vupl varchar(2),
  zapos numeric(15,2),
  zdrav numeric(15,2)
);

-- Tregos_ComboUg
CREATE TABLE tregos_ug (
  brobrad integer,
  brsat numeric(15,2),
  bruto numeric(15,2),
  bruto1 numeric(15,2),
  dat1 varchar(2),
  dat2 varchar(2),
  datums date,
  godobr integer,
  idob integer,
  mio1 numeric(15,2),
  mio2 numeric(15,2),
  mjeobr integer,
  olak1 numeric(15,2),
  olak2 numeric(15,2),
  osob varchar(5),
  placan numeric(15,2),
  poduzece integer,
  porez numeric(15,2),
  prirez numeric(15,2),
  rucno integer,
  sifrad integer,
  vrstobr integer,
  vupl varchar(2),
  zapos numeric(15,2),
  zdrav numeric(15,2)
);

-- TrobgrupN_Combo, Trobgrup_Combo
-- column order of "select * from trobgrup" read by position (Mp18p01_3)
CREATE TABLE trobgrup (
  poduzece integer,
  sifrogr integer,
  nazrogr varchar(100),
  sifkalo integer,
  zalihe integer,
  rabat numeric(15,2),
  sifgr integer,
  rabat1 numeric(15,2),
  rabat2 numeric(15,2),
  rabat3 numeric(15,2),
  rabat4 numeric(15,2),
  rabat5 numeric(15,2)
);

-- TrobgrupOk_Combo
-- column order of "select * from trobgrup_ok" read by position (Ok20p01_3)
CREATE TABLE trobgrup_ok (
  poduzece integer,
  sifrogr integer,
  nazrogr varchar(100),
  godina integer
);

-- TshemaGk9_Combo, TshemaGk_Combo, TshemaGki_Combo
-- The first ten columns in this order: the scheme copies (Vp80p01_4/_7/_9, Li08p01_4/_7/_9,
-- Gk25p01_4/_7) insert "select poduzece, godina, sifras, nazivs, redbr, konto, dali_rj, oznaka,
-- formula, ozkni" without a column list. ozkni and oznaka are numbers (ozkni = 1, 2, 9; getInt).
-- column order of "insert into tshema_gk select ..." (Gk25p01_4)
CREATE TABLE tshema_gk (
  poduzece integer,
  godina integer,
  sifras integer,
  nazivs varchar(100),
  redbr integer,
  konto varchar(50),
  dali_rj integer,
  oznaka integer,
  formula varchar(100),
  ozkni integer,
  rj integer,
  sifizvor integer,
  dali_izvor integer,
  postotak numeric(9,4)
);

-- TshemaMpGk_Combo
CREATE TABLE tshema_mp_gk (
  poduzece integer,
  godina integer,
  sifras integer,
  nazivs varchar(100),
  redbr integer,
  konto varchar(50),
  dali_rj integer,
  oznaka varchar(10),
  formula varchar(100),
  ozkni integer,
  vrprom integer
);

-- Tsimbol_ComboGk, Tsimbol_ComboSd, Tsimbol_ComboSk
CREATE TABLE tsimbol (
  dalibroj integer,
  kupdob varchar(10),
  nazivsi varchar(100),
  poduzece integer,
  simbol integer
);

-- Tskladis_Combo
-- column order of "select * from tskladis" read by position (Mp03p01_3, Mp03p01_5)
CREATE TABLE tskladis (
  poduzece integer,
  sifskla integer,
  nazskla varchar(100),
  tipskla integer,
  fiskal integer
);

-- Tstatus_Combo
CREATE TABLE tstatus (
  nazsta varchar(100),
  poduzece integer,
  sifsta integer
);

-- Tstjepri_Combo
CREATE TABLE tstjepri (
  nazivst varchar(100),
  oznakast varchar(50),
  sifst integer
);

-- Tstrusp_Combo
CREATE TABLE tstrusp (
  naziv varchar(100),
  poduzece integer,
  strucsp integer
);

-- Tsystab_Combo
CREATE TABLE tsystab_ok (
  kolona varchar(50),
  nazkni varchar(100),
  sifun integer
);

-- Ttipcije_Combo
CREATE TABLE ttipcije (
  nazcije varchar(100),
  oj integer,
  poduzece integer,
  tipcije varchar(50)
);

-- Ttippart_Combo
CREATE TABLE ttippart (
  naziv varchar(100),
  poduzece integer,
  status integer,
  tippart varchar(10)
);

-- Ttippog_Combo
CREATE TABLE ttippog (
  naziv varchar(100),
  poduzece integer,
  siflis integer
);

-- Ttipvir_Combo, Ttipvir_ComboUg
CREATE TABLE ttipvir (
  poduzece integer,
  tipvir integer,
  nazvir varchar(100),
  svrdoz1 varchar(50),
  svrdoz2 varchar(50),
  ukorist1 varchar(50),
  ukorist2 varchar(50),
  sifinv varchar(50),
  zirop1 varchar(50),
  pozivo1 varchar(50),
  pozivo2 varchar(50),
  iban varchar(50),
  sifnam varchar(50)
);

-- Ttipvir1_Combo
CREATE TABLE ttipvir_od (
  banka integer,
  nazivr varchar(100),
  poduzece integer,
  pozivo1 integer,
  pozivo2 varchar(50),
  sifinv integer,
  svrdoz1 varchar(50),
  svrdoz2 varchar(50),
  tipvir integer,
  ukorist1 varchar(50),
  ukorist2 varchar(50),
  zirop1 varchar(50)
);

-- Ttrgovine_Combo
CREATE TABLE ttrgovin (
  fiskal integer,
  ira integer,
  mar_var numeric(15,2),
  poduzece integer,
  sifpart integer,
  siftrg integer
);

-- Redbru_Search
CREATE TABLE tufa (
  broobr integer,
  datdvo date,
  datfak date,
  datknj date,
  dev varchar(10),
  godina integer,
  indik integer,
  investicija integer,
  iznosd numeric(15,2),
  iznospl numeric(15,2),
  neodbi numeric(15,2),
  neoporez numeric(15,2),
  nepdv10 numeric(15,2),
  nepdv13 numeric(15,2),
  nepdv23 numeric(15,2),
  nepdv25 numeric(15,2),
  nepdv5 numeric(15,2),
  oj integer,
  opis varchar(250),
  osnov numeric(15,2),
  osnov0 numeric(15,2),
  osnov10 numeric(15,2),
  osnov13 numeric(15,2),
  osnov23 numeric(15,2),
  osnov25 numeric(15,2),
  osnov5 numeric(15,2),
  pdv10 numeric(15,2),
  pdv13 numeric(15,2),
  pdv23 numeric(15,2),
  pdv25 numeric(15,2),
  pdv5 numeric(15,2),
  pdvodbi numeric(15,2),
  poduzece integer,
  redbru integer,
  rjeseno integer,
  sifosl integer,
  sifpart integer,
  sifrai integer,
  sifras integer,
  siftran integer,
  statvir integer,
  stopap numeric(9,4),
  veza integer
);

-- Trate_reg_Combo, TugRegistar_Combo
CREATE TABLE tug_registar (
  napomena varchar(250),
  poduzece integer,
  predmet varchar(100),
  sifpart integer,
  sifra_ugovora varchar(50),
  sifug_reg integer,
  vrsta_ugovora integer
);

-- Tulica_Combo
CREATE TABLE tulica (
  oj integer,
  poduzece integer,
  ulica varchar(100)
);

-- Tkratval_Combo, Tvalute_Combo
CREATE TABLE tvalute (
  poduzece integer,
  sifval integer,
  kratval varchar(50),
  nazval varchar(100),
  drzava varchar(100),
  jedinica integer,
  pozdrav varchar(100)
);

-- Tvop_Combo
CREATE TABLE tvop (
  nazvop varchar(100),
  sifvop integer
);

-- Tvozilo_Combo
CREATE TABLE tvozilo (
  boja varchar(50),
  drzava varchar(50),
  godpro integer,
  km numeric(15,2),
  marka varchar(50),
  mjepro integer,
  modelmot varchar(50),
  modelsas varchar(50),
  poduzece integer,
  reg varchar(50),
  sasija varchar(50),
  serija varchar(50),
  sifpart integer,
  sifvoz integer,
  tip varchar(50)
);

-- Tvrbla_Combo
CREATE TABLE tvrbla (
  poduzece integer,
  oj integer,
  brblag integer,
  nazivbl varchar(100)
);

-- Tvrdokbl_Combo; Bl01p01_1 inserts (poduzece, vrdok, opisdok) by position
CREATE TABLE tvrdok (
  poduzece integer,
  vrdok integer,
  opisdok varchar(100)
);

-- Tvrdok1_Combo, Tvrdok_Combo
CREATE TABLE tvrdokum (
  nazdok varchar(100),
  nulirati integer,
  oj integer,
  poduzece integer,
  sifdok integer
);

-- Tvrkalk_Combo
CREATE TABLE tvrkalk (
  sifkalk integer,
  nazkalk varchar(100)
);

-- Tvrkam_Combo
CREATE TABLE tvrkam (
  nazkam varchar(100),
  poduzece integer,
  sifkam integer
);

-- Tvrovrhe_Combo
-- column order of "insert into tvrovrhe values (?,?,?)" (Sk01p01_11)
CREATE TABLE tvrovrhe (
  poduzece integer,
  sifovr integer,
  nazovr varchar(100)
);

-- K_Tvrplac_Combo, TvrplacFis_Combo, Tvrplac_Combo
CREATE TABLE tvrplac (
  nazplac varchar(100),
  oznfis varchar(50),
  poduzece integer,
  sifplac integer,
  sifplac2 integer,
  status integer,
  ulupr integer,
  vp integer
);

-- Tvrprima_Combo
CREATE TABLE tvrprima (
  nazpri varchar(100),
  oznakast varchar(50),
  ozpri varchar(50),
  sifvrpri integer
);

-- Tvrpro_os_Combo
CREATE TABLE tvrpro_os (
  nazpro varchar(100),
  poduzece integer,
  sifpro integer
);

-- TvrpromMpFis_Combo, TvrpromMpi_Combo, TvrpromVp_Combo, TvrpromVpi_Combo, Tvrprom_Combo, Tvrprom_Combo1
-- kraj: the text added at the end of the invoice (Mp17p01_1 binds the comment, FunVp reads it)
CREATE TABLE tvrprom (
  poduzece integer,
  sifprom integer,
  nazprom varchar(100),
  oznaka integer,
  dalicije integer,
  zalumin integer,
  vpcije integer,
  avans integer,
  indik_sk integer,
  naz_doc varchar(100),
  kraj text
);

-- TvrpromLi_Combo
CREATE TABLE tvrprom_li (
  poduzece integer,
  sifprom integer,
  nazprom varchar(100),
  oznaka integer
);

-- Tvrsat_Combo
-- osob is text as in tvrsat_ug (Od13p01_2 cuts its first two characters)
CREATE TABLE tvrsat (
  brobrad integer,
  dalisati integer,
  dalisatis integer,
  efisat integer,
  grupasat integer,
  ime varchar(100),
  ipred integer,
  ipsat integer,
  izna numeric(15,2),
  iznetpl numeric(15,2),
  minrad integer,
  mjeobr integer,
  mjezad integer,
  naznak varchar(100),
  nazsat varchar(100),
  opred integer,
  opreds integer,
  osob varchar(5),
  poduzece integer,
  prezime varchar(100),
  rekap integer,
  satnica numeric(15,2),
  sifdop integer,
  sifnak integer,
  sifrad integer,
  sifvrsat integer,
  sti integer,
  szp integer,
  szpr integer,
  tipvir integer,
  virtip integer,
  vrstsat integer
);

-- Tvrsat_ComboUg
CREATE TABLE tvrsat_ug (
  benefs integer,
  efisat integer,
  idd integer,
  iznetpl numeric(15,2),
  minrad integer,
  nacinisp integer,
  nazsat varchar(100),
  osob varchar(5),
  poduzece integer,
  satnica numeric(15,2),
  sifpri integer,
  sifst integer,
  sifvrsat integer,
  sti integer,
  tipvir integer,
  virtip integer,
  vrstsat integer
);

-- TartikliCIJE_ZAL_Combo
CREATE TABLE tzalihe_mp (
  poduzece integer,
  sifart integer,
  siftrg integer,
  godzal integer,
  datinv date,
  kolinv numeric(15,3),
  vriinv numeric(15,2),
  kolzal numeric(15,3),
  vrizal numeric(15,2),
  kolula numeric(15,3),
  vriula numeric(15,2),
  kolizl numeric(15,3),
  vriizl numeric(15,2),
  razlcije numeric(15,2),
  zadulaz date,
  zadizlaz date,
  prelizl numeric(15,2),
  prelula numeric(15,2),
  vripizl numeric(15,2),
  vripula numeric(15,2)
);

-- Tzanima_Combo
CREATE TABLE tzanima (
  naziv varchar(100),
  poduzece integer,
  zanima integer
);

-- Tzap_Combo
-- column order of "insert into tzap values (?,?,?)" (Od02p01_1)
CREATE TABLE tzap (
  sifzap integer,
  nazzap varchar(100),
  zupan integer
);

-- Tzirorac_Combo
CREATE TABLE tzirorac (
  opis varchar(250),
  poduzece integer,
  sifziro integer,
  zirorac varchar(50)
);

-- Tzupanije_Combo
CREATE TABLE tzupanije (
  sifzup integer,
  nazzup varchar(100)
);

-- Tkalo_Combo
CREATE TABLE tkalo (
  poduzece integer,
  sifkalo integer,
  naziv varchar(100),
  stopa numeric(9,4)
);

-- Tporez_Combo
-- column order of "insert into tporstop values (13 values)" (Mp06p01_1)
CREATE TABLE tporstop (
  poduzece integer,
  sifpor integer,
  datum_vazenja date,
  datum_vazenja_kraj date,
  status integer,
  stopa1 numeric(9,4),
  oznaka1 varchar(50),
  stopa2 numeric(9,4),
  oznaka2 varchar(50),
  stopa3 numeric(9,4),
  oznaka3 varchar(50),
  stopa4 numeric(9,4),
  oznaka4 varchar(50)
);

-- Trate_reg_Combo
CREATE TABLE trate_reg (
  brofak integer,
  datum date,
  iznos numeric(15,2),
  oj integer,
  poduzece integer,
  poslano integer,
  sifrate integer,
  sifug_reg integer
);
