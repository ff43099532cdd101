package hr.obradex.mpvp.vp10p01;


/*========================================================
 Name: Vp10p01_7
 Description: Inventurna lista VP s nabavnom vrijednošću i maržom
 ========================================================*/
public class Vp10p01_7 extends Vp10p01_5 {

	/**
	 * Sets only the file prefix, the title and the MARZA kind; the rest is inherited from
	 * Vp10p01_5.
	 */
	public Vp10p01_7() {
		naziv_liste = "Inventura_VP_marza_";
		naslov = "INVENTURNA LISTA VP S MAR`OM";
		vrsta = Vp10p01_5.MARZA;

	}

}

//  >>>> Kraj <<<<
