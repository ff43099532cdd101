/*
 * Drives the yearly VAT return forms end to end. Each test seeds monthly return rows for company
 * POD straight into tpdv_eu or tpdv, then opens the form as the menu would. It types a date range,
 * presses the form's OK button, and reads the table back. The two helpers differ only in the form
 * class, in how the button is found (by its ok_button type or by its "Ok" label) and in the table
 * the test checks.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.pd31p01.Pd32p01_4;
import hr.obradex.mpvp.pd41p01.Pd42p01_4;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The yearly return (button Godi{nji: Pd42p01_4 for the EU return, Pd32p01_4 for the 2013 one)
 * sums the returns of the period into one new return; a period without returns creates none.
 */
public class PdvGodisnjiTest {

	/**
	 * Company number on every row these tests write and delete, keeping them apart from the other
	 * test classes that share the database under their own numbers.
	 */
	static final int POD = 9318;

	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		// Both tables are cleared before and after every test, whichever one it used, so leftovers
		// from an aborted run cannot skew the row counts asserted below.
		for (String t : new String[] { "tpdv_eu", "tpdv" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Starts Pd42p01_4 on the Swing event thread, waits for its window, types the dates in
	 * dd/MM/yyyy form and clicks OK inside onEdt, so the tests read the database right after this
	 * returns.
	 */
	static void euGodisnji(String od, String doo) throws Exception {
		TestUtil.onEdt(() -> {
			Pd42p01_4.main(TestUtil.args(POD, "Pd42p01"), null);
			return null;
		});
		Pd42p01_4 f = TestUtil.cekaj(Pd42p01_4.class);
		TestUtil.upisi(f.w_datumod, od);
		TestUtil.upisi(f.w_datumdo, doo);
		TestUtil.onEdt(() -> {
			// The first ok_button TestUtil.nadji finds is clicked; with several such buttons, its
			// search order would decide which one.
			TestUtil.nadji(f, ok_button.class).get(0).doClick();
			return null;
		});
	}

	@Test
	public void euGodisnjiZbrajaPrijave() throws Exception {
		Connection con = TestUtil.db();
		// Two monthly returns inside 2025, 800 and 200; the yearly return for 01/01 to 31/12 must
		// hold 800 + 200 = 1000.
		TestUtil.sql(con, "insert into tpdv_eu (poduzece, datumod, datumdo, p_02_03_l) values (?, '2025-03-01', '2025-03-31', 800)", POD);
		TestUtil.sql(con, "insert into tpdv_eu (poduzece, datumod, datumdo, p_02_03_l) values (?, '2025-04-01', '2025-04-30', 200)", POD);
		euGodisnji("01/01/2025", "31/12/2025");
		List<Object[]> r = TestUtil.rows(con, "select p_02_03_l from tpdv_eu where poduzece = ? and datumod = '2025-01-01' and datumdo = '2025-12-31'", POD);
		assertEquals(1, r.size());
		// compareTo rather than equals, so the stored scale does not matter: 1000.00 and 1000
		// compare as 0.
		assertEquals(0, new BigDecimal("1000").compareTo((BigDecimal) r.get(0)[0]));
	}

	@Test
	public void euGodisnjiBezPrijavaNeKreira() throws Exception {
		// Nothing is seeded for 2024, so the count of all POD rows must stay 0 and no empty yearly
		// row may be inserted.
		euGodisnji("01/01/2024", "31/12/2024");
		assertEquals(0, ((Number) TestUtil.value(TestUtil.db(), "select count(*) from tpdv_eu where poduzece = ?", POD)).intValue());
	}

	static void godisnji2013(String od, String doo) throws Exception {
		TestUtil.onEdt(() -> {
			Pd32p01_4.main(TestUtil.args(POD, "Pd32p01"), null);
			return null;
		});
		Pd32p01_4 f = TestUtil.cekaj(Pd32p01_4.class);
		TestUtil.upisi(f.w_datumod, od);
		TestUtil.upisi(f.w_datumdo, doo);
		TestUtil.onEdt(() -> {
			// Unlike the EU helper, the button is looked up by its label "Ok".
			TestUtil.gumb(f, "Ok").doClick();
			return null;
		});
	}

	@Test
	public void godisnji2013ZbrajaPrijave() throws Exception {
		Connection con = TestUtil.db();
		// Same 800 + 200 = 1000 case, this time in column p0 of tpdv.
		TestUtil.sql(con, "insert into tpdv (poduzece, datumod, datumdo, p0) values (?, '2025-03-01', '2025-03-31', 800)", POD);
		TestUtil.sql(con, "insert into tpdv (poduzece, datumod, datumdo, p0) values (?, '2025-04-01', '2025-04-30', 200)", POD);
		godisnji2013("01/01/2025", "31/12/2025");
		List<Object[]> r = TestUtil.rows(con, "select p0 from tpdv where poduzece = ? and datumod = '2025-01-01' and datumdo = '2025-12-31'", POD);
		assertEquals(1, r.size());
		assertEquals(0, new BigDecimal("1000").compareTo((BigDecimal) r.get(0)[0]));
	}

	@Test
	public void godisnji2013BezPrijavaNeKreira() throws Exception {
		godisnji2013("01/01/2024", "31/12/2024");
		assertEquals(0, ((Number) TestUtil.value(TestUtil.db(), "select count(*) from tpdv where poduzece = ?", POD)).intValue());
	}
}
