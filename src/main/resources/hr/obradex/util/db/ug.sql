-- Contracts for work (hr.obradex.ug), the contract register (hr.obradex.uu) and the travel orders
-- (hr.obradex.pn): the tables and columns their code reads and writes that util.sql and od.sql
-- do not give. The code lists the combo boxes read (tradniko_ug, tparmobr_ug, tvrsat_ug,
-- tnaknad_ug, tradmje_ug, tregos_ug, tug_registar, trate_reg ...) are in util.sql.

-- payment order templates of the contracts (Ug03p01_1 inserts them by position)
CREATE TABLE ttipvir_ug (
  poduzece integer,
  banka integer,
  tipvir integer,
  nazivr varchar(100),
  pozivo1 integer,
  pozivo2 varchar(50),
  sifinv integer,
  svrdoz1 varchar(50),
  svrdoz2 varchar(50),
  ukorist1 varchar(50),
  ukorist2 varchar(50),
  zirop1 varchar(50)
);

-- tax brackets of the tax from net (Ug05p01_1 inserts by position)
CREATE TABLE tpnetp_ug (
  sifpnetp integer,
  odcifre numeric(15,2),
  docifre numeric(15,2),
  fixpnetp numeric(15,2),
  pospnetp numeric(15,2)
);

-- brackets of the crisis tax (Ug05p02_1 inserts by position)
CREATE TABLE tpnets_ug (
  sifpnets integer,
  odplace numeric(15,2),
  doplace numeric(15,2),
  fixpnets numeric(15,2),
  pospnets numeric(15,2)
);

-- formula of a kind of hours (Ug02p02)
CREATE TABLE tsatfo_ug (
  poduzece integer,
  sifvrsat integer,
  satfo varchar(500)
);

-- contributions of a kind of hours (Ug09p02, the calculation)
CREATE TABLE tdopsat_ug (
  poduzece integer,
  sifvrsat integer,
  sifdop integer,
  razlika numeric(15,2)
);

-- hours and amounts of a collaborator in a run, one row a kind of hours (Ug10p02, Ug13p01_2)
CREATE TABLE tradsat_ug (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  sifvrsat integer,
  brsat numeric(15,2),
  vrnetsat numeric(15,2),
  vrbrutsat numeric(15,2),
  netizn numeric(15,2),
  brutizn numeric(15,2),
  iznetpl integer,
  minrad integer,
  satnica numeric(15,2),
  siforgj integer,
  tipvir integer,
  virtip integer,
  vrstsat integer,
  osob varchar(5)
);

-- contributions of a collaborator in a run (Ug13p01_2)
CREATE TABLE tobrplac_ug (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  sifvrsat integer,
  sifdop integer,
  stopbru numeric(9,4),
  iznosdop numeric(15,2),
  opcina integer,
  tipvir integer,
  izna integer,
  razlika numeric(15,2),
  ide integer,
  indik integer
);

-- income, tax, surtax, allowances and deductions of a collaborator in a run (Ug13p01_2)
CREATE TABLE tneto_ug (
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
  sporeizno numeric(15,2),
  sporeosno numeric(15,2),
  sporeosnok numeric(15,2),
  sdosada numeric(15,2)
);

-- allowances of a collaborator in a run (Ug10p05)
CREATE TABLE tobrnak_ug (
  poduzece integer,
  brobrad integer,
  sifrad integer,
  sifnak integer,
  nakizn numeric(15,2)
);

-- the company's data for the contracts (Ug11p01_1)
CREATE TABLE tpoduzec_ug (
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

-- payment orders of the contracts (Ug14p01 ... Ug14p05 write them, Ug15p01/Ug15p02 list, print
-- and transfer them); oid identifies a row of the list
CREATE SEQUENCE tvirman_ug_oid_seq;
CREATE TABLE tvirman_ug (
  oid bigint default nextval('tvirman_ug_oid_seq'),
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

-- the contracts for work (Ug30p02)
CREATE TABLE tugovor (
  poduzece integer,
  mjezad integer,
  brugo integer,
  sifrad integer,
  datu date,
  datod date,
  datdo date,
  bruto numeric(15,2),
  neto numeric(15,2),
  postpor numeric(15,2),
  porez numeric(15,2),
  prirez numeric(15,2),
  brobrad integer,
  datobr date,
  datisp date,
  rjeseno integer,
  opcipor integer,
  tipugo integer,
  komentar varchar(250),
  statvir integer,
  izvod integer,
  osnov numeric(15,2),
  mat integer
);

-- JOPPD of a run of contracts, page A (Ug13p03 fills it, Ug13p03_10 shows it, Ug12p37 writes XML)
CREATE TABLE tjoppd_a_ug (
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

-- JOPPD of a run of contracts, page B: one row a collaborator, the columns named as the form's
CREATE TABLE tjoppd_b_ug (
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

-- the collaborators: the address of the lists sent by e-mail (Ug12p28) and the qualification
-- (Ug20p11)
CREATE TABLE tradniko_ug (
  email varchar(100),
  strucsp integer
);

-- the contract register: the procedure, the dates and the value of a contract (Uu01p01_2 and the
-- uu lists)
CREATE TABLE tug_registar (
  vrsta_postupka varchar(50),
  datum date,
  datum_do date,
  iznos numeric(15,2),
  status_ugovora integer,
  ukupni_iznos numeric(15,2),
  datum_poc date,
  datum_isteka date,
  urudzbeni_broj varchar(50),
  sifval integer,
  iznosd numeric(15,2)
);

-- the recipients of the lists an unattended program mails (Uu01p02)
CREATE TABLE tcronmail (
  poduzece integer,
  prg varchar(50),
  primatelj varchar(100)
);

-- code lists of the travel orders (their _1 forms insert the code and the description by
-- position)
CREATE TABLE p_nacplac (
  sifnpl integer,
  opis varchar(100)
);
CREATE TABLE p_prsredvls (
  sifprsrvla integer,
  opis varchar(100)
);
CREATE TABLE p_prsredvrs (
  sifprsrvrs integer,
  opis varchar(100)
);
CREATE TABLE p_putsvh (
  sifsvh integer,
  opis varchar(100)
);
CREATE TABLE p_trosvrst (
  siftrvr integer,
  opis varchar(100)
);

-- daily allowances (Pn01p02_1)
CREATE TABLE p_dnev (
  sifdnev integer,
  opis varchar(100),
  iznos numeric(15,2),
  vrijedi_od date,
  vrijedi_do date,
  sifval integer
);

-- journeys (Pn01p07_2)
CREATE TABLE p_put (
  poduzece integer,
  godina integer,
  sifpt integer,
  datum date,
  opis varchar(100),
  sifsvh integer
);

-- the travel orders (Pn10p01, searched by Pn10p01_6, printed by Pn03p01 and Pn03p02)
CREATE TABLE p_nalog (
  poduzece integer,
  godina integer,
  brnal integer,
  sifrad integer,
  datnal date,
  sifmje integer,
  svrha varchar(100),
  sifpri integer,
  datod date,
  datdo date,
  akontacija numeric(15,2),
  dnevnice numeric(15,2),
  troskovi numeric(15,2),
  opis varchar(250),
  izvjestaj varchar(250)
);

-- the mileage of the vehicles (Pn01p08_5)
CREATE TABLE p_tstanje (
  poduzece integer,
  sifrad integer,
  sifvoz integer,
  datum date,
  stanjekm integer,
  statusz integer
);

-- the pay of a collaborator in a run as the yearly forms read it (Ug12p04_1 and the IP, IPP and
-- confirmation listings): gross (tregos_ug), contributions from gross (tobrplac_ug, izna 1),
-- income, allowance, tax and surtax (tneto_ug), the date of the run
CREATE OR REPLACE VIEW trapl_ug AS
 select t1.poduzece, t1.brobrad, t1.sifrad, t2.datobr, t2.fondsat, coalesce(t3.opcinas, 0) as opcina,
        coalesce((select sum(r.bruto) from tregos_ug r where r.poduzece = t1.poduzece and r.brobrad = t1.brobrad and r.sifrad = t1.sifrad), 0) as bruiz,
        coalesce((select sum(d.iznosdop) from tobrplac_ug d where d.poduzece = t1.poduzece and d.brobrad = t1.brobrad and d.sifrad = t1.sifrad and d.izna = 1), 0) as iznosdop,
        coalesce(t1.iznosol, 0) as iznosol1, coalesce(t1.poreosno, 0) as poreosno, coalesce(t1.poreizno, 0) as poreizno,
        coalesce(t1.sporeizno, 0) as sporeizno, coalesce(t1.pririzno, 0) as pririzno,
        coalesce((select sum(d.iznosdop) from tobrplac_ug d where d.poduzece = t1.poduzece and d.brobrad = t1.brobrad and d.sifrad = t1.sifrad and d.izna <> 1), 0) as iznosna
   from tneto_ug t1
   join tparmobr_ug t2 on t2.poduzece = t1.poduzece and t2.brobrad = t1.brobrad
   left join tradniko_ug t3 on t3.poduzece = t1.poduzece and t3.sifrad = t1.sifrad;

-- the ID-1 and IDD figures of a collaborator in a run (Ug12p18_1, Ug12p24_1): gross, the
-- contributions by their ID code (tdoprino.ide: 1 and 11 pension from gross, 7 pension II,
-- 3 health from gross, 4 health on gross, 6 employment on gross), income, allowance, tax base,
-- tax and surtax (tneto_ug), the run's IDD mark and date, the collaborator's code of the tax office
CREATE OR REPLACE VIEW tidde AS
 select t1.poduzece, t1.brobrad, t1.sifrad, t2.datobr, coalesce(t2.idd, 0) as idd,
        coalesce(r.bruto, 0) as bruto,
        coalesce(d.miroiz, 0) as miroiz, coalesce(d.miro2, 0) as miro2,
        coalesce(d.zdraviz, 0) as zdraviz, coalesce(d.zdravna, 0) as zdravna, coalesce(d.zapona, 0) as zapona,
        coalesce(d.zdravpn, 0) as zdravpn,
        coalesce(r.bruto, 0) - coalesce(d.miroiz, 0) - coalesce(d.miro2, 0) as neto1,
        coalesce(t1.iznosol, 0) as odbici, coalesce(t1.poreosno, 0) as osnov,
        coalesce(t1.poreizno, 0) + coalesce(t1.sporeizno, 0) as porez, coalesce(t1.pririzno, 0) as prirez,
        case when trim(t3.kodbi) ~ '^[0-9]+$' then cast(trim(t3.kodbi) as integer) else 0 end as kodbi,
        coalesce(t1.olak, 0) as olak1, 0.00 as olak2, 0.00 as olak3,
        coalesce(r.bruto, 0) - coalesce(t1.placa, 0) - coalesce(d.miroiz, 0) - coalesce(d.miro2, 0) as izdapn
   from tneto_ug t1
   join tparmobr_ug t2 on t2.poduzece = t1.poduzece and t2.brobrad = t1.brobrad
   left join tradniko_ug t3 on t3.poduzece = t1.poduzece and t3.sifrad = t1.sifrad
   left join (select poduzece, brobrad, sifrad, sum(bruto) as bruto from tregos_ug group by 1, 2, 3) r
          on r.poduzece = t1.poduzece and r.brobrad = t1.brobrad and r.sifrad = t1.sifrad
   left join (select poduzece, brobrad, sifrad,
                     sum(case when ide in (1, 11) then iznosdop else 0 end) as miroiz,
                     sum(case when ide = 7 then iznosdop else 0 end) as miro2,
                     sum(case when ide = 3 then iznosdop else 0 end) as zdraviz,
                     sum(case when ide = 4 then iznosdop else 0 end) as zdravna,
                     sum(case when ide = 6 then iznosdop else 0 end) as zapona,
                     sum(case when ide = 8 then iznosdop else 0 end) as zdravpn
                from tobrplac_ug group by 1, 2, 3) d
          on d.poduzece = t1.poduzece and d.brobrad = t1.brobrad and d.sifrad = t1.sifrad;
