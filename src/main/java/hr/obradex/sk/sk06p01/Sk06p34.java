package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkIos;

/**
 * Listanje IOS-a IV: the customers' statements of their open balance only (SkIos).
 */
public class Sk06p34 extends SkIos {

	public Sk06p34(String[] args) {
		// Variant 4 of SkIos, under program name Sk06p07, not Sk06p34.
		super(args, "K", 4, "Sk06p07", "Listanje IOS-a IV");
	}

	public static void main(String[] args) {
		new Sk06p34(args);
	}
}
