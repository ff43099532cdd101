/*
 * Lists the company's workers chosen by Od50p08_1's filter in an order that puts the occupation
 * first, or the unit and then the occupation, so one pass can detect where groups change. Each
 * change closes the previous occupation with its count and opens a new heading. The run ends with
 * the last count and the overall total. Errors are printed and shown in a dialog, not thrown.
 */
package hr.obradex.od.od50p01;

import hr.obradex.od.od20p01.ListaPdf;
import hr.obradex.od.od20p01.PlatnaLista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import com.lowagie.text.Element;

/**
 * Register of the workers by occupation (Od50p03, "Šifarnik radnika po zanimanju"): the workers
 * under their occupation (tradniko.zanima, named by tzanima), with their unit, qualification
 * where asked, and start date; the count of each occupation; by unit first where asked; all
 * workers, the active ones or those who left (tradniko.datkraj).
 */
public class Od50p03_1 {

	/** args: 7 by unit ("1"), 8 "1" all, "2" active, "3" left, 9 order ("1" code, "2" surname), 10 qualification ("1"). */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			boolean poOj = "1".equals(args[7].trim()), sprema = "1".equals(args[10].trim());
			// For example, by unit with order "2" gives "t1.mjezad, t1.zanima, t1.prezime, t1.ime,
			// t1.sifrad"; the grouping below relies on mjezad and zanima leading.
			String poredak = (poOj ? "t1.mjezad, " : "") + "t1.zanima, " + ("2".equals(args[9].trim()) ? "t1.prezime, t1.ime, " : "") + "t1.sifrad";
			PreparedStatement ps = con.prepareStatement("select t1.sifrad, t1.prezime, t1.ime, t1.mjezad, t1.zanima, t1.strucsp, t1.datpr, "
					+ "       t2.naziv as nazzan, t3.naziv as nazspr "
					+ "  from tradniko t1 "
					+ "  left join tzanima t2 on t2.poduzece = t1.poduzece and t2.zanima = t1.zanima "
					+ "  left join tstrusp t3 on t3.poduzece = t1.poduzece and t3.strucsp = t1.strucsp "
					+ " where t1.poduzece = ? " + Od50p08_1.filterRadnika(args[8])
					+ " order by " + poredak);
			ps.setInt(1, Integer.parseInt(args[0].trim()));
			// The date parameters start at place 2, after the company at place 1, and take today's
			// date; choice "1" binds none.
			Od50p08_1.veziDatum(ps, 2, args[8], new java.util.Date());
			ResultSet rs = ps.executeQuery();
			HashMap<Integer, Object[]> jed = PlatnaLista.jedinice(con, args[0]);
			ListaPdf l = new ListaPdf("Sifarnik_po_zanimanju_", false);
			l.naslov(ListaPdf.poduzece(con, args[0]), Fun.Convert("[ifarnik radnika po zanimanju"), "");
			int L = Element.ALIGN_LEFT, R = Element.ALIGN_RIGHT;
			// When the qualification is not asked, the column keeps its place with an empty
			// heading and width 1, so every row still has five values.
			l.tablica(new String[] { Fun.Convert("[ifra"), "Prezime i ime", "OJ", sprema ? Fun.Convert("Stru~na sprema") : "", "Datum prijema" },
					new int[] { 8, 32, 25, sprema ? 20 : 1, 12 }, new int[] { R, L, L, L, L });
			int staraOj = -1, stariZan = -1, uZan = 0, ukupno = 0;
			while (rs.next()) {
				int oj = rs.getInt("mjezad"), zan = rs.getInt("zanima");
				// This closes the previous occupation before any new heading; stariZan != -1 keeps
				// it from firing before the first row.
				if (stariZan != -1 && (zan != stariZan || (poOj && oj != staraOj))) l.zbroj("Radnika: " + uZan, 5);
				if (poOj && oj != staraOj) {
					l.zbroj(Fun.Convert("OJ " + PlatnaLista.nazivOj(jed, oj)), 5);
					staraOj = oj;
					// Resetting stariZan makes the occupation heading repeat under each new unit,
					// even when the code matches the last occupation of the previous unit.
					stariZan = -1;
				}
				if (zan != stariZan) {
					l.zbroj(Fun.Convert("Zanimanje " + zan + " " + Fun.myGetString(rs, "nazzan").trim()), 5);
					stariZan = zan;
					uZan = 0;
				}
				uZan++;
				ukupno++;
				l.red(rs.getInt("sifrad"), (Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()).trim(),
						PlatnaLista.nazivOj(jed, oj), sprema ? Fun.myGetString(rs, "nazspr").trim() : "",
						Fun.FormatDate(rs.getDate("datpr"), "dd.MM.yyyy"));
			}
			// The last group has no following row to close it, so its count is written here.
			if (stariZan != -1) l.zbroj("Radnika: " + uZan, 5);
			l.zbroj("Ukupno radnika: " + ukupno, 5);
			rs.close();
			ps.close();
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
