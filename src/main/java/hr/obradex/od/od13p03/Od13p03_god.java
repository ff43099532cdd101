package hr.obradex.od.od13p03;

import hr.obradex.util.Fun;

/**
 * Fills the JOPPD of the run that carries the yearly tax settlement (called by Od13p02_2 after it
 * has moved the year's tax difference into the run's tneto): the run's JOPPD is filled anew from
 * the corrected tax, page A noting the settlement.
 */
public class Od13p03_god {

	/** par: the 7 session values and the run number (par[7]); true when the JOPPD is written. */
	public static boolean main(String[] par) {
		// Only the page A note is given here; the result of napuni is returned unchanged.
		return Od13p03.napuni(par, Fun.Convert("Godi{nji obra~un poreza"));
	}
}
