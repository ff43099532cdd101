/*
 * Uses the same form and slot layout as Gk07p01_100: flags in 7 to 11, dates in 12 and 13, RJ and
 * konto strings in 14 and 15, CSV path in 19. It then picks one of two reports by the inherited
 * p_napomena.
 */
package hr.obradex.gk.gk07p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Listanje prometa po RJ: parametri za Gk07p01_201 (s donosom) ili Gk07p01_202 (bez donosa), kako
 * izbornik kaze u args[8] ("1" ili "2"); prozor je GkPrometParametri.
 */
public class Gk07p01_200 extends GkPrometParametri {

	public JCheckBox b0 = new JCheckBox(Fun.Convert("Po radnoj jedinici"), true);
	public JCheckBox b1 = new JCheckBox(Fun.Convert("Po kontu"), true);
	public JCheckBox b2 = new JCheckBox(Fun.Convert("Po sintetici"), true);
	public JCheckBox b3 = new JCheckBox(Fun.Convert("Po grupi"), false);
	public JCheckBox b4 = new JCheckBox(Fun.Convert("Po klasi"), false);
	public JTextField w_outfile = new JTextField("", 30);

	public Gk07p01_200(String[] args) {
		super(args, Fun.Convert("Listanje prometa po RJ"), "Gk07p01_200");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od RJ / do RJ", w_rjod, w_rjdo, "Od konta / do konta", w_kontood, w_kontodo, "", b0, null, "", b1, null, "", b2, null, "", b3, null, "", b4, null, "CSV datoteka", w_outfile, null };
		gradi(redovi);
	}

	protected void stampa() throws Exception {
		// The size is 20 so that index 19 fits; slots 16 to 18 are not set here.
		String[] par = par(20);
		par[7] = jedan(b0.isSelected());
		par[8] = jedan(b1.isSelected());
		par[9] = jedan(b2.isSelected());
		par[10] = jedan(b3.isSelected());
		par[11] = jedan(b4.isSelected());
		par[12] = w_datumod.getText().trim();
		par[13] = w_datumdo.getText().trim();
		par[14] = rj_where();
		par[15] = konto_where();
		par[19] = w_outfile.getText().trim();
		// Only the exact text "2" picks Gk07p01_202; "1" or any other value goes to Gk07p01_201.
		if (p_napomena.equals("2"))
			new Gk07p01_202(par);
		else
			new Gk07p01_201(par);
	}

	public static void main(String[] args) {
		Gk07p01_200 m = new Gk07p01_200(args);
		m.setVisible(true);
	}
}
