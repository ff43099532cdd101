/*
 * Reads five checkboxes, the date range and a CSV path into slots 7 to 14 of a parameter array and
 * passes it to ispis, which constructs the report. Gk06p06 overrides ispis to send the same array
 * to a different report. Because of that, stampa fixes the slot layout for both reports.
 */
package hr.obradex.gk.gk06p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Brutobilanca po izvorima financiranja: parametri za Gk06p01_201 (period, razine ispisa, podbilance,
 * CSV datoteka); prozor je GkPrometParametri (bez raspona RJ i konta).
 */
public class Gk06p01_200 extends GkPrometParametri {

	public JCheckBox b_konto = new JCheckBox(Fun.Convert("Ispis po kontima"), true);
	public JCheckBox b_sint = new JCheckBox(Fun.Convert("Subtotal po sintetici"), true);
	public JCheckBox b_grupa = new JCheckBox(Fun.Convert("Subtotal po grupi"), true);
	public JCheckBox b_klasa = new JCheckBox(Fun.Convert("Subtotal po klasi"), true);
	public JCheckBox b_podbil = new JCheckBox(Fun.Convert("Rekapitulacija podbilanci"), false);
	public JTextField w_outfile = new JTextField("", 30);

	public Gk06p01_200(String[] args) {
		super(args, Fun.Convert("Brutobilanca - po izvorima financiranja"), "Gk06p01_200");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "", b_konto, null, "", b_sint, null, "", b_grupa, null, "", b_klasa, null, "", b_podbil, null, "CSV datoteka", w_outfile, null };
		gradi(redovi);
	}

	protected void stampa() throws Exception {
		// par(15) gives room up to index 14, the CSV path; this method sets only slots 7 to 14.
		String[] par = par(15);
		// Each flag slot holds whatever jedan returns for its checkbox state, in the order konto,
		// sintetika, grupa, klasa, podbilance.
		par[7] = jedan(b_konto.isSelected());
		par[8] = jedan(b_sint.isSelected());
		par[9] = jedan(b_grupa.isSelected());
		par[10] = jedan(b_klasa.isSelected());
		par[11] = jedan(b_podbil.isSelected());
		par[12] = w_datumod.getText().trim();
		par[13] = w_datumdo.getText().trim();
		par[14] = w_outfile.getText().trim();
		// Going through ispis, not constructing Gk06p01_201 here, lets a subclass reuse the whole
		// form and change only the report.
		ispis(par);
	}

	/** The report of these parameters (Gk06p06 prints its own). */
	void ispis(String[] par) throws Exception {
		new Gk06p01_201(par);
	}

	public static void main(String[] args) {
		Gk06p01_200 m = new Gk06p01_200(args);
		m.setVisible(true);
	}
}
