/*
 * Tests the article card prints for article 101: the plain card, the card limited to one partner
 * and the card across shops. Each print is rendered to PDF by Mp27p05Test.pdf from a button
 * caption and the form's field pairs. Every test starts from the receipts Mp27p05Test.primke
 * writes under company POD, and ends by clearing that company's rows, so no test sees another's
 * leftovers. The layout tests pass the same labels, in print order, to TestUtil.redom and
 * TestUtil.razmak and hand the title to Mp27p05Test.ispod. The carry-over and stock tests instead
 * look for one exact printed line.
 */
package hr.obradex.mpvp;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp37p01.Mp37p01_1;
import hr.obradex.mpvp.mp37p01.Mp37p01_3;
import hr.obradex.mpvp.mp37p02.Mp37p02;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Robna kartica (Mp37p01_1, its print Mp37p01_2), Robna kartica za partnera (Mp37p01_3, its print
 * Mp37p01_4) and Robna kartica kroz vi{e trgovina (Mp37p02: Ok, Mp37p02_1; Sa sumom, Mp37p02_2):
 * the title, the period, the receipts and the till's sale, and the total each a line apart.
 */
public class Mp37p01Test {

	/**
	 * Company number that every insert and delete of this class is filtered by.
	 */
	static final int POD = 6157;

	@BeforeEach
	public void podaci() throws Exception {
		Mp27p05Test.primke(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		// Four more tables are emptied for the same company after Mp30Podaci.pocisti, so none of
		// this company's rows reach the next test.
		for (String t : new String[] { "tporez", "tporstop", "trobgrup", "trobkar" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Name and value pairs for the form: article 101 over a three-month period. Other tests append
	 * to it through Mp27p05Test.polja, so it must keep the name, value, name, value layout.
	 */
	static final String[] KARTICA = { "w_sifart", "101", "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026" };

	@Test
	public void robnaKartica() throws Exception {
		File f = Mp27p05Test.pdf(POD, Mp37p01_1.class, "\u0160tampa!", KARTICA);
		// Three receipt dates are expected between the heads and the total for the unfiltered
		// card.
		TestUtil.redom(TestUtil.pdfTekst(f), "ROBNA KARTICA", "Od datuma", "Artikal", "05.01.2026.", "10.02.2026.", "02.03.2026.", "U K U P N O");
		TestUtil.razmak(f, "ROBNA KARTICA", "Od datuma", "Artikal", "05.01.2026.", "10.02.2026.", "02.03.2026.", "U K U P N O");
		Mp27p05Test.ispod(f, "ROBNA KARTICA", "Od datuma");
	}

	@Test
	public void robnaKarticaZaPartnera() throws Exception {
		// w_sifpart 2 is appended to the common fields; for this partner only two of the three
		// receipt dates are expected.
		File f = Mp27p05Test.pdf(POD, Mp37p01_3.class, "\u0160tampa", Mp27p05Test.polja(KARTICA, new String[] { "w_sifpart", "2" }));
		TestUtil.redom(TestUtil.pdfTekst(f), "ROBNA KARTICA PO PARTNERU", "Od datuma", "Artikal", "Partner", "05.01.2026.", "10.02.2026.",
				"U K U P N O");
		TestUtil.razmak(f, "ROBNA KARTICA PO PARTNERU", "Od datuma", "Artikal", "Partner", "05.01.2026.", "10.02.2026.", "U K U P N O");
		Mp27p05Test.ispod(f, "ROBNA KARTICA PO PARTNERU", "Od datuma");
	}

	@Test
	public void krozViseTrgovina() throws Exception {
		// Partner range 0 to 999999 takes every partner, and shop range 1 to 1 takes only shop 1;
		// both buttons below print from these same fields.
		String[] polja = Mp27p05Test.polja(KARTICA, new String[] { "w_sifpartod", "0", "w_sifpartdo", "999999", "w_trgod", "1", "w_trgdo", "1" });
		File f = Mp27p05Test.pdf(POD, Mp37p02.class, "Ok", polja);
		TestUtil.redom(TestUtil.pdfTekst(f), "ROBNA KARTICA", "Kroz vi", "Od datuma", "Artikal", "05.01.2026.", "10.02.2026.", "02.03.2026.",
				"U K U P N O", "Na zalihi");
		TestUtil.razmak(f, "ROBNA KARTICA", "Kroz vi", "Od datuma", "Artikal", "05.01.2026.", "10.02.2026.", "02.03.2026.", "U K U P N O");
		Mp27p05Test.ispod(f, "ROBNA KARTICA", "Kroz vi");
		// The second button reuses the same fields, and only its heads are checked.
		f = Mp27p05Test.pdf(POD, Mp37p02.class, "Sa sumom", polja);
		TestUtil.redom(TestUtil.pdfTekst(f), "ROBNA KARTICA", "Kroz vi", "Od datuma", "Artikal");
		TestUtil.razmak(f, "ROBNA KARTICA", "Kroz vi", "Od datuma", "Artikal");
		Mp27p05Test.ispod(f, "ROBNA KARTICA", "Kroz vi");
	}

	/**
	 * b_donos true asks for the carry-over, and the period starts later than in KARTICA, so the
	 * two earlier receipts fall before it.
	 */
	static final String[] DONOS = { "w_sifart", "101", "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026", "b_donos", "true" };

	/** Sa donosom from 01.03.2026: the carry-over sums both earlier receipts (20, 32.00), not only the first row (10, 16.00). */
	@Test
	public void donosSvihPrimki() throws Exception {
		String t = TestUtil.pdfTekst(Mp27p05Test.pdf(POD, Mp37p01_1.class, "\u0160tampa!", DONOS));
		// Each earlier receipt holds 10 units worth 16.00, so the carry-over line must read 20.000
		// and 32.00 for the two together.
		assertTrue(t.contains("Stanje do 01.03.2026 20.000 0.000 20.000 32.00 0.00 32.00"), t);
	}

	/** Za partnera, Sa donosom from 01.03.2026: the carry-over sums both earlier receipts (20, 32.00), not only the first row. */
	@Test
	public void donosSvihPrimkiZaPartnera() throws Exception {
		String t = TestUtil.pdfTekst(Mp27p05Test.pdf(POD, Mp37p01_3.class, "\u0160tampa", Mp27p05Test.polja(DONOS, new String[] { "w_sifpart", "2" })));
		// The partner card must print the same carry-over line, so both earlier receipts are
		// counted for partner 2 too.
		assertTrue(t.contains("Stanje do 01.03.2026 20.000 0.000 20.000 32.00 0.00 32.00"), t);
	}

	/** Ok without Sa donosom: the stock line shows the stock (12, 19.20), not 0. */
	@Test
	public void naZaliziBezDonosa() throws Exception {
		// b_brdost false is added to the shop fields; the expected 12 units at 19.20 match a unit
		// price of 1.60 (12 × 1.60 = 19.20).
		String[] polja = Mp27p05Test.polja(KARTICA, new String[] { "w_sifpartod", "0", "w_sifpartdo", "999999", "w_trgod", "1", "w_trgdo", "1", "b_brdost", "false" });
		String t = TestUtil.pdfTekst(Mp27p05Test.pdf(POD, Mp37p02.class, "Ok", polja));
		assertTrue(t.contains("Na zalihi: 12.000 19.20"), t);
	}

	/** Sa sumom over shops 1 and 2, Sa donosom: shop 2 has no stock row, so its stock is 0, not shop 1's 12. */
	@Test
	public void zalihaSvakeTrgovine() throws Exception {
		// Adds shop 2 with partner 3 and one till sale of 2 units of article 101 in it, but no
		// stock row for that shop.
		TestUtil.sql(TestUtil.db(), "insert into ttrgovin (poduzece, siftrg, sifpart, fiskal) values (?, 2, 3, 0)", POD);
		TestUtil.sql(TestUtil.db(), "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac, status, funkcija)"
				+ " values (?, 2, 2026, '101', 101, 2, 3.2, '2026-03-03', 1, 1, 8, 100, 0)", POD);
		String[] polja = Mp27p05Test.polja(KARTICA, new String[] { "w_sifpartod", "0", "w_sifpartdo", "999999", "w_trgod", "1", "w_trgdo", "2", "b_brdost", "true" });
		String t = TestUtil.pdfTekst(Mp27p05Test.pdf(POD, Mp37p02.class, "Sa sumom", polja));
		// The expected order is shop 1's stock, shop 2's name, shop 2's zero stock and then a last
		// stock line still at 12.000 and 19.20, so shop 2's sale of 2 units does not change it.
		TestUtil.redom(t, "Na zalihi: 12.000 19.20", "Mljekara Tri", "Na zalihi: 0.000 0.00", "Na zalihi: 12.000 19.20");
	}
}
