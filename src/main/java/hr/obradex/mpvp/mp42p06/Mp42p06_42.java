package hr.obradex.mpvp.mp42p06;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Naljepnice s cijenama 7 x 2, drugi format, sa snizenjem (iz Mp42p06_4): uz prekrizenu staru cijenu.
 */
public class Mp42p06_42 extends Mp42p01_52 {

	public Mp42p06_42() {
		naziv = "Naljepnice_7x2b_snizenje_";
	}

	protected void postavke(String[] par) {
		super.postavke(par);
		// Forced after super.postavke, so the struck old price no longer depends on par[22].
		snizenje = true;
	}
}
