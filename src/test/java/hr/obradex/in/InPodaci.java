package hr.obradex.in;

import hr.obradex.TestUtil;

import java.awt.Window;
import java.sql.Connection;

/**
 * The rows the investment tests share, for company POD: a kind of plan and of works, a partner,
 * two investments, a contract of two instalments on the first and an incoming invoice booked to
 * it; pocisti removes them again.
 */
public class InPodaci {

	public static final int POD = 8640;
	/**
	 * Every table is keyed by poduzece. pocisti deletes this company's rows from each one.
	 */
	static final String[] TABLICE = { "i_tvrplan", "i_tradovi", "tpartner", "i_tinvest", "i_tugovor", "tufa", "i_tizfin", "i_tufainv",
			"i_tufaizvor" };

	public static void upisi() throws Exception {
		// Clears first, so rows left by a failed run cannot collide with the inserts.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into i_tvrplan (poduzece, sifplan, nazplan) values (?, 1, 'Gradnja')", POD);
		TestUtil.sql(con, "insert into i_tradovi (poduzece, sifrad, nazrad) values (?, 1, 'Zemljani radovi')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Izvodjac d.o.o.')", POD);
		TestUtil.sql(con, "insert into i_tinvest (poduzece, sifrai, nazivi, sifpla, vlainv, status, datpiv, iznosk, iznosd, sifval) values"
				+ " (?, 10, 'Skola', 1, 1, 0, '2026-01-01', 1000, 0, 0), (?, 20, 'Cesta', 1, 1, 0, '2026-01-01', 500, 0, 0)", POD, POD);
		// Contract 5 on investment 10 in two instalments, 300 + 200 = 500. The 250 invoice on it
		// leaves 500 - 250 = 250 to invoice. The investments total 1000 + 500 = 1500.
		TestUtil.sql(con, "insert into i_tugovor (poduzece, sifrai, sifugo, sifpart, oj, datugo, vrugo, sifrad, datudo, ratak) values"
				+ " (?, 10, 5, 7, 1, '2026-02-01', 1, 1, '2026-03-01', 300), (?, 10, 5, 7, 1, '2026-02-01', 1, 1, '2026-04-01', 200)", POD, POD);
		TestUtil.sql(con, "insert into tufa (poduzece, godina, redbru, oj, sifpart, datfak, datknj, datdvo, iznospl, opis, sifrai, sifugo, investicija)"
				+ " values (?, 2026, 1, 1, 7, '2026-03-05', '2026-03-05', '2026-03-05', 250, 'Situacija 1', 10, 5, 1)", POD);
	}

	public static void pocisti() throws Exception {
		// Windows are closed before the rows they may show are deleted.
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : TABLICE) TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Presses the button and returns the text of the PDF written, its blanks made single. */
	public static String stampa(Window w, String gumb) throws Exception {
		// Waits over a second before taking the time, so it falls in a later second than any
		// earlier print.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.klik(w, gumb);
		// Runs of blanks become one, so checks need not match the PDF's column spacing.
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t)).replaceAll("[ \\t]+", " ");
	}

	/** As stampa, answering the question that comes first. */
	public static String stampa(Window w, String gumb, String odgovor) throws Exception {
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.klik(w, gumb);
		// The question comes before the print, so it is answered before the PDF is looked up.
		TestUtil.poruka(odgovor);
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t)).replaceAll("[ \\t]+", " ");
	}
}
