package hr.obradex.mpvp.pd51p01;

import hr.obradex.mpvp.pd11p01.PdvObrazac;

/**
 * The VAT return of 2014 (tpdv_2014) of one period from the list Pd52p01: the form PdvObrazac
 * with the rows of Pd51p01_1.
 */
public class Pd52p01_1 extends PdvObrazac {

	Pd52p01 parent;

	public Pd52p01_1(String[] args, Pd52p01 prnt) {
		// The 2014 return shares its rows with the 2014 item, so a row added to Pd51p01_1.REDOVI
		// appears in both.
		super(args, "2014 - PDV obrazac", "tpdv_2014", Pd51p01_1.REDOVI);
		parent = prnt;
		w_prghelp = "Pd52p01_1";
	}

	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd52p01 prnt) {
		try {
			Pd52p01_1 frm = new Pd52p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
