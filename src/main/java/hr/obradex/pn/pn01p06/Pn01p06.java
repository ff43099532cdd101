/*
 * Code list of the kinds of travel costs in p_trosvrst, keyed by siftrvr and shown through
 * PnSifarnik. The array {1, 2, 3, 5, 6} names the actions offered, and pokreni opens the Pn01p06_n
 * window for each with this list as its parent. Any other number falls through the switch and does
 * nothing.
 */
package hr.obradex.pn.pn01p06;

import hr.obradex.pn.util.PnSifarnik;

/**
 * The kinds of travel costs (p_trosvrst): list, add, change, delete, print, search.
 * The list is PnSifarnik.
 */
public class Pn01p06 extends PnSifarnik {

	public Pn01p06(String[] args) {
		super(args, "Vrste tro{kova", "Pn01p06", "p_trosvrst", "siftrvr", new int[] { 1, 2, 3, 5, 6 });
	}

	protected void pokreni(int n, String[] par) throws Exception {
		switch (n) {
		case 1:
			Pn01p06_1.main(par, this);
			break;
		case 2:
			Pn01p06_2.main(par, this);
			break;
		case 3:
			Pn01p06_3.main(par, this);
			break;
		case 5:
			Pn01p06_5.main(par, this);
			break;
		case 6:
			Pn01p06_6.main(par, this);
			break;
		}
	}

	public static void main(String[] args) {
		try {
			Pn01p06 tf = new Pn01p06(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
