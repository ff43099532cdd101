/*
 * Tests price entry: article 50 is inserted, the price list is opened and Unos pressed, and the
 * article code is typed. Firing the name field's focus-gained listeners makes the form fill in the
 * name. A price and date are then typed, Ok is pressed and the tcijene row is read back.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp06p01.Vp06p01;
import hr.obradex.mpvp.vp06p01.Vp06p01_31;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Cjenik Vp, Unos (Vp06p01_31): the article's name is read by position from "select * from
 * tartikli" and the price is written by position into tcijene, its transfer date (prenos) a date.
 */
public class Vp06p01Test {

	static final int POD = 7101;

	/**
	 * Runs after each test: windows are closed first, then company POD's rows are deleted from the
	 * three tables.
	 */
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tartikli", "tcijene", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void unosCijene() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, lokacija) values (?, 50, '50', 'Jogurt', 'kom', 'Polica 3')", POD);
		Vp06p01 lista = TestUtil.pokreni(Vp06p01.class, () -> Vp06p01.main(TestUtil.args(POD, "Vp06p01")));
		TestUtil.klik(lista, "Unos");
		Vp06p01_31 f = TestUtil.cekaj(Vp06p01_31.class);
		TestUtil.upisi(f.w_sifart, "50");
		TestUtil.onEdt(() -> {
			// The name is loaded by these listeners, so they are called directly instead of moving
			// real focus.
			for (FocusListener l : f.w_nazart.getFocusListeners())
				l.focusGained(new FocusEvent(f.w_nazart, FocusEvent.FOCUS_GAINED));
			return null;
		});
		assertEquals("Jogurt", TestUtil.onEdt(() -> f.w_nazart.getText().trim()));
		TestUtil.upisi(f.w_cijena1, "2.50");
		// w_datpri is reached through the class, so it is a static field of Vp06p01_31.
		TestUtil.upisi(Vp06p01_31.w_datpri, "01/03/2026");
		TestUtil.klik(f, "Ok");
		// The typed 2.50 must come back as cijena1 2.5 within 0.001, and datpri and prenos must
		// both hold the typed date as SQL dates.
		Object[] r = TestUtil.rows(con, "select cijena1, datpri, prenos from tcijene where poduzece = ? and sifart = 50", POD).get(0);
		assertEquals(2.5, ((Number) r[0]).doubleValue(), 0.001);
		assertEquals(java.sql.Date.valueOf("2026-03-01"), r[1]);
		assertEquals(java.sql.Date.valueOf("2026-03-01"), r[2]);
	}
}
