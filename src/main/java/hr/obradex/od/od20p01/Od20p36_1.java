package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

/**
 * Recapitulation of the pay by month (Od20p36): one row per run of the year between the runs
 * from - to, with its month, the number of workers and the sums of Od20p16_1's columns.
 */
public class Od20p36_1 {

	/** par: 7 year, 8-9 runs from - to; the list is written and shown at once. */
	public Od20p36_1(String[] par) throws BMException {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int godina = Fun.Str2Int(par[7].trim());
			// A blank first run reads 0 and a blank last run takes the first, so one run is
			// listed.
			int od = PlatnaLista.broj(par[8], 0), dok = PlatnaLista.broj(par[9], od);
			ListaPdf l = new ListaPdf("Rekapitulacija_po_mjesecima_", true);
			l.naslov(ListaPdf.poduzece(con, par[0]), Fun.Convert("Rekapitulacija pla}a po mjesecima " + godina + "."),
					"Obrade " + od + " - " + dok);
			ispisi(l, con, par[0], godina, od, dok, null);
			l.zatvori();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/** The runs of the year, a row each, of the workers that the filter keeps (all when null). */
	static void ispisi(ListaPdf l, Connection con, String poduzece, int godina, int od, int dok, Filter f) throws Exception {
		// Three leading columns, then STUPCI, so amount j of Radnik.iznosi() lands in column j +
		// 3.
		String[] zag = new String[PlatnaLista.STUPCI.length + 3];
		zag[0] = "Obrada";
		zag[1] = "Mjesec";
		zag[2] = "Radnika";
		System.arraycopy(PlatnaLista.STUPCI, 0, zag, 3, PlatnaLista.STUPCI.length);
		int[] sir = new int[zag.length];
		// Widths: 5 for the run and the worker count, 9 for the month, 8 for each amount.
		for (int i = 0; i < sir.length; i++) sir[i] = i == 1 ? 9 : i == 0 || i == 2 ? 5 : 8;
		l.tablica(zag, sir, null);
		PreparedStatement ps = con.prepareStatement("select brobrad, mjeobr, godobr from tparmobr where poduzece = ? and godobr = ? "
				+ " and brobrad between ? and ? order by brobrad");
		ps.setInt(1, Integer.parseInt(poduzece.trim()));
		ps.setInt(2, godina);
		ps.setInt(3, od);
		ps.setInt(4, dok);
		ResultSet rs = ps.executeQuery();
		double[] ukupno = new double[PlatnaLista.STUPCI.length];
		int obrada = 0;
		while (rs.next()) {
			int b = rs.getInt(1);
			// pregled is asked for the one run b alone (from and to both b), so each row holds
			// that run only.
			List<PlatnaLista.Radnik> radnici = PlatnaLista.pregled(con, poduzece, b, b, "r.sifrad");
			double[] s = new double[ukupno.length];
			int n = 0;
			for (PlatnaLista.Radnik r : radnici) {
				// A null filter keeps every worker.
				if (f != null && !f.uzmi(r)) continue;
				n++;
				double[] i = r.iznosi();
				for (int j = 0; j < s.length; j++) s[j] += i[j];
			}
			// A run with no worker kept gives no row and is not counted in obrada.
			if (n == 0) continue;
			obrada++;
			Object[] v = new Object[zag.length];
			v[0] = b;
			// Shown as month/year of the run.
			v[1] = rs.getInt(2) + "/" + rs.getInt(3);
			v[2] = n;
			for (int j = 0; j < s.length; j++) {
				v[j + 3] = new Double(s[j]);
				ukupno[j] += s[j];
			}
			l.red(v);
		}
		rs.close();
		ps.close();
		Object[] z = new Object[ukupno.length];
		for (int j = 0; j < ukupno.length; j++) z[j] = new Double(ukupno[j]);
		// The totals start under column 3; the label counts only the runs that printed a row.
		l.zbroj("Ukupno obrada: " + obrada, 3, z);
	}

	/** Which workers a recapitulation takes. */
	interface Filter {
		boolean uzmi(PlatnaLista.Radnik r);
	}
}
