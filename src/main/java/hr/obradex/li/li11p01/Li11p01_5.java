/*
 * Writes a PDF list of all tnamplac rows, sorted by sifnam, as a two-column table of code and
 * description, using iText. main reads paths, connection data, logo and font settings from IniXml,
 * creates a temporary PDF in pdfDirectory, attaches the page events from Fun and opens the
 * document. Report0 connects, calls PageHead for the title and header, and fills the table,
 * starting a new page with a fresh header whenever the rows stop fitting. main then closes the
 * document and the connection and hands the file path to Fun.run. The static document and writer
 * are shared by main, Report0 and PageHead, so main must set them before Report0 runs.
 */
package hr.obradex.li.li11p01;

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

public class Li11p01_5 {
 static Document document = null;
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
	/**
	 * Parsed from logoOfset and used as the space above the title table; a missing key gives
	 * "N/A", which makes parseFloat throw and ends main before any PDF is made.
	 */
	float F_logoOfset;
	Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	String naziv_cjenika="Šifarnik namjene";

	
public void main(String[] args) {	
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}  
	 databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	 pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
	 acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
	 dbDriver= IniXml.opcije.get("dbDriver","N/A");
	 dbUrl= IniXml.opcije.get("dbUrl","N/A");
	 dbUser= IniXml.opcije.get("dbUser","N/A");
	 dbPassword= IniXml.opcije.get("dbPassword","N/A");
	 // Default path, used only if creating the temporary file below fails.
	 sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf"; 
	 
     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_cjenika);
     
	    try {
          // createTempFile puts a generated part between the prefix and ".pdf", so each run writes
          // a new file in pdfDirectory instead of overwriting the last one.
          pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
		  sNameOfPdf=pdffile1.getCanonicalPath();
	   } catch (Exception sqle) {
		//display any errors
		 sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	   }
	 
	 logoFile=IniXml.opcije.get("logoFile","N/A");
	 logoX=IniXml.opcije.get("logoX","N/A");
	 logoY=IniXml.opcije.get("logoY","N/A");
	 logoposX=IniXml.opcije.get("logoposX","N/A");
	 logoposY=IniXml.opcije.get("logoposY","N/A");
	 logoOfset=IniXml.opcije.get("logoOfset","N/A");
	 fontpath=IniXml.opcije.get("fontpath","N/A");
	 F_logoOfset=Float.parseFloat(logoOfset);
	 
	try {
	    // A non-numeric args[0] throws NumberFormatException, caught at the end of main, and no
	    // report is written.
	    int w_poduzece=Integer.parseInt (args[0]);
		// A4 page with margins of 26 points left and right and 25 points top and bottom.
		document = new Document(PageSize.A4,26, 26,25, 25);
	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    // The page events are attached before open, so they apply from the first page on.
	    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
        writer.setPageEvent(events); 
     // add some meta information to the document 
		document.addAuthor("Primjer Soft d.o.o.");
		document.addCreator("Li ver. 1.04");
		document.addSubject(Fun.Convert("Šifarnik namjene"));
		document.open();

		Report0(w_poduzece);
		// A null con here means both connection attempts in Report0 failed; the dialog is shown,
		// but the document is still closed and opened.
		if (con == null) Fun.ErrDialog(null, Fun.Convert("Ne mogu se spojiti na bazu!"));
		
			//    FINISH REPORT
		document.close();
		  try {
			// Closing a null con throws here; the exception is caught, and the PDF is still opened
			// afterwards.
			con.close();
		  } catch (Exception sqle) {
			//display any errors
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		    }
		  final String [] ppp={sNameOfPdf};
		  try {
			   Fun.run(ppp);
			} catch (Exception e) {
		    	e.printStackTrace();
	         }
		  
  } 	
	 catch (Exception e) {
		e.printStackTrace();
	  }    
}	
//-----------------------------------------------------------------------------------------------
private void Report0(int w_poduzece) {
	try {
		try {
		   // Load the database driver
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   // Connects here; the call below connects again only if this one failed.
		   con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
	     } catch (Exception sqle) {
		   // display any errors
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
	   }
		
   // The font is loaded from fontpath with Cp1250 encoding and embedded in the PDF.
   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
   Font cour10 = new Font(wtimes, 10,Font.NORMAL);
    // A 12-point bold font is used for every data cell.
    Font cour10b = new Font(wtimes, 12,Font.BOLD);

    // Second attempt, made only when the first one above left con null; if it throws, the outer
    // catch ends the report.
    if (con == null) con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);

	// No filter: every row is listed, ordered by sifnam.
	String sql =   "select *  from tnamplac "+
		          "  order by sifnam"; 

	Statement  stmt  = con.createStatement();
	ResultSet r1 = stmt.executeQuery(sql);

	//Naslov SUBTITLE
	  PageHead();
	  Table datatable = getTable();
	  Cell cell1 = new Cell(new Phrase(" ",cour10));
	  Cell cell2 = new Cell(new Phrase(" ",cour10));
	 
	while (r1.next()) {
		
		try {
			 // A null column makes trim throw, and the catch puts a blank cell in its place.
			 cell1 = new Cell(new Phrase(r1.getString("sifnam").trim(),cour10b));
		   } catch (Exception sqle) {
				 cell1 = new Cell(new Phrase(" ",cour10b));
			} 
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.addCell(cell1);
		
		try {
			  cell2 = new Cell(new Phrase(r1.getString("opis").trim(),cour10b));
		   } catch (Exception sqle) {
	            cell2 = new Cell(new Phrase(" ",cour10b));
			} 
		   cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
		   datatable.addCell(cell2);
		   
		    // When the rows no longer fit, the table without the last row is added, a new page
		    // with the title and header is started, and the last row begins a new table.
		    if (!writer.fitsPage(datatable)) {
		        datatable.deleteLastRow();
		        document.add(datatable);
		        document.newPage();
		        PageHead();
		        datatable = getTable();
		        // cell1 and cell2 still hold the row just removed, so it becomes the first row of
		        // the new table.
		        datatable.addCell(cell1);
		        datatable.addCell(cell2);
		      }  
	}
	r1.close();
	stmt.close();
	// The last, partly filled table is added after the loop, even when no row was read.
	document.add(datatable);

	} catch (Exception e) {
	e.printStackTrace();
	}
}	
  
  //---------------------------------------------------------------------------  
  private static Table getTable() throws BadElementException, DocumentException {
	   Table datatable = new Table(2);	  
	   datatable.setPadding(1f);
	   datatable.setSpacing(0f);
	   float[] headerwidths = {15f,  75f};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(100); // percentage
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorderWidth(0f);
	   datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	   datatable.setDefaultRowspan(1);
	   return datatable;
	} 
//---------------------------------------------------------------------------  
	private Table getTableNaslov() throws BadElementException, DocumentException {
	   Table datatable = new Table(1);	  
	   datatable.setPadding(1f);
	   datatable.setSpacing(0f);
	   datatable.setOffset (this.F_logoOfset);
	   float[] headerwidths = {100f };
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(100); // percentage
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorderWidth(0f);
	   datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	   datatable.setDefaultRowspan(1);
	   return datatable;
	} 
//---------------------------------------------------------------------------  
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
	   Table datatable = new Table(2);
	   datatable.setPadding(5f);
	   datatable.setSpacing(0f);
	   float[] headerwidths = {15f,  75f};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(100); // percentage
	   datatable.setAutoFillEmptyCells(true);// popunjava prazne celije blank-ovima
	   datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	   datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	   datatable.setBorderWidth(0f);
	   datatable.setDefaultRowspan(1);
	   return datatable;
	} 
//---------------------------------------------------------------------------  
	private void PageHead(){
		try {
	
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
		            BaseFont.EMBEDDED);
		    Font cour4u = new Font(wtimes, 4,Font.BOLD);
		    Font cour10 = new Font(wtimes, 10,Font.NORMAL);
		    Font cour10b = new Font(wtimes, 12,Font.BOLD);
		    Font cour_naslov_b = new Font(wtimes, 14,Font.BOLD);
			
			// The 4-point font keeps the blank lines under the title short.
			Paragraph newLine = new Paragraph ("\n",cour4u);
			newLine = new Paragraph ("\n",cour4u);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista šifri namjene"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			 document.add(newLine);
			 document.add(newLine);
//---------------------------------------------------------------------------  
			  Table zagtable = getTableZaglavlje();
			   Cell cellz1 = new Cell(new Phrase(" ",cour10));
			   Cell cellz2 = new Cell(new Phrase(" ",cour10));
			   cellz1 = new Cell(new Phrase(Fun.Convert("Šifra"),cour10b));
			    cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable.addCell(cellz1);
				cellz2 = new Cell(new Phrase(Fun.Convert("Naziv šifre namjene"),cour10b));
			    cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable.addCell(cellz2);
			  document.add(zagtable);
//---------------------------------------------------------------------------    
			
		} catch (Exception e) {
		e.printStackTrace();
		}
	}
//---------------------------------------------------------------------------  
}
