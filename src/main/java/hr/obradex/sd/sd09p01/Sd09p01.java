package hr.obradex.sd.sd09p01;

import hr.obradex.sk.SkPrijenos;
import hr.obradex.util.Fun;

/**
 * Prijenos uplata - SD: the payments to suppliers of the bank statements (tfinau, oznakadp 10) that are
 * not in the supplier ledger yet; the selected ones are posted as debit items (oznaka 1) through
 * Sk09p02_3. Tra`i is Sd09p01_1 (sets sql_where), [tampa the list of the selected ones Sd09p01_2.
 */
public class Sd09p01 extends SkPrijenos {

	public Sd09p01(String[] args) {
		// Source oznakadp 10 and item oznaka 1, as the class comment describes.
		super(args, "Prijenos uplata - SD", "D", 10, 1);
		final Sd09p01 tf = this;
		// Each button checks the rights for its own program first. [tampa also passes the operator
		// in par[7].
		gumb("[tampa", e -> {
			if (autoriziran("Sd09p01_2"))
				try {
					String[] par = par(8);
					par[7] = w_operater;
					new Sd09p01_2(par);
				} catch (Exception ep) {
					Fun.ErrDialog(tf, ep.getMessage());
				}
		});
		gumb("Tra`i", e -> {
			if (autoriziran("Sd09p01_1"))
				try {
					// The search gets this form so it can set sql_where.
					Sd09p01_1.main(par(7), tf);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		prikazi();
	}

	public static void main(String[] args) {
		new Sd09p01(args);
	}
}
