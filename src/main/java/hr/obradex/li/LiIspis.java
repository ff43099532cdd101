package hr.obradex.li;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The list reports of the incoming invoices (the XxNNpNN_1 printing parts of hr.obradex.li): an A4
 * page (portrait or landscape) in pdfDirectory with the logo, a title, the lines that say what was
 * chosen, a table whose header repeats on each page, its rows and sum lines; at the end the PDF
 * is opened with Fun.run, as the other reports do.
 */
public class LiIspis {

	public Document document;
	public PdfWriter writer;
	public String sNameOfPdf = "";
	public String dateFormat = "dd/MM/yyyy";
	public Font f9, f9b, f12, f16b;
	public DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	PdfPTable tablica;
	int[] poravnanje;

	/** Opens the PDF: naziv_liste is the start of the file name, polozeno a landscape page. */
	public LiIspis(String naziv_liste, String predmet, boolean polozeno) throws Exception {
		this(naziv_liste, predmet, polozeno, naziv_liste);
	}

	/** The same, with the program that makes the PDF named as its creator. */
	public LiIspis(String naziv_liste, String predmet, boolean polozeno, String autor) throws Exception {
		IniXml.IniXml();
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "./pdf/");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// The directory is created first, because createTempFile fails in a missing one.
		new File(pdfDirectory).mkdirs();
		// createTempFile adds a unique part, so runs do not overwrite an open PDF. naziv_liste
		// must have at least three characters, or it throws IllegalArgumentException.
		sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();

		// The regular font is required and a failure here ends the report. The bold one is
		// optional and falls back to the regular.
		BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
		BaseFont bfb = bf;
		try {
			bfb = BaseFont.createFont(IniXml.opcije.get("fontpathb", "N/A"), "Cp1250", true);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		f9 = new Font(bf, 9, Font.NORMAL);
		f9b = new Font(bfb, 9, Font.BOLD);
		f12 = new Font(bf, 12, Font.NORMAL);
		f16b = new Font(bfb, 16, Font.BOLD);

		// Margins are left, right, top and bottom, in points.
		document = new Document(polozeno ? PageSize.A4.rotate() : PageSize.A4, 26f, 26f, 25f, 35f);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(polozeno ? new Fun.MyPageEventsA4rotate() : new Fun.MyPageEventsA4());
		document.addAuthor("Obradex");
		document.addCreator(autor);
		document.addSubject(predmet);
		document.open();
		// A missing or unreadable logo is only logged; the report is still made.
		try {
			Image logo = Image.getInstance(IniXml.opcije.get("logoFile", "N/A"));
			logo.scaleToFit(Float.parseFloat(IniXml.opcije.get("logoX", "100")),
					Float.parseFloat(IniXml.opcije.get("logoY", "50")));
			float y = Float.parseFloat(IniXml.opcije.get(polozeno ? "logoposYr" : "logoposY", "790"));
			float x = Float.parseFloat(IniXml.opcije.get(polozeno ? "logoposXr" : "logoposX", "26"));
			// Places the logo's lower-left corner at x, y in points from the page's lower-left.
			// The default 790 puts it near the top of a portrait A4 page, which is 842 points
			// high.
			writer.getDirectContent().addImage(logo, logo.scaledWidth(), 0, 0, logo.scaledHeight(), x, y);
		} catch (Exception e) {
			System.out.println("LiIspis logo: " + e.getMessage());
		}
	}

	/** The title, centred, and under it the lines that say what the report holds. */
	public void naslov(String naslov, String... podnaslovi) throws Exception {
		Paragraph p = new Paragraph(naslov, f16b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		for (String s : podnaslovi) {
			// Null or blank subtitles are skipped, so callers can pass optional lines as they are.
			if (s == null || s.trim().length() == 0)
				continue;
			p = new Paragraph(s, f12);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
		}
		document.add(new Paragraph(" ", f9));
	}

	String[] nazivi;
	float[] sirine;

	/**
	 * Starts the table: the column headers, their relative widths and the alignment of each column
	 * (Element.ALIGN_LEFT, ALIGN_RIGHT, ALIGN_CENTER). The header repeats on every page.
	 */
	public void stupci(String[] nazivi, float[] sirine, int[] poravnanje) throws Exception {
		// The previous table is flushed first, so each call starts a table with the new columns.
		zavrsiTablicu();
		this.nazivi = nazivi;
		this.sirine = sirine;
		this.poravnanje = poravnanje;
		novaTablica();
	}

	void novaTablica() throws Exception {
		tablica = new PdfPTable(nazivi.length);
		tablica.setWidthPercentage(100);
		// sirine and poravnanje must have one entry per header; setWidths throws when the count
		// differs.
		tablica.setWidths(sirine);
		for (int i = 0; i < nazivi.length; i++) {
			PdfPCell c = new PdfPCell(new Phrase(nazivi[i], f9b));
			c.setBorder(Rectangle.BOTTOM);
			c.setHorizontalAlignment(poravnanje[i]);
			tablica.addCell(c);
		}
		tablica.setHeaderRows(1);
	}

	/** One row: a Double is an amount (two decimals), a java.util.Date a date, the rest as text. */
	public void red(Object... v) {
		red(f9, Rectangle.NO_BORDER, v);
	}

	/** A sum line in bold with a line above it. */
	public void zbroj(Object... v) {
		red(f9b, Rectangle.TOP, v);
	}

	/** A line of text over the whole width (a group's name). */
	public void grupa(String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f9b));
		c.setBorder(Rectangle.NO_BORDER);
		// Spans every column, so stupci must have been called first.
		c.setColspan(poravnanje.length);
		c.setPaddingTop(6);
		tablica.addCell(c);
	}

	void red(Font f, int rub, Object... v) {
		for (int i = 0; i < poravnanje.length; i++) {
			// Missing values print as blanks and extra values are ignored.
			Object o = i < v.length ? v[i] : null;
			PdfPCell c = new PdfPCell(new Phrase(tekst(o), f));
			c.setBorder(rub);
			c.setHorizontalAlignment(poravnanje[i]);
			tablica.addCell(c);
		}
	}

	/** The text a value is printed as. */
	public String tekst(Object o) {
		if (o == null)
			return "";
		// Only Double, BigDecimal and Float print as amounts, for example 1234567.5 as
		// 1,234,567.50 under an English locale. An Integer prints as plain text.
		if (o instanceof Double || o instanceof java.math.BigDecimal || o instanceof Float)
			return fiznos.format(((Number) o).doubleValue());
		if (o instanceof java.util.Date)
			return new SimpleDateFormat(dateFormat).format((java.util.Date) o);
		return o.toString().trim();
	}

	/** Ends the current table, with a new page after it where novaStrana is true. */
	public void novaStrana() throws Exception {
		zavrsiTablicu();
		document.newPage();
	}

	void zavrsiTablicu() throws Exception {
		// size() counts the header row, so more than 1 means data. A header-only table is kept as
		// it is; otherwise it is added and replaced by a fresh one with the same columns.
		if (tablica != null && tablica.size() > 1) {
			document.add(tablica);
			novaTablica();
		}
	}

	/** Closes the document and opens it in the viewer of acrobatpath. */
	public void zavrsi() throws Exception {
		// An empty table prints "Nema podataka". If stupci was never called, nothing is added.
		if (tablica != null && tablica.size() > 1)
			document.add(tablica);
		else if (tablica != null)
			document.add(new Paragraph(Fun.Convert("Nema podataka"), f12));
		document.close();
		Fun.run(new String[] { sNameOfPdf });
	}

	/** The SQL sum of an invoice's VAT bases (tufa under alias a): the old rate's osnov and each rate's. */
	public static String osnovica(String a) {
		// coalesce makes a null base count as 0; without it one null would make the whole sum
		// null.
		return "(coalesce(" + a + ".osnov,0)+coalesce(" + a + ".osnov0,0)+coalesce(" + a + ".osnov5,0)+coalesce(" + a
				+ ".osnov10,0)+coalesce(" + a + ".osnov13,0)+coalesce(" + a + ".osnov23,0)+coalesce(" + a + ".osnov25,0))";
	}

	/** The SQL sum of an invoice's VAT, deductible and not (tufa under alias a). */
	public static String pdv(String a) {
		// Adds the deductible and non-deductible VAT for each rate, with nulls counting as 0.
		String s = "(coalesce(" + a + ".pdvodbi,0)+coalesce(" + a + ".neodbi,0)";
		for (String st : new String[] { "5", "10", "13", "23", "25" })
			s += "+coalesce(" + a + ".pdv" + st + ",0)+coalesce(" + a + ".nepdv" + st + ",0)";
		return s + ")";
	}

	/**
	 * A date typed in the format of the setting dateFormat, or in dd.MM.yyyy as the first commit's
	 * windows Li05p04, Li05p11, Li05p14, Li05p34, Li05p39 and Li05p40 pass it; null where it is empty or no date.
	 */
	public static java.sql.Date datum(String tekst) {
		if (tekst == null || tekst.trim().length() == 0)
			return null;
		IniXml.IniXml();
		// Tries the configured format, then dd.MM.yyyy. Non-lenient parsing rejects a 31st of
		// February instead of rolling it into March.
		for (String uzorak : new String[] { IniXml.opcije.get("dateFormat", "dd/MM/yyyy"), "dd.MM.yyyy" })
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(uzorak);
				sdf.setLenient(false);
				return new java.sql.Date(sdf.parse(tekst.trim()).getTime());
			} catch (Exception e) {
			}
		return null;
	}

	/** A whole number typed in a field (blanks and group separators left out); 0 where there is none. */
	public static int broj(String tekst) {
		// Dots and commas are removed before parsing, so "1.234" gives 1234, but "12,50" gives
		// 1250.
		return Fun.Str2Int(tekst == null ? "" : tekst.replace(".", "").replace(",", "").trim());
	}
}
