package hr.obradex.sd.sd06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Spisak prometa poslovnih partnera - SD: the turnover of each supplier in a period by account
 * (Sd06p13_1), for the accounts given, printed or written to a CSV file.
 */
public class Sd06p13 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JComboBox w_sort = izbor("Po {ifri partnera", "Po nazivu partnera");
	JTextField w_konta = new JTextField(20);
	JTextField w_outFile = new JTextField(25);

	public Sd06p13(String[] args) {
		super(args, "Spisak prometa poslovnih partnera - SD", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Redoslijed", w_sort);
		polje("Konta (npr. 220100,220200)", w_konta);
		polje("Datoteka (CSV)", w_outFile);
		prikazi();
	}

	protected void akcija() throws Exception {
		String[] par = par(12);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		// The order is passed on as a column name, t1.sifpart or t2.nazpart1. Index 0 is the first
		// entry, by partner code.
		par[9] = w_sort.getSelectedIndex() == 0 ? "t1.sifpart" : "t2.nazpart1";
		// Accounts are typed as a comma list, e.g. 220100,220200, and read through lista with the
		// label Konta.
		par[10] = lista(w_konta, "Konta");
		// An empty file name is passed on as an empty string.
		par[11] = w_outFile.getText().trim();
		new Sd06p13_1(par);
	}

	public static void main(String[] args) {
		new Sd06p13(args);
	}
}
