/*
 * Prints a recapitulation of input invoices that have receipts attached, as a PDF list through
 * LiIspis. The query joins each invoice to its receipts in tufapri and groups by invoice, so each
 * output row is one invoice with the summed receipt values next to the invoice amount. The loop
 * prints each row and adds its five amounts into the grand total printed at the end.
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
 * Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom (Li04p09): ulazne fakture u razdoblju
 * (po datumu fakture) kojima su pridruzene primke (tufapri), s iznosom fakture, nabavnom
 * vrijednoscu, marzom, porezom i prodajnom vrijednoscu primki. args: 0-6 sesija, 7-8 datum od-do
 * (dateFormat), 9 "1" samo godina prijave, 10 "1" redoslijed po datumu fakture, inace po broju UF-a.
 */
public class Li04p09_1 {

	public String naziv_liste = "Rekapitulacija_ulaznih_faktura_sa_kalkulacijom_";
	public Connection con;

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			con = IniXml.getConnection();
			java.sql.Date datod = LiIspis.datum(args[7]);
			java.sql.Date datdo = LiIspis.datum(args[8]);
			boolean tekuca = "1".equals(args[9].trim());
			boolean podatumu = "1".equals(args[10].trim());
			// A null bound from LiIspis.datum is replaced by a far-off date, so that side of the
			// date range is open.
			if (datod == null)
				datod = java.sql.Date.valueOf("1900-01-01");
			if (datdo == null)
				datdo = java.sql.Date.valueOf("2999-12-31");
			// The inner join drops invoices with no receipt. Purchase value is derived per receipt
			// line as value minus margin minus tax. For example, 125 − 20 − 25 gives 80. iznospl
			// is a grouping column rather than a sum, so the invoice amount appears once even when
			// the invoice has several receipts.
			String sql = "select t1.redbru, t1.datfak, t1.sifpart, t2.nazpart1, t1.iznospl,"
					+ " sum(t3.mvrijed - t3.mmarza - t3.mporez) as nabavna, sum(t3.mmarza) as marza,"
					+ " sum(t3.mporez) as porez, sum(t3.mvrijed) as prodajna"
					+ " from tufa t1 join tufapri t3 on t3.poduzece = t1.poduzece and t3.godina = t1.godina"
					+ "   and t3.oj = t1.oj and t3.redbru = t1.redbru"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.datfak between ? and ? and t1.godina"
					+ (tekuca ? " = ?" : " <= ?")
					+ " group by t1.godina, t1.redbru, t1.datfak, t1.sifpart, t2.nazpart1, t1.iznospl"
					+ (podatumu ? " order by t1.datfak, t1.redbru" : " order by t1.godina, t1.redbru");
			PreparedStatement ps = con.prepareStatement(sql);
			// Company and unit come from session positions 0 and 3. The year, from position 4, is
			// bound last because its condition follows the date range.
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[3]));
			ps.setDate(3, datod);
			ps.setDate(4, datdo);
			ps.setInt(5, Fun.Str2Int(args[4]));
			ResultSet rs = ps.executeQuery();

			String naslov = "Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom";
			LiIspis is = new LiIspis(naziv_liste, naslov, true);
			is.naslov(naslov, "Od " + args[7].trim() + " do " + args[8].trim(),
					tekuca ? "Podaci iz godine prijave" : "Podaci iz svih godina");
			int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
			is.stupci(new String[] { "Br. UF-a", "Datum fakture", "Partner", "Iznos fakture", "Nabavna vrijednost",
					Fun.Convert("Mar`a"), "Porez", "Prodajna vrijednost" }, new float[] { 7, 9, 28, 11, 12, 11, 11, 11 },
					new int[] { r, r, l, r, r, r, r, r });
			// The five totals follow the order of v: invoice amount, purchase value, margin, tax
			// and sales value.
			double[] s = new double[5];
			while (rs.next()) {
				double[] v = { rs.getDouble("iznospl"), rs.getDouble("nabavna"), rs.getDouble("marza"),
						rs.getDouble("porez"), rs.getDouble("prodajna") };
				for (int i = 0; i < 5; i++)
					s[i] += v[i];
				is.red(rs.getInt("redbru"), rs.getDate("datfak"),
						rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), v[0], v[1], v[2], v[3], v[4]);
			}
			rs.close();
			ps.close();
			// The total row is printed even when no invoice matched, and then shows zeros.
			is.zbroj("", "", "Sveukupno", s[0], s[1], s[2], s[3], s[4]);
			is.zavrsi();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
}
