package hr.obradex.oa.oa03p01;

import hr.obradex.os.OsSifarnik;

/**
 * Unos vrsta temeljnica: the kinds of voucher of the fixed assets (o_tvrtem), with their short name
 * and name, as the voucher entry (Oa10p01) and its print show them.
 */
public class Oa03p01 extends OsSifarnik {

	public Oa03p01(String[] args) {
		// The type string "nss" has one letter for each of the three columns, in the same order.
		super(args, "Unos vrsta temeljnica", "o_tvrtem", 1, new String[] { "vrtem", "naztemk", "naztemd" }, "nss",
				new String[] { "Vrsta temeljnice", "Kratki naziv", "Naziv" });
		// The numbers after the first two are the widths of the three columns, in order.
		prikazi(700, 500, 110, 150, 400);
	}

	public static void main(String[] args) {
		new Oa03p01(args);
	}
}
