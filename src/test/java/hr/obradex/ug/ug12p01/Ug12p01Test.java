/*
 * Prints the RS form of identifier 5 after seeding a calculated run, and searches the PDF text for
 * both collaborators, the identifier and an amount.
 */
package hr.obradex.ug.ug12p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Listanje RS-a: the RS form of an identifier printed. */
public class Ug12p01Test {
	static final int POD = 8820;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		UgPodaci.obracun(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Ug12p01.main(args(POD, "Ug12p01"));
		Ug12p01 f = cekaj(Ug12p01.class);
		onEdt(() -> {
			f.w_idob.setValue(new Integer(5));
			return null;
		});
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Babic Ivana") && t.contains("Peric Marko"), t);
		assertTrue(t.contains("Identifikator obrasca: 5"), t);
		// Removing dots and commas makes the check independent of number format: 3.000,00 and
		// 3,000.00 both become 300000.
		assertTrue(t.replaceAll("[.,]", "").contains("300000"), t);
	}
}
