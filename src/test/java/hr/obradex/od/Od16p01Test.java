/*
 * Tests the annual leave programs for company 9709 against the payroll data OdPlaca seeds. setUp
 * adds the company as partner 1 and removes any logo; tearDown closes the program and removes the
 * data. Each test starts a window's main, waits for it with TestUtil.cekaj and presses its button.
 * It then reads the message label, the PDF text or the leave rows the calculation writes to
 * go_tradnik_dani and tradniko. obrada holds the shared pattern for calculations: queue the click,
 * then poll the message until the run ends.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od16p01.Od16p01;
import hr.obradex.od.od17p01.Od17p01;
import hr.obradex.od.od17p01.Od17p02;
import hr.obradex.od.od17p01.Od17p05;
import hr.obradex.od.od17p01.Od17p21;

import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The annual leave: its list (Od16p01 handing its fields to Od16p01_1), its calculation and trial
 * calculation from their windows (Od17p02 with Od17p02_1, Od17p21 with Od17p21_1) and its
 * recapitulation (Od17p05 with Od17p05_1).
 */
class Od16p01Test {

	/**
	 * Company key of every row seeded and removed here.
	 */
	static final int POD = 9709;
	/**
	 * Reopened by the tests that run a calculation before they query the leave rows.
	 */
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		OdPlaca.placa(con, POD);
		// Each test starts without a logo; stampaParametara and probnaObradaBezLogaIPdf insert one
		// themselves.
		TestUtil.sql(con, "delete from tlogo where poduzece = ?", POD);
		// the company as partner 1, whose name heads the leave list
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?,?,?)", POD, 1, "Test d.o.o.");
		// The pause keeps files from earlier tests more than a second older than the start times
		// the tests take.
		Thread.sleep(1100);
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		// the leave calculation closes the program's connection when it ends: a new one
		con = TestUtil.db();
		OdPlaca.ocisti(con, POD);
		TestUtil.sql(con, "delete from tlogo where poduzece = ?", POD);
	}

	@Test
	void popisGodisnjihIBezGodine() throws Exception {
		Od16p01.main(TestUtil.args(POD, "Od16p01"));
		Od16p01 f = TestUtil.cekaj(Od16p01.class);
		TestUtil.onEdt(() -> {
			// A blank year must stop the list with the message checked below.
			f.w_pkgodina.setText("");
			f.wok.doClick();
			return null;
		});
		assertEquals("Unesi godinu", TestUtil.onEdt(() -> f.poruka.getText()));
		long t = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			f.w_pkgodina.setText("2026");
			f.w_odbrobrad.setText("1");
			// Clears the previous message before the second press.
			f.poruka.setText(" ");
			f.wok.doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// The list written since t must name the seeded worker Horvat.
		assertTrue(pdf.contains("Horvat"), pdf);
	}

	/** Parametri za obradu GO, Štampa: the parameters a new database ships, title, head and rows a line apart (before: the rows 15 points up, each over the next). */
	@Test
	void stampaParametara() throws Exception {
		// Gives unit 1 a logo configuration before the print.
		TestUtil.sql(con, "insert into tlogo (poduzece, oj, filelong, fileshort, logoxl, logoyl) values (?,?,?,?,?,?)",
				POD, 1, "logo.png", "logo.png", 60, 30);
		long t = System.currentTimeMillis();
		Od17p01.main(TestUtil.args(POD, "Od17p01"));
		TestUtil.klik(TestUtil.cekaj(Od17p01.class), "\u0160tampa");
		java.io.File pdf = TestUtil.novaDatoteka(t);
		TestUtil.razmak(pdf, "Parametri za izra", "Naziv prava", "Polazna osnova", "Radni sta", "Umanjena");
		TestUtil.bezPreklapanja(pdf);
	}

	/** Presses Obrada (the calculation holds the click until it ends) and waits for its message. */
	String obrada(Od17p02 f) throws Exception {
		TestUtil.onEdt(() -> {
			// Queued from the event thread, so onEdt returns without waiting for the calculation.
			SwingUtilities.invokeLater(() -> f.wobrada.doClick());
			return null;
		});
		String p = " ";
		// Polls every 100 ms at most 300 times, about 30 seconds. If no message appears, the blank
		// text is returned and the caller's assertEquals fails.
		for (int i = 0; i < 300 && p.trim().length() == 0; i++) {
			Thread.sleep(100);
			p = TestUtil.onEdt(() -> f.poruka.getText());
		}
		return p;
	}

	@Test
	void obradaGodisnjegUpisujeDane() throws Exception {
		Od17p02.main(TestUtil.args(POD, "Od17p02"));
		assertEquals("Obrada godišnjeg odmora završena.", obrada(TestUtil.cekaj(Od17p02.class)));
		// the permanent worker only (sezonac 0), with the leave parameters a new database ships: the basic right 20,
		// 12 years of service (5 before, from 2020 to the end of the year) a day for each 4 (before: / by zero, no row)
		con = TestUtil.db();
		assertEquals(1L, TestUtil.value(con, "select count(distinct sifrad) from go_tradnik_dani where poduzece = ? and godina = 2026", POD));
		assertEquals(20, TestUtil.value(con, "select br_dana from go_tradnik_dani where poduzece = ? and sifrad = 1 and sifra_stje = 101", POD));
		assertEquals(12, TestUtil.value(con, "select br_dana from go_tradnik_dani where poduzece = ? and sifrad = 1 and sifra_stje = 301", POD));
		// danago is the basic 20 days plus 12 / 4 = 3 days for service, 23 in all.
		assertEquals(23, TestUtil.value(con, "select danago from tradniko where poduzece = ? and sifrad = 1", POD));
	}

	/** Service begun on 15 January 2020 is 6 whole years by 31 December 2026 (before: counted to 31 January 2027, 7). */
	@Test
	void stazDoKrajaGodine() throws Exception {
		// With a start of 15 January 2020 and no prior service, the seventh anniversary falls on
		// 15 January 2027, after 31 December 2026, so the count is 6.
		TestUtil.sql(con, "update tradniko set datpr = '2020-01-15', stgg = 0 where poduzece = ? and sifrad = 1", POD);
		Od17p02.main(TestUtil.args(POD, "Od17p02"));
		assertEquals("Obrada godišnjeg odmora završena.", obrada(TestUtil.cekaj(Od17p02.class)));
		// Reopened, since the calculation closed the connection.
		con = TestUtil.db();
		assertEquals(6, TestUtil.value(con, "select br_dana from go_tradnik_dani where poduzece = ? and sifrad = 1 and sifra_stje = 301", POD));
	}

	@Test
	void rekapitulacijaGodisnjih() throws Exception {
		// Rows for the basic right of 20 days and 3 days for service, shaped as a calculation
		// writes them.
		TestUtil.sql(con, "insert into go_tradnik_dani (poduzece, godina, sifrad, sifra_stje, br_dana, obrada) values (?,?,?,?,?,?)",
				POD, 2026, 1, 101, 20, 1);
		TestUtil.sql(con, "insert into go_tradnik_dani (poduzece, godina, sifrad, sifra_stje, br_dana, obrada) values (?,?,?,?,?,?)",
				POD, 2026, 1, 301, 3, 1);
		long t = System.currentTimeMillis();
		Od17p05.main(TestUtil.args(POD, "Od17p05"));
		Od17p05 f = TestUtil.cekaj(Od17p05.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Ok").doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// The recapitulation shows both rows and their sum, 20 + 3 = 23.
		assertTrue(pdf.contains("1 Horvat Ana 20 0 3 0 0 0 0 23 20"), pdf);
	}

	@Test
	void probnaObradaBezLogaIPdf() throws Exception {
		// Started with no logo row, so the trial must show the dialog, which poll dismisses with
		// OK.
		SwingUtilities.invokeLater(() -> Od17p21.main(TestUtil.args(POD, "Od17p21")));
		assertEquals("U matičnima unesi konfiguraciju loga!", TestUtil.poruka("OK"));
		TestUtil.sql(con, "insert into tlogo (poduzece, oj, filelong, fileshort, logoxl, logoyl) values (?,?,?,?,?,?)",
				POD, 1, "logo.png", "logo.png", 60, 30);
		// both workers permanent, so that the list holds two rows
		TestUtil.sql(con, "update tradniko set sezonac = 0 where poduzece = ?", POD);
		long t = System.currentTimeMillis();
		Od17p21.main(TestUtil.args(POD, "Od17p21"));
		assertEquals("Probna obrada godišnjeg odmora završena.", obrada(TestUtil.cekaj(Od17p21.class)));
		// Waits for a new file, but the list is then picked out by name below, because the errors
		// go to a separate file.
		TestUtil.novaDatoteka(t);
		// the list (its errors follow in a file of their own)
		java.io.File lista = null;
		// Takes the newest file with the list's name, modified no more than a second before t.
		for (java.io.File x : TestUtil.pdfDir().listFiles())
			if (x.getName().startsWith("Probni_obracun_GO_2026_") && x.lastModified() >= t - 1000
					&& (lista == null || x.lastModified() > lista.lastModified())) lista = x;
		assertTrue(TestUtil.pdfTekst(lista).contains("Horvat"));
		// service from 1 January 2020 plus 5 years is 12 years by the end of 2026: 3 days, 23 in all, as
		// the calculation gives (before: counted to 31 December, 11 years, 2 days, 22)
		assertTrue(TestUtil.pdfTekst(lista).matches("(?s).*Horvat\\s+Ana\\s+20\\s+0\\s+3\\s+0\\s+0\\s+0\\s+23\\b.*"));
		// title, heads and the two rows a line apart (before: each row 15 points up, the first over the heads' second line)
		TestUtil.razmak(lista, "Probna obrada GO", "Polazna", "osnova", "Horvat", "Kova");
		TestUtil.bezPreklapanja(lista);
		con = TestUtil.db();
		assertEquals(0L, TestUtil.value(con, "select count(*) from go_tradnik_dani where poduzece = ?", POD), "a trial writes nothing");
	}
}
