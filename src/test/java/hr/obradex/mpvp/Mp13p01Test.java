/*
 * Tests the document number windows: the Mp13p01 list over tvrdokum and tbroj, and the Mp13p01_2
 * form. The form must change the counter of the unit it is opened on and log that unit's old and
 * new number in tlog. Rows are seeded and cleared by company code POD.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp13p01.Mp13p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Brojevi dokumenata (Mat_menu, Od_menu). */
public class Mp13p01Test {

	static final int POD = 9106;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tbroj where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tlog where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp13p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (?, 77, 'Dokument 77', 1, 0)", POD);
		// Counter 41 belongs to document 77, unit 1, and the edit window opened on it must show
		// 41.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 77, 1, 41)", POD);
		Mp13p01 lista = TestUtil.pokreni(Mp13p01.class, () -> Mp13p01.main(TestUtil.args(POD, "Mp13p01")));
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("77".equals(lista.jt.getValueAt(i, 1).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Dokument 77", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 2).toString()));
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj broj za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp13p01_2 dio = TestUtil.cekaj(Mp13p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "41"));
	}

	/** Ispravak of the second unit's counter logs that unit's old number. */
	@Test
	public void ispravakDrugeOj() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (?, 77, 'Dokument 77', 1, 0)", POD);
		// Units 1 and 2 share document 77, with counters 41 and 50, so a log written for the wrong
		// unit would show 41 instead of 50.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 77, 1, 41), (?, 2026, 77, 2, 50)", POD, POD);
		// The default arguments are copied into ten slots, so that indexes 7 to 9 can carry
		// document 77, unit 2 and the year.
		String[] a = Arrays.copyOf(TestUtil.args(POD, "Mp13p01_2"), 10);
		a[7] = "77";
		a[8] = "2";
		a[9] = "2026";
		Mp13p01_2 f = TestUtil.pokreni(Mp13p01_2.class, () -> Mp13p01_2.main(a));
		TestUtil.upisi(f.w_broj, "55");
		TestUtil.klik(f, "OK");
		assertEquals(55, TestUtil.value(con, "select broj from tbroj where poduzece = ? and sifdok = 77 and oj = 2", POD));
		String opis = (String) TestUtil.value(con, "select opis from tlog where poduzece = ? and prghelp = 'Mp13p01_2'", POD);
		// The log text must show 50, the old counter of unit 2, and 55, the value typed.
		assertTrue(opis.contains("broj iz 50 u 55"), opis);
	}
}
