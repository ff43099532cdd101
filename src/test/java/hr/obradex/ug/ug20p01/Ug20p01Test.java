/*
 * Prints each list and recapitulation of the contracts module from a calculated run and checks the
 * PDF's text. ispis starts a window through pokreni as its menu does, presses Ok, and returns the
 * text of the file written after the press. n strips separators so amounts can be matched whatever
 * number format the print uses. Each test starts from UgPodaci.napuni and obracun, plus a travel
 * allowance for collaborator 2.
 */
package hr.obradex.ug.ug20p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.awt.Container;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The lists and recapitulations of the contracts (menu "Liste", "Rekapitulacije"): each opened as
 * its menu does, on the last run, and printed.
 */
public class Ug20p01Test {
	static final int POD = 8860;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		UgPodaci.obracun(con, POD);
		// Allowance 7 of 40 for collaborator 2 in run 1, also added to the net row, gives the
		// allowance reports something to print.
		sql(con, "insert into tnaknad_ug (poduzece, sifnak, naznak, maxiznos, ulpros, ulpor) values (?, 7, 'Putni trosak', 0, 2, 2)", POD);
		sql(con, "insert into tobrnak_ug (poduzece, brobrad, sifrad, sifnak, nakizn) values (?, 1, 2, 7, 40)", POD);
		sql(con, "update tneto_ug set naknada = 40 where poduzece = ? and sifrad = 2", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	/** Opens the window k as its menu does, presses Ok and returns the text of the PDF written. */
	<T extends Container> String ispis(Class<T> k, Start start) throws Exception {
		T f = pokreni(k, start);
		long t = System.currentTimeMillis();
		klik(f, "Ok");
		return pdfTekst(novaDatoteka(t));
	}

	/**
	 * Dots and commas are removed: both 3.000,00 and 3,000.00 become 300000.
	 */
	static String n(String t) {
		return t.replaceAll("[.,]", "");
	}

	@Test
	void rekapPoVrstamaSati() throws Exception {
		String t = ispis(Ug20p01.class, () -> Ug20p01.main(args(POD, "Ug20p01")));
		// 300000 is a gross of 3000.00 once n has removed the separators.
		assertTrue(t.contains("Honorar") && n(t).contains("300000"), t);
	}

	@Test
	void rekapPoVrstamaNaknada() throws Exception {
		String t = ispis(Ug20p02.class, () -> Ug20p02.main(args(POD, "Ug20p02")));
		assertTrue(t.contains("Putni trosak") && n(t).contains("4000"), t);
	}

	@Test
	void rekapZaBanku() throws Exception {
		Ug20p03 f = pokreni(Ug20p03.class, () -> Ug20p03.main(args(POD, "Ug20p03")));
		// the banks from - to start at 0: both set to the collaborators' bank
		onEdt(() -> {
			// Every formatted field whose value is the number 0 becomes 500, including any other
			// zero-valued numeric field of the window.
			for (javax.swing.JFormattedTextField p : nadji(f, javax.swing.JFormattedTextField.class))
				if (p.getValue() instanceof Number && ((Number) p.getValue()).intValue() == 0) p.setValue(new Integer(500));
			return null;
		});
		long s = System.currentTimeMillis();
		klik(f, "Ok");
		String t = pdfTekst(novaDatoteka(s));
		// pay out of Marko Peric: 1700 - 340 - 34 + 40
		assertTrue(t.contains("Ug banka d.d.") && t.contains("Peric Marko") && n(t).contains("136600"), t);
	}

	@Test
	void listeZaPoduzece() throws Exception {
		String t = ispis(Ug20p04.class, () -> Ug20p04.main(args(POD, "Ug20p04")));
		assertTrue(t.contains("Projekti") && n(t).contains("300000") && n(t).contains("51000"), t);
	}

	@Test
	void listePoSuradniku() throws Exception {
		String t = ispis(Ug20p05.class, () -> Ug20p05.main(args(POD, "Ug20p05")));
		assertTrue(t.contains("Babic Ivana") && t.contains("Peric Marko") && t.contains("Ukupno suradnika: 2"), t);
	}

	@Test
	void platnaListaPoOj() throws Exception {
		String t = ispis(Ug20p06.class, () -> Ug20p06.main(args(POD, "Ug20p06")));
		assertTrue(t.contains("Honorar") && t.contains("OSTAJE ZA ISPLATU"), t);
	}

	@Test
	void rekapBrutaPoOj() throws Exception {
		String t = ispis(Ug20p07.class, () -> Ug20p07.main(args(POD, "Ug20p07")));
		assertTrue(n(t).contains("300000"), t);
	}

	@Test
	void rekapDoprinosaPoOj() throws Exception {
		String t = ispis(Ug20p08.class, () -> Ug20p08.main(args(POD, "Ug20p08")));
		// 49500 is 495.00, which is 16.5 % of the 3000.00 gross.
		assertTrue(t.contains("Zdravstveno") && n(t).contains("49500"), t);
	}

	@Test
	void naknadaPoOj() throws Exception {
		String t = ispis(Ug20p09.class, () -> Ug20p09.main(args(POD, "Ug20p09")));
		assertTrue(t.contains("Putni trosak"), t);
	}

	@Test
	void rekapPlacaPoSuradnicima() throws Exception {
		String t = ispis(Ug20p10.class, () -> Ug20p10.main(args(POD, "Ug20p10")));
		assertTrue(t.contains("Babic") && t.contains("Peric"), t);
	}

	@Test
	void rekapPlacaSveukupno() throws Exception {
		String t = ispis(Ug20p10.class, () -> Ug20p10.main(args(POD, "Ug20p10")));
		// the grand total holds the gross of the last (here the only) unit
		assertTrue(n(t.substring(t.indexOf("SVEUKUPNO"))).contains("300000"), t);
	}

	@Test
	void rekapPoStrucnojSpremi() throws Exception {
		// Every collaborator gets strucsp 7, and the tstrusp row names it, so the print shows "7
		// VSS".
		sql(con, "update tradniko_ug set strucsp = 7 where poduzece = ?", POD);
		sql(con, "insert into tstrusp (poduzece, strucsp, naziv) values (?, 7, 'VSS')", POD);
		try {
			String t = ispis(Ug20p11.class, () -> Ug20p11.main(args(POD, "Ug20p11")));
			assertTrue(t.contains("7 VSS") && n(t).contains("300000"), t);
		} finally {
			// The tstrusp row is removed whatever the outcome, in finally.
			sql(con, "delete from tstrusp where poduzece = ?", POD);
		}
	}

	@Test
	void listePoSuradnikuIOj() throws Exception {
		String t = ispis(Ug20p12.class, () -> Ug20p12.main(args(POD, "Ug20p12")));
		assertTrue(t.contains("OJ 10 Projekti") && t.contains("Ukupno OJ"), t);
	}

	@Test
	void rekapNaknadaPoOj() throws Exception {
		String t = ispis(Ug20p13.class, () -> Ug20p13.main(args(POD, "Ug20p13")));
		assertTrue(n(t).contains("4000"), t);
	}
}
