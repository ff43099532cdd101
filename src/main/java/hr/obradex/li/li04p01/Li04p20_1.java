/*
 * Prints a PDF list of the received invoices of the session's company, unit and year whose invoice
 * date lies between args 7 and 8. Each line shows partner, description, base, VAT and amount, and
 * one grand total closes the list. Rows go straight from the query to the print while three
 * running sums collect.
 */
package hr.obradex.li.li04p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;

/**
 * Pregled racuna po datumu (Li04p20): ulazni racuni knjige s datumom fakture u razdoblju, s
 * partnerom, opisom, osnovicom, PDV-om i iznosom. args: 0-6 sesija, 7-8 datum od-do (dateFormat),
 * 9 "1" redoslijed po datumu fakture, "2" po broju UF-a.
 */
public class Li04p20_1 {

	public String naziv_liste = "Listanje_ulaznih_racuna_";
	public Connection con;

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			con = IniXml.getConnection();
			java.sql.Date datod = LiIspis.datum(args[7]);
			java.sql.Date datdo = LiIspis.datum(args[8]);
			// An empty bound leaves that side of the period open through the far-off default
			// dates.
			if (datod == null)
				datod = java.sql.Date.valueOf("1900-01-01");
			if (datdo == null)
				datdo = java.sql.Date.valueOf("2999-12-31");
			String sql = "select t1.redbru, t1.datfak, t1.sifpart, t2.nazpart1, t1.opis, " + LiIspis.osnovica("t1")
					+ " as osnovica, " + LiIspis.pdv("t1") + " as pdv, t1.iznospl"
					+ " from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.datfak between ? and ?"
					+ ("1".equals(args[9].trim()) ? " order by t1.datfak, t1.redbru" : " order by t1.redbru");
			PreparedStatement ps = con.prepareStatement(sql);
			// Bind order follows the placeholders: company args[0], unit args[3], year args[4],
			// then the two dates.
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[3]));
			ps.setInt(3, Fun.Str2Int(args[4]));
			ps.setDate(4, datod);
			ps.setDate(5, datdo);
			ResultSet rs = ps.executeQuery();

			String naslov = Fun.Convert("Listanje ulaznih ra~una");
			LiIspis is = new LiIspis(naziv_liste, naslov, true);
			is.naslov(naslov, "Od " + args[7].trim() + " do " + args[8].trim());
			int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
			is.stupci(new String[] { "Br. UF-a", "Datum fakture", "Partner", "Opis", "Osnovica", "PDV", "Iznos" },
					new float[] { 7, 9, 26, 22, 12, 12, 12 }, new int[] { r, r, l, l, r, r, r });
			double[] s = new double[3];
			while (rs.next()) {
				double[] v = { rs.getDouble("osnovica"), rs.getDouble("pdv"), rs.getDouble("iznospl") };
				for (int i = 0; i < 3; i++)
					s[i] += v[i];
				is.red(rs.getInt("redbru"), rs.getDate("datfak"),
						rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), Fun.myGetString(rs, "opis"),
						v[0], v[1], v[2]);
			}
			rs.close();
			ps.close();
			// This line is printed even when there are no rows, and then shows zeros.
			is.zbroj("", "", "Sveukupno", "", s[0], s[1], s[2]);
			is.zavrsi();
		} catch (Exception e) {
			// Errors are only printed, so the caller is not told the list failed.
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
}
