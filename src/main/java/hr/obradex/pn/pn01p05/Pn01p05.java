/*
 * Code list of the purposes of travel in p_putsvh, keyed by sifsvh and shown through PnSifarnik.
 * The array {1, 2, 3, 5, 6} names the actions offered, and pokreni opens the Pn01p05_n window for
 * each of them with this list as its parent. Any other number falls through the switch and does
 * nothing.
 */
package hr.obradex.pn.pn01p05;

import hr.obradex.pn.util.PnSifarnik;

/**
 * The purposes of travel (p_putsvh): list, add, change, delete, print, search.
 * The list is PnSifarnik.
 */
public class Pn01p05 extends PnSifarnik {

	public Pn01p05(String[] args) {
		super(args, "Svrhe putovanja", "Pn01p05", "p_putsvh", "sifsvh", new int[] { 1, 2, 3, 5, 6 });
	}

	protected void pokreni(int n, String[] par) throws Exception {
		switch (n) {
		case 1:
			Pn01p05_1.main(par, this);
			break;
		case 2:
			Pn01p05_2.main(par, this);
			break;
		case 3:
			Pn01p05_3.main(par, this);
			break;
		case 5:
			Pn01p05_5.main(par, this);
			break;
		case 6:
			Pn01p05_6.main(par, this);
			break;
		}
	}

	public static void main(String[] args) {
		try {
			Pn01p05 tf = new Pn01p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
