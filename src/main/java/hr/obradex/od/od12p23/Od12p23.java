package hr.obradex.od.od12p23;

import hr.obradex.od.od12p16.Od12p16;

/*   opis : listanje IPP-a: prozor Od12p16, izvjestaj Od12p23_1. */

public class Od12p23 extends Od12p16 {

	/**
	 * Od12p16 supplies the window; this class gives its title and help name and makes the report.
	 */
	public Od12p23(String[] args) {
		super(args, "Listanje IPP_a", "Od12p23");
	}

	/** Makes the report (Od12p23_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p23_1(par);
	}

	public static void main(String[] args) {
		Od12p23 m = new Od12p23(args);
		m.setVisible(true);
	}
}
