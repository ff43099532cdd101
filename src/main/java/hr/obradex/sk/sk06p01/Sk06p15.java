package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Graf ka{njenja: how late the customers paid the invoices due in a period (Sk06p15_1), for the
 * accounts given.
 */
public class Sk06p15 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;
	JTextField w_konta = new JTextField(20);

	public Sk06p15(String[] args) {
		super(args, "Graf ka{njenja", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Dospije}e od datuma", w_datumod);
		polje("Dospije}e do datuma", w_datumdo);
		polje("Konta (npr. 120100,120200)", w_konta);
		prikazi();
	}

	protected void akcija() throws Exception {
		// Slots 7 to 9 hold the due-date period and the accounts, an empty field meaning all.
		String[] par = par(10);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		par[9] = lista(w_konta, "Konta");
		new Sk06p15_1(par);
	}

	public static void main(String[] args) {
		new Sk06p15(args);
	}
}
