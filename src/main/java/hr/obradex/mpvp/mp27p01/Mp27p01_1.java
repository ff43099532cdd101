package hr.obradex.mpvp.mp27p01;

import hr.obradex.mpvp.mp26p01.Mp26p01_1;
import hr.obradex.util.Fun;

/**
 * Rekapitulacija primki po vrstama prometa (from Mp27p01): the receiving notes in the ranges of
 * the window (args[16..17] the kinds of calculation) summed by kind of sales traffic
 * (Mp26p01_1.stampaj).
 */
public class Mp27p01_1 {

	/**
	 * Same rows as the other recapitulations from Mp26p01_1.stampaj; only the VRSTE layout and the
	 * title differ.
	 */
	public void main(String[] args) {
		Mp26p01_1.stampaj(args, Mp26p01_1.VRSTE, Fun.Convert("Rekapitulacija primki po vrstama prometa"));
	}
}
