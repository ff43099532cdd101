package hr.obradex.mpvp.mp29p02;

import hr.obradex.mpvp.mp01p01.ListaPdf;
import hr.obradex.util.Fun;

/**
 * Kontrola prometa iz KP sa prometom sa kasa (from Mp29p02_10): by day, the sales the store's trade
 * book holds (trgok, zo = 2) against the sales of its tills (k_tz2, function 0), from the till
 * args[7] to args[8], the kind of payment args[9] to args[10] and the date args[11] to args[12],
 * with the difference.
 */
public class Mp29p02_20 {

	public void main(String[] args) {
		try {
			// Each value is bound twice, once for each subquery.
			Object pod = new Integer(Fun.Str2Int(args[0])), trg = new Integer(Fun.Str2Int(args[3])),
					kod = new Integer(Fun.Str2Int(args[7])), kdo = new Integer(Fun.Str2Int(args[8])),
					pod_ = new Integer(Fun.Str2Int(args[9])), pdo = new Integer(Fun.Str2Int(args[10])),
					dod = datum(args[11]), ddo = datum(args[12]);
			// Neither subquery filters by year; only the date range bounds the days.
			String kp = "select datknjiz dan, sum(zobrac) iznos from trgok where poduzece = ? and siftrg = ? and zo = 2"
					+ " and dobavljac between ? and ? and bropri between ? and ? and datknjiz between ? and ? group by datknjiz";
			String kase = "select datz dan, sum(vrijednost) iznos from k_tz2 where poduzece = ? and siftrg = ? and funkcija = 0"
					+ " and sifkasa between ? and ? and sifplac between ? and ? and datz between ? and ? group by datz";
			// The full join keeps days found on one side only, with 0 for the other side. coalesce
			// of the two days gives the date either way. Razlika is the book minus the tills.
			ListaPdf.stampaj("Kontrola_KP_kase_", Fun.Convert("Kontrola prometa iz KP sa prometom sa kasa - trgovina ") + args[3].trim(),
					new String[] { "Datum", "Promet KP", "Promet kasa", "Razlika" }, new float[] { 25, 25, 25, 25 }, false,
					"select coalesce(a.dan, b.dan) d, coalesce(a.iznos, 0) + 0.00, coalesce(b.iznos, 0) + 0.00,"
							+ " coalesce(a.iznos, 0) - coalesce(b.iznos, 0) + 0.00 from (" + kp + ") a full join (" + kase
							+ ") b on b.dan = a.dan order by d",
					pod, trg, kod, kdo, pod_, pdo, dod, ddo, pod, trg, kod, kdo, pod_, pdo, dod, ddo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A date as its window gives it, day, month and year at fixed places (dd/MM/yyyy or dd.MM.yyyy). */
	static java.sql.Date datum(String s) {
		// Same fixed positions as Mp29p01_20.datum: day 0-1, month 3-4, year 6-9.
		String d = s.trim();
		return java.sql.Date.valueOf(d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
	}
}
