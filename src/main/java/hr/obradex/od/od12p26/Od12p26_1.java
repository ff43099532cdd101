package hr.obradex.od.od12p26;

import hr.obradex.od.od12p15.Od12p15_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

/*   opis : radna lista za raspon obrada (zbroj po radniku i vrsti sati): lista Od12p15_1. */

public class Od12p26_1 extends Od12p15_1 {

	/**
	 * Takes the same arguments as Od12p15_1. Passing true is the only thing that makes this list
	 * different.
	 */
	public Od12p26_1(String[] args) throws BMException {
		super(args, true);
	}

	public static void main(String[] args) {
		try {
			new Od12p26_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
