package hr.obradex.mpvp.mp70p06;

import hr.obradex.mpvp.mp70p07.Mp70p07;

/**
 * Rekapitulacija prometa po godinama iz knjige popisa: the filter of the statistics (period, shops, articles, tax and goods groups, the
 * supplier) and its reports: the sales by years from the stock-taking books (Mp70p06_1). The reports take the filter in the order the statistics
 * share: [7] and [8] the articles, [9] and [10] the tax groups, [11] and [12] the goods groups,
 * [13] and [14] the dates (dd.mm.yyyy), [15] and [16] the shops, [17] and [18] the item numbers,
 * [19] the supplier (0 is all), [20] the order by name (1) or the CSV file, [21] the order for a
 * CSV, [22] negative stock as 0 (1), [25] the mode and [26] the days of an automatic run.
 * The window of Mp70p07 with the one report of this program.
 */
public class Mp70p06 extends Mp70p07 {

	public Mp70p06(String[] args) {
		// There is a single button with index 0. The izvjestaj override below ignores n anyway.
		super(args, "Rekapitulacija prometa po godinama iz knjige popisa", "promet.csv", new String[] { "[tampa" });
		w_prghelp = "Mp70p06";
	}

	/**
	 * Every button goes through ispis, so Mp70p10 swaps the report and keeps this filter and
	 * window.
	 */
	protected void izvjestaj(int n, String[] par) throws Exception {
		ispis(par);
	}

	/** The report of the filter (Mp70p10 prints its own). */
	protected void ispis(String[] par) throws Exception {
		new Mp70p06_1().main(par);
	}

	public static void main(String[] args) {
		try {
			Mp70p06 tf = new Mp70p06(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
