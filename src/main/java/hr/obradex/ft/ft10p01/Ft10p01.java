/*
 * Lists workers and opens the add, edit or delete window, each given this list so that it can
 * reload it. Edit and delete share dio(), which checks the selection and the right for the chosen
 * window, then passes the selected code in slot 7.
 */
package hr.obradex.ft.ft10p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Radnici (f_radnici), koji obavljaju usluge kartice korisnika: dodavanje (Ft10p01_1), ispravak
 * (Ft10p01_2) i brisanje (Ft10p01_3, args[7] {ifra radnika); dijelovi osvje`avaju listu.
 */
public class Ft10p01 extends SkLista {

	public Ft10p01(String[] args) {
		super(args, "Radnici", "[ifra", "Naziv", "Status");
		gumb("Dodavanje", e -> {
			if (autoriziran("Ft10p01_1")) Ft10p01_1.main(par(9), this);
		});
		gumb("Ispravak", e -> dio(2, "Selektiraj radnika za ispravak"));
		gumb("Brisanje", e -> dio(3, "Selektiraj radnika za brisanje"));
		gumb("Osvje`i", e -> osvjezi());
		prikazi(550, 450, 70, 330, 60);
	}

	/**
	 * n picks both the right to check, "Ft10p01_" plus n, and the window; any n other than 2 opens
	 * the delete window.
	 */
	private void dio(int n, String poruka_tekst) {
		Object s = odabrano(0, poruka_tekst);
		if (s == null || !autoriziran("Ft10p01_" + n)) return;
		String[] par = par(9);
		par[7] = s.toString();
		if (n == 2) Ft10p01_2.main(par, this);
		else Ft10p01_3.main(par, this);
	}

	public Vector getFileStats() {
		return citaj("select sifra, naziv, status from f_radnici where poduzece = ? order by sifra", Integer.valueOf(w_poduzece));
	}

	/**
	 * The windows opened from here call this to reload the list after a change.
	 */
	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ft10p01(args);
	}
}
