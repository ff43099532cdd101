/*
 * Runs the R-S copy-to-disk window for company 9679 with the form identifier set to the company
 * code, writing regos9679.rm0 into a new temp folder. The single Prijepis click must produce both
 * the file and a PDF listing. The listing must show the Kontrolni zbroj line and worker Kovac Ivo,
 * and the file must not be empty.
 */
package hr.obradex.od.od12p05;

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

/** Prijepis RS-a na disk: the R-S file written, then its listing (Od12p01_1) with the control sum. */
public class Od12p05Test {
	static final int POD = 9679;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Od12p05'");
	}

	@Test
	void prijepisIListanje() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("od12p05").toFile();
		File out = new File(dir, "regos9679.rm0");
		out.delete();
		Od12p05.main(args(POD, "Od12p05"));
		Od12p05 f = cekaj(Od12p05.class);
		onEdt(() -> {
			f.w_idob.setValue(new Integer(POD));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "Prijepis");
		datoteka(dir, "regos9679.rm0");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Kontrolni zbroj"), t);
		assertTrue(t.contains("Kovac Ivo"), t);
		// Only the length is checked, so the layout of the .rm0 file is not tested here.
		assertTrue(out.length() > 0);
		out.delete();
	}

}
