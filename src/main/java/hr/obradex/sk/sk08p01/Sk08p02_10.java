package hr.obradex.sk.sk08p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import com.lowagie.text.Table;

/**
 * Zatezne kamate po ra~unu: the default interest on one invoice's principal from its due date to
 * the payment date, period by period of the interest type's rates (tstope), printed. The rate of
 * a period is the last one set before it begins; its coefficient is compound (the first tchk
 * switch of Sk08p01_1 at 1, or none) or proportional, over the days of the period's year, as in
 * Sk08p05_10.
 */
public class Sk08p02_10 {

	/**
	 * par: 0-6 the session values, 7 the interest type, 8 the invoice, 9 the partner, 10 the due
	 * date and 11 the payment date (dd/MM/yyyy), 12 the principal.
	 */
	public static void main(String[] par) {
		try {
			stampa(par);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, String.valueOf(e.getMessage()));
		}
	}

	static void stampa(String[] par) throws Exception {
		Connection con = IniXml.getConnection();
		int sifkam = Fun.Str2Int(par[7].trim());
		// Both dates are expected as dd/MM/yyyy. Text that does not parse gives null and the
		// message below.
		Date od = Fun.Str2DateOrNull(par[10].trim(), "dd/MM/yyyy");
		Date dok = Fun.Str2DateOrNull(par[11].trim(), "dd/MM/yyyy");
		if (od == null || dok == null)
			throw new BMException(Fun.Convert("Neispravan datum"));
		// A payment on the due date or earlier is refused, not given zero interest.
		if (!dok.after(od))
			throw new BMException(Fun.Convert("Datum uplate mora biti nakon datuma dospije}a"));
		double glavnica = hr.obradex.util.MyDouble.parseDouble(par[12].trim());
		List<Object[]> razdoblja = new ArrayList<Object[]>();
		double ukupno = kamata(con, Fun.Str2Int(par[0]), sifkam, od, dok, glavnica, razdoblja);
		String partner = "";
		PreparedStatement ps = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
		ps.setInt(1, Fun.Str2Int(par[0]));
		ps.setLong(2, Fun.Str2Long(par[9].trim()));
		ResultSet rs = ps.executeQuery();
		if (rs.next())
			partner = Fun.myGetString(rs, 1).trim();
		rs.close();
		ps.close();
		SkIspis p = new SkIspis("Kamate_racun_", "Obracun zateznih kamata po racunu", false);
		p.zaglavlje(con, par[0], par[3], "OBRA^UN ZATEZNIH KAMATA",
				"Partner " + par[9].trim() + " " + partner + ", ra~un " + par[8].trim(),
				"Glavnica " + p.fiznos.format(glavnica) + ", od " + Fun.FormatDate(od, p.dateFormat) + " do "
						+ Fun.FormatDate(dok, p.dateFormat));
		Table t = p.tablica(new float[] { 16, 16, 10, 14, 16, 18 });
		p.zag(t, "Od", "Do", "Dana", "Stopa %", "Koeficijent", "Kamata");
		for (Object[] r : razdoblja) {
			p.datum(t, (Date) r[0]);
			p.datum(t, (Date) r[1]);
			p.broj(t, (Integer) r[2]);
			p.tekst(t, String.valueOf(r[3]));
			p.tekst(t, new java.text.DecimalFormat("#,##0.0000").format(r[4]));
			p.iznos(t, (Double) r[5], false);
		}
		// The label spans five columns, and the total fills the sixth.
		p.zbroj(t, "Ukupno kamata", 5);
		p.iznos(t, ukupno, true);
		p.document.add(t);
		p.zatvori();
	}

	/**
	 * The interest on glavnica from od to dok by the rates of type sifkam; each period goes into
	 * razdoblja as {od, do, days, rate, coefficient, interest}. No rate before od stops it.
	 */
	public static double kamata(Connection con, int poduzece, int sifkam, Date od, Date dok, double glavnica,
			List<Object[]> razdoblja) throws Exception {
		// the switch as Sk08p05_10 reads it: the first tchk row of Sk08p01_1, compound where there is none
		PreparedStatement ps = con.prepareStatement("select status from tchk where poduzece = ? and program = 'Sk08p01_1' order by redni");
		ps.setInt(1, poduzece);
		ResultSet rs = ps.executeQuery();
		// Only the first row by redni counts. Status 1 or no row means compound; any other status
		// means proportional.
		boolean komforni = !rs.next() || rs.getInt(1) == 1;
		rs.close();
		ps.close();
		List<Object[]> stope = new ArrayList<Object[]>();
		// The rate in force at od is the latest one dated strictly before od. Without one, the
		// whole calculation stops.
		ps = con.prepareStatement("select datkam, godstop from tstope where poduzece = ?"
				+ " and sifkam = ? and datkam < ? order by datkam desc");
		ps.setInt(1, poduzece);
		ps.setInt(2, sifkam);
		ps.setDate(3, new java.sql.Date(od.getTime()));
		rs = ps.executeQuery();
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema kamatne stope vrste " + sifkam + " prije "
					+ Fun.FormatDate(od, "dd.MM.yyyy")));
		}
		// The first period starts at od, not at that rate's date.
		stope.add(new Object[] { od, rs.getDouble("godstop") });
		rs.close();
		ps.close();
		// A rate dated on od itself opens a period at od, leaving the first period with 0 days and
		// 0 interest.
		ps = con.prepareStatement("select datkam, godstop from tstope where poduzece = ? and sifkam = ?"
				+ " and datkam >= ? and datkam < ? order by datkam");
		ps.setInt(1, poduzece);
		ps.setInt(2, sifkam);
		ps.setDate(3, new java.sql.Date(od.getTime()));
		ps.setDate(4, new java.sql.Date(dok.getTime()));
		rs = ps.executeQuery();
		while (rs.next())
			stope.add(new Object[] { rs.getDate("datkam"), rs.getDouble("godstop") });
		rs.close();
		ps.close();
		double ukupno = 0;
		for (int i = 0; i < stope.size(); i++) {
			Date d1 = (Date) stope.get(i)[0];
			// Each period ends where the next rate begins, and the last one ends at dok.
			Date d2 = i + 1 < stope.size() ? (Date) stope.get(i + 1)[0] : dok;
			double stopa = (Double) stope.get(i)[1];
			// Rounding the millisecond difference absorbs a daylight-saving hour, so 23 or 25
			// hours still count as one day.
			int dana = (int) Math.round((d2.getTime() - d1.getTime()) / 86400000.0);
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(d1);
			// The year length is 365 or 366 days by d1's year, even for a period that runs into
			// the next year.
			double gg = c.getActualMaximum(Calendar.DAY_OF_YEAR);
			// Take rate 10, 73 days and 365. Proportional gives 73 / 365 * 10 = 2.0, compound
			// gives 100 * (1.1^0.2 - 1) = 1.9245. On 1000.00 that is 20.00 or 19.24.
			double koef = komforni ? 100 * (Math.pow(1 + stopa / 100, dana / gg) - 1) : dana / gg * stopa;
			// Each period is rounded half-up to cents before it is added, so the total is the sum
			// of the rounded amounts.
			double k = new BigDecimal(glavnica * koef / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			ukupno += k;
			// razdoblja may be null when only the total is needed.
			if (razdoblja != null)
				razdoblja.add(new Object[] { d1, d2, dana, stopa, koef, k });
		}
		return Fun.round(ukupno, 2);
	}
}
