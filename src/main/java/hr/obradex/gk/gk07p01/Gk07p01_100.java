/*
 * Builds a 20-slot parameter array from the date range, the RJ and konto ranges, five checkboxes
 * and a CSV path, then constructs Gk07p01_101 with it. The inherited rj_where and konto_where turn
 * the range fields into the strings in par[14] and par[15]. Slots 16 to 18 are left as par
 * returned them.
 */
package hr.obradex.gk.gk07p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Listanje prometa: parametri za Gk07p01_101 (period, raspon RJ i konta, redovi po radnom mjestu i
 * subtotali po kontu, sintetici, grupi i klasi, CSV datoteka); prozor je GkPrometParametri.
 */
public class Gk07p01_100 extends GkPrometParametri {

	public JCheckBox b0 = new JCheckBox(Fun.Convert("Jedan red za svako radno mjesto"), false);
	public JCheckBox b1 = new JCheckBox(Fun.Convert("Subtotal na svakom kontu"), true);
	public JCheckBox b2 = new JCheckBox(Fun.Convert("Subtotal na svakoj sintetici"), true);
	public JCheckBox b3 = new JCheckBox(Fun.Convert("Subtotal na svakoj grupi"), false);
	public JCheckBox b4 = new JCheckBox(Fun.Convert("Subtotal na svakoj klasi"), false);
	public JTextField w_outfile = new JTextField("", 30);

	public Gk07p01_100(String[] args) {
		super(args, Fun.Convert("Listanje prometa"), "Gk07p01_100");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od RJ / do RJ", w_rjod, w_rjdo, "Od konta / do konta", w_kontood, w_kontodo, "", b0, null, "", b1, null, "", b2, null, "", b3, null, "", b4, null, "CSV datoteka", w_outfile, null };
		gradi(redovi);
	}

	protected void stampa() throws Exception {
		// The size is 20 so that index 19, the CSV path, fits.
		String[] par = par(20);
		// b0, one row per radno mjesto, goes to par[7], and the four subtotal boxes follow in
		// slots 8 to 11.
		par[7] = jedan(b0.isSelected());
		par[8] = jedan(b1.isSelected());
		par[9] = jedan(b2.isSelected());
		par[10] = jedan(b3.isSelected());
		par[11] = jedan(b4.isSelected());
		par[12] = w_datumod.getText().trim();
		par[13] = w_datumdo.getText().trim();
		// The range strings come from the inherited helpers, not from the raw field text.
		par[14] = rj_where();
		par[15] = konto_where();
		par[19] = w_outfile.getText().trim();
		new Gk07p01_101(par);
	}

	public static void main(String[] args) {
		Gk07p01_100 m = new Gk07p01_100(args);
		m.setVisible(true);
	}
}
