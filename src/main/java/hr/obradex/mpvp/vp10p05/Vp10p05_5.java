package hr.obradex.mpvp.vp10p05;

import hr.obradex.mpvp.vp10p01.Vp10p01_5;

/*========================================================
 Name: Vp10p05_5
 Description: Inventurna lista VP po prosječnim nabavnim cijenama
 ========================================================*/
public class Vp10p05_5 extends Vp10p01_5 {

	public Vp10p05_5() {
		naziv_liste = "Inventura_VP_prosjecne_";
		naslov = "INVENTURNA LISTA VP PO PROSJE^NIM CIJENAMA";
		vrsta = Vp10p01_5.PROSJECNE;

	}

}

//  >>>> Kraj <<<<
