/*
 * Checks the county list. A tzupanije row with code 9103 must appear with its name. Ispravak
 * without a selection must show the red prompt, and with the row selected it must open Mp09p01_2
 * showing the name. tzupanije rows are inserted without a company, so the row is keyed and deleted
 * by its code, while tprg rows go by company 9103.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp09p01.Mp09p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** @upanije (Mat_menu). */
public class Mp09p01Test {

	static final int POD = 9103;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// Deletes by county code, because the insert below gives no company.
		TestUtil.sql(con, "delete from tzupanije where sifzup = 9103");
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp09p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tzupanije (sifzup, nazzup) values (9103, 'Test zupanija 9103')");
		Mp09p01 lista = TestUtil.pokreni(Mp09p01.class, () -> Mp09p01.main(TestUtil.args(POD, "Mp09p01")));
		// The row is located by code in column 0 rather than by position, since other counties may
		// be listed.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("9103".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Test zupanija 9103", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj `upaniju za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp09p01_2 dio = TestUtil.cekaj(Mp09p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Test zupanija 9103"));
	}
}
