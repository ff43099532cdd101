/*
 * Exercises the wholesale stock-take: the list window and its print, the list reports run directly
 * with par, and the stock-take elaborat. It also covers deleting a day's stock-take, the
 * surplus-offset list with its print, and entry of a counted line. pripremi seeds one warehouse,
 * three articles, three counted rows, book stock and prices, chosen so every total can be worked
 * out by hand. pocisti also clears tzamart and tprista_vp, which single tests add. Reports are
 * checked through the text of the PDF they write, found by time through pdf or novaDatoteka.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp10p01.Vp10p01;
import hr.obradex.mpvp.vp10p01.Vp10p01_1;
import hr.obradex.mpvp.vp10p01.Vp10p01_21;
import hr.obradex.mpvp.vp10p01.Vp10p01_4;
import hr.obradex.mpvp.vp10p01.Vp10p01_5;
import hr.obradex.mpvp.vp10p01.Vp10p01_6;
import hr.obradex.mpvp.vp10p01.Vp10p01_7;
import hr.obradex.mpvp.vp10p02.Vp10p02;
import hr.obradex.mpvp.vp10p03.Vp10p03;
import hr.obradex.mpvp.vp10p04.Vp10p04_5;
import hr.obradex.mpvp.vp10p04.Vp10p04_6;
import hr.obradex.mpvp.vp10p05.Vp10p05_5;
import hr.obradex.mpvp.vp10p05.Vp10p05_6;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The wholesale stock-take (Vp_menu "Inventura VP", "Brisanje inventure") and its lists. */
public class Vp10p01Test {

	static final int POD = 9508;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Glavno skladiste')", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 1, 'Vijak M8', 'kom'), (?, 2, 'Matica M8', 'kom'),"
				+ " (?, 3, 'Podloska', 'kom')", POD, POD, POD);
		// counted on 31.12.2026: article 1 on two pages (10 + 5 at 2.00), article 2 4 at 1.50; nothing of 3
		TestUtil.sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, strana, redbr, datinv, cijena, kolinv, vriinv) values"
				+ " (?, 1, 2026, 1, 1, 1, '2026-12-31', 2, 10, 20), (?, 1, 2026, 2, 1, 2, '2026-12-31', 1.5, 4, 6),"
				+ " (?, 1, 2026, 1, 2, 1, '2026-12-31', 2, 5, 10)", POD, POD, POD);
		// the books: 12 of article 1, 4 of 2, 3 of 3
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolzal) values (?, 1, 2026, 1, 12), (?, 1, 2026, 2, 4),"
				+ " (?, 1, 2026, 3, 3)", POD, POD, POD);
		// Article 3's price of 0.4 is the one the empty list shows as 0.40, and the elaborat
		// values its shortage at it: 3 × 0.4 = 1.20.
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, cijena1) values (?, 1, 1, 2), (?, 1, 2, 1.5), (?, 1, 3, 0.4)", POD, POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tinv_mp", "tzalihe_mp", "tcijene", "tartikli", "tskladis", "tzamart", "tprista_vp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** The arguments the print window (Vp10p01_4) passes: articles, pages, new page, date, one row an article. */
	static String[] par(String datum) {
		String[] a = TestUtil.args(POD, "Vp10p01_4");
		// Index 12 is the stock-take date. The empty list and the list with book quantities are
		// run with it left empty.
		return new String[] { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "0", "999999999", "0", "9999", "0", datum, "0", "", "", "", "" };
	}

	/**
	 * Works like a Runnable whose body may throw checked exceptions, so report calls that declare
	 * them fit into pdf.
	 */
	interface Izvjestaj {
		void run() throws Exception;
	}

	static String pdf(Izvjestaj r) throws Exception {
		// The pause of over a second lets novaDatoteka(t0) tell the file this run writes from any
		// earlier one.
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		r.run();
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	@Test
	public void listaIStampa() throws Exception {
		Vp10p01 l = TestUtil.pokreni(Vp10p01.class, () -> Vp10p01.main(TestUtil.args(POD, "Vp10p01")));
		// There is one table row per counted row, so article 1 appears twice, once for each page.
		// Column 4 holds the article name.
		assertEquals(3, (int) TestUtil.onEdt(() -> l.jt.getRowCount()));
		assertEquals("Vijak M8", TestUtil.onEdt(() -> l.jt.getValueAt(0, 4)));

		// Štampa opens the print window; the list by pages with a total a page
		TestUtil.klik(l, Fun.Convert("[tampa"));
		Vp10p01_4 p = TestUtil.cekaj(Vp10p01_4.class);
		TestUtil.upisi(p.w_datumod, "31/12/2026");
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(p, Fun.Convert("[tampa")));
		// The print button is clicked through invokeLater, so the test thread does not wait on the
		// Swing thread. pdf then reads the file novaDatoteka finds after t0.
		String t = pdf(() -> SwingUtilities.invokeLater(b::doClick));
		assertTrue(t.contains("INVENTURNA LISTA VP") && t.contains("Glavno skladiste"), t);
		// Page 2 holds only article 1's 5 × 2 = 10, and the grand total is 26 + 10 = 36.
		assertTrue(t.contains("Ukupno strana 1") && t.contains("26.00"), "page 1: 20 + 6 " + t);
		assertTrue(t.contains("Ukupno strana 2") && t.contains("UKUPNO") && t.contains("36.00"), t);
	}

	@Test
	public void vrsteListe() throws Exception {
		// one row an article: 15 of article 1 worth 30
		String t = pdf(() -> new Vp10p01_6().main(par("31/12/2026")));
		// Article 1's two counted rows merge into one row: 10 + 5 = 15 at 2.00, worth 30. The
		// total is 30 + 6 = 36.
		assertTrue(t.contains("SUMIRANO") && t.contains("15.000") && t.contains("30.00") && t.contains("36.00"), t);
		// With one row per article there are no page subtotals.
		assertFalse(t.contains("Ukupno strana"), t);

		// with the margin: no receipt, so the purchase price is 0 and the margin the whole value
		t = pdf(() -> new Vp10p01_7().main(par("31/12/2026")));
		// With a purchase price of 0, the margin total equals the counted value of 36.
		assertTrue(t.contains(Fun.Convert("MAR`OM")) && t.contains("36.00"), t);

		// the empty list: the articles in stock, no quantities
		t = pdf(() -> new Vp10p04_5().main(par("")));
		// Article 3 was never counted but is in the book stock, so it is listed with its price.
		assertTrue(t.contains("PRAZNA") && t.contains("Podloska") && t.contains("0.40"), t);
		// with the book quantities
		t = pdf(() -> new Vp10p04_6().main(par("")));
		// Article 1 shows the 12 from the books, not the 15 counted.
		assertTrue(t.contains("SA ZALIHAMA") && t.contains("12.000") && t.contains("19.000"), "12 + 4 + 3 " + t);

		// at average purchase prices: one receipt of article 1 at 1.20 before the date
		TestUtil.sql(TestUtil.db(), "insert into tprista_vp (poduzece, sifskla, godpri, bropri, brstapri, datpri, sifart, kolicina, jnabvrije)"
				+ " values (?, 1, 2026, 1, 1, '2026-03-01', 1, 20, 1.2)", POD);
		// The receipt lies before the stock-take date, so this single receipt sets article 1's
		// average purchase price at 1.20.
		t = pdf(() -> new Vp10p05_6().main(par("31/12/2026")));
		assertTrue(t.contains(Fun.Convert("PROSJE^NIM")) && t.contains("1.20") && t.contains("18.00"), "15 x 1.20 " + t);
		t = pdf(() -> new Vp10p05_5().main(par("31/12/2026")));
		// This list keeps the counted rows apart, so each page's row of article 1 is priced on its
		// own.
		assertTrue(t.contains("12.00") && t.contains("6.00"), "10 x 1.20, 5 x 1.20 " + t);

		// a wrong date is refused
		try {
			new Vp10p01_5().main(par("32/13/2026"));
			// AssertionError is not a BMException, so it escapes the catch and fails the test if
			// the date is accepted.
			throw new AssertionError("wrong date accepted");
		} catch (hr.obradex.util.BMException e) {
			assertTrue(e.getMessage().contains("datum"), e.getMessage());
		}
	}

	@Test
	public void elaborat() throws Exception {
		// books 12 of 1, counted 15: surplus 3 x 2 = 6; article 3: 3 in the books, none counted: shortage 1.20
		String[] a = par("");
		// Vp10p02 reads the stock-take date from index 9 of these arguments and builds its report
		// in Report().
		String[] e = { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "0", "0", "31/12/2026" };
		String t = pdf(() -> new Vp10p02(e).Report());
		assertTrue(t.contains("INVENTURNI ELABORAT VP"), t);
		// Article 2 has 4 in the books and 4 counted, so it adds no difference. The net is 6.00 -
		// 1.20 = 4.80.
		assertTrue(t.contains("6.00") && t.contains("1.20") && t.contains("4.80"), "6.00 - 1.20 " + t);
	}

	@Test
	public void brisanjeInventure() throws Exception {
		Vp10p01_21 f = TestUtil.pokreni(Vp10p01_21.class, () -> Vp10p01_21.main(TestUtil.args(POD, "Vp10p01_21")));
		TestUtil.upisi(f.w_datinv, "31/13/2026");
		TestUtil.klik(f, "Brisanje");
		assertEquals("Neispravan datum!", TestUtil.oznaka(f, Color.red));

		// a day with no stock-take is told, nothing asked
		TestUtil.upisi(f.w_datinv, "30/12/2026");
		TestUtil.klik(f, "Brisanje");
		assertEquals(Fun.Convert("Nema inventure skladi{ta 1 na dan 30/12/2026"), TestUtil.oznaka(f, Color.red));

		TestUtil.upisi(f.w_datinv, "31/12/2026");
		TestUtil.klik(f, "Brisanje");
		// poruka answers the confirmation with "Ne" and returns its text, which names the date and
		// the three rows. Declining leaves all three rows in place.
		assertTrue(TestUtil.poruka("Ne").contains("31/12/2026 (stavaka: 3)"));
		assertEquals(3L, TestUtil.value(TestUtil.db(), "select count(*) from tinv_mp where poduzece = ?", POD));

		TestUtil.klik(f, "Brisanje");
		TestUtil.poruka("Da");
		// dok repeats each check until it holds, since the deletion and the green message may come
		// only after the dialog has closed.
		TestUtil.dok(() -> ((Number) TestUtil.value(TestUtil.db(), "select count(*) from tinv_mp where poduzece = ?", POD)).intValue() == 0);
		TestUtil.dok(() -> "Obrisano stavaka: 3".equals(TestUtil.oznaka(f, Color.green.darker())));
	}

	@Test
	public void poravnanjeViskova() throws Exception {
		// A single offset pair: 3 pieces of surplus article 1 at 2 set against article 3 at 0.4.
		// The list shows one row, with the surplus article's name in column 1.
		TestUtil.sql(TestUtil.db(), "insert into tzamart (poduzece, sifskla, godina, datinv, izsifart, usifart, kolicina, cijenaiz, cijenau)"
				+ " values (?, 1, 2026, '2026-12-31', 1, 3, 3, 2, 0.4)", POD);
		String[] a = TestUtil.args(POD, "Vp10p03");
		String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], a[6], "31/12/2026", " " };
		Vp10p03 l = TestUtil.pokreni(Vp10p03.class, () -> new Vp10p03(par).main(par));
		assertEquals(1, (int) TestUtil.onEdt(() -> l.jt.getRowCount()));
		assertTrue(TestUtil.onEdt(() -> l.jt.getValueAt(0, 1).toString()).contains("Vijak"));
	}

	/** Poravnanje vi{kova's print (Vp10p03_6): title lines, heads, two surplus articles with their pairs and the total a line apart. */
	@Test
	public void poravnanjeViskovaStampa() throws Exception {
		// Three pairs: article 1 against articles 3 and 2, and article 2 against article 3. The
		// print groups them under each surplus article.
		TestUtil.sql(TestUtil.db(), "insert into tzamart (poduzece, sifskla, godina, datinv, izsifart, usifart, kolicina, cijenaiz, cijenau)"
				+ " values (?, 1, 2026, '2026-12-31', 1, 3, 3, 2, 0.4), (?, 1, 2026, '2026-12-31', 1, 2, 1, 2, 1.5), (?, 1, 2026, '2026-12-31', 2, 3, 2, 1.5, 0.4)", POD, POD, POD);
		String[] a = TestUtil.args(POD, "Vp10p03");
		String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], a[6], "31/12/2026", " " };
		Vp10p03 l = TestUtil.pokreni(Vp10p03.class, () -> new Vp10p03(par).main(par));
		long t0 = System.currentTimeMillis();
		TestUtil.klik(l, Fun.Convert("[tampa"));
		java.io.File f = TestUtil.novaDatoteka(t0);
		// The expected order is the title lines and heads, then Matica M8 with its pair Podloska.
		// After that come Vijak M8 with Podloska and Matica M8, and the total last.
		TestUtil.redom(TestUtil.pdfTekst(f), "PREGLED ROBA", "KOJI JE NASTAO", "Od artikla", "Glavno skladiste", "Naziv artikala", "Matica M8", "Podloska",
				"Vijak M8", "Podloska", "Matica M8", "UKUPNO");
		TestUtil.razmak(f, "PREGLED ROBA", "KOJI JE NASTAO", "Od artikla", "Glavno skladiste", "Naziv artikala", "Matica M8", "Podloska", "Vijak M8");
		TestUtil.bezPreklapanja(f);
	}

	/** Unos: a second article on a page and line already taken is saved with its own quantity (before: nothing saved). */
	@Test
	public void unosNaZauzetiRed() throws Exception {
		Vp10p01_1 f = TestUtil.pokreni(Vp10p01_1.class, () -> Vp10p01_1.main(TestUtil.args(POD, "Vp10p01_1")));
		TestUtil.upisi(f.w_datinv, "31/12/2026");
		TestUtil.upisi(f.w_strana, "1");
		TestUtil.upisi(f.w_redbr, "1");
		TestUtil.upisi(f.w_sifart, "3");
		TestUtil.upisi(f.w_kolinv, "7");
		TestUtil.klik(f, "Ok");
		// coalesce turns the sum over no rows into 0, so an unsaved line fails the comparison
		// instead of giving a null.
		assertEquals(7, ((Number) TestUtil.value(TestUtil.db(), "select coalesce(sum(kolinv), 0) from tinv_mp where poduzece = ? and sifart = 3", POD)).intValue());
	}
}
