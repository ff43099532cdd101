package hr.obradex.sd.sd05p02;

import hr.obradex.sk.sk05p02.Sk05p06;

/**
 * Otvaranje stavaka po vezi - SD: opens again the closed items of one link of the supplier ledger, as Sk05p06.
 */
public class Sd05p06 extends Sk05p06 {

	/**
	 * true gives the by-link variant of Sk05p06; Sd05p08 passes false for by-partner.
	 */
	public Sd05p06(String[] args) {
		super(args, "D", true, "Otvaranje stavaka po vezi - SD");
	}

	public static void main(String[] args) {
		new Sd05p06(args);
	}
}
