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
}
