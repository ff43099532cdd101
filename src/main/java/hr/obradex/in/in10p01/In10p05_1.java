package hr.obradex.in.in10p01;

/** Ulazne fakture po planovima: the dates, page break, year, order and numbers in args[7] to args[13] (Investicije). */
public class In10p05_1 {

	public void main(final String[] args) {
		// pokreni shows a wrong date or no data in a dialog.
		Investicije.pokreni(() -> Investicije.fakturePoPlanovima(args));
	}
}
