/*
 * Checks the receipts window against m_tprigla (headers) and m_tprista (items), with partners and
 * articles for the names. The first test seeds three receipts, checks the values in the list, the
 * search through Ma02p01_2 and the range print of Ma02p01_100. The second test uses its own
 * company to enter a receipt through Ma02p01_1 and to correct it by removing an item. The list
 * shows only the session's warehouse 1, and a receipt's value is the sum of quantity times price
 * over its items.
 */
package hr.obradex.ma.ma02p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Primka (Ma_menu): the receipts with their value, the search (Ma02p01_2) and the listing (Ma02p01_100, _101). */
public class Ma02p01Test {

	static final int POD = 8606;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		// Every table the test fills is cleared for POD.
		for (String t : new String[] { "m_tprigla", "m_tprista", "m_tpartner", "m_tartikli", "m_tskladis" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void listaTrazenjeListanje() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Dobavljac Alfa'), (?, 8, 'Beta')", POD, POD);
		TestUtil.sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm) values (?, 100, 'Lak', 'l')", POD);
		// Receipts 1 and 2 are in warehouse 1; receipt 3 is in warehouse 2, so the list and the
		// print leave it out.
		TestUtil.sql(con, "insert into m_tprigla (poduzece, godpri, sifskla, bropri, datpri, brdost, sifpart) values"
				+ " (?, 2026, 1, 1, '2026-02-01', 'D-11', 7), (?, 2026, 1, 2, '2026-02-03', 'D-12', 8), (?, 2026, 2, 3, '2026-02-03', 'X', 8)",
				POD, POD, POD);
		// Receipt 1 has 4 * 2.5 + 1 * 10 = 20 and receipt 2 has 2 * 3 = 6; receipt 3 has no items.
		TestUtil.sql(con, "insert into m_tprista (poduzece, godpri, sifskla, bropri, rbr, datpri, sifart, kolula, nabcije) values"
				+ " (?, 2026, 1, 1, 1, '2026-02-01', 100, 4, 2.5), (?, 2026, 1, 1, 2, '2026-02-01', 100, 1, 10), (?, 2026, 1, 2, 1, '2026-02-03', 100, 2, 3)",
				POD, POD, POD);
		Ma02p01 lista = TestUtil.pokreni(Ma02p01.class, () -> Ma02p01.main(TestUtil.args(POD, "Ma02p01")));
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()), "only the session's warehouse");
		// Column 5 of row 0 holds receipt 1's value of 20; the '.' to ',' swap makes the check
		// pass with either decimal separator.
		assertEquals("20,00", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 5)).toString().replace('.', ','));

		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Ma02p01_2 trazi = TestUtil.cekaj(Ma02p01_2.class);
		// alfa in lower case is expected to match the supplier name Dobavljac Alfa, leaving
		// receipt 1 with delivery note D-11.
		TestUtil.upisi(trazi.w_opis, "alfa");
		TestUtil.klik(trazi, "OK");
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		assertEquals("D-11", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 2)));

		TestUtil.klik(lista, "Listanje");
		Ma02p01_100 ispis = TestUtil.cekaj(Ma02p01_100.class);
		// The first two formatted fields of the listing window are used as the range from and to.
		List<JFormattedTextField> f = TestUtil.nadji(ispis.getContentPane(), JFormattedTextField.class);
		TestUtil.upisi(f.get(0), "2");
		TestUtil.upisi(f.get(1), "5");
		// Range 2 to 5 leaves out receipt 1, and receipt 3 is in another warehouse, so only
		// receipt 2 (Beta, value 6) may be printed.
		long t = System.currentTimeMillis();
		TestUtil.klik(ispis, "\u0160tampa");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Primka 2") && pdf.contains("Beta") && !pdf.contains("Primka 1 ") && !pdf.contains("Primka 3"), pdf);
		assertTrue(pdf.contains("6,00") || pdf.contains("6.00"), pdf);

		// Range 50 to 60 holds no receipt, so the print shows a dialog answered with OK instead of
		// creating a file.
		TestUtil.upisi(f.get(0), "50");
		TestUtil.upisi(f.get(1), "60");
		TestUtil.klik(ispis, "\u0160tampa");
		assertEquals(Fun.Convert("Nema podataka za listanje."), TestUtil.poruka("OK"));
	}

	/** A receipt with two items entered (no supplier refused first), then corrected: an item removed. */
	@Test
	public void unosIspravak() throws Exception {
		// A separate company with its own partner and articles, deleted together with tprg in the
		// finally block.
		int pod = 7212;
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Dobavljac Alfa')", pod);
		TestUtil.sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm) values (?, 100, 'Lak', 'l'), (?, 101, 'Boja', 'kg')", pod, pod);
		try {
			Ma02p01 lista = TestUtil.pokreni(Ma02p01.class, () -> Ma02p01.main(TestUtil.args(pod, "Ma02p01")));
			TestUtil.klik(lista, "Dodavanje");
			Ma02p01_1 unos = TestUtil.cekaj(Ma02p01_1.class);
			TestUtil.upisi(unos.w_datum, "02/02/2026");
			TestUtil.upisi(unos.w_glava[0], "D-11");
			// Each triple is article code, quantity and price with a decimal comma; the two items
			// give 4 * 2.5 + 1 * 10 = 20.
			String[][] stavke = { { "100", "4", "2,5" }, { "101", "1", "10" } };
			for (String[] s : stavke) {
				TestUtil.upisi(unos.w_sifart, s[0]);
				TestUtil.upisi(unos.w_kol, s[1]);
				TestUtil.upisi(unos.w_cij, s[2]);
				TestUtil.klik(unos, "Dodaj stavku");
			}
			// Column 2 of the items table shows the article name looked up from the code.
			assertEquals("Boja", TestUtil.onEdt(() -> unos.jt.getValueAt(1, 2)));
			TestUtil.klik(unos, "OK");
			// OK is refused while the supplier field w_glava[2] is still empty; the entered items
			// stay in the window.
			assertEquals(Fun.Convert("Dobavlja~ - unos je obavezan !"), TestUtil.oznaka(unos, java.awt.Color.red));
			TestUtil.upisi(unos.w_glava[2], "7");
			TestUtil.klik(unos, "OK");
			TestUtil.dok(() -> TestUtil.onEdt(() -> lista.jt.getRowCount()) == 1);
			assertEquals("20,00", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 5)).toString().replace('.', ','));
			// The receipt gets number 1, the date from w_datum, the delivery note from w_glava[0]
			// and the supplier from w_glava[2].
			assertEquals("[1, 2026-02-02, D-11, 7]", java.util.Arrays.toString(TestUtil.rows(con,
					"select bropri, datpri, brdost, sifpart from m_tprigla where poduzece = ? and godpri = 2026 and sifskla = 1", pod).get(0)));

			TestUtil.onEdt(() -> {
				lista.jt.setRowSelectionInterval(0, 0);
				return null;
			});
			TestUtil.klik(lista, "Ispravak");
			// Ispravak opens the same entry class, filled with the stored items.
			Ma02p01_1 ispravak = TestUtil.cekaj(Ma02p01_1.class);
			assertEquals(2, (int) TestUtil.onEdt(() -> ispravak.jt.getRowCount()));
			TestUtil.onEdt(() -> {
				// Item row 1 is Boja at 1 * 10; removing it leaves 4 * 2.5 = 10.
				ispravak.jt.setRowSelectionInterval(1, 1);
				return null;
			});
			TestUtil.klik(ispravak, Fun.Convert("Bri{i stavku"));
			TestUtil.klik(ispravak, "OK");
			TestUtil.dok(() -> "10,00".equals(TestUtil.onEdt(() -> lista.jt.getValueAt(0, 5)).toString().replace('.', ',')));
			// The correction rewrites the stored items, so one item row remains.
			assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from m_tprista where poduzece = ?", pod)).intValue());
		} finally {
			TestUtil.zatvori();
			for (String t : new String[] { "m_tprigla", "m_tprista", "m_tpartner", "m_tartikli", "tprg" })
				TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
		}
	}
}
