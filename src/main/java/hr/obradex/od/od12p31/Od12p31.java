package hr.obradex.od.od12p31;

import hr.obradex.od.od12p07.Od12p07;

/*   opis : IP sa god. porezom: prozor Od12p07, izvjestaj Od12p31_1. */

public class Od12p31 extends Od12p07 {

	/**
	 * Od12p07 window with this report's title and program name; the report itself is Od12p31_1.
	 */
	public Od12p31(String[] args) {
		super(args, "IP sa god.porezom", "Od12p31");
	}

	/** Makes the report (Od12p31_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p31_1(par);
	}

	public static void main(String[] args) {
		Od12p31 m = new Od12p31(args);
		m.setVisible(true);
	}
}
