/*
 * Builds the stock PDF when the object is constructed. Report0 runs one grouped query that starts
 * from the article table, so an article without movement can appear with 0. Per article and work
 * unit it adds receipts up to the date and subtracts issues. Rows come back in subtotal order.
 * Each printed row is also passed to a Podsume object with the key and name of every subtotal
 * level, and kraj is called after the last row. When no row is printed, the started PDF is closed
 * and deleted and a message is shown.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * Stanje zaliha: the stock of the warehouse (args[7]) on a day (args[8]) per article and work
 * unit, the receipts (m_tprista) less the issues (m_tizdsta) of the year up to that day, for the
 * goods groups args[9] to args[10] and the work units args[11] to args[12] (a movement without a
 * work unit always counts). args[13] "1" prints the articles with quantity 0 as well, args[14]
 * "1" only the quantities; args[15] is the subtotal (0 none, 1 goods group, 2 work unit, 3 group
 * then unit, 4 unit then group), as Ma03p01 offers them.
 */
public class Ma03p01_1 {

	String w_poduzece, w_godina, w_sifskla, w_datum;
	int odrogr, dorogr, odradj, doradj, podsume;
	/**
	 * Each flag is true only when its argument is exactly "1".
	 */
	boolean art0, samokol;
	Date d_datum;
	Connection con;
	SkIspis isp;

	public Ma03p01_1(String[] args) {
		IniXml.IniXml();
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		w_poduzece = args[0];
		w_godina = args[4];
		w_sifskla = args[7];
		w_datum = args[8];
		d_datum = Fun.Str2Date(w_datum, dateFormat);
		odrogr = Fun.Str2Int(args[9]);
		dorogr = Fun.Str2Int(args[10]);
		odradj = Fun.Str2Int(args[11]);
		doradj = Fun.Str2Int(args[12]);
		art0 = "1".equals(args[13]);
		samokol = "1".equals(args[14]);
		podsume = Fun.Str2Int(args[15]);
		con = IniXml.getConnection();
		try {
			// A date that did not parse stops here with a message before any query runs.
			if (d_datum == null) throw new BMException(Fun.Convert("Neispravan datum."));
			Report0();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	private void Report0() throws Exception {
		// One sort prefix per podsume value 0 to 4, clamped, so 7 sorts as 4. The prefix groups
		// rows by level before the article; the trailing 6 sorts by the sixth column, sifradj.
		String[] redoslijed = { "", "t2.robgrup, ", "t1.sifradj, ", "t2.robgrup, t1.sifradj, ", "t1.sifradj, t2.robgrup, " };
		// Issues enter negated, so the sums give stock: 10 received at 2.00 and 4 issued at 2.50
		// give kol 6 and vri 10. The test on a work unit of 0 keeps both articles with no movement
		// and movements without a work unit.
		PreparedStatement stmt = con.prepareStatement("select t2.sifart, t2.nazart, t2.jm, coalesce(t2.robgrup, 0) as robgrup, t3.nazrogr,"
				+ " coalesce(t1.sifradj, 0) as sifradj, t4.nazradj, sum(coalesce(t1.kol, 0)) as kol, sum(coalesce(t1.vri, 0)) as vri"
				+ " from m_tartikli t2 left join ("
				+ "   select poduzece, sifart, coalesce(sifradj, 0) as sifradj, kolula as kol, kolula * nabcije as vri from m_tprista"
				+ "   where poduzece = ? and godpri = ? and sifskla = ? and datpri <= ?"
				+ "   union all select poduzece, sifart, coalesce(sifradj, 0), -kolicina, -kolicina * cijena from m_tizdsta"
				+ "   where poduzece = ? and godizd = ? and sifskla = ? and datizd <= ?"
				+ " ) t1 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart"
				+ " left join m_trobgrup t3 on t3.poduzece = t2.poduzece and t3.sifrogr = t2.robgrup"
				+ " left join m_tradjed t4 on t4.poduzece = t2.poduzece and t4.sifradj = t1.sifradj"
				+ " where t2.poduzece = ? and coalesce(t2.robgrup, 0) between ? and ?"
				+ " and (coalesce(t1.sifradj, 0) = 0 or t1.sifradj between ? and ?)"
				+ " group by t2.sifart, t2.nazart, t2.jm, t2.robgrup, t3.nazrogr, t1.sifradj, t4.nazradj"
				+ " order by " + redoslijed[Math.max(0, Math.min(4, podsume))] + "t2.sifart, 6");
		// Placeholders are bound in order: company, year, warehouse and date for each half of the
		// union, then company, the goods-group range and the work-unit range, 13 in all.
		int i = 1;
		for (int k = 0; k < 2; k++) {
			stmt.setInt(i++, Fun.Str2Int(w_poduzece));
			stmt.setInt(i++, Fun.Str2Int(w_godina));
			stmt.setInt(i++, Fun.Str2Int(w_sifskla));
			stmt.setDate(i++, new java.sql.Date(d_datum.getTime()));
		}
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, odrogr);
		stmt.setInt(i++, dorogr);
		stmt.setInt(i++, odradj);
		stmt.setInt(i++, doradj);
		ResultSet rs = stmt.executeQuery();

		isp = new SkIspis("StanjeMA_", "Stanje zaliha", false);
		isp.zaglavlje(con, w_poduzece, "0", "STANJE ZALIHA", SkIspis.nazivPoduzeca(con, w_poduzece),
				"Skladi{te " + w_sifskla + ", stanje na dan " + Fun.FormatDate(d_datum, isp.dateFormat));
		// Quantity-only mode drops the price and value columns, giving five widths instead of
		// seven.
		float[] sirine = samokol ? new float[] { 10, 50, 8, 10, 22 } : new float[] { 8, 38, 6, 8, 14, 12, 14 };
		Table t = isp.tablica(sirine);
		if (samokol)
			isp.zag(t, "[ifra", "Naziv artikla", "JM", "RJ", "Koli~ina");
		else
			isp.zag(t, "[ifra", "Naziv artikla", "JM", "RJ", "Koli~ina", "Cijena", "Vrijednost");
		String[][] razine = { {}, { "Robna grupa" }, { "Radna jedinica" }, { "Robna grupa", "Radna jedinica" },
				{ "Radna jedinica", "Robna grupa" } };
		String[] oznaka = razine[Math.max(0, Math.min(4, podsume))];
		// One flag per amount column; the price slot is passed as Double.NaN in each row.
		Podsume ps = new Podsume(isp, t, sirine.length, oznaka, samokol ? new boolean[] { true } : new boolean[] { true, false, false });
		int redaka = 0;
		while (rs.next()) {
			// Rounding to three decimals turns a tiny remainder left after receipts and issues
			// cancel into 0, so the row is skipped unless art0 is set.
			double kol = Math.round(rs.getDouble("kol") * 1000d) / 1000d;
			double vri = rs.getDouble("vri");
			if (!art0 && kol == 0) continue;
			String[] k = new String[oznaka.length], n = new String[oznaka.length];
			for (int j = 0; j < oznaka.length; j++) {
				boolean rg = oznaka[j].startsWith("Robna");
				// For each level the key comes from robgrup when the label is a goods group,
				// otherwise from sifradj.
				k[j] = String.valueOf(rs.getInt(rg ? "robgrup" : "sifradj"));
				n[j] = Fun.myGetString(rs, rg ? "nazrogr" : "nazradj").trim();
			}
			ps.red(k, n, samokol ? new double[] { kol } : new double[] { kol, Double.NaN, vri });
			isp.broj(t, rs.getInt("sifart"));
			isp.tekst(t, Fun.myGetString(rs, "nazart").trim());
			isp.tekst(t, Fun.myGetString(rs, "jm").trim());
			isp.broj(t, rs.getInt("sifradj"));
			isp.celija(t, Podsume.kol(kol), Element.ALIGN_RIGHT, isp.f8);
			if (!samokol) {
				// The price shown is value over quantity, so 10 / 6 gives about 1.6667; it is 0
				// when the quantity is 0.
				isp.iznos(t, kol != 0 ? vri / kol : 0, false);
				isp.iznos(t, vri, false);
			}
			redaka++;
		}
		rs.close();
		stmt.close();
		// redaka counts printed rows, not result rows, so a result in which every row was skipped
		// also closes and deletes the file before the message.
		if (redaka == 0) {
			isp.document.close();
			new java.io.File(isp.sNameOfPdf).delete();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		// kraj runs after the last row and before the table is added to the document.
		ps.kraj();
		isp.document.add(t);
		isp.zatvori();
	}
}
