package hr.obradex.in.in10p01;

/** Kratka kartica investicije sa medusumama po partneru: the ranges in args[7] to args[12], the order in args[13], a CSV file in args[14] where one is wanted, the orders of contracts and invoices in args[15] and args[16] (Investicije). */
public class In10p08_1 {

	public void main(final String[] args) {
		// This passes the fourth title; contracts and invoices are summed per contract and
		// partner, as in KRATKA.
		Investicije.pokreni(() -> Investicije.kartica(args, Investicije.MEDSUM_PARTNER, args[15], args[16], args[14]));
	}
}
