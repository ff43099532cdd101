package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p21;

/**
 * Vra}anje temeljnice - SD: takes a booked voucher back out of the supplier ledger, as Sk06p21.
 */
public class Sd06p15 extends Sk06p21 {

	/**
	 * All behaviour is Sk06p21's; only the "D" argument and the title differ.
	 */
	public Sd06p15(String[] args) {
		super(args, "D", "Vra}anje temeljnice - SD");
	}

	public static void main(String[] args) {
		new Sd06p15(args);
	}
}
