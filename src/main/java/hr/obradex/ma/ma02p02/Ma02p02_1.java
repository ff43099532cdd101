package hr.obradex.ma.ma02p02;

import hr.obradex.ma.ma02p01.Ma02p01_1;

/**
 * Unos izdatnice: an issue of the session's warehouse (m_tizdgla) to a work unit on a work order,
 * its items (m_tizdsta) in the window of Ma02p01_1. The items' price is not entered: it is the
 * moving average purchase price of the article (Ma02p03), worked out when the issue is saved.
 */
public class Ma02p02_1 extends Ma02p01_1 {

	public Ma02p02_1(String[] args, Runnable osvjezi) {
		// The header fields are the work order, the partner and the comment. The items' price
		// column is named here, but its value is written by Ma02p03 when the issue is saved.
		super(args, osvjezi, "Izdatnica", new String[] { "m_tizdgla", "m_tizdsta", "godizd", "brojizd", "datizd", "kolicina", "cijena" },
				new String[][] { { "brojnal", "Radni nalog", "i", "" }, { "sifpart", "Partner", "i", "" }, { "komentar", "Komentar", "250", "" } },
				false, true);
	}

	public static void main(String[] par, Runnable osvjezi) {
		new Ma02p02_1(par, osvjezi).setVisible(true);
	}
}
