package hr.obradex.sd.sd06p01;

import hr.obradex.sk.SkIos;

/**
 * Listanje IOS-a - SD: the statements of open items of the suppliers with their items and the texts of Sd06p07 (SkIos).
 */
public class Sd06p07 extends SkIos {

	/**
	 * Uses the texts of Sd06p07 with 1. Sd06p16 and Sd06p21 reuse these texts with 2 and 4.
	 */
	public Sd06p07(String[] args) {
		super(args, "D", 1, "Sd06p07", "Listanje IOS-a - SD");
	}

	public static void main(String[] args) {
		new Sd06p07(args);
	}
}
