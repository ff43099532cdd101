/*
 * Drives the suppliers' price-list batch windows through their main methods for company POD. One
 * test feeds Mp25p17 a three-line CSV and checks which lines become comparison prices. One checks
 * that Mp25p14's fields fit its window. One presses Obrada on four windows with input missing and
 * reads the red message.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp25p13.Mp25p13;
import hr.obradex.mpvp.mp25p14.Mp25p14;
import hr.obradex.mpvp.mp25p16.Mp25p16;
import hr.obradex.mpvp.mp25p17.Mp25p17;
import hr.obradex.mpvp.mp25p19.Mp25p19;
import hr.obradex.mpvp.mp29p04.Mp29p04;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The batch windows of the suppliers' price lists: Prihvat cjenika za usporedbu cijena (Mp25p17)
 * reads a file into a comparison price list; the others (Mp25p13, Mp25p19, Mp25p16, Mp29p04) refuse
 * to start without the values their job needs.
 */
public class Mp25p17Test {

	static final int POD = 9128;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tcheck", "tdobart_mp", "tbarcod", "cc_tprigla_mp", "cc_tprista_mp", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void cjenikZaUsporedbu() throws Exception {
		Connection con = TestUtil.db();
		// The column layout is stored under program Mp25p13, and Mp25p17 reads each ';'-separated
		// line of the file by it.
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola) values (?, 'Mp25p13', 'FORMULA',"
				+ " 'DOBART;BARCOD;NAZART;FAKCIJE;RABAT', 'raspored', 0)", POD);
		// D-1 maps through tdobart_mp to article 100 of supplier 10. X-9 has no supplier code here
		// and maps by barcode through tbarcod to article 101.
		TestUtil.sql(con, "insert into tdobart_mp (poduzece, sifpart, sifart, dobart, barcod) values (?, 10, 100, 'D-1', '')", POD);
		TestUtil.sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, 101, '3850001')", POD);
		File f = File.createTempFile("cjenik", ".csv");
		f.deleteOnExit();
		try (FileWriter w = new FileWriter(f)) {
			// Worked: 10,00 less 10 % gives 9.0 for article 100, and 5 less 0 gives 5.0 for
			// article 101. The third line matches neither table, so only 2 rows are written and
			// its name ends up in w_opis.
			w.write("D-1;;Kruh;10,00;10%\nX-9;3850001;Mlijeko;5;0\nX-7;999;Nepoznato;1;0\n");
		}
		Mp25p17 p = TestUtil.pokreni(Mp25p17.class, () -> Mp25p17.main(TestUtil.args(POD, "Mp25p17")));
		TestUtil.klik(p, "Obrada");
		// With no supplier set, the first Obrada only shows the prompt.
		assertEquals(Fun.Convert("Unesi dobavlja~a !"), TestUtil.oznaka(p, Color.red));
		TestUtil.onEdt(() -> {
			p.w_sifpart.setValue(new Integer(10));
			p.w_file.setValue(f.getPath());
			return null;
		});
		TestUtil.klik(p, "Obrada");
		TestUtil.dok(() -> TestUtil.value(con, "select count(*) from cc_tprista_mp where poduzece = ?", POD).toString().equals("2"));
		assertEquals(9.0, ((Number) TestUtil.value(con, "select jnabvrije from cc_tprista_mp where poduzece = ? and sifart = 100", POD)).doubleValue(), 0.001);
		assertEquals(5.0, ((Number) TestUtil.value(con, "select jnabvrije from cc_tprista_mp where poduzece = ? and sifart = 101", POD)).doubleValue(), 0.001);
		TestUtil.dok(() -> p.w_opis.getText().contains("Nepoznato"));
	}

	/** Prihvat cjenika dobavlja~a NOVE CIJENE (Mp25p14, on Mp25p19): each label and field inside the window at its width. */
	@Test
	public void poljaNaSirini() throws Exception {
		Mp25p14 w = TestUtil.pokreni(Mp25p14.class, () -> Mp25p14.main(TestUtil.args(POD, "Mp25p14")));
		String krivo = TestUtil.onEdt(() -> {
			String k = "";
			for (java.awt.Component c : w.polja.getComponents()) {
				java.awt.Rectangle r = javax.swing.SwingUtilities.convertRectangle(w.polja, c.getBounds(), w.getContentPane());
				// A component fails if it is narrower than its preferred width, or if its right
				// edge, converted from polja's coordinates to the content pane's, passes the
				// pane's width.
				if (c.getWidth() < c.getPreferredSize().width || r.x + r.width > w.getContentPane().getWidth())
					k += c.getClass().getSimpleName() + " " + r + "; ";
			}
			return k;
		});
		// Failures are listed by class and bounds, so the empty string means every component fits.
		assertEquals("", krivo);
	}

	@Test
	public void prozoriTrazePodatke() throws Exception {
		Mp25p19 a = TestUtil.pokreni(Mp25p19.class, () -> Mp25p19.main(TestUtil.args(POD, "Mp25p19")));
		TestUtil.klik(a, "Obrada");
		assertEquals(Fun.Convert("Unesi dobavlja~a !"), TestUtil.oznaka(a, Color.red));
		TestUtil.onEdt(() -> {
			a.w_sifpart.setValue(new Integer(10));
			a.w_sifprom.setValue(new Integer(1));
			return null;
		});
		TestUtil.klik(a, "Obrada");
		// This test writes no FORMULA row to tcheck, so with supplier and sifprom set, Mp25p19
		// stops at the missing column layout.
		assertTrue(TestUtil.oznaka(a, Color.red).startsWith("Nema rasporeda stupaca FORMULA"));
		Mp25p13 b = TestUtil.pokreni(Mp25p13.class, () -> Mp25p13.main(TestUtil.args(POD, "Mp25p13")));
		TestUtil.klik(b, "Obrada");
		assertEquals(Fun.Convert("Unesi dobavlja~a !"), TestUtil.oznaka(b, Color.red));
		Mp25p16 c = TestUtil.pokreni(Mp25p16.class, () -> Mp25p16.main(TestUtil.args(POD, "Mp25p16")));
		TestUtil.klik(c, "Obrada");
		assertEquals(Fun.Convert("Unesi vrstu prometa i postotak !"), TestUtil.oznaka(c, Color.red));
		Mp29p04 d = TestUtil.pokreni(Mp29p04.class, () -> Mp29p04.main(TestUtil.args(POD, "Mp29p04")));
		TestUtil.onEdt(() -> {
			// Clearing w_datumod leaves the date range incomplete for the check below.
			d.w_datumod.setValue(null);
			return null;
		});
		TestUtil.klik(d, "Obrada");
		assertEquals(Fun.Convert("Unesi datume !"), TestUtil.oznaka(d, Color.red));
	}
}
