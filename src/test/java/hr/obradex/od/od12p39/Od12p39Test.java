/*
 * Prints Od12p39 for run 1 and checks the PDF for an account number and a personal identification
 * number. The OdPodaci rows of company POD are seeded before each test and removed after it.
 */
package hr.obradex.od.od12p39;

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

/** Specifikacija obustava radnika za banku od 1.06.2014: the deductions with the creditor IBAN and the worker OIB. */
public class Od12p39Test {
	static final int POD = 9649;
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
		Od12p39.main(args(POD, "Od12p39"));
		Od12p39 f = cekaj(Od12p39.class);
		onEdt(() -> {
			// Only the run number is set; no other bound is set before Štampa is clicked.
			f.w_brobrad.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		// Both checks use the raw text t, because the two values contain no dots or commas.
		assertTrue(t.contains("HR3324020061100000001"), t);
		assertTrue(t.contains("69435151530"), t);
	}

}
