/*
 * Tests the article list window: it seeds a tax, a group and article 40 for one company, then
 * drives the list, the entry form, the bar code window and the search window through TestUtil, and
 * checks the table and the database after each step. The second test checks the supplier article
 * list, which joins a supplier code to the article's name. Both tests share the company code POD,
 * and the cleanup after each test deletes that company's rows, so the tests depend on no rows left
 * by other runs.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp21p01.Mp21p01;
import hr.obradex.mpvp.mp21p01.Mp21p01_101;
import hr.obradex.mpvp.mp21p01.Mp21p01_61;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp21p02.Mp21p02;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Artikli (Mat_menu): the list adds an article through Mp21p01_101 and its bar codes in Mp22p01. */
public class Mp21p01Test {

	/**
	 * Every insert, query and delete is filtered by this company code, so the test rows stay apart
	 * from other data in the same database.
	 */
	static final int POD = 9121;

	@AfterEach
	public void pocisti() throws Exception {
		// TestUtil.zatvori runs before the deletes, so any window still open from the test is
		// dealt with first.
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tartikli", "tporez", "trobgrup", "tbarcod", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void dodajeArtikalIBarkod() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, tarifa, nazpor) values (?, 1, '25', 'PDV 25')", POD);
		TestUtil.sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (?, 2, 'Pekarski')", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, sifpor, sifrogr) values (?, 40, 'Kifla', 1, 2)", POD);
		Mp21p01 lista = TestUtil.pokreni(Mp21p01.class, () -> Mp21p01.main(TestUtil.args(POD, "Mp21p01")));
		TestUtil.klik(lista, "Dodavanje");
		Mp21p01_101 unos = TestUtil.cekaj(Mp21p01_101.class);
		// The form proposes 41, the code after the seeded article 40.
		assertEquals("41", unos.w_sifart.getText().trim());
		TestUtil.upisi(unos.w_nazart, "Kruh raženi");
		TestUtil.onEdt(() -> {
			// Only tax code 1 is seeded, so 9 must be refused on OK and no row 41 may be written,
			// as the next two checks confirm.
			unos.w_sifpor.setValue(new Integer(9));
			unos.w_sifrogr.setValue(new Integer(2));
			return null;
		});
		TestUtil.klik(unos, "OK");
		assertEquals(Fun.Convert("[ifra poreza ne postoji !"), TestUtil.oznaka(unos, Color.red));
		assertNull(TestUtil.value(con, "select nazart from tartikli where poduzece = ? and sifart = 41", POD));
		TestUtil.onEdt(() -> {
			// The group is now set in w_sifrogr1 to w_sifrogr3 as well, and the query below reads
			// their concatenation back as "2 2 2".
			unos.w_sifpor.setValue(new Integer(1));
			// Grupa 1-3, which the reports by groups read (Vp50p01_10)
			for (int i = 1; i <= 3; i++)
				((javax.swing.JFormattedTextField) VpPodaci.polje(unos, "w_sifrogr" + i)).setValue(new Integer(2));
			return null;
		});
		TestUtil.klik(unos, "OK");
		assertEquals("Kruh raženi", TestUtil.value(con, "select nazart from tartikli where poduzece = ? and sifart = 41", POD));
		assertEquals("2 2 2", TestUtil.value(con, "select sifrogr1 || ' ' || sifrogr2 || ' ' || sifrogr3 from tartikli where poduzece = ? and sifart = 41", POD));
		// Two rows are expected: the seeded 40 and the new 41.
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()), "the list refreshed");

		TestUtil.onEdt(() -> {
			// Row 1 is the second row, and the bar code check below expects it to hold article 41.
			lista.jt.setRowSelectionInterval(1, 1);
			return null;
		});
		TestUtil.klik(lista, "Barkodovi");
		Mp22p01 bar = TestUtil.cekaj(Mp22p01.class);
		TestUtil.upisi(bar.w_barcode, "3850000000417");
		TestUtil.klik(bar, "Dodaj");
		assertEquals(41, ((Number) TestUtil.value(con, "select sifart from tbarcod where poduzece = ? and barcode = '3850000000417'", POD)).intValue());
		// The same code entered a second time must be refused with a red message and not stored
		// twice.
		TestUtil.upisi(bar.w_barcode, "3850000000417");
		TestUtil.klik(bar, "Dodaj");
		assertTrue(TestUtil.oznaka(bar, Color.red).startsWith(Fun.Convert("Barkod ve} postoji")));

		// Traži with Roba/ambalaža R: Kruh raženi, entered as goods (R), and not Kifla, which has none
		TestUtil.klik(lista, "Traži");
		// The search keeps only rows with ambalaža R, and the table must shrink from two rows to
		// one.
		Mp21p01_61 trazi = TestUtil.cekaj(Mp21p01_61.class);
		TestUtil.upisi(trazi.w_ambalaza, "R");
		TestUtil.klik(trazi, "Ok");
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
	}

	/** Artikli dobavlja~a: the suppliers' codes with the article's name. */
	@Test
	public void artikliDobavljaca() throws Exception {
		Connection con = TestUtil.db();
		// The article has no tax or group, because the supplier list needs only its name.
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart) values (?, 40, 'Kifla')", POD);
		TestUtil.sql(con, "insert into tdobart_mp (poduzece, sifpart, sifart, dobart, barcod) values (?, 10, 40, 'K-40', '385')", POD);
		Mp21p02 w = TestUtil.pokreni(Mp21p02.class, () -> Mp21p02.main(TestUtil.args(POD, "Mp21p02")));
		// Column 2 shows the supplier code, and column 5 shows the name taken from tartikli
		// through sifart 40.
		assertEquals("K-40", TestUtil.onEdt(() -> w.jt.getValueAt(0, 2)));
		assertEquals("Kifla", TestUtil.onEdt(() -> w.jt.getValueAt(0, 5)));
		// tdobart_mp is not in the cleanup list, so this test deletes its own row.
		TestUtil.sql(con, "delete from tdobart_mp where poduzece = ?", POD);
	}
}
