package hr.obradex.mpvp.pd61p01;

import hr.obradex.mpvp.pd11p01.PdvObrazac;

/**
 * The VAT return of 2015 (tpdv_2014) of one period from the list Pd62p01: the form PdvObrazac
 * with the rows of Pd61p01_1.
 */
public class Pd62p01_1 extends PdvObrazac {

	Pd62p01 parent;

	public Pd62p01_1(String[] args, Pd62p01 prnt) {
		// Uses the 64 rows of the 2015 item in the table tpdv_2014, the same table as the 2014
		// return.
		super(args, "2015 - PDV obrazac", "tpdv_2014", Pd61p01_1.REDOVI);
		parent = prnt;
		w_prghelp = "Pd62p01_1";
	}

	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd62p01 prnt) {
		try {
			Pd62p01_1 frm = new Pd62p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
