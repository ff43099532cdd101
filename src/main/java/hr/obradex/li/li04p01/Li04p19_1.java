/*
 * Prints a PDF list of received invoices in a range of indicators and invoice dates, with base,
 * VAT and amount per invoice, a total under each indicator and a grand total at the end. The
 * session args give the company, unit and year that are bound into the query, and args 7 to 13
 * give the ranges and options. Rows arrive ordered by indicator, and the loop opens a new group
 * whenever the indicator changes, keeping per-group sums in g and grand sums in s.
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
 * Lista ulaznih faktura po indikatorima sa osnovicom PDV-a (Li04p19): fakture odabranog raspona
 * indikatora i datuma fakture s osnovicom, PDV-om i iznosom, grupirane po indikatoru sa zbrojem
 * indikatora i sveukupnim zbrojem. args: 0-6 sesija, 7-8 indikator od-do, 9-10 datum od-do
 * (dateFormat), 11 "1" nova strana za svaki indikator, 12 "1" samo godina prijave, 13 "1"
 * redoslijed po datumu fakture, inace po broju UF-a.
 */
public class Li04p19_1 {

	public String naziv_liste = "Lista_faktura_po_indikatorima_sa_osnovicom_";
	public Connection con;

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			con = IniXml.getConnection();
			int indod = LiIspis.broj(args[7]);
			int inddo = LiIspis.broj(args[8]);
			java.sql.Date datod = LiIspis.datum(args[9]);
			java.sql.Date datdo = LiIspis.datum(args[10]);
			boolean skok = "1".equals(args[11].trim());
			boolean tekuca = "1".equals(args[12].trim());
			boolean podatumu = "1".equals(args[13].trim());
			// An empty date leaves that end open, because the far-off defaults keep the "between"
			// filter true on that side.
			if (datod == null)
				datod = java.sql.Date.valueOf("1900-01-01");
			if (datdo == null)
				datdo = java.sql.Date.valueOf("2999-12-31");
			String sql = "select t1.indik, t1.redbru, t1.datfak, t1.sifpart, t2.nazpart1, t1.opis, "
					+ LiIspis.osnovica("t1") + " as osnovica, " + LiIspis.pdv("t1") + " as pdv, t1.iznospl"
					+ " from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.datfak between ? and ? and t1.indik between ? and ?"
					+ " and t1.godina" + (tekuca ? " = ?" : " <= ?")
					+ (podatumu ? " order by t1.indik, t1.datfak, t1.redbru" : " order by t1.indik, t1.godina, t1.redbru");
			PreparedStatement ps = con.prepareStatement(sql);
			// Bind positions follow the placeholders: company args[0], unit args[3], the two
			// dates, the two indicators, then the year args[4].
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[3]));
			ps.setDate(3, datod);
			ps.setDate(4, datdo);
			ps.setInt(5, indod);
			ps.setInt(6, inddo);
			ps.setInt(7, Fun.Str2Int(args[4]));
			ResultSet rs = ps.executeQuery();

			String naslov = "Lista ulaznih faktura po indikatorima sa osnovicom PDV-a";
			LiIspis is = new LiIspis(naziv_liste, naslov, true);
			is.naslov(naslov, "Od " + args[9].trim() + " do " + args[10].trim(),
					"Od indikatora " + indod + " do indikatora " + inddo,
					tekuca ? "Podaci iz godine prijave" : "Podaci iz svih godina");
			int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
			is.stupci(new String[] { "Br. UF-a", "Datum fakture", "Partner", "Opis", "Osnovica", "PDV", "Iznos" },
					new float[] { 7, 9, 26, 22, 12, 12, 12 }, new int[] { r, r, l, l, r, r, r });
			// MIN_VALUE marks "no group yet", so the first row opens a group without printing a
			// total.
			int indik = Integer.MIN_VALUE;
			double[] g = new double[3], s = new double[3];
			while (rs.next()) {
				if (rs.getInt("indik") != indik) {
					if (indik != Integer.MIN_VALUE) {
						is.zbroj("", "", "Ukupno indikator " + indik, "", g[0], g[1], g[2]);
						// A page break follows every indicator total except the last, which is
						// printed after the loop without one.
						if (skok)
							is.novaStrana();
					}
					indik = rs.getInt("indik");
					g = new double[3];
					is.grupa("Indikator " + indik);
				}
				// For example, indicator 1 with bases 100 and 50, then indicator 2 with 30: on the
				// first row of 2, "Ukupno indikator 1" shows 150 and g restarts; after the loop
				// indicator 2 shows 30 and Sveukupno shows 180.
				double[] v = { rs.getDouble("osnovica"), rs.getDouble("pdv"), rs.getDouble("iznospl") };
				for (int i = 0; i < 3; i++) {
					g[i] += v[i];
					s[i] += v[i];
				}
				is.red(rs.getInt("redbru"), rs.getDate("datfak"),
						rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), Fun.myGetString(rs, "opis"),
						v[0], v[1], v[2]);
			}
			rs.close();
			ps.close();
			// With no rows, no totals are printed at all.
			if (indik != Integer.MIN_VALUE) {
				is.zbroj("", "", "Ukupno indikator " + indik, "", g[0], g[1], g[2]);
				is.zbroj("", "", "Sveukupno", "", s[0], s[1], s[2]);
			}
			is.zavrsi();
		} catch (Exception e) {
			// Exceptions are only printed here, not rethrown, so the caller gets no sign of
			// failure.
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
}
