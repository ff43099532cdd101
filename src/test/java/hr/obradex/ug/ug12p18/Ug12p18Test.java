/*
 * Exports the ID-1 form of 2026 for run 1 to an XML file in a temporary directory and checks one
 * eleven-digit value in it. The tuserprop rows of user oper for this program are removed after the
 * test.
 */
package hr.obradex.ug.ug12p18;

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

/** Export ID-1 u XML: the ID-1 form of the runs as XML. */
public class Ug12p18Test {
	static final int POD = 8825;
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
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Ug12p18'");
	}

	@Test
	void izvoz() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("ug12p18").toFile();
		// The file name carries company number 8825, the same as POD.
		File out = new File(dir, "id8825.xml");
		Ug12p18.main(args(POD, "Ug12p18"));
		Ug12p18 f = cekaj(Ug12p18.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_odobr.setValue(new Integer(1));
			f.w_doobr.setValue(new Integer(1));
			f.w_ime.setValue("Ana");
			f.w_prezime.setValue("Test");
			return null;
		});
		klik(f, "Export");
		datoteka(dir, "id8825.xml");
		zavrsena(out);
		String x = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
		// The whole XML becomes the failure message, so a failed run shows what was exported.
		assertTrue(x.contains("69435151530"), x);
		out.delete();
	}
}
