/*
 * Reports hours, gross and net amounts per worker and sifvrsat for one brobrad, or summed over a
 * brobrad range, filtered by OJ bounds and grouped by OJ. The constructor does all the work: it
 * maps args according to raspon, checks the run numbers and runs one of two sorted queries. With
 * at least one row, it writes either a semicolon CSV to w_outfile or a portrait PDF with per-OJ
 * and grand totals. The ResultSet arrives already on its first row, and the connection stays open
 * until the constructor's finally so nazivPoduzeca can use it.
 */
package hr.obradex.od.od12p15;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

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

/*   opis : radna lista (sati, bruto, neto po OJ i radniku) za obradu, pdf ili csv; Od12p26_1 je ista
 *          lista za raspon obrada, sa zbrojem po radniku i vrsti sati. */

public class Od12p15_1 {
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String dateFormat = "dd/MM/yyyy";
	String naziv_liste = "OD_RL_";
	Connection con;
	Document document;
	PdfWriter writer;
	Font times8;
	Font times8b;
	Font times12b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	String w_poduzece = "";
	String w_nivo = "";
	String w_skladiste = "";
	String w_trgovina = "";
	String w_godina = "";
	String w_status = "";
	String w_operater = "";
	String w_brobrad = "";
	/** The range of runs (Od12p26_1). */
	boolean raspon;
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odoj = "";
	String w_dooj = "";
	String w_outfile = "";
	/**
	 * Running sums kept at the same index as the table columns 5 to 7; grupa restarts for each OJ
	 * because zbroj zeroes it, while ukupno spans the whole report.
	 */
	double[] ukupno = new double[8];
	double[] grupa = new double[8];

	/**
	 * Single-run layout: args[7] is brobrad, args[8] and args[9] the OJ bounds, args[10] the
	 * output file.
	 */
	public Od12p15_1(String[] args) throws BMException {
		this(args, false);
	}

	/** raspon: args[7] and args[8] are the first and the last run, the rest moves by one (Od12p26_1). */
	protected Od12p15_1(String[] args, boolean raspon) throws BMException {
		this.raspon = raspon;
		// Shift for the fields after the run numbers; with raspon true, w_odoj comes from args[9],
		// w_dooj from args[10] and w_outfile from args[11].
		int k = raspon ? 1 : 0;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		if (raspon) {
			w_odbrobrad = args[7];
			w_dobrobrad = args[8];
		} else
			w_brobrad = args[7];
		w_odoj = args[8 + k];
		w_dooj = args[9 + k];
		w_outfile = args[10 + k];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Checked before any connection is opened, so a zero run number fails at once with its own
		// message.
		if (raspon) {
			if (Fun.Str2Int(w_odbrobrad) == 0)
				throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
			if (Fun.Str2Int(w_dobrobrad) == 0)
				throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		} else if (Fun.Str2Int(w_brobrad) == 0)
			throw new BMException(Fun.Convert("Unesi broj obrade!"));
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			PreparedStatement stmt;
			if (raspon) {
				// Sums brsat, brutizn and netizn over every run in the range per OJ, worker and
				// sifvrsat. For example, 8 hours in run 3 and 6 in run 4 for the same worker and
				// type give one row with 14 for the range 3 to 4.
				stmt = con.prepareStatement("select coalesce(t2.mjezad,0) as mjezad, t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.sifvrsat, t3.nazsat, sum(t1.brsat) as brsat, sum(t1.brutizn) as brutizn, sum(t1.netizn) as netizn from tradsat t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad left join tvrsat t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat where t1.poduzece = ? and t1.brobrad between ? and ? and (? = 0 or coalesce(t2.mjezad,0) >= ?) and (? = 0 or coalesce(t2.mjezad,0) <= ?) group by 1, t1.sifrad, t2.prezime, t2.ime, t1.sifvrsat, t3.nazsat order by 1, t1.sifrad, t1.sifvrsat");
				stmt.setInt(1, Fun.Str2Int(w_poduzece));
				stmt.setInt(2, Fun.Str2Int(w_odbrobrad));
				stmt.setInt(3, Fun.Str2Int(w_dobrobrad));
				// Each OJ bound is set twice, once for the zero test and once for the compare, so
				// 0 turns that side of the filter off; with both bounds 0 every OJ is listed.
				stmt.setInt(4, Fun.Str2Int(w_odoj));
				stmt.setInt(5, Fun.Str2Int(w_odoj));
				stmt.setInt(6, Fun.Str2Int(w_dooj));
				stmt.setInt(7, Fun.Str2Int(w_dooj));
			} else {
				// Same columns without grouping, one row per tradsat entry of the single run. The
				// left joins keep hours whose worker or type is absent from tradniko or tvrsat,
				// and a missing worker falls into OJ 0 through coalesce.
				stmt = con.prepareStatement("select coalesce(t2.mjezad,0) as mjezad, t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.sifvrsat, t3.nazsat, t1.brsat, t1.brutizn, t1.netizn from tradsat t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad left join tvrsat t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat where t1.poduzece = ? and t1.brobrad = ? and (? = 0 or coalesce(t2.mjezad,0) >= ?) and (? = 0 or coalesce(t2.mjezad,0) <= ?) order by 1, t1.sifrad, t1.sifvrsat");
				stmt.setInt(1, Fun.Str2Int(w_poduzece));
				stmt.setInt(2, Fun.Str2Int(w_brobrad));
				stmt.setInt(3, Fun.Str2Int(w_odoj));
				stmt.setInt(4, Fun.Str2Int(w_odoj));
				stmt.setInt(5, Fun.Str2Int(w_dooj));
				stmt.setInt(6, Fun.Str2Int(w_dooj));
			}
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete!"));
			}
			// A non-blank w_outfile picks the CSV path; otherwise a PDF is written to the pdf
			// folder.
			if (w_outfile.trim().length() > 0)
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
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void pdf(ResultSet rs) throws Exception {
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		// Portrait A4 with 26-point left and right and 25-point top and bottom margins.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.addSubject(Fun.Convert("R A D N A   L I S T A"));
		document.open();
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert("R A D N A   L I S T A"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		// The subtitle shows either the run range or the single run, matching the query chosen in
		// the constructor.
		p = new Paragraph(Fun.Convert(raspon ? "Od obrade: " + w_odbrobrad + "  do obrade: " + w_dobrobrad : "Obrada: " + w_brobrad), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		PdfPTable t = new PdfPTable(8);
		t.setWidthPercentage(100);
		// Relative widths sum to 100 over eight columns; the first five hold identifiers and
		// names, and columns 5 to 7 hold the amounts that zbroj totals.
		t.setWidths(new float[] { 5f, 6f, 25f, 6f, 25f, 9f, 12f, 12f });
		cell(t, Fun.Convert("OJ"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("[ifra"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prezime i ime"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Vrsta"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Naziv vrste sati"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Sati"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Bruto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Neto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		t.setHeaderRows(1);
		String o_grupa = null;
		String o_naziv = "";
		// Group break: a change in the mjezad text first closes the previous OJ with its totals,
		// then opens a full-width OJ header. Rows must arrive ordered by mjezad, which both
		// queries ensure.
		do {
			String n_grupa = Fun.myGetString(rs, "mjezad").trim();
			if (o_grupa != null && !o_grupa.equals(n_grupa))
				zbroj(t, grupa, Fun.Convert("Ukupno ") + o_naziv);
			if (o_grupa == null || !o_grupa.equals(n_grupa)) {
				o_naziv = "OJ " + Fun.myGetInt(rs, "mjezad");
				PdfPCell g = new PdfPCell(new Phrase(o_naziv, times8b));
				g.setColspan(8);
				g.setBorder(Rectangle.NO_BORDER);
				t.addCell(g);
			}
			o_grupa = n_grupa;
			cell(t, "" + Fun.myGetInt(rs, "mjezad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "sifrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "radnik").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "sifvrsat"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "nazsat").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			double v5 = Fun.myGetDouble(rs, "brsat");
			// Each amount goes into the OJ total and the grand total at the index of its table
			// column, so zbroj can print z[5] to z[7] under the matching columns.
			ukupno[5] += v5;
			grupa[5] += v5;
			cell(t, fiznos.format(v5), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v6 = Fun.myGetDouble(rs, "brutizn");
			ukupno[6] += v6;
			grupa[6] += v6;
			cell(t, fiznos.format(v6), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v7 = Fun.myGetDouble(rs, "netizn");
			ukupno[7] += v7;
			grupa[7] += v7;
			cell(t, fiznos.format(v7), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		} while (rs.next());
		// The last OJ is closed after the loop, then the grand total follows. Example: OJ 1 with 8
		// and 4 hours and OJ 2 with 6 give group rows of 12.00 and 6.00 and a SVEUKUPNO row of
		// 18.00; separators follow the default locale.
		zbroj(t, grupa, Fun.Convert("Ukupno ") + o_naziv);
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		document.close();
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	/**
	 * Writes one complete table row: the label spans five columns and three bold amount cells
	 * follow, 5 + 3 = 8. Each printed slot is zeroed afterwards, which restarts grupa for the next
	 * OJ.
	 */
	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(5);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = 5; i < z.length; i++) {
			boolean iznos = i == 5 || i == 6 || i == 7;
			cell(t, iznos ? fiznos.format(z[i]) : "", times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
			z[i] = 0;
		}
	}

	private void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	/**
	 * Reads the name for w_poduzece on the open connection; a missing row or any error gives an
	 * empty heading rather than failing the report.
	 */
	private String nazivPoduzeca() {
		try {
			PreparedStatement st = con.prepareStatement("select naziv from tpoduzece where poduzece = ?");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			String naziv = rs.next() ? Fun.myGetString(rs, "naziv").trim() : "";
			rs.close();
			st.close();
			return naziv;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Writes the quoted column heads, then one line per row with text fields quoted and numbers
	 * formatted by fiznos, all in Cp1250. The CSV has no OJ group rows or totals, and unlike pdf
	 * it does not pass the file to Fun.run.
	 */
	private void csv(ResultSet rs) throws Exception {
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(w_outfile), "Cp1250"));
		out.println("\"" + Fun.Convert("OJ") + "\"" + ";" + "\"" + Fun.Convert("[ifra") + "\"" + ";" + "\"" + Fun.Convert("Prezime i ime") + "\"" + ";" + "\"" + Fun.Convert("Vrsta") + "\"" + ";" + "\"" + Fun.Convert("Naziv vrste sati") + "\"" + ";" + "\"" + Fun.Convert("Sati") + "\"" + ";" + "\"" + Fun.Convert("Bruto") + "\"" + ";" + "\"" + Fun.Convert("Neto") + "\"");
		do {
			out.println(Fun.myGetInt(rs, "mjezad") + ";" + Fun.myGetInt(rs, "sifrad") + ";" + "\"" + Fun.myGetString(rs, "radnik").trim() + "\"" + ";" + Fun.myGetInt(rs, "sifvrsat") + ";" + "\"" + Fun.myGetString(rs, "nazsat").trim() + "\"" + ";" + fiznos.format(Fun.myGetDouble(rs, "brsat")) + ";" + fiznos.format(Fun.myGetDouble(rs, "brutizn")) + ";" + fiznos.format(Fun.myGetDouble(rs, "netizn")));
		} while (rs.next());
		out.close();
	}

	/**
	 * Runs the report from the command line in single-run mode; errors appear in a dialog without
	 * a parent window.
	 */
	public static void main(String[] args) {
		try {
			new Od12p15_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
