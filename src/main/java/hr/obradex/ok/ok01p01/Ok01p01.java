package hr.obradex.ok.ok01p01;

import hr.obradex.os.OsLista;

import java.util.Vector;

/**
 * Knjigovodstvene isprave: the kinds of bookkeeping document of the company (tkis) that the
 * journal and the books name, with the parts that add (Ok01p01_1) and rename (Ok01p01_2) one; they
 * read the list again through the static pomrefresh.
 */
public class Ok01p01 extends OsLista {

	/**
	 * The last list opened; pomrefresh reads this one again.
	 */
	static Ok01p01 frame;

	public Ok01p01(String[] args) {
		super(args, "Knjigovodstvene isprave", "[ifra", "Naziv isprave");
		frame = this;
		gumb("Dodavanje", e -> {
			// The add form gets the session arguments; the edit form also gets the selected code
			// in par[7].
			if (autoriziran("Ok01p01_1"))
				Ok01p01_1.main(par(8));
		});
		gumb("Ispravak", e -> {
			Object s = odabrano(0, "Selektiraj {ifru za ispravak");
			if (s != null && autoriziran("Ok01p01_2")) {
				String[] par = par(8);
				par[7] = s.toString();
				Ok01p01_2.main(par);
			}
		});
		gumb("Brisanje", e -> brisiRed("Ok01p01_3", "@elite li obrisati ispravu",
				"delete from tkis where poduzece = ? and sifkis = ?", Integer.valueOf(w_poduzece)));
		gumb("Osvje`i", e -> osvjezi());
		prikazi(600, 500, 80, 480);
	}

	public Vector getFileStats() {
		return citaj("select sifkis, nazkis from tkis where poduzece = ? order by sifkis", Integer.valueOf(w_poduzece));
	}

	/** Reads the documents again into the open list. */
	public static void pomrefresh() {
		// With no list open, nothing is read.
		if (frame != null)
			frame.osvjezi();
	}

	public static void main(String[] args) {
		new Ok01p01(args);
	}
}
