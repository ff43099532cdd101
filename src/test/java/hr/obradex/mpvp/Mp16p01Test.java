/*
 * Tests the write-off rates list and its edit form for company 9109, each test on its own inserted
 * tkalo row. pocisti closes the windows and removes that company's tkalo and tprg rows.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp16p01.Mp16p01;
import hr.obradex.mpvp.mp16p01.Mp16p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Stope otpisa (Mat_menu). */
public class Mp16p01Test {

	static final int POD = 9109;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tkalo where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp16p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tkalo (poduzece, sifkalo, naziv, stopa) values (?, 4, 'Kalo voca', 2.5)", POD);
		Mp16p01 lista = TestUtil.pokreni(Mp16p01.class, () -> Mp16p01.main(TestUtil.args(POD, "Mp16p01")));
		// The row is searched for by code in column 0 rather than assumed to be first.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("4".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Kalo voca", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		// With no row selected, Ispravak shows a red prompt. After a row is selected, the same
		// click opens Mp16p01_2.
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj stopu za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp16p01_2 dio = TestUtil.cekaj(Mp16p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Kalo voca"));
	}

	/** Ispravak with a name longer than the column (100): the update fails, and no success is shown. */
	@Test
	public void ispravakNeuspjesan() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tkalo (poduzece, sifkalo, naziv, stopa) values (?, 5, 'Kalo', 1)", POD);
		// The second argument is the code 5 of the row to edit.
		String[] a = TestUtil.args(POD, "5");
		Mp16p01_2 f = TestUtil.pokreni(Mp16p01_2.class, () -> Mp16p01_2.main(a));
		// 120 characters exceed the 100-character naziv column, so the update fails.
		TestUtil.upisi(f.w_naziv, "x".repeat(120));
		TestUtil.klik(f, "OK");
		// There is no green success label, a red error appears instead, and the stored name stays
		// "Kalo".
		assertEquals(null, TestUtil.oznaka(f, Color.green.darker()));
		assertEquals(Fun.Convert("Gre{ka kod mijenjanja podataka !"), TestUtil.oznaka(f, Color.red));
		assertEquals("Kalo", TestUtil.value(con, "select naziv from tkalo where poduzece = ? and sifkalo = 5", POD));
	}
}
