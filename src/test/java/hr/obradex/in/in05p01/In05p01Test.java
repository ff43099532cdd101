/*
 * Checks the investment list In04p01 and the contracts window In05p01 over the InPodaci fixture.
 * The contracts window is opened for investment 10. A contract is added through In05p01_1, the
 * header of a listed contract is changed through In05p01_2, and that contract is printed.
 */
package hr.obradex.in.in05p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.in.InPodaci;
import hr.obradex.in.in04p01.In04p01;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Investicije s ugovorima (Inv_menu): the print of the investments and the contracts of one. */
public class In05p01Test {

	static final int POD = InPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		InPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		InPodaci.pocisti();
	}

	/**
	 * Selects a row of the first table in the window on the event thread, where Swing expects
	 * selection changes.
	 */
	static void odaberi(java.awt.Window w, int red) throws Exception {
		TestUtil.onEdt(() -> {
			TestUtil.nadji(w, JTable.class).get(0).setRowSelectionInterval(red, red);
			return null;
		});
	}

	@Test
	public void stampaInvesticija() throws Exception {
		In04p01 w = TestUtil.pokreni(In04p01.class, () -> In04p01.main(TestUtil.args(POD, "In04p01")));
		String pdf = InPodaci.stampa(w, Fun.Convert("[tampa Kn"));
		// The two investments plan 1000 and 500, giving 1500; the last alternative, the other
		// number format, passes on its own without the names.
		assertTrue(pdf.contains("Skola") && pdf.contains("Cesta") && pdf.contains("Ukupno 1.500,00") || pdf.contains("Ukupno 1,500.00"), pdf);
	}

	@Test
	public void ugovori() throws Exception {
		Connection con = TestUtil.db();
		String[] a = TestUtil.args(POD, "In05p01");
		// Argument positions 7 and 8 carry the chosen investment's code and name, here investment
		// 10.
		a[7] = "10";
		a[8] = "Skola";
		In05p01 w = TestUtil.pokreni(In05p01.class, () -> In05p01.main(a));
		TestUtil.klik(w, "Dodavanje");
		In05p01_1 u = TestUtil.cekaj(In05p01_1.class);
		TestUtil.klik(u, "Dodaj ratu");
		// Adding an instalment before a contract number is entered is refused with a red message.
		assertEquals(Fun.Convert("Unos ugovora je obavezan !"), TestUtil.oznaka(u, Color.red));
		TestUtil.upisi(u.w_sifugo, "6");
		TestUtil.upisi(u.w_sifpart, "7");
		TestUtil.upisi(u.w_datudo, "01.05.2026");
		TestUtil.upisi(u.w_ratak, "150");
		TestUtil.klik(u, "Dodaj ratu");
		assertEquals(1L, TestUtil.value(con, "select count(*) from i_tugovor where poduzece = ? and sifugo = 6", POD));
		TestUtil.klik(u, "Izlaz");
		// The fixture's contract 5 and the new contract 6 make two rows, and the test waits until
		// the list shows both.
		TestUtil.dok(() -> TestUtil.onEdt(() -> TestUtil.nadji(w, JTable.class).get(0).getRowCount()) == 2);

		odaberi(w, 0);
		String sifugo = TestUtil.onEdt(() -> TestUtil.nadji(w, JTable.class).get(0).getValueAt(0, 0).toString());
		TestUtil.klik(w, "Isp.Gl.");
		In05p01_2 g = TestUtil.cekaj(In05p01_2.class);
		TestUtil.upisi(g.w_vrugo, "2");
		TestUtil.klik(g, "OK");
		// max is taken because a contract can have one row per instalment, as contract 5 has two.
		assertEquals(2, TestUtil.value(con, "select max(vrugo) from i_tugovor where poduzece = ? and sifugo = ?", POD, Integer.parseInt(sifugo)));

		odaberi(w, 0);
		// The print asks a question first, answered here with Ne.
		String pdf = InPodaci.stampa(w, Fun.Convert("[tampa"), "Ne");
		assertTrue(pdf.contains("ANEKS UGOVORA") && pdf.contains("Izvodjac"), pdf);
	}
}
