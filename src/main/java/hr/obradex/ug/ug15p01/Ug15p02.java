package hr.obradex.ug.ug15p01;

import hr.obradex.util.Fun;

/**
 * List of the payment orders of the contracts for a repeated print: orders printed before (statprt
 * > 0). Marked again (daliprt = 1), they are printed or transferred once more; the mode (args[8])
 * picks the form: "1" HUB3 (Ug15p12_2/_3), "2" SEPA (Ug15p32_2/_3), else the old form
 * (Ug15p02_2/_3).
 */
public class Ug15p02 extends Ug15p01 {

	/**
	 * The help name is set after super. It is read only when help is clicked, so the repeated
	 * print still opens its own file.
	 */
	public Ug15p02(String[] args) {
		super(args, Fun.Convert("Ponovljena {tampa virmana"));
		w_prghelp = "Ug15p02";
	}

	/**
	 * Only orders printed at least once, the opposite of the first print's statprt = 0.
	 */
	protected String uvjetStatusa() {
		return " and t1.statprt > 0 ";
	}

	/**
	 * Same mode choice as Ug15p01, but with the repeated-print forms.
	 */
	protected void stampa(String[] par) {
		if (p_nacin.equals("2")) Ug15p32_2.main(par, this);
		else if (p_nacin.equals("1")) Ug15p12_2.main(par, this);
		else Ug15p02_2.main(par, this);
	}

	protected void disketa(String[] par) {
		if (p_nacin.equals("2")) Ug15p32_3.main(par, this);
		else if (p_nacin.equals("1")) Ug15p12_3.main(par, this);
		else Ug15p02_3.main(par, this);
	}

	protected void trazi(String[] par) {
		Ug15p02_1.main(par, this);
	}

	public static void main(String[] args) {
		try {
			Ug15p02 tf = new Ug15p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
