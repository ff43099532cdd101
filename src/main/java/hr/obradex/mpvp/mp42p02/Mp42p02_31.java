package hr.obradex.mpvp.mp42p02;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Naljepnice s cijenama 10 x 4 (iz Mp42p02_3): mreza naljepnica Mp42p01_52, par[19] barkod, par[20] crte.
 */
public class Mp42p02_31 extends Mp42p01_52 {

	/**
	 * Only the file prefix differs; grid and flags come from par.
	 */
	public Mp42p02_31() {
		naziv = "Naljepnice_10x4_";
	}
}
