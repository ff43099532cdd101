/*
 * Builds a landscape A4 PDF that lists every payroll run of one company for one year and then
 * opens it. Everything happens in the constructor. It reads the company from args[0] and the year
 * from args[7], loads the options and opens a JDBC connection. It then runs one summary query and,
 * if that query returns rows, passes the result set to pdf. pdf writes one table row per run plus
 * a total row, accumulating the totals in ukupno. The connection is closed in finally, after pdf
 * and nazivPoduzeca have used it.
 */
package hr.obradex.od.od12p16;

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

public class Od12p16_1 {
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
	 * Prefix of the temporary PDF name made in pdf.
	 */
	String naziv_liste = "OD_KARPOD_";
	Connection con;
	Document document;
	PdfWriter writer;
	Font times8;
	Font times8b;
	Font times12b;
	/**
	 * Uses the default locale's symbols; with comma grouping and a point decimal, 1234567.891
	 * prints as 1,234,567.89.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	String w_poduzece = "";
	String w_nivo = "";
	String w_skladiste = "";
	String w_trgovina = "";
	String w_godina = "";
	String w_status = "";
	String w_operater = "";
	String w_godobr = "";
	/**
	 * Indexed like the table columns, so only slots 4 to 9 (bruto through neto) ever hold sums.
	 * zbroj prints them and sets them back to 0.
	 */
	double[] ukupno = new double[10];

	/**
	 * Throws BMException for a zero year, for no rows, or wrapping any other failure's message.
	 * args needs at least eight entries.
	 */
	public Od12p16_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_godobr = args[7];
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
		// Checked before any connection is opened, so a zero year costs no database work.
		if (Fun.Str2Int(w_godobr) == 0)
			throw new BMException(Fun.Convert("Unesi godinu!"));
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// One row per tparmobr run of the company and year, ordered by run number. Correlated
			// subqueries add brojrad (distinct sifrad in tregos) and bruto and neto (sums of
			// tregos.bruto and placan). dopiz and dopna are tobrplac.iznosdop summed for izna = 1
			// and for any other izna, and porez and prirez come from tneto. coalesce turns a
			// missing sum into 0, so a run with no detail rows still prints with zeros.
			PreparedStatement stmt = con.prepareStatement("select t4.brobrad, t4.nazobr, t4.datobr, (select count(distinct r.sifrad) from tregos r where r.poduzece = t4.poduzece and r.brobrad = t4.brobrad) as brojrad, coalesce((select sum(r.bruto) from tregos r where r.poduzece = t4.poduzece and r.brobrad = t4.brobrad), 0) as bruto, coalesce((select sum(d.iznosdop) from tobrplac d where d.poduzece = t4.poduzece and d.brobrad = t4.brobrad and d.izna = 1), 0) as dopiz, coalesce((select sum(d.iznosdop) from tobrplac d where d.poduzece = t4.poduzece and d.brobrad = t4.brobrad and d.izna <> 1), 0) as dopna, coalesce((select sum(n.poreizno) from tneto n where n.poduzece = t4.poduzece and n.brobrad = t4.brobrad), 0) as porez, coalesce((select sum(n.pririzno) from tneto n where n.poduzece = t4.poduzece and n.brobrad = t4.brobrad), 0) as prirez, coalesce((select sum(r.placan) from tregos r where r.poduzece = t4.poduzece and r.brobrad = t4.brobrad), 0) as neto from tparmobr t4 where t4.poduzece = ? and t4.godobr = ? order by t4.brobrad");
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_godobr));
			ResultSet rs = stmt.executeQuery();
			// This first next() both tests for an empty result and leaves the cursor on row one,
			// which is why pdf reads with a do-while and not a while.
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
			// Exceptions from close are ignored so they don't replace the exception already being
			// thrown. This includes the case where getConnection failed and con is still null.
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void pdf(ResultSet rs) throws Exception {
		// Used only if createTempFile fails; it joins pdfDirectory and the prefix directly, so it
		// points inside that directory only when pdfDirectory ends with a separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile adds a unique part between prefix and suffix, so each run writes a
			// new file.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both fonts use the Cp1250 encoding and are embedded in the PDF (third argument true).
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		// rotate() turns A4 to landscape; the margins are left 26, right 26, top 25 and bottom 25
		// points.
		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4rotate());
		document.addSubject(Fun.Convert("K A R T I C A   P O D U Z E ] A"));
		document.open();
		// nazivPoduzeca queries through con, so it must run here, before the constructor's finally
		// closes the connection.
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert("K A R T I C A   P O D U Z E ] A"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		p = new Paragraph(Fun.Convert("Godina: " + w_godobr), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		PdfPTable t = new PdfPTable(10);
		t.setWidthPercentage(100);
		// The widths add up to 100, so each acts as a percentage of the page-wide table; for
		// example, the run name column gets 18%.
		t.setWidths(new float[] { 6f, 18f, 8f, 6f, 11f, 10f, 10f, 10f, 10f, 11f });
		// TOP is 1 and BOTTOM is 2, so adding them sets both border bits and gives the header
		// lines above and below.
		cell(t, Fun.Convert("Obrada"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Naziv obrade"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Datum"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Radnika"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Bruto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Doprinosi iz"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Doprinosi na"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Porez"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prirez"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Neto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		// The single header row is repeated at the top of every page the table spans.
		t.setHeaderRows(1);
		do {
			cell(t, "" + Fun.myGetInt(rs, "brobrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "nazobr").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, Fun.FormatDate(rs.getDate("datobr"), "dd.MM.yyyy"), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "brojrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v4 = Fun.myGetDouble(rs, "bruto");
			// Each amount is added at the same index as its column, so zbroj can place each total
			// directly under its column.
			ukupno[4] += v4;
			cell(t, fiznos.format(v4), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v5 = Fun.myGetDouble(rs, "dopiz");
			ukupno[5] += v5;
			cell(t, fiznos.format(v5), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v6 = Fun.myGetDouble(rs, "dopna");
			ukupno[6] += v6;
			cell(t, fiznos.format(v6), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v7 = Fun.myGetDouble(rs, "porez");
			ukupno[7] += v7;
			cell(t, fiznos.format(v7), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v8 = Fun.myGetDouble(rs, "prirez");
			ukupno[8] += v8;
			cell(t, fiznos.format(v8), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v9 = Fun.myGetDouble(rs, "neto");
			ukupno[9] += v9;
			cell(t, fiznos.format(v9), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		} while (rs.next());
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		document.close();
		String ppp[] = { sNameOfPdf };
		// Opens the finished file through Fun.run, the same call the help buttons use for their
		// PDFs.
		Fun.run(ppp);
	}

	/**
	 * The label cell spans the first four columns, so the loop's six cells (indexes 4 to 9) fill
	 * the six amount columns. iznos is true for every index the loop visits. For example, bruto
	 * values 1000.5 and 250 give the total "1,250.50", and the slot is then reset to 0.
	 */
	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(4);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = 4; i < z.length; i++) {
			boolean iznos = i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9;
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
	 * Returns "" when there is no tpoduzece row or the query throws, so a missing name leaves the
	 * heading blank instead of stopping the report.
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
	 * Runs the report stand-alone from command-line arguments; a BMException is shown in a dialog
	 * with no parent window.
	 */
	public static void main(String[] args) {
		try {
			new Od12p16_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
