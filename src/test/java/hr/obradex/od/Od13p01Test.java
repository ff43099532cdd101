/*
 * Runs the payroll calculation from its window for company 9703 on a minimal set: one run, one
 * worker and one kind of hours priced by a points formula. It checks the gross, the payroll
 * register row and the JOPPD rows written. A second test edits the worker's personal deduction
 * coefficient through the worker form before calculating. A third shows a prepared JOPPD, or the
 * message when none exists. setUp clears every table in TABLICE and inserts the data again;
 * tearDown closes the windows and clears again.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od02p05.Od02p05;
import hr.obradex.od.od13p01.Od13p01_1;
import hr.obradex.od.od13p03.Od13p03_10;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The payroll calculation from its window (Od13p01_1 starts Od13p01_2, whose last step fills the
 * JOPPD through Od13p03) and the display of that JOPPD (Od13p03_10).
 */
class Od13p01Test {

	static final int POD = 9703;
	/**
	 * Every table setUp fills or the calculation writes for this company; ocisti deletes the
	 * company's rows from each, so rows in a table left off this list would survive into the next
	 * test.
	 */
	static final String[] TABLICE = { "tparmobr", "tradniko", "tradmje", "tsatfo", "tradsat", "tneto", "tobrplac", "tdoprino",
			"tjoppd_a", "tjoppd_b", "tpoduzec_od", "tregos", "tradniko_obr", "tradmje_obr", "tvrsat", "tobusta", "torgjed", "tbroj" };
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		ocisti();
		// Run 1 for March 2026, dated 10.04.2026, with point value 10.0, 176 fund hours and a
		// minimum of 600.0, which the deduction test relies on.
		TestUtil.sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, vrebod, statobr, fondsat, vrstobr, minpla) "
				+ "values (?,?,?,?,?,?,?,?,?,?,?)", POD, 1, 2026, 3, java.sql.Date.valueOf("2026-04-10"), "Placa 03/2026", 10.0, 0, 176, 1, 600.0);
		TestUtil.sql(con, "insert into tpoduzec_od (poduzece, matbroj) values (?,?)", POD, "12345678903");
		TestUtil.sql(con, "insert into tradmje (poduzece, sifram, nazram, brbod) values (?,?,?,?)", POD, 1, "Referent", 1.5);
		TestUtil.sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, oib, sifram, opcinas, opcinar, mjezad) values (?,?,?,?,?,?,?,?,1)",
				POD, 1, "Horvat", "Ana", "69435151530", 1, 133, 133);
		// The formula for kind 1 multiplies the workplace's brbod (1.5) by the run's vrebod
		// (10.0), giving 15.00 an hour.
		TestUtil.sql(con, "insert into tsatfo (poduzece, sifvrsat, satfo) values (?,?,?)", POD, 1, "tradmje(\"brbod\")*tparmobr(\"vrebod\")");
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, minrad, osob) values (?,?,?,?,?)", POD, 1, "Redovni rad", 0, "0001");
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, minrad, osob) values (?,?,?,?,?)", POD, 998, "Minuli rad", 0, "0001");
		TestUtil.sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg, vlasnik) values (?,?,?,?,?)", POD, 1, "Uprava", 50, 0);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?,?,?,?,?)", POD, 2026, 0, 750, 0);
		// 160 hours of kind 1 for worker 1; at 15.00 an hour this gives the 2400.00 gross the
		// first test expects.
		TestUtil.sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, osob) values (?,?,?,?,?,?)", POD, 1, 1, 1, 160.0, "0001");
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		ocisti();
	}

	/**
	 * Deletes by company only, so other companies' rows are untouched; it runs before setUp's
	 * inserts and again after each test.
	 */
	void ocisti() throws Exception {
		for (String t : TABLICE)
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Obrada plaća from its window; its closing message. */
	String obrada() throws Exception {
		Od13p01_1.main(TestUtil.args(POD, "Od13p01_1"));
		Od13p01_1 f = TestUtil.cekaj(Od13p01_1.class);
		// The window must show the open run from tparmobr before the calculation is started.
		assertTrue(TestUtil.onEdt(() -> f.l_obrada.getText()).contains("Obrada 1 - Placa 03/2026"));
		// the calculation runs off the Swing thread while the click waits for it: clicked later
		javax.swing.SwingUtilities.invokeLater(() -> f.wobrada.doClick());
		String p = "";
		// Polls the message every 100 ms for at most 600 tries, about a minute, until it holds
		// "zavr" or "Gre"; on timeout the last text is returned and the caller's assertEquals
		// fails showing it.
		for (int i = 0; i < 600 && !p.contains("zavr") && !p.contains("Gre"); i++) {
			Thread.sleep(100);
			p = TestUtil.onEdt(() -> f.poruka.getText());
		}
		return p;
	}

	@Test
	void obradaRacunaPlacuIPuniJoppd() throws Exception {
		assertEquals("Obrada plaća završena.", obrada());
		// 160 hours at 1.5 points of 10.00
		assertEquals(2400.0, ((Number) TestUtil.value(con, "select brutizn from tradsat where poduzece = ? and sifrad = 1", POD)).doubleValue(), 0.001);
		// the payroll register, one row a worker and kind of person (osob)
		Object[] g = TestUtil.rows(con, "select trim(osob), bruto from tregos where poduzece = ? and brobrad = 1 and sifrad = 1", POD).get(0);
		assertEquals("0001", g[0]);
		assertEquals(2400.0, ((Number) g[1]).doubleValue(), 0.001);
		List<Object[]> b = TestUtil.rows(con, "select p4, p5, p10, p11 from tjoppd_b where poduzece = ? and brobrad = 1", POD);
		assertEquals(1, b.size());
		assertEquals("69435151530", b.get(0)[0]);
		assertEquals("Ana Horvat", b.get(0)[1]);
		assertEquals(160, b.get(0)[2]);
		assertEquals(2400.0, ((Number) b.get(0)[3]).doubleValue(), 0.001);
		assertEquals("26100", TestUtil.value(con, "select oznaka from tjoppd_a where poduzece = ? and brobrad = 1", POD),
				"year and day of the run's date 10.04.2026");
	}

	/** The coefficient of the personal deduction typed 1,00 in Održavanje radnika: the deduction is the minimum 600.00 times 1. */
	@Test
	void koeficijentOsobnogOdbitka() throws Exception {
		// POD doubles as the municipality code, deleted first and again at the end; prirez 0 keeps
		// any surtax out of the result.
		TestUtil.sql(con, "delete from topcine where sifopc = ?", POD);
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc, prirez) values (?, 'Testgrad', 0)", POD);
		TestUtil.sql(con, "update tradniko set opcinas = ?, datpr = '2020-01-01', stup = 1 where poduzece = ?", POD, POD);
		// the regular work taxable (iznetpl 1), so the deduction comes off an income
		TestUtil.sql(con, "update tvrsat set iznetpl = 1 where poduzece = ? and sifvrsat = 1", POD);
		Od02p05.main(TestUtil.args(POD, "Od02p05"));
		Od02p05 lista = TestUtil.cekaj(Od02p05.class);
		TestUtil.onEdt(() -> {
			// Selects the first row, the only worker, so Ispravak opens the form for that worker.
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		OdForma f = TestUtil.cekaj(OdForma.class);
		TestUtil.upisi(f.polje("kodbi"), "1,00");
		TestUtil.klik(f, "OK");
		// Waits until the form is no longer displayable, so the save has finished before the
		// database is read.
		TestUtil.dok(() -> !TestUtil.onEdt(() -> f.isDisplayable()));
		// before: kodbi stored "1,00", which the payroll read as 0, no deduction
		assertEquals("1.00", TestUtil.value(con, "select cast(kodbi as text) from tradniko where poduzece = ?", POD));
		assertEquals("Obrada plaća završena.", obrada());
		// With coefficient 1.00 and the run's minimum 600.0, the deduction stored in iznosol is
		// 600.00.
		assertEquals(600.0, ((Number) TestUtil.value(con, "select iznosol from tneto where poduzece = ? and sifrad = 1", POD)).doubleValue(), 0.001);
		TestUtil.sql(con, "delete from topcine where sifopc = ?", POD);
	}

	@Test
	void prikazJoppdaIBezJoppda() throws Exception {
		// The JOPPD header and one B row are inserted directly, so this test needs no calculation.
		TestUtil.sql(con, "insert into tjoppd_a (poduzece, brobrad, oznaka, datum, oib, brojosoba, brojredaka, porez, prirez) values (?,?,?,?,?,?,?,?,?)",
				POD, 1, "26100", java.sql.Date.valueOf("2026-04-10"), "12345678903", 1, 1, 150.0, 15.0);
		TestUtil.sql(con, "insert into tjoppd_b (poduzece, brobrad, p1, p4, p5, p10, p11, p141, p162) values (?,?,?,?,?,?,?,?,?)",
				POD, 1, 1, "69435151530", "Ana Horvat", 160, 2400.0, 150.0, 1700.0);
		// Taken before the window starts, so novaDatoteka(t) picks only a file written after this
		// moment.
		long t = System.currentTimeMillis();
		Od13p03_10.main(TestUtil.args(POD, "Od13p03_10"));
		Od13p03_10 f = TestUtil.cekaj(Od13p03_10.class);
		TestUtil.onEdt(() -> {
			// Run 2 has no JOPPD, so Ok only sets the message and the PDF checked later comes from
			// run 1.
			f.w_brobrad.setText("2");
			f.wok.doClick();
			return null;
		});
		assertEquals("Nema JOPPD-a za obradu 2 !", TestUtil.onEdt(() -> f.poruka.getText()));
		TestUtil.onEdt(() -> {
			f.w_brobrad.setText("1");
			f.wok.doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Oznaka izvješća: 26100"), pdf);
		assertTrue(pdf.contains("Ana Horvat"), pdf);
		// The p162 sum of 1700.0 is accepted with either separator order, since the formatting
		// depends on the locale.
		assertTrue(pdf.contains("1,700.00") || pdf.contains("1.700,00"), pdf);
	}
}
