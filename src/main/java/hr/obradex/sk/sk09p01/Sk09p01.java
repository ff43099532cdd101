package hr.obradex.sk.sk09p01;

import hr.obradex.sk.SkPrijenos;
import hr.obradex.util.Fun;

/**
 * Prijenos uplata: the customer payments of the bank statements (tfinau, oznakadp 20) that are not
 * in the customer ledger yet; the selected ones are posted as credit items (oznaka 2) through
 * Sk09p02_3. Tra`i is Sk09p01_1 (sets sql_where), [tampa the list of the selected ones Sk09p01_2.
 */
public class Sk09p01 extends SkPrijenos {

	public Sk09p01(String[] args) {
		// "K" is the customer ledger, 20 the bank-statement payments of tfinau, and 2 the credit
		// side they are posted on.
		super(args, "Prijenos uplata", "K", 20, 2);
		final Sk09p01 tf = this;
		gumb("[tampa", e -> {
			if (autoriziran("Sk09p01_2"))
				try {
					String[] par = par(8);
					// The list of selected payments is filtered by the session's operator, passed
					// in slot 7.
					par[7] = w_operater;
					new Sk09p01_2(par);
				} catch (Exception ep) {
					Fun.ErrDialog(tf, ep.getMessage());
				}
		});
		gumb("Tra`i", e -> {
			if (autoriziran("Sk09p01_1"))
				try {
					// The search form gets this form so it can set sql_where; its errors go only
					// to the console, unlike [tampa's dialog.
					Sk09p01_1.main(par(7), tf);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		prikazi();
	}

	public static void main(String[] args) {
		new Sk09p01(args);
	}
}
