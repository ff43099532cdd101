/*
 * Shared base for the wholesale reports. A subclass supplies the title, subtitles, column names
 * and widths and the page orientation, and implements Report0 and naziv. main copies the first
 * seven arguments into the w_ fields, reads the settings, connects to the database, creates the
 * PDF, lets Report0 write rows through red and ukupno, then closes the PDF and opens it with
 * Fun.run. The row methods print the page head lazily before the first row and again on every page
 * break. When csvDatoteka has opened a file, each row is also mirrored to CSV. The Strana page
 * event writes a "page n / total" footer, and any failure is stored in greska rather than thrown.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Zajedni~ki dio ispisa veleprodaje (liste, dnevnici, kartice): postavke iz IniXml, veza na bazu,
 * PDF u pdfDirectory s brojem strane, zaglavlje stupaca na svakoj strani, redovi i zbrojevi, te
 * CSV kad je zadana datoteka. Ispis puni Report0 iz parametara koje mu preda prozor.
 */
public abstract class VpIspis {

	protected Document document;
	protected PdfWriter writer;
	protected Connection con;
	protected String pdfDirectory = "";
	protected String fontpath = "";
	protected String sNameOfPdf = "";
	protected String outFile = "";
	/**
	 * Null unless csvDatoteka was given a non-blank name; csv and main check for null before using
	 * it.
	 */
	protected BufferedWriter out;
	/** The exception that stopped the last run (null when it ran through). */
	public Exception greska;

	/**
	 * These are filled from args[0] through args[6] at the start of main, so Report0 and the
	 * queries can read them.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * The fonts are created in main before Report0 runs and are null until then.
	 */
	protected Font cour8, cour8b, cour10, cour10b, cour14b;
	/**
	 * For example, 1234.5 formats as 1,234.50, using the default locale's separators.
	 */
	protected DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
	protected DecimalFormat f_kolicina = new DecimalFormat("###,##0.000");

	/** Naslov ispisa, podnaslovi (razdoblje, skladi{te...), nazivi i {irine stupaca. */
	protected String naslov = "";
	protected String[] podnaslov = {};
	protected String[] stupci = {};
	protected float[] sirine = {};
	/**
	 * This is read when main creates the Document, so it must be set before main runs; changing it
	 * inside Report0 has no effect.
	 */
	protected boolean polozeno = false;

	/** Puni ispis; zove se izme|u otvaranja i zatvaranja dokumenta. */
	protected abstract void Report0(String[] args) throws Exception;

	/** Ime PDF-a (prefiks privremene datoteke). */
	protected abstract String naziv();

	/**
	 * A failed connection is only printed here: con stays null, so the first query in Report0
	 * throws, and that exception ends up in greska.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			// Fallback name, used only if createTempFile below throws.
			sNameOfPdf = pdfDirectory + naziv() + ".pdf";
			try {
				sNameOfPdf = File.createTempFile(naziv(), ".pdf", new File(pdfDirectory)).getCanonicalPath();
			} catch (Exception e) {
				e.printStackTrace();
			}
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour8b = new Font(wtimes, 8, Font.BOLD);
			cour10 = new Font(wtimes, 10, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			cour14b = new Font(wtimes, 14, Font.BOLD);
			document = new Document(polozeno ? PageSize.A4.rotate() : PageSize.A4, 26, 26, 25, 30);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Strana());
			document.addCreator("Mp/Vp.java");
			document.addSubject(Fun.Convert(naslov));
			document.open();
			Report0(args);
			// When Report0 added no row, the head is still printed, so the PDF shows at least the
			// title and column header.
			if (writer.getPageNumber() == 1 && stranaPrazna) PageHead();
			document.close();
			// Closing the writer flushes the buffered CSV lines to the file.
			if (out != null) out.close();
			Fun.run(new String[] { sNameOfPdf });
		} catch (Exception e) {
			e.printStackTrace();
			greska = e;
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Stays true until the first PageHead call, so the first red or ukupno prints the head before
	 * its row.
	 */
	private boolean stranaPrazna = true;

	/** Naslov, podnaslovi i zaglavlje stupaca na vrhu strane (i CSV zaglavlje na prvoj). */
	protected void PageHead() throws Exception {
		stranaPrazna = false;
		Table t = new Table(1);
		t.setWidth(100);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Rectangle.NO_BORDER);
		t.setPadding(1);
		Cell c = new Cell(new Phrase(Fun.Convert(naslov), cour14b));
		c.setHorizontalAlignment(Element.ALIGN_CENTER);
		t.addCell(c);
		for (String s : podnaslov) {
			c = new Cell(new Phrase(Fun.Convert(s), cour10));
			c.setHorizontalAlignment(Element.ALIGN_CENTER);
			t.addCell(c);
		}
		document.add(t);
		if (stupci.length > 0) {
			Table z = tablica();
			z.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
			for (int i = 0; i < stupci.length; i++) {
				Cell cz = new Cell(new Phrase(Fun.Convert(stupci[i]), cour8b));
				// The first two columns are left-aligned, matching the text columns; the rest are
				// right-aligned, matching the numbers.
				cz.setHorizontalAlignment(i < 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				z.addCell(cz);
			}
			document.add(z);
			// CSV headers are written only while on page 1, so repeating the head on later pages
			// does not repeat it in the CSV.
			if (out != null && writer.getPageNumber() <= 1) csv(stupci);
		}
	}

	/**
	 * Every row is its own table with the same widths, so the columns line up across rows and
	 * pages; auto-fill pads a row that has fewer values than columns.
	 */
	protected Table tablica() throws Exception {
		Table t = new Table(sirine.length);
		t.setWidths(sirine);
		t.setWidth(100);
		t.setPadding(1);
		t.setSpacing(0);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Rectangle.NO_BORDER);
		t.setAutoFillEmptyCells(true);
		return t;
	}

	/** Jedan red: tekst lijevo, brojevi desno (Double kao iznos, Integer/Long kao cijeli broj). */
	protected void red(Object... v) throws Exception {
		dodaj(v, Rectangle.NO_BORDER, cour8);
	}

	/** Red zbroja: crta iznad, podebljano. */
	protected void ukupno(Object... v) throws Exception {
		dodaj(v, Rectangle.TOP, cour8b);
	}

	/**
	 * Each value is handled by type: null becomes an empty right-aligned cell; a Double uses the
	 * amount format; any other Number or a Desno is printed as is, right-aligned; anything else is
	 * trimmed, passed through Fun.Convert and left-aligned. For example, red("Total", 3, 12.5)
	 * gives "Total", "3" and "12.50".
	 */
	private void dodaj(Object[] v, int rub, Font f) throws Exception {
		if (stranaPrazna) PageHead();
		Table t = tablica();
		t.setDefaultCellBorder(rub);
		String[] tekst = new String[v.length];
		for (int i = 0; i < v.length; i++) {
			Object o = v[i];
			String s;
			int al = Element.ALIGN_RIGHT;
			if (o == null) s = "";
			else if (o instanceof Double) s = f_iznos.format(((Double) o).doubleValue());
			else if (o instanceof Number || o instanceof Desno) s = o.toString();
			else {
				s = Fun.Convert(o.toString().trim());
				al = Element.ALIGN_LEFT;
			}
			tekst[i] = s;
			Cell c = new Cell(new Phrase(s, f));
			c.setHorizontalAlignment(al);
			t.addCell(c);
		}
		// The one-row table is checked against the space left on the page; if it does not fit, a
		// new page is started and the head is repeated before the row is added.
		if (!writer.fitsPage(t)) {
			document.newPage();
			PageHead();
		}
		document.add(t);
		// The CSV receives exactly the cell texts, so amounts keep their grouping separators.
		csv(tekst);
	}

	/** CSV uz PDF kad je zadana datoteka (prazno: samo PDF). */
	protected void csvDatoteka(String f) throws Exception {
		// A null or blank name means PDF only: out stays null.
		outFile = f == null ? "" : f.trim();
		if (outFile.length() > 0) out = new BufferedWriter(new FileWriter(outFile));
	}

	/** Broj poravnat desno u zadanom formatu. */
	protected Object desno(String s) {
		return new Desno(s);
	}

	/**
	 * For example, 2.5 becomes "2.500", wrapped in a Desno so it is right-aligned and not
	 * reformatted as an amount.
	 */
	protected Object kol(double k) {
		return new Desno(f_kolicina.format(k));
	}

	/**
	 * Marks text that is already formatted and should be right-aligned; dodaj checks for it with
	 * instanceof.
	 */
	private static class Desno {
		String s;

		Desno(String s) {
			this.s = s;
		}

		public String toString() {
			return s;
		}
	}

	protected void csv(String[] v) throws Exception {
		if (out == null) return;
		StringBuilder sb = new StringBuilder();
		// Every value is followed by ';', including the last one, and values are written without
		// quoting.
		for (String s : v) sb.append(s).append(";");
		out.write(sb.append(System.getProperty("line.separator")).toString());
	}

	/** Upit s vrijednostima po redu (setObject). */
	protected ResultSet upit(String sql, Object... v) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		// JDBC parameters are 1-based, hence i + 1.
		for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
		return ps.executeQuery();
	}

	/**
	 * Any failure, including a null argument or non-numeric text, gives 0.
	 */
	protected static int broj(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Broj iz teksta, ili zadano kad je polje prazno (neposlan raspon). */
	protected static int broj(String s, int zadano) {
		// For example, broj("", 999) is 999, broj(" 12 ", 999) is 12, and broj("x", 999) is 0.
		return s == null || s.trim().length() == 0 ? zadano : broj(s);
	}

	/** Datum iz teksta polja (dd.MM.yyyy, dd/MM/yyyy...). */
	protected static java.sql.Date datum(String s) {
		return Fun.myTo_Date(s == null ? "" : s.trim());
	}

	protected static String dat(java.util.Date d) {
		return Fun.FormatDate(d, "dd.MM.yyyy");
	}

	/** Naziv iz tablice {ifri (tpartner, tartikli, tskladis...) ili "". */
	protected String naziv(String sql, Object... v) {
		try {
			ResultSet rs = upit(sql, v);
			// Only the first column of the first row is used; a lookup with no match or a failed
			// lookup gives "".
			String s = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
			rs.close();
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Draws the footer on every page; the total page count is unknown until the end, so it goes
	 * into a shared template that is filled when the document closes.
	 */
	private class Strana extends PdfPageEventHelper {
		PdfTemplate template;
		BaseFont bf;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				template = writer.getDirectContent().createTemplate(50, 50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			PdfContentByte cb = writer.getDirectContent();
			float x = document.right();
			cb.beginText();
			cb.setFontAndSize(bf, 8);
			// The text is drawn right-aligned at the right margin, 18 points from the bottom, and
			// the template with the total is placed just after it.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, "Strana   " + writer.getPageNumber() + "  /  ", x, 18, 0);
			cb.endText();
			cb.addTemplate(template, x, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When onCloseDocument runs, the writer's page number is already one past the last
			// page, hence the -1; for example, after 3 pages the template shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}
}
