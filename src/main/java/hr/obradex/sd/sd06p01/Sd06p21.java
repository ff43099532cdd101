package hr.obradex.sd.sd06p01;

import hr.obradex.sk.SkIos;

/**
 * Listanje IOS-a - III: the suppliers' statements of their open balance only (SkIos).
 */
public class Sd06p21 extends SkIos {

	/**
	 * Same texts as Sd06p07 ("Sd06p07"), with 4 instead of 1.
	 */
	public Sd06p21(String[] args) {
		super(args, "D", 4, "Sd06p07", "Listanje IOS-a - III");
	}

	public static void main(String[] args) {
		new Sd06p21(args);
	}
}
