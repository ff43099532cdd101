package hr.obradex.oa.oa02p01;

import hr.obradex.os.OsSifarnik;

/**
 * Unos amortizacionih grupa: the depreciation groups of the vouchers (o_tamog) with their account,
 * the search (Oa02p01_4, through the static sql_where and pomrefresh) and the printed list
 * (Oa02p01_5).
 */
public class Oa02p01 extends OsSifarnik {

	/** The search condition that Oa02p01_4 sets (" and ..."). */
	public static String sql_where = "";
	/**
	 * The last window opened, kept so the static pomrefresh can reach it.
	 */
	static Oa02p01 frame;

	public Oa02p01(String[] args) {
		super(args, "Unos amortizacionih grupa", "o_tamog", 1,
				new String[] { "sifgrup", "nazgrup", "konto", "kontop", "vjektr", "gstopa", "mstopa" }, "nsssnii",
				new String[] { "[ifra grupe", "Naziv grupe", "Konto", "Konto P", "Vjek trajanja", "Godi{nja stopa",
						"Mjese~na stopa" });
		frame = this;
		// sql_where is static and shared by every window of this class, so a new window clears it
		// and does not start with an earlier search.
		sql_where = "";
		gumb("Tra`i", e -> {
			if (autoriziran("Oa02p01_4"))
				try {
					Oa02p01_4.main(par(8), this);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("[tampa", e -> {
			if (autoriziran("Oa02p01_5")) {
				String[] par = par(8);
				par[7] = sql_where;
				new Oa02p01_5().main(par);
			}
		});
		gumb("Osvje`i", e -> {
			// Clearing the condition before osvjezi brings back every group.
			sql_where = "";
			osvjezi();
		});
		prikazi(1000, 500, 80, 400, 100, 100, 80, 100, 100);
	}

	protected String uvjet() {
		return sql_where;
	}

	/** Reads the groups again into the open window. */
	public static void pomrefresh() {
		// With no window opened yet there is nothing to read again.
		if (frame != null)
			frame.osvjezi();
	}

	public static void main(String[] args) {
		new Oa02p01(args);
	}
}
