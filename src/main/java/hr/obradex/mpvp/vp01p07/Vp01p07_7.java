package hr.obradex.mpvp.vp01p07;

import hr.obradex.mpvp.vp01p04.Vp01p04_7;

/**
 * Dnevnik faktura sa mar`om po prosje~nim cijenama: dnevnik s mar`om (Vp01p04_7) gdje je nabavna
 * vrijednost koli~ina puta prosje~na nabavna cijena iz primki do datuma izdavanja. Parametri od
 * Vp01p07_11: kao za dnevnik, 15 vlasnik, 16 uvjet vrste robe nad t4 (tartikli), 17 njegov opis.
 */
public class Vp01p07_7 extends Vp01p04_7 {

	private String opis = "", filter = "";

	protected String naziv() {
		return "Dnevnik_faktura_prosjek_";
	}

	protected String naslov() {
		return "Dnevnik faktura sa mar`om po prosje~nim cijenama " + opis;
	}

	/**
	 * Purchase value of each line is its quantity times the average price up to that line's own
	 * issue date.
	 */
	protected String nabavna() {
		return "(t1.kolizl * " + Vp01p07_20.prosjek("t1.sifart", "t1.datizl") + ")";
	}

	protected String uvjet(String[] args) {
		return " " + filter;
	}

	/**
	 * Filter and description are taken from a copy, so the caller's array is unchanged and the
	 * parent gets blanks at 16 and 17. They are set before super because naslov() and uvjet() read
	 * them.
	 */
	protected void Report0(String[] args) throws Exception {
		String[] a = args.clone();
		opis = a[17].trim();
		filter = a[16];
		a[16] = "";
		a[17] = "";
		super.Report0(a);
	}
}
