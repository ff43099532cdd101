/*
 * Prints Od12p32 for month 1 of 2026 and checks the PDF for a contribution label and an amount.
 * The data is the OdPodaci rows of company POD, seeded before each test and removed after it.
 */
package hr.obradex.od.od12p32;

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

/** DNR od 01.01.2011: the contributions of the runs of a month by kind. */
public class Od12p32Test {
	static final int POD = 9646;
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
		Od12p32.main(args(POD, "Od12p32"));
		Od12p32 f = cekaj(Od12p32.class);
		onEdt(() -> {
			// Year and month are set on the Swing event thread through onEdt.
			f.w_godobr.setValue(new Integer(2026));
			f.w_mjeobr.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		// The label is matched in the raw text; the amount "180,00" is matched in n as "18000".
		assertTrue(t.contains("MIO II stup"), t);
		assertTrue(n.contains("18000"), t);
	}

}
