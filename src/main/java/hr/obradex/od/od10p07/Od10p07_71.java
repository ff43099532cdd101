/*
 * Builds a per-worker report of redistributed hours. The constructor checks the run range and
 * hours per day, reads connection and font settings from IniXml, then runs the query from upit. It
 * then writes either a CSV file or a PDF and closes the connection whatever happens. The parameter
 * binding in the constructor must follow the placeholder order that upit produces. pdf and csv
 * both expect the result set to be already on its first row and read it with do-while; zbroj
 * prints a total row and then clears it.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * REKAPITULACIJA SATI ZA PRERASPODJELU PO OJ: per worker, the redistributed hours (kinds of hours
 * with szpr 20) carried over from the earlier runs of the year (tpresat) and those of the runs
 * from - to (tradsat), the balance in hours and in days, grouped by the unit of the chosen level.
 *
 * Arguments (Od10p07_70.GetParams): 7 from run, 8 to run, 9 hours a day, 10 level of the unit
 * (0 - 20, 1 - 30, 2 - 40, 3 - 50), 11 sort (0 code, 1 name, 2 balance), 12 CSV file ("" - PDF),
 * 13 "1" - unit totals only.
 */
public class Od10p07_71 {
	/**
	 * Only the PDF is written here; the CSV goes to w_outFile.
	 */
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String naziv_liste = "SatiPreraspodjela_";
	Connection con;

	String w_poduzece = "";
	String w_godina = "";
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	/**
	 * Hours in a day. The constructor rejects 0, so the day columns never divide by zero.
	 */
	double d_bazaobr = 0;
	/**
	 * Sets how many torgjed joins upit adds: 3 gives one join, 0 gives four.
	 */
	int i_nivooj = 0;
	int i_sort = 0;
	String w_outFile = "";
	/**
	 * Hides the worker rows in the PDF but leaves the totals.
	 */
	boolean b_sintetika = false;

	Font times8;
	Font times8b;
	Font times12b;
	/**
	 * Prints two decimals with grouping, in the default locale's separators.
	 */
	DecimalFormat fsati = new DecimalFormat("###,##0.00");

	public Od10p07_71(String[] args) throws BMException {
		w_poduzece = args[0];
		w_godina = args[4];
		i_odbrobrad = Fun.Str2Int(args[7]);
		i_dobrobrad = Fun.Str2Int(args[8]);
		d_bazaobr = MyDouble.parseDouble(args[9]);
		i_nivooj = Fun.Str2Int(args[10]);
		i_sort = Fun.Str2Int(args[11]);
		w_outFile = args[12];
		// Only the exact text "1" turns on the totals-only mode.
		b_sintetika = args[13].compareTo("1") == 0;
		// These checks run before any settings or database work.
		if (i_odbrobrad == 0) throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (i_dobrobrad == 0) throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		if (d_bazaobr == 0) throw new BMException(Fun.Convert("Unesi koeficijent sati/dani!"));

		try {
			// A failure here is only printed. The lookups below then fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// The bindings follow upit's placeholders: company, first run for brobrad, first run
			// for the year subquery, company, from run, to run, then one company per joined table.
			PreparedStatement stmt = con.prepareStatement(upit());
			int p = 1;
			stmt.setInt(p++, Fun.Str2Int(w_poduzece));
			stmt.setInt(p++, i_odbrobrad);
			stmt.setInt(p++, i_odbrobrad);
			stmt.setInt(p++, Fun.Str2Int(w_poduzece));
			stmt.setInt(p++, i_odbrobrad);
			stmt.setInt(p++, i_dobrobrad);
			// Runs 5 - i_nivooj times, one for tradniko and one per torgjed join. For example,
			// level 2 gives 3 bindings: t4, to0 and tj.
			for (int i = 0; i <= 4 - i_nivooj; i++)
				stmt.setInt(p++, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt.executeQuery();
			// This consumes the first row, and pdf and csv depend on that.
			if (!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete!"));
			}
			if (w_outFile.trim().length() > 0)
				csv(rs);
			else
				pdf(rs);
			rs.close();
			stmt.close();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				// If connecting failed, con is null and the error from close is ignored.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The carried-over hours of the runs of the same year before the first run and the hours of
	 * the runs from - to, joined to the worker and climbing from the worker's unit (level 50)
	 * through vlasnik to the unit of the chosen level, alias tj.
	 */
	String upit() {
		// In the first branch, donos is the tpresat balance of earlier runs in the same year as
		// the first run. In the second, sati is the tradsat hours with szpr 20 in the run range. A
		// worker found in both branches is merged by the outer grouping, where stanje = donos +
		// sati.
		String sql = "select coalesce(tj.siforgj, 0) as oj, coalesce(tj.nazorgj, '') as nazorgj, ts.sifrad, t4.prezime, t4.ime,"
				+ " sum(ts.donos) as donos, sum(ts.sati) as sati, sum(ts.donos + ts.sati) as stanje from ("
				+ " select t3.sifrad, sum(coalesce(t3.stanjes, 0)) as donos, 0 as sati from tpresat t3"
				+ " left join tparmobr t33 on t33.poduzece = t3.poduzece and t33.brobrad = t3.brobrad"
				+ " where t3.poduzece = ? and t3.brobrad < ? and t3.szpr = 20"
				+ " and t33.godobr = (select t0.godobr from tparmobr t0 where t0.poduzece = t3.poduzece and t0.brobrad = ?)"
				+ " group by t3.sifrad"
				+ " union all"
				+ " select t1.sifrad, 0 as donos, sum(coalesce(t1.brsat, 0)) as sati from tradsat t1"
				+ " join tvrsat t2 on t2.poduzece = t1.poduzece and t2.sifvrsat = t1.sifvrsat and t2.szpr = 20"
				+ " where t1.poduzece = ? and t1.brobrad between ? and ? group by t1.sifrad"
				+ " ) ts left join tradniko t4 on t4.poduzece = ? and t4.sifrad = ts.sifrad";
		// Level numbers start at the worker's unit, 50, and drop by 10 per join, each join linking
		// to the previous unit's vlasnik.
		int no = 50;
		String prev = "t4.mjezad";
		// For example, i_nivooj 3 gives only tj at level 50 on t4.mjezad. i_nivooj 0 gives to0 at
		// 50, to1 at 40, to2 at 30 and tj at 20.
		for (int i = 0; i <= 3 - i_nivooj; i++) {
			// The last join is named tj because the select list reads it. A broken chain yields oj
			// 0 with an empty name.
			String a = (i == 3 - i_nivooj) ? "tj" : "to" + i;
			sql += " left join torgjed " + a + " on " + a + ".poduzece = ? and " + a + ".nivoorg = " + no + " and " + a + ".siforgj = " + prev;
			prev = a + ".vlasnik";
			no -= 10;
		}
		// Ordering by unit first keeps each unit's rows together, which the PDF's unit totals
		// need.
		sql += " group by 1, 2, 3, 4, 5 having sum(ts.donos) <> 0 or sum(ts.sati) <> 0 order by 1, ";
		// Any i_sort other than 0 or 1 sorts by balance, descending.
		if (i_sort == 0)
			sql += "3";
		else if (i_sort == 1)
			sql += "4, 5";
		else
			sql += "8 desc";
		return sql;
	}

	void pdf(ResultSet rs) throws Exception {
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// A temporary name gives each run its own file. The plain name above is kept only if
			// this fails.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both fonts are embedded with the Cp1250 encoding.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		Document document = new Document(PageSize.A4, 26, 26, 25, 25);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.open();
		Paragraph p = new Paragraph(Fun.Convert("REKAPITULACIJA SATI ZA PRERASPODJELU PO OJ"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		p = new Paragraph(Fun.Convert("Od obrade: " + i_odbrobrad + "  do obrade: " + i_dobrobrad + "   sati u danu: " + fsati.format(d_bazaobr)), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));

		PdfPTable t = new PdfPTable(7);
		t.setWidthPercentage(100);
		t.setWidths(new float[] { 8, 8, 30, 12, 12, 12, 12 });
		String[] zag = { "OJ", "[ifra", "Prezime i ime", "Donos (h)", "Sati (h)", "Stanje (h)", "Stanje (dana)" };
		// The unit and name columns are left-aligned, and all the others right-aligned.
		for (int i = 0; i < zag.length; i++)
			cell(t, Fun.Convert(zag[i]), times8b, i < 3 && i != 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT, Rectangle.TOP + Rectangle.BOTTOM);
		// The heading row repeats on each page.
		t.setHeaderRows(1);
		// Indexes 0 to 2 hold donos, sati and stanje, for the current unit and for the grand
		// total.
		double[] oj = new double[3];
		double[] sve = new double[3];
		// -1 means no unit has been seen yet, so no total is printed before the first row.
		int o_oj = -1;
		String o_naziv = "";
		do {
			int n_oj = Fun.myGetInt(rs, "oj");
			// When the unit changes, the previous unit's total prints with the name kept from its
			// last row, and zbroj clears oj.
			if (o_oj != -1 && n_oj != o_oj) zbroj(t, oj, "Ukupno OJ " + o_oj + " " + o_naziv);
			o_oj = n_oj;
			o_naziv = Fun.myGetString(rs, "nazorgj").trim();
			double[] v = { Fun.myGetDouble(rs, "donos"), Fun.myGetDouble(rs, "sati"), Fun.myGetDouble(rs, "stanje") };
			for (int i = 0; i < 3; i++) {
				oj[i] += v[i];
				sve[i] += v[i];
			}
			// In totals-only mode each row is still added to the sums.
			if (!b_sintetika) {
				cell(t, "" + n_oj, times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
				cell(t, "" + Fun.myGetInt(rs, "sifrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
				cell(t, Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
				for (int i = 0; i < 3; i++)
					cell(t, fsati.format(v[i]), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
				// Days equal stanje divided by hours per day; for example, 24 h at 8 gives 3.00.
				cell(t, fsati.format(v[2] / d_bazaobr), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			}
		} while (rs.next());
		// No unit change follows the last row, so the last unit's total is printed here.
		zbroj(t, oj, "Ukupno OJ " + o_oj + " " + o_naziv);
		zbroj(t, sve, "SVEUKUPNO");
		document.add(t);
		document.close();
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	/**
	 * Prints the label across the first three columns, then the three sums and the days. It then
	 * zeroes the array so it can be reused for the next unit.
	 */
	void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(Fun.Convert(tekst), times8b));
		c.setColspan(3);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = 0; i < 3; i++)
			cell(t, fsati.format(z[i]), times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
		cell(t, fsati.format(z[2] / d_bazaobr), times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
		for (int i = 0; i < 3; i++)
			z[i] = 0;
	}

	void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	/**
	 * Writes semicolon-separated, quoted text in Cp1250 with one line per worker, even in
	 * totals-only mode, and no total rows.
	 */
	void csv(ResultSet rs) throws Exception {
		// An existing file with this name is overwritten.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(w_outFile), "Cp1250"));
		out.println("\"OJ\";\"Naziv OJ\";\"Sifra\";\"Prezime i ime\";\"Donos\";\"Sati\";\"Stanje\";\"Dana\"");
		do {
			double stanje = Fun.myGetDouble(rs, "stanje");
			out.println(Fun.myGetInt(rs, "oj") + ";\"" + Fun.myGetString(rs, "nazorgj").trim() + "\";" + Fun.myGetInt(rs, "sifrad") + ";\""
					+ Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim() + "\";"
					+ fsati.format(Fun.myGetDouble(rs, "donos")) + ";" + fsati.format(Fun.myGetDouble(rs, "sati")) + ";"
					+ fsati.format(stanje) + ";" + fsati.format(stanje / d_bazaobr));
		} while (rs.next());
		out.close();
	}
}
