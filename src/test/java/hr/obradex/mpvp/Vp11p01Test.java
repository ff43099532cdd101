/*
 * Exercises the giro-account list window for company POD. The test seeds one account, opens the
 * list and checks that it holds one row. It then adds a second account through the add dialog: a
 * code of 0 is refused first, then valid data is entered. Finally it waits for the list to show
 * the new account.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp11p01.Vp11p01;
import hr.obradex.mpvp.vp11p01.Vp11p01_2;

import java.awt.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mat_menu "Žiroračuni" (Vp11p01): the list and an account added in Vp11p01_2. */
public class Vp11p01Test {

	/**
	 * Company key for every row this class inserts and deletes, so its rows stay apart from the
	 * other test classes, which use 9513, 9511 and 9506.
	 */
	static final int POD = 9516;

	/**
	 * Runs both before and after each test, so windows or account rows left by a failed run cannot
	 * change the starting count of 1.
	 */
	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tzirorac where poduzece = ?", POD);
	}

	@Test
	public void ziroracuni() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tzirorac (poduzece, sifziro, opis, zirorac) values (?, 1, 'Glavni', 'HR1210010051863000160')", POD);
		Vp11p01 f = TestUtil.pokreni(Vp11p01.class, () -> Vp11p01.main(TestUtil.args(POD, "Vp11p01")));
		// The row count is read through onEdt because the table belongs to the Swing thread.
		assertEquals(1, (int) TestUtil.onEdt(() -> f.jt.getRowCount()));

		TestUtil.klik(f, "Dodavanje");
		Vp11p01_2 d = TestUtil.cekaj(Vp11p01_2.class);
		TestUtil.upisi(d.w_sifziro, "0");
		TestUtil.klik(d, "OK");
		// The refusal shows up as the red label on the dialog, which stays open, so the same
		// fields can be corrected and OK pressed again.
		assertEquals("Šifra ne može biti 0", TestUtil.oznaka(d, Color.red));

		TestUtil.upisi(d.w_sifziro, "2");
		TestUtil.upisi(d.w_opis, "Devizni");
		TestUtil.upisi(d.w_zirorac, "HR6523400091110123456");
		TestUtil.klik(d, "OK");
		// The list refreshes after the dialog closes rather than at once, so dok polls until the
		// second row appears instead of asserting immediately.
		TestUtil.dok(() -> TestUtil.onEdt(() -> f.jt.getRowCount()) == 2);
		// The new account, code 2, is expected as row 1 after the seeded code 1, with its
		// description in column 1.
		assertEquals("Devizni", TestUtil.onEdt(() -> f.jt.getValueAt(1, 1).toString().trim()));
	}
}
