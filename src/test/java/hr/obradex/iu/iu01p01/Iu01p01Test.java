/*
 * Drives the investments window on data that InPodaci.upisi writes before each test and
 * InPodaci.pocisti removes after it. One test narrows the list through its filter form, then opens
 * the contracts of an investment and filters those. The other adds an investment through the entry
 * form and reads it back from i_tinvest.
 */
package hr.obradex.iu.iu01p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.in.InPodaci;
import hr.obradex.iu.iu02p01.Iu02p01;
import hr.obradex.iu.iu02p01.Iu02p01_6;
import hr.obradex.util.Fun;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Investicije s ugovorima (Inu_menu): the investments, their filter and the contracts of one. */
public class Iu01p01Test {

	static final int POD = InPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		InPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		InPodaci.pocisti();
	}

	@Test
	public void investicijeIUgovori() throws Exception {
		Iu01p01 w = TestUtil.pokreni(Iu01p01.class, () -> Iu01p01.main(TestUtil.args(POD, "Iu01p01")));
		// InPodaci supplies two investments. The filter text "cest" below leaves only Cesta, which
		// is shown in column 1.
		assertEquals(2, (int) TestUtil.onEdt(() -> w.jt.getRowCount()));
		TestUtil.klik(w, "Filter");
		Iu01p01_6 f = TestUtil.cekaj(Iu01p01_6.class);
		TestUtil.upisi(f.w_uvjet, "cest");
		TestUtil.klik(f, "Ok");
		TestUtil.dok(() -> TestUtil.onEdt(() -> w.jt.getRowCount()) == 1);
		assertEquals("Cesta", TestUtil.onEdt(() -> w.jt.getValueAt(0, 1)));

		// On the EDT, this replaces the filter condition, refreshes the list and selects row 0,
		// because Ugovori opens the contracts of the selected investment.
		TestUtil.onEdt(() -> {
			w.sql_where = "";
			w.pomrefresh();
			w.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(w, "Ugovori");
		Iu02p01 u = TestUtil.cekaj(Iu02p01.class);
		assertEquals(1, (int) TestUtil.onEdt(() -> u.jt.getRowCount()), "the contract of Skola");
		TestUtil.klik(u, "Filter");
		Iu02p01_6 g = TestUtil.cekaj(Iu02p01_6.class);
		TestUtil.upisi(g.w_sifugo, "9");
		TestUtil.klik(g, "Ok");
		// No contract has code 9, so the test waits until the list is empty.
		TestUtil.dok(() -> TestUtil.onEdt(() -> u.jt.getRowCount()) == 0);
		assertEquals(Fun.Convert("Ugovori investicija"), u.getTitle());
	}

	@Test
	public void dodavanje() throws Exception {
		Iu01p01 w = TestUtil.pokreni(Iu01p01.class, () -> Iu01p01.main(TestUtil.args(POD, "Iu01p01")));
		TestUtil.klik(w, "Dodavanje");
		Iu01p01_1 f = TestUtil.cekaj(Iu01p01_1.class);
		TestUtil.upisi(f.w_sifrai, "30");
		TestUtil.upisi(f.w_nazivi, "Most");
		TestUtil.upisi(f.w_sifpla, "1");
		TestUtil.upisi(f.w_vlasnik, "30");
		TestUtil.klik(f, "OK");
		// trim drops any padding the column keeps, so the name compares as typed.
		assertEquals("Most", TestUtil.value(TestUtil.db(), "select trim(nazivi) from i_tinvest where poduzece = ? and sifrai = 30", POD));
	}
}
