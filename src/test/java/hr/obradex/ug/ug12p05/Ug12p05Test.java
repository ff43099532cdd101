/*
 * Transfers the RS of identifier 5 to a file in a temporary directory. It checks the printed list,
 * which carries a control sum and a collaborator's name, and that the file is not empty.
 */
package hr.obradex.ug.ug12p05;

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

/** Prijenos RS-a na disketu: the RS file of an identifier and its list (Ug12p01_1). */
public class Ug12p05Test {
	static final int POD = 8822;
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

	@AfterEach
	void korisnik() throws Exception {
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Ug12p05'");
	}

	@Test
	void prijepis() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("ug12p05").toFile();
		// The file name carries company number 8822 as in POD and is supplied through datoteka
		// after Prijepis.
		File out = new File(dir, "regos8822.rm0");
		Ug12p05.main(args(POD, "Ug12p05"));
		Ug12p05 f = cekaj(Ug12p05.class);
		onEdt(() -> {
			f.w_idob.setValue(new Integer(5));
			return null;
		});
		Thread.sleep(1100); // the previous test's list is not taken for this one
		// start is taken after the pause and just before the click, as the reference passed to
		// novaDatoteka.
		long start = System.currentTimeMillis();
		klik(f, "Prijepis");
		datoteka(dir, "regos8822.rm0");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Kontrolni zbroj") && t.contains("Peric Marko"), t);
		assertTrue(out.length() > 0);
		out.delete();
	}
}
