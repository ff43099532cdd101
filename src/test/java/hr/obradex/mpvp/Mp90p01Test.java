/*
 * Checks that Mp90p01_1 copies the counters of a chosen company and year into the session's
 * company and year. The source company is IZVOR in 2025. The test expects the target rows under
 * POD in 2026. Both companies are cleaned before and after each test.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp90p01.Mp90p01_1;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Po~etno stanje broja~a (Mp90p01_1): the counters of a chosen company and year are written into
 * the session's company and year.
 */
public class Mp90p01Test {

	static final int POD = 9307;
	/**
	 * The source company; the cleanup removes its rows together with those of POD.
	 */
	static final int IZVOR = 9308;

	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tpoduzece", "tbroj", "tblbroj" })
			TestUtil.sql(con, "delete from " + t + " where poduzece in (?, ?)", POD, IZVOR);
	}

	/** The cash desk counters (tblbroj) come from the chosen company and go to the session's, starting at 1. */
	@Test
	public void blagajnaIzDrugogPoduzeca() throws Exception {
		Connection con = TestUtil.db();
		// Gives company POD a 2026 row in tpoduzece.
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Test', 1)", POD);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2025, 1, 1, 5)", IZVOR);
		// Source cash-desk counter: desk 3, type 1, at 9.
		TestUtil.sql(con, "insert into tblbroj (poduzece, godina, oj, brblag, tipbroja, broj) values (?, 2025, 1, 3, 1, 9)", IZVOR);
		TestUtil.onEdt(() -> {
			Mp90p01_1.main(TestUtil.args(POD, "Mp90p01_1"));
			return null;
		});
		Mp90p01_1 f = TestUtil.cekaj(Mp90p01_1.class);
		TestUtil.onEdt(() -> {
			f.w_poduzece1.setValue(new Integer(IZVOR));
			f.w_godina1.setValue(new Integer(2025));
			TestUtil.gumb(f, "OK").doClick();
			return null;
		});
		// Both companies are queried, so a 2026 row written under IZVOR as well would break the
		// size check.
		List<Object[]> r = TestUtil.rows(con, "select poduzece, godina, oj, brblag, tipbroja, broj from tblbroj where godina = 2026 and poduzece in (?, ?)", POD, IZVOR);
		assertEquals(1, r.size());
		assertEquals(POD, ((Number) r.get(0)[0]).intValue());
		assertEquals(3, ((Number) r.get(0)[3]).intValue());
		// The counter value must be 1, not the source's 9, while desk 3 is kept.
		assertEquals(1, ((Number) r.get(0)[5]).intValue());
		// The document counters (tbroj) must also get exactly one 2026 row for POD.
		assertEquals(1L, ((Number) TestUtil.value(con, "select count(*) from tbroj where poduzece = ? and godina = 2026", POD)).longValue());
	}
}
