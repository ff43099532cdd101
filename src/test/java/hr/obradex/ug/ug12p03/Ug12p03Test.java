/*
 * Writes the bank pay file and prints its list for the seeded run. A print without a bank is
 * refused; with bank 500 and run 1, the PDF names both collaborators and the file is not empty.
 * Two @AfterEach methods clear the company data and the tuserprop rows of user oper for this
 * program.
 */
package hr.obradex.ug.ug12p03;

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

/** Rekap. za banku na disketi/e-mail: the pay of the collaborators of a bank as a file and a list. */
public class Ug12p03Test {
	static final int POD = 8823;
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
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Ug12p03'");
	}

	@Test
	void datotekaZaBanku() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("ug12p03").toFile();
		File out = new File(dir, "place8823.txt");
		Ug12p03.main(args(POD, "Ug12p03"));
		Ug12p03 f = cekaj(Ug12p03.class);
		assertEquals("11111111119", onEdt(() -> f.w_mbs.getText().trim()));
		klik(f, "\u0160tampa");
		// The file name is supplied before the bank is checked, since the refusal only follows
		// this step.
		datoteka(dir, "place8823.txt");
		assertEquals("Unesi banku!", poruka("OK"));
		onEdt(() -> {
			f.w_banka.setValue(new Integer(500));
			f.w_odobr.setValue(new Integer(1));
			f.w_doobr.setValue(new Integer(1));
			f.w_ziro.setValue("2360000-1101234567");
			return null;
		});
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		datoteka(dir, "place8823.txt");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Babic") && t.contains("Peric"), t);
		// The file length is checked only after the success message, when the write is reported
		// done.
		kraj(f, "Podaci uspje\u0161no snimljeni");
		assertTrue(out.length() > 0);
		out.delete();
	}
}
