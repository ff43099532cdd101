package hr.obradex.od.od12p41;

import hr.obradex.od.od12p07.Od12p07;

/*   opis : obrazac IP1: prozor Od12p07, izvjestaj Od12p41_1. */

public class Od12p41 extends Od12p07 {

	/**
	 * Title and help name go to the shared Od12p07 window; izvjestaj supplies the Od12p41_1
	 * report.
	 */
	public Od12p41(String[] args) {
		super(args, "Obrazac IP1", "Od12p41");
	}

	/** Makes the report (Od12p41_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p41_1(par);
	}

	public static void main(String[] args) {
		Od12p41 m = new Od12p41(args);
		m.setVisible(true);
	}
}
