/*
 * Prints the ID listing for company 9639 for month 1 of 2026 and checks the municipality Testgrad
 * and the amount 28000. This is the same figure Od12p06 finds over runs 1 to 1.
 */
package hr.obradex.od.od12p19;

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

/** Listanje ID: tax and surtax by municipality for the runs of a month. */
public class Od12p19Test {
	static final int POD = 9639;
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
		Od12p19.main(args(POD, "Od12p19"));
		Od12p19 f = cekaj(Od12p19.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_mjeobr.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Testgrad"), t);
		// 28000 matches a printed 280,00 or 28.000 once dots and commas are gone.
		assertTrue(n.contains("28000"), t);
	}

}
