package hr.obradex.mpvp.mp42p06;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Naljepnice s cijenama 7 x 2 (iz Mp42p06_3): mreza naljepnica Mp42p01_52, par[19] barkod, par[20]
 * crte, par[21] dobavljac.
 */
public class Mp42p06_31 extends Mp42p01_52 {

	/**
	 * Only the file prefix differs; all flags come from par.
	 */
	public Mp42p06_31() {
		naziv = "Naljepnice_7x2_";
	}
}
