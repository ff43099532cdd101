package hr.obradex.mpvp.vp04p01;

import hr.obradex.mpvp.vp06p03.Vp06p03_KalkVP_scr;

/**
 * Kalkulacija zadnje primke artikla uz stavku ponude (Vp04p01_1, "povratak cijena"): isti prikaz
 * VP kalkulacije primke kao Vp06p03_KalkVP_scr, s istim parametrima (7 artikl, 8 primka, 9
 * stavka, 10 datum primke); main i tf su njegovi.
 */
public class Vp04p01_Kalk extends Vp06p03_KalkVP_scr {

	/**
	 * Only passes args through. The ParseException comes from the parent constructor.
	 */
	public Vp04p01_Kalk(String[] args) throws java.text.ParseException {
		super(args);
	}
}
