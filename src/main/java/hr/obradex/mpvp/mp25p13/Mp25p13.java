package hr.obradex.mpvp.mp25p13;

import hr.obradex.mpvp.mp25p19.Mp25p19;

/**
 * Cijene dobavlja~a - prihvat cijenika dobavlja~a: takes a supplier's price list from a file into a new price
 * list of the store with new retail prices, as Mp25p19 does (Mp25p19_1).
 */
public class Mp25p13 extends Mp25p19 {

	public Mp25p13(String[] args) {
		// "Mp25p13" is also the program under which Mp25p15 stores the filter settings in tcheck.
		super(args, "Cijene dobavlja~a - prihvat cijenika dobavlja~a", "Mp25p13", false);
	}

	public static void main(String[] args) {
		try {
			new Mp25p13(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
