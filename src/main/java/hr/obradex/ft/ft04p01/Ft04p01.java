/*
 * Lists the company's archived card records, joined with user and device names, and prints the
 * archive of the selected user. The print button checks the selection and the right to run the
 * print, then passes the user code in slot 7 of a nine-slot argument array.
 */
package hr.obradex.ft.ft04p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Arhiva kartica (f_tkart_arh): arhivirani zapisi kartica korisnika s datumom arhive; [tampa
 * ispisuje arhivu kartice odabranog korisnika (Ft04p01_5, args[7]).
 */
public class Ft04p01 extends SkLista {

	public Ft04p01(String[] args) {
		super(args, "Arhiva kartica", "Korisnik", "Naziv korisnika", "Datum", "Rb.", "Sprava", "Naziv sprave", "Iznos", "Opis", "Arhivirano");
		gumb("[tampa", e -> {
			// Column 0 holds the user code, so the first value of the selected row becomes the
			// print argument.
			Object s = odabrano(0, "Selektiraj korisnika");
			if (s == null || !autoriziran("Ft04p01_5")) return;
			String[] par = par(9);
			par[7] = s.toString();
			new Ft04p01_5().main(par);
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(1000, 550, 60, 220, 80, 40, 50, 150, 80, 200, 80);
	}

	public Vector getFileStats() {
		// Left joins keep archive rows whose user or device is missing from the code tables, with
		// null names. Sorting by name and then code keeps users who share a name apart, and date
		// and line descending put the latest entries first.
		return citaj("select t1.sifpart, t2.nazpart1, t1.datum, t1.redbr, t1.sifsp, t3.naziv, t1.iznos, t1.opis, t1.datum_arhive"
				+ " from f_tkart_arh t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join f_tsprave t3 on t3.poduzece = t1.poduzece and t3.sifsp = t1.sifsp where t1.poduzece = ?"
				+ " order by t2.nazpart1, t1.sifpart, t1.datum desc, t1.redbr desc", Integer.valueOf(w_poduzece));
	}

	public static void main(String[] args) {
		new Ft04p01(args);
	}
}
