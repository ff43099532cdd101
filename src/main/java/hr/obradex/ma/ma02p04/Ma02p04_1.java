package hr.obradex.ma.ma02p04;

import hr.obradex.ma.ma02p01.Ma02p01_1;

/**
 * Unos narud`be: an order of the session's warehouse to a supplier (m_tnargla) with its status
 * as the order recapitulation (Ma03p09) reads it, and its items (m_tnarsta), in the window of
 * Ma02p01_1.
 */
public class Ma02p04_1 extends Ma02p01_1 {

	public Ma02p04_1(String[] args, Runnable osvjezi) {
		// The status is entered as a number whose meanings are listed in the label. The list and
		// the printout clamp any other number into 0 to 2.
		super(args, osvjezi, "Narud`ba", new String[] { "m_tnargla", "m_tnarsta", "godnar", "bronar", "datnar", "kolicina", "cijena" },
				new String[][] { { "brpon", "Ponuda", "50", "" }, { "sifpart", "Dobavlja~", "i", "o" },
						{ "status", "Status (0 na ~ekanju, 1 isporu~eno, 2 otkazano)", "i", "" }, { "komentar", "Komentar", "250", "" } },
				true, false);
	}

	public static void main(String[] par, Runnable osvjezi) {
		new Ma02p04_1(par, osvjezi).setVisible(true);
	}
}
