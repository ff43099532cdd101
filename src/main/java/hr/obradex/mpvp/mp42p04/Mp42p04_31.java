package hr.obradex.mpvp.mp42p04;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Naljepnice bez cijene 10 x 4 (iz Mp42p04_3): naziv, sifra i barkod artikla u mrezi Mp42p01_52.
 */
public class Mp42p04_31 extends Mp42p01_52 {

	public Mp42p04_31() {
		naziv = "Naljepnice_10x4_";
		cijena = false;
	}

	protected void postavke(String[] par) {
		super.postavke(par);
		// Set after super.postavke, so the barcode is printed whatever par[19] says.
		barkod = true;
	}
}
