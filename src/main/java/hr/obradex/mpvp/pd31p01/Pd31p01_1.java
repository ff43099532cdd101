package hr.obradex.mpvp.pd31p01;

import hr.obradex.mpvp.pd11p01.Pd11p01_1;

/**
 * One item of the VAT return (tpdvsta) from the list Pd31p01: the form of Pd11p01_1, the same job.
 */
public class Pd31p01_1 extends Pd11p01_1 {

	Pd31p01 parent;

	public Pd31p01_1(String[] args, Pd31p01 prnt) {
		// The list is kept here, not passed up; osvjezi runs only when the window closes, by which
		// time parent is set.
		super(args, null);
		parent = prnt;
		w_prghelp = "Pd31p01_1";
	}

	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd31p01 prnt) {
		try {
			Pd31p01_1 frm = new Pd31p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
