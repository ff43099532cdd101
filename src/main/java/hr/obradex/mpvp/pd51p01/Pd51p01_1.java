/*
 * Builds the form for one item of the 2014 VAT return. It hands PdvStavka a title, the
 * tpdvsta_2014 table and the REDOVI rows, and ties the form to the list that opened it. REDOVI is
 * package-visible, and Pd52p01_1 passes the same array to PdvObrazac, so the item form and the
 * return form lay out the same rows.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.mpvp.pd11p01.PdvStavka;

/**
 * One item of the VAT return of 2014 (tpdvsta_2014) from the list Pd51p01: the item form PdvStavka
 * with the rows of 2014.
 */
public class Pd51p01_1 extends PdvStavka {

	/** The rows of the form: label, column of the base (left), column of the tax (right). */
	static final String[][] REDOVI = {
		{ "0.", "p_00_00_l", "p_00_00_r" },
		{ "I.", "p_01_00_l", "p_01_00_r" },
		{ "I.1.", "p_01_01_l", "p_01_01_r" },
		{ "I.2.", "p_01_02_l", "p_01_02_r" },
		{ "I.3.", "p_01_03_l", "p_01_03_r" },
		{ "I.4.", "p_01_04_l", "p_01_04_r" },
		{ "I.5.", "p_01_05_l", "p_01_05_r" },
		{ "I.6.", "p_01_06_l", "p_01_06_r" },
		{ "I.7.", "p_01_07_l", "p_01_07_r" },
		{ "I.8.", "p_01_08_l", "p_01_08_r" },
		{ "I.9.", "p_01_09_l", "p_01_09_r" },
		{ "I.10.", "p_01_10_l", "p_01_10_r" },
		{ "II.", "p_02_00_l", "p_02_00_r" },
		{ "II.1.", "p_02_01_l", "p_02_01_r" },
		{ "II.2.", "p_02_02_l", "p_02_02_r" },
		{ "II.3.", "p_02_03_l", "p_02_03_r" },
		{ "II.4.", "p_02_04_l", "p_02_04_r" },
		{ "II.5.", "p_02_05_l", "p_02_05_r" },
		{ "II.6.", "p_02_06_l", "p_02_06_r" },
		{ "II.7.", "p_02_07_l", "p_02_07_r" },
		{ "II.8.", "p_02_08_l", "p_02_08_r" },
		{ "II.9.", "p_02_09_l", "p_02_09_r" },
		{ "II.10.", "p_02_10_l", "p_02_10_r" },
		{ "II.11.", "p_02_11_l", "p_02_11_r" },
		{ "II.12.", "p_02_12_l", "p_02_12_r" },
		{ "II.13.", "p_02_13_l", "p_02_13_r" },
		{ "II.14.", "p_02_14_l", "p_02_14_r" },
		{ "II.15.", "p_02_15_l", "p_02_15_r" },
		{ "III.", "p_03_00_l", "p_03_00_r" },
		{ "III.1.", "p_03_01_l", "p_03_01_r" },
		{ "III.2.", "p_03_02_l", "p_03_02_r" },
		{ "III.3.", "p_03_03_l", "p_03_03_r" },
		{ "III.4.", "p_03_04_l", "p_03_04_r" },
		{ "III.5.", "p_03_05_l", "p_03_05_r" },
		{ "III.6.", "p_03_06_l", "p_03_06_r" },
		{ "III.7.", "p_03_07_l", "p_03_07_r" },
		{ "III.8.", "p_03_08_l", "p_03_08_r" },
		{ "III.9.", "p_03_09_l", "p_03_09_r" },
		{ "III.10.", "p_03_10_l", "p_03_10_r" },
		{ "III.11.", "p_03_11_l", "p_03_11_r" },
		{ "III.12.", "p_03_12_l", "p_03_12_r" },
		{ "III.13.", "p_03_13_l", "p_03_13_r" },
		{ "III.14.", "p_03_14_l", "p_03_14_r" },
		{ "III.15.", "p_03_15_l", "p_03_15_r" },
		{ "IV.", "p_04_00_l", "p_04_00_r" },
		{ "V.", "p_05_00_l", "p_05_00_r" },
		{ "VI.", "p_06_00_l", "p_06_00_r" },
		{ "VII.", "p_07_00_l", "p_07_00_r" }
	};

	/**
	 * The opening list, set once in the constructor; osvjezi() goes through it, so a null parent
	 * would fail there.
	 */
	Pd51p01 parent;

	public Pd51p01_1(String[] args, Pd51p01 prnt) {
		// REDOVI holds 48 rows: 0., then I. with I.1. to I.10., II. with II.1. to II.15., III.
		// with III.1. to III.15., and IV. to VII. Each row carries a left (_l) and a right (_r)
		// column name.
		super(args, "2014 - Stavka PDV obrasca", "tpdvsta_2014", REDOVI);
		parent = prnt;
		w_prghelp = "Pd51p01_1";
	}

	/**
	 * Passes the refresh on to the opening list's pomrefresh().
	 */
	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd51p01 prnt) {
		try {
			Pd51p01_1 frm = new Pd51p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			// Any exception while the form is built or shown is printed to the console and
			// dropped, so the caller gets no sign of it.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
