package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p12;

/**
 * Dnevnik knji`enja - SD: the journal of the supplier ledger for a period, as Sk06p12.
 */
public class Sd06p12 extends Sk06p12 {

	/**
	 * All behaviour is Sk06p12's; only the "D" argument and the title differ.
	 */
	public Sd06p12(String[] args) {
		super(args, "D", "Dnevnik knji`enja - SD");
	}

	public static void main(String[] args) {
		new Sd06p12(args);
	}
}
