package hr.obradex.mpvp.vp04p01;

import hr.obradex.mpvp.vp03p01.Vp03p01_31N;

/** Narud`ba iz ponude: stavke ponude kao narud`ba (Vp03p01_31N). Parametri kao Vp04p01_3. */
public class Vp04p01_31 {

	/**
	 * The single offer number is widened to a from-to range before the order printout.
	 */
	public static void main(String[] args) {
		Vp03p01_31N.ponuda(Vp04p01_3.raspon(args));
	}
}
