package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The PDF list that the payroll reports of od13 ... od90 share: a new file in pdfDirectory, the
 * company and the title at the top, one table with its header repeated on each page, amounts in
 * ###,###,##0.00, the page number at the bottom; at the end the file is shown (Fun.run).
 */
public class ListaPdf {

	public String sNameOfPdf = "";
	public Document document;
	public PdfWriter writer;
	public Table table;
	public Font f8, f8b, f10b, f12b;
	int[] poravnanje;
	public static final DecimalFormat IZNOS = new DecimalFormat("###,###,##0.00");

	/** A new list in pdfDirectory whose file name starts with naziv; landscape when polozeno. */
	public ListaPdf(String naziv, boolean polozeno) throws Exception {
		IniXml.IniXml();
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "./pdf/");
		// File.createTempFile refuses a prefix shorter than three characters. The name is cut down
		// to letters, digits and _ and padded with _, so "Ab" becomes "Ab_" and "č" becomes "___".
		String prefiks = naziv.replaceAll("[^A-Za-z0-9_]", "_");
		while (prefiks.length() < 3) prefiks += "_";
		// createTempFile makes a new, unique file each run, so two lists with the same name never
		// overwrite each other. The file is left in pdfDirectory.
		sNameOfPdf = File.createTempFile(prefiks, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		document = new Document(polozeno ? PageSize.A4.rotate() : PageSize.A4, 26, 26, 25, 30);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		// The page event is set before open() so the first page gets it too.
		writer.setPageEvent(polozeno ? new Fun.MyPageEventsA4rotate() : new Fun.MyPageEventsA4());
		// iText takes the metadata only before open().
		document.addCreator("Obradex - " + naziv);
		document.addSubject(naziv);
		document.open();
		// Cp1250 covers the Croatian letters. The font is embedded (true), so the PDF shows them
		// where the font is not installed.
		BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
		f8 = new Font(bf, 8, Font.NORMAL);
		f8b = new Font(bf, 8, Font.BOLD);
		f10b = new Font(bf, 10, Font.BOLD);
		f12b = new Font(bf, 12, Font.BOLD);
	}

	/** The company's name (tpoduzece), "" where there is none. */
	public static String poduzece(Connection con, String poduzece) {
		try {
			// Newest year first, so the name read is that of the latest godina.
			PreparedStatement ps = con.prepareStatement("select naziv from tpoduzece where poduzece = ? order by godina desc");
			// A code that is not a number throws here and ends in the catch, which returns "".
			ps.setInt(1, Integer.parseInt(poduzece.trim()));
			ResultSet rs = ps.executeQuery();
			String s = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
			rs.close();
			ps.close();
			return s;
		} catch (Exception e) {
			return "";
		}
	}

	/** The company, the title and (where not empty) the subtitle. */
	public void naslov(String poduzece, String naslov, String podnaslov) throws Exception {
		document.add(new Paragraph(poduzece, f8b));
		Paragraph p = new Paragraph(naslov, f12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		if (podnaslov != null && podnaslov.length() > 0) {
			Paragraph p2 = new Paragraph(podnaslov, f8);
			p2.setAlignment(Element.ALIGN_CENTER);
			document.add(p2);
		}
		// An empty line as a gap between the title and the table.
		document.add(new Paragraph(" ", f8));
	}

	/** A line of text. */
	public void tekst(String t, Font f) throws Exception {
		document.add(new Paragraph(t, f));
	}

	/**
	 * Starts the table: column headers, relative widths, and per column the alignment
	 * (Element.ALIGN_LEFT / ALIGN_RIGHT); the header repeats on each page.
	 */
	public void tablica(String[] zaglavlje, int[] sirine, int[] poravnanje) throws Exception {
		// A table already started goes into the document before it is replaced. Without this, the
		// earlier table would be lost.
		dodajTablicu();
		// With null, red aligns each cell by its value: numbers right, the rest left.
		this.poravnanje = poravnanje;
		table = new Table(zaglavlje.length);
		table.setWidth(100);
		// sirine must have as many entries as zaglavlje; iText throws otherwise.
		table.setWidths(sirine);
		table.setPadding(2);
		for (String z : zaglavlje) {
			Cell c = new Cell(new Phrase(z, f8b));
			c.setHeader(true);
			c.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c);
		}
		// Only the cells added before this line repeat as the header on each page.
		table.endHeaders();
	}

	/** One row: numbers as amounts (Double) or as they are; null as empty. */
	public void red(Object... v) throws Exception {
		red(f8, v);
	}

	/** One row in the font given (bold for totals). */
	public void red(Font f, Object... v) throws Exception {
		for (int i = 0; i < v.length; i++) {
			// Only Double is formatted as an amount, with the default locale's separators: 1234.5
			// gives "1,234.50" or "1.234,50". An Integer keeps its digits, and null gives an empty
			// cell.
			String s = v[i] == null ? "" : v[i] instanceof Double ? IZNOS.format(((Double) v[i]).doubleValue()) : v[i].toString();
			Cell c = new Cell(new Phrase(s, f));
			// The given alignment is used only where the array reaches column i; past its end the
			// value's type decides.
			c.setHorizontalAlignment(poravnanje != null && i < poravnanje.length ? poravnanje[i]
					: (v[i] instanceof Number ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
			table.addCell(c);
		}
	}

	/** A total row: the text over the first colspan columns, then the values. */
	public void zbroj(String opis, int colspan, Object... v) throws Exception {
		Cell c = new Cell(new Phrase(opis, f8b));
		c.setColspan(colspan);
		table.addCell(c);
		int[] por = poravnanje;
		if (por != null) {
			// The values start after the colspan columns, so the alignments are shifted to match.
			// For {R, L, L, R} and colspan 3, only {R} is left, and the value in column 4 is
			// aligned right. A colspan at or past the end leaves {}, so the type decides.
			int[] ostatak = new int[Math.max(0, por.length - colspan)];
			System.arraycopy(por, Math.min(colspan, por.length), ostatak, 0, ostatak.length);
			poravnanje = ostatak;
		}
		red(f8b, v);
		// Restored so that later rows use the table's own alignments.
		poravnanje = por;
	}

	void dodajTablicu() throws Exception {
		if (table != null) {
			// table is set to null so that the same table is never added twice.
			document.add(table);
			table = null;
		}
	}

	/** Closes the document and shows it. */
	public void zatvori() throws Exception {
		// The last table has to be added before close(); nothing can be added afterwards.
		dodajTablicu();
		document.close();
		Fun.run(new String[] { sNameOfPdf });
	}
}
