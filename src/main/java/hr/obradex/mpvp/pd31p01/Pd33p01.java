package hr.obradex.mpvp.pd31p01;

import hr.obradex.mpvp.pd11p01.Pd13p01;

/**
 * Export of the VAT return of the selected period as the XML form that Pd33p01_1 writes; the window
 * of Pd13p01.
 */
public class Pd33p01 extends Pd13p01 {

	public Pd33p01(String[] args) {
		super(args);
		w_prghelp = "Pd33p01";
	}

	/**
	 * Constructing Pd33p01_1 writes the file; its exceptions reach the caller.
	 */
	protected void pisi(String[] a) throws Exception {
		new Pd33p01_1(a);
	}

	public static void main(String[] args) {
		try {
			Pd33p01 frm = new Pd33p01(args);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
