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
 * The workers' age (Od50p08, "Godine starosti radnika"): each worker's date of birth and age in
 * whole years on the date given, by unit where asked, with the average age; all workers, the
 * active ones or those who left (tradniko.datkraj, on that date).
 */
public class Od50p08_1 {

	/** args: 7 by unit ("1"), 8 "1" all, "2" active, "3" left, 9 order ("1" birth date, "2" code, "3" surname), 10 date. */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			boolean poOj = "1".equals(args[7].trim());
			Date datum = datum(args[10]);
			String sort = args[9].trim();
			// Any value other than "2" or "3" sorts by birth date.
			String poredak = (poOj ? "t1.mjezad, " : "")
					+ ("2".equals(sort) ? "t1.sifrad" : "3".equals(sort) ? "t1.prezime, t1.ime, t1.sifrad" : "t1.datrodj, t1.sifrad");
			PreparedStatement ps = con.prepareStatement("select t1.sifrad, t1.prezime, t1.ime, t1.mjezad, t1.datrodj from tradniko t1 "
					+ " where t1.poduzece = ? " + filterRadnika(args[8]) + " order by " + poredak);
			ps.setInt(1, Integer.parseInt(args[0].trim()));
			veziDatum(ps, 2, args[8], datum);
			ResultSet rs = ps.executeQuery();
			HashMap<Integer, Object[]> jed = PlatnaLista.jedinice(con, args[0]);
			ListaPdf l = new ListaPdf("Godine_starosti_", false);
			l.naslov(ListaPdf.poduzece(con, args[0]), "Godine starosti radnika", "Na dan " + Fun.FormatDate(datum, "dd.MM.yyyy"));
			int L = Element.ALIGN_LEFT, R = Element.ALIGN_RIGHT;
			l.tablica(new String[] { Fun.Convert("[ifra"), "Prezime i ime", Fun.Convert("Datum ro|enja"), "Godine" },
					new int[] { 10, 45, 20, 12 }, new int[] { R, L, L, R });
			int staraOj = -1, n = 0, zbroj = 0;
			while (rs.next()) {
				int oj = rs.getInt("mjezad");
				if (poOj && oj != staraOj) {
					l.zbroj(Fun.Convert("OJ " + PlatnaLista.nazivOj(jed, oj)), 4);
					staraOj = oj;
				}
				Date rod = rs.getDate("datrodj");
				// The difference comes back as days, months, years, so [2] is whole years. A
				// worker with no birth date counts as 0 and still goes into the average.
				int godine = rod == null ? 0 : Fun.getDateDifferenceInDDMMYYYY(datum, rod)[2];
				n++;
				zbroj += godine;
				l.red(rs.getInt("sifrad"), (Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()).trim(),
						Fun.FormatDate(rod, "dd.MM.yyyy"), godine);
			}
			rs.close();
			ps.close();
			// The average is over every listed worker. With no rows, "0" is printed instead of
			// dividing by zero.
			l.zbroj("Radnika: " + n + Fun.Convert(",  prosje~na starost: ") + (n > 0 ? ListaPdf.IZNOS.format((double) zbroj / n) : "0"), 4);
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/** The date given (dd.MM.yyyy ...), today where empty or unreadable. */
	static Date datum(String s) {
		// A null argument is read as empty, which gives today.
		Date d = Fun.Str2DateOrNull(s == null ? "" : s.trim(), "dd.MM.yyyy");
		return d == null ? new Date() : d;
	}

	/**
	 * The condition on tradniko t1 for "1" all, "2" active, "3" left workers: active means started
	 * by the date and not left before it. Its date parameters are bound by veziDatum.
	 */
	static String filterRadnika(String koji) {
		// Two placeholders, both bound to the same date. Active means leaving after the date and
		// starting on or before it. A worker with no start date counts as started.
		if ("2".equals(koji.trim())) return " and (t1.datkraj is null or t1.datkraj > ?) and (t1.datpr is null or t1.datpr <= ?) ";
		// One placeholder: the worker left on or before the date.
		if ("3".equals(koji.trim())) return " and t1.datkraj is not null and t1.datkraj <= ? ";
		// Any other value adds no condition and no parameters.
		return " ";
	}

	/** Binds the date of filterRadnika from the place given; the next free place. */
	static int veziDatum(java.sql.PreparedStatement ps, int i, String koji, Date datum) throws Exception {
		// The count must match the placeholders filterRadnika gives for the same value. Starting
		// at 2 with "2" binds places 2 and 3 and returns 4.
		int n = "2".equals(koji.trim()) ? 2 : "3".equals(koji.trim()) ? 1 : 0;
		for (int k = 0; k < n; k++) ps.setDate(i++, new java.sql.Date(datum.getTime()));
		return i;
	}
}
