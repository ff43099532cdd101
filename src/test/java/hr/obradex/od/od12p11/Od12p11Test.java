/*
 * Prints the yearly IP sums for company 9632 and year 2026 over worker codes 1 to 9999. The PDF
 * must show identifier 69435151530, which Od12p04 also finds in its XML. It must also show the
 * amounts 128000 and 254960 once dots and commas are dropped.
 */
package hr.obradex.od.od12p11;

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

/** Stampa IP-a: the yearly sums of each worker. */
public class Od12p11Test {
	static final int POD = 9632;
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
		Od12p11.main(args(POD, "Od12p11"));
		Od12p11 f = cekaj(Od12p11.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(9999));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		// The identifier is all digits, so it is searched in t. The amounts go through n, where
		// 2.549,60 reads 254960.
		assertTrue(t.contains("69435151530"), t);
		assertTrue(n.contains("128000"), t);
		assertTrue(n.contains("254960"), t);
	}

}
