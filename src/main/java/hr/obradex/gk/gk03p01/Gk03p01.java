package hr.obradex.gk.gk03p01;

import hr.obradex.gk.gk18p01.Gk18p01;
import hr.obradex.util.Fun;

/**
 * Konto kartice glavne knjige: isti parametri i ispis kao konto kartice po sifri (Gk18p01,
 * Gk18p01_1), za sve sifre stavaka.
 */
public class Gk03p01 extends Gk18p01 {

	public Gk03p01(String[] args) {
		// The false flag is the same one Gk03p02 passes.
		super(args, Fun.Convert("Konto kartice GK"), false);
		// Set after super so help opens this program's file.
		w_prghelp = "Gk03p01";
	}

	public static void main(String[] args) {
		Gk03p01 m = new Gk03p01(args);
		m.setVisible(true);
	}
}
