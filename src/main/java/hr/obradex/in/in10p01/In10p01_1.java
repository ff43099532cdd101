package hr.obradex.in.in10p01;

/** Planirano, ugovoreno, ostvareno po investicijama: the ranges in args[7] to args[12], the order in args[13] (Investicije). */
public class In10p01_1 {

	public void main(final String[] args) {
		// pokreni shows the no-data message, or any failure, in a dialog.
		Investicije.pokreni(() -> Investicije.poInvesticijama(args));
	}
}
