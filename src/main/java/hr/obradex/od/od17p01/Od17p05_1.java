package hr.obradex.od.od17p01;

import hr.obradex.od.od20p01.ListaPdf;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;

/**
 * Recapitulation of the annual leave of the year (Od17p05): for each worker the days of each
 * entitlement category (go_tradnik_dani, the category being the first digit of sifra_stje: 1
 * basic, 2 work place, 3 seniority ...), their sum and the days granted (tradniko.danago, at most
 * 30). args[7] orders the workers: "1" by surname, "2" by code.
 */
public class Od17p05_1 {

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int pod = Integer.parseInt(args[0].trim());
			int godina = Integer.parseInt(args[4].trim());
			// Od17p05 passes "1" for its button "po prezimenu", "2" for "po šifri"
			String poredak = "2".equals(args[7].trim()) ? "t1.sifrad" : "t2.prezime, t2.ime, t1.sifrad";
			StringBuilder kategorije = new StringBuilder();
			// k1 ... k7 sum the days by the first digit of sifra_stje, e.g. code 23 counts in k2.
			// Codes starting with 0, 8 or 9 count only in ukupno.
			for (int k = 1; k <= 7; k++)
				kategorije.append(", sum(case when substr(cast(t1.sifra_stje as varchar),1,1) = '" + k + "' then t1.br_dana else 0 end) as k" + k);
			PreparedStatement ps = con.prepareStatement("select t1.sifrad, t2.prezime, t2.ime, t2.danago, sum(t1.br_dana) as ukupno "
					+ kategorije
					+ "  from go_tradnik_dani t1 "
					+ "  left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
					+ " where t1.poduzece = ? and t1.godina = ? and t1.obrada = 1 "
					+ " group by t1.sifrad, t2.prezime, t2.ime, t2.danago "
					+ " order by " + poredak);
			ps.setInt(1, pod);
			ps.setInt(2, godina);
			ResultSet rs = ps.executeQuery();
			ListaPdf l = new ListaPdf("Rekapitulacija_GO_", true);
			l.naslov(ListaPdf.poduzece(con, args[0]), Fun.Convert("Rekapitulacija godi{njih odmora za " + godina + ". godinu"), "");
			int L = Element.ALIGN_LEFT, R = Element.ALIGN_RIGHT;
			// 11 columns: code, name, k1-k7, total, days granted. Only the first three categories
			// have names.
			l.tablica(new String[] { Fun.Convert("[ifra"), "Prezime i ime", "Osnovno", "Radno mjesto", Fun.Convert("Sta`"),
					"Kat. 4", "Kat. 5", "Kat. 6", "Kat. 7", "Ukupno", "Dana GO" },
					new int[] { 6, 24, 8, 8, 8, 7, 7, 7, 7, 8, 8 }, new int[] { R, L, R, R, R, R, R, R, R, R, R });
			int n = 0;
			while (rs.next()) {
				n++;
				Object[] v = new Object[11];
				v[0] = rs.getInt("sifrad");
				v[1] = (Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()).trim();
				for (int k = 1; k <= 7; k++) v[1 + k] = rs.getInt("k" + k);
				v[9] = rs.getInt("ukupno");
				v[10] = rs.getInt("danago");
				l.red(v);
			}
			rs.close();
			ps.close();
			// n is the number of workers listed, one row each.
			l.zbroj("Broj radnika: " + n, 11);
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
