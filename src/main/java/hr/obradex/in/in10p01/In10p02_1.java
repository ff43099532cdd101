package hr.obradex.in.in10p01;

/** Planirano, ugovoreno, ostvareno po planu: the plans args[7] to args[8], the order in args[9] (Investicije). */
public class In10p02_1 {

	public void main(final String[] args) {
		// pokreni shows the no-data message, or any failure, in a dialog.
		Investicije.pokreni(() -> Investicije.poPlanovima(args));
	}
}
