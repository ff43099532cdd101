/*
 * Sums the hours and gross of the runs from - to for each worker and kind of hours, keeps the
 * workers of the kind asked, and groups each row under the unit that PlatnaLista.naNivou gives for
 * the worker's mjezad at the chosen level. It then writes one PDF table unit by unit, with a
 * subtotal of hours and gross per unit and a grand total. Any failure is printed and rethrown as a
 * BMException with the cause's message.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import com.lowagie.text.Element;

/**
 * Card of hours (Od20p37, "Kartica sati"): for the runs from - to, each worker's hours and gross by
 * kind of hours (tradsat), the workers under the organisational unit of the level chosen; all
 * workers, the permanent ones or the seasonal ones (tradniko.sezonac).
 */
public class Od20p37_1 {

	/** par: 7-8 runs from - to, 9 level (0 = 10 ... 4 = 50), 10 "2" all, "0" permanent, "1" seasonal. */
	public Od20p37_1(String[] par) throws BMException {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int od = PlatnaLista.broj(par[7], 0), dok = PlatnaLista.broj(par[8], od);
			int i = Fun.Str2Int(par[9].trim());
			// An index that is negative or past the end falls back to the last level, so "7" gives
			// 50.
			int nivo = Od20p38_1.NIVOI[i >= 0 && i < Od20p38_1.NIVOI.length ? i : Od20p38_1.NIVOI.length - 1];
			// An empty par[10] means all workers (2); otherwise the value is compared with
			// tradniko.sezonac, so 0 keeps permanent and 1 seasonal workers.
			int vrsta = par[10].trim().length() > 0 ? Fun.Str2Int(par[10].trim()) : 2;
			HashMap<Integer, Object[]> jed = PlatnaLista.jedinice(con, par[0]);
			// The left join keeps hours whose kind has no row in tvrsat; nazsat is then null.
			PreparedStatement ps = con.prepareStatement("select t1.sifrad, t2.prezime, t2.ime, t2.mjezad, t2.sezonac, t1.sifvrsat, t3.nazsat, "
					+ "       sum(t1.brsat) as sati, sum(t1.brutizn) as bruto "
					+ "  from tradsat t1 "
					+ "  join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
					+ "  left join tvrsat t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat "
					+ " where t1.poduzece = ? and t1.brobrad between ? and ? "
					+ " group by t1.sifrad, t2.prezime, t2.ime, t2.mjezad, t2.sezonac, t1.sifvrsat, t3.nazsat "
					+ " order by t1.sifrad, t1.sifvrsat");
			ps.setInt(1, Integer.parseInt(par[0].trim()));
			ps.setInt(2, od);
			ps.setInt(3, dok);
			ResultSet rs = ps.executeQuery();
			// the rows by unit: unit -> rows
			java.util.TreeMap<Integer, java.util.List<Object[]>> poOj = new java.util.TreeMap<Integer, java.util.List<Object[]>>();
			while (rs.next()) {
				if (vrsta != 2 && rs.getInt("sezonac") != vrsta) continue;
				int oj = PlatnaLista.naNivou(jed, rs.getInt("mjezad"), nivo);
				if (!poOj.containsKey(oj)) poOj.put(oj, new java.util.ArrayList<Object[]>());
				// Row layout is code, name, kind, hours, gross; indexes 3 and 4 are read back as
				// Double for the totals below, so this order must stay.
				poOj.get(oj).add(new Object[] { rs.getInt("sifrad"),
						(Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()).trim(),
						rs.getInt("sifvrsat") + " " + Fun.myGetString(rs, "nazsat").trim(), new Double(rs.getDouble("sati")),
						new Double(rs.getDouble("bruto")) });
			}
			rs.close();
			ps.close();
			ListaPdf l = new ListaPdf("Kartica_sati_", false);
			l.naslov(ListaPdf.poduzece(con, par[0]), "Kartica sati", "Obrade " + od + " - " + dok + ", nivo OJ " + nivo);
			int L = Element.ALIGN_LEFT, R = Element.ALIGN_RIGHT;
			l.tablica(new String[] { Fun.Convert("[ifra"), "Prezime i ime", "Vrsta sati", "Sati", "Bruto" },
					new int[] { 8, 30, 30, 12, 15 }, new int[] { R, L, L, R, R });
			double sati = 0, bruto = 0;
			for (Integer oj : poOj.keySet()) {
				l.zbroj(Fun.Convert("OJ " + PlatnaLista.nazivOj(jed, oj)), 5);
				double s = 0, b = 0;
				for (Object[] r : poOj.get(oj)) {
					l.red(r);
					s += (Double) r[3];
					b += (Double) r[4];
				}
				l.zbroj("Ukupno OJ", 3, new Double(s), new Double(b));
				sati += s;
				bruto += b;
			}
			// The grand total is the sum of the unit subtotals, so it covers only the rows that
			// passed the sezonac filter.
			l.zbroj("Ukupno", 3, new Double(sati), new Double(bruto));
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
}
