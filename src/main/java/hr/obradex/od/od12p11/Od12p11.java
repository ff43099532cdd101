package hr.obradex.od.od12p11;

import hr.obradex.od.od12p07.Od12p07;

/*   opis : stampa IP-a: prozor Od12p07, izvjestaj Od12p11_1. */

public class Od12p11 extends Od12p07 {

	public Od12p11(String[] args) {
		// Reuses the Od12p07 window with its own title and help page; only the report differs.
		super(args, "[tampa IP-a", "Od12p11");
	}

	/** Makes the report (Od12p11_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p11_1(par);
	}

	public static void main(String[] args) {
		Od12p11 m = new Od12p11(args);
		m.setVisible(true);
	}
}
