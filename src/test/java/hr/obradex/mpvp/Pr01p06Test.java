package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pr01p06.Pr01p06_20;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Stanje zaliha (Pr01p06_21 prints through Pr01p06_20): the report lists the articles asked for. */
public class Pr01p06Test {

	static final int POD = 7316;

	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		for (String t : new String[] { "tzalihe_mp", "tartikli", "tcijene" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void ispisSamoTrazenihArtikala() throws Exception {
		String pdf = TestUtil.pdfTekst(ispis());
		assertTrue(pdf.contains("Jabuka"), pdf);
		assertFalse(pdf.contains("Kruska"), pdf);
	}

	/** The page head: title, ranges, warehouse and column heads each a line below the one before, no words over each other (before: 'STANJE' over 'Od'). */
	@Test
	public void zaglavljeBezPreklapanja() throws Exception {
		File f = ispis();
		TestUtil.razmak(f, "STANJE ZALIHA VP", "Od artikla", "Od poreza", "Od robne grupe", "SKLADI", "Naziv artikla", "Jabuka");
		TestUtil.bezPreklapanja(f);
	}

	/** Two articles on stock, the report of article 1 to 1 (as Pr01p06_21 hands it on): its PDF. */
	private File ispis() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor, sifrogr) values (?, 1, 'Jabuka', 'kg', 1, 1), (?, 2, 'Kruska', 'kg', 1, 1)", POD, POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, cijena1) values (?, 1, 1, 2), (?, 1, 2, 3)", POD, POD);
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 1, 2026, 1, 0, 0, 5, 10, 5, 10, 0, 0), (?, 1, 2026, 2, 0, 0, 7, 21, 7, 21, 0, 0)", POD, POD);
		String[] a = TestUtil.args(POD, "Pr01p06_21");
		String[] p = new String[15];
		System.arraycopy(a, 0, p, 0, 7);
		String[] filter = { "1", "1", "0", "9999", "0", "9999", "1", " order by t1.sifart" };
		System.arraycopy(filter, 0, p, 7, filter.length);
		long t0 = System.currentTimeMillis();
		new Pr01p06_20().main(p);
		return TestUtil.novaDatoteka(t0);
	}
}
