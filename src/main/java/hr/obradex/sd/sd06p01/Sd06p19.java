package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p29;

/**
 * Broja~ stavaka - SD: the number of items of each account of the supplier ledger in a period, as Sk06p29.
 */
public class Sd06p19 extends Sk06p29 {

	/**
	 * All behaviour is Sk06p29's; only the "D" argument and the title differ.
	 */
	public Sd06p19(String[] args) {
		super(args, "D", "Broja~ stavaka - SD");
	}

	public static void main(String[] args) {
		new Sd06p19(args);
	}
}
