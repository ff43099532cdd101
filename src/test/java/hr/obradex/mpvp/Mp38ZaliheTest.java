/*
 * Tests three supplier prints for supplier 2: the stock of the supplier's articles, the cumulative
 * view with its order and return sheets, and the comparison of two shops. Before each test,
 * Mp38p02Test.dobavljac writes the supplier data under company POD and a second, empty shop is
 * added. After each test, Mp30Podaci.pocisti clears the company. Each print is turned into text by
 * Mp35PrometTest.ispis from a button caption and the DOBAVLJAC fields. The checks pass the
 * expected labels and article lines to TestUtil.redom in print order, or to VpPodaci.sadrzi where
 * only presence matters.
 */
package hr.obradex.mpvp;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp38p01.Mp38p01;
import hr.obradex.mpvp.mp38p02.Mp38p02;
import hr.obradex.mpvp.mp38p05.Mp38p05;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The supplier's stock lists (Mp_menu): Stanje zaliha za dobavljača, Kumulativ dobavljača - MP with
 * its orders and returns, Usporedba zaliha između 2 trgovine. Each print's title, ranges, shop,
 * column heads, articles and totals stand apart, no line printed over another.
 */
public class Mp38ZaliheTest {

	static final int POD = 6201;

	@BeforeEach
	public void podaci() throws Exception {
		// two receipts of supplier 2 in shop 1 (kruh 10 + 10, mlijeko 30), the till sales of March; shop 2 has none
		Mp38p02Test.dobavljac(TestUtil.db(), POD);
		// Shop 2 gets partner 1 and no documents, giving the comparison a shop with nothing in it.
		TestUtil.sql(TestUtil.db(), "insert into ttrgovin (poduzece, siftrg, sifpart, fiskal) values (?, 2, 1, 0)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	/**
	 * Supplier 2 over the period with wide from/to ranges on every other code; the pairs are name
	 * then value, so kumulativDobavljaca appends its extra field at the end.
	 */
	static final String[] DOBAVLJAC = { "w_sifpart", "2", "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026", "w_sifartod", "0", "w_sifartdo",
			"999999", "w_robod", "0", "w_robdo", "9999", "w_sifpromod", "0", "w_sifpromdo", "99" };

	@Test
	public void stanjeZaliha() throws Exception {
		// the first article over the heads' second line (Mp38p02_1, _11), the shop's total over the last article (_11)
		String t = Mp35PrometTest.ispis(POD, Mp38p02.class, "Štampa", DOBAVLJAC);
		TestUtil.redom(t, "Stanje zaliha za dobavlja", "Od artikla 0", "Od datuma", "Naziv", "artikla", "101 Kruh bijeli 12.000",
				"102 Mlijeko 1l 30.000");
		t = Mp35PrometTest.ispis(POD, Mp38p02.class, "Štampa+vrizal", DOBAVLJAC);
		// With values: 12 × 1.60 = 19.20 and 30 × 1.20 = 36.00, which add up to the total 55.20.
		TestUtil.redom(t, "Stanje zaliha sa mpvrije", "Od artikla 0", "Od datuma", "Vrijednost", "artikla", "101 Kruh bijeli 12.000 19.200",
				"102 Mlijeko 1l 30.000 36.000", "Ukupno 55.20");
	}

	@Test
	public void kumulativDobavljaca() throws Exception {
		// Štampa (Mp38p01_1, with Sa prodajom Mp38p01_2), Kroz više godina (_4): the first article over the heads, the shop's total over the last
		String[] saProdajom = new String[DOBAVLJAC.length + 2];
		System.arraycopy(DOBAVLJAC, 0, saProdajom, 0, DOBAVLJAC.length);
		saProdajom[DOBAVLJAC.length] = "b_zalihe";
		saProdajom[DOBAVLJAC.length + 1] = "true";
		// Each pair is a button caption and the start of the title it prints; both buttons must
		// print the same rows and totals.
		String[][] ispisi = { { "Štampa", "Kumulativ za dobavlja" }, { "Kroz više godina", "Kumulativ (vi" } };
		for (String[] i : ispisi) {
			String t = Mp35PrometTest.ispis(POD, Mp38p01.class, i[0], DOBAVLJAC);
			// Kruh shows 20.000, the two receipts of 10, and mlijeko 30.000; their values 19.50 +
			// 24.00 give the shop total 43.50.
			TestUtil.redom(t, i[1], "Od artikla 0", "Od datuma", "Nabavna", "artikla", "101 Kruh bijeli 20.000 19.50", "102 Mlijeko 1l 30.000 24.00",
					"Ukupno za trgovinu 1 - Trgovina Centar 43.50", "Ukupno za dobavlja");
		}
		// Only this call uses saProdajom; kruh's line gains two more columns, 0.00 and 8.00.
		String t = Mp35PrometTest.ispis(POD, Mp38p01.class, "Štampa", saProdajom);
		TestUtil.redom(t, "Kumulativ za dobavlja", "Od datuma", "Prodaja", "101 Kruh bijeli 20.000 19.50 0.00 8.00", "102 Mlijeko 1l 30.000 24.00",
				"Ukupno za trgovinu 1");
		// Za naručiti (Mp38p01_3): "Prodaja za interval" and the order's blank line wrapped into the next article; Za naručiti+ulaz
		// (_31, 8 pt): the articles above the heads; Povrat (_5): the unit's blank line wrapped
		t = Mp35PrometTest.ispis(POD, Mp38p01.class, "Za naručiti", DOBAVLJAC);
		TestUtil.redom(t, "Pregled koli", "Od datuma", "za interval", "101", "102");
		// In these lines kruh's 20.000 less the 8.00 sold leaves 12.000, while mlijeko with 0.00
		// sold keeps 30.000.
		VpPodaci.sadrzi(t, "kom 20.000 8.00 12.000 0.000 _________", "lit 30.000 0.00 30.000 0.000 _________");
		t = Mp35PrometTest.ispis(POD, Mp38p01.class, "Za naručiti+ulaz", DOBAVLJAC);
		TestUtil.redom(t, "s ulazom", "Od artikla 0", "Od datuma", "Dobavlja", "101 Kruh bijeli kom 20.000 20.000 8.00 12.000",
				"102 Mlijeko 1l lit 30.000 30.000 0.00 30.000");
		t = Mp35PrometTest.ispis(POD, Mp38p01.class, "Povrat", DOBAVLJAC);
		TestUtil.redom(t, "Povratnica dobavlja", "Od datuma", "povrata", "101 Kruh bijeli _____", "102 Mlijeko 1l _____");
	}

	@Test
	public void usporedbaDvijeTrgovine() throws Exception {
		// the title at the page's top (setOffset(-30)) under the shops' line (Mp38p05_3)
		String t = Mp35PrometTest.ispis(POD, Mp38p05.class, "Ok", new String[] { "w_sifpartod", "2", "w_trgod", "2", "w_trgdo", "1" });
		// The shop range is given from 2 down to 1, and the header must name shop 1.
		TestUtil.redom(t, "Pregled koli", "Artikal postoji u  1 - Trgovina Centar", "Naziv", "Narud", "101 Kruh bijeli kom", "102 Mlijeko 1l lit");
	}
}
