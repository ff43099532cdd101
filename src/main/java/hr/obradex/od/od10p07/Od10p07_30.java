package hr.obradex.od.od10p07;

import hr.obradex.od.Od10Rekapitulacija;
import hr.obradex.util.Torgjed_Combo;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/*   opis : rekapitulacija unosa sati po radniku za direktora (Od10p07_31) za razdoblje i raspon OJ, u
 *          prozoru Od10Rekapitulacija; Od10p07_40 (zbirno po OJ) je isti prozor, siri, s izvjestajem Od10p07_41. */

public class Od10p07_30 extends Od10Rekapitulacija {
	/** The range of units (w_od, w_do). */
	JFormattedTextField w_odmt;
	JFormattedTextField w_domt;

	public Od10p07_30(String[] args) {
		// The width is 560 here; Od10p07_40 opens the same window at 600.
		this(args, "Rekapitulacija unosa sati po radniku - direktor", "Od10p07_30", 560);
	}

	/** The window with its own title, help page and width (Od10p07_40). */
	protected Od10p07_30(String[] args, String naslov, String prghelp, int sirina) {
		// 999999 is the upper value for unit codes.
		super(args, naslov, prghelp, "Od OJ", "Do OJ", 999999, sirina);
		w_odmt = w_od;
		w_domt = w_do;
	}

	protected JPanel combo(JFormattedTextField w) {
		return new Torgjed_Combo(w, 15, p_poduzece, 50);
	}

	/** Makes the report (Od10p07_31). */
	protected void izvjestaj(String[] par) throws Exception {
		Od10p07_31 myprg = new Od10p07_31();
		myprg.main(par);
	}

	/**
	 * The unit range reaches the report only through par 9-10. par 13 stays the bare date
	 * condition, and the worker range is fixed at 0 - 9999.
	 */
	protected void raspon(String[] par, String datumi) throws Exception {
		par[9] = w_od.getText().trim();
		par[10] = w_do.getText().trim();
		par[11] = "0";
		par[12] = "9999";
		par[13] = datumi;
	}

	public static void main(String[] args) {
		Od10p07_30 m = new Od10p07_30(args);
		m.setVisible(true);
	}
}
