/*
 * Prints the ID listing for company 9630 over runs 1 to 1 and checks the municipality name
 * Testgrad and two amounts in the new PDF. Amounts are matched with dots and commas removed, so
 * 280,00 becomes 28000 and 50,40 becomes 5040.
 */
package hr.obradex.od.od12p06;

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

/** Listanje ID obrasca: the tax and surtax of the runs by municipality. */
public class Od12p06Test {
	static final int POD = 9630;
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
		Od12p06.main(args(POD, "Od12p06"));
		Od12p06 f = cekaj(Od12p06.class);
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(1));
			f.w_dobrobrad.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// The same 28000 is checked by Od12p19 for month 1 of 2026.
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Testgrad"), t);
		assertTrue(n.contains("28000"), t);
		assertTrue(n.contains("5040"), t);
	}

}
