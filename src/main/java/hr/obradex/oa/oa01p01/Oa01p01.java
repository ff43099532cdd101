package hr.obradex.oa.oa01p01;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * Unos OS-a mati~ni: the register of the fixed assets of the vouchers (o_tosa): name, description,
 * supplier and purchase document, purchase date, account, cost unit and the status marks, with the
 * search (Oa01p01_4, sql_where) and the printed list (Oa01p01_5).
 */
public class Oa01p01 extends OsSifarnik {

	public Oa01p01(String[] args) {
		super(args, "Unos OS-a mati~ni", "o_tosa", 1,
				new String[] { "sifosa", "nazosa", "opis", "sifpart", "brdok", "datnab", "konto", "orgj", "status",
						"statamo" },
				"nssnndsnnn", new String[] { "[ifra OSA", "Naziv OSA", "Opis", "Dobavlja~", "Broj dokumenta",
						"Datum nabave", "Konto", "Org. jedinica", "Status", "Status amort." });
		// Tra`i opens the search only where the operator is authorised for Oa01p01_4; a failure
		// there is only printed and the window stays as it is.
		gumb("Tra`i", e -> {
			if (autoriziran("Oa01p01_4"))
				try {
					Oa01p01_4.main(par(8), this);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("[tampa", e -> {
			if (autoriziran("Oa01p01_5")) {
				String[] par = par(8);
				// Slot 7 of par(8) takes the current search condition, so the printed list is
				// limited the same way as the window.
				par[7] = sql_where;
				new Oa01p01_5().main(par);
			}
		});
		gumb("Osvje`i", e -> {
			// The search is cleared before reading again, so Osvje`i always shows every row.
			sql_where = "";
			pomrefresh();
		});
		prikazi(1000, 560, 70, 220, 180, 70, 70, 90, 80, 60, 50, 60);
	}

	protected String uvjet() {
		return sql_where;
	}

	protected boolean kontrola() {
		if (!super.kontrola())
			return false;
		// The name is the one field required here beyond the base checks; the cursor goes back to
		// it.
		if (polja[1].getText().trim().length() == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unesi naziv OSA"));
			polja[1].requestFocus();
			return false;
		}
		return true;
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Oa01p01(args);
	}
}
