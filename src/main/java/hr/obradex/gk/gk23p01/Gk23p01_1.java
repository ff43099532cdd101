/*
 * A parameter window built on GkPrometParametri that adds one konto level row. stampa passes the
 * base parameters, with the level in par[7], to Gk23p01_2.
 */
package hr.obradex.gk.gk23p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JComboBox;

/**
 * Kontrola unosa ostvarenja plana: Gk23p01_2 za zadani nivo konta; prozor je GkPrometParametri
 * (samo nivo konta).
 */
public class Gk23p01_1 extends GkPrometParametri {

	public JComboBox w_nivo = new JComboBox(new String[] { Fun.Convert("3 znamenke"), Fun.Convert("4 znamenke"), Fun.Convert("5 znamenki"), Fun.Convert("6 znamenki") });

	public Gk23p01_1(String[] args) {
		super(args, Fun.Convert("Kontrola unosa ostvarenja plana"), "Gk23p01_1");
		// The row gives a label, its field and no second field.
		Object[] redovi = { "Nivo konta", w_nivo, null };
		gradi(redovi, 420, 170);
	}

	protected void stampa() throws Exception {
		String[] par = par(8);
		// The index is sent, not the label: 0 stands for 3 digits, up to 3 for 6 digits.
		par[7] = "" + w_nivo.getSelectedIndex();
		new Gk23p01_2(par);
	}

	public static void main(String[] args) {
		Gk23p01_1 m = new Gk23p01_1(args);
		m.setVisible(true);
	}
}
