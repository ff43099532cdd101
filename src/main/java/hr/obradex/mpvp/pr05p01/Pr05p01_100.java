/*
 * Builds an A4 PDF report of how much reproduction material was used per goods group on one day,
 * and passes the finished file path to Fun.run. main reads seven menu arguments and the settings
 * in IniXml.opcije, picks a unique file name in the PDF directory, opens the shared static
 * document and writer with a page-event helper, then calls Report0_1. Report0_1 opens a JDBC
 * connection, runs one grouped query and writes each result row as its own four-column table.
 * PageHead1 writes the title block and column header at the start and again on each new page.
 * MyPageEvents draws the footer and fills in the total page count when the document closes.
 */
package hr.obradex.mpvp.pr05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

// Utrošak repromaterijala po robnim grupama na zadani dan - PDF izvještaj
//------------------------------------------------------------------
//------------------------------------------------------------------
public class Pr05p01_100 {
	/**
	 * Static and shared by every method: main creates and opens them before Report0_1 and
	 * PageHead1 add content, and closes the document after they return.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of the title
	 * tables.
	 */
	public float F_logoOfset = 0;
	
	/**
	 * Opened in Report0_1 and closed in main only after the document is closed; it stays null if
	 * the connection attempt fails.
	 */
	public Connection con;
	               
	// fiksni znakovni parametri
	public String naziv_liste = "Utrosak_repro_";
                  

	// ulazni parametri koji dolaze od menija
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	                  
	// parametri filtriranja
	public int w_artod = 0;					// artikl od
	public int w_artdo = 0;					// artikl do
	public int w_porezod = 0;				// porezna grupa od
	public int w_porezdo = 0;				// porezna grupa do
	public int w_rogrod = 0;				// robna grupa od
	public int w_rogrdo = 0;				// robna grupa do
	public String w_orderby = ""; 			// prikaz sortiranja
                  
	public int w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	public int wulaz   = 0;
                  
                  
	/**
	 * Needs at least seven arguments here; Report0_1 also reads args[7], the report date, so
	 * callers must pass eight.
	 */
	public void main( String[] args ) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4]; 
		w_status    = args[5];   
		w_operater  = args[6]; 
          
		// A failure to load the settings is only printed, and execution goes on to the lookups
		// below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
                  		
		// novo generiranje imena pdfa
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
            File  pdffile3 = new File( pdfDirectory );	
          	File  pdffile1 = new File( naziv_liste );
          	
          	// createTempFile adds a generated part between the prefix and ".pdf", so repeated runs
          	// get distinct files; if it throws, sNameOfPdf keeps the fixed name built just above.
          	try {
          		pdffile1 = File.createTempFile( naziv_liste, ".pdf", pdffile3 );
          		sNameOfPdf = pdffile1.getCanonicalPath();
				
			}
          	catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println( sqle.getMessage() );
			}    
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Parsed outside any try, so a non-numeric value, including the "N/A" default, throws
		// NumberFormatException out of main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try{ 
			
			// A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			writer=PdfWriter.getInstance( document, new FileOutputStream(sNameOfPdf));
			// ovim se zoveju page eventi
			MyPageEvents events = new MyPageEvents();
			// The event helper must be registered before document.open, because its onOpenDocument
			// creates the font and template that onEndPage and onCloseDocument rely on.
			writer.setPageEvent(events);


			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Utrošak repromaterjala po robnim grupama");
			
			document.open();


			// Report0_1 catches and prints its own exceptions, so the document is still closed and
			// the file still handed on after a failure partway through.
			Report0_1( args );
			
			// zatvaranje documenta
			document.close();
			
			// zatvaranje veze s bazom
			try {
				// If the connection was never opened, con is null and the resulting exception is
				// caught and printed here.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
          
            String[] ppp = { sNameOfPdf };
            // Runs after document.close, so the file passed on is complete.
            Fun.run( ppp );
		} 
		catch( Exception e){
			e.printStackTrace();
		}   
		
	}
               
	// report utroška repromaterijala po robnim grupama
	// args: 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina, 4 godina, 5 status, 6 operater, 7 datum (dd.mm.yyyy)
	private void Report0_1( String[] args ) {
		// Arguments 0 to 6 are read again here, and argument 7 holds the report date.
		try{ 
			// prihvat parametara
			w_poduzece   = args[0];  
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4]; 
			w_status     = args[5];   
			w_operater   = args[6] ;
			
			// Expected in dd.mm.yyyy form with leading zeros, because it is split at fixed
			// character positions below.
			String wdatumod = args[7] ;	// datum od
	    		
	    		//pripremiti vezu s bazom
			try { 
				String databaseDriverName = dbDriver;
				System.out.println( databaseDriverName );
				// The driver class comes from the dbDriver setting; a failure is printed and con
				// stays null, so prepareStatement later fails and the outer catch ends the report.
				Class.forName( databaseDriverName ).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword ); 
	 	        }
		    	catch (Exception sqle) {
			    	sqle.printStackTrace();
			    	System.out.println( sqle.getMessage() );
			    }
			
			// Cp1250 encoding with embedding turned on, so Croatian letters in group names print
			// with the configured font.
			BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true );
			Font cour10 = new Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
			
			
			// obrada
			
			String strsql =null;
			
	      
	      String ddd =wdatumod ;
	      // Characters 0-1 give the day, 3-4 the month and 6 onward the year, which are rebuilt as
	      // yyyy-mm-dd for Date.valueOf; a date such as d.m.yyyy shifts the positions, and
	      // Date.valueOf then throws IllegalArgumentException, which the outer catch prints.
	      String dday=ddd.substring(0,2);
	      String dmonth=ddd.substring(3,5);
	      String dyear=ddd.substring(6);

	      
	      // For each issue line whose header has the chosen date, joins the norm lines of the
	      // issued article, multiplies the norm quantity kolicina1 by the issued quantity kolizl
	      // and sums per goods group of the component article; for example, 10 units issued of an
	      // article whose norm uses 0.5 of a component in group 3 adds 5 to group 3.
	      strsql =  "select         t4.sifrogr ," + 
	      "       t5.nazrogr ,      sum(t3.kolicina1*t1.kolizl) as kolicina " +  
	      "    from tizdsta_vp t1 , tizdgla_vp t2 ," + 
	      "tnormsta t3 ," + 
	      "tartikli t4 , trobgrup t5 where " + 
	      " t1.poduzece  = ? and " + 
	      "       t1.sifskla   = ? and " + 
	      "       t1.godizd    = ? and " + 
	      "       t2.poduzece  = t1.poduzece   and " + 
	      "       t2.sifskla   = t1.sifskla    and " + 
	      "       t2.godizd    = t1.godizd     and " + 
	      "       t2.brojizd   = t1.brojizd    and " + 
	      "       t2.datizd    = '" +   
	      Date.valueOf( dyear + "-" + dmonth+"-"+ dday) +
	      "'  and "+ 
	      "       t3.poduzece  = t1.poduzece   and " + 
	      "       t3.sifnorm1  = t1.sifart     and " + 
	      "       t4.poduzece  = t1.poduzece   and " + 
	      "       t4.sifart    = t3.sifart     and " + 
	      "       t5.poduzece  = t1.poduzece   and " + 
	      "       t5.sifrogr   = t4.sifrogr    "       +
	      " group by t4.sifrogr,t5.nazrogr " + 
	      " order by t4.sifrogr,t5.nazrogr " 
	      ;
	      System. out. println( strsql);
	      
	      // The three placeholders take company, warehouse and year in that order; the date is
	      // written into the SQL text instead.
	      PreparedStatement stmt = con.prepareStatement( strsql );
	      stmt.setString( 1, w_poduzece );
	      stmt.setString( 2, w_skladiste );
	      stmt.setString( 3, w_godina );
	      ResultSet	   rs          = stmt.executeQuery();
	      
	     
         String w_nazart = "";
         int    w_sifart = 0;
         double w_kolicina = 0;
         
         // Two fixed decimals with thousands grouping in the default locale; for example, 1234.5
         // prints as 1,234.50 in an English locale.
         DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );  // za print
         
	         
	         // formiranje naslovnica tiskanog izvještaja 
	         PageHead1( args );
	         
	         Cell cell = null;
	         Table datatable = null;
	         
	         


	   	    // The first row table sits directly under the header with offset 0; each later one
	   	    // gets -20 to close the gap that separate tables would otherwise leave between rows.
	   	    boolean prvi_prolaz = true;
	   	    while ( rs.next() ) {	// glavna petlja
	   	     
	   	         // These locals shadow the same-named fields, and w_sifart holds the goods group
	   	         // code from the query.
	   	         w_sifart = rs.getInt   ( "sifrogr" );
	   	         w_nazart = rs.getString( "nazrogr" );
	   	        w_kolicina = rs.getDouble ( "kolicina" );

	   	        	
	   	        
	   	             // Each result row gets its own table, so fitsPage can decide page breaks row
	   	             // by row.
	   	             datatable = getTable();
	   	             if( prvi_prolaz ) {
	   	            	 datatable.setOffset(  0 );
	   	                    prvi_prolaz = false;
	   	             }
	   	           else
	   	        	   datatable.setOffset(  -20 );
	   	             
		          cell = new Cell( new Phrase( "" + w_sifart,cour10) );
		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		          datatable.addCell(cell);
		          
		          cell = new Cell( new Phrase( w_nazart,cour10) );
		          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		          datatable.addCell(cell);

		          cell = new Cell( new Phrase( fiznos.format( w_kolicina ),cour10) );
		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		          datatable.addCell(cell);
		          
		          // Empty fourth cell keeps the row at four columns, matching the header table
		          // built by PageHead1.
		          cell = new Cell( new Phrase( " ",cour10) );
		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		          datatable.addCell(cell);

		          // When the row would overflow, a new page is started and the header repeated
		          // before the row is added, so every page begins with the title and column
		          // labels.
		          if(!writer.fitsPage(datatable)) {
		        	  document.newPage();
			             PageHead1( args );
		        	  }
		          document.add( datatable );
			

	   	       }
	   	   rs.close();
	   	   stmt.close();

	}catch(Exception e){
		e.printStackTrace();
	}
}
          //--------------------------------------------------------------            
          private Table getTable() throws BadElementException, DocumentException {
          	// Four columns with relative widths 10:30:10:10 over the full width, so the name
          	// column takes half the row; PageHead1 uses the same layout for its header so the
          	// columns line up.
          	Table datatable = new Table(4);
	           
          	datatable.setPadding  (0);
          	datatable.setSpacing  (6);
          	float[] headerwidths = {10, 30, 10,10  };
          	datatable.setWidths   ( headerwidths);
          	datatable.setWidth    (100);
          	datatable.setAutoFillEmptyCells(true);
          	datatable.setBorderWidth(0);
          	datatable.setDefaultCellBorder( Rectangle.NO_BORDER);
          	datatable.setDefaultRowspan(1);

          	return datatable;
          }
          //--------------------------------------------------------------            
          private Table getTableNaslov() throws BadElementException, DocumentException {
          	// Single centered column for title lines, shifted by the configured F_logoOfset.
          	Table datatable = new Table(1);
	           
          	datatable.setPadding  (1);
          	datatable.setSpacing  (0);
          	datatable.setOffset(F_logoOfset);
          	float[] headerwidths = {100};
          	datatable.setWidths   ( headerwidths);
          	datatable.setWidth    (100);
          	datatable.setAutoFillEmptyCells(true);
          	datatable.setBorderWidth(0);
          	datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
          	datatable.setDefaultRowspan(1);

          	return datatable;
          }
          //--------------------------------------------------------------            
          private Table getTableCrta() throws BadElementException, DocumentException {
          	// One-column full-width table with bottom borders, added without cells by PageHead1 as
          	// a separator between the title and the column header.
          	Table datatable = new Table(1);
	           
          	datatable.setPadding  (1);
          	datatable.setSpacing  (0);
          	float[] headerwidths = {100};
          	datatable.setWidths   ( headerwidths);
          	datatable.setWidth    (100);
          	datatable.setAutoFillEmptyCells(true);
          	datatable.setBorder( Rectangle.BOTTOM);
          	datatable.setDefaultCellBorder( Rectangle.BOTTOM);
          	datatable.setBorderWidth(0);
          	
          	
          	datatable.setDefaultRowspan(1);

          	return datatable;
          }
          //--------------------------------------------------------------            
         private void PageHead1( String[] args ) {

           try{
        	   // The fonts are created again on each call, which happens on the first page and
        	   // after every page break.
        	   BaseFont wtimes = BaseFont.createFont( fontpath ,"Cp1250",true );
        	   Font cour10 = new Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
        	   Font cour_naslov_b = new Font(wtimes, 20, com.lowagie.text.Font.BOLD);
	           


	           Table tablenaslov =  getTableNaslov();
	           
	           Cell cellnaslov = new Cell( new Phrase( "Utrošak repromaterjala po robnim grupama " ,cour_naslov_b) );
	           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	           tablenaslov.addCell(cellnaslov);
		       document.add( tablenaslov );
		       
	           tablenaslov =  getTableNaslov();
	           cellnaslov = new Cell( new Phrase( "Na dan " + args[7],cour10) );
	           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	           tablenaslov.addCell(cellnaslov);
	           // Negative offsets pull each following table up toward the previous one, keeping
	           // the title block compact.
	           tablenaslov.setOffset( -8 );
		       document.add( tablenaslov );

	   	         Table zagtable1 = getTableCrta();
	         	 zagtable1.setOffset(  -13 );
	   	         Cell cellz = null;
	   	         document.add( zagtable1 );
	         	 
		         zagtable1 = getTable();
		         zagtable1.setOffset(  -5);
		         cellz     = null;
	        	  // The header row, unlike the data rows, gets a 0.1 pt bottom border under the
	        	  // column labels.
	        	  zagtable1.setBorderWidth(0.1f);
	        	  zagtable1.setBorder( Rectangle.BOTTOM);
	        	  zagtable1.setDefaultCellBorder( Rectangle.BOTTOM);

		          cellz = new Cell( new Phrase( "Grupa",cour10) );
		   	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	      zagtable1.addCell(cellz);		          
		          
		          cellz = new Cell( new Phrase( "Naziv robne grupe" ,cour10) );
		          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		          zagtable1.addCell(cellz);
		        	  
		          cellz = new Cell( new Phrase( "Količina",cour10) );
		   	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	      zagtable1.addCell(cellz);		          
		   	      
		          
		          cellz = new Cell( new Phrase( "" ,cour10) );
		   	      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	      zagtable1.addCell(cellz);		          
		   	      
		          
		          document.add( zagtable1 );

		              
	       }catch(Exception e){
	    	   e.printStackTrace();
	       }
	   }
          //--------------------------------------------------------------            
                  
              
	private class MyPageEvents extends PdfPageEventHelper {
      /**
       * cb, template and bf are set once in onOpenDocument and reused on every page; the 50 by 50
       * template holds the total page count, which is known only at close.
       */
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;
      public void onOpenDocument(PdfWriter writer, Document document) {
          try {
              // Both exceptions are swallowed, leaving the fields null, so the footer methods
              // would then fail on their first use.
              bf = BaseFont.createFont(BaseFont.HELVETICA,
                      BaseFont.CP1252, false);
              cb = writer.getDirectContent();
              template = cb.createTemplate(50, 50);
          } catch (DocumentException de) {
          } catch (IOException ioe) {
          }
      }
      public void onEndPage(PdfWriter writer,	 Document document) {
          cb.beginText();
          // potpis
          String potpis = "Primjer Software" ;
          cb.setFontAndSize(bf, 4);
          // Small 4 pt line centered at x 24, y 14 near the lower left corner of each page.
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
          
          int pageN = writer.getPageNumber();
          // Only the current page number is printed here; the total after the slash comes from the
          // shared template.
          String text = "Strana   " + pageN + "  /  ";
          cb.setFontAndSize(bf, 8);
          // The footer ends at the right margin, leaving room for the page-count template.
          float footerX = document.right() - template.getWidth();
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, footerX, 18, 0);
          cb.endText();
          // ukupan broj stranica upisuje se u predložak na zatvaranju dokumenta
          cb.addTemplate(template, footerX , 18);
      }

      public void onCloseDocument(PdfWriter writer, Document document) {
          template.beginText();
          template.setFontAndSize(bf, 8);
          // When the document closes, getPageNumber is one past the last page, so subtracting 1
          // gives the total; after 3 pages it returns 4 and the template shows 3.
          template.showText(String.valueOf(writer.getPageNumber()-1));
          template.endText();
      }
	}              
                  
}
