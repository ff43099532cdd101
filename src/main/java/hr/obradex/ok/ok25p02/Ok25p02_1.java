package hr.obradex.ok.ok25p02;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * Unos uplata za izdatke: the payments of the expenses of the year (tuplata_ok, kind 1): for a
 * document (its number) the payments, each a date, an amount, the way (1 cash, 2 bank) and a note.
 * The list shows them as Unos uplata za primitke (Ok30p02) shows the payments of the income.
 */
public class Ok25p02_1 extends OsSifarnik {

	public Ok25p02_1(String[] args) {
		// Kind 1 is the expenses. The income list opens with kind 2.
		this(args, "Unos uplata za izdatke", 1);
	}

	/** The payments of the kind vrsta (1 expenses, 2 income). */
	public Ok25p02_1(String[] args, String naslov, int vrsta) {
		super(args, naslov, "tuplata_ok", 2, new String[] { "brodok", "redbr", "datupl", "iznos", "nacin", "opis" },
				"nndins", new String[] { "Broj dokumenta", "Red.br. uplate", "Datum uplate", "Iznos",
						"Na~in (1 gotovina, 2 `iro)", "Opis" });
		fiksno("godina", Integer.valueOf(Fun.Str2Int(w_godina)));
		// The fixed kind keeps this list to its own payments, and new payments get it.
		fiksno("vrsta", Integer.valueOf(vrsta));
		prikazi(860, 520, 110, 100, 100, 110, 150, 250);
	}

	protected boolean kontrola() {
		if (!super.kontrola())
			return false;
		String greska = null;
		// The way must be exactly "1" or "2" after trimming. Anything else, an empty field
		// included, is refused.
		String nacin = polja[4].getText().trim();
		// A payment without a date is refused before the way is checked.
		if (polja[2].getText().trim().length() == 0)
			greska = "Unesi datum uplate";
		else if (!nacin.equals("1") && !nacin.equals("2"))
			greska = "Na~in pla}anja mora biti 1 (gotovina) ili 2 (`iro)";
		if (greska != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(greska));
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
		new Ok25p02_1(args);
	}
}
