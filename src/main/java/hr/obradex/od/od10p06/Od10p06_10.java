package hr.obradex.od.od10p06;

import hr.obradex.od.Od10Rekapitulacija;
import hr.obradex.util.Fun;
import hr.obradex.util.Tradniko_Combo;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/*   opis : rekapitulacija sati po radniku (Od10p06_11) za razdoblje i raspon radnika, u prozoru
 *          Od10Rekapitulacija; Od10p07_20 (za rukovoditelje) je isti prozor s izvjestajem Od10p07_21. */

public class Od10p06_10 extends Od10Rekapitulacija {
	/** The range of workers (w_od, w_do). */
	public JFormattedTextField w_odsifrad;
	public JFormattedTextField w_dosifrad;

	public Od10p06_10(String[] args) {
		this(args, "Rekapitulacija sati po radniku", "Od10p06_10");
	}

	/** The window with its own title and help page (Od10p07_20). */
	protected Od10p06_10(String[] args, String naslov, String prghelp) {
		// 9999 is the upper value this window passes to Od10Rekapitulacija for the worker range;
		// the partner window passes 999999.
		super(args, naslov, prghelp, "Od radnika", "Do radnika", 9999, 560);
		// These fields are aliases of w_od and w_do, not separate fields, so both names always
		// read the same text.
		w_odsifrad = w_od;
		w_dosifrad = w_do;
	}

	/**
	 * Each range field gets a lookup panel listing the workers of the company p_poduzece.
	 */
	protected JPanel combo(JFormattedTextField w) {
		return new Tradniko_Combo(w, 15, p_poduzece);
	}

	/** Makes the report (Od10p06_11). */
	protected void izvjestaj(String[] par) throws Exception {
		Od10p06_11 myprg = new Od10p06_11();
		myprg.main(par);
	}

	/**
	 * par 9-10 hold the worker range and par 11-12 the partner range, which stays open at 0 -
	 * 999999. par 13 extends the date condition with a worker filter.
	 */
	protected void raspon(String[] par, String datumi) throws Exception {
		par[9] = w_od.getText().trim();
		par[10] = w_do.getText().trim();
		par[11] = "0";
		par[12] = "999999";
		// The typed codes go through Str2Int, so the condition gets numbers rather than the typed
		// text.
		par[13] = datumi + " and t1.sifrad between " + Fun.Str2Int(w_od.getText().trim()) + " and " + Fun.Str2Int(w_do.getText().trim());
	}

	public static void main(String[] args) {
		Od10p06_10 m = new Od10p06_10(args);
		m.setVisible(true);
	}
}
