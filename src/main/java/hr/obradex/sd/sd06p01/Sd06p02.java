package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p02;

/**
 * Konto kartice - SD: the cards of the suppliers on the accounts of the supplier ledger, as Sk06p02.
 */
public class Sd06p02 extends Sk06p02 {

	/**
	 * All behaviour is Sk06p02's; only the "D" argument and the title differ.
	 */
	public Sd06p02(String[] args) {
		super(args, "D", "Konto kartice - SD");
	}

	public static void main(String[] args) {
		new Sd06p02(args);
	}
}
