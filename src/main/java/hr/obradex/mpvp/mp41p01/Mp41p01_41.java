/*
 * Builds a PDF recap of the Z reports of one store over a date range. Each Z number gets one row
 * with its first date, receipt count, lowest and highest receipt number and turnover, followed by
 * a total row. The file path is left in sNameOfPdf; errors are only printed.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

/** Rekapitulacija Z obracuna trgovine s datumom od par[7] do par[8]: racuni i promet po Z-u. */
public class Mp41p01_41 {
	/**
	 * Static, so it holds the file of the last successful call and keeps its old value when a call
	 * fails.
	 */
	public static String sNameOfPdf = "";

	public static void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			// Each receipt's turnover is the sum of quantity × price − discount over its items,
			// with a missing discount as 0 and a receipt without items as 0. Receipts without a Z
			// number are excluded.
			PreparedStatement st = con.prepareStatement("select t1.broobr, min(t1.datizd) as datum, count(*) as racuna,"
					+ " min(t1.brojizd) as prvi, max(t1.brojizd) as zadnji, sum(coalesce((select sum(s.kolizl * s.vpcije"
					+ " - coalesce(s.vrabat, 0)) from tizdsta_mp s where s.poduzece = t1.poduzece and s.godizd = t1.godizd"
					+ " and s.brojizd = t1.brojizd and s.sifskla = t1.sifskla), 0)) as iznos from tizdgla_mp t1"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? and t1.datizd between ? and ?"
					+ " and coalesce(t1.broobr, 0) > 0 group by t1.broobr order by t1.broobr");
			// Parameters used: 0 company, 4 year, 3 store (matched against sifskla), and 7 and 8
			// as inclusive date bounds.
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[4].trim()));
			st.setInt(3, Fun.Str2Int(par[3].trim()));
			st.setDate(4, Fun.myTo_Date(par[7].trim()));
			st.setDate(5, Fun.myTo_Date(par[8].trim()));
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Rek_Z_", false, Fun.Convert("REKAPITULACIJA Z OBRA^UNA"));
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Razdoblje: ") + par[7].trim() + " - " + par[8].trim());
			l.tablica(new String[] { "Z", "Datum", Fun.Convert("Ra~una"), "Od", "Do", "Iznos" }, new float[] { 10, 15, 12, 12, 12, 20 });
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			double ukupno = 0;
			int racuna = 0;
			while (rs.next()) {
				l.red(rs.getInt("broobr"), df.format(rs.getDate("datum")), rs.getInt("racuna"), rs.getInt("prvi"),
						rs.getInt("zadnji"), rs.getDouble("iznos"));
				ukupno += rs.getDouble("iznos");
				racuna += rs.getInt("racuna");
			}
			rs.close();
			st.close();
			l.zbroj("UKUPNO", "", racuna, "", "", ukupno);
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
