package hr.obradex.sd.sd05p01;

import hr.obradex.sk.sk05p01.Sk05p01;

import java.util.Date;

/**
 * Unos temeljnice - SD: the symbol, number and booking date of a voucher of the supplier ledger,
 * whose items Unos opens (Sd05p01_1).
 */
public class Sd05p01 extends Sk05p01 {

	public Sd05p01(String[] args) {
		super(args, "D", "Unos temeljnice - SD");
	}

	/**
	 * Opens the chosen voucher's items in Sd05p01_1 instead of the base form.
	 */
	protected void otvori(int si, int temelj, Date datumk) {
		new Sd05p01_1(par(9), si, temelj, datumk);
	}

	public static void main(String[] args) {
		new Sd05p01(args);
	}
}
