package hr.obradex.mpvp.pd01p01;

import hr.obradex.mpvp.pd11p01.PdvObrazac;

/**
 * The VAT return (tpdv) of one period from the list Pd02p01: the form PdvObrazac with the rows of
 * Pd01p01_1 (no row I.2.4.).
 */
public class Pd02p01_1 extends PdvObrazac {

	Pd02p01 parent;

	public Pd02p01_1(String[] args, Pd02p01 prnt) {
		// This shares REDOVI with Pd01p01_1, so the return and its items always show the same
		// rows.
		super(args, "PDV obrazac", "tpdv", Pd01p01_1.REDOVI);
		parent = prnt;
		w_prghelp = "Pd02p01_1";
	}

	/**
	 * parent must be set, since this calls it without a check.
	 */
	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd02p01 prnt) {
		try {
			Pd02p01_1 frm = new Pd02p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
