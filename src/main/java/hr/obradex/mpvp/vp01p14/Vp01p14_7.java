package hr.obradex.mpvp.vp01p14;

import hr.obradex.mpvp.vp01p04.Vp01p04_7;

/**
 * Dnevnik faktura sa mar`om kroz sva skladi{ta: dnevnik s mar`om (Vp01p04_7) u jednom nizu po
 * datumu fakture za sva skladi{ta raspona (parametri od Vp01p14_11 istim redom).
 */
public class Vp01p14_7 extends Vp01p04_7 {

	protected String naziv() {
		return "Dnevnik_faktura_marza_sva_";
	}

	protected String naslov() {
		return "Dnevnik faktura sa mar`om kroz sva skladi{ta";
	}

	/**
	 * Date comes first, so invoices from every warehouse in the range form one sequence instead of
	 * one block per warehouse.
	 */
	protected String poredak() {
		return "t3.datfak, t3.sifskla, t3.brojfak";
	}
}
