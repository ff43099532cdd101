/*
 * Builds the company pay summary for a range of runs. Each worker's amounts from
 * PlatnaLista.pregled are added into one bucket per organisational unit, or into the single bucket
 * 0 when the list is not by unit, and the workers in each bucket are counted. The buckets are
 * TreeMaps, so rows come out in ascending unit code. The PDF gets one row per bucket, then a total
 * row, but only when the list is by unit. Any exception is printed and shown in an error dialog.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Pay of the company (Od20p04, "Plaća za poduzeće"): the workers, hours, gross, contributions,
 * income, tax, surtax, net, allowances, deductions and pay out of the runs from - to, in one total
 * or, asked so, a row per organisational unit.
 */
public class Od20p04_1 {

	/** args: 7 by unit ("1"), 8-9 runs from - to. */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int od = PlatnaLista.broj(args[8], 0), dok = PlatnaLista.broj(args[9], od);
			boolean poOj = "1".equals(args[7].trim());
			// The order passed to pregled does not affect the output, because the workers are
			// regrouped by key below.
			List<PlatnaLista.Radnik> radnici = PlatnaLista.pregled(con, args[0], od, dok, "r.mjezad, r.sifrad");
			HashMap<Integer, Object[]> jed = PlatnaLista.jedinice(con, args[0]);
			TreeMap<Integer, double[]> sume = new TreeMap<Integer, double[]>();
			TreeMap<Integer, Integer> broj = new TreeMap<Integer, Integer>();
			for (PlatnaLista.Radnik r : radnici) {
				// Key 0 gathers every worker into one row when the list is not by unit. By unit,
				// workers of units 10, 10 and 20 give key 10 with 2 workers and key 20 with 1.
				int k = poOj ? r.oj : 0;
				double[] s = sume.get(k);
				// The bucket has one slot per STUPCI entry, and the loop below indexes iznosi() by
				// that length. So iznosi() must return at least STUPCI.length values.
				if (s == null) sume.put(k, s = new double[PlatnaLista.STUPCI.length]);
				double[] i = r.iznosi();
				for (int j = 0; j < s.length; j++) s[j] += i[j];
				broj.put(k, (broj.containsKey(k) ? broj.get(k) : 0) + 1);
			}
			ListaPdf l = new ListaPdf("Placa_za_poduzece_", true);
			l.naslov(ListaPdf.poduzece(con, args[0]), Fun.Convert("Pla}a za poduze}e"),
					"Obrade " + od + " - " + dok);
			// Two columns come before the STUPCI amounts: the row label and the worker count.
			String[] zag = new String[PlatnaLista.STUPCI.length + 2];
			zag[0] = poOj ? "Organizacijska jedinica" : "";
			zag[1] = "Radnika";
			System.arraycopy(PlatnaLista.STUPCI, 0, zag, 2, PlatnaLista.STUPCI.length);
			int[] sir = new int[zag.length];
			for (int i = 0; i < sir.length; i++) sir[i] = i == 0 ? 18 : 7;
			l.tablica(zag, sir, null);
			double[] ukupno = new double[PlatnaLista.STUPCI.length];
			int n = 0;
			for (Integer k : sume.keySet()) {
				Object[] v = new Object[zag.length];
				v[0] = poOj ? PlatnaLista.nazivOj(jed, k) : Fun.Convert("Poduze}e");
				v[1] = broj.get(k);
				n += broj.get(k);
				for (int j = 0; j < ukupno.length; j++) {
					v[j + 2] = new Double(sume.get(k)[j]);
					ukupno[j] += sume.get(k)[j];
				}
				l.red(v);
			}
			// Without units the single row already holds everything, so the total row is printed
			// only by unit. z[0] is the summed count n, so z lines up with the columns from
			// "Radnika" on.
			if (poOj) {
				Object[] z = new Object[ukupno.length + 1];
				z[0] = n;
				for (int j = 0; j < ukupno.length; j++) z[j + 1] = new Double(ukupno[j]);
				l.zbroj("Ukupno", 1, z);
			}
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
