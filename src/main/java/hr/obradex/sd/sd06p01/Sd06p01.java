package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p01;

/**
 * Listanje otvorenih stavaka - SD: the open items of the supplier ledger on a date, as Sk06p01.
 */
public class Sd06p01 extends Sk06p01 {

	/**
	 * Sd06p05 passes 2 to the same base class for the listing by link.
	 */
	public Sd06p01(String[] args) {
		super(args, "D", 1, "Listanje otvorenih stavaka - SD");
	}

	public static void main(String[] args) {
		new Sd06p01(args);
	}
}
