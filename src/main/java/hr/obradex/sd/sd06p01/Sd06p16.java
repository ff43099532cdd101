package hr.obradex.sd.sd06p01;

import hr.obradex.sk.SkIos;

/**
 * Listanje IOS-a - II: the suppliers' statements of open items with the balance of each link (SkIos).
 */
public class Sd06p16 extends SkIos {

	/**
	 * Same texts as Sd06p07 ("Sd06p07"), with 2 instead of 1.
	 */
	public Sd06p16(String[] args) {
		super(args, "D", 2, "Sd06p07", "Listanje IOS-a - II");
	}

	public static void main(String[] args) {
		new Sd06p16(args);
	}
}
