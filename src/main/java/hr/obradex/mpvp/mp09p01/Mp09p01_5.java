/*
 * Writes every row of tzupanije, sorted by its first column, into a PDF as a two-column code and
 * name list, then opens the file with Fun.run. main reads the settings, creates a uniquely named
 * file in pdfDirectory, and sets up the static document and writer that Report0 and PageHead
 * share. Report0 connects, calls PageHead for the title and column header, and adds each row as
 * its own one-row table so the page break is decided row by row. getTable, getTableNaslov and
 * getTableZaglavlje build the table shapes used for rows, title and header.
 */
package hr.obradex.mpvp.mp09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

public class Mp09p01_5 {

	/**
	 * Set in main before Report0 runs, and used by Report0 and PageHead.
	 */
	static Document document   = null;
	static PdfWriter writer;   

	public static String databaseDirectory     = "";
	public static String sNameOfPdf            = "";
	public static String acrobatpath           = "";
	public static String pdfDirectory          = "";
	public static String dbDriver              = "";
	public static String dbUrl                 = ""; 
	public static String dbUser                = "";
	public static String dbPassword            = "";

	public static String logoFile              = "";
	public static String logoX                 = "";
	public static String logoY                 = "";
	public static String logoposX              = "";
	public static String logoposY              = "";
	public static String logoOfset             = "";
	public static String fontpath              = "";
	/**
	 * Numeric form of logoOfset, used as the offset of the title table.
	 */
	public static float F_logoOfset;

	public static Connection con;

	/**
	 * Prefix of the generated PDF file name.
	 */
	public static String naziv_cjenika         = "Zupanije_";


	public static void main(final String[] args) {

		try {
			IniXml.IniXml();
		} catch(final Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory     = IniXml.opcije.get("databaseDirectory"     , "N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory"          , "N/A");
		acrobatpath           = IniXml.opcije.get("acrobatpath"           , "N/A");
		dbDriver              = IniXml.opcije.get("dbDriver"              , "N/A");
		dbUrl                 = IniXml.opcije.get("dbUrl"                 , "N/A");
		dbUser                = IniXml.opcije.get("dbUser"                , "N/A");
		dbPassword            = IniXml.opcije.get("dbPassword"            , "N/A");

		// Fallback name used if temp file creation fails; it is plain concatenation, so
		// pdfDirectory needs a trailing separator, for example "/tmp/pdf/" gives
		// "/tmp/pdf/Zupanije_.pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		final File pdfDirectoryFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_cjenika);
		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so each
			// run writes a new file.
			pdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirectoryFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch(final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
		}
    
		logoFile            = IniXml.opcije.get("logoFile"          , "N/A");
		logoX               = IniXml.opcije.get("logoX"             , "N/A");
		logoY               = IniXml.opcije.get("logoY"             , "N/A");
		logoposX            = IniXml.opcije.get("logoposX"          , "N/A");
		logoposY            = IniXml.opcije.get("logoposY"          , "N/A");
		logoOfset           = IniXml.opcije.get("logoOfset"         , "N/A");
		fontpath            = IniXml.opcije.get("fontpath"          , "N/A");
		// parseFloat is outside any try, so a non-numeric logoOfset such as the "N/A" default ends
		// main before a PDF is written.
		F_logoOfset         = Float.parseFloat(logoOfset);

		try {

			// A wrong argument count only prints a warning and the report continues; args is not
			// read otherwise.
			if(args.length != 1) {
				System.out.println("Neispravan broj parametara !");
			}

			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));            

			// Page events are attached before open so they apply from the first page.
			final Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa `upanija"));
      
			// The document must be open before Report0 and PageHead add content.
			document.open();
			Report0();

			// Closing finishes the file before Fun.run opens it.
			document.close();

			try {
				con.close();
			} catch(final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());  
			}

			final String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch(final Exception e) {
			e.printStackTrace();
		}
	}
  

	private static void Report0() {
		try {

			try {
				final String databaseDriverName = dbDriver;    
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch(final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());  
			} 

			// Loads the font from fontpath with Cp1250 encoding and embedding turned on; cour10b
			// is 12 points and bold.
			final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);       
			final Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);  
			final Font cour10b = new Font(wtimes, 12.0f, Font.BOLD);  

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			final String sql = "select * from tzupanije order by 1";

			final Statement stmt = con.createStatement();
			final ResultSet rs = stmt.executeQuery(sql);

			// The heading for the first page is written before any row.
			PageHead();
			Table datatable = getTable();

			Cell cell1;  
			Cell cell2;  

			cell1 = new Cell(new Phrase(" ", cour10));
			cell2 = new Cell(new Phrase(" ", cour10));

			// A null column makes trim throw, and the catch puts a blank cell in its place.
			while (rs.next()) {
				try {
					cell1 = new Cell(new Phrase(rs.getString(1).trim(), cour10b));
				} catch(final Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}      
				cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell1);

				try {
					cell2 = new Cell(new Phrase(rs.getString(2).trim(), cour10b));
				} catch(final Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}      
				cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell2);

				// start a new page with the heading when the row no longer fits
				if( ! writer.fitsPage(datatable) ) {
					document.newPage();
					PageHead();
				}
				// The negative offset pulls each one-row table up by 10 points so rows sit close
				// together.
				datatable.setOffset(-10f);
				document.add(datatable);
				// A fresh table for each row keeps fitsPage testing a single row.
				datatable = getTable();            
			}
			rs.close();
			stmt.close();

		} catch(final Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Relative widths of 15 to 75 across the full page width, with no borders.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		final Table datatable = new Table(2);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		final float[] headerwidths = {15, 75};       
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}



	/**
	 * Single full-width column, shifted down by the configured offset.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {
		final Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		final float[] headerwidths = {100};       
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}



	/**
	 * Uses the same 15 to 75 widths as getTable so header and data columns line up, with padding 5
	 * and top and bottom borders.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		final Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		final float[] headerwidths = {15, 75};       
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}



	/**
	 * Re-creates the font on each call and writes the title, two 4-point blank lines and the
	 * column header. Any error is only logged.
	 */
	private static void PageHead() {
		try {
			final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);       
			final Font cour4u = new Font(wtimes, 4.0f, Font.BOLD);  
			final Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);  
			final Font cour10b = new Font(wtimes, 12.0f, Font.BOLD);  
			final Font cour_naslov_b = new Font(wtimes, 14.0f, Font.BOLD);  

			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);

			final Table tablenaslov = getTableNaslov();

			Cell cellnaslov;
 

			cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista \u017eupanija"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			final Table zagtable = getTableZaglavlje();

			Cell cellz1;
			Cell cellz2;

			cellz1 = new Cell(new Phrase(" ", cour10));
			cellz2 = new Cell(new Phrase(" ", cour10));

			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv `upanije"), cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz2);

			document.add(zagtable);

		} catch(final Exception e) {
			e.printStackTrace();
		}
	}
}
