/*
 * Prints two hours recapitulations for company 9680: Od10p07_60 from the entered hours and
 * Od10p07_62 from a run. Each is given run number 1 and a w_odmt to w_domt range of 1 to 99 before
 * Štampa, and the PDF text is checked for worker names. The fixture seeds through OdPodaci and
 * adds its own hours and kinds; afterwards the windows are closed and the company's rows deleted.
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

/** Rekapitulacija sati za preraspodjelu i godisnjih odmora - iz unosa (Od10p07_60, Od10p07_61). */
public class Od10p07_60Test {
	static final int POD = 9680;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// Worker 1 is the only worker with entered hours here: 8 hours of kind 20 in unit 10.
		sql(con, "insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak) values (?, 1, 20, '2026-01-05', 8, 0, 10, 0, 0)", POD);
		// Two more hours kinds, 30 and 40, both with rekap 1 and with different szpr values.
		sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, szpr, rekap) values (?, 30, 'Godisnji odmor', 10, 1), (?, 40, 'Slobodan dan', 30, 1)", POD, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void izUnosa() throws Exception {
		Od10p07_60.main(args(POD, "Od10p07_60"));
		Od10p07_60 f = cekaj(Od10p07_60.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			f.w_odmt.setValue(new Integer(1));
			f.w_domt.setValue(new Integer(99));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Horvat"), t);
	}

	/** Iz obrade - zbirno po MT - GO SP (Od10p07_62, Od10p07_63): the run's hours by worker. */
	@Test
	void izObrade() throws Exception {
		Od10p07_62.main(args(POD, "Od10p07_62"));
		Od10p07_62 f = cekaj(Od10p07_62.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			f.w_odmt.setValue(new Integer(1));
			f.w_domt.setValue(new Integer(99));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Only worker 1 has tradsat_prep rows, so the second worker's name must come from the data
		// OdPodaci.napuni seeds.
		assertTrue(t.contains("Horvat") && t.contains("Kovac"), t);
	}

}
