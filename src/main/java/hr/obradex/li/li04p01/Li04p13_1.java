/*
 * Builds a PDF list of payments grouped by statement number (broizv) for one company, unit and
 * year, with a subtotal after each statement and a grand total at the end. main loads settings
 * through IniXml, picks a unique PDF file name, sets up the document and writer, and calls
 * Report0. Report0 connects, draws the logo, runs one query ordered by statement number and walks
 * its rows. Each row is copied into fields that ispis_izvod and ispis_izvod_ukupno format. Before
 * each table is added, fitsPage decides whether to start a new page headed again by PageHead.
 */
package hr.obradex.li.li04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Li04p13_1 {

	/**
	 * Shared by every output method; main creates both and opens the document before Report0 runs,
	 * so the helpers only add tables to an open document.
	 */
	Document document = null;
	PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	private String fontpath = "";
	public float  F_logoOfset = (float) 0.0;

	public Connection    con;
	public String naziv_liste = "Lista_uplata_po_izvodima_analitika_";

	/**
	 * Filled from the command-line arguments; only w_poduzece and w_trgovina feed the query, as
	 * company and unit.
	 */
	public String w_poduzece      = "0";
	public String w_nivo          = "0";
	public String w_skladiste     = "0";
	public String w_trgovina      = "0";
	public String w_godina        = "0";
	public String w_status        = "0";
	public String w_operater      = "0";
	/**
	 * Statement number of the group in progress; the subtotal line is labelled with it, so it may
	 * only change after that subtotal is printed.
	 */
	private int    old_broizv = 0;

	/**
	 * Values of the current result row, set in Report0's loop and read by ispis_izvod when it
	 * formats the row.
	 */
	private String w_datupl = "";
	private int    w_broizv = 0;
	private double w_placeno = 0.0;
	private double s_placeno = 0.0; // s=Subtotal ukupno po broju izvoda
	private double t_placeno = 0.0; // t=Total ukupno za sve listane izvode, svih brojeva.
	private int    w_veza = 0;
	private int    w_sifpart = 0;
	private String w_nazpart = "";
	private String w_opis = "";
	private boolean prvi_prolaz_h = true; // h = header

	private String wizvodod = "";
	private String wizvoddo = "";

	/**
	 * Expects at least seven arguments here and ten in total, since Report0 also reads indexes 7
	 * to 9; fewer than seven throw before any setting is read.
	 */
	public void main(String args[]) {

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
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Fallback name; it is kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";



		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
		// repeated runs do not overwrite each other's output.
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile       = IniXml.opcije.get("logoFile",	  "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX       = IniXml.opcije.get("logoposX",	  "N/A");
		logoposY       = IniXml.opcije.get("logoposY",	  "N/A");
		logoposXr       = IniXml.opcije.get("logoposXr",	  "N/A");
		logoposYr       = IniXml.opcije.get("logoposYr",	  "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A missing or non-numeric logoOfset is only printed; the offset keeps its default.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }



		try {

			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event handler is registered before document.open() so that it applies from
			// the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje uplata po izvodima");

			document.open();

			Report0(args);

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// The PDF is opened only after document.close(), so the file is complete first, and
			// only when a database connection was made.
			if (con != null) {
				Fun.run(ppp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	} // END main


	/**
	 * Runs the whole report body; any exception after the connection is only printed, and main
	 * still closes the document.
	 */
	private void Report0(String args[]) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// Year as text, compared with the four-digit year of each payment date in the query.
			String wgodinaz = args[7];

			wizvodod = args[8];
			wizvoddo = args[9];

			String strsql = "";

			// If the connection fails, con stays null and the report stops here, so main does not
			// open the PDF.
			try {

				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return;
			}

			// Cp1250 encoding with an embedded font lets Croatian letters such as the Š and ć in
			// the headings render.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			Image jpeg;

			// Defaults for logo size and position in points; the logo is drawn once, on the first
			// page only.
			float logoWidth  = 100f;
			float logoHeight = 50f;
			float logoPosX   = 400f;
			float logoPosY   = 790f;

			// Values are parsed in order and parsing stops at the first failure. For example, if
			// logoX and logoY parse but logoposX is "N/A", the logo gets the configured size at
			// the default position 400, 790.
			try {
				logoWidth  = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX   = Float.parseFloat(logoposX);
				logoPosY   = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
			jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);

			// The matrix scales the image to its scaled size and places its lower-left corner at
			// the given point; a missing or unreadable logo file is only printed and the report
			// continues.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX, logoPosY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Joins payments to their documents on company, unit, year and link number, and to
			// partners on partner code. The ordering by broizv keeps each statement's rows
			// together, which the group break below depends on.
			strsql =
					"select t1.broizv"   + "," +
					"        t1.placeno"  + "," +
					"        to_char(t1.datupl,'dd-MM-yyyy') as datupl"  + "," +
					"       t1.veza"     + "," +
					"        t2.sifpart"  + "," +
					"        t2.opis"     + "," +
					"        t3.nazpart1"   +
					"    from tufup t1, tufa  t2,  tpartner t3" +
					"  where t1.poduzece  = ? and " +
					"       t1.oj        = ? and " +
					"       t1.poduzece  = t2.poduzece and " +
					"       t1.oj        = t2.oj       and " +
					"       t1.godina    = t2.godina   and " +
					"       t1.veza      = t2.veza     and " +
					"       t1.poduzece  = t3.poduzece and " +
					"       t2.sifpart   = t3.sifpart  and " +
					"       t1.broizv   between ? and ? and " +
					"       to_char(t1.datupl,'yyyy') = ?" +
					" order by t1.broizv, t1.datupl, t1.veza ";

			// Non-numeric company, unit or statement bounds throw NumberFormatException here,
			// before any heading is written.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
			stmt.setLong(3, Long.parseLong(wizvodod.trim()));
			stmt.setLong(4, Long.parseLong(wizvoddo.trim()));
			stmt.setString(5, wgodinaz);
			ResultSet rs = stmt.executeQuery();

			// Amounts get two decimals and grouping with the default locale's separators, e.g.
			// 1234.5 as 1,234.50 in an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table datatable = null;
			PageHead();
			Cell cell = null;
			datatable = null;

			// Group break: for rows with broizv 5, 5, 7 the first row sets old_broizv to 5. The
			// two rows of 5 are printed and summed. Row 7 then triggers the subtotal for 5,
			// old_broizv becomes 7, s_placeno restarts at 0, and the call after the loop prints
			// the subtotal for 7.
			boolean prvi_prolaz = true;
			while (rs.next()) {

				w_broizv   = Fun.myGetInt(rs, "broizv");
				w_placeno  = Fun.myGetDouble(rs, "placeno");
				w_datupl   = Fun.myGetString(rs, "datupl");
				w_veza     = Fun.myGetInt(rs, "veza");
				w_sifpart  = Fun.myGetInt(rs, "sifpart");
				w_nazpart  = Fun.myGetString(rs, "nazpart1");
				w_opis     = Fun.myGetString(rs, "opis");

				if (prvi_prolaz) {
					prvi_prolaz = false;
					old_broizv = w_broizv;
				}
				// The subtotal is printed before s_placeno is reset and before the new row is
				// added, so it covers only the previous statement.
				if (w_broizv != old_broizv) {
				Li04p13_1.this.ispis_izvod_ukupno();
					old_broizv = w_broizv;
					s_placeno = 0.0;
				}
				Li04p13_1.this.ispis_izvod();
				s_placeno = s_placeno + w_placeno;
				t_placeno = t_placeno + w_placeno;

			}
			// Closes the last group; with no rows it still prints a subtotal for statement 0 with
			// 0.00.
			Li04p13_1.this.ispis_izvod_ukupno();

			// The grand-total row has a label spanning four columns and the amount spanning two,
			// with top and bottom borders.
			datatable = getTable();
			datatable.setOffset((float) 0.0);
			datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

			cell = new Cell(new Phrase("Sveukupno :", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_placeno), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);

			// If the total would not fit on the current page, it moves to a new page under a fresh
			// heading.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // END Report0

	/**
	 * Seven-column layout shared by the column headings, detail rows, subtotals and total, so
	 * their columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding( (float) 0.0);
		datatable.setSpacing( (float) 2.5);
		// Columns: statement, payment date, partner code, partner name, document link, amount
		// paid, description; the widths add up to 100 percent.
		float[] headerwidths = { 8, 10, 8, 30, 8, 10, 26 }; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth((float) 105.0);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column, full-width table used for the title and the statement-range line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding( (float) 1.0);
		datatable.setSpacing( (float) 0.0);
		//	offset sjecnosti ista kao i ofset logotipa
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth((float) 100.0);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title, the range line built from wizvodod and wizvoddo, and the column headings.
	 * It runs before the first row and again after every page break forced by fitsPage, so the
	 * range fields must be set before the first call.
	 */
	private void PageHead() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// Only the first heading keeps the logo offset, so the title sits level with the logo.
			// Later pages start the title at the page's top (offset 0), since no logo is drawn there.
			if (prvi_prolaz_h) {
				prvi_prolaz_h = false;
			} else {
				tablenaslov.setOffset(0);
			}
			Cell cellnaslov = new Cell(new Phrase("Lista uplata po izvodima", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od izvoda " + wizvodod + " do izvoda " + wizvoddo));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the range line up under the title; it uses the default
			// font, not the Cp1250 one.
			tablenaslov.setOffset( (float) -8.0);
			document.add(tablenaslov);

			// Column headings sit 7 points below the range line, each with a bottom rule.
			Table zagtable1 = getTable();
			zagtable1.setOffset( (float) 7.0);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Broj izvoda", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum uplate", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj UFA", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Pla\u0107eno", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one detail row from the current w_ fields as its own table, so a page break can fall
	 * between any two rows.
	 */
	private void ispis_izvod() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table datatable = null;
			Cell cell = null;
			datatable = getTable();
			datatable = getTable();
			datatable.setOffset((float) 0.0);
			cell = new Cell(new Phrase(w_broizv + "", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_datupl, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_sifpart + "", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart.trim(), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_veza + "", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_placeno), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_opis.trim(), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Measures the row against the remaining space; when it does not fit, a new page is
			// started and headed before the row is added.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints the subtotal for old_broizv using the running sum s_placeno. The caller resets both
	 * only afterwards.
	 */
	private void ispis_izvod_ukupno() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table datatable = null;
			Cell cell = null;
			datatable = getTable();
			datatable = getTable();
			datatable.setOffset((float) 0.0);
			datatable.setDefaultCellBorder(Rectangle.TOP);

			// The label spans three columns and an empty cell spans the next two, so the amount
			// lands in the sixth column under "Plaćeno".
			cell = new Cell(new Phrase(" Ukupno za izvod broj " + old_broizv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_placeno), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(""));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// An empty table with a negative offset follows each subtotal, adjusting only the
			// vertical spacing before the next statement's rows.
			datatable = getTable();
			datatable.setOffset( (float) -5.0);
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
