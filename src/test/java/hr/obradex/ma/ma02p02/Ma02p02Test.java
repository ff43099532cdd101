/*
 * Checks the issues window against m_tizdgla (headers) and m_tizdsta (items). The first test seeds
 * two issues under POD, checks their values in the list, and narrows the list through the search
 * field on the list itself, by partner name and by work order. The second test uses its own
 * company to enter an issue through Ma02p02_1 and expects its price to be the quantity-weighted
 * average of the earlier receipts.
 */
package hr.obradex.ma.ma02p02;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.math.BigDecimal;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Izdatnica (Ma_menu): the issues of the warehouse with their value, narrowed by the search text. */
public class Ma02p02Test {

	static final int POD = 8607;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "m_tizdgla", "m_tizdsta", "m_tpartner" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void listaTrazenje() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Gradiliste Sjever')", POD);
		// Issue 1 has partner 7 and work order 55; issue 2 has partner 0 and work order 56, and
		// only issue 2 has an item.
		TestUtil.sql(con, "insert into m_tizdgla (poduzece, godizd, sifskla, brojizd, datizd, sifpart, brojnal, komentar) values"
				+ " (?, 2026, 1, 1, '2026-03-01', 7, 55, 'hitno'), (?, 2026, 1, 2, '2026-03-02', 0, 56, 'redovno')", POD, POD);
		TestUtil.sql(con, "insert into m_tizdsta (poduzece, godizd, sifskla, brojizd, rbr, datizd, sifart, sifradj, kolicina, cijena)"
				+ " values (?, 2026, 1, 2, 1, '2026-03-02', 100, 1, 3, 1.5)", POD);
		Ma02p02 lista = TestUtil.pokreni(Ma02p02.class, () -> Ma02p02.main(TestUtil.args(POD, "Ma02p02")));
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		// Issue 2's value is 3 * 1.5 = 4.5, shown in row 1.
		assertEquals("4,50", TestUtil.onEdt(() -> lista.jt.getValueAt(1, 5)).toString().replace('.', ','));
		// The search text is typed into the list window and applied by Tra`i, with no separate
		// search window.
		TestUtil.upisi(lista.w_trazi, "sjever");
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		assertEquals("hitno", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 6)));
		// 56 matches the work order of issue 2; column 0 holds the issue number as the string 2.
		TestUtil.upisi(lista.w_trazi, "56");
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		assertEquals("2", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 0)), "found by its work order");
	}

	/** An issue entered (an item without its work unit refused first) takes the moving average price of the receipts. */
	@Test
	public void unosPoProsjecnojCijeni() throws Exception {
		// A separate company with its own article, unit and receipts, deleted together with tprg
		// in the finally block.
		int pod = 7213;
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm) values (?, 100, 'Lak', 'l')", pod);
		TestUtil.sql(con, "insert into m_tradjed (poduzece, sifradj, nazradj) values (?, 1, 'Radionica')", pod);
		// Two receipts of 10 units, at prices 2 and 4, both dated before the issue.
		TestUtil.sql(con, "insert into m_tprista (poduzece, godpri, sifskla, bropri, rbr, datpri, sifart, kolula, nabcije) values"
				+ " (?, 2026, 1, 1, 1, '2026-01-10', 100, 10, 2), (?, 2026, 1, 2, 1, '2026-01-20', 100, 10, 4)", pod, pod);
		try {
			Ma02p02 lista = TestUtil.pokreni(Ma02p02.class, () -> Ma02p02.main(TestUtil.args(pod, "Ma02p02")));
			TestUtil.klik(lista, "Dodavanje");
			Ma02p02_1 unos = TestUtil.cekaj(Ma02p02_1.class);
			// The issue is dated 25/01/2026, after both receipts, so both enter the average.
			TestUtil.upisi(unos.w_datum, "25/01/2026");
			TestUtil.upisi(unos.w_glava[0], "55");
			TestUtil.upisi(unos.w_sifart, "100");
			TestUtil.upisi(unos.w_kol, "5");
			TestUtil.klik(unos, "Dodaj stavku");
			// An item without work unit is refused by Dodaj stavku; the fields stay filled, so
			// only w_sifradj is added before the retry.
			assertEquals(Fun.Convert("Unos radne jedinice je obavezan !"), TestUtil.oznaka(unos, java.awt.Color.red));
			TestUtil.upisi(unos.w_sifradj, "1");
			TestUtil.klik(unos, "Dodaj stavku");
			TestUtil.klik(unos, "OK");
			TestUtil.dok(() -> TestUtil.onEdt(() -> lista.jt.getRowCount()) == 1);
			assertEquals(0, new BigDecimal("3").compareTo((BigDecimal) TestUtil.value(con,
					"select cijena from m_tizdsta where poduzece = ? and brojizd = 1 and sifradj = 1", pod)), "(10 * 2 + 10 * 4) / 20");
			// The list value is 5 * 3 = 15.
			assertEquals("15,00", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 5)).toString().replace('.', ','));
		} finally {
			TestUtil.zatvori();
			for (String t : new String[] { "m_tizdgla", "m_tizdsta", "m_tprista", "m_tartikli", "m_tradjed", "tprg" })
				TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
		}
	}
}
