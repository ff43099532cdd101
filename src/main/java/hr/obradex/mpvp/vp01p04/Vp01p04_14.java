package hr.obradex.mpvp.vp01p04;

/**
 * Robna kartica - kratka: promet artikla po dokumentima sa stanjem, bez partnera i cijena
 * (parametri od Vp01p04_17 kao za Vp01p04_13).
 */
public class Vp01p04_14 extends Vp01p04_13 {

	protected String naziv() {
		return "Robna_kartica_kratka_";
	}

	/**
	 * This switches the inherited report to five columns, without partner, price or value.
	 */
	protected boolean kratka() {
		return true;
	}
}
