/*
 * Prints the advances list for the company in args[0] and the year in args[4] inside a Li05Obracun
 * job. Rows of takonl come sorted by partner, so the loop breaks groups on each change of sifpart,
 * printing a partner's sums before the next header, and keeps a grand total beside the partner
 * totals.
 */
package hr.obradex.li.li02p02;

import hr.obradex.li.LiIspis;
import hr.obradex.li.li05p01.Li05Obracun;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;

/**
 * Lista akontacija (Li02p02): the advances paid to the suppliers in the year of the login
 * (takonl), by partner, with what was spent of them and what is left, and the sums.
 */
public class Li02p02_5 {

	public static void main(final String[] args) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				IniXml.IniXml();
				PreparedStatement ps = IniXml.getConnection().prepareStatement("select t1.sifpart, t2.nazpart1, t1.broizv,"
						+ " t1.datupl, t1.opis, t1.placeno, t1.potros, t1.ostatak from takonl t1 left join tpartner t2"
						+ " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.godina = ?"
						+ " order by t1.sifpart, t1.datupl, t1.redni");
				ps.setInt(1, Fun.Str2Int(args[0]));
				ps.setInt(2, Fun.Str2Int(args[4]));
				ResultSet rs = ps.executeQuery();
				String naslov = "Lista akontacija";
				LiIspis is = new LiIspis("Lista_akontacija_", naslov, false);
				is.naslov(naslov, "Godina " + args[4].trim());
				int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
				// Six widths and alignments match the six headers; amounts are right-aligned.
				is.stupci(new String[] { "Izvod", "Datum", "Opis", Fun.Convert("Pla}eno"), Fun.Convert("Potro{eno"),
						"Ostatak" }, new float[] { 8, 12, 38, 14, 14, 14 }, new int[] { r, r, l, r, r, r });
				// -1 means no group is open yet, so the first row prints no subtotal.
				int partner = -1;
				double[] p = new double[3], s = new double[3];
				while (rs.next()) {
					if (rs.getInt("sifpart") != partner) {
						if (partner != -1)
							is.zbroj("", "", "Ukupno partner " + partner, p[0], p[1], p[2]);
						partner = rs.getInt("sifpart");
						// A fresh array zeroes the partner sums while s keeps running; rows for
						// partners 3, 3, 7 give header 3, two rows, total 3, header 7, one row.
						p = new double[3];
						is.grupa(partner + " " + Fun.myGetString(rs, "nazpart1").trim());
					}
					double[] v = { rs.getDouble("placeno"), rs.getDouble("potros"), rs.getDouble("ostatak") };
					for (int i = 0; i < 3; i++) {
						p[i] += v[i];
						s[i] += v[i];
					}
					is.red(rs.getInt("broizv"), rs.getDate("datupl"), Fun.myGetString(rs, "opis"), v[0], v[1], v[2]);
				}
				rs.close();
				ps.close();
				// The last group is closed here because no later row triggers its total; with no
				// rows only the Sveukupno line, all zeros, is added.
				if (partner != -1)
					is.zbroj("", "", "Ukupno partner " + partner, p[0], p[1], p[2]);
				is.zbroj("", "", "Sveukupno", s[0], s[1], s[2]);
				is.zavrsi();
			}
		});
	}
}
