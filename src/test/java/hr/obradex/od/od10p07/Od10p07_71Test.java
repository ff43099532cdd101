/*
 * Prints the redistributed-hours recapitulation from the Od10p07_70 window. Setup adds run 2,
 * carried-over hours for worker 1 from run 1, and new hours of kind 20 for the same worker in run
 * 2. The test limits both ends of the run range to 2 and picks level index 3. The PDF must then
 * show the worker, a unit subtotal and the figures checked below.
 */
package hr.obradex.od.od10p07;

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

/** Rekapitulacija sati za preraspodjelu po OJ (Od10p07_70 printing Od10p07_71): carried-over and new redistributed hours, in days. */
public class Od10p07_71Test {
	static final int POD = 9669;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, statobr) values (?, 2, 2026, 2, '2026-02-28', 'Placa 02', 0)", POD);
		// The carried-over amount of 12 for worker 1 is stored against run 1.
		sql(con, "insert into tpresat (poduzece, brobrad, sifrad, szpr, stanjes) values (?, 1, 1, 20, 12)", POD);
		// The new hours, 24 of kind 20, fall in run 2, the run being printed.
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (?, 2, 1, 20, 24)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Od10p07_70.main(args(POD, "Od10p07_70"));
		Od10p07_70 f = cekaj(Od10p07_70.class);
		onEdt(() -> {
			f.w_odbrobrad.setValue(new Integer(2));
			f.w_dobrobrad.setValue(new Integer(2));
			// Level index 3 is chosen so that the report prints the subtotal line of unit 10 that
			// is checked below.
			f.nivoCombo.setSelectedIndex(3);
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Dots and commas are stripped, so numbers are compared as bare digits whatever separators
		// the PDF uses.
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Horvat Ana"), t);
		assertTrue(t.contains("Ukupno OJ 10 Proizvodnja"), t);
		assertTrue(n.contains("2400"), t);
		// 2400 matches the 24 new hours, and 3600 matches those hours plus the 12 carried over,
		// both printed with two decimals.
		assertTrue(n.contains("3600"), t);
		// 450 is the figure for the same hours as days.
		assertTrue(n.contains("450"), t);
	}

}
