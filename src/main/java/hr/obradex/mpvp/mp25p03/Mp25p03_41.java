/*
 * Prints the receiving notes args[7] to args[8] from tprigla_mp and tprista_mp in Mp25p01_4's
 * short form, titled PRIJEMNI LIST.
 */
package hr.obradex.mpvp.mp25p03;

import hr.obradex.mpvp.mp25p01.Mp25p01_4;
import hr.obradex.util.Fun;

/**
 * [tampa primki od do, kratka: the receiving notes args[7] to args[8] of the session's store and
 * year in the short form (Mp25p01_4.stampaj).
 */
public class Mp25p03_41 {

	public static void main(String[] args) {
		Mp25p01_4.stampaj(args, "tprigla_mp", "tprista_mp", Fun.Str2Int(args[7].trim()), Fun.Str2Int(args[8].trim()),
				Mp25p01_4.KRATKA, "PRIJEMNI LIST");
	}
}
