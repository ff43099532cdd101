package hr.obradex.mpvp.mp42p02;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Naljepnice s cijenama 10 x 4, drugi raspored (iz Mp42p02_4): mreza naljepnica Mp42p01_52.
 */
public class Mp42p02_41 extends Mp42p01_52 {

	/**
	 * Same drawing as the base class, under its own PDF name prefix.
	 */
	public Mp42p02_41() {
		naziv = "Naljepnice_10x4b_";
	}
}
