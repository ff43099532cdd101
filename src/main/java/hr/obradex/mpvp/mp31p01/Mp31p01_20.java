/*
 * Prints one price-change record in landscape. Each tpromc row of record par[7] becomes a table
 * row with old and new values and their difference. Totals accumulate in two sums, and value and
 * tax differences are grouped by tax rate in a map sorted by rate. After the rows come the totals
 * row, a per-rate table, a date and comment line, and signature lines.
 */
package hr.obradex.mpvp.mp31p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.TreeMap;

/**
 * Stampa zapisnika o promjeni cijena: stavke tpromc zapisnika par[7] trgovine par[3] i godine
 * par[4], stara i nova cijena i vrijednost, razlika, te razlika poreza po stopama.
 */
public class Mp31p01_20 {
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			String sql = "select t1.redbr, t1.sifart, t2.nazart, t2.jmjere, t1.datum, t1.kolinv, t1.stcije,"
					+ " t1.stvrije, t1.novcije, t1.novvrije, t1.vstopapor, t1.vporez, t1.komentar, t1.sifprom"
					+ " from tpromc t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? and t1.brpromc = ? order by t1.redbr";
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			st.setInt(3, Fun.Str2Int(par[4].trim()));
			st.setInt(4, Fun.Str2Int(par[7].trim()));
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Zapisnik_" + par[7].trim() + "_", true,
					Fun.Convert("ZAPISNIK O PROMJENI CIJENA broj ") + par[7].trim());
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3]));
			// Ten column titles; every red and zbroj call below passes exactly ten values so the
			// cells fill whole rows.
			l.tablica(new String[] { "Rb.", Fun.Convert("[ifra"), "Naziv artikla", "JM", Fun.Convert("Koli~ina"),
					"Stara cijena", "Stara vrijednost", "Nova cijena", "Nova vrijednost", "Razlika" },
					new float[] { 4, 8, 28, 5, 9, 9, 10, 9, 10, 10 });
			double stara = 0, nova = 0;
			// A TreeMap keeps the rates in ascending order for the second table. Per rate, p[0] is
			// the value difference and p[1] the summed vporez.
			TreeMap<Double, double[]> porezi = new TreeMap<Double, double[]>();
			String datum = "", komentar = "";
			while (rs.next()) {
				// The record date is taken from the first row that has a non-null date.
				if (datum.length() == 0 && rs.getDate("datum") != null)
					datum = new SimpleDateFormat("dd.MM.yyyy").format(rs.getDate("datum"));
				// The comment comes only from the row with redbr 1.
				if (rs.getInt("redbr") == 1) komentar = Fun.myGetString(rs, "komentar").trim();
				double sv = rs.getDouble("stvrije"), nv = rs.getDouble("novvrije");
				// The quantity is passed as an already formatted String, so Mp30Lista treats it as
				// text and aligns it left. The Double values get the IZNOS format and are aligned
				// right.
				l.red(rs.getInt("redbr"), rs.getInt("sifart"), Fun.myGetString(rs, "nazart"), Fun.myGetString(rs, "jmjere"),
						Mp30Lista.KOLICINA.format(rs.getDouble("kolinv")), rs.getDouble("stcije"), sv,
						rs.getDouble("novcije"), nv, nv - sv);
				stara += sv;
				nova += nv;
				double[] p = porezi.get(rs.getDouble("vstopapor"));
				// The first row for a rate creates its zeroed pair in the map.
				if (p == null) porezi.put(rs.getDouble("vstopapor"), p = new double[2]);
				p[0] += nv - sv;
				p[1] += rs.getDouble("vporez");
			}
			rs.close();
			st.close();
			l.zbroj("", "", "Ukupno", "", "", "", stara, "", nova, nova - stara);
			l.tablica(new String[] { "Stopa poreza", "Razlika vrijednosti", "Razlika poreza", "Razlika bez poreza" },
					new float[] { 10, 15, 15, 15 });
			for (Double stopa : porezi.keySet()) {
				double[] p = porezi.get(stopa);
				// The last column is the value difference minus the tax difference; for example,
				// 125 and 25 give 100.
				l.red(Mp30Lista.IZNOS.format(stopa) + " %", p[0], p[1], p[0] - p[1]);
			}
			l.redak(Fun.Convert("Datum zapisnika: ") + datum + (komentar.length() > 0 ? "   " + komentar : ""));
			l.redak(Fun.Convert("\n\nSastavio: ____________________          Odobrio: ____________________"));
			// zatvori flushes the open table, closes the document and returns the PDF path.
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
