package hr.obradex.os.os04p01;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * Unos OSA: the fixed assets of the company's unit (tosa), with the depreciation group, account,
 * cost unit, purchase value and date, the kind of movement (vrpro 0 and 1 active, 2 and more sold
 * or written off) and the status (0 active, 2 fully depreciated) that the depreciation run and the
 * lists read.
 */
public class Os04p01 extends OsSifarnik {

	public Os04p01(String[] args) {
		// Key length 1 makes sifosa the key and the sort. "nsnsnidnn" gives one kind per column:
		// iznosna is 'i', an amount, and datnab is 'd', a date.
		super(args, "Unos OSA", "tosa", 1,
				new String[] { "sifosa", "nazosa", "sifgrup", "konto", "rj", "iznosna", "datnab", "vrpro", "status" },
				"nsnsnidnn", new String[] { "[ifra OSA", "Naziv OSA", "Amort. grupa", "Konto", "RJ",
						"Nabavna vrijednost", "Datum nabave", "Vrsta prometa", "Status" });
		// Every read and write is limited to the unit oj, stored as an integer.
		fiksno("oj", Integer.valueOf(Fun.Str2Int(w_trgovina)));
		prikazi(900, 560, 70, 250, 70, 80, 50, 110, 90, 70, 50);
	}

	protected boolean kontrola() {
		// Dates and amounts are checked first; after them the name is required.
		if (!super.kontrola())
			return false;
		if (polja[1].getText().trim().length() == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unesi naziv OSA"));
			polja[1].requestFocus();
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
		new Os04p01(args);
	}
}
