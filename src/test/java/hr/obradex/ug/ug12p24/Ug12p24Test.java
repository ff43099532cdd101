/*
 * Loads company 8826 with UgPodaci.napuni and obracun, then opens Ug12p24 with w_godobr 2026 and
 * w_odobr and w_doobr both 1. It presses Export into a fresh temporary directory and checks the
 * XML written there. The cleanup is split over two @AfterEach methods: one closes the windows and
 * deletes the company's data, the other removes the program's rows in tuserprop.
 */
package hr.obradex.ug.ug12p24;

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

/** Export IDD-a u XML: the IDD form of the runs as XML. */
public class Ug12p24Test {
	static final int POD = 8826;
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
		// Clears the rows Ug12p24 keeps for user oper in tuserprop, so values saved by one run do
		// not start the next.
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Ug12p24'");
	}

	@Test
	void izvoz() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("ug12p24").toFile();
		File out = new File(dir, "idd8826.xml");
		Ug12p24.main(args(POD, "Ug12p24"));
		Ug12p24 f = cekaj(Ug12p24.class);
		onEdt(() -> {
			f.w_godobr.setValue(new Integer(2026));
			f.w_odobr.setValue(new Integer(1));
			f.w_doobr.setValue(new Integer(1));
			return null;
		});
		klik(f, "Export");
		// out is read only after datoteka has named it inside dir and zavrsena has returned for
		// it.
		datoteka(dir, "idd8826.xml");
		zavrsena(out);
		String x = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(x.contains("11111111119"), x);
		out.delete();
	}
}
