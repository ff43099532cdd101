/*
 * Runs the od20 payroll recapitulation windows against the OdPlaca data of company POD. For each
 * window it checks the text of the PDF it prints, or for Od20p17_1 the CSV file it writes. Each
 * test starts a window through its main and waits for it with TestUtil.cekaj. ispis then fills the
 * window's number fields, presses a button and returns the new PDF's text. setUp rebuilds the same
 * data before every test, and tearDown closes the windows before clearing it.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od20p01.Od20p02;
import hr.obradex.od.od20p01.Od20p04;
import hr.obradex.od.od20p01.Od20p08;
import hr.obradex.od.od20p01.Od20p16;
import hr.obradex.od.od20p01.Od20p17_1;
import hr.obradex.od.od20p01.Od20p22;
import hr.obradex.od.od20p01.Od20p36;
import hr.obradex.od.od20p01.Od20p37;
import hr.obradex.od.od20p01.Od20p38;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The recapitulations of od20 behind their windows: the pay list (Od20p16_1, its CSV form
 * Od20p17_1), the company's pay (Od20p04_1), the allowances (Od20p02_1), the work list (Od20p22_1),
 * the pay by month (Od20p36_1, Od20p38_1) and the card of hours (Od20p37_1).
 */
class Od20p16Test {

	/**
	 * Company number kept apart from the other test classes' companies, so their rows never mix in
	 * the shared database.
	 */
	static final int POD = 9706;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		// placa clears the company first, so rows left by a failed earlier run do not double the
		// totals the tests expect.
		OdPlaca.placa(con, POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		// Windows are closed before the rows they read are deleted.
		TestUtil.zatvori();
		OdPlaca.ocisti(con, POD);
	}

	/** The number fields that are the window's own, in their order. */
	static List<JFormattedTextField> polja(JFrame f) {
		// Only direct children of the content pane are taken, in component order, so a field
		// nested inside a panel is not counted and the value positions in ispis shift.
		List<JFormattedTextField> l = new ArrayList<JFormattedTextField>();
		for (Component c : f.getContentPane().getComponents())
			if (c instanceof JFormattedTextField) l.add((JFormattedTextField) c);
		return l;
	}

	/** Fills the window's fields with the values (null leaves one) and presses the button. */
	String ispis(JFrame f, String gumb, String... v) throws Exception {
		// Taken before the click, so it marks the moment this printout starts and ties the file
		// novaDatoteka finds to this press.
		long t = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			List<JFormattedTextField> p = polja(f);
			// The values go to the fields by position, and a null entry skips a field. More values
			// than fields makes p.get throw.
			for (int i = 0; i < v.length; i++)
				if (v[i] != null) p.get(i).setText(v[i]);
			TestUtil.gumb(f, gumb).doClick();
			return null;
		});
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
	}

	static boolean iznos(String pdf, String en) {
		// Accepts the amount in either number format by swapping the separators through a
		// placeholder. For example, "3,000.00" becomes "3#000.00", then "3#000,00", then
		// "3.000,00". Without the '#' the second replace would also turn the first comma back.
		return pdf.contains(en) || pdf.contains(en.replace(",", "#").replace(".", ",").replace("#", "."));
	}

	@Test
	void popisPlacaSUkupnim() throws Exception {
		Od20p16.main(TestUtil.args(POD, "Od20p16"));
		String pdf = ispis(TestUtil.cekaj(Od20p16.class), "Ok");
		assertTrue(pdf.contains("Ukupno radnika: 2"), pdf);
		// The 2,254.00 matches run 2's pay out: worker 1 has 1600 − 120 − 12 + 50 allowance − 20
		// deduction = 1498, worker 2 has 800 − 40 − 4 = 756, and 1498 + 756 = 2254. The 3,000.00
		// is one run's gross, 2000 + 1000.
		assertTrue(iznos(pdf, "3,000.00") && iznos(pdf, "2,254.00"), "gross and pay out of both: " + pdf);
	}

	@Test
	void popisIIUCsvDatoteku() throws Exception {
		File csv = new File(TestUtil.pdfDir(), "popis_" + POD + ".csv");
		String[] par = TestUtil.args(POD, "Od20p17_1");
		// The parameter array is grown to 20 entries so that positions 7 to 10 exist to be set.
		par = java.util.Arrays.copyOf(par, 20);
		par[7] = "2";
		par[8] = "1";
		par[9] = "2";
		par[10] = csv.getPath();
		// as the window's Ok does, on the Swing thread
		String[] p = par;
		javax.swing.SwingUtilities.invokeLater(() -> new Od20p17_1().main(p));
		assertEquals("Zapisano radnika: 2\n" + csv.getPath(), TestUtil.poruka("OK"));
		List<String> l = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		// Deleted before the assertions, so the file does not stay behind when one of them fails.
		csv.delete();
		assertEquals(3, l.size());
		// Both runs are summed for worker 1: 160 + 160 hours = 320, 2000 + 2000 gross = 4000, 400
		// + 400 = 800 and 1600 + 1600 = 3200. The three lines are one more than the two workers.
		assertTrue(l.get(1).startsWith("1;Horvat Ana;320.00;4000.00;800.00;3200.00"), l.get(1));
	}

	@Test
	void placaZaPoduzecePoOj() throws Exception {
		Od20p04.main(TestUtil.args(POD, "Od20p04"));
		String pdf = ispis(TestUtil.cekaj(Od20p04.class), "Ok");
		assertTrue(pdf.contains("11 Racunovodstvo") && pdf.contains("12 Skladiste") && pdf.contains("Ukupno"), pdf);
	}

	@Test
	void naknadePoRadnicima() throws Exception {
		Od20p02.main(TestUtil.args(POD, "Od20p02"));
		String pdf = ispis(TestUtil.cekaj(Od20p02.class), "Ok");
		assertTrue(pdf.contains("1 Prijevoz") && iznos(pdf, "50.00") && pdf.contains("Horvat Ana"), pdf);
		// Only worker 1 has an allowance (kind 1, 50.00 in run 2), so worker 2 must not appear at
		// all.
		assertFalse(pdf.contains("Kovač"), pdf);
	}

	@Test
	void radnaListaIBezBrojaObrade() throws Exception {
		Od20p22.main(TestUtil.args(POD, "Od20p22"));
		Od20p22 f = TestUtil.cekaj(Od20p22.class);
		TestUtil.onEdt(() -> {
			// Clicked through invokeLater so that onEdt returns before the message box blocks;
			// TestUtil.poruka then reads and closes it.
			javax.swing.SwingUtilities.invokeLater(() -> TestUtil.gumb(f, "Štampa").doClick());
			return null;
		});
		assertEquals("Unesi broj obrade!", TestUtil.poruka("OK"));
		String pdf = ispis(f, "Štampa", "2");
		// 240.00 is run 2's hours, 160 for worker 1 plus 80 for worker 2.
		assertTrue(pdf.contains("Obrada 2") && pdf.contains("Ukupno radnik 1") && iznos(pdf, "240.00"), pdf);
	}

	@Test
	void placePoMjesecima() throws Exception {
		Od20p36.main(TestUtil.args(POD, "Od20p36"));
		String pdf = ispis(TestUtil.cekaj(Od20p36.class), "Štampa", "2026", "1", "2");
		// Runs 1 and 2 carry months 2 and 3 in OdPlaca, so the values cover both of them.
		assertTrue(pdf.contains("2/2026") && pdf.contains("3/2026") && pdf.contains("Ukupno obrada: 2"), pdf);
	}

	@Test
	void placePoMjesecimaIOjSamoSezonci() throws Exception {
		Od20p38.main(TestUtil.args(POD, "Od20p38"));
		Od20p38 f = TestUtil.cekaj(Od20p38.class);
		TestUtil.onEdt(() -> {
			// the level's combo: 10 ... 50
			for (JComboBox c : TestUtil.nadji(f.getContentPane(), JComboBox.class))
				if (c.getItemCount() == 5 && "10".equals(c.getItemAt(0))) c.setSelectedIndex(4);
			TestUtil.gumb(f, "Sezonci").doClick();
			return null;
		});
		String pdf = ispis(f, "Štampa", "2026", "1", "2");
		assertTrue(pdf.contains("12 Skladiste"), pdf);
		// Only worker 2 is marked sezonac (1) and sits in unit 12; worker 1 in unit 11 is not, so
		// unit 11 must be missing.
		assertFalse(pdf.contains("11 Racunovodstvo"), "the permanent worker's unit: " + pdf);
	}

	@Test
	void karticaSatiPoOj() throws Exception {
		Od20p37.main(TestUtil.args(POD, "Od20p37"));
		String pdf = ispis(TestUtil.cekaj(Od20p37.class), "Štampa", "1", "2");
		// 480.00 is the regular hours of both workers over both runs: (160 + 80) × 2. Units 11 and
		// 12 have unit 1 as their owner.
		assertTrue(pdf.contains("OJ 1 Uprava") && pdf.contains("1 Redovni rad") && iznos(pdf, "480.00"), pdf);
	}

	@Test
	void doprinosiPoOjSaStopom() throws Exception {
		// The two updates give contribution 3 an izna of 2 and a rate of 16.5 on its rows before
		// the window runs.
		TestUtil.sql(con, "update tdoprino set izna = 2 where poduzece = ? and sifdop = 3", POD);
		TestUtil.sql(con, "update tobrplac set stopbru = 16.5 where poduzece = ? and sifdop = 3", POD);
		Od20p08.main(TestUtil.args(POD, "Od20p08"));
		String pdf = ispis(TestUtil.cekaj(Od20p08.class), "Ok", "1", "2");
		// 990.00 is contribution 3 over both runs: (330 + 165) × 2.
		assertTrue(pdf.contains("3 Zdravstveno") && iznos(pdf, "16.50") && iznos(pdf, "990.00"), pdf);
	}
}
