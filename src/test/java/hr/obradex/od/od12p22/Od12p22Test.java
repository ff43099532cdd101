/*
 * Prints the yearly IP listing by bank for company 9640 and year 2026. It checks the bank name
 * Testna banka and the account string HR1723600001101111111 in the new PDF.
 */
package hr.obradex.od.od12p22;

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

/** Stampa IP-a za banku: the yearly pay of the workers by their bank. */
public class Od12p22Test {
	static final int POD = 9640;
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
		Od12p22.main(args(POD, "Od12p22"));
		Od12p22 f = cekaj(Od12p22.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			// Bank 0 is expected to produce a PDF here, unlike Od12p03, where bank 0 is refused
			// with Unesi banku!.
			f.w_banka.setValue(new Integer(0));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Testna banka"), t);
		assertTrue(t.contains("HR1723600001101111111"), t);
	}

}
