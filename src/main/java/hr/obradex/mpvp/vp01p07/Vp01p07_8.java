package hr.obradex.mpvp.vp01p07;

import hr.obradex.mpvp.vp01p04.Vp01p04_8;

/**
 * Promet skladi{ta s prosje~nim cijenama: promet skladi{ta (Vp01p04_8) s vrijednostima po
 * prosje~noj nabavnoj cijeni artikla iz primki do datuma prometa (parametri od Vp01p07_12: 7-8
 * datumi, 9-10 skladi{ta, 11 uvjet vrste artikla).
 */
public class Vp01p07_8 extends Vp01p04_8 {

	protected String naziv() {
		return "Promet_skladista_prosjek_";
	}

	protected String naslov() {
		return "Promet skladi{ta s prosje~nim cijenama";
	}

	/**
	 * Each line is valued at the average purchase price up to that line's own date; t1 is the
	 * parent query's alias.
	 */
	protected String vrijUlaz() {
		return "t1.kolicina * " + Vp01p07_20.prosjek("t1.sifart", "t1.datpri");
	}

	protected String vrijIzlaz() {
		return "t1.kolizl * " + Vp01p07_20.prosjek("t1.sifart", "t1.datizl");
	}
}
