/*
 * Runs the od50 staff report windows against one prepared company, presses their Ok buttons and
 * checks the text of the PDF each one writes. Two tests instead check the message shown when a
 * required field is empty. setUp fills company POD through OdPlaca.placa, and tearDown closes the
 * windows and then clears that company with OdPlaca.ocisti, so every test starts from the same
 * workers. The helper ok notes the time before the click, so that novaDatoteka can pick the file
 * which that click produced. datum builds the edit that fills a window's date fields.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od20p01.ListaOkvir;
import hr.obradex.od.od50p01.Od50p01;
import hr.obradex.od.od50p01.Od50p02;
import hr.obradex.od.od50p01.Od50p03;
import hr.obradex.od.od50p01.Od50p08;
import hr.obradex.od.od50p01.Od50p12;
import hr.obradex.od.od50p01.Od50p13;
import hr.obradex.od.od50p01.Od50p14;
import hr.obradex.od.od50p01.Od50p18;
import hr.obradex.od.od50p01.Od50p28;
import hr.obradex.od.od50p01.Od50p33;
import hr.obradex.od.od50p01.Od50p34;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The staff lists of od50: by occupation (Od50p03_1), age (Od50p08_1), service and age
 * (Od50p14_1) behind their windows, and the new windows of the age groups (Od50p12), age groups by
 * unit (Od50p13), register II (Od50p18), the pay for sick pay (Od50p34) and Evidencija o radniku
 * (Od50p28: the citizenship by its currency row, tvalute.sifval = tradniko.drzavlja).
 */
class Od50p12Test {

	/**
	 * A company number used only by this class; other test classes use numbers of their own, so
	 * their rows never meet.
	 */
	static final int POD = 9708;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		// Every test reads the workers and pay rows that placa writes for POD.
		OdPlaca.placa(con, POD);
		// a second apart from the last test's file, which novaDatoteka would still take
		Thread.sleep(1100);
	}

	@AfterEach
	void tearDown() throws Exception {
		// The report windows are closed before the company's rows are removed.
		TestUtil.zatvori();
		OdPlaca.ocisti(con, POD);
	}

	/** Presses Ok (later: a dialog must not hold the test) and returns the PDF's text. */
	String ok(Window f, Runnable izmjena) throws Exception {
		// Taken before the click, so the file that is looked up is one written after it.
		long t = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			if (izmjena != null) izmjena.run();
			// The click is queued with invokeLater and is not run inside onEdt, so onEdt returns
			// even if Ok opens a modal dialog that blocks the event thread. The test thread then
			// waits for the file.
			SwingUtilities.invokeLater(() -> TestUtil.gumb(f, "Ok").doClick());
			return null;
		});
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
	}

	/** The window's date field set to the date given. */
	static Runnable datum(Window f, String d) {
		return () -> {
			// Only fields whose current value is a Date are set, so numeric formatted fields keep
			// their values.
			for (JFormattedTextField p : TestUtil.nadji(f, JFormattedTextField.class))
				if (p.getValue() instanceof java.util.Date) p.setText(d);
		};
	}

	@Test
	void poZanimanju() throws Exception {
		Od50p03.main(TestUtil.args(POD, "Od50p03"));
		String pdf = ok(TestUtil.cekaj(Od50p03.class), null);
		assertTrue(pdf.contains("Zanimanje 5 Ekonomist") && pdf.contains("Horvat Ana") && pdf.contains("Ukupno radnika: 2"), pdf);
	}

	@Test
	void godineStarostiNaDan() throws Exception {
		Od50p08.main(TestUtil.args(POD, "Od50p08"));
		Od50p08 f = TestUtil.cekaj(Od50p08.class);
		String pdf = ok(f, datum(f, "30.04.2026"));
		// born 01.05.1980 and 15.07.2000: 45 and 25 on 30.04.2026
		assertTrue(pdf.contains("01.05.1980 45") && pdf.contains("15.07.2000 25"), pdf);
		// Both decimal separators are accepted because the report formats by locale; (45 + 25) / 2
		// = 35.00.
		assertTrue(pdf.contains("prosječna starost: 35.00") || pdf.contains("prosječna starost: 35,00"), pdf);
	}

	@Test
	void stazIStarost() throws Exception {
		Od50p14.main(TestUtil.args(POD, "Od50p14"));
		Od50p14 f = TestUtil.cekaj(Od50p14.class);
		String pdf = ok(f, datum(f, "01.04.2026"));
		// Horvat: in the company 01.01.2020 - 01.04.2026 = 6-3-0, before 5-0-0
		assertTrue(pdf.contains("6-3-0 5-0-0 11-3-0"), pdf);
	}

	/** Šifarnik po stručnoj spremi (Od50p02_1): a first group of qualification 0 keeps its own women. */
	@Test
	void spremaNulaPrvaSkupina() throws Exception {
		// Worker 1 gets qualification 0, which makes that worker the first group of the list.
		TestUtil.sql(con, "update tradniko set strucsp = 0 where poduzece = ? and sifrad = 1", POD);
		Od50p02.main(TestUtil.args(POD, "Od50p02"));
		String pdf = ok(TestUtil.cekaj(Od50p02.class), null);
		// Horvat Ana (0, Ž) is a group of her own; Kovač Ivo (4, SSS) has no woman
		assertTrue(pdf.contains("SSS 1 Od toga 0"), pdf);
	}

	@Test
	void starosneSkupine() throws Exception {
		Od50p12.main(TestUtil.args(POD, "Od50p12"));
		Od50p12 f = TestUtil.cekaj(Od50p12.class);
		// Od50p12 exposes its date field as w_datumdo, so the edit sets it directly rather than
		// through datum.
		String pdf = ok(f, () -> f.w_datumdo.setText("30.04.2026"));
		assertTrue(pdf.contains("25 - 29 1 0 1 1") && pdf.contains("45 - 49 0 1 1 0"), pdf);
	}

	@Test
	void starosneSkupineBezDatuma() throws Exception {
		Od50p12.main(TestUtil.args(POD, "Od50p12"));
		Od50p12 f = TestUtil.cekaj(Od50p12.class);
		// With an empty date no PDF is expected, so Ok is clicked straight on the event thread and
		// the message is read afterwards.
		TestUtil.onEdt(() -> {
			f.w_datumdo.setText("");
			f.wok.doClick();
			return null;
		});
		assertEquals("Upišite datum !", TestUtil.onEdt(() -> f.poruka.getText()));
	}

	@Test
	void starosneSkupinePoOj() throws Exception {
		Od50p13.main(TestUtil.args(POD, "Od50p13"));
		Od50p13 f = TestUtil.cekaj(Od50p13.class);
		String pdf = ok(f, null);
		assertTrue(pdf.contains("Struktura zaposlenika"), pdf);
	}

	@Test
	void sifarnikII() throws Exception {
		Od50p18.main(TestUtil.args(POD, "Od50p18"));
		String pdf = ok(TestUtil.cekaj(Od50p18.class), null);
		assertTrue(pdf.contains("Horvat") && pdf.contains("Kova"), pdf);
	}

	@Test
	void placaZaBolovanje() throws Exception {
		Od50p34.main(TestUtil.args(POD, "Od50p34"));
		Od50p34 f = TestUtil.cekaj(Od50p34.class);
		String pdf = ok(f, () -> {
			f.w_sifrad.setText("1");
			f.w_brobradod.setText("1");
		});
		// two runs of 160 hours and 2000.00 gross: 12.50 an hour
		assertTrue(pdf.contains("Prosjek po satu 12.50") || pdf.contains("Prosjek po satu 12,50"), pdf);
	}

	@Test
	void placaZaBolovanjeBezRadnika() throws Exception {
		Od50p34.main(TestUtil.args(POD, "Od50p34"));
		// Held as ListaOkvir because the test only needs its wok button and poruka label.
		ListaOkvir f = TestUtil.cekaj(Od50p34.class);
		TestUtil.onEdt(() -> {
			f.wok.doClick();
			return null;
		});
		assertEquals("Upišite radnika !", TestUtil.onEdt(() -> f.poruka.getText()));
	}

	@Test
	void evidencijaORadniku() throws Exception {
		// The currency code 191 is the same value that the next line sets as worker 1's
		// citizenship, so the report can find the country name through that row.
		TestUtil.sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval, drzava) values (?, 191, 'HRK', 'Kuna', 'Hrvatska')", POD);
		TestUtil.sql(con, "update tradniko set drzavlja = 191 where poduzece = ? and sifrad = 1", POD);
		try {
			Od50p28.main(TestUtil.args(POD, "Od50p28"));
			String pdf = ok(TestUtil.cekaj(Od50p28.class), null);
			assertTrue(pdf.contains("Horvat") && pdf.contains("Hrvatska"), pdf);
		} finally {
			// Runs even when the assertion fails, so the added currency row never outlives the
			// test.
			TestUtil.sql(con, "delete from tvalute where poduzece = ?", POD);
		}
	}

	/** Šifarnik radnika (Od50p01_1): the head of page 2 in its order, its title not among the column heads. */
	@Test
	void sifarnikGlavaDrugeStrane() throws Exception {
		// A second company, so the 31 extra workers never touch POD's rows.
		int pod = 8151;
		OdPlaca.placa(con, pod);
		try {
			// Copies worker 1 once for each g from 10 to 40, which is 31 copies with codes 11 to
			// 41. That makes the list long enough to reach page 2.
			TestUtil.sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, oib, mjezad, sifram, strucsp, zanima, ulica, danago,"
					+ " datrodj, datpr, spol, sezonac, statusr, stgg, stmm, stdd) select poduzece, sifrad + g, prezime, ime, oib, mjezad,"
					+ " sifram, strucsp, zanima, ulica, danago, datrodj, datpr, spol, sezonac, statusr, stgg, stmm, stdd"
					+ " from tradniko, generate_series(10, 40) g where poduzece = ? and sifrad = 1", pod);
			Od50p01.main(TestUtil.args(pod, "Od50p01"));
			Od50p01 f = TestUtil.cekaj(Od50p01.class);
			// The same steps as ok, except that the file is read page by page instead of as one
			// text.
			long t = System.currentTimeMillis();
			TestUtil.onEdt(() -> {
				SwingUtilities.invokeLater(() -> TestUtil.gumb(f, "Ok").doClick());
				return null;
			});
			com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(TestUtil.novaDatoteka(t).getPath());
			// Only page 2 is taken, so the check is about the repeated page head and not the first
			// one.
			String strana2 = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(reader, 2);
			reader.close();
			// The title must come first, then the order line, then the column heads and then the
			// first row. A title repeated among the heads would break this order.
			TestUtil.redom(strana2, "Šifarnik radnika", "Po ", "Prezime i ime", "Horvat");
		} finally {
			// Removes the second company even when the check fails.
			OdPlaca.ocisti(con, pod);
		}
	}

	/** Rek. zaposlenika s IBAN-om (Od50p33_1): each worker of the bank with the OIB of his record. */
	@Test
	void zaposleniciSIbanom() throws Exception {
		// Every worker of POD gets partner 60 and an IBAN ending in that worker's code, so each
		// one has an account of its own at the bank.
		TestUtil.sql(con, "update tradniko set sifpart = 60, iban = 'HR17236000011011111' || sifrad where poduzece = ?", POD);
		Od50p33.main(TestUtil.args(POD, "Od50p33"));
		Od50p33 f = TestUtil.cekaj(Od50p33.class);
		String pdf = ok(f, () -> {
			// Every formatted field of the window is set to 60, the partner code given to the
			// workers above.
			for (JFormattedTextField p : TestUtil.nadji(f, JFormattedTextField.class))
				p.setText("60");
		});
		assertTrue(pdf.contains("Horvat Ana") && pdf.contains("69435151530") && pdf.contains("12345678903"), pdf);
	}
}
