/*
 * Tests Od12p38 in two ways over the OdPodaci rows of company POD. The first test prints run 1 for
 * one bank and checks the bank's name, an account and an amount in the PDF. The second test
 * exports run 1 without choosing a bank and checks a quoted account in the CSV. The cleanup also
 * deletes this program's tuserprop rows for oper.
 */
package hr.obradex.od.od12p38;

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

/** Specifikacija za banku od 1.6.2014: the net pay of the workers by bank, printed and written as a file. */
public class Od12p38Test {
	static final int POD = 9651;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Od12p38'");
	}

	@Test
	void stampa() throws Exception {
		Od12p38.main(args(POD, "Od12p38"));
		Od12p38 f = cekaj(Od12p38.class);
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(1));
			f.w_dobrobrad.setValue(new Integer(1));
			// The bank is set to code 500, and the printed bank name and account are checked
			// against it.
			f.w_banka.setValue(new Integer(500));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Testna banka"), t);
		assertTrue(t.contains("HR4723600001102222222"), t);
		// "1.311,20" becomes "131120" once its separators are removed.
		assertTrue(n.contains("131120"), t);
	}

	/**
	 * The export test needs no pause or start time because it reads a known file name rather than
	 * the newest PDF.
	 */
	@Test
	void izvozUDatoteku() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("od12p38").toFile();
		Od12p38.main(args(POD, "Od12p38"));
		Od12p38 f = cekaj(Od12p38.class);
		// No bank is set here, unlike in the print test.
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(1));
			f.w_dobrobrad.setValue(new Integer(1));
			return null;
		});
		klik(f, "Export");
		datoteka(dir, "od12p38.csv");
		// The CSV is decoded as Cp1250, not UTF-8, unlike the XML exports in the other classes.
		String csv = new String(java.nio.file.Files.readAllBytes(new File(dir, "od12p38.csv").toPath()), "Cp1250");
		// The account is expected inside double quotes, as a quoted CSV field.
		assertTrue(csv.contains("\"HR1723600001101111111\""), csv);
		new File(dir, "od12p38.csv").delete();
	}

}
