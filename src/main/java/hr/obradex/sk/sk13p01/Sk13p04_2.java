/*
 * Checks the form and hands its values to Sk13p04_20 as par[7] to par[10] (from run, to run,
 * partners, accounts), after the common parameters that par(11) fills.
 */
package hr.obradex.sk.sk13p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Rekapitulacija zateznih kamata po partneru i obradama: the range of interest runs, the partners
 * and the accounts (empty: all) whose interest Sk13p04_20 sums by partner and run.
 */
public class Sk13p04_2 extends SkForma {

	JFormattedTextField w_broobrod, w_broobrdo;
	JTextField w_partneri = new JTextField(25);
	JTextField w_konta = new JTextField(25);

	public Sk13p04_2(String[] args) {
		super(args, "Rekapitulacija zateznih kamata po partneru i obradama", "[tampa");
		w_broobrod = broj(1, 5);
		// The defaults 1 and 9999 cover the runs numbered 1 to 9999.
		w_broobrdo = broj(9999, 5);
		polje("Od obrade", w_broobrod);
		polje("Do obrade", w_broobrdo);
		polje("Partneri (npr. 5,7,9)", w_partneri);
		polje("Konta (npr. 120100)", w_konta);
		prikazi();
	}

	protected void akcija() throws Exception {
		String partneri = w_partneri.getText().trim(), konta = w_konta.getText().trim();
		// The lists allow only digits, commas and spaces, so "5,7, 9" passes and "5;7" is refused;
		// an empty field passes.
		if (!partneri.matches("[0-9, ]*") || !konta.matches("[0-9, ]*"))
			throw new BMException(Fun.Convert("Partneri i konta se upisuju kao brojevi odvojeni zarezom"));
		// Equal bounds pass, so a single run can be chosen.
		if (broj(w_broobrod) > broj(w_broobrdo))
			throw new BMException(Fun.Convert("Po~etna obrada mora biti manja od zavr{ne"));
		String[] par = par(11);
		par[7] = String.valueOf(broj(w_broobrod));
		par[8] = String.valueOf(broj(w_broobrdo));
		par[9] = partneri;
		par[10] = konta;
		Sk13p04_20.main(par);
	}

	public static void main(String[] args) {
		new Sk13p04_2(args);
	}
}
