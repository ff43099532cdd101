package hr.obradex.sk.sk01p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Tipovi ovrha: the list of the enforcement types (tvrovrhe) of the company, with adding
 * (Sk01p01_11), changing (Sk01p01_12) and deleting (Sk01p01_13); those refresh it through the
 * static pomrefresh.
 */
public class Sk01p01_10 extends SkLista {

	/**
	 * The last window opened. pomrefresh refreshes only this one and does nothing while it is
	 * null.
	 */
	static Sk01p01_10 instanca;

	public Sk01p01_10(String[] args) {
		super(args, "Tipovi ovrha", "[ifra", "Naziv tipa ovrhe");
		instanca = this;
		gumb("Dodavanje", e -> {
			if (autoriziran("Sk01p01_11"))
				Sk01p01_11.main(par(7));
		});
		gumb("Ispravak", e -> {
			// The code of the selected row goes to the part as par[7].
			Object sif = odabrano(0, "Selektiraj tip ovrhe za ispravak");
			if (sif != null && autoriziran("Sk01p01_12")) {
				String[] par = par(8);
				par[7] = sif.toString();
				Sk01p01_12.main(par);
			}
		});
		gumb("Brisanje", e -> {
			Object sif = odabrano(0, "Selektiraj tip ovrhe za brisanje");
			if (sif != null && autoriziran("Sk01p01_13")) {
				String[] par = par(8);
				par[7] = sif.toString();
				Sk01p01_13.main(par);
			}
		});
		gumb("Osvje`i", e -> osvjezi());
		// Two widths, for the code and the name.
		prikazi(600, 450, 80, 480);
	}

	public Vector getFileStats() {
		return citaj("select sifovr, nazovr from tvrovrhe where poduzece = ? order by sifovr",
				Integer.valueOf(w_poduzece));
	}

	/** Reads the list again after a part has changed it. */
	public static void pomrefresh() {
		if (instanca != null)
			instanca.osvjezi();
	}

	public static void main(String[] args) {
		new Sk01p01_10(args);
	}
}
