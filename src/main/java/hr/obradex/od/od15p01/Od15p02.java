package hr.obradex.od.od15p01;

import hr.obradex.util.Fun;

/**
 * List of the payroll payment orders for a repeated print: orders printed before (statprt > 0).
 * Marked again (daliprt = 1), they are printed or transferred once more; the mode (args[8]) picks
 * the form: "3" SEPA (Od15p32_2/_3), "2" HUB3 from 01.06.2013 (Od15p22_2/_3), else HUB3
 * (Od15p12_2/_3).
 */
public class Od15p02 extends Od15p01 {

	public Od15p02(String[] args) {
		super(args, Fun.Convert("Ponovljena {tampa virmana"));
		w_prghelp = "Od15p02";
	}

	/**
	 * Starts with "and", so it can only follow an existing where clause. The blanks around it keep
	 * it apart from the text on either side.
	 */
	protected String uvjetStatusa() {
		return " and t1.statprt > 0 ";
	}

	/**
	 * Any mode other than "3" or "2", an empty one included, gets the plain HUB3 print. disketa
	 * picks the same way.
	 */
	protected void stampa(String[] par) {
		if (p_nacin.equals("3")) Od15p32_2.main(par, this);
		else if (p_nacin.equals("2")) Od15p22_2.main(par, this);
		else Od15p12_2.main(par, this);
	}

	protected void disketa(String[] par) {
		if (p_nacin.equals("3")) Od15p32_3.main(par, this);
		else if (p_nacin.equals("2")) Od15p22_3.main(par, this);
		else Od15p12_3.main(par, this);
	}

	public static void main(String[] args) {
		try {
			Od15p02 tf = new Od15p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
