package hr.obradex.mpvp.vp10p04;

import hr.obradex.mpvp.vp10p01.Vp10p01_5;

/*========================================================
 Name: Vp10p04_5
 Description: Prazna inventurna lista VP - artikli sa zalihama skladišta, bez količine za upis
 ========================================================*/
public class Vp10p04_5 extends Vp10p01_5 {

	public Vp10p04_5() {
		naziv_liste = "Inventurna_lista_prazna_";
		naslov = "INVENTURNA LISTA (PRAZNA)";
		vrsta = Vp10p01_5.PRAZNA;

	}

}

//  >>>> Kraj <<<<
