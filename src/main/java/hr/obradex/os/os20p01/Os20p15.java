package hr.obradex.os.os20p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.Fun;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * [tampa barkodova za OSA: the choice of the assets (codes, units, accounts or a list of codes; all,
 * active or sold) and of the label sheet (rows and columns, offsets and spacing, kept per user by
 * Os20p15_1) for the bar code labels that Os20p15_1 prints, or writes to a file where one is named.
 */
public class Os20p15 extends SkForma {

	JComboBox w_sort;
	JComboBox w_izbor;
	JFormattedTextField w_sifosaod, w_sifosado, w_sifojod, w_sifojdo;
	JTextField w_kontood = new JTextField(8);
	JTextField w_kontodo = new JTextField(8);
	JTextField w_osalist = new JTextField(30);
	JTextField w_redova, w_kolona, w_xofs, w_yofs, w_razmakr, w_razmakk;
	/**
	 * Leaving the output file empty means the labels are printed, not written.
	 */
	JTextField w_outfile = new JTextField(30);

	public Os20p15(String[] args) {
		super(args, "[tampa barkodova za OSA", "[tampa");
		w_sort = izbor("[ifri", "Nazivu");
		w_izbor = izbor("Sva", "Aktivna", "Prodana/rashod.");
		w_izbor.setSelectedIndex(1);
		w_sifosaod = broj(1, 9);
		w_sifosado = broj(999999999, 9);
		w_sifojod = broj(0, 6);
		w_sifojdo = broj(999999, 6);
		// Sheet settings are kept under the operating-system user name, so each login gets its own
		// last values.
		String user = System.getProperty("user.name");
		// Defaults: 10 rows, 3 columns, and 0 for offsets and spacing.
		w_redova = new JTextField(zadano(user, "REDOVA", "10"), 4);
		w_kolona = new JTextField(zadano(user, "KOLONA", "3"), 4);
		w_xofs = new JTextField(zadano(user, "X_OFS", "0"), 4);
		w_yofs = new JTextField(zadano(user, "Y_OFS", "0"), 4);
		w_razmakr = new JTextField(zadano(user, "RAZMAK_R", "0"), 4);
		w_razmakk = new JTextField(zadano(user, "RAZMAK_K", "0"), 4);
		polje("Sort po", w_sort);
		polje("OSA", w_izbor);
		polje("Od OSA", w_sifosaod, w_sifosado);
		polje("Od OJ", w_sifojod, w_sifojdo);
		polje("Od konta", w_kontood, w_kontodo);
		polje("Lista OSA (1,2,...)", w_osalist);
		polje("Redova / kolona", w_redova, w_kolona);
		polje("Pomak X / Y", w_xofs, w_yofs);
		polje("Razmak redova / kolona", w_razmakr, w_razmakk);
		polje("Izlazna datoteka", w_outfile);
		prikazi();
	}

	/** The user's last value of the label sheet (kept by Os20p15_1), else the default. */
	private String zadano(String user, String id, String zadano) {
		String v = Fun.getUserProp(con, user, "Os20p15", id);
		// A missing or blank stored value falls back to the default. A stored value is trimmed.
		return v == null || v.trim().length() == 0 ? zadano : v.trim();
	}

	protected void akcija() throws Exception {
		// Slots 7 to 22 are filled here in the order Os20p15_1 reads them. The slots before 7 come
		// from par.
		String[] par = par(23);
		// 1 sorts by code, 2 by name.
		par[7] = String.valueOf(w_sort.getSelectedIndex() + 1);
		par[8] = String.valueOf(broj(w_sifosaod));
		par[9] = String.valueOf(broj(w_sifosado));
		// 1 all, 2 active, 3 sold, as in Os20p02_1.uvjet.
		par[10] = String.valueOf(w_izbor.getSelectedIndex() + 1);
		par[11] = String.valueOf(broj(w_sifojod));
		par[12] = String.valueOf(broj(w_sifojdo));
		par[13] = w_redova.getText().trim();
		par[14] = w_kolona.getText().trim();
		par[15] = w_xofs.getText().trim();
		par[16] = w_yofs.getText().trim();
		par[17] = w_razmakr.getText().trim();
		par[18] = w_razmakk.getText().trim();
		par[19] = w_outfile.getText().trim();
		par[20] = w_kontood.getText().trim();
		// An empty upper account becomes "zzzzzzzz" so the range is open upward. An empty lower
		// account stays empty.
		par[21] = w_kontodo.getText().trim().length() == 0 ? "zzzzzzzz" : w_kontodo.getText().trim();
		par[22] = w_osalist.getText().trim();
		// Only the row and column counts are checked, and each must be at least 1.
		if (Fun.Str2Int(par[13]) < 1 || Fun.Str2Int(par[14]) < 1)
			throw new hr.obradex.util.BMException(Fun.Convert("Broj redova i kolona mora biti ve}i od 0 !"));
		// main is an instance method of Os20p15_1, so it is called on a new object.
		new Os20p15_1().main(par);
	}

	public static void main(String[] args) {
		new Os20p15(args);
	}
}
