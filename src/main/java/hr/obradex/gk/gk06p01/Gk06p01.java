/*
 * Collects the report choice, the page setting, a symbol, a temeljnica number and a posting date,
 * and hands them to Gk04p01_101 as one string array. The constructor places the five inputs in
 * rows of label, field and null via gradi. stampa adds slots 7 to 12 to the array from par(13) and
 * checks the one choice that needs a key before building the report.
 */
package hr.obradex.gk.gk06p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Listanje temeljnice GK: temeljnice iz unosa (tnalog) ispisuje Gk04p01_101 - tocne, netocne, sve
 * ili jednu temeljnicu zadanu simbolom, brojem i datumom knjizenja; prozor je GkPrometParametri.
 */
public class Gk06p01 extends GkPrometParametri {

	/**
	 * The selected index plus one becomes par[7], so the four entries give "1" to "4"; only "4"
	 * must have a symbol and a number.
	 */
	public JComboBox w_tip = new JComboBox(new String[] { Fun.Convert("To~ne"), Fun.Convert("Neto~ne"), Fun.Convert("Sve"), Fun.Convert("Jedna temeljnica") });
	public JTextField w_nastr = new JTextField("1", 2);
	public JTextField w_simbol = new JTextField("", 3);
	public JTextField w_temelj = new JTextField("", 6);
	public JTextField w_datumk = new JTextField("", 10);

	public Gk06p01(String[] args) {
		super(args, Fun.Convert("Listanje temeljnice GK"), "Gk06p01");
		// The posting date starts as today, formatted with the inherited dateFormat.
		w_datumk.setText(Fun.FormatDate(new java.util.Date(), dateFormat));
		Object[] redovi = { "Temeljnice", w_tip, null, "Temeljnica na stranici (1-4)", w_nastr, null, "Simbol", w_simbol, null, "Temeljnica", w_temelj, null, "Datum knji`enja", w_datumk, null };
		gradi(redovi, 560, 300);
	}

	protected void stampa() throws Exception {
		String[] par = par(13);
		par[7] = "" + (w_tip.getSelectedIndex() + 1);
		par[8] = w_nastr.getText().trim();
		// Symbol and number pass through Str2Int, so par[9] and par[10] hold the parsed int as
		// text; the check below parses them again.
		par[9] = "" + Fun.Str2Int(w_simbol.getText());
		par[10] = "" + Fun.Str2Int(w_temelj.getText());
		par[11] = "";
		par[12] = w_datumk.getText().trim();
		// If choice "4" has a zero symbol or number, BMException is thrown and the report is never
		// constructed.
		if (par[7].equals("4") && (Fun.Str2Int(par[9]) == 0 || Fun.Str2Int(par[10]) == 0))
			throw new BMException(Fun.Convert("Unesi simbol i broj temeljnice"));
		new hr.obradex.gk.gk04p01.Gk04p01_101(par);
	}

	public static void main(String[] args) {
		Gk06p01 m = new Gk06p01(args);
		m.setVisible(true);
	}
}
