/*
 * Builds a PDF recapitulation of goods receipts in one pass over a query grouped by receipt,
 * printing a subtotal whenever the supplier code changes and a grand total at the end. main runs
 * ispis, passes a BMException through unchanged so the caller can show its text, and wraps any
 * other exception in a BMException with the same message. ispis checks both dates, runs the query
 * and throws before any PDF is created when nothing matches; otherwise it fills one SkIspis table,
 * adds it to the document and closes it.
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
 * Rekapitulacija primki: primke robe (tprimka) od datuma args[8] do args[9] za dobavlja~a args[10]
 * (0: sve), po primki datum, dobavlja~ i iznos (koli~ina puta cijena), po dobavlja~u zbroj, na
 * kraju ukupno.
 */
public class Fd03p01_2 {

	/** The recapitulation's PDF; BMException when there is nothing to list (the caller shows it). */
	public void main(String[] args) throws BMException {
		try {
			ispis(args);
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	void ispis(String[] args) throws Exception {
		Connection con = IniXml.getConnection();
		java.sql.Date od = Fun.myTo_Date(args[8]), dO = Fun.myTo_Date(args[9]);
		if (od == null || dO == null) throw new BMException(Fun.Convert("Upi{ite datume od i do"));
		int sifpart = Fun.Str2Int(args[10]);
		// Grouping by supplier, year and receipt number gives one line per receipt, its amount
		// being the sum of its rows, each rounded to two decimals. Ordering by supplier name and
		// then code keeps each supplier's receipts together, which the subtotal break below relies
		// on.
		PreparedStatement ps = con.prepareStatement("select t1.sifpart, min(t2.nazpart1) nazpart1, t1.godina, t1.brodok, min(t1.datdok) datdok,"
				+ " sum(round(t1.kolicina * t1.cijena, 2)) iznos"
				+ " from tprimka t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.datdok between ? and ? and (? = 0 or t1.sifpart = ?)"
				+ " group by t1.sifpart, t1.godina, t1.brodok order by 2, t1.sifpart, t1.godina, t1.brodok");
		ps.setInt(1, Fun.Str2Int(args[0]));
		ps.setDate(2, od);
		ps.setDate(3, dO);
		// The same code fills both placeholders, so 0 makes the condition true for every supplier.
		ps.setInt(4, sifpart);
		ps.setInt(5, sifpart);
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		SkIspis p = new SkIspis("Rekapitulacija_primki_", "Rekapitulacija primki", false);
		p.zaglavlje(con, args[0], args[3], "Rekapitulacija primki", "od " + args[8] + " do " + args[9]);
		Table t = p.tablica(new float[] { 12, 45, 13, 15, 15 });
		p.zag(t, "Dobavlja~", "Naziv", "Primka", "Datum", "Iznos");
		double ukupno = 0, partner = 0;
		// The first row is already current after rs.next(), so the running supplier starts from
		// it.
		int zadnji = rs.getInt("sifpart");
		do {
			// On a new supplier code the previous supplier's subtotal prints first and the running
			// sum resets.
			if (rs.getInt("sifpart") != zadnji) {
				p.zbroj(t, "Ukupno dobavlja~ " + zadnji, 4);
				p.iznos(t, partner, true);
				partner = 0;
				zadnji = rs.getInt("sifpart");
			}
			double iznos = rs.getDouble("iznos");
			p.broj(t, rs.getInt("sifpart"));
			p.tekst(t, Fun.myGetString(rs, "nazpart1").trim());
			p.broj(t, rs.getInt("brodok"));
			p.datum(t, rs.getDate("datdok"));
			p.iznos(t, iznos, false);
			partner += iznos;
			ukupno += iznos;
		} while (rs.next());
		rs.close();
		ps.close();
		// The loop never prints the last supplier's subtotal, so it is added here, followed by the
		// grand total.
		p.zbroj(t, "Ukupno dobavlja~ " + zadnji, 4);
		p.iznos(t, partner, true);
		p.zbroj(t, "Ukupno", 4);
		p.iznos(t, ukupno, true);
		// The table joins the document only after all rows and totals are written, then zatvori
		// closes the file.
		p.document.add(t);
		p.zatvori();
	}
}
