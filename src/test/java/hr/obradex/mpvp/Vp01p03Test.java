/*
 * Opens the partner contract form through its main and fills partner, date, a 12.50 discount and
 * 30 for w_dvo. It presses Ok and checks that tugovori gets one row with rabat 12.5.
 * VpPodaci.osnovno seeds shared data before each test, and VpPodaci.pocisti removes it after.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp01p03.Vp01p03_1;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ugovori s partnerima (Vp01p03_1): a contract with its discount. */
public class Vp01p03Test {

	static final int POD = 9403;

	@BeforeEach
	public void pripremi() throws Exception {
		VpPodaci.osnovno(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/** A discount of 12.50 % is stored as 12.5 (before: the field showed it as grouped digits and no contract was written). */
	@Test
	public void rabatSeUpisujeSDecimalama() throws Exception {
		Vp01p03_1 f = VpPodaci.otvori(() -> {
			Vp01p03_1.main(TestUtil.args(POD, "Vp01p03_1"));
			return null;
		}, Vp01p03_1.class, "w_sifpart", "1", "w_datvaz", "02.01.2026", "w_rabat", "12.50", "w_dvo", "30");
		// The user leaves the field (Tab): it shows the committed value in its format.
		TestUtil.onEdt(() -> {
			// Setting the value to itself makes the formatted field redisplay it in its format, as
			// leaving the field would, before Ok reads it.
			f.w_rabat.setValue(f.w_rabat.getValue());
			return null;
		});
		TestUtil.klik(f, "Ok");
		// Waits until exactly one contract row exists, then compares its rabat as a number.
		TestUtil.dok(() -> ((Number) TestUtil.value(TestUtil.db(), "select count(*) from tugovori where poduzece = ?", POD)).intValue() == 1);
		assertEquals(12.5, ((Number) TestUtil.value(TestUtil.db(), "select rabat from tugovori where poduzece = ? and sifpart = 1", POD)).doubleValue(), 0.001);
	}
}
