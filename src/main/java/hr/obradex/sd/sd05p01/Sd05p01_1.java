package hr.obradex.sd.sd05p01;

import hr.obradex.sk.sk05p01.Sk05p01_1;

import java.util.Date;

/**
 * Unos stavaka temeljnice - SD: the items of a voucher of the supplier ledger (tdobav, with the
 * transit accounts in tpreld), in the form of Sk05p01_1; Sd05p01_3 asks for an item number and
 * reads it through citaj_stavku.
 */
public class Sd05p01_1 extends Sk05p01_1 {

	public Sd05p01_1(String[] args, int si, int temelj, Date datumk) {
		super(args, "D", si, temelj, datumk);
	}

	/**
	 * The item search goes to Sd05p01_3, which gets this form so it can read the item back.
	 */
	protected void trazi_stavku() {
		Sd05p01_3.main(par(7), this);
	}
}
