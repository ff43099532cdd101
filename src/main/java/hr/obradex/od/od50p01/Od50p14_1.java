package hr.obradex.od.od50p01;

import hr.obradex.od.od20p01.ListaPdf;
import hr.obradex.od.od20p01.PlatnaLista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

import com.lowagie.text.Element;

/**
 * The workers' length of service and age (Od50p14, "Rekap. radnog staža i godina starosti po
 * radnicima"): on the date given, each worker's age, start date, service in the company (from the
 * start to the date, or to leaving), service before (tradniko.stgg/stmm/stdd) and the sum, as
 * years-months-days; by unit where asked; all workers, the active ones or those who left.
 */
public class Od50p14_1 {

	/** args: 7 by unit ("1"), 8 "1" all, "2" active, "3" left, 9 order ("1" code, "2" surname, "3" birth date), 10 date. */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			boolean poOj = "1".equals(args[7].trim());
			Date datum = Od50p08_1.datum(args[10]);
			String sort = args[9].trim();
			// Any value other than "2" or "3" sorts by code.
			String poredak = (poOj ? "t1.mjezad, " : "")
					+ ("2".equals(sort) ? "t1.prezime, t1.ime, t1.sifrad" : "3".equals(sort) ? "t1.datrodj, t1.sifrad" : "t1.sifrad");
			PreparedStatement ps = con.prepareStatement("select t1.sifrad, t1.prezime, t1.ime, t1.mjezad, t1.datrodj, t1.datpr, t1.datkraj, "
					+ "       t1.stgg, t1.stmm, t1.stdd from tradniko t1 "
					+ " where t1.poduzece = ? " + Od50p08_1.filterRadnika(args[8]) + " order by " + poredak);
			ps.setInt(1, Integer.parseInt(args[0].trim()));
			Od50p08_1.veziDatum(ps, 2, args[8], datum);
			ResultSet rs = ps.executeQuery();
			HashMap<Integer, Object[]> jed = PlatnaLista.jedinice(con, args[0]);
			ListaPdf l = new ListaPdf("Radni_staz_i_starost_", true);
			l.naslov(ListaPdf.poduzece(con, args[0]), Fun.Convert("Rekapitulacija radnog sta`a i godina starosti po radnicima"),
					"Na dan " + Fun.FormatDate(datum, "dd.MM.yyyy"));
			int L = Element.ALIGN_LEFT, R = Element.ALIGN_RIGHT;
			l.tablica(new String[] { Fun.Convert("[ifra"), "Prezime i ime", Fun.Convert("Datum ro|enja"), "Godine", "Datum prijema",
					Fun.Convert("Sta` u poduze}u"), Fun.Convert("Prethodni sta`"), Fun.Convert("Ukupni sta`") },
					new int[] { 6, 26, 11, 7, 11, 13, 13, 13 }, new int[] { R, L, L, R, L, R, R, R });
			int staraOj = -1, n = 0;
			while (rs.next()) {
				int oj = rs.getInt("mjezad");
				if (poOj && oj != staraOj) {
					l.zbroj(Fun.Convert("OJ " + PlatnaLista.nazivOj(jed, oj)), 8);
					staraOj = oj;
				}
				Date rod = rs.getDate("datrodj"), pr = rs.getDate("datpr"), kraj = rs.getDate("datkraj");
				// Service ends at leaving only when that was before the date. Otherwise it runs to
				// the date.
				Date doDana = kraj != null && kraj.before(datum) ? kraj : datum;
				// No start date gives a zero span.
				int[] uPod = pr == null ? new int[3] : Fun.getDateDifferenceInDDMMYYYY(doDana, pr);
				// Days, months, years: the same order as the date difference, which zbroji and gmd
				// expect.
				int[] prije = { rs.getInt("stdd"), rs.getInt("stmm"), rs.getInt("stgg") };
				int[] ukupno = zbroji(uPod, prije);
				n++;
				l.red(rs.getInt("sifrad"), (Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()).trim(),
						Fun.FormatDate(rod, "dd.MM.yyyy"), rod == null ? 0 : Fun.getDateDifferenceInDDMMYYYY(datum, rod)[2],
						Fun.FormatDate(pr, "dd.MM.yyyy"), gmd(uPod), gmd(prije), gmd(ukupno));
			}
			rs.close();
			ps.close();
			l.zbroj("Radnika: " + n, 8);
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/** Two spans as days, months, years added, 30 days a month and 12 months a year. */
	static int[] zbroji(int[] a, int[] b) {
		// 20 d 7 m 3 y plus 15 d 6 m 2 y gives d = 35, m = 14, y = 6, returned as 5 d 2 m 6 y. The
		// days carry into months before the months carry into years.
		int d = a[0] + b[0], m = a[1] + b[1] + d / 30, g = a[2] + b[2] + m / 12;
		return new int[] { d % 30, m % 12, g };
	}

	/** A span as years-months-days. */
	static String gmd(int[] s) {
		// Reverses the stored order to years-months-days.
		return s[2] + "-" + s[1] + "-" + s[0];
	}
}
