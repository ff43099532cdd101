package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp25p01.Mp25p01_Donesi_Kalk;

/**
 * Donesi kalkulaciju for a supplier's price list (Mp25p10_1): the stored calculation of the row,
 * else the last one of the article in the store, into Mp25p10_1's static fields without a window.
 */
public class Mp25p10_Donesi_Kalk {

	public static void main(String[] args) {
		// The class tells donesi whose static fields to fill; v_tprista_mp is where it looks for
		// the stored calculation.
		Mp25p01_Donesi_Kalk.donesi(args, Mp25p10_1.class, "v_tprista_mp");
	}
}
