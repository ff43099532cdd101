/*
 * These tests seed a fixture under company key 9308, open the windows on the event thread through
 * TestUtil.onEdt, set their fields and then read back the red message or the text of the print.
 * Each PDF is picked up with TestUtil.novaDatoteka from a time taken just before printing.
 * pripremi first runs pocisti, so rows left over from an earlier run are deleted before new ones
 * are inserted.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp70p02.Mp70p02;
import hr.obradex.mpvp.mp70p05.Mp70p05;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Retail statistics (StatMP_menu): Top 10 artikala puts the best selling articles of the period
 * first and leaves out what was sold outside it; a list of none is refused; Artikli koji nisu
 * prodavani lists the stock not sold for the days asked.
 */
public class Mp70p02Test {

	static final int POD = 9308;

	@BeforeEach
	public void pripremi() throws Exception {
		// Cleaning first keeps a second insert of the same keys from meeting rows left behind by
		// an earlier run.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart) values (?, 1, 'Kava'), (?, 2, 'Caj'), (?, 3, 'Secer')", POD, POD, POD);
		// Caj (50 pieces, 900) outsells Kava (10, 100) in March 2026 by both quantity and value,
		// while Secer's 5000 falls in December 2025, outside the period the test sets.
		TestUtil.sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, kolicina, vrijednost, datz) values"
				+ " (?, 1, 2026, 1, 10, 100, '2026-03-02'), (?, 1, 2026, 2, 50, 900, '2026-03-03'), (?, 1, 2026, 3, 5, 5000, '2025-12-01')", POD, POD, POD);
		// Only Kava and Secer get a stock row; Caj has none, which the second test relies on.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolzal, vrizal) values (?, 1, 2026, 1, 4, 40), (?, 1, 2026, 3, 8, 16)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tartikli", "tpluret", "tzalihe_mp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void top10Artikala() throws Exception {
		TestUtil.onEdt(() -> {
			Mp70p02.main(TestUtil.args(POD, "Mp70p02"));
			return null;
		});
		Mp70p02 f = TestUtil.cekaj(Mp70p02.class);
		TestUtil.onEdt(() -> {
			// A count of 0 is rejected before any print, so the only effect checked is the red
			// message.
			f.w_broj.setValue(new Integer(0));
			f.stampa();
			return null;
		});
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Broj stavaka"));
		// The time is taken before the click so that only a PDF written by this print can be
		// found.
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			f.w_datumod.setValue(java.sql.Date.valueOf("2026-03-01"));
			f.w_datumdo.setValue(java.sql.Date.valueOf("2026-03-31"));
			f.w_trgod.setValue(new Integer(1));
			f.w_trgdo.setValue(new Integer(1));
			f.w_broj.setValue(new Integer(10));
			TestUtil.gumb(f, hr.obradex.util.Fun.Convert("[tampa")).doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// indexOf(...) > 0 also requires Caj to be present at all; it must come before Kava.
		assertTrue(pdf.indexOf("Caj") > 0 && pdf.indexOf("Caj") < pdf.indexOf("Kava"), pdf);
		assertTrue(!pdf.contains("Secer"), pdf);
	}

	@Test
	public void artikliBezProdaje() throws Exception {
		TestUtil.onEdt(() -> {
			Mp70p05.main(TestUtil.args(POD, "Mp70p05"));
			return null;
		});
		Mp70p05 f = TestUtil.cekaj(Mp70p05.class);
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			// With 1 day, the list must hold both articles with a stock row, Kava and Secer, but
			// not Caj, which has no stock row.
			f.w_dana.setValue(new Integer(1));
			f.stampa();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(pdf.contains("Kava") && pdf.contains("Secer") && !pdf.contains("Caj"), pdf);
	}
}
