/*
 * These tests seed three articles under company key 9304. Some drive the windows on the event
 * thread through TestUtil.onEdt, and others call the print classes directly with a positional
 * argument array. They then check the database rows, the grid row counts or the text of the newest
 * PDF. pocisti closes the windows and deletes every table the tests write, and pripremi calls it
 * first.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pr01p01.Pr01p01;
import hr.obradex.mpvp.pr02p01.Pr02p01_100;
import hr.obradex.mpvp.pr03p01.Pr03p01_1;
import hr.obradex.mpvp.pr04p02.Pr04p02;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Production (Vp_menu): Normativi writes a product's norm and its materials and refuses an article
 * that does not exist; [tampa normativa prints them; the trial production order from the issue
 * slips lists the products and the materials their norms use; the book of the flour use lists the
 * days of the month asked.
 */
public class Pr01p01Test {

	static final int POD = 9304;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		// Article 1 is the product and 2 and 3 are its materials; code 99 is left out on purpose
		// so that it does not exist.
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 1, 'Kruh bijeli', 'kom'), (?, 2, 'Brasno T-550', 'kg'), (?, 3, 'Kvasac', 'kg')", POD, POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		// Windows are closed before the rows are deleted, so no open form still holds them.
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tartikli", "tnormgla", "tnormsta", "tizdgla_vp", "tizdsta_vp", "tkeub" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void normativSeUpisujeIIspisuje() throws Exception {
		TestUtil.onEdt(() -> {
			Pr01p01.main(TestUtil.args(POD, "Pr01p01"));
			return null;
		});
		Pr01p01 f = TestUtil.cekaj(Pr01p01.class);
		TestUtil.onEdt(() -> {
			// 99 has no tartikli row, so the norm is refused and only the red message is checked.
			f.w_sifnorm1.setValue(new Integer(99));
			TestUtil.gumb(f, "Upis normativa").doClick();
			return null;
		});
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Proizvod ne postoji"));
		TestUtil.onEdt(() -> {
			f.w_sifnorm1.setValue(new Integer(1));
			// The head must be written first; each item then needs its article and quantity set
			// before its own Upis stavke click.
			f.w_sifsklaiz.setValue(new Integer(5));
			TestUtil.gumb(f, "Upis normativa").doClick();
			f.w_sifart.setValue(new Integer(2));
			f.w_kolicina1.setValue(new Double(0.45));
			TestUtil.gumb(f, "Upis stavke").doClick();
			f.w_sifart.setValue(new Integer(3));
			f.w_kolicina1.setValue(new Double(0.01));
			TestUtil.gumb(f, "Upis stavke").doClick();
			return null;
		});
		Connection con = TestUtil.db();
		assertEquals(5, ((Number) TestUtil.value(con, "select sifsklaiz from tnormgla where poduzece = ? and sifnorm1 = 1", POD)).intValue());
		// compareTo is used instead of equals, so a value read back with a different scale, such
		// as 0.4500, still matches 0.45.
		assertEquals(0, new BigDecimal("0.45").compareTo((BigDecimal) TestUtil.value(con,
				"select kolicina1 from tnormsta where poduzece = ? and sifnorm1 = 1 and sifart = 2", POD)));
		assertEquals(2, TestUtil.onEdt(() -> f.jt_sta.getRowCount()));

		long t0 = System.currentTimeMillis();
		// Positions 7 and 8 are 1 and 1 here. The no-norm test passes 1 and 9 with no tnormgla row
		// and gets "Nema normativa".
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "1", "1", "0" };
		new Pr03p01_1(par);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(pdf.contains("Kruh bijeli") && pdf.contains("Brasno T-550") && pdf.contains("Kvasac"), pdf);
	}

	@Test
	public void bezNormativaNemaIspisa() throws Exception {
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "1", "9", "0" };
		try {
			new Pr03p01_1(par);
			// This is reached only if the constructor did not throw, and it fails the test.
			throw new AssertionError("no error");
		} catch (hr.obradex.util.BMException e) {
			assertTrue(e.getMessage().startsWith("Nema normativa"));
		}
	}

	@Test
	public void probniNalogIzIzdatnica() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tnormgla (poduzece, sifnorm1, sifnorm2, sifsklaiz) values (?, 1, 1, 5)", POD);
		TestUtil.sql(con, "insert into tnormsta (poduzece, sifnorm1, sifart, kolicina1) values (?, 1, 2, 0.5)", POD);
		// Both slips fall in May. Slip 11 has pronal 0 and slip 12 has pronal 7, so only pronal
		// separates them.
		TestUtil.sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifskla, sifprom, pronal) values (?, 11, 2026, '2026-05-05', 1, 0, 0), (?, 12, 2026, '2026-05-06', 1, 0, 7)", POD, POD);
		TestUtil.sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, nazart, sifskla, kolizl) values (?, 11, 2026, 1, 1, 'Kruh bijeli', 1, 100), (?, 12, 2026, 1, 1, 'Kruh bijeli', 1, 40)", POD, POD);
		long t0 = System.currentTimeMillis();
		// The date range from 01.05.2026 to 31.05.2026 covers both slips.
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "01.05.2026", "31.05.2026", "0", "99999", "0", "" };
		new Pr02p01_100().main(par);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// only the slip that is in no order yet: 100 loaves, 50 kg of flour
		assertTrue(pdf.contains("100,000") || pdf.contains("100.000"), pdf);
		assertTrue(pdf.contains("50,000") || pdf.contains("50.000"), pdf);
		// 140 would be 100 + 40, the total if slip 12 were counted as well. With the 0.5 kg norm,
		// 100 loaves give the 50 kg checked above.
		assertFalse(pdf.contains("140"), pdf);
	}

	@Test
	public void knjigaUtroskaPoMjesecu() throws Exception {
		Connection con = TestUtil.db();
		// There are two rows for warehouse 1, one in month 1 and one in month 2, so an unfiltered
		// grid shows 2 rows.
		TestUtil.sql(con, "insert into tkeub (poduzece, sifskla, godina, mjesec, dan, k1001) values (?, 1, 2026, 1, 1, 10), (?, 1, 2026, 2, 1, 20)", POD, POD);
		TestUtil.onEdt(() -> {
			Pr04p02.main(TestUtil.args(POD, "Pr04p02"));
			return null;
		});
		Pr04p02 f = TestUtil.cekaj(Pr04p02.class);
		assertEquals(2, TestUtil.onEdt(() -> f.jt.getRowCount()));
		TestUtil.onEdt(() -> {
			// The filter and the month are set directly on the form before pomrefresh, so the
			// reload sees both.
			f.sql_where = " and mjesec = 2";
			f.w_mjesec = 2;
			f.pomrefresh();
			return null;
		});
		assertEquals(1, TestUtil.onEdt(() -> f.jt.getRowCount()));
		// The first column holds the month, read back as the string "2".
		assertEquals("2", TestUtil.onEdt(() -> f.jt.getValueAt(0, 0)));
	}
}
