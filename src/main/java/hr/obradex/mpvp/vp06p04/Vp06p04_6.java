package hr.obradex.mpvp.vp06p04;

import hr.obradex.mpvp.vp01p06.Vp01p06_6;

/**
 * Rekapitulacija ponuda: po ponudi (tpredgla_vp, stavke tpredsta_vp) iznos, rabat, osnovica, PDV
 * i ukupno, kao rekapitulacija izdatnica (parametri od Vp06p04_10 istim redom).
 */
public class Vp06p04_6 extends Vp01p06_6 {

	protected String naziv() {
		return "Rekapitulacija_ponuda_";
	}

	protected String naslov() {
		return "Rekapitulacija ponuda";
	}

	protected String dokument() {
		return "Ponuda";
	}

	/**
	 * Head and item tables go as a pair: tpredgla_vp holds the offer heads and tpredsta_vp their
	 * items.
	 */
	protected String glavaT() {
		return "tpredgla_vp";
	}

	protected String stavkeT() {
		return "tpredsta_vp";
	}
}
