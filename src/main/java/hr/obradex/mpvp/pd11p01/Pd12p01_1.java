package hr.obradex.mpvp.pd11p01;

/**
 * The VAT return (tpdv) of the company for one period: the form PdvObrazac with the rows of
 * Pd11p01_1. Pd22p01_1 and Pd32p01_1 are the same form.
 */
public class Pd12p01_1 extends PdvObrazac {

	Pd12p01 parent;

	public Pd12p01_1(String[] args, Pd12p01 prnt) {
		// This shares REDOVI with Pd11p01_1, so the return and its items show the same rows,
		// including I.2.4.
		super(args, "PDV obrazac", "tpdv", Pd11p01_1.REDOVI);
		parent = prnt;
		w_prghelp = "Pd12p01_1";
	}

	/** Refreshes the calling list. */
	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd12p01 prnt) {
		try {
			Pd12p01_1 frm = new Pd12p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
