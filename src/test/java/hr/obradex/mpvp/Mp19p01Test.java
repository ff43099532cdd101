/*
 * Tests the configuration windows of company 9122. Mp19p01 switches tchk options, Mp19p02 writes a
 * FORMULA setting, and Mp25p15 saves the ROBGRUP_NE filter. The private args helper starts from
 * the standard arguments and puts the target program and the title into slots 7 and 8, so Mp19p01
 * lists the switches of Mp25p01. Values are read back with Fun.GetChk and Fun.GetCheck on the
 * test's own connection. Teardown clears the company's tchk, tcheck, tlog and tprg rows.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.mpvp.mp25p15.Mp25p15;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Konfiguracija ... (the menus' switches, Mp19p01), Unos FORMULA (Mp19p02) and Cijene dobavlja~a - FILTER (Mp25p15). */
public class Mp19p01Test {

	static final int POD = 9122;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tchk", "tcheck", "tlog", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	private static String[] args(String prg, String naslov) {
		String[] a = TestUtil.args(POD, "Mp19p01");
		a[7] = prg;
		a[8] = naslov;
		return a;
	}

	/** A switch turns over; one of control level 3 cannot be changed. */
	@Test
	public void prekidaci() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, opis, status, kontrola, tip) values (?, 'Mp25p01', 4, 'Pitati za {tampu', 0, 0, 'pomo}'),"
				+ " (?, 'Mp25p01', 5, 'Fiskalizacija', 1, 3, '')", POD, POD);
		Mp19p01 w = TestUtil.pokreni(Mp19p01.class, () -> Mp19p01.main(args("Mp25p01", " unosa primke")));
		// Both inserted switches are listed. Row 0 is redni 4 with status 0; row 1 is redni 5 with
		// control level 3.
		assertEquals(2, (int) TestUtil.onEdt(() -> w.jt.getRowCount()));
		TestUtil.onEdt(() -> {
			w.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(w, "Promijeni");
		// Promijeni flips status 0 to 1 in tchk, and the grid then shows Da.
		assertEquals(1, Fun.GetChk(con, String.valueOf(POD), "Mp25p01", 4));
		assertEquals("Da", TestUtil.onEdt(() -> w.jt.getValueAt(0, 2)));
		TestUtil.onEdt(() -> {
			w.jt.setRowSelectionInterval(1, 1);
			return null;
		});
		TestUtil.klik(w, "Promijeni");
		assertEquals(Fun.Convert("Zabranjeno mijenjanje !!"), TestUtil.oznaka(w, Color.red));
		// Control level 3 leaves status 1 unchanged.
		assertEquals(1, Fun.GetChk(con, String.valueOf(POD), "Mp25p01", 5));
	}

	/** A setting's value is written (added where the company has none yet). */
	@Test
	public void postavkaIFilter() throws Exception {
		Connection con = TestUtil.db();
		Mp19p02 w = TestUtil.pokreni(Mp19p02.class, () -> Mp19p02.main(args("Mp25p13", "FORMULA")));
		TestUtil.upisi(w.w_sifra, "DOBART;BARCOD;NAZART;FAKCIJE;RABAT");
		TestUtil.klik(w, "OK");
		assertEquals("DOBART;BARCOD;NAZART;FAKCIJE;RABAT", Fun.GetCheck(con, String.valueOf(POD), "Mp25p13", "FORMULA"));

		Mp25p15 f = TestUtil.pokreni(Mp25p15.class, () -> Mp25p15.main(TestUtil.args(POD, "Mp25p15")));
		TestUtil.upisi(f.w_robgrup_ne, "5;x");
		TestUtil.klik(f, "OK");
		// 5;x is refused with a red message, and the stored filter does not get the x. The later
		// 5,7 is stored exactly as typed.
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Unesi samo"));
		assertFalse(Fun.GetCheck(con, String.valueOf(POD), "Mp25p13", "ROBGRUP_NE").contains("x"));
		TestUtil.upisi(f.w_robgrup_ne, "5,7");
		TestUtil.klik(f, "OK");
		assertEquals("5,7", Fun.GetCheck(con, String.valueOf(POD), "Mp25p13", "ROBGRUP_NE"));
	}
}
