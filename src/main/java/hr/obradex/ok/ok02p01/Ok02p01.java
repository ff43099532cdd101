package hr.obradex.ok.ok02p01;

import hr.obradex.os.OsLista;

import java.util.Vector;

/**
 * Prihodi i rashodi: the kinds of income (inpr 1) and expense (2) of the craftsman for the year
 * (tpir), with the activity and the four columns of the books (tsystab_ok) that a journal item of
 * the kind is posted to; Ok02p01_1 adds one, Ok02p01_5 prints the list.
 */
public class Ok02p01 extends OsLista {

	public Ok02p01(String[] args) {
		super(args, "Prihodi i rashodi", "[ifra", "P/R", "Naziv prihoda / rashoda", "Djelatnost", "Kolona 1", "Kolona 2",
				"Kolona 3", "Kolona 4");
		gumb("Dodavanje", e -> {
			// The list is passed so the add form can read it again.
			if (autoriziran("Ok02p01_1"))
				Ok02p01_1.main(par(8), this);
		});
		// The delete is limited to the company and the year of the session.
		gumb("Brisanje", e -> brisiRed("Ok02p01_3", "@elite li obrisati prihod / rashod",
				"delete from tpir where poduzece = ? and godina = ? and sifpir = ?",
				Integer.valueOf(w_poduzece), Integer.valueOf(w_godina)));
		gumb("[tampa", e -> {
			if (autoriziran("Ok02p01_5")) {
				String[] par = par(8);
				// The print gets the current filter, so it lists the same rows as the window.
				par[7] = sql_where;
				new Ok02p01_5().main(par);
			}
		});
		gumb("Osvje`i", e -> pomrefresh());
		prikazi(860, 500, 60, 40, 300, 80, 70, 70, 70, 70);
	}

	public Vector getFileStats() {
		// sql_where is SQL text added after the year condition.
		return citaj("select sifpir, inpr, nazpir, sifdje, sifun1, sifun2, sifun3, sifun4 from tpir"
				+ " where poduzece = ? and godina = ?" + sql_where + " order by sifpir", Integer.valueOf(w_poduzece),
				Integer.valueOf(w_godina));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ok02p01(args);
	}
}
