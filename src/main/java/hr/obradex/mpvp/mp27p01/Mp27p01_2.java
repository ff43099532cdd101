package hr.obradex.mpvp.mp27p01;

import hr.obradex.mpvp.mp26p01.Mp26p01_1;
import hr.obradex.util.Fun;

/**
 * [tampa sume po VP (from Mp27p01): the receiving notes in the ranges of the window summed by kind
 * of sales traffic at their invoice and purchase (wholesale) values (Mp26p01_1.stampaj).
 */
public class Mp27p01_2 {

	/**
	 * Same notes and grouping as Mp27p01_1; VRSTE_VP sums them at invoice and purchase values
	 * instead.
	 */
	public void main(String[] args) {
		Mp26p01_1.stampaj(args, Mp26p01_1.VRSTE_VP, Fun.Convert("Rekapitulacija primki - sume po VP"));
	}
}
