package hr.obradex.mpvp.vp10p05;

import hr.obradex.mpvp.vp10p01.Vp10p01_5;

/*========================================================
 Name: Vp10p05_6
 Description: Inventurna lista VP po prosječnim nabavnim cijenama, svaki artikal u jednom redu
 ========================================================*/
public class Vp10p05_6 extends Vp10p01_5 {

	public Vp10p05_6() {
		naziv_liste = "Inventura_VP_prosjecne_sumirano_";
		naslov = "INVENTURNA LISTA VP PO PROSJE^NIM CIJENAMA - SUMIRANO";
		vrsta = Vp10p01_5.PROSJECNE;
		sumirati = true;
	}

}

//  >>>> Kraj <<<<
