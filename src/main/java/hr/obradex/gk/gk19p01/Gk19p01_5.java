/*
 * Produces a two-column PDF report of the sif_nab and naziv columns of tplan_nab for one company
 * code. main reads settings from IniXml into the instance fields, creates a uniquely named file in
 * pdfDirectory, opens an A4 document on it and calls Report0, which connects, queries and fills
 * the rows. Whenever the table overflows a page, Report0 flushes it and calls PageHead to repeat
 * the title and column header. The document, writer, connection and parsed logo offset are shared
 * fields, so main must set them before Report0 and PageHead run. The finished file's path is
 * finally passed to Fun.run.
 */
package hr.obradex.gk.gk19p01;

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
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Writes a PDF list of all tplan_nab rows for one company, sorted by sif_nab, into a temp file
 * and opens it.
 */
public class Gk19p01_5  {

/**
 * Document and writer are static, so two reports running at the same time would overwrite each
 * other's output.
 */
static Document document = null;
/**
 * Set in main before the document opens; Report0 asks it whether the growing table still fits the
 * current page.
 */
static PdfWriter writer;

/**
 * Filled by main from IniXml.opcije, with "N/A" passed as the fallback for every key. Report0 and
 * PageHead read the driver, URL, user, password and font path from these fields, so main must set
 * them before either runs.
 */
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath="";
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
public String logoOfset = "";
public String fontpath = "";
 /**
  * Parsed from logoOfset in main and read by getTableNaslov as the title table's offset, so every
  * page title uses the same value.
  */
 float F_logoOfset;

/**
 * Opened by Report0 and closed by main after the document is closed; it stays null when both
 * connects in Report0 fail.
 */
Connection con;

/**
 * Used both as the temp-file prefix and as the base of the fallback file name.
 */
String naziv_cjenika = "Vrste_indik_gk_" ;

//==========================================================

public void main(String[] args) {

//==========================================================

	try { IniXml.IniXml();} catch (Exception ep) {  ep.printStackTrace();}


	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser= IniXml.opcije.get("dbUser", "N/A");
	dbPassword= IniXml.opcije.get("dbPassword", "N/A");

	// This name is used only when creating the temp file fails; otherwise the unique temp path
	// replaces it.
	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;

	File pdfDirFile = new File(pdfDirectory);
	File tempPdfFile = new File(naziv_cjenika);
   try {
		// createTempFile adds a random part to the prefix, for example Vrste_indik_gk_123.pdf, so
		// repeated runs never overwrite an open report.
		tempPdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
		// The canonical path is what the writer opens and what Fun.run later receives, so both
		// refer to the same file however pdfDirectory was written.
		sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) { sqle.printStackTrace();  System.out.println ( sqle.getMessage());}

	logoFile = IniXml.opcije.get("logoFile", "N/A");
	logoX    = IniXml.opcije.get("logoX", "N/A");
	logoY    = IniXml.opcije.get("logoY", "N/A");
	logoposX = IniXml.opcije.get("logoposX", "N/A");
	logoposY = IniXml.opcije.get("logoposY", "N/A");
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	fontpath = IniXml.opcije.get("fontpath", "N/A");
	// logoOfset must hold a number; the default "N/A" makes parseFloat throw here, outside any
	// catch, ending the run.
	F_logoOfset = Float.parseFloat(logoOfset);

	// Any exception from here on, including a missing or non-numeric args[0] or an unwritable
	// file, is printed by the last catch, and Fun.run is then skipped.
	try {
	// args[0] must be an integer company code; it is put straight into the SQL in Report0.
	int w_poduzece = Integer.parseInt (args[0]);  

	// A4 with left/right margins of 26 and top/bottom margins of 25 points.
	document = new Document(PageSize.A4, 26, 26, 25, 25 );

   // Binding the writer to the document before document.open is what sends the content to
   // sNameOfPdf.
   writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

   // The page events are registered before open so they apply from the first page.
   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
   writer.setPageEvent(events);


	// Metadata is set while the document is still unopened.
	document.addAuthor("Sample Soft d.o.o.");
	document.addCreator("GK java ver. 1.04");
	document.addSubject(Fun.Convert("[tampa plana nabave gk"));

   document.open();

   // Report0 catches its own errors, so the document is still closed and opened even if the query
   // failed.
   Report0(w_poduzece);
	// Closing writes out the PDF, which has to happen before the file is handed to Fun.run.
	document.close();
	try {
         // If Report0 never obtained a connection, con is null; the resulting exception is only
         // printed, and the report is still handed to Fun.run.
         con.close();
  		} catch (Exception sqle) { sqle.printStackTrace();  System.out.println ( sqle.getMessage());}
							   
						String[] ppp = {sNameOfPdf};
						Fun.run(ppp);
	} catch (Exception e) { e.printStackTrace(); }
} //end main

//==========================================================

private void Report0(int w_poduzece) {

//==========================================================

	try {

	try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it. A failure here or in
			// the connect below is only printed, and execution goes on.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) { sqle.printStackTrace();  System.out.println ( sqle.getMessage());}

	// Cp1250 with embedding on keeps Croatian letters right in the PDF; fontpath must name a real
	// font file.
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	// cour10 only styles the placeholder cells; every data cell uses cour10b, which is 12-point
	// bold despite its name.
	Font cour10 = new Font(wtimes,10, Font.NORMAL);
	Font cour10b = new Font(wtimes,12, Font.BOLD);

  	// This second connect replaces the one made above, which is closed first; only this last
  	// connection is closed in main.
  	if (con != null) con.close();
  	con =  DriverManager.getConnection (dbUrl, dbUser, dbPassword);

  	// w_poduzece is an int, so the text spliced into the query is always a plain number. Sorting
  	// by sif_nab keeps the list in code order across pages.
  	String 	sql = "select * from tplan_nab "  
 				+ " where poduzece = " + w_poduzece
	     		+ " order by sif_nab";

   Statement stmt = con.createStatement();
   ResultSet rs = stmt.executeQuery( sql );
      
	// The first page gets its title and column header before any rows, the same way later pages
	// get them inside the loop.
	PageHead();
              
	Table datatable = getTable();

   // These cells are declared outside the loop so that, after a page break, the last row's cells
   // are still at hand to start the next table.
   Cell cell1 = new Cell(new Phrase( " " , cour10));
  	Cell cell2 = new Cell(new Phrase( " " , cour10));
 
   // Each database row adds exactly two cells, which make one full table row; with no rows the
   // loop body never runs.
   while ( rs .next() ) {

 	 	try {						
	    	// A null column makes trim throw, and the catch then prints a blank cell so the row
	    	// keeps both columns.
	    	cell1 = new Cell(new Phrase( rs.getString("sif_nab").trim(), cour10b));
	    	} catch (Exception sqle) { cell1 = new Cell(new Phrase( " " , cour10b)); }
	  														cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell1);

    	try {
		  		cell2 = new Cell(new Phrase( rs.getString("naziv").trim(), cour10b));
		 	} catch (Exception sqle) { cell2 = new Cell(new Phrase( " " , cour10b)); }
	  		  												cell2.setHorizontalAlignment(Element.ALIGN_LEFT);   
   		datatable.addCell(cell2);   
   																								 
			// When the table no longer fits, the rows that fit are written, a new page gets its
			// header, and the last row starts a new table that is added after the loop.
			if(!writer.fitsPage(datatable)) { 
           datatable.deleteLastRow();
           document.add(datatable);
           document.newPage();
           PageHead();
           datatable = getTable();
           // For example, if 45 rows fit and row 46 makes fitsPage false, row 46 is removed, rows
           // 1 to 45 are written, and the new table begins with row 46.
           datatable.addCell(cell1);
           datatable.addCell(cell2);
           }        	 
            }//endwhile

   rs.close();
   stmt.close();

   // This writes whatever rows the last table holds: all of them when no page break happened,
   // otherwise those added since the last break.
   document.add(datatable);	

 		} catch (Exception e) { e.printStackTrace();}
}

//=========================================================

private static Table getTable()throws BadElementException,
DocumentException {

//=========================================================
	
 	Table datatable = new Table(2);
 	datatable.setPadding(1);
 	datatable.setSpacing(0);
 	// The widths are relative, 15 to 75, giving about 17% and 83% of the table width.
 	float headerwidths[] = { 15, 75 }; // percentage
 	datatable.setWidths(headerwidths);
 	datatable.setWidth(100);
 	// Autofill pads a row that was left short with empty cells instead of leaving a gap.
 	datatable.setAutoFillEmptyCells(true);
 	datatable.setBorderWidth(0);
 	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
 	datatable.setDefaultRowspan(1);

 	return datatable;
   }

//=========================================================
private Table getTableNaslov() throws BadElementException, DocumentException {
//=========================================================
 
	Table datatable = new Table(1);
 	datatable.setPadding(1);
 	datatable.setSpacing(0);
 	// The title is pushed down by logoOfset points so it sits clear of the logo area.
 	datatable.setOffset(F_logoOfset);   
 	// A single column spanning the full width holds the centered title.
 	float headerwidths[] = { 100 }; // percentage
 	datatable.setWidths(headerwidths);
 	datatable.setWidth(100);
 	datatable.setAutoFillEmptyCells(true);
 	datatable.setBorderWidth(0);
 	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
 	datatable.setDefaultRowspan(1);

 	return datatable;
}
//=========================================================
private static Table getTableZaglavlje()throws BadElementException, DocumentException {
//=========================================================
	
 	Table datatable = new Table(2);
 	// Padding 5, against 1 in getTable, makes the header row taller than the data rows, while the
 	// same 15:75 widths keep the columns aligned.
 	datatable.setPadding(5);
 	datatable.setSpacing(0);
 	float headerwidths[] = { 15, 75 }; // percentage
 	datatable.setWidths(headerwidths);
 	datatable.setWidth(100);
 	datatable.setAutoFillEmptyCells(true);
 	// Border 3 is the TOP and BOTTOM flags together, so the column header is ruled above and below
 	// only.
 	datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 	datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
 	datatable.setBorderWidth(0);
 	datatable.setDefaultRowspan(1);

 	return datatable;
}

//==========================================================

private void PageHead() {

//==========================================================

   try {

	// The font is created anew on every call, that is once per page, from the same fontpath that
	// Report0 uses.
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	Font cour4u = new Font(wtimes,4, Font.BOLD);
	Font cour10 = new Font(wtimes,10, Font.NORMAL);
	Font cour10b = new Font(wtimes,12, Font.BOLD);
   Font cour_naslov_b = new Font(wtimes,14, Font.BOLD);

	// Two 4-point blank lines give a small gap between the title and the column header.
	Paragraph newLine = new Paragraph("\n", cour4u);
   newLine = new Paragraph("\n", cour4u);

   Table tablenaslov = getTableNaslov();
	Cell   cellnaslov = new Cell(new Phrase( " " , cour_naslov_b));

    cellnaslov = new Cell(new Phrase(Fun.Convert("Lista planova nabave"), cour_naslov_b));
	                             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

 	              									 tablenaslov.addCell(cellnaslov);
	// The order on each page is the title table, two small blank lines, then the column header;
	// Report0 adds the rows after these.
	document.add(tablenaslov); 
	document.add(newLine);
	document.add(newLine);

	Table zagtable = getTableZaglavlje();
	Cell cellz1 = new Cell(new Phrase( " " , cour10));
  	Cell cellz2 = new Cell(new Phrase( " " , cour10));

   cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
	                             cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);

 	              									 zagtable.addCell(cellz1);
         
	cellz2 = new Cell(new Phrase(Fun.Convert("Naziv plana nabave"), cour10b));
	                    cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
 	              										  zagtable.addCell(cellz2);
	
	document.add(zagtable);

	} catch (Exception e) { e.printStackTrace();}
}  //end PageHead
  
} // class
