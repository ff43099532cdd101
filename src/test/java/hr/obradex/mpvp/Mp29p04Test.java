/*
 * Checks that the Mp29p04 job books an unbooked trgok entry into the IRA book when the book has no
 * number counter yet. The test clears the company's rows and inserts one entry with its till sale,
 * article, tax and tax rate. It then opens the window through its main, sets the date range on the
 * Swing thread and presses Obrada. Because the job runs in the background, each result in tira,
 * trgok and tbroj is polled for before it is asserted.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp29p04.Mp29p04;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Knji`enje KP u knjigu IRA (Mp29p04). */
public class Mp29p04Test {

	/**
	 * Company number that keys every row this test writes; the cleanup deletes only rows with it.
	 */
	static final int POD = 9129;

	/**
	 * Closes the open windows first, then deletes the company's rows from every table the test
	 * fills, including tira and tbroj that the job writes.
	 */
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "trgok", "tpluret", "tartikli", "tporez", "tporstop", "tbroj", "tira", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** The first IRA entry of a book with no counter yet takes number 1 and leaves 2 for the next. */
	@Test
	public void prviBrojIre() throws Exception {
		Connection con = TestUtil.db();
		// Clears leftovers of an earlier failed run before inserting, since the after-each cleanup
		// runs only once a test has finished.
		pocisti();
		// ira starts at 0, and the test later expects it to become 1 once the entry is booked.
		TestUtil.sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, dobavljac, bropri, zobrac, zo, ira, kasaz)"
				+ " values (?, 2026, 1, 1, '2026-06-01', 2, 1, 100, 2, 0, 7)", POD);
		TestUtil.sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac, status, funkcija)"
				+ " values (?, 1, 2026, '101', 101, 1, 100, '2026-06-01', 7, 2, 1, 100, 0)", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, sifpor, ambalaza) values (?, 101, 'Kruh', 1, 'R')", POD);
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (?, 1, 'PDV 25')", POD);
		// The rate is valid from before the booked day, so the lookup for tax 1 finds 25.
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, status) values (?, 1, '2020-01-01', 25, 'P', 0)", POD);
		Mp29p04 w = TestUtil.pokreni(Mp29p04.class, () -> Mp29p04.main(TestUtil.args(POD, "Mp29p04")));
		// Swing components are changed on the event thread, and a null is returned because onEdt
		// takes a value-returning lambda.
		TestUtil.onEdt(() -> {
			w.w_datumod.setValue(java.sql.Date.valueOf("2026-06-01"));
			w.w_datumdo.setValue(java.sql.Date.valueOf("2026-06-01"));
			w.b_test.setSelected(false);
			return null;
		});
		TestUtil.klik(w, "Obrada");
		// Waits for exactly one tira row; a second row would mean the entry was booked twice.
		TestUtil.dok(() -> TestUtil.value(con, "select count(*) from tira where poduzece = ?", POD).toString().equals("1"));
		assertEquals(1, ((Number) TestUtil.value(con, "select redbri from tira where poduzece = ?", POD)).intValue());
		TestUtil.dok(() -> TestUtil.value(con, "select ira from trgok where poduzece = ?", POD).toString().equals("1"));
		// Worked case: with no counter for sifdok 600, the entry takes 1 and the counter is stored
		// as 1 + 1 = 2.
		assertEquals(2, ((Number) TestUtil.value(con, "select broj from tbroj where poduzece = ? and sifdok = 600", POD)).intValue());
	}
}
