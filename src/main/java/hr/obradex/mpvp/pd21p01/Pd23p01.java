package hr.obradex.mpvp.pd21p01;

import hr.obradex.mpvp.pd11p01.Pd13p01;

/**
 * Export of the VAT return of the selected period as the XML form that Pd23p01_1 writes; the window
 * of Pd13p01.
 */
public class Pd23p01 extends Pd13p01 {

	public Pd23p01(String[] args) {
		super(args);
		w_prghelp = "Pd23p01";
	}

	/**
	 * Constructing Pd23p01_1 writes the file; its exceptions reach the caller.
	 */
	protected void pisi(String[] a) throws Exception {
		new Pd23p01_1(a);
	}

	public static void main(String[] args) {
		try {
			Pd23p01 frm = new Pd23p01(args);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
