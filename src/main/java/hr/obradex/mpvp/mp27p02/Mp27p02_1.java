package hr.obradex.mpvp.mp27p02;

import hr.obradex.mpvp.mp26p01.Mp26p01_1;
import hr.obradex.mpvp.mp27p03.Mp27p03_1;
import hr.obradex.util.Fun;

/**
 * Rekapitulacija primki po vrstama prometa sa mar`om (from Mp27p02): the receiving notes in the
 * ranges of the window summed by kind of sales traffic with the margin in percent
 * (Mp26p01_1.stampaj); with args[16] = "1" the wholesale-to-retail notes are corrected first
 * (Mp27p03_1.ispravi).
 */
public class Mp27p02_1 {

	public void main(String[] args) {
		// The correction runs before printing, so the margins shown are the corrected ones. When
		// args has fewer than 17 values, there is no correction.
		if ("1".equals(args.length > 16 ? args[16].trim() : "")) Mp27p03_1.ispravi(args);
		Mp26p01_1.stampaj(args, Mp26p01_1.VRSTE_MARZA, Fun.Convert("Rekapitulacija primki po vrstama prometa sa mar`om"));
	}
}
