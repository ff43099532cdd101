package hr.obradex.mpvp.mp42p05;

import hr.obradex.mpvp.mp42p01.Mp42p01_52;

/**
 * Barkodovi X x Y u kodu 39 (iz Mp42p05_5): kao Mp42p05_41, s velicinom slova cijene par[23].
 */
public class Mp42p05_51 extends Mp42p01_52 {

	public Mp42p05_51() {
		naziv = "Barkodovi_XY_";
		barkod_39 = true;
	}

	protected void postavke(String[] par) {
		super.postavke(par);
		cijena = zastavica(par, 19);
		zvjezdice = zastavica(par, 20);
		barkod = true;
		crte = false;
		dobavljac = false;
		snizenje = false;
		boja = java.awt.Color.black;
		// Price is drawn at velicina + 6, e.g. par[23] = 12 gives 18 points. par[23] also feeds
		// red in super.postavke, but boja is reset to black above.
		velicina = (float) broj(par, 23, 10);
	}
}
