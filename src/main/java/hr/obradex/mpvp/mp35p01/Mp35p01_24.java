package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po danima za PLU-ove (tpluret), parametri kao Mp35p01_22. */
public class Mp35p01_24 extends Mp35p01_22 {

	/**
	 * One row per day and PLU; the key column shows the PLU.
	 */
	public Mp35p01_24() {
		naslov = "REKAPITULACIJA PROMETA PO DANIMA ZA PLU-OVE";
		po_danu = true;
		po_plu = true;
	}
}
