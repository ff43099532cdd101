/*
 * A form for the runs from - to. ispis first loads the qualification names of the company from
 * tstrusp. It then adds each worker from PlatnaLista.pregled into a five-slot bucket keyed by the
 * worker's strucsp: workers, hours, gross, net and pay out. The PDF has a row per qualification in
 * ascending code order, with average gross and net per worker, then a total row.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Tparmobr_Combo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JFormattedTextField;

/**
 * Recapitulation of the pay by qualification (menu "Rekap. plaća po str.spr."): for the runs from
 * - to, per qualification of the workers (tradniko.strucsp, named by tstrusp) the number of
 * workers, the hours, gross, net and pay out and the average gross and net per worker.
 */
public class Od20p11 extends ListaOkvir {

	/**
	 * Run range fields, which default to the value of zadnjaObrada().
	 */
	public JFormattedTextField w_brobradod, w_brobraddo;

	public Od20p11(String[] args) {
		super(args, "Rekapitulacija pla}a po stru~noj spremi", "Od20p11");
		int zadnja = zadnjaObrada();
		w_brobradod = polje("######", new Integer(zadnja));
		dodaj("Od obrade", w_brobradod, new Tparmobr_Combo(w_brobradod, 25, p_poduzece, p_godina));
		w_brobraddo = polje("######", new Integer(zadnja));
		dodaj("Do obrade", w_brobraddo, new Tparmobr_Combo(w_brobraddo, 25, p_poduzece, p_godina));
		slozi(600, 170);
	}

	public void ispis() throws Exception {
		int od = broj(w_brobradod), dok = broj(w_brobraddo);
		// An empty first run or a range such as 5 - 3 only sets the message and produces no PDF.
		if (od == 0 || dok < od) {
			poruka.setText(Fun.Convert("Upi{ite obrade od - do !"));
			return;
		}
		// A qualification without a row in tstrusp prints as its bare code.
		HashMap<Integer, String> nazivi = new HashMap<Integer, String>();
		PreparedStatement ps = con.prepareStatement("select strucsp, naziv from tstrusp where poduzece = ?");
		ps.setInt(1, Integer.parseInt(p_poduzece));
		ResultSet rs = ps.executeQuery();
		while (rs.next()) nazivi.put(rs.getInt(1), Fun.myGetString(rs, 2).trim());
		rs.close();
		ps.close();
		// qualification -> workers, hours, gross, net, pay out
		TreeMap<Integer, double[]> sume = new TreeMap<Integer, double[]>();
		// The sifrad order has no effect on the output, since the TreeMap sorts the rows by
		// qualification.
		List<PlatnaLista.Radnik> radnici = PlatnaLista.pregled(con, p_poduzece, od, dok, "r.sifrad");
		for (PlatnaLista.Radnik r : radnici) {
			double[] s = sume.get(r.strucsp);
			// A bucket is created only for a worker it then counts, so s[0] is at least 1 and the
			// row averages below never divide by zero.
			if (s == null) sume.put(r.strucsp, s = new double[5]);
			s[0]++;
			s[1] += r.sati;
			s[2] += r.bruto;
			s[3] += r.neto();
			s[4] += r.isplata();
		}
		ListaPdf l = new ListaPdf("Rekapitulacija_po_str_spremi_", false);
		l.naslov(ListaPdf.poduzece(con, p_poduzece), Fun.Convert("Rekapitulacija pla}a po stru~noj spremi"), "Obrade " + od + " - " + dok);
		l.tablica(new String[] { Fun.Convert("Stru~na sprema"), "Radnika", "Sati", "Bruto", "Neto", "Isplata", Fun.Convert("Prosje~ni bruto"),
				Fun.Convert("Prosje~ni neto") }, new int[] { 24, 8, 10, 12, 12, 12, 11, 11 }, null);
		double[] u = new double[5];
		for (Integer k : sume.keySet()) {
			double[] s = sume.get(k);
			for (int j = 0; j < 5; j++) u[j] += s[j];
			// Averages are sums divided by the worker count: for example, 4 workers with gross
			// 8000 give an average gross of 2000.
			l.red(k + " " + (nazivi.containsKey(k) ? nazivi.get(k) : ""), (int) s[0], new Double(s[1]), new Double(s[2]),
					new Double(s[3]), new Double(s[4]), new Double(s[2] / s[0]), new Double(s[3] / s[0]));
		}
		// When no worker falls in the runs, u[0] is 0 and the averages print as 0 instead of
		// dividing by zero.
		l.zbroj("Ukupno", 1, (int) u[0], new Double(u[1]), new Double(u[2]), new Double(u[3]), new Double(u[4]),
				new Double(u[0] > 0 ? u[2] / u[0] : 0), new Double(u[0] > 0 ? u[3] / u[0] : 0));
		l.zatvori();
	}

	public static void main(String[] args) {
		try {
			new Od20p11(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
