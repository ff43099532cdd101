package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.List;

/**
 * List of the workers' pay (Od20p16, "Popis plaća radnika"): per worker the hours, gross,
 * contributions, income, tax, surtax, net, allowances, deductions and pay out of the runs from -
 * to, with the totals.
 */
public class Od20p16_1 {

	/** args: 7 order ("1" code, "2" surname), 8-9 runs from - to. */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int od = PlatnaLista.broj(args[8], 0), dok = PlatnaLista.broj(args[9], od);
			List<PlatnaLista.Radnik> radnici = PlatnaLista.pregled(con, args[0], od, dok,
					"2".equals(args[7].trim()) ? "r.prezime, r.ime, r.sifrad" : "r.sifrad");
			ListaPdf l = new ListaPdf("Popis_placa_", true);
			l.naslov(ListaPdf.poduzece(con, args[0]), Fun.Convert("Popis pla}a radnika"), "Obrade " + od + " - " + dok);
			ispisi(l, radnici, PlatnaLista.STUPCI.length);
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/** The table: code, name and the first stupaca amounts of each worker, then the totals. */
	static void ispisi(ListaPdf l, List<PlatnaLista.Radnik> radnici, int stupaca) throws Exception {
		String[] zag = new String[stupaca + 2];
		zag[0] = Fun.Convert("[ifra");
		zag[1] = "Prezime i ime";
		// stupaca may not be more than STUPCI.length, or arraycopy throws.
		System.arraycopy(PlatnaLista.STUPCI, 0, zag, 2, stupaca);
		int[] sir = new int[zag.length];
		for (int i = 0; i < sir.length; i++) sir[i] = i == 1 ? 20 : i == 0 ? 5 : 8;
		l.tablica(zag, sir, null);
		double[] ukupno = new double[stupaca];
		for (PlatnaLista.Radnik r : radnici) {
			Object[] v = new Object[zag.length];
			v[0] = r.sifrad;
			v[1] = r.ime;
			double[] i = r.iznosi();
			for (int j = 0; j < stupaca; j++) {
				v[j + 2] = new Double(i[j]);
				ukupno[j] += i[j];
			}
			l.red(v);
		}
		// Only the amounts, since colspan 2 covers the code and the name.
		Object[] z = new Object[stupaca];
		for (int j = 0; j < stupaca; j++) z[j] = new Double(ukupno[j]);
		l.zbroj("Ukupno radnika: " + radnici.size(), 2, z);
	}
}
