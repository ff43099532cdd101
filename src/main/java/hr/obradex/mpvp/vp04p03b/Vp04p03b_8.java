package hr.obradex.mpvp.vp04p03b;

import hr.obradex.mpvp.vp04p03.Vp04p03_8;

/**
 * Brisanje radnog naloga iz forme naloga blue (Vp04p03b_1): isto brisanje kao Vp04p03_8 (stavke,
 * glava i CT zahtjev naloga), s istim parametrima.
 */
public class Vp04p03b_8 {

	public static void main(String[] args, Object prnt) {
		// Passes through unchanged, so confirmation, the transaction and closing the form work as
		// in Vp04p03_8.
		Vp04p03_8.main(args, prnt);
	}
}
