package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p01;

/**
 * Popis obaveza potra`ivanja - SD: the open balance of each link of the suppliers on a date (Sk06p01, by link).
 */
public class Sd06p05 extends Sk06p01 {

	/**
	 * Same base class as Sd06p01, with 2 instead of 1 for the listing by link.
	 */
	public Sd06p05(String[] args) {
		super(args, "D", 2, "Popis obaveza potra`ivanja - SD");
	}

	public static void main(String[] args) {
		new Sd06p05(args);
	}
}
