package hr.obradex.mpvp.mp25p14;

import hr.obradex.mpvp.mp25p19.Mp25p19;

/**
 * Cijene dobavlja~a - prihvat cijenika dobavlja~a NOVE CIJENE: takes a supplier's price list from a file into a new price
 * list of the store with new retail prices, as Mp25p19 does (Mp25p19_1).
 */
public class Mp25p14 extends Mp25p19 {

	public Mp25p14(String[] args) {
		// Passes its own name, Mp25p14; the settings Mp25p15 writes stay under Mp25p13.
		super(args, "Cijene dobavlja~a - prihvat cijenika dobavlja~a NOVE CIJENE", "Mp25p14", false);
	}

	public static void main(String[] args) {
		try {
			new Mp25p14(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
