package hr.obradex.od.od12p29;

import hr.obradex.od.od12p09.Od12p09;

/*   opis : ID od 01.01.2011: prozor Od12p09, izvjestaj Od12p29_1. */

public class Od12p29 extends Od12p09 {

	/**
	 * Od12p09 window with this report's title and program name; the report itself is Od12p29_1.
	 */
	public Od12p29(String[] args) {
		super(args, "ID od 01.01.2011", "Od12p29");
	}

	/** Makes the report (Od12p29_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p29_1(par);
	}

	public static void main(String[] args) {
		Od12p29 m = new Od12p29(args);
		m.setVisible(true);
	}
}
