package hr.obradex.os.os02p01;

import hr.obradex.os.OsLista;

import java.util.Vector;

/**
 * Vrste prometa OSA: the kinds of movement of a fixed asset (tvrpro_os) of the company, with the
 * parts that add (Os02p01_1) and change (Os02p01_2) one and print the list (Os02p01_5).
 */
public class Os02p01 extends OsLista {

	public Os02p01(String[] args) {
		super(args, "Odr`avanje vrsta prometa za OSA", "[ifra", "Naziv vrste prometa");
		gumb("Dodavanje", e -> {
			if (autoriziran("Os02p01_1"))
				Os02p01_1.main(par(8), this);
		});
		gumb("Ispravak", e -> {
			// The code is column 0 of the selected row; par[7] carries it to the part.
			Object s = odabrano(0, "Selektiraj {ifru za ispravak");
			if (s != null && autoriziran("Os02p01_2")) {
				String[] par = par(8);
				par[7] = s.toString();
				Os02p01_2.main(par, this);
			}
		});
		// Only the company is bound here. The statement itself limits the delete to rows of that
		// company.
		gumb("Brisanje", e -> brisiRed("Os02p01_3", "@elite li obrisati vrstu prometa",
				"delete from tvrpro_os where poduzece = ? and sifpro = ?", Integer.valueOf(w_poduzece)));
		gumb("[tampa", e -> {
			if (autoriziran("Os02p01_5")) {
				String[] par = par(8);
				// The print gets the current search condition, so it lists the same kinds as the
				// screen.
				par[7] = sql_where;
				new Os02p01_5().main(par);
			}
		});
		gumb("Osvje`i", e -> pomrefresh());
		prikazi(600, 500, 80, 480);
	}

	public Vector getFileStats() {
		// sql_where is appended as it stands, so it must be empty or begin with " and ".
		return citaj("select sifpro, nazpro from tvrpro_os where poduzece = ?" + sql_where + " order by sifpro",
				Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Os02p01(args);
	}
}
