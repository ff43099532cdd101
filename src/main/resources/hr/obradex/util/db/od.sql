-- Payroll (hr.obradex.od): the tables of the payroll runs and their items, with the columns that
-- the od code (and ug, update/autorun that share them) reads and writes. The code lists that
-- the combo boxes read (tradniko, tparmobr, tvrsat, tnaknad, tdoprino, tregos ...) are in util.sql.

-- hours and amounts of a worker in a payroll run, one row per kind of hours (Od10p02, Od13p01_2)
-- osob is text as in tradsat_ug (Od13p01_2 cuts its first two characters)
CREATE TABLE tradsat (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  sifvrsat integer,
  brsat numeric(15,2),
  vrnetsat numeric(15,4),
  vrbrutsat numeric(15,4),
  netizn numeric(15,2),
  brutizn numeric(15,2),
  iznetpl integer,
  minrad integer,
  satnica integer,
  siforgj integer,
  tipvir integer,
  virtip integer,
  vrstsat integer,
  osob varchar(5),
  opred integer,
  dalisati integer,
  datumod date,
  datumdo date,
  nacinisp integer,
  ozpzm integer,
  ipred integer,
  ipsat integer
);

-- contributions of a worker in a payroll run (Od13p01_2)
CREATE TABLE tobrplac (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  sifvrsat integer,
  sifdop integer,
  stopbru numeric(15,2),
  iznosdop numeric(15,2),
  opcina integer,
  tipvir integer,
  izna integer,
  razlika numeric(15,2),
  ide integer,
  indik integer
);

-- net pay, tax and surtax of a worker in a payroll run (Od13p01_2)
CREATE TABLE tneto (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  placa numeric(15,2),
  naknada numeric(15,2),
  naknadap numeric(15,2),
  poreosno numeric(15,2),
  poreizno numeric(15,2),
  iznosol numeric(15,2),
  pririzno numeric(15,2),
  dosada numeric(15,2),
  obustave numeric(15,2),
  olak numeric(15,2),
  molak numeric(15,2),
  sporeizno numeric(15,2),
  sporeosno numeric(15,2),
  sporeosnok numeric(15,2),
  sdosada numeric(15,2)
);

-- allowances (naknade) of a worker in a payroll run (Od10p05)
CREATE TABLE tobrnak (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  sifnak integer,
  nakizn numeric(15,2)
);

-- deductions and loan instalments of a worker (Od10p03, Od13p01_2)
CREATE TABLE tobusta (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  sifpart integer,
  rata integer,
  datisp date,
  iznos numeric(15,2),
  opis varchar(100),
  brdok varchar(50),
  iznosd numeric(15,2),
  brdok1 integer,
  sifval integer,
  partija_k varchar(50)
);

-- memberships of a worker (Od08p01), columns in the order of Od08p01_1's insert
CREATE TABLE tradclan (
  poduzece integer,
  sifrad integer,
  sifclan integer,
  opis varchar(100)
);

-- average pay of a worker (Od02p06, Od02p07)
CREATE TABLE tprosrad (
  poduzece integer,
  sifrad integer,
  pmjesec1 numeric(15,2),
  pmjesec3 numeric(15,2),
  pmjesec6 numeric(15,2),
  pmjesec12 numeric(15,2),
  imm01 numeric(15,2),
  imm02 numeric(15,2),
  imm03 numeric(15,2),
  imm04 numeric(15,2),
  imm05 numeric(15,2),
  imm06 numeric(15,2),
  imm07 numeric(15,2),
  imm08 numeric(15,2),
  imm09 numeric(15,2),
  imm10 numeric(15,2),
  imm11 numeric(15,2),
  imm12 numeric(15,2)
);

-- hours fund per kind of hours (Od02p02, Od90p08)
CREATE TABLE tsatfo (
  poduzece integer,
  sifvrsat integer,
  satfo varchar(500)
);

-- contributions per kind of hours (Od09p02, Od90p08)
CREATE TABLE tdopsat (
  poduzece integer,
  sifdop integer,
  sifvrsat integer,
  razlika numeric(15,2)
);

-- tax from net: classes (Od05p01), columns in the order of Od05p01_1's insert
CREATE TABLE tpnetp (
  sifpnetp integer,
  odcifre numeric(15,2),
  docifre numeric(15,2),
  fixpnetp numeric(15,2),
  pospnetp numeric(15,2)
);

-- crisis tax classes (Od05p02), columns in the order of Od05p02_1's insert
CREATE TABLE tpnets (
  sifpnets integer,
  odplace numeric(15,2),
  doplace numeric(15,2),
  fixpnets numeric(15,2),
  pospnets numeric(15,2)
);

-- bonus per organisational unit in a payroll run (Od10p04)
CREATE TABLE tstimul (
  poduzece integer,
  brobrad integer,
  siforgj integer,
  stimul numeric(15,2),
  masaizn numeric(15,2)
);

-- hours carried over (annual leave balance) per worker and run (Od10p07, Od16p01)
CREATE TABLE tpresat (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  sifvrsat integer,
  szpr integer,
  brsat numeric(15,2),
  stanjes numeric(15,2)
);

-- hours entered day by day, before they go into a payroll run (Od10p06, Od10p07)
CREATE TABLE tradsat_prep (
  poduzece integer,
  sifrad integer,
  sifvrsat integer,
  datum date,
  brsat numeric(15,2),
  sifpart integer,
  oj integer,
  oznaka integer,
  sifnak integer
);

-- yearly tax settlement per worker (Od13p02_2)
CREATE TABLE tgodobrpor_od (
  poduzece integer,
  godina integer,
  sifrad integer,
  sumporeosno numeric(15,2),
  ssumporeizno numeric(15,2),
  sumiznosol numeric(15,2),
  sumprirez numeric(15,2),
  racosnovica numeric(15,2),
  racporeizno numeric(15,2),
  racprirez numeric(15,2),
  racodbitak numeric(15,2),
  razlika numeric(15,2),
  razlprirez numeric(15,2),
  old_porez numeric(15,2),
  old_prirez numeric(15,2),
  isplati_sve integer
);

-- the company's payroll data (Od11p01_1)
CREATE TABLE tpoduzec_od (
  poduzece integer,
  sifpart integer,
  matbroj varchar(50),
  matbrpodbr varchar(50),
  regdopr varchar(50),
  porured varchar(50),
  porispostava integer,
  obrtnica varchar(50),
  sifmba integer,
  vobu integer
);

-- the workers and work places as they stood at each payroll run (Od13p01_2)
CREATE TABLE tradniko_obr (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  mjezad integer,
  prezime varchar(100),
  ime varchar(100),
  imeoca varchar(100),
  djevpre varchar(50),
  spol varchar(10),
  datrodj date,
  mjerod integer,
  opcirod varchar(50),
  drzavlja integer,
  ulica varchar(100),
  mjestan integer,
  opcinas integer,
  telefon varchar(50),
  jmbg varchar(50),
  bracsta integer,
  skola varchar(50),
  strucsp integer,
  zanima integer,
  jezik varchar(50),
  vojoba varchar(50),
  samohra integer,
  invalid integer,
  opcinar integer,
  sifram integer,
  sifpart integer,
  brstedk varchar(50),
  statusr integer,
  datpr date,
  stgg integer,
  stmm integer,
  stdd integer,
  minulir numeric(15,2),
  kodbi numeric(15,2),
  datkraj date,
  danago integer,
  osobnib numeric(15,2),
  mbk varchar(50),
  zbo varchar(50),
  olak numeric(15,2),
  stup integer,
  oj integer,
  sezonac integer,
  poslodavac varchar(50),
  oib varchar(50),
  pozivz1 varchar(50),
  zirot varchar(50),
  email varchar(100),
  komentar1 varchar(100),
  komentar2 varchar(100),
  komentar3 varchar(100),
  iban varchar(50),
  radvrem varchar(50)
);

CREATE TABLE tradmje_obr (
  poduzece integer,
  brobrad integer,
  sifram integer,
  nazram varchar(100),
  brbod numeric(15,2)
);

-- tbroj (document numbers: Od10p01_1 700 payroll run, 710 JOPPD) is in mpvp.sql

-- the pay of a worker in a run as the yearly forms read it (Od12p04_1, Od12p33_1, Od12p40_1 and
-- the IP, PK and IPP listings): gross and contributions from and on gross (tregos, tobrplac),
-- income, allowance, tax and surtax from tneto, the date and hours fund of the run
CREATE OR REPLACE VIEW trapl AS
 select t1.poduzece, t1.brobrad, t1.sifrad, t2.datobr, t2.fondsat, coalesce(t3.opcinas, 0) as opcina,
        coalesce((select sum(r.bruto) from tregos r where r.poduzece = t1.poduzece and r.brobrad = t1.brobrad and r.sifrad = t1.sifrad), 0) as bruiz,
        coalesce((select sum(d.iznosdop) from tobrplac d where d.poduzece = t1.poduzece and d.brobrad = t1.brobrad and d.sifrad = t1.sifrad and d.izna = 1), 0) as iznosdop,
        coalesce(t1.iznosol, 0) as iznosol1, coalesce(t1.poreosno, 0) as poreosno, coalesce(t1.poreizno, 0) as poreizno,
        coalesce(t1.sporeizno, 0) as sporeizno, coalesce(t1.pririzno, 0) as pririzno,
        coalesce((select sum(d.iznosdop) from tobrplac d where d.poduzece = t1.poduzece and d.brobrad = t1.brobrad and d.sifrad = t1.sifrad and d.izna <> 1), 0) as iznosna
   from tneto t1
   join tparmobr t2 on t2.poduzece = t1.poduzece and t2.brobrad = t1.brobrad
   left join tradniko t3 on t3.poduzece = t1.poduzece and t3.sifrad = t1.sifrad;

-- the ID form's figures of a worker in a run (Od12p34_1, Od12p40_1): the contributions of the run
-- by their ID code (tdoprino.ide: 1 MIO from gross, 2 MIO on gross, 3/4 health, 5/6 employment,
-- 7 MIO II, 8 injury at work, 9 health abroad, 10 disabled), income, allowance, tax and surtax
CREATE OR REPLACE VIEW tide AS
 select t1.poduzece, t1.brobrad, t1.sifrad, coalesce(t3.opcinas, 0) as opcina, coalesce(t4.vobu, 0) as vobu,
        coalesce(r.bruto, 0) as bruto,
        coalesce(d.miroiz, 0) as miroiz, 0.00 as miroizb, coalesce(d.mirona, 0) as mirona,
        coalesce(d.miro2, 0) as miro2, 0.00 as miro2b,
        coalesce(d.zdraviz, 0) as zdraviz, coalesce(d.zdravna, 0) as zdravna,
        coalesce(d.zapoiz, 0) as zapoiz, coalesce(d.zapona, 0) as zapona,
        coalesce(d.zdprof, 0) as zdprof, coalesce(d.zdino, 0) as zdino, coalesce(d.invalidi, 0) as invalidi,
        coalesce(t1.placa, 0) + coalesce(t1.naknada, 0) + coalesce(t1.naknadap, 0) - coalesce(t1.poreizno, 0)
          - coalesce(t1.pririzno, 0) - coalesce(t1.sporeizno, 0) as neto1,
        coalesce(t1.iznosol, 0) as odbici, coalesce(t1.poreizno, 0) as porez, coalesce(t1.pririzno, 0) as prirez,
        coalesce(t1.olak, 0) as olak1, coalesce(t1.molak, 0) as olak2, 0.00 as olak3
   from tneto t1
   left join tradniko t3 on t3.poduzece = t1.poduzece and t3.sifrad = t1.sifrad
   left join tpoduzec_od t4 on t4.poduzece = t1.poduzece
   left join (select poduzece, brobrad, sifrad, sum(bruto) as bruto from tregos group by 1, 2, 3) r
          on r.poduzece = t1.poduzece and r.brobrad = t1.brobrad and r.sifrad = t1.sifrad
   left join (select poduzece, brobrad, sifrad,
                     sum(case when ide in (1, 11) then iznosdop else 0 end) as miroiz,
                     sum(case when ide = 2 then iznosdop else 0 end) as mirona,
                     sum(case when ide = 3 then iznosdop else 0 end) as zdraviz,
                     sum(case when ide = 4 then iznosdop else 0 end) as zdravna,
                     sum(case when ide = 5 then iznosdop else 0 end) as zapoiz,
                     sum(case when ide = 6 then iznosdop else 0 end) as zapona,
                     sum(case when ide = 7 then iznosdop else 0 end) as miro2,
                     sum(case when ide = 8 then iznosdop else 0 end) as zdprof,
                     sum(case when ide = 9 then iznosdop else 0 end) as zdino,
                     sum(case when ide = 10 then iznosdop else 0 end) as invalidi
                from tobrplac group by 1, 2, 3) d
          on d.poduzece = t1.poduzece and d.brobrad = t1.brobrad and d.sifrad = t1.sifrad;

-- the payment order type of the payroll (util.sql): the column Od03p01_3 also reads
CREATE TABLE ttipvir_od (
  sifvop integer
);

-- The payslips, payment orders, JOPPD, yearly work and reports (od13 ... od90).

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
