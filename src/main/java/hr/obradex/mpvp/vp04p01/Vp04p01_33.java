package hr.obradex.mpvp.vp04p01;

import hr.obradex.mpvp.vp03p01.Vp03p01_34;

/** [tampa ponude (vrsta 2) s cijenama s PDV-om, u obliku Vp03p01_34. Parametri kao Vp04p01_3. */
public class Vp04p01_33 {

	public static void main(String[] args) {
		// Vp03p01_34 switched to offers, given the range built by raspon.
		new Vp03p01_34().ponuda().main(Vp04p01_3.raspon(args));
	}
}
