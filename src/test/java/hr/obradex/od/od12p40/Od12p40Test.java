/*
 * Exports Od12p40 for runs 1 to 1 with rkp 12345 as an XML file named after POD, then checks that
 * it contains an identification number from the seeded data. After each test, the rows of company
 * POD and this program's tuserprop rows for oper are deleted.
 */
package hr.obradex.od.od12p40;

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

/** Povijest placa za COP: the pay history of the runs as XML. */
public class Od12p40Test {
	static final int POD = 9673;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Od12p40'");
	}

	@Test
	void izvoz() throws Exception {
		// Each run writes into its own new temporary directory.
		File dir = java.nio.file.Files.createTempDirectory("od12").toFile();
		File out = new File(dir, "cop9673.xml");
		// The file is deleted before the program starts, so the file checked afterwards must come
		// from this export.
		out.delete();
		Od12p40.main(args(POD, "Od12p40"));
		Od12p40 f = cekaj(Od12p40.class);
		onEdt(() -> {
			f.w_odobr.setValue(new Integer(1));
			f.w_doobr.setValue(new Integer(1));
			// The rkp field takes a fixed number for this export.
			f.w_rkp.setValue(new Integer(12345));
			return null;
		});
		klik(f, "Export");
		datoteka(dir, "cop9673.xml");
		zavrsena(out);
		String x = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
		// The same number is asserted in the Od12p37 and Od12p39 tests.
		assertTrue(x.contains("69435151530"), x);
		out.delete();
	}

}
