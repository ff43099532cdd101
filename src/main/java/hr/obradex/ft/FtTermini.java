package hr.obradex.ft;

import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The appointments of the ft area: a device's day (f_rezervacije, one row a device and day) holds
 * in each quarter of an hour (column kvaratHHQ, hour HH, quarter Q 1..4) the number of the
 * appointment (f_termin.slog_id) that takes it, 0 where it is free; the working hours are the
 * switches OD and DO of Ft05p01 (tcheck), as the plan's print (Ft05p01_21) reads them.
 */
public class FtTermini {

	/** The first and last working hour of the company (8 and 20 where they are not set). */
	public static int[] radnoVrijeme(Connection con, String poduzece) {
		// A DO of 0 or less, past 23, or earlier than OD drops both switches to 8..20 together, so
		// a half-read range never mixes with the default.
		int od = Fun.Str2Int(Fun.GetCheck(con, poduzece, "Ft05p01", "OD"));
		int dO = Fun.Str2Int(Fun.GetCheck(con, poduzece, "Ft05p01", "DO"));
		if (dO <= 0 || dO > 23 || od > dO) {
			od = 8;
			dO = 20;
		}
		return new int[] { od, dO };
	}

	/** The quarter-hour columns from hour od to hour dO (each hour's four quarters). */
	public static List<String> stupci(int od, int dO) {
		// Both hours are inclusive: stupci(8, 20) gives 13 hours of 4 quarters, 52 columns from
		// kvarat081 to kvarat204; stupci(0, 23) gives the whole day's 96.
		List<String> l = new ArrayList<String>();
		// The two-digit hour keeps every name nine characters long, with the hour at 6..7 and the
		// quarter at 8, as sat() reads them.
		DecimalFormat f = new DecimalFormat("00");
		for (int h = od; h <= dO; h++)
			for (int q = 1; q <= 4; q++)
				l.add("kvarat" + f.format(h) + q);
		return l;
	}

	/** The time of a quarter's column: kvarat093 gives 09:30. */
	public static String sat(String stupac) {
		// Quarter 1 starts at minute 0, so kvarat204 gives 20:45.
		int q = stupac.charAt(8) - '1';
		return stupac.substring(6, 8) + ":" + new DecimalFormat("00").format(q * 15);
	}

	/** The appointment in each quarter of a device's day (0 free). */
	public static Map<String, Integer> dan(Connection con, int poduzece, int sifsp, java.sql.Date datum) throws Exception {
		Map<String, Integer> m = new LinkedHashMap<String, Integer>();
		// All columns are read so that each quarter can be taken by its name below.
		PreparedStatement ps = con.prepareStatement("select * from f_rezervacije where poduzece = ? and sifsp = ? and datum = ?");
		ps.setInt(1, poduzece);
		ps.setInt(2, sifsp);
		ps.setDate(3, datum);
		ResultSet rs = ps.executeQuery();
		// Only the first row counts; a day with no row reads as all 96 quarters free.
		boolean ima = rs.next();
		// Always 96 entries, in time order from 00:00, as the LinkedHashMap keeps them.
		for (String s : stupci(0, 23)) m.put(s, ima ? rs.getInt(s) : 0);
		rs.close();
		ps.close();
		return m;
	}

	/**
	 * Books the quarters of a device's day for the partner: a new appointment (f_termin) whose
	 * number the quarters then hold; 0 (nothing written) where one of them is taken.
	 */
	public static int rezerviraj(Connection con, int poduzece, int sifsp, java.sql.Date datum, List<String> kvartovi, int sifpart,
			String opis) throws Exception {
		// Each entry of kvartovi must be a column of stupci(0, 23), or it has no entry here; one
		// taken quarter stops the booking before anything is written.
		Map<String, Integer> d = dan(con, poduzece, sifsp, datum);
		for (String k : kvartovi)
			if (d.get(k) != 0) return 0;
		// One past the company's largest number, 1 for its first appointment.
		PreparedStatement ps = con.prepareStatement("select coalesce(max(slog_id), 0) + 1 from f_termin where poduzece = ?");
		ps.setInt(1, poduzece);
		ResultSet rs = ps.executeQuery();
		rs.next();
		int id = rs.getInt(1);
		rs.close();
		ps.close();
		ps = con.prepareStatement("insert into f_termin (poduzece, slog_id, sifsp, sifpart, datum, sat, pocetak, trajanje, status, opis)"
				+ " values (?,?,?,?,?,?,?,?,0,?)");
		ps.setInt(1, poduzece);
		ps.setInt(2, id);
		ps.setInt(3, sifsp);
		ps.setInt(4, sifpart);
		ps.setDate(5, datum);
		// The start comes from the first entry, so kvartovi goes in time order: kvarat093,
		// kvarat094 gives sat 09:30, pocetak 9 * 4 + 2 = 38, trajanje 30.
		ps.setString(6, sat(kvartovi.get(0)));
		ps.setInt(7, stupci(0, 23).indexOf(kvartovi.get(0)));
		ps.setInt(8, kvartovi.size() * 15);
		ps.setString(9, opis);
		ps.executeUpdate();
		ps.close();
		// The day's row is created where it is missing, because the update below changes no row
		// otherwise.
		ps = con.prepareStatement("select 1 from f_rezervacije where poduzece = ? and sifsp = ? and datum = ?");
		ps.setInt(1, poduzece);
		ps.setInt(2, sifsp);
		ps.setDate(3, datum);
		rs = ps.executeQuery();
		boolean ima = rs.next();
		rs.close();
		ps.close();
		if (!ima) {
			ps = con.prepareStatement("insert into f_rezervacije (poduzece, sifsp, datum) values (?,?,?)");
			ps.setInt(1, poduzece);
			ps.setInt(2, sifsp);
			ps.setDate(3, datum);
			ps.executeUpdate();
			ps.close();
		}
		StringBuilder set = new StringBuilder();
		// Only column names from kvartovi go into the text; the values are bound, the number once
		// for each quarter, then the three keys, in that order.
		for (String k : kvartovi) set.append(set.length() == 0 ? "" : ", ").append(k).append(" = ?");
		ps = con.prepareStatement("update f_rezervacije set " + set + " where poduzece = ? and sifsp = ? and datum = ?");
		int i = 1;
		for (int n = 0; n < kvartovi.size(); n++) ps.setInt(i++, id);
		ps.setInt(i++, poduzece);
		ps.setInt(i++, sifsp);
		ps.setDate(i, datum);
		ps.executeUpdate();
		ps.close();
		return id;
	}

	/** Cancels the appointment: its quarters become free and its row goes. */
	public static void otkazi(Connection con, int poduzece, int slog_id) throws Exception {
		// Where the appointment is not found, no quarter changes and only the delete below runs.
		PreparedStatement ps = con.prepareStatement("select sifsp, datum from f_termin where poduzece = ? and slog_id = ?");
		ps.setInt(1, poduzece);
		ps.setInt(2, slog_id);
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			int sifsp = rs.getInt(1);
			java.sql.Date datum = rs.getDate(2);
			StringBuilder set = new StringBuilder();
			// Every quarter of the day is tested, since the appointment's quarters are stored only
			// there; a quarter holding another number keeps it.
			for (String k : stupci(0, 23))
				set.append(set.length() == 0 ? "" : ", ").append(k).append(" = case when ").append(k).append(" = ? then 0 else ").append(k).append(" end");
			PreparedStatement pu = con.prepareStatement("update f_rezervacije set " + set + " where poduzece = ? and sifsp = ? and datum = ?");
			int i = 1;
			// 96 is stupci(0, 23).size(), one number for each case; the two change together.
			for (int n = 0; n < 96; n++) pu.setInt(i++, slog_id);
			pu.setInt(i++, poduzece);
			pu.setInt(i++, sifsp);
			pu.setDate(i, datum);
			pu.executeUpdate();
			pu.close();
		}
		rs.close();
		ps.close();
		ps = con.prepareStatement("delete from f_termin where poduzece = ? and slog_id = ?");
		ps.setInt(1, poduzece);
		ps.setInt(2, slog_id);
		ps.executeUpdate();
		ps.close();
	}

	/** The text of a booked quarter: the appointment's number (7 places, as the day plan's print reads it) and the partner. */
	public static String opis(Connection con, int poduzece, int slog_id) throws Exception {
		// 0 is a free quarter: empty text and no query.
		if (slog_id == 0) return "";
		PreparedStatement ps = con.prepareStatement("select t2.nazpart1, t1.opis from f_termin t1 left join tpartner t2"
				+ " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.slog_id = ?");
		ps.setInt(1, poduzece);
		ps.setInt(2, slog_id);
		ResultSet rs = ps.executeQuery();
		// 42 gives "0000042 " then the partner and the description; without a row only the number
		// and the space remain.
		String s = new DecimalFormat("0000000").format(slog_id) + " "
				+ (rs.next() ? (Fun.myGetString(rs, 1).trim() + " " + Fun.myGetString(rs, 2).trim()).trim() : "");
		rs.close();
		ps.close();
		return s;
	}
}
