package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;

/**
 * [tampa prijemnog lista for an operator not authorized for Mp25p01_4: the receiving note args[7]
 * with the quantities and retail prices and values only, no purchase values (Mp25p01_4.stampaj).
 */
public class Mp25p01_40 {

	public void main(String[] args) {
		// The same number for both bounds, so exactly one note is printed.
		int br = Fun.Str2Int(args[7].trim());
		Mp25p01_4.stampaj(args, "tprigla_mp", "tprista_mp", br, br, Mp25p01_4.BEZ_NABAVNE, "PRIJEMNI LIST");
	}
}
