package hr.obradex.os;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * The lists of the fixed assets (the Os20 reports, the depreciation runs, the inventory): the assets
 * of the company with their purchase value and the depreciation booked up to a month, or the items
 * of the depreciation runs, printed with SkIspis in the named columns, in groups (by cost unit,
 * account or depreciation group) with their sums and the total.
 */
public class OsIspis {

	/** Columns: name, header, relative width, kind (t text, b number, i amount summed, s amount, d date). */
	static final String[][] STUPCI = { { "sifosa", "[ifra", "7", "b" }, { "nazosa", "Naziv OSA", "26", "t" },
			{ "rj", "RJ", "5", "b" }, { "konto", "Konto", "8", "t" }, { "sifgrup", "Grupa", "5", "b" },
			{ "datnab", "Dat.nabave", "9", "d" }, { "datpro", "Dat.prodaje", "9", "d" },
			{ "stopa", "Stopa %", "7", "s" }, { "ggamo", "Godina", "6", "b" }, { "mmamo", "Mjesec", "6", "b" },
			{ "brobrad", "Obrada", "6", "b" }, { "knjizno", "Knji`no", "7", "b" }, { "popisano", "Popisano", "7", "b" },
			{ "razlika", "Razlika", "7", "b" }, { "nabavna", "Nabavna vrij.", "12", "i" },
			{ "ispravak", "Ispravak vrij.", "12", "i" }, { "sadasnja", "Sada{nja vrij.", "12", "i" },
			{ "amortizacija", "Amortizacija", "12", "i" }, { "vrijednost", "Vrijednost", "12", "i" } };

	/** The header of the groups: the column, its label and the column of its name. */
	static final String[][] GRUPE = { { "rj", "RJ", "nazrj" }, { "konto", "Konto", "nazkon" },
			{ "sifgrup", "Amortizaciona grupa", "nazgrup" }, { "sifosa", "OSA", "nazosa" },
			{ "kontorj", "Konto / RJ", "nazrj" }, { "rjkonto", "RJ / konto", "nazrj" } };

	/**
	 * The assets of the company (tosa t1) that pass the condition, its values bound in order, with the
	 * depreciation booked up to the month doMjeseca (yyyymm; 0 all of it), in this order.
	 */
	public static List<Map<String, Object>> osa(Connection con, String poduzece, int doMjeseca, String uvjet,
			String order, Object... v) throws Exception {
		// doMjeseca is bound twice: 0 takes every item, else items up to g * 100 + m; month 6 of
		// year g gives g * 100 + 6. Cancelled items (statsav 9) never count. uvjet is appended as
		// it is, so it must start with " and".
		String sql = "select t1.sifosa, t1.nazosa, t1.rj, t1.konto, t1.sifgrup, t1.datnab, t1.datpro, t1.vrpro,"
				+ " coalesce(t1.iznosna, 0) as nabavna,"
				+ " coalesce((select sum(s.iznosam) from tstavka_os s where s.poduzece = t1.poduzece"
				+ " and s.sifosa = t1.sifosa and coalesce(s.statsav, 0) <> 9"
				+ " and (? = 0 or s.ggamo * 100 + s.mmamo <= ?)), 0) as ispravak,"
				+ " (select max(o.nazorgj) from torgjed o where o.poduzece = t1.poduzece and o.nivoorg = 50"
				+ " and o.siforgj = t1.rj) as nazrj,"
				+ " (select max(g.nazgrup) from tamog g where g.poduzece = t1.poduzece and g.sifgrup = t1.sifgrup)"
				+ " as nazgrup from tosa t1 where t1.poduzece = ? " + uvjet + " order by " + order;
		// Bound in order: doMjeseca twice, the company, then the caller's values for uvjet.
		Object[] sve = new Object[v.length + 3];
		sve[0] = Integer.valueOf(doMjeseca);
		sve[1] = Integer.valueOf(doMjeseca);
		sve[2] = Integer.valueOf(Fun.Str2Int(poduzece));
		System.arraycopy(v, 0, sve, 3, v.length);
		List<Map<String, Object>> l = citaj(con, sql, sve);
		for (Map<String, Object> r : l) {
			// Present value is purchase value less depreciation: 10000 - 3500 = 6500.
			r.put("sadasnja", Double.valueOf(Fun.round(broj(r, "nabavna") - broj(r, "ispravak"), 2)));
			// Combined keys for the groups "Konto / RJ" and "RJ / konto".
			r.put("kontorj", tekst(r.get("konto")) + " / " + tekst(r.get("rj")));
			r.put("rjkonto", tekst(r.get("rj")) + " / " + tekst(r.get("konto")));
		}
		return l;
	}

	/**
	 * The depreciation items (tstavka_os t1, the run's items without the cancelled ones) with their
	 * asset (tosa t2) that pass the condition, in this order.
	 */
	public static List<Map<String, Object>> stavke(Connection con, String poduzece, String uvjet, String order,
			Object... v) throws Exception {
		// Left join: an item whose asset is missing is still listed, with its asset columns null
		// and purchase value 0.
		String sql = "select t1.sifosa, t2.nazosa, t2.rj, t2.konto, t1.sifgrup, t2.datnab, t1.stopa, t1.ggamo,"
				+ " t1.mmamo, t1.brobrad, coalesce(t2.iznosna, 0) as nabavna, coalesce(t1.iznosam, 0) as amortizacija,"
				+ " (select max(o.nazorgj) from torgjed o where o.poduzece = t1.poduzece and o.nivoorg = 50"
				+ " and o.siforgj = t2.rj) as nazrj,"
				+ " (select max(g.nazgrup) from tamog g where g.poduzece = t1.poduzece and g.sifgrup = t1.sifgrup)"
				+ " as nazgrup from tstavka_os t1 left join tosa t2 on t2.poduzece = t1.poduzece"
				+ " and t2.sifosa = t1.sifosa where t1.poduzece = ? and coalesce(t1.statsav, 0) <> 9 " + uvjet
				+ " order by " + order;
		// The company is bound first, then the caller's values for uvjet.
		Object[] sve = new Object[v.length + 1];
		sve[0] = Integer.valueOf(Fun.Str2Int(poduzece));
		System.arraycopy(v, 0, sve, 1, v.length);
		return citaj(con, sql, sve);
	}

	/** The rows of a query, each a map of its columns (numbers as Double or Integer, texts trimmed). */
	public static List<Map<String, Object>> citaj(Connection con, String sql, Object... v) throws Exception {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < v.length; i++)
			ps.setObject(i + 1, v[i]);
		ResultSet rs = ps.executeQuery();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Map<String, Object> r = new HashMap<String, Object>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object o = rs.getObject(i);
				// BigDecimal and Long become Double, so broj and tekst see one kind of number;
				// Integer stays as it is.
				if (o instanceof java.math.BigDecimal)
					o = Double.valueOf(((java.math.BigDecimal) o).doubleValue());
				if (o instanceof Long)
					o = Double.valueOf(((Long) o).doubleValue());
				if (o instanceof String)
					o = ((String) o).trim();
				// Labels are lowercased, so keys match whatever case the database returns.
				r.put(md.getColumnLabel(i).toLowerCase(), o);
			}
			l.add(r);
		}
		rs.close();
		ps.close();
		return l;
	}

	/** A report's work on a connection. */
	public interface Posao {
		void radi(Connection c) throws Exception;
	}

	/** Runs the work on a connection of its own, closed after it; an error becomes a BMException. */
	public static void izvrsi(Posao posao) throws BMException {
		Connection c = veza();
		try {
			posao.radi(c);
		} catch (BMException e) {
			// A BMException keeps its message; any other error is printed, then wrapped.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			// A failing close is ignored, so it cannot replace the result or the error of the
			// work.
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}

	/** A connection of its own to the database of the settings (the caller closes it). */
	public static Connection veza() throws BMException {
		try {
			// The settings are read on every call; a missing setting becomes "N/A".
			IniXml.IniXml();
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			return DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}
	}

	/** The number of a column of a row (0 where it is empty). */
	public static double broj(Map<String, Object> r, String stupac) {
		Object o = r.get(stupac);
		// Null or any non-number gives 0.
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	/**
	 * Prints the rows in the named columns under the title and subtitles: where grupa names a column,
	 * a header at each new value and its sums after it; with stavke false only the sums of the groups.
	 * An empty list stops with a message.
	 */
	public static void ispis(Connection con, String poduzece, String oj, String naziv, String naslov,
			String[] podnaslov, List<Map<String, Object>> redovi, String[] stupci, String grupa, boolean stavke)
			throws Exception {
		if (redovi.isEmpty())
			throw new BMException(Fun.Convert("Nema podataka za zadane uvjete !"));
		String[][] st = new String[stupci.length][];
		float[] sirine = new float[stupci.length];
		for (int i = 0; i < stupci.length; i++) {
			// Each name must be in STUPCI; an unknown one leaves st[i] null and stops at its
			// width.
			for (String[] s : STUPCI)
				if (s[0].equals(stupci[i]))
					st[i] = s;
			sirine[i] = Float.parseFloat(st[i][2]);
		}
		String[] grp = null;
		for (String[] g : GRUPE)
			if (g[0].equals(grupa))
				grp = g;
		// The third argument is true only with more than nine columns.
		SkIspis p = new SkIspis(naziv, naslov, stupci.length > 9);
		p.zaglavlje(con, poduzece, oj, naslov, podnaslov);
		Table t = p.tablica(sirine);
		String[] zag = new String[stupci.length];
		for (int i = 0; i < stupci.length; i++)
			zag[i] = st[i][1];
		p.zag(t, zag);
		double[] ukupno = new double[stupci.length];
		double[] grupni = new double[stupci.length];
		Object staro = null;
		boolean prvi = true;
		for (Map<String, Object> r : redovi) {
			Object g = grp == null ? null : r.get(grp[0]);
			// Values are compared as text, so nulls form one group; rows must be sorted by the
			// group column, or one value makes several groups.
			if (grp != null && (prvi || !String.valueOf(g).equals(String.valueOf(staro)))) {
				// The sums of the group just ended come before the header of the next.
				if (!prvi)
					zbroj(p, t, st, grupni, "Ukupno " + grp[1] + " " + tekst(staro));
				grupni = new double[stupci.length];
				if (stavke) {
					Object n = r.get(grp[2]);
					p.zbroj(t, grp[1] + ": " + tekst(g) + (n == null ? "" : " " + n), stupci.length);
				}
				staro = g;
			}
			prvi = false;
			for (int i = 0; i < stupci.length; i++) {
				// Only "i" columns are summed, into the group and the total, whether the items are
				// printed or not.
				if (st[i][3].equals("i")) {
					ukupno[i] += broj(r, st[i][0]);
					grupni[i] += broj(r, st[i][0]);
				}
				if (stavke)
					celija(p, t, st[i], r.get(st[i][0]));
			}
		}
		// The last group's sums; the loop closes only the groups before it.
		if (grp != null)
			zbroj(p, t, st, grupni, "Ukupno " + grp[1] + " " + tekst(staro));
		zbroj(p, t, st, ukupno, "Sveukupno");
		p.document.add(t);
		p.zatvori();
	}

	public static String tekst(Object o) {
		// A whole Double prints without decimals: 12.0 gives "12", 12.5 stays.
		if (o instanceof Double && ((Double) o).doubleValue() == Math.rint((Double) o))
			return String.valueOf(((Double) o).longValue());
		return o == null ? "" : o.toString();
	}

	private static void celija(SkIspis p, Table t, String[] s, Object o) throws Exception {
		if (s[3].equals("t"))
			p.tekst(t, o == null ? "" : o.toString());
		else if (s[3].equals("b"))
			p.celija(t, tekst(o), Element.ALIGN_RIGHT, p.f8);
		else if (s[3].equals("d"))
			p.datum(t, (Date) o);
		else
			p.iznos(t, o instanceof Number ? ((Number) o).doubleValue() : 0, false);
	}

	/** A row of sums: the label over the columns before the first sum, then the sums. */
	private static void zbroj(SkIspis p, Table t, String[][] st, double[] s, String tekst) throws Exception {
		// With the first column itself a sum, the label takes a full row of its own and the sums
		// follow in the next.
		int prvi = 0;
		while (prvi < st.length && !st[prvi][3].equals("i"))
			prvi++;
		if (prvi == 0) {
			p.zbroj(t, tekst, st.length);
			prvi = 0;
		} else
			p.zbroj(t, tekst, prvi);
		for (int i = prvi; i < st.length; i++)
			if (st[i][3].equals("i"))
				p.iznos(t, s[i], true);
			else
				p.tekst(t, "");
	}

	/**
	 * The rows merged by the column kljuc: consecutive rows of the same value become one, the first,
	 * with the amounts summed.
	 */
	public static List<Map<String, Object>> zbroji(List<Map<String, Object>> redovi, String kljuc) {
		// Only consecutive rows merge, so the list must be sorted by kljuc; the first row is
		// copied, so the input rows keep their amounts.
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		Map<String, Object> zadnji = null;
		for (Map<String, Object> r : redovi) {
			if (zadnji != null && String.valueOf(zadnji.get(kljuc)).equals(String.valueOf(r.get(kljuc)))) {
				for (String[] s : STUPCI)
					if (s[3].equals("i") && r.containsKey(s[0]))
						zadnji.put(s[0], Double.valueOf(broj(zadnji, s[0]) + broj(r, s[0])));
			} else {
				zadnji = new HashMap<String, Object>(r);
				l.add(zadnji);
			}
		}
		return l;
	}

	/** A date of a parameter window (the settings' format) for SQL; a wrong one stops the report. */
	public static java.sql.Date datum(String s, String labela) throws BMException {
		java.sql.Date d = Fun.myTo_Date(s);
		if (d == null)
			throw new BMException(Fun.Convert("Neispravan datum: " + labela));
		return d;
	}

	/** The first and last value of a range of fields: empty from is the lowest, empty to the highest. */
	public static long od(String s) {
		// Only digits are kept: "1.200" gives 1200.
		return Fun.Str2Long(s.replaceAll("[^0-9]", ""));
	}

	public static long doo(String s) {
		long d = od(s);
		// 0 becomes the highest value, so an empty "to" takes everything.
		return d == 0 ? 999999999L : d;
	}

	/** The account range: empty from is "", empty to is the highest text. */
	public static String kontoOd(String s) {
		return s.trim();
	}

	public static String kontoDo(String s) {
		// "zzzz" after the value takes in every longer account that starts with it: to "12" covers
		// "1234".
		return s.trim().length() == 0 ? "zzzzzzzzzz" : s.trim() + "zzzz";
	}
}
