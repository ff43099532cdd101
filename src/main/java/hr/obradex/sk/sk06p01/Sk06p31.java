package hr.obradex.sk.sk06p01;

/**
 * Listanje otvorenih stavaka po OJ: the customers' open balances on a date in each unit (OJ) of the
 * company.
 */
public class Sk06p31 extends Sk06p01 {

	public Sk06p31(String[] args) {
		// Variant 3 of Sk06p01 on the customer ledger.
		super(args, "K", 3, "Listanje otvorenih stavaka po OJ");
	}

	public static void main(String[] args) {
		new Sk06p31(args);
	}
}
