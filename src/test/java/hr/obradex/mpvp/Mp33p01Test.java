/*
 * Opens the stock list Mp33p01 and presses print to reach Mp33p01_10. It then checks that window's
 * PDF and its CSV export over the shared Mp30Podaci stock.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp33p01.Mp33p01;
import hr.obradex.mpvp.mp33p01.Mp33p01_10;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Stanje zaliha (Mp_menu): the stock list's print (Mp33p01_10) and its CSV of all fiscal shops. */
public class Mp33p01Test {

	static final int POD = 9204;

	@BeforeEach
	public void podaci() throws Exception {
		Mp30Podaci.osnovno(TestUtil.db(), POD);
		Mp30Podaci.zalihe(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	/**
	 * Shared by both tests: opens the list, presses its print button and returns the Mp33p01_10
	 * window that opens.
	 */
	Mp33p01_10 stampa() throws Exception {
		Mp33p01 lista = VpPodaci.otvori(() -> {
			Mp33p01.main(TestUtil.args(POD, "Mp33p01"));
			return null;
		}, Mp33p01.class);
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		return TestUtil.cekaj(Mp33p01_10.class);
	}

	@Test
	public void stampaStanja() throws Exception {
		// Milk's stock is set to zero, so the print must leave it out.
		TestUtil.sql(TestUtil.db(), "update tzalihe_mp set kolzal = 0, vrizal = 0 where poduzece = ? and sifart = 102", POD);
		Mp33p01_10 f = stampa();
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert("[tampa"));
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", "");
		assertTrue(t.contains("STANJE ZALIHA") && t.contains("101 Kruh bijeli kom 12 1.60 19.20"), t);
		assertFalse(t.contains("Mlijeko"), t);
		// Only kruh remains: 12 × 1.60 = 19.20.
		assertTrue(t.contains("Ukupno artikala: 1 19.20"), t);
	}

	@Test
	public void csvSvihTrgovina() throws Exception {
		// fiskal = 1 puts shop 1 among the shops the all-shops CSV covers.
		TestUtil.sql(TestUtil.db(), "update ttrgovin set fiskal = 1 where poduzece = ?", POD);
		Mp33p01_10 f = stampa();
		File dir = Files.createTempDirectory("mp33").toFile();
		TestUtil.klik(f, "CSV sve trgovine");
		// After the click, TestUtil.datoteka supplies the folder and file name. The file is read
		// only once the green success label shows.
		TestUtil.datoteka(dir, "stanje.csv");
		TestUtil.dok(() -> "Podaci exportirani !".equals(TestUtil.oznaka(f, Color.green.darker())));
		String csv = new String(Files.readAllBytes(new File(dir, "stanje.csv").toPath())).replace(",", ".");
		assertTrue(csv.startsWith("Sifra trg.;Naziv trgovine;") && csv.contains("1;Trgovina Centar;"), csv);
		// 55.20 is both articles' stock value, 19.20 + 36.00.
		assertTrue(csv.contains("55.20"), csv);
	}
}
