/*
 * Checks that the VAT-return item print Pd31p03 works for a company whose partner row has no place
 * code. The test seeds the partner, the header and one item (oj 10, number 3, March 2026). It
 * calls main directly with 14 arguments and reads the newest PDF created after t0.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pd31p01.Pd31p03;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The print of an item of the VAT return (Pd31p03) for a company whose partner row has no place code. */
public class Pd31p03Test {

	static final int POD = 9328;

	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		// Runs before and after the test, so leftover rows of this company cannot change the
		// print.
		for (String t : new String[] { "tpartner", "tpdvgla", "tpdvsta" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void partnerBezMjestaSeIspisuje() throws Exception {
		Connection con = TestUtil.db();
		// No sifmje is inserted, which gives the partner row without a place code that this test
		// needs.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, oib) values (?, ?, 'Stavka d.o.o.', ' ', 'Ilica 3', '12345678903')", POD, POD);
		TestUtil.sql(con, "insert into tpdvgla (poduzece, porupr, nackla) values (?, 'Porezna uprava', '01')", POD);
		TestUtil.sql(con, "insert into tpdvsta (poduzece, oj, redbr, datumod, datumdo, komentar, p0) values (?, 10, 3, '2026-03-01', '2026-03-31', 'ozujak', 1250)", POD);
		String[] a = TestUtil.args(POD, "Pd31p03");
		String[] p = new String[14];
		System.arraycopy(a, 0, p, 0, 7);
		// Entries 7–11 are the period, oj 10, a blank field and item number 3, matching the seeded
		// tpdvsta row.
		p[7] = "01/03/2026";
		p[8] = "31/03/2026";
		p[9] = "10";
		p[10] = " ";
		p[11] = "3";
		p[12] = "";
		p[13] = "";
		// Taken before main, so TestUtil.novaDatoteka can pick out the PDF produced by this call.
		long t0 = System.currentTimeMillis();
		Pd31p03.main(p);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(pdf.contains("STAVKE POREZNE PRIJAVE") && pdf.contains("Stavka d.o.o."), pdf);
	}
}
