/*
 * Exports Od12p34 for month 1 of 2026 and run 1 to an XML file named after POD, then checks that
 * the file contains the ObrazacID element name. The rows for company POD and this program's
 * tuserprop rows for oper are removed after each test.
 */
package hr.obradex.od.od12p34;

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

/** Export ID-a u XML od 01.01.2011: the ID form of a month as XML. */
public class Od12p34Test {
	static final int POD = 9672;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Od12p34'");
	}

	@Test
	void izvoz() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("od12").toFile();
		// The name carries the POD value 9672 and a "_1" suffix, which is the name given to
		// datoteka after Export.
		File out = new File(dir, "id9672_1.xml");
		out.delete();
		Od12p34.main(args(POD, "Od12p34"));
		Od12p34 f = cekaj(Od12p34.class);
		// The month, year, run range and first and last names are all set in one block on the
		// Swing event thread.
		onEdt(() -> {
			f.w_mjeobr.setValue(new Integer(1));
			f.w_godobr.setValue(new Integer(2026));
			f.w_odobr.setValue(new Integer(1));
			f.w_doobr.setValue(new Integer(1));
			f.w_ime.setValue("Ana");
			f.w_prezime.setValue("Test");
			return null;
		});
		klik(f, "Export");
		datoteka(dir, "id9672_1.xml");
		// The bytes are read only after zavrsena(out) is called on the output file.
		zavrsena(out);
		String x = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
		// Only the element name is checked, not any of the amounts.
		assertTrue(x.contains("ObrazacID"), x);
		out.delete();
	}

}
