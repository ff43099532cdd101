/*
 * Prints od20 payslip lists on the payroll data OdPlaca.placa writes for company 9705; the checks
 * expect two workers and runs for 02/2026 and 03/2026. Each test opens a window, may change its
 * fields, presses its button and reads the newest PDF. Closing the windows and OdPlaca.ocisti
 * after each test remove the data.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od20p01.Od20p05;
import hr.obradex.od.od20p01.Od20p06;
import hr.obradex.od.od20p01.Od20p18;
import hr.obradex.od.od20p01.Od20p25;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;

/**
 * The payslips of the od20 lists (PlatnaLista through Od20p05_1, Od20p06_1, Od20p18_2,
 * Od20p25_1), each list opened from its window with the run it offers (the last) and its button.
 */
class Od20p05Test {

	static final int POD = 9705;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		OdPlaca.placa(con, POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		OdPlaca.ocisti(con, POD);
	}

	/** Opens the window, presses the button and returns the PDF written. */
	File stisni(Runnable main, Class<? extends Window> k, String gumb) throws Exception {
		// Taken before main runs, so novaDatoteka(t) returns only a file written after this
		// moment.
		long t = System.currentTimeMillis();
		main.run();
		Window f = TestUtil.cekaj(k);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, gumb).doClick();
			return null;
		});
		return TestUtil.novaDatoteka(t);
	}

	@Test
	void platnaListaRadnikaObracunIsplate() throws Exception {
		String pdf = TestUtil.pdfTekst(stisni(() -> Od20p05.main(TestUtil.args(POD, "Od20p05")), Od20p05.class, "Ok"));
		assertTrue(pdf.contains("Horvat Ana") && pdf.contains("Kovač Ivo"), pdf);
		assertTrue(pdf.contains("Placa 03/2026"), pdf);
		// The window offers the last run, 03/2026, so nothing of the 02/2026 run may appear.
		assertFalse(pdf.contains("Placa 02/2026"), "only the last run: " + pdf);
		// Horvat: income 1600 - tax 120 - surtax 12 = 1468 net, + 50 allowance - 20 deduction
		assertTrue(pdf.contains("1,468.00") || pdf.contains("1.468,00"), pdf);
		// 1468 + 50 allowance - 20 deduction = 1498, the amount paid out.
		assertTrue(pdf.contains("1,498.00") || pdf.contains("1.498,00"), pdf);
		assertTrue(pdf.contains("Prijevoz") && pdf.contains("Sindikat") && pdf.contains("MIO I. stup"), pdf);
	}

	@Test
	void poOjSamoJediniceURasponu() throws Exception {
		long t = System.currentTimeMillis();
		Od20p06.main(TestUtil.args(POD, "Od20p06"));
		Od20p06 f = TestUtil.cekaj(Od20p06.class);
		TestUtil.onEdt(() -> {
			// the window's own fields in their order: runs from, to, units from, to
			List<JFormattedTextField> p = new java.util.ArrayList<JFormattedTextField>();
			for (java.awt.Component c : f.getContentPane().getComponents())
				if (c instanceof JFormattedTextField) p.add((JFormattedTextField) c);
			// Fields 2 and 3 are the unit range; 12 to 12 keeps only the worker in unit 12.
			p.get(2).setText("12");
			p.get(3).setText("12");
			TestUtil.gumb(f, "Ok").doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Kovač Ivo"), pdf);
		assertFalse(pdf.contains("Horvat Ana"), pdf);
		assertTrue(pdf.contains("Organizacijska jedinica: 12 Skladiste"), pdf);
	}

	@Test
	void kuverteDesnoStranaPoRadnikuSAdresomIGodisnjim() throws Exception {
		long t = System.currentTimeMillis();
		Od20p18.main(TestUtil.args(POD, "Od20p18"));
		Od20p18 f = TestUtil.cekaj(Od20p18.class);
		TestUtil.onEdt(() -> {
			// Every check box is selected, which the checks below rely on to find the addresses
			// and the remaining holiday line.
			for (javax.swing.JCheckBox b : TestUtil.nadji(f.getContentPane(), javax.swing.JCheckBox.class)) b.setSelected(true);
			TestUtil.gumb(f, "Ok R").doClick();
			return null;
		});
		File pdf = TestUtil.novaDatoteka(t);
		PdfReader r = new PdfReader(pdf.getPath());
		// One page per worker: two workers give two pages.
		assertEquals(2, r.getNumberOfPages(), "one worker a page");
		r.close();
		String tekst = TestUtil.pdfTekst(pdf);
		assertTrue(tekst.contains("Ilica 1") && tekst.contains("Vukovarska 2"), tekst);
		assertTrue(tekst.contains("Preostali godišnji odmor: 20 dana"), tekst);
	}

	@Test
	void napomenaIspodSvakeListe() throws Exception {
		long t = System.currentTimeMillis();
		Od20p25.main(TestUtil.args(POD, "Od20p25"));
		Od20p25 f = TestUtil.cekaj(Od20p25.class);
		TestUtil.onEdt(() -> {
			TestUtil.nadji(f.getContentPane(), javax.swing.JTextArea.class).get(0).setText("Isplata 15.04.");
			TestUtil.gumb(f, "Ok").doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// Splitting gives one more piece than there are matches, so the note is expected exactly
		// twice, once under each list.
		assertEquals(2, pdf.split("Isplata 15.04.").length - 1, pdf);
	}

	@Test
	void bezObracunaPoruka() throws Exception {
		// Deleting run 2's net rows leaves the offered run without a calculation, so the PDF holds
		// only the no-data message.
		TestUtil.sql(con, "delete from tneto where poduzece = ? and brobrad = 2", POD);
		String pdf = TestUtil.pdfTekst(stisni(() -> Od20p05.main(TestUtil.args(POD, "Od20p05")), Od20p05.class, "Ok"));
		assertTrue(pdf.contains("Nema obračunatih plaća za zadane uvjete."), pdf);
	}
}
