package hr.obradex.sk.sk03p01;

import hr.obradex.sk.SkSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * Simboli: the voucher symbols of the company (tsimbol) for customers (K), suppliers (D) and the
 * general ledger, with whether their vouchers are numbered automatically (dalibroj); [tampa prints
 * them through Sk03p01_5.
 */
public class Sk03p01 extends SkSifarnik {

	public Sk03p01(String[] args) {
		super(args, "Simboli", "tsimbol", 2, new String[] { "simbol", "kupdob", "nazivsi", "dalibroj" }, "nssn",
				new String[] { "Simbol", "K/D/G", "Naziv simbola", "Auto broj" });
		gumb("[tampa", e -> {
			if (autoriziran("Sk03p01_5"))
				Sk03p01_5.main(par(7));
		});
		prikazi(650, 480, 70, 60, 350, 80);
	}

	protected boolean kontrola() {
		String kd = polja[1].getText().trim().toUpperCase();
		// The length check is needed because indexOf also finds "" and "KD" inside "KDG".
		if (kd.length() != 1 || "KDG".indexOf(kd) < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("K/D/G mora biti K, D ili G"));
			polja[1].requestFocus();
			return false;
		}
		polja[1].setText(kd);
		return true;
	}

	public static void main(String[] args) {
		new Sk03p01(args);
	}
}
