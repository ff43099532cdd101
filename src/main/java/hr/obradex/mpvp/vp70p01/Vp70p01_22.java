/*
 * Adds the receipt figures of a period to a table of warehouses prepared by the caller. One
 * grouped query over tprista_vp joined to tprigla_vp sums per warehouse, and each sum is rounded
 * to two decimals and written into the rows whose column 1 holds that warehouse code. The method
 * opens and closes its own connection, and errors are printed while the rows already written stay
 * as they are.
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
 * The second step of Statistika za period VP (Vp70p01_1): the receipts of the period (tprista_vp
 * of tprigla_vp) by warehouse, into t_trgovine: the purchase value [5], the margin [6] and the
 * selling value with the tax and the return fee [7] (Ukupno ulaz (+PDV+PET)), the margin's
 * percentage [9] and its differences to the margin of the sales [10] and [11], the tax [12],
 * the costs [14], the discount [15] and the return fee [16].
 */
public class Vp70p01_22 {

	/** args as Vp70p01_20; it runs after it, since the differences take the sales' margin. */
	public void main(String[] args, Object[][] t_trgovine) {
		IniXml.IniXml();
		Date d_od = Fun.Str2Date(args[13].trim(), "dd.MM.yyyy");
		Date d_do = Fun.Str2Date(args[14].trim(), "dd.MM.yyyy");
		// Both period dates must parse as dd.MM.yyyy; otherwise the table is left untouched.
		if (d_od == null || d_do == null) return;
		Connection con = null;
		try {
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			// With formula 8, jmpvrije and vporez are taken as row totals; otherwise they are
			// per-unit values multiplied by the quantity. Formula 1 adds the discount back into
			// the margin. Rows with formula 9 or more are left out, and a null formula counts as
			// 0.
			PreparedStatement st = con.prepareStatement(
					"select t1.sifskla, " +
					"       sum((coalesce(t1.jfakvrije,0) - coalesce(t1.jrabat,0)) * coalesce(t1.kolicina,0)) as nabvrije, " +
					"       sum(case when t1.formula = 1 then coalesce(t1.kolicina,0) * (coalesce(t1.jmpmarza,0) + coalesce(t1.jrabat,0)) " +
					"                else coalesce(t1.kolicina,0) * coalesce(t1.jmpmarza,0) end) as marza, " +
					"       sum(case when t1.formula = 8 then coalesce(t1.jmpvrije,0) else coalesce(t1.jmpvrije,0) * coalesce(t1.kolicina,0) end) as vpvrije, " +
					"       sum(coalesce(t1.jrabat,0) * coalesce(t1.kolicina,0)) as rabat, " +
					"       sum((coalesce(t1.jtros1,0) + coalesce(t1.jtros2,0) + coalesce(t1.jtros3,0)) * coalesce(t1.kolicina,0)) as troskovi, " +
					"       sum(coalesce(t1.vpet,0)) as pet, " +
					"       sum(case when t1.formula = 8 then coalesce(t1.vporez,0) else coalesce(t1.vporez,0) * coalesce(t1.kolicina,0) end) as porez " +
					"  from tprista_vp t1 join tprigla_vp t2 on t2.poduzece = t1.poduzece and t2.sifskla = t1.sifskla " +
					"        and t2.godpri = t1.godpri and t2.bropri = t1.bropri " +
					"  left join tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart " +
					" where t1.poduzece = ? and t1.godpri = ? and t1.sifskla between ? and ? " +
					"   and t1.sifart between ? and ? and t1.datpri between ? and ? and coalesce(t1.formula,0) < 9 " +
					"   and coalesce(t3.sifpor,0) between ? and ? and coalesce(t3.sifrogr,0) between ? and ? " +
					" group by t1.sifskla");
			// The parameters follow the placeholders in order: company, year, warehouse range
			// args[15]-[16], article range args[7]-[8], the two dates, then the ranges
			// args[9]-[10] for sifpor and args[11]-[12] for sifrogr of tartikli.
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
				double nabvrije = Fun.round(Fun.myGetDouble(rs, "nabvrije"), 2);
				double marza = Fun.round(Fun.myGetDouble(rs, "marza"), 2);
				for (int i = 0; i < t_trgovine.length; i++) {
					// Every row with this warehouse code is filled, not only the first; warehouses
					// without receipts keep their earlier values.
					if (Integer.parseInt(t_trgovine[i][1].toString()) != skladiste) continue;
					// The margin as a percentage of the purchase value, or 0 when the purchase
					// value is under half a cent, so nothing is divided by about zero: purchase
					// 1000.00 and margin 250.00 give 25.00.
					double posto = Math.abs(nabvrije) > 0.005 ? Fun.round(marza / nabvrije * 100, 2) : 0;
					t_trgovine[i][5] = new Double(nabvrije);
					t_trgovine[i][6] = new Double(marza);
					// Selling value plus tax plus return fee, e.g. 1250.00 + 312.50 + 10.00 =
					// 1572.50.
					t_trgovine[i][7] = new Double(Fun.round(Fun.myGetDouble(rs, "vpvrije") + Fun.myGetDouble(rs, "porez") + Fun.myGetDouble(rs, "pet"), 2));
					t_trgovine[i][9] = new Double(posto);
					// Columns 4 and 8 must already hold numbers, the sales margin and its
					// percentage; text that does not parse throws and ends the whole loop through
					// the catch below. With a sales percentage of 20.00 and the 25.00 above,
					// column 11 gets 5.00.
					t_trgovine[i][10] = new Double(Fun.round(marza - Double.parseDouble(t_trgovine[i][4].toString()), 2));
					t_trgovine[i][11] = new Double(Fun.round(posto - Double.parseDouble(t_trgovine[i][8].toString()), 2));
					t_trgovine[i][12] = new Double(Fun.round(Fun.myGetDouble(rs, "porez"), 2));
					t_trgovine[i][14] = new Double(Fun.round(Fun.myGetDouble(rs, "troskovi"), 2));
					t_trgovine[i][15] = new Double(Fun.round(Fun.myGetDouble(rs, "rabat"), 2));
					t_trgovine[i][16] = new Double(Fun.round(Fun.myGetDouble(rs, "pet"), 2));
				}
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes in every case; if con is still null, the resulting exception is swallowed.
			try {con.close();} catch (Exception e) {}
		}
	}

}

//  >>>> Kraj <<<<
