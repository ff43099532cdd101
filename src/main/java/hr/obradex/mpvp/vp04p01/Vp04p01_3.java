package hr.obradex.mpvp.vp04p01;

import hr.obradex.mpvp.vp03p01.Vp03p01_31a;

/**
 * [tampa ponude (vrsta 1): ponuda (tpredgla_vp, tpredsta_vp) u obliku ra~una Vp03p01_31a:
 * koli~ina, cijena, iznos, rabat, stopa, PDV i za naplatu, s rekapitulacijom PDV-a. Parametri:
 * 0-6 sesija, 7 skladi{te, 8 broj ponude (10 do broja, prazno = isti).
 */
public class Vp04p01_3 {

	public static void main(String[] args) {
		new Vp03p01_31a().ponuda().main(raspon(args));
	}

	/** Raspon od-do iz jednog broja ponude (8 -> 10) kad do nije zadan. */
	static String[] raspon(String[] args) {
		// At least 13 entries. Nulls and missing entries become "", e.g. 8 "57" with 10 "" gives
		// 10 "57".
		String[] a = new String[Math.max(args.length, 13)];
		for (int i = 0; i < a.length; i++) a[i] = i < args.length && args[i] != null ? args[i] : "";
		if (a[10].trim().length() == 0) a[10] = a[8];
		// Index 9 is always "4" for the offer printouts, whatever the caller passed.
		a[9] = "4";
		return a;
	}
}
