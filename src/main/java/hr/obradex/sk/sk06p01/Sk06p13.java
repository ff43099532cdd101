package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Spisak prometa poslovnih partnera: the debit and credit turnover of each customer in a period
 * by account (Sk06p13_1), for the accounts given.
 */
public class Sk06p13 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JComboBox w_sort = izbor("Po {ifri partnera", "Po nazivu partnera");
	JTextField w_konta = new JTextField(20);

	public Sk06p13(String[] args) {
		super(args, "Spisak prometa poslovnih partnera", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Redoslijed", w_sort);
		polje("Konta (npr. 120100,120200)", w_konta);
		prikazi();
	}

	protected void akcija() throws Exception {
		// Slots 7 to 10 hold the period, the ordering column and the account list for Sk06p13_1.
		String[] par = par(11);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		// Only these two fixed column names go into par[9], picked by the combo's index.
		par[9] = w_sort.getSelectedIndex() == 0 ? "t1.sifpart" : "t2.nazpart1";
		par[10] = lista(w_konta, "Konta");
		new Sk06p13_1(par);
	}

	public static void main(String[] args) {
		new Sk06p13(args);
	}
}
