/*
 * Runs the R-S listing window for company 9655 against rows that OdPodaci loads before the test
 * and removes after it. The test sets the form identifier to the company code, clicks Štampa and
 * checks the text of the new PDF. The field is set through onEdt, and novaDatoteka is given a time
 * read just before the click.
 */
package hr.obradex.od.od12p01;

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

/** Listanje R-S obrasca: the register rows of a form identifier. */
public class Od12p01_1Test {
	static final int POD = 9655;
	/**
	 * JUnit makes a new instance for each test method, so db() is called again for every test.
	 */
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
		Od12p01.main(args(POD, "Od12p01"));
		Od12p01 f = cekaj(Od12p01.class);
		onEdt(() -> {
			f.w_idob.setValue(new Integer(POD));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Dots and commas are dropped so that an amount printed as 240,00 or 24.000,00 still
		// contains 24000. Names and the identifier line are checked in the raw text t.
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Horvat Ana"), t);
		assertTrue(n.contains("24000"), t);
		assertTrue(t.contains("Identifikator obrasca: 9655"), t);
	}

}
