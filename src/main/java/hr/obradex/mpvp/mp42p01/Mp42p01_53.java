package hr.obradex.mpvp.mp42p01;

/**
 * Naljepnice s cijenama 7 x 3 (iz Mp42p01_8): mreza naljepnica Mp42p01_52.
 */
public class Mp42p01_53 extends Mp42p01_52 {

	/**
	 * Grid comes from par[13] and par[14]; blank or zero gives 7 x 3.
	 */
	public Mp42p01_53() {
		naziv = "Naljepnice_7x3_";
	}
}
