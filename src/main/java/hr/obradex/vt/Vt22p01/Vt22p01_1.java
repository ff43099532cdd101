package hr.obradex.vt.Vt22p01;

import hr.obradex.vt.Vt21p01.Vt21p01_1;

/**
 * 22 - Enzootska leukoza goveda: the report's period and warehouses asked for as in the brucellosis
 * report (Vt21p01_1), and the enzootic leukosis report (Vt22p01_10) run with them.
 */
public class Vt22p01_1 extends Vt21p01_1 {

	public Vt22p01_1(String[] args) {
		super(args);
		setTitle("22 - ENZOOTSKA LEUKOZA GOVEDA");
		// The Help button opens the help file for Vt22p01_1, not the parent's.
		w_prghelp = "Vt22p01_1";
	}

	/**
	 * This replaces the parent's print step, so the same form runs Vt22p01_10 with the same
	 * parameters.
	 */
	protected void stampa(String[] par) {
		Vt22p01_10 myprg = new Vt22p01_10();
		myprg.main(par);
	}

	public static void main(String[] args) {
		Vt22p01_1 frm = new Vt22p01_1(args);
		frm.setVisible(true);
	}
}
