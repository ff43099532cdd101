/*
 * Tests the window that raises a supplier's last retail prices by a percent and writes them as a
 * new supplier price list. The setup switches the default locale so the window reads amounts as
 * the start-up does. It seeds a supplier, a 25 % tax, a document counter and one earlier price
 * list with two articles. Each test sets the traffic kind and the percent and presses Obrada. It
 * then waits for the two rows of the new list and checks their values.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp25p16.Mp25p16;

import java.sql.Connection;
import java.util.Locale;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Cijene dobavlja~a - dizanje/spu{tanje MPCJE (Mp_menu): a new price list of the supplier with his
 * articles' last retail prices raised by the percent (Mp25p16_1, each row calculated by
 * Mp25p16_Kalk).
 */
public class Mp25p16Test {

	/**
	 * This company code scopes every insert and delete, so the cleanup removes only this class's
	 * rows.
	 */
	static final int POD = 6154;

	/**
	 * Holds the locale that was active before setup, so that pocisti can restore it and leave
	 * later tests unaffected.
	 */
	static Locale locale;

	@BeforeEach
	public void podaci() throws Exception {
		// as the start (Poduzece) does: the amounts read in the Croatian format
		locale = Locale.getDefault();
		Locale.setDefault(new Locale("hr"));
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// Price lists left by an earlier failed run are removed, so the queries on bropri 7 see
		// only the rows this run writes.
		pocistiCjenike(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (?, 100, 'Veledrogerija', 100)", POD);
		// Grupa 1 other than the setting Mp25p13 NE_PRIHVATITI (none: 0), whose articles keep their prices
		TestUtil.sql(con, "update tartikli set sifrogr1 = 1 where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, status) values (?, 1, '2020-01-01', 25, 'P', 0)", POD);
		// The counter for document 502 stands at 7, and the tests expect the new price list under
		// bropri 7.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 1, 502, 7)", POD);
		TestUtil.sql(con, "insert into c_tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom) values (?, 1, 2026, 1, '2026-02-10', 100, 1)", POD);
		// These two rows of the earlier list are the last prices the window raises: article 101 at
		// 10.5 and article 102 at 17.91.
		TestUtil.sql(con, "insert into v_tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, fakrab,"
				+ " mpcije) values (?, 1, 2026, '2026-02-10', 1, 1, 101, 100, 0, 3, 7, 0, 10.5), (?, 1, 2026, '2026-02-10', 1, 2, 102, 100, 0, 3, 12, 0, 17.91)",
				POD, POD);
	}

	static void pocistiCjenike(Connection con) throws Exception {
		for (String t : new String[] { "c_tprigla_mp", "v_tprista_mp", "c_tcijene", "tporstop" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Locale.setDefault(locale);
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		pocistiCjenike(TestUtil.db());
	}

	@Test
	public void dizanjeZaPetPosto() throws Exception {
		Mp25p16 w = TestUtil.pokreni(Mp25p16.class, () -> Mp25p16.main(TestUtil.args(POD, "Mp25p16")));
		TestUtil.onEdt(() -> {
			w.w_sifprom.setValue(new Integer(1));
			w.w_posto.setValue(new Double(5));
			return null;
		});
		TestUtil.klik(w, "Obrada");
		// The count of the two new rows is handed to TestUtil.dok before any value is read, so the
		// reads never see a half-written list.
		TestUtil.dok(() -> TestUtil.value(TestUtil.db(), "select count(*) from v_tprista_mp where poduzece = ? and bropri = 7", POD).toString().equals("2"));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select sifart, mpcije from v_tprista_mp where poduzece = ? and bropri = 7 order by sifart", POD);
		// 10.5 × 1.05 = 11.025, stored as 11.03, and 17.91 × 1.05 = 18.8055, stored as 18.81. So
		// the new price is rounded to two decimals.
		assertEquals(11.03, ((Number) r.get(0)[1]).doubleValue(), 0.001, "10,50 + 5 %");
		assertEquals(18.81, ((Number) r.get(1)[1]).doubleValue(), 0.001, "17,91 + 5 %");
	}

	/** The supplier's rebate of the last row (10 %) goes into the new row. */
	@Test
	public void rabatDobavljaca() throws Exception {
		TestUtil.sql(TestUtil.db(), "update v_tprista_mp set fakrab = 10 where poduzece = ? and sifart = 101", POD);
		Mp25p16 w = TestUtil.pokreni(Mp25p16.class, () -> Mp25p16.main(TestUtil.args(POD, "Mp25p16")));
		TestUtil.onEdt(() -> {
			w.w_sifprom.setValue(new Integer(1));
			w.w_posto.setValue(new Double(5));
			return null;
		});
		TestUtil.klik(w, "Obrada");
		TestUtil.dok(() -> TestUtil.value(TestUtil.db(), "select count(*) from v_tprista_mp where poduzece = ? and bropri = 7", POD).toString().equals("2"));
		Object r = TestUtil.value(TestUtil.db(), "select fakrab from v_tprista_mp where poduzece = ? and bropri = 7 and sifart = 101", POD);
		assertEquals(10.0, ((Number) r).doubleValue(), 0.001);
	}
}
