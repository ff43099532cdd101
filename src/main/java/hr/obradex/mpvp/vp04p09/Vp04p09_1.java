package hr.obradex.mpvp.vp04p09;

import hr.obradex.mpvp.vp04p08.Vp04p08_1;

/**
 * Rekapitulacija izdatnica detaljna: kao Vp04p08_1 nad izdatnicama (t1 = tizdgla_vp, t2 =
 * tizdsta_vp) iz uvjeta Vp04p09.
 */
public class Vp04p09_1 {

	public static void main(String[] args) {
		new Ispis().main(args);
	}

	public static class Ispis extends Vp04p08_1.Ispis {

	protected String naziv() {
		return "Rekapitulacija_izdatnica_";
	}

	/**
	 * Only the table names and the document word change; query, ordering and subtotals come from
	 * Vp04p08_1.
	 */
	protected String glava() {
		return "tizdgla_vp";
	}

	protected String stavke() {
		return "tizdsta_vp";
	}

	/**
	 * Not "Ponuda", so the title reads izdatnica.
	 */
	protected String dokument() {
		return "Izdatnica";
	}
	}
}
