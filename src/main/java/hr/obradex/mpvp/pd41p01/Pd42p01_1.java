package hr.obradex.mpvp.pd41p01;

import hr.obradex.mpvp.pd11p01.PdvObrazac;

/**
 * The EU VAT return (tpdv_eu) of one period from the list Pd42p01: the form PdvObrazac with the
 * rows of Pd41p01_1.
 */
public class Pd42p01_1 extends PdvObrazac {

	Pd42p01 parent;

	public Pd42p01_1(String[] args, Pd42p01 prnt) {
		// The rows come from Pd41p01_1, so the EU item and the EU return show the same lines.
		super(args, "EU - PDV obrazac", "tpdv_eu", Pd41p01_1.REDOVI);
		parent = prnt;
		w_prghelp = "Pd42p01_1";
	}

	protected void osvjezi() {
		// prnt is used without a check, so it must be the list that opened the form.
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd42p01 prnt) {
		try {
			Pd42p01_1 frm = new Pd42p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
