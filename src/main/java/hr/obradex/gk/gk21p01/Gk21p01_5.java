/*
 * Builds a short PDF report: it loads settings into IniXml.opcije, creates a uniquely named PDF in
 * the configured directory, writes a centred title and one line from the ninth argument, then
 * closes the document and passes its path to Fun.run. main drives the run. It reads the
 * configuration, prepares the output file and the document, and calls Report0, which opens the
 * connection in con and calls PageHead and the table builders. The document and writer are static,
 * so every instance shares them and each run replaces them. Most failures are only printed, so a
 * partly filled PDF can still be handed on.
 */
package hr.obradex.gk.gk21p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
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

public class Gk21p01_5{
	 /**
	  * Shared by all instances; Report0 and PageHead add to it, so they only work between open and
	  * close in main.
	  */
	 static com.lowagie.text.Document document = null;
     static PdfWriter writer;
     public String databaseDirectory="";
     public String sNameOfPdf="";
     public String acrobatpath="";
     public String pdfDirectory="";
     public String dbDriver="";
     public String dbUrl="";
     public String dbUser="";
     public String dbPassword="";
     public String logoFile="";
     public String logoX="";
     public String logoY="";
     public String logoposX="";
     public String logoposY="";
     public String logoOfset="";
     public String fontpath="";
     float F_logoOfset;
     /**
      * Assigned in Report0 and closed at the end of main; remains null if no connection was ever
      * opened.
      */
     Connection con;
   	/**
   	 * Prefix of the generated PDF name; createTempFile requires at least three characters.
   	 */
   	String naziv_cjenika = "Knjiz_fak_GK";
	     
     /**
      * Not static, so it is no JVM entry point: a caller constructs the class and passes args, of
      * which only args[8] is used.
      */
     public void main(String[] args) {         
         try {
			// A load failure is only printed; the reads below still run against IniXml.opcije.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl =IniXml.opcije.get("dbUrl", "N/A");
         dbUser = IniXml.opcije.get("dbUser","N/A");
         dbPassword = IniXml.opcije.get("dbPassword", "N/A");
         // Fallback kept only if createTempFile fails; no separator is added, so pdfDirectory
         // "C:/pdf/" yields "C:/pdf/Knjiz_fak_GK.pdf" and the setting must end with one.
         sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
         File pdffile3 = new File(pdfDirectory);
         File pdffile1 = new File(naziv_cjenika); 
   		try {			
   			// Puts a generated number between prefix and ".pdf" and creates the empty file, so
   			// repeated runs keep separate reports.
   			pdffile1 =  File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
   			sNameOfPdf= pdffile1.getCanonicalPath();
   		} catch (Exception sqle) {
   			sqle.printStackTrace();
   			System.out.println(sqle.getMessage());						
   		}
         
         logoFile = IniXml.opcije.get("logoFile", "N/A");
         logoX = IniXml.opcije.get("logoX", "N/A"); 
         logoY = IniXml.opcije.get("logoY", "N/A");
         logoposX = 	IniXml.opcije.get("logoposX", "N/A");
         logoposY = IniXml.opcije.get("logoposY", "N/A");
         logoOfset = IniXml.opcije.get("logoOfset", "N/A");
         fontpath = IniXml.opcije.get("fontpath", "N/A"); 
         // logoOfset must parse as a float; the "N/A" default throws NumberFormatException outside
         // any try, ending main before a document exists.
         F_logoOfset =Float.parseFloat(logoOfset);
             
         try {
        	 // A4 page with 26-point side margins and 25-point top and bottom margins.
        	 document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);

             // The writer is attached before open so everything added later goes to sNameOfPdf.
             writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));           
             Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
             writer.setPageEvent(events);        

             document.addAuthor("Acme Software Ltd.");
             document.addCreator("Mp/Vp.java ver. 1.04");
             document.addSubject(Fun.Convert("[tampa partnera"));
                       
             document.open();
             // Report0 catches its own exceptions, so close below runs even if the content fails.
             Report0(args);
             
             // Closing finishes the PDF file; no further elements can be added.
             document.close();
             try {
     			// Throws NullPointerException when Report0 never connected; it is caught and
     			// printed here.
     			con.close();
     		} catch (Exception sqle) {
     			sqle.printStackTrace();
     			System.out.println(sqle.getMessage());						
     		}
     			 String[] ppp={sNameOfPdf};
     	     	// The path is handed on only after close, so Fun.run receives a finished file.
     	     	Fun.run(ppp);
         }
         catch (Exception e) {
        	 e.printStackTrace();
         }
     }
     /**
      * Connects to the database, builds the fonts, then writes the heading via PageHead and one
      * body line.
      */
     private void Report0(String[] args) {
      	
	try {
		
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named by dbDriver; a failure is printed and execution
			// continues.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());						
		}	
		// Embedded font from fontpath with Cp1250 encoding; a bad path throws and skips the rest
		// of the report.
		BaseFont wtimes	= BaseFont.createFont(fontpath, "Cp1250", true);
		
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 12, Font.BOLD);
		
		// Closes the first connection and opens a second one in its place. A failure here
		// escapes the inner catch and skips the whole report body.
		if (con != null) con.close();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		PageHead();
		Table datatable=getTable();
		Cell cell1 = new Cell(new Phrase(" ", cour10));
		
		try {
			// args[8] is the ninth argument; a five-element array makes this throw, leaving a
			// single space as the line.
			cell1 = new Cell(new Phrase(args[8], cour10b));
		} catch (Exception sqle) {
			cell1 = new Cell(new Phrase(" ", cour10b));
		}
		cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell1);
		
		document.add(datatable);
						
	} catch (Exception e) {
		e.printStackTrace();
	}	
 }

/**
 * A one-column, full-width, borderless table with padding 1, holding the body line.
 */
private static Table getTable() throws BadElementException, DocumentException {	
    Table datatable = new Table(1);	
	datatable.setPadding(1.0f);	
	datatable.setSpacing(0);
	float headerwidths[] = { 100, };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER); 
    datatable.setDefaultRowspan(1);
    return datatable;
}
private Table getTableNaslov() throws BadElementException, DocumentException {	
    Table datatable = new Table(1);	
	datatable.setPadding(1.0f);	
	datatable.setSpacing(0);
	// This is the only difference from getTable: the space before the title comes from logoOfset,
	// so this method needs the instance field.
	datatable.setOffset(F_logoOfset);
	float headerwidths[] = { 100, };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER); 
    datatable.setDefaultRowspan(1);
    return datatable;
}
private static Table getTableZaglavlje() throws BadElementException, DocumentException {	
    Table datatable = new Table(2);	
	datatable.setPadding(5.0f);
	datatable.setSpacing(0);
	// Relative widths out of a total of 90: about 16.7% for the first column and 83.3% for the
	// second.
	float headerwidths[] = { 15, 75};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	// A bottom border is chosen here, though the border width is set to 0 two lines later.
	datatable.setBorder(Rectangle.BOTTOM);	
	datatable.setDefaultCellBorder(Rectangle.BOTTOM); 
	datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
}

private void PageHead() 
{
	try {
		BaseFont wtimes	= BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
		
		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		// Title text passes through Fun.Convert and is centred in the single cell.
		cellnaslov = new Cell(new Phrase(Fun.Convert("Izvještaj automatskog knjiženja IRA u glavnu knjigu"), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);		
		document.add(tablenaslov);
		
		Table zagtable = getTableZaglavlje();
		// The two-column table is added with no cells.
		document.add(zagtable);
		
	} catch (Exception e) {
		// Errors are only printed, so Report0 still goes on to the body line.
		e.printStackTrace();
	}
}
}
