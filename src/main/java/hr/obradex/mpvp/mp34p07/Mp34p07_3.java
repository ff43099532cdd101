/*
 * Builds a PDF report of each worker's working time per day. main reads the settings and the
 * per-store logo, opens an A4 document on a temporary file and calls Report0. Report0 reads
 * grouped rows from tradvrije_temp and prints one page group per worker, calling PageHead for the
 * title and header bands, pisi_red for each day row and pisi_ukupno for each worker's total. These
 * calls share the static document and writer and the instance fields w_ofset, w_suma, w_sifrad and
 * prvi_prolaz. MyPageEvents adds a page-number footer whose total is filled in at close, after
 * which Report0 deletes the rows it read and main hands the PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp34p07;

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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

/**
 * State is kept in fields rather than passed as parameters, so one instance drives one report run;
 * prvi_prolaz is only ever cleared, never set back to true.
 */
public class Mp34p07_3 {
	


   /**
    * Static, so every instance shares one document and one writer; main assigns both before
    * Report0 and the page helpers use them.
    */
   static Document document = null;
   static PdfWriter writer;

   public String databaseDirectory = "";
   /**
    * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of a new
    * temp file when that file can be created.
    */
   public String sNameOfPdf = "";
   public  String acrobatpath =  "";
   public  String pdfDirectory =  "";
   public  String dbDriver =  "";
   public  String dbUrl =  "";
   public  String dbUser =  "";
   public  String dbPassword =  "";
   /**
    * Logo settings are read from the INI options first; citaj_logo then overwrites logoFile,
    * logoX, logoY, logoposX, logoposY and logoOfset from a tlogo row when one exists, but never
    * logoposXr or logoposYr.
    */
   public  String logoFile = "";
   public  String logoX = "";
   public  String logoY = "";
   public  String logoposX = "";
   public  String logoposY = "";
   public  String logoposXr = "";
   public  String logoposYr = "";
   public  String logoOfset = "";
   public  String fontpath = "";
   public  String potpisfontpath = "";
   public  String resourcePath = "";
   /**
    * Parsed from logoOfset only after citaj_logo has run, so a value from the database takes
    * precedence over the INI one.
    */
   public  float F_logoOfset = 0; 

   public Connection con;

 /**
  * Prefix for the temporary PDF file name created in main.
  */
 public String naziv_liste = "Rek_radnik_sat_";

   /**
    * Report parameters copied from args by main and again by Report0; w_poduzece and w_operater,
    * together with w_kljuc, key both the select from and the delete on tradvrije_temp.
    */
   public String w_poduzece         	= "0";
   public String w_nivo             	= "0";
   public String w_skladiste        	= "0";
   public String w_trgovina         	= "0";
   public String w_godina           	= "0";
   public String w_status           	= "0";
   public String w_operater           	= "0";
   public String w_oddatum 	     	= "";		
   public String w_dodatum 	     	= "";		
   public String w_odsifrad 	     	= "";		
   public String w_dosifrad 	     	= "";		
   public String w_odsifpart 	     	= "";		
   public String w_dosifpart 	     	= "";		
   public String filter                = "";		
   /**
    * Taken from args[15] and matched against the temp column, so only this run's rows are read and
    * later deleted.
    */
   public String w_kljuc	               = "";		

   
   public int wbrojac 	= 0;
   public int ppppp 	= 0;
   public int i 			= 0;


   /**
    * RGB triples in the range 0-255 for java.awt.Color; PageHead paints every header cell with the
    * oker triple.
    */
   public int w_R_oker = 246;
   public int w_G_oker = 245;
   public int w_B_oker = 227;
	
   public int w_R_plava = 86;
   public int w_G_plava = 187;
   public int w_B_plava = 245;
	
   public int w_R_zuta1 = 252;
   public int w_G_zuta1 = 254;
   public int w_B_zuta1 = 108;
	
   public int w_R_zuta2 = 248;
   public int w_G_zuta2 = 210;
   public int w_B_zuta2 = 30;
	
   public int w_R_siva = 173;
   public int w_G_siva = 173;
   public int w_B_siva = 173;
	
   public int w_R_crvena = 252;
   public int w_G_crvena = 170;
   public int w_B_crvena = 141;
	
   public int w_R_zelena = 134;
   public int w_G_zelena = 254;
   public int w_B_zelena = 122;
	
   /**
    * Reassigned to the siva triple at the end of Report0.
    */
   public int w_R_boja = 252;
   public int w_G_boja = 170;
   public int w_B_boja = 141;


 
 /**
  * Vertical offset passed to Table.setOffset for each data or total row. Report0 sets it to -6
  * before the first row, each printed row sets -2 so later rows sit tighter, and a repeated header
  * sets -7. The initial 4 is always replaced before any table is added.
  */
 int w_ofset = 4; 



	String 	                 w_prezime_ime 	= " ";
	/**
	 * Code of the worker whose rows are being printed; a row whose oper differs from it triggers
	 * that worker's total and a new page.
	 */
	String 	                 w_sifrad 	= "";
	/**
	 * True until the first row's header has been printed; while it is true PageHead leaves w_ofset
	 * alone, so the first page keeps Report0's -6 instead of -7.
	 */
	boolean 	                 prvi_prolaz 	= true;
	/**
	 * Running total of ukupnost for the current worker: pisi_red adds to it, pisi_ukupno prints it
	 * and Report0 clears it when the worker changes.
	 */
	double	                 w_suma		= 0;
 
 
 
   /**
    * An instance method, so callers must create the object first. args needs at least 16 entries:
    * indices 0-6 and 15 are read here outside any try block, so a shorter array throws at once,
    * and Report0 reads indices 7-13.
    */
   public void main( String[] args ) 
   {
	   
      w_poduzece  	= args[0];
      w_nivo      	= args[1]; 
      w_skladiste 	= args[2]; 
      w_trgovina 	= args[3]; 
      w_godina   	= args[4]; 
      w_status   	= args[5]; 
      w_operater   	= args[6]; 
 
      w_kljuc   	= args[15]; 
 
      
      try {
			// Loads the option store that every IniXml.opcije.get call below reads; a failure is
			// only printed and the method continues.
			IniXml.IniXml();
           } catch (Exception ep) { ep.printStackTrace();}

        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");  
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A"); 

        dbDriver       = IniXml.opcije.get("dbDriver","N/A");  
        dbUrl          = IniXml.opcije.get("dbUrl","N/A"); 
        dbUser         = IniXml.opcije.get("dbUser","N/A"); 
        dbPassword     = IniXml.opcije.get("dbPassword","N/A"); 
        fontpath       = IniXml.opcije.get("fontpath","N/A"); 
        potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A"); 
        resourcePath   = IniXml.opcije.get("resourcePath","resources/"); 

        // Fallback file name, used only if the temp file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
        
          // Must be assigned before citaj_logo, which runs its query through con.
          con = IniXml.getConnection();

          // privremena PDF datoteka u direktoriju za PDF
          File pdffile3 = new File(pdfDirectory);
          File pdffile1 = new File(naziv_liste);

	  try {
                // createTempFile inserts a unique part between the prefix and ".pdf", so separate
                // runs in the same directory write separate files.
                pdffile1 = File.createTempFile(naziv_liste,".pdf"  ,pdffile3 );
                sNameOfPdf = pdffile1.getCanonicalPath(); 
	      } catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
	    }
        
        logoFile = IniXml.opcije.get("logoFile","N/A");
        logoX = IniXml.opcije.get("logoX","N/A");
        logoY = IniXml.opcije.get("logoY","N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr","N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset","N/A");
        
        // Runs after the INI logo values are read, so a tlogo row overrides them, and before the
        // offset parse below, so that parse sees the override.
        citaj_logo();
        
        // A non-numeric logoOfset leaves F_logoOfset at 0.
        try {
            F_logoOfset = Float.parseFloat( logoOfset );
        } catch (NumberFormatException nfe) { nfe.printStackTrace(); }
            
        try {
            // A4 page with left and right margins of 26 pt and top and bottom margins of 25 pt.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

             MyPageEvents events = new MyPageEvents(); 
             // Registered before document.open() so that onOpenDocument runs and creates the font
             // and the page-count template that onEndPage relies on.
             writer.setPageEvent(events);

            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Od java ver. 1.04");
            document.addSubject( "Evidencija radnog vremena sa svih kasa u trgovini");

           // All content must be added between open and close; close also triggers
           // onCloseDocument, which writes the final page count.
           document.open();
           Report0( args );
           document.close();

	    String ppp [] = new String[1];
            ppp[0] = sNameOfPdf;
            // Called only after close, so Fun.run receives the path of a finished file.
            Fun.run(ppp);

          return;
           
         }
         catch(Exception e)
         {
            e.printStackTrace();
         }
      
   }
    
	/**
	 * Reads the grouped rows and writes one header per worker (plus one per overflow page), one
	 * line per day and one total per worker, then deletes the temp rows. Any exception is printed
	 * and ends the method, so a failure before the delete leaves the rows in the table.
	 */
	private void Report0( String[] args ) 
   	{ 
         try {
        w_poduzece  	= args[0];
        w_nivo      	= args[1]; 
        w_skladiste 	= args[2]; 
        w_trgovina 	= args[3]; 
        w_godina   	= args[4]; 
        w_status   	= args[5]; 
        w_operater   	= args[6]; 
 
        w_oddatum   	= args[7]; 
        w_dodatum   	= args[8]; 

        w_odsifrad   	= args[9]; 
        w_dosifrad   	= args[10]; 

        w_odsifpart   	= args[11]; 
        w_dosifpart   	= args[12];

	filter                = args[13].trim() ;
               
	        Fun.MyDebug( "----" + w_oddatum );
	        Fun.MyDebug( "----" + w_dodatum );

                Fun.MyDebug( "----" + filter );
         	
                con = IniXml.getConnection();
		// Returns one row per worker (oper) and day (datz), with the earliest and latest vrijeme
		// and the summed kolicina. Because the rows are ordered by oper, the loop can detect a
		// worker change by comparing each row with the previous one only.
		String strsql = "select  trim(oper) as oper , " +
                      "   datz," +
                      "  min(vrijeme ) as min , " +
                      "  max( vrijeme ) as max, " + 
                      "  sum( kolicina ) as ukupnost " +
                      " from tradvrije_temp " + 
                      "  where       poduzece = ? " + 
                      " and kor_ime  = ? " +
                      " and temp     = ? " +
                      " group by oper, datz " +
                      " order by oper, datz " ;
		PreparedStatement stmt = con.prepareStatement(strsql) ;
		stmt.setString(1, w_poduzece);
		// Bound as the trimmed operator followed by exactly one space; the delete below binds it
		// the same way, so it removes the same rows.
		stmt.setString(2, w_operater.trim() + " ");
		stmt.setString(3, w_kljuc);

        	Fun.MyDebug(stmt.toString());
		ResultSet rs = stmt.executeQuery();
		 
		int w_redbr = 0 ;
		
                // -6 stays in effect for the first row because PageHead does not change the offset
                // while prvi_prolaz is still true.
                w_ofset = -6;
		w_prezime_ime = " " ;
	        w_sifrad = "";
	        
		while (rs.next()) 
		{
	      
                      // The first row prints the opening header and records its worker; no total
                      // comes before it.
                      if( prvi_prolaz )
                      {
			PageHead( args , rs );
            	  	w_redbr++;
            	  	w_sifrad = Fun.myGetString(rs, "oper");
            	  	prvi_prolaz = false;
            	      }
            	      Fun.MyDebug( w_sifrad + "---" + Fun.myGetString(rs, "oper") );
            	      // novi radnik - ukupno prethodnog i nova stranica
            	      if( w_sifrad.compareTo( Fun.myGetString(rs, "oper") ) != 0 )
            	      {
				// The total has to be written before w_suma is cleared below, because pisi_ukupno
				// prints the current w_suma.
				pisi_ukupno( args );
                                // Each worker after the first starts on a new page.
                                document.newPage(); 
				// PageHead reads this row's oper and datz, so the new header names the new worker.
				PageHead( args, rs );
             	    		w_redbr++;
             	    		w_sifrad = Fun.myGetString(rs, "oper") ;
             	    		w_suma = 0;
             	      }     
		      // Every row, including the first row of each worker, is printed after any header
		      // that row triggered.
		      pisi_red( rs, w_redbr, args );		  	
		}
		
		
		w_redbr++;
		// Closes the last worker. It also runs when the query returns no rows, which gives a lone
		// total of 0 with no header above it.
		pisi_ukupno( args );

                w_R_boja = w_R_siva;
                w_G_boja = w_G_siva;
                w_B_boja = w_B_siva;

	  	rs.close();
         	stmt.close();
         
         	// Obrisi mi temp tabelu
		con = IniXml.getConnection();
		// Uses the same three keys as the select, so it removes exactly the rows this run read.
		String del_sql = "delete  from tradvrije_temp " + 
                      "  where       poduzece = ? " + 
                      " and kor_ime  = ? " +
                      " and temp     = ? " ;

                PreparedStatement stmt_del = con.prepareStatement(del_sql) ;
                stmt_del.setString(1, w_poduzece);
                stmt_del.setString(2, w_operater.trim() + " ");
                stmt_del.setString(3, w_kljuc);
     		stmt_del.executeUpdate();
		}
         	catch(Exception e)
         	{
        		e.printStackTrace();
         	}

		return ;
         }

        /**
         * Adds one 12-column row for a (worker, day) group: day.month, the first and last time as
         * HH:MM, the worked time from broj_sati, seven blank cells and the summed kolicina. It
         * always returns true; if anything fails, the error is printed and the row is neither
         * added nor counted in w_suma.
         */
        private boolean pisi_red( ResultSet rs , int  w_redbr , String[] args)
   	{
		try {
	        			       
	  		// The font is created again on every call, using Cp1250 encoding with embedding
	  		// switched on.
	  		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	
	  		com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10,com.lowagie.text.Font.BOLD);
	
			java.text.DecimalFormat w_decf = new java.text.DecimalFormat("###0.00");

                        int min= 0; 
                        int max= 0; 
		      	
			Cell cell = null;
			Table  datatable = null;
		
			datatable = getTable1();   		
		
			// Uses the shared w_ofset, which is -6, -7 or -2 depending on what was written last.
			datatable.setOffset( w_ofset );

		      	// datz is read as text: characters 5-6 give the month and everything from
		      	// character 8 gives the day, printed as day.month.
		      	String pom_datum = rs.getString("datz") ;

	                 String pom_dmonth = pom_datum.substring( 5, 7 );
	                 String pom_dday = pom_datum.substring( 8 );
			 String racun_datum = pom_dday + "." +
			             pom_dmonth;
				    cell = new Cell( new Phrase( racun_datum  ,cour10));
	                  cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
	    			  cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
				  datatable.addCell(cell);
				  
                       // vrijeme od
                       min = Fun.myGetInt( rs, "min");
                       // vrijeme is treated as up to six digits, HHMMSS. It is left-padded with
                       // zeros to six characters and its first four characters become HH:MM, so
                       // 93015 becomes 093015 and then 09:30; the seconds are dropped.
                       String p_time = Fun.myGetString( rs, "min" ).trim();
                       // Only one padding branch can match, because afterwards the length is 6. An
                       // empty value is not padded, the substring then throws and the whole row is
                       // dropped.
                       if( p_time.length() == 1 ) 
                           p_time =  "00000"+p_time;
                       if( p_time.length() == 2 ) 
                           p_time = "0000"+p_time;
                       if( p_time.length() == 3 )  
                           p_time = "000"+p_time;
                       if( p_time.length() == 4 )  
                           p_time = "00"+p_time;
                       if( p_time.length() == 5 )  
                           p_time = "0"+p_time;
                       
                       p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4) ; 

			           cell = new Cell( new Phrase( p_time  ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
	                   datatable.addCell(cell);
	                   
                       // vrijeme do
                       max = Fun.myGetInt( rs, "max");
                       String p_time1 = Fun.myGetString( rs, "max" ).trim();
                       if( p_time1.length() == 1 ) 
                           p_time1 =  "00000"+p_time1;
                       if( p_time1.length() == 2 ) 
                           p_time1 = "0000"+p_time1;
                       if( p_time1.length() == 3 )  
                           p_time1 = "000"+p_time1;
                       if( p_time1.length() == 4 )  
                           p_time1 = "00"+p_time1;
                       if( p_time1.length() == 5 )  
                           p_time1 = "0"+p_time1;
                       
                       p_time1 = p_time1.substring(0,2) + ":" + p_time1.substring(2,4) ; 

                       cell = new Cell( new Phrase( p_time1  ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);

                       // broj_sati works from the integer forms of the same two values that are
                       // printed above.
                       String sati = broj_sati(min, max);
                       cell = new Cell( new Phrase( sati  ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);

                       cell = new Cell( new Phrase( ""   ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
 
                       cell = new Cell( new Phrase( ""   ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
 
                       cell = new Cell( new Phrase( ""   ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                       
                       cell = new Cell( new Phrase( ""   ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                       
                       cell = new Cell( new Phrase( ""   ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                      
                       cell = new Cell( new Phrase( ""   ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                       
                       cell = new Cell( new Phrase( "", cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
			       
		      	
		      // The twelfth column, headed NAPOMENA by PageHead, carries the summed kolicina for
		      // the day.
		      cell = new Cell( new Phrase( new Integer(Fun.myGetInt( rs, "ukupnost")).toString(),cour10));
		      cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
		      cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
		      datatable.addCell(cell);
		          
		      // If the row would not fit with a 4 pt margin, a new page is started and the header
		      // for this row's worker is repeated before the row is added.
		      if ( !writer.fitsPage( datatable , 4 ) )
			  {
		      	  document.newPage();
			  PageHead( args , rs );
		      } 
		          
		      document.add(datatable);
		          
		      // Added only after the row has been placed, so a row that fails is not counted in
		      // the total.
		      w_suma += Fun.myGetInt( rs, "ukupnost");
                      // Rows after the first one under a header use this smaller offset.
                      w_ofset = -2;	          	

         	}
                  
         	catch(Exception e)
         	{
        		e.printStackTrace();
         	}
		return true ;
         }

        /**
         * Writes the worker total row: nine blank cells, "UKUPNO" spanning columns 10-11 and
         * w_suma in column 12, under the day totals. It does not reset w_suma, which Report0 does
         * after this call, and it always returns true.
         */
        private boolean pisi_ukupno( String[] args )
   	{
		try {

                    Fun.MyDebug( "ukupnoooo" );
			       
	  		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	
	  		com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10,com.lowagie.text.Font.BOLD);
	  			     	
		      	java.text.DecimalFormat w_decf = new java.text.DecimalFormat("###0.00");
                         int min= 0; 
                         int max= 0; 

			Cell cell = null;
			Table  datatable = null;
		
			datatable = getTable1();   		
		
			datatable.setOffset( w_ofset );

		      	cell = new Cell( new Phrase(  "" + "" ,cour10));
	                  cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
	    			  cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
				  datatable.addCell(cell);
				  
                       cell = new Cell( new Phrase( "" , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
	                   datatable.addCell(cell);
	                   
                       cell = new Cell( new Phrase( " " , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                       
                       cell = new Cell( new Phrase( " " , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                   
                       cell = new Cell( new Phrase( "" , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                       
                       cell = new Cell( new Phrase( "" , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);

                       cell = new Cell( new Phrase( "" , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                       
                       cell = new Cell( new Phrase( "" , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);
                      
                       cell = new Cell( new Phrase( "" , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       datatable.addCell(cell);

                       cell = new Cell( new Phrase( "UKUPNO" , cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
                       cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
                       cell.setColspan(2);
                       datatable.addCell(cell);

                       java.text.DecimalFormat f_izn = null;
                       // Whole-number pattern with no grouping; w_suma only ever accumulates
                       // integers here, so no fractional part is lost.
                       f_izn = new java.text.DecimalFormat("#####0");
                       cell = new Cell( new Phrase(  f_izn.format(w_suma), cour10));
     	                  cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
    			  cell.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
				  datatable.addCell(cell);
				  
		          
		      // Same page check as in pisi_red, except that PageHead is given null instead of a
		      // row.
		      if ( !writer.fitsPage( datatable , 4 ) )
			  {
		      	  document.newPage();
			  PageHead( args , null );
		      } 
		          
		      document.add(datatable);
		          
                      w_ofset = -2;	          	

         	}
                  
         	catch(Exception e)
         	{
        		e.printStackTrace();
         	}
		return true ;
         }


	/**
	 * A single full-width borderless column, used by PageHead for each title line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
		{
	   		Table datatable = new Table(1);
	   			datatable.setPadding(1);
	   			datatable.setSpacing(0);
	   			
	   			float[] headerwidths = {100}; // niz za sirine kolona 
	    		datatable.setWidths(headerwidths); // sirine kolona 
	    		datatable.setWidth(100); // sirina je 100% sirine stranice
	    		datatable.setAutoFillEmptyCells(true);
	    		datatable.setBorderWidth(0);
	    		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    		datatable.setDefaultRowspan(1);

	    		return datatable;
		}		
	/**
	 * Twelve equal columns at full width with padding -5 and spacing 7, the same column count and
	 * widths as the header table from getTable.
	 */
	private Table getTable1() throws BadElementException, DocumentException
		{
	   		Table datatable = new Table(12);
	   			datatable.setPadding(-5);
	   			datatable.setSpacing(7);
	   			
	   			float[] headerwidths = {10, 10, 10, 10,10, 10 , 10 , 10 , 10 , 10 , 10 , 10 }; // niz za sirine kolona 
	    		datatable.setWidths(headerwidths); // sirine kolona 
	    		datatable.setWidth(100); // sirina je 100% sirine stranice
	    		datatable.setAutoFillEmptyCells(true);
	    		datatable.setBorderWidth(0);
	    		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    		datatable.setDefaultRowspan(1);

	    		return datatable;
		}		
	
	/**
	 * Header table with twelve equal columns at full width and cells centred both ways by default;
	 * PageHead builds both header bands with it.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException
		{
	   		PdfPTable datatable = new PdfPTable(12);
	   			
	   			float[] headerwidths = {  10, 10, 10, 10,10, 10 , 10 , 10 , 10 , 10 , 10 , 10 }; // niz za sirine kolona 
	   			datatable.setWidthPercentage(100);
	    		datatable.setWidths(headerwidths); // sirine kolona 
	  		datatable.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	   		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			
	    		return datatable;
		}		

	/**
	 * Writes the page header: three centred title lines (the period from args[7] to args[8], the
	 * store args[3] and a note), a spacer, then two bands of oker-coloured cells. The first band
	 * names the worker from rs's oper, looked up through citaj_konobara; the second shows the year
	 * from rs's datz and the column titles. Any exception is printed and the rest of the header is
	 * skipped.
	 */
	private void PageHead( String[] args , ResultSet rs )
	{
		try {

	  		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	  		com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12,com.lowagie.text.Font.NORMAL);
	  		com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10,com.lowagie.text.Font.NORMAL);
	  		com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20,com.lowagie.text.Font.BOLD);

			writer.getDirectContent();

			// dimenzije i pozicija loga
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat( logoX );
				b = Float.parseFloat( logoY );
				x = Float.parseFloat( logoposX );
				y = Float.parseFloat( logoposY );
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// naslov
			Table tablenaslov = getTableNaslov();
			String w_tekst = " Evidencija radnog vremena na kasi  Od " + args[7] + " do " + args[8];
			Cell cellnaslov = new Cell( new Phrase( w_tekst, cour12 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( 1 );
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			w_tekst = " Trgovinu " + args[3];
			cellnaslov = new Cell( new Phrase( w_tekst, cour12 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( 1 );
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			w_tekst = "( Ovo je samo informativna lista. Program uzima za po\u010detak vrijeme prvog izdanog ra\u010duna i za kraj zadnjeg !! )";
			cellnaslov = new Cell( new Phrase( w_tekst, cour10 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( 1 );
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// A blank line in the 20 pt font serves as vertical space before the header bands.
			cellnaslov = new Cell( new Phrase( " ", cour_naslov_b ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset( 0 );
			document.add(tablenaslov);

			// zaglavlje - mjesec i radnik
			PdfPTable zagtable1 = getTable();
			PdfPCell cellz = null;
			int w_fsize = 10;

			cellz = new PdfPCell( new Phrase( "MJESEC: \n  \n ", cour10 ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
			cellz.setBackgroundColor( new Color( w_R_oker, w_G_oker, w_B_oker ) );
			zagtable1.addCell(cellz);

			// Shows the worker code, then "name - oib" from k_tauthor, or nothing after the colon
			// when the worker is not found.
			String pom_radnik = Fun.myGetString(rs, "oper").trim() + ": " + citaj_konobara( w_poduzece, Fun.myGetString(rs, "oper") );
			cellz = new PdfPCell( new Phrase( " IME I PREZIME RADNIKA\n \n" + pom_radnik, cour10 ));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setColspan(11);
			cellz.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
			cellz.setBackgroundColor( new Color( w_R_oker, w_G_oker, w_B_oker ) );
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			// zaglavlje - godina i kolone
			zagtable1 = getTable();
			cellz = null;
			w_fsize = 10;

			String pom_datum = rs.getString("datz") ;
			// The year is the first four characters of the current row's datz, so each header
			// shows the year of the row that triggered it.
			String pom_dyear = pom_datum.substring( 0, 4 );

			cellz = new PdfPCell( new Phrase( "GODINA\n \n" + pom_dyear, cour10 ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
			cellz.setBackgroundColor( new Color( w_R_oker, w_G_oker, w_B_oker ) );
			zagtable1.addCell(cellz);

			cellz = new PdfPCell( new Phrase( "  RADIO JE \n  OD       DO \n ", cour12 ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setColspan(2);
			cellz.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
			cellz.setBackgroundColor( new Color( w_R_oker, w_G_oker, w_B_oker ) );
			zagtable1.addCell(cellz);

			cellz = new PdfPCell( new Phrase( "Ukupno\nradno\nvrijeme", cour12 ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
			cellz.setBackgroundColor( new Color( w_R_oker, w_G_oker, w_B_oker ) );
			zagtable1.addCell(cellz);

			// A single cell spanning columns 5-11; its text labels the seven blank cells that
			// pisi_red writes.
			cellz = new PdfPCell( new Phrase( "od toga\n \n  NR        PR         NED     BL/ND       GO       BO        ND/PD", cour12 ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setColspan(7);
			cellz.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
			cellz.setBackgroundColor( new Color( w_R_oker, w_G_oker, w_B_oker ) );
			zagtable1.addCell(cellz);

			cellz = new PdfPCell( new Phrase( " NAPOMENA \n \n", cour12 ));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); // 1 = centrirano
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder( Rectangle.RIGHT | Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.TOP );
			cellz.setBackgroundColor( new Color( w_R_oker, w_G_oker, w_B_oker ) );
			zagtable1.addCell(cellz);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			// prvi_prolaz is still true during the first header because Report0 clears it only
			// afterwards, so only later headers set -7.
			if( !prvi_prolaz )
			{
				w_ofset = -7;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
   	
        /**
         * Footer on every page: a small fixed text at the bottom left and "Strana N  /  " at the
         * right margin, followed by a template that receives the total page count when the
         * document closes.
         */
        private class MyPageEvents extends PdfPageEventHelper {

                PdfContentByte cb;
                PdfTemplate template;
                BaseFont bf = null;

                public void onOpenDocument(PdfWriter writer, Document document) {
                  try {
                    // Created once per document; exceptions here are swallowed, which leaves bf,
                    // cb or template null for the later callbacks.
                    bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                    cb = writer.getDirectContent();
                    // A 50 x 50 pt area for the page total; every page refers to it, but its
                    // content is written only in onCloseDocument.
                    template = cb.createTemplate(50, 50);
                  } catch (DocumentException de) {
                  } catch (IOException ioe) {
                  }
                }

                public void onEndPage(PdfWriter writer, Document document) {

                        cb.beginText();

                 	String potpis = "Acme Soft Information Systems";
                    	cb.setFontAndSize(bf, 4);
			// 4 pt text, centred on x 24 and y 14 in page coordinates.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
                        	

                        // The page number and the slot for the total are both drawn at the right
                        // margin, y 18: the text is right-aligned to that point and the template
                        // starts there.
                        int pageN = writer.getPageNumber();
                        String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, document.right() , 18 , 0); 

                        cb.endText();
                        // ukupan broj stranica upisuje se u template na zatvaranju dokumenta
                        cb.addTemplate(template, document.right() , 18);

                }

               public void onCloseDocument(PdfWriter writer, Document document) {
                    template.beginText();
                    template.setFontAndSize(bf, 8);
                    // At close the writer's page number is one past the last page written, hence
                    // the -1; all pages share this template, so they all show the same total.
                    template.showText(String.valueOf(writer.getPageNumber() - 1));
                    template.endText();
                 }
            }

    /**
     * Looks up the logo row in tlogo for the company and the store (oj = w_trgovina). Only the
     * first matching row is used, and with no row the INI values stay. logoFile is rebuilt under
     * the fixed "resources/" folder rather than resourcePath. Errors are printed and the method
     * still returns true.
     */
    private boolean citaj_logo()
    { 
         try {

  		String sql = "select *    from tlogo " +  
     	    " where poduzece = ?" +
	    " and   oj       = ?";
			
          	Fun.MyDebug( sql );
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_trgovina.trim());
	    	ResultSet rs = stmt_read.executeQuery();
	      	if (rs.next()){ 

			logoFile = "resources/" + rs.getString("fileshort").trim();
                       	logoX   =  rs.getString("logoxs").trim() ;
                       	logoY   =  rs.getString("logoys").trim() ;
                       	logoposX   =  rs.getString("logoposxls").trim() ;
                       	logoposY   =  rs.getString("logoposyls").trim() ;
                       	logoOfset  =  rs.getString("logoofsets").trim() ;
	      	}                
	    	rs.close();
	    	stmt_read.close();
     	}
      	catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
	 }
		return true ;
      }      


           /**
            * Writes the string's bytes in the platform default charset and adds no line separator.
            */
           private void PisiRec( String red, DataOutputStream outStream ) throws Exception
           {

			outStream.write( red.getBytes() );
           }

	   /**
	    * Trims the result of RFormat.RFormat(val, 0, 18) and then removes every "." character; the
	    * dot is escaped because replaceAll takes a regular expression.
	    */
	   String FormatDouble( double val )
           {
                  String siz = "";
                  siz = RFormat.RFormat( val, 0 , 18 ).trim();
                  
         	  siz = siz.replaceAll( "\\.", "" );
         	  
         	  return siz;
            }   

/**
 * Draws text as stacked lines and returns it as an image rotated by 90 degrees. Lines are split on
 * newlines and trimmed; the widest line plus 8 sets the template width, and the height is (lines +
 * 1) * size + 4. For two lines at size 10, top is 20, the lines sit at y 20 and 10, and the
 * template ends up 34 pt high.
 */
private Image GetRotatedText( String text, int size) throws DocumentException, IOException 
   {
		// Template size
   		PdfTemplate template = writer.getDirectContent().createTemplate(120, 30);

   		// Select the font
   		BaseFont bf = BaseFont.createFont( resourcePath + "fonts/arialbd.ttf", "Cp1250", true);

   		// Find longest row
   		float width = 0;
   		StringTokenizer tk = new StringTokenizer(text, "\n");
   		int chunks = 0;
   		while (tk.hasMoreTokens()) {
      			width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
      			chunks++;
   		}
   		// Baseline of the first line, allowing one line height for each line counted.
   		int top = size * chunks;

   		template.beginText();

   		// Top position to begin writing
   		template.setTextMatrix(4, top + 2);
   		template.setFontAndSize(bf, size);

   		tk = new StringTokenizer(text, "\n");
   		chunks = 0;
   		while (tk.hasMoreTokens()) {
      			// Each row separated
      			template.setTextMatrix(4, top - (size * (chunks)));
      			template.showText(tk.nextToken().trim());
      			chunks++;
   		}

   		template.endText();

   		// Size of the template
   		template.setWidth(width + 8);
   		template.setHeight((chunks + 1) * size + 4);

  		Image img = Image.getInstance(template);

   		// Angle of 90 degrees
   		img.setRotationDegrees(90);

   		return img;
	}

    /**
     * Returns "ime - oib" for the worker from k_tauthor, comparing the stored kor_ime with spaces
     * trimmed against the trimmed konobar. It returns "" when no row matches or on any error; the
     * initial "ne postoji" is overwritten on both paths, so it is never returned. Being static, it
     * takes its own connection from IniXml.
     */
    public static String citaj_konobara (String poduzece, String konobar)
    { 
    	    try 
    	    {
    	         Connection con = IniXml.getConnection();
    	    	 String rezult = "ne postoji"; 
    	    	 String sql = "select            ime , oib " + 
    	    	 " from k_tauthor " +  
    	    	 " where        poduzece  = ? " + 
    	    	 " and trim(' ' from kor_ime)  = ? ";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, poduzece);
		stmt_read.setString(2, konobar.trim());
	    	ResultSet rs = stmt_read.executeQuery();
	      	if (rs.next())
	      	{ 
	          	rezult =  Fun.myGetString(rs,"ime").trim() + " - " + Fun.myGetString(rs,"oib").trim();
	      	}
	      	else {rezult = "";}
	      
	    	rs.close();
		stmt_read.close();
		return rezult;
     	    }
     	    catch(Exception sqle) 
     	    {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		return "";
	    }
	}

	/**
	 * Computes end minus start as H:MM from two HHMMSS integers, ignoring seconds. Each value is
	 * zero-padded to six digits as in pisi_red, then hours and minutes are subtracted, borrowing
	 * an hour when the minutes go negative. Example: 93015 to 171005 gives 8 hours and -20
	 * minutes, which becomes 7:40. If the end comes before the start, the hour part is negative;
	 * on a parse error the result stays 00:00.
	 */
	private String broj_sati( int w_od, int w_do )
	{
		String result = "00:00" ;
		try {
               String p_time = w_od + "";
               if( p_time.length() == 1 ) 
                   p_time =  "00000"+p_time;
               if( p_time.length() == 2 ) 
                   p_time = "0000"+p_time;
               if( p_time.length() == 3 )  
                   p_time = "000"+p_time;
               if( p_time.length() == 4 )  
                   p_time = "00"+p_time;
               if( p_time.length() == 5 )  
                   p_time = "0"+p_time;
               int w_sat_od = Integer.parseInt( p_time.substring(0,2) );
               int w_min_od = Integer.parseInt( p_time.substring(2,4) );

               p_time = w_do + "";
               if( p_time.length() == 1 ) 
                   p_time =  "00000"+p_time;
               if( p_time.length() == 2 ) 
                   p_time = "0000"+p_time;
               if( p_time.length() == 3 )  
                   p_time = "000"+p_time;
               if( p_time.length() == 4 )  
                   p_time = "00"+p_time;
               if( p_time.length() == 5 )  
                   p_time = "0"+p_time;
               
               int w_sat_do = Integer.parseInt( p_time.substring(0,2) );
               int w_min_do = Integer.parseInt( p_time.substring(2,4) );
               
               int w_sat_razlika = w_sat_do - w_sat_od;
               int w_min_razlika = w_min_do - w_min_od;
               
               if( w_min_razlika < 0 )
               {
            	   w_sat_razlika--;
            	   w_min_razlika += 60;
               }
               
               result = w_sat_razlika + ":" + w_min_razlika;
               // Minutes always get two digits, so 7 hours and 5 minutes prints as 7:05; hours are
               // not padded.
               if( w_min_razlika < 10 )
                   result = w_sat_razlika + ":0" + w_min_razlika; 
               
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return result;
	}

}
