-- Tables of investments (in, iu), materials (ma), veterinary (vt) and blood donors (ddk).

-- ===== Materials (ma) =====

-- Receipt (primka) heads and items, an item booked to a work unit where it has one (Ma02p01, Ma03p01_1, Ma03p03_1, Ma03p05_1, Ma03p07_1)
CREATE TABLE m_tprigla (
  poduzece integer,
  godpri integer,
  sifskla integer,
  bropri integer,
  datpri date,
  brdost varchar(50),
  datdost date,
  sifpart integer
);

CREATE TABLE m_tprista (
  poduzece integer,
  godpri integer,
  sifskla integer,
  bropri integer,
  rbr integer,
  datpri date,
  sifart integer,
  sifradj integer,
  kolula numeric(15,3),
  nabcije numeric(15,4)
);

-- Issue (izdatnica) heads and items, issued to a work unit on a work order (Ma02p02, Ma03p03_1, Ma03p06_1, Ma03p10_1)
CREATE TABLE m_tizdgla (
  poduzece integer,
  godizd integer,
  sifskla integer,
  brojizd integer,
  datizd date,
  sifpart integer,
  brojnal integer,
  komentar varchar(250)
);

CREATE TABLE m_tizdsta (
  poduzece integer,
  godizd integer,
  sifskla integer,
  brojizd integer,
  rbr integer,
  datizd date,
  sifart integer,
  sifradj integer,
  kolicina numeric(15,3),
  cijena numeric(15,4)
);

-- Orders (narudzba) to suppliers, the items for a work unit; status 0 waiting, 1 delivered, 2 cancelled (Ma02p04, Ma03p09_1)
CREATE TABLE m_tnargla (
  poduzece integer,
  godnar integer,
  sifskla integer,
  bronar integer,
  datnar date,
  brpon varchar(50),
  sifpart integer,
  status integer,
  komentar varchar(250)
);

CREATE TABLE m_tnarsta (
  poduzece integer,
  godnar integer,
  sifskla integer,
  bronar integer,
  rbr integer,
  datnar date,
  sifart integer,
  sifradj integer,
  kolicina numeric(15,3),
  cijena numeric(15,4)
);

-- ===== Blood donors (ddk) =====

-- Donors: the note, the occupation (tzanima) and the number of the call batch that Dk01p02 made
CREATE TABLE tdavaoci (
  napomena varchar(250),
  zanima integer,
  obrada integer
);

-- Donations: rbr is the donor's count of donations, redni the order on the day, ev_broj the register number, siftrg the action's place (ttrgovin)
CREATE TABLE tdavanja (
  poduzece integer,
  sifra_dav integer,
  rbr integer,
  datum_dav date,
  redni integer,
  ev_broj integer,
  mjesto varchar(100),
  siftrg integer
);

-- Awards given: the donor got the award for broj donations on datum
CREATE TABLE tpriznanja (
  poduzece integer,
  sifra_dav integer,
  broj integer,
  datum date
);

-- Award thresholds per sex (Dk04p01): inserted and read by position (spol, broj)
CREATE TABLE tmatpriz (
  spol varchar(1),
  broj integer
);

-- ===== Investments (in, iu) =====

-- Sources of financing (In03p01, Iu04p01, Iu06p01)
CREATE TABLE i_tizfin (
  poduzece integer,
  sifizf integer,
  nazfin varchar(100)
);

-- The contract of an incoming invoice that is booked to an investment (In05p02_1, In82p11_1)
CREATE TABLE tufa (
  sifugo integer
);

-- An incoming invoice (tufa: godina, redbru) linked to investments, a row per investment and contract
-- (Iu03p01_2, Iu03p02, Iu05p01); investicija 1 marks the rows of invoices booked to investments
CREATE TABLE i_tufainv (
  poduzece integer,
  godina integer,
  redbru integer,
  rbr integer,
  datfak date,
  sifpart integer,
  opis varchar(250),
  iznos numeric(15,2),
  sifrai integer,
  sifugo integer,
  sifrad integer,
  investicija integer
);

-- The sources of financing of an incoming invoice (broizv: i_tizfin.sifizf); dirtros 1 marks a direct
-- cost, oznaka 2 one spread over the investments (Iu03p02, Iu04p01, Iu06p01)
CREATE TABLE i_tufaizvor (
  poduzece integer,
  godina integer,
  redbru integer,
  broizv integer,
  iznos numeric(15,2),
  dirtros integer,
  oznaka integer
);
