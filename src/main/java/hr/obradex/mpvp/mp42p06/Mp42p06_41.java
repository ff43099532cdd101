package hr.obradex.mpvp.mp42p06;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Naljepnice s cijenama 7 x 2, drugi format (iz Mp42p06_4): mreza naljepnica Mp42p01_52.
 */
public class Mp42p06_41 extends Mp42p01_52 {

	public Mp42p06_41() {
		// Same drawing as the base class, under its own PDF name prefix.
		naziv = "Naljepnice_7x2b_";
	}
}
