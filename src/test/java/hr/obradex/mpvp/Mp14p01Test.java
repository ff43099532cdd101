/*
 * Exercises the store windows: the store list and its edit form, the create-store window, and the
 * delete window opened with an unreachable database. The tests seed ttrgovin and tpartner rows
 * under POD. After each test the windows are closed and POD's store, partner and program rows are
 * deleted; the create test clears the counter and log rows it makes itself.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp14p01.Mp14p01;
import hr.obradex.mpvp.mp14p01.Mp14p01_2;
import hr.obradex.mpvp.mp14p01.Mp14p01_3;
import hr.obradex.mpvp.mp14p01.Mp14p01_90;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Trgovine (Mat_menu). */
public class Mp14p01Test {

	static final int POD = 9107;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from ttrgovin where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tpartner where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp14p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 5, 'Trgovina Centar')", POD);
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, ira, fiskal) values (?, 3, 5, 3, 0)", POD);
		Mp14p01 lista = TestUtil.pokreni(Mp14p01.class, () -> Mp14p01.main(TestUtil.args(POD, "Mp14p01")));
		// Other stores may be listed too, so the row for store 3 is found by its code in column 0;
		// -1 means not found.
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("3".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("5", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		// Ispravak with nothing selected is refused with a message. Only once the row is selected
		// does it open the edit form, which must show the partner's name.
		assertEquals(Fun.Convert("Selektiraj trgovinu za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp14p01_2 dio = TestUtil.cekaj(Mp14p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Trgovina Centar"));
	}

	/** Kreiranje trgovine (Diona_menu): the store, its partner and its counters; a code taken is refused. */
	@Test
	public void kreiranjeTrgovine() throws Exception {
		Connection con = TestUtil.db();
		// Store 3 already exists, so the first Kreiraj must refuse; only a fragment of the message
		// is matched.
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (?, 3, 3)", POD);
		Mp14p01_90 w = TestUtil.pokreni(Mp14p01_90.class, () -> Mp14p01_90.main(TestUtil.args(POD, "Mp14p01_90")));
		TestUtil.upisi(w.w_siftrg, "3");
		TestUtil.upisi(w.w_naziv, "Trgovina Jug");
		TestUtil.klik(w, "Kreiraj");
		assertTrue(TestUtil.oznaka(w, Color.red).contains("3 ve"));
		TestUtil.upisi(w.w_siftrg, "5001");
		TestUtil.klik(w, "Kreiraj");
		// Store 5001 is found with a new partner carrying the typed name, through a join on the
		// store's partner code; exactly two tbroj counter rows must exist for oj 5001.
		assertEquals("Trgovina Jug", TestUtil.value(con, "select t2.nazpart1 from ttrgovin t1 join tpartner t2 on t2.poduzece = t1.poduzece"
				+ " and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.siftrg = 5001", POD));
		assertEquals(2, ((Number) TestUtil.value(con, "select count(*) from tbroj where poduzece = ? and oj = 5001", POD)).intValue());
		// tbroj and tlog aren't in the after-each cleanup, so this test deletes their rows itself.
		TestUtil.sql(con, "delete from tbroj where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tlog where poduzece = ?", POD);
	}

	/** Brisanje trgovine (Mp14p01_3) with no connection to the database says why when it opens. */
	@Test
	public void brisanjeBezBaze() throws Exception {
		TestUtil.db();
		String url = IniXml.opcije.get("dbUrl", "");
		// The database name in the URL gets a "nema_" prefix so the connection fails; finally
		// restores the URL, or every later test would fail to connect.
		IniXml.opcije.put("dbUrl", url.replace("5432/", "5432/nema_"));
		try {
			String[] a = TestUtil.args(POD, "3");
			// main is queued on the event thread, and the error dialog is answered with OK. Its
			// text must name the bad database, and the window must still open afterwards.
			SwingUtilities.invokeLater(() -> Mp14p01_3.main(a));
			assertTrue(TestUtil.poruka("OK").contains("nema_"), "the connection's error is shown");
			TestUtil.cekaj(Mp14p01_3.class);
		} finally {
			IniXml.opcije.put("dbUrl", url);
		}
	}
}
