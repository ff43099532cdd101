/*
 * Writes a PDF listing of every row in tpica, showing the code and name columns sorted by code,
 * and then passes the file path to Fun.run. main loads settings, creates a temporary file in
 * pdfDirectory, opens the shared static document and writer, and calls Report0 between open and
 * close. Report0 adds one single-row table per record and calls PageHead at the start and whenever
 * the next row would not fit on the page. The three table builders fix the column widths and
 * borders for the rows, the title and the column header.
 */
package hr.obradex.ok.ok21p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Ok21p01_5 {

	/**
	 * Shared by main, Report0 and PageHead; document must be open before either helper adds
	 * content.
	 */
	static Document document = null;
	static PdfWriter writer;

	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	/**
	 * The title table's offset, parsed in main from logoOfset before any page is drawn.
	 */
	public static float F_logoOfset;

	public static Connection con;

	/**
	 * Prefix for the output file name; createTempFile adds a unique part between it and ".pdf".
	 */
	public static String naziv_cjenika = "Pica_ok_";

	public static String p_poduzece = "";
	public static DecimalFormat kune;

	public static void main(String[] args) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		p_poduzece = args[0];

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// This joined name is kept only if creating the temporary file fails. Otherwise it is
		// replaced below by the temp file's canonical path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdfDir = new File(pdfDirectory);
		File pdfFile = new File(naziv_cjenika);

		try {
			pdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDir);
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26F, 26F, 25F, 25F);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("OK java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa pi}a"));

			// Report0 writes all of the content between open and close; close finishes the file
			// before it is handed to Fun.run.
			document.open();
			Report0();
			document.close();

			try {
				// Report0 opens con; closing it here happens after the whole report has been
				// written.
				con.close();
			} // try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} // try

			String[] command = new String[1];
			command[0] = sNameOfPdf;
			// Passes the finished PDF's path to Fun.run.
			Fun.run(command);

		} // try
		catch (Exception e) {
			e.printStackTrace();
		}
	} // main

	/**
	 * Reads all tpica rows and writes them below a page header. Any failure, including a font or
	 * query error, is only printed, which leaves the document with whatever had been added so far.
	 */
	@SuppressWarnings("deprecation")
	private static void Report0() {

		try {

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} // try

			// Both fonts use the font file from settings with the Cp1250 encoding; the third
			// argument asks for the font to be embedded.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			String sql = "select                 t1.sifpic ,         t1.nazpic , "
					+ "        t1.alkohol "
					+ "   from tpica t1 "
					+ "    order by 1";

			// Only sifpic and nazpic are printed; alkohol is selected but not used.
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// Draws the header on the first page before any row is added.
			PageHead();
			Table datatable = getTable();
			
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
		
			// Da li ima jo{ sadr`aja ?
			while (rs.next()) {
				// A null column makes trim throw, and the catch replaces the value with a blank
				// cell. For example, a null nazpic prints as " ".
				try {
					cell1 = new Cell(new Phrase(rs.getString("sifpic").trim(), cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);

				try {
					cell2 = new Cell(new Phrase(rs.getString("nazpic").trim(), cour10b));
				} catch (Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);

				// Each table holds only the current row, so this check moves a row that would
				// overflow, together with a repeated header, to a new page.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				
				document.add(datatable);
				// Later row tables get an offset of -10 so the rows stack closely; the first row
				// after the header keeps the default offset.
				datatable = getTable();
				datatable.setOffset(-10);
			}

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two borderless columns at 20% and 80% of the full page width. Report0 makes a new one for
	 * every row.
	 */
	private static Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(2);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		
		float[] headerwidths = { 20, 80 }; 					// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 							// percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;

	} // getTable

	/**
	 * One full-width column whose vertical offset comes from the logoOfset setting.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 }; 					// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 							// percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	} // getTableNaslov

	/**
	 * Same 20/80 split as the rows, with padding 5 and only top and bottom cell borders, so the
	 * column header sits between two lines.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {

		Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 20, 80 }; 					// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 							// percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		
		return datatable;

	} // getTableZaglavlje

	/**
	 * Adds the title table and the two-column header table at the current position. Report0 calls
	 * it once at the start and again after each newPage. Errors are printed and the rows continue
	 * without a header.
	 */
	@SuppressWarnings("deprecation")
	private static void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Vrste pi}a"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			
			Table zagtable = getTableZaglavlje();
			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			Cell cellz2 = new Cell(new Phrase(" ", cour10));
		
			cellz1 = new Cell(new Phrase(Fun.Convert("\u0160ifra"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv vrste pi\u0107a"), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);
			
			document.add(zagtable);
			
		} // try
		catch (Exception e) {
			e.printStackTrace();
		}
	} // PageHead
} // class
