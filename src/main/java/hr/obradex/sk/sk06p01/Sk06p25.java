package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;

import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Ka{njenje pla}anja kupaca 2: the summary of the customers' open invoices on a date by country
 * and delay (Sk06p25_1), printed or written to a CSV file.
 */
public class Sk06p25 extends SkForma {

	JFormattedTextField w_datumd;
	JTextField w_outFile = new JTextField(25);

	public Sk06p25(String[] args) {
		super(args, "Ka{njenje pla}anja kupaca 2", "[tampa");
		w_datumd = datum(new Date());
		polje("Stanje na dan", w_datumd);
		polje("Datoteka (CSV)", w_outFile);
		prikazi();
	}

	protected void akcija() throws Exception {
		// par fills slots 0-6. Slot 7 is the date as text and slot 8 the CSV file name, which is
		// empty where none is given.
		String[] par = par(9);
		par[7] = datum(w_datumd, "stanje na dan");
		par[8] = w_outFile.getText().trim();
		new Sk06p25_1(par);
	}

	public static void main(String[] args) {
		new Sk06p25(args);
	}
}
