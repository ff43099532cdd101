/*
 * Adds a logo configuration for a unit through the list's add form. An unknown unit 7 is refused
 * and unit 1 is saved. The tlogo row is then read back column by column. After the form is
 * disposed, the list is polled until it shows unit 1. Base data for POD is built before the test
 * and removed after it.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp47p01.Mp47p01;
import hr.obradex.mpvp.mp47p01.Mp47p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.util.List;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Konfiguracija logo-va (Mat_menu): the logo settings of a unit are added and listed. */
public class Mp47p01Test {

	static final int POD = 9220;

	@BeforeEach
	public void podaci() throws Exception {
		Mp30Podaci.osnovno(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void dodavanjeLoga() throws Exception {
		Mp47p01 lista = VpPodaci.otvori(() -> {
			Mp47p01.main(TestUtil.args(POD, "Mp47p01"));
			return null;
		}, Mp47p01.class);
		TestUtil.klik(lista, "Dodavanje");
		Mp47p01_1 f = VpPodaci.otvori(() -> null, Mp47p01_1.class, "w_oj", "7", "w_filelong", "logo_veliki.jpg", "w_fileshort", "logo_mali.jpg",
				"w_filepecat", "pecat.jpg", "w_logoxl", "120", "w_logoyl", "40", "w_logox_a5", "60", "w_logoposxll", "30");
		TestUtil.klik(f, "Ok");
		// A space is appended to the label text before comparing, to match the trailing space in
		// the expected message.
		assertEquals(Fun.Convert("Oj ne postoji u partnerima !! "), TestUtil.oznaka(f, Color.red) + " ");
		TestUtil.upisi((JTextComponent) VpPodaci.polje(f, "w_oj"), "1");
		TestUtil.klik(f, "Ok");
		assertEquals("Podaci dodani", TestUtil.oznaka(f, Color.green.darker()));
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select filelong, filepecat, logoxl, logox_a5, logoposxll from tlogo where poduzece = ? and oj = 1", POD);
		// The five chosen columns are joined with spaces, so one comparison covers both file names
		// and the three sizes entered.
		assertEquals("logo_veliki.jpg pecat.jpg 120 60 30", r.get(0)[0] + " " + r.get(0)[1] + " " + r.get(0)[2] + " " + r.get(0)[3] + " " + r.get(0)[4]);
		// The form is closed on the EDT before the list is read; the list's first cell is then
		// polled with dok instead of being read once.
		TestUtil.onEdt(() -> {
			f.dispose();
			return null;
		});
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		TestUtil.dok(() -> "1".equals(TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 0)).trim())));
	}
}
