package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p28;

/**
 * Preknji`enje - SD: moves the open links of the supplier ledger from one account to another, as Sk06p28.
 */
public class Sd06p18 extends Sk06p28 {

	/**
	 * All behaviour is Sk06p28's; only the "D" argument and the title differ.
	 */
	public Sd06p18(String[] args) {
		super(args, "D", "Preknji`enje - SD");
	}

	public static void main(String[] args) {
		new Sd06p18(args);
	}
}
