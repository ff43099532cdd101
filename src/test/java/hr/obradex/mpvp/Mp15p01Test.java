/*
 * Tests the till windows: the Mp15p01 list with its edit form Mp15p01_2, and the add form
 * Mp15p01_1, all writing to tkase. A till row here sits under a store in ttrgovin, which names a
 * partner in tpartner, so the list test seeds all three. Every table is cleared by company code
 * POD.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp15p01.Mp15p01;
import hr.obradex.mpvp.mp15p01.Mp15p01_1;
import hr.obradex.mpvp.mp15p01.Mp15p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Kase (Mat_menu, Mp_menu). */
public class Mp15p01Test {

	static final int POD = 9108;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tkase where poduzece = ?", POD);
		TestUtil.sql(con, "delete from ttrgovin where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tpartner where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp15p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 5, 'Trgovina Centar')", POD);
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, ira, fiskal) values (?, 3, 5, 3, 0)", POD);
		// Till 2 of store 3; the list shows the store code in column 0 and the till code in column
		// 1.
		TestUtil.sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, master, path) values (?, 3, 2, 'Kasa dva', 0, '')", POD);
		Mp15p01 lista = TestUtil.pokreni(Mp15p01.class, () -> Mp15p01.main(TestUtil.args(POD, "Mp15p01")));
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("3".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("2", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj kasu za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp15p01_2 dio = TestUtil.cekaj(Mp15p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Kasa dva"));
	}

	/** Dodavanje stores the till's path and credentials as typed, not padded to the mask's length. */
	@Test
	public void dodavanjeBezPraznina() throws Exception {
		Connection con = TestUtil.db();
		Mp15p01_1 f = TestUtil.pokreni(Mp15p01_1.class, () -> Mp15p01_1.main(TestUtil.args(POD, "Mp15p01_1")));
		// The values are set straight into the masked fields on the event thread rather than
		// typed.
		TestUtil.onEdt(() -> {
			f.w_siftrg.setValue(new Integer(3));
			f.w_sifkasa.setValue(new Integer(4));
			f.w_nazkasa.setValue("Kasa cetiri");
			f.w_path.setValue("jdbc:postgresql://10.20.30.40/baza");
			f.w_username.setValue("kasa4");
			f.w_pass.setValue("tajna");
			return null;
		});
		TestUtil.klik(f, "OK");
		// The three columns are joined with bars in SQL, so trailing spaces kept in path, username
		// or pass would fall between the bars and break the match.
		assertEquals("jdbc:postgresql://10.20.30.40/baza|kasa4|tajna", TestUtil.value(con,
				"select path || '|' || username || '|' || pass from tkase where poduzece = ? and siftrg = 3 and sifkasa = 4", POD));
	}
}
