package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.vp03p01.Vp03p01_31a;
import hr.obradex.util.Fun;

/**
 * [tampa radnog naloga kao ra~una (vrsta 1): nalog (tnalgla_vp, tnalsta_vp) u obliku ra~una
 * Vp03p01_31a s cijenama, rabatom, PDV-om i rekapitulacijom. Parametri: 0-6 sesija, 7
 * skladi{te, 8 broj naloga, 10 do broja (prazno = isti).
 */
public class Vp04p03_3 {

	public static void main(String[] args) {
		new Vp03p01_31a().nalog().main(raspon(args));
	}

	/** Raspon od-do iz jednog broja naloga (8 -> 10) kad do nije zadan; brojevi su brojevi naloga. */
	static String[] raspon(String[] args) {
		// At least 13 entries, so indices 8 to 10 always exist; missing or null arguments become
		// empty strings.
		String[] a = new String[Math.max(args.length, 13)];
		for (int i = 0; i < a.length; i++) a[i] = i < args.length && args[i] != null ? args[i] : "";
		// An upper bound that parses to 0 prints only the single order a[8].
		if (Fun.Str2Int(a[10]) == 0) a[10] = a[8];
		a[9] = "4";
		return a;
	}
}
