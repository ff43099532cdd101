/*
 * Prints the Od12p36 form for company 9648 from the OdPodaci seed alone, for run 1 to 1 and
 * workers 1 to 9999, and checks a worker's name and two amounts in the PDF text.
 */
package hr.obradex.od.od12p36;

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

/** Obrazac OP (novi): each worker sums and average over the runs. */
public class Od12p36Test {
	static final int POD = 9648;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Od12p36.main(args(POD, "Od12p36"));
		Od12p36 f = cekaj(Od12p36.class);
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(1));
			f.w_dobrobrad.setValue(new Integer(1));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(9999));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Removing dots and commas lets an amount match whatever separators the print uses:
		// 1.311,20 and 1,311.20 both become 131120.
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Kovac Ivo"), t);
		// 131120 is 1311.20, one of the two net amounts that the total line's average is taken
		// over.
		assertTrue(n.contains("131120"), t);
		// the grand total's average: total net over the runs, (1058.40 + 1311.20) / 2 (before: the sum of the averages)
		assertTrue(n.contains("118480"), t);
	}

}
