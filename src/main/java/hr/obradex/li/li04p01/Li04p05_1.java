/*
 * Builds a partner card as a PDF list through LiIspis. A single query unions each invoice, as a
 * credit amount, with each of its payments, as a debit amount, and orders them by partner, date,
 * kind and number. One pass over the rows then prints a group header at each change of partner,
 * each row with the partner's running balance, the partner's closing totals and, at the end, a
 * grand total. Subclasses change only the title, the list name and the invoice date column,
 * through naslov and datumFakture.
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
 * Kartica partnera (Li04p05): za svakog partnera odabranog raspona njegove ulazne fakture (tufa,
 * po datumu knjizenja) i placanja (tufup, po datumu uplate) u razdoblju, redom po datumu, s
 * dugovnim i potraznim iznosom i saldom. args: 0-6 sesija, 7-8 partner od-do, 9-10 datum od-do
 * (dateFormat), 11 "1" nova strana za svakog partnera, 12 "1" samo godina prijave. Li04p06_1 je
 * ista kartica po datumu DVO-a.
 */
public class Li04p05_1 {

	public String naziv_liste = "Kartica_partnera_";
	public Connection con;

	protected String naslov() {
		return "Kartica partnera";
	}

	/** The date of an invoice that places it on the card. */
	protected String datumFakture() {
		return "datknj";
	}

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			con = IniXml.getConnection();
			// Company, unit and year come from session positions 0, 3 and 4.
			int pod = Fun.Str2Int(args[0]), oj = Fun.Str2Int(args[3]), godina = Fun.Str2Int(args[4]);
			int partod = LiIspis.broj(args[7]);
			int partdo = LiIspis.broj(args[8]);
			java.sql.Date datod = LiIspis.datum(args[9]);
			java.sql.Date datdo = LiIspis.datum(args[10]);
			boolean skok = "1".equals(args[11].trim());
			boolean tekuca = "1".equals(args[12].trim());
			// When LiIspis.datum gives null for a bound, a far-off date takes its place, so that
			// side of the range does not limit the rows.
			if (datod == null)
				datod = java.sql.Date.valueOf("1900-01-01");
			if (datdo == null)
				datdo = java.sql.Date.valueOf("2999-12-31");
			// The same year fragment is used in both halves of the union. Payments are filtered on
			// their own year, t3.godina.
			String god = tekuca ? " = ?" : " <= ?";
			String d = datumFakture();

			// Invoices carry vrsta 1 and payments vrsta 2, so on the same date an invoice sorts
			// before a payment. Payments are placed by their payment date datupl, but their
			// partner comes from the joined invoice. This means a payment in the range can appear
			// even when its invoice date is outside it.
			String sql = "select x.sifpart, t2.nazpart1, x.datum, x.vrsta, x.broj, x.opis, x.duguje, x.potrazuje from ("
					+ " select t1.sifpart, t1." + d + " as datum, 1 as vrsta, t1.redbru as broj, t1.opis,"
					+ "        0 as duguje, t1.iznospl as potrazuje"
					+ "   from tufa t1 where t1.poduzece = ? and t1.oj = ? and t1.godina" + god
					+ "    and t1.sifpart between ? and ? and t1." + d + " between ? and ?"
					+ " union all"
					+ " select t1.sifpart, t3.datupl, 2, t3.broizv, t1.opis, t3.placeno, 0"
					+ "   from tufup t3 join tufa t1 on t1.poduzece = t3.poduzece and t1.oj = t3.oj"
					+ "        and t1.godina = t3.godina and t1.veza = t3.veza"
					+ "  where t3.poduzece = ? and t3.oj = ? and t3.godina" + god
					+ "    and t1.sifpart between ? and ? and t3.datupl between ? and ?) x"
					+ " left join tpartner t2 on t2.poduzece = ? and t2.sifpart = x.sifpart"
					+ " order by x.sifpart, x.datum, x.vrsta, x.broj";
			PreparedStatement ps = con.prepareStatement(sql);
			int i = 1;
			// Both halves of the union take the same seven parameters in the same order, so
			// positions 1 to 7 and 8 to 14 are bound by one loop. The last parameter, 15, is the
			// company for the tpartner join. Any change to the SQL placeholders must keep this
			// order.
			for (int k = 0; k < 2; k++) {
				ps.setInt(i++, pod);
				ps.setInt(i++, oj);
				ps.setInt(i++, godina);
				ps.setInt(i++, partod);
				ps.setInt(i++, partdo);
				ps.setDate(i++, datod);
				ps.setDate(i++, datdo);
			}
			ps.setInt(i++, pod);
			ResultSet rs = ps.executeQuery();

			LiIspis is = new LiIspis(naziv_liste, naslov(), false);
			is.naslov(naslov(), "Od " + args[9].trim() + " do " + args[10].trim(),
					"Od partnera " + partod + " do partnera " + partdo,
					tekuca ? "Podaci iz godine prijave" : "Podaci iz svih godina");
			int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
			is.stupci(new String[] { "Datum", "Dokument", "Opis", "Duguje", Fun.Convert("Potra`uje"), "Saldo" },
					new float[] { 11, 16, 31, 14, 14, 14 }, new int[] { r, l, l, r, r, r });
			int partner = -1;
			double[] p = new double[2], s = new double[2];
			while (rs.next()) {
				int sifpart = rs.getInt("sifpart");
				// On a change of partner, the previous partner's totals are printed first, with an
				// optional new page, and then the new header. p is reset so the running balance
				// starts again at zero.
				if (sifpart != partner) {
					if (partner != -1) {
						is.zbroj("", "", "Ukupno partner " + partner, p[0], p[1], p[1] - p[0]);
						if (skok)
							is.novaStrana();
					}
					partner = sifpart;
					p = new double[2];
					is.grupa(sifpart + " " + Fun.myGetString(rs, "nazpart1").trim());
				}
				// The balance is credit minus debit, accumulated per partner. For example, an
				// invoice of 1000 shows 1000, and a payment of 400 after it shows 600.
				double dug = rs.getDouble("duguje"), pot = rs.getDouble("potrazuje");
				p[0] += dug;
				p[1] += pot;
				s[0] += dug;
				s[1] += pot;
				String dok = (rs.getInt("vrsta") == 1 ? "UF " : "Izvod ") + rs.getInt("broj");
				is.red(rs.getDate("datum"), dok, Fun.myGetString(rs, "opis"), dug, pot, p[1] - p[0]);
			}
			rs.close();
			ps.close();
			// With no rows at all, no totals are printed, but the document is still closed.
			if (partner != -1) {
				is.zbroj("", "", "Ukupno partner " + partner, p[0], p[1], p[1] - p[0]);
				is.zbroj("", "", "Sveukupno", s[0], s[1], s[1] - s[0]);
			}
			is.zavrsi();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
}
