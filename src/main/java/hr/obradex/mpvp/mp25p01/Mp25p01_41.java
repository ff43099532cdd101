package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;

/**
 * [tampa prijemnog lista, kratka (the short print): the receiving note args[7] with the quantity,
 * purchase and retail price and values of each row (Mp25p01_4.stampaj).
 */
public class Mp25p01_41 {

	public void main(String[] args) {
		// The same number for both bounds prints only this note.
		int br = Fun.Str2Int(args[7].trim());
		Mp25p01_4.stampaj(args, "tprigla_mp", "tprista_mp", br, br, Mp25p01_4.KRATKA, "PRIJEMNI LIST");
	}
}
