/*
 * Checks the orders window against m_tnargla (headers) and m_tnarsta (items). The first test seeds
 * two orders under POD, checks the status text and the search through Ma02p04_2, and prints a
 * range through Ma02p04_100. The second test uses its own company to enter an order through
 * Ma02p04_1. It checks that a new order shows its initial status and a value of quantity times
 * price.
 */
package hr.obradex.ma.ma02p04;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Narud`ba (Ma_menu): the orders with their status, the search (Ma02p04_2) and the listing (Ma02p04_100, _101). */
public class Ma02p04Test {

	static final int POD = 8609;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "m_tnargla", "m_tnarsta", "m_tpartner", "m_tartikli" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void listaTrazenjeListanje() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Dobavljac Alfa'), (?, 8, 'Beta')", POD, POD);
		TestUtil.sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm) values (?, 100, 'Lak', 'l')", POD);
		// Order 1 has status 0 and order 2 has status 2; only order 2 has an item.
		TestUtil.sql(con, "insert into m_tnargla (poduzece, godnar, sifskla, bronar, datnar, brpon, sifpart, status) values"
				+ " (?, 2026, 1, 1, '2026-02-01', 'P-1', 7, 0), (?, 2026, 1, 2, '2026-02-03', 'P-2', 8, 2)", POD, POD);
		// Order 2's item is 4 * 2.5 = 10.
		TestUtil.sql(con, "insert into m_tnarsta (poduzece, godnar, sifskla, bronar, rbr, datnar, sifart, sifradj, kolicina, cijena) values"
				+ " (?, 2026, 1, 2, 1, '2026-02-03', 100, 3, 4, 2.5)", POD);
		Ma02p04 lista = TestUtil.pokreni(Ma02p04.class, () -> Ma02p04.main(TestUtil.args(POD, "Ma02p04")));
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		// Status 2 appears as otkazano in column 6 of row 1.
		assertEquals("otkazano", TestUtil.onEdt(() -> lista.jt.getValueAt(1, 6)));
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Ma02p04_2 trazi = TestUtil.cekaj(Ma02p04_2.class);
		// A lower-case p-2 is expected to find the order with offer number P-2.
		TestUtil.upisi(trazi.w_opis, "p-2");
		TestUtil.klik(trazi, "OK");
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));

		TestUtil.klik(lista, "Listanje");
		Ma02p04_100 ispis = TestUtil.cekaj(Ma02p04_100.class);
		List<JFormattedTextField> f = TestUtil.nadji(ispis.getContentPane(), JFormattedTextField.class);
		// Range 1 to 2 covers both orders, so both headers, the cancelled status and the item's
		// article appear in the print.
		TestUtil.upisi(f.get(0), "1");
		TestUtil.upisi(f.get(1), "2");
		long t = System.currentTimeMillis();
		TestUtil.klik(ispis, "\u0160tampa");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Narud\u017eba 1") && pdf.contains("Narud\u017eba 2") && pdf.contains("otkazano") && pdf.contains("Lak"), pdf);
		// 10 is the value of order 2's only item.
		assertTrue(pdf.contains("10,00") || pdf.contains("10.00"), pdf);
	}

	/** An order with its item entered (an item without quantity refused first). */
	@Test
	public void unos() throws Exception {
		// A separate company with its own partner and article, deleted together with tprg in the
		// finally block.
		int pod = 7214;
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Dobavljac Alfa')", pod);
		TestUtil.sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm) values (?, 100, 'Lak', 'l')", pod);
		try {
			Ma02p04 lista = TestUtil.pokreni(Ma02p04.class, () -> Ma02p04.main(TestUtil.args(pod, "Ma02p04")));
			TestUtil.klik(lista, "Dodavanje");
			Ma02p04_1 unos = TestUtil.cekaj(Ma02p04_1.class);
			TestUtil.upisi(unos.w_glava[0], "P-1");
			TestUtil.upisi(unos.w_glava[1], "7");
			TestUtil.upisi(unos.w_sifart, "100");
			// The price is typed with a decimal comma.
			TestUtil.upisi(unos.w_cij, "2,5");
			TestUtil.klik(unos, "Dodaj stavku");
			// An item without quantity is refused by Dodaj stavku; the other fields stay filled
			// for the retry.
			assertEquals(Fun.Convert("Unos koli~ine je obavezan !"), TestUtil.oznaka(unos, java.awt.Color.red));
			TestUtil.upisi(unos.w_kol, "4");
			TestUtil.klik(unos, "Dodaj stavku");
			TestUtil.klik(unos, "OK");
			TestUtil.dok(() -> TestUtil.onEdt(() -> lista.jt.getRowCount()) == 1);
			// A new order is listed with its initial status text in column 6.
			assertEquals(Fun.Convert("na ~ekanju"), TestUtil.onEdt(() -> lista.jt.getValueAt(0, 6)));
			// The list value is 4 * 2.5 = 10.
			assertEquals("10,00", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 5)).toString().replace('.', ','));
		} finally {
			TestUtil.zatvori();
			for (String t : new String[] { "m_tnargla", "m_tnarsta", "m_tpartner", "m_tartikli", "tprg" })
				TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
		}
	}
}
