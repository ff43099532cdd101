/*
 * Runs the report windows Vp07p03_1 to Vp07p03_8 and the report class Vp07p03_8p against three
 * invoices, two partners, two payment methods and two payments seeded under company key POD, then
 * checks the text of each PDF they write. pripremi first calls pocisti and then reseeds, and
 * pocisti runs again after every test, calling TestUtil.zatvori before it deletes the POD rows.
 * Each window test starts its form through main on the event thread, waits for it with
 * TestUtil.cekaj, fills fields and prints through stampaj. kontrolaSume instead builds Vp07p03_8p
 * from a parameter array, with no window.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p03.Vp07p03_1;
import hr.obradex.mpvp.vp07p03.Vp07p03_2;
import hr.obradex.mpvp.vp07p03.Vp07p03_3;
import hr.obradex.mpvp.vp07p03.Vp07p03_4;
import hr.obradex.mpvp.vp07p03.Vp07p03_5;
import hr.obradex.mpvp.vp07p03.Vp07p03_6;
import hr.obradex.mpvp.vp07p03.Vp07p03_7;
import hr.obradex.mpvp.vp07p03.Vp07p03_8;
import hr.obradex.mpvp.vp07p03.Vp07p03_8p;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The IRA reports of Ira_menu "Izvještaji" (Vp07p03_1 to Vp07p03_8) over a small book. */
public class Vp07p03Test {

	/**
	 * Company key written into every seeded row; pocisti deletes by this key only, so other rows
	 * in the shared tables are not touched.
	 */
	static final int POD = 9501;

	@BeforeEach
	public void pripremi() throws Exception {
		// Clearing first means rows left by a run that stopped before its @AfterEach cannot add to
		// the seeded figures or clash with the new inserts.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Kupac Jedan'), (?, 2, 'Kupac Dva')", POD, POD);
		TestUtil.sql(con, "insert into tvrplac (poduzece, sifplac, nazplac) values (?, 1, 'Virman'), (?, 2, 'Kompenzacija')", POD, POD);
		// 1: 1000 placeno 400 (izvod 5, virman); 2: 500 placeno u cijelosti (izvod 6, kompenzacija), rijesena;
		// 3: 200 kupca 2, bez uplate, iznos ne odgovara stupcima (kontrola)
		ira(con, 1, 101, "2026-01-10", 1, 1000, 800, 200, 0);
		// The only invoice with a nonzero rjeseno; nerijeseneFakture expects its number 102 to be
		// missing from the unsettled list.
		ira(con, 2, 102, "2026-01-12", 1, 500, 400, 100, 8);
		// Its columns give 100 + 25 = 125 against an amount of 200, a difference of 75, which is
		// the row kontrolaSume expects.
		ira(con, 3, 104, "2026-02-01", 2, 200, 100, 25, 0);
		// Payments point at invoices through redbri: 400 on invoice 1 leaves 1000 - 400 = 600
		// open, and 500 on invoice 2 covers it. Their sifplac values pick the two payment methods
		// seeded above, which uplatePoIzvodima filters on.
		TestUtil.sql(con, "insert into tirup (poduzece, oj, godina, redbri, redni, broizv, datupl, placeno, sifplac) values"
				+ " (?, 1, 2026, 1, 1, 5, '2026-01-20', 400, 1), (?, 1, 2026, 2, 1, 6, '2026-01-25', 500, 2)", POD, POD);
	}

	/**
	 * The one date goes to both datfak and datdvo through PostgreSQL ::date casts; broobr is fixed
	 * at 0, and only the 25 base and tax columns are set.
	 */
	static void ira(Connection con, int redbri, int brofak, String datum, int sifpart, double iznos, double o25, double p25, int rjeseno) throws Exception {
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, t25osnov, t25porez, broobr, rjeseno)"
				+ " values (?, 1, 2026, ?, ?, ?::date, ?::date, ?, ?, ?, ?, 0, ?)", POD, redbri, brofak, datum, datum, sifpart, iznos, o25, p25, rjeseno);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tira", "tirup", "tpartner", "tvrplac" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Presses the button off the caller, as a user does, and returns the text of the PDF written. */
	static String stampaj(Window w, String gumb) throws Exception {
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(w, Fun.Convert(gumb)));
		// Sleeping over a second keeps a PDF written by an earlier print in the same test out of
		// the window that novaDatoteka searches.
		Thread.sleep(1100); // novaDatoteka takes files from a second before t0
		long t0 = System.currentTimeMillis();
		// Queued with invokeLater so this thread is free to call novaDatoteka while the report
		// runs on the event thread.
		SwingUtilities.invokeLater(b::doClick);
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	@Test
	public void nerijeseneFakture() throws Exception {
		TestUtil.onEdt(() -> { Vp07p03_1.main(TestUtil.args(POD, "Vp07p03_1")); return null; });
		Vp07p03_1 f = TestUtil.cekaj(Vp07p03_1.class);
		TestUtil.upisi(f.w_datumod, "01/01/2026");
		TestUtil.upisi(f.w_datumdo, "31/12/2026");
		String pdf = stampaj(f, "[tampa");
		// Worked numbers: invoice 101 has 1000 - 400 = 600 left and 104 has all 200 left, so the
		// total is 800; 102 is paid in full.
		assertTrue(pdf.contains("101") && pdf.contains("104"), pdf);
		// The spaces around 102 keep a match inside a longer number from failing this check.
		assertFalse(pdf.contains(" 102 "), "settled invoice left out: " + pdf);
		assertTrue(pdf.contains("600.00"), "1000 - 400 left: " + pdf);
		assertTrue(pdf.contains("800.00"), "total left 600 + 200: " + pdf);
	}

	@Test
	public void nerijesenePoPartneruIKrivDatum() throws Exception {
		TestUtil.onEdt(() -> { Vp07p03_2.main(TestUtil.args(POD, "Vp07p03_2")); return null; });
		Vp07p03_2 f = TestUtil.cekaj(Vp07p03_2.class);
		// Day 32 and month 13 are out of range, so the print must stop with a message and write no
		// file; that is why stampaj is not used for this click.
		TestUtil.upisi(f.w_datumod, "32/13/2026");
		// invokeLater leaves this thread free to read the message box through TestUtil.poruka.
		SwingUtilities.invokeLater(f.wstampa::doClick);
		assertEquals(Fun.Convert("Neispravan datum!"), TestUtil.poruka("OK"));
		TestUtil.upisi(f.w_datumod, "01/01/2026");
		String pdf = stampaj(f, "[tampa");
		// With no end date entered, partner 1 (invoices 101 and 102) and partner 2 (invoice 104)
		// each get a total line.
		assertTrue(pdf.contains("Ukupno 1 Kupac Jedan") && pdf.contains("Ukupno 2 Kupac Dva"), pdf);
	}

	@Test
	public void fakturePartnera() throws Exception {
		TestUtil.onEdt(() -> { Vp07p03_3.main(TestUtil.args(POD, "Vp07p03_3")); return null; });
		Vp07p03_3 f = TestUtil.cekaj(Vp07p03_3.class);
		TestUtil.upisi(f.w_datumod, "01/01/2026");
		TestUtil.upisi(f.w_datumdo, "31/12/2026");
		// An empty partner code must stop the print with a message and no file.
		TestUtil.upisi(f.w_sifpart, "");
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(f, Fun.Convert("[tampa")));
		SwingUtilities.invokeLater(b::doClick);
		assertEquals(Fun.Convert("Upi{ite {ifru kupca!"), TestUtil.poruka("OK"));
		TestUtil.upisi(f.w_sifpart, "1");
		String pdf = stampaj(f, "[tampa");
		assertTrue(pdf.contains("Kupac Jedan") && pdf.contains("101") && pdf.contains("102"), pdf);
		// For partner 1: 1000 + 500 = 1500 invoiced, 400 + 500 = 900 paid, and 1500 - 900 = 600
		// open.
		assertTrue(pdf.contains("1,500.00") && pdf.contains("900.00") && pdf.contains("600.00"), pdf);
	}

	@Test
	public void karticaPartnera() throws Exception {
		TestUtil.onEdt(() -> { Vp07p03_4.main(TestUtil.args(POD, "Vp07p03_4")); return null; });
		Vp07p03_4 f = TestUtil.cekaj(Vp07p03_4.class);
		// The window starts after both of partner 1's invoices, so they are summed into the
		// opening balance of 1500, while both payments fall inside it.
		TestUtil.upisi(f.w_datumod, "15/01/2026");
		TestUtil.upisi(f.w_datumdo, "31/12/2026");
		TestUtil.upisi(f.w_sifpart, "1");
		String pdf = stampaj(f, "[tampa");
		// 10.01. invoice 1000 is before the interval: opening balance; 12.01. 500 likewise
		assertTrue(pdf.contains(Fun.Convert("Po~etno stanje")) && pdf.contains("1,500.00"), pdf);
		assertTrue(pdf.contains("Uplata izvod 5") && pdf.contains("Uplata izvod 6"), pdf);
		// No invoices inside the window, 900 paid, and 1500 - 900 = 600 as the balance.
		assertTrue(pdf.contains("UKUPNO 0.00 900.00 600.00"), pdf);
	}

	@Test
	public void rekapitulacijaPoDatumu() throws Exception {
		TestUtil.onEdt(() -> { Vp07p03_5.main(TestUtil.args(POD, "Vp07p03_5")); return null; });
		Vp07p03_5 f = TestUtil.cekaj(Vp07p03_5.class);
		TestUtil.upisi(f.w_datumod, "01/01/2026");
		// The window covers only the first month, so invoice 104, dated in the second, must be
		// left out.
		TestUtil.upisi(f.w_datumdo, "31/01/2026");
		String pdf = stampaj(f, "[tampa");
		assertTrue(pdf.contains("10/01/2026") && pdf.contains("12/01/2026") && !pdf.contains("01/02/2026"), pdf);
		// Two invoices, 1000 + 500 = 1500, bases 800 + 400 = 1200 and taxes 200 + 100 = 300; the
		// zero columns are rates that no invoice uses.
		assertTrue(pdf.contains("UKUPNO 2 1,500.00 0.00 0.00 0.00 1,200.00 300.00"), pdf);
	}

	@Test
	public void uplatePoIzvodima() throws Exception {
		TestUtil.onEdt(() -> { Vp07p03_6.main(TestUtil.args(POD, "Vp07p03_6")); return null; });
		Vp07p03_6 f = TestUtil.cekaj(Vp07p03_6.class);
		TestUtil.upisi(f.w_datumod, "01/01/2026");
		TestUtil.upisi(f.w_datumdo, "31/12/2026");
		// The payment method range 2 to 2 keeps only the 500 payment on invoice 2.
		TestUtil.upisi(f.w_sifplacod, "2");
		TestUtil.upisi(f.w_sifplacdo, "2");
		String pdf = stampaj(f, "[tampa");
		assertTrue(pdf.contains("Kompenzacija") && !pdf.contains("Virman"), pdf);
		assertTrue(pdf.contains("UKUPNO 500.00"), pdf);
	}

	@Test
	public void rekapitulacijaPoBroju() throws Exception {
		TestUtil.onEdt(() -> { Vp07p03_7.main(TestUtil.args(POD, "Vp07p03_7")); return null; });
		Vp07p03_7 f = TestUtil.cekaj(Vp07p03_7.class);
		TestUtil.upisi(f.w_datumod, "01/01/2026");
		TestUtil.upisi(f.w_datumdo, "31/12/2026");
		String pdf = stampaj(f, "[tampa");
		// Invoice numbers 101, 102 and 104 leave 103 as the gap; the total 1000 + 500 + 200 = 1700
		// covers the three present.
		assertTrue(pdf.contains("Nedostaju brojevi 103"), pdf);
		assertTrue(pdf.contains("UKUPNO (3, nedostaje 1) 1,700.00"), pdf);
	}

	@Test
	public void prometPoKupcima() throws Exception {
		TestUtil.onEdt(() -> { Vp07p03_8.main(TestUtil.args(POD, "Vp07p03_8")); return null; });
		Vp07p03_8 f = TestUtil.cekaj(Vp07p03_8.class);
		// No fields are filled, so the form prints with its default inputs: per partner a count,
		// invoiced, paid and open, namely 2, 1500, 900, 600 for partner 1 and 1, 200, 0, 200 for
		// partner 2.
		String pdf = stampaj(f, "Štampa");
		assertTrue(pdf.contains("Kupac Jedan 2 1,500.00 900.00 600.00"), pdf);
		assertTrue(pdf.contains("Kupac Dva 1 200.00 0.00 200.00"), pdf);
	}

	/** The check of the sums lists only the invoice whose amount differs from its tax columns. */
	@Test
	public void kontrolaSume() throws Exception {
		// Positional arguments handed as they are to the Vp07p03_8p constructor; the first is POD,
		// so the report reads the rows seeded above.
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "0", "999999", "01/01/2026",
				"31/12/2026", "01/01/2026", "31/12/2026", "1", "1", "1", "0,01" };
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		// Only the constructor runs before the file lookup; no window and no click are involved.
		new Vp07p03_8p(par);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// Row of invoice 104: amount 200, base plus tax 100 + 25 = 125, difference 75. Invoices
		// 101 and 102 balance and must not appear, so the count is 1.
		assertTrue(pdf.contains("2 3 104 01/02/2026 200.00 125.00 75.00"), pdf);
		assertTrue(pdf.contains("neispravnih faktura 1"), pdf);
	}
}
