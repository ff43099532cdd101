package hr.obradex.sd.sd06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Promet po danima - SD: the supplier ledger's turnover by booking day for a period (Sd06p04_1),
 * as sums only or with the items' descriptions.
 */
public class Sd06p04 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JCheckBox w_samosuma = new JCheckBox("Samo sume");
	JCheckBox w_opissuma = new JCheckBox("Opis uz sume");

	public Sd06p04(String[] args) {
		super(args, "Promet po danima - SD", "[tampa");
		// The period defaults to the span from prviDan() to today.
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("", w_samosuma, w_opissuma);
		prikazi();
	}

	protected void akcija() throws Exception {
		// Slots [7] and [8] take the two dates, checked through datum with their labels. [9] and
		// [10] take the two check boxes through da().
		String[] par = par(11);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		par[9] = da(w_samosuma);
		par[10] = da(w_opissuma);
		new Sd06p04_1(par);
	}

	public static void main(String[] args) {
		new Sd06p04(args);
	}
}
