package hr.obradex.sk.sk90p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

/**
 * Kontrolna lista ra~una IR-a-SK: the invoices of the IR book whose amount in the customer ledger
 * differs by more than the tolerance given (Sk90p02_1), by invoice date or number, each page with
 * its own head where asked.
 */
public class Sk90p02 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo, w_razlika;
	JComboBox w_sort = izbor("Po broju ra~una", "Po datumu i broju ra~una");
	JCheckBox w_skok = new JCheckBox("Zaglavlje na svakoj stranici");
	JCheckBox w_godina = new JCheckBox(hr.obradex.util.Fun.Convert("Samo teku}a godina"), true);

	public Sk90p02(String[] args) {
		super(args, "Kontrolna lista ra~una IR-a-SK", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		w_razlika = iznos(0);
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Dozvoljena razlika", w_razlika);
		polje("Redoslijed", w_sort);
		polje("", w_skok, w_godina);
		prikazi();
	}

	protected void akcija() throws Exception {
		String[] par = par(13);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		par[9] = da(w_skok);
		par[10] = da(w_godina);
		// 0 is by invoice number, 1 by date and number, following the order of w_sort's items.
		par[11] = String.valueOf(w_sort.getSelectedIndex());
		// The tolerance goes on as typed, only trimmed; nothing checks it here.
		par[12] = w_razlika.getText().trim();
		new Sk90p02_1().main(par);
	}

	public static void main(String[] args) {
		new Sk90p02(args);
	}
}
