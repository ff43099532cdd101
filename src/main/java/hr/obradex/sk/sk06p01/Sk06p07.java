package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkIos;

/**
 * Listanje IOS-a: the statements of open items of the customers with their items and the texts of Sk06p07 (SkIos).
 */
public class Sk06p07 extends SkIos {

	public Sk06p07(String[] args) {
		// Kind 1 with the texts of Sk06p07; Sk06p19 uses kind 2 with the same texts.
		super(args, "K", 1, "Sk06p07", "Listanje IOS-a");
	}

	public static void main(String[] args) {
		new Sk06p07(args);
	}
}
