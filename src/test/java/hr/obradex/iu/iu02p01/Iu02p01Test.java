/*
 * Starts the contracts window directly for investment 20 and adds contract 8 for partner 7 through
 * In05p01_1. Adding an instalment must write the row to i_tugovor, and after Izlaz the list must
 * show it. InPodaci sets up and removes the data around each test.
 */
package hr.obradex.iu.iu02p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.in.InPodaci;
import hr.obradex.in.in05p01.In05p01_1;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ugovori investicija (Investicije s ugovorima -> Ugovori, Inu_menu): a contract added with its instalment. */
public class Iu02p01Test {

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
	public void dodavanjeUgovora() throws Exception {
		String[] a = TestUtil.args(POD, "Iu02p01");
		// Argument 7 carries the investment code, and the query below expects the row under sifrai
		// = 20.
		a[7] = "20";
		Iu02p01 w = TestUtil.pokreni(Iu02p01.class, () -> Iu02p01.main(a));
		TestUtil.klik(w, "Dodavanje");
		In05p01_1 u = TestUtil.cekaj(In05p01_1.class);
		TestUtil.upisi(u.w_sifugo, "8");
		TestUtil.upisi(u.w_sifpart, "7");
		TestUtil.upisi(u.w_datudo, "01/06/2026");
		TestUtil.upisi(u.w_ratak, "400");
		TestUtil.klik(u, "Dodaj ratu");
		assertEquals(1L, TestUtil.value(TestUtil.db(), "select count(*) from i_tugovor where poduzece = ? and sifrai = 20 and sifugo = 8 and sifpart = 7", POD));
		TestUtil.klik(u, "Izlaz");
		// Polls until the list holds the new contract.
		TestUtil.dok(() -> TestUtil.onEdt(() -> w.jt.getRowCount()) == 1);
	}
}
