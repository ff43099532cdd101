/*
 * Runs the R1 book print of Vp07p12 for the first month and checks the PDF and what the run writes
 * back. The numbering counter for document 610 goes from 0 to 1, the two invoices inside the
 * window get broobr 1, one tobrada row is written, and one tpdvsta_eu row with broobrira 1 holds
 * the expected sums. Invoice 103 lies in the second month and is not numbered. pripremi clears and
 * reseeds before each test; pocisti also clears the tables the run writes.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p12.Vp07p12;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Listanje knjige IRA s obracunom poreza - EU (Ira_menu): the R1 book numbers the run, prints the
 * invoices and writes the VAT form 2014 (tpdvsta_eu) by transaction and exemption.
 */
public class Vp07p12Test {

	static final int POD = 9500;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Test IRA d.o.o.', 1)", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (?, 1, 'Kupac Jedan', '12345678901'), (?, 2, 'EU Kupac GmbH', 'DE123')", POD, POD);
		// The 610 counter starts at 0 and is asserted to be 1 after the run; the second counter
		// row is not checked here.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 0, 1, 610, 0), (?, 2026, 0, 400, 1)", POD, POD);
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Vp07p02_2', 1, 1)", POD);
		// Invoice 101: 1250 = 1000 base + 250 tax, for partner 1.
		ira(con, 1, 101, "2026-01-10", 1, 1250, 0, 1000, 250, 1, 10);
		// Invoice 102: 500 untaxed, for partner 2.
		ira(con, 2, 102, "2026-01-20", 2, 500, 500, 0, 0, 1, 3);
		ira(con, 3, 103, "2026-02-05", 1, 125, 0, 100, 25, 1, 10);
	}

	/**
	 * One date fills both datfak and datdvo; broobr starts at 0, so the check on broobr = 1 counts
	 * only the invoices the run numbered.
	 */
	static void ira(Connection con, int redbri, int brofak, String datum, int sifpart, double iznos, double neoporez,
			double t25o, double t25p, int siftran, int sifosl) throws Exception {
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, neoporez,"
				+ " t25osnov, t25porez, broobr, siftran, sifosl, rjeseno) values (?, 1, 2026, ?, ?, ?::date, ?::date, ?, ?, ?, ?, ?, 0, ?, ?, 0)",
				POD, redbri, brofak, datum, datum, sifpart, iznos, neoporez, t25o, t25p, siftran, sifosl);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tira", "tobrada", "tstrana", "tpdvsta", "tpdvsta_eu", "tbroj", "tchk", "tpartner", "tpoduzece" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void knjigaR1NumeriraObraduIPuniObrazac() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.onEdt(() -> {
			Vp07p12.main(TestUtil.args(POD, "Vp07p12"));
			return null;
		});
		Vp07p12 f = TestUtil.cekaj(Vp07p12.class);
		TestUtil.upisi(f.w_datumod, "01.01.2026");
		TestUtil.upisi(f.w_datumdo, "31.01.2026");
		long t0 = System.currentTimeMillis();
		// invokeLater leaves this thread free to wait for the PDF.
		SwingUtilities.invokeLater(f.wstam_r1::doClick);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(pdf.contains("Kupac Jedan") && pdf.contains("EU Kupac GmbH"), pdf);

		assertEquals(1, ((Number) TestUtil.value(con, "select broj from tbroj where poduzece = ? and sifdok = 610", POD)).intValue());
		// Two, not three: invoice 103 falls outside the window.
		assertEquals(2L, TestUtil.value(con, "select count(*) from tira where poduzece = ? and broobr = 1", POD));
		assertEquals(1L, TestUtil.value(con, "select count(*) from tobrada where poduzece = ? and broobr = 1", POD));
		List<Object[]> r = TestUtil.rows(con, "select p_02_03_l, p_02_03_r, p_01_03_l, p_01_00_l, p_02_00_r, p_00_00_l"
				+ " from tpdvsta_eu where poduzece = ? and broobrira = 1", POD);
		assertEquals(1, r.size());
		// compareTo is used because BigDecimal.equals also compares scale, so 1000 and 1000.00
		// would differ.
		assertEquals(0, new BigDecimal("1000").compareTo((BigDecimal) r.get(0)[0]));
		assertEquals(0, new BigDecimal("250").compareTo((BigDecimal) r.get(0)[1]));
		// The 500 here and in p_01_00_l matches invoice 102's untaxed amount, and the 250 in
		// p_02_00_r matches 101's tax again.
		assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) r.get(0)[2]));
		assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) r.get(0)[3]));
		assertEquals(0, new BigDecimal("250").compareTo((BigDecimal) r.get(0)[4]));
		// 1500 = 1000 + 500, the two invoices' bases together.
		assertEquals(0, new BigDecimal("1500").compareTo((BigDecimal) r.get(0)[5]));
	}
}
