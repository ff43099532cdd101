package hr.obradex.pn.pn01p01;

import hr.obradex.pn.util.PnSifarnik;

/**
 * The ways of payment of the travel orders (p_nacplac): list, add, change, delete, print, search.
 * The list is PnSifarnik.
 */
public class Pn01p01 extends PnSifarnik {

	public Pn01p01(String[] args) {
		// The numbers must match the cases of pokreni; a number listed here without a case there
		// does nothing, since the switch has no default.
		super(args, "Na~ini pla}anja", "Pn01p01", "p_nacplac", "sifnpl", new int[] { 1, 2, 3, 5, 6 });
	}

	/**
	 * Runs the program for action n with this list as its parent; any other n is ignored.
	 */
	protected void pokreni(int n, String[] par) throws Exception {
		switch (n) {
		case 1:
			Pn01p01_1.main(par, this);
			break;
		case 2:
			Pn01p01_2.main(par, this);
			break;
		case 3:
			Pn01p01_3.main(par, this);
			break;
		case 5:
			Pn01p01_5.main(par, this);
			break;
		case 6:
			Pn01p01_6.main(par, this);
			break;
		}
	}

	public static void main(String[] args) {
		try {
			Pn01p01 tf = new Pn01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
