/*
 * Builds a recapitulation of price-change entries from tpromc_prep for one shop, joined with
 * tartikli for article names. The rows are filtered by date, article, tax group, goods group and
 * optional article marks taken from par. Each result row becomes a list row with its value
 * difference, and those differences are summed into a total line. The name that zatvori returns is
 * kept in sNameOfPdf.
 */
package hr.obradex.mpvp.mp46p02;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Rekapitulacija stavaka automatskih zapisnika (tpromc_prep) trgovine s datumom par[13]-par[14],
 * za artikle par[7]-par[8], porezne skupine par[9]-par[10], robne grupe par[11]-par[12] i oznake
 * artikala par[19]; par[20] "1" samo zapisnici s kasa (bez primke), par[21] "1" samo iz primki.
 */
public class Mp46p02_51 {
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			// par[19] is a comma-separated list with quotes and blanks stripped and empty entries
			// dropped, so "'A', ,'B'" yields A and B.
			ArrayList<String> oznake = new ArrayList<String>();
			for (String s : par[19].split(","))
				if (s.replace("'", "").trim().length() > 0) oznake.add(s.replace("'", "").trim());
			// If only kasa is set, rows with a zero or null bropri2 are kept. If only primka is
			// set, rows with a nonzero bropri2 are kept. With both or neither set, no filter is
			// added.
			boolean kasa = par[20].trim().equals("1"), primka = par[21].trim().equals("1");
			StringBuilder u = new StringBuilder();
			// One placeholder is built per mark, so three marks give "?,?,?". With no marks the in
			// clause is left out entirely.
			for (int i = 0; i < oznake.size(); i++)
				u.append(i == 0 ? "?" : ",?");
			String sql = "select t1.datum, t1.redni, t1.status, t1.sifart, t2.nazart, t1.bropri2, t1.kolinv, t1.stcije, t1.novcije"
					+ " from tpromc_prep t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.datum between ? and ? and t1.sifart between ? and ?"
					+ " and coalesce(t1.sifpor, 0) between ? and ? and coalesce(t2.sifrogr, 0) between ? and ?"
					+ (oznake.isEmpty() ? "" : " and trim(t2.ambalaza) in (" + u + ")")
					+ (kasa && !primka ? " and coalesce(t1.bropri2, 0) = 0" : "")
					+ (primka && !kasa ? " and coalesce(t1.bropri2, 0) <> 0" : "") + " order by t1.sifart, t1.datum, t1.redni";
			PreparedStatement st = con.prepareStatement(sql);
			// Values are bound in placeholder order: company, shop, two dates, two article codes,
			// two tax groups, two goods groups, then the marks. A new condition in sql must keep
			// this order.
			int i = 1;
			st.setInt(i++, Fun.Str2Int(par[0].trim()));
			st.setInt(i++, Fun.Str2Int(par[3].trim()));
			st.setDate(i++, Fun.myTo_Date(par[13].trim()));
			st.setDate(i++, Fun.myTo_Date(par[14].trim()));
			st.setLong(i++, Fun.Str2Long(par[7].trim()));
			st.setLong(i++, Fun.Str2Long(par[8].trim()));
			st.setInt(i++, Fun.Str2Int(par[9].trim()));
			st.setInt(i++, Fun.Str2Int(par[10].trim()));
			st.setInt(i++, Fun.Str2Int(par[11].trim()));
			st.setInt(i++, Fun.Str2Int(par[12].trim()));
			for (String o : oznake)
				st.setString(i++, o);
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Rek_aut_zapisnika_", true, Fun.Convert("REKAPITULACIJA STAVAKA AUTOMATSKIH ZAPISNIKA"));
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Razdoblje: ") + par[13].trim() + " - " + par[14].trim());
			l.tablica(new String[] { "Datum", "Redni", "Status", Fun.Convert("[ifra"), "Naziv artikla", "Primka", Fun.Convert("Koli~ina"),
					"Stara cijena", "Nova cijena", "Razlika" }, new float[] { 9, 6, 6, 8, 28, 7, 8, 9, 9, 10 });
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			double razlika = 0;
			while (rs.next()) {
				// With old price 10.00, new price 12.50 and quantity 4, the difference is 10.00. A
				// price drop gives a negative value.
				double r = (rs.getDouble("novcije") - rs.getDouble("stcije")) * rs.getDouble("kolinv");
				// A null date is printed as an empty cell.
				l.red(rs.getDate("datum") == null ? "" : df.format(rs.getDate("datum")), rs.getInt("redni"), rs.getInt("status"),
						rs.getInt("sifart"), Fun.myGetString(rs, "nazart"), rs.getInt("bropri2"),
						Mp30Lista.KOLICINA.format(rs.getDouble("kolinv")), rs.getDouble("stcije"), rs.getDouble("novcije"), r);
				razlika += r;
			}
			rs.close();
			st.close();
			// The total sits under the last column, and the empty strings fill the nine columns
			// before it.
			l.zbroj("UKUPNO", "", "", "", "", "", "", "", "", razlika);
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
