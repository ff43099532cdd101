package hr.obradex.mpvp.mp39p03;

import hr.obradex.mpvp.mp39p01.Mp39p02;

/**
 * Elaborat zaliha MP (iz Mp39p03_4): lista knjiznog i popisanog stanja na datum inventure kao
 * inventurni elaborat Mp39p02, za sve robne grupe i oznake; "razlika veca od" je donja granica
 * razlike (par: 7-8 artikal od/do, 9 datum, 10 "1" samo razlike, 11 granica).
 */
public class Mp39p03 extends Mp39p02 {
	private static final long serialVersionUID = 1L;

	public Mp39p03(String[] par) {
		super(elaborat(par));
		setTitle("Elaborat zaliha MP");
	}

	/** Parametri elaborata Mp39p02: po stanju zaliha, bez gornje granice razlike i filtera grupa. */
	static String[] elaborat(String[] par) {
		// The array has at least 16 slots with nulls as "", so every index set below exists and
		// none is null.
		String[] a = new String[Math.max(par.length, 16)];
		for (int i = 0; i < a.length; i++)
			a[i] = i < par.length && par[i] != null ? par[i] : "";
		// The list is built from stock rows, not only counted articles. The upper limit is set
		// high so that only the lower limit restricts the difference.
		a[12] = "0";
		a[13] = "999999999999";
		a[14] = "";
		a[15] = "";
		return a;
	}

	public static void main(String[] par) {
		Mp39p02.main(elaborat(par));
	}
}
