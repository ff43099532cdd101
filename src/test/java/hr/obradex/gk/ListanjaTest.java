/*
 * Checks group breaks in three ledger listings for company 6351: the carried balances and RJ
 * subtotals of Gk03p02, the account groups per RJ of Gk07p01_200, and the date order of Gk15p01.
 * podaci clears the company through GkPodaci.brisi, then adds two accounts and the org units: unit
 * 1 at level 10, and RJ 1 Uprava and RJ 2 Prodaja at level 50. Each test posts its own tdnev rows
 * through stavka. ispis clicks the print button and returns the PDF text, which the tests pass to
 * redom with the texts in their expected order.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.redom;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.zatvoriSve;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk03p01.Gk03p02;
import hr.obradex.gk.gk07p01.Gk07p01_200;
import hr.obradex.gk.gk15p01.Gk15p01;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Group breaks of the ledger listings: the RJ subtotal of Konto kartice za pod.u stecaju (Gk03p02,
 * Gk18p01_1), the konto groups of Listanje prometa po RJ (Gk07p01_200, Gk07p01_201) and the date
 * order of Listanje usluga po vrstama troska (Gk15p01, Gk15p01_1).
 */
public class ListanjaTest {

	/**
	 * Company number kept apart from IspisiRazmakTest, which uses 6352.
	 */
	static final int POD = 6351;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		GkPodaci.brisi(con, POD);
		GkPodaci.konto(con, POD, 2026, "120100", "Kupci u zemlji", 0);
		GkPodaci.konto(con, POD, 2026, "400100", "Materijalni troskovi", 0);
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?,10,1,1,'Trgovina Centar'),"
				+ " (?,50,1,1,'Uprava'), (?,50,2,1,'Prodaja')", POD, POD, POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvoriSve();
		GkPodaci.brisi(con, POD);
	}

	/**
	 * Every row gets symbol 10, oznaka 1, mjesec 1 and sifra1 0, while vt fills sifra_vt. The
	 * arguments (konto, rj, datum, iznos, opis, vt) come in a different order from the columns.
	 */
	void stavka(String konto, int rj, double iznos, String datum, int vt, String opis) throws Exception {
		sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, mjesec,"
				+ " sifizvor, sifra1, sifra_vt) values (?,2026,1,?,?,1,10,1,cast(? as date),1,?,?,1,0,0,?)", POD, konto, rj, datum, iznos,
				opis, vt);
	}

	String ispis(java.awt.Container f) throws Exception {
		long t = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		return pdfTekst(novaDatoteka(t));
	}

	@Test
	void saldoRjNosiNazivSvojeRj() throws Exception {
		stavka("12010000", 1, 1250, "2026-03-15", 0, "Faktura 1");
		stavka("40010000", 2, 300, "2026-03-20", 0, "Racun 7");
		// main is called directly here, and cekaj then fetches the window it opened.
		Gk03p02.main(TestUtil.args(POD, "Gk03p02"));
		Gk03p02 f = cekaj(Gk03p02.class);
		TestUtil.onEdt(() -> {
			f.b_sumrj.setSelected(true);
			return null;
		});
		List<String> saldaRj = new ArrayList<String>();
		// Only lines containing "Saldo RJ" are kept, and one is expected per RJ.
		for (String l : ispis(f).split("\n"))
			if (l.contains("Saldo RJ")) saldaRj.add(l);
		assertEquals(2, saldaRj.size(), saldaRj.toString());
		// RJ 1's subtotal must carry its name, Uprava, and 1,250.00. RJ 2's subtotal must carry
		// Prodaja and 300.00.
		assertEquals(true, saldaRj.get(0).contains("Uprava") && saldaRj.get(0).contains("1,250.00"), saldaRj.toString());
		assertEquals(true, saldaRj.get(1).contains("Prodaja") && saldaRj.get(1).contains("300.00"), saldaRj.toString());
	}

	@Test
	void donosSvakeRj() throws Exception {
		// These February rows fall before the start date, 01/03/2026. They print as opening lines
		// dated 01.03.2026: 10 and 5 for RJ 1 on 120100 and 400100, and 20 for RJ 2 on 120100.
		stavka("12010000", 1, 10, "2026-02-10", 0, "Donos 1");
		stavka("40010000", 1, 5, "2026-02-10", 0, "Donos 2");
		stavka("12010000", 2, 20, "2026-02-12", 0, "Donos 3");
		stavka("12010000", 1, 1250, "2026-03-15", 0, "Faktura 1");
		stavka("40010000", 1, 300, "2026-03-16", 0, "Racun 7");
		stavka("12010000", 2, 700, "2026-03-20", 0, "Faktura 2");
		Gk03p02 f = TestUtil.pokreni(Gk03p02.class, () -> Gk03p02.main(TestUtil.args(POD, "Gk03p02")));
		TestUtil.upisi(f.w_datumod, "01/03/2026");
		// each konto and RJ with its own carried balance, also RJ 2's konto 120100 after RJ 1's 400100
		redom(ispis(f), "01.03.2026 10.00 0.00 10.00 1", "Faktura 1", "01.03.2026 20.00 0.00 20.00 2", "Faktura 2",
				"01.03.2026 5.00 0.00 5.00 1", "Racun 7");
		TestUtil.onEdt(() -> {
			f.b_sumrj.setSelected(true);
			return null;
		});
		// With b_sumrj on, the print groups by RJ first: RJ 1's carried 10 and 5 come before RJ
		// 2's 20, and RJ 2's subtotal follows.
		redom(ispis(f), "01.03.2026 10.00 0.00 10.00 1", "01.03.2026 5.00 0.00 5.00 1", "01.03.2026 20.00 0.00 20.00 2", "Saldo RJ 2");
		TestUtil.upisi(f.w_radnej, "2");
		// With only RJ 2 selected, its subtotal is the carried 20 plus invoice 2's 700, which is
		// 720.00.
		redom(ispis(f), "01.03.2026 20.00 0.00 20.00 2", "Faktura 2", "Saldo RJ 2  Prodaja 720.00");
	}

	@Test
	void donosSvakogVozila() throws Exception {
		// konto 120100, RJ 1: vehicle 1 carries 10.00 and vehicle 2 carries 20.00 into March
		Object[][] st = { { 1, 10, "2026-02-10", "Donos 1" }, { 2, 20, "2026-02-12", "Donos 2" },
				{ 1, 1250, "2026-03-15", "Faktura 1" }, { 2, 700, "2026-03-20", "Faktura 2" } };
		// The placeholders take the date, the amount, the text and then the vehicle, which goes
		// into sifra1. sifra_vt stays 0.
		for (Object[] r : st)
			sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, mjesec,"
					+ " sifizvor, sifra1, sifra_vt) values (?,2026,1,'12010000',1,1,10,1,cast(? as date),1,?,?,1,0,?,0)", POD, r[2],
					r[1], r[3], r[0]);
		Gk03p02 f = TestUtil.pokreni(Gk03p02.class, () -> Gk03p02.main(TestUtil.args(POD, "Gk03p02")));
		TestUtil.upisi(f.w_datumod, "01/03/2026");
		redom(ispis(f), "01.03.2026 10.00 0.00 10.00 1", "Faktura 1", "01.03.2026 20.00 0.00 20.00 1", "Faktura 2");
	}

	@Test
	void kontoSeZatvaraNaPromjeniRj() throws Exception {
		stavka("12010000", 1, 1250, "2026-03-15", 0, "Faktura 1");
		stavka("12010000", 2, 700, "2026-03-20", 0, "Faktura 2");
		String[] a = TestUtil.args(POD, "Gk07p01_200");
		// Option 1 goes at index 8, replacing the session value there.
		a[8] = "1";
		Gk07p01_200.main(a);
		String pdf = ispis(cekaj(Gk07p01_200.class));
		// each RJ's konto (and its sintetika) above that RJ's totals, with that RJ's amount
		TestUtil.redom(pdf, "Kupci u zemlji", "PROMET 1,250.00", "Sintetika 120", "Uprava", "Kupci u zemlji", "PROMET 700.00",
				"Sintetika 120", "Prodaja", "U K U P N O");
	}

	@Test
	void bezRjZadnjiKontoISintetika() throws Exception {
		stavka("12010000", 1, 1250, "2026-03-15", 0, "Faktura 1");
		stavka("12010000", 2, 700, "2026-03-20", 0, "Faktura 2");
		String[] a = TestUtil.args(POD, "Gk07p01_200");
		a[8] = "2";
		Gk07p01_200.main(a);
		Gk07p01_200 f = cekaj(Gk07p01_200.class);
		TestUtil.onEdt(() -> {
			// b0 is switched off in the window before the print.
			f.b0.setSelected(false);
			return null;
		});
		// without RJ totals the last RJ's konto and sintetika still print, before the total
		TestUtil.redom(ispis(f), "Uprava", "Kupci u zemlji", "Prodaja", "Kupci u zemlji 700.00", "Sintetika 120", "U K U P N O");
	}

	@Test
	void uslugePoDatumu() throws Exception {
		stavka("40010000", 1, 40, "2026-02-28", 5, "Servis veljaca");
		// The January row is inserted after the February one, so the order checked below comes
		// from the dates, not from the order of insertion.
		stavka("40010000", 1, 30, "2026-01-31", 5, "Servis sijecanj");
		Gk15p01.main(TestUtil.args(POD, "Gk15p01"));
		Gk15p01 f = cekaj(Gk15p01.class);
		// The fields are fetched by name through VpPodaci.polje. The range 5 to 5 takes only type
		// 5.
		TestUtil.upisi((javax.swing.text.JTextComponent) hr.obradex.mpvp.VpPodaci.polje(f, "w_sifvtod"), "5");
		TestUtil.upisi((javax.swing.text.JTextComponent) hr.obradex.mpvp.VpPodaci.polje(f, "w_sifvtdo"), "5");
		TestUtil.redom(ispis(f), "Za vrstu : 5", "31-01-2026 Servis sijecanj", "28-02-2026 Servis veljaca", "Ukupno");
	}
}
