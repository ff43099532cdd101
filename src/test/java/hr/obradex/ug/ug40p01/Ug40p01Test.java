/*
 * Prints the register of collaborators. One test prints company 8891's data and looks for a
 * surname and an OIB. The other fills a second company with enough copies to need a second page
 * and checks the order of that page's head.
 */
package hr.obradex.ug.ug40p01;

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

/** Sifarnik suradnika: the register of the collaborators printed. */
public class Ug40p01Test {
	static final int POD = 8891;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);

	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		String t;
		Ug40p01 f = pokreni(Ug40p01.class, () -> Ug40p01.main(args(POD, "Ug40p01")));
		long s = System.currentTimeMillis();
		klik(f, "Ok");
		t = pdfTekst(novaDatoteka(s));
		assertTrue(t.contains("Babic") && t.contains("69435151530"), t);
	}

	/** The head of page 2 in its order, its title not among the column heads. */
	@Test
	void glavaDrugeStrane() throws Exception {
		int pod = 8152;
		UgPodaci.napuni(con, pod);
		try {
			// Copies collaborator 1 under numbers 11 to 41 (g runs from 10 to 40, giving 31 rows)
			// with PostgreSQL's generate_series, so the list runs past page one.
			sql(con, "insert into tradniko_ug (poduzece, sifrad, prezime, ime, oib, mjezad, opcinas, opcinar, sifpart, iban, sifram, stup, minulir)"
					+ " select poduzece, sifrad + g, prezime, ime, oib, mjezad, opcinas, opcinar, sifpart, iban, sifram, stup, minulir"
					+ " from tradniko_ug, generate_series(10, 40) g where poduzece = ? and sifrad = 1", pod);
			Ug40p01 f = pokreni(Ug40p01.class, () -> Ug40p01.main(args(pod, "Ug40p01")));
			long s = System.currentTimeMillis();
			klik(f, "Ok");
			com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(novaDatoteka(s).getPath());
			String strana2 = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(reader, 2);
			reader.close();
			// redom checks that these strings come in this order on page 2: the title, Po, the
			// column head, and then a name.
			redom(strana2, "Šifarnik radnika", "Po ", "Prezime i ime", "Babic");
		} finally {
			// Company 8152 is not POD, so @AfterEach does not clear it, and the finally block
			// does.
			UgPodaci.obrisi(con, pod);
		}
	}
}
