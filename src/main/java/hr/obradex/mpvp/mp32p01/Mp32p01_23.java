/*
 * Prints a shop price list in portrait: tcijene rows whose datpri falls in the given range, joined
 * to tartikli, each with the article's smallest barcode or an empty string. One table row is
 * written per price, and a closing row gives the count.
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
 * Stampa cjenika trgovine za cijene s datumom od par[7] do par[8], s barkodom artikla; par[9] je
 * redoslijed ("order by barcode").
 */
public class Mp32p01_23 {
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			// par[9] is appended to the SQL as the ordering clause; if blank, the list is ordered
			// by article.
			String redoslijed = par[9].trim().length() > 0 ? par[9] : "order by sifart";
			String sql = "select t1.sifart, t2.nazart, t2.jmjere, t1.cijena1, t1.datpri,"
					+ " coalesce((select min(t3.barcode) from tbarcod t3 where t3.poduzece = t1.poduzece and t3.sifart = t1.sifart), '') as barcode"
					+ " from tcijene t1, tartikli t2 where t1.poduzece = ? and t1.siftrg = ? and t1.datpri between ? and ?"
					+ " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart " + redoslijed;
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			st.setDate(3, Fun.myTo_Date(par[7].trim()));
			st.setDate(4, Fun.myTo_Date(par[8].trim()));
			ResultSet rs = st.executeQuery();
			// false selects portrait A4.
			Mp30Lista l = new Mp30Lista("Cjenik_", false, "CJENIK");
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Cijene od ") + par[7].trim() + " do " + par[8].trim());
			l.tablica(new String[] { "Barkod", Fun.Convert("[ifra"), "Naziv artikla", "JM", "Cijena", "Datum cijene" },
					new float[] { 15, 9, 40, 6, 12, 11 });
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			int n = 0;
			while (rs.next()) {
				// The barcode goes in as text (left), the article code as an Integer (right) and
				// the price as a Double in IZNOS format.
				l.red(Fun.myGetString(rs, "barcode"), rs.getInt("sifart"), Fun.myGetString(rs, "nazart"),
						Fun.myGetString(rs, "jmjere"), rs.getDouble("cijena1"), df.format(rs.getDate("datpri")));
				n++;
			}
			rs.close();
			st.close();
			// The row count is placed in the name column of the bold closing row.
			l.zbroj("", "", Fun.Convert("Broj artikala: ") + n, "", "", "");
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
