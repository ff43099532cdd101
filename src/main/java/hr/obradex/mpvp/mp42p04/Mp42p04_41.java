package hr.obradex.mpvp.mp42p04;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Naljepnice bez cijene 13 x 5 (iz Mp42p04_4): naziv, sifra i barkod artikla u mrezi Mp42p01_52.
 */
public class Mp42p04_41 extends Mp42p01_52 {

	public Mp42p04_41() {
		naziv = "Naljepnice_13x5_";
		cijena = false;
	}

	protected void postavke(String[] par) {
		super.postavke(par);
		// Forced on after super.postavke; par[19] has no effect here.
		barkod = true;
	}
}
