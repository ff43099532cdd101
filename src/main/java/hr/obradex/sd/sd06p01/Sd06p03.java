package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p03;

/**
 * Temeljnice iz dnevnika - SD: prints the booked vouchers of the supplier ledger, as Sk06p03.
 */
public class Sd06p03 extends Sk06p03 {

	/**
	 * All behaviour is Sk06p03's; only the "D" argument and the title differ.
	 */
	public Sd06p03(String[] args) {
		super(args, "D", "Temeljnice iz dnevnika - SD");
	}

	public static void main(String[] args) {
		new Sd06p03(args);
	}
}
