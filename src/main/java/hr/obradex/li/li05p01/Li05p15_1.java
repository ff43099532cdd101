/*
 * Builds an A4 PDF that lists the payments recorded in a date range for one company, year and
 * unit, and opens the file once it is written. The page carries a logo, two title lines, a column
 * header repeated on every page and a bold total line. main reads the settings, creates a uniquely
 * named file in pdfDirectory, opens the iText document with Fun page events and calls Report0.
 * Report0 opens its own connection, runs the query and writes one six-column table per row, using
 * getTable, getTableNaslov and PageHead for layout. The document, writer, connection and running
 * total live in fields, so an instance holds the state of one report run.
 */
package hr.obradex.li.li05p01;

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

public class Li05p15_1 {
	/**
	 * Created in main. Report0 and PageHead add through these, so they only work after
	 * document.open().
	 */
	Document document = null;
	PdfWriter writer;

	public String databaseDirectory = "", sNameOfPdf = "", acrobatpath = "";
	public String pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	public String logoFile = "", logoX = "", logoY = "", logoposX = "", logoposY = "";
	public String logoposXr = "", logoposYr = "", logoOfset = "";
	private String fontpath = "";
	/**
	 * Parsed from logoOfset and used as the offset of every title table to leave room under the
	 * logo.
	 */
	public float F_logoOfset = (float) 0.0;
	public Connection con;

	/**
	 * Used as the temp file prefix. createTempFile appends a unique part, e.g.
	 * Rekapitulacija_prenesenih_uplata_123.pdf.
	 */
	public String naziv_liste = "Rekapitulacija_prenesenih_uplata_";
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0";
	public String w_godina = "0", w_status = "0", w_operater = "0";

	private String w_nazpart = "", w_datupl = "", w_opis = "";
	private int w_brufa = 0, w_sifpart = 0;
	/**
	 * t_placeno is the running sum added to per row and printed on the total line. It starts at 0
	 * only when the instance is created.
	 */
	private double w_placeno = 0.0, t_placeno = 0.0;

	private String wdatumod = "";
	private String wdatumdo = "";

	/**
	 * args must have at least nine entries: 0 to 6 are the context values and 7 and 8 the date
	 * texts read by Report0.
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

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// This fixed name is kept only if createTempFile fails. Otherwise it is replaced by the
		// canonical path of the unique file.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDir = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);

		try {
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// The parse runs outside any try, so a non-numeric logoOfset, including the "N/A"
		// fallback, throws before the document exists and no PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page events are attached before open so that they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Company");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Rekapitulacija prenesenih uplata");
			// open must come before Report0, because iText rejects content added to an unopened
			// document.
			document.open();

			// Report0 throws when the report fails, and returns with con null when the connection
			// fails; in both cases the PDF is not opened.
			Report0(args);

			// close writes the finished PDF to sNameOfPdf, so Fun.run must come after it.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			if (con != null) {
				Fun.run(ppp);
			}

		} catch (Exception e) {
			e.printStackTrace();
			try { con.close(); } catch (Exception e1) { }
		}
	}

	/**
	 * Reads args itself, so it relies on slots 7 and 8 even though main does not read them.
	 */
	private void Report0(String[] args) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			wdatumod = args[7];
			wdatumdo = args[8];

			String strsql = "";

			try {
				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();
				// On failure, con is set to null and the method returns. The document is then
				// closed empty, and main skips opening it.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				con = null;
				return;
			}

			// CP1250 encoding covers the Central European letters in the titles and data. fontpath
			// must name a font file, which is embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
			Font cour12 = new Font(wtimes, 10f, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10f, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20f, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// Default logo box is 100x50 at (400,790). The settings are parsed in order, so the
			// first value that fails to parse leaves it and every later value at its default.
			float a = (float) 100.00;
			float b = (float) 50.00;
			float x = (float) 400.00;
			float y = (float) 790.00;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The image is scaled to fit within a by b, keeping its aspect ratio. It is drawn at
			// absolute position x,y on the direct content, so it does not move the table flow.
			Image jpeg = Image.getInstance(logoFile);

			jpeg.scaleToFit(a, b);
			// The matrix is (width, 0, 0, height, x, y), which draws the image scaled and
			// unrotated.
			cb.addImage(jpeg, jpeg.scaledWidth(), (float) 0.0, (float) 0.0, jpeg
					.scaledHeight(), x, y);

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase("Rekapitulacija prenesenih uplata",
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od " + wdatumod + " do " + wdatumdo,
					cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the date-range line up toward the main title.
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);

			// the date range comes from the user's text fields and is bound as parameters
			strsql = "select t1.redbru " + "   ,        t1.opis " + "   ,        "
					+ "to_char(t1.datfak,'dd-MM-yyyy') as datfak " + "   ,       "
					+ "to_char(t3.datupl,'dd-MM-yyyy') as datupl " + "   ,       t1.sifpart "
					+ "  ,        t2.nazpart1 " + "  ,        t3.placeno "
					+ "  from tufa t1 left join tpartner t2 on                        "
					+ "                                          t1.poduzece  = t2.poduzece and "
					+ "                                     t1.sifpart   = t2.sifpart        "
					+ "                 join tufup    t3 on                        "
					+ "                                          t1.poduzece  = t3.poduzece and "
					+ "                                     t1.oj        = t3.oj       and "
					+ "                                     t1.godina    = t3.godina   and "
					+ "                                     t1.veza      = t3.veza     and "
					+ "                                     t3.datupl    between to_date(?,'dd-MM-yyyy')  and  "
					+ "                                             to_date(?,'dd-MM-yyyy')  and "
					+ "                                     t3.statsd    > 0 "
					+ " where t1.poduzece  = ? and "
					+ "       t1.godina    = ? and "
					+ "       t1.oj        = ? order by t1.redbru   ";

			// Bind order follows the placeholders: dates for the datupl range, then company, year
			// and unit, with the unit taken from w_trgovina. The inner join to tufup keeps only
			// invoices with a payment in range and statsd > 0. The left join keeps rows that have
			// no partner.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, wdatumod);
			stmt.setString(2, wdatumdo);
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_godina);
			stmt.setString(5, w_trgovina);
			ResultSet rs = stmt.executeQuery();

			// Groups digits in threes and keeps two decimals, e.g. 1234567.5 gives 1,234,567.50,
			// with separators from the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The header is written once before the loop, so the first page has it even when the
			// query returns no rows.
			PageHead();
			Cell cell = null;
			Table datatable = null;

			while (rs.next()) {

				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = Fun.myGetString(rs, "opis");
				w_datupl = Fun.myGetString(rs, "datupl");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");
				w_placeno = Fun.myGetDouble(rs, "placeno");
				t_placeno += w_placeno;

				// Each row is its own one-row table, so fitsPage can be checked per row. The -5
				// offset tightens the gap between rows.
				datatable = getTable();
				datatable.setOffset(-5f);

				cell = new Cell(new Phrase(w_brufa + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("  " + w_opis.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifpart + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazpart.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_datupl, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_placeno), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// A row that would not fit starts a new page and reprints the header before the
				// row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}

			// The total row has a top border, a label spanning five columns and the sum in the
			// sixth. With no rows the sum prints as 0.00.
			datatable = getTable();
			datatable.setOffset(0f);
			datatable.setDefaultCellBorder(Rectangle.TOP);

			cell = new Cell(new Phrase("Ukupno za uplate :", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_placeno), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing makes main skip Fun.run, so a partly built report is not opened.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Six columns with relative widths 7, 25, 6, 25, 10 and 10, stretched to 100% of the page
	 * width. Rows, header and total all use it, so their columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable;
		datatable = new Table(6);

		datatable.setPadding(0f);
		datatable.setSpacing(2f);

		float[] headerwidths = { 7, 25, 6, 25, 10, 10 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Method for getting a table object
	 * 
	 * @return com.lowagie.text.Table
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable;
		datatable = new Table(1);

		datatable.setPadding(1f);
		datatable.setSpacing(0);
		// A fresh single-column table is built on every call, and each one starts at the logo
		// offset.
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes the column header, with labels in the same order as the row cells. The 14-point
	 * offset adds space above it and the bottom border underlines it. Errors are only printed, so
	 * the page then continues without a header.
	 */
	private void PageHead() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10b = new Font(wtimes, 10f, Font.NORMAL);

			Table headTable = getTable();
			headTable.setOffset(14f);
			headTable.setDefaultCellBorder(Rectangle.BOTTOM);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Br. UF-a", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			headTable.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			headTable.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			headTable.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			headTable.addCell(cellz);

			cellz = new Cell(new Phrase("Datum DVO", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			headTable.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			headTable.addCell(cellz);

			document.add(headTable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
