/*
 * Prints the loan instalment cards for company 9652 up to 31.12.2026 and checks that the new PDF
 * names Horvat and Kreditna unija. The date is built with Fun.Str2Date from a dd.MM.yyyy string
 * and set on the event thread before the click.
 */
package hr.obradex.od.od12p10;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Kartica obustave: the instalments of the loans by worker and creditor. */
public class Od12p10Test {
	static final int POD = 9652;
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
		Od12p10.main(args(POD, "Od12p10"));
		Od12p10 f = cekaj(Od12p10.class);
		onEdt(() -> {
			// Only the end date is set; the other fields keep whatever the window opened with.
			f.w_datumdo.setValue(Fun.Str2Date("31.12.2026", "dd.MM.yyyy"));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Horvat"), t);
		assertTrue(t.contains("Kreditna unija"), t);
	}

}
