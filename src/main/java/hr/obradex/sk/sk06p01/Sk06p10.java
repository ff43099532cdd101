/*
 * Collects the due-date period, sort order, account list and two print flags into par at positions
 * 7 to 12 and hands them to Sk06p10_1, which prints the open customer items.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Spisak potra`ivanja po datumu dospije}a: the open customer items due in a period (Sk06p10_1),
 * for the accounts given, lined or not, with the partners' addresses where asked.
 */
public class Sk06p10 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JComboBox w_sort = izbor("Po {ifri partnera", "Po nazivu partnera", "Po vezi");
	JTextField w_konta = new JTextField(20);
	JCheckBox w_nltk = new JCheckBox("Crte izme|u partnera");
	JCheckBox w_adresap = new JCheckBox("Adresa partnera");

	public Sk06p10(String[] args) {
		super(args, "Spisak potra`ivanja po datumu dospije}a", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		w_nltk.setText(hr.obradex.util.Fun.Convert(w_nltk.getText()));
		polje("Dospije}e od datuma", w_datumod);
		polje("Dospije}e do datuma", w_datumdo);
		polje("Redoslijed", w_sort);
		polje("Konta (npr. 120100,120200)", w_konta);
		polje("", w_nltk, w_adresap);
		prikazi();
	}

	protected void akcija() throws Exception {
		String[] par = par(13);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		// The combo's three entries map by position onto the SQL order columns, so adding an entry
		// needs a matching array element or the index will run past the array.
		par[9] = new String[] { "t1.sifpart", "t2.nazpart1", "t1.veza" }[w_sort.getSelectedIndex()];
		// lista reads the comma-separated accounts from the field, labelled "Konta".
		par[10] = lista(w_konta, "Konta");
		par[11] = da(w_nltk);
		par[12] = da(w_adresap);
		new Sk06p10_1(par);
	}

	public static void main(String[] args) {
		new Sk06p10(args);
	}
}
