package hr.obradex.od.od12p34;

import hr.obradex.od.od12p04.Od12p04;

/*   opis : export ID-a u XML od 01.01.2011: prozor Od12p04 s mjesecom umjesto storna, izvoz Od12p34_1. */

public class Od12p34 extends Od12p04 {

	/**
	 * Builds the Od12p04 window with this program's title and code.
	 */
	public Od12p34(String[] args) {
		super(args, "Export ID-a u XML od 01.01.2011", "Od12p34", false, true);
		// These are set after super(...), so they replace any values the parent constructor gave
		// naslovIzvoza and datotekaIzvoza.
		naslovIzvoza = "Export ID-a u XML";
		datotekaIzvoza = "ID1.xml";
	}

	/** Writes the XML (Od12p34_1). */
	protected void izvoz(String[] par) throws Exception {
		new Od12p34_1(par);
	}

	public static void main(String[] args) {
		Od12p34 m = new Od12p34(args);
		m.setVisible(true);
	}
}
