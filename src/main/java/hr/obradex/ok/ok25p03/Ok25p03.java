package hr.obradex.ok.ok25p03;

import hr.obradex.ok.OkDokument;
import hr.obradex.ok.OkStavke;
import hr.obradex.util.Fun;

/**
 * Ra~un: the invoices of the craftsman for the year (tizdap_ok, kind 1): each a buyer, a date, the
 * articles sold with quantity and price and a comment (Ok25p03_komentar); Ok25p03_6 searches by the
 * buyer's name through the static sql_where and pomrefresh, Ok25p03_4 holds the settings of the
 * invoice and [tampa prints one.
 */
public class Ok25p03 extends OkDokument {

	/** The kind of document of the invoices in tizdap_ok. */
	public static final int VRSTA = 1;
	/** The search condition on the buyer's names that Ok25p03_6 sets. */
	public static String sql_where = " ";
	/**
	 * Holds only the last window opened, and pomrefresh refreshes only that one.
	 */
	static Ok25p03 frame;

	public Ok25p03(String[] args) {
		// Only rows of tizdap_ok with vrsta 1 are listed. Pro forma invoices and issue slips share
		// the table under other kinds.
		super(args, "Ra~un", "tizdap_ok", " and d.vrsta = ?", Integer.valueOf(VRSTA));
		frame = this;
		// The search condition is static, so every new window resets it.
		sql_where = " ";
		gumb("Tra`i", e -> {
			if (autoriziran("Ok25p03_6"))
				try {
					Ok25p03_6.main(par(8), this);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("[tampa", e -> {
			Object s = odabrano(0, "Selektiraj ra~un");
			if (s != null)
				try {
					// The print uses the same kind condition and parameter as the list.
					ispis(par(8), "tizdap_ok", " and d.vrsta = ?", new Object[] { Integer.valueOf(VRSTA) },
							Long.parseLong(s.toString()), Fun.Convert("Ra~un"), "tartikli_ok", "sifart", "nazart");
				} catch (Exception ep) {
					Fun.ErrDialog(this, ep.getMessage());
				}
		});
		gumb("Konfiguracija", e -> {
			if (autoriziran("Ok25p03_4")) {
				String[] par = par(9);
				// par[7] is the key of the settings and par[8] the name that Ok25p03_4 gets.
				par[7] = "Ok25p03";
				par[8] = Fun.Convert("ra~una");
				Ok25p03_4.main(par);
			}
		});
		gumb("Osvje`i", e -> {
			// Dropping the search condition makes Osvje`i show all invoices again.
			sql_where = " ";
			osvjezi();
		});
		prikazi(860, 520, 70, 90, 70, 330, 60, 110);
	}

	protected String filter() {
		return sql_where;
	}

	protected void stavke(long brodok) {
		// Items are bound to the invoice and to kind 1, and the buyer is the header field.
		OkStavke s = new OkStavke(par(8), "Ra~un - stavke", "tizdap_ok", brodok, new String[] { "vrsta" },
				new Object[] { Integer.valueOf(VRSTA) }, new String[] { "sifpart" }, new String[] { "Kupac" },
				"[ifra artikla", this);
		// The comment button passes the current comment of the item window to Ok25p03_komentar.
		s.komentar(e -> Ok25p03_komentar.main(par(8), s.komentar()));
		s.prikaziStavke();
	}

	/** Reads the invoices again into the open list. */
	public static void pomrefresh() {
		if (frame != null)
			frame.osvjezi();
	}

	public static void main(String[] args) {
		new Ok25p03(args);
	}
}
