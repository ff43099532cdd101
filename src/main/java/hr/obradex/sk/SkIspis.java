package hr.obradex.sk;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The PDF of a ledger report, in the form of the area's other reports: an A4 document in
 * pdfDirectory under a new name, the settings' fonts, the unit's name, the title and the date at the
 * top, borderless tables with a ruled header, and the file opened with Fun.run when it is done.
 */
public class SkIspis {

	public Document document;
	public PdfWriter writer;
	public String sNameOfPdf = "";
	public Font f8, f8b, f10, f10b, f12b;
	public DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	public String dateFormat = "dd/MM/yyyy";

	/** Opens a new PDF named after naziv; polozeno turns the A4 page on its side. */
	public SkIspis(String naziv, String predmet, boolean polozeno) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			// createTempFile gives each report a new name in pdfDirectory starting with naziv, so
			// runs do not overwrite each other; the file is kept.
			sNameOfPdf = File.createTempFile(naziv, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			// Both fonts come from the settings in Cp1250 and are embedded, so the letters of that
			// code page print.
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			BaseFont bfb = BaseFont.createFont(IniXml.opcije.get("fontpathb", "N/A"), "Cp1250", true);
			f8 = new Font(bf, 8, Font.NORMAL);
			f8b = new Font(bfb, 8, Font.BOLD);
			f10 = new Font(bf, 10, Font.NORMAL);
			f10b = new Font(bfb, 10, Font.BOLD);
			f12b = new Font(bfb, 12, Font.BOLD);
			document = new Document(polozeno ? PageSize.A4.rotate() : PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(polozeno ? new Fun.MyPageEventsA4rotate() : new Fun.MyPageEventsA4());
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert(predmet));
			document.open();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure becomes a BMException, so a form's pokreni() shows it to the user.
			throw new BMException(e.getMessage());
		}
	}

	/** The head of the report: the unit's name and the date, the title and the subtitles. */
	public void zaglavlje(Connection con, String poduzece, String oj, String naslov, String... podnaslov)
			throws Exception {
		Table t = tablica(new float[] { 50, 50 });
		celija(t, nazivOJ(con, poduzece, oj), Element.ALIGN_LEFT, f8);
		// The date printed is today's, not the date of the report.
		celija(t, Fun.FormatDate(new Date(), dateFormat), Element.ALIGN_RIGHT, f8);
		Cell c = new Cell(new Phrase(Fun.Convert(naslov), f12b));
		c.setHorizontalAlignment(Element.ALIGN_CENTER);
		c.setColspan(2);
		t.addCell(c);
		for (String p : podnaslov) {
			c = new Cell(new Phrase(Fun.Convert(p), f10));
			c.setHorizontalAlignment(Element.ALIGN_CENTER);
			c.setColspan(2);
			t.addCell(c);
		}
		// An empty row that leaves a gap below the head.
		c = new Cell(new Phrase(" ", f8));
		c.setColspan(2);
		t.addCell(c);
		document.add(t);
	}

	/** The name of the unit (torgjed, level 10); empty where there is none. */
	public static String nazivOJ(Connection con, String poduzece, String oj) throws Exception {
		PreparedStatement ps = con.prepareStatement(
				"select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?");
		ps.setInt(1, Fun.Str2Int(poduzece));
		ps.setInt(2, Fun.Str2Int(oj));
		ResultSet rs = ps.executeQuery();
		String n = rs.next() ? Fun.myGetString(rs, "nazorgj").trim() : "";
		rs.close();
		ps.close();
		return n;
	}

	/** The name of the company (tpoduzece); empty where there is none. */
	public static String nazivPoduzeca(Connection con, String poduzece) throws Exception {
		PreparedStatement ps = con.prepareStatement(
				"select naziv from tpoduzece where poduzece = ? order by godina desc");
		ps.setInt(1, Fun.Str2Int(poduzece));
		ResultSet rs = ps.executeQuery();
		String n = rs.next() ? Fun.myGetString(rs, "naziv").trim() : "";
		rs.close();
		ps.close();
		return n;
	}

	/** A paragraph of text in the given font. */
	public void odlomak(String s, Font f) throws Exception {
		com.lowagie.text.Paragraph p = new com.lowagie.text.Paragraph(s, f);
		p.setSpacingAfter(4);
		document.add(p);
	}

	/** A borderless table of these relative column widths, the whole width of the page. */
	public Table tablica(float[] sirine) throws Exception {
		Table t = new Table(sirine.length);
		t.setOffset(-2);
		t.setPadding(1);
		t.setSpacing(0);
		t.setWidths(sirine);
		t.setWidth(100);
		// Missing cells at the end of a row are filled with empty ones.
		t.setAutoFillEmptyCells(true);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Table.NO_BORDER);
		return t;
	}

	/** The ruled header row of a table, repeated on each page. */
	public void zag(Table t, String... nazivi) throws Exception {
		for (String n : nazivi) {
			Cell c = new Cell(new Phrase(Fun.Convert(n), f8b));
			c.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			// The header cells must be added before endHeaders() and before any body cell.
			c.setHeader(true);
			t.addCell(c);
		}
		t.endHeaders();
	}

	public void celija(Table t, String s, int align, Font f) throws Exception {
		// A null text prints as an empty cell.
		Cell c = new Cell(new Phrase(s == null ? "" : s, f));
		c.setHorizontalAlignment(align);
		t.addCell(c);
	}

	public void tekst(Table t, String s) throws Exception {
		celija(t, s, Element.ALIGN_LEFT, f8);
	}

	public void broj(Table t, long n) throws Exception {
		celija(t, String.valueOf(n), Element.ALIGN_RIGHT, f8);
	}

	public void iznos(Table t, double d, boolean bold) throws Exception {
		celija(t, fiznos.format(d), Element.ALIGN_RIGHT, bold ? f8b : f8);
	}

	public void datum(Table t, Date d) throws Exception {
		celija(t, d == null ? "" : Fun.FormatDate(d, dateFormat), Element.ALIGN_CENTER, f8);
	}

	/** A bold row of text over n columns, with a line above it. */
	public void zbroj(Table t, String s, int n) throws Exception {
		// Unlike tekst(), the text goes through Fun.Convert.
		Cell c = new Cell(new Phrase(Fun.Convert(s), f8b));
		c.setColspan(n);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
	}

	/** Closes the document and opens it with the settings' viewer. */
	public void zatvori() throws BMException {
		// The document is closed before it is opened, so the viewer gets the whole file.
		document.close();
		Fun.run(new String[] { sNameOfPdf });
	}
}
