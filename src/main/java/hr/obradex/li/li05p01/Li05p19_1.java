/*
 * Prints, through LiIspis, the receipt values of the book's invoices, grouped by run number
 * between args[7] and args[8]. main hands ispis to Li05Obracun.pokreni as a job. ispis builds one
 * SQL whose run expression, columns and grouping depend on r2 and poRacunu, and binds its
 * parameters in placeholder order. It then prints a header per run, the detail lines, a subtotal
 * per run and a grand total.
 */
package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;

/**
 * Rekapitulacija primki od do obrade (Li05p19): primke (tufapri) racuna knjige iz obrada poreza
 * args[7]-args[8], s maloprodajnom vrijednoscu, porezom i marzom, grupirane po obradi. Li05p20_1 je
 * ista lista za racune R2 (obrade placanja, tufup.broobrd); Li05p21_1 i Li05p22 zbrajaju primke po
 * racunu.
 */
public class Li05p19_1 {

	public String naziv_liste = "Rekapitulacija_primki_po_obradama_";
	public String naslov = "Rekapitulacija primki od do obrade";
	/** The run of an invoice: its own, or for R2 the runs of its payments. */
	protected boolean r2 = false;
	/** One line per invoice (the sum of its receipts) instead of one per receipt. */
	protected boolean poRacunu = false;

	public void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				ispis(args);
			}
		});
	}

	void ispis(String[] args) throws Exception {
		IniXml.IniXml();
		// The lower bound is at least 1, so rows with run 0 are never listed; e.g. a start of 0
		// becomes 1.
		int od = Math.max(LiIspis.broj(args[7]), 1), doo = LiIspis.broj(args[8]);
		// For r2 the run is the smallest payment run inside the range. An invoice with no payment
		// run in the range gets null and drops out of the outer between.
		String obrada = r2 ? "(select min(t4.broobrd) from tufup t4 where t4.poduzece = t1.poduzece and t4.oj = t1.oj"
				+ " and t4.godina = t1.godina and t4.veza = t1.veza and coalesce(t4.broobrd,0) between ? and ?)"
				: "coalesce(t1.broobr,0)";
		String sql = "select * from (select " + obrada + " as obrada, t1.redbru, t1.datfak, t1.sifpart, t2.nazpart1,"
				+ " t1.iznospl, " + (poRacunu ? "0 as brprimka, sum(t3.mvrijed) as mvrijed, sum(t3.mporez) as mporez,"
						+ " sum(t3.mmarza) as mmarza" : "t3.brprimka, t3.mvrijed, t3.mporez, t3.mmarza")
				+ " from tufa t1 join tufapri t3 on t3.poduzece = t1.poduzece and t3.godina = t1.godina and t3.oj = t1.oj"
				+ " and t3.redbru = t1.redbru left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.oj = ? and t1.godina <= ?"
				+ (poRacunu ? " group by t1.poduzece, t1.oj, t1.godina, t1.veza, t1.broobr, t1.redbru, t1.datfak,"
						+ " t1.sifpart, t2.nazpart1, t1.iznospl" : "")
				+ ") x where x.obrada between ? and ? order by x.obrada, x.redbru, x.brprimka";
		PreparedStatement ps = IniXml.getConnection().prepareStatement(sql);
		int i = 1;
		// Bind order follows the placeholders in sql: the subquery's two bounds first when r2,
		// then company, unit and year, then the outer range.
		if (r2) {
			ps.setInt(i++, od);
			ps.setInt(i++, doo);
		}
		ps.setInt(i++, Fun.Str2Int(args[0]));
		ps.setInt(i++, Fun.Str2Int(args[3]));
		// godina <= ? lists invoices of the login year and of earlier years.
		ps.setInt(i++, Fun.Str2Int(args[4]));
		ps.setInt(i++, od);
		ps.setInt(i++, doo);
		ResultSet rs = ps.executeQuery();

		LiIspis is = new LiIspis(naziv_liste, naslov, true);
		is.naslov(Fun.Convert(naslov), "Od obrade " + od + " do obrade " + doo);
		int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
		is.stupci(new String[] { "Br. UF-a", "Datum fakture", "Partner", "Iznos fakture",
				poRacunu ? "" : "Br. primke", "MP vrijednost", "Porez", Fun.Convert("Mar`a") },
				new float[] { 8, 10, 30, 12, 8, 12, 10, 10 }, new int[] { r, r, l, r, r, r, r, r });
		// obr -1 means no group has started yet; zadnji is the invoice of the previous row.
		int obr = -1, zadnji = -1;
		double[] g = new double[4], s = new double[4];
		while (rs.next()) {
			if (rs.getInt("obrada") != obr) {
				if (obr != -1)
					is.zbroj("", "", "Ukupno obrada " + obr, g[0], "", g[1], g[2], g[3]);
				obr = rs.getInt("obrada");
				g = new double[4];
				is.grupa("Obrada " + obr);
			}
			double[] v = { rs.getDouble("iznospl"), rs.getDouble("mvrijed"), rs.getDouble("mporez"), rs.getDouble("mmarza") };
			int red = rs.getInt("redbru");
			for (int k = 0; k < 4; k++) {
				// In per-receipt mode an invoice with several receipts fills consecutive rows,
				// because the query orders by run and invoice. Its invoice amount is added once:
				// an invoice of 500.00 with two receipts adds 500.00, not 1,000.00, to the totals.
				if (k == 0 && !poRacunu && red == zadnji)
					continue;
				g[k] += v[k];
				s[k] += v[k];
			}
			zadnji = red;
			is.red(rs.getInt("redbru"), rs.getDate("datfak"),
					rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), v[0],
					poRacunu ? "" : "" + rs.getInt("brprimka"), v[1], v[2], v[3]);
		}
		rs.close();
		ps.close();
		// Closes the last group; with no rows only a grand total of zeros is printed.
		if (obr != -1)
			is.zbroj("", "", "Ukupno obrada " + obr, g[0], "", g[1], g[2], g[3]);
		is.zbroj("", "", "Sveukupno", s[0], "", s[1], s[2], s[3]);
		is.zavrsi();
	}
}
