/*
 * Prints the Od12p23 report for the year 2026 over the rows OdPodaci seeds for company POD, then
 * reads the text of the new PDF and checks two amounts in it. The rows are seeded before each test
 * and deleted after it, once the windows are closed.
 */
package hr.obradex.od.od12p23;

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

/** Listanje IPP_a: the months of a year with their totals. */
public class Od12p23Test {
	static final int POD = 9641;
	/**
	 * JUnit makes a new instance for each test method by default, so each test opens its own
	 * connection through this initializer.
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
		Od12p23.main(args(POD, "Od12p23"));
		Od12p23 f = cekaj(Od12p23.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			return null;
		});
		// The pause ends before start is read. start is taken just before the click and is then
		// passed to novaDatoteka to locate the printed file.
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Dots and commas are dropped so that amounts match whatever separators the PDF uses; for
		// example, "3.600,00" becomes "360000".
		String n = t.replaceAll("[.,]", "");
		// The full text t is the failure message, so a failed check shows what was actually
		// printed.
		assertTrue(n.contains("360000"), t);
		assertTrue(n.contains("254960"), t);
	}

}
