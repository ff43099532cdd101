package hr.obradex.mpvp.vp02p01;

import hr.obradex.mpvp.vp02p02.Vp02p02_4;

/**
 * [tampa primke u kunama (Prijemni list - VP): ispis devizne primke (Vp02p02_4) bez valute.
 * Parametri: 0-6 sesija, 7 broj primke (skladi{te i godina sesije).
 */
public class Vp02p01_4 extends Vp02p02_4 {

	{
		// Drops the currency columns and the currency subtitle line from the inherited print.
		devizna = false;
	}

	protected String naziv() {
		return "Primka_";
	}
}
