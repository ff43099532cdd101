/*
 * Takes the period from the inherited form and runs one union query that counts per account, once
 * in the ledger table and once in the matching transit table. Through SkIspis it prints one row
 * per result row, followed by a totals row. When the query returns no rows, nothing is printed and
 * an error is raised instead.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import com.lowagie.text.Table;

/**
 * Broja~ stavaka: how many items each account of the customer ledger and each transit account got
 * in a period, debit and credit, and how many of the ledger's are still open. Sd06p19 counts the
 * supplier ledger. The form and the query binding are Sk06p12's.
 */
public class Sk06p29 extends Sk06p12 {

	public Sk06p29(String[] args) {
		this(args, "K", "Broja~ stavaka");
	}

	protected Sk06p29(String[] args, String kd, String naslov) {
		super(args, kd, naslov);
	}

	protected void akcija() throws Exception {
		Date od = Fun.Str2Date(datum(w_datumod, "od datuma"), dateFormat);
		Date dok = Fun.Str2Date(datum(w_datumdo, "do datuma"), dateFormat);
		// Both branches end with this same clause, so each is filtered on company, year, unit and
		// booking date alike and grouped by account; the statement therefore holds two sets of
		// these placeholders.
		String uvjet = " where poduzece = ? and godina = ? and oj = ? and datumk between ? and ? group by konto";
		// Only oznaka 1 counts as debit, and every other value counts as credit. The transit
		// branch has no os, so its open count is always 0. The same account can come back twice,
		// once per table, and order by 1 sorts the two next to each other.
		PreparedStatement ps = upit("select konto, sum(case when oznaka = 1 then 1 else 0 end) as dug,"
				+ " sum(case when oznaka = 1 then 0 else 1 end) as pot, sum(case when os = 0 then 1 else 0 end) as otv"
				+ " from " + SkKnjiga.tablica(kd) + uvjet + " union all select konto,"
				+ " sum(case when oznaka = 1 then 1 else 0 end), sum(case when oznaka = 1 then 0 else 1 end), 0 from "
				+ (kd.equals("K") ? "tprelk" : "tpreld") + uvjet + " order by 1", od, dok);
		ResultSet rs = ps.executeQuery();
		SkIspis p = null;
		Table t = null;
		long udug = 0, upot = 0, uotv = 0;
		while (rs.next()) {
			// The report is created on the first row only, so an empty result ends in the message
			// below instead of an empty document.
			if (p == null) {
				p = new SkIspis("Brojac_stavaka_", "Brojac stavaka", false);
				p.zaglavlje(con, p_poduzece, p_trgovina, getTitle().toUpperCase(),
						"Od " + Fun.FormatDate(od, dateFormat) + " do " + Fun.FormatDate(dok, dateFormat));
				t = p.tablica(new float[] { 20, 20, 20, 20, 20 });
				p.zag(t, "Konto", "Stavaka duguje", "Stavaka potra`uje", "Ukupno", "Otvorenih");
			}
			long d = rs.getLong(2), po = rs.getLong(3), o = rs.getLong(4);
			p.broj(t, rs.getLong(1));
			p.broj(t, d);
			p.broj(t, po);
			p.broj(t, d + po);
			p.broj(t, o);
			udug += d;
			upot += po;
			uotv += o;
		}
		rs.close();
		ps.close();
		if (p == null)
			throw new BMException(Fun.Convert("Nema stavaka za zadane uvjete"));
		// The label fills the first of the five columns and the four totals follow; the total
		// column is again debit plus credit.
		p.zbroj(t, "Ukupno", 1);
		p.celija(t, String.valueOf(udug), com.lowagie.text.Element.ALIGN_RIGHT, p.f8b);
		p.celija(t, String.valueOf(upot), com.lowagie.text.Element.ALIGN_RIGHT, p.f8b);
		p.celija(t, String.valueOf(udug + upot), com.lowagie.text.Element.ALIGN_RIGHT, p.f8b);
		p.celija(t, String.valueOf(uotv), com.lowagie.text.Element.ALIGN_RIGHT, p.f8b);
		p.document.add(t);
		p.zatvori();
	}

	public static void main(String[] args) {
		new Sk06p29(args);
	}
}
