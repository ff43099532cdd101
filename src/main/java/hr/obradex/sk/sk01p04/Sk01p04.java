package hr.obradex.sk.sk01p04;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Javni bilje`nici: the list of the public notaries (tjbiljeznik) that enforcement proposals go
 * through, with adding (Sk01p04_1), changing (Sk01p04_2), deleting (Sk01p04_3) and the printed
 * list (Sk01p04_5); the parts refresh it through pomrefresh.
 */
public class Sk01p04 extends SkLista {

	public Sk01p04(String[] args) {
		super(args, "Javni bilje`nici", "[ifra", "Naziv javnog bilje`nika");
		// The parts get this list so that they can refresh it.
		final Sk01p04 tf = this;
		gumb("Dodavanje", e -> {
			if (autoriziran("Sk01p04_1"))
				Sk01p04_1.main(par(7), tf);
		});
		gumb("Ispravak", e -> {
			// Column 0 of the selected row is the notary code. With no selection it is null and
			// nothing opens.
			Object sif = odabrano(0, "Selektiraj bilje`nika za ispravak");
			if (sif != null && autoriziran("Sk01p04_2")) {
				// Eight entries, so that par[7] can carry the code.
				String[] par = par(8);
				par[7] = sif.toString();
				Sk01p04_2.main(par, tf);
			}
		});
		gumb("Brisanje", e -> {
			Object sif = odabrano(0, "Selektiraj bilje`nika za brisanje");
			if (sif != null && autoriziran("Sk01p04_3")) {
				String[] par = par(8);
				par[7] = sif.toString();
				Sk01p04_3.main(par, tf);
			}
		});
		gumb("[tampa", e -> {
			if (autoriziran("Sk01p04_5"))
				new Sk01p04_5().main(par(7));
		});
		gumb("Osvje`i", e -> pomrefresh());
		prikazi(650, 450, 80, 520);
	}

	/**
	 * Only the session's company, in code order.
	 */
	public Vector getFileStats() {
		return citaj("select sifbilj, nazbilj from tjbiljeznik where poduzece = ? order by sifbilj",
				Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Sk01p04(args);
	}
}
