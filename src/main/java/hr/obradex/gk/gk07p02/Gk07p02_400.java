/*
 * Fills slots 7 to 15 of a 19-slot array and constructs Gk07p02_301. Slot 7 is a fixed "0", slots
 * 8 to 11 are the four subtotal flags, 12 and 13 are the dates, and 14 and 15 are the RJ and konto
 * strings from the inherited helpers.
 */
package hr.obradex.gk.gk07p02;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JCheckBox;

/**
 * Spisak prometa po sifri: parametri za Gk07p02_301 (period, raspon RJ i konta, subtotali); prozor je
 * GkPrometParametri.
 */
public class Gk07p02_400 extends GkPrometParametri {

	public JCheckBox b1 = new JCheckBox(Fun.Convert("Subtotal na kontu"), true);
	public JCheckBox b2 = new JCheckBox(Fun.Convert("Subtotal na sintetici"), false);
	public JCheckBox b3 = new JCheckBox(Fun.Convert("Subtotal na grupi"), false);
	public JCheckBox b4 = new JCheckBox(Fun.Convert("Subtotal na klasi"), false);

	public Gk07p02_400(String[] args) {
		super(args, Fun.Convert("Spisak prometa po {ifri"), "Gk07p02_400");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od RJ / do RJ", w_rjod, w_rjdo, "Od konta / do konta", w_kontood, w_kontodo, "", b1, null, "", b2, null, "", b3, null, "", b4, null };
		gradi(redovi);
	}

	protected void stampa() throws Exception {
		String[] par = par(19);
		// The form has no box for slot 7, so it is always "0".
		par[7] = "0";
		// Only the konto subtotal starts checked; it goes to par[8], ahead of sintetika, grupa and
		// klasa.
		par[8] = jedan(b1.isSelected());
		par[9] = jedan(b2.isSelected());
		par[10] = jedan(b3.isSelected());
		par[11] = jedan(b4.isSelected());
		par[12] = w_datumod.getText().trim();
		par[13] = w_datumdo.getText().trim();
		par[14] = rj_where();
		par[15] = konto_where();
		new Gk07p02_301(par);
	}

	public static void main(String[] args) {
		Gk07p02_400 m = new Gk07p02_400(args);
		m.setVisible(true);
	}
}
