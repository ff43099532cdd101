/*
 * The form collects a due-date period, an account range, an order and an optional file. akcija
 * turns these into a 13-slot parameter array for Sk06p35_1, which runs the report.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Spisak nepla}a{a II: the non-paying customers of a period on a range of accounts (Sk06p35_1),
 * printed or written to a CSV file where one is named.
 */
public class Sk06p35 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo, w_odkonta, w_dokonta;
	JComboBox w_sort = izbor("Po {ifri partnera", "Po nazivu partnera");
	JTextField w_outFile = new JTextField(25);

	public Sk06p35(String[] args) {
		super(args, "Spisak nepla}a{a II", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		w_odkonta = broj(0, 8);
		w_dokonta = broj(0, 8);
		polje("Dospije}e od datuma", w_datumod);
		polje("Dospije}e do datuma", w_datumdo);
		polje("Od konta / do konta (0 - sva)", w_odkonta, w_dokonta);
		polje("Redoslijed", w_sort);
		polje("Datoteka (CSV)", w_outFile);
		prikazi();
	}

	protected void akcija() throws Exception {
		String[] par = par(13);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		// The order is handed over as an SQL column: either the partner code or the partner name.
		par[9] = w_sort.getSelectedIndex() == 0 ? "t1.sifpart" : "t2.nazpart1";
		par[10] = w_outFile.getText().trim();
		// A zero account bound goes as an empty string, leaving the range open on that side.
		par[11] = broj(w_odkonta) == 0 ? "" : String.valueOf(broj(w_odkonta));
		par[12] = broj(w_dokonta) == 0 ? "" : String.valueOf(broj(w_dokonta));
		new Sk06p35_1(par);
	}

	public static void main(String[] args) {
		new Sk06p35(args);
	}
}
