package hr.obradex.pn.pn01p04;

import hr.obradex.pn.util.PnSifarnik;

/**
 * The kinds of means of transport (p_prsredvrs): list, add, change, delete, print, search.
 * The list is PnSifarnik.
 */
public class Pn01p04 extends PnSifarnik {

	public Pn01p04(String[] args) {
		// The numbers must match the cases of pokreni; a number listed here without a case there
		// does nothing, since the switch has no default.
		super(args, "Vrste prijevoznih sredstava", "Pn01p04", "p_prsredvrs", "sifprsrvrs", new int[] { 1, 2, 3, 5, 6 });
	}

	/**
	 * Runs the program for action n with this list as its parent; any other n is ignored.
	 */
	protected void pokreni(int n, String[] par) throws Exception {
		switch (n) {
		case 1:
			Pn01p04_1.main(par, this);
			break;
		case 2:
			Pn01p04_2.main(par, this);
			break;
		case 3:
			Pn01p04_3.main(par, this);
			break;
		case 5:
			Pn01p04_5.main(par, this);
			break;
		case 6:
			Pn01p04_6.main(par, this);
			break;
		}
	}

	public static void main(String[] args) {
		try {
			Pn01p04 tf = new Pn01p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
