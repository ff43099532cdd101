/*
 * Builds a PDF listing of cash payments for one cash register and date range, then hands the file
 * path to Fun.run when generation succeeded. main loads settings through IniXml, picks a unique
 * temporary PDF name, opens a JDBC connection, lets citaj_logo override the logo settings from
 * table tlogo, and opens an A4 document before calling Report0. Report0 draws the logo, queries
 * tblaga joined with tpartner, and writes one eight-column table per row plus a totals row.
 * PageHead writes the title block and column headers on the first page and again after each page
 * break. The document, writer, connection, filters and first-page flag are fields shared by these
 * methods, so main must run first.
 */
package hr.obradex.bl.bl10p01;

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

public class Bl10p01_1 {
    /**
     * Created in main and used by Report0 and PageHead; both must exist and the document must be
     * open before either method runs.
     */
    Document document = null;
   	PdfWriter    writer;

    public String  databaseDirectory  = "";
    public String  sNameOfPdf = "";
	public String	acrobatpath   = "";
	public String	pdfDirectory  = "";

	public String	dbDriver      = "";
	public String	dbUrl         = "";
	public String	dbUser        = "";
	public String	dbPassword    = "";

	/**
	 * Used only in PageHead, where its third character is read as the separator of the incoming
	 * dates.
	 */
	public String	dateFormat    = "dd/MM/yyyy";

	private String fontpath = "";

	 public String logoFile ="";
	 public String logoX ="";
	 public String logoY ="";
	 public String logoposX ="";
	 public String logoposY ="";
	 public String logoposXr ="";
	 public String logoposYr ="";
    
	public Connection con ;
	
    /**
     * Prefix for the temporary PDF name, and part of the fallback name if the temporary file
     * cannot be created.
     */
    public String  naziv_liste = "Lista_uplatnica_";
	
    public String w_poduzece         	= "0";
    public String w_nivo             	= "0";
    public String w_skladiste        	= "0";
    public String w_trgovina         	= "0";
    public String w_godina           	= "0";
    public String w_status           	= "0";
    public String w_operater         	= "0";

    
    
    /**
     * Filled only by Report0 from args 7 to 13; PageHead reads them, so it works correctly only
     * after Report0 has set them.
     */
    String 	wblagaod	= "";
    String 	wblagado	= "";
    String  wdatumod	= "";
    String  wdatumdo	= "";
    String 	wskok		= "";
    String  w_tekuca_godina = "";
    String  w_sort =""; 
     
    String  w_filter =""; 
    String  w_order_by =""; 
	/**
	 * True until the first PageHead call, which keeps the title offset F_logoOfset only on that
	 * first page.
	 */
	private boolean prvi_prolaz= true;

   	/**
   	 * Set by Report0's catch block; main opens the PDF only when this stays false.
   	 */
   	private boolean reportFailed = false;

   	/**
   	 * An instance method, not a static entry point. Indexes 0 to 6 are read here, and any index
   	 * error is thrown before the try blocks; Report0 also needs indexes 7 to 13, so args must hold
   	 * at least 14 values.
   	 */
   	public void main(String[] args)  {

	   w_poduzece     = args[0];
	   w_nivo         = args[1];
	   w_skladiste    = args[2];
	   w_trgovina     = args[3];
	   w_godina       = args[4];
	   w_status       = args[5];
	   w_operater     = args[6]; 

 	try   {
 		// A failure here is only printed; each get below then falls back to its default, mostly
 		// "N/A".
 		IniXml.IniXml();
 	}
    catch (Exception ep)  {
    		ep.printStackTrace();
    }

	databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
	pdfDirectory  	   = IniXml.opcije.get("pdfDirectory",    "N/A");
	acrobatpath   	   = IniXml.opcije.get("acrobatpath",     "N/A");
	dbDriver      	   = IniXml.opcije.get("dbDriver",        "N/A");
	dbUrl         	   = IniXml.opcije.get("dbUrl",           "N/A");
	dbUser        	   = IniXml.opcije.get("dbUser",          "N/A");
	dbPassword    	   = IniXml.opcije.get("dbPassword",      "N/A");
	dateFormat         = IniXml.opcije.get("dateFormat",      "dd/MM/yyyy");

    fontpath           = IniXml.opcije.get("fontpath",           "N/A");


	// Fallback name built by plain concatenation, so it points inside pdfDirectory only if that
	// value ends with a separator; it is kept if createTempFile fails.
	sNameOfPdf         = pdfDirectory  + naziv_liste + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    
    try    {
    	// Adds a generated unique part between the prefix and ".pdf" in pdfDirectory, so repeated
    	// runs do not overwrite earlier listings.
    	pdffile1     = File.createTempFile(naziv_liste, ".pdf",pdffile3);
    	sNameOfPdf   = pdffile1.getCanonicalPath();
    }
    catch ( Exception sqle )   {
		sqle.printStackTrace();
		System.out.println ( sqle.getMessage () );
    }
    
	try   {
		String databaseDriverName   = dbDriver;
		// If loading the driver or connecting fails, con stays null; later queries then throw and
		// are caught in their own methods.
		Class.forName (databaseDriverName).newInstance ();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch ( Exception sqle )   {
		sqle.printStackTrace();
		System.out.println ( sqle.getMessage () );
	}	
   
	  logoFile = IniXml.opcije.get("logoFile", "N/A");
	  logoX    = IniXml.opcije.get("logoX",    "N/A");
	  logoY    = IniXml.opcije.get("logoY",    "N/A");
	  logoposX = IniXml.opcije.get("logoposX", "N/A");
	  logoposY = IniXml.opcije.get("logoposY", "N/A");
	  logoposXr = IniXml.opcije.get("logoposXr", "N/A");
	  logoposYr = IniXml.opcije.get("logoposYr", "N/A");
	  logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	  
	  
	  // If logoOfset is "N/A" or not a number, F_logoOfset keeps its initial 0.
	  try {
		  F_logoOfset = Float.parseFloat(logoOfset);  
	  }
	  catch (Exception e) {
		  e.printStackTrace();
	  }
	  
		try{	
			   // Runs before the document exists. A BMException here (all four logo numbers "0")
			   // skips straight to the outer catch, so no PDF is written or opened.
			   citaj_logo();

			   // A4 is 595 by 842 points; the margins are 26 points left and right and 25 points
			   // top and bottom.
			   document = new Document(PageSize.A4,26,26,25,25);
		       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf) );

			   // The page event handler must be attached before document.open so that it applies
			   // from the first page.
			   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			   writer.setPageEvent(events);
			
			   // Open the Document			  
			   document.addAuthor("Example Soft d.o.o.");
			   document.addCreator("Li.java ver. 1.00");
			   document.addSubject("Listanje uplatnica po blagajni");
		       document.open();
		       reportFailed = false;
		       // Report0 records failure in reportFailed instead of throwing, so the document and
		       // connection are still closed below.
		       Report0(args);
		       document.close();
		       try  {
		          con.close();
		        }
	            catch ( Exception sqle )   {
					sqle.printStackTrace();
		            System.out.println ( sqle.getMessage () );
		        }
	          
		        String [] ppp =  new String[1]; 
		        ppp[0] = sNameOfPdf;
		        // Fun.run receives the canonical PDF path only when Report0 finished without an
		        // exception.
		        if (!reportFailed)
		        	Fun.run(ppp) ;
		}//try
		catch(Exception e){
			 e.printStackTrace();
		}
 	}
   
  /**
   * Writes the whole report body into the open document. Any exception stops the listing where it
   * is and sets reportFailed, so main does not hand the file on.
   */
  private void Report0(String[] args){
    try{
	     w_poduzece            = args[0];
	     w_nivo                = args[1];
	     w_skladiste           = args[2];
	     w_trgovina            = args[3];
	     w_godina              = args[4];
	     w_status              = args[5];
	     w_operater            = args[6];
	     wblagaod              = args[7];
	     wblagado              = args[8];
	     wdatumod              = args[9];
	     wdatumdo              = args[10];
	     wskok                 = args[11];
	     w_tekuca_godina       = args[12];
	     w_sort                = args[13];
	 
	     
	     w_filter =""; 
		 w_order_by =""; 
		 // With "1" the last query parameter (w_godina) selects that exact year; any other value
		 // takes all years up to and including it.
		 if(w_tekuca_godina.compareTo("1")==0) {  // ovo je tekuca godina prijave 
 	       w_filter = " and t1.godina = ?";      	 
	      } 
		 else {
 	       w_filter = " and t1.godina <= ?";      	 
		 } 
		
		 // "1" sorts by payment date, then register number; any other value sorts by register,
		 // then date.
		 if (w_sort.compareTo("1")==0) {
		 w_order_by = " order by t1.datumpl   " +
		              ",           t1.brblag     ";
		 
		 }else{   //prema broju blagajne i datumu
		 w_order_by = " order by t1.brblag  " +
		              ",           t1.datumpl     ";  
		 
		 } 
	   		
	       String 	   strsql  ="";
    	       
 	       // Loads the TrueType font at fontpath with the Cp1250 encoding and embeds it, so the
 	       // Croatian characters in the data print correctly.
 	       BaseFont   wtimes     = BaseFont.createFont( fontpath,"Cp1250", true);
 	       
 	   	   Font cour08  = new Font(wtimes, 8, Font.NORMAL);
 	   	   Font cour10  = new Font(wtimes, 10, Font.NORMAL);
 
           PdfContentByte cb = writer.getDirectContent();
 
           // Default logo box and position in points. Each parse assigns in turn, so if logoposX
           // fails, width and height keep their parsed values while both positions keep these
           // defaults.
           float logoWidth   =100.0f;
           float logoHeight  =50.0f;
           float logoPosX  =400.0f;
           float logoPosY  =790.0f;
          
           try {
        	   logoWidth   =Float.parseFloat(logoX);
        	   logoHeight  =Float.parseFloat(logoY);
        	   logoPosX  =Float.parseFloat(logoposX);
        	   logoPosY  =Float.parseFloat(logoposY);
           }
           catch (Exception e) {
   		    e.printStackTrace();
           }
          
           // Drawn once on the direct content layer, which puts the logo on the first page only.
           Image jpeg = Image.getInstance(logoFile);
           jpeg.scaleToFit(logoWidth, logoHeight);

           // The matrix scales the image to its fitted size and places its lower-left corner at
           // (logoPosX, logoPosY). With the defaults, a 400x100 image fitted into 100x50 becomes
           // 100x25, so its top edge is at 815 on an 842-point page.
           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

    		  // The dates are compared as dd-MM-yyyy strings. Only wblagaod selects the register,
    		  // and only rows with tipbroja = 1 are listed. The year condition and the ORDER BY
    		  // are appended last, so the year is the sixth parameter.
    		  strsql= "select t1.brojpl   ,"+
    		        "        to_char(t1.datumpl,'dd-MM-yyyy') as datumpl,"+
    		        "       t1.preime     ,"+
    		        "        t1.svrha  ,"+
    		        "          t1.iznospl   ,"+
    		        "        t1.sifpart ,"+
    		        "         t2.nazpart1 ,"+
    		        "        t1.veza  "+
    		        " from tblaga t1"+
    		        " left join tpartner t2 on "+
    		        "                                                                  t1.poduzece  = t2.poduzece and"+
    		        "                                     " + 
    		        "                                 t1.sifpart   = t2.sifpart   "+  
    		        "     where t1.poduzece  = ? and "+
    		        "       t1.oj        = ? and "+
    		        "       t1.datumpl   between to_date(?,'dd-MM-yyyy')  and "+
    		        "                            to_date(?,'dd-MM-yyyy')  and "+
    		        "       t1.brblag  = ? and "+
    		        "       t1.tipbroja = 1 "+
    		           w_filter+
    		           w_order_by;
    		
    		   // The bind order must match the placeholders: company, unit (w_trgovina), date
    		   // from, date to, register, year.
    		   PreparedStatement stmt = con.prepareStatement(strsql);
    		   stmt.setString(1, w_poduzece);
    		   stmt.setString(2, w_trgovina);
    		   stmt.setString(3, wdatumod);
    		   stmt.setString(4, wdatumdo);
    		   stmt.setString(5, wblagaod);
    		   stmt.setString(6, w_godina);
    		   ResultSet rs = stmt.executeQuery();
    		   int    w_brojpl;
    		   String w_datumpl; 
    		   String w_preime;
    		   String w_svrha; 
    		   double w_iznos;
    		   int    w_sifpart;  
    		   String w_nazpart; 
    		   int    w_veza;  
    		   
    		   double s_iznos	=0;
    		   	
    		   w_brojpl  =0;
    		   w_datumpl = "";
    		   w_preime  = "";
    		   w_svrha   = "";
    		   w_iznos   =0;
    		   w_sifpart =0;
    		   w_nazpart ="";
    		   w_veza    =0;

    		   	// Groups digits by three and always shows two decimals, for example 1234.5 prints
    		   	// as 1,234.50 with the locale's separators.
    		   	DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
    		   	// The header is written before the first row, so it appears even when the query
    		   	// returns no rows.
    		   	PageHead();
    		   	 
    		   	Cell 	cell 		= null;	
 		   		Table   datatable   = null;		   		
 		   		
 	       // Each row gets its own one-row table from getTable, which lets the page-fit check run
 	       // row by row.
 	       while (rs.next()) {
      		    w_brojpl      = Fun.myGetInt     (rs, "brojpl");
      		    w_datumpl     = Fun.myGetString  (rs, "datumpl");
      		       
      		    w_preime      = Fun.myGetString  (rs, "preime");
      		    w_svrha       = Fun.myGetString  (rs, "svrha");
      		    w_iznos       = Fun.myGetDouble  (rs, "iznospl");
      		    w_sifpart     = Fun.myGetInt     (rs, "sifpart");
      		    w_nazpart     = Fun.myGetString  (rs, "nazpart1");
      		    w_veza        = Fun.myGetInt     (rs, "veza");
      		        			
      		    // Running total for the closing row; it starts at 0, so an empty result prints
      		    // 0.00.
      		    s_iznos+=w_iznos;

      			    datatable= getTable();
        			datatable.setOffset(0f);
        			
        			cell = new Cell ( new   Phrase( ""+w_brojpl,cour08));
 					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 					datatable.addCell(cell);
 					
 					cell = new Cell ( new   Phrase( w_datumpl,cour08));
 					cell.setHorizontalAlignment(Element.ALIGN_CENTER );
 					datatable.addCell(cell);
 					
 					cell = new Cell ( new   Phrase( w_preime.trim(),cour08));
 					cell.setHorizontalAlignment(Element.ALIGN_LEFT   );
 					datatable.addCell(cell);
 					
 					cell = new Cell ( new   Phrase( w_svrha.trim(),cour08));
 					cell.setHorizontalAlignment(Element.ALIGN_LEFT   );
 					datatable.addCell(cell);
 					
 					cell = new Cell ( new   Phrase(fiznos.format( w_iznos),cour08));
 					cell.setHorizontalAlignment(Element.ALIGN_RIGHT  );
 					datatable.addCell(cell);
 					
 					cell = new Cell ( new   Phrase( ""+w_sifpart, cour08));
 					cell.setHorizontalAlignment(Element.ALIGN_RIGHT  );
 					datatable.addCell(cell);
 					
 					cell = new Cell ( new   Phrase( w_nazpart.trim(), cour08));
 					cell.setHorizontalAlignment(Element.ALIGN_LEFT   );
 					datatable.addCell(cell);
 					
 					cell = new Cell ( new   Phrase( ""+w_veza, cour08));
 					cell.setHorizontalAlignment(Element.ALIGN_RIGHT   );
 					datatable.addCell(cell);
 					
                    // If the row would leave less than 15 points of room, a new page is started
                    // and the header repeated before the row is added.
                    if (!writer.fitsPage(datatable, 15.0f)) { 
                	   document.newPage();
                       PageHead();                   
                    }
                    document.add(datatable);
                }
      	    // totali:
      		  
              datatable= getTable();
    		  // A 5-point gap separates the totals row from the last data row.
    		  datatable.setOffset(5f);
    		  
              cell = new Cell ( new   Phrase( "Sveukupno :", cour10));
 			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  // The colspans 3 + 2 + 3 fill all eight columns. The right-aligned amount spans the
			  // purpose and amount columns, so it ends under the Iznos header.
			  cell.setColspan( 3);
 			  datatable.addCell(cell);
 			
 	          cell = new Cell ( new   Phrase(fiznos.format( s_iznos), cour10));
 		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT  );
		      cell.setColspan( 2);
 		      datatable.addCell(cell);
 		      
 	          cell = new Cell ( new   Phrase( " ", cour10));
 		      cell.setHorizontalAlignment(Element.ALIGN_LEFT );
		      cell.setColspan( 3);
 		      datatable.addCell(cell);
 		   
            // Uses the same fit rule as the data rows, so the totals row never starts on a page
            // without a header.
            if (!writer.fitsPage(datatable, 15.0f)) { 
         	   document.newPage();
            PageHead();                   
            }
            document.add(datatable);  
                     
            /**
             *   kraj  liste 
             */
            rs.close();
            // The result set and statement are closed only on this path; after an exception they
            // are left to the connection close in main.
            stmt.close();
    		
    	}
     catch (Exception e) {
	    // The exception is only printed; reportFailed stops main from opening the PDF.
	    e.printStackTrace();
	    reportFailed = true;
 	 }
	 
  }
  
   
  /**
   *  TABELA PODATAKA
   */
  private Table getTable() throws BadElementException, DocumentException{
		// Eight relative column widths that sum to 100. PageHead uses the same method for the
		// column headers, so data and header columns line up.
		Table  datatable = new Table ( 8 ); 
		datatable.setPadding ( 0 );
		datatable.setSpacing( 2.5f );
		float headerwidths[] = {5f,
				               10f,
				               25f,
				               24f,
				                8f,
				                6f,
				               16f,
				                6f};  //procenti
		     
		datatable.setWidths( headerwidths );
		// The table is set to 105 percent of the available width, so it extends slightly past the
		// margins.
		datatable.setWidth( 105 ); // percentage
   		datatable.setAutoFillEmptyCells( true );
   		datatable.setBorderWidth( 0 );
   		datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
   		datatable.setDefaultRowspan  (1);
		return datatable;
  }
  
  /**
   *  TABELA NASLOVA
   */
  private Table getTableNaslov() throws BadElementException, DocumentException{
		// Single-column, full-width table for title lines. Its offset starts at F_logoOfset, which
		// leaves room for the logo on the first page.
		Table  datatable = new Table ( 1 ); 
		datatable.setPadding ( 1 );
		datatable.setSpacing( 0f );
		datatable.setOffset(F_logoOfset);
		
		float headerwidths[] = {100f};  //procenti
		     
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 ); // percentage
   		datatable.setAutoFillEmptyCells( true );
   		datatable.setBorderWidth( 0 );
   		datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
   		datatable.setDefaultRowspan  (1);
		return datatable;
  }
  

 /**
   *  Ispis Zaglavlja stranice
   */
  private void PageHead (){
		 
		try{		  
			      // The font is loaded again on each call because PageHead runs once per page; a
			      // failure here skips the whole header.
			      BaseFont   wtimes     = BaseFont.createFont( fontpath,"Cp1250", true);

			      Font cour10   = new Font(wtimes, 10, Font.NORMAL);
			      Font cour10b  = new Font(wtimes, 10, Font.BOLD);
 			      
			      Font cour_naslov_b  = new Font(wtimes, 12, Font.BOLD);
				
			      Table  tablenaslov    = getTableNaslov();
			      
				 
			      // The first page header, or every header when wskok is "1", keeps the full
			      // offset. Later headers move to the page's top (offset 0) because no logo is drawn on those
			      // pages.
			      if ((prvi_prolaz) || wskok.equals("1") ) {   //prva stranica ispisuje se u punoj velicini
					    prvi_prolaz=false;  
			      }else{
			    	  tablenaslov.setOffset(0);
			      }

				//***************  REDAK NAZIV liste  *****************************
			      Cell cellnaslov = null;
			      
			      cellnaslov = new Cell ( new   Phrase( "Lista uplatnica ",cour_naslov_b));
		 	      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER );
		 	      
			      tablenaslov.addCell(cellnaslov);
 			      
 			      
            	  // The title goes out as its own table so that it keeps the offset chosen above,
            	  // while the following lines use their own offset.
            	  document.add(tablenaslov);
 	        	  
 	        	  tablenaslov    = getTableNaslov();
 			      
      	          // Character 2 of dateFormat is taken as the date separator; with "dd/MM/yyyy"
      	          // that is "/", and it is turned into "-". replace takes that character
      	          // literally.
      	          cellnaslov = new Cell ( new   Phrase( "Od "+wdatumod.replace(dateFormat.substring(2,3), "-")+" do "+wdatumdo.replace(dateFormat.substring(2,3), "-"),cour10));
 	 	          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER );
 			    
 	 	          tablenaslov.addCell(cellnaslov);
 	 	          // A negative offset pulls the subtitle lines up toward the title. Setting it
 	 	          // again below repeats the same value.
 	 	          tablenaslov.setOffset(-8.0f);
 	 	          
 	       		// The register name comes from GetNazivBL. If it throws, the catch below skips the
 	       		// remaining header lines and column headers for this page, but the title already
 	       		// added stays.
 	       		cellnaslov = new Cell ( new   Phrase( "Za blagajnu"+wblagaod+"  "+ GetNazivBL(w_poduzece, w_trgovina, wblagaod),cour10 ));
 		 	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER );
 		 	 
 		 	    tablenaslov.addCell(cellnaslov);
		 	   tablenaslov.setOffset(-8.0f);
  		 		
           	   // Uses the same flag as Report0's year filter, so the subtitle matches the
           	   // condition that was applied.
           	   if(w_tekuca_godina.compareTo("1")==0){
  		 		  cellnaslov = new Cell ( new   Phrase( "Podaci iz godine prijave ",cour10));
           	   }else{
           		  cellnaslov = new Cell ( new   Phrase( "Podaci iz svih godina ",cour10));
           	   }
  		 		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  		 		tablenaslov.addCell(cellnaslov);
  		 		tablenaslov.setOffset(-8.0f);
         
            	  document.add(tablenaslov);

				      /**
					    *  kreiranje TABLE:  zaglavlja(prvi redak ispod naslova)
					    */		
	         	  Table zagtable1=getTable();
	        	  // The eight header cells follow the same order and widths as the data cells in
	        	  // Report0, each with only a bottom border.
	        	  zagtable1.setOffset(5f);
	        	  
				      Cell cellz    = null;		
				
				      cellz = new Cell ( new   Phrase( "Br. uplat.",cour10b));
  		 	          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  		 	          cellz.setBorder (Rectangle.BOTTOM);
				      zagtable1.addCell(cellz);
  		   
				      cellz = new Cell ( new   Phrase( "Datum knj.",cour10b));
				      cellz.setHorizontalAlignment(Element.ALIGN_CENTER  );
				      cellz.setBorder (Rectangle.BOTTOM);
				      zagtable1.addCell(cellz);
				   
				      cellz = new Cell ( new   Phrase( "Ime i prezime",cour10b));
				      cellz.setHorizontalAlignment(Element.ALIGN_CENTER  );
				      cellz.setBorder (Rectangle.BOTTOM);
				      zagtable1.addCell(cellz);
  		   
				      cellz = new Cell ( new   Phrase( "Svrha.",cour10b));
				      cellz.setHorizontalAlignment(Element.ALIGN_CENTER  );
				      cellz.setBorder (Rectangle.BOTTOM);
				      zagtable1.addCell(cellz);
				   
				      cellz = new Cell ( new   Phrase( "Iznos",cour10b));
				      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
				      cellz.setBorder (Rectangle.BOTTOM);
				      zagtable1.addCell(cellz);
				  
				      // The embedded newline splits this header over two lines to fit the narrow 6
				      // percent column.
				      cellz = new Cell ( new   Phrase( "Šifra\npart.",cour10b));
				      cellz.setHorizontalAlignment(Element.ALIGN_CENTER  );
				      cellz.setBorder (Rectangle.BOTTOM);
				      zagtable1.addCell(cellz);
  		  
				      cellz = new Cell ( new   Phrase( "Naziv partnera",cour10b));
				      cellz.setHorizontalAlignment(Element.ALIGN_CENTER  );
				      cellz.setBorder (Rectangle.BOTTOM);
				      zagtable1.addCell(cellz);
  		   
				      cellz = new Cell ( new   Phrase( "Veza",cour10b));
				      cellz.setHorizontalAlignment(Element.ALIGN_CENTER  );
				      cellz.setBorder (Rectangle.BOTTOM);
				      zagtable1.addCell(cellz);
				    	 
				     document.add(zagtable1);
				
  		}
 	    catch (Exception e) {
 		    e.printStackTrace();
 	    }
	 }
  
  /**
   * Looks up a register's name by company, unit and register number. It returns the trimmed name,
   * or "" when no row matches. Any exception is printed and rethrown as a BMException carrying the
   * same message.
   */
  public String  GetNazivBL( String  poduzece,   String   oj, String wblagaod) throws BMException{
		 
		try{		  
			String  sql = "select nazivbl  from tvrbla  "+
			  	           " where   poduzece = ?"+
			  	           "  and oj  = ?"+
			  	           "  and brblag = ?";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);  
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			stmt_read.setString(3, wblagaod);
			ResultSet rs = stmt_read.executeQuery();
			
			String   naziv="";
			
			// Only the first matching row is used.
			if (rs.next()) {
				naziv   = Fun.myGetString(rs, "nazivbl").trim();
			}
			else {
				naziv   = "";
			}
			
		    rs.close();
		    stmt_read.close();
		
		 return naziv; 
		
		}
	    catch ( Exception sqle )   {
			sqle.printStackTrace();
		    System.out.println ( sqle.getMessage () );
		  
		    throw new BMException ( sqle.getMessage () );
		    }
	 }
  /**
   * Set in main from the ini value of logoOfset; getTableNaslov applies it as the top offset of
   * title tables.
   */
  public float F_logoOfset=0;
  public String logoOfset ="";
  /**
   * Replaces the logo settings read from the ini file with the row in tlogo for the trimmed
   * company and unit, if one exists. The file name is prefixed with "resources/". It returns true
   * unless it throws.
   */
  private  boolean  citaj_logo() throws BMException {
	 try  {
		 String sql = "select *    from tlogo "; 
			   sql=sql + " where poduzece = ?"+
			             " and   oj       = ?";
	  
		PreparedStatement stmt_read = con.prepareStatement(sql);  
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_trgovina.trim());
		ResultSet rs = stmt_read.executeQuery();
  	  
		// When no row matches, the ini values stay in effect.
		if (rs.next()) {
			logoFile    = "resources/"+ rs.getString("fileshort").trim();
			logoX       = rs.getString("logoxs").trim();
			logoY       = rs.getString("logoys").trim();
			logoposX    = rs.getString("logoposxs").trim();
			logoposY    = rs.getString("logoposys").trim();
			logoOfset   = rs.getString("logoofsets").trim();
		    
			// All four sizes and positions equal to "0" count as missing logo data and stop the
			// report.
			if (logoX.compareTo("0") ==0 && logoY.compareTo("0") ==0  &&
				logoposX.compareTo("0") ==0 && logoposY.compareTo("0") ==0    ) {
				throw new BMException ("Treba unijeti poziciju za mali logo");
			    }
		    }
		   rs.close();
		   stmt_read.close();
    	}
     catch (BMException e) {
 	   // Rethrown with the same message, so main's outer catch ends the run before the document is
 	   // created.
 	   throw new BMException ("Treba unijeti poziciju za mali logo");
      }
      catch ( Exception sqle )   {
 	   // Other failures, such as a null column value, are only printed; any fields already
 	   // overwritten keep their new values.
 	   sqle.printStackTrace();
 	   System.out.println ( sqle.getMessage () );
      }
    return true;
  }
 
}
