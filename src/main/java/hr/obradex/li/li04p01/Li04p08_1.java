/*
 * Prints a recapitulation of input invoices as a PDF list through LiIspis. The database groups the
 * invoices by booking date, giving a count and sums of base, VAT and amount for each date. Each
 * date becomes one row, and the same values are added up in Java for the closing total.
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
 * Rekapitulacija faktura po datumu knjizenja (Li04p08): za svaki datum knjizenja u razdoblju broj
 * ulaznih faktura, osnovica, PDV i iznos, sa sveukupnim zbrojem. args: 0-6 sesija, 7-8 datum od-do
 * (dateFormat), 9 "1" samo godina prijave.
 */
public class Li04p08_1 {

	public String naziv_liste = "Rekapitulacija_faktura_po_datumu_knjizenja_";
	public Connection con;

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			con = IniXml.getConnection();
			java.sql.Date datod = LiIspis.datum(args[7]);
			java.sql.Date datdo = LiIspis.datum(args[8]);
			boolean tekuca = "1".equals(args[9].trim());
			// A null bound from LiIspis.datum is replaced by a far-off date, so it leaves that
			// side of the range open.
			if (datod == null)
				datod = java.sql.Date.valueOf("1900-01-01");
			if (datdo == null)
				datdo = java.sql.Date.valueOf("2999-12-31");
			// The base and VAT column expressions come from LiIspis for alias t1, so they are
			// computed the same way as in the other lists that use them.
			String sql = "select t1.datknj, count(*) as broj, sum(" + LiIspis.osnovica("t1") + ") as osnovica, sum("
					+ LiIspis.pdv("t1") + ") as pdv, sum(t1.iznospl) as iznos from tufa t1"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.datknj between ? and ? and t1.godina"
					+ (tekuca ? " = ?" : " <= ?") + " group by t1.datknj order by t1.datknj";
			PreparedStatement ps = con.prepareStatement(sql);
			// The year is bound last, at position 5, because its condition follows the date range
			// in the SQL.
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[3]));
			ps.setDate(3, datod);
			ps.setDate(4, datdo);
			ps.setInt(5, Fun.Str2Int(args[4]));
			ResultSet rs = ps.executeQuery();

			String naslov = Fun.Convert("Rekapitulacija faktura po datumu knji`enja");
			LiIspis is = new LiIspis(naziv_liste, naslov, false);
			is.naslov(naslov, "Od " + args[7].trim() + " do " + args[8].trim(),
					tekuca ? "Podaci iz godine prijave" : "Podaci iz svih godina");
			int r = Element.ALIGN_RIGHT;
			is.stupci(new String[] { Fun.Convert("Datum knji`enja"), "Broj faktura", "Osnovica", "PDV", "Iznos" },
					new float[] { 20, 14, 22, 22, 22 }, new int[] { r, r, r, r, r });
			// n adds up the per-date counts rather than counting rows. For example, dates with 3
			// and 2 invoices give a total of 5.
			int n = 0;
			double[] s = new double[3];
			while (rs.next()) {
				n += rs.getInt("broj");
				s[0] += rs.getDouble("osnovica");
				s[1] += rs.getDouble("pdv");
				s[2] += rs.getDouble("iznos");
				is.red(rs.getDate("datknj"), rs.getInt("broj"), rs.getDouble("osnovica"), rs.getDouble("pdv"),
						rs.getDouble("iznos"));
			}
			rs.close();
			ps.close();
			// The total row is printed even when no date matched, and then shows zeros.
			is.zbroj("Sveukupno", n, s[0], s[1], s[2]);
			is.zavrsi();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
}
