/*
 * Tests the scale list with its add form, and the price transfer that writes a file into a scale's
 * folder. Setup writes the base data and stock for company POD, and cleanup removes them. The add
 * test also checks that the list window's layout keeps its button reachable. The transfer tests
 * insert a scale pointing at a temporary folder plus its PLU rows, press Prijenos and compare the
 * whole file, read in Cp1250.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp43p01.Mp43p01;
import hr.obradex.mpvp.mp43p01.Mp43p01_1;
import hr.obradex.mpvp.mp43p02.Mp43p02;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vage (a scale is added to the list) and Prijenos cijena na vage (the transfer file the scale's
 * program reads, written into the scale's folder) (Mp_menu).
 */
public class Mp43p01Test {

	static final int POD = 9216;

	@BeforeEach
	public void podaci() throws Exception {
		Mp30Podaci.osnovno(TestUtil.db(), POD);
		Mp30Podaci.zalihe(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void dodavanjeVage() throws Exception {
		Mp43p01 lista = VpPodaci.otvori(() -> {
			Mp43p01.main(TestUtil.args(POD, "Mp43p01"));
			return null;
		}, Mp43p01.class);
		// under a window manager the 800x450 window's title bar leaves some 420 px: the buttons must
		// stay below the table, where the mouse reaches them
		boolean dosezan = TestUtil.onEdt(() -> {
			// The window is shrunk to the height left under a title bar and laid out again before
			// the hit test.
			lista.setSize(800, 420);
			lista.validate();
			javax.swing.AbstractButton b = TestUtil.gumb(lista, "Dodavanje");
			java.awt.Point p = javax.swing.SwingUtilities.convertPoint(b, b.getWidth() / 2, b.getHeight() / 2, lista.getContentPane());
			// The deepest component at the button's centre must be the button itself; if the table
			// covered the button, the table would be returned instead.
			return javax.swing.SwingUtilities.getDeepestComponentAt(lista.getContentPane(), p.x, p.y) == b;
		});
		assertTrue(dosezan, "Dodavanje covered by the table");
		TestUtil.klik(lista, "Dodavanje");
		// The add form is expected to be open already, so the supplier returns null; it fills shop
		// 1, the name, the folder and 100 articles.
		Mp43p01_1 f = VpPodaci.otvori(() -> null, Mp43p01_1.class, "w_siftrg", "1", "w_nazkasa", "Vaga mesnica", "w_path", "/tmp/vaga2",
				"w_artikala", "100");
		// Code 0 must be refused with a red message; code 2 is then accepted and saved.
		TestUtil.upisi(f.w_sifkasa, "0");
		TestUtil.klik(f, "OK");
		assertEquals(Fun.Convert("[ifra vage ne mo`e biti 0 !"), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi(f.w_sifkasa, "2");
		TestUtil.klik(f, "OK");
		assertEquals("Podaci dodani", TestUtil.oznaka(f, Color.green.darker()));
		assertEquals("/tmp/vaga2", TestUtil.value(TestUtil.db(), "select trim(path) from tvage where poduzece = ? and sifvaga = 2", POD));
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// The new scale's name in column 2 of the first row shows that the list was refreshed.
		assertEquals("Vaga mesnica", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 2)).trim()));
	}

	@Test
	public void prijenosNaVagu() throws Exception {
		Connection con = TestUtil.db();
		File dir = Files.createTempDirectory("vaga").toFile();
		// The scale's path is the temporary folder, so the transfer file is written there.
		TestUtil.sql(con, "insert into tvage (poduzece, siftrg, sifvaga, naziv_vage, path, stavaka) values (?, 1, 1, 'Vaga 1', ?, 100)", POD, dir.getPath());
		// PLU 12 is inserted before PLU 11, yet the expected file lists 11 first.
		TestUtil.sql(con, "insert into tvage_plu (poduzece, siftrg, sifvaga, plu, sifart, opis) values (?, 1, 1, 12, 102, ''),"
				+ " (?, 1, 1, 11, 101, 'Kruh bijeli polubijeli 700 g; narezan')", POD, POD);
		Mp43p02 f = VpPodaci.otvori(() -> {
			Mp43p02.main(TestUtil.args(POD, "Mp43p02"));
			return null;
		}, Mp43p02.class, "w_sifvaga", "3");
		TestUtil.klik(f, "Prijenos");
		assertEquals("Vaga ne postoji !", TestUtil.oznaka(f, Color.red));
		TestUtil.upisi((javax.swing.text.JTextComponent) VpPodaci.polje(f, "w_sifvaga"), "1");
		TestUtil.klik(f, "Prijenos");
		assertEquals("Preneseno PLU-ova: 2 (plu_1_eurobil_suneco.txt)", TestUtil.oznaka(f, Color.green.darker()));
		byte[] b = Files.readAllBytes(new File(dir, "plu_1_eurobil_suneco.txt").toPath());
		// A head line, then one CRLF line per PLU with PLU, article, text, price and unit. The
		// long description is cut to its first 24 characters, and the empty one is replaced by the
		// article name.
		assertEquals("EUROBIL-SUNECO;1;1\r\n11;101;Kruh bijeli polubijeli 7;1.60;kom\r\n12;102;Mlijeko 1l;1.20;lit\r\n", new String(b, "Cp1250"));
	}

	@Test
	public void prijenosArtiklaBezCijene() throws Exception {
		Connection con = TestUtil.db();
		File dir = Files.createTempDirectory("vaga").toFile();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifrogr, ambalaza, sifpor, pet, sifrogr1, sifrogr2, sifrogr3)"
				+ " values (?, 103, 'Sir gauda', 'kg', 1, 'R', 1, 0, 0, 0, 0)", POD);
		TestUtil.sql(con, "insert into tvage (poduzece, siftrg, sifvaga, naziv_vage, path, stavaka) values (?, 1, 1, 'Vaga 1', ?, 100)", POD, dir.getPath());
		TestUtil.sql(con, "insert into tvage_plu (poduzece, siftrg, sifvaga, plu, sifart, opis) values (?, 1, 1, 11, 101, ''),"
				+ " (?, 1, 1, 13, 103, '')", POD, POD);
		Mp43p02 f = VpPodaci.otvori(() -> {
			Mp43p02.main(TestUtil.args(POD, "Mp43p02"));
			return null;
		}, Mp43p02.class, "w_sifvaga", "1");
		TestUtil.klik(f, "Prijenos");
		// an article with no price in the shop is not sent to the scale at 0.00
		byte[] b = Files.readAllBytes(new File(dir, "plu_1_eurobil_suneco.txt").toPath());
		// Only PLU 11 is written; PLU 13 for the unpriced article is left out of the file.
		assertEquals("EUROBIL-SUNECO;1;1\r\n11;101;Kruh bijeli;1.60;kom\r\n", new String(b, "Cp1250"));
	}
}
