/*
 * Writes every row of table tgrupa, ordered by code, into an A4 PDF and hands the file's path to
 * Fun.run. main reads connection, font, logo and output settings from the configuration, creates a
 * uniquely named file in pdfDirectory, opens an iText document and writer on it, and calls
 * Report0. Report0 connects into the static con, prints the page head through PageHead, and adds
 * one small two-column table per row. Whenever the next row would not fit, it starts a new page
 * with a fresh head. document, writer and con are static and shared by every method, so main must
 * open the document before Report0 and close it before running the file.
 */
package hr.obradex.gk.gk22p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.ResultSet;
import java.sql.Statement;

public class Gk22p01_5 {
	
	static Document document = null;
	static PdfWriter writer ;
	
	static String databaseDirectory = ""; 
	static String sNameOfPdf    = ""; 
	static String acrobatpath   = "";
	static String pdfDirectory  = ""; 
	static String dbDriver      = "";     
	static String dbUrl         = ""; 
	static String dbUser        = ""; 
	static String dbPassword    = ""; 
	static String logoFile      = ""; 
	static String logoX         = ""; 
	static String logoY         = ""; 
	static String logoposX      = ""; 
	static String logoposY      = ""; 
	static String logoOfset     = ""; 
	static String fontpath      = ""; 
	static float  F_logoOfset   ;
	static Connection con ;
	/**
	 * Prefix of the output file name; createTempFile inserts a generated part between it and
	 * ".pdf".
	 */
	static String naziv_liste = "Listanje_grupa_";
	
	public static void main(String[] args) {
		
			try {
				IniXml.IniXml ();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
			pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A"); 
			
			acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
			dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
			dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A"); 
			dbUser            = IniXml.opcije.get("dbUser"           ,"N/A"); 
			dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
			// Fallback name, kept only if createTempFile fails; it joins pdfDirectory directly to
			// the prefix, so "/pdf/" gives "/pdf/Listanje_grupa_.pdf".
			sNameOfPdf        = pdfDirectory +  naziv_liste + ".pdf" ;
			
			   File pdffile3 = new File(pdfDirectory);
			   File pdffile1 = new File(naziv_liste);
			   try {
				    // createTempFile immediately creates an empty file with a unique name in
				    // pdfDirectory, which the FileOutputStream below then overwrites.
				    pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath() ;
			   } catch (Exception sqle)	{ 
				  sqle.printStackTrace();
				  System.out.println("" + sqle.getMessage());
			  }       

			
			logoFile          = IniXml.opcije.get("logoFile"         ,"N/A");
			logoX             = IniXml.opcije.get("logoX"            ,"N/A");
			logoY             = IniXml.opcije.get("logoY"            ,"N/A");
			logoposX          = IniXml.opcije.get("logoposX"         ,"N/A");
			logoposY          = IniXml.opcije.get("logoposY"         ,"N/A");
			logoOfset         = IniXml.opcije.get("logoOfset"        ,"N/A");
			fontpath          = IniXml.opcije.get("fontpath"         ,"N/A");
			
			// This parse sits outside any try: a non-numeric value, including the "N/A" default,
			// ends main with NumberFormatException before the document exists, leaving the empty
			// file behind.
			F_logoOfset = Float.parseFloat(logoOfset);
   	    	// A4 is 595 by 842 points; the margins are 26 points left and right and 25 points top
   	    	// and bottom.
   	    	try {
  		           // step 1: creation of a document-object
	                //(w,h,l,r,t,b) Landscape: Rectangle (842, 595);   Portrait: Rectangle (595, 842);
				  document = new Document(PageSize.A4, 26, 26, 25, 25);
				  // step 2: creation of the writer-object
				  
				  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				  // step 2.1: set the page events
				  Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
				  // The events object is set before document.open(), so its callbacks apply from
				  // the first page.
				  writer.setPageEvent(events);
				  // step 2.2: add document properties
				  document.addAuthor("Primjer Soft d.o.o.");
				  document.addCreator("Mp/Vp.java ver. 1.04");
				  document.addSubject(Fun.Convert("[tampa grupa"));
				  // step 3: we open the document
                  document.open();
		           // step 4: we add the content
	              Report0();     
	           // step 5: we close the document	              
	              document.close();
                  // Report0 opened con; it is closed only after document.close() has finished the
                  // PDF. If no connection was ever made, the NullPointerException is printed here.
                  try {
                     con.close();
                 } catch (Exception sqle){ 
               	  sqle.printStackTrace();
               	  System.out.println("" + sqle.getMessage());
                 }
      
  	         // Fun.run receives the path only after the document is closed, when the file is
  	         // complete.
  	         String[] ppp=new String[1];
	         ppp[0]=sNameOfPdf;
	         Fun.run(ppp);
	         } catch(Exception e) {
	            e.printStackTrace();
	        }

	} 
	
	
   /**
    * Requires document to be open and writer to be set. The first block's failure is only printed;
    * if the reconnection below fails as well, the outer catch ends the report before anything is
    * added.
    */
   private static void Report0() { 
		try {
		  try	{
			  String databaseDriverName = dbDriver;
		      Class.forName(databaseDriverName).newInstance ();		      
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    } catch (Exception sqle){ 
			  sqle.printStackTrace();
			  System.out.println("" + sqle.getMessage());
		    }
  		    // The font is embedded from fontpath with Cp1250 encoding; the 12 point bold variant
  		    // is used for every data cell.
  		    BaseFont wtimes        = BaseFont.createFont(fontpath,"Cp1250", true);
  		    Font cour10      = new Font(wtimes, 10, Font.NORMAL);
  		    Font cour10b     = new Font(wtimes, 12, Font.BOLD);
			    // Closes the connection from the block above and opens a second one in its place.
			    if (con != null) con.close();
			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				String sql = "select sifgru, nazgru from tgrupa order by sifgru";
			    Statement stmt = con.createStatement();
			    ResultSet rs = stmt.executeQuery(sql);
		    
			    int i =1;
			    // Head of the first page: logo, title and column headings.
			    PageHead();
			    Table datatable = getTable();

			    // Placeholders only; each row replaces them with new cells.
			    Cell      cell1=new Cell(new Phrase(" ",cour10));
			    Cell      cell2=new Cell(new Phrase(" ",cour10));

			    while (rs.next()) { //while start

					// i starts at 1 and is raised before each row, so row 999 makes it 1000 and
					// stops the loop: at most 998 rows are printed.
					if (++i==1000) break;
				    // A null column makes trim throw; the catch puts in a blank bold cell instead,
				    // so every row still has two cells.
				    try {	cell1 = new Cell(new Phrase(rs.getString("sifgru").trim(),cour10b));}
	 			    catch (Exception sqle) {cell1 = new Cell(new Phrase(" ",cour10b));}
				    cell1.setHorizontalAlignment(Element.ALIGN_CENTER  );
				    datatable.addCell (cell1);  
				    
				    try {	cell2 = new Cell(new Phrase(rs.getString("nazgru").trim(),cour10b));}
	 			    catch (Exception sqle) {cell2 = new Cell(new Phrase(" ",cour10b));}
				    cell2.setHorizontalAlignment(Element.ALIGN_LEFT );
				    datatable.addCell (cell2);
				    
					// Each row is its own table, so fitsPage tests only this row against the space
					// left. When it does not fit, a new page starts, PageHead repeats the head,
					// and the offset is reset to 0 so the row is not pulled up under the headings.
					if (!writer.fitsPage(datatable)) {
					   	   document.newPage();
					   	   PageHead();
					   	   datatable.setOffset(0);
					   }

	                document.add(datatable);
				    datatable = getTable();
				    // -15 printed each row half over the one before under iText 1.4.8; -5 keeps
				    // the list close, a row apart.
				    datatable.setOffset(-5);
			    } //while end
                 // con stays open here; main closes it after the document.
                 rs.close();
               
  		        stmt.close();

	} catch (Exception e) {
	   e.printStackTrace();
    }
}

     /**
      * Two columns in relative widths 15:75, about 17% and 83% of the full text width set by
      * setWidth(100), with no borders.
      */
     private static Table getTable() throws BadElementException, DocumentException {

	     Table datatable = new Table(2);
         datatable.setPadding(1);
         datatable.setSpacing(0);
         float headerwidths[] = {15, 75};
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); 
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
         datatable.setDefaultRowspan(1);
     
         return(datatable);
     }
     
  
     /**
      * One full-width column for the title; the configured logoOfset becomes the space before it.
      */
     private static Table getTableNaslov() throws BadElementException, DocumentException {

	     Table datatable = new Table(1);
         datatable.setPadding(1);
         datatable.setSpacing(0);
         datatable.setOffset(F_logoOfset);
         float headerwidths[] = {100};
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); 
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
         datatable.setDefaultRowspan(1);
     
         return(datatable);
     }
  
     /**
      * Uses the same 15:75 widths as getTable so the headings line up over code and name, with
      * padding 5 and top and bottom cell borders.
      */
     private static Table getTableZaglavlje() throws BadElementException, DocumentException {

	     Table datatable = new Table(2);
         datatable.setPadding(5);
         datatable.setSpacing(0);
         float headerwidths[] = {15, 75};
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); 
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
         datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
         datatable.setBorderWidth(0);
         datatable.setDefaultRowspan(1);
     
         return(datatable);
     }

     
     /**
      * Draws the logo at a fixed page position, then adds the title, two small spacer lines and
      * the heading row to the text flow. Any exception, such as an unreadable logo file, is
      * printed and leaves the rest of the head out.
      */
     private static void PageHead()   {
    	 try {
 		     BaseFont wtimes        = BaseFont.createFont(fontpath,"Cp1250", true);
 		     Font cour4u      = new Font(wtimes,  4, Font.BOLD     );
		     Font cour10      = new Font(wtimes, 10, Font.NORMAL   );
    		 Font cour10b     = new Font(wtimes, 12, Font.BOLD     );      
			 Font cour_naslov_b= new Font(wtimes, 14, Font.BOLD     );        
			 // A newline in a 4 point font, used as a narrow vertical gap.
			 Paragraph  newLine  = new Paragraph("\n",cour4u);  
     		 newLine  = new Paragraph ("\n",cour4u);  
     		 
   		  	 PdfContentByte cb        = writer.getDirectContent();
   		     // Default logo box and position. The parses below replace them one at a time, so if
   		     // logoY fails, a keeps the parsed logoX while b, x and y stay 50, 400 and 790.
   		     float a = 100;
   		     float b = 50;
   		     float x = 400;
   		     float y = 790;

	      	   try {
	        	  a = Float.parseFloat(logoX   );
				  b = Float.parseFloat(logoY   );
			   	  x = Float.parseFloat(logoposX);
				  y = Float.parseFloat(logoposY);
	    	   } catch (Exception e) {
	    		   e.printStackTrace();
	    	   }
   		       Image jpeg = Image.getInstance(logoFile);
   		       // scaleToFit keeps the aspect ratio: a 200 by 100 image in a 100 by 50 box becomes
   		       // 100 by 50.
   		       jpeg.scaleToFit(a, b);
   		       // The matrix sizes the image to its scaled dimensions and puts its lower left
   		       // corner at x, y in points from the page's lower left. With the defaults, a 50
   		       // point high logo spans 790 to 840 on the 842 point high page. Direct content sits
   		       // outside the text flow, so the title is not pushed down by it.
   		       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),  x, y);
		
     		 Table       tablenaslov= getTableNaslov();
		     Cell        cellnaslov=new Cell(new Phrase(" ",cour_naslov_b));
		     cellnaslov = new Cell(new Phrase(Fun.Convert("Lista grupa"),cour_naslov_b));
			 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER );
     		 tablenaslov.addCell (cellnaslov);
			 document.add(tablenaslov);
		 
     		 document.add(newLine  ); 
     		 document.add(newLine  );  
			 
	    	Table       zagtable = getTableZaglavlje();
		    Cell        cellz1=new Cell(new Phrase(" ",cour10));
		    Cell        cellz2=new Cell(new Phrase(" ",cour10));
		
			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER );
			zagtable.addCell (cellz1);
			cellz2 = new Cell(new Phrase(Fun.Convert("Naziv grupe"),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT );
			zagtable.addCell (cellz2);

		    document.add(zagtable);
    	
		} catch (Exception e) {
		  e.printStackTrace();
	    }
}
 
 
}
