package hr.obradex.ft.ft01p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Sprave-usluge za terminski plan (f_tsprave): dodavanje (Ft01p01_1), ispravak (Ft01p01_2) i
 * brisanje (Ft01p01_3) sprave, {tampa (Ft01p01_4) i tra`enje (Ft01p01_6: sql_where); dijelovi
 * osvje`avaju listu kroz pomrefresh.
 */
public class Ft01p01 extends SkLista {

	public Ft01p01(String[] args) {
		super(args, "Sprave-usluge za terminski plan", "[ifra", "Naziv", "Cijena", "Status");
		gumb("Dodavanje", e -> {
			if (autoriziran("Ft01p01_1")) Ft01p01_1.main(par(9), this);
		});
		gumb("Ispravak", e -> dio("Ft01p01_2", "Selektiraj spravu za ispravak"));
		gumb("Brisanje", e -> dio("Ft01p01_3", "Selektiraj spravu za brisanje"));
		gumb("[tampa", e -> {
			if (autoriziran("Ft01p01_4")) Ft01p01_4.main(par(10), this);
		});
		gumb("Tra`i", e -> Ft01p01_6.main(par(9), this));
		gumb("Osvje`i", e -> osvjezi());
		prikazi(650, 500, 70, 350, 100, 60);
	}

	/** Opens the part prg on the selected device (args[7] its code). */
	private void dio(String prg, String poruka_tekst) {
		Object s = odabrano(0, poruka_tekst);
		if (s == null || !autoriziran(prg)) return;
		String[] par = par(9);
		par[7] = s.toString();
		if (prg.equals("Ft01p01_2")) Ft01p01_2.main(par, this);
		else Ft01p01_3.main(par, this);
	}

	public Vector getFileStats() {
		return citaj("select sifsp, naziv, cijena, status from f_tsprave where poduzece = ?" + sql_where + " order by sifsp",
				Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ft01p01(args);
	}
}
