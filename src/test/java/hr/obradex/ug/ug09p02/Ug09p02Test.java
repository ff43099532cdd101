/*
 * Opens the contributions-per-hour list of the seeded company, checks its rows, prints it to PDF
 * and looks for a seeded name in the text.
 */
package hr.obradex.ug.ug09p02;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Doprinosi po satu: the contributions of the kinds of hours, listed and printed. */
public class Ug09p02Test {
	static final int POD = 8809;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void listaIStampa() throws Exception {
		Ug09p02.main(args(POD, "Ug09p02"));
		Ug09p02 lista = cekaj(Ug09p02.class);
		// Both rows come from the seed, and the second one shows Zdravstveno in column 3.
		assertEquals(2, (int) onEdt(() -> Ug09p02.jt.getRowCount()));
		assertEquals("Zdravstveno", onEdt(() -> Ug09p02.jt.getValueAt(1, 3)));
		long t = System.currentTimeMillis();
		klik(lista, "\u0160tampa");
		File pdf = novaDatoteka(t);
		// The PDF text is also the failure message, so a failed run shows what was printed.
		assertTrue(pdfTekst(pdf).contains("MIO I stup"), pdfTekst(pdf));
	}
}
