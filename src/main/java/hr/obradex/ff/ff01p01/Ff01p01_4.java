/*
 * Prints the company's contracts with partner names into a PDF table of 13 columns, ending with a
 * count line. main runs ispis and reports failures, including the BMException for an empty result,
 * through Fun.ErrDialog instead of throwing them.
 */
package hr.obradex.ff.ff01p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * [tampa ugovora: ugovori poduze}a (s_tugovori) s partnerom i uvjetima; args[7] "1" ispisuje
 * samo aktivne ugovore, one s ra~unima (s_tfakgla) u godini args[4], "0" sve.
 */
public class Ff01p01_4 {

	public void main(String[] args) {
		try {
			ispis(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	void ispis(String[] args) throws Exception {
		Connection con = IniXml.getConnection();
		// Only "1" after trimming selects active contracts; any other value lists all of them.
		boolean aktivni = "1".equals(args[7].trim());
		// Active mode adds a second placeholder for the year, so the setInt for parameter 2 must
		// stay under the same condition.
		PreparedStatement ps = con.prepareStatement("select t1.*, t2.nazpart1 from s_tugovori t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ?"
				+ (aktivni ? " and exists (select 1 from s_tfakgla t3 where t3.poduzece = t1.poduzece and t3.godina = ? and t3.sifpart = t1.sifpart)" : "")
				+ " order by t2.nazpart1, t1.sifpart");
		ps.setInt(1, Fun.Str2Int(args[0]));
		if (aktivni) ps.setInt(2, Fun.Str2Int(args[4]));
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		SkIspis p = new SkIspis("Ugovori_", "Ugovori", true);
		p.zaglavlje(con, args[0], args[3], "Ugovori", aktivni ? "Samo aktivni ugovori" : "Svi ugovori");
		// Thirteen widths, matching the 13 headers and the 4 text/number cells plus 9 amounts
		// written per row.
		Table t = p.tablica(new float[] { 7, 25, 5, 5, 7, 7, 7, 7, 7, 7, 7, 7, 7 });
		p.zag(t, "Partner", "Naziv", "DVO", "P/F", "Uvoz %", "Uvoz fix", "Izvoz %", "Izvoz fix", "Minimum", "Maksimum", "Imenovanje", "Garancija %", "Prijava");
		int n = 0;
		do {
			p.broj(t, rs.getInt("sifpart"));
			p.tekst(t, Fun.myGetString(rs, "nazpart1").trim());
			p.broj(t, rs.getInt("dvo"));
			p.tekst(t, Fun.myGetString(rs, "fixpost").trim());
			// The nine numeric columns print as amounts in the same order as the headers.
			for (String c : new String[] { "uvozpost", "uvozfix", "izvozpost", "izvozfix", "minimum", "maximum", "imenovanje", "garanpost", "prijava" })
				p.iznos(t, rs.getDouble(c), false);
			n++;
		} while (rs.next());
		rs.close();
		ps.close();
		// n counts the contracts printed by the loop.
		p.zbroj(t, "Ukupno ugovora: " + n, 13);
		p.document.add(t);
		p.zatvori();
	}
}
