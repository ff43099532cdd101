package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

/**
 * Spisak nepla}a{a: the customers with open invoices due in a period and no payment (Sk06p09_1),
 * by code or by name.
 */
public class Sk06p09 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JComboBox w_sort = izbor("Po {ifri partnera", "Po nazivu partnera");

	public Sk06p09(String[] args) {
		super(args, "Spisak nepla}a{a", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Dospije}e od datuma", w_datumod);
		polje("Dospije}e do datuma", w_datumdo);
		polje("Redoslijed", w_sort);
		prikazi();
	}

	protected void akcija() throws Exception {
		String[] par = par(10);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		// par[9] is one of two fixed column names picked by the combo's index, never typed text;
		// index 0 orders by code.
		par[9] = w_sort.getSelectedIndex() == 0 ? "t1.sifpart" : "t2.nazpart1";
		new Sk06p09_1(par);
	}

	public static void main(String[] args) {
		new Sk06p09(args);
	}
}
