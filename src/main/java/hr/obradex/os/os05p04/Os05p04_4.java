package hr.obradex.os.os05p04;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFormattedTextField;

/**
 * Inventurni elaborat: the inventory of a date set against the books, by cost unit: each asset held
 * on that date (bought by then, not sold before) or counted in it (tinosa), the pieces in the books
 * (1 for an asset held) and counted, their difference, and the purchase, depreciation and present
 * value.
 */
public class Os05p04_4 extends SkForma {

	protected JFormattedTextField w_datinv;
	protected JFormattedTextField w_rjod;
	protected JFormattedTextField w_rjdo;

	public Os05p04_4(String[] args) {
		this(args, "Inventurni elaborat");
	}

	/**
	 * Subclasses such as Os05p05 use this constructor with their own title and the same fields.
	 */
	protected Os05p04_4(String[] args, String naslov) {
		super(args, naslov, "[tampa");
		w_datinv = datum(new Date());
		w_rjod = broj(0, 6);
		// The default range 0 to 999999 takes in every unit.
		w_rjdo = broj(999999, 6);
		polje("Datum inventure", w_datinv);
		polje("Od RJ", w_rjod);
		polje("Do RJ", w_rjdo);
		prikazi();
	}

	protected void akcija() throws Exception {
		OsIspis.izvrsi(c -> {
			String d = datum(w_datinv, "Datum inventure");
			OsIspis.ispis(c, p_poduzece, p_trgovina, "Inventurni elaborat", "Inventurni elaborat",
					new String[] { "Inventura na dan " + d },
					stanje(c, p_poduzece, Fun.myTo_Date(d), broj(w_rjod), broj(w_rjdo), false),
					new String[] { "sifosa", "nazosa", "rj", "knjizno", "popisano", "razlika", "nabavna", "ispravak",
							"sadasnja" },
					"rj", true);
		});
	}

	/**
	 * The assets of the company's units rjod to rjdo held on the date or counted in its inventory:
	 * knjizno the pieces in the books, popisano the pieces counted, razlika their difference and
	 * vrijednost its present value (negative for a shortage); samoRazlike keeps the differences only.
	 */
	public static List<Map<String, Object>> stanje(Connection c, String poduzece, java.sql.Date datinv, long rjod,
			long rjdo, boolean samoRazlike) throws Exception {
		Calendar k = Calendar.getInstance();
		k.setTime(datinv);
		// Calendar.MONTH counts from 0, hence the + 1. For year 2023 and month index 2 this gives
		// 202303, which is the year*100+month form that osa takes.
		int mjesec = k.get(Calendar.YEAR) * 100 + k.get(Calendar.MONTH) + 1;
		// Parameters follow the placeholders: rjod, rjdo, then datinv three times (for datnab,
		// datpro and the inventory). The "or exists" branch keeps an asset that was counted even
		// when it is no longer held.
		List<Map<String, Object>> l = OsIspis.osa(c, poduzece, mjesec,
				" and coalesce(t1.rj, 0) between ? and ? and ((t1.datnab is null or t1.datnab <= ?)"
						+ " and (coalesce(t1.vrpro, 0) < 2 or t1.datpro > ?) or exists (select 1 from tinosa i"
						+ " where i.poduzece = t1.poduzece and i.sifosa = t1.sifosa and i.datinv = ?))",
				"t1.rj, t1.sifosa", Long.valueOf(rjod), Long.valueOf(rjdo), datinv, datinv, datinv);
		// Both the keys here and the lookup below use OsIspis.tekst of the code, so the two forms
		// match.
		Map<Object, Double> popis = new HashMap<Object, Double>();
		for (Map<String, Object> r : OsIspis.citaj(c,
				"select sifosa, sum(brkom) as brkom from tinosa where poduzece = ? and datinv = ? group by sifosa",
				Integer.valueOf(Fun.Str2Int(poduzece)), datinv))
			popis.put(OsIspis.tekst(r.get("sifosa")), Double.valueOf(OsIspis.broj(r, "brkom")));
		for (java.util.Iterator<Map<String, Object>> it = l.iterator(); it.hasNext();) {
			Map<String, Object> r = it.next();
			Date nab = (Date) r.get("datnab"), pro = (Date) r.get("datpro");
			// The held test repeats the SQL one. A row brought in only by the count fails it and
			// gets knjizno 0.
			boolean drzi = (nab == null || !nab.after(datinv))
					&& (OsIspis.broj(r, "vrpro") < 2 || (pro != null && pro.after(datinv)));
			int knjizno = drzi ? 1 : 0;
			Double p = popis.get(OsIspis.tekst(r.get("sifosa")));
			// intValue drops any fraction of the summed count.
			int popisano = p == null ? 0 : p.intValue();
			r.put("knjizno", Integer.valueOf(knjizno));
			r.put("popisano", Integer.valueOf(popisano));
			r.put("razlika", Integer.valueOf(popisano - knjizno));
			// With knjizno 1, popisano 0 and sadasnja 1200 the value is -1200.00; with popisano 2
			// it is +1200.00.
			r.put("vrijednost", Double.valueOf(Fun.round((popisano - knjizno) * OsIspis.broj(r, "sadasnja"), 2)));
			if (samoRazlike && popisano == knjizno)
				it.remove();
		}
		return l;
	}

	public static void main(String[] args) {
		new Os05p04_4(args);
	}
}
