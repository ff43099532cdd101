/*
 * Prints the IPP form of 2026 by month and checks that the March gross appears in the PDF text.
 */
package hr.obradex.ug.ug12p23;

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

/** Stampa IPP-a: the income of the year by month. */
public class Ug12p23Test {
	static final int POD = 8832;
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
		Ug12p23.main(args(POD, "Ug12p23"));
		Ug12p23 f = cekaj(Ug12p23.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			return null;
		});
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Stripping dots and commas lets 3.000,00 and 3,000.00 both match the digits 300000.
		assertTrue(t.replaceAll("[.,]", "").contains("300000"), t); // gross of March
	}
}
