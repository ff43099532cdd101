package hr.obradex.mpvp.mp41p02f;

import hr.obradex.mpvp.mp41p01.Mp41p01;

/**
 * Fiskalni racuni veterinarske ljekarne: lista racuna kao Mp41p01, s formom racuna s receptima
 * (Mp41p02f_1) i trazenjem Mp41p02f_6.
 */
public class Mp41p02f extends Mp41p01 {
	private static final long serialVersionUID = 1L;

	public Mp41p02f(String[] args) {
		super(args, "Ra~uni - veterina", "Mp41p02f");
	}

	/**
	 * Opens the receipt form with prescriptions, with this list as its owner.
	 */
	protected void otvori(String[] par) {
		Mp41p02f_1.main(par, this);
	}

	/**
	 * Veterinary search replaces the base search.
	 */
	protected void trazi(String[] par) {
		Mp41p02f_6.main(par, this);
	}

	public static void main(String[] args) {
		try {
			new Mp41p02f(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
