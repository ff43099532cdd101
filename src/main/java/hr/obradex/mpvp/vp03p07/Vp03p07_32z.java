package hr.obradex.mpvp.vp03p07;

import hr.obradex.mpvp.vp03p01.Vp03p01_32z;

/**
 * Zbirni ra~un po svim skladi{tima iz izbornika veterine (Vp03p07_1z): isti ispis kao
 * Vp03p01_32z, s istim parametrima.
 */
public class Vp03p07_32z {

	/**
	 * Arguments are passed through unchanged.
	 */
	public static void main(String[] args) {
		Vp03p01_32z.main(args);
	}
}
