package hr.obradex.sd.sd11p01;

import hr.obradex.sk.sk11p01.Sk11p01;

/**
 * Prenos po~etnog stanja SD: carries the open items of the supplier ledger into the session's
 * year as its opening voucher, as Sk11p01.
 */
public class Sd11p01 extends Sk11p01 {

	public Sd11p01(String[] args) {
		// "D" selects the supplier ledger, as kd does in SkKnjiga.
		super(args, "D", "Prenos po~etnog stanja SD");
	}

	public static void main(String[] args) {
		new Sd11p01(args);
	}
}
