package hr.obradex.in.in10p01;

/** Duga kartica investicije: the ranges in args[7] to args[12], the orders of the investments, contracts and invoices in args[13] to args[15] (Investicije). */
public class In10p03_1 {

	public void main(final String[] args) {
		// DUGA lists every instalment and invoice. No CSV file is ever written here.
		Investicije.pokreni(() -> Investicije.kartica(args, Investicije.DUGA, args[14], args[15], ""));
	}
}
