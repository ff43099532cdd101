/*
 * Builds the invoice register for one company: main calls ispis, and both kinds of failure end in
 * Fun.ErrDialog, with only non-BMException failures also printing a stack trace. ispis reads the
 * company from args[0], the period from args[7] and args[8], and the document-number range from
 * args[9] and args[10]. It runs one grouped query over tracun joined to tpartner. It then feeds
 * each row into an SkIspis table of seven columns, keeping running sums, and closes with a totals
 * row before adding the table to the document and calling zatvori.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * Dnevnik faktura: ra~uni fakturiranja (tracun, org. jedinica 1) od datuma args[7] do args[8] i
 * od broja args[9] do args[10] (0 ili prazno: bez granice), po ra~unu datum, kupac, osnovica, PDV i ukupno, sa
 * zbrojem.
 */
public class Fd02p01_1 {

	public static void main(String[] args) {
		try {
			ispis(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/**
	 * Both dates must parse, or a BMException is thrown before any SQL runs; the statement and
	 * result set are closed on the empty path and after the loop.
	 */
	static void ispis(String[] args) throws Exception {
		Connection con = IniXml.getConnection();
		java.sql.Date od = Fun.myTo_Date(args[7]), dO = Fun.myTo_Date(args[8]);
		if (od == null || dO == null) throw new BMException(Fun.Convert("Upi{ite datume od i do"));
		// An empty start number becomes 0, so the lower bound takes every document; dots and
		// commas are removed first, so "1.250" and "1,250" both reach Str2Int as "1250".
		int odBroja = args[9].trim().length() == 0 ? 0 : Fun.Str2Int(args[9].replace(".", "").replace(",", ""));
		int doBroja = Fun.Str2Int(args[10].replace(".", "").replace(",", "").trim());
		// A zero upper bound, which an empty field gives as far as Str2Int returns 0 for it, is
		// widened to Integer.MAX_VALUE so the between clause drops its upper limit.
		if (doBroja == 0) doBroja = Integer.MAX_VALUE;
		// There is one row per document number and partner. Each line is rounded to two decimals
		// before summing, so osnovica is the sum of rounded lines; a null porez2 counts as 0 %.
		// For example, quantity 2 at price 10 with porez2 25 gives osnovica 20.00 and pdv 5.00.
		// The left join keeps invoices whose partner row is missing, and nazpart1 is then null.
		PreparedStatement ps = con.prepareStatement("select t1.brodok, min(t1.datum) datum, t1.sifpart, min(t2.nazpart1) nazpart1,"
				+ " sum(round(t1.kolicina * t1.cijena, 2)) osnovica,"
				+ " sum(round(t1.kolicina * t1.cijena * coalesce(t1.porez2, 0) / 100, 2)) pdv"
				+ " from tracun t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.oj = 1 and t1.datum between ? and ? and t1.brodok between ? and ?"
				+ " group by t1.brodok, t1.sifpart order by t1.brodok");
		ps.setInt(1, Fun.Str2Int(args[0]));
		ps.setDate(2, od);
		ps.setDate(3, dO);
		ps.setInt(4, odBroja);
		ps.setInt(5, doBroja);
		ResultSet rs = ps.executeQuery();
		// This first next() both tests for an empty result and positions on the first row, which
		// the do-while below prints before advancing.
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		SkIspis p = new SkIspis("Dnevnik_faktura_", "Dnevnik faktura", false);
		p.zaglavlje(con, args[0], "1", "Dnevnik faktura", "od " + args[7] + " do " + args[8]);
		Table t = p.tablica(new float[] { 10, 12, 10, 38, 15, 15, 15 });
		p.zag(t, "Broj", "Datum", "Kupac", "Naziv kupca", "Osnovica", "PDV", "Ukupno");
		double osn = 0, pdv = 0;
		int racuna = 0;
		// The sums add up exactly the values printed per row, so the totals row matches the column
		// contents.
		do {
			double o = rs.getDouble("osnovica"), v = rs.getDouble("pdv");
			p.broj(t, rs.getInt("brodok"));
			p.datum(t, rs.getDate("datum"));
			p.broj(t, rs.getInt("sifpart"));
			p.tekst(t, Fun.myGetString(rs, "nazpart1").trim());
			p.iznos(t, o, false);
			p.iznos(t, v, false);
			p.iznos(t, o + v, false);
			osn += o;
			pdv += v;
			racuna++;
		} while (rs.next());
		rs.close();
		ps.close();
		// The label spans the first four columns, Broj to Naziv kupca, so the three sums that
		// follow fall under Osnovica, PDV and Ukupno and fill the seven columns.
		p.zbroj(t, "Ukupno ra~una: " + racuna, 4);
		p.iznos(t, osn, true);
		p.iznos(t, pdv, true);
		p.iznos(t, osn + pdv, true);
		p.document.add(t);
		p.zatvori();
	}
}
