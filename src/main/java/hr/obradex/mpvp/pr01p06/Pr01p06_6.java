package hr.obradex.mpvp.pr01p06;

import hr.obradex.mpvp.mp54p01.Mp54p01_8;

/**
 * Rekapitulacija izdatnica: the items of the wholesale issue slips (tizdsta_vp of the tizdgla_vp
 * headers) summed by article, for the filter that Pr01p06_10 hands on: [7] and [8] the dates
 * (dd?mm?yyyy), [9] and [10] the warehouses, [11] and [12] the partners (0 is all), [13] and [14]
 * the kinds of transaction (0 to 0 is all). The report of Mp54p01_8 on the wholesale tables.
 */
public class Pr01p06_6 extends Mp54p01_8 {

	public Pr01p06_6() {
		naziv_cjenika = "Rekapitulacija_izdatnica";
		// tizdgla_vp and tizdsta_vp are the header and item tables that Mp54p01_8 sums for this
		// report. The title ends in "od " and keeps its trailing space.
		tablica_gla = "tizdgla_vp";
		tablica_sta = "tizdsta_vp";
		naslov = "Rekapitulacija izdatnica od ";
	}
}
