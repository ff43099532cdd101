/*
 * Prints a report of the company's partners whose full name contains a given word, with code,
 * name, address, place and OIB. main() runs ispis() and shows any error in a dialog. ispis()
 * queries the partners, builds the report table through SkIspis, adds it to the document and
 * closes the report.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * Specijalna {tampa partnera: partneri poduze}a ~iji naziv sadr`i rije~ par[7] (Fu01p07_1), sa
 * {ifrom, nazivom, adresom, mjestom i OIB-om.
 */
public class Fu01p07_5 {

	public static void main(String[] par) {
		try {
			ispis(par);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	static void ispis(String[] par) throws Exception {
		String rijec = par[7] == null ? "" : par[7].trim();
		// An empty word is rejected instead of matching every partner.
		if (rijec.length() == 0) throw new BMException(Fun.Convert("Upi{ite dio naziva partnera"));
		Connection con = IniXml.getConnection();
		PreparedStatement ps = con.prepareStatement("select t1.sifpart, t1.nazpart1, t1.nazpart2, t1.ulpart, t1.oib, t2.nazmje"
				+ " from tpartner t1 left join tmjesto t2 on t2.sifmje = t1.sifmje"
				+ " where t1.poduzece = ? and upper(t1.nazpart1 || ' ' || coalesce(t1.nazpart2, '')) like ? order by t1.nazpart1, t1.sifpart");
		ps.setInt(1, Fun.Str2Int(par[0]));
		// Both sides are upper-cased and the word is wrapped in %, so the search ignores case and
		// matches the word anywhere in the first name part joined with the second, a null second
		// part counting as empty.
		ps.setString(2, "%" + rijec.toUpperCase() + "%");
		ResultSet rs = ps.executeQuery();
		// The first row is read before the report is created, so an empty result throws without
		// starting a report; the do-while then prints this already-read row first.
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		SkIspis p = new SkIspis("Partneri_", "Specijalna stampa partnera", false);
		p.zaglavlje(con, par[0], par[3], "Partneri", "Naziv sadr`i: " + rijec);
		// Five relative widths, 10, 40, 25, 15 and 15, for the five header cells that follow.
		Table t = p.tablica(new float[] { 10, 40, 25, 15, 15 });
		p.zag(t, "[ifra", "Naziv", "Adresa", "Mjesto", "OIB");
		int n = 0;
		do {
			p.broj(t, rs.getInt("sifpart"));
			// The two name parts are joined with a space and trimmed again, so a missing second
			// part leaves no trailing space.
			p.tekst(t, (Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim());
			p.tekst(t, Fun.myGetString(rs, "ulpart").trim());
			p.tekst(t, Fun.myGetString(rs, "nazmje").trim());
			p.tekst(t, Fun.myGetString(rs, "oib").trim());
			n++;
		} while (rs.next());
		rs.close();
		ps.close();
		// The count row spans all 5 columns; n is the number of rows printed.
		p.zbroj(t, "Ukupno partnera: " + n, 5);
		p.document.add(t);
		p.zatvori();
	}
}
