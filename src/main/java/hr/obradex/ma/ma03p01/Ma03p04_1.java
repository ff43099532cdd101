/*
 * Builds the collective stock card PDF from one grouped query. Receipts and issues up to the end
 * date are merged into signed movements, left-joined to the articles and summed per article and
 * work unit into opening, in, out and closing quantities and values. The constructor reads and
 * clamps the parameters and calls Report0. Report0 binds the parameters in placeholder order,
 * skips rows without movement unless asked, hands each row's figures to Podsume and writes one
 * table line. An empty result closes and deletes the PDF and ends in an error dialog.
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
 * Zbirna kartica: per article and work unit of the warehouse (args[7]) the opening stock of the
 * year before args[8], the receipts (m_tprista) and issues (m_tizdsta) from args[8] to args[9],
 * and the stock at the end, in quantity and value; for the goods groups args[10] to args[11], the
 * work units args[12] to args[13] (a movement without a work unit always counts) and the articles
 * args[14] to args[15]. args[16] "1" lists the articles without movement as well; args[17] is the
 * subtotal (0 none, 1 goods group, 2 work unit, 3 group then unit, 4 unit then group), as Ma03p04
 * offers them.
 */
public class Ma03p04_1 {

	String w_poduzece, w_godina, w_sifskla;
	int odrogr, dorogr, odradj, doradj, odart, doart, podsume;
	boolean art0;
	Date d_datum, d_datumdo;
	Connection con;
	SkIspis isp;

	public Ma03p04_1(String[] args) {
		IniXml.IniXml();
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		w_poduzece = args[0];
		w_godina = args[4];
		w_sifskla = args[7];
		d_datum = Fun.Str2Date(args[8], dateFormat);
		d_datumdo = Fun.Str2Date(args[9], dateFormat);
		odrogr = Fun.Str2Int(args[10]);
		dorogr = Fun.Str2Int(args[11]);
		odradj = Fun.Str2Int(args[12]);
		doradj = Fun.Str2Int(args[13]);
		odart = Fun.Str2Int(args[14]);
		doart = Fun.Str2Int(args[15]);
		art0 = "1".equals(args[16]);
		// Keeps podsume a valid index into redoslijed and razine.
		podsume = Math.max(0, Math.min(4, Fun.Str2Int(args[17])));
		con = IniXml.getConnection();
		try {
			if (d_datum == null || d_datumdo == null) throw new BMException(Fun.Convert("Neispravan datum."));
			Report0();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	private void Report0() throws Exception {
		// 6 is the position of the coalesced sifradj in the select list, so ordering by 6 sorts by
		// work unit.
		String[] redoslijed = { "", "t2.robgrup, ", "6, ", "t2.robgrup, 6, ", "6, t2.robgrup, " };
		// Receipts enter with positive and issues with negative quantity, so the sign alone splits
		// in from out. A movement before args[8] counts as opening, one from it on goes to ulkol
		// or izkol, and kol is the balance at args[9]. For example, 10 received before the period,
		// then 5 received and 3 issued in it, gives 10, 5, 3 and 12. A receipt with negative
		// kolula lands among the issues. Rows without a work unit or without any movement pass the
		// unit filter as 0.
		PreparedStatement stmt = con.prepareStatement("select t2.sifart, t2.nazart, t2.jm, coalesce(t2.robgrup, 0) as robgrup, t3.nazrogr,"
				+ " coalesce(t1.sifradj, 0) as sifradj, t4.nazradj,"
				+ " sum(case when t1.datum < ? then t1.kol else 0 end) as pockol,"
				+ " sum(case when t1.datum < ? then t1.vri else 0 end) as pocvri,"
				+ " sum(case when t1.datum >= ? and t1.kol > 0 then t1.kol else 0 end) as ulkol,"
				+ " sum(case when t1.datum >= ? and t1.kol > 0 then t1.vri else 0 end) as ulvri,"
				+ " sum(case when t1.datum >= ? and t1.kol < 0 then -t1.kol else 0 end) as izkol,"
				+ " sum(case when t1.datum >= ? and t1.kol < 0 then -t1.vri else 0 end) as izvri,"
				+ " sum(coalesce(t1.kol, 0)) as kol, sum(coalesce(t1.vri, 0)) as vri"
				+ " from m_tartikli t2 left join ("
				+ "   select poduzece, sifart, coalesce(sifradj, 0) as sifradj, datpri as datum, kolula as kol, kolula * nabcije as vri"
				+ "   from m_tprista where poduzece = ? and godpri = ? and sifskla = ? and datpri <= ?"
				+ "   union all select poduzece, sifart, coalesce(sifradj, 0), datizd, -kolicina, -kolicina * cijena from m_tizdsta"
				+ "   where poduzece = ? and godizd = ? and sifskla = ? and datizd <= ?"
				+ " ) t1 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart"
				+ " left join m_trobgrup t3 on t3.poduzece = t2.poduzece and t3.sifrogr = t2.robgrup"
				+ " left join m_tradjed t4 on t4.poduzece = t2.poduzece and t4.sifradj = t1.sifradj"
				+ " where t2.poduzece = ? and coalesce(t2.robgrup, 0) between ? and ? and t2.sifart between ? and ?"
				+ " and (coalesce(t1.sifradj, 0) = 0 or t1.sifradj between ? and ?)"
				+ " group by t2.sifart, t2.nazart, t2.jm, t2.robgrup, t3.nazrogr, t1.sifradj, t4.nazradj"
				+ " order by " + redoslijed[podsume] + "t2.sifart, 6");
		// Binding must follow the placeholders: six start dates for the CASE sums, then company,
		// year, warehouse and end date once for receipts and once for issues, then the outer
		// filters.
		int i = 1;
		java.sql.Date od = new java.sql.Date(d_datum.getTime());
		for (int k = 0; k < 6; k++) stmt.setDate(i++, od);
		for (int k = 0; k < 2; k++) {
			stmt.setInt(i++, Fun.Str2Int(w_poduzece));
			stmt.setInt(i++, Fun.Str2Int(w_godina));
			stmt.setInt(i++, Fun.Str2Int(w_sifskla));
			stmt.setDate(i++, new java.sql.Date(d_datumdo.getTime()));
		}
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, odrogr);
		stmt.setInt(i++, dorogr);
		stmt.setInt(i++, odart);
		stmt.setInt(i++, doart);
		stmt.setInt(i++, odradj);
		stmt.setInt(i++, doradj);
		ResultSet rs = stmt.executeQuery();

		isp = new SkIspis("ZbKarMA_", "Zbirna kartica", true);
		isp.zaglavlje(con, w_poduzece, "0", "ZBIRNA KARTICA", SkIspis.nazivPoduzeca(con, w_poduzece),
				"Skladi{te " + w_sifskla + ", za period od " + Fun.FormatDate(d_datum, isp.dateFormat) + " do "
						+ Fun.FormatDate(d_datumdo, isp.dateFormat));
		float[] sirine = { 6, 25, 4, 4, 9, 9, 9, 9, 8, 8, 9 };
		Table t = isp.tablica(sirine);
		isp.zag(t, "[ifra", "Naziv artikla", "JM", "RJ", "Po~etno", "Ulaz", "Izlaz", "Stanje", "Vrij. ulaza", "Vrij. izlaza",
				"Vrij. stanja");
		String[][] razine = { {}, { "Robna grupa" }, { "Radna jedinica" }, { "Robna grupa", "Radna jedinica" },
				{ "Radna jedinica", "Robna grupa" } };
		String[] oznaka = razine[podsume];
		// Seven flags line up with the seven entries of a: the four quantities are marked true,
		// the three values false.
		Podsume ps = new Podsume(isp, t, sirine.length, oznaka, new boolean[] { true, true, true, true, false, false, false });
		int redaka = 0;
		while (rs.next()) {
			double[] a = { rs.getDouble("pockol"), rs.getDouble("ulkol"), rs.getDouble("izkol"), rs.getDouble("kol"),
					rs.getDouble("ulvri"), rs.getDouble("izvri"), rs.getDouble("vri") };
			// Closing stock is opening plus in minus out, so a row with all three at zero has
			// nothing to show unless art0 asks for it.
			if (!art0 && a[0] == 0 && a[1] == 0 && a[2] == 0) continue;
			String[] k = new String[oznaka.length], n = new String[oznaka.length];
			for (int j = 0; j < oznaka.length; j++) {
				boolean rg = oznaka[j].startsWith("Robna");
				// Keys come from the coalesced codes, so a movement without a work unit groups
				// under 0.
				k[j] = String.valueOf(rs.getInt(rg ? "robgrup" : "sifradj"));
				n[j] = Fun.myGetString(rs, rg ? "nazrogr" : "nazradj").trim();
			}
			ps.red(k, n, a);
			isp.broj(t, rs.getInt("sifart"));
			isp.tekst(t, Fun.myGetString(rs, "nazart").trim());
			isp.tekst(t, Fun.myGetString(rs, "jm").trim());
			isp.broj(t, rs.getInt("sifradj"));
			for (int j = 0; j < 4; j++) isp.celija(t, Podsume.kol(a[j]), Element.ALIGN_RIGHT, isp.f8);
			for (int j = 4; j < 7; j++) isp.iznos(t, a[j], false);
			redaka++;
		}
		rs.close();
		stmt.close();
		// No line was written: the opened document is closed and its file deleted before the error
		// reaches the constructor's dialog.
		if (redaka == 0) {
			isp.document.close();
			new java.io.File(isp.sNameOfPdf).delete();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		// Podsume is finished before the table is added to the document and the document is
		// closed.
		ps.kraj();
		isp.document.add(t);
		isp.zatvori();
	}
}
