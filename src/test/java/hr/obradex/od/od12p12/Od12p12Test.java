package hr.obradex.od.od12p12;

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

/** Listanje DNR obrasca: the contributions of the runs by kind. */
public class Od12p12Test {
	static final int POD = 9636;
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
		Od12p12.main(args(POD, "Od12p12"));
		Od12p12 f = cekaj(Od12p12.class);
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(1));
			f.w_dobrobrad.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("MIO I stup"), t);
		// Dots and commas are stripped first, so 540,00 matches 54000. 59400 is also the figure
		// Od12p16 checks in its yearly card.
		assertTrue(n.contains("54000"), t);
		assertTrue(n.contains("59400"), t);
	}

}
