package hr.obradex.mpvp.mp25p02;

import hr.obradex.mpvp.mp25p01.Mp25p01;

/**
 * Prijemni list iz VP: the list of Mp25p01 (the receiving notes of the session's store and year,
 * tprigla_mp) with this class's own session values and filter, which its parts read from here.
 * The search window is Mp25p02_3 (it sets the static sql_filter). A note taken over from wholesale is entered or
 * changed in Mp25p02_1, its header in Mp25p02_2; Mp25p02_5 reopens it or marks it controlled,
 * Mp25p02_6 clones it, and [tampa prints it (Mp25p01_4, or Mp25p01_40 without the purchase values).
 * The parts refresh the list through the static pomrefresh().
 */
public class Mp25p02 extends Mp25p01 {

	/** The session values, static: the parts take them from here. */
	public static String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp25p02 tf;
	/** The filter the search window (Mp25p02_3) sets: " and ..." over the header t1, or blank. */
	public static String sql_filter = " ";

	public Mp25p02(String[] args) {
		super(args);
		// Set after super(args), so it replaces whatever value the Mp25p01 constructor left there.
		w_prghelp = "Mp25p02";
	}

	protected String naslov() {
		return "Prijemni list iz VP";
	}

	protected void postavi(String[] args) {
		// tf takes this window, so a second window replaces the first as the one pomrefresh()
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
		return "Mp25p02";
	}

	/**
	 * Only parts 1, 2, 3, 5 and 6 are run here; any other number does nothing.
	 */
	protected void dio(int n, String[] wparm) throws Exception {
		if (n == 1) Mp25p02_1.main(wparm);
		if (n == 2) Mp25p02_2.main(wparm);
		if (n == 3) Mp25p02_3.main(wparm);
		if (n == 5) Mp25p02_5.main(wparm);
		if (n == 6) Mp25p02_6.main(wparm);
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		// With no window opened, nothing happens.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			// This local tf hides the static field and does not set it.
			Mp25p02 tf = new Mp25p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
