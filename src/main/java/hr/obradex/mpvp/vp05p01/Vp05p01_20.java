/*
 * Prints a stock report for one warehouse and one year. Report0 sets the title and subtitles,
 * chooses the columns from oblik(), and reads the filtered stock rows together with one price from
 * tcijene. It prints one row per article and ends with a total line. Each step of Report0 asks
 * oblik() again, so a subclass that overrides it gets matching columns, rows and totals.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * [tampa stanja zaliha VP: stanje artikala skladi{ta u godini (tzalihe_mp, siftrg = skladi{te)
 * s koli~inom, prosje~nom cijenom i vrijedno{}u. Parametri od Vp05p01_10/_11: 7-8 artikli, 9-10
 * porezi, 11-12 robne grupe, 13 "1" = bez koli~ine 0, 14 redoslijed, 15 "1" = ukupno komadno,
 * 16-17 vrijednost od-do, 18-19 koli~ina od-do.
 */
public class Vp05p01_20 extends VpIspis {

	protected String naziv() {
		return "Stanje_zaliha_VP_";
	}

	protected String naslov() {
		return "Stanje zaliha VP";
	}

	/** Stupci: 0 skra}eno (koli~ina), 1 s vrijedno{}u, 2 i s cijenom s PDV-om iz tcijene (Vp05p01_29). */
	protected int oblik() {
		return 1;
	}

	protected void Report0(String[] args) throws Exception {
		int pod = broj(w_poduzece), skl = broj(w_skladiste);
		// Each option is on only when its slot, after trimming, is exactly "1"; any other text
		// leaves it off.
		boolean bezNula = args[13].trim().equals("1"), komadno = args[15].trim().equals("1");
		naslov = naslov();
		podnaslov = new String[] { "Skladi{te " + skl + " " + naziv("select nazskla from tskladis where poduzece = ? and sifskla = ?", pod, skl) + "   godina " + w_godina,
				"Artikli " + args[7].trim() + " - " + args[8].trim() + "   robne grupe " + args[11].trim() + " - " + args[12].trim() };
		if (oblik() == 0) {
			stupci = new String[] { "[ifra", "Naziv artikla", "JM", "Koli~ina" };
			sirine = new float[] { 12, 60, 8, 20 };
		} else if (oblik() == 1) {
			stupci = new String[] { "[ifra", "Naziv artikla", "JM", "Koli~ina", "Prosj. cijena", "Vrijednost" };
			sirine = new float[] { 10, 44, 6, 13, 13, 14 };
		} else {
			stupci = new String[] { "[ifra", "Naziv artikla", "JM", "Koli~ina", "Prosj. cijena", "Vrijednost", "Cijena s PDV", "Vrijednost s PDV" };
			sirine = new float[] { 8, 34, 5, 10, 10, 11, 10, 12 };
		}
		// An empty bound becomes -1e15 or 1e15, so the query's between test lets every value
		// through. Text that is not a number makes parseDouble throw, and the report stops.
		double iod = Double.parseDouble(args[16].trim().length() == 0 ? "-1e15" : args[16].trim());
		double ido = Double.parseDouble(args[17].trim().length() == 0 ? "1e15" : args[17].trim());
		double kod = Double.parseDouble(args[18].trim().length() == 0 ? "-1e15" : args[18].trim());
		double kdo = Double.parseDouble(args[19].trim().length() == 0 ? "1e15" : args[19].trim());
		// An upper bound of 0 means no bound: entering 0 in "do" turns it into 1e15, so positive
		// quantities and values are still printed.
		if (ido == 0) ido = 1e15;
		if (kdo == 0) kdo = 1e15;
		// A redoslijed text that contains "nazart", in any case, sorts by article name; any other
		// text sorts by article code.
		String poredak = args[14].toLowerCase().contains("nazart") ? "t2.nazart" : "t1.sifart";
		ResultSet rs = upit("select t1.sifart, t2.nazart, t2.jmjere, t1.kolzal, t1.vrizal,"
				+ " coalesce((select c.cijena1 from tcijene c where c.poduzece = t1.poduzece and c.siftrg = t1.siftrg and c.sifart = t1.sifart limit 1), 0) as vpc"
				+ " from tzalihe_mp t1 join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ? and t1.sifart between ? and ? and t2.sifpor between ? and ?"
				+ " and t2.sifrogr between ? and ? and t1.vrizal between ? and ? and t1.kolzal between ? and ? order by " + poredak,
				pod, skl, broj(w_godina), broj(args[7]), broj(args[8], 999999999), broj(args[9]), broj(args[10], 9999), broj(args[11]), broj(args[12], 9999),
				iod, ido, kod, kdo);
		double tk = 0, tv = 0, tvp = 0;
		while (rs.next()) {
			double k = rs.getDouble("kolzal"), v = rs.getDouble("vrizal"), c = rs.getDouble("vpc");
			// Rows skipped for zero quantity are dropped before the sums are added, so they count
			// in no total.
			if (bezNula && k == 0) continue;
			String n = rs.getString("nazart") == null ? "" : rs.getString("nazart");
			// The average price is value divided by quantity, for example 10 / 4 = 2.5. A quantity
			// of 0 prints 0 instead of dividing by zero.
			if (oblik() == 0) red(rs.getInt("sifart"), n, rs.getString("jmjere"), kol(k));
			else if (oblik() == 1) red(rs.getInt("sifart"), n, rs.getString("jmjere"), kol(k), k == 0 ? 0.0 : v / k, v);
			else red(rs.getInt("sifart"), n, rs.getString("jmjere"), kol(k), k == 0 ? 0.0 : v / k, v, c, k * c);
			tk += k;
			tv += v;
			// The value at the tcijene price is summed in every layout but printed only in layout
			// 2.
			tvp += k * c;
		}
		rs.close();
		// Without the komadno option the quantity cell of the total line is left blank.
		Object ukol = komadno ? kol(tk) : "";
		if (oblik() == 0) ukupno("UKUPNO", "", "", ukol);
		else if (oblik() == 1) ukupno("UKUPNO", "", "", ukol, "", tv);
		else ukupno("UKUPNO", "", "", ukol, "", tv, "", tvp);
	}
}
