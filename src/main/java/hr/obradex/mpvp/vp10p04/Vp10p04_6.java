package hr.obradex.mpvp.vp10p04;

import hr.obradex.mpvp.vp10p01.Vp10p01_5;

/*========================================================
 Name: Vp10p04_6
 Description: Inventurna lista VP za popis - artikli s knjižnom količinom zalihe i praznim stupcem za upis
 ========================================================*/
public class Vp10p04_6 extends Vp10p01_5 {

	public Vp10p04_6() {
		naziv_liste = "Inventurna_lista_sa_zalihama_";
		naslov = "INVENTURNA LISTA SA ZALIHAMA";
		vrsta = Vp10p01_5.PRAZNA_ZALIHE;

	}

}

//  >>>> Kraj <<<<
