/*
 * Builds a PDF list of the tvage rows for one company and store, read over JDBC using settings
 * taken from IniXml.opcije. main copies seven positional arguments into static fields, loads the
 * settings, creates a uniquely named PDF file in pdfDirectory, opens an A4 document, calls
 * Report0, closes the document and connection, then passes the file path to Fun.run. Report0 runs
 * the query and writes each row as its own four-column table. It calls PageHead on the first page
 * and again whenever the next row would not fit. The static document, writer, con and logo and
 * font settings are shared by all methods, so main must set them before Report0 runs.
 */
package hr.obradex.mpvp.mp43p01;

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

public class Mp43p01_5 {

	/**
	 * Shared with Report0 and PageHead; both are assigned in main before Report0 is called.
	 */
	static Document  document  = null ;
	static PdfWriter writer  ;
	
	public static String  databaseDirectory         = "";
	public static String  sNameOfPdf                = "" ;
	public static String  acrobatpath               = "";
	public static String  pdfDirectory              = "";
	public static String  dbDriver                  = "" ;
	public static String  dbUrl                     = "" ;
	public static String  dbUser                    = "" ;
	public static String  dbPassword                = "" ;
	public static String  logoFile                  = "" ;
	public static String  logoX                     = "" ;
	public static String  logoY                     = "" ;
	public static String  logoposX                  = "" ;
	public static String  logoposY                  = "" ;
	public static String  logoOfset                 = "" ;
	public static String  fontpath                  = "" ;
	
    public static String  p_poduzece         = "0"    ;
    public static String  p_nivo             = "0"    ;
    public static String  p_skladiste        = "0"    ;
    public static String  p_trgovina         = "0"    ;
    public static String  p_godina           = "0"    ;
    public static String  p_status           = "0"    ;
    public static String  p_operater         = ""     ;
	
    /**
     * Parsed from logoOfset in main and used by getTableNaslov as the space above the title table.
     */
    public static float F_logoOfset ;
	public static Connection con;
    /**
     * Prefix of the generated PDF file name; with a random part added it gives names like
     * Kase_123.pdf.
     */
    public static String naziv_cjenika = "Kase_";
  
			

    public static void main(String[] args) {
    	
    	// Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException here,
    	// outside any try, and ends the run.
    	p_poduzece 	= args[0];
    	p_nivo 		= args[1];
    	p_skladiste = args[2];
    	p_trgovina 	= args[3];
    	p_godina 	= args[4];
    	p_status 	= args[5];
    	p_operater 	= args[6];
    	    	
 		/**
 		 *   get system values
 		 */
 		
 		try {
 			// A failure here is only printed; the lookups below still run.
 			IniXml.IniXml();
 		}
 		catch (Exception ep){
 			ep.printStackTrace();
 		}
 		// Any missing key yields the literal "N/A".
 		databaseDirectory         = IniXml.opcije.get("databaseDirectory"       ,"N/A"); 
 		pdfDirectory              = IniXml.opcije.get("pdfDirectory"            ,"N/A"); 
 		acrobatpath               = IniXml.opcije.get("acrobatpath"             ,"N/A"); 
 		dbDriver                  = IniXml.opcije.get("dbDriver"                ,"N/A"); 
 		dbUrl                     = IniXml.opcije.get("dbUrl"                   ,"N/A"); 
 		dbUser                    = IniXml.opcije.get("dbUser"                  ,"N/A"); 
 		dbPassword                = IniXml.opcije.get("dbPassword"              ,"N/A"); 
 		// Fallback name made by plain concatenation, so pdfDirectory needs a trailing separator:
 		// "C:/pdf/" gives "C:/pdf/Kase_.pdf". It is kept only if createTempFile below fails.
 		sNameOfPdf                = pdfDirectory+naziv_cjenika+".pdf"                  ; 
 		File pdffile3    		  = new File(pdfDirectory);
 		File pdffile1             = new File(naziv_cjenika);
 		try {
 			// createTempFile creates an empty file whose name has random characters between the
 			// prefix and ".pdf", so repeated runs do not overwrite each other. Its canonical path
 			// then replaces the fallback name.
 			pdffile1       		  = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf            = pdffile1.getCanonicalPath(); 
 		}
 		catch (Exception sqle) {
 			sqle.printStackTrace();
 			System.out.println (sqle.getMessage());
 		}
 		logoFile              	  = IniXml.opcije.get("logoFile"        ,"N/A");	
 		logoX                     = IniXml.opcije.get("logoX"           ,"N/A");	
 		logoY                     = IniXml.opcije.get("logoY"           ,"N/A");	
 		logoposX                  = IniXml.opcije.get("logoposX"        ,"N/A");	
 		logoposY                  = IniXml.opcije.get("logoposY"        ,"N/A");	
 		logoOfset                 = IniXml.opcije.get("logoOfset"       ,"N/A");	
 		fontpath                  = IniXml.opcije.get("fontpath"        ,"N/A");
 		
 		// If logoOfset is missing, "N/A" makes parseFloat throw NumberFormatException, which is
 		// not caught and ends main before any PDF content is written.
 		F_logoOfset               = Float.parseFloat(logoOfset);

   	
    	try {   		
    		// A non-numeric first argument throws here, and the outer catch skips the whole
    		// report.
    		int w_poduzece      = Integer.parseInt( args[0] ); 			    			
 			/**
 	        *
 	        * Open Pdf file.
 	        */
 	       document = new Document(PageSize.A4, 26, 26, 25, 25);
 	       // Head. Metadata information
 	       writer =  PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
 	       // Registered before document.open() so its callbacks also cover the first page.
 	       Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
 	       writer.setPageEvent(events);
 	       // Metadata is added before open, because iText ignores it once the document is open.
 	       document.addAuthor    ("Primjer Soft d.o.o.");
 	       document.addCreator   ("Mp/Vp.java ver. 1.04");
 	       document.addSubject   (Fun.Convert("[tampa vaga"));
 	       // open must come before Report0 adds content.
 	       document.open();
 	       Report0(
 	    		   w_poduzece
 	    		  );
 	       // Closing writes out the finished PDF, so it must happen before the file is handed to
 	       // Fun.run.
 	       document.close();
			try {
				// con is the connection assigned in Report0; if no connection was made it is null,
				// and the resulting NullPointerException is caught here.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}
			String[] ppp = {sNameOfPdf} ;
			Fun.run(ppp);
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Every exception is caught and printed, so main still closes the document even when the query
     * fails. The result can be a PDF holding only the page head, or no pages at all.
     */
    private static void Report0 (
    	             int  w_poduzece			
					) {
    	try {

        	try {
    			String databaseDriverName = dbDriver ;
    			// Loads the driver class named by dbDriver; a failure is only printed.
    			Class.forName(databaseDriverName).newInstance();
    			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    		}
    		catch (Exception sqle) {
   			sqle.printStackTrace();
   			System.out.println (sqle.getMessage());
    		}
         // Loads the font file at fontpath with Cp1250 encoding, embedded in the PDF. If it fails,
         // control jumps to the outer catch and no rows are written.
         BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
		 Font cour10       = new Font(wtimes , 10,Font.NORMAL ); 
		 // Despite its name, cour10b is 12 pt bold and is used for every data cell.
		 Font cour10b      = new Font(wtimes , 12,Font.BOLD   ); 	 	    	    	  
 	    	  
	     // Unlike the attempt above, a failure to connect here is not caught locally and skips the
	     // whole report.
	     con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	     // store code is parsed as a number so it cannot alter the query
  	     String sql="select " 
	    			+" t1.poduzece   ,"
	      			+"        t1.siftrg     ,"
	    			+"        t1.sifvaga    ,"
	      			+"        t1.naziv_vage ,"
	      			+"        t1.path          "
	    			+" from tvage t1 "  
	    			+" where t1.poduzece = " + w_poduzece 
	    			+"   and t1.siftrg   = " + Long.parseLong(p_trgovina.trim())
	      			+" order by 1,2,3" ; 

	    	 // Rows come back sorted by poduzece, siftrg, sifvaga, the first three selected
	    	 // columns.
	    	 Statement stmt = con.createStatement(); 
	         ResultSet rs=stmt.executeQuery(sql); 	         
		 		    // Called before the loop so the first page has the logo, title and column
		 		    // header even when no rows match.
		 		    PageHead (
		 		    		  w_poduzece
		 		    		);

					Table datatable = getTable();
			        Cell cell1 ;
					Cell cell2 ;
					Cell cell3 ;
					Cell cell4 ;
					// These blank cells are placeholders; each loop pass replaces all four before
					// they are added.
					cell1 = new Cell( new Phrase( " ",cour10 )); 
					cell2 = new Cell( new Phrase( " ",cour10 )); 
					cell3 = new Cell( new Phrase( " ",cour10 )); 
					cell4 = new Cell( new Phrase( " ",cour10 ));  					
					
		 		    // Prints result columns 2 to 5 (siftrg, sifvaga, naziv_vage, path); column 1,
		 		    // poduzece, is not shown.
		 		    while(rs.next()) { 					 
		 		    	    try {
		 		    	    	// For SQL NULL, getString returns null and trim throws. The catch
		 		    	    	// then puts in a blank cell, so every row still has four cells.
		 		    	    	cell1 = new Cell( new Phrase( rs.getString(2).trim() ,cour10b )); }
		 		    	    catch  (Exception sqle) { 
		 		    	    	cell1 = new Cell( new Phrase( " "  ,cour10b));  }
		 		    	    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		 		    	    datatable.addCell(cell1);

		 		    	    try {
		 		    	    	cell2 = new Cell( new Phrase( rs.getString(3).trim() ,cour10b )); }
		 		    	    catch  (Exception sqle) { 
		 		    	    	cell2 = new Cell( new Phrase( " "  ,cour10b));  }
		 		    	    cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
		 		    	   datatable.addCell(cell2);
		 		    	    
		 		    	    try {
		 		    	    	cell3 = new Cell( new Phrase( rs.getString(4).trim() ,cour10b )); }
		 		    	    catch  (Exception sqle) { 
		 		    	    	cell3 = new Cell( new Phrase( " "  ,cour10b));  }
		 		    	    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
		 		    	   datatable.addCell(cell3);

		 		    	    try {
		 		    	    	cell4 = new Cell( new Phrase( rs.getString(5).trim() ,cour10b )); }
		 		    	    catch  (Exception sqle) { 
		 		    	    	cell4 = new Cell( new Phrase( " "  ,cour10b));  }
		 		    	   cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
		 		    	   datatable.addCell(cell4);		 		    	   
		 		    	   
						   // The row table is tested against the space left on the page. If it
						   // does not fit, a new page is started and its head drawn first, so the
						   // head repeats on every page.
						   if (!writer.fitsPage(datatable)) {
						   document.newPage();
						   PageHead ( 
							         w_poduzece
						     		);
						   }
						     document.add(datatable);						     
						     // A fresh table is built for each row. The negative offset pulls each
						     // later row 10 points up, closing the gap between these one-row
						     // tables; the first row keeps the default offset.
						     datatable = getTable();	
						     datatable.setOffset(-10);
		 		     }    	

		 		    	// Reached only when the loop finishes without an exception.
		 		    	rs.close(); stmt.close();
        }
        catch (Exception e) {
			e.printStackTrace();
		}
    }

   /**
    * Data-row layout: four columns with relative widths 10:10:40:40 spread over 100% of the page
    * width, that is 10%, 10%, 40% and 40%. There are no borders, and missing cells are filled in.
    */
   private static Table getTable() throws BadElementException, DocumentException
    {
    	        	      Table datatable = new Table(4);
    	                  datatable.setPadding(1);
    	                  datatable.setSpacing(0);
    	                  float[] headerwidths = {10,10,40,40};
    	                  datatable.setWidths(headerwidths);
    	                  datatable.setWidth(100);
    	                  datatable.setAutoFillEmptyCells(true);
    	                  datatable.setBorderWidth(0);
    	                  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	                  datatable.setDefaultRowspan(1);   	                  
    	                  return datatable;
    }

    
   /**
    * One full-width, borderless column for the title. Its offset, F_logoOfset, sets the vertical
    * space before the title, below the absolutely placed logo.
    */
   private static Table getTableNaslov() throws BadElementException, DocumentException
    {
    	        	      Table datatable;
    	        	      datatable = new Table(1);
    	                  datatable.setPadding(1);
    	                  datatable.setSpacing(0);
    	                  datatable.setOffset(F_logoOfset);
    	                  float[] headerwidths = {100};
    	                  datatable.setWidths(headerwidths);
    	                  datatable.setWidth(100);
    	                  datatable.setAutoFillEmptyCells(true);
    	                  datatable.setBorderWidth(0);    	                  
    	                  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	                  datatable.setDefaultRowspan(1);   	                  
    	                  return datatable;
    }

   /**
    * Uses the same 10:10:40:40 widths as getTable so the header lines up with the data rows, with
    * top and bottom cell borders and more padding.
    */
   private static Table getTableZaglavlje() throws BadElementException, DocumentException
    {
    	        	      Table datatable = new Table(4);
    	                  datatable.setPadding(5);
    	                  datatable.setSpacing(0);
    	                  float[] headerwidths = {10,10,40,40};
    	                  datatable.setWidths(headerwidths);
    	                  datatable.setWidth(100);
    	                  datatable.setAutoFillEmptyCells(true);
    	                  datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    	                  datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    	                  datatable.setBorderWidth(0);
    	                  datatable.setDefaultRowspan(1);   	                  
    	                  return datatable;
    }
   
    /**
     * Draws the logo, the title with the company number, and the column header. Any exception is
     * printed; if, for example, logoFile cannot be loaded, the title and header are missing on
     * that page.
     */
    private static void PageHead (
    		              int w_poduzece
       		               ) {
    	try {
    		 
    	      BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true);

    	      Font cour4u   = new Font(wtimes , 4,Font.BOLD );
  	          Font cour10   = new Font(wtimes , 10,Font.NORMAL );
    	      Font cour10b  = new Font(wtimes , 12,Font.BOLD   ); 	 
    	      Font cour_naslov_b = new Font(wtimes , 14,Font.BOLD   ); 	 
            // A 4 pt line break, used twice after the title as small vertical spacing.
            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);
            PdfContentByte cb = writer.getDirectContent();
            // All four parses share one try, so the first failure keeps that value and the ones
            // after it at their defaults. For example, if logoY is "N/A", a comes from the
            // settings and b, x and y stay 50, 400 and 790.
            float a = 100,b = 50, x = 400, y = 790;
 	       try {
 	    	  a = Float.parseFloat( logoX    ); 	    	    	    		    			
 	    	  b = Float.parseFloat( logoY    ); 	    	    
 	    	  x = Float.parseFloat( logoposX ); 	    	    
 	    	  y = Float.parseFloat( logoposY ); 	    	    
 	       }
 	       catch (Exception e) {
			e.printStackTrace();
 	       }
            Image          jpeg = Image.getInstance(logoFile);
   	       // Scales the image to fit within a by b while keeping its aspect ratio: a 300x100 image
   	       // with a=100 and b=50 becomes 100x33.3.
   	       jpeg.scaleToFit( a, b);
   	       // Places the image with its lower-left corner at (x, y) in points from the page's
   	       // lower-left corner. It is drawn on the direct content, outside the text flow, so it
   	       // does not move the tables.
   	       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            Table tablenaslov = getTableNaslov();
            // This blank cell is replaced at once by the real title cell below.
            Cell cellnaslov = new Cell(new Phrase(" " 					     , cour_naslov_b ) ); 
    	    cellnaslov = new Cell( 
    	     		         new Phrase( 
    	     		        		     Fun.Convert("Lista vaga ")+w_poduzece
    	     		                  , cour_naslov_b 
    	     		       ) 
    	     		   );
    	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    tablenaslov.addCell(cellnaslov);	     
    	    document.add(tablenaslov);
    	    document.add(newLine);
    	    document.add(newLine);
            // Header labels match the order of the data columns printed in Report0: store, scale,
            // name, path.
            Table zagtable = getTableZaglavlje();
			Cell cellz1 ;
			Cell cellz2 ;
			Cell cellz3 ;
			Cell cellz4 ;
			cellz1 = new Cell( new Phrase( " ",cour10 )); 
			cellz2 = new Cell( new Phrase( " ",cour10 )); 
			cellz3 = new Cell( new Phrase( " ",cour10 )); 
			cellz4 = new Cell( new Phrase( " ",cour10 ));  										
	        cellz1 = new Cell( new Phrase( Fun.Convert("Trgovina") ,cour10b )); 
	        cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
	        zagtable.addCell(cellz1);
    	    cellz2 = new Cell( new Phrase( Fun.Convert("Vaga")  ,cour10b ));  
	        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    zagtable.addCell(cellz2);
    	    cellz3 = new Cell( new Phrase( Fun.Convert("Naziv") ,cour10b ));  
	        cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    zagtable.addCell(cellz3);
	        cellz4 = new Cell( new Phrase( Fun.Convert("Path")  ,cour10b ));  
		    cellz4.setHorizontalAlignment(Element.ALIGN_LEFT);
	        zagtable.addCell(cellz4);
	        document.add(zagtable);	        
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}

    }

}
