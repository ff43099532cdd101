package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po artiklima za interval (tpluret), parametri kao Mp35p01_22. */
public class Mp35p01_23 extends Mp35p01_22 {

	/**
	 * Totals per article over the whole interval, with no date column.
	 */
	public Mp35p01_23() {
		naslov = "REKAPITULACIJA PROMETA PO ARTIKLIMA ZA INTERVAL";
		po_danu = false;
		po_plu = false;
	}
}
