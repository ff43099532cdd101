package hr.obradex.sk.sk02p01;

import hr.obradex.sk.SkSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * Kontni plan saldakonti: the ledger accounts of the company (tkonto), for customers (kupdob K) and
 * suppliers (D), with the transit account of their vouchers (kontop) and the marks that the ledger
 * jobs read (ozk: the account is in reminders and interest, ozp, ozv, vrsta).
 */
public class Sk02p01 extends SkSifarnik {

	public Sk02p01(String[] args) {
		super(args, "Kontni plan saldakonti", "tkonto", 2,
				new String[] { "konto", "kupdob", "nazivk", "kontop", "ozk", "ozp", "ozv", "vrsta" }, "nssnnnnn",
				new String[] { "Konto", "K/D", "Naziv konta", "Prelazni konto", "Ozn.kamata", "Ozn.prijenosa",
						"Ozn.valute", "Vrsta" });
		prikazi(800, 520, 80, 40, 300, 100, 60, 60, 60, 60);
	}

	/**
	 * Any case is accepted and written back in upper case, so the field holds only K or D.
	 * Otherwise it returns false with the message shown and the field focused.
	 */
	protected boolean kontrola() {
		String kd = polja[1].getText().trim().toUpperCase();
		if (!kd.equals("K") && !kd.equals("D")) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("K/D mora biti K (kupci) ili D (dobavlja~i)"));
			polja[1].requestFocus();
			return false;
		}
		polja[1].setText(kd);
		return true;
	}

	public static void main(String[] args) {
		new Sk02p01(args);
	}
}
