package hr.obradex.sk.sk06p01;

/**
 * Listanje otvorenih stavaka II: the balance of each open link (veza) of the customers on a date.
 */
public class Sk06p30 extends Sk06p01 {

	public Sk06p30(String[] args) {
		// Variant 2 of Sk06p01 on the customer ledger.
		super(args, "K", 2, "Listanje otvorenih stavaka II");
	}

	public static void main(String[] args) {
		new Sk06p30(args);
	}
}
