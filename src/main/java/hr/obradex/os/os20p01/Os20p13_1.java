/*
 * Renders a PDF inventory list of the tosa records, grouped by rj, with a blank count column and a
 * signature block (Komisija za popis, Predsjednik komisije, two Član komisije lines) after each
 * group. main loads connection, logo and font settings from IniXml.opcije, opens the static
 * document and writer, and calls Report0. Report0 opens the connection, runs the query and writes
 * the rows, and PageHead adds the title and column header to each new page. The document and
 * writer must be open before Report0 or PageHead run, and the connection opened in Report0 is
 * closed by main. At least 13 arguments are needed, because Report0 reads args[0] through
 * args[12].
 */
package hr.obradex.os.os20p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Os20p13_1 {
	/**
	 * Static so that main, Report0 and PageHead all write to the same open document; main assigns
	 * it before any content is added.
	 */
	static Document document = null;
	/**
	 * Supplies the direct content layer that draws the logo and the fitsPage checks made before
	 * each table is added.
	 */
	static PdfWriter writer;
	public String databaseDirectory = "";

	public String sNameOfPdf = "";
	public String acrobatpath = ""; //putanja za acrobat
	public String pdfDirectory = ""; //lokalna putanja za kreiranje pdf-a
	public String dbDriver = "" ;
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	public String  logoFile = "";
	public String  logoX = "";
	public String  logoY = "";
	public String  logoposX = "";
	public String  logoposY = "";
	public String  logoposXr = "";
	public String  logoposYr = "";
	public String  logoOfset = "";
	public String  fontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of the title
	 * table.
	 */
	public float    F_logoOfset = 0;
	
	public Connection con ;
	/**
	 * Used as the prefix of the temp PDF file, and in the fallback file name if the temp file
	 * can't be created.
	 */
	public String naziv_liste = "Popisna lista OS_a na dan po OJ";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";

	public String w_operater = "0";
	public int brojac_banka = 0;
	/**
	 * Lets PageHead keep the configured logo offset on the first title only.
	 */
	private boolean prvi_prolaz = true;
	
	private String wskok = "0";
	private String wsifosaod = "0";
	private String wsifosado = "0";
	private String wsifojod = "0";
	private String wsifojdo = "0";
	
	int w_godobr = 0;
	int w_mjeobr = 0;    

	/**
	 * Stays true until the first row's rj is recorded, so no signature block is written before any
	 * group exists.
	 */
	private boolean prvi_prolaz1 = true;

	/**
	 * @param args
	 */
	public void main(String[] args)  {
		// The first seven arguments are read before any try block, so fewer than seven throws out
		// of main before anything is written. Report0 reads them again along with args[7] to
		// args[12].
		w_poduzece = args[0];
		w_nivo  = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];


		/* Read data from .INI file  */
		try {
		 // A failure to load the settings is only printed, and every get below then returns its
		 // "N/A" default.
		 IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace(); 
		}
		 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); //lokalna putanja za kreiranje pdf-a
	
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A")  ;
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		
		// Fallback path, kept if createTempFile below fails; pdfDirectory is joined without a
		// separator, so it must end with one.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory);
	   	 File pdffile1       = new File(naziv_liste);                                                                                 
		 	     
		 	    	try {                                                                                      
		 	    		 // createTempFile inserts a unique part between the prefix and ".pdf", so
		 	    		 // repeated runs don't overwrite earlier lists in pdfDirectory.
		 	    		 pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3 );  
		 	    		                             
		 	    		 sNameOfPdf = pdffile1.getCanonicalPath(); 
		 	      	 
		 	    	} catch ( Exception sqle) { 
		 	    		sqle.printStackTrace(); 
		 		       	System.out.println( sqle.getMessage());
					}    
				    
				logoFile = IniXml.opcije.get("logoFile", "N/A");
				
				logoX  = IniXml.opcije.get("logoX", "N/A");
				logoY = IniXml.opcije.get("logoY", "N/A");
				logoposX = IniXml.opcije.get("logoposX", "N/A");
				logoposY = IniXml.opcije.get("logoposY", "N/A");
				logoposXr  = IniXml.opcije.get("logoposXr", "N/A");
				logoposYr  = IniXml.opcije.get("logoposYr", "N/A");
				logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
				fontpath = IniXml.opcije.get("fontpath", "N/A");
				
				// Parsed outside any try, so a missing or non-numeric logoOfset (such as the "N/A"
				// default) throws NumberFormatException here and no PDF is opened.
				F_logoOfset = Float.parseFloat(logoOfset);
				  
		
		/* open  PDF document for putting report ... */
	    
		
		try {
			// A4 portrait with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4,26,26,25,25); 								// portrait

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before open so that the handler also sees the first page.
			writer.setPageEvent(events);
			
			
			document.addAuthor("Acme Software");
			document.addCreator("Os.java ver. 1.00");
			document.addSubject("Popisna lista OS_a na dan po OJ");
			document.open();
			
		
			// Report0 connects to the database and writes all content; any exception it throws is
			// caught below, which leaves the document unclosed and skips Fun.run.
			Report0(args); 	

			
			// Closing finishes writing the PDF to sNameOfPdf, so it must come before the file is
			// handed to Fun.run.
			document.close();
          
            try {
				// con was opened in Report0 and is closed here, once the PDF is complete.
				con.close();
			} catch ( Exception sqle) { 
				sqle.printStackTrace(); 
	        	System.out.println( sqle.getMessage());
			} 

            
            String[] ppp = {sNameOfPdf};
            // Fun.run receives the canonical path of the finished PDF as its only argument.
            Fun. run( ppp);          
	   
			}catch ( Exception e) { e.printStackTrace(); try { con.close(); } catch (Exception e1) {} }
		
	}
/*****************************************************************************************************************/
	@SuppressWarnings({ "null", "resource" })
	private void Report0(  String[] args) { 
		// Builds the whole report body: it parses the filters from args, opens con, draws the
		// logo, queries tosa and writes one table per row, adding a signature block at each rj
		// change and after the last row. Any exception is printed and rethrown as a
		// RuntimeException for main to handle.
		try
		{
		
		w_poduzece = args[0];
		w_nivo  = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// args[7] selects the ordering, args[8] and args[9] the sifosa range, args[10] the vrpro
		// filter, and args[11] and args[12] the rj range.
		String w_sort = args[7];    
		wsifosaod = args[8];
		wsifosado = args[9];    
		String w_uvjet_1 = args[10];
		wsifojod = args[11];
		wsifojdo = args[12];
		
		String w_order_by = "";
		String w_uvjet = "";
		
		// Only "1" sorts within each rj by sifosa; any other value, such as "2" or "", sorts by
		// nazosa.
		if (w_sort.compareTo("1") == 0)   {
			w_order_by   =  " sifosa  "   ;                                          
		} else {   			
			w_order_by =  " nazosa "  ;                            
		}                          
		
		// Only these fixed fragments are ever concatenated into the SQL. "1", or any value other
		// than "2" and "3", leaves w_uvjet empty.
		if (w_uvjet_1.compareTo("1") == 0)   {
			w_uvjet   =  "  "   ;                                          
		} 
		if (w_uvjet_1.compareTo("2") == 0)   {  
			w_uvjet   =  " and vrpro < 2 "   ;  
		}
		if (w_uvjet_1.compareTo("3") == 0)   {  
			w_uvjet   =  " and vrpro > 1 "   ;   
		}
		
		String strsql = "";
		// Start database
			
		try {         
				String    databaseDriverName = dbDriver;                                         
					                                                                                             
				// Loading and instantiating the dbDriver class lets DriverManager find a driver
				// for dbUrl. A connection failure is only printed, so the report then fails at
				// prepareStatement and stops through the outer catch.
				Class.forName(databaseDriverName).newInstance();                                                             
				con = DriverManager.getConnection( dbUrl,  dbUser,  dbPassword);   
				
				
	               
	        } catch ( Exception sqle) { 
	        	sqle.printStackTrace(); 
				System.out.println( sqle.getMessage());
			} ; 

		    // Cp1250 with an embedded font supplies the Central European letters in labels such as
		    // Šifra and Član komisije; fontpath must name a font file that BaseFont can load.
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08= new Font (wtimes, 8, Font.NORMAL);
 
             PdfContentByte cb = writer.getDirectContent();

            // slika

          
              // Jpeg image
              
              float a = 100 ;
          	  // Defaults: a 100 by 50 point box whose lower-left corner sits at (400, 790).
          	  float b = 50 ;
        	  float x = 400 ;
        	  float y = 790 ;
                 
             try
             {
            	 
                 // Parsed in order, and the first failure skips the rest: an invalid logoX keeps
                 // all four defaults even if the other three values are valid.
                 a = Float.parseFloat(logoX) ;
             	 b = Float.parseFloat(logoY) ;
            	 x = Float.parseFloat(logoposX) ;
            	 y = Float.parseFloat(logoposY) ;
            	
              } catch(Exception e)
				{ e.printStackTrace(); }
             
              Image jpeg = Image.getInstance(logoFile);
              // Shrinks the image to fit within a by b while keeping its aspect ratio; for
              // example, 300 by 100 into a 100 by 50 box becomes 100 by about 33.
              jpeg.scaleToFit(a, b);
              // Drawn once, on the page current at this point, which is the first page.
              cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
          	

             
        // Placeholders are bound in order: company, sifosa from and to, rj from and to. Ordering
        // by rj first keeps each group's rows together, which the group-change logic below depends
        // on.
        strsql = "select sifosa  " +                                             
        		",        nazosa     "     +                       
                ",        rj   "     +                            
				 "from tosa  " +                                                        
			     "where poduzece  = ? " +                        
				 "       and sifosa between ? and ? " +
				 "       and rj  between ? and ? " +     
				 w_uvjet +                                                        
			     "       and vrpro  < 2 "  +                                        
			     "       order by rj , " +   w_order_by;   

        PreparedStatement 	stmt = con.prepareStatement(strsql);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, wsifosaod);
        stmt.setString(3, wsifosado);
        stmt.setString(4, wsifojod);
        stmt.setString(5, wsifojdo);
    	ResultSet rs = stmt.executeQuery();						// SQL query   
	      int w_sifosa = 0;   
	      String w_nazosa  = "";   
  	      int w_rj = 0;    
  	    int old_rj= 0;    
	       
		   int brojac = 0;
		   
	       
         // Title and column header for the first page, before any row is written.
         PageHead();
    	 Table datatable = null;
    	 Cell cell = null;
    
        	// Each iteration turns one row into a one-row, five-column table, so page fit can be
        	// checked row by row.
        	while (rs.next()) {												// glavna petlja 
			                                                                                                                                                                                                                                                                                                                                                                                     
                  w_sifosa = Fun.myGetInt (rs, "sifosa");
                  w_nazosa= Fun.myGetString (rs, "nazosa");
                  w_rj= Fun.myGetInt (rs, "rj");
                 
                  // nova RJ: potpisi komisije za prethodnu RJ i nova stranica
                  if (w_rj != old_rj) {
                	  
                	  // The first row only records its rj; every later change closes the previous
                	  // group first. Example: rj values 10, 10, 20 give rows 1 and 2, the
                	  // signature block, a new page, and then row 1 for rj 20.
                	  if (prvi_prolaz1){
                	  		prvi_prolaz1 = false;
                	  		old_rj = w_rj;
                	 } else {
                       // Each signature line is an empty three-column cell, a label and an
                       // underline (or an empty cell), which fills the five columns from getTable.
                       datatable = getTable();                         
       		         datatable.setOffset(15);                     
   			        cell = new Cell(new Phrase("", cour08 ));
   			        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);				 
   			        cell.setColspan(3);
   			        datatable.addCell(cell);
                    cell = new Cell(new Phrase("Komisija za popis:", cour08));
     		        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     		        datatable.addCell(cell);
		            cell = new Cell(new Phrase("", cour08));
     		        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     		        datatable.addCell(cell);
		            cell = new Cell(new Phrase("", cour08 ));
   			        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   			        cell.setColspan(3);
   			        datatable.addCell(cell);
                   cell = new Cell(new Phrase("Predsjednik komisije", cour08));
  		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		           datatable.addCell(cell);
		           cell = new Cell(new Phrase("____________________", cour08));   /* podvlačenje sentence */   
   			       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			       datatable.addCell(cell);
		          cell = new Cell(new Phrase("", cour08 ));
			      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			      cell.setColspan(3);
			      datatable.addCell(cell);
                  cell = new Cell(new Phrase("Član komisije", cour08));
  		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		          datatable.addCell(cell);
		          cell = new Cell(new Phrase("____________________", cour08));   /* podvlačenje sentence */   
   			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			      datatable.addCell(cell);
		          cell = new Cell(new Phrase("", cour08 ));
			      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			      cell.setColspan(3);
			      datatable.addCell(cell);
                  cell = new Cell(new Phrase("Član komisije", cour08));
  		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		          datatable.addCell(cell);
		          cell = new Cell(new Phrase("____________________", cour08));   /* podvlačenje sentence */   
   			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			      datatable.addCell(cell);
		            // If the whole block won't fit on the current page with 15 points to spare, it
		            // starts on a fresh page under a new heading.
		            if (!writer.fitsPage(datatable, 15)) {					// koliko moze stati na stranicu  
		    	      document.newPage();
		    	      PageHead();                                                                                         
		            }
		           document.add(datatable);
		           // Forces the next rj to begin on its own page with a fresh heading.
		           document.newPage();
		           PageHead();
                  	  } /* else prvi prolaz */
                  	old_rj= w_rj	;
                  	// Numbering restarts at 1 for each rj.
                  	brojac = 0;
                  } /* if old_rj != */
                  brojac ++;
                  datatable = getTable();                         
   		          // The negative offset pulls each row table up close to the previous one.
   		          datatable.setOffset(-5);
   		          
			      // Columns are the running number, rj, sifosa, the trimmed nazosa, and an
			      // underline where the count is written by hand, under the Broj komada header.
			      cell = new Cell(new Phrase(brojac+"", cour08));
			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			      datatable.addCell(cell);
                  cell = new Cell(new Phrase(w_rj+"", cour08));
  		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		          datatable.addCell(cell);
		          cell = new Cell(new Phrase(w_sifosa+"", cour08));
   			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			      datatable.addCell(cell);
                  cell = new Cell(new Phrase(w_nazosa.trim(), cour08));
                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   		          datatable.addCell(cell);
		          cell = new Cell(new Phrase("____________________", cour08));   /* podvlačenje sentence */   
			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			      datatable.addCell(cell);
		          // The same check is made for each row: a row that doesn't fit starts a new page,
		          // which gets the title and column header first.
		          if (!writer.fitsPage(datatable, 15)) {					// koliko moze stati na stranicu  
		    	      document.newPage();
		    	      PageHead();                                                                                      
		            }
		          document.add(datatable);
               
         	
            } // loop	    

	        rs.close();
			stmt.close();
			
			 // The last group gets its signature block here; with an empty result the block is
			 // still written, under the first page's heading.
			 datatable = getTable();                         
		       	     datatable.setOffset(15);  
		        cell = new Cell(new Phrase("", cour08 ));
		        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);				 
		        cell.setColspan(3);
		        datatable.addCell(cell);
   			     cell = new Cell(new Phrase("Komisija za popis:", cour08));
      		        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      		        datatable.addCell(cell);
		            cell = new Cell(new Phrase("", cour08));
      		        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      		        datatable.addCell(cell);
		            cell = new Cell(new Phrase("", cour08 ));
		        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		        cell.setColspan(3);
		        datatable.addCell(cell);
	              cell = new Cell(new Phrase("Predsjednik komisije", cour08));
  		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		          datatable.addCell(cell);
		          cell = new Cell(new Phrase("____________________", cour08));   /* podvlačenje sentence */   
   			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			      datatable.addCell(cell);
		          cell = new Cell(new Phrase("", cour08 ));
			      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			      cell.setColspan(3);
			      datatable.addCell(cell);
                  cell = new Cell(new Phrase("Član komisije", cour08));
  		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		          datatable.addCell(cell);
		          cell = new Cell(new Phrase("____________________", cour08));   /* podvlačenje sentence */   
   			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			      datatable.addCell(cell);
		          cell = new Cell(new Phrase("", cour08 ));
			      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			      cell.setColspan(3);
			      datatable.addCell(cell);
	              cell = new Cell(new Phrase("Član komisije", cour08));
  		          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		          datatable.addCell(cell);
		          cell = new Cell(new Phrase("____________________", cour08));   /* podvlačenje sentence */   
   			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			      datatable.addCell(cell);
		        if (!writer.fitsPage(datatable, 15)) {					// koliko moze stati na stranicu  
		         	  document.newPage();
		        	  PageHead();                                                                                           
		          }
                     document.add(datatable);  

		    	      

			} catch ( Exception e) { e.printStackTrace(); throw new RuntimeException(e); }     
		
			}	
			/************************************************************************************************************************************/   
	/**  Get Table                                                    */
	private Table getTable() throws DocumentException {
		// Shared by the column header, the data rows and the signature blocks, so their five
		// columns line up. The relative widths 5, 6, 9, 60 and 20 sum to 100, and the table spans
		// 105 percent of the text width. Cells have no border unless one is set, as in PageHead's
		// header.
		Table datatable = new Table(5);                                              
		datatable.setPadding(0);                             
		datatable.setSpacing((float)2.5);                                                    
		float[] headerwidths = {5, 6, 9, 60, 20};                  /* Percent */             
		datatable.setWidths(headerwidths);                                         
		datatable.setWidth(105); 	/* percentage */                                 
		datatable.setAutoFillEmptyCells(true); // kreannje praznih celiji
		datatable.setBorderWidth(0);                                               
		datatable.setDefaultCellBorder(Cell.NO_BORDER);                                       
		datatable.setDefaultRowspan(1);                                            
		return datatable;
	}
	/******************************************************************************************************************************************/   
	/**  Get Table
	 * @throws DocumentException                                                   */
	private Table getTableNaslov() throws DocumentException {
		// One full-width column for the title; the offset taken from logoOfset leaves room for the
		// logo, and PageHead may reset it to 0.
		Table datatable = new Table(1);                                              
		datatable.setPadding(1);                             
		datatable.setSpacing(0);                                                    
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};             /* Percent */             
		datatable.setWidths(headerwidths);                                         
		datatable.setWidth(100); 	/* percentage */                                 
		datatable.setAutoFillEmptyCells(true); // kreannje praznih celiji
		datatable.setBorderWidth(0);                                               
		datatable.setDefaultCellBorder(Cell.NO_BORDER);                                       
		datatable.setDefaultRowspan(1);                                            
		return datatable;                                                                            
	}
	/***********************************************************************************************************************************************/   
	/**  PAGE HEAD                                                          */                         
	private void PageHead() { 		

	       
			// Writes the title and the column header; Report0 calls it before the first row and
			// after every page break. Fonts are rebuilt from fontpath on each call, and any
			// exception is only printed, so a failed heading doesn't stop the report.
			try {
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour08= new Font (wtimes, 8, Font.NORMAL);

				Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD );
 
                        Table tablenaslov = getTableNaslov();																				/* Naslov */
        				// On the first call the title keeps the configured logo offset so it
        				// clears the logo; later pages pull it to the page's top (offset 0) unless wskok is "1".
        				if ((!prvi_prolaz)&&(!wskok.equals("1"))) {                                                                                 
        					tablenaslov.setOffset(0);
        				} else {
        					prvi_prolaz = false;
        				}
        				
        				
       				// The date is left as a blank line to fill in by hand, and w_godina supplies
       				// the year.
       				Cell cellnaslov = new Cell(new Phrase("Popisna lista OS-a na dan________ za godinu "+w_godina, cour_naslov_b));  
        			 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);			    
        			tablenaslov.addCell(cellnaslov);
        			
        			
        			 								/* Naslov */
                  document.add(tablenaslov);
                    
                  
                  Table zagtable2 = getTable();                                                                                        /* zaglavlje tablice */                    
                 zagtable2.setOffset(5); 
                  Cell celz2 = null; 
                      
                  celz2 = new Cell(new Phrase("Rbr.", cour08)); 
                  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  // Bottom borders on the five header cells draw a rule under the column header.
                  celz2.setBorder(Cell.BOTTOM);   
                  zagtable2.addCell(celz2);
                  
                  celz2 = new Cell(new Phrase( " RJ", cour08));  
                  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  celz2.setBorder(Cell.BOTTOM);                                                                                      
                  zagtable2.addCell(celz2);
                  
                  celz2 = new Cell(new Phrase("Šifra", cour08)); 
                  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  celz2.setBorder(Cell.BOTTOM);
                  zagtable2.addCell(celz2);
                  
                  celz2 = new Cell(new Phrase("Naziv OSA", cour08));   
                  celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  celz2.setBorder(Cell.BOTTOM);
                  zagtable2.addCell(celz2);
                  
                  celz2 = new Cell(new Phrase("Broj komada", cour08));  
                  celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
                  celz2.setBorder(Cell.BOTTOM);
                  zagtable2.addCell(celz2);
     
                  // A blank row spanning all five columns, leaving a gap before the first data
                  // row.
                  celz2 = new Cell(new Phrase(" ", cour08)); 
                  celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  celz2.setColspan(5);
                  zagtable2.addCell(celz2);
                  
                  document.add(zagtable2);                                                        /* zaglavlje tablice */
			}catch ( Exception e) { e.printStackTrace(); }

}
}
