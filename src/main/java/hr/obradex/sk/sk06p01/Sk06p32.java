/*
 * The constructor lays out the period, the account and partner bounds, the two free lists and the
 * output file. akcija validates the dates and lists, packs them into a 19-slot parameter array and
 * hands it to Sk06p32_1, which does the reading and the output.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Spisak prometa po partneru: each customer's items of a period with their turnover (Sk06p32_1),
 * for accounts and partners from-to or given as lists, printed or written to a CSV file.
 */
public class Sk06p32 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo, w_odkonta, w_dokonta, w_odpartnera, w_dopartnera;
	JTextField w_konta = new JTextField(20);
	JTextField w_partneri = new JTextField(20);
	JTextField w_outFile = new JTextField(25);

	public Sk06p32(String[] args) {
		super(args, "Spisak prometa po partneru", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		w_odkonta = broj(0, 8);
		w_dokonta = broj(0, 8);
		w_odpartnera = broj(0, 8);
		w_dopartnera = broj(0, 8);
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Od konta / do konta (0 - sva)", w_odkonta, w_dokonta);
		polje("ili konta (npr. 120100,120200)", w_konta);
		polje("Od partnera / do partnera", w_odpartnera, w_dopartnera);
		polje("ili partneri (npr. 5,7,9)", w_partneri);
		polje("Datoteka (CSV)", w_outFile);
		prikazi();
	}

	/**
	 * A zero bound is passed on as an empty string, meaning no bound; 120100 stays "120100".
	 */
	private static String broj0(long n) {
		return n == 0 ? "" : String.valueOf(n);
	}

	protected void akcija() throws Exception {
		// Slots 7 to 18 belong to the report; slots 9, 12 and 17 are left as par fills them.
		String[] par = par(19);
		par[7] = datum(w_datumod, "od datuma");
		par[8] = datum(w_datumdo, "do datuma");
		par[10] = lista(w_konta, "Konta");
		par[11] = lista(w_partneri, "Partneri");
		par[13] = broj0(broj(w_odkonta));
		par[14] = broj0(broj(w_dokonta));
		par[15] = broj0(broj(w_odpartnera));
		par[16] = broj0(broj(w_dopartnera));
		par[18] = w_outFile.getText().trim();
		new Sk06p32_1(par);
	}

	public static void main(String[] args) {
		new Sk06p32(args);
	}
}
