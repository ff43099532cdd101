package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.lowagie.text.Element;

/**
 * The book of received invoices with VAT (knjiga URA) as the Li05 lists print it: one line per
 * invoice of tufa (t1, partner t2) that the caller's condition selects, with the amount, the
 * bases and the deductible VAT by rate (5%, 10% and 13%, 22%/23% and 25%), the VAT that cannot be
 * deducted and the untaxed part, and the sums. The caller gives the title, the lines under it, the
 * condition (SQL after "where", its values in order) and the order.
 */
public class Li05Knjiga {

	public String naziv_liste = "Knjiga_URA_";
	public String naslov = "Knjiga URA";
	public List<String> podnaslovi = new ArrayList<String>();
	/** The condition on t1 (tufa) and t2 (tpartner) and its values. */
	public String uvjet = "";
	public List<Object> vrijednosti = new ArrayList<Object>();
	/** The columns the lines are ordered by. */
	public String redoslijed = "t1.redbru";
	/** The rows: tufa t1 and its partner t2, or with the payments (tufup t3) joined. */
	public String izvor = "tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart";
	/** The share of an invoice a line holds (the paid part of it, for the lists by payment). */
	public String k = "1";
	/** The amount and the date a line shows. */
	public String iznos = "t1.iznospl";
	public String datum = "t1.datfak";
	/** Where set, the lines are grouped by this column (it must lead the order) with a sum per group. */
	public String grupa = null;
	public String nazivGrupe = "";
	/** The number of invoices and the sums of the last print (amount, bases, VAT ...). */
	public int broj = 0;
	public double[] zbroj = new double[10];

	/** The columns of a line, amounts multiplied by k. */
	String stupci() {
		// 10% and 13% share a column. o25 adds osnov, osnov23 and osnov25, and p25 adds pdvodbi,
		// pdv23 and pdv25. coalesce counts a missing amount as 0, so one null does not void a sum.
		// Without grupa a constant 0 keeps the column list the same.
		return "t1.redbru, " + datum + " as datum, t1.sifpart, t2.nazpart1, t2.oib, " + (grupa == null ? "0" : grupa)
				+ " as grupa, " + iznos + " as iznospl"
				+ ", (" + k + ") * coalesce(t1.osnov5,0) as o5, (" + k + ") * coalesce(t1.pdv5,0) as p5"
				+ ", (" + k + ") * (coalesce(t1.osnov10,0) + coalesce(t1.osnov13,0)) as o13"
				+ ", (" + k + ") * (coalesce(t1.pdv10,0) + coalesce(t1.pdv13,0)) as p13"
				+ ", (" + k + ") * (coalesce(t1.osnov,0) + coalesce(t1.osnov23,0) + coalesce(t1.osnov25,0)) as o25"
				+ ", (" + k + ") * (coalesce(t1.pdvodbi,0) + coalesce(t1.pdv23,0) + coalesce(t1.pdv25,0)) as p25"
				+ ", (" + k + ") * (coalesce(t1.neodbi,0) + coalesce(t1.nepdv5,0) + coalesce(t1.nepdv10,0)"
				+ "   + coalesce(t1.nepdv13,0) + coalesce(t1.nepdv23,0) + coalesce(t1.nepdv25,0)) as neodbitni"
				+ ", (" + k + ") * (coalesce(t1.osnov0,0) + coalesce(t1.neoporez,0)) as neoporezivo";
	}

	/** The condition "company, unit" of the session and a value for it. */
	public void sesija(String[] args) {
		// Sets uvjet anew, so call this before any i(); i() appends its parts after it.
		uvjet = "t1.poduzece = ? and t1.oj = ?";
		vrijednosti.add(Fun.Str2Int(args[0]));
		vrijednosti.add(Fun.Str2Int(args[3]));
	}

	/** Adds "and" a condition with its values. */
	public void i(String dio, Object... v) {
		// Each part must carry as many ? as values given, in order, because ispis binds
		// vrijednosti by position.
		uvjet += " and " + dio;
		for (Object o : v)
			vrijednosti.add(o);
	}

	/** The order of args[9] of the book lists: 1 invoice date, 2 UF number, 3 date of payment. */
	public void sort(String s) {
		if ("1".equals(s.trim()))
			redoslijed = "t1.datfak, t1.redbru";
		else if ("3".equals(s.trim()))
			redoslijed = "(select max(t3.datupl) from tufup t3 where t3.poduzece = t1.poduzece and t3.oj = t1.oj"
					+ " and t3.godina = t1.godina and t3.veza = t1.veza), t1.redbru";
		else
			redoslijed = "t1.godina, t1.redbru";
	}

	public void ispis() throws Exception {
		ispis(true);
	}

	/** Prints the book; with zavrsi false the PDF stays open for the caller's lines after the sums. */
	public LiIspis ispis(boolean zavrsi) throws Exception {
		IniXml.IniXml();
		Connection con = IniXml.getConnection();
		PreparedStatement ps = con.prepareStatement("select " + stupci() + " from " + izvor + " where " + uvjet
				+ " order by " + redoslijed);
		// The values fill the ? of uvjet from position 1, as izvor, the columns and the order have
		// none.
		for (int i = 0; i < vrijednosti.size(); i++)
			ps.setObject(i + 1, vrijednosti.get(i));
		ResultSet rs = ps.executeQuery();

		LiIspis is = new LiIspis(naziv_liste, naslov, true);
		is.naslov(naslov, podnaslovi.toArray(new String[0]));
		int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
		is.stupci(new String[] { "R.br.", "Br. UF-a", "Datum", Fun.Convert("Dobavlja~ (OIB)"), "Iznos",
				"Osn. 5%", "PDV 5%", "Osn. 10/13%", "PDV 10/13%", "Osn. 22-25%", "PDV 22-25%", "PDV se ne odbija",
				"Neoporezivo" }, new float[] { 3, 4, 8, 20, 8, 7, 7, 7, 7, 8, 7, 7, 7 },
				new int[] { r, r, r, l, r, r, r, r, r, r, r, r, r });
		// Reset so that broj and zbroj hold only this print's totals.
		broj = 0;
		zbroj = new double[9];
		double[] g = new double[9];
		String gr = null;
		String[] stupac = { "iznospl", "o5", "p5", "o13", "p13", "o25", "p25", "neodbitni", "neoporezivo" };
		while (rs.next()) {
			// A group ends where the column's text changes, so the rows must come ordered by grupa
			// first. gr null means no group has begun.
			if (grupa != null && !Fun.myGetString(rs, "grupa").trim().equals(gr)) {
				if (gr != null)
					is.zbroj(zbrojRed(nazivGrupe + " " + gr + " ukupno", g));
				gr = Fun.myGetString(rs, "grupa").trim();
				g = new double[9];
				is.grupa(nazivGrupe + " " + gr);
			}
			broj++;
			Object[] red = new Object[13];
			red[0] = broj;
			red[1] = rs.getInt("redbru");
			red[2] = rs.getDate("datum");
			red[3] = rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim() + " ("
					+ Fun.myGetString(rs, "oib").trim() + ")";
			for (int i = 0; i < stupac.length; i++) {
				// Each value is rounded to cents before it is added, so the sums match the printed
				// lines: 2.346 prints and adds as 2.35.
				double v = Math.round(rs.getDouble(stupac[i]) * 100) / 100.0;
				red[4 + i] = v;
				zbroj[i] += v;
				g[i] += v;
			}
			is.red(red);
		}
		rs.close();
		ps.close();
		if (gr != null)
			is.zbroj(zbrojRed(nazivGrupe + " " + gr + " ukupno", g));
		// The total line shows the number of lines printed.
		is.zbroj(zbrojRed("Ukupno (" + broj + ")", zbroj));
		if (zavrsi)
			is.zavrsi();
		return is;
	}

	/**
	 * The text goes in the supplier column (index 3) and the nine amounts from index 4 on; the
	 * columns before index 3 stay empty.
	 */
	private static Object[] zbrojRed(String opis, double[] z) {
		Object[] red = new Object[13];
		red[3] = opis;
		for (int i = 0; i < 9; i++)
			red[4 + i] = z[i];
		return red;
	}
}
