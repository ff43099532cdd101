/*
 * Prints the asset list for a range of accounts, sorted by account and then by code or name, and
 * grouped by account. The selected choice index is turned into the code that Os20p02_1 maps to an
 * SQL condition and to a subtitle.
 */
package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;


import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Listanje OSA po kontima: the assets of a range of accounts, all, active or sold, in groups by
 * account with their purchase value, depreciation and present value.
 */
public class Os20p06 extends SkForma {

	/**
	 * The account bounds are free text, passed through kontoOd and kontoDo before use.
	 */
	JTextField w_kontood = new JTextField(8);
	JTextField w_kontodo = new JTextField(8);
	JComboBox w_izbor;
	JComboBox w_sort;

	public Os20p06(String[] args) {
		super(args, "Listanje OSA po kontima", "[tampa");
		w_izbor = izbor("Sva", "Aktivna", "Prodana/rashod.");
		// Index 1 ("Aktivna") is the default choice.
		w_izbor.setSelectedIndex(1);
		w_sort = izbor("[ifri", "Nazivu");
		polje("Od konta", w_kontood);
		polje("Do konta", w_kontodo);
		polje("OSA", w_izbor);
		polje("Sort po", w_sort);
		prikazi();
	}

	protected void akcija() throws Exception {
		// Index plus one gives the codes "1" to "3" that uvjet and podnaslov take; for example,
		// Aktivna at index 1 becomes "2", which adds vrpro < 2.
		String izbor = String.valueOf(w_izbor.getSelectedIndex() + 1);
		OsIspis.izvrsi(c -> {
			// Account comes first in the sort, so each account's rows stay together for the
			// grouping key konto.
			OsIspis.ispis(c, p_poduzece, p_trgovina, "Lista OSA po kontima", "Lista OSA po kontima",
					new String[] { Os20p02_1.podnaslov(izbor) },
					OsIspis.osa(c, p_poduzece, 0, " and coalesce(t1.konto, '') between ? and ?" + Os20p02_1.uvjet(izbor),
							w_sort.getSelectedIndex() == 1 ? "t1.konto, t1.nazosa, t1.sifosa" : "t1.konto, t1.sifosa",
							OsIspis.kontoOd(w_kontood.getText()), OsIspis.kontoDo(w_kontodo.getText())),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datnab", "nabavna", "ispravak", "sadasnja" }, "konto",
					true);
		});
	}

	public static void main(String[] args) {
		new Os20p06(args);
	}
}
