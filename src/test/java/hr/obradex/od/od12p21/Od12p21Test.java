/*
 * Prints the hour recap for company 9654 over runs 1 to 1 and units 1 to 9999. It checks that the
 * kind of work Redovni rad appears in the new PDF.
 */
package hr.obradex.od.od12p21;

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

/** Rekapitulacija sati po OJ: the hours of the runs by unit. */
public class Od12p21Test {
	static final int POD = 9654;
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
		Od12p21.main(args(POD, "Od12p21"));
		Od12p21 f = cekaj(Od12p21.class);
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(1));
			f.w_dobrobrad.setValue(new Integer(1));
			f.w_odoj.setValue(new Integer(1));
			f.w_dooj.setValue(new Integer(9999));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		// Either capitalisation is accepted, so the check passes whether the kind is printed in
		// mixed or upper case.
		assertTrue(t.contains("Redovni rad") || t.contains("REDOVNI RAD"), t);
	}

}
