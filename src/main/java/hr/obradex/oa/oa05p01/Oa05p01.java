package hr.obradex.oa.oa05p01;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * Sheme knji`enja: how a kind of movement of the fixed asset vouchers (o_tsifprom) is posted
 * (o_tshema): its lines, each an account, the side (1 debit, 2 credit), the value of the item it
 * takes (NABVRI purchase, REVVRI revaluation, AMOVRI depreciation) and whether the cost unit goes
 * with it.
 */
public class Oa05p01 extends OsSifarnik {

	public Oa05p01(String[] args) {
		// Six columns, six letters in "nnsnsn", six labels; the three lists must stay the same
		// length and order.
		super(args, "Sheme knji`enja", "o_tshema", 2,
				new String[] { "sifprom", "redbr", "konto", "oznaka", "formula", "dali_rj" }, "nnsnsn",
				new String[] { "[ifra prometa", "Red.br.", "Konto", "Duguje 1 / Potra`uje 2", "Iznos (NABVRI, REVVRI, AMOVRI)",
						"RJ (1 = da)" });
		prikazi(800, 520, 100, 60, 100, 150, 200, 80);
	}

	protected boolean kontrola() {
		if (!super.kontrola())
			return false;
		String greska = null;
		String oznaka = polja[3].getText().trim();
		// The amount name is upper-cased, so "nabvri" is accepted as NABVRI.
		String formula = polja[4].getText().trim().toUpperCase();
		// The checks run in order, and only the first failure is reported.
		if (polja[2].getText().trim().length() == 0)
			greska = "Unesi konto";
		else if (!oznaka.equals("1") && !oznaka.equals("2"))
			greska = "Strana mora biti 1 (duguje) ili 2 (potra`uje)";
		else if (!formula.equals("NABVRI") && !formula.equals("REVVRI") && !formula.equals("AMOVRI"))
			greska = "Iznos mora biti NABVRI, REVVRI ili AMOVRI";
		if (greska != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(greska));
			return false;
		}
		// The upper-cased name is written back into the field, so the stored value is always one
		// of the three names.
		polja[4].setText(formula);
		return true;
	}

	public static void main(String[] args) {
		new Oa05p01(args);
	}
}
