package hr.obradex.sk.sk04p01;

import hr.obradex.sk.SkSifarnik;

/**
 * Vrste kamata: the interest types of the company (tvrkam) that the rates (Sk07p01) and the
 * interest runs refer to. Upis adds or changes a type; deleting is Sk04p01_3 and the printed list
 * Sk04p01_5, which refresh this list through the static pomrefresh.
 */
public class Sk04p01 extends SkSifarnik {

	/**
	 * The last list opened. pomrefresh refreshes only that one. It is null until one is opened.
	 */
	static Sk04p01 instanca;

	public Sk04p01(String[] args) {
		super(args, "Vrste kamata", "tvrkam", 1, new String[] { "sifkam", "nazkam" }, "ns",
				new String[] { "[ifra", "Naziv vrste kamate" });
		instanca = this;
		gumb("[tampa", e -> {
			if (autoriziran("Sk04p01_5"))
				Sk04p01_5.main(par(7));
		});
		prikazi(600, 450, 80, 450);
	}

	/** Deleting goes through Sk04p01_3, which shows the type and asks. */
	protected void brisanje() {
		Object sif = odabrano(0, "Selektiraj vrstu kamate za brisanje");
		if (sif != null && autoriziran("Sk04p01_3")) {
			String[] par = par(8);
			par[7] = sif.toString();
			// Sk04p01_3 gets no reference to this list; it refreshes through the static
			// pomrefresh.
			Sk04p01_3.main(par);
		}
	}

	/** Reads the list again after a part has changed it. */
	public static void pomrefresh() {
		// Without an open list there is nothing to refresh.
		if (instanca != null)
			instanca.osvjezi();
	}

	public static void main(String[] args) {
		new Sk04p01(args);
	}
}
