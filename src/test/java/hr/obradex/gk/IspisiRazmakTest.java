/*
 * Prints the ledger reports of company 6352 from their windows, opened as the menu opens them, and
 * checks the layout of the PDF text. podaci builds one shared data set: three accounts, unit 1
 * with RJ 1 and RJ 2, four March postings, two groups and two sources, plan amounts, a partner and
 * two retail receipts. ocisti closes every window and clears the same tables. Most tests pass a
 * print to razmak together with texts running from the title down to the rows. The other tests
 * look for whole lines in the text.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.razmak;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.zatvoriSve;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk05p01.Gk05p01;
import hr.obradex.gk.gk06p01.Gk06p01_200;
import hr.obradex.gk.gk06p01.Gk06p06;
import hr.obradex.gk.gk07p01.Gk07p01_100;
import hr.obradex.gk.gk07p01.Gk07p01_200;
import hr.obradex.gk.gk07p02.Gk07p02_210;
import hr.obradex.gk.gk07p02.Gk07p02_400;
import hr.obradex.gk.gk16p01.Gk16p01;
import hr.obradex.gk.gk22p01.Gk22p01;
import hr.obradex.gk.gk22p01.Gk22p02;
import hr.obradex.gk.gk23p01.Gk23p01_118;
import hr.obradex.mpvp.VpPodaci;

import java.io.File;
import java.sql.Connection;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The ledger's reports print their title, heads and rows a line apart: each report
 * started from its window as the menu opens it, over two RJ, three accounts and a retail receipt.
 */
public class IspisiRazmakTest {

	/**
	 * Company number kept apart from ListanjaTest, which uses 6351.
	 */
	static final int POD = 6352;
	/**
	 * Tables filled here besides the ledger ones. brisi clears them after GkPodaci.brisi.
	 */
	static final String[] OSTALE = { "tgrupa", "tizvor", "tpartner", "tvrprom", "tprigla_mp", "tprista_mp" };
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
		GkPodaci.konto(con, POD, 2026, "120100", "Kupci u zemlji", 0);
		GkPodaci.konto(con, POD, 2026, "660000", "Roba u trgovini", 0);
		GkPodaci.konto(con, POD, 2026, "750000", "Prihodi od prodaje", 2);
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?,10,1,1,'Trgovina Centar'),"
				+ " (?,50,1,1,'Uprava'), (?,50,2,1,'Prodaja')", POD, POD, POD);
		// Postings: invoice 1 of 1250 on 120100 (oznaka 1) and on 750000 (oznaka 2) in RJ 1, then
		// invoice 2 of 700 on 120100 in RJ 2. Receipt 21's 80 on 660000 goes under symbol 20.
		stavka(10, "12010000", 1, 1, 1250, "2026-03-15", "Faktura 1");
		stavka(10, "75000000", 1, 2, 1250, "2026-03-15", "Faktura 1");
		stavka(10, "12010000", 2, 1, 700, "2026-03-20", "Faktura 2");
		stavka(20, "66000000", 1, 1, 80, "2026-03-02", "Primka *21");
		sql(con, "insert into tgrupa (poduzece, sifgru, nazgru) values (?,1,'Grupa vlastitih izvora'), (?,2,'Grupa proracuna grada')",
				POD, POD);
		sql(con, "insert into tizvor (poduzece, sifizvor, nazizvor, datumod, datumdo, grupa) values"
				+ " (?,1,'Vlastiti prihodi','2026-01-01','2026-12-31',1), (?,2,'Gradski proracun','2026-01-01','2026-12-31',2)", POD, POD);
		// Plan for March 2026: 3000 on 75000000 and 900 on 12010000, both in RJ 1.
		sql(con, "insert into tplangk (poduzece, konto, oznaka, siforgj, sifizv, pliznos, godina, mjesec) values"
				+ " (?,'75000000',2,1,0,3000,2026,3), (?,'12010000',1,1,0,900,2026,3)", POD, POD);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 10, 'Veletrgovina Sjever')", POD);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (?, 4, 'Iz VP')", POD);
		sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brstapri, datpri, sifpart, sifprom, brdost, status, ctrl_status)"
				+ " values (?, 1, 2026, 21, 0, '2026-03-02', 10, 4, 'IZ-3', 0, 0), (?, 1, 2026, 22, 0, '2026-03-03', 10, 4, 'IZ-4', 0, 0)",
				POD, POD);
		// Receipt items at 8 each: 10 on receipt 21 and 2 on receipt 22, giving the 80.00 and
		// 16.00 that usporedbaPrimkeBezKnjizenja expects.
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula,"
				+ " jnabvrije) values (?, 1, 2026, '2026-03-02', 21, 1, 100, 10, 10, 1, 8), (?, 1, 2026, '2026-03-03', 22, 1, 100, 10, 2, 1, 8)",
				POD, POD);
	}

	/**
	 * si goes into simbol. nalog and redni are always 1 and mjesec is always 3, so every posting
	 * is booked to March whatever its date.
	 */
	void stavka(int si, String konto, int rj, int oznaka, double iznos, String datum, String opis) throws Exception {
		sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, mjesec,"
				+ " sifizvor, sifra1) values (?,2026,1,?,?,1,?,1,cast(? as date),?,?,?,3,0,0)", POD, konto, rj, si, datum, oznaka, iznos,
				opis);
	}

	void brisi() throws Exception {
		GkPodaci.brisi(con, POD);
		for (String t : OSTALE)
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvoriSve();
		brisi();
	}

	/**
	 * The time is noted before the click, and novaDatoteka is given it to pick the file that this
	 * click writes.
	 */
	File ispis(java.awt.Container f, String gumb) throws Exception {
		long t = System.currentTimeMillis();
		klik(f, gumb);
		return novaDatoteka(t);
	}

	File stampa(java.awt.Container f) throws Exception {
		// The label is written as a Unicode escape so that the source stays in plain ASCII.
		return ispis(f, "\u0160tampa");
	}

	/**
	 * Replaces the session value at index 8 with the report's option. Gk07p01_200 is started with
	 * it set to 1 or 2.
	 */
	String[] args(String prg, String napomena) {
		String[] a = TestUtil.args(POD, prg);
		a[8] = napomena;
		return a;
	}

	@Test
	void dnevnikSimbolUJednomRedu() throws Exception {
		Gk05p01 f = VpPodaci.otvori(() -> {
			Gk05p01.main(TestUtil.args(POD, "Gk05p01"));
			return null;
		}, Gk05p01.class);
		// mjeseciCombo is reached by its field name and set to its third entry. The print must
		// then show each March posting's date, symbol, RJ and account on one line.
		TestUtil.onEdt(() -> {
			((JComboBox) VpPodaci.polje(f, "mjeseciCombo")).setSelectedIndex(2);
			return null;
		});
		String pdf = pdfTekst(stampa(f));
		assertTrue(pdf.contains("15/03/2026 10 1 120100") && pdf.contains("02/03/2026 20 1 660000"), pdf);
	}

	@Test
	void grupeIIzvori() throws Exception {
		razmak(stampa(TestUtil.pokreni(Gk22p01.class, () -> Gk22p01.main(TestUtil.args(POD, "Gk22p01")))), "Lista grupa",
				"Grupa vlastitih izvora", "Grupa proracuna grada");
		String pdf = pdfTekst(stampa(TestUtil.pokreni(Gk22p02.class, () -> Gk22p02.main(TestUtil.args(POD, "Gk22p02")))));
		// Each source must print its name, start date and end date on one line.
		assertTrue(pdf.contains("Vlastiti prihodi 2026-01-01 2026-12-31") && pdf.contains("Gradski proracun 2026-01-01 2026-12-31"), pdf);
	}

	@Test
	void listanjePrometa() throws Exception {
		File f = stampa(TestUtil.pokreni(Gk07p01_100.class, () -> Gk07p01_100.main(TestUtil.args(POD, "Gk07p01_100"))));
		razmak(f, "ANALITI", "za period", "DUGOVNI", "Kupci u zemlji", "U.PROMET", "Sintetika 120", "Roba u trgovini");
		f = stampa(TestUtil.pokreni(Gk07p01_200.class, () -> Gk07p01_200.main(args("Gk07p01_200", "1"))));
		razmak(f, "ANALITI", "za period", "DUGOVNI", "Kupci u zemlji", "U.PROMET", "Sintetika 120", "Roba u trgovini");
		// Closes the first Gk07p01_200 window before the class starts again with option 2, so the
		// next print comes from the new window.
		zatvoriSve();
		f = stampa(TestUtil.pokreni(Gk07p01_200.class, () -> Gk07p01_200.main(args("Gk07p01_200", "2"))));
		razmak(f, "ANALITI", "za period", "KONTO", "Uprava", "Kupci u zemlji", "Sintetika 120");
	}

	@Test
	void spisakPrometa() throws Exception {
		File f = stampa(TestUtil.pokreni(Gk07p02_210.class, () -> Gk07p02_210.main(TestUtil.args(POD, "Gk07p02_210"))));
		razmak(f, "za period", "KONTO", "Kupci u zemlji", "Roba u trgovini");
		f = stampa(TestUtil.pokreni(Gk07p02_400.class, () -> Gk07p02_400.main(TestUtil.args(POD, "Gk07p02_400"))));
		razmak(f, "SPISAK PROMETA", "za period", "KONTO", "Kupci u zemlji", "Roba u trgovini", "Prihodi od prodaje");
	}

	@Test
	void brutobilance() throws Exception {
		Gk06p01_200 p = TestUtil.pokreni(Gk06p01_200.class, () -> Gk06p01_200.main(TestUtil.args(POD, "Gk06p01_200")));
		TestUtil.onEdt(() -> {
			// b_podbil is switched on for this print. brutobilancaPoIzvorimaRedovi prints the same
			// window with the box left as it opens.
			p.b_podbil.setSelected(true);
			return null;
		});
		razmak(stampa(p), "B R U T T O", "Za period", "DUGOVNI", "Kupci u zemlji");
		razmak(stampa(TestUtil.pokreni(Gk06p06.class, () -> Gk06p06.main(TestUtil.args(POD, "Gk06p06")))), "B R U T T O", "Za period",
				"NAZIV KONTA", "Kupci u zemlji", "U.PROMET", "Sintetika 120");
	}

	@Test
	void brutobilancaPoIzvorimaRedovi() throws Exception {
		File f = stampa(TestUtil.pokreni(Gk06p01_200.class, () -> Gk06p01_200.main(TestUtil.args(POD, "Gk06p01_200"))));
		// the period, the heads' lines, an account's first and last line and the next account a line apart
		razmak(f, "Za period", "PROMET", "DUGOVNI", "Dug", "Kupci u zemlji", "U.PR.", "Sintetika 120");
	}

	@Test
	void ostvarenjePlana() throws Exception {
		Gk23p01_118 f = TestUtil.pokreni(Gk23p01_118.class, () -> Gk23p01_118.main(TestUtil.args(POD, "Gk23p01_118")));
		// Sets the RJ range 1 to 2, which the head must then show ("za RJ od 1").
		upisi(f.w_rjod, "1");
		upisi(f.w_rjdo, "2");
		razmak(stampa(f), "ostvarenja plana", "za razdoblje", "za RJ od 1", "Konto", "Sintetika 750");
	}

	@Test
	void usporedbaPrimki() throws Exception {
		razmak(usporedba(), "Usporedba primki", "Od primke 0", "Od partnera", "Za konto", "Za oznaku", "Vr.Prom", "Primka *21");
	}

	@Test
	void usporedbaPrimkeBezKnjizenja() throws Exception {
		// receipt 22 has no posting: its whole 16.00 is the difference
		String pdf = pdfTekst(usporedba());
		// Totals: 80 + 16 = 96 from the receipts, 80 posted on 660000, and a difference of 16.
		assertTrue(pdf.contains("22 16.00 0.00 16.00") && pdf.contains("UKUPNO 96.00 80.00 16.00"), pdf);
	}

	File usporedba() throws Exception {
		Gk16p01 f = TestUtil.pokreni(Gk16p01.class, () -> Gk16p01.main(TestUtil.args(POD, "Gk16p01")));
		// The filters match the data from podaci: from 1 Jan 2026, receipts 0 to 999999, shop 1,
		// RJ 1, account 660000 and oznaka 1.
		upisi(f.w_datumod, "01.01.2026");
		upisi(f.w_bropriod, "0");
		upisi(f.w_broprido, "999999");
		upisi(f.w_siftrg, "1");
		upisi(f.w_rj, "1");
		upisi(f.w_konto, "660000");
		upisi(f.w_oznaka, "1");
		// This report is printed with "Ok" rather than with the print button.
		return ispis(f, "Ok");
	}
}
