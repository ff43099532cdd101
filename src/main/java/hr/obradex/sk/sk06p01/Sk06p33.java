package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkRekapitulacija;

import javax.swing.JCheckBox;

/**
 * Rekapitulacija potra`ivanja od kupaca: the customers' debt on a date by how long it is overdue
 * (Sk06p33_1), under the recapitulation's conditions and in the order chosen; the archive item of
 * the menu ("tkupci_w" in args[8]) reads the ledger as it stood on the archive's date (Sk14p01).
 */
public class Sk06p33 extends SkRekapitulacija {

	JCheckBox w_adresa = new JCheckBox("Adresa partnera");

	public Sk06p33(String[] args) {
		super(args, tablicaNaslov(args));
		polje("Redoslijed", w_sort);
		polje("Datoteka (CSV)", w_outFile);
		polje("", w_adresa);
		prikazi();
	}

	static String tablicaNaslov(String[] args) {
		// Only args[8] equal to "tkupci_w" after trimming gives the archive title. With eight or
		// fewer args, the normal title is used.
		return args.length > 8 && args[8].trim().equals("tkupci_w") ? "Rekapitulacija potra`ivanja od kupaca iz arhive"
				: "Rekapitulacija potra`ivanja od kupaca";
	}

	protected void akcija() throws Exception {
		String[] par = uvjeti(20);
		par[18] = w_outFile.getText().trim();
		// Slot 18 is the CSV file name and slot 19 the address switch as da() gives it.
		par[19] = da(w_adresa);
		new Sk06p33_1(par, tablica("tkupci"));
	}

	public static void main(String[] args) {
		new Sk06p33(args);
	}
}
