package hr.obradex.ok.ok23p01;

import hr.obradex.os.OsLista;

import java.util.Vector;

/**
 * Artikli: the articles of the craftsman for the year (tartikli_ok) with their unit, kind, kind of
 * drink, tax group and goods group; Ok23p01_1 adds one, Ok23p01_6 searches (sql_where), Ok23p01_4
 * prints them.
 */
public class Ok23p01 extends OsLista {

	public Ok23p01(String[] args) {
		super(args, "Artikli", "[ifra", "Naziv artikla", "J.mj.", "Vrsta", "Pi}e", "Grupa poreza", "Robna grupa");
		gumb("Dodavanje", e -> {
			if (autoriziran("Ok23p01_1"))
				Ok23p01_1.main(par(8), this);
		});
		gumb("Brisanje", e -> brisiRed("Ok23p01_3", "@elite li obrisati artikl",
				"delete from tartikli_ok where poduzece = ? and godina = ? and sifart = ?",
				Integer.valueOf(w_poduzece), Integer.valueOf(w_godina)));
		gumb("Tra`i", e -> {
			if (autoriziran("Ok23p01_6"))
				try {
					Ok23p01_6.main(par(8), this);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("[tampa", e -> {
			if (autoriziran("Ok23p01_4"))
				Ok23p01_4.main(par(8));
		});
		gumb("Osvje`i", e -> {
			// Clearing the search condition first makes Osvje`i show all articles again.
			sql_where = "";
			pomrefresh();
		});
		prikazi(860, 520, 70, 330, 60, 60, 60, 90, 90);
	}

	public Vector getFileStats() {
		return citaj("select sifart, nazart, jmjere, vrsta, tippica, sifpor, robgru from tartikli_ok"
				+ " where poduzece = ? and godina = ?" + sql_where + " order by sifart", Integer.valueOf(w_poduzece),
				Integer.valueOf(w_godina));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ok23p01(args);
	}
}
