package hr.obradex.ok.ok25p01;

import hr.obradex.ok.OkDokument;
import hr.obradex.ok.OkStavke;

/**
 * Primka: the goods receipts of the craftsman for the year (tprimka): each a supplier, a date and
 * the articles received with quantity and purchase price; Ok25p01_6 searches by the supplier's name
 * through the static sql_where and pomrefresh. The receipts go into the stock (tzalihe_ok) when the
 * books are posted (Ok05p03).
 */
public class Ok25p01 extends OkDokument {

	/** The search condition on the supplier's names that Ok25p01_6 sets. */
	public static String sql_where = " ";
	/**
	 * Holds only the last window opened, and pomrefresh refreshes only that one.
	 */
	static Ok25p01 frame;

	public Ok25p01(String[] args) {
		super(args, "Primka", "tprimka", "");
		frame = this;
		// The search condition is static, so every new window resets it. Otherwise it would show
		// an earlier window's search.
		sql_where = " ";
		gumb("Tra`i", e -> {
			if (autoriziran("Ok25p01_6"))
				try {
					Ok25p01_6.main(par(8), this);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("[tampa", e -> {
			Object s = odabrano(0, "Selektiraj dokument");
			if (s != null)
				try {
					// Receipts have no kind in tprimka, so there is no extra condition and there
					// are no parameters.
					ispis(par(8), "tprimka", "", new Object[0], Long.parseLong(s.toString()), "Primka", "tartikli_ok",
							"sifart", "nazart");
				} catch (Exception ep) {
					hr.obradex.util.Fun.ErrDialog(this, ep.getMessage());
				}
		});
		gumb("Osvje`i", e -> {
			// Dropping the search condition makes Osvje`i show all receipts again.
			sql_where = " ";
			osvjezi();
		});
		prikazi(800, 520, 70, 90, 70, 330, 60, 110);
	}

	protected String filter() {
		// The list reads through the static condition set by Ok25p01_6.
		return sql_where;
	}

	protected void stavke(long brodok) {
		// Items are bound to the selected receipt, with the supplier as its header field.
		OkStavke s = new OkStavke(par(8), "Primka - stavke", "tprimka", brodok, new String[0], new Object[0],
				new String[] { "sifpart" }, new String[] { "Dobavlja~" }, "[ifra artikla", this);
		s.prikaziStavke();
	}

	/** Reads the receipts again into the open list. */
	public static void pomrefresh() {
		if (frame != null)
			frame.osvjezi();
	}

	public static void main(String[] args) {
		new Ok25p01(args);
	}
}
