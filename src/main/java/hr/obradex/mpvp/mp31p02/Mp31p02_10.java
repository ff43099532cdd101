/*
 * Recapitulates price-change records per article for one shop, period and range of kinds,
 * landscape. The query is ordered by article, date and record. The loop does a control break on
 * sifart: when the article changes, the previous article's subtotal row is written before the new
 * row. The last article's subtotal and a grand total follow after the loop.
 */
package hr.obradex.mpvp.mp31p02;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

/**
 * Rekapitulacija zapisnika o promjeni cijena po artiklima: stavke tpromc trgovine u razdoblju
 * par[8]-par[9] i vrstama prometa par[10]-par[11], za artikal par[7] (0 svi), sa zbrojem po
 * artiklu i ukupno.
 */
public class Mp31p02_10 {
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			// 0 means all articles: no article filter and no eighth parameter.
			int sifart = Fun.Str2Int(par[7].trim());
			String sql = "select t1.sifart, t2.nazart, t1.datum, t1.brpromc, t1.sifprom, t1.kolinv, t1.stcije,"
					+ " t1.stvrije, t1.novcije, t1.novvrije"
					+ " from tpromc t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? and t1.datum between ? and ?"
					+ " and t1.sifprom between ? and ?" + (sifart != 0 ? " and t1.sifart = ?" : "")
					+ " order by t1.sifart, t1.datum, t1.brpromc";
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			st.setInt(3, Fun.Str2Int(par[4].trim()));
			st.setDate(4, Fun.myTo_Date(par[8].trim()));
			st.setDate(5, Fun.myTo_Date(par[9].trim()));
			st.setInt(6, Fun.Str2Int(par[10].trim()));
			st.setInt(7, Fun.Str2Int(par[11].trim()));
			if (sifart != 0) st.setInt(8, sifart);
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Rek_zapisnika_", true, Fun.Convert("REKAPITULACIJA ZAPISNIKA O PROMJENI CIJENA PO ARTIKLIMA"));
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Razdoblje: ") + par[8].trim() + " - " + par[9].trim());
			l.tablica(new String[] { Fun.Convert("[ifra"), "Naziv artikla", "Datum", "Zapisnik", "Vrsta", Fun.Convert("Koli~ina"),
					"Stara cijena", "Stara vrijednost", "Nova cijena", "Nova vrijednost", "Razlika" },
					new float[] { 7, 24, 9, 7, 5, 8, 8, 10, 8, 10, 10 });
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			// -1 marks that no row has been read yet, so the first row does not trigger a
			// subtotal.
			int zadnji = -1;
			// Index 0 sums the old values and index 1 the new ones, per article (art) and overall
			// (uk).
			double[] art = new double[2], uk = new double[2];
			while (rs.next()) {
				// For rows of articles 10, 10 and 12, reading 12 writes "Ukupno artikal 10" from
				// the first two rows and then resets art.
				if (zadnji != -1 && zadnji != rs.getInt("sifart")) {
					// Eleven cells line up with the header: the old value falls under "Stara
					// vrijednost", the new value under "Nova vrijednost", then the difference.
					l.zbroj("", Fun.Convert("Ukupno artikal ") + zadnji, "", "", "", "", "", art[0], "", art[1], art[1] - art[0]);
					art = new double[2];
				}
				zadnji = rs.getInt("sifart");
				double sv = rs.getDouble("stvrije"), nv = rs.getDouble("novvrije");
				l.red(zadnji, Fun.myGetString(rs, "nazart"), rs.getDate("datum") == null ? "" : df.format(rs.getDate("datum")),
						rs.getInt("brpromc"), rs.getInt("sifprom"), Mp30Lista.KOLICINA.format(rs.getDouble("kolinv")),
						rs.getDouble("stcije"), sv, rs.getDouble("novcije"), nv, nv - sv);
				art[0] += sv;
				art[1] += nv;
				uk[0] += sv;
				uk[1] += nv;
			}
			rs.close();
			st.close();
			// The subtotal for the last article is written only when at least one row was read.
			if (zadnji != -1)
				l.zbroj("", Fun.Convert("Ukupno artikal ") + zadnji, "", "", "", "", "", art[0], "", art[1], art[1] - art[0]);
			// The grand total is always written, with zeros when no rows matched.
			l.zbroj("", "SVEUKUPNO", "", "", "", "", "", uk[0], "", uk[1], uk[1] - uk[0]);
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
