package hr.obradex.pn.pn01p03;

import hr.obradex.pn.util.PnSifarnik;

/**
 * The kinds of ownership of a means of transport (p_prsredvls): list, add, change, search.
 * The list is PnSifarnik.
 */
public class Pn01p03 extends PnSifarnik {

	public Pn01p03(String[] args) {
		// Only actions 1, 2 and 6 here, and pokreni has exactly these cases; a number added here
		// needs a case there.
		super(args, "Vrste vlasni{tva prijevoznog sredstva", "Pn01p03", "p_prsredvls", "sifprsrvla", new int[] { 1, 2, 6 });
	}

	/**
	 * Any other n is ignored, since the switch has no default.
	 */
	protected void pokreni(int n, String[] par) throws Exception {
		switch (n) {
		case 1:
			Pn01p03_1.main(par, this);
			break;
		case 2:
			Pn01p03_2.main(par, this);
			break;
		case 6:
			Pn01p03_6.main(par, this);
			break;
		}
	}

	public static void main(String[] args) {
		try {
			Pn01p03 tf = new Pn01p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
