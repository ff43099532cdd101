/*
 * Tests the document-type screens for company 9105. The list and Ispravak flow run on an inserted
 * type 77. A second test adds type 600 through Dodavanje and the Mp12p01_1 form. Teardown closes
 * the windows and deletes the company's tvrdokum and tprg rows, which also removes the type that
 * dodavanje writes.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp12p01.Mp12p01_1;
import hr.obradex.mpvp.mp12p01.Mp12p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Vrste dokumenata (Mat_menu). */
public class Mp12p01Test {

	static final int POD = 9105;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp12p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (?, 77, 'Dokument 77', 1, 0)", POD);
		Mp12p01 lista = TestUtil.pokreni(Mp12p01.class, () -> Mp12p01.main(TestUtil.args(POD, "Mp12p01")));
		// Type 77 is looked up by code in column 0; column 1 holds its name.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("77".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Dokument 77", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		// Ispravak before any selection only prompts; after selecting, it opens Mp12p01_2 on the
		// row.
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj vrstu dokumenta za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp12p01_2 dio = TestUtil.cekaj(Mp12p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Dokument 77"));
	}

	/** Dodavanje: a new document type is written with the start number the form shows (0). */
	@Test
	public void dodavanje() throws Exception {
		Mp12p01 lista = TestUtil.pokreni(Mp12p01.class, () -> Mp12p01.main(TestUtil.args(POD, "Mp12p01")));
		TestUtil.klik(lista, "Dodavanje");
		Mp12p01_1 unos = TestUtil.cekaj(Mp12p01_1.class);
		// Only code and name are filled. The count query then requires nulirati 0 on the written
		// row, the start number the form shows.
		TestUtil.upisi(unos.w_sifdok, "600");
		TestUtil.upisi(unos.w_nazdok, "Knjiga IRA");
		TestUtil.klik(unos, "OK");
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from tvrdokum where poduzece = ? and sifdok = 600 and nulirati = 0", POD));
	}
}
