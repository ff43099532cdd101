package hr.obradex.mpvp.pd21p01;

import hr.obradex.mpvp.pd11p01.Pd12p01_1;

/**
 * The VAT return (tpdv) of one period from the list Pd22p01: the form of Pd12p01_1, the same job.
 */
public class Pd22p01_1 extends Pd12p01_1 {

	Pd22p01 parent;

	public Pd22p01_1(String[] args, Pd22p01 prnt) {
		// The list is kept here, not passed up; osvjezi runs only when the window closes, by which
		// time parent is set.
		super(args, null);
		parent = prnt;
		w_prghelp = "Pd22p01_1";
	}

	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd22p01 prnt) {
		try {
			Pd22p01_1 frm = new Pd22p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
