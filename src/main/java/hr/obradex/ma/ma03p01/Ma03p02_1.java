/*
 * Builds the issue recapitulation PDF from a single query. The constructor reads and clamps the
 * parameters, then Report0 selects every article of the chosen goods groups left-joined to its
 * issues, so an article without issues still yields one row with null issue columns. Rows arrive
 * sorted by the subtotal keys, then article, date and number. Report0 folds each run of rows with
 * the same article and key into one line, hands its totals to Podsume and writes the cells, using
 * kljuc to notice where a run ends.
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
 * Rekapitulacija izlaza: the issues (m_tizdsta) of the warehouse (args[7]) from args[8] to
 * args[9] per article, for the goods groups args[10] to args[11] and the work units args[12] to
 * args[13]. args[14] "1" lists the articles without issues as well, args[15] "1" the issue items
 * under each article; args[16] is the subtotal (0 none, 1 goods group, 2 work unit, 3 group then
 * unit, 4 unit then group) and args[17] the level of the work unit (its code cut to that many
 * places), as Ma03p02 offers them.
 */
public class Ma03p02_1 {

	String w_poduzece, w_godina, w_sifskla;
	int odrogr, dorogr, odradj, doradj, podsume, nivorj;
	boolean art0, analitika;
	Date d_datum, d_datumdo;
	Connection con;
	SkIspis isp;
	Table t;

	public Ma03p02_1(String[] args) {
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
		art0 = "1".equals(args[14]);
		analitika = "1".equals(args[15]);
		// Clamping keeps podsume a valid index into redoslijed and razine, which have five entries
		// each; nivorj of at least 1 keeps the left() cut non-empty.
		podsume = Math.max(0, Math.min(4, Fun.Str2Int(args[16])));
		nivorj = Math.max(1, Fun.Str2Int(args[17]));
		con = IniXml.getConnection();
		try {
			// Checked inside the try so an unreadable date ends in the error dialog rather than in
			// a getTime call on null inside Report0.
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
		// Cuts the issue's work unit code to its first nivorj characters, so unit 1203 at level 2
		// groups as 12; the same text is matched against m_tradjed to fetch that level's name.
		String rj = "left(cast(t1.sifradj as text), " + nivorj + ")";
		String[] redoslijed = { "", "t2.robgrup, ", "rj, ", "t2.robgrup, rj, ", "rj, t2.robgrup, " };
		// Placeholders 1 to 6 sit in the join condition, so year, warehouse, dates and work units
		// filter only the issues and never drop an article; 7 to 9 filter the articles. Putting
		// the subtotal keys first in ORDER BY keeps each run's rows adjacent, which the run
		// detection below needs.
		PreparedStatement stmt = con.prepareStatement("select t2.sifart, t2.nazart, t2.jm, coalesce(t2.robgrup, 0) as robgrup, t3.nazrogr,"
				+ " coalesce(" + rj + ", '') as rj, t1.sifradj, t1.brojizd, t1.datizd, t1.kolicina, t1.cijena,"
				+ " (select t4.nazradj from m_tradjed t4 where t4.poduzece = t2.poduzece and cast(t4.sifradj as text) = " + rj + ") as nazrj"
				+ " from m_tartikli t2 left join m_tizdsta t1 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart"
				+ " and t1.godizd = ? and t1.sifskla = ? and t1.datizd between ? and ? and t1.sifradj between ? and ?"
				+ " left join m_trobgrup t3 on t3.poduzece = t2.poduzece and t3.sifrogr = t2.robgrup"
				+ " where t2.poduzece = ? and coalesce(t2.robgrup, 0) between ? and ?"
				+ " order by " + redoslijed[podsume] + "t2.sifart, t1.datizd, t1.brojizd");
		stmt.setInt(1, Fun.Str2Int(w_godina));
		stmt.setInt(2, Fun.Str2Int(w_sifskla));
		stmt.setDate(3, new java.sql.Date(d_datum.getTime()));
		stmt.setDate(4, new java.sql.Date(d_datumdo.getTime()));
		stmt.setInt(5, odradj);
		stmt.setInt(6, doradj);
		stmt.setInt(7, Fun.Str2Int(w_poduzece));
		stmt.setInt(8, odrogr);
		stmt.setInt(9, dorogr);
		ResultSet rs = stmt.executeQuery();

		isp = new SkIspis("RekIzlMA_", "Rekapitulacija izlaza", false);
		isp.zaglavlje(con, w_poduzece, "0", "REKAPITULACIJA IZLAZA", SkIspis.nazivPoduzeca(con, w_poduzece),
				"Skladi{te " + w_sifskla + ", za period od " + Fun.FormatDate(d_datum, isp.dateFormat) + " do "
						+ Fun.FormatDate(d_datumdo, isp.dateFormat));
		float[] sirine = { 8, 44, 6, 14, 12, 16 };
		t = isp.tablica(sirine);
		isp.zag(t, "[ifra", "Naziv artikla", "JM", "Koli~ina", "Cijena", "Vrijednost");
		String[][] razine = { {}, { "Robna grupa" }, { "Radna jedinica" }, { "Robna grupa", "Radna jedinica" },
				{ "Radna jedinica", "Robna grupa" } };
		String[] oznaka = razine[podsume];
		Podsume ps = new Podsume(isp, t, sirine.length, oznaka, new boolean[] { true, false, false });
		int redaka = 0;
		// ima tells whether the cursor stands on an unread row; only the inner loop advances it.
		boolean ima = rs.next();
		while (ima) {
			String[] k = new String[oznaka.length], n = new String[oznaka.length];
			for (int j = 0; j < oznaka.length; j++) {
				boolean rg = oznaka[j].startsWith("Robna");
				k[j] = rg ? String.valueOf(rs.getInt("robgrup")) : Fun.myGetString(rs, "rj");
				n[j] = Fun.myGetString(rs, rg ? "nazrogr" : "nazrj").trim();
			}
			// With podsume 3, goods group 5 and unit text 12 the key is 5|12; kljuc must give the
			// same text for the run to continue.
			String grupa = String.join("|", k);
			int sifart = rs.getInt("sifart");
			String nazart = Fun.myGetString(rs, "nazart").trim(), jm = Fun.myGetString(rs, "jm").trim();
			double kol = 0, vri = 0;
			java.util.List<Object[]> stavke = new java.util.ArrayList<Object[]>();
			// An article whose issues fall into different work units forms several runs, each
			// printed as its own line.
			while (ima && rs.getInt("sifart") == sifart && grupa.equals(kljuc(rs, oznaka))) {
				// A null brojizd marks the left-join row of an article without issues, which adds
				// nothing.
				if (rs.getObject("brojizd") != null) {
					double k1 = rs.getDouble("kolicina"), v1 = k1 * rs.getDouble("cijena");
					kol += k1;
					vri += v1;
					if (analitika)
						stavke.add(new Object[] { Fun.Convert("  izdatnica ") + rs.getInt("brojizd") + " od "
								+ Fun.FormatDate(rs.getDate("datizd"), isp.dateFormat) + ", RJ " + rs.getInt("sifradj"), k1,
								rs.getDouble("cijena"), v1 });
				}
				ima = rs.next();
			}
			// The cursor has already moved past the run, so skipping here loses no rows.
			if (!art0 && kol == 0 && vri == 0) continue;
			ps.red(k, n, new double[] { kol, Double.NaN, vri });
			// Item lines are written before the article's own line, each with empty code and unit
			// cells.
			for (Object[] st : stavke) {
				isp.tekst(t, "");
				isp.tekst(t, (String) st[0]);
				isp.tekst(t, "");
				isp.celija(t, Podsume.kol((Double) st[1]), Element.ALIGN_RIGHT, isp.f8);
				isp.iznos(t, (Double) st[2], false);
				isp.iznos(t, (Double) st[3], false);
			}
			isp.broj(t, sifart);
			isp.tekst(t, nazart);
			isp.tekst(t, jm);
			isp.celija(t, Podsume.kol(kol), Element.ALIGN_RIGHT, isp.f8);
			// Two pieces at 10 and three at 20 give 80 over 5, so 16; a zero quantity prints 0
			// instead of dividing.
			isp.iznos(t, kol != 0 ? vri / kol : 0, false);
			isp.iznos(t, vri, false);
			redaka++;
		}
		rs.close();
		stmt.close();
		// The document is closed and its file removed before the BMException, which the
		// constructor shows in a dialog.
		if (redaka == 0) {
			isp.document.close();
			new java.io.File(isp.sNameOfPdf).delete();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		ps.kraj();
		isp.document.add(t);
		isp.zatvori();
	}

	/** The group keys of the row, as Report0 builds them, joined. */
	private String kljuc(ResultSet rs, String[] oznaka) throws Exception {
		// Built column for column like the key in Report0's outer loop, so rows of the same group
		// give equal text.
		String[] k = new String[oznaka.length];
		for (int j = 0; j < oznaka.length; j++)
			k[j] = oznaka[j].startsWith("Robna") ? String.valueOf(rs.getInt("robgrup")) : Fun.myGetString(rs, "rj");
		return String.join("|", k);
	}
}
