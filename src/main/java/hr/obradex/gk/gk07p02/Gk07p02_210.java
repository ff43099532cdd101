package hr.obradex.gk.gk07p02;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Spisak prometa sa subtotalima po kategorijama: parametri za Gk07p02_212 (period, raspon RJ i konta,
 * duljina konta, subtotali analitike, sintetike, grupe i klase); prozor je GkPrometParametri.
 */
public class Gk07p02_210 extends GkPrometParametri {

	public JComboBox w_razina = new JComboBox(new String[] { Fun.Convert("Analitika"), Fun.Convert("Sintetika (4)"), Fun.Convert("Grupa (5)"), Fun.Convert("Konto (6)") });
	public JCheckBox b_an = new JCheckBox(Fun.Convert("Subtotal analitika"), true);
	public JCheckBox b_si = new JCheckBox(Fun.Convert("Subtotal sintetika"), true);
	public JCheckBox b_gr = new JCheckBox(Fun.Convert("Subtotal grupa"), false);
	public JCheckBox b_kl = new JCheckBox(Fun.Convert("Subtotal klasa"), false);

	public Gk07p02_210(String[] args) {
		super(args, Fun.Convert("Spisak prometa sa subtotalima po kategorijama"), "Gk07p02_210");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od RJ / do RJ", w_rjod, w_rjdo, "Od konta / do konta", w_kontood, w_kontodo, "Ispis do razine", w_razina, null, "", b_an, null, "", b_si, null, "", b_gr, null, "", b_kl, null };
		gradi(redovi);
	}

	protected void stampa() throws Exception {
		String[] par = par(21);
		// The same mapping as in Gk07p02_200: index 0 and 3 both set par[10], 1 sets par[8] and 2
		// sets par[9].
		int r = w_razina.getSelectedIndex();
		par[7] = "0";
		par[8] = r == 1 ? "1" : "0";
		par[9] = r == 2 ? "1" : "0";
		// Analitika: the whole analytic konto, which Gk07p02_212 prints on 6 places as Konto (6)
		par[10] = r == 3 || r == 0 ? "1" : "0";
		par[11] = w_datumod.getText().trim();
		par[12] = w_datumdo.getText().trim();
		par[13] = rj_where();
		par[14] = konto_where();
		// The subtotal flags go to 17 to 20, and 15 and 16 are not set here, so the level, date
		// and condition slots match Gk07p02_200.
		par[17] = jedan(b_an.isSelected());
		par[18] = jedan(b_si.isSelected());
		par[19] = jedan(b_gr.isSelected());
		par[20] = jedan(b_kl.isSelected());
		new Gk07p02_212(par);
	}

	public static void main(String[] args) {
		Gk07p02_210 m = new Gk07p02_210(args);
		m.setVisible(true);
	}
}
