package hr.obradex.mpvp.mp42p06;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Naljepnice s cijenama 7 x 2 sa snizenjem (iz Mp42p06_3): kao Mp42p06_31, uz prekrizenu staru cijenu.
 */
public class Mp42p06_32 extends Mp42p01_52 {

	public Mp42p06_32() {
		naziv = "Naljepnice_7x2_snizenje_";
	}

	protected void postavke(String[] par) {
		super.postavke(par);
		// Set after super, so par[22] is ignored and the old price is always shown when known.
		snizenje = true;
	}
}
