/*
 * Calls the od20 recapitulation programs directly, with argument arrays, for company 9721 over the
 * payroll data OdPlaca seeds. Each test checks amounts in the PDF the program writes, accepting
 * either a point or a comma as the decimal sign.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od20p01.Od20p21_1;
import hr.obradex.od.od20p01.Od20p31_1;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The od20 recapitulations by unit (Od20p21_1, Od20p31_1), called as their windows' Ok calls them. */
class Od20p21Test {

	static final int POD = 9721;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		// Seeds the payroll data that every test edits.
		OdPlaca.placa(con, POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		// Reuses the connection from setUp to remove the data.
		OdPlaca.ocisti(con, POD);
	}

	@Test
	void radnikBezNetaNePreuzimaPorezPrethodnog() throws Exception {
		// Kovač (after Horvat) has no net row in run 2: his tax and surtax are 0, not Horvat's 120 and 12
		TestUtil.sql(con, "delete from tneto where poduzece = ? and brobrad = 2 and sifrad = 2", POD);
		String[] par = TestUtil.args(POD, "Od20p21");
		String[] p = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// The first seven entries are the standard arguments. Entries 7 to 12 are set below, and
		// the rest stay empty.
		System.arraycopy(par, 0, p, 0, 7);
		p[7] = "0"; p[8] = "2"; p[9] = "2"; p[10] = "1"; p[11] = "1"; p[12] = "1";
		long t = System.currentTimeMillis();
		new Od20p21_1().main(p);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// tax, surtax, allowance of unit 1: Horvat's only (the old code gave 240, 24, 100)
		assertTrue(pdf.contains("120.00 12.00 50.00") || pdf.contains("120,00 12,00 50,00"), pdf);
	}

	@Test
	void satiBolovanjaPoSzpr() throws Exception {
		// hour kind 1 as sick leave (szpr 4): Horvat's 160 and Kovač's 80 hours of run 2 in its column
		TestUtil.sql(con, "update tvrsat set szpr = 4 where poduzece = ? and sifvrsat = 1", POD);
		// Twenty entries here: the first seven are the standard arguments, entries 7 to 9 are set
		// below.
		String[] p = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(TestUtil.args(POD, "Od20p31"), 0, p, 0, 7);
		p[7] = "1"; p[8] = "2"; p[9] = "2";
		long t = System.currentTimeMillis();
		new Od20p31_1().main(p);
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// Uprava's sick leave column holds 160 + 80 = 240 hours, and the other columns stay 0.00.
		assertTrue(pdf.contains("Uprava 0.00 0.00 0.00 0.00 0.00 240.00") || pdf.contains("Uprava 0,00 0,00 0,00 0,00 0,00 240,00"), pdf);
	}
}
