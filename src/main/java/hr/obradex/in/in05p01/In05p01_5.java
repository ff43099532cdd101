/*
 * Prints one contract: the contract is found by company, investment, contract code and partner
 * (args[0], args[7], args[9], args[10]), and its instalments are read in a single query ordered by
 * due date. An empty result raises BMException, which is shown as a message. The header values
 * (kind, contract date, partner name) come from the first row before the loop, because every row
 * carries them. A small table of label and value pairs follows, then a table of the instalments
 * numbered from 1 and their total.
 */
package hr.obradex.in.in05p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * [tampa ugovora: the contract args[9] with the partner args[10] of the investment args[7] (args[8]
 * its name): its date and kind, its instalments (i_tugovor) with the kind of works and their
 * total. args[11] "1" asks for the kuna amounts only; the instalments are kept in kuna.
 */
public class In05p01_5 {

	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			// The left joins keep an instalment even when its partner or kind of works has no
			// matching row.
			PreparedStatement ps = con.prepareStatement("select t1.datugo, t1.vrugo, t1.datudo, t1.ratak, t1.sifrad, t3.nazrad, t2.nazpart1"
					+ " from i_tugovor t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join i_tradovi t3 on t3.poduzece = t1.poduzece and t3.sifrad = t1.sifrad"
					+ " where t1.poduzece = ? and t1.sifrai = ? and t1.sifugo = ? and t1.sifpart = ? order by t1.datudo");
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[7].trim()));
			ps.setInt(3, Fun.Str2Int(args[9].trim()));
			ps.setInt(4, Fun.Str2Int(args[10].trim()));
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				rs.close();
				ps.close();
				throw new BMException(Fun.Convert("Ugovor nema rata."));
			}
			SkIspis isp = new SkIspis("Ugovor_", "Ugovor za investiciju", false);
			// Kind 2 gives the annex title; any other kind gives the contract title.
			isp.zaglavlje(con, args[0], "0", rs.getInt("vrugo") == 2 ? "ANEKS UGOVORA" : "UGOVOR", SkIspis.nazivPoduzeca(con, args[0]),
					"Investicija " + args[7].trim() + " " + args[8].trim());
			Table g = isp.tablica(new float[] { 25, 75 });
			// Each pair is a label cell in bold and a value cell; a missing contract date prints
			// as an empty cell.
			for (String[] r : new String[][] { { "Ugovor", args[9].trim() }, { "Partner", args[10].trim() + " " + Fun.myGetString(rs, "nazpart1").trim() },
					{ "Datum ugovora", rs.getDate("datugo") == null ? "" : Fun.FormatDate(rs.getDate("datugo"), isp.dateFormat) } }) {
				isp.celija(g, r[0], Element.ALIGN_LEFT, isp.f10b);
				isp.celija(g, r[1], Element.ALIGN_LEFT, isp.f10);
			}
			isp.document.add(g);
			Table t = isp.tablica(new float[] { 10, 20, 50, 20 });
			isp.zag(t, "Rata", "Dospije}e", "Vrsta radova", "Iznos");
			double ukupno = 0;
			// The instalment number is the row's position in due-date order and is not read from
			// the table.
			int rata = 0;
			do {
				ukupno += rs.getDouble("ratak");
				isp.broj(t, ++rata);
				isp.datum(t, rs.getDate("datudo"));
				isp.tekst(t, rs.getInt("sifrad") + " " + Fun.myGetString(rs, "nazrad").trim());
				isp.iznos(t, rs.getDouble("ratak"), false);
			} while (rs.next());
			rs.close();
			ps.close();
			// The 3 matches the three columns before Iznos, where the total goes.
			isp.zbroj(t, "Ukupno ugovoreno (kn)", 3);
			isp.iznos(t, ukupno, true);
			isp.document.add(t);
			isp.zatvori();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
