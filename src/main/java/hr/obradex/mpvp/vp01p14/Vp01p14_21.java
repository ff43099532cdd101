package hr.obradex.mpvp.vp01p14;

import hr.obradex.mpvp.vp01p04.Vp01p04_21;

/**
 * Dnevnik faktura sa mar`om po vrsti robe kroz sva skladi{ta: Vp01p04_21 u jednom nizu po datumu
 * fakture (parametri od Vp01p14_20).
 */
public class Vp01p14_21 extends Vp01p04_21 {

	protected String naziv() {
		return "Dnevnik_faktura_vrsta_sva_";
	}

	/**
	 * Date comes first, so all warehouses are interleaved in one sequence.
	 */
	protected String poredak() {
		return "t3.datfak, t3.sifskla, t3.brojfak";
	}
}
