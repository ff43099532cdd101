/*
 * Prints the yearly income certificates for 2026, limited to collaborator 1, and checks that only
 * that collaborator appears.
 */
package hr.obradex.ug.ug12p07;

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

/** Listanje potvrde: the income paid to the collaborators of a year. */
public class Ug12p07Test {
	static final int POD = 8828;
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
		Ug12p07.main(args(POD, "Ug12p07"));
		Ug12p07 f = cekaj(Ug12p07.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			// The range 1 to 1 keeps a single collaborator: the assert expects Babic Ivana in the
			// text and no Peric.
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(1));
			return null;
		});
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Babic Ivana") && !t.contains("Peric"), t);
	}
}
