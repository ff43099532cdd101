/*
 * The form collects a date, a run number, partner and account lists, and a choice between two
 * prints. akcija checks the lists, packs an 11-slot parameter array and passes it to Sk08p04_20 or
 * Sk08p04_30.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * [tampa kamata: prints an interest run (tobrkam): the interest statements of the partners
 * (Sk08p04_30) or the recapitulation (Sk08p04_20), for the run, partners and accounts given (empty:
 * all) with the date on the statements.
 */
public class Sk08p04 extends SkForma {

	JFormattedTextField w_datum, w_broobr;
	JTextField w_partneri = new JTextField(25);
	JTextField w_konta = new JTextField(25);
	JRadioButton b_obracun = new JRadioButton(Fun.Convert("Obra~uni kamata po partnerima"), true);
	JRadioButton b_rekap = new JRadioButton(Fun.Convert("Rekapitulacija zateznih kamata"));

	public Sk08p04(String[] args) {
		super(args, "[tampa kamata", "[tampa");
		w_datum = datum(new Date());
		w_broobr = broj(0, 5);
		ButtonGroup g = new ButtonGroup();
		g.add(b_obracun);
		g.add(b_rekap);
		polje("Datum", w_datum);
		polje("Broj obrade (0 - sve)", w_broobr);
		polje("Partneri (npr. 5,7,9)", w_partneri);
		polje("Konta (npr. 120100)", w_konta);
		polje("Ispis", b_obracun, b_rekap);
		prikazi();
	}

	protected void akcija() throws Exception {
		String partneri = w_partneri.getText().trim(), konta = w_konta.getText().trim();
		// Only digits, commas and spaces pass; an empty field passes too.
		if (!partneri.matches("[0-9, ]*") || !konta.matches("[0-9, ]*"))
			throw new BMException(Fun.Convert("Partneri i konta se upisuju kao brojevi odvojeni zarezom"));
		String[] par = par(11);
		par[7] = datum(w_datum, "datum");
		// Run 0 goes as an empty string, meaning every run.
		par[8] = broj(w_broobr) == 0 ? "" : String.valueOf(broj(w_broobr));
		par[9] = partneri;
		par[10] = konta;
		// The recapitulation is started through its static main, and the statements by
		// constructing Sk08p04_30.
		if (b_rekap.isSelected())
			Sk08p04_20.main(par);
		else
			new Sk08p04_30(par);
	}

	public static void main(String[] args) {
		new Sk08p04(args);
	}
}
