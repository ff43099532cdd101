package hr.obradex.sk.sk05p02;

/**
 * Otvaranje stavaka po partneru: opens again (os 0) all closed items of a partner on an account of
 * the customer ledger.
 */
public class Sk05p08 extends Sk05p06 {

	/**
	 * poVezi false: the link is neither asked for nor used in the update.
	 */
	public Sk05p08(String[] args) {
		super(args, "K", false, "Otvaranje stavaka po partneru");
	}

	public static void main(String[] args) {
		new Sk05p08(args);
	}
}
