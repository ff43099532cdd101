/*
 * Totals what went out to a customer per article, as quantity, value, rebate and net (value less
 * rebate), over ranges of warehouse, date, article, goods group and traffic type. Report0 sets the
 * titles and columns, builds one grouped query from the SQL-fragment hooks (tablice, kolicina,
 * iznos, rabat, partner), writes one row per article and sums the totals line. A subclass that
 * overrides the hooks reuses the grouping, the bind order and the totals as they are, so the table
 * it returns must keep the t1, t2 and t3 aliases and the same count of ? markers.
 */
package hr.obradex.mpvp.vp01p04;

import java.sql.ResultSet;

/**
 * Kumulativ za kupca: izdano kupcu po artiklima (tizdsta_vp s glavom tizdgla_vp) u rasponu
 * skladi{ta, datuma, artikala, robnih grupa i vrsta prometa. Parametri od Vp01p04_3: 7 kupac (0 =
 * svi), 8-9 skladi{ta, 10-11 datumi, 12-13 artikli, 14-15 robne grupe, 16 "1" = kupac je vlasnik
 * partnera, 17 CSV datoteka, 18-19 vrste prometa.
 */
public class Vp01p04_1 extends VpIspis {

	protected String naziv() {
		return "Kumulativ_kupca_";
	}

	protected String tablice() {
		return " from tizdsta_vp t1 join tizdgla_vp t3 on t3.poduzece = t1.poduzece and t3.godizd = t1.godizd"
				+ " and t3.sifskla = t1.sifskla and t3.brojizd = t1.brojizd"
				+ " join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " where t1.poduzece = ? and t1.sifskla between ? and ? and t1.datizl between ? and ?"
				+ " and t1.sifart between ? and ? and t2.sifrogr between ? and ? and t1.sifprom between ? and ?";
	}

	protected String kolicina() {
		return "t1.kolizl";
	}

	protected String iznos() {
		return "t1.kolizl * t1.vpcije";
	}

	protected String rabat() {
		return "t1.vrabat";
	}

	protected String partner(boolean vlasnik) {
		return vlasnik ? "t3.vlapart" : "t1.sifpart";
	}

	protected String opisPartnera() {
		return "Kupac";
	}

	protected void Report0(String[] args) throws Exception {
		int sifpart = broj(args[7]);
		boolean vlasnik = args[16].trim().equals("1");
		csvDatoteka(args[17]);
		// The title word comes from opisPartnera, so a subclass that returns something other than
		// "Kupac" gets the supplier wording with no other change.
		naslov = "Kumulativ za " + (opisPartnera().equals("Kupac") ? "kupca" : "dobavlja~a");
		// Partner code 0 means every partner, so the name lookup runs only when a single partner
		// was chosen.
		String nazpart = sifpart == 0 ? "svi" : sifpart + " " + naziv("select nazpart1 from tpartner where poduzece = ? and sifpart = ?", broj(w_poduzece), sifpart);
		podnaslov = new String[] { "Od datuma " + args[10].trim() + " do " + args[11].trim() + "   skladi{te " + args[8].trim() + " - " + args[9].trim(),
				opisPartnera() + (vlasnik ? " (vlasnik)" : "") + ": " + nazpart };
		stupci = new String[] { "[ifra", "Naziv artikla", "JM", "Koli~ina", "Vrijednost", "Rabat", "Neto" };
		sirine = new float[] { 10, 42, 6, 11, 11, 9, 11 };
		// With partner 0 the clause becomes "0 = ?", which is bound to 0 and always holds. This
		// keeps the count of ? markers the same in both cases, so the bind list below works for
		// both. Otherwise the partner column is t3.vlapart (owner) or t1.sifpart.
		String sql = "select t1.sifart, t2.nazart, t2.jmjere, sum(" + kolicina() + ") as kolicina, sum(" + iznos() + ") as vrijednost, sum(" + rabat() + ") as rabat"
				+ tablice() + (sifpart == 0 ? " and 0 = ?" : " and " + partner(vlasnik) + " = ?")
				+ " group by t1.sifart, t2.nazart, t2.jmjere order by t1.sifart";
		// The values follow the order of the ? markers: company, warehouse range, date range,
		// article range, group range, traffic-type range, then the partner.
		ResultSet rs = upit(sql, broj(w_poduzece), broj(args[8]), broj(args[9]), datum(args[10]), datum(args[11]), broj(args[12]),
				broj(args[13]), broj(args[14]), broj(args[15]), broj(args[18], 0), broj(args[19], 999999), sifpart);
		// Running totals over all rows. The net total tv - tr equals the sum of the row nets.
		double tk = 0, tv = 0, tr = 0;
		while (rs.next()) {
			double k = rs.getDouble("kolicina"), v = rs.getDouble("vrijednost"), r = rs.getDouble("rabat");
			red(rs.getInt("sifart"), rs.getString("nazart"), rs.getString("jmjere"), kol(k), v, r, v - r);
			tk += k;
			tv += v;
			tr += r;
		}
		rs.close();
		ukupno("UKUPNO", "", "", kol(tk), tv, tr, tv - tr);
	}
}
