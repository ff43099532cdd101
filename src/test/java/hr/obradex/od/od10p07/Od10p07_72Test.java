/*
 * Prints the recapitulation of annual leave by unit from Od10p07_72. Setup gives every worker 20
 * days of leave. The test sets run 1 in all three run fields, prints, and checks that the PDF
 * names a seeded worker.
 */
package hr.obradex.od.od10p07;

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

/** Rekapitulacija godisnjih odmora po OJ - 2014. */
public class Od10p07_72Test {
	static final int POD = 9667;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// The update has no worker condition, so danago becomes 20 for all the company's workers.
		sql(con, "update tradniko set danago = 20 where poduzece = ?", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Od10p07_72.main(args(POD, "Od10p07_72"));
		Od10p07_72 f = cekaj(Od10p07_72.class);
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(1));
			f.w_dobrobrad.setValue(new Integer(1));
			// The same shared run 1 goes into the range ends and into w_brobradpr.
			f.w_brobradpr.setValue(new Integer(1));
			return null;
		});
		// start is taken after a pause of more than a second and handed to novaDatoteka, so the
		// report is looked for only from this moment on.
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		// The name is accepted in either normal or upper case.
		assertTrue(t.contains("Horvat") || t.contains("HORVAT"), t);
	}

}
