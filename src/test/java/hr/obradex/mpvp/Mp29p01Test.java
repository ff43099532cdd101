package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp29p01.Mp29p01;
import hr.obradex.mpvp.mp29p01.Mp29p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Odr`avanje knjige popisa (Mp_menu). */
public class Mp29p01Test {

	static final int POD = 9116;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from trgok where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp29p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		// Booked on 01.03.2026; the list shows this row's date as 01/03/2026.
		TestUtil.sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, dobavljac, bropri, brdost, mpvribez, vpor, mpvrije, zobrac, zo, status, brupl, ira, kasaz) values (?, 2026, 1, 12, '2026-03-01', 1, 1, 'Gotovina', 0, 0, 100, 100, 2, 0, 0, 0, 5)", POD);
		Mp29p01 lista = TestUtil.pokreni(Mp29p01.class, () -> Mp29p01.main(TestUtil.args(POD, "Mp29p01")));
		// The row is found by its number in column 0, not by position; −1 means it is not listed.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("12".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("01/03/2026", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		// With no row selected, Ispravak must only show the red message and open no window.
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj stavku za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		// Mp29p01_2 opens on the second click only, so the test waits for it here.
		Mp29p01_2 dio = TestUtil.cekaj(Mp29p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "12"));
	}
}
