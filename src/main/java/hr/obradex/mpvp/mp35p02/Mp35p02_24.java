package hr.obradex.mpvp.mp35p02;

import hr.obradex.mpvp.mp35p01.Mp35p01_22;

/** Rekapitulacija prometa po danima za PLU-ove s maržom (tpluret), parametri kao Mp35p01_22. */
public class Mp35p02_24 extends Mp35p01_22 {

	/**
	 * Per day and PLU as Mp35p01_24, plus a margin column and its total.
	 */
	public Mp35p02_24() {
		naslov = "REKAPITULACIJA PROMETA PO DANIMA ZA PLU-OVE - SA MAR@OM";
		po_danu = true;
		po_plu = true;
		s_marzom = true;
	}
}
