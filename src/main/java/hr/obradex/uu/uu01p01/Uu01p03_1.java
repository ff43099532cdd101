package hr.obradex.uu.uu01p01;

import hr.obradex.ug.ug20p01.UgLista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The list of the contracts of the register (Uu01p03, "Listanje izlaznih/ulaznih ugovora"): the
 * contracts of one kind and the partners from - to, with their value, the instalments invoiced and
 * the rest; only the contracts of the year given where asked.
 *
 * args: 7 year, 9-10 partners from - to, 11 kind of contract (0 outgoing, 1 incoming), 12 "1" only
 * the contracts dated in the year.
 */
public class Uu01p03_1 {

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int vrsta = UgLista.broj(args[11], 0);
			// The year filter applies only when args[12] is exactly "1".
			boolean godina = "1".equals(args[12].trim());
			PreparedStatement ps = con.prepareStatement("select t1.sifug_reg, t1.sifra_ugovora, t1.sifpart, t2.nazpart1, t1.predmet, t1.datum, "
					+ "       t1.datum_do, coalesce(t1.iznos,0) as iznos, "
					+ "       (select coalesce(sum(t3.iznos),0) from trate_reg t3 where t3.poduzece = t1.poduzece and t3.sifug_reg = t1.sifug_reg "
					+ "           and coalesce(t3.brofak,0) <> 0) as fakturirano "
					+ "  from tug_registar t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? and t1.vrsta_ugovora = ? and t1.sifpart between ? and ? "
					+ (godina ? " and cast(extract(year from t1.datum) as integer) = ? " : "")
					+ " order by t1.sifpart, t1.sifug_reg");
			ps.setInt(1, Integer.parseInt(args[0].trim()));
			ps.setInt(2, vrsta);
			// Partner bounds are inclusive, as "between" is.
			ps.setInt(3, UgLista.broj(args[9], 0));
			ps.setInt(4, UgLista.broj(args[10], 999999));
			// Parameter 5 exists only when the year condition was added to the query.
			if (godina) ps.setInt(5, UgLista.broj(args[7], 0));
			ResultSet rs = ps.executeQuery();
			UgLista l = new UgLista("Ugovori_", true);
			l.naslov(con, args[0], Fun.Convert(vrsta == 0 ? "Izlazni ugovori" : "Ulazni ugovori"),
					godina ? Fun.Convert("Ugovori iz godine " + args[7].trim()) : "");
			l.tablica(new String[] { "[ifra", "Broj ugovora", "Partner", "Predmet", "Datum", "Vrijedi do", "Iznos", "Fakturirano", "Ostatak" },
					new float[] { 6, 12, 20, 22, 8, 8, 8, 8, 8 });
			// The running totals of value, invoiced and rest, in the order of the last three
			// columns.
			double[] ukupno = new double[3];
			int n = 0;
			while (rs.next()) {
				double iznos = rs.getDouble("iznos"), fakt = rs.getDouble("fakturirano");
				l.red(l.f8, new Integer(rs.getInt("sifug_reg")), Fun.myGetString(rs, "sifra_ugovora").trim(),
						rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), Fun.myGetString(rs, "predmet").trim(),
						datum(rs.getDate("datum")), datum(rs.getDate("datum_do")), new Double(iznos), new Double(fakt), new Double(iznos - fakt));
				ukupno[0] += iznos;
				ukupno[1] += fakt;
				ukupno[2] += iznos - fakt;
				n++;
			}
			rs.close();
			ps.close();
			// The total line is written only when there are rows; zatvori is told whether the list
			// is empty.
			if (n > 0) l.zbroj("Ukupno ugovora: " + n, 6, ukupno);
			l.zatvori(n == 0);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	static String datum(java.util.Date d) {
		return d == null ? "" : Fun.FormatDate(d, "dd.MM.yyyy");
	}
}
