/*
 * Builds a pdf list of deductions from tobusta for one company and a range of run numbers, grouped
 * by partner with subtotals and a grand total. All the work happens in the constructor. It reads
 * the nine parameters, checks both run numbers, opens a JDBC connection and runs the query. If the
 * query returns a row, it passes the open cursor to pdf, which writes the file and hands its path
 * to Fun.run. The connection is shared with nazivPoduzeca, so the heading lookup works only while
 * pdf runs inside the constructor. Subclasses change the line under the title by overriding
 * obrada.
 */
package hr.obradex.od.od12p08;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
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

/*   opis : specifikacija obustava (tobusta) po partneru i radniku za obrade od-do (pdf); Od12p09_1
 *          je ista lista, samo s rasponom obrada u zaglavlju. */

public class Od12p08_1 {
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
	/**
	 * Prefix of the pdf file name.
	 */
	String naziv_liste = "OD_OBUS_";
	Connection con;
	Document document;
	PdfWriter writer;
	Font times8;
	Font times8b;
	Font times12b;
	/**
	 * Amounts print with grouping and two decimals in the default locale's symbols, so 1234567.5
	 * shows as 1,234,567.50 where the locale groups with commas and uses a point for decimals.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	String w_poduzece = "";
	String w_nivo = "";
	String w_skladiste = "";
	String w_trgovina = "";
	String w_godina = "";
	String w_status = "";
	String w_operater = "";
	protected String w_odbrobrad = "";
	protected String w_dobrobrad = "";
	/**
	 * Running totals indexed by column. Only index 5, the amount, is ever added to or printed, so
	 * the other slots stay 0. grupa holds the current partner and is reset by zbroj; ukupno holds
	 * the whole list.
	 */
	double[] ukupno = new double[6];
	double[] grupa = new double[6];

	public Od12p08_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Slots 7 and 8 are the inclusive first and last run; the single-run window passes the
		// same number in both.
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];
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
		// Both bounds must be non-zero. A zero bound reaches the caller as a BMException before
		// any connection is opened.
		if (Fun.Str2Int(w_odbrobrad) == 0)
			throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Int(w_dobrobrad) == 0)
			throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// The left joins keep a deduction even when its worker or partner row is missing.
			// Ordering by sifpart keeps each partner's rows together, which the group break in pdf
			// relies on.
			PreparedStatement stmt = con.prepareStatement("select t1.sifpart, t3.nazpart1, t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.partija_k, t1.rata, t1.brobrad, t1.iznos from tobusta t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart where t1.poduzece = ? and t1.brobrad between ? and ? order by t1.sifpart, t1.sifrad, t1.brobrad, t1.rata");
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			// between is inclusive at both ends, so runs 3 to 5 select 3, 4 and 5; a start above
			// the end selects nothing and ends in the no-data message.
			stmt.setInt(2, Fun.Str2Int(w_odbrobrad));
			stmt.setInt(3, Fun.Str2Int(w_dobrobrad));
			ResultSet rs = stmt.executeQuery();
			// The first next() both tests for data and leaves the cursor on row one, which is why
			// pdf reads with a do-while instead of calling next first.
			if (!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete!"));
			}
			pdf(rs);
			rs.close();
			stmt.close();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			// The close runs on every path, including after the no-data exception; a failure while
			// closing is ignored.
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/** The run line under the heading. */
	protected String obrada() {
		// This is called from pdf while the constructor is still running, so an override can rely
		// only on fields this class's constructor has already set, such as w_odbrobrad.
		return "Obrada: " + w_odbrobrad;
	}

	private void pdf(ResultSet rs) throws Exception {
		// Fallback name in case the temporary file cannot be made; pdfDirectory and the prefix are
		// joined as given, with no separator added.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile puts a unique part between the prefix and .pdf, so two lists printed
			// one after the other do not overwrite each other.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both fonts come from the fontpath and fontpathb options and are embedded with the Cp1250
		// encoding.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		// A4 page with 26 point left and right margins and 25 point top and bottom margins.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4());
		document.addSubject(Fun.Convert("S P E C I F I K A C I J A   O B U S T A V A"));
		document.open();
		// The company name comes first, looked up over the connection that is still open.
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert("S P E C I F I K A C I J A   O B U S T A V A"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		p = new Paragraph(Fun.Convert(obrada()), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		PdfPTable t = new PdfPTable(6);
		t.setWidthPercentage(100);
		// The relative widths sum to 75, so the amount column, for example, gets 12/75, or 16
		// percent of the table width.
		t.setWidths(new float[] { 6f, 26f, 18f, 6f, 7f, 12f });
		// Header cells combine the TOP and BOTTOM border flags, giving a line above and below.
		cell(t, Fun.Convert("[ifra"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prezime i ime"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Partija"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Rata"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Obrada"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Iznos"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		// The first row is the table header, which repeats at the top of every page the table
		// spans.
		t.setHeaderRows(1);
		String o_grupa = null;
		String o_naziv = "";
		// On a change of sifpart, the previous partner's subtotal is written while o_naziv still
		// holds its name, and then the new partner's heading. For partners 10, 10, 20 the output
		// is: heading 10, two lines, subtotal 10, heading 20, one line, and after the loop
		// subtotal 20 and SVEUKUPNO.
		do {
			// The group key is the trimmed text of sifpart, while the heading shows it read as an
			// int.
			String n_grupa = Fun.myGetString(rs, "sifpart").trim();
			if (o_grupa != null && !o_grupa.equals(n_grupa))
				zbroj(t, grupa, Fun.Convert("Ukupno ") + o_naziv);
			if (o_grupa == null || !o_grupa.equals(n_grupa)) {
				o_naziv = Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim();
				PdfPCell g = new PdfPCell(new Phrase(o_naziv, times8b));
				// The heading spans all six columns, so it fills a row on its own.
				g.setColspan(6);
				g.setBorder(Rectangle.NO_BORDER);
				t.addCell(g);
			}
			o_grupa = n_grupa;
			cell(t, "" + Fun.myGetInt(rs, "sifrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "radnik").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "partija_k").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "rata"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "brobrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v5 = Fun.myGetDouble(rs, "iznos");
			// Each amount goes into both the partner total and the grand total.
			ukupno[5] += v5;
			grupa[5] += v5;
			cell(t, fiznos.format(v5), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		} while (rs.next());
		// The last partner has no following change of sifpart, so its subtotal is written here.
		zbroj(t, grupa, Fun.Convert("Ukupno ") + o_naziv);
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		// The table is added once, after all rows, and the file is complete when close returns,
		// before its path is passed to Fun.run.
		document.close();
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	/**
	 * Writes one total row: a label across the first five columns and the amount in the sixth. It
	 * then zeroes the slot, so grupa starts fresh for the next partner.
	 */
	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(5);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		// The loop starts at 5 and the arrays have six slots, so it runs exactly once and prints
		// the amount.
		for (int i = 5; i < z.length; i++) {
			boolean iznos = i == 5;
			cell(t, iznos ? fiznos.format(z[i]) : "", times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
			z[i] = 0;
		}
	}

	/**
	 * One cell with the given font, horizontal alignment and border flags.
	 */
	private void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	/**
	 * Returns an empty name when the company is not found or the lookup fails, so a missing name
	 * never stops the list.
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

	public static void main(String[] args) {
		try {
			new Od12p08_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
