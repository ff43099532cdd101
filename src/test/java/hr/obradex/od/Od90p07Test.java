/*
 * Checks that Od90p07 copies each kind of hours' OP code and dalisati from tvrsat onto that kind's
 * rows in tradsat, over runs 1 to 2 of company POD. setUp writes two rows per run, one of kind 1
 * and one of kind 998, and the two kinds with their settings. The test then enters the runs and
 * presses Obradi. It waits for the change count and checks the copied values in the database.
 */
package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.*;

import hr.obradex.TestUtil;
import hr.obradex.od.od90p01.Od90p07;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Prijenos šifri za OP obrazac (Od90p07): the hours of the runs get their kind's OP code and dalisati. */
class Od90p07Test {

	static final int POD = 9721;
	/**
	 * Every table this class writes to; tearDown clears the company's rows in each.
	 */
	static final String[] TABLICE = { "tradsat", "tvrsat", "tparmobr" };
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = TestUtil.db();
		// Called first so that rows left by an aborted earlier run do not add to the four rows and
		// the count below.
		tearDown();
		for (int brobrad = 1; brobrad <= 2; brobrad++) {
			TestUtil.sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (?,?,?,?,?)", POD, brobrad, 1, 1, 160.0);
			TestUtil.sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (?,?,?,?,?)", POD, brobrad, 1, 998, 160.0);
		}
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, opred, dalisati, brobrad) values (?, 1, 'Redovni rad', 1, 1, 0)", POD);
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, opred, dalisati, brobrad) values (?, 998, 'Staz', 7, 0, 0)", POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		for (String t : TABLICE)
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void prijenosSifriOp() throws Exception {
		Od90p07 f = TestUtil.pokreni(Od90p07.class, () -> Od90p07.main(TestUtil.args(POD, "Od90p07")));
		TestUtil.onEdt(() -> {
			TestUtil.nadji(f, JFormattedTextField.class).get(0).setText("1");
			TestUtil.nadji(f, JFormattedTextField.class).get(1).setText("2");
			// Pressed through invokeLater so that onEdt returns while the processing runs; dok
			// then polls for the result message.
			SwingUtilities.invokeLater(() -> TestUtil.gumb(f, "Obradi").doClick());
			return null;
		});
		// 4 is two runs times two rows each, one of kind 1 and one of kind 998.
		TestUtil.dok(() -> TestUtil.sadrzi(f, "Promijenjene 4 stavke."));
		// Only the two kind 998 rows, one per run, take opred 7 and dalisati 0 from their kind.
		assertEquals(2L, TestUtil.value(con, "select count(*) from tradsat where poduzece = ? and opred = 7 and dalisati = 0", POD));
	}
}
