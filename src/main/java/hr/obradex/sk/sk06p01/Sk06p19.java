package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkIos;

/**
 * Listanje IOS-a II: the customers' statements of open items with the balance of each link (SkIos).
 */
public class Sk06p19 extends SkIos {

	public Sk06p19(String[] args) {
		// Kind 2, with the same texts as Sk06p07, stored under Sk06p07.
		super(args, "K", 2, "Sk06p07", "Listanje IOS-a II");
	}

	public static void main(String[] args) {
		new Sk06p19(args);
	}
}
