package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkRekapitulacija;

import javax.swing.JComboBox;

/**
 * Ka{njenje pla}anja kupaca 1: the customers' invoices on a date with their payments and delay
 * (Sk06p24_1), of the open items or of all, under the recapitulation's conditions.
 */
public class Sk06p24 extends SkRekapitulacija {

	JComboBox w_stavke = new JComboBox(new String[] { "Otvorene stavke", "Sve stavke" });

	public Sk06p24(String[] args) {
		super(args, "Ka{njenje pla}anja kupaca 1");
		polje("Stavke", w_stavke);
		polje("Datoteka (CSV)", w_outFile);
		prikazi();
	}

	protected void akcija() throws Exception {
		// uvjeti(19) fills the recapitulation's conditions, and slots 17 and 18 are left for this
		// form.
		String[] par = uvjeti(19);
		par[17] = w_outFile.getText().trim();
		// Sk06p24_1 gets the item's label, "Otvorene stavke" or "Sve stavke", so renaming an item
		// changes what it receives.
		par[18] = w_stavke.getSelectedItem().toString();
		new Sk06p24_1(par);
	}

	public static void main(String[] args) {
		new Sk06p24(args);
	}
}
