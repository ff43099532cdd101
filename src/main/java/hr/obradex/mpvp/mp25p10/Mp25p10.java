package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp25p01.Mp25p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;

/**
 * Cijene dobavlja~a - cjenici: the list of Mp25p01 over the suppliers' price lists of the
 * session's store and year (c_tprigla_mp, with the supplier's name and the retail value of the rows
 * in v_tprista_mp), with this class's own session values and filter, which its parts read from
 * here: the search window is Mp25p10_3 (it sets the static sql_filter). A price list is entered or
 * changed in Mp25p10_1, its header in Mp25p10_2, Mp25p10_6 clones it, and [tampa prints it
 * (Mp25p10_4). The parts refresh the list through the static pomrefresh_s().
 */
public class Mp25p10 extends Mp25p01 {

	/** The session values, static: the parts take them from here. */
	public static String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";

	/** The open window, which the parts refresh through the static pomrefresh_s(). */
	public static Mp25p10 tf;
	/** The filter the search window (Mp25p10_3) sets: " and ..." over the header t1, or blank. */
	public static String sql_filter = " ";

	public Mp25p10(String[] args) {
		super(args);
		w_prghelp = "Mp25p10";
	}

	protected String naslov() {
		return "Cijene dobavlja~a - cjenici";
	}

	protected void postavi(String[] args) {
		// tf takes this window, so a second window replaces the first as the one pomrefresh_s()
		// refreshes.
		tf = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
	}

	protected String[] sesija() {
		// Same order as postavi reads args 0 to 6; the parts rely on those places.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater };
	}

	protected String filter() {
		return sql_filter;
	}

	protected String program() {
		return "Mp25p10";
	}

	protected boolean otvaranje() {
		return false;
	}

	protected String glave() {
		// The price list headers, the same table Mp25p10_4 prints from.
		return "c_tprigla_mp";
	}

	protected String stavke() {
		// The price list rows, the same table Mp25p10_4, Mp25p10_Kalk and Mp25p10_Donesi_Kalk use.
		return "v_tprista_mp";
	}

	/**
	 * There is no part 5 here; any number other than 1, 2, 3 or 6 does nothing.
	 */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp25p10_1.main(wparm);
		if (n == 2) Mp25p10_2.main(wparm);
		if (n == 3) Mp25p10_3.main(wparm);
		if (n == 6) Mp25p10_6.main(wparm);
	}

	protected void stampa(String[] wparm) throws Exception {
		// The print runs only when the operator is authorised for Mp25p10_4, checked with the
		// session values and that name at place 6.
		if (Autorizacija.Autorizacija(par("Mp25p10_4", 7)))
			new Mp25p10_4().main(wparm);
		else
			Fun.ErrDialog(this, "Niste autorizirani!");
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh_s() {
		// With no window opened, nothing happens.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			// This local tf hides the static field and does not set it.
			Mp25p10 tf = new Mp25p10(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
