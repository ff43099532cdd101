package hr.obradex.od.od12p13;

import hr.obradex.od.od12p08.Od12p08;

/*   opis : listanje racuna placa: prozor Od12p08, izvjestaj Od12p13_1. */

public class Od12p13 extends Od12p08 {

	public Od12p13(String[] args) {
		super(args, "Listanje ra~una pla}a", "Od12p13");
	}

	/** Makes the report (Od12p13_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p13_1(par);
	}

	/** The parameters of Od12p08 without the second run (par[8]), in 11 places. */
	public String[] GetParams() throws Exception {
		// Copying into 11 places pads with null if Od12p08 gives fewer. Od12p13_1 reads only
		// args[0] to args[7].
		String[] par = java.util.Arrays.copyOf(super.GetParams(), 11);
		par[8] = "";
		return par;
	}

	public static void main(String[] args) {
		Od12p13 m = new Od12p13(args);
		m.setVisible(true);
	}
}
