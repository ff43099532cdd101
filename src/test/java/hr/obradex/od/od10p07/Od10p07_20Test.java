/*
 * Drives the Od10p07_20 print on company 9663 from start to finish. The fixture seeds the company
 * through OdPodaci and adds hours rows to tradsat_prep. Each test starts the program with its
 * company and name, waits for its window and fills the date and worker ranges on the event thread.
 * It then presses Štampa and reads the text or layout of the PDF that appears after the recorded
 * start time. After every test the windows are closed and the company's rows deleted, so each test
 * sees only the fixture plus its own inserts.
 */
package hr.obradex.od.od10p07;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rekapitulacija unosa sati po radniku - rukovoditelji. */
public class Od10p07_20Test {
	static final int POD = 9663;
	/**
	 * Opened when JUnit creates the instance, which by default happens once per test method, so
	 * each test has its own connection.
	 */
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		// Worker 1 gets 8 + 7.5 = 15.5 hours and worker 2 gets 6, all of kind 10 in unit 10 and
		// within one month; every test starts with these rows.
		OdPodaci.napuni(con, POD);
		sql(con, "insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak) values (?, 1, 10, '2026-01-05', 8, 600, 10, 0, 0), (?, 1, 10, '2026-01-06', 7.5, 600, 10, 0, 0), (?, 2, 10, '2026-01-05', 6, 500, 10, 0, 0)", POD, POD, POD);
		sql(con, "update tradniko set mjezad = 1010 where poduzece = ?", POD);
		// Unit 10, which every hours row carries in oj, gets its name row here.
		sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg) values (?, 10, 'Pogon', 30)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Od10p07_20.main(args(POD, "Od10p07_20"));
		Od10p07_20 f = cekaj(Od10p07_20.class);
		// Field values are set through onEdt because Swing components belong to the event thread;
		// the whole month and workers 1 to 9999 take in both seeded workers.
		onEdt(() -> {
			f.w_oddatum.setValue(Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			f.w_dodatum.setValue(Fun.Str2Date("31.01.2026", "dd.MM.yyyy"));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(9999));
			return null;
		});
		// The pause comes before the start time is read, so the time handed to novaDatoteka lies
		// more than a second after the window was filled.
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Horvat"), t);
	}

	/** Two workers, five kinds of hours: the title and the unit stand apart and above the head. */
	@Test
	void naslovIznadZaglavlja() throws Exception {
		// v runs 20, 30, 40, 50, giving worker 2 four more rows of 4 hours: five kinds with kind
		// 10 and 6 + 16 = 22 hours. The tvrsat insert only runs when v > 20, so kind 20 gets no
		// name row here, while 30, 40 and 50 share one.
		for (int v = 20; v <= 50; v += 10) {
			sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat) select ?, ?, 'Prekovremeni rad' where ? > 20", POD, v, v);
			sql(con, "insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak) values (?, 2, ?, '2026-01-07', 4, 500, 10, 0, 0)", POD, v);
		}
		Od10p07_20.main(args(POD, "Od10p07_20"));
		Od10p07_20 f = cekaj(Od10p07_20.class);
		onEdt(() -> {
			f.w_oddatum.setValue(Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			f.w_dodatum.setValue(Fun.Str2Date("31.01.2026", "dd.MM.yyyy"));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(9999));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		File pdf = novaDatoteka(start);
		// razmak is given the title, the column head, both workers' names and the total line, the
		// parts that must lie apart from each other.
		razmak(pdf, "Rekapitulacija sati", "PREZIME I IME", "Horvat", "Kovac", "U K U P N O");
		bezPreklapanja(pdf);
	}

	/** November, workers 1 to 1: only worker 1's November hours, not his December ones nor worker 2. */
	@Test
	void razdobljeIRasponRadnika() throws Exception {
		// Worker 1 gets 9.5 hours in the chosen month and 5 in the next; worker 2 gets 6 in the
		// chosen month. With the wrong rows counted, worker 1's total would be 14.5 with the next
		// month, or 25 with the fixture's 15.5 as well.
		sql(con, "insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak) values (?, 1, 10, '2026-11-03', 9.5, 600, 10, 0, 0), (?, 1, 10, '2026-12-10', 5, 600, 10, 0, 0), (?, 2, 10, '2026-11-04', 6, 500, 10, 0, 0)", POD, POD, POD);
		Od10p07_20.main(args(POD, "Od10p07_20"));
		Od10p07_20 f = cekaj(Od10p07_20.class);
		onEdt(() -> {
			f.w_oddatum.setValue(Fun.Str2Date("01.11.2026", "dd.MM.yyyy"));
			f.w_dodatum.setValue(Fun.Str2Date("30.11.2026", "dd.MM.yyyy"));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Dropping dots and commas turns 9.50 or 9,50 into 950, and the trailing newline requires
		// the total to close the line, so 1450 or 2500 would fail.
		assertTrue(t.replaceAll("[.,]", "").contains("1 - Horvat Ana 950\n"), t);
		// Worker 2 is outside the range 1 to 1, so the name must be absent from the whole text.
		assertTrue(!t.contains("Kovac"), t);
	}
}
