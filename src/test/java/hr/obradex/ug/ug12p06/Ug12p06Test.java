/*
 * Prints the IDD form for run 1 with 25 as the pension amount on the lowest base. It checks the
 * municipality, the summed tax and the pension total in the PDF text.
 */
package hr.obradex.ug.ug12p06;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Listanje IDD obrasca: tax and surtax by municipality with the contributions on the lowest base. */
public class Ug12p06Test {
	static final int POD = 8827;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		UgPodaci.obracun(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Ug12p06.main(args(POD, "Ug12p06"));
		Ug12p06 f = cekaj(Ug12p06.class);
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(1));
			f.w_dobrobrad.setValue(new Integer(1));
			f.w_miromin.setValue(new Double(25));
			return null;
		});
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Dots and commas are removed once for both number checks, so 510,00 or 510.00 reads as
		// 51000.
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Ugograd"), t);
		assertTrue(n.contains("51000"), t); // tax 170 + 340
		// The 25 in this sum is the value set in w_miromin, so changing that input changes the
		// expected total.
		assertTrue(t.contains("Mirovinsko") && n.contains("47500"), t); // 150 + 300 + 25
	}
}
