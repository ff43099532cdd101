package hr.obradex.mpvp.pd21p01;

import hr.obradex.mpvp.pd11p01.Pd11p01_1;

/**
 * One item of the VAT return (tpdvsta) from the list Pd21p01: the form of Pd11p01_1, the same job.
 */
public class Pd21p01_1 extends Pd11p01_1 {

	Pd21p01 parent;

	public Pd21p01_1(String[] args, Pd21p01 prnt) {
		// The list is kept here, not passed up; osvjezi runs only when the window closes, by which
		// time parent is set.
		super(args, null);
		parent = prnt;
		w_prghelp = "Pd21p01_1";
	}

	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd21p01 prnt) {
		try {
			Pd21p01_1 frm = new Pd21p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
