/*
 * Prints Od12p41 for 2026 and workers 1 to 9999, then checks the PDF for an identification number
 * and an amount. The OdPodaci rows of company POD are seeded before each test and deleted after
 * it.
 */
package hr.obradex.od.od12p41;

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

/** Obrazac IP1: the yearly sums of each worker with the OIB. */
public class Od12p41Test {
	static final int POD = 9650;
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
		Od12p41.main(args(POD, "Od12p41"));
		Od12p41 f = cekaj(Od12p41.class);
		// The year and worker bounds are set on the Swing event thread before printing.
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(9999));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		// This is the same number checked in the Od12p33 XML export.
		assertTrue(t.contains("52337846174"), t);
		// "1.600,00" becomes "160000" in n.
		assertTrue(n.contains("160000"), t);
	}

}
