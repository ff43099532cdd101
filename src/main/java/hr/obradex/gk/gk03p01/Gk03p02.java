package hr.obradex.gk.gk03p01;

import hr.obradex.gk.gk18p01.Gk18p01;
import hr.obradex.util.Fun;

/**
 * Konto kartice za poduzece u stecaju: konto kartice GK (Gk18p01_1) od datuma otvaranja stecaja,
 * sa saldom prometa prije tog datuma kao donosom.
 */
public class Gk03p02 extends Gk18p01 {

	public Gk03p02(String[] args) {
		super(args, Fun.Convert("Konto kartice za pod.u ste~aju"), false);
		w_prghelp = "Gk03p02";
		// Donos is on by default, so the balance before the start date is carried in.
		b_donos.setSelected(true);
	}

	public static void main(String[] args) {
		Gk03p02 m = new Gk03p02(args);
		m.setVisible(true);
	}
}
