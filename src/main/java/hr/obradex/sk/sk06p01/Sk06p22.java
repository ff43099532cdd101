package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkIos;

/**
 * Listanje IOS-a III: the customers' statements of open items with the texts of IOS III (Sk06p22, SkIos).
 */
public class Sk06p22 extends SkIos {

	public Sk06p22(String[] args) {
		// Same SkIos as Sk06p34, but with 1 and its own program name.
		super(args, "K", 1, "Sk06p22", "Listanje IOS-a III");
	}

	public static void main(String[] args) {
		new Sk06p22(args);
	}
}
