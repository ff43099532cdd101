package hr.obradex.sd.sd06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

/**
 * Temeljnice po danima: the sums of the supplier vouchers of a period by account, day and voucher
 * (Sd06p11_1).
 */
public class Sd06p11 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JComboBox w_sort = izbor("Po datumu knji`enja", "Po simbolu i temeljnici");

	public Sd06p11(String[] args) {
		super(args, "Temeljnice po danima - SD", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Redoslijed", w_sort);
		prikazi();
	}

	protected void akcija() throws Exception {
		String[] par = par(10);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		par[9] = w_sort.getSelectedIndex() == 0 ? "t1.datumk, t1.si, t1.temelj" : "t1.si, t1.temelj, t1.datumk";
		new Sd06p11_1(par);
	}

	public static void main(String[] args) {
		new Sd06p11(args);
	}
}
