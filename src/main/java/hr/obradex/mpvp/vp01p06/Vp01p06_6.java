package hr.obradex.mpvp.vp01p06;

import hr.obradex.mpvp.vp01p04.Vp01p04_6;

/**
 * Rekapitulacija izdatnica: po izdatnici (tizdgla_vp, broj i datum izdatnice) iznos, rabat,
 * osnovica, PDV i ukupno. Parametri od Vp01p06_10 kao za dnevnik faktura (7-8 datumi, 9-10
 * skladi{ta, 11-12 kupac, 13-14 vrste prometa, 15 vlasnik partnera).
 */
public class Vp01p06_6 extends Vp01p04_6 {

	protected String naziv() {
		return "Rekapitulacija_izdatnica_";
	}

	protected String naslov() {
		return "Rekapitulacija izdatnica";
	}

	protected String dokument() {
		return "Izdatnica";
	}

	/**
	 * Column names handed to Vp01p04_6 for the document number and date, here taken from the
	 * izdatnica tables.
	 */
	protected String brojKol() {
		return "brojizd";
	}

	protected String datumKol() {
		return "datizd";
	}
}
