package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Popis obaveza potra`ivanja: the open receivables of the customers as they stood between two
 * dates (Sk06p05_1), for the accounts given (empty: all), with the exchange differences where
 * asked.
 */
public class Sk06p05 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JCheckBox w_tecajne = new JCheckBox(hr.obradex.util.Fun.Convert("Ispis te~ajnih razlika"));
	JTextField w_konta = new JTextField(20);

	public Sk06p05(String[] args) {
		super(args, "Popis obaveza potra`ivanja", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Konta (npr. 120100,120200)", w_konta);
		polje("", w_tecajne);
		prikazi();
	}

	protected void akcija() throws Exception {
		// Slots 7 to 10 hold the period, the exchange difference choice and the account list for
		// Sk06p05_1.
		String[] par = par(11);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		par[9] = da(w_tecajne);
		// lista() reads the comma-separated accounts; an empty field selects all accounts.
		par[10] = lista(w_konta, "Konta");
		new Sk06p05_1(par);
	}

	public static void main(String[] args) {
		new Sk06p05(args);
	}
}
