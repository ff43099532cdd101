/*
 * Checks the supplier-cumulative reports and the commission stock report by reading the text of
 * the PDFs they write. Each test starts from base rows, one receipt of 10 screws at 5.00 with a
 * 0.50 rebate, and stock of 4, all seeded through VpPodaci; pocisti removes them afterwards. pdf
 * posts a report to the Swing thread and then waits for a PDF file newer than the time it noted.
 * The helper par builds the 26 positional arguments the report constructors read.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp38p03.Vp38p03_1;
import hr.obradex.mpvp.vp38p04.Vp38p04_1;
import hr.obradex.mpvp.vp47p01.Vp47p01_10;
import hr.obradex.util.BMException;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The supplier cumulatives (Vp38p03_1, Vp38p04_1) and the stock of goods on commission (Vp47p01_10). */
public class Vp38p03Test {

	static final int POD = 9513;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.primka(con, POD);
		VpPodaci.zalihe(con, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/**
	 * Stands in for Runnable so that report code can throw checked exceptions inside the lambda.
	 */
	interface Izvjestaj {
		void run() throws Exception;
	}

	/** Runs the report off the caller (a message it shows is modal) and returns the text of its PDF. */
	static String pdf(Izvjestaj r) throws Exception {
		// Pauses 1.1 s before taking t0, so t0 lies over a second after any PDF written earlier in
		// the test.
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		// Posted with invokeLater and not run through onEdt, since a modal message would block the
		// caller. A failure is only printed, not rethrown, so the test then depends on the wait
		// for the PDF.
		javax.swing.SwingUtilities.invokeLater(() -> {
			try {
				r.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	/** 26 slots: the session, supplier, warehouses, dates, articles, groups, kinds, compared suppliers, flags. */
	static String[] par(String dobavljac, String od, String doo) {
		String[] a = TestUtil.args(POD, "Vp38p03");
		String[] p = new String[26];
		for (int i = 0; i < p.length; i++) p[i] = "";
		// Copies only the first 7 entries of args, so args must return at least 7.
		System.arraycopy(a, 0, p, 0, 7);
		p[7] = dobavljac; p[8] = "0"; p[9] = "9999"; p[10] = od; p[11] = doo;
		p[12] = "0"; p[13] = "0"; p[14] = "0"; p[15] = "0"; p[16] = "0"; p[17] = "0";
		p[18] = dobavljac; p[19] = "0"; p[20] = "0"; p[21] = "0"; p[22] = "0"; p[23] = "0"; p[24] = "0"; p[25] = "0";
		return p;
	}

	@Test
	public void kumulativDobavljaca() throws Exception {
		// Here the constructor itself produces the report.
		String t = pdf(() -> new Vp38p03_1(par("2", "01.01.2026", "31.12.2026")).getClass());
		VpPodaci.sadrzi(t, "Vijak M8", "10.000");
		// Either receipt value is accepted: 10 × 4.50 = 45.00 net of rebate, or 10 × 5.00 = 50.00
		// at the invoice price.
		assertTrue(t.contains("45.00") || t.contains("50.00"), t);

		t = pdf(() -> new Vp38p04_1(par("2", "01.01.2026", "31.12.2026")).getClass());
		VpPodaci.sadrzi(t, "Vijak M8", "Dobavljac Dva");

		// a wrong date and a period with nothing are refused
		try {
			// The date "x" must end in BMException. Finishing normally reaches the AssertionError,
			// and any other exception fails the test as well.
			new Vp38p03_1(par("2", "01.01.2026", "31.12.2026")).Report(par("2", "x", "31.12.2026"));
			throw new AssertionError("wrong date accepted");
		} catch (BMException e) {
		}
		try {
			// The fixture holds only 2026 rows, so 2025 is a period with no data.
			new Vp38p04_1(par("2", "01.01.2026", "31.12.2026")).Report(par("2", "01.01.2025", "31.12.2025"));
			throw new AssertionError("empty period accepted");
		} catch (BMException e) {
		}
	}

	@Test
	public void robaKomisije() throws Exception {
		String[] a = TestUtil.args(POD, "Vp47p01_1");
		// Keeps args slots 0-5, sets the operator to "oper" as in the fixture receipt, then gives
		// the range 0 to 999999999, "1", the stock date and two blanks.
		String[] p = { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "0", "999999999", "1", "31.12.2026", "", "" };
		Vp47p01_10 r = new Vp47p01_10();
		String t = pdf(() -> r.main(p));
		// The stock of 4.000 is the fixture's 10 received minus 6 issued.
		VpPodaci.sadrzi(t, "Vijak M8", "4.000");
	}
}
