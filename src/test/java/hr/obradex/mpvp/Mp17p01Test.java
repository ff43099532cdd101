/*
 * Tests the turnover-kind screens: adding a kind with a closing text, and the list with its
 * Ispravak flow. dodavanjeSKomentarom runs under company 7451. It fills the Mp17p01_1 fields and
 * presses its OK button on the event thread, then reads kraj from tvrprom. lista inserts kind 8
 * for company 9110. Teardown deletes tvrprom rows for both companies and tprg rows for 9110.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp17p01.Mp17p01;
import hr.obradex.mpvp.mp17p01.Mp17p01_1;
import hr.obradex.mpvp.mp17p01.Mp17p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Vrste prometa (Mat_menu). */
public class Mp17p01Test {

	static final int POD = 9110;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tvrprom where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
		// dodavanjeSKomentarom writes under 7451, not POD, so its row is removed here.
		TestUtil.sql(con, "delete from tvrprom where poduzece = 7451");
	}

	/** Dodavanje writes a kind of turnover with the text added at the end of its invoices (kraj). */
	@Test
	public void dodavanjeSKomentarom() throws Exception {
		Connection con = TestUtil.db();
		Mp17p01 lista = TestUtil.pokreni(Mp17p01.class, () -> Mp17p01.main(TestUtil.args(7451, "Mp17p01")));
		TestUtil.klik(lista, "Dodavanje");
		Mp17p01_1 f = TestUtil.cekaj(Mp17p01_1.class);
		TestUtil.onEdt(() -> {
			// The fields are set and OK is clicked in one event-thread task, so the click sees the
			// values just set.
			f.w_sifprom.setValue(new Integer(20));
			f.w_nazprom.setText("Racun MP");
			f.w_oznaka.setValue(new Integer(3));
			f.w_komentar.setText("Placeno avansom");
			TestUtil.nadji(f, ok_button.class).get(0).doClick();
			return null;
		});
		// The text typed into w_komentar is stored in the kraj column.
		assertEquals("Placeno avansom", TestUtil.value(con, "select kraj from tvrprom where poduzece = 7451 and sifprom = 20"));
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp17p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, naz_doc) values (?, 8, 'Nabava robe', 1, 'Primka')", POD);
		Mp17p01 lista = TestUtil.pokreni(Mp17p01.class, () -> Mp17p01.main(TestUtil.args(POD, "Mp17p01")));
		// Kind 8 is located by code in column 0; its name is in column 1.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("8".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Nabava robe", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj vrstu prometa za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp17p01_2 dio = TestUtil.cekaj(Mp17p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Nabava robe"));
	}
}
