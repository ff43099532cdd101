package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp25p01.Mp25p01_4;
import hr.obradex.util.Fun;

/**
 * [tampa cjenika dobavlja~a: the supplier's price list args[7] of the session's store and year
 * (c_tprigla_mp, v_tprista_mp) with the whole calculation of each row (Mp25p01_4.stampaj).
 */
public class Mp25p10_4 {

	public void main(String[] args) {
		int br = Fun.Str2Int(args[7].trim());
		// The same number is both from and to, so exactly one price list is printed.
		Mp25p01_4.stampaj(args, "c_tprigla_mp", "v_tprista_mp", br, br, Mp25p01_4.DUGA, Fun.Convert("CJENIK DOBAVLJA^A"));
	}
}
