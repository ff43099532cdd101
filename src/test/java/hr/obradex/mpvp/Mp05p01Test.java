/*
 * Checks the company list for company 9113. An inserted tpoduzece row must appear in the list.
 * Ispravak without a selection must show the red prompt, and with the row selected it must open
 * Mp05p01_2 showing the company's name. Teardown closes the windows and deletes the company's
 * tpoduzece and tprg rows.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp05p01.Mp05p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Poduze}a (Mat_menu). */
public class Mp05p01Test {

	static final int POD = 9113;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tpoduzece where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp05p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Poduzece 9113', 1)", POD);
		Mp05p01 lista = TestUtil.pokreni(Mp05p01.class, () -> Mp05p01.main(TestUtil.args(POD, "Mp05p01")));
		// The row is found by company number in column 0; column 1 then holds the inserted year.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("9113".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("2026", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		// The first click has no selection and so only prompts; the second, after selecting, opens
		// the edit form.
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj poduze}e za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp05p01_2 dio = TestUtil.cekaj(Mp05p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Poduzece 9113"));
	}
}
