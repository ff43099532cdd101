package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;

/**
 * [tampa prijemnog lista of the third kind (perform_stampa's tip 2, which no path of Mp25p01_1
 * selects): the receiving note args[7] with the whole calculation, as Mp25p01_4.
 */
public class Mp25p01_42 {

	public void main(String[] args) {
		// The same number for both bounds prints only this note.
		int br = Fun.Str2Int(args[7].trim());
		Mp25p01_4.stampaj(args, "tprigla_mp", "tprista_mp", br, br, Mp25p01_4.DUGA, "PRIJEMNI LIST");
	}
}
