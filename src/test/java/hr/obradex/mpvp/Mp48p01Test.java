/*
 * Covers address labels and circular letters for partners of company POD; setup gives partners 1
 * and 2 their street names. The label test finds the partner code field by its initial text "0",
 * shows that code 9 is refused, adds partners 2 and 1 and prints the labels. The letter test first
 * presses Pisma with nothing chosen, then selects partners 1 to 2, writes a subject and text, and
 * checks both letters in the PDF.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp48p01.Mp48p01;
import hr.obradex.mpvp.mp48p01.Mp48p01_7;
import hr.obradex.mpvp.mp48p02.Mp48p02;
import hr.obradex.mpvp.mp48p02.Mp48p02_13;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Štampa adresa (address labels of the partners added to the list) and Slanje cirkularnih pisma (Mat_menu). */
public class Mp48p01Test {

	static final int POD = 9221;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// The streets are set so that each printout can be checked for an address next to each
		// partner's name.
		TestUtil.sql(con, "update tpartner set ulpart = 'Ilica 1' where poduzece = ? and sifpart = 1", POD);
		TestUtil.sql(con, "update tpartner set ulpart = 'Vukovarska 5' where poduzece = ? and sifpart = 2", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void naljepniceAdresa() throws Exception {
		Mp48p01 lista = VpPodaci.otvori(() -> {
			Mp48p01.main(TestUtil.args(POD, "Mp48p01"));
			return null;
		}, Mp48p01.class);
		// The code field is taken to be the text field holding "0". If none does, sifra is null
		// and the typing below fails.
		JTextField sifra = TestUtil.onEdt(() -> {
			for (JTextField t : TestUtil.nadji(lista, JTextField.class))
				if ("0".equals(t.getText())) return t;
			return null;
		});
		TestUtil.upisi(sifra, "9");
		TestUtil.klik(lista, "Dodaj");
		assertEquals("Partner ne postoji", TestUtil.oznaka(lista, Color.red));
		TestUtil.upisi(sifra, "2");
		TestUtil.klik(lista, "Dodaj");
		TestUtil.upisi(sifra, "1");
		TestUtil.klik(lista, "Dodaj");
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		assertEquals(3, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		TestUtil.klik(lista, "Naljepnice");
		Mp48p01_7 s = TestUtil.cekaj(Mp48p01_7.class);
		long t0 = System.currentTimeMillis();
		TestUtil.klik(s, "\u0160tampa");
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(t.contains("Dobavljac Dva") && t.contains("Vukovarska 5") && t.contains("Trgovina Centar") && t.contains("Ilica 1"), t);
	}

	@Test
	public void cirkularnaPisma() throws Exception {
		Mp48p02 f = VpPodaci.otvori(() -> {
			Mp48p02.main(TestUtil.args(POD, "Mp48p02"));
			return null;
		}, Mp48p02.class);
		TestUtil.klik(f, "Pisma");
		// Pressing Pisma before any partners or text are chosen must give this red message.
		assertEquals(Fun.Convert("Odaberite partnere i upi{ite tekst pisma !"), TestUtil.oznaka(f, Color.red));
		TestUtil.klik(f, Fun.Convert("Tra`i"));
		Mp48p02_13 o = VpPodaci.otvori(() -> null, Mp48p02_13.class, "w_sifpartod", "1", "w_sifpartdo", "2");
		TestUtil.klik(o, "Ok");
		TestUtil.upisi(f.w_predmet, "Nove cijene");
		TestUtil.upisi(f.w_tekst, "Od 1. travnja vrijede nove cijene.");
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, "Pisma");
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		// The letter count is read from the same red label as the earlier error: the partner range
		// 1 to 2 gives two letters.
		assertEquals("Pisama: 2", TestUtil.oznaka(f, Color.red));
		// The newline after Trgovina Centar requires the name to end its line in the extracted
		// text.
		assertTrue(t.contains("Trgovina Centar\n") && t.contains("Dobavljac Dva") && t.contains("Vukovarska 5"), t);
		assertTrue(t.contains("Predmet: Nove cijene") && t.contains("Od 1. travnja vrijede nove cijene."), t);
	}
}
