/*
 * Seeds two price-change records in tpromc for shop 1. It then checks the record list, the print
 * of one record and the per-article recapitulation.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp31p01.Mp31p01;
import hr.obradex.mpvp.mp31p02.Mp31p02_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Zapisnik o promjeni cijena (the list of tpromc records and the print of one) and Rekapitulacija
 * zapisnika po artiklima (Mp_menu).
 */
public class Mp31p01Test {

	static final int POD = 9202;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// zapisnik 5: kruh 1.60 -> 1.80 (12 kom), mlijeko 1.20 -> 1.00 (30 l); zapisnik 6: kruh 1.80 -> 2.00
		TestUtil.sql(con, "insert into tpromc (poduzece, siftrg, godina, sifprom, brpromc, redbr, sifart, datum, sifpor, kolinv, stcije, stvrije,"
				+ " novcije, novvrije, vstopapor, vporez, komentar) values"
				+ " (?, 1, 2026, 31, 5, 1, 101, '2026-03-02', 1, 12, 1.6, 19.2, 1.8, 21.6, 20, 0.48, 'Akcija'),"
				+ " (?, 1, 2026, 31, 5, 2, 102, '2026-03-02', 1, 30, 1.2, 36, 1.0, 30, 20, -1.2, ''),"
				+ " (?, 1, 2026, 31, 6, 1, 101, '2026-04-01', 1, 10, 1.8, 18, 2.0, 20, 20, 0.4, '')", POD, POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void stampaZapisnika() throws Exception {
		Mp31p01 lista = VpPodaci.otvori(() -> {
			Mp31p01.main(TestUtil.args(POD, "Mp31p01"));
			return null;
		}, Mp31p01.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// Record 6 is listed first; row 1 holds record 5, whose fourth column reads 2 and which is
		// printed below.
		assertEquals("6", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 0)).trim()));
		assertEquals("2", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(1, 3)).trim()));

		TestUtil.klik(lista, Fun.Convert("[tampa"));
		// A print with no row selected only shows the red prompt.
		assertEquals(Fun.Convert("Selektiraj zapisnik"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(1, 1);
			return null;
		});
		long t0 = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", "");
		assertTrue(t.contains("ZAPISNIK O PROMJENI CIJENA broj 5") && t.contains("Trgovina Centar"), t);
		// 12 × 1.60 = 19.20 becomes 12 × 1.80 = 21.60, a rise of 2.40.
		assertTrue(t.contains("Kruh bijeli kom 12 1.60 19.20 1.80 21.60 2.40"), t);
		// Adding milk's 30 × 1.20 = 36.00 → 30.00 gives 55.20 → 51.60, a change of -3.60.
		assertTrue(t.contains("Ukupno 55.20 51.60 -3.60") && t.contains("Akcija"), t);
		// -0.72 is 20 % of -3.60 (vstopapor 20), and -2.88 is -3.60 less -0.72.
		assertTrue(t.contains("20.00 % -3.60 -0.72 -2.88"), t);
	}

	@Test
	public void rekapitulacijaPoArtiklima() throws Exception {
		String t = VpPodaci.ispis(() -> {
			Mp31p02_1.main(TestUtil.args(POD, "Mp31p02_1"));
			return null;
		}, Mp31p02_1.class, Fun.Convert("Štampa"), "w_sifart", "0", "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026",
				"w_sifpromod", "0", "w_sifpromdo", "99").replace(",", "");
		// The date range ends before record 6's date, so each article shows only record 5: 101
		// rises by 2.40 and 102 falls by 6.00.
		assertTrue(t.contains("Ukupno artikal 101 19.20 21.60 2.40") && t.contains("Ukupno artikal 102 36.00 30.00 -6.00"), t);
		assertTrue(t.contains("SVEUKUPNO 55.20 51.60 -3.60"), t);
	}
}
