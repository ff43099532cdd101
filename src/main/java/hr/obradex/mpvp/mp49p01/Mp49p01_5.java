/*
 * Prints a company's vehicles. One query reads every tvozilo row of company par[0] in vehicle-code
 * order, together with the owner's name. Each row becomes a line of an Mp30Lista table, a closing
 * line gives the count, and the name returned by zatvori() is kept in sNameOfPdf.
 */
package hr.obradex.mpvp.mp49p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Stampa popisa vozila poduzeca (tvozilo) s vlasnikom. */
public class Mp49p01_5 {
	/**
	 * Stays empty when the query or the print throws, because it is set only after zatvori()
	 * returns.
	 */
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			// The left join keeps a vehicle that has no matching partner row; its owner name then
			// comes back null.
			PreparedStatement st = IniXml.getConnection().prepareStatement("select t1.sifvoz, t1.reg, t1.marka, t1.serija, t1.tip,"
					+ " t1.sasija, t1.godpro, t1.km, t2.nazpart1 from tvozilo t1 left join tpartner t2 on t2.poduzece = t1.poduzece"
					+ " and t2.sifpart = t1.sifpart where t1.poduzece = ? order by t1.sifvoz");
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Vozila_", true, "POPIS VOZILA");
			l.tablica(new String[] { Fun.Convert("[ifra"), "Registracija", "Marka", "Serija", "Tip", Fun.Convert("[asija"), "Godina",
					Fun.Convert("Kilometra`a"), "Vlasnik" }, new float[] { 7, 11, 12, 11, 11, 15, 7, 10, 20 });
			int n = 0;
			while (rs.next()) {
				l.red(rs.getInt("sifvoz"), Fun.myGetString(rs, "reg"), Fun.myGetString(rs, "marka"), Fun.myGetString(rs, "serija"),
						Fun.myGetString(rs, "tip"), Fun.myGetString(rs, "sasija"), rs.getInt("godpro"), rs.getDouble("km"),
						Fun.myGetString(rs, "nazpart1"));
				n++;
			}
			rs.close();
			st.close();
			// n is counted in the loop above, so with no vehicles the total line reads "Vozila:
			// 0".
			l.zbroj("", "Vozila: " + n, "", "", "", "", "", "", "");
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
