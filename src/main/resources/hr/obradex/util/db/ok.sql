-- Trade books of craftsmen (hr.obradex.ok), fixed assets (hr.obradex.os) and the fixed asset
-- vouchers (hr.obradex.oa), with the columns that their code reads and writes. The shared code
-- lists (tosa, tamog, tobrada_os, tvrpro_os, o_tosa, o_tamog, o_tsifprom, o_tvrtem, tkis, tpir,
-- tporgru, tartikli_ok, trobgrup_ok, tsystab_ok ...) are in util.sql; the columns they lack here
-- are added below.

-- ---------------------------------------------------------------- fixed assets (os)

-- The asset: its depreciation group, purchase date and the date of its sale or write-off (a kind
-- of movement vrpro of 2 or more)
CREATE TABLE tosa (
  sifgrup integer,
  datnab date,
  datpro date
);

-- The depreciation items: brobrad 0 is the depreciation before the program (Os04p02), the others
-- the items of a run (tobrada_os); statsav 9 is a cancelled run, inamo 1 an asset used up by it
CREATE TABLE tstavka_os (
  poduzece integer,
  godina integer,
  oj integer,
  brobrad integer,
  sifosa integer,
  sifgrup integer,
  stopa numeric(9,4),
  ggamo integer,
  mmamo integer,
  iznosam numeric(15,2),
  statsav integer,
  inamo integer
);
CREATE INDEX tstavka_os_i1 ON tstavka_os (poduzece, sifosa, brobrad);

-- The inventory: the pieces of an asset counted on a date in a cost unit
CREATE TABLE tinosa (
  poduzece integer,
  godina integer,
  oj integer,
  datinv date,
  sifosa integer,
  brkom integer,
  rj integer,
  iznosna numeric(15,2),
  iznosis numeric(15,2)
);

-- The counts read from the bar code terminal (Os08p01_a2), one transfer brprenosa of rows redbr;
-- status 0 new, 10 loaded into tinosa, 99 deleted
CREATE TABLE tinosa_prep (
  poduzece integer,
  godina integer,
  oj integer,
  brprenosa integer,
  redbr integer,
  datum_ter date,
  datum date,
  sifosa integer,
  brkom integer,
  rj integer,
  slog varchar(100),
  status integer
);

-- ---------------------------------------------------------------- fixed asset vouchers (oa)

-- The items of a voucher (vrtem kind, brtem number) of the year: an asset's movement sifprom on a
-- date with the purchase, revaluation and depreciation values and the quantity it moves; kind 0
-- number 1 is the opening voucher (Oa12p01_2)
CREATE TABLE o_tstavka (
  poduzece integer,
  godina integer,
  vrtem integer,
  brtem integer,
  redbrsta integer,
  sifosa integer,
  sifprom integer,
  datprom date,
  nabvri numeric(15,2),
  revvri numeric(15,2),
  amovri numeric(15,2),
  kolicina numeric(15,3),
  konto varchar(50),
  orgj integer,
  sifgrup integer,
  gstopa numeric(9,4),
  brobram integer,
  brobrar integer,
  sifpart integer,
  napomena varchar(250),
  statstav integer,
  siftrg integer
);
CREATE INDEX o_tstavka_i1 ON o_tstavka (poduzece, godina, vrtem, brtem);

-- The posting scheme of a kind of movement (Oa05p01): its lines, an account, the side (oznaka 1
-- debit, 2 credit) and the value of the item (formula NABVRI, REVVRI or AMOVRI)
CREATE TABLE o_tshema (
  poduzece integer,
  sifprom integer,
  redbr integer,
  konto varchar(50),
  oznaka integer,
  formula varchar(20),
  dali_rj integer
);

-- ---------------------------------------------------------------- trade books (ok)

-- The journal: the items of a voucher veza (under 100000 entered in Ok10p01, from 100001 the
-- transfers of IRA and retail, from 200001 of URA, Ok05p03_2), each a document of a kind of income
-- or expense (tpir: inpr 1 income, 2 expense; sifun1..4 the book columns); inobr 1 posted into the
-- books (Ok04p01), 8 to post again; tip null for the transferred items
CREATE TABLE tdnev_ok (
  poduzece integer,
  godina integer,
  veza integer,
  redbr integer,
  brdok varchar(50),
  sifkis integer,
  datdok date,
  datknj date,
  sifpart integer,
  opis varchar(250),
  nazvp varchar(100),
  konsum numeric(15,2),
  sifpir integer,
  iznos numeric(15,2),
  inpr integer,
  sifun1 integer,
  sifun2 integer,
  sifun3 integer,
  sifun4 integer,
  inobr integer,
  tip integer,
  autom_ira integer,
  autom_ura integer
);
CREATE INDEX tdnev_ok_i1 ON tdnev_ok (poduzece, godina, veza, redbr);

-- The yearly ledger of the posted journal items by kind of income or expense (Ok03p08; its
-- sifun1, the item's first book column, marks the expenses left out of the tax base: 117)
CREATE TABLE tgod_ok (
  poduzece integer,
  godina integer,
  veza integer,
  redbr integer,
  datdok date,
  sifpir integer,
  inpr integer,
  iznos numeric(15,2),
  opis varchar(250),
  sifun1 integer
);

-- The books, one row a posted journal item (veza, redbr) with the amounts in the columns that
-- tsystab_ok names: KPI (receipts and expenses), KP, the income and expense book, the turnover book,
-- KPU and the book of purchases of drinks
CREATE TABLE tkpi (
  poduzece integer,
  godina integer,
  veza integer,
  redbr integer,
  datdok date,
  brdok varchar(50),
  sifkis integer,
  sifpart integer,
  nazpir varchar(100),
  opis varchar(250),
  prigot numeric(15,2),
  prizir numeric(15,2),
  prinar numeric(15,2),
  pripdv numeric(15,2),
  izdgot numeric(15,2),
  izdzir numeric(15,2),
  izdnar numeric(15,2),
  izdpdv numeric(15,2),
  izd19 numeric(15,2)
);
CREATE TABLE tkp (
  poduzece integer,
  godina integer,
  veza integer,
  redbr integer,
  datdok date,
  brdok varchar(50),
  sifkis integer,
  sifpart integer,
  nazpir varchar(100),
  opis varchar(250),
  prigpo numeric(15,2),
  prigpn numeric(15,2),
  pribpo numeric(15,2),
  pribpn numeric(15,2),
  priguo numeric(15,2),
  prigun numeric(15,2),
  pribuo numeric(15,2),
  pribun numeric(15,2),
  tarbro varchar(20),
  zbirst numeric(15,2),
  porezp numeric(15,2),
  porezu numeric(15,2)
);
CREATE TABLE tprira (
  poduzece integer,
  godina integer,
  veza integer,
  redbr integer,
  datdok date,
  brdok varchar(50),
  sifkis integer,
  sifpart integer,
  nazpir varchar(100),
  opis varchar(250),
  pripro numeric(15,2),
  priusl numeric(15,2),
  priost numeric(15,2),
  rasrez numeric(15,2),
  rasamo numeric(15,2),
  raspla numeric(15,2),
  rasdop numeric(15,2),
  rasost numeric(15,2),
  raspnp numeric(15,2),
  raspnu numeric(15,2),
  rasno numeric(15,2)
);
CREATE TABLE tprom (
  poduzece integer,
  godina integer,
  veza integer,
  redbr integer,
  datdok date,
  brdok varchar(50),
  sifkis integer,
  sifpart integer,
  nazpir varchar(100),
  opis varchar(250),
  pripro numeric(15,2),
  priusl numeric(15,2),
  priost numeric(15,2),
  uplata numeric(15,2)
);
CREATE TABLE tkpu (
  poduzece integer,
  godina integer,
  veza integer,
  redbr integer,
  datdok date,
  brdok varchar(50),
  sifkis integer,
  sifpart integer,
  nazpir varchar(100),
  opis varchar(250),
  hranag numeric(15,2),
  hranab numeric(15,2),
  piceg numeric(15,2),
  piceb numeric(15,2),
  ostalg numeric(15,2),
  ostalb numeric(15,2)
);
CREATE TABLE tknup (
  poduzece integer,
  godina integer,
  veza integer,
  redbr integer,
  datdok date,
  brodok varchar(50),
  oznaka integer,
  opis varchar(250),
  avinobi numeric(15,2),
  avinpje numeric(15,2),
  avinspe numeric(15,2),
  arakija numeric(15,2),
  avinjak numeric(15,2),
  alikdom numeric(15,2),
  alikstr numeric(15,2),
  apivo numeric(15,2),
  brazno numeric(15,2),
  bmin numeric(15,2),
  ukunab numeric(15,2),
  ukuprod numeric(15,2)
);

-- The taxes of the period by tax and rate (Ok03p13, Ok03p01)
CREATE TABLE tppmi (
  poduzece integer,
  godina integer,
  datum date,
  sifpor integer,
  stopa numeric(9,4),
  osnovica numeric(15,2),
  iznos numeric(15,2)
);

-- The stock of the articles: tip 1 purchase, 2 use (Ok03p09 to Ok03p11)
CREATE TABLE tzalihe_ok (
  poduzece integer,
  godina integer,
  sifart integer,
  datdok date,
  veza integer,
  tip integer,
  kolicina numeric(15,3),
  cijena numeric(15,4)
);

-- The URA invoices (created in util.sql): the kind of turnover that the transfer of the URA payments
-- reads (Ok05p03_1)
CREATE TABLE tufa (
  vrprom integer
);

-- The transfer of the URA and IRA books (Ok05p03_1): the documents read, then summed by partner,
-- document and date, which Ok05p03_2 posts into the journal
CREATE TABLE tprepok (
  poduzece integer,
  godina integer,
  brdok varchar(50),
  datum date,
  sifpart integer,
  opis varchar(250),
  iznos numeric(15,2),
  pdv numeric(15,2),
  oznaka integer,
  tipplac integer,
  autom_ira integer,
  autom_ura integer
);
CREATE TABLE tprepko (
  poduzece integer,
  godina integer,
  brdok varchar(50),
  datum date,
  sifpart integer,
  opis varchar(250),
  iznos numeric(15,2),
  pdv numeric(15,2),
  oznaka integer,
  tipplac integer,
  autom_ira integer,
  autom_ura integer
);

-- The documents, a row an item with the document's head on each: goods receipts (Ok25p01),
-- invoices, pro forma invoices and issue slips (Ok25p03, Ok25p04: vrsta 1, 2, 3), the income of
-- the catering with its payments by link (Ok30p01, Ok30p03); prenos 1 transferred
CREATE TABLE tprimka (
  poduzece integer,
  godina integer,
  brodok integer,
  datdok date,
  sifpart integer,
  redbr integer,
  sifart integer,
  kolicina numeric(15,3),
  cijena numeric(15,4),
  prenos integer
);
CREATE TABLE tizdap_ok (
  poduzece integer,
  godina integer,
  vrsta integer,
  brodok integer,
  datdok date,
  sifpart integer,
  redbr integer,
  sifart integer,
  kolicina numeric(15,3),
  cijena numeric(15,4),
  komentar text,
  prenos integer,
  dvo integer,
  autom integer
);
CREATE TABLE tizda_ok (
  poduzece integer,
  godina integer,
  brodok integer,
  veza integer,
  dokument varchar(50),
  datdok date,
  sifkis integer,
  sifpart integer,
  redbr integer,
  sifart integer,
  kolicina numeric(15,3),
  cijena numeric(15,4),
  prenos integer
);
CREATE TABLE tizdas_ok (
  poduzece integer,
  godina integer,
  veza integer,
  piceziro numeric(15,2),
  hraziro numeric(15,2),
  picegot numeric(15,2),
  hragot numeric(15,2),
  ukuziro numeric(15,2),
  ukugot numeric(15,2)
);

-- The payments of the documents: vrsta 1 expenses (Ok25p02_1), 2 income (Ok30p02); nacin 1 cash,
-- 2 bank
CREATE TABLE tuplata_ok (
  poduzece integer,
  godina integer,
  vrsta integer,
  brodok integer,
  redbr integer,
  datupl date,
  iznos numeric(15,2),
  nacin integer,
  opis varchar(250)
);

-- The equipment of the year (Ok26p01): purchase value, net book value at the start, the
-- revaluation (index, revalued values, indpre 1 done), life and rate, the depreciation and book
-- value at the end, the capital protection
CREATE TABLE tosa_ok (
  poduzece integer,
  godina integer,
  sifosa integer,
  nazosa varchar(100),
  datnab date,
  datpro date,
  iznosna numeric(15,2),
  iznoskn numeric(15,2),
  indeksr numeric(9,4),
  iznosrn numeric(15,2),
  iznosrk numeric(15,2),
  indpre integer,
  roktra numeric(9,2),
  stopam numeric(9,2),
  iznosam numeric(15,2),
  iznoskg numeric(15,2),
  iznoszk numeric(15,2)
);

-- The craftsman's shop (Ok06p01_2)
CREATE TABLE tradnja (
  poduzece integer,
  sifpart integer,
  jmbg varchar(20),
  brdjel varchar(50),
  nazdjel varchar(100),
  sifdje integer
);

-- The dishes, their normatives (articles and quantities) and prices by date (Ok24p01)
CREATE TABLE tjelo (
  poduzece integer,
  godina integer,
  sifjel integer,
  nazjel varchar(100),
  jm varchar(20),
  tip integer,
  sifpor integer
);
CREATE TABLE tnormati_ok (
  poduzece integer,
  godina integer,
  redbr integer,
  sifjel integer,
  sifart integer,
  kolicina numeric(15,3)
);
CREATE TABLE tcijena_ok (
  poduzece integer,
  sifjel integer,
  datcij date,
  cijena numeric(15,2)
);
