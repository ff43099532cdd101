package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp03p01.Vp03p03;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Konfiguracija ra~una (Vp03p03): the texts printed on an invoice, kept per business unit (tchk
 * Vp03p03 1 = 1) in traccfg.
 */
public class Vp03p03Test {

	static final int POD = 9337;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvoriSve();
		for (String t : new String[] { "traccfg", "tchk" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	/** Text typed before the first check box gets the focus is kept and saved; a unit picked in the combo is still read. */
	@Test
	public void unosSeCuvaDoOk() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Vp03p03', 1, 1)", POD);
		TestUtil.sql(con, "insert into traccfg (poduzece, oj, prije, poslije, zag, daliprije, daliposlije, dalizag, komentar, dalikomentar)"
				+ " values (?, 1, 'Tekst 1', '', '', 0, 0, 1, '', 0), (?, 2, 'Tekst 2', '', '', 0, 0, 1, '', 0)", POD, POD);
		Vp03p03 f = TestUtil.pokreni(Vp03p03.class, () -> Vp03p03.main(TestUtil.args(POD, "Vp03p03")));
		TestUtil.onEdt(() -> {
			f.w_prije.setText("Novi tekst");
			fokus(f);
			return null;
		});
		assertEquals("Novi tekst", TestUtil.onEdt(f.w_prije::getText));
		TestUtil.onEdt(() -> {
			TestUtil.gumbOpis(f, "Ok").doClick();
			return null;
		});
		assertEquals("Novi tekst", TestUtil.value(con, "select prije from traccfg where poduzece = ? and oj = 1", POD));
		// unit 2 picked in the partner combo (F9 sets the unit field)
		TestUtil.onEdt(() -> {
			f.w_oj.setValue(2);
			fokus(f);
			return null;
		});
		assertEquals("Tekst 2", TestUtil.onEdt(f.w_prije::getText));
	}

	/** The first check box gets the focus after the partner combo lost it, as a click or Tab gives. */
	static void fokus(Vp03p03 f) {
		for (FocusListener l : f.Csifpart.getFocusListeners()) l.focusLost(new FocusEvent(f.Csifpart, FocusEvent.FOCUS_LOST));
		for (FocusListener l : f.w_daliprije.getFocusListeners()) l.focusGained(new FocusEvent(f.w_daliprije, FocusEvent.FOCUS_GAINED));
	}
}
