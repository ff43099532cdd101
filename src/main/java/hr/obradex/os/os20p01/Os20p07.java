/*
 * Prints the asset list for ranges of accounts and cost units, grouped by both. The choice code is
 * built as in Os20p06 and mapped to a condition and a subtitle by Os20p02_1.
 */
package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;


import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Listanje OSA po kontima i RJ: the assets of a range of accounts and cost units, all, active or
 * sold, in groups by account and unit with their values.
 */
public class Os20p07 extends SkForma {

	JTextField w_kontood = new JTextField(8);
	JTextField w_kontodo = new JTextField(8);
	JFormattedTextField w_rjod;
	JFormattedTextField w_rjdo;
	JComboBox w_izbor;

	public Os20p07(String[] args) {
		super(args, "Listanje OSA po kontima i RJ", "[tampa");
		// The unit range 0 to 999999 covers every six-digit unit, and coalesce counts an asset
		// with no unit as unit 0, so such assets are included by default.
		w_rjod = broj(0, 6);
		w_rjdo = broj(999999, 6);
		w_izbor = izbor("Sva", "Aktivna", "Prodana/rashod.");
		// Index 1 ("Aktivna") is the default.
		w_izbor.setSelectedIndex(1);
		polje("Od konta", w_kontood);
		polje("Do konta", w_kontodo);
		polje("Od RJ", w_rjod);
		polje("Do RJ", w_rjdo);
		polje("OSA", w_izbor);
		prikazi();
	}

	protected void akcija() throws Exception {
		// Index plus one gives "1" to "3" for all, active or sold assets.
		String izbor = String.valueOf(w_izbor.getSelectedIndex() + 1);
		OsIspis.izvrsi(c -> {
			// The order konto, rj, sifosa keeps each pair of account and unit together for the
			// grouping key kontorj. The two ranges are bound in the order their placeholders
			// appear.
			OsIspis.ispis(c, p_poduzece, p_trgovina, "Lista OSA po kontima i RJ", "Lista OSA po kontima i RJ",
					new String[] { Os20p02_1.podnaslov(izbor) },
					OsIspis.osa(c, p_poduzece, 0,
							" and coalesce(t1.konto, '') between ? and ? and coalesce(t1.rj, 0) between ? and ?"
									+ Os20p02_1.uvjet(izbor),
							"t1.konto, t1.rj, t1.sifosa", OsIspis.kontoOd(w_kontood.getText()),
							OsIspis.kontoDo(w_kontodo.getText()), Long.valueOf(broj(w_rjod)), Long.valueOf(broj(w_rjdo))),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datnab", "nabavna", "ispravak", "sadasnja" },
					"kontorj", true);
		});
	}

	public static void main(String[] args) {
		new Os20p07(args);
	}
}
