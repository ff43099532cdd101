/*
 * Prints the income of a collaborator for 2026 from company 8833's computed data, with w_odsifrad
 * and w_dosifrad both 2, and checks that the new PDF holds that collaborator's name and amount.
 */
package hr.obradex.ug.ug12p30;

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

/** Stampa IP-a: the income of a collaborator by month. */
public class Ug12p30Test {
	static final int POD = 8833;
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
		Ug12p30.main(args(POD, "Ug12p30"));
		Ug12p30 f = cekaj(Ug12p30.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_odsifrad.setValue(new Integer(2));
			f.w_dosifrad.setValue(new Integer(2));
			return null;
		});
		// start is taken before the click and handed to novaDatoteka, which looks for the PDF this
		// print writes.
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Dots and commas are removed before matching, so both 2.000,00 and 2,000.00 read 200000,
		// and the check holds in either number format.
		assertTrue(t.contains("Peric Marko") && t.replaceAll("[.,]", "").contains("200000"), t);
	}
}
