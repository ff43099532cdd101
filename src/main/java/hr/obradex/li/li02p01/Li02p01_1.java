package hr.obradex.li.li02p01;

import hr.obradex.li.LiKnjiga;
import hr.obradex.li.li02p03.Li02p03_1;

/**
 * Unos i ispravak dokumenta u knjizi ulaznih racuna prije 01.07.2013 (Li02p03_1) sa stopama toga doba: 5%,
 * 10%, 22% (osnov, pdvodbi, neodbi), 23% i 25%.
 */
public class Li02p01_1 extends Li02p03_1 {

	public Li02p01_1(String[] args, LiKnjiga prnt) {
		super(args, prnt);
		// Set after super() returns, so it replaces whatever the parent constructor stored.
		w_prghelp = "Li02p01_1";
	}

	/**
	 * Each row is a label followed by three column names. Only the 22% row uses names without a
	 * rate suffix.
	 */
	protected String[][] stope() {
		return new String[][] { { "5%", "osnov5", "pdv5", "nepdv5" }, { "10%", "osnov10", "pdv10", "nepdv10" },
				{ "22%", "osnov", "pdvodbi", "neodbi" }, { "23%", "osnov23", "pdv23", "nepdv23" },
				{ "25%", "osnov25", "pdv25", "nepdv25" } };
	}

	public static void main(String[] args, LiKnjiga prnt) {
		try {
			new Li02p01_1(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
