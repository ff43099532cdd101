/*
 * Checks the price recalculation, which rewrites the price of every issue item in one warehouse to
 * the moving average purchase price at its date. Receipts and issues are seeded under POD, a
 * missing warehouse is refused, and then warehouse 1 is recalculated. The issue in warehouse 2
 * must keep its price. The AfterEach deletes both item tables for POD.
 */
package hr.obradex.ma.ma02p03;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Rekalkulacija cijena (Ma_menu): the issues take the moving average purchase price. */
public class Ma02p03Test {

	static final int POD = 8608;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from m_tprista where poduzece = ?", POD);
		TestUtil.sql(con, "delete from m_tizdsta where poduzece = ?", POD);
	}

	@Test
	public void pomicniProsjek() throws Exception {
		Connection con = TestUtil.db();
		// 10 at 2, then 5 issued (at 2), then 5 received at 5 on the day of the second issue
		// (receipts come first): average (5*2 + 5*5) / 10 = 3.5
		TestUtil.sql(con, "insert into m_tprista (poduzece, godpri, sifskla, bropri, rbr, datpri, sifart, kolula, nabcije) values"
				+ " (?, 2026, 1, 1, 1, '2026-01-10', 100, 10, 2), (?, 2026, 1, 2, 1, '2026-01-20', 100, 5, 5)", POD, POD);
		// Issue 1 (5 units, 15 Jan) sees only the 10 at 2; issue 2 (4 units, 20 Jan) sees the
		// receipt of the same day; issue 3 is in warehouse 2 with price 9.
		TestUtil.sql(con, "insert into m_tizdsta (poduzece, godizd, sifskla, brojizd, rbr, datizd, sifart, sifradj, kolicina, cijena) values"
				+ " (?, 2026, 1, 1, 1, '2026-01-15', 100, 1, 5, 0), (?, 2026, 1, 2, 1, '2026-01-20', 100, 1, 4, 0),"
				+ " (?, 2026, 2, 3, 1, '2026-01-20', 100, 1, 1, 9)", POD, POD, POD);
		Ma02p03 w = TestUtil.pokreni(Ma02p03.class, () -> Ma02p03.main(TestUtil.args(POD, "Ma02p03")));
		// Warehouse 0 counts as not entered.
		TestUtil.upisi(w.w_sifskla, "0");
		TestUtil.klik(w, "Rekalkulacija");
		assertEquals(Fun.Convert("Unos skladi{ta je obavezan !"), TestUtil.oznaka(w, Color.red));
		TestUtil.upisi(w.w_sifskla, "1");
		TestUtil.klik(w, "Rekalkulacija");
		// Two items are counted, the issues of warehouse 1.
		assertEquals(Fun.Convert("Rekalkulirano stavaka izdatnica: ") + 2, TestUtil.oznaka(w, Color.green.darker()));
		// Issue 1 gets price 2, the only receipt before its date.
		assertEquals(0, new BigDecimal("2").compareTo((BigDecimal) TestUtil.value(con,
				"select cijena from m_tizdsta where poduzece = ? and brojizd = 1", POD)));
		assertEquals(0, new BigDecimal("3.5").compareTo((BigDecimal) TestUtil.value(con,
				"select cijena from m_tizdsta where poduzece = ? and brojizd = 2", POD)));
		assertEquals(0, new BigDecimal("9").compareTo((BigDecimal) TestUtil.value(con,
				"select cijena from m_tizdsta where poduzece = ? and brojizd = 3", POD)), "another warehouse is left as it is");
	}
}
