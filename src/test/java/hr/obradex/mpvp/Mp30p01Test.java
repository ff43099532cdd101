/*
 * Drives the inventory window Mp30p01 against rows from tinv_mp. Each test gets the shared base
 * data and stock from Mp30Podaci plus two items on page 1, and these are removed again afterwards.
 * The list and the tests' asserts read JTable cells on the event thread, with column 3 holding the
 * article code and column 4 holding its name. The entry form Mp30p01_1 and the correction form
 * Mp30p01_2 open from the list's buttons, and their results are checked straight in the database.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp30p01.Mp30p01;
import hr.obradex.mpvp.mp30p01.Mp30p01_1;
import hr.obradex.mpvp.mp30p01.Mp30p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inventura (Mp_menu): the list of tinv_mp, its CSV export and the deleting of one item. */
public class Mp30p01Test {

	/**
	 * Company number of this test's rows; setup and cleanup use only it.
	 */
	static final int POD = 9200;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		Mp30Podaci.zalihe(con, POD);
		// Item 101 is 10 at 1.60 = 16.00 and item 102 is 25 at 1.20 = 30.00, on page 1 rows 1 and
		// 2.
		TestUtil.sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) values"
				+ " (?, 1, 2026, 101, 1, 1, 1, '2026-12-31', 1.6, 10, 16), (?, 1, 2026, 102, 1, 1, 2, '2026-12-31', 1.2, 25, 30)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void listaIzvozIBrisanje() throws Exception {
		// otvori runs main the way the menu does and returns the window of the given class once it
		// shows.
		Mp30p01 lista = VpPodaci.otvori(() -> {
			Mp30p01.main(TestUtil.args(POD, "Mp30p01"));
			return null;
		}, Mp30p01.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// Row 0 holds article 102, not 101, so the later selection of row 0 picks 102.
		assertEquals("102", TestUtil.onEdt(() -> jt.getValueAt(0, 3)));
		assertEquals("Mlijeko 1l", TestUtil.onEdt(() -> jt.getValueAt(0, 4)));

		// A fresh directory per run, so the read below finds only this export's file.
		File dir = Files.createTempDirectory("mp30").toFile();
		TestUtil.klik(lista, "CSV");
		// Answers the save dialog with the temp directory and file name.
		TestUtil.datoteka(dir, "inv.csv");
		TestUtil.dok(() -> Fun.Convert("Podaci exportirani !").equals(TestUtil.oznaka(lista, Color.red)));
		// The file is decoded as Cp1250, the charset the export is expected to write.
		String csv = new String(Files.readAllBytes(new File(dir, "inv.csv").toPath()), "Cp1250");
		assertTrue(csv.contains("Kruh bijeli") && csv.contains("Mlijeko 1l"), csv);

		// With no row selected, Brisanje only shows the red hint and deletes nothing.
		TestUtil.klik(lista, "Brisanje");
		assertEquals(Fun.Convert("Selektiraj stavku inventure"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Brisanje");
		// Confirms the delete in the question dialog.
		TestUtil.poruka("Da");
		// Polls until row 0 shows 101, which means item 102 is gone and the list was reloaded.
		TestUtil.dok(() -> "101".equals(TestUtil.onEdt(() -> jt.getValueAt(0, 3))));
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from tinv_mp where poduzece = ?", POD));
	}

	/** An article entered on the page and row of another article's item is stored as an item of its own. */
	@Test
	public void unosNaZauzetiRedak() throws Exception {
		Mp30p01 lista = VpPodaci.otvori(() -> {
			Mp30p01.main(TestUtil.args(POD, "Mp30p01"));
			return null;
		}, Mp30p01.class);
		TestUtil.klik(lista, "Dodavanje");
		Mp30p01_1 unos = TestUtil.cekaj(Mp30p01_1.class);
		TestUtil.upisi(unos.w_datinv, "31/12/2026");
		TestUtil.upisi(unos.w_strana, "1");
		TestUtil.upisi(unos.w_redbr, "1");
		TestUtil.upisi(unos.w_sifart, "102");
		TestUtil.upisi(unos.w_kolinv, "5");
		TestUtil.klik(unos, "Ok");
		// The entry on the occupied page 1 row 1 becomes a new row for 102 rather than overwriting
		// item 101.
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from tinv_mp where poduzece = ? and strana = 1 and redbr = 1"
				+ " and sifart = 102", POD));
		// Item 101 keeps 1.60 x 10 = 16.00; the string concatenation shows each column in its
		// stored scale.
		assertEquals("1.60 10.000 16.00", TestUtil.value(TestUtil.db(), "select cijena || ' ' || kolinv || ' ' || vriinv from tinv_mp"
				+ " where poduzece = ? and strana = 1 and redbr = 1 and sifart = 101", POD));
	}

	/** Ispravak of an item's quantity stores the new quantity and its value, not zeros. */
	@Test
	public void ispravakKolicine() throws Exception {
		Mp30p01 lista = VpPodaci.otvori(() -> {
			Mp30p01.main(TestUtil.args(POD, "Mp30p01"));
			return null;
		}, Mp30p01.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// Row 0 is item 102, so the correction form opens on it.
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Mp30p01_2 ispravak = TestUtil.cekaj(Mp30p01_2.class);
		TestUtil.upisi(ispravak.w_kolinv, "20");
		TestUtil.klik(ispravak, "Ok");
		// Worked value: the new quantity 20 at the unchanged price 1.20 gives 24.00.
		assertEquals("1.20 20.000 24.00", TestUtil.value(TestUtil.db(), "select cijena || ' ' || kolinv || ' ' || vriinv from tinv_mp"
				+ " where poduzece = ? and sifart = 102", POD));
	}
}
