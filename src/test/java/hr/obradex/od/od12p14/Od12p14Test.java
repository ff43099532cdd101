/*
 * Prints the empty work list for company 9637 with unit codes 0 to 999999 and checks that worker
 * Horvat Ana and the heading OJ 10 appear in the new PDF.
 */
package hr.obradex.od.od12p14;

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

/** Radna lista - prazna: the active workers of the units with empty columns. */
public class Od12p14Test {
	static final int POD = 9637;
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
		Od12p14.main(args(POD, "Od12p14"));
		Od12p14 f = cekaj(Od12p14.class);
		onEdt(() -> {
			f.w_odoj.setValue(new Integer(0));
			// The unit range is set wide, from 0 to 999999, so unit 10 of the loaded data falls
			// inside it.
			f.w_dooj.setValue(new Integer(999999));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Horvat Ana"), t);
		assertTrue(t.contains("OJ 10"), t);
	}

}
