/*
 * Prints the work list after entry for run 1 of company 9659. It checks worker Horvat Ana, the
 * kind Redovni rad, the amount 16000 and the unit total line Ukupno OJ 10.
 */
package hr.obradex.od.od12p15;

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

/** Listanje radne liste nakon unosa: the hours of a run by unit and worker. */
public class Od12p15_1Test {
	static final int POD = 9659;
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
		Od12p15.main(args(POD, "Od12p15"));
		Od12p15 f = cekaj(Od12p15.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Horvat Ana"), t);
		assertTrue(t.contains("Redovni rad"), t);
		// With separators removed, a printed 160,00 reads 16000.
		assertTrue(n.contains("16000"), t);
		assertTrue(t.contains("Ukupno OJ 10"), t);
	}

}
