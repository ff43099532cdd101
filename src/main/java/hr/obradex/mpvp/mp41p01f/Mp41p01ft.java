package hr.obradex.mpvp.mp41p01f;

import hr.obradex.mpvp.mp41p01.Mp41p01;

/**
 * Fiskalni racuni za usluge: lista racuna kao Mp41p01, s formom racuna za usluge (Mp41p01f_1t) i
 * trazenjem Mp41p01f_6t.
 */
public class Mp41p01ft extends Mp41p01 {
	private static final long serialVersionUID = 1L;

	public Mp41p01ft(String[] args) {
		super(args, "Ra~uni MP - usluge", "Mp41p01ft");
	}

	/**
	 * Opens the services receipt form with this list as its owner.
	 */
	protected void otvori(String[] par) {
		Mp41p01f_1t.main(par, this);
	}

	/**
	 * Services search replaces the base search.
	 */
	protected void trazi(String[] par) {
		Mp41p01f_6t.main(par, this);
	}

	public static void main(String[] args) {
		try {
			new Mp41p01ft(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
