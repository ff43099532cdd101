package hr.obradex.mpvp.vp04p01;

import hr.obradex.mpvp.vp03p01.Vp03p01_32;

/** [tampa ponude (vrsta 3) s neto cijenama, u obliku Vp03p01_32. Parametri kao Vp04p01_3. */
public class Vp04p01_32 {

	/**
	 * Static offer entry of Vp03p01_32, given the range built by raspon, with index 9 set to "4".
	 */
	public static void main(String[] args) {
		Vp03p01_32.ponuda(Vp04p01_3.raspon(args));
	}
}
