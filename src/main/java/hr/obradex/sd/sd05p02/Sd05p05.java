package hr.obradex.sd.sd05p02;

import hr.obradex.sk.sk05p02.Sk05p05;

/**
 * Ispravak veze, datuma DVO-a: changes the link and the invoices' due date on the items of one link of the supplier ledger, as Sk05p05.
 */
public class Sd05p05 extends Sk05p05 {

	/**
	 * All behaviour is Sk05p05's; only the "D" argument and the title differ.
	 */
	public Sd05p05(String[] args) {
		super(args, "D", "Ispravak veze, datuma DVO-a");
	}

	public static void main(String[] args) {
		new Sd05p05(args);
	}
}
