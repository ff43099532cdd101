/*
 * Prints a PDF per-article summary of one supplier's receipts over a store range and a date range.
 * Each row shows quantity, purchase value and retail value from the receipt lines, beside the
 * quantity and value sold at the tills over the same dates. One query does the grouping and runs
 * correlated sales subqueries; rows are then printed and three value columns totalled. Errors are
 * only printed, which leaves sNameOfPdf empty.
 */
package hr.obradex.mpvp.mp38p03;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Kumulativ za dobavljaca zbirno: po artiklu ulaz od dobavljaca par[7] primkama vrsta prometa
 * par[16]-par[17] u trgovine par[8]-par[9] s datumom par[10]-par[11] (kolicina, nabavna i
 * maloprodajna vrijednost) i prodaja tih artikala na kasama u istom razdoblju; artikli
 * par[12]-par[13], robne grupe par[14]-par[15].
 */
public class Mp38p03_1 {
	public String sNameOfPdf = "";

	public Mp38p03_1(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			int pod = Fun.Str2Int(par[0].trim()), trgod = Fun.Str2Int(par[8].trim()), trgdo = Fun.Str2Int(par[9].trim());
			// od and doo are bound to the receipt-line date filter and to both sales subqueries,
			// so receipts and sales cover the same period.
			java.sql.Date od = Fun.myTo_Date(par[10].trim()), doo = Fun.myTo_Date(par[11].trim());
			// Values are summed line by line as kolicina × jnabvrije and kolicina × mpcije, so
			// lines at different prices each count; e.g. 2 at 5.00 and 3 at 6.00 give nabavna
			// 28.00. The sales subqueries filter by store, article and date, not by supplier.
			String sql = "select a.sifart, t3.nazart, t3.jmjere, a.kolicina, a.nabavna, a.mpvrij,"
					+ " coalesce((select sum(p.kolicina) from tpluret p where p.poduzece = a.poduzece and p.siftrg between ? and ?"
					+ " and p.sifart = a.sifart and p.datz between ? and ?), 0) as prodano,"
					+ " coalesce((select sum(p.vrijednost) from tpluret p where p.poduzece = a.poduzece and p.siftrg between ? and ?"
					+ " and p.sifart = a.sifart and p.datz between ? and ?), 0) as promet"
					+ " from (select s.poduzece, s.sifart, sum(s.kolicina) as kolicina, sum(s.kolicina * s.jnabvrije) as nabavna,"
					+ " sum(s.kolicina * s.mpcije) as mpvrij from tprista_mp s, tprigla_mp g where g.poduzece = ? and g.sifpart = ?"
					+ " and g.siftrg between ? and ? and g.sifprom between ? and ? and s.poduzece = g.poduzece and s.siftrg = g.siftrg"
					+ " and s.godpri = g.godpri and s.bropri = g.bropri and s.datpri between ? and ? and s.sifart between ? and ?"
					+ " group by s.poduzece, s.sifart) a, tartikli t3 where t3.poduzece = a.poduzece and t3.sifart = a.sifart"
					+ " and coalesce(t3.sifrogr, 0) between ? and ? order by a.sifart";
			PreparedStatement st = con.prepareStatement(sql);
			int i = 1;
			// The sales-quantity and sales-value subqueries take the same four placeholders, so
			// one loop binds that set twice.
			for (int k = 0; k < 2; k++) {
				st.setInt(i++, trgod);
				st.setInt(i++, trgdo);
				st.setDate(i++, od);
				st.setDate(i++, doo);
			}
			// Next come the inner receipt filters in text order: company, supplier, store range,
			// kind range, date range and article range; the group range comes last.
			st.setInt(i++, pod);
			st.setInt(i++, Fun.Str2Int(par[7].trim()));
			st.setInt(i++, trgod);
			st.setInt(i++, trgdo);
			st.setInt(i++, Fun.Str2Int(par[16].trim()));
			st.setInt(i++, Fun.Str2Int(par[17].trim()));
			st.setDate(i++, od);
			st.setDate(i++, doo);
			st.setLong(i++, Fun.Str2Long(par[12].trim()));
			st.setLong(i++, Fun.Str2Long(par[13].trim()));
			st.setInt(i++, Fun.Str2Int(par[14].trim()));
			st.setInt(i++, Fun.Str2Int(par[15].trim()));
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Kumulativ_dob_", true, Fun.Convert("KUMULATIV ZA DOBAVLJA^A ZBIRNO - dobavlja~ ") + par[7].trim());
			l.redak(Fun.Convert("Trgovine: ") + par[8].trim() + " - " + par[9].trim() + Fun.Convert("   Razdoblje: ")
					+ par[10].trim() + " - " + par[11].trim());
			l.tablica(new String[] { Fun.Convert("[ifra"), "Naziv artikla", "JM", "Ulaz kol.", "Nabavna vrij.", "MP vrij.",
					"Prodano kol.", "Promet" }, new float[] { 8, 30, 5, 10, 12, 12, 10, 12 });
			// uk keeps running totals of nabavna, mpvrij and promet; the quantity columns are left
			// blank in the total row.
			double[] uk = new double[3];
			while (rs.next()) {
				l.red(rs.getInt("sifart"), Fun.myGetString(rs, "nazart"), Fun.myGetString(rs, "jmjere"),
						Mp30Lista.KOLICINA.format(rs.getDouble("kolicina")), rs.getDouble("nabavna"), rs.getDouble("mpvrij"),
						Mp30Lista.KOLICINA.format(rs.getDouble("prodano")), rs.getDouble("promet"));
				uk[0] += rs.getDouble("nabavna");
				uk[1] += rs.getDouble("mpvrij");
				uk[2] += rs.getDouble("promet");
			}
			rs.close();
			st.close();
			// The empty strings keep each total aligned under its own column.
			l.zbroj("", "UKUPNO", "", "", uk[0], uk[1], "", uk[2]);
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
