package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp25p01.Mp25p01_cijene;

/**
 * Kontrola cijena of the article args[7] in the store (the button of Mp25p10_1): its current retail
 * price and the receiving notes that priced it (Mp25p01_cijene).
 */
public class Mp25p10_cijene {

	public static void main(String[] args) {
		// false: only the session's store, args[3].
		new Mp25p01_cijene(args, false).setVisible(true);
	}
}
