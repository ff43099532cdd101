/*
 * Checks that a price changed in the list is the one printed. All articles of company POD are
 * searched over wide ranges, and row 1 (Mlijeko 1l) gets 1.15 in column 3. The price list PDF must
 * then show that value, while Kruh bijeli keeps 1.60. Setup builds the base and stock data for POD
 * before each test and removes it afterwards.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp45p01.Mp45p01;
import hr.obradex.mpvp.mp45p01.Mp45p01_13;
import hr.obradex.mpvp.mp45p01.Mp45p01_4;
import hr.obradex.util.Fun;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Cjenik po izboru (Mp_menu): the chosen prices, one changed in the table, printed as a price list. */
public class Mp45p01Test {

	static final int POD = 9217;

	@BeforeEach
	public void podaci() throws Exception {
		Mp30Podaci.osnovno(TestUtil.db(), POD);
		Mp30Podaci.zalihe(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void cjenikPoIzboru() throws Exception {
		Mp45p01 lista = VpPodaci.otvori(() -> {
			Mp45p01.main(TestUtil.args(POD, "Mp45p01"));
			return null;
		}, Mp45p01.class);
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Mp45p01_13 f = VpPodaci.otvori(() -> null, Mp45p01_13.class, "w_sifartod", "0", "w_sifartdo", "999999", "w_primkaod", "0",
				"w_primkado", "999999", "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026");
		TestUtil.klik(f, "Ok");
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// Row 1 is first confirmed to be Mlijeko 1l, so the edit below lands on the article whose
		// printed price is asserted.
		assertEquals("Mlijeko 1l", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(1, 1)).trim()));
		TestUtil.onEdt(() -> {
			// The value is set only in the table, so 1.15 in the PDF shows that the printout takes
			// its prices from the list.
			jt.setValueAt(new Double(1.15), 1, 3);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		Mp45p01_4 s = TestUtil.cekaj(Mp45p01_4.class);
		long t0 = System.currentTimeMillis();
		TestUtil.klik(s, "Ok");
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", ".");
		// Commas were turned into dots first, so a printed 1,15 matches 1.15 here.
		assertTrue(t.contains("101 Kruh bijeli kom 1.60") && t.contains("102 Mlijeko 1l lit 1.15"), t);
	}
}
