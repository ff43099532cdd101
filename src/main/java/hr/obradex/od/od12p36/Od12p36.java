package hr.obradex.od.od12p36;

import hr.obradex.od.od12p27.Od12p27;

/*   opis : obrazac OP (novi): prozor Od12p27, izvjestaj Od12p36_1. */

public class Od12p36 extends Od12p27 {

	public Od12p36(String[] args) {
		// Reuses the Od12p27 window; izvjestaj below swaps in the Od12p36_1 report.
		super(args, "Obrazac OP (novi)", "Od12p36");
	}

	/** Makes the report (Od12p36_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p36_1(par);
	}

	public static void main(String[] args) {
		Od12p36 m = new Od12p36(args);
		m.setVisible(true);
	}
}
