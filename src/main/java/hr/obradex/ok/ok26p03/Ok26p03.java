package hr.obradex.ok.ok26p03;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.swing.JFormattedTextField;

/**
 * Obra~un amortizacije opreme: the depreciation of the year of each piece of equipment (tosa_ok) up
 * to a date: the rate (stopam, or 100 / useful life) on the purchase value (revalued where the
 * revaluation was run) for the months held in the year, from the month after the purchase to the
 * month of the disposal or of the date, up to the book value at the start of the year (revalued, or
 * the purchase value of a piece bought in the year); the book value at the end of the year follows.
 */
public class Ok26p03 extends SkForma {

	JFormattedTextField w_datum;

	public Ok26p03(String[] args) {
		super(args, "Obra~un amortizacije", "Obra~un");
		w_datum = datum(new GregorianCalendar(Fun.Str2Int(p_godina), 11, 31).getTime());
		polje("Obra~un do datuma", w_datum);
		prikazi();
	}

	protected void akcija() throws Exception {
		int n = obracun(p_poduzece, p_godina, Fun.myTo_Date(datum(w_datum, "Obra~un do datuma")));
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Obra~unata amortizacija za " + n + " stavki opreme"));
	}

	/** Computes and writes the depreciation of the year up to the date; returns the pieces done. */
	public static int obracun(String poduzece, String godina, java.sql.Date datum) throws Exception {
		int g = Fun.Str2Int(godina);
		Calendar k = Calendar.getInstance();
		k.setTime(datum);
		// The month counts below assume the year g, so a date in any other year is refused.
		if (k.get(Calendar.YEAR) != g)
			throw new BMException(Fun.Convert("Datum mora biti u " + g + ". godini !"));
		int doMj = k.get(Calendar.MONTH) + 1;
		Connection c = OsIspis.veza();
		try {
			// Pieces disposed of before 1 January of the year are left out; one disposed of during
			// the year is still depreciated up to its month.
			List<Map<String, Object>> l = OsIspis.citaj(c, "select * from tosa_ok where poduzece = ? and godina = ?"
					+ " and (datpro is null or datpro >= ?) order by sifosa", Integer.valueOf(Fun.Str2Int(poduzece)),
					Integer.valueOf(g), new java.sql.Date(new GregorianCalendar(g, 0, 1).getTimeInMillis()));
			if (l.isEmpty())
				throw new BMException(Fun.Convert("Nema opreme za obra~un !"));
			PreparedStatement ps = c.prepareStatement("update tosa_ok set stopam = ?, iznosam = ?, iznoskg = ?"
					+ " where poduzece = ? and godina = ? and sifosa = ?");
			for (Map<String, Object> r : l) {
				// The revalued values are used only where the revaluation ran (indpre 1); a zero
				// revalued purchase value falls back to iznosna.
				boolean reval = OsIspis.broj(r, "indpre") == 1;
				double osnovica = reval && OsIspis.broj(r, "iznosrn") != 0 ? OsIspis.broj(r, "iznosrn")
						: OsIspis.broj(r, "iznosna");
				double knjig = reval ? OsIspis.broj(r, "iznosrk") : OsIspis.broj(r, "iznoskn");
				int od = 1, doo = doMj;
				Date nab = (Date) r.get("datnab"), pro = (Date) r.get("datpro");
				if (nab != null) {
					k.setTime(nab);
					if (k.get(Calendar.YEAR) == g) {
						// The month after the purchase: bought in March (MONTH 2) gives od 4,
						// bought in December gives 13 and so no depreciation this year.
						od = k.get(Calendar.MONTH) + 2;
						// A piece bought in the year has no book value at the start, so its
						// purchase value caps the depreciation instead.
						if (!reval && knjig == 0)
							knjig = OsIspis.broj(r, "iznosna");
					} else if (k.get(Calendar.YEAR) > g)
						od = 13;
				}
				if (pro != null) {
					k.setTime(pro);
					if (k.get(Calendar.YEAR) == g)
						doo = Math.min(doo, k.get(Calendar.MONTH) + 1);
				}
				double stopa = OsIspis.broj(r, "stopam");
				// Without a rate, useful life gives it: 8 years gives 12.5.
				if (stopa == 0 && OsIspis.broj(r, "roktra") > 0)
					stopa = Fun.round(100 / OsIspis.broj(r, "roktra"), 2);
				// Example: 12000 at 20 % from April (4) to December (12) is 12000 * 20 / 100 * 9 /
				// 12 = 1800.
				double iznos = doo < od ? 0 : Fun.round(osnovica * stopa / 100 * (doo - od + 1) / 12, 2);
				// The depreciation never goes above the book value, and never below 0 when that
				// value is negative.
				if (iznos > knjig)
					iznos = Math.max(knjig, 0);
				ps.setDouble(1, stopa);
				ps.setDouble(2, iznos);
				ps.setDouble(3, Fun.round(knjig - iznos, 2));
				ps.setInt(4, Fun.Str2Int(poduzece));
				ps.setInt(5, g);
				ps.setObject(6, r.get("sifosa"));
				ps.executeUpdate();
			}
			ps.close();
			// Every piece read is updated, so the count is the number of rows read.
			return l.size();
		} finally {
			c.close();
		}
	}

	public static void main(String[] args) {
		new Ok26p03(args);
	}
}
