/*
 * Collects the parameters for one run of Gk10p02_1: the period from the inherited date fields, a
 * list code, an organisational-unit level picked from five fixed choices, and a range of
 * cost-centre numbers. The constructor hands the label/field rows to the superclass, which builds
 * the window. stampa takes a 13-slot array from par(13), fills slots 7 to 12 from the fields and
 * passes the array to Gk10p02_1.
 */
package hr.obradex.gk.gk10p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Pogonsko po organizacijskim jedinicama: parametri za Gk10p02_1 (period, tip liste za pogonsko,
 * nivo organizacijske jedinice na kojem se ispis prekida, raspon mjesta troska); prozor je GkPrometParametri.
 */
public class Gk10p02 extends GkPrometParametri {

	public JTextField w_tippog = new JTextField("", 4);
	public JComboBox w_nivoorg = new JComboBox(new String[] { Fun.Convert("10"), Fun.Convert("20"), Fun.Convert("30"), Fun.Convert("40"), Fun.Convert("50") });
	/**
	 * The defaults 0 and 999999 make the cost-centre range start out covering every six-digit
	 * number.
	 */
	public JTextField w_mtod = new JTextField("0", 6);
	public JTextField w_mtdo = new JTextField("999999", 6);

	public Gk10p02(String[] args) {
		super(args, Fun.Convert("Pogonsko po OJ"), "Gk10p02");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Tip liste", w_tippog, null, "Nivo OJ", w_nivoorg, null, "Od mjesta tro{ka", w_mtod, null, "Do mjesta tro{ka", w_mtdo, null };
		gradi(redovi, 520, 300);
	}

	protected void stampa() throws Exception {
		String[] par = par(13);
		par[7] = w_datumod.getText().trim();
		par[8] = w_datumdo.getText().trim();
		par[9] = w_tippog.getText().trim();
		// The selected level is sent as the text of the combo item.
		par[10] = "" + w_nivoorg.getSelectedItem();
		// Both range bounds go through Str2Int and back to text, so Gk10p02_1 receives the integer
		// form rather than the raw typed text.
		par[11] = "" + Fun.Str2Int(w_mtod.getText());
		par[12] = "" + Fun.Str2Int(w_mtdo.getText());
		new Gk10p02_1(par);
	}

	public static void main(String[] args) {
		Gk10p02 m = new Gk10p02(args);
		m.setVisible(true);
	}
}
