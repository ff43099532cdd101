package hr.obradex.mpvp.mp70p071;

import hr.obradex.mpvp.mp70p07.Mp70p07;

/**
 * Stanje zaliha po dobavlja~u - NOVO: the filter of the statistics (period, shops, articles, tax and goods groups, the
 * supplier) and its reports: the stock by supplier by the last receipt (Mp70p071_2), by supplier (Mp70p071_21), by shop (Mp70p071_3, Mp70p071_31) and as CSV (Mp70p071_CSV to Mp70p071_CSV3). The reports take the filter in the order the statistics
 * share: [7] and [8] the articles, [9] and [10] the tax groups, [11] and [12] the goods groups,
 * [13] and [14] the dates (dd.mm.yyyy), [15] and [16] the shops, [17] and [18] the item numbers,
 * [19] the supplier (0 is all), [20] the order by name (1) or the CSV file, [21] the order for a
 * CSV, [22] negative stock as 0 (1), [25] the mode and [26] the days of an automatic run.
 * The window of Mp70p07 with the reports of this program.
 */
public class Mp70p071 extends Mp70p07 {

	public Mp70p071(String[] args) {
		// Eight buttons. Indexes 4 to 7 count as CSV in the parent, so after each of them the
		// success message names the file in par[20].
		super(args, "Stanje zaliha po dobavlja~u - NOVO", "zalihe.csv", new String[] { "Po zadnjem ulazu", "Po dobavlja~ima", "Po trgovinama",
				"Po trgovinama 2", "CSV", "CSV 1", "CSV 2", "CSV 3" });
		// Without this the help button opens the parent's PDF.
		w_prghelp = "Mp70p071";
	}

	/**
	 * Any index past 6 runs CSV3.
	 */
	protected void izvjestaj(int n, String[] par) throws Exception {
		if (n == 0) new Mp70p071_2().main(par);
		else if (n == 1) new Mp70p071_21().main(par);
		else if (n == 2) new Mp70p071_3().main(par);
		else if (n == 3) new Mp70p071_31().main(par);
		else if (n == 4) new Mp70p071_CSV().main(par);
		else if (n == 5) new Mp70p071_CSV1().main(par);
		else if (n == 6) new Mp70p071_CSV2().main(par);
		else new Mp70p071_CSV3().main(par);
	}

	public static void main(String[] args) {
		try {
			Mp70p071 tf = new Mp70p071(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
