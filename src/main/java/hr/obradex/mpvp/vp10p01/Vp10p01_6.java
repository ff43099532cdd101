package hr.obradex.mpvp.vp10p01;


/*========================================================
 Name: Vp10p01_6
 Description: Inventurna lista VP - svaki artikal u jednom redu (zbrojene stavke)
 ========================================================*/
public class Vp10p01_6 extends Vp10p01_5 {

	/**
	 * Only the file prefix, title, kind and the sumirati flag are set here; everything else comes
	 * from Vp10p01_5.
	 */
	public Vp10p01_6() {
		naziv_liste = "Inventura_VP_sumirano_";
		naslov = "INVENTURNA LISTA VP - SUMIRANO PO ARTIKLIMA";
		vrsta = Vp10p01_5.STAVKE;
		sumirati = true;
	}

}

//  >>>> Kraj <<<<
