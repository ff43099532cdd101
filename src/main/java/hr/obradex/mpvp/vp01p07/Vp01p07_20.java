package hr.obradex.mpvp.vp01p07;

import hr.obradex.mpvp.vp01p04.VpIspis;

import java.sql.ResultSet;

/**
 * Stanje zaliha VP po prosje~nim cijenama na datum: za artikle u rasponu {ifre, poreza i robne
 * grupe stanje (primke manje izdatnice do datuma) i vrijednost po prosje~noj nabavnoj cijeni.
 * Parametri od Vp01p07_10: 7-8 artikli, 9-10 porezi, 11-12 robne grupe, 13 "1" = bez artikala s
 * koli~inom 0, 14 redoslijed (" order by sifart"), 15 "1" = ukupno komadno, 16 na datum.
 */
public class Vp01p07_20 extends VpIspis {

	protected String naziv() {
		return "Zalihe_VP_prosjek_";
	}

	/** Prosje~na nabavna cijena artikla iz primki do datuma (nabavna vrijednost / koli~ina). */
	public static String prosjek(String sifart, String datum) {
		return "(select case when sum(p.kolicina) <> 0 then sum(p.kolicina * p.jnabvrije) / sum(p.kolicina) else 0 end from tprista_vp p"
				+ " where p.poduzece = t1.poduzece and p.sifart = " + sifart + " and p.datpri <= " + datum + ")";
	}

	protected void Report0(String[] args) throws Exception {
		int pod = broj(w_poduzece);
		// na is bound three times, in placeholder order: receipts, issues, then the average price.
		java.sql.Date na = datum(args[16]);
		boolean bezNula = args[13].trim().equals("1");
		boolean komadno = args[15].trim().equals("1");
		naslov = "Stanje zaliha VP po prosje~nim cijenama";
		podnaslov = new String[] { "Na datum " + args[16].trim() + "   artikli " + args[7].trim() + " - " + args[8].trim() + "   robne grupe " + args[11].trim() + " - "
				+ args[12].trim() };
		stupci = new String[] { "[ifra", "Naziv artikla", "JM", "Koli~ina", "Prosje~na cijena", "Vrijednost" };
		sirine = new float[] { 10, 45, 6, 13, 13, 13 };
		// Only a mention of nazart sorts by name; any other text sorts by sifart.
		String poredak = args[14].trim().toLowerCase().contains("nazart") ? "t1.nazart" : "t1.sifart";
		// Stock is receipts minus issues up to the date. coalesce counts a side with no rows as 0,
		// so an article with receipts only still gets a quantity.
		ResultSet rs = upit("select t1.sifart, t1.nazart, t1.jmjere,"
				+ " (select coalesce(sum(p.kolicina), 0) from tprista_vp p where p.poduzece = t1.poduzece and p.sifart = t1.sifart and p.datpri <= ?)"
				+ " - (select coalesce(sum(i.kolizl), 0) from tizdsta_vp i where i.poduzece = t1.poduzece and i.sifart = t1.sifart and i.datizl <= ?) as kolicina,"
				+ " " + prosjek("t1.sifart", "?") + " as cijena"
				+ " from tartikli t1 where t1.poduzece = ? and t1.sifart between ? and ? and t1.sifpor between ? and ? and t1.sifrogr between ? and ?"
				+ " order by " + poredak,
				na, na, na, pod, broj(args[7]), broj(args[8]), broj(args[9]), broj(args[10], 9999), broj(args[11]), broj(args[12], 9999));
		double tk = 0, tv = 0;
		while (rs.next()) {
			double k = rs.getDouble("kolicina"), c = rs.getDouble("cijena");
			// Only an exact 0 is skipped; negative stock is still listed.
			if (bezNula && k == 0) continue;
			red(rs.getInt("sifart"), rs.getString("nazart"), rs.getString("jmjere"), kol(k), c, k * c);
			tk += k;
			tv += k * c;
		}
		rs.close();
		// The quantity total prints only when args[15] is "1". The value total always prints.
		ukupno("UKUPNO", "", "", komadno ? kol(tk) : "", "", tv);
	}
}
