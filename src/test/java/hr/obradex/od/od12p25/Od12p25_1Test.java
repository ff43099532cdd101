/*
 * Prints Od12p25 for month 1 of 2026 and checks the PDF for the run title and one amount. The data
 * is the OdPodaci rows of company POD, seeded before each test and removed after it.
 */
package hr.obradex.od.od12p25;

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

/** Listanje IPP obrasca by the runs of a month. */
public class Od12p25_1Test {
	static final int POD = 9658;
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
		Od12p25.main(args(POD, "Od12p25"));
		Od12p25 f = cekaj(Od12p25.class);
		// Month and year are set on the Swing event thread before Štampa is clicked.
		onEdt(() -> {
			f.w_mm.setValue(new Integer(1));
			f.w_godina.setValue(new Integer(2026));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		// The title is checked against the raw text t because it has no dots or commas to strip;
		// the amount is checked against n.
		assertTrue(t.contains("Placa 01/2026"), t);
		assertTrue(n.contains("360000"), t);
	}

}
