package hr.obradex.ff.ff01p02;

import hr.obradex.ff.FfSifarnik;

/** Ispostave {pedicije (s_tisposta), koje ra~un i ponuda (Ff02p01, Ff02p02) nose u zaglavlju, a rekapitulacija (Ff03p01_1) u pozivu na broj. */
public class Ff01p02 extends FfSifarnik {

	public Ff01p02(String[] args) {
		// The first field is the key; a new row takes 0. "o" makes the name required.
		super(args, "Ff01p02", "Ispostave", "s_tisposta", new String[][] { { "sifisp", "[ifra ispostave", "", "0" }, { "nazisp", "Naziv ispostave", "o", "" } });
	}

	public static void main(String[] args) {
		try {
			new Ff01p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
