package hr.obradex.ok.ok26p01;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * Unos opreme: the equipment of the craftsman for the year (tosa_ok), with its purchase and disposal
 * dates, purchase value, net book value at the start of the year, useful life and depreciation rate;
 * the revaluation, depreciation and capital protection runs fill the other columns. Ok26p01_3
 * deletes one, Ok26p01_4 searches (sql_where), Ok26p01_5 prints the list.
 */
public class Ok26p01 extends OsSifarnik {

	/**
	 * Every row of the window belongs to the session's company and year; the buttons below pass on
	 * eight parameters of the session.
	 */
	public Ok26p01(String[] args) {
		super(args, "Unos opreme", "tosa_ok", 1,
				new String[] { "sifosa", "nazosa", "datnab", "datpro", "iznosna", "iznoskn", "indeksr", "roktra", "stopam" },
				"nsddiiiii", new String[] { "[ifra", "Naziv stvari ili prava", "Datum nabave", "Datum otu|enja",
						"Nabavna vrijednost", "Neto knjig. vrijednost", "Indeks rasta", "Rok trajanja (god.)",
						"Stopa amortizacije" });
		// The year is bound as an Integer, not as the text of w_godina.
		fiksno("godina", Integer.valueOf(Fun.Str2Int(w_godina)));
		gumb("Tra`i", e -> {
			if (autoriziran("Ok26p01_4"))
				try {
					Ok26p01_4.main(par(8), this);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
		});
		gumb("[tampa", e -> {
			if (autoriziran("Ok26p01_5")) {
				String[] par = par(8);
				// The eighth parameter carries the current search, so the print lists what the
				// window shows.
				par[7] = sql_where;
				Ok26p01_5.main(par);
			}
		});
		gumb("Osvje`i", e -> {
			// Clearing sql_where drops the search set by Ok26p01_4, so the whole year comes back.
			sql_where = "";
			pomrefresh();
		});
		prikazi(1040, 560, 60, 280, 90, 90, 110, 110, 80, 80, 80);
	}

	protected String uvjet() {
		return sql_where;
	}

	/** The equipment selected is deleted by Ok26p01_3. */
	protected void brisanje() {
		Object s = odabrano(0, "Selektiraj opremu za brisanje");
		if (s != null && autoriziran("Ok26p01_3")) {
			String[] par = par(8);
			par[7] = s.toString();
			Ok26p01_3.main(par, this);
		}
	}

	protected boolean kontrola() {
		if (!super.kontrola())
			return false;
		String greska = null;
		// Checked only after the base checks pass; the name comes before the purchase date, and
		// only the first one missing is reported.
		if (polja[1].getText().trim().length() == 0)
			greska = "Unesi naziv";
		else if (polja[2].getText().trim().length() == 0)
			greska = "Unesi datum nabave";
		if (greska != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(greska));
			return false;
		}
		return true;
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ok26p01(args);
	}
}
