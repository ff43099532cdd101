/*
 * Checks the municipality payment list when several accounts are typed as a comma list. Two
 * charges of 100, one per account, carry the test municipality; the payments of 30 and 45 are
 * linked to them by veza, and the report, run in its constructor, must print the municipality with
 * 75.
 */
package hr.obradex.fu.fu01p01;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;

import java.sql.Connection;
import java.text.DecimalFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Spisak uplata kupaca po općinama (Fu01p06_2): the payments of the accounts given, per municipality. */
public class Fu01p06Test {

	/**
	 * Company code, also reused as the municipality code so cleanup can delete that topcine row.
	 */
	static final int POD = 8526;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tkupci where poduzece = ?", POD);
		TestUtil.sql(TestUtil.db(), "delete from topcine where sifopc = ?", POD);
	}

	/** Two accounts typed as a list, 120100,120200: the payments of both are summed. */
	@Test
	public void uplateDvaKonta() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc) values (?, 'Opcina Test')", POD);
		// Each charge's veza is its own account number, which the payment rows below repeat.
		for (long konto : new long[] { 120100, 120200 })
			TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, oznaka, iznos, datumk, sifopc) values (?, 2026, 1, ?, 5, ?, 1, 100, '2026-03-01', ?)",
					POD, konto, konto, POD);
		// Payment rows carry no sifopc, so for 75 (30 + 45) to appear under the municipality they
		// must be tied to it through their charges; the charges' 100 each are not part of that
		// sum.
		TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, oznaka, iznos, datumk) values (?, 2026, 1, 120100, 5, 120100, 2, 30, '2026-03-10')", POD);
		TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, oznaka, iznos, datumk) values (?, 2026, 1, 120200, 5, 120200, 2, 45, '2026-03-11')", POD);
		long vrijeme = System.currentTimeMillis();
		// Session values first, then the period, the account list and two empty arguments; the PDF
		// is read as soon as the constructor returns.
		new Fu01p06_2(new String[] { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "01/03/2026", "31/03/2026", "120100,120200", "", "" });
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		assertTrue(pdf.contains("Opcina Test " + fiznos.format(75)), pdf);
	}
}
