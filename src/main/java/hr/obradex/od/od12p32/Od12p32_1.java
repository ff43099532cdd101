package hr.obradex.od.od12p32;

import hr.obradex.od.od12p12.Od12p12_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

/*   opis : DNR obrazac za godinu i mjesec obrade: obrazac Od12p12_1. */

public class Od12p32_1 extends Od12p12_1 {

	/**
	 * All the work happens in Od12p12_1; this class only passes true as its second argument.
	 */
	public Od12p32_1(String[] args) throws BMException {
		super(args, true);
	}

	public static void main(String[] args) {
		try {
			new Od12p32_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
