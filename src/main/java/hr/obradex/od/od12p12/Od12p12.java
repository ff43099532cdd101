package hr.obradex.od.od12p12;

import hr.obradex.od.od12p09.Od12p09;

/*   opis : listanje DNR obrasca: prozor Od12p09, izvjestaj Od12p12_1. */

public class Od12p12 extends Od12p09 {

	/**
	 * The window comes from Od12p09. This subclass only sets the title and points izvjestaj at
	 * Od12p12_1.
	 */
	public Od12p12(String[] args) {
		super(args, "Listanje DNR obrasca", "Od12p12");
	}

	/** Makes the report (Od12p12_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p12_1(par);
	}

	public static void main(String[] args) {
		Od12p12 m = new Od12p12(args);
		m.setVisible(true);
	}
}
