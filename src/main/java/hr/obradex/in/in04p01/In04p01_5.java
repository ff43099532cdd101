/*
 * Lists the investments of company args[0] as a SkIspis table. The rows are filtered by the
 * condition fragment args[7], which is appended to the WHERE clause, and sorted by args[8], or by
 * sifrai when args[8] is blank. An empty result raises BMException, which is shown as a message,
 * and no report is started. Otherwise the report gets a header, a ten-column table with one row
 * per investment, a total of the printed amounts, and is closed by zatvori.
 */
package hr.obradex.in.in04p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * [tampa investicija: the investments of the list (i_tinvest under its condition args[7] and order
 * args[8]) with their plan, dates, amount, status and account; args[9] "1" prints the amount in
 * kuna (iznosk), otherwise the foreign amount (iznosd) with its currency; and the total.
 */
public class In04p01_5 {

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			// Picks both the amount column and whether the currency cell is filled.
			boolean kune = "1".equals(args[9]);
			// A non-blank args[8] replaces the default, so it must be a complete order by clause.
			String order = args[8] == null || args[8].trim().length() == 0 ? " order by sifrai" : args[8];
			PreparedStatement ps = con.prepareStatement("select sifrai, nazivi, sifpla, brplan, datpiv, datziv, iznosk, iznosd, sifval, status,"
					+ " konto from i_tinvest where poduzece = ? " + args[7] + " " + order);
			ps.setInt(1, Fun.Str2Int(args[0]));
			ResultSet rs = ps.executeQuery();
			// The first row is fetched here to detect an empty result, which is why the loop below
			// is a do-while that reads the current row before moving on.
			if (!rs.next()) {
				rs.close();
				ps.close();
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			SkIspis isp = new SkIspis("Investicije_", "Investicije", true);
			isp.zaglavlje(con, args[0], "0", "INVESTICIJE", SkIspis.nazivPoduzeca(con, args[0]), kune ? "Iznosi u kunama" : "Devizni iznosi");
			Table t = isp.tablica(new float[] { 7, 33, 6, 7, 9, 9, 13, 5, 5, 6 });
			isp.zag(t, "[ifra", "Naziv investicije", "Plan", "Br. plana", "Po~etak", "Zavr{etak", "Iznos", "Val.", "Status", "Konto");
			double ukupno = 0;
			do {
				double iznos = rs.getDouble(kune ? "iznosk" : "iznosd");
				ukupno += iznos;
				isp.broj(t, rs.getInt("sifrai"));
				isp.tekst(t, Fun.myGetString(rs, "nazivi").trim());
				isp.broj(t, rs.getInt("sifpla"));
				isp.broj(t, rs.getInt("brplan"));
				isp.datum(t, rs.getDate("datpiv"));
				isp.datum(t, rs.getDate("datziv"));
				isp.iznos(t, iznos, false);
				isp.tekst(t, kune ? "" : Fun.myGetString(rs, "sifval").trim());
				isp.tekst(t, Fun.myGetString(rs, "status").trim());
				isp.tekst(t, Fun.myGetString(rs, "konto").trim());
			} while (rs.next());
			rs.close();
			ps.close();
			// The 6 matches the six columns before Iznos. The total and three empty cells then
			// fill Iznos, Val., Status and Konto, so the row has 6 + 1 + 3 = 10 cells, the width
			// of the table.
			isp.zbroj(t, "Ukupno", 6);
			isp.iznos(t, ukupno, true);
			isp.celija(t, "", com.lowagie.text.Element.ALIGN_LEFT, isp.f8);
			isp.celija(t, "", com.lowagie.text.Element.ALIGN_LEFT, isp.f8);
			isp.celija(t, "", com.lowagie.text.Element.ALIGN_LEFT, isp.f8);
			isp.document.add(t);
			isp.zatvori();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
