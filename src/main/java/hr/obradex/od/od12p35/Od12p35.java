package hr.obradex.od.od12p35;

import hr.obradex.od.od12p07.Od12p07;

/*   opis : listanje PK iz datoteke: prozor Od12p07, izvjestaj Od12p35_1. */

public class Od12p35 extends Od12p07 {

	public Od12p35(String[] args) {
		// The args go to Od12p07 unchanged, together with this program's title and code.
		super(args, "Listanje PK iz datoteke", "Od12p35");
	}

	/** Makes the report (Od12p35_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p35_1(par);
	}

	public static void main(String[] args) {
		// Starts the program on its own: it builds the window from the caller's args and shows it.
		Od12p35 m = new Od12p35(args);
		m.setVisible(true);
	}
}
