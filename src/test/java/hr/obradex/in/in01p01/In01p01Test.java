/*
 * Exercises three code-list windows over the shared InPodaci rows: In01p01 for kinds of plan,
 * In02p01 with its delete dialog In02p01_3 for kinds of works, and In03p01 with its entry dialog
 * In03p01_1 for sources of financing. Each test reloads the fixture first and removes it
 * afterwards. Plan 1 and works 1 therefore always exist, and plan 1 is used by both fixture
 * investments.
 */
package hr.obradex.in.in01p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.in.InPodaci;
import hr.obradex.in.in02p01.In02p01;
import hr.obradex.in.in02p01.In02p01_3;
import hr.obradex.in.in03p01.In03p01;
import hr.obradex.in.in03p01.In03p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The code lists of Inv_menu: Vrste planova, Vrste radova and Izvori financiranja. */
public class In01p01Test {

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
	public void vrstePlanova() throws Exception {
		Connection con = TestUtil.db();
		In01p01 w = TestUtil.pokreni(In01p01.class, () -> In01p01.main(TestUtil.args(POD, "In01p01")));
		TestUtil.upisi(w.w_sifplan, "1");
		TestUtil.upisi(w.w_nazplan, "Druga");
		TestUtil.klik(w, "Dodavanje");
		// Code 1 already exists in the fixture, so adding it again must show the red message.
		assertEquals(Fun.Convert("[ifra ve} postoji !"), TestUtil.oznaka(w, Color.red));
		TestUtil.upisi(w.w_sifplan, "2");
		TestUtil.klik(w, "Dodavanje");
		TestUtil.upisi(w.w_nazplan, "Obnova");
		// Code 2 is added first, then its name changed; trim is applied before comparing, so
		// padding of the stored name does not matter.
		TestUtil.klik(w, "Ispravak");
		assertEquals("Obnova", TestUtil.value(con, "select trim(nazplan) from i_tvrplan where poduzece = ? and sifplan = 2", POD));
		TestUtil.upisi(w.w_sifplan, "1");
		// Both fixture investments use plan 1, so its deletion is refused.
		TestUtil.klik(w, "Brisanje");
		assertEquals(Fun.Convert("Vrstu plana koriste investicije, brisanje nije mogu}e !"), TestUtil.oznaka(w, Color.red));
		TestUtil.upisi(w.w_sifplan, "2");
		TestUtil.klik(w, "Brisanje");
		// Once code 2 is deleted, only plan 1 is left in the table.
		assertEquals(1, (int) TestUtil.onEdt(() -> w.jt.getRowCount()));
	}

	@Test
	public void vrsteRadovaIIzvori() throws Exception {
		Connection con = TestUtil.db();
		In02p01 r = TestUtil.pokreni(In02p01.class, () -> In02p01.main(TestUtil.args(POD, "In02p01")));
		// The print is taken before the delete, while the single kind of works is still listed.
		String pdf = InPodaci.stampa(r, Fun.Convert("[tampa"));
		assertTrue(pdf.contains("VRSTE RADOVA") && pdf.contains("Zemljani radovi"), pdf);
		TestUtil.onEdt(() -> {
			TestUtil.nadji(r, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(r, "Brisanje");
		In02p01_3 b = TestUtil.cekaj(In02p01_3.class);
		TestUtil.klik(b, "OK");
		// Confirming the dialog removed the only i_tradovi row of the company, so the count is 0.
		assertEquals(0L, TestUtil.value(con, "select count(*) from i_tradovi where poduzece = ?", POD));

		In03p01 iz = TestUtil.pokreni(In03p01.class, () -> In03p01.main(TestUtil.args(POD, "In03p01")));
		TestUtil.klik(iz, "Dodavanje");
		In03p01_1 u = TestUtil.cekaj(In03p01_1.class);
		// The dialog's fields are named w_sifplan and w_nazplan, yet the assertion reads sifizf
		// and nazfin of i_tizfin.
		TestUtil.upisi(u.w_sifplan, "3");
		TestUtil.upisi(u.w_nazplan, "Proracun");
		TestUtil.klik(u, "OK");
		assertEquals("Proracun", TestUtil.value(con, "select trim(nazfin) from i_tizfin where poduzece = ? and sifizf = 3", POD));
	}
}
