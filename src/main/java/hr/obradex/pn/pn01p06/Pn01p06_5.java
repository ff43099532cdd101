/*
 * Builds a PDF listing of cost types (siftrvr and opis from p_trosvrst, filtered by the parent's
 * sql_where) and opens it for viewing. All the work runs in the constructor. It reads settings,
 * creates a uniquely named file in pdfDirectory, opens the document, lets Report0 write the rows,
 * then closes the document and connection and launches the file. Report0 and PageHead share the
 * document, writer and con fields. PageHead draws the logo, title and column header each time a
 * page starts.
 */
package hr.obradex.pn.pn01p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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

// Listanje šifrarnika troškova
public class Pn01p06_5 {
	
    Document document = null; 
	PdfWriter writer;


	String databaseDirectory  = "";
	String sNameOfPdf     = "";
	String acrobatpath 	  = "" ;
    String pdfDirectory   = "";
	
	String dbDriver     = "";
	String dbUrl        = "";
	String dbUser       = "";
	String dbPassword   = "";		

	String logoFile = "";
	String logoX    = "";
	String logoY    = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	String fontpath = "";

	float F_logoOfset;

	Connection con;
	
	/**
	 * This is the prefix for the temporary file name. createTempFile adds a unique part, so
	 * repeated listings do not overwrite each other.
	 */
	String naziv_liste = "Listanje_vrsta_troskova_";
	
	Pn01p06 parent;
	
	public Pn01p06_5(String[] args, Pn01p06 prnt) {
		
		parent    = prnt;
												
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();};
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		

		// This name is used only if createTempFile fails below.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"; 

	    File pdffile3 = new File(pdfDirectory);

	    File pdffile1 = new File(naziv_liste);  
	    
		try {
			
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);  
			sNameOfPdf = pdffile1.getCanonicalPath();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX    = IniXml.opcije.get("logoX","N/A");
		logoY    = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");

		// logoOfset must parse as a float. With the "N/A" default this throws before any PDF is
		// created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
	    try {
	    	
	    	// The page is A4, with 26-point left and right margins and 25-point top and bottom
	    	// margins.
	    	document = new Document(PageSize.A4, 26, 26, 25, 25);

	    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));  

	    	// The page-event handler is registered before open so that it applies to every page.
	    	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	        writer.setPageEvent(events);
	        
            document.addAuthor("Example Company"); 
            document.addCreator("Mp/Vp.java ver. 1.04"); 
            document.addSubject(Fun.Convert("Listanje vrsta troškova"));
 		    
    	    document.open();
 			
 			Report0();
 			
 		     
    	    document.close();
			// Closes the connection that Report0 opened, after the document is complete.
			try {con.close();
			    } catch (Exception sqle) {
			                              sqle.printStackTrace();
			                              System.out.println(sqle.getMessage());
			                              }
    	    
    	    String[] ppp = {sNameOfPdf};
    	    Fun.run(ppp);
    	    
    	 } catch (Exception e) {
 	    	   e.printStackTrace();
 	    	   
 	    }
	    

	}
	
    /**
     * Queries the cost types and writes one table per row. When a row no longer fits on the page,
     * it starts a new page and repeats the page head first.
     */
    private void Report0() {
    	
    	
    	try {
		     String databaseDriverName = dbDriver;
			 Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);

			 } catch (Exception sqle) {
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
			}
    	
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10   	= 	new Font(wtimes, 9,Font.NORMAL);
            Font cour10b  	= 	new Font(wtimes, 9,Font.BOLD);
			
			// Retries the connection in case the attempt above failed and left con null.
			if (con == null) con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);
			
			// parent.sql_where sits between the table name and "order by", so it must be empty or
			// a valid where clause. "order by 1" sorts by siftrvr.
			String sql = "select siftrvr     ,       opis           from p_trosvrst   "
					    + parent.sql_where
					    + " order by 1         ";


			System.out.println(sql);
			System.out.println(parent.sql_where);
			
			Statement stmt = con.createStatement();
 		    ResultSet rs;
		
			rs = stmt.executeQuery (sql);
			
			PageHead();
			
			Table datatable = getTableZaglavlje();
			datatable.setDefaultCellBorder(Cell.NO_BORDER);
			
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			
			while (rs.next()) {
				
							// A fresh one-row table per record lets fitsPage test each row on its
							// own before it is added.
							datatable = getTableZaglavlje();
							datatable.setDefaultCellBorder(Cell.NO_BORDER);
						
							int w_num = Fun.myGetInt(rs,"siftrvr");
							
							cell1 = new Cell(new Phrase(w_num + "", cour10b));
							cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
							datatable.addCell(cell1);
						
							cell1 = new Cell(new Phrase(Fun.myGetString(rs,"opis").trim(), cour10b));
							cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
							datatable.addCell(cell1);
							
						    if (!writer.fitsPage(datatable)) {
						    	document.newPage();
						        PageHead();
						        // Setting the offset to 0 puts the first row of the new page
						        // directly under the repeated column header.
						        datatable.setOffset(0);
						    }

						    document.add(datatable);
			}


			rs.close();
			stmt.close();
			
		} catch (Exception e) {e.printStackTrace();}

    }
    
    /**
     * Single full-width column for the title. PageHead replaces its F_logoOfset offset with 50.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {

      	Table datatable = new Table(1);
   		float headerwidths[] 	= {100}; 
   		datatable.setPadding(1);
   		datatable.setSpacing(0);
   		datatable.setOffset(F_logoOfset);
   		datatable.setWidths(headerwidths);
   		datatable.setWidth(100); 
   		datatable.setAutoFillEmptyCells(true); 
   		datatable.setBorderWidth(0);
   		datatable.setDefaultCellBorder(Cell.NO_BORDER);
   		datatable.setDefaultRowspan(1);

        return datatable;
    }	

    
    /**
     * The 30/70 percent column split is shared by the header and every data row, so their columns
     * line up.
     */
    private Table getTableZaglavlje() throws BadElementException, DocumentException {

      	Table datatable = new Table(2);
   		float headerwidths[] 	= {30, 70}; 
   		datatable.setPadding(5);
   		datatable.setSpacing(0);
   		datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        datatable.setDefaultCellBorder(Cell.TOP | Cell.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);

    		
        return datatable;
    }	

    
    
	/**
	 * Draws the logo at an absolute position, then adds the title and column-header tables into
	 * the page flow.
	 */
	private void PageHead() { 
		
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10   	= 	new Font(wtimes, 10,Font.NORMAL);
            Font cour10b  	= 	new Font(wtimes, 10,Font.BOLD);
            Font cour_naslov_b  	= 	new Font(wtimes, 14,Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			
			// These defaults are used only when parsing fails. Parsing stops at the first bad
			// value, so values parsed before it are kept.
			float a = 100;
			float b = 50;
			float x = 400; 
			float y = 790;
			
			try {
				a   = Float.parseFloat(logoX); 
     		    b   = Float.parseFloat(logoY); 
			    x   = Float.parseFloat(logoposX); 
			    y   = Float.parseFloat(logoposY); 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
	        // If the logo cannot be loaded, the exception skips the title and header for this
	        // page.
	        Image jpeg = Image.getInstance(logoFile);
	        jpeg.scaleToFit(a, b);
	        // The matrix scales the image to its fitted size without rotation and places its
	        // lower-left corner at (x, y) in page points, independent of the document flow.
	        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			
			Table  tablenaslov = getTableNaslov();
			tablenaslov.setOffset(50);
					
				Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
				cellnaslov = new Cell(new Phrase(Fun.Convert("Lista vrsta troškova"), cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
					
			document.add(tablenaslov);
			
			Table  zagtable = getTableZaglavlje();
			zagtable.setOffset(15);
			
			Cell cellz1 = new Cell(new Phrase(" ", cour10));

			cellz1 = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Opis"), cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			
			document.add(zagtable);


		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Not a JVM entry point. Constructing the object builds and opens the report.
	 */
	public static void main(String[] args, Pn01p06 prnt) {	
		
		new Pn01p06_5(args, prnt);
	}

	
}
