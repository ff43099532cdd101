/*
 * Lists user preferences per device, with user and device names. The comment button opens the
 * record for the selected row, and the print button prints the list. The comment window gets a
 * twelve-slot argument array with the user code in slot 8 and the device code in slot 9.
 */
package hr.obradex.ft.ft08p01;

import hr.obradex.ft.ft03p01.Ft03p01_komentar;
import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Preference korisnika (f_tkpref): zapisi o `eljama korisnika po spravi-usluzi; Komentar
 * otvara zapis odabranog korisnika i sprave (Ft03p01_komentar), [tampa spisak korisnika po
 * preferencama (Ft08p01_5).
 */
public class Ft08p01 extends SkLista {

	public Ft08p01(String[] args) {
		super(args, "Preference korisnika", "Korisnik", "Naziv korisnika", "Sprava", "Naziv sprave", "Datum", "Rb.", "Opis", "Iznos", "Status");
		gumb("Komentar", e -> {
			// The row index is taken before odabrano(), which also rejects a missing selection;
			// column 0 holds the user and column 2 the device.
			int r = jt.getSelectedRow();
			if (odabrano(0, "Selektiraj korisnika") == null) return;
			String[] par = par(12);
			par[8] = jt.getValueAt(r, 0).toString();
			par[9] = jt.getValueAt(r, 2).toString();
			Ft03p01_komentar.main(par);
		});
		gumb("[tampa", e -> {
			// Printing needs no selection and gets only the nine-slot session arguments.
			if (autoriziran("Ft08p01_5")) Ft08p01_5.main(par(9));
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(1000, 500, 60, 220, 50, 150, 80, 40, 250, 80, 50);
	}

	public Vector getFileStats() {
		// Sorted by user name, then user code, device and line, so each user's preferences stay
		// together.
		return citaj("select t1.sifpart, t2.nazpart1, t1.sifsp, t3.naziv, t1.datum, t1.redbr, t1.opis, t1.iznos, t1.status"
				+ " from f_tkpref t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join f_tsprave t3 on t3.poduzece = t1.poduzece and t3.sifsp = t1.sifsp where t1.poduzece = ?"
				+ " order by t2.nazpart1, t1.sifpart, t1.sifsp, t1.redbr", Integer.valueOf(w_poduzece));
	}

	public static void main(String[] args) {
		new Ft08p01(args);
	}
}
