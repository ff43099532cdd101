/*
 * Builds a landscape A4 PDF that lists one company's level-10 organisational units, each with the
 * SK and SD columns joined to it, and then hands the file to Fun.run. main reads settings through
 * IniXml into static fields, creates a uniquely named file in the PDF directory, opens the
 * document and calls report. report queries the database and writes each row as its own ten-column
 * table. PageHead draws the logo, the title and the column header, once before the rows and again
 * after each page break, so the static document, writer and settings must be set before report
 * runs. Header and row tables both come from getTableZaglavlje, so their column widths line up.
 */
package hr.obradex.li.li01p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

	/**
	 * All state lives in static fields that main fills and report and PageHead read, so neither of
	 * those methods works before main has set the document, writer and option strings.
	 */
	public class Li01p05_5{
		
		/* standardne varijable za pdf, bazu podataka i slike u pdf-u */ 
		static Document          document      = null;              // var.: dokumenta
		/**
		 * Bound to document in main; report uses it for fitsPage, and PageHead uses its direct
		 * content to draw the logo.
		 */
		static PdfWriter         writer                   ;         // var.: writera
		
		static String            databaseDirectory = ""       	   ;//direktorij baze podataka      
		/**
		 * Starts as pdfDirectory plus naziv_liste plus .pdf and is replaced by the temp file's
		 * canonical path when that file can be created.
		 */
		static String            sNameOfPdf    = ""               ; //naziv PDF-a filea
		static String            acrobatpath   = ""               ; //putanja do acrobat reader-a
		static String            pdfDirectory  = ""               ; //direktorij gde se spremaju pdf-ovi
		static String            dbDriver      = ""               ;//JDBC driver baze	      
		static String            dbUrl    	   = ""               ;//URL baze	      
		static String            dbUser        = ""               ;//korisnik baze	      
		static String            dbPassword    = ""               ;//lozinka korisnika baze	      
		static String            logoFile      = ""               ;//ime datoteke slike koja predstavlja logo na izlaznim rep-ovima  
		static String            logoX         = ""               ;//velicina loga x u pdf-u    
		static String            logoY         = ""               ;//velicina loga y u pdf-u
		static String            logoposX      = ""               ;//pozicija loga x u pdf-u    
		static String            logoposY      = ""               ;//pozicija loga y u pdf-u
		static String            logoOfset     = ""               ;//pomak tablice naslova    
		static String            fontpath      = ""               ;//put do windows truetype fonta    
		/**
		 * Parsed from logoOfset in main and used as the starting offset of the title table in
		 * getTableNaslov.
		 */
		static float             F_logoOfset                      ;//pomak tablice naslova    		
		
		/**
		 * Opened in report and closed in main only after the document has been closed.
		 */
		static Connection        con  						  ;
		
		/**
		 * Used as the prefix of the output file name.
		 */
		static String            naziv_liste   = "Listanje_za_automatiku_";
		
		
		
		/**
		 * Company number taken from args[0]; report trims it and parses it as an int for the
		 * query, so a non-numeric value throws there and the query never runs.
		 */
		static String            w_poduzece="0";
		
		   
		/**
		 * Expects the company number as its first argument; the configuration, output file,
		 * document and report are set up in that order.
		 */
		public static void main(String[] args) {
	    	try {
				
				// A failure to load the configuration is only printed, and the option reads below
				// still run.
				IniXml.IniXml();
				
			}catch( Exception ep){
				ep.printStackTrace();				
			}
			// Each option is read with "N/A" passed as the default value.
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
			dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
			dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
			dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
			dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
	    	sNameOfPdf    = pdfDirectory + naziv_liste + ".pdf";
	    	
	    	// args[0] is read without a length check, so with no arguments an
	    	// ArrayIndexOutOfBoundsException leaves main before any file is created.
	    	w_poduzece        = args[0];
	    	
	    	
	    	File pdffile3 = new File(pdfDirectory); 
	    	File pdffile1 = new File(naziv_liste);
	    	
	        try{
	        	// createTempFile puts a generated unique part between the prefix and ".pdf" and
	        	// creates the empty file in pdfDirectory, so repeated runs write to different
	        	// files; if it fails, the name built above is kept.
	        	pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
	        	sNameOfPdf = pdffile1.getCanonicalPath();
	    	}catch(Exception sqle){	        		
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	}
	    	
	    	logoFile    = IniXml.opcije.get("logoFile"     , "N/A");   /*Putanja do loga za report*/
	    	logoX       = IniXml.opcije.get("logoX"        , "N/A");   /*Velicina loga X na izlaz*/
	    	logoY       = IniXml.opcije.get("logoY"        , "N/A");   /*Velicina loga Y na izlaz*/
	    	// The position options are read under the keys logoposXr and logoposYr, not under the
	    	// field names.
	    	logoposX    = IniXml.opcije.get("logoposXr"    , "N/A");   /*Pozicija loga X na izlaz*/
	    	logoposY    = IniXml.opcije.get("logoposYr"    , "N/A");   /*Pozicija loga Y na izlaz*/
	    	logoOfset   = IniXml.opcije.get("logoOfset"    , "N/A");   /*Pomak tablice naslova*/  
	    	fontpath    = IniXml.opcije.get("fontpath"     , "N/A");   /*Putanja do Windows truetype fonta*/   
	    	// A missing or non-numeric logoOfset is only printed; the offset keeps its default.
	    	try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
	    	
	    	
	    	try {

				// rotate turns A4 portrait into landscape (842 by 595 points); margins are 26
				// left, 26 right, 25 top and 25 bottom.
				document = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
				
		     	// The writer and its page events must be attached before document.open so they
		     	// apply from the first page.
		     	writer = PdfWriter.getInstance(document,
	                                           new FileOutputStream(sNameOfPdf));
		     	        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		     	        writer.setPageEvent(events);
		     	        
	            document.addAuthor  ("Example Company");
	            document.addCreator ("Mp/Vp.java ver. 1.04");
	            document.addSubject(Fun.Convert("Listanje podataka za automatiku SK-SD po org. jedinicama"));
	            
	            // open must come before report adds content, and close writes out the file before
	            // its path goes to Fun.run.
	            document.open();
	            report();
	            document.close();
	            
	        	try{
	        		con.close();
	        	}catch(Exception sqle){	        		
	        		sqle.printStackTrace();
	        		System.out.println(sqle.getMessage());
	        	}
	        	// Fun.run receives the finished file's canonical path as a one-element array.
	        	String[] ppp = {sNameOfPdf};
                Fun.run(ppp);
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	           
	           
	    }

	    
	   

		/**
		 * report() - glavna procedura koja ispisuje podatke iz baze u PDF.
		 */
		private static void report(){		     
			try { 
		        // This first connection attempt only logs its failure, and a second getConnection
		        // follows the font setup when con is still null. If the URL or credentials are
		        // wrong, the second call throws and the outer catch ends the report with no rows.
		        // The static con is then null and con.close in main fails and is only logged.
		        try{
			    	String databaseDriverName = dbDriver;
			    	Class.forName(databaseDriverName).newInstance();	    	    
	    	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);				
		    	
			    }catch(Exception sqle){	        		
			    	sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
			    }	 
		        // The font is embedded (third argument true) with the Cp1250 encoding; data rows
		        // use 9 pt, one point smaller than the header.
		        BaseFont wtimes      = BaseFont.createFont(fontpath,"Cp1250",true);
		        Font     cour10      = new Font( wtimes ,  9  ,Font.NORMAL); 
		        Font     cour10b     = new Font( wtimes ,  9  ,Font.BOLD  ); 
	    	    /*Uspostavka veze na bazu*/	    		     
	    	    if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		        
	    	    // The left join keeps every level-10 unit of the company even without a torgjed_sk
	    	    // row, and then the t2 columns are null; since nivoorg is fixed at 10, the order
	    	    // is effectively by siforgj, then vlasnik.
	    	    String sql = "select  t1.poduzece,          "  + 
	    	                 "        t1.nivoorg,		        "  + 
	    	                 "        t1.siforgj,                "  + 
	    	                 "        t1.vlasnik,                "  + 
	    	                 "        t1.nazorgj,                "  +  
	    	                 "        t2.siforgj_sk,             "  + 
	    	                 "        t2.simbol_sk,              "  +  
	    	                 "        t2.simbol_sk_sum,          "  + 
	    	                 "        t2.siforgj_sd,             "  +  
	    	                 "        t2.simbol_sd,              "  + 
	    	                 "        t2.simbol_sd_sum    "       + 
	    	                 "from  torgjed t1                  "  +       
	    	                 "left join torgjed_sk t2 on        "  +  
	    	                 "                		   t2.poduzece = t1.poduzece and       " +
	    	                 "                		   t2.siforgj  = t1.siforgj            " +
	    	                 "where    t1.poduzece =    ?   and     " +
	    	                 " t1.nivoorg = 10  "  +                 
	    	
	    	
	    	"order by t1.nivoorg,      " +
	    	"         t1.siforgj,      " +
	    	"         t1.vlasnik       " ;
	            PreparedStatement stmt    = con.prepareStatement(sql);
	            // The single parameter is the company number; surrounding spaces from the argument
	            // are trimmed first.
	            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	            ResultSet rs              = stmt.executeQuery();

            
	            /*******************************************************************************
                 *   *** ISPISI ZAGLAVLJE NA STRANICU ***
                 *******************************************************************************/
					PageHead();			
					
				// The first page's header has just been drawn; this table is replaced on the first
				// row and is added only if it is reused.
				Table   datatable    = getTableZaglavlje();
					
					// NO_BORDER replaces the TOP and BOTTOM default set in getTableZaglavlje, so
					// data rows are drawn without lines while the header row keeps them.
					datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		            Cell cell1               = new Cell(       new Phrase(" ", cour10));
		            		           
	            while((rs.next())) {
	            	
	            	
	            	
	            	// A fresh table per row lets fitsPage test a single row, so a page break never
	            	// splits the listing mid-table.
	            	datatable       = getTableZaglavlje();
					
					datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	            	
	            	int w_num ;
	            	
	            	// The ten cells are added in the same order as the header columns: level,
	            	// code, owner, name, then OJ, symbol and sum for SK and for SD.
	            	w_num    = Fun.myGetInt(rs, "nivoorg");	
	            	cell1               = new Cell(       new Phrase(String.valueOf(w_num), cour10b ));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            datatable.addCell( cell1 );

	            	w_num    = Fun.myGetInt(rs, "siforgj");	
	            	cell1               = new Cell(       new Phrase(String.valueOf(w_num), cour10b ));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            datatable.addCell( cell1 );
		            
		            // Owner and name are read as strings and trimmed; the name is left aligned to
		            // match its header cell.
		            String s_vlasnik = Fun.myGetString(rs,"vlasnik").trim();	    		
		            	    		cell1       = new Cell(       new Phrase(s_vlasnik , cour10b ));		           		
			           			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			            	    datatable.addCell( cell1 );
					

		            

		             s_vlasnik = Fun.myGetString(rs,"nazorgj").trim();	    		
	            	    		cell1       = new Cell(       new Phrase(s_vlasnik , cour10b ));		           		
		           			cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
		            	    datatable.addCell( cell1 );
		            	    
	            	w_num    = Fun.myGetInt(rs, "siforgj_sk");	
	            	cell1               = new Cell(       new Phrase(String.valueOf(w_num), cour10b ));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            datatable.addCell( cell1 );
		            
	            	w_num    = Fun.myGetInt(rs, "simbol_sk");	
	            	cell1               = new Cell(       new Phrase(String.valueOf(w_num), cour10b ));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            datatable.addCell( cell1 );
		            
	            	w_num    = Fun.myGetInt(rs, "simbol_sk_sum");	
	            	cell1               = new Cell(       new Phrase(String.valueOf(w_num), cour10b ));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            datatable.addCell( cell1 );
	            	
	            	w_num    = Fun.myGetInt(rs, "siforgj_sd");	
	            	cell1               = new Cell(       new Phrase(String.valueOf(w_num), cour10b ));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            datatable.addCell( cell1 );
		            
	            	w_num    = Fun.myGetInt(rs, "simbol_sd");	
	            	cell1               = new Cell(       new Phrase(String.valueOf(w_num), cour10b ));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            datatable.addCell( cell1 );
		            
	            	w_num    = Fun.myGetInt(rs, "simbol_sd_sum");	
	            	cell1               = new Cell(       new Phrase(String.valueOf(w_num), cour10b ));
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		            datatable.addCell( cell1 );
		           
					
					// fitsPage tests whether the row still fits in the space left on the current
					// page; if not, a new page starts, the title and header are drawn again, and
					// the offset is set to 0 so the row sits directly under the header.
					if (!writer.fitsPage(datatable)) {
			            
	                
	                document.newPage();               /*******************************************************************************
	                 *   *** ISPISI ZAGLAVLJE NA STRANICU ***
	                 *******************************************************************************/
            		PageHead();
            		

            		datatable.setOffset(0);
			        
		        } 
				
				
				
				 

	            // The row table is added in both cases, either below the previous row or below the
	            // repeated header.
	            document.add(datatable);

	            }
	        
		    	   // The result set and statement are closed once every row has been written.
		    	   rs.close();
			       stmt.close();
			       
        }catch (Exception e){
        	e.printStackTrace();
        }
		}  
	
	
		/**
		 * getTableNaslov() - Hedler tabeli u kojoj je moj naslov
		 * 
		 * 
		 */
		private static Table getTableNaslov()throws 	BadElementException,
													DocumentException {
		        // A one-column, full-width, borderless table that holds the report title.
		        Table datatable = new Table(1);
		        	  datatable.setPadding(1);
		        	  datatable.setSpacing(0);
		        	  // Callers can override this offset afterwards; PageHead sets 50 on the title
		        	  // table it gets from here.
		        	  datatable.setOffset(F_logoOfset);
		        	  
		            float headerwidths[] = { 100 }; //% at the screen
		            datatable.setWidths(headerwidths);
		            datatable.setWidth(100);                 // percentage
		            // With auto-fill on, a row whose cells do not fill all columns is padded with
		            // empty cells.
		            datatable.setAutoFillEmptyCells(true);
		            datatable.setBorderWidth(0);
		            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		            datatable.setDefaultRowspan(1);
		            return datatable;
		    }
		
		/**
		 * getTableZaglavlje() - Hedler tabeli u kojoj je moje zaglavlje
		 * 
		 * 
		 */
		private static Table getTableZaglavlje()throws 	BadElementException,
													DocumentException {
		        // Ten columns whose widths add up to 100 percent: on landscape A4, 842 minus 52
		        // points of margin leaves 790 points, so the 5 percent level column is about 39.5
		        // points and the 15 percent name column about 118.5.
		        Table datatable = new Table(10);
		        	  datatable.setPadding(5);
		        	  datatable.setSpacing(0);
		        	  
		            float headerwidths[] = { 5,10,10,15,10,10,10,10,10,10 }; //% at the screen
		            datatable.setWidths(headerwidths);
		            datatable.setWidth(100);                 // percentage
		            datatable.setAutoFillEmptyCells(true);
		            // Header cells get lines above and below; report switches data rows to no
		            // border.
		            datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM );
		            datatable.setBorderWidth(0);
		            datatable.setDefaultRowspan(1);
		            return datatable;
		    }
		
	/**
	 * PageHead() - Zaglavlje stranice
	 */
	private static void PageHead(){
		// Draws the logo at a fixed page position, then adds the title table and the ten-column
		// header row to the flow; any exception is printed and the rest of the header is skipped.
		try{
			
			
			// The fonts are created on every call, each time from the configured font path; the
			// title uses 14 pt bold and the header 10 pt.
			BaseFont wtimes               = BaseFont.createFont( fontpath, "Cp1250", true ); /*font Cp1250*/
	        Font     cour10               = new Font( wtimes, 10  ,  Font.NORMAL); /*font Cp1250*/
	        Font     cour10b              = new Font( wtimes, 10  ,  Font.BOLD  ); /*font Cp1250*/
	        Font     cour_naslov_b        = new Font( wtimes, 14  ,  Font.BOLD  ); /*font Cp1250*/	
            PdfContentByte cb             = writer.getDirectContent();
	        
	        /* dodaj logo u izvjestaj */
            float logoWidth               = 100;
            // These values are used when the logo options are missing or not numeric.
            float logoHeight              = 50;
            float logoPosX                = 400;    /*Pozicija x loga.*/
            float logoPosY                = 790;    /*Pozicija y loga.*/
         
            try {   
            	// The four values are parsed in order and the first failure stops the rest, e.g.
            	// logoX "120" and logoY "N/A" give a 120 by 50 box at the default position 400,
            	// 790.
            	logoWidth    = Float.parseFloat(logoX   );
            	logoHeight   = Float.parseFloat(logoY   );
            	logoPosX     = Float.parseFloat(logoposX);
            	logoPosY     = Float.parseFloat(logoposY);                                    
	    	} catch ( Exception e) { 
	    		e.printStackTrace(); 
	    	}
            
            try {
            // If the logo file can't be loaded, the error is printed and the page gets no logo,
            // while the title and header are still added.
            Image jpeg = Image.getInstance(logoFile);
	            // scaleToFit keeps the aspect ratio inside the box, e.g. a 200 by 200 image in a
	            // 100 by 50 box becomes 50 by 50.
	            jpeg.scaleToFit(logoWidth, logoHeight);
	            // The matrix scales the image to its scaled size and places its lower-left corner
	            // at logoPosX, logoPosY in points from the page's lower-left corner, outside the
	            // flow layout, so it does not push the tables down.
	            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, 
	                              jpeg.scaledHeight(),logoPosX , logoPosY  );
	    	} catch ( Exception e) { 
	    		e.printStackTrace(); 
	    	}
            
	            
	            /*******************************************************************************
            	 *   *** ISPISI NASLOV IZVJESTAJA NA STRANICU ***
            	 *******************************************************************************/
	            Table   tablenaslov    = getTableNaslov();
				// An offset of 50 leaves room above the title, replacing the F_logoOfset set in
				// getTableNaslov.
				tablenaslov.setOffset(50);
		        Cell cellnaslov               = new Cell( new Phrase(" ", cour_naslov_b ));		        
		        cellnaslov                    = new Cell( new Phrase( Fun.Convert("Lista podataka za automatiku SK-SD po org. jedinicama")
		        		                                            , cour_naslov_b ));
		        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		        tablenaslov.addCell( cellnaslov );
	            document.add(tablenaslov);
	            
	            
	            
	            /*******************************************************************************
            	 *   *** ISPISI ZAGLAVLJE REPORTA IZVJESTAJA NA STRANICU ***
            	 *******************************************************************************/
	            Table   zagtable  = getTableZaglavlje();
	        // The header row sits 15 points below the title.
	        zagtable.setOffset(15);
                      Cell          cellz1                  = new Cell( new Phrase(" ",cour10));
                      // Each header label matches the data column that report fills in the same
                      // position.
                      cellz1                  = new Cell( new Phrase(Fun.Convert("Nivo")               , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
                      cellz1                  = new Cell( new Phrase(Fun.Convert("Šifra")             , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
                      cellz1                  = new Cell( new Phrase(Fun.Convert("Vlasnik")                     , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
                      cellz1                  = new Cell( new Phrase(Fun.Convert("Naziv org. jed")       , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
                      zagtable.addCell( cellz1 );
                     
                      cellz1                  = new Cell( new Phrase(Fun.Convert("OJ SK" )        , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
                      cellz1                  = new Cell( new Phrase(Fun.Convert("Simbol SK")        , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
                      cellz1                  = new Cell( new Phrase(Fun.Convert("Si SK sum")        , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
                      cellz1                  = new Cell( new Phrase(Fun.Convert("OJ SD" )        , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
                      cellz1                  = new Cell( new Phrase(Fun.Convert("Simbol SD")        , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
                      cellz1                  = new Cell( new Phrase(Fun.Convert("Si SD sum")        , cour10b ));
                      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell( cellz1 );
                      
	            // The header is added to the flow, so rows added afterwards follow it on the same
	            // page.
	            document.add(zagtable);        
	}catch (Exception e) {
		e.printStackTrace();
			}
	}
	
	
	
	
}
