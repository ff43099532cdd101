/*
 * Builds and opens a PDF list for one company and one form identifier, with no window of its own.
 * All the work happens in the constructor. It rejects an identifier of 0, and it reads the tregos
 * rows with the worker's name joined from tradniko. If the result has rows, pdf writes a 14-column
 * landscape table with a grand total and opens the file with Fun.run. Every failure reaches the
 * caller as a BMException. The connection, once the identifier check has passed, is closed in
 * finally.
 */
package hr.obradex.od.od12p01;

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

public class Od12p01_1 {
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
	 * Prefix of the temporary PDF name.
	 */
	String naziv_liste = "OD_RS_";
	Connection con;
	Document document;
	PdfWriter writer;
	Font times8;
	Font times8b;
	Font times12b;
	/**
	 * Two decimals with grouping; separators follow the default locale, so 1234.5 prints as
	 * "1,234.50" in a US locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	String w_poduzece = "";
	String w_nivo = "";
	String w_skladiste = "";
	String w_trgovina = "";
	String w_godina = "";
	String w_status = "";
	String w_operater = "";
	String w_idob = "";
	String w_kontrola = "";
	/**
	 * Indexed by table column; only slots 4 to 13, the numeric columns, are used.
	 */
	double[] ukupno = new double[14];

	public Od12p01_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// args must hold at least nine entries; args[8] is an optional control total printed under
		// the title.
		w_idob = args[7];
		w_kontrola = args[8];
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
		// Checked before connecting, so an identifier of 0 throws before the try block and no
		// connection is opened or closed.
		if (Fun.Str2Int(w_idob) == 0)
			throw new BMException(Fun.Convert("Unesi identifikator obrasca!"));
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// The left join keeps tregos rows that have no worker in tradniko. Rows come sorted by
			// worker and then by processing number.
			PreparedStatement stmt = con.prepareStatement("select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.osob, t1.mjeobr, t1.brsat, t1.bruto, t1.mio1, t1.mio2, t1.zdrav, t1.zapos, t1.olak1, t1.porez, t1.prirez, t1.placan from tregos t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad where t1.poduzece = ? and t1.idob = ? order by t1.sifrad, t1.brobrad");
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_idob));
			ResultSet rs = stmt.executeQuery();
			// An empty result is closed and rejected here. Otherwise the cursor is left on the
			// first row, which is why pdf reads with a do-while.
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
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void pdf(ResultSet rs) throws Exception {
		// Fallback name used only if creating the temp file fails; pdfDirectory and the prefix are
		// joined without a separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile adds a unique part between prefix and suffix, so repeated runs do not
			// overwrite each other's PDF.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both fonts are loaded from the configured paths with Cp1250 encoding and embedded in the
		// PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		// Landscape A4 with 26-point side margins and 25-point top and bottom margins.
		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4rotate());
		document.addSubject(Fun.Convert("R - S   O B R A S C A"));
		document.open();
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert("R - S   O B R A S C A"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		// The control-total text is added only when w_kontrola is not blank.
		p = new Paragraph(Fun.Convert("Identifikator obrasca: " + w_idob + (w_kontrola.trim().length() > 0 ? "   Kontrolni zbroj: " + w_kontrola.trim() : "")), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		// Fourteen columns whose relative widths sum to 111; the name column gets 17 parts.
		PdfPTable t = new PdfPTable(14);
		t.setWidthPercentage(100);
		t.setWidths(new float[] { 5f, 17f, 5f, 4f, 6f, 9f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 9f });
		cell(t, Fun.Convert("[ifra"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prezime i ime"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Osob."), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Mj."), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Sati"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Bruto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("MIO I"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("MIO II"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Zdravstvo"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Zapo{lj."), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Odbitak"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Porez"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prirez"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Isplata"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		// Marks the first row as header so it repeats on each page.
		t.setHeaderRows(1);
		do {
			cell(t, "" + Fun.myGetInt(rs, "sifrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "radnik").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "osob").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, "" + Fun.myGetInt(rs, "mjeobr"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			// Each numeric value is added to ukupno at its own column index before printing, so
			// the total row lines up with the column.
			double v4 = Fun.myGetDouble(rs, "brsat");
			ukupno[4] += v4;
			cell(t, fiznos.format(v4), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v5 = Fun.myGetDouble(rs, "bruto");
			ukupno[5] += v5;
			cell(t, fiznos.format(v5), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v6 = Fun.myGetDouble(rs, "mio1");
			ukupno[6] += v6;
			cell(t, fiznos.format(v6), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v7 = Fun.myGetDouble(rs, "mio2");
			ukupno[7] += v7;
			cell(t, fiznos.format(v7), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v8 = Fun.myGetDouble(rs, "zdrav");
			ukupno[8] += v8;
			cell(t, fiznos.format(v8), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v9 = Fun.myGetDouble(rs, "zapos");
			ukupno[9] += v9;
			cell(t, fiznos.format(v9), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v10 = Fun.myGetDouble(rs, "olak1");
			ukupno[10] += v10;
			cell(t, fiznos.format(v10), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v11 = Fun.myGetDouble(rs, "porez");
			ukupno[11] += v11;
			cell(t, fiznos.format(v11), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v12 = Fun.myGetDouble(rs, "prirez");
			ukupno[12] += v12;
			cell(t, fiznos.format(v12), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v13 = Fun.myGetDouble(rs, "placan");
			ukupno[13] += v13;
			cell(t, fiznos.format(v13), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		} while (rs.next());
		// Appends the grand total as the last row.
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		// The document is closed before Fun.run, so the file is complete when it is handed over.
		document.close();
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	/**
	 * Writes a total row. A label cell spanning four columns covers columns 0 to 3, then one cell
	 * follows for each index 4 to 13: 4 + 10 = 14 columns. The iznos test is true for every index
	 * from 4 to 13, so each total is formatted. Each slot is reset to 0 after printing.
	 */
	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(4);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = 4; i < z.length; i++) {
			boolean iznos = i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11 || i == 12 || i == 13;
			cell(t, iznos ? fiznos.format(z[i]) : "", times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
			z[i] = 0;
		}
	}

	/**
	 * Adds one cell with the given font, alignment and border mask.
	 */
	private void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	/**
	 * Returns the company name, or "" when there is no row or the query fails.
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
			new Od12p01_1(args);
		} catch (BMException e) {
			// Shows the reason in an error dialog that has no parent window.
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
