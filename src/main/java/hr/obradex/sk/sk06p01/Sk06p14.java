package hr.obradex.sk.sk06p01;

/**
 * Lista prelaznih konta: the sums of the customer vouchers on the transit accounts (tprelk) of a
 * period by account, day and voucher (Sk06p14_1); the form is that of Sk06p11.
 */
public class Sk06p14 extends Sk06p11 {

	public Sk06p14(String[] args) {
		super(args, "Lista prelaznih konta");
	}

	/**
	 * The form and par are those of Sk06p11; only the report differs.
	 */
	protected void ispis(String[] par) throws Exception {
		new Sk06p14_1(par);
	}

	public static void main(String[] args) {
		new Sk06p14(args);
	}
}
