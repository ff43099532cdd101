package hr.obradex.sd.sd06p01;

import hr.obradex.sk.sk06p01.Sk06p11;

/**
 * Temeljnice po danima: the sums of the supplier vouchers of a period by account, day and voucher
 * (Sd06p11_1); the form is that of Sk06p11.
 */
public class Sd06p11 extends Sk06p11 {

	public Sd06p11(String[] args) {
		super(args, "Temeljnice po danima - SD");
	}

	/**
	 * The Sk06p11 form is kept; only the report it starts is Sd06p11_1.
	 */
	protected void ispis(String[] par) throws Exception {
		new Sd06p11_1(par);
	}

	public static void main(String[] args) {
		new Sd06p11(args);
	}
}
