/*
 * Collects the period, the RJ and account ranges, the account level and the kind of list in a
 * GkPrometParametri window. Stampa packs them into a 21-slot string array in fixed positions, and
 * Gk23p01_119 is built from that array.
 */
package hr.obradex.gk.gk23p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Listanje ostvarenja plana po nivoima konta: plan i ostvarenje po kontima zadanog nivoa
 * (Gk23p01_119) za period, raspon RJ i konta; prozor je GkPrometParametri.
 */
public class Gk23p01_116 extends GkPrometParametri {

	public JTextField w_outfile = new JTextField("", 30);
	/**
	 * The selected index, not the label, is what gets passed on: "3 znamenke" is 0 and "6
	 * znamenki" is 3.
	 */
	public JComboBox w_nivo = new JComboBox(new String[] { Fun.Convert("3 znamenke"), Fun.Convert("4 znamenke"), Fun.Convert("5 znamenki"), Fun.Convert("6 znamenki") });
	public JComboBox w_skupna = new JComboBox(new String[] { Fun.Convert("Za zadani raspon RJ"), Fun.Convert("Skupna lista po grupama RJ") });

	public Gk23p01_116(String[] args) {
		super(args, Fun.Convert("Listanje ostvarenja plana - usporedba sa vi{e godina - po nivoima konta - II"), "Gk23p01_116");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od RJ / do RJ", w_rjod, w_rjdo, "Od konta / do konta", w_kontood, w_kontodo, "Nivo konta", w_nivo, null, "Lista", w_skupna, null, "CSV datoteka", w_outfile, null };
		gradi(redovi, 600, 330);
	}

	protected void stampa() throws Exception {
		String[] par = par(21);
		// Slots 7 to 11 become "0", because the upper bound 12 is exclusive; slots 12 to 20 take
		// this window's values.
		java.util.Arrays.fill(par, 7, 12, "0");
		par[12] = w_datumod.getText().trim();
		par[13] = w_datumdo.getText().trim();
		// String.replace changes every "t1.rj" in the RJ condition to "t2.rj", so the condition
		// refers to alias t2.
		par[14] = rj_where().replace("t1.rj", "t2.rj");
		par[15] = konto_where();
		par[16] = w_rjod.getText().trim();
		par[17] = w_rjdo.getText().trim();
		par[18] = w_outfile.getText().trim();
		par[19] = "" + w_nivo.getSelectedIndex();
		// Index 0 is the list for the given RJ range and 1 is the combined list by RJ groups.
		par[20] = "" + w_skupna.getSelectedIndex();
		new Gk23p01_119(par);
	}

	public static void main(String[] args) {
		Gk23p01_116 m = new Gk23p01_116(args);
		m.setVisible(true);
	}
}
