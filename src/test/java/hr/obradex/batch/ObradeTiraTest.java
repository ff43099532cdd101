/*
 * Exercises the ObradeTira batch on company 8410 only. Each test starts the same way: seed four
 * tobrada runs, five tira invoices that point at them by broobr, and one 610 counter in tbroj
 * standing at 40 for unit 1. It then puts main on the Swing event queue, answers the dialogs
 * through poruka, and reads the three tables back as dash-joined rows through stupci. Cleanup runs
 * before seeding as well as after each test, so rows left by a failed run never double the data.
 */
package hr.obradex.batch;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * ObradeTira, started by its main: after Da it numbers the IRA runs (tobrada) of each company and
 * unit anew from the 610 counter of tbroj, and the invoices of tira with them; a fault rolls all
 * of it back.
 */
public class ObradeTiraTest {

	/**
	 * Every row written or deleted carries this company code, so other companies' rows in the same
	 * tables stay untouched.
	 */
	static final int POD = 8410;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
		// Unit 1 has runs 5, 9 and 12, and unit 2 has run 7; the invoices below use the same
		// numbers, two of them run 9.
		sql(con, "insert into tobrada (poduzece, oj, godina, broobr) values (?,1,2025,5), (?,1,2025,9), (?,1,2026,12), (?,2,2026,7)",
				POD, POD, POD, POD);
		sql(con, "insert into tira (poduzece, oj, godina, redbri, broobr) values (?,1,2025,1,5), (?,1,2025,2,9), (?,1,2025,3,9),"
				+ " (?,1,2026,1,12), (?,2,2026,1,7)", POD, POD, POD, POD, POD);
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?,0,610,1,40)", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		brisi();
	}

	void brisi() throws Exception {
		sql(con, "delete from tobrada where poduzece = ?", POD);
		sql(con, "delete from tira where poduzece = ?", POD);
		// Only the 610 counters go; the company's other document counters stay.
		sql(con, "delete from tbroj where poduzece = ? and sifdok = 610", POD);
	}

	@Test
	void renumeriraObradeIRacune() throws Exception {
		// main goes on the event queue so this thread stays free to answer the confirmation;
		// poruka returns the shown message text and answers with the given button.
		SwingUtilities.invokeLater(() -> ObradeTira.main(TestUtil.args(POD, "ObradeTira")));
		assertEquals("\u017Delite li stvarno renumerirati obrade?", poruka("Da"));
		assertEquals("Sve OK.", poruka("OK"));

		// Runs are numbered per unit across years in old-number order: unit 1's 5, 9, 12 become 1,
		// 2, 3 and unit 2's 7 becomes 1, so the counter's 40 is not where numbering starts.
		assertEquals("[1-2025-1, 1-2025-2, 1-2026-3, 2-2026-1]",
				stupci("select oj, godina, broobr from tobrada where poduzece = ? order by oj, godina, broobr"));
		// Each invoice follows its run, so both invoices of old run 9 end on 2.
		assertEquals("[1-2025-1-1, 1-2025-2-2, 1-2025-3-2, 1-2026-1-3, 2-2026-1-1]",
				stupci("select oj, godina, redbri, broobr from tira where poduzece = ? order by oj, godina, redbri"));
		// the counter of unit 1 goes on after 3; unit 2 had none, so one is made
		assertEquals("[1-4, 2-2]", stupci("select oj, broj from tbroj where poduzece = ? and sifdok = 610 and godina = 0 order by oj"));
	}

	@Test
	void noviBrojNeDiraVecRenumeriraneRacune() throws Exception {
		// unit 3: the run 1 of 2026 gets 2, the old number of the next run of that year
		sql(con, "insert into tobrada (poduzece, oj, godina, broobr) values (?,3,2025,5), (?,3,2026,1), (?,3,2026,2)", POD, POD, POD);
		sql(con, "insert into tira (poduzece, oj, godina, redbri, broobr) values (?,3,2025,1,5), (?,3,2026,1,1), (?,3,2026,2,2)",
				POD, POD, POD);

		SwingUtilities.invokeLater(() -> ObradeTira.main(TestUtil.args(POD, "ObradeTira")));
		poruka("Da");
		assertEquals("Sve OK.", poruka("OK"));

		assertEquals("[3-2025-1-1, 3-2026-1-2, 3-2026-2-3]",
				stupci("select oj, godina, redbri, broobr from tira where poduzece = ? and oj = 3 order by godina, redbri"));
	}

	@Test
	void dvostrukaObradaVracaSve() throws Exception {
		// A second run 12 in unit 1 of 2026 makes that old number ambiguous.
		sql(con, "insert into tobrada (poduzece, oj, godina, broobr) values (?,1,2026,12)", POD);

		SwingUtilities.invokeLater(() -> ObradeTira.main(TestUtil.args(POD, "ObradeTira")));
		poruka("Da");
		// The message names the duplicate number and its count, and every check below expects the
		// seeded values, counter still at 40.
		assertEquals("Update obrada! [12]=2", poruka("OK"));

		assertEquals("[1-2025-5, 1-2025-9, 1-2026-12, 1-2026-12, 2-2026-7]",
				stupci("select oj, godina, broobr from tobrada where poduzece = ? order by oj, godina, broobr"));
		assertEquals("[1-2025-1-5, 1-2025-2-9, 1-2025-3-9, 1-2026-1-12, 2-2026-1-7]",
				stupci("select oj, godina, redbri, broobr from tira where poduzece = ? order by oj, godina, redbri"));
		assertEquals("[1-40]", stupci("select oj, broj from tbroj where poduzece = ? and sifdok = 610 and godina = 0 order by oj"));
	}

	/** The rows of the query for this company, each as its columns joined with '-'. */
	private String stupci(String upit) throws Exception {
		List<String> l = new ArrayList<String>();
		// rows gets POD as its only parameter, so each query passed here needs exactly one
		// placeholder, for the company.
		for (Object[] r : rows(con, upit, POD)) {
			StringBuilder sb = new StringBuilder();
			// The dash goes before every column but the first: row (1, 2025, 5) gives "1-2025-5",
			// and the list's toString wraps the rows as "[1-2025-5, ...]".
			for (Object o : r) sb.append(sb.length() > 0 ? "-" : "").append(o);
			l.add(sb.toString());
		}
		return l.toString();
	}
}
