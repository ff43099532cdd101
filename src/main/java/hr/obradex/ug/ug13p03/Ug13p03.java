/*
 * Rebuilds the two JOPPD tables for one run of one company. The par entry point opens its own
 * connection and wraps the work in a single transaction. The connection-taking napuni reads the
 * run's dates and mark, deletes the run's old rows, and then walks a query that returns one row
 * per collaborator. Each row becomes a page B insert, while totals gather in local variables for
 * the one page A insert written last. The order of DOPRINOSI ties together the query columns, the
 * page B parameters and the page A totals.
 */
package hr.obradex.ug.ug13p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Fills the JOPPD of a run of contracts (called by the calculation Ug13p01_2 as its last step): page
 * A (tjoppd_a_ug) with the report's mark and totals, page B (tjoppd_b_ug) with one row a
 * collaborator of the run, from tneto_ug, tradsat_ug (hours, gross), tobrplac_ug (contributions, by
 * the JOPPD field that tdoprino.sifjoppd names: 121 ... 129) and tradniko_ug; the marks of the
 * receiver and the receipt (6.1, 6.2), the insured period (8) and the way of payment (16.1) come
 * from the collaborator's first kind of hours (tvrsat_ug: sifst, sifpri, benefs, nacinisp). A run
 * filled before is filled anew.
 */
public class Ug13p03 {

	/**
	 * The order matters: it sets the p121 to p129 query columns, the positions in d and sumeDop,
	 * the page B parameter order and the d121 to d129 columns of page A. The first two entries are
	 * treated below as the contributions taken from pay.
	 */
	static final String[] DOPRINOSI = { "121", "122", "123", "124", "125", "126", "127", "128", "129" };

	/**
	 * par: the 7 session values and the run number (par[7]); true when the JOPPD is written.
	 */
	public static boolean main(String[] par) {
		// Page A gets an empty note.
		return napuni(par, "");
	}

	/** The fill, with a note on page A. */
	static boolean napuni(String[] par, String napomena) {
		// Starts as null so catch and finally can reach it. If the connection never opens,
		// rollback and close throw NullPointerException, and their empty catches swallow it.
		Connection con = null;
		try {
			IniXml.IniXml();
			// its own connection: the caller may hold the program's shared one in a transaction
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""),
					IniXml.opcije.get("dbPassword", ""));
			// A company or run number that is not numeric throws here, and the method then returns
			// false.
			int pod = Integer.parseInt(par[0].trim());
			int brobrad = Integer.parseInt(par[7].trim());
			// All deletes and inserts of one fill are committed together or rolled back together.
			con.setAutoCommit(false);
			napuni(con, pod, brobrad, napomena);
			con.commit();
			con.setAutoCommit(true);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			return false;
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Uses the caller's connection and leaves the commit to the caller. Throws when tparmobr_ug
	 * has no such run.
	 */
	public static void napuni(Connection con, int pod, int brobrad, String napomena) throws Exception {
		PreparedStatement ps = con.prepareStatement("select godobr, mjeobr, datobr, brjoppd from tparmobr_ug where poduzece = ? and brobrad = ?");
		ps.setInt(1, pod);
		ps.setInt(2, brobrad);
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) throw new Exception(Fun.Convert("Nema obrade " + brobrad));
		int godobr = rs.getInt("godobr"), mjeobr = rs.getInt("mjeobr"), brjoppd = rs.getInt("brjoppd");
		java.util.Date datobr = rs.getDate("datobr");
		rs.close();
		ps.close();
		// A run with no date uses today's date for the mark, the page A date and the page A year.
		if (datobr == null) datobr = new java.util.Date();
		Calendar c = new GregorianCalendar();
		c.setTime(datobr);
		// The mark is the two-digit year followed by the three-digit day of the year; year digits
		// 24 and day 36 give 24036.
		String oznaka = new SimpleDateFormat("yy").format(datobr) + new DecimalFormat("000").format(c.get(Calendar.DAY_OF_YEAR));
		// the month the run pays for, from its first to its last day
		Calendar od = new GregorianCalendar(godobr > 0 ? godobr : c.get(Calendar.YEAR), mjeobr > 0 ? mjeobr - 1 : c.get(Calendar.MONTH), 1);
		Calendar dok = (Calendar) od.clone();
		// getActualMaximum gives the real last day, so February in a leap year ends on the 29th.
		dok.set(Calendar.DAY_OF_MONTH, od.getActualMaximum(Calendar.DAY_OF_MONTH));

		// Both stay empty when tpoduzec_ug has no row for the company.
		String oib = "", naziv = "";
		ps = con.prepareStatement("select t1.matbroj, t2.naziv from tpoduzec_ug t1 left join tpoduzece t2 on t2.poduzece = t1.poduzece "
				+ " where t1.poduzece = ?");
		ps.setInt(1, pod);
		rs = ps.executeQuery();
		if (rs.next()) {
			oib = Fun.myGetString(rs, 1).trim();
			naziv = Fun.myGetString(rs, 2).trim();
		}
		rs.close();
		ps.close();

		// Both tables are cleared for the run first, so filling a run again replaces its rows
		// instead of adding to them.
		for (String t : new String[] { "tjoppd_b_ug", "tjoppd_a_ug" }) {
			ps = con.prepareStatement("delete from " + t + " where poduzece = ? and brobrad = ?");
			ps.setInt(1, pod);
			ps.setInt(2, brobrad);
			ps.executeUpdate();
			ps.close();
		}

		// Builds one correlated subquery per DOPRINOSI code, named p121 to p129. Each sums the
		// collaborator's contributions whose type maps to that code, and coalesce gives 0 where
		// there are none. The codes in the SQL come only from the constant array.
		StringBuilder dop = new StringBuilder();
		for (String d : DOPRINOSI)
			dop.append(", (select coalesce(sum(t3.iznosdop),0) from tobrplac_ug t3 join tdoprino t4 on t4.poduzece = t3.poduzece and t4.sifdop = t3.sifdop "
					+ " where t3.poduzece = t1.poduzece and t3.brobrad = t1.brobrad and t3.sifrad = t1.sifrad and trim(t4.sifjoppd) = '" + d + "') as p" + d);
		// Returns one row per tneto_ug row of the run, in sifrad order. A municipality code takes
		// a nonzero integer sifrs from topcine and otherwise keeps the collaborator's own code.
		// oznst, oznpri and oznake come from the collaborator's hours row with the lowest
		// sifvrsat.
		String sql = "select t1.sifrad, t2.oib, t2.prezime, t2.ime, "
				+ "       coalesce(nullif(cast(nullif(trim(t5.sifrs), '') as integer), 0), t2.opcinas) as opcinas, coalesce(nullif(cast(nullif(trim(t6.sifrs), '') as integer), 0), t2.opcinar) as opcinar, "
				+ "       coalesce(t1.placa,0) as placa, coalesce(t1.naknada,0) + coalesce(t1.naknadap,0) as naknada, "
				+ "       coalesce(t1.poreosno,0) as poreosno, coalesce(t1.poreizno,0) + coalesce(t1.sporeizno,0) as porez, "
				+ "       coalesce(t1.pririzno,0) as prirez, coalesce(t1.iznosol,0) as iznosol, coalesce(t1.obustave,0) as obustave, "
				+ "       (select coalesce(sum(t7.brsat),0) from tradsat_ug t7 where t7.poduzece = t1.poduzece and t7.brobrad = t1.brobrad and t7.sifrad = t1.sifrad) as sati, "
				+ "       (select coalesce(sum(t7.brutizn),0) from tradsat_ug t7 where t7.poduzece = t1.poduzece and t7.brobrad = t1.brobrad and t7.sifrad = t1.sifrad) as bruto "
				+ dop + ", "
				+ "       (select coalesce(s.oznakast,'') from tradsat_ug t7 join tvrsat_ug t8 on t8.poduzece = t7.poduzece and t8.sifvrsat = t7.sifvrsat "
				+ "          join tstjepri s on s.sifst = t8.sifst where t7.poduzece = t1.poduzece and t7.brobrad = t1.brobrad and t7.sifrad = t1.sifrad "
				+ "         order by t7.sifvrsat limit 1) as oznst, "
				+ "       (select coalesce(p.oznakapri,'') from tradsat_ug t7 join tvrsat_ug t8 on t8.poduzece = t7.poduzece and t8.sifvrsat = t7.sifvrsat "
				+ "          join tpridop p on p.sifpri = t8.sifpri where t7.poduzece = t1.poduzece and t7.brobrad = t1.brobrad and t7.sifrad = t1.sifrad "
				+ "         order by t7.sifvrsat limit 1) as oznpri, "
				+ "       (select coalesce(t8.benefs,0) || '|' || coalesce(t8.nacinisp,0) from tradsat_ug t7 join tvrsat_ug t8 on t8.poduzece = t7.poduzece "
				+ "          and t8.sifvrsat = t7.sifvrsat where t7.poduzece = t1.poduzece and t7.brobrad = t1.brobrad and t7.sifrad = t1.sifrad "
				+ "         order by t7.sifvrsat limit 1) as oznake "
				+ "  from tneto_ug t1 "
				+ "  left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join topcine t5 on t5.sifopc = t2.opcinas "
				+ "  left join topcine t6 on t6.sifopc = t2.opcinar "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " order by t1.sifrad";
		ps = con.prepareStatement(sql);
		ps.setInt(1, pod);
		ps.setInt(2, brobrad);
		rs = ps.executeQuery();
		// Has 41 placeholders, filled by position through the running index i below, so the set
		// calls must stay in column order.
		PreparedStatement ins = con.prepareStatement("insert into tjoppd_b_ug (poduzece, brobrad, p1, sifrad, p2, p3, p4, p5, p61, p62, "
				+ " p71, p72, p8, p9, p10, p100, p101, p102, p11, p12, p121, p122, p123, p124, p125, p126, p127, p128, p129, "
				+ " p131, p132, p133, p134, p135, p141, p142, p151, p152, p161, p162, p17) "
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		// Municipality codes are padded to five digits, so 133 becomes 00133.
		DecimalFormat f5 = new DecimalFormat("00000");
		// red numbers the rows 1, 2, 3 in sifrad order and goes into p1. Its final value is both
		// the person count and the row count on page A.
		int red = 0;
		double porez = 0, prirez = 0, neoporezivo = 0;
		double[] sumeDop = new double[DOPRINOSI.length];
		while (rs.next()) {
			red++;
			double[] d = new double[DOPRINOSI.length];
			for (int i = 0; i < d.length; i++) {
				d[i] = rs.getDouble("p" + DOPRINOSI[i]);
				sumeDop[i] += d[i];
			}
			double placa = rs.getDouble("placa");
			double bruto = rs.getDouble("bruto");
			// contributions from the pay (pension pillars I and II) lie between gross and income
			if (bruto == 0) bruto = placa + d[0] + d[1];
			// The amount paid is pay plus allowance minus tax, surtax and deductions: 800 + 100 -
			// 50 - 9 - 0 gives 841.
			double isplata = placa + rs.getDouble("naknada") - rs.getDouble("porez") - rs.getDouble("prirez") - rs.getDouble("obustave");
			int i = 1;
			ins.setInt(i++, pod);
			ins.setInt(i++, brobrad);
			ins.setInt(i++, red);
			ins.setInt(i++, rs.getInt("sifrad"));
			ins.setString(i++, f5.format(rs.getInt("opcinas")));
			ins.setString(i++, f5.format(rs.getInt("opcinar")));
			Fun.safeSetString(ins, i++, Fun.myGetString(rs, "oib").trim(), 11);
			Fun.safeSetString(ins, i++, (Fun.myGetString(rs, "ime").trim() + " " + Fun.myGetString(rs, "prezime").trim()).trim(), 100);
			// Appending a bar before a split with limit -1 always yields at least two parts, so
			// oznake[1] exists even when the subquery found no row. A value such as 0|1 splits
			// into 0 and 1.
			String[] oznake = (Fun.myGetString(rs, "oznake") + "|").split("\\|", -1);
			// A mark that is empty or 0 becomes 0000 through oznaka.
			ins.setString(i++, oznaka(Fun.myGetString(rs, "oznst"), "0000"));
			ins.setString(i++, oznaka(Fun.myGetString(rs, "oznpri"), "0000"));
			// The constant columns p71 and p72 are 0. The benefs mark, defaulting to 0, goes to
			// p8, and p9 is always 1.
			ins.setString(i++, "0");
			ins.setString(i++, "0");
			ins.setString(i++, oznaka(oznake[0], "0"));
			ins.setString(i++, "1");
			// Hours are rounded to whole numbers for p10, so 7.5 becomes 8.
			ins.setInt(i++, (int) Math.round(rs.getDouble("sati")));
			ins.setInt(i++, 0);
			// p101 to p102 cover the whole paid month on every row.
			ins.setDate(i++, new java.sql.Date(od.getTimeInMillis()));
			ins.setDate(i++, new java.sql.Date(dok.getTimeInMillis()));
			// p11 and p12 both get the gross.
			ins.setDouble(i++, Fun.round(bruto, 2));
			ins.setDouble(i++, Fun.round(bruto, 2));
			// The nine contributions fill p121 to p129 in DOPRINOSI order.
			for (int k = 0; k < d.length; k++) ins.setDouble(i++, Fun.round(d[k], 2));
			ins.setDouble(i++, 0);
			// p132 repeats the sum of the first two contributions, the part taken from the gross
			// to reach the pay in p133.
			ins.setDouble(i++, Fun.round(d[0] + d[1], 2));
			ins.setDouble(i++, Fun.round(placa, 2));
			ins.setDouble(i++, Fun.round(rs.getDouble("iznosol"), 2));
			ins.setDouble(i++, Fun.round(rs.getDouble("poreosno"), 2));
			ins.setDouble(i++, Fun.round(rs.getDouble("porez"), 2));
			ins.setDouble(i++, Fun.round(rs.getDouble("prirez"), 2));
			// p151 is 1 when there is any allowance and 0 when there is none.
			ins.setString(i++, rs.getDouble("naknada") != 0 ? "1" : "0");
			ins.setDouble(i++, Fun.round(rs.getDouble("naknada"), 2));
			// The nacinisp mark defaults to 1 when it is empty or 0.
			ins.setString(i++, oznaka(oznake.length > 1 ? oznake[1] : "", "1"));
			ins.setDouble(i++, Fun.round(isplata, 2));
			ins.setDouble(i++, Fun.round(bruto, 2));
			ins.executeUpdate();
			// The totals add unrounded amounts and are rounded once, on page A.
			porez += rs.getDouble("porez");
			prirez += rs.getDouble("prirez");
			neoporezivo += rs.getDouble("naknada");
		}
		rs.close();
		ps.close();
		ins.close();

		// Page A is written after all the rows, so its counts and totals are complete.
		ps = con.prepareStatement("insert into tjoppd_a_ug (poduzece, brobrad, godina, brjoppd, oznaka, vrsta, datum, oib, naziv, "
				+ " brojosoba, brojredaka, porez, prirez, d121, d122, d123, d124, d125, d126, d127, d128, d129, neoporezivo, napomena) "
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		int i = 1;
		ps.setInt(i++, pod);
		ps.setInt(i++, brobrad);
		// The year comes from the run date, not from godobr.
		ps.setInt(i++, c.get(Calendar.YEAR));
		ps.setInt(i++, brjoppd);
		ps.setString(i++, oznaka);
		ps.setInt(i++, 1);
		ps.setDate(i++, new java.sql.Date(datobr.getTime()));
		Fun.safeSetString(ps, i++, oib, 11);
		Fun.safeSetString(ps, i++, naziv, 100);
		// The same red fills both the person count and the row count, since each collaborator gets
		// exactly one row.
		ps.setInt(i++, red);
		ps.setInt(i++, red);
		ps.setDouble(i++, Fun.round(porez, 2));
		ps.setDouble(i++, Fun.round(prirez, 2));
		// The totals go into d121 to d129 in DOPRINOSI order.
		for (double s : sumeDop) ps.setDouble(i++, Fun.round(s, 2));
		ps.setDouble(i++, Fun.round(neoporezivo, 2));
		Fun.safeSetString(ps, i++, napomena, 100);
		ps.executeUpdate();
		ps.close();
	}

	/** A mark of page B, the default where it is empty or 0. */
	static String oznaka(String s, String inace) {
		// Null, blank or exactly 0 gives the default. " 0 " trims to 0 and gives inace, while "00"
		// is kept as it is.
		String t = s == null ? "" : s.trim();
		return t.length() == 0 || t.equals("0") ? inace : t;
	}
}
