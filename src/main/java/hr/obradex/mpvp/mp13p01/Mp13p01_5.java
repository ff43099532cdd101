/*
 * Builds a PDF listing of document numbers for one company and year from seven positional
 * arguments and settings read through IniXml. main fills the static settings, creates a uniquely
 * named temporary PDF in the configured directory, sets up the shared document and writer, and
 * calls Report0 between document.open and document.close. Report0 connects, queries tbroj joined
 * with tvrdokum, and writes each result row as its own four-column table. PageHead writes the
 * title and column header at the top of the first page and after every page break. After closing,
 * main closes the connection Report0 left in con and passes the PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp13p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp13p01_5 {

	/**
	 * Shared with Report0 and PageHead; it stays null until main creates it, so neither method may
	 * run before that.
	 */
	static com.lowagie.text.Document document = null;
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
	 * These defaults are replaced from args in main; only p_poduzece and p_godina reach the query,
	 * and p_godina also appears in the title.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";
	public static String p_operater = "";

	public static float F_logoOfset;
	public static Connection con;
	/**
	 * Prefix of the output name; createTempFile adds a generated part between it and ".pdf".
	 */
	public static String naziv_cjenika = "Brojevi_dokumenata_";
	
	public static void main(String[] args) {

		// At least seven arguments are required, or this throws before anything else runs; args[0]
		// must also be an integer for the parse inside the try below.
		p_poduzece           = args[0];
		p_nivo               = args[1];
		p_skladiste          = args[2];
		p_trgovina           = args[3];
		p_godina             = args[4];
		p_status             = args[5];
		p_operater           = args[6];

		try  {
			// A loading failure is only printed, and the settings reads below still run.
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		} 

		
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");

		// This is the fallback used if temp file creation fails; it joins directory and name
		// directly, so with pdfDirectory "out/" it yields "out/Brojevi_dokumenata_.pdf".
		sNameOfPdf         = pdfDirectory+naziv_cjenika+".pdf";
		
        File pdfDirFile    =  new File(pdfDirectory);
        File tempFile      =  new File(naziv_cjenika);
		try {
			// The generated name keeps repeated runs from overwriting an earlier report; the file
			// is created empty and filled by the FileOutputStream below.
			tempFile           =  File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
			sNameOfPdf         =  tempFile.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile        = IniXml.opcije.get("logoFile","N/A");
		logoX           = IniXml.opcije.get("logoX","N/A");
		logoY           = IniXml.opcije.get("logoY","N/A");
		logoposX        = IniXml.opcije.get("logoposX","N/A");
		logoposY        = IniXml.opcije.get("logoposY","N/A");
		logoOfset       = IniXml.opcije.get("logoOfset","N/A");
		fontpath           = IniXml.opcije.get("fontpath","N/A");

		// A missing key yields "N/A", which parseFloat rejects with NumberFormatException; since
		// this line is outside any try, main ends here.
		F_logoOfset = Float.parseFloat(logoOfset);

		try  {

			int w_poduzece        = Integer.parseInt(args[0]);
						      
			// Margins in points are 26 left and right and 25 top and bottom.
			document              = new Document(PageSize.A4,26,26,25,25);
			writer                = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				
			// The page event handler is registered before open so that it already applies to the
			// first page.
			Fun.MyPageEventsA4 events     = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Sample Company");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa Brojeva dokumenata"));
		
			document.open();
			
			Report0(w_poduzece);

			// Closing finishes the PDF file, which must happen before its path is handed on below.
			document.close();

			try  {
				// con is set only in Report0; if no connection was made it is null, and the
				// resulting exception is caught here.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);

		}
		catch(Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Opens the connection, runs the query with the company and year arguments, and adds the rows
	 * after the first page header; any failure is printed and leaves the document with whatever
	 * was already added.
	 */
	private static void Report0(int w_poduzece) {

		try  {

			try {

				String databaseDriverName = dbDriver; 
				// If loading the driver or connecting fails here, the error is printed and the
				// second getConnection below decides whether the report continues.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font at fontpath is loaded with Cp1250 encoding and embedded in the PDF; an
			// unreadable path throws to the outer catch before any rows are written.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10     = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b    = new Font(wtimes, 12, Font.BOLD);
			
			// con is reassigned here, and this is the connection main closes after the report.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// The query joins on sifdok, applies the company filter to both tables, and orders by
			// company, year and document code.
			String sql =     "select  t1.poduzece  , "+
					 		 " t1.godina    , "+
					 		 " t1.sifdok    , "+
					         " t2.nazdok    , "+
					 		 " t1.oj        , "+
					 		 " t1.broj          "+
					 		 "from tbroj t1, tvrdokum t2 "+
					 		 " where        t1.poduzece  = ?  "+
					 		 " and  t2.poduzece  = ?  "+
					 		 " and  t1.godina    = ?  "+
					 		 " and  t1.sifdok    = t2.sifdok  "+ 
					 		 "  order by 1,2,3  ";

			
			
			PreparedStatement stmt = con.prepareStatement(sql);
			// The same company value is bound to both company placeholders, all as strings.
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_poduzece);
			stmt.setString(3, p_godina);
			ResultSet rs        = stmt.executeQuery();
		
			PageHead(w_poduzece);
			Table  datatable    = getTable();
			Cell cell1  = new Cell(new Phrase(" ", cour10));
			Cell cell2  = new Cell(new Phrase(" ", cour10));
			Cell cell3  = new Cell(new Phrase(" ", cour10));
			Cell cell4  = new Cell(new Phrase(" ", cour10));

			// Each row becomes its own one-row table so its fit can be checked alone; when it does
			// not fit, a new page is started and the header repeated before the row is added.
			while (rs.next()) {

				try {
					// A null column makes trim throw, which the catch turns into a blank cell;
					// columns 3 to 6 are sifdok, nazdok, oj and broj.
					cell1 = new Cell (new Phrase(rs.getString(3).trim(), cour10b)); }
				catch(Exception sqle)  {
					cell1 = new Cell (new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);

				try {
					cell2 = new Cell (new Phrase(rs.getString(4).trim(), cour10b)); }
				catch(Exception sqle)  {
					cell2 = new Cell (new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);

				try {
					cell3 = new Cell (new Phrase(rs.getString(5).trim(), cour10b)); }
				catch(Exception sqle)  {
					cell3 = new Cell (new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				try {
					cell4 = new Cell (new Phrase(rs.getString(6).trim(), cour10b)); }
				catch(Exception sqle)  {
					cell4 = new Cell (new Phrase(" ", cour10b));
				}
				cell4.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell4);

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(w_poduzece);
				}
				document.add(datatable);
				// A negative offset reduces the space iText leaves before each following one-row
				// table, so the rows read as one continuous list.
				datatable    = getTable();
				datatable.setOffset(-10);
			}

			// The result set and statement are closed only when every row was processed without
			// error.
			rs.close();
            stmt.close();

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Four borderless columns with relative widths 10, 60, 10 and 15 across the full page width;
	 * they match the header table, so body cells align under the headings.
	 */
	private static Table getTable() throws  BadElementException, DocumentException{

		
		Table datatable     = new Table(4);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {10,60,10,15}; // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column for the title; its offset comes from the logoOfset setting and sets
	 * the space above the title.
	 */
	private static Table getTableNaslov() throws  BadElementException, DocumentException{


		Table datatable     = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);;
		float[] headerwidths = {100}; // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same column widths as the body table, but with padding 5 and top and bottom rules, so the
	 * header row is ruled above and below.
	 */
	private static Table getTableZaglavlje() throws  BadElementException, DocumentException{

	
		Table datatable     = new Table(4);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {10,60,10,15}; // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	/**
	 * Writes two centred title lines with the company number and year, two small blank lines and
	 * the ruled column header; errors are printed and the page continues without the rest of the
	 * header.
	 */
	private static void PageHead(int w_poduzece) {

		try {

			BaseFont wtimes	    = BaseFont.createFont(fontpath,
	                "Cp1250", true);
			Font cour4u         = new Font(wtimes, 4  , Font.BOLD);
			Font cour10esc      = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b        = new Font(wtimes, 12 , Font.BOLD);
			Font cour_naslov_b  = new Font(wtimes, 14 , Font.BOLD);


			// The 4-point font keeps each blank line short, so the gap before the header stays
			// small.
			Paragraph newLine   = new Paragraph("\n",cour4u);
			newLine             = new Paragraph("\n",cour4u);

			Table tablenaslov  = getTableNaslov();
			Cell cellnaslov    = new Cell(new Phrase(" ",cour_naslov_b)); 
				
		    cellnaslov = new Cell(new Phrase(Fun.Convert("Lista brojeva dokumenta za poduze}e ")+w_poduzece,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(Fun.Convert("za godinu ")+p_godina,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			
			Table zagtable       = getTableZaglavlje();
			Cell cellz1          = new Cell (new Phrase(" ", cour10esc));
			Cell cellz2          = new Cell (new Phrase(" ", cour10esc));
			Cell cellz3          = new Cell (new Phrase(" ", cour10esc));
			Cell cellz4          = new Cell (new Phrase(" ", cour10esc));



		    cellz1 = new Cell(new Phrase(Fun.Convert("Dokument")          , cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
		    cellz2 = new Cell(new Phrase(Fun.Convert("Naziv dokumenta")          , cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);
		    cellz3 = new Cell(new Phrase(Fun.Convert("Oj")          , cour10b));
			cellz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz3);
		    cellz4 = new Cell(new Phrase(Fun.Convert("Brojevi")          , cour10b));
			cellz4.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz4);

			document.add(zagtable);

		}
		catch (Exception e) {
			e.printStackTrace();
	    }
	}

        
}
