/*
 * Tests the shop price list: the shared seed data from Mp30Podaci.osnovno and zalihe provides the
 * articles, prices and stock, and the cleanup removes them after each test. One test corrects a
 * single price through the list and its entry form and checks both the table and tcijene. The
 * other two print reports through VpPodaci.ispis and look for exact text lines in the output.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp32p01.Mp32p01;
import hr.obradex.mpvp.mp32p01.Mp32p01_11;
import hr.obradex.mpvp.mp32p01.Mp32p01_14;
import hr.obradex.mpvp.mp32p01.Mp32p01_30;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Cjenik (Mp_menu): the shop's prices, the change of one price and the printed price list. */
public class Mp32p01Test {

	static final int POD = 9203;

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
	public void ispravakCijene() throws Exception {
		Mp32p01 lista = VpPodaci.otvori(() -> {
			Mp32p01.main(TestUtil.args(POD, "Mp32p01"));
			return null;
		}, Mp32p01.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		assertEquals("Kruh bijeli", TestUtil.onEdt(() -> jt.getValueAt(0, 1)));
		// Row 1, column 3 holds the seeded retail price of the second article, 1.20.
		assertEquals(1.2, (Double) TestUtil.onEdt(() -> jt.getValueAt(1, 3)), 0.001);

		TestUtil.klik(lista, "Ispravak");
		// When no row is selected, Ispravak only shows a red message and opens no form.
		assertEquals("Selektiraj artikal", TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(1, 1);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Mp32p01_30 unos = TestUtil.cekaj(Mp32p01_30.class);
		// The value is formatted with the default locale's NumberFormat, so its decimal separator
		// matches what the field parses.
		TestUtil.upisi(unos.w_cijena1, NumberFormat.getNumberInstance().format(1.35));
		TestUtil.klik(unos, "Ok");
		// The new price in row 1 is awaited through TestUtil.dok before the database is read.
		TestUtil.dok(() -> Double.valueOf(1.35).equals(TestUtil.onEdt(() -> jt.getValueAt(1, 3))));
		// compareTo ignores scale, so a stored 1.3500 counts as equal to 1.35.
		assertEquals(0, new java.math.BigDecimal("1.35").compareTo((java.math.BigDecimal) TestUtil.value(TestUtil.db(),
				"select cijena1 from tcijene where poduzece = ? and siftrg = 1 and sifart = 102", POD)));
	}

	@Test
	public void stampaCjenika() throws Exception {
		// This bar code must open the printed line of article 101.
		TestUtil.sql(TestUtil.db(), "insert into tbarcod (poduzece, sifart, barcode) values (?, 101, '3850001234567')", POD);
		String t = VpPodaci.ispis(() -> {
			Mp32p01_11.main(TestUtil.args(POD, "Mp32p01_11"));
			return null;
		}, Mp32p01_11.class, Fun.Convert("[tampa"), "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026").replace(",", ".");
		assertTrue(t.contains("CJENIK") && t.contains("Trgovina Centar"), t);
		assertTrue(t.contains("3850001234567 101 Kruh bijeli kom 1.60 05.01.2026") && t.contains("102 Mlijeko 1l lit 1.20"), t);
	}

	/** Kartica cijene: Marža % is the percentage, also where the receipt took the margin as a fixed amount (F). */
	@Test
	public void karticaCijeneMarzaPostotak() throws Exception {
		// Article 101 has a 25 % margin (P) with an amount of 2 on a cost of 8. Article 102 has a
		// fixed margin (F) of 1 on a cost of 4, which is also 25 %, so both lines must print
		// 25.00.
		TestUtil.sql(TestUtil.db(), "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, kolicina, formula,"
				+ " jfakvrije, jnabvrije, jtros1, jtros2, jtros3, mpmarza, ozmpmar, jmpmarza, mpcije, zapisnik) values"
				+ " (?, 1, 2026, '2026-03-02', 5, 1, 101, 10, 1, 8, 8, 0, 0, 0, 25, 'P', 2, 12.5, 0),"
				+ " (?, 1, 2026, '2026-03-02', 5, 2, 102, 20, 1, 4, 4, 0, 0, 0, 1, 'F', 1, 6.25, 0)", POD, POD);
		String t = VpPodaci.ispis(() -> {
			Mp32p01_14.main(TestUtil.args(POD, "Mp32p01_14"));
			return null;
		}, Mp32p01_14.class, Fun.Convert("[tampa"), VpPodaci.DATUMI).replace(",", ".");
		assertTrue(t.contains("Primka 5 1 10 8.00 25.00 12.50"), t);
		assertTrue(t.contains("Primka 5 2 20 4.00 25.00 6.25"), t);
	}
}
