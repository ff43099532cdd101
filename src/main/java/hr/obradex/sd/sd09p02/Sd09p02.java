package hr.obradex.sd.sd09p02;

import hr.obradex.sk.SkPrijenos;
import hr.obradex.util.Fun;

/**
 * Prijenos zadu`enja - SD: the supplier invoices waiting in tfinau (oznakadp 15) that are not
 * in the supplier ledger yet; the selected ones are posted as credit items (oznaka 2) through
 * Sk09p02_3. Tra`i is Sd09p02_1 (sets sql_where), [tampa the list of the selected ones Sd09p02_2.
 */
public class Sd09p02 extends SkPrijenos {

	public Sd09p02(String[] args) {
		// Source oznakadp 15 and item oznaka 2, as the class comment describes.
		super(args, "Prijenos zadu`enja - SD", "D", 15, 2);
		final Sd09p02 tf = this;
		// Each button checks the rights for its own program first. [tampa also passes the operator
		// in par[7].
		gumb("[tampa", e -> {
			if (autoriziran("Sd09p02_2"))
				try {
					String[] par = par(8);
					par[7] = w_operater;
					new Sd09p02_2(par);
				} catch (Exception ep) {
					Fun.ErrDialog(tf, ep.getMessage());
				}
		});
		gumb("Tra`i", e -> {
			if (autoriziran("Sd09p02_1"))
				try {
					// The search gets this form so it can set sql_where.
					Sd09p02_1.main(par(7), tf);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		prikazi();
	}

	public static void main(String[] args) {
		new Sd09p02(args);
	}
}
