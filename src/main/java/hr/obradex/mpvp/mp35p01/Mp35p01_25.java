package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po PLU-ovima za interval (tpluret), parametri kao Mp35p01_22. */
public class Mp35p01_25 extends Mp35p01_22 {

	/**
	 * One row per PLU over the whole interval, with no date column.
	 */
	public Mp35p01_25() {
		naslov = "REKAPITULACIJA PROMETA PO PLU-OVIMA ZA INTERVAL";
		po_danu = false;
		po_plu = true;
	}
}
