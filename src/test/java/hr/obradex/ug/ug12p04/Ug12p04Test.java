/*
 * Exports the yearly IP forms for 2026 and run 1 to XML in a temporary directory. It then checks
 * that the file holds both eleven-digit values expected from the seed.
 */
package hr.obradex.ug.ug12p04;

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

/** Export IP-a u XML: the yearly IP forms of the collaborators as XML. */
public class Ug12p04Test {
	static final int POD = 8824;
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
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Ug12p04'");
	}

	@Test
	void izvoz() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("ug12p04").toFile();
		File out = new File(dir, "ip8824.xml");
		Ug12p04.main(args(POD, "Ug12p04"));
		Ug12p04 f = cekaj(Ug12p04.class);
		onEdt(() -> {
			// Year, run range 1 to 1 and the signer's name are the inputs set before Export.
			f.w_godobr.setValue(new Integer(2026));
			f.w_odobr.setValue(new Integer(1));
			f.w_doobr.setValue(new Integer(1));
			f.w_ime.setValue("Ana");
			f.w_prezime.setValue("Test");
			return null;
		});
		klik(f, "Export");
		datoteka(dir, "ip8824.xml");
		// The file is read, as UTF-8, only after zavrsena returns for it.
		zavrsena(out);
		String x = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(x.contains("69435151530") && x.contains("52337846174"), x);
		// Only the file is deleted; the temporary directory remains.
		out.delete();
	}
}
