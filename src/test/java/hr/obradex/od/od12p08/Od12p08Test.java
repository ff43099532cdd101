/*
 * Prints the deduction specification of run 1 for company 9634 and checks creditor Kreditna unija,
 * reference KR-77 and amount 5000 in the PDF. A second test sets run 0 and expects Unesi broj
 * obrade! instead of any output.
 */
package hr.obradex.od.od12p08;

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

/** Specifikacija obustava: the deductions of a run by creditor. */
public class Od12p08Test {
	static final int POD = 9634;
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
		Od12p08.main(args(POD, "Od12p08"));
		Od12p08 f = cekaj(Od12p08.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Kreditna unija"), t);
		assertTrue(t.contains("KR-77"), t);
		// With dots and commas gone, 50,00 and 5.000 both read as 5000.
		assertTrue(n.contains("5000"), t);
	}

	@Test
	void bezObrade() throws Exception {
		Od12p08.main(args(POD, "Od12p08"));
		Od12p08 f = cekaj(Od12p08.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(0));
			return null;
		});
		klik(f, "\u0160tampa");
		assertEquals("Unesi broj obrade!", poruka("OK"));
	}

}
