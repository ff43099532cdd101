/*
 * Checks the invoice recap print Ff03p01 for one seeded invoice of company 7308 with a discounted
 * line and a 25 % tax. The test seeds a logo, a partner, a cost, a tax, an invoice head and one
 * invoice line. It prints March 2026 through VpPodaci.ispis, then checks the amounts and the order
 * and spacing of the heading lines.
 */
package hr.obradex.ff.ff03p01;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.VpPodaci;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Rekapitulacija faktura po datumu: an invoice of 1000,00 with 10 % discount has the base 900,00 and VAT 225,00. */
public class Ff03p01Test {

	static final int POD = 7308;

	@AfterEach
	public void pocisti() throws Exception {
		// Closes the windows before removing every row this test seeds.
		TestUtil.zatvori();
		for (String t : new String[] { "tpartner", "s_ttrosak", "s_tporez", "s_tfakgla", "s_tfaksta", "tlogo" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void osnovicaSPopustom() throws Exception {
		Connection con = TestUtil.db();
		// Cleans up first as well, so the inserts start with no rows for this company.
		pocisti();
		TestUtil.sql(con, "insert into tlogo (poduzece, oj, fileshort, logoxl, logoyl, logoposxls, logoposyls, logoofsets) values (?, 1, 'logo.png', 60, 30, 26, 555, 0)", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Uvoznik d.o.o.')", POD);
		// Cost 11 points at tax 1, which the next insert creates at 25 %.
		TestUtil.sql(con, "insert into s_ttrosak (poduzece, siftros, naztros, porez, kada) values (?, 11, 'Carinsko posredovanje', 1, 0)", POD);
		TestUtil.sql(con, "insert into s_tporez (poduzece, siftros, naziv, postpor) values (?, 1, 'PDV 25%', 25)", POD);
		TestUtil.sql(con, "insert into s_tfakgla (poduzece, godina, brojracuna, datdug, datval, sifpart, ispostava, vrstaprom, totracun, avansizn)"
				+ " values (?, 2026, 1, '2026-03-02', '2026-03-17', 1, 0, 1, 1125, 0)", POD);
		// A line of 1000 with popustp 10 gives a base of 1000 - 100 = 900 and a tax of 25 % of 900
		// = 225, so the total 1125 = 900 + 225.
		TestUtil.sql(con, "insert into s_tfaksta (poduzece, godina, brojracuna, redbr, siftro, tiptros, iznos, popustp) values (?, 2026, 1, 1, 11, 2, 1000, 10)", POD);
		long t = System.currentTimeMillis();
		String pdf = VpPodaci.ispis(() -> {
			Ff03p01.main(TestUtil.args(POD, "Ff03p01"));
			return null;
		}, Ff03p01.class, "\u0160tampa", "w_datumod", "01/03/2026", "w_datumdo", "31/03/2026").replace(',', '.');
		assertTrue(pdf.contains("900.00") && pdf.contains("225.00"), pdf);
		// the head: the title, the period, the date, the two lines of column heads, then the invoice
		TestUtil.redom(pdf, "REKAPITULACIJA FAKTURA", "ZA PERIOD OD 01.03.2026", "Br.fak", "Valuta", "Uvoznik d.o.o.");
		// The same headings are checked again through razmak, on the file written after t.
		TestUtil.razmak(TestUtil.novaDatoteka(t), "REKAPITULACIJA FAKTURA", "ZA PERIOD", "Br.fak", "Valuta", "Uvoznik d.o.o.");
	}
}
