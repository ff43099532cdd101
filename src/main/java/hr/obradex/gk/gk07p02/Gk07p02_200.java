package hr.obradex.gk.gk07p02;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JComboBox;

/**
 * Spisak prometa: parametri za Gk07p02_202 (period, raspon RJ i konta, duljina konta na koju se
 * promet zbraja); prozor je GkPrometParametri.
 */
public class Gk07p02_200 extends GkPrometParametri {

	public JComboBox w_razina = new JComboBox(new String[] { Fun.Convert("Analitika"), Fun.Convert("Sintetika (4)"), Fun.Convert("Grupa (5)"), Fun.Convert("Konto (6)") });

	public Gk07p02_200(String[] args) {
		super(args, Fun.Convert("Spisak prometa"), "Gk07p02_200");
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "Od RJ / do RJ", w_rjod, w_rjdo, "Od konta / do konta", w_kontood, w_kontodo, "Ispis do razine", w_razina, null };
		gradi(redovi);
	}

	protected void stampa() throws Exception {
		// Slots 15 to 20 are not set here.
		String[] par = par(21);
		// Combo index 0 is Analitika, 1 Sintetika, 2 Grupa and 3 Konto. Exactly one of par[8] to
		// par[10] becomes "1", and par[7] is always "0".
		int r = w_razina.getSelectedIndex();
		par[7] = "0";
		par[8] = r == 1 ? "1" : "0";
		par[9] = r == 2 ? "1" : "0";
		// Analitika: the whole analytic konto, which Gk07p02_202 prints on 6 places as Konto (6)
		par[10] = r == 3 || r == 0 ? "1" : "0";
		par[11] = w_datumod.getText().trim();
		par[12] = w_datumdo.getText().trim();
		par[13] = rj_where();
		par[14] = konto_where();
		new Gk07p02_202(par);
	}

	public static void main(String[] args) {
		Gk07p02_200 m = new Gk07p02_200(args);
		m.setVisible(true);
	}
}
