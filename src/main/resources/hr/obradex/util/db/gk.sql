-- General ledger (hr.obradex.gk) and cash desk (hr.obradex.bl): the tables and columns that the gk
-- and bl code reads and writes. The code lists (tkontpl, torgjed, tvrbla, tvrdok, tizvor, tgrupa,
-- tshema_gk, tlispog, ttippog, tindik_gk, tplan_nab, tpodbil) are in util.sql.

-- Cash desk: the counters of the slip and report numbers per cash desk and number type
-- (tipbroja 1 = receipt, 2 = payment, 9 = cash report); broj is the next number to give
CREATE TABLE tblbroj (
  poduzece integer,
  godina integer,
  oj integer,
  brblag integer,
  tipbroja integer,
  broj integer
);

-- Cash desk slips (created in sk.sql): foreign currency and amount, the tax rate and base of a
-- tax slip, and the number of the cash report that took the slip (null while none has)
CREATE TABLE tblaga (
  dev integer,
  iznosd numeric(15,2),
  iznos2 numeric(15,4),
  iznos3 numeric(15,2),
  brojbi integer
);

-- Cash reports: one row per report (brojbi) of a cash desk, its period, the balance carried over
-- from the report before, the receipts, the payments and the balance at its end
CREATE TABLE tblizv (
  poduzece integer,
  godina integer,
  oj integer,
  brblag integer,
  brojbi integer,
  datumod date,
  datumdo date,
  donos numeric(15,2),
  uplate numeric(15,2),
  isplate numeric(15,2),
  saldo numeric(15,2)
);

-- General ledger journal: the posted items of the vouchers (simbol = voucher symbol, nalog =
-- voucher number, redni = item), oznaka 1 = debit, 2 = credit; simbol 1 holds the opening balance
CREATE TABLE tdnev (
  poduzece integer,
  godina integer,
  oj integer,
  konto varchar(50),
  rj integer,
  redni integer,
  simbol integer,
  nalog integer,
  dknjiz date,
  oznaka integer,
  iznos numeric(15,2),
  opis varchar(250),
  oper varchar(20),
  mjesec integer,
  pogonsko integer,
  podbil integer,
  sifra_vt integer,
  sifra1 integer,
  sif_nab integer,
  sifizvor integer
);

CREATE INDEX tdnev_i1 ON tdnev (poduzece, godina, konto);
CREATE INDEX tdnev_i2 ON tdnev (poduzece, godina, simbol, nalog);

-- Vouchers being entered (Gk04p01) and not yet posted into tdnev (Gk04p01_2); si = symbol
CREATE TABLE tnalog (
  poduzece integer,
  godina integer,
  si integer,
  nalog integer,
  redni integer,
  dknjiz date,
  konto varchar(50),
  rj integer,
  oznaka integer,
  iznos numeric(15,2),
  opis varchar(250),
  oper varchar(20),
  kontrol integer,
  sto integer,
  sifra_vt integer,
  sifra1 integer,
  sif_nab integer,
  sifizvor integer
);

-- Journal page totals (Gk05p01_1): debit and credit carried per page of the printed journal
CREATE TABLE tgkzbir (
  poduzece integer,
  godina integer,
  oj integer,
  mjesec integer,
  strana integer,
  zbirdug numeric(15,2),
  zbirpot numeric(15,2)
);

-- Account classes closed at year end (Gk11p03_1)
CREATE TABLE tklasaz (
  poduzece integer,
  godina integer,
  klasa integer,
  datumz date,
  oper varchar(20)
);

-- General ledger plan: planned amount per account, month, unit and source of funds
CREATE TABLE tplangk (
  poduzece integer,
  godina integer,
  konto varchar(50),
  oznaka integer,
  mjesec integer,
  pliznos numeric(15,2),
  datunos date,
  dknjiz date,
  oper varchar(50),
  siforgj integer,
  sifizv integer
);

-- Incoming invoices (created in another area's file): taken into the general ledger (Gk13p01)
CREATE TABLE tufa (
  autogk integer
);

-- Bank statement items (created in sk.sql): taken into the general ledger (Gk13p02)
CREATE TABLE tfinau (
  autogk integer
);
