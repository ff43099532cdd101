package hr.obradex.sd.sd05p02;

import hr.obradex.sk.sk05p02.Sk05p06;

/**
 * Otvaranje stavaka po partneru - SD: opens again all closed items of a partner on an account of the supplier ledger, as Sk05p08.
 */
public class Sd05p08 extends Sk05p06 {

	/**
	 * Same base class as Sd05p06; false here gives the by-partner variant.
	 */
	public Sd05p08(String[] args) {
		super(args, "D", false, "Otvaranje stavaka po partneru - SD");
	}

	public static void main(String[] args) {
		new Sd05p08(args);
	}
}
