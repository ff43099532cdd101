/*
 * Tests the retail invoice recapitulations through their PDF output. Before each test, stale rows
 * are cleared and two invoices of different operators are seeded, one line each, in warehouse 1 in
 * May. The helper pokreni opens a window by reflection, fills its dates, warehouse range and
 * operator on the Swing event thread, presses Štampa and returns the text of the new PDF. The last
 * test shows that the window's date field follows the dateFormat setting.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp54p01.Mp54p01_11;
import hr.obradex.mpvp.mp54p01.Mp54p01_12;

import java.sql.Connection;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rekapitulacija ra~una MP (Mp_menu): the list of the invoices of the filter with their amounts
 * (Mp54p01_11), and by article (Mp54p01_12 with Mp54p01_8), where only the invoices of the
 * operator asked count.
 */
public class Mp54p01Test {

	static final int POD = 9309;

	@BeforeEach
	public void pripremi() throws Exception {
		// The cleanup runs first as well, so rows left by an interrupted run cannot add to the
		// totals.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, sifskla, sifpart, sifprom, oper) values"
				+ " (?, 1, 2026, '2026-05-10', 1, 0, 1, 'ana'), (?, 2, 2026, '2026-05-11', 1, 0, 1, 'ivo')", POD, POD);
		// The lines are 2 × 12.50 of Cokolada (invoice 1, ana) and 1 × 4.00 of Keksi (invoice 2,
		// ivo), with taxes of 5 and 0.80.
		TestUtil.sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifskla, sifart, nazart, jm, kolizl, vpcije, vrabat, vporez1) values"
				+ " (?, 1, 2026, 1, 1, 7, 'Cokolada', 'kom', 2, 12.5, 0, 5), (?, 2, 2026, 1, 1, 8, 'Keksi', 'kom', 1, 4, 0, 0.8)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tizdgla_mp", "tizdsta_mp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	static String pokreni(Class<? extends JFrame> k, String oper) throws Exception {
		TestUtil.onEdt(() -> {
			// main is found by reflection because the helper takes any window class, and the array
			// is cast to Object so it is passed as the single argument.
			k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, k.getSimpleName()));
			return null;
		});
		JFrame f = TestUtil.cekaj(k);
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			for (String[] p : new String[][] { { "w_datumod", "01/05/2026" }, { "w_datumdo", "31/05/2026" }, { "w_sifsklaod", "1" },
					{ "w_sifsklado", "1" } })
				((javax.swing.JFormattedTextField) k.getField(p[0]).get(f)).setText(p[1]);
			// getField finds only public fields, so w_oper is read through getDeclaredField with
			// setAccessible.
			java.lang.reflect.Field fo = k.getDeclaredField("w_oper");
			fo.setAccessible(true);
			((javax.swing.JFormattedTextField) fo.get(f)).setText(oper);
			// The click happens in the same event-thread task that set the fields, after they are
			// filled.
			TestUtil.gumb(f, "\u0160tampa").doClick();
			return null;
		});
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	@Test
	public void racuniZaRazdoblje() throws Exception {
		String pdf = pokreni(Mp54p01_11.class, "");
		// The total 29.00 is 2 × 12.50 + 1 × 4.00 without tax, and either separator is accepted
		// because it depends on the locale.
		assertTrue(pdf.contains("Ukupno ra\u010duna: 2") && (pdf.contains("29,00") || pdf.contains("29.00")), pdf);
	}

	@Test
	public void artikliJednogOperatera() throws Exception {
		String pdf = pokreni(Mp54p01_12.class, "ana");
		// Only invoice 1 belongs to ana, so Keksi from ivo's invoice must not appear.
		assertTrue(pdf.contains("Cokolada") && !pdf.contains("Keksi"), pdf);
	}

	/** The shown window's dates take the setting dateFormat, not the field's default dd/MM/yyyy. */
	@Test
	public void datumiUFormatuPostavke() throws Exception {
		hr.obradex.util.IniXml.IniXml();
		String stari = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		hr.obradex.util.IniXml.opcije.setProperty("dateFormat", "dd.MM.yyyy");
		try {
			TestUtil.onEdt(() -> {
				Mp54p01_12.main(TestUtil.args(POD, "Mp54p01_12"));
				return null;
			});
			Mp54p01_12 f = TestUtil.cekaj(Mp54p01_12.class);
			// Today's date in dd.MM.yyyy, which differs from the dd/MM/yyyy default, shows that
			// the setting was read.
			assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date()), TestUtil.onEdt(() -> f.w_datumod.getText()));
		} finally {
			// The old pattern is put back even on failure, because the setting is shared with
			// later tests.
			hr.obradex.util.IniXml.opcije.setProperty("dateFormat", stari);
		}
	}
}
