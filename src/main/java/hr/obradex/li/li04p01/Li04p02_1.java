package hr.obradex.li.li04p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;

/**
 * Lista neriješenih ulaznih faktura po partneru (Li04p02): fakture knjige (tufa) odabranog
 * raspona partnera i datuma DVO-a s iznosom za platiti, placenim (tufup) i razlikom, grupirane po
 * partneru sa zbrojem partnera i sveukupnim zbrojem. args: 0-6 sesija, 7-8 partner od-do, 9-10
 * datum DVO od-do (dateFormat), 11 "1" nova strana za svakog partnera, 12 "1" samo godina prijave,
 * 13 "1" redoslijed po datumu DVO-a, inace po broju UF-a. Li04p03_1, Li04p04_1 i Li04p16_1 mijenjaju
 * naslov i uvjet.
 */
public class Li04p02_1 {

	public String naziv_liste = "Lista_nerijesenih_ulaznih_faktura_po_partneru_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public Connection con;

	/** The title of the list. */
	protected String naslov() {
		return Fun.Convert("Lista nerije{enih ulaznih faktura po partneru");
	}

	/** The condition on the invoices beyond company, partner, date and year. */
	protected String uvjet() {
		// Only rows with rjeseno below 8, the unsettled ones by the title. The ? for oj is bound
		// by postavi, so an override of either must keep the two in step.
		return " and t1.rjeseno < 8 and t1.oj = ? ";
	}

	/** Binds the values of uvjet() from position i on; returns the next position. */
	protected int postavi(PreparedStatement ps, int i) throws Exception {
		// An override that adds or drops a ? in uvjet() must bind exactly as many values here.
		ps.setInt(i++, Fun.Str2Int(w_trgovina));
		return i;
	}

	public void main(String[] args) {
		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		try {
			IniXml.IniXml();
			con = IniXml.getConnection();
			int partod = LiIspis.broj(args[7]);
			int partdo = LiIspis.broj(args[8]);
			java.sql.Date datod = LiIspis.datum(args[9]);
			java.sql.Date datdo = LiIspis.datum(args[10]);
			boolean skok = "1".equals(args[11].trim());
			boolean tekuca = "1".equals(args[12].trim());
			boolean podatumu = "1".equals(args[13].trim());
			// A missing date (null) becomes a bound wide enough to leave that side of the range
			// open.
			if (datod == null)
				datod = java.sql.Date.valueOf("1900-01-01");
			if (datdo == null)
				datdo = java.sql.Date.valueOf("2999-12-31");

			// placeno sums the payments joined by veza. coalesce gives 0 for an invoice with none,
			// so its difference is the full amount. The rows are ordered by partner first, which
			// the group break below relies on.
			String sql = "select t1.sifpart, t2.nazpart1, t1.redbru, t1.opis, t1.datdvo, t1.iznospl,"
					+ " coalesce((select sum(t3.placeno) from tufup t3 where t3.poduzece = t1.poduzece and t3.oj = t1.oj"
					+ "           and t3.godina = t1.godina and t3.veza = t1.veza), 0) as placeno"
					+ " from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.sifpart between ? and ? and t1.datdvo between ? and ?"
					+ (tekuca ? " and t1.godina = ?" : " and t1.godina <= ?") + uvjet()
					+ " order by t1.sifpart, " + (podatumu ? "t1.datdvo, t1.redbru" : "t1.godina, t1.redbru");
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, partod);
			ps.setInt(3, partdo);
			ps.setDate(4, datod);
			ps.setDate(5, datdo);
			ps.setInt(6, Fun.Str2Int(w_godina));
			// Positions 1 to 6 are fixed above; the values of uvjet() start at 7.
			postavi(ps, 7);
			ResultSet rs = ps.executeQuery();

			LiIspis is = new LiIspis(naziv_liste, naslov(), false);
			is.naslov(naslov(), "Od " + args[9].trim() + " do " + args[10].trim(),
					"Od partnera " + partod + " do partnera " + partdo,
					tekuca ? "Podaci iz godine prijave" : "Podaci iz svih godina");
			int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
			is.stupci(new String[] { "Br. UF-a", "Opis", "Datum DVO", "Iznos", Fun.Convert("Pla}eno"), "Razlika" },
					new float[] { 9, 40, 12, 13, 13, 13 }, new int[] { r, l, r, r, r, r });
			// -1 marks that no group has begun, so the first row opens one without printing a sum.
			int partner = -1;
			double[] p = new double[3], s = new double[3];
			while (rs.next()) {
				int sifpart = rs.getInt("sifpart");
				// A new partner closes the previous one with its sum, and a new page if asked. It
				// then starts fresh partner sums.
				if (sifpart != partner) {
					if (partner != -1) {
						is.zbroj("", "Ukupno partner " + partner, "", p[0], p[1], p[2]);
						if (skok)
							is.novaStrana();
					}
					partner = sifpart;
					p = new double[3];
					is.grupa(sifpart + " " + Fun.myGetString(rs, "nazpart1").trim());
				}
				double iznos = rs.getDouble("iznospl"), placeno = rs.getDouble("placeno");
				is.red(rs.getInt("redbru"), Fun.myGetString(rs, "opis"), rs.getDate("datdvo"), iznos, placeno, iznos - placeno);
				// For example, iznos 100.00 and placeno 40.00 add 100, 40 and 60 to both the
				// partner and the grand sums.
				double[] v = { iznos, placeno, iznos - placeno };
				for (int i = 0; i < 3; i++) {
					p[i] += v[i];
					s[i] += v[i];
				}
			}
			rs.close();
			ps.close();
			// With no rows neither sum is printed, only the heading.
			if (partner != -1) {
				is.zbroj("", "Ukupno partner " + partner, "", p[0], p[1], p[2]);
				is.zbroj("", "Sveukupno", "", s[0], s[1], s[2]);
			}
			is.zavrsi();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
}
