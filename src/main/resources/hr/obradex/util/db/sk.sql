-- Customer and supplier ledgers (hr.obradex.sk, hr.obradex.sd): the ledger items, their transit
-- accounts, the archive on a date, interest rates and runs, dunning and enforcement, with the
-- columns that the sk and sd code reads and writes. Accounts (konto, kontop) and links (veza) are
-- numbers there. The shared code lists (tkonto, tsimbol, tindik, tvrkam, tvrovrhe, tpartner,
-- torgjed, trduguje) are in util.sql.

-- Customer ledger items: one row per item of a voucher (si = symbol, temelj = voucher number,
-- bst = item), oznaka 1 = debit (invoice), 2 = credit (payment); os 0 = open, 1 = closed
CREATE TABLE tkupci (
  poduzece integer,
  godina integer,
  oj integer,
  konto bigint,
  sifpart integer,
  veza bigint,
  si integer,
  temelj integer,
  bst integer,
  dev integer,
  datumk date,
  datumd date,
  oznaka integer,
  iznos numeric(15,2),
  iznosd numeric(15,2),
  os integer,
  opis varchar(250),
  kam integer,
  ozk integer,
  ozp integer,
  ozv integer,
  vrsta integer,
  indikator integer,
  kamate date,
  broobr integer,
  tippart varchar(10),
  tippart_old varchar(10),
  brrac integer,
  prostor varchar(20),
  napl_ur integer,
  sifopc integer,
  vezaold bigint,
  datfak date
);
CREATE INDEX tkupci_i1 ON tkupci (poduzece, godina, oj, konto, sifpart, veza);

-- The customer ledger as it stood on a date (Sk14p01), read instead of tkupci by the archive
-- items of the menu ("tkupci_w" in wparm[8]); os is the state on that date
CREATE TABLE tkupci_w (
  poduzece integer,
  godina integer,
  oj integer,
  konto bigint,
  sifpart integer,
  veza bigint,
  si integer,
  temelj integer,
  bst integer,
  dev integer,
  datumk date,
  datumd date,
  oznaka integer,
  iznos numeric(15,2),
  iznosd numeric(15,2),
  os integer,
  opis varchar(250),
  kam integer,
  ozk integer,
  ozp integer,
  ozv integer,
  vrsta integer,
  indikator integer,
  kamate date,
  broobr integer,
  tippart varchar(10),
  tippart_old varchar(10),
  datum_w date
);

-- Supplier ledger items: oznaka 2 = credit (invoice), 1 = debit (payment)
CREATE TABLE tdobav (
  poduzece integer,
  godina integer,
  oj integer,
  konto bigint,
  sifpart integer,
  veza bigint,
  si integer,
  temelj integer,
  bst integer,
  dev integer,
  datumk date,
  datumd date,
  oznaka integer,
  iznos numeric(15,2),
  iznosd numeric(15,2),
  os integer,
  opis varchar(250),
  kam integer,
  ozk integer,
  ozp integer,
  ozv integer,
  vrsta integer,
  indikator integer,
  broobr integer
);
CREATE INDEX tdobav_i1 ON tdobav (poduzece, godina, oj, konto, sifpart, veza);

-- The other side of a voucher: transit accounts (kontop of tkonto) of the customer (tprelk) and
-- supplier (tpreld) vouchers
CREATE TABLE tprelk (
  poduzece integer,
  godina integer,
  oj integer,
  konto bigint,
  si integer,
  temelj integer,
  bst integer,
  datumk date,
  oznaka integer,
  iznos numeric(15,2),
  iznosd numeric(15,2),
  dev integer,
  opis varchar(250),
  ozk integer,
  ozp integer,
  ozv integer,
  vrsta integer
);

CREATE TABLE tpreld (
  poduzece integer,
  godina integer,
  oj integer,
  konto bigint,
  si integer,
  temelj integer,
  bst integer,
  datumk date,
  oznaka integer,
  iznos numeric(15,2),
  iznosd numeric(15,2),
  dev integer,
  opis varchar(250),
  ozk integer,
  ozp integer,
  ozv integer,
  vrsta integer
);

-- Indicators for posting wholesale invoices and incoming invoices into the ledgers (Sk03p03)
CREATE TABLE tindik_sk (
  poduzece integer,
  oznaka integer,
  indik integer,
  kontokn bigint,
  kontodev bigint,
  kam integer
);

-- Interest rates of an interest type from a date (Sk07p01); the column order is the one that
-- Sk07p01_1 inserts
CREATE TABLE tstope (
  poduzece integer,
  datkam date,
  stopa numeric(15,4),
  tipkam integer,
  godstop numeric(15,4),
  sifkam integer
);

-- Interest calculated per invoice and period (Sk08p05_10 inserts in this column order)
CREATE TABLE tobrkam (
  poduzece integer,
  godina integer,
  oj integer,
  konto bigint,
  sifkam integer,
  sifpart integer,
  tipkam integer,
  faktura bigint,
  iznos numeric(15,2),
  iznosk numeric(15,2),
  stopa numeric(15,4),
  komforni numeric(20,10),
  datumod date,
  datumdo date,
  datkam date,
  indikator integer,
  broobr integer,
  brojdana integer
);

-- Texts of letters (reminders, IOS, interest, enforcement) by program and line (Sk05p04); the texts
-- of the holiday decisions (program Od17p03) with their description (Od17p04 changes, Od17p03_1 prints)
CREATE TABLE ttext (
  poduzece integer,
  godina integer,
  oj integer,
  program varchar(50),
  redni integer,
  tekst varchar(8192),
  opis varchar(80)
);

-- Logo layout of a company and unit (util.Tlogo and the interest letters)
CREATE TABLE tlogo (
  poduzece integer,
  oj integer,
  filelong varchar(100),
  fileshort varchar(100),
  logoxl integer,
  logoyl integer,
  logoxs integer,
  logoys integer,
  logoposxl integer,
  logoposyl integer,
  logoposxs integer,
  logoposys integer,
  logoofsetl integer,
  logoofsets integer
);

-- Public notaries for enforcement proposals (Sk01p04)
CREATE TABLE tjbiljeznik (
  poduzece integer,
  sifbilj integer,
  nazbilj varchar(100),
  adresa varchar(100),
  mjesto varchar(100)
);

-- Runs of the selection of customers for enforcement (Sk01p02) and their items
CREATE TABLE tobrada_ov (
  poduzece integer,
  godina integer,
  oj integer,
  broobr integer,
  sysdat date,
  uvjet varchar(250)
);

CREATE TABLE tovrha (
  poduzece integer,
  godina integer,
  oj integer,
  broobr integer,
  konto bigint,
  sifpart integer,
  veza bigint,
  datumk date,
  datumd date,
  oznaka integer,
  iznos numeric(15,2)
);

-- Debts of a day, the work tables of Sk06p16_1 and Sk06p36_1
CREATE TABLE tduguje (
  sifpart integer,
  iznos numeric(15,2),
  dug_na_dan date,
  konto bigint,
  potroseno integer
);

CREATE TABLE tfduguje (
  poduzece integer,
  oj integer,
  vrstaobr integer,
  sifpart integer,
  iznos numeric(15,2),
  datum date,
  potroseno integer,
  datsys date,
  broobrser integer,
  broobr_ok integer,
  opomena_poslana integer,
  konto bigint
);

CREATE TABLE tfbroj (
  poduzece integer,
  oj integer,
  tip integer,
  broj integer
);

-- Objects of a partner: their price types (Sk06p99), seasonal kind (sezobj 3 weekender) and tourist
-- beds (Sk01p02)
CREATE TABLE tobjekt (
  poduzece integer,
  oj integer,
  brojobj integer,
  sifpart integer,
  tipcije varchar(10),
  tipcije_old varchar(10),
  ddo date,
  sezobj integer,
  brkreveta integer
);

-- Bank statement and automatic invoice items waiting to be posted (Sk09p01, Sk09p02, Sd09p01,
-- Sd09p02): oznakadp 20 customer payments, 30 customer invoices, 10 supplier payments, 15
-- supplier invoices; brprenos is the voucher they were posted with, daliprt the selection
CREATE TABLE tfinau (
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

-- Cash desk items (the cash desk's receipts that Sk10p03 posts as customer payments; autosk 1 once
-- posted)
CREATE TABLE tblaga (
  poduzece integer,
  oj integer,
  godina integer,
  brblag integer,
  brojpl integer,
  datumpl date,
  preime varchar(100),
  svrha varchar(250),
  iznospl numeric(15,2),
  sifpart integer,
  veza bigint,
  tipbroja integer,
  vrdok integer,
  autosk integer
);

-- Payments of incoming invoices (Li06p02_1); Sd10p02 posts them as supplier payments (autosd 1 once
-- posted)
CREATE TABLE tufup (
  poduzece integer,
  godina integer,
  oj integer,
  veza integer,
  redbr integer,
  broizv integer,
  datupl date,
  placeno numeric(15,2),
  indik integer,
  statsd integer,
  tipnap integer,
  oper varchar(50),
  sifzir integer,
  autosd integer,
  autook integer
);

-- The incoming invoices that Sd10p01 and Sd10p03 have posted into the supplier ledger
CREATE TABLE tufa (
  autosd integer
);
