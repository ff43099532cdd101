/*
 * Prints the company card for company 9638 and year 2026 and checks the run title Placa 01/2026
 * and the amounts 360000 and 59400 in the new PDF.
 */
package hr.obradex.od.od12p16;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Listanje kartice za poduzece: the runs of the year with their totals. */
public class Od12p16Test {
	static final int POD = 9638;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Od12p16.main(args(POD, "Od12p16"));
		Od12p16 f = cekaj(Od12p16.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		// The title is checked in t, where its slash and digits appear as printed.
		assertTrue(t.contains("Placa 01/2026"), t);
		// A printed 3.600,00 reads 360000 in n.
		assertTrue(n.contains("360000"), t);
		assertTrue(n.contains("59400"), t);
	}

}
