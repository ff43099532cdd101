package hr.obradex.od.od12p32;

import hr.obradex.od.od12p19.Od12p19;

/*   opis : DNR od 01.01.2011: prozor Od12p19, izvjestaj Od12p32_1. */

public class Od12p32 extends Od12p19 {

	/**
	 * Od12p19 window with this report's title and program name; the report itself is Od12p32_1.
	 */
	public Od12p32(String[] args) {
		super(args, "DNR od 01.01.2011", "Od12p32");
	}

	/** Makes the report (Od12p32_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p32_1(par);
	}

	public static void main(String[] args) {
		Od12p32 m = new Od12p32(args);
		m.setVisible(true);
	}
}
