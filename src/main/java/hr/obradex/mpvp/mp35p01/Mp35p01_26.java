/*
 * Summarises till turnover (tpluret) by the article's tax group, with the same filters as
 * Mp35p01_22 except article marks. For each group, value minus the fee (pet × quantity) is treated
 * as a tax-inclusive amount. Tax is taken out at the status-0 rate from tporstop and printed with
 * base, fee and total, then a total line, to a PDF whose name goes to sNameOfPdf.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Rekapitulacija poreza za promet s kasa (tpluret) po poreznim skupinama artikala: osnovica, porez
 * (po stopi iz tporstop) i iznos; par kao Mp35p01_22 bez oznaka artikala.
 */
public class Mp35p01_26 {
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			// Articles missing from tartikli fall into group 0. stopa is 0 when no status-0 rate
			// exists, and min takes the lowest rate if there are several.
			String sql = "select coalesce(t2.sifpor, 0) as sifpor, min(t4.nazpor) as nazpor, coalesce(min(t3.stopa1), 0) as stopa,"
					+ " sum(t1.vrijednost) as vrijednost, sum(coalesce(t1.pet, 0) * t1.kolicina) as pet"
					+ " from tpluret t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " left join tporstop t3 on t3.poduzece = t1.poduzece and t3.sifpor = t2.sifpor and t3.status = 0"
					+ " left join tporez t4 on t4.poduzece = t1.poduzece and t4.sifpor = t2.sifpor"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.sifart between ? and ?"
					+ " and coalesce(t2.sifpor, 0) between ? and ? and coalesce(t2.sifrogr, 0) between ? and ?"
					+ " and t1.datz between ? and ? and t1.sifkasa between ? and ? and t1.z between ? and ?"
					+ " group by coalesce(t2.sifpor, 0) order by 1";
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			st.setLong(3, Fun.Str2Long(par[7].trim()));
			st.setLong(4, Fun.Str2Long(par[8].trim()));
			st.setInt(5, Fun.Str2Int(par[9].trim()));
			st.setInt(6, Fun.Str2Int(par[10].trim()));
			st.setInt(7, Fun.Str2Int(par[11].trim()));
			st.setInt(8, Fun.Str2Int(par[12].trim()));
			st.setDate(9, Fun.myTo_Date(par[13].trim()));
			st.setDate(10, Fun.myTo_Date(par[14].trim()));
			st.setInt(11, Fun.Str2Int(par[15].trim()));
			st.setInt(12, Fun.Str2Int(par[16].trim()));
			st.setInt(13, Fun.Str2Int(par[17].trim()));
			st.setInt(14, Fun.Str2Int(par[18].trim()));
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Rek_poreza_", false, "REKAPITULACIJA POREZA ZA PROMET");
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Razdoblje: ") + par[13].trim() + " - " + par[14].trim());
			l.tablica(new String[] { "Porez", "Naziv", "Stopa %", "Osnovica", "Porez", "Naknada", "Ukupno" },
					new float[] { 7, 25, 9, 14, 14, 12, 14 });
			// Running totals in column order: 0 base, 1 tax, 2 fee, 3 total.
			double[] uk = new double[4];
			while (rs.next()) {
				double pet = rs.getDouble("pet"), iznos = rs.getDouble("vrijednost") - pet, stopa = rs.getDouble("stopa");
				// Example: amount 124.00 at rate 25 gives 124 × 25 / 125 = 24.80 tax and a base of
				// 99.20.
				double porez = Fun.round(iznos * stopa / (100 + stopa), 2);
				// Ukupno adds the fee back, so it equals the group's vrijednost.
				l.red(rs.getInt("sifpor"), Fun.myGetString(rs, "nazpor"), stopa, iznos - porez, porez, pet, iznos + pet);
				uk[0] += iznos - porez;
				uk[1] += porez;
				uk[2] += pet;
				uk[3] += iznos + pet;
			}
			rs.close();
			st.close();
			l.zbroj("UKUPNO", "", "", uk[0], uk[1], uk[2], uk[3]);
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
