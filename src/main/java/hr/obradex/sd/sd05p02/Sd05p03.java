package hr.obradex.sd.sd05p02;

import hr.obradex.sk.sk05p02.Sk05p03;

/**
 * Zatvaranje stavaka - SD: closes the settled open items of the supplier ledger, as Sk05p03.
 */
public class Sd05p03 extends Sk05p03 {

	/**
	 * All behaviour is Sk05p03's; only the "D" argument and the title are set here.
	 */
	public Sd05p03(String[] args) {
		super(args, "D", "Zatvaranje stavaka - SD");
	}

	public static void main(String[] args) {
		new Sd05p03(args);
	}
}
