package hr.obradex.fu.fu08p01;

import hr.obradex.fu.fu06p01.Fu06p01;
import hr.obradex.util.Fun;

/**
 * Ra~un po standardnom broju par[8] ili, kad je on 0, po fiskalnom broju par[9] (Fu08p06): ispis
 * ra~una (Fu06p01) za taj broj.
 */
public class Fu08p07 {

	public static void main(String[] par) {
		int brodok = Fun.Str2Int(par[8].replaceAll("[.,]", "").trim());
		// The work is done on a copy, so the caller's array keeps its values.
		String[] p = par.clone();
		if (brodok != 0) {
			p[7] = String.valueOf(brodok);
			p[8] = String.valueOf(brodok);
			// Empty processing bounds put no limit on broobr in Fu06p01.main.
			p[9] = "";
			p[10] = "";
			Fu06p01.main(p);
		} else {
			p[7] = "0";
			p[8] = "0";
			Fu06p01.fiskalni(p, Fun.Str2Int(par[9].replaceAll("[.,]", "").trim()));
		}
	}
}
