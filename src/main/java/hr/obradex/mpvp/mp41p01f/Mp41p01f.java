package hr.obradex.mpvp.mp41p01f;

import hr.obradex.mpvp.mp41p01.Mp41p01;

/**
 * Fiskalni racuni maloprodaje: lista racuna kao Mp41p01, s formom fiskalnog racuna (Mp41p01f_1,
 * koja racun fiskalizira kroz FisTrg001) i trazenjem Mp41p01f_6.
 */
public class Mp41p01f extends Mp41p01 {
	private static final long serialVersionUID = 1L;

	public Mp41p01f(String[] args) {
		super(args, "Ra~uni MP - fiskalni", "Mp41p01f");
	}

	/**
	 * Opens the fiscal receipt form with this list as its owner, in place of the base form.
	 */
	protected void otvori(String[] par) {
		Mp41p01f_1.main(par, this);
	}

	/**
	 * Fiscal search replaces the base search.
	 */
	protected void trazi(String[] par) {
		Mp41p01f_6.main(par, this);
	}

	public static void main(String[] args) {
		try {
			new Mp41p01f(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
