/*
 * Checks the vrste kalkulacija list window against one row written straight to tvrkalk. The row
 * must show up with its name. Ispravak must refuse to act until a row is selected, and after
 * selection it must open Mp23p01_2 showing that row.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp23p01.Mp23p01;
import hr.obradex.mpvp.mp23p01.Mp23p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Vrste kalkulacija (Mp_menu). */
public class Mp23p01Test {

	static final int POD = 9112;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// tvrkalk is cleared by sifkalk, not by company, because the inserted row carries no
		// poduzece column.
		TestUtil.sql(con, "delete from tvrkalk where sifkalk = 9112");
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp23p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tvrkalk (sifkalk, nazkalk) values (9112, 'Kalkulacija 9112')");
		Mp23p01 lista = TestUtil.pokreni(Mp23p01.class, () -> Mp23p01.main(TestUtil.args(POD, "Mp23p01")));
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("9112".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Kalkulacija 9112", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		// This press comes with no row selected, so the red prompt is the expected outcome.
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj vrstu kalkulacije za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp23p01_2 dio = TestUtil.cekaj(Mp23p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Kalkulacija 9112"));
	}
}
