/*
 * Exports the JOPPD XML of run 1 for company 8842 after the company's data is computed. Ug13p03
 * must succeed first, with its eighth argument changed. Then Ug12p37 is opened twice through
 * Kreiranje: the first attempt, with an empty compiler's name, must be refused, and the second,
 * with a name and surname, must write joppd8842.xml into a temporary directory.
 */
package hr.obradex.ug.ug12p37;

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

/** Kreiranje JOPPD-a: the JOPPD of a run, as the calculation filled it, written as XML. */
public class Ug12p37Test {
	static final int POD = 8842;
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
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Ug12p37'");
	}

	@Test
	void izvoz() throws Exception {
		String[] a = args(POD, "Ug13p03");
		// a[7] = "1" changes the eighth argument for Ug13p03, and its main returns a boolean that
		// must be true before the export is tried.
		a[7] = "1";
		assertTrue(hr.obradex.ug.ug13p03.Ug13p03.main(a));
		File dir = java.nio.file.Files.createTempDirectory("ug12p37").toFile();
		File out = new File(dir, "joppd8842.xml");
		Ug12p37.main(args(POD, "Ug12p37"));
		Ug12p37 f = cekaj(Ug12p37.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			f.w_ime.setValue("");
			return null;
		});
		klik(f, "Kreiranje");
		// The target file is chosen before the message is read, so the refusal for the empty name
		// comes only after the save dialog has been answered.
		datoteka(dir, "joppd8842.xml");
		assertEquals("Unesi ime sastavlja\u010da", poruka("OK"));
		onEdt(() -> {
			f.w_ime.setValue("Ana");
			f.w_prezime.setValue("Test");
			return null;
		});
		klik(f, "Kreiranje");
		datoteka(dir, "joppd8842.xml");
		zavrsena(out);
		String x = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
		// The XML must carry the P4 value and a BrojOsoba of 2, both coming from the computed run.
		assertTrue(x.contains("<P4>52337846174</P4>") && x.contains("<BrojOsoba>2</BrojOsoba>"), x);
		out.delete();
	}
}
