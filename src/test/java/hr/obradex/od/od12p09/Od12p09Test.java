/*
 * Prints the deduction specification for company 9635 over runs 1 to 1 and checks that the new PDF
 * names creditor Kreditna unija and worker Horvat Ana. Only the names are asserted here, not the
 * amounts.
 */
package hr.obradex.od.od12p09;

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

/** Specifikacija ob. od do: the deductions of the runs from - to by creditor. */
public class Od12p09Test {
	/**
	 * Company code 9635 differs from the code of every other test class here, so each class loads
	 * and deletes its own rows.
	 */
	static final int POD = 9635;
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
		Od12p09.main(args(POD, "Od12p09"));
		Od12p09 f = cekaj(Od12p09.class);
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
		assertTrue(t.contains("Kreditna unija"), t);
		assertTrue(t.contains("Horvat Ana"), t);
	}

}
