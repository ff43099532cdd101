/*
 * Creates the Od12p37 XML for run 1 from two rows inserted on top of the OdPodaci data: a header
 * row in tjoppd_a and one detail row in tjoppd_b. It then checks that values from those rows
 * appear in their XML elements. The rows for POD and this program's tuserprop rows for oper are
 * deleted after each test.
 */
package hr.obradex.od.od12p37;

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

/** Kreiranje JOPPD-a: the JOPPD of a run (tjoppd_a, tjoppd_b) written as the XML form. */
public class Od12p37Test {
	static final int POD = 9674;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// The header row for run 1 of 2026 sets the oznaka and the person count that the test
		// expects to find in the XML.
		sql(con, "insert into tjoppd_a (poduzece, brobrad, godina, oznaka, vrsta, datum, oib, naziv, brojosoba, brojredaka, porez, prirez, d121, d122, d123) values (?, 1, 2026, '26031', 1, '2026-01-31', '11111111119', 'Test OD d.o.o.', 1, 1, 120, 21.6, 240, 80, 264)", POD);
		// The detail row for worker 1 supplies p4 and the period start p101, which are read back
		// from the XML.
		sql(con, "insert into tjoppd_b (poduzece, brobrad, p1, sifrad, p2, p3, p4, p5, p61, p62, p71, p72, p8, p9, p10, p100, p101, p102, p11, p12, p121, p122, p123, p141, p142, p151, p152, p161, p162, p17) values (?, 1, 1, 1, '00133', '00133', '69435151530', 'Horvat Ana', '0001', '0001', '0', '0', '0', '1', 160, 0, '2026-01-01', '2026-01-31', 1600, 1280, 240, 80, 264, 120, 21.6, '0', 0, '1', 1058.4, 1058.4)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Od12p37'");
	}

	@Test
	void izvoz() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("od12").toFile();
		// The file name carries the POD value 9674.
		File out = new File(dir, "joppd9674.xml");
		out.delete();
		Od12p37.main(args(POD, "Od12p37"));
		Od12p37 f = cekaj(Od12p37.class);
		onEdt(() -> {
			// Only the run number and the first and last names are set. The report data itself
			// comes from the two inserted rows.
			f.w_brobrad.setValue(new Integer(1));
			f.w_ime.setValue("Ana");
			f.w_prezime.setValue("Test");
			return null;
		});
		klik(f, "Kreiranje");
		datoteka(dir, "joppd9674.xml");
		zavrsena(out);
		String x = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
		// oznaka 26031 from tjoppd_a is expected inside OznakaIzvjesca.
		assertTrue(x.contains("<OznakaIzvjesca>26031</OznakaIzvjesca>"), x);
		// Column p4 of tjoppd_b is expected in the P4 element, with its value unchanged.
		assertTrue(x.contains("<P4>69435151530</P4>"), x);
		// The date '2026-01-01' from p101 is expected in the same ISO form inside P101.
		assertTrue(x.contains("<P101>2026-01-01</P101>"), x);
		// brojosoba 1 from tjoppd_a is expected as BrojOsoba.
		assertTrue(x.contains("<BrojOsoba>1</BrojOsoba>"), x);
		out.delete();
	}

}
