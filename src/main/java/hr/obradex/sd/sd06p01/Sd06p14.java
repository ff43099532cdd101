package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p11;

/**
 * Lista prelaznih konta: the sums of the supplier vouchers on the transit accounts (tpreld) of a
 * period by account, day and voucher (Sd06p14_1); the form is that of Sk06p11.
 */
public class Sd06p14 extends Sk06p11 {

	public Sd06p14(String[] args) {
		super(args, "Lista prelaznih konta - SD");
	}

	/**
	 * The Sk06p11 form is kept; only the report it starts is Sd06p14_1.
	 */
	protected void ispis(String[] par) throws Exception {
		new Sd06p14_1(par);
	}

	public static void main(String[] args) {
		new Sd06p14(args);
	}
}
