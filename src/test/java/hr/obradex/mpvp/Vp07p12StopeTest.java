/*
 * Seeds invoice A with only 25 % columns and invoice B with both 13 % and 25 % columns, prints the
 * R1 book for the first month through Vp07p12, and checks the rate columns in B's row and in the
 * totals. There is no @BeforeEach, so the test calls pocisti itself before seeding, and @AfterEach
 * runs it again.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p12.Vp07p12;

import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Listanje knjige IRA s obracunom poreza - EU (Ira_menu) prints the rates of its period: invoice A
 * 200 + 50 (25 %), invoice B 100 + 13 (13 %) + 40 + 10 (25 %).
 */
public class Vp07p12StopeTest {

	static final int POD = 7301;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tira", "tobrada", "tstrana", "tbroj", "tpartner", "tpoduzece" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void stupciPoStopamaRazdoblja() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Test IRA d.o.o.', 1)", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (?, 1, 'Kupac Jedan', '12345678903')", POD);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 0, 1, 610, 0)", POD);
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, t25osnov, t25porez,"
				+ " t13osnov, t13porez, broobr, siftran, sifosl, rjeseno) values (?, 1, 2026, 1, 1, '2026-01-10', '2026-01-10', 1, 250, 200, 50, 0, 0, 0, 1, 10, 0),"
				+ " (?, 1, 2026, 2, 2, '2026-01-20', '2026-01-20', 1, 163, 40, 10, 100, 13, 0, 1, 10, 0)", POD, POD);
		// TestUtil.pokreni both starts the form through main and returns the opened Vp07p12.
		Vp07p12 f = TestUtil.pokreni(Vp07p12.class, () -> Vp07p12.main(TestUtil.args(POD, "Vp07p12")));
		TestUtil.upisi(f.w_datumod, "01.01.2026");
		TestUtil.upisi(f.w_datumdo, "31.01.2026");
		long t0 = System.currentTimeMillis();
		SwingUtilities.invokeLater(f.wstam_r1::doClick);
		// Commas are turned into points so that amounts read the same whatever decimal mark the
		// PDF uses; every amount here is under 1000.
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(',', '.');
		// B's row and the totals: the 13 % column before the 25 % one, base and tax
		assertTrue(pdf.contains("100.00 40.00") && pdf.contains("13.00 10.00"), pdf);
		// Totals: the 13 % base 100 and tax 13 come from B alone; the 25 % base is 200 + 40 = 240
		// and the tax 50 + 10 = 60.
		assertTrue(pdf.contains("100.00 240.00") && pdf.contains("13.00 60.00"), pdf);
	}
}
