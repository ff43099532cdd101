package hr.obradex.mpvp.mp29p01;

import hr.obradex.mpvp.mp01p01.ListaPdf;
import hr.obradex.util.Fun;

/**
 * Rekapitulacija prometa po danima iz TK (from Mp29p01_10): the day's sales of the store's trade
 * book (trgok rows of the tills, zo = 2) from the till args[7] to args[8], the kind of payment
 * args[9] to args[10] and the date args[11] to args[12], summed by day.
 */
public class Mp29p01_20 {

	public void main(String[] args) {
		try {
			// Parameter order is company args[0], year args[4], store args[3]. The till range goes
			// against dobavljac and the payment range against bropri, the columns Mp29p03_10
			// writes them into.
			ListaPdf.stampaj("Promet_po_danima_", Fun.Convert("Rekapitulacija dnevnih prometa za trgovinu ") + args[3].trim(),
					new String[] { "Datum", "Iznos" }, new float[] { 50, 50 }, false,
					"select datknjiz, sum(zobrac) + 0.00 from trgok where poduzece = ? and godina = ? and siftrg = ? and zo = 2"
							+ " and dobavljac between ? and ? and bropri between ? and ? and datknjiz between ? and ?"
							+ " group by datknjiz order by datknjiz",
					new Integer(Fun.Str2Int(args[0])), new Integer(Fun.Str2Int(args[4])), new Integer(Fun.Str2Int(args[3])),
					new Integer(Fun.Str2Int(args[7])), new Integer(Fun.Str2Int(args[8])), new Integer(Fun.Str2Int(args[9])),
					new Integer(Fun.Str2Int(args[10])), datum(args[11]),
					datum(args[12]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A date as its window gives it, day, month and year at fixed places (dd/MM/yyyy or dd.MM.yyyy). */
	static java.sql.Date datum(String s) {
		// Day from characters 0-1, month from 3-4, year from 6-9; the separators are ignored. A
		// shorter string throws, and main prints the trace.
		String d = s.trim();
		return java.sql.Date.valueOf(d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
	}
}
