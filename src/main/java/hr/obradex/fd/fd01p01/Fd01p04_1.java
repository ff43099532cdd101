/*
 * Builds a one-page PDF report for one processing number and opens it. The constructor reads the
 * options and eight arguments, creates a uniquely named PDF in pdfDirectory, opens an A4 iText
 * document and calls Report1. Report1 draws the logo, reads the table tracun over its own
 * connection and writes a six-column summary table. The constructor then closes the document and
 * the connection, throws any stored BMException, and otherwise passes the file to Fun.run; main
 * shows BMException messages in an error dialog.
 */
package hr.obradex.fd.fd01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Fd01p04_1 {

	Document  document = null;
    PdfWriter writer;
    String databaseDirectory ="";
    String sNameOfPdf        ="";
    String acrobatpath       ="";
    String pdfDirectory      ="";
    String dbDriver          ="";
    String dbUrl        ="";
    String dbUser     ="";
    String dbPassword ="";
    String logoFile  = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset  = "";
    String fontpath = "";
    String fontpathb = "";
    float F_logoOfset = 0;  
 
 // -------------------------------------//
    Connection con;
    /**
     * Prefix for the temporary PDF name; createTempFile inserts a generated part between it and
     * ".pdf".
     */
    String naziv_liste = "Izvjestaj_o_obradi_";
    
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    int wbroobr = 0;
   
// -------------------------------------//
  	String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
// -------------------------------------//
    double wukupno = 0;
    BMException reportError = null;
    
    DecimalFormat fcijena  = new DecimalFormat("#,###,##0.0000");
// ------------------------------------------------------------//

	public Fd01p04_1 (String args[]) throws BMException {

// ---- Inicijalizacija
   	  	try { IniXml.IniXml();
			}  catch (Exception ep) {ep.printStackTrace();};
    
 
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser         = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       
        // First guess at the output name; it is replaced below by the canonical temp file path
        // when createTempFile succeeds.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		// args[7] must be integer text; empty or non-numeric text throws NumberFormatException
		// before any file is created.
		wbroobr     = Integer.parseInt(args[7]); 

		// Creating the file through createTempFile gives each run its own name in pdfDirectory, so
		// a repeated print does not overwrite an earlier PDF; on failure sNameOfPdf keeps the
		// plain name built above.
		File pdffile3 = new File (pdfDirectory);

		File pdffile1 = new File (naziv_liste);
		try {
		   pdffile1 = 
		  	  File.createTempFile(naziv_liste, ".pdf", pdffile3);
		  	  sNameOfPdf = pdffile1.getCanonicalPath();
		    }  catch (Exception sqle)  {sqle.printStackTrace (); 
			 System.out.println(sqle.getMessage());}
     	logoFile  = IniXml.opcije.get("logoFile", "N/A");
     
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
        // Parsed here but not used below. A missing option leaves "N/A", whose parse error is
        // only printed.
        try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

 //------------------------------------------------------------------
	 try
      {  
      	// A4 page with margins of 26 points left and right and 25 points top and bottom.
      	document=new Document(PageSize.A4,26,26,25,25);
      
        // The writer and page event handler are attached before open(), so they apply from the
        // first page.
        writer = PdfWriter.getInstance(document, 
               new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    writer.setPageEvent(events);
         
        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Fakturiranje ver. 1.00");
        document.addSubject(Fun.Convert("Ponovljena stampa izvjestaja o obradi"));
        document.open();
        // Report1 catches all of its own exceptions, including its "no data" BMException, and keeps
        // the first one in reportError. It is thrown below so the PDF is not opened.
        Report1();
        // Closing finishes the file even when Report1 failed, so a PDF exists but is not opened in
        // that case.
        document.close();
		try {con.close();} catch (Exception sqle)  
		    {sqle.printStackTrace (); 
			 System.out.println(sqle.getMessage());
			};
	    // Checked only after the document and connection are closed, so both are released before
	    // the error leaves the constructor.
	    if (reportError != null) throw reportError;
	    String []  ppp = {sNameOfPdf}; 
	    Fun.run (ppp);

	
      }
	  catch(BMException ep){
	    // A BMException is rethrown with the same message; other exceptions are only printed, so
	    // the caller gets no error for them.
	    throw new BMException(ep.getMessage());
	    
	  } 
	  catch(Exception e)
      {
      		e.printStackTrace();
      		
      }
    }

//	------------------------------------------------------------------
	private void Report1() {
	try {
	// Uses the bold font file from fontpathb, embedded, with Cp1250 encoding.
	BaseFont wtimesb  = BaseFont.createFont( fontpathb ,"Cp1250", true);

	Font times12   = new Font(wtimesb,12, Font.NORMAL);
     
    String strsql = "";
    Cell cell ;
    
	PdfContentByte cb = writer.getDirectContent();
    // All four parses share one try, so the first failure leaves that value and every later one at
    // its default. E.g. logoX "N/A" keeps 100 by 50 at 400, 790, while a bad logoposX keeps the
    // parsed size but the default position.
    float logoW = 100f;
    float logoH = 50f;
    float logoXpos = 400f;
    float logoYpos = 790f;
    
    try {
        logoW = Float.parseFloat (logoX);
        logoH = Float.parseFloat (logoY);
        logoXpos  = Float.parseFloat (logoposX); 
        logoYpos  = Float.parseFloat (logoposY);
        
    } catch ( Exception e ){e.printStackTrace ();};
       Image jpeg = Image.getInstance(logoFile);
       jpeg.scaleToFit(logoW,logoH);
       // The transform scales the image to its fitted size and puts its lower-left corner at
       // logoXpos, logoYpos, in points from the page's lower-left corner.
       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 
                   logoXpos, logoYpos);
	          
	wukupno = 0;
     // Filters on company, year, processing number and the fixed values 1 for oj and 800 for the
     // excluded sifart; only the first row is read, for its komentar.
     strsql = "select distinct tippart, komentar, sifart, nazart  from  tracun t1  "  + " where t1.poduzece =  ? "
     	  	  + "   and t1.godina   =  ? "
     	  	  + "   and t1.oj       = " + 1 
     	  	  + "   and t1.broobr   = ? "
     	  	  + "   and t1.sifart   <> " + 800
              +  " order by sifart ";

	     try  {
			   String databaseDriverName = dbDriver;
			   Class.forName (databaseDriverName).newInstance ();
			   // Report1 opens its own connection; the constructor closes it after the document is
			   // closed.
			   con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		    
		      } catch (Exception sqle)  {sqle.printStackTrace (); System.out.println(sqle.getMessage());}
        
          PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
          stmt.setString(1, w_poduzece);
          stmt.setString(2, w_godina);
          stmt.setInt(3, wbroobr);
          ResultSet rs = stmt.executeQuery();
          // An empty result becomes a BMException that the catch below stores in reportError, so
          // the constructor throws it after closing the document.
          if (! rs.next())  
          	{
          	throw new BMException(Fun.Convert("Nema podataka za obradu."));
          	};
        	  	 
     	// ---------------------------------------------------------------
     	
            Table table = getTable(); 
        		// The offset of 100 points leaves room above the table for the logo.
        		table = getTable(); table.setOffset(100f);
        		cell = new Cell(new Phrase("Izvje\u0161taj za obradu  broj  "+wbroobr, times12));
				// Each cell spans all six columns, so every row is one full-width line.
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);cell.setColspan(6);
				table.addCell(cell);        		

        		cell = new Cell(new Phrase("Parametri obrade :", times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setColspan(6);
				table.addCell(cell);        		

        		cell = new Cell(new Phrase("Svrha/Opis obrade "+Fun.myGetString(rs,"komentar").trim(), times12));
				cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);cell.setColspan(6);
				table.addCell(cell);
				
				rs.close();
				// Same filters without the oj-free exclusion of sifart 800; the count shown is max
				// minus min plus one, e.g. documents 101 to 120 give 20.
				strsql=  "select max(brodok), min(brodok)  from  tracun t1  "  + " where t1.poduzece =  ? "
     	  	  + "   and t1.godina   =  ? "
     	  	  + "   and t1.oj       = " + 1 
     	  	  + "   and t1.broobr   = ? ";
				PreparedStatement stmt2 = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt2.setString(1, w_poduzece);
				stmt2.setString(2, w_godina);
				stmt2.setInt(3, wbroobr);
				rs = stmt2.executeQuery ();
				rs.next();
				int max_racun = Fun.myGetInt(rs,1);
				int min_racun = Fun.myGetInt(rs,2);
        		cell = new Cell(new Phrase("Ukupno obra\u0111eno ra\u010duna "+(max_racun-min_racun+1), times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setColspan(6);
				table.addCell(cell);
				
        		cell = new Cell(new Phrase("Od broja "+min_racun+" do broja "+max_racun, times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);cell.setColspan(6);
				table.addCell(cell);
								        		
				document.add(table);
	} // try glavni 
	catch (Exception e)
	{
				e.printStackTrace();
				// Other exceptions are wrapped in a BMException built from their string form, so
				// the constructor handles every failure the same way.
				reportError = (e instanceof BMException) ? (BMException) e : new BMException(String.valueOf(e));

	}; // catch glavni

	} // Report end
 
//------------------------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		// Six columns with relative widths 10, 40 and four of 12 are stretched to full page width;
		// cells have no borders and empty cells are filled automatically.
		Table datatable = new Table(6);
		datatable.setOffset(-6);
		datatable.setPadding(0f);
		datatable.setSpacing(2);
		float [] headerwidths = {10f, 40f, 12f, 12f, 12f, 12f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
		}

//------------------------------------------------------------------

	public static void main(String args[]) {
				try 
				{			
					Fd01p04_1 m = new Fd01p04_1(args);
					try {
							m.wait();
				        }
					catch (Exception e)
					{
							
				        } 
			     } // try
			     catch (BMException e)
			    {
			       e.printStackTrace();
				   // The error dialog gets a null parent and the exception's localized message,
				   // e.g. the no-data message from Report1.
				   Fun.ErrDialog (null, e.getLocalizedMessage());      
			    } 
	} // main
} // klasa
