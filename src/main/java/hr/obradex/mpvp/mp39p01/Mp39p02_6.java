/*
 * Prints the inventory report, comparing book stock with counted stock for one store and year. The
 * join direction depends on par[12]. When only counted articles are wanted, counted records drive
 * the query; otherwise stock records do. Counted rows are summed per article, and differences are
 * counted minus book. Optional filters add their placeholders in step with the SQL text. Each row
 * is then printed while value totals, surplus and shortage accumulate. Errors are only printed,
 * which leaves sNameOfPdf empty.
 */
package hr.obradex.mpvp.mp39p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Stampa inventurnog elaborata (iz Mp39p02): knjizno stanje (tzalihe_mp) prema popisanom stanju
 * (tinv_mp) na datum inventure, s razlikom, viskom i manjkom, kao lista Mp39p02.
 *
 * par: 7-8 artikal od/do, 9 datum inventure, 10 "1" samo razlike u granicama 11-13, 12 "1" samo
 * popisani artikli, 14 robne grupe (popis odvojen zarezom), 15 oznake artikala ('R','U','A').
 */
public class Mp39p02_6 {
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			java.sql.Date datum = Fun.myTo_Date(par[9].trim());
			boolean po_inv = par[12].trim().equals("1"), razlike = par[10].trim().equals("1");
			// Both lists come from comma-separated text with quotes removed. An empty group list
			// drops the group filter, while an empty mark list falls back to R, U and A.
			ArrayList<String> grupe = popis(par[14]), oznake = popis(par[15]);
			if (oznake.isEmpty()) {
				oznake.add("R");
				oznake.add("U");
				oznake.add("A");
			}
			// In the stock-driven join the inventory date sits in the ON clause, so articles not
			// counted that day still appear with zero counted values. In the count-driven join the
			// date is filtered in WHERE instead.
			String spoj = po_inv ? " from tinv_mp t1 left join tzalihe_mp t2 on t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg"
					+ " and t2.godzal = t1.godina and t2.sifart = t1.sifart"
					: " from tzalihe_mp t2 left join tinv_mp t1 on t1.poduzece = t2.poduzece and t1.siftrg = t2.siftrg"
							+ " and t1.godina = t2.godzal and t1.sifart = t2.sifart and t1.datinv = ?";
			// k names the driving table, whose sifart, company, store and article range the query
			// uses.
			String k = po_inv ? "t1" : "t2";
			// Book quantity and value are grouped as plain columns while counted values are
			// summed, so several count lines for one article add up; e.g. counts 3 and 2 against a
			// book quantity of 6 give razlikakol -1. The outer select lets the razlike filter work
			// on the computed difference.
			String sql = "select * from (select " + k + ".sifart, t3.nazart, t3.sifrogr, coalesce(t2.kolzal, 0) as kolzal,"
					+ " coalesce(t2.vrizal, 0) as vrizal, sum(coalesce(t1.kolinv, 0)) as kolinv, sum(coalesce(t1.vriinv, 0)) as vriinv,"
					+ " sum(coalesce(t1.kolinv, 0)) - coalesce(t2.kolzal, 0) as razlikakol,"
					+ " sum(coalesce(t1.vriinv, 0)) - coalesce(t2.vrizal, 0) as razlika" + spoj
					+ ", tartikli t3 where t3.poduzece = " + k + ".poduzece and t3.sifart = " + k + ".sifart and " + k + ".poduzece = ?"
					+ " and " + k + ".siftrg = ? and " + (po_inv ? "t1.godina = ? and t1.datinv = ?" : "t2.godzal = ?")
					+ " and " + k + ".sifart between ? and ? and trim(t3.ambalaza) in (" + upitnici(oznake.size()) + ")"
					+ (grupe.isEmpty() ? "" : " and t3.sifrogr in (" + upitnici(grupe.size()) + ")")
					+ " group by " + k + ".sifart, t3.nazart, t3.sifrogr, t2.kolzal, t2.vrizal) t5"
					+ (razlike ? " where abs(t5.razlika) between ? and ?" : "") + " order by t5.sifart";
			// Binding follows the text. The ON-clause date comes first only in the stock-driven
			// join; then company, store and year, then the WHERE date only in the count-driven
			// join, then the article range, marks, groups and the difference range.
			PreparedStatement st = con.prepareStatement(sql);
			int i = 1;
			if (!po_inv) st.setDate(i++, datum);
			st.setInt(i++, Fun.Str2Int(par[0].trim()));
			st.setInt(i++, Fun.Str2Int(par[3].trim()));
			st.setInt(i++, Fun.Str2Int(par[4].trim()));
			if (po_inv) st.setDate(i++, datum);
			st.setLong(i++, Fun.Str2Long(par[7].trim()));
			st.setLong(i++, Fun.Str2Long(par[8].trim()));
			for (String o : oznake)
				st.setString(i++, o);
			for (String g : grupe)
				st.setInt(i++, Fun.Str2Int(g));
			if (razlike) {
				// With razlike set, abs(razlika) must lie between par[11] and par[13], so
				// shortages and surpluses of that size both pass.
				st.setDouble(i++, MyDouble.parseDouble(par[11].trim()));
				st.setDouble(i++, MyDouble.parseDouble(par[13].trim()));
			}
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Elaborat_", true, "INVENTURNI ELABORAT");
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Datum inventure: ") + par[9].trim());
			l.tablica(new String[] { Fun.Convert("[ifra"), "Naziv artikla", Fun.Convert("Knji`na kol."), Fun.Convert("Knji`na vrij."),
					Fun.Convert("Popisana kol."), Fun.Convert("Popisana vrij."), "Razlika kol.", "Razlika vrij." },
					new float[] { 8, 30, 10, 11, 10, 11, 10, 11 });
			double[] uk = new double[4];
			double visak = 0, manjak = 0;
			while (rs.next()) {
				double raz = rs.getDouble("razlika");
				l.red(rs.getInt("sifart"), Fun.myGetString(rs, "nazart"), Mp30Lista.KOLICINA.format(rs.getDouble("kolzal")),
						rs.getDouble("vrizal"), Mp30Lista.KOLICINA.format(rs.getDouble("kolinv")), rs.getDouble("vriinv"),
						Mp30Lista.KOLICINA.format(rs.getDouble("razlikakol")), raz);
				uk[0] += rs.getDouble("vrizal");
				uk[1] += rs.getDouble("vriinv");
				// A positive difference adds to surplus, and a negative one adds its absolute
				// value to shortage; a zero changes neither.
				if (raz > 0) visak += raz;
				else manjak -= raz;
			}
			rs.close();
			st.close();
			// The difference total is counted total minus book total, which equals surplus minus
			// shortage.
			l.zbroj("", "UKUPNO", "", uk[0], "", uk[1], "", uk[1] - uk[0]);
			l.redak(Fun.Convert("Vi{ak: ") + Mp30Lista.IZNOS.format(visak) + Fun.Convert("    Manjak: ") + Mp30Lista.IZNOS.format(manjak));
			l.redak(Fun.Convert("\n\nPopisna komisija: ______________________   ______________________   ______________________"));
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Vrijednosti iz popisa odvojenog zarezom, bez navodnika. */
	static ArrayList<String> popis(String s) {
		// Quotes are removed before trimming, so "'R', 'U'" yields R and U. Empty items are
		// dropped, so an empty string gives an empty list.
		ArrayList<String> l = new ArrayList<String>();
		for (String v : s.split(","))
			if (v.replace("'", "").trim().length() > 0) l.add(v.replace("'", "").trim());
		return l;
	}

	/**
	 * One comma-joined placeholder per value, so 3 gives "?,?,?"; an n of 0 or 1 gives a single
	 * "?".
	 */
	static String upitnici(int n) {
		StringBuilder sb = new StringBuilder("?");
		for (int i = 1; i < n; i++)
			sb.append(",?");
		return sb.toString();
	}
}
