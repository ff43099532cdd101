package hr.obradex.mpvp.mp42p05;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Barkodovi 13 x 5 u kodu 39 (iz Mp42p05_4): barkod artikla u mrezi Mp42p01_52; par[19] "1" i
 * cijena, par[20] "1" zvjezdice oko teksta koda.
 */
public class Mp42p05_41 extends Mp42p01_52 {

	public Mp42p05_41() {
		naziv = "Barkodovi_";
		barkod_39 = true;
	}

	/**
	 * Here par[19] and par[20] mean price and asterisks, not barcode and lines. The other flags
	 * are forced off and the price stays black.
	 */
	protected void postavke(String[] par) {
		super.postavke(par);
		cijena = zastavica(par, 19);
		zvjezdice = zastavica(par, 20);
		barkod = true;
		crte = false;
		dobavljac = false;
		snizenje = false;
		boja = java.awt.Color.black;
	}
}
