/*
 * Runs the hours recapitulation by partner in the shared Od10Rekapitulacija window, whose from and
 * to fields get a partner picker here. raspon turns those fields into slots 9 to 13 of the report
 * parameters, and izvjestaj hands the parameter array to Od10p06_13.
 */
package hr.obradex.od.od10p06;

import hr.obradex.od.Od10Rekapitulacija;
import hr.obradex.util.Fun;
import hr.obradex.util.Tpartner_Combo;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/*   opis : rekapitulacija sati po partneru (Od10p06_13) za razdoblje i raspon partnera, u prozoru
 *          Od10Rekapitulacija. */

public class Od10p06_12 extends Od10Rekapitulacija {
	/** The range of partners (w_od, w_do). */
	JFormattedTextField w_odpart;
	JFormattedTextField w_dopart;

	public Od10p06_12(String[] args) {
		super(args, "Rekapitulacija sati po partneru", "Od10p06_12", "Od partnera", "Do partnera", 999999, 560);
		// Both fields are only other names for the base's w_od and w_do, so they always show the
		// same text.
		w_odpart = w_od;
		w_dopart = w_do;
	}

	protected JPanel combo(JFormattedTextField w) {
		return new Tpartner_Combo(w, 15, p_poduzece);
	}

	/** Makes the report (Od10p06_13). */
	protected void izvjestaj(String[] par) throws Exception {
		Od10p06_13 myprg = new Od10p06_13();
		myprg.main(par);
	}

	protected void raspon(String[] par, String datumi) throws Exception {
		// The worker range is left wide at 0 to 9999, so only the partner range narrows the
		// report.
		par[9] = "0";
		par[10] = "9999";
		par[11] = w_od.getText().trim();
		par[12] = w_do.getText().trim();
		// The partner bounds go into the SQL condition as parsed numbers rather than as the raw
		// field text, appended after the period condition.
		par[13] = datumi + " and t1.sifpart between " + Fun.Str2Long(w_od.getText().trim()) + " and " + Fun.Str2Long(w_do.getText().trim());
	}

	public static void main(String[] args) {
		Od10p06_12 m = new Od10p06_12(args);
		m.setVisible(true);
	}
}
