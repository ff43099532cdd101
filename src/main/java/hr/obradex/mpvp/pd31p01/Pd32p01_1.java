package hr.obradex.mpvp.pd31p01;

import hr.obradex.mpvp.pd11p01.Pd12p01_1;

/**
 * The VAT return (tpdv) of one period from the list Pd32p01: the form of Pd12p01_1, the same job.
 */
public class Pd32p01_1 extends Pd12p01_1 {

	Pd32p01 parent;

	public Pd32p01_1(String[] args, Pd32p01 prnt) {
		// The list is kept here, not passed up; osvjezi runs only when the window closes, by which
		// time parent is set.
		super(args, null);
		parent = prnt;
		w_prghelp = "Pd32p01_1";
	}

	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd32p01 prnt) {
		try {
			Pd32p01_1 frm = new Pd32p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
