/*
 * Tests of the yearly tax settlement window Od13p02_1 and the print Od13p02_3 for company POD.
 * setUp seeds payroll data through OdPlaca and a numbering row in tbroj for document 750 starting
 * at 0. tearDown calls TestUtil.zatvori, takes a new connection, and clears the payroll and the
 * tables the run and the print write. The run works while the test polls the window's message
 * label.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od13p02.Od13p02_1;
import hr.obradex.od.od13p02.Od13p02_3;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFormattedTextField;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The yearly tax settlement from its window (Od13p02_1 starts Od13p02_2, whose last step fills the
 * run's JOPPD through Od13p03_god).
 */
class Od13p02Test {

	static final int POD = 9710;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		OdPlaca.placa(con, POD);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?,?,?,?,?)", POD, 2026, 0, 750, 0);
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		con = TestUtil.db();
		OdPlaca.ocisti(con, POD);
		for (String t : new String[] { "tbroj", "tjoppd_a", "tjoppd_b", "tregos", "tgodobrpor_od" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void godisnjiObracunPuniJoppdObrade() throws Exception {
		Od13p02_1.main(TestUtil.args(POD, "Od13p02"));
		Od13p02_1 f = TestUtil.cekaj(Od13p02_1.class);
		TestUtil.onEdt(() -> {
			f.wobrada.doClick();
			return null;
		});
		// With no run range given, the click only sets the message.
		assertEquals("Upišite obrade od - do !", TestUtil.onEdt(() -> f.poruka.getText()), "no runs given");
		TestUtil.onEdt(() -> {
			f.w_brobradod.setText("1");
			f.w_brobraddo.setText("2");
			// invokeLater queues the click after this block, so the event thread is free while the
			// test polls the message.
			SwingUtilities.invokeLater(() -> f.wobrada.doClick());
			return null;
		});
		String p = "";
		// Polls for up to 600 × 100 ms = 60 s, stopping at a message containing either "zavr" or
		// "Gre".
		for (int i = 0; i < 600 && !p.contains("zavr") && !p.contains("Gre"); i++) {
			Thread.sleep(100);
			p = TestUtil.onEdt(() -> f.poruka.getText());
		}
		assertEquals("Godišnji obračun poreza završen.", p);
		con = TestUtil.db();
		assertEquals("Godišnji obračun poreza", TestUtil.value(con, "select napomena from tjoppd_a where poduzece = ? and brobrad = 2", POD));
		// Run 2 gets two JOPPD B rows.
		assertEquals(2L, TestUtil.value(con, "select count(*) from tjoppd_b where poduzece = ? and brobrad = 2", POD));
	}

	@Test
	void stampaBezDoRadnikaNeOtvaraIspis() throws Exception {
		TestUtil.sql(con, "insert into tgodobrpor_od (poduzece, godina, sifrad, sumporeosno, ssumporeizno, sumiznosol, sumprirez,"
				+ " racosnovica, racporeizno, racprirez, racodbitak, razlika, razlprirez, old_porez, old_prirez, isplati_sve)"
				+ " values (?,2026,1,1600,120,0,12,1600,120,12,0,0,0,0,0,0)", POD);
		Od13p02_3 f = TestUtil.pokreni(Od13p02_3.class, () -> Od13p02_3.main(TestUtil.args(POD, "Od13p02_3")));
		long t = System.currentTimeMillis();
		TestUtil.klik(f, "Ok");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Horvat"), pdf);
		JFormattedTextField doRadnika = null;
		// The "to worker" field is found by its value 9999 and then cleared.
		for (JFormattedTextField p : TestUtil.onEdt(() -> TestUtil.nadji(f, JFormattedTextField.class)))
			if (Integer.valueOf(9999).equals(p.getValue())) doRadnika = p;
		TestUtil.upisi(doRadnika, "");
		// Snapshot of the PDF directory, so only files written by the second click are checked.
		List<File> prije = Arrays.asList(TestUtil.pdfDir().listFiles());
		TestUtil.klik(f, "Ok");
		for (File x : TestUtil.pdfDir().listFiles())
			if (x.getName().startsWith("Godisnji_obr_poreza") && !prije.contains(x))
				assertFalse(TestUtil.cijela(x), "a report stopped by the empty worker code is not finished as a PDF: " + x);
		// The error dialog is closed with OK, and its text has to mention "integer".
		String greska = TestUtil.poruka("OK");
		assertTrue(greska.contains("integer"), greska);
	}
}
