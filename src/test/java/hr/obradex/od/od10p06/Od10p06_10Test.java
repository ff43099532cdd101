/*
 * Prints the hour recap per worker for a date and worker range and checks the text of the PDF.
 * Setup gives worker 1 eight and 7.5 hours of kind 10 for partner 600, and worker 2 six hours for
 * partner 500. The later tests add more hour kinds to show how the title and the columns are laid
 * out.
 */
package hr.obradex.od.od10p06;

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

/** Rekapitulacija sati po radniku: the entered hours of the workers in the dates. */
public class Od10p06_10Test {
	static final int POD = 9661;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		sql(con, "insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak) values (?, 1, 10, '2026-01-05', 8, 600, 10, 0, 0), (?, 1, 10, '2026-01-06', 7.5, 600, 10, 0, 0), (?, 2, 10, '2026-01-05', 6, 500, 10, 0, 0)", POD, POD, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void stampa() throws Exception {
		Od10p06_10.main(args(POD, "Od10p06_10"));
		Od10p06_10 f = cekaj(Od10p06_10.class);
		onEdt(() -> {
			f.w_oddatum.setValue(Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			f.w_dodatum.setValue(Fun.Str2Date("31.01.2026", "dd.MM.yyyy"));
			// From worker 1 to worker 1, so worker 2's hours are left out.
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		// Separators are removed so that either 15.50 or 15,50 becomes 1550, that is 8 + 7.5
		// hours.
		String n = t.replaceAll("[.,]", "");
		assertTrue(t.contains("Horvat"), t);
		assertTrue(!t.contains("Kovac"), t);
		assertTrue(n.contains("1550"), t);
	}

	/** Two workers, two kinds of hours: the title's lines stand apart and above the head. */
	@Test
	void naslovIznadZaglavlja() throws Exception {
		for (int v = 20; v <= 50; v += 10) {
			// The where clause skips kind 20, so names are added only for kinds 30, 40 and 50.
			sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat) select ?, ?, 'Prekovremeni rad' where ? > 20", POD, v, v);
			// Worker 2 gets 4 hours in each of kinds 20 to 50. That is 16 hours plus the 6 from
			// setUp, giving 22.00; worker 1 keeps 15.50.
			sql(con, "insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak) values (?, 2, ?, '2026-01-07', 4, 500, 10, 0, 0)", POD, v);
		}
		Od10p06_10.main(args(POD, "Od10p06_10"));
		Od10p06_10 f = cekaj(Od10p06_10.class);
		onEdt(() -> {
			f.w_oddatum.setValue(Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			f.w_dodatum.setValue(Fun.Str2Date("31.01.2026", "dd.MM.yyyy"));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(2));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		File pdf = novaDatoteka(start);
		razmak(pdf, "Rekapitulacija sati", "Od radnika", "Od partnera", "PREZIME I IME", "15.50", "22.00", "U K U P N O");
		bezPreklapanja(pdf);
	}

	/** Ten kinds of hours: the tenth kind goes in the O S T A L O column. */
	@Test
	void desetaVrstaUOstalo() throws Exception {
		// Kinds 20 to 100 are nine kinds, which with kind 10 makes ten.
		for (int v = 20; v <= 100; v += 10) {
			sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat) select ?, ?, 'Prekovremeni rad' where ? > 20", POD, v, v);
			// Kind 100 is the tenth kind and gets 3.25 hours; the others get 1. Worker 1's total
			// is 15.5 + 8 + 3.25 = 26.75.
			sql(con, "insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak) values (?, 1, ?, '2026-01-07', ?, 600, 10, 0, 0)", POD, v, v == 100 ? 3.25 : 1);
		}
		Od10p06_10.main(args(POD, "Od10p06_10"));
		Od10p06_10 f = cekaj(Od10p06_10.class);
		onEdt(() -> {
			f.w_oddatum.setValue(Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			f.w_dodatum.setValue(Fun.Str2Date("31.01.2026", "dd.MM.yyyy"));
			f.w_odsifrad.setValue(new Integer(1));
			f.w_dosifrad.setValue(new Integer(1));
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("26.75") && t.contains("3.25"), t);
	}
}
