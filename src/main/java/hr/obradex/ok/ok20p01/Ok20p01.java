package hr.obradex.ok.ok20p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Robne grupe: the goods groups of the craftsman for the year (trobgrup_ok), with the parts that
 * add (Ok20p01_1), rename (Ok20p01_2), delete (Ok20p01_3) and print (Ok20p01_5) them; the parts read
 * the list again through the static pomrefresh.
 */
public class Ok20p01 extends SkLista {

	/**
	 * Holds only the last window opened, and pomrefresh refreshes only that one.
	 */
	static Ok20p01 frame;

	public Ok20p01(String[] args) {
		super(args, "Robne grupe", "[ifra", "Naziv robne grupe");
		frame = this;
		gumb("Dodavanje", e -> {
			if (autoriziran("Ok20p01_1"))
				Ok20p01_1.main(par(8));
		});
		gumb("Ispravak", e -> dio("Ok20p01_2", "Selektiraj {ifru za ispravak"));
		gumb("Brisanje", e -> dio("Ok20p01_3", "Selektiraj {ifru za brisanje"));
		gumb("[tampa", e -> {
			if (autoriziran("Ok20p01_5"))
				Ok20p01_5.main(par(8));
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(600, 500, 80, 480);
	}

	/** Opens the part prg for the group selected. */
	private void dio(String prg, String poruka) {
		Object s = odabrano(0, poruka);
		if (s == null || !autoriziran(prg))
			return;
		String[] par = par(8);
		// The parts get the selected group code in par[7].
		par[7] = s.toString();
		try {
			if (prg.equals("Ok20p01_2"))
				Ok20p01_2.main(par);
			else
				Ok20p01_3.main(par);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	public Vector getFileStats() {
		// The selected columns must keep the order of the headings given to super.
		return citaj("select sifrogr, nazrogr from trobgrup_ok where poduzece = ? and godina = ? order by sifrogr",
				Integer.valueOf(w_poduzece), Integer.valueOf(w_godina));
	}

	/** Reads the groups again into the open list. */
	public static void pomrefresh() {
		// Before any window is open, a refresh from a part does nothing.
		if (frame != null)
			frame.osvjezi();
	}

	public static void main(String[] args) {
		new Ok20p01(args);
	}
}
