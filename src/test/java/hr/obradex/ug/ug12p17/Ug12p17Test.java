/*
 * Prints the ID-1 form for March 2026 and checks its spaced title, the municipality and the tax
 * total in the PDF text.
 */
package hr.obradex.ug.ug12p17;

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

/** Stampa ID-1: tax and surtax of a month by municipality. */
public class Ug12p17Test {
	static final int POD = 8829;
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
		Ug12p17.main(args(POD, "Ug12p17"));
		Ug12p17 f = cekaj(Ug12p17.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_mjeobr.setValue(new Integer(3));
			return null;
		});
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("I D - 1") && t.contains("Ugograd"), t);
		// This is the same tax total as in Ug12p06Test, 170 + 340 = 510, which reads as 51000 once
		// dots and commas are gone.
		assertTrue(t.replaceAll("[.,]", "").contains("51000"), t);
	}
}
