/*
 * Runs the stock fix-up window Vp06p02 for one company with hand-made tzalihe_mp, receipt and
 * issue rows, then checks the stock row it leaves. The checkboxes choose which steps run. Both
 * tests press Ok and read kolzal and the related columns back. Cleanup closes every open window
 * and deletes the three tables' rows for the company.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp06p02.Vp06p02;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Sre|ivanje zaliha VP (Vp06p02): the inventory amounts are added to stock after the entry step
 * has set it back to zero.
 */
public class Vp06p02Test {

	/**
	 * Company the rows are written under and deleted by.
	 */
	static final int POD = 7106;

	@AfterEach
	public void pocisti() throws Exception {
		// Windows are closed before the rows go, so none is left open for the next test.
		TestUtil.zatvoriSve();
		for (String t : new String[] { "tzalihe_mp", "tprista_vp", "tizdsta_vp" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void bezUlazaInventuraSeNeDodaje() throws Exception {
		// stock that already holds its inventory of 10; only the issues are corrected
		TestUtil.sql(TestUtil.db(), "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 1, 2026, 1, 10, 100, 10, 100, 0, 0, 0, 0)", POD);
		Vp06p02 f = TestUtil.pokreni(Vp06p02.class, () -> Vp06p02.main(TestUtil.args(POD, "Vp06p02")));
		TestUtil.onEdt(() -> {
			// w_izlaz stays selected, so the issue step is the only one left to run.
			f.w_ulaz.setSelected(false);
			f.w_prelaz.setSelected(false);
			f.w_zap.setSelected(false);
			return null;
		});
		TestUtil.klik(f, "Ok");
		Object[] r = TestUtil.rows(TestUtil.db(), "select kolzal, vrizal from tzalihe_mp where poduzece = ? and sifart = 1", POD).get(0);
		// 10 and 100 stay unchanged: the company has no issue rows, and the inventory already in
		// kolzal is not added again.
		assertEquals(10.0, ((Number) r[0]).doubleValue(), 0.001);
		assertEquals(100.0, ((Number) r[1]).doubleValue(), 0.001);
	}

	@Test
	public void sredjivanjeSvihKoraka() throws Exception {
		// inventory 10, received 50, issued 30 (already taken off stock when issued): stock 30
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 1, 2026, 1, 10, 100, 30, 300, 50, 500, 30, 300)", POD);
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, formula, sifart, kolicina, mpcije) values (?, 1, 2026, '2026-01-10', 1, 1, 50, 10)", POD);
		TestUtil.sql(con, "insert into tizdsta_vp (poduzece, sifskla, godizd, datizl, sifart, kolizl, vpcije) values (?, 1, 2026, '2026-01-20', 1, 30, 10)", POD);
		Vp06p02 f = TestUtil.pokreni(Vp06p02.class, () -> Vp06p02.main(TestUtil.args(POD, "Vp06p02")));
		// All steps run: 10 inventory + 50 received - 30 issued = 30, with kolula and kolizl
		// rebuilt from the receipt and issue rows.
		TestUtil.klik(f, "Ok");
		Object[] r = TestUtil.rows(TestUtil.db(), "select kolzal, kolula, kolizl from tzalihe_mp where poduzece = ? and sifart = 1", POD).get(0);
		// The three values are joined into one string, so a failure shows all of them at once.
		assertEquals("[30.0, 50.0, 30.0]", "[" + ((Number) r[0]).doubleValue() + ", " + ((Number) r[1]).doubleValue() + ", " + ((Number) r[2]).doubleValue() + "]");
	}
}
