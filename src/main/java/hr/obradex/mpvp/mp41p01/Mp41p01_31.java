package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp41p01f.Mp41p01f_41d;

/**
 * A4 ispis maloprodajnog racuna kao racun: ispis racuna Mp41p01f_41d s vrstom ispisa 2
 * (par[7] skladiste, par[8] broj racuna).
 */
public class Mp41p01_31 {

	public static void main(String[] par) {
		// Works on a clone, so the caller's array keeps its own par[9].
		String[] a = par.clone();
		// Print type 2 is the plain receipt.
		a[9] = "2";
		try {
			new Mp41p01f_41d(a);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
