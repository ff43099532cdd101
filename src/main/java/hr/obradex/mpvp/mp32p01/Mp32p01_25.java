/*
 * Prints a portrait price list for one supplier. It selects the shop's tcijene rows tagged with
 * that supplier whose price date, article code, tax group and goods group fall in the given
 * ranges, joined to tartikli. It then looks up the supplier's name for the title. Rows are written
 * one per price, followed by a count row.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

/**
 * Cjenik za dobavljaca par[14]: cijene trgovine artikala tog dobavljaca (tcijene.sifpart) s datumom
 * cijene par[15]-par[16], za artikle par[7]-par[8], porezne skupine par[9]-par[10] i robne grupe
 * par[11]-par[12]; par[13] je redoslijed ("order by sifart", "order by nazart").
 */
public class Mp32p01_25 {
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			// par[13] is appended as the ordering clause; if blank, the list is ordered by
			// article.
			String redoslijed = par[13].trim().length() > 0 ? par[13] : "order by sifart";
			String sql = "select t1.sifart, t2.nazart, t2.jmjere, t1.cijena1, t1.datpri, t1.bropri"
					+ " from tcijene t1, tartikli t2 where t1.poduzece = ? and t1.siftrg = ? and t1.sifpart = ?"
					+ " and t1.datpri between ? and ? and t1.sifart between ? and ?"
					+ " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " and coalesce(t2.sifpor, 0) between ? and ? and coalesce(t2.sifrogr, 0) between ? and ? " + redoslijed;
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			// The binding order differs from the par order: supplier par[14], dates
			// par[15]-par[16], then articles par[7]-par[8], tax groups par[9]-par[10] and goods
			// groups par[11]-par[12].
			st.setInt(3, Fun.Str2Int(par[14].trim()));
			st.setDate(4, Fun.myTo_Date(par[15].trim()));
			st.setDate(5, Fun.myTo_Date(par[16].trim()));
			st.setLong(6, Fun.Str2Long(par[7].trim()));
			st.setLong(7, Fun.Str2Long(par[8].trim()));
			st.setInt(8, Fun.Str2Int(par[9].trim()));
			st.setInt(9, Fun.Str2Int(par[10].trim()));
			st.setInt(10, Fun.Str2Int(par[11].trim()));
			st.setInt(11, Fun.Str2Int(par[12].trim()));
			ResultSet rs = st.executeQuery();
			String dobavljac = "";
			PreparedStatement sp = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
			sp.setInt(1, Fun.Str2Int(par[0].trim()));
			sp.setInt(2, Fun.Str2Int(par[14].trim()));
			ResultSet rp = sp.executeQuery();
			// If tpartner has no such supplier, the name stays empty and the title shows only the
			// code.
			if (rp.next()) dobavljac = Fun.myGetString(rp, 1).trim();
			rp.close();
			sp.close();
			Mp30Lista l = new Mp30Lista("Cjenik_dob_", false, Fun.Convert("CJENIK ZA DOBAVLJA^A ") + par[14].trim() + " " + dobavljac);
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Cijene od ") + par[15].trim() + " do " + par[16].trim());
			l.tablica(new String[] { Fun.Convert("[ifra"), "Naziv artikla", "JM", "Cijena", "Datum cijene", "Primka" },
					new float[] { 9, 45, 6, 12, 11, 9 });
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			int n = 0;
			while (rs.next()) {
				// bropri is passed as an Integer, so it is right-aligned in the "Primka" column.
				l.red(rs.getInt("sifart"), Fun.myGetString(rs, "nazart"), Fun.myGetString(rs, "jmjere"), rs.getDouble("cijena1"),
						df.format(rs.getDate("datpri")), rs.getInt("bropri"));
				n++;
			}
			rs.close();
			st.close();
			// The count goes in the name column of the bold closing row.
			l.zbroj("", Fun.Convert("Broj artikala: ") + n, "", "", "", "");
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
