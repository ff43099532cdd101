package hr.obradex.os.os10p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFormattedTextField;

/**
 * Probni obra~un amortizacije: the depreciation of the months of a year computed as the run
 * (Os10p01) would book it, and printed without booking anything.
 * <p>
 * Each active asset of the company (kind of movement under 2, status 0) is depreciated at the
 * monthly rate of its group for the year (tamog: mstopa, or gstopa / 12) on its purchase value, for
 * the months of the run from the month after its purchase, up to what is left of its value after the
 * depreciation booked so far; an asset whose value is used up by it is fully depreciated (inamo 1).
 */
public class Os10p02 extends SkForma {

	JFormattedTextField w_godina;
	JFormattedTextField w_mjod;
	JFormattedTextField w_mjdo;

	public Os10p02(String[] args) {
		this(args, "Probni obra~un amortizacije", "Obra~un");
	}

	protected Os10p02(String[] args, String naslov, String gumb) {
		super(args, naslov, gumb);
		w_godina = broj(Fun.Str2Int(p_godina), 4);
		w_mjod = broj(1, 2);
		w_mjdo = broj(12, 2);
		polje("Godina", w_godina);
		polje("Od mjeseca", w_mjod);
		polje("Do mjeseca", w_mjdo);
		prikazi();
	}

	protected void akcija() throws Exception {
		// The three values are read here, before the lambda, because a lambda may only use locals
		// that are effectively final.
		int godina = (int) broj(w_godina), mjod = (int) broj(w_mjod), mjdo = (int) broj(w_mjdo);
		OsIspis.izvrsi(c -> {
			List<Map<String, Object>> l = obracun(c, p_poduzece, p_trgovina, godina, mjod, mjdo);
			OsIspis.ispis(c, p_poduzece, p_trgovina, "Probni obracun", "Probni obra~un amortizacije",
					new String[] { "Mjeseci " + mjod + " - " + mjdo + "/" + godina }, l,
					new String[] { "sifosa", "nazosa", "rj", "sifgrup", "stopa", "nabavna", "ispravak", "amortizacija" },
					null, true);
		});
	}

	/**
	 * The depreciation of the months mjod to mjdo of the year for the assets of the company's unit
	 * oj: one row per asset that has some (its columns as OsIspis.osa, with stopa the yearly rate,
	 * amortizacija the amount and inamo 1 where it uses the value up).
	 */
	public static List<Map<String, Object>> obracun(Connection c, String poduzece, String oj, int godina, int mjod,
			int mjdo) throws Exception {
		// Since mjod is at least 1 and not after mjdo, and mjdo is at most 12, both months lie in
		// 1 to 12.
		if (godina < 1900 || mjod < 1 || mjdo > 12 || mjod > mjdo)
			throw new BMException(Fun.Convert("Neispravno razdoblje obra~una !"));
		// Only assets with a positive purchase value, a kind of movement under 2 (null counts as
		// 0) and status 0 are read, ordered by code.
		List<Map<String, Object>> l = OsIspis.osa(c, poduzece, 0,
				" and coalesce(t1.vrpro, 0) < 2 and coalesce(t1.status, 0) = 0 and coalesce(t1.iznosna, 0) > 0",
				"t1.sifosa");
		// These are the group rates of the year for the unit oj, with company and unit passed as
		// numbers.
		List<Map<String, Object>> stope = OsIspis.citaj(c,
				"select sifgrup, gstopa, mstopa from tamog where poduzece = ? and godina = ? and oj = ?",
				Integer.valueOf(Fun.Str2Int(poduzece)), Integer.valueOf(godina), Integer.valueOf(Fun.Str2Int(oj)));
		// An iterator is used so that rows can be removed while the list is walked. The list
		// returned is this same list, reduced.
		for (Iterator<Map<String, Object>> it = l.iterator(); it.hasNext();) {
			Map<String, Object> r = it.next();
			// The first month depreciated is the run's first month, unless the purchase date moves
			// it later.
			int od = mjod;
			Date nab = (Date) r.get("datnab");
			if (nab != null) {
				Calendar k = Calendar.getInstance();
				k.setTime(nab);
				int g = k.get(Calendar.YEAR), m = k.get(Calendar.MONTH) + 1;
				// Bought after the year gives od 13, which is past any mjdo. Bought in the year
				// starts the month after purchase, so a purchase in March with mjod 1 gives od 4.
				if (g > godina)
					od = 13;
				else if (g == godina)
					od = Math.max(mjod, m + 1);
			}
			// Groups are compared as text. If several rate rows carry the asset's group, the last
			// one wins.
			Map<String, Object> grupa = null;
			for (Map<String, Object> s : stope)
				if (OsIspis.tekst(s.get("sifgrup")).equals(OsIspis.tekst(r.get("sifgrup"))))
					grupa = s;
			double ostatak = Fun.round(OsIspis.broj(r, "nabavna") - OsIspis.broj(r, "ispravak"), 2);
			// The row is dropped if it has no month to depreciate, no rate row for its group, or
			// no value left.
			if (od > mjdo || grupa == null || ostatak <= 0) {
				it.remove();
				continue;
			}
			double mstopa = OsIspis.broj(grupa, "mstopa");
			if (mstopa == 0)
				mstopa = OsIspis.broj(grupa, "gstopa") / 12;
			// For example, nabavna 12000 at 1.5 a month for months 4 to 12 (9 months) gives 12000
			// * 1.5 / 100 * 9 = 1620.
			double iznos = Fun.round(OsIspis.broj(r, "nabavna") * mstopa / 100 * (mjdo - od + 1), 2);
			int inamo = 0;
			// The amount is capped at what is left. Reaching it marks the asset fully depreciated.
			if (iznos >= ostatak) {
				iznos = ostatak;
				inamo = 1;
			}
			// A zero rate gives 0, so the row is dropped too.
			if (iznos <= 0) {
				it.remove();
				continue;
			}
			// stopa is the yearly rate: the monthly rate times 12, rounded to 4 places.
			r.put("stopa", Double.valueOf(Fun.round(mstopa * 12, 4)));
			r.put("amortizacija", Double.valueOf(iznos));
			r.put("inamo", Integer.valueOf(inamo));
		}
		return l;
	}

	public static void main(String[] args) {
		new Os10p02(args);
	}
}
