package hr.obradex.ft.ft05p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Terminski plan (rezervacije): sprave-usluge (f_tsprave); za odabranu Terminski plan pita
 * razdoblje (Ft05p01_1) i otvara raspored (Ft05p01_2), [tampa pita dan i ispisuje ga (Ft05p01_20);
 * args[7] je {ifra sprave.
 */
public class Ft05p01 extends SkLista {

	public Ft05p01(String[] args) {
		super(args, "Terminski plan (rezervacije)", "[ifra", "Sprava-usluga", "Status");
		gumb("Terminski plan", e -> {
			// Both buttons do nothing where sprava() returns null.
			String[] par = sprava();
			if (par != null) Ft05p01_1.main(par, this);
		});
		gumb("[tampa", e -> {
			String[] par = sprava();
			if (par != null) Ft05p01_20.main(par, this);
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(600, 450, 70, 380, 60);
	}

	/** The session values with the selected device in [7]; null (with the message) where none is selected. */
	private String[] sprava() {
		Object s = odabrano(0, "Selektiraj spravu-uslugu");
		if (s == null) return null;
		// Only [7] is set here; the rest stay as par() gives them.
		String[] par = par(12);
		par[7] = s.toString();
		return par;
	}

	public Vector getFileStats() {
		// No search condition here: every device of the company is listed.
		return citaj("select sifsp, naziv, status from f_tsprave where poduzece = ? order by sifsp", Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ft05p01(args);
	}
}
