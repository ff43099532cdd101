/*
 * Sums the wholesale sales lines of a period per warehouse and writes the totals into the matching
 * rows of a table built by the caller. main parses the dates and opens its own connection from the
 * configured URL. It then runs one grouped query filtered by company, year, warehouse, article,
 * tax code and goods group ranges, and for each result overwrites the columns of every table row
 * with that warehouse. A failure is rethrown as a RuntimeException after the connection is closed.
 */
package hr.obradex.mpvp.vp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * The first step of Statistika za period VP (Vp70p01_1): the sales of the period (tizdsta_vp of
 * tizdgla_vp) by warehouse, into t_trgovine: the sales value [3], the margin [4], its percentage
 * of the purchase value [8], the VAT [13] and the return fee [17].
 */
public class Vp70p01_20 {

	/**
	 * args: 0 company, 4 year, 7 and 8 articles, 9 and 10 tax codes, 11 and 12 goods groups, 13
	 * and 14 the dates (dd.MM.yyyy), 15 and 16 the warehouses. A row of t_trgovine has the
	 * warehouse in [1].
	 */
	public void main(String[] args, Object[][] t_trgovine) {
		IniXml.IniXml();
		// Both dates are parsed as dd.MM.yyyy; if either fails, nothing is read and the table
		// keeps its zeros.
		Date d_od = Fun.Str2Date(args[13].trim(), "dd.MM.yyyy");
		Date d_do = Fun.Str2Date(args[14].trim(), "dd.MM.yyyy");
		if (d_od == null || d_do == null) return;
		Connection con = null;
		try {
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			// The left join keeps lines whose article is missing from tartikli. Their tax code and
			// goods group count as 0, so they pass only when both ranges include 0. Line value is
			// quantity × price minus rebate, with nulls taken as 0.
			PreparedStatement st = con.prepareStatement(
					"select t1.sifskla, " +
					"       sum(coalesce(t1.kolizl,0)*coalesce(t1.vpcije,0) - coalesce(t1.vrabat,0)) as vrijednost, " +
					"       sum(coalesce(t1.vpmarz,0)) as marza, " + // vpmarz: the margin of the whole line
					"       sum(coalesce(t1.vporez1,0)+coalesce(t1.vporez2,0)+coalesce(t1.vporez3,0)) as pdv, " +
					"       sum(coalesce(t1.pet,0)) as pet " +
					"  from tizdsta_vp t1 left join tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart " +
					" where t1.poduzece = ? and t1.godizd = ? and t1.sifskla between ? and ? " +
					"   and t1.sifart between ? and ? and t1.datizl between ? and ? " +
					"   and coalesce(t3.sifpor,0) between ? and ? and coalesce(t3.sifrogr,0) between ? and ? " +
					" group by t1.sifskla");
			// k walks the twelve placeholders in SQL order: company, year, warehouse from/to,
			// article from/to, the two dates, tax code from/to, goods group from/to.
			int k = 1;
			st.setInt(k++, Fun.Str2Int(args[0]));
			st.setInt(k++, Fun.Str2Int(args[4]));
			st.setInt(k++, Fun.Str2Int(args[15]));
			st.setInt(k++, Fun.Str2Int(args[16]));
			st.setInt(k++, Fun.Str2Int(args[7]));
			st.setInt(k++, Fun.Str2Int(args[8]));
			st.setDate(k++, new java.sql.Date(d_od.getTime()));
			st.setDate(k++, new java.sql.Date(d_do.getTime()));
			st.setInt(k++, Fun.Str2Int(args[9]));
			st.setInt(k++, Fun.Str2Int(args[10]));
			st.setInt(k++, Fun.Str2Int(args[11]));
			st.setInt(k++, Fun.Str2Int(args[12]));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				int skladiste = Fun.myGetInt(rs, "sifskla");
				double vrijednost = Fun.round(Fun.myGetDouble(rs, "vrijednost"), 2);
				double marza = Fun.round(Fun.myGetDouble(rs, "marza"), 2);
				double pdv = Fun.round(Fun.myGetDouble(rs, "pdv"), 2);
				double pet = Fun.round(Fun.myGetDouble(rs, "pet"), 2);
				// Every row with the result's warehouse is overwritten, not added to; warehouses
				// without sales keep their zeros.
				for (int i = 0; i < t_trgovine.length; i++) {
					if (Integer.parseInt(t_trgovine[i][1].toString()) != skladiste) continue;
					// Purchase value is the sales value less the margin. For example, value 1000
					// and margin 200 give a purchase value of 800 and [8] = 25.0, while [3] = 1000
					// + pdv + pet. A purchase value within 0.005 of zero gives 0 instead of
					// dividing.
					double nabavna = vrijednost - marza;
					t_trgovine[i][3] = new Double(vrijednost + pdv + pet);
					t_trgovine[i][4] = new Double(marza);
					t_trgovine[i][8] = new Double(Math.abs(nabavna) > 0.005 ? Fun.round(marza / nabavna * 100, 2) : 0);
					t_trgovine[i][13] = new Double(pdv);
					t_trgovine[i][17] = new Double(pet);
				}
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so the caller sees the failure; the finally block still closes the
			// connection.
			throw new RuntimeException(e);
		} finally {
			try {con.close();} catch (Exception e) {}
		}
	}

}

//  >>>> Kraj <<<<
