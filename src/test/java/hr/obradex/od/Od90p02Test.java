/*
 * Exercises undoing and closing payroll runs through the programs the menu starts, answering their
 * confirmation dialogs with TestUtil.poruka and then counting rows in the database. setUp clears
 * every table in TABLICE for POD and builds two runs. Run 1 is closed (statobr 1) and run 2 is
 * open (statobr 0); each has hours of kind 1 and kind 998, one net pay row and one tjoppd_b row,
 * and there is a document counter set to 5. Each main is started with invokeLater so its modal
 * dialogs open on the event thread while the test thread answers them.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od90p01.Od90p01;
import hr.obradex.od.od90p01.Od90p02;
import hr.obradex.od.od90p01.Od90p03;
import hr.obradex.od.od90p01.Od90p05;
import hr.obradex.od.od90p01.Od90p12;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Undoing a payroll run before and after its closing (Od90p02, Od90p03) and the closing itself
 * (Od90p05), each started as the menu starts it and confirmed in its messages.
 */
class Od90p02Test {

	static final int POD = 9704;
	/**
	 * Each table that setUp fills or that the programs change. ocisti removes POD's rows from
	 * every one of them.
	 */
	static final String[] TABLICE = { "tparmobr", "tradsat", "tneto", "tobrplac", "tregos", "tjoppd_a", "tjoppd_b", "tbroj", "tobusta", "tvrsat" };
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		// Clearing first keeps leftovers of a test that stopped halfway from doubling the rows.
		ocisti();
		TestUtil.sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, statobr) values (?,?,?,?,?)", POD, 1, 2026, 2, 1);
		TestUtil.sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, statobr) values (?,?,?,?,?)", POD, 2, 2026, 3, 0);
		for (int brobrad = 1; brobrad <= 2; brobrad++) {
			TestUtil.sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (?,?,?,?,?)", POD, brobrad, 1, 1, 160.0);
			TestUtil.sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (?,?,?,?,?)", POD, brobrad, 1, 998, 160.0);
			TestUtil.sql(con, "insert into tneto (poduzece, brobrad, sifrad, placa) values (?,?,?,?)", POD, brobrad, 1, 1000.0);
			TestUtil.sql(con, "insert into tjoppd_b (poduzece, brobrad, p1) values (?,?,?)", POD, brobrad, 1);
		}
		// The counter starts at 5. Undoing run 2 must bring it down to 4, and a refused undo must
		// leave it at 5.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?,?,?,?,?)", POD, 2026, 0, 750, 5);
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		ocisti();
	}

	void ocisti() throws Exception {
		for (String t : TABLICE)
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	long broj(String sql, int brobrad) throws Exception {
		// The cast expects the driver to return count(*) as a Long.
		return (Long) TestUtil.value(con, sql + " where poduzece = ? and brobrad = ?", POD, brobrad);
	}

	@Test
	void prijeZakljuckaBriseIzracunISate() throws Exception {
		SwingUtilities.invokeLater(() -> Od90p02.main(TestUtil.args(POD, "Od90p02")));
		// The dialog is answered with Da, and its text must name run 2, the open run.
		assertTrue(TestUtil.poruka("Da").contains("obradu broj 2"));
		assertEquals("Obrada uspješno poništena.", TestUtil.poruka("OK"));
		assertEquals(0L, broj("select count(*) from tradsat", 2));
		assertEquals(0L, broj("select count(*) from tneto", 2));
		assertEquals(0L, broj("select count(*) from tjoppd_b", 2));
		// Run 1 is closed, so both of its hour rows stay.
		assertEquals(2L, broj("select count(*) from tradsat", 1), "the closed run stays");
		// Undoing run 2 takes the counter from 5 to 4.
		assertEquals(4, TestUtil.value(con, "select broj from tbroj where poduzece = ?", POD));
	}

	/** Od90p01 (poništenje obrade za regos) with no open run: the error, not an undo of run 0. */
	@Test
	void regosBezOtvoreneObradeJaviGresku() throws Exception {
		// With run 2 gone only the closed run 1 is left, so there is no open run to undo.
		TestUtil.sql(con, "delete from tparmobr where poduzece = ? and brobrad = 2", POD);
		SwingUtilities.invokeLater(() -> Od90p01.main(TestUtil.args(POD, "Od90p01")));
		assertTrue(TestUtil.poruka("OK").contains("Obrada je zaklju"));
		assertEquals(5, TestUtil.value(con, "select broj from tbroj where poduzece = ?", POD));
	}

	@Test
	void nakonZakljuckaSamoZadnjuObraduIOtvaraJe() throws Exception {
		SwingUtilities.invokeLater(() -> Od90p03.main(TestUtil.args(POD, "Od90p03")));
		// Run 2 comes after run 1, so run 1 is not the last run and is refused; its net row stays.
		assertTrue(TestUtil.poruka("OK").contains("Obrada 1 nije zadnja obrada"), "run 2 follows the closed run 1");
		assertEquals(1L, broj("select count(*) from tneto", 1));

		// Once run 2 is removed, run 1 becomes the last run and may be undone.
		TestUtil.sql(con, "delete from tparmobr where poduzece = ? and brobrad = 2", POD);
		SwingUtilities.invokeLater(() -> Od90p03.main(TestUtil.args(POD, "Od90p03")));
		assertTrue(TestUtil.poruka("Da").contains("obradu broj 1"));
		TestUtil.poruka("OK");
		assertEquals(0L, broj("select count(*) from tneto", 1));
		// Of run 1's two hour rows, the kind 1 row stays and the kind 998 row is removed, so the
		// count goes from 2 to 1.
		assertEquals(1L, broj("select count(*) from tradsat", 1), "hours kept, seniority (998) gone");
		// The undone run is open again.
		assertEquals(0, TestUtil.value(con, "select statobr from tparmobr where poduzece = ? and brobrad = 1", POD));
	}

	@Test
	void zakljucakZatvaraIzracunatuObradu() throws Exception {
		SwingUtilities.invokeLater(() -> Od90p05.main(TestUtil.args(POD, "Od90p05")));
		assertTrue(TestUtil.poruka("Da").contains("zaključiti"));
		assertEquals("Obrada 2 zaključena.", TestUtil.poruka("OK"));
		assertEquals(1, TestUtil.value(con, "select statobr from tparmobr where poduzece = ? and brobrad = 2", POD));
	}

	@Test
	void zakljucakNeizracunateObradeOdbija() throws Exception {
		// With no net rows, run 2 counts as not computed.
		TestUtil.sql(con, "delete from tneto where poduzece = ? and brobrad = 2", POD);
		SwingUtilities.invokeLater(() -> Od90p05.main(TestUtil.args(POD, "Od90p05")));
		assertEquals("Obrada 2 nije izračunata !", TestUtil.poruka("OK"));
		assertEquals(0, TestUtil.value(con, "select statobr from tparmobr where poduzece = ? and brobrad = 2", POD));
	}

	/** Prijenos šifri za IP1 obrazac (Od90p12): the hours of runs 1 to 2 get their kind's IP1 codes. */
	@Test
	void prijenosSifriIp1() throws Exception {
		// Both hour kinds used in setUp get IP1 codes. Kind 998 gets 9 and 2, which is what the
		// count at the end looks for.
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, ipred, ipsat, brobrad) values (?, 1, 'Redovni rad', 3, 1, 0)", POD);
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, ipred, ipsat, brobrad) values (?, 998, 'Staz', 9, 2, 0)", POD);
		Od90p12 f = TestUtil.pokreni(Od90p12.class, () -> Od90p12.main(TestUtil.args(POD, "Od90p12")));
		TestUtil.onEdt(() -> {
			// The first formatted field is taken as the first run and the second as the last run,
			// giving runs 1 to 2.
			TestUtil.nadji(f, JFormattedTextField.class).get(0).setText("1");
			TestUtil.nadji(f, JFormattedTextField.class).get(1).setText("2");
			// Queued so that onEdt returns before the work started by Obradi.
			SwingUtilities.invokeLater(() -> TestUtil.gumb(f, "Obradi").doClick());
			return null;
		});
		// Four items: two runs with two hour rows each. The test waits until the window shows the
		// message.
		TestUtil.dok(() -> TestUtil.sadrzi(f, "Promijenjene 4 stavke."));
		// Only the kind 998 rows get 9 and 2, one in each of the two runs.
		assertEquals(2L, TestUtil.value(con, "select count(*) from tradsat where poduzece = ? and ipred = 9 and ipsat = 2", POD));
	}
}
