/*
 * Lists the company's membership fees, each joined with its partner's and device's names, and
 * opens the parts that enter, edit, delete and print them. Edit and delete take the user, device
 * and status from the selected row and pass them as args[7..9]. Print is narrowed to the selected
 * row's user when a row is selected, and otherwise covers every user, device and date.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * ^lanarine (f_tclan): ~lanarine korisnika po spravi-usluzi, od i do datuma; unos (Ft02p01_1),
 * ispravak (Ft02p01_2) i brisanje (Ft02p01_3) odabrane (args[7] korisnik, [8] sprava, [9]
 * status), ispis (Ft02p01_5).
 */
public class Ft02p01 extends SkLista {

	public Ft02p01(String[] args) {
		super(args, "^lanarine", "Korisnik", "Naziv korisnika", "Sprava", "Naziv sprave", "Od", "Do", "Opis", "Status");
		gumb("Unos", e -> {
			if (autoriziran("Ft02p01_1")) Ft02p01_1.main(par(12), this);
		});
		gumb("Ispravak", e -> dio(2, "Selektiraj ~lanarinu za ispravak"));
		gumb("Brisanje", e -> dio(3, "Selektiraj ~lanarinu za brisanje"));
		gumb("[tampa", e -> {
			if (!autoriziran("Ft02p01_5")) return;
			// With no row selected the user range is 0 to 999999. Otherwise both ends are the code
			// in column 0, so the print covers only that user.
			Object s = jt.getSelectedRow() < 0 ? null : jt.getValueAt(jt.getSelectedRow(), 0);
			String[] par = par(15);
			par[7] = s == null ? "0" : s.toString();
			par[8] = s == null ? "999999" : s.toString();
			par[9] = "0";
			par[10] = "999999";
			par[11] = "01.01.1900";
			par[12] = "31.12.2999";
			par[13] = "";
			par[14] = "0";
			new Ft02p01_5().main(par);
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(950, 500, 70, 220, 60, 150, 80, 80, 200, 50);
	}

	private void dio(int n, String poruka_tekst) {
		int r = jt.getSelectedRow();
		if (odabrano(0, poruka_tekst) == null || !autoriziran("Ft02p01_" + n)) return;
		String[] par = par(12);
		// Columns 0, 2 and 7 are the user, device and status, in the same order as the columns of
		// the query in getFileStats.
		par[7] = jt.getValueAt(r, 0).toString();
		par[8] = jt.getValueAt(r, 2).toString();
		par[9] = jt.getValueAt(r, 7).toString();
		if (n == 2) Ft02p01_2.main(par, this);
		else Ft02p01_3.main(par, this);
	}

	public Vector getFileStats() {
		// The left joins keep fees whose partner or device row is missing, and those names then
		// come back null. The dates arrive as dd.mm.yyyy text from to_char.
		return citaj("select t1.sifpart, t2.nazpart1, t1.sifsp, t3.naziv, to_char(t1.datumod, 'dd.mm.yyyy'), to_char(t1.datumdo, 'dd.mm.yyyy'),"
				+ " t1.opis, t1.status from f_tclan t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join f_tsprave t3 on t3.poduzece = t1.poduzece and t3.sifsp = t1.sifsp"
				+ " where t1.poduzece = ? order by t2.nazpart1, t1.sifpart, t1.sifsp, t1.datumod", Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ft02p01(args);
	}
}
