package hr.obradex.od.od12p19;

import hr.obradex.od.od12p16.Od12p16;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

/*   opis : listanje ID (Od12p19_1) za godinu i mjesec: prozor Od12p16 s mjesecom; Od12p32 (DNR od
 *          01.01.2011) je isti prozor s drugim naslovom i izvjestajem. */

public class Od12p19 extends Od12p16 {

	public Od12p19(String[] args) {
		// Default title and help page "Od12p19".
		this(args, "Listanje ID", "Od12p19");
	}

	/** The window with its own title and help page (Od12p32). */
	protected Od12p19(String[] args, String naslov, String prghelp) {
		super(args, naslov, prghelp, true);
	}

	/** Makes the report (Od12p19_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p19_1(par);
	}

	/** The parameters of Od12p16 and the month in par[8], in 12 places. */
	public String[] GetParams() throws Exception {
		// copyOf keeps the parent's values and pads the array to 12 with null. par[11] is then set
		// to "".
		String[] par = java.util.Arrays.copyOf(super.GetParams(), 12);
		par[11] = "";
		// Only zero is rejected here. Od12p19_1 also rejects any month outside 1..12.
		if (Fun.Str2Long(w_mjeobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi mjesec!"));
		par[8] = w_mjeobr.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		Od12p19 m = new Od12p19(args);
		m.setVisible(true);
	}
}
