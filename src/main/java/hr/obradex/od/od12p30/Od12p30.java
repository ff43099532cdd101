package hr.obradex.od.od12p30;

import hr.obradex.od.od12p07.Od12p07;

/*   opis : IP od 01.01.2011: prozor Od12p07, izvjestaj Od12p30_1. */

public class Od12p30 extends Od12p07 {

	/**
	 * Od12p07 window with this report's title and program name; the report itself is Od12p30_1.
	 */
	public Od12p30(String[] args) {
		super(args, "IP od 01.01.2011", "Od12p30");
	}

	/** Makes the report (Od12p30_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p30_1(par);
	}

	public static void main(String[] args) {
		Od12p30 m = new Od12p30(args);
		m.setVisible(true);
	}
}
