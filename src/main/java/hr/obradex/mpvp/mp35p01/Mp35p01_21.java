/*
 * Builds an A4 PDF report of sales value per cash register and per day over a date interval, then
 * passes the file path to Fun.run. main reads the command-line arguments and the IniXml settings,
 * creates the PDF in pdfDirectory, registers MyPageEvents for the footers, opens the document and
 * calls Report0. Report0 connects to the database, queries tpluret joined to tartikli, and prints
 * daily subtotals, per-register totals and a grand total by detecting when the register or the
 * date changes between rows. PageHead prints the title, the filter ranges, the shop name and the
 * column headings at the start and again whenever the next table would not fit on the page. The
 * static document and writer, the connection con and the running sums are shared fields, so
 * Report0 must run after main has set them up and before document.close writes the page count.
 */
package hr.obradex.mpvp.mp35p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;

/** Trgovina - Rekapitulacija prometa po kasama za interval
 * 
 *  Tablica  :  TPLURET  
 */
public class Mp35p01_21
{

//************************************************************************	
  static Document document = null;
  /**
   * Used by Report0 for the fitsPage checks that decide when to start a new page.
   */
  static PdfWriter writer;
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl    = "";
  public String dbUser   = "";
  public String dbPassword  = "";
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  /**
   * Numeric form of logoOfset; getTableNaslov uses it as the starting vertical offset of every
   * title table.
   */
  public float F_logoOfset = (float)(0.0);
  public Connection con;
  /**
   * Prefix of the generated PDF file name.
   */
  public String naziv_cjenika      = "Rek_prometa_z01_";

  public String w_poduzece         =  "0"  ;
  public String w_nivo             =  "0"  ;
  public String w_skladiste        =  "0"  ;
  public String w_trgovina         =  "0"  ;
  public String w_godina           =  "0"  ;
  public String w_status           =  "0"  ;
  public String w_operater         =  "0"  ;
  /**
   * Inclusive bounds parsed from argv[7] to argv[12] and argv[15] to argv[18]; they are ints, so
   * they are concatenated straight into the BETWEEN clauses of the query.
   */
  public int    w_artod            =    0    ;
  public int    w_artdo            =    0    ;
  public int    w_porezod          =    0    ;
  public int    w_porezdo          =    0    ;
  public int    w_rogrod           =    0    ;
  public int    w_rogrdo           =    0    ;
  public String w_orderby          =  ""   ;
  public int    w_sifart           =    0    ;
  public int    w_sifrogr          =    0    ;
  public int    w_sifpor           =    0    ;
  /**
   * Register of the row currently read.
   */
  public int    w_kasa             =    0    ;				 
  /**
   * Register of the group being summed; differs from w_kasa exactly when a register break must be
   * printed.
   */
  public int    w_kasas            =    0    ;	
  /**
   * datz text of the day being summed, in the form the substrings expect: year at 0-4, month at
   * 5-7, day from 8.
   */
  public String w_ddd              =  ""   ;
  public int    w_odkase           =    0    ;
  public int    w_dokase           =    0    ;
  public int    w_odz              =    0    ;
  public int    w_doz              =    0    ;
  public String w_nazmje           =  ""   ;
  public String w_naztrg           =  ""   ;
  /**
   * Filled by citaj_tkase, truncated to 35 characters.
   */
  public String w_naziv_kase       =  ""   ;	 

  public String w_barcode          =   ""  ;    
  public int    w_sifart_old       =    0    ;
  /**
   * Running totals: w_sumaz for the current day, w_sumak for the current register, wt_sumaz for
   * the whole report.
   */
  public double  w_sumaz            =  0  ;
  public double  w_sumak            =  0  ;
  public double  wt_sumaz            =  0  ;    
  public int      wbrojac          = 0 ;
  public int      ppppp            = 0 ;
  public int      i                = 0 ;
  public  double pom_calc         = 0.0;
  
//************************************************************************

	public void main (String argv[])
	{
        // Expected argv layout: indices 0-6 are text filters, and 7-12 and 15-18 must be integers.
        // An array shorter than 19 entries, or non-numeric text at those indices, throws out of
        // main before any file is created.
        w_poduzece       =    argv[0]             ;
        w_nivo           =    argv[1]             ;     
        w_skladiste      =    argv[2]             ;
        w_trgovina       =    argv[3]             ;   
        w_godina         =    argv[4]             ;    
        w_status         =    argv[5]             ;    
        w_operater       =    argv[6]             ;     
        w_artod          =  Integer.parseInt(argv[7] );     
        w_artdo          =  Integer.parseInt(argv[8] );   
        w_porezod        =  Integer.parseInt(argv[9]);     
        w_porezdo        =  Integer.parseInt(argv[10]);  
        w_rogrod         =  Integer.parseInt(argv[11]);    
        w_rogrdo         =  Integer.parseInt(argv[12]);      
        w_odkase         =  Integer.parseInt(argv[15]);      
        w_dokase         =  Integer.parseInt(argv[16]);      
        w_odz            =  Integer.parseInt(argv[17]);      
        w_doz            =  Integer.parseInt(argv[18]);      

 
  try
     {
       // If loading fails the error is only printed, and every lookup below falls back to its
       // "N/A" default.
       IniXml.IniXml();
   }
  catch(Exception ep)
  {
      ep.printStackTrace();  
  }
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver            = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl               = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser              = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword          = IniXml.opcije.get("dbPassword"       ,"N/A");
		fontpath            = IniXml.opcije.get("fontpath"              ,"N/A"); 
		potpisfontpath      = IniXml.opcije.get("potpisfontpath"        ,"N/A");     
	    // Name from the prefix and the first article bound; it stays in use only if creating the
	    // temp file below fails.
	    sNameOfPdf =  pdfDirectory  + naziv_cjenika + "-"  +  argv[7].trim() +  ".pdf";
	    
	 File pdffile3 =  new File(pdfDirectory);
	 
	 File pdffile1 =  new File(naziv_cjenika);
	  try
	  {
		  // createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
		  // in the same directory do not overwrite each other.
		  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		  sNameOfPdf =      pdffile1.getCanonicalPath();
	    }
	  catch( Exception sqle )
		  { 
		     sqle.printStackTrace();  
		     System.out.println(sqle.getMessage());         
	    }

		logoFile         = IniXml.opcije.get("logoFile"         ,"N/A"); 
		logoX            = IniXml.opcije.get("logoX"         ,"N/A"); 
		logoY            = IniXml.opcije.get("logoY"         ,"N/A");
		logoposX         = IniXml.opcije.get("logoposX"      ,"N/A"); 
		logoposY         = IniXml.opcije.get("logoposY"      ,"N/A");   
		logoOfset        = IniXml.opcije.get("logoOfset"     ,"N/A");      
		// This parse is outside any try: a non-numeric logoOfset, including the "N/A" default,
		// throws NumberFormatException out of main.
		F_logoOfset  =  Float.parseFloat(logoOfset);
		
		try
		{
	         // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
	         document = new Document(PageSize.A4, 26, 26, 25, 25);
	         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	         MyPageEvents events = new MyPageEvents();
	         // The event must be registered before document.open so that onOpenDocument runs and
	         // creates the font and template that onEndPage uses.
	         writer.setPageEvent(events);
	         document.addAuthor("Primjer d.o.o.");
	         document.addCreator("Mp/Vp.java ver. 1.04"); 
	         document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
	         document.open(); 	                  
	         // Report0 catches its own exceptions, so document.close below still runs even when
	         // the body is incomplete.
	         Report0  (argv); 
	         // Closing fires onCloseDocument, which writes the total page count into the footer
	         // template, and finishes the file before it is handed on.
	         document.close();
	         try{
					// con is opened in Report0; if the connection failed it is null, and the
					// exception from close is caught here.
					con.close();
				}
				catch (Exception sqle) { 
			        sqle.printStackTrace(); 
			        System.out.println(sqle.getMessage());        }
	         String[] ppp={sNameOfPdf};
			// The path is passed as a one-element array, and only after the PDF has been closed.
			Fun.run(ppp);
			}
         catch(Exception e)
         {
                   e.printStackTrace();
         }					 
	}
// ============================================================================================
//
//ispis  Formiranje izlaza
//
// ============================================================================================
private void Report0 (String argv[])
{
	// Re-reads the same argv fields as main and also splits the two dates. It then runs the query
	// and prints the report body; any exception ends the body at that point and is only printed.
	try
	{ 		  
	  String sql     = "" ; 
	 boolean boProlaz = true;
//***********************************************	 
   // Upisi vrijednoti u varijable
        w_poduzece       =    argv[0]             ;
        w_nivo           =    argv[1]             ;     
        w_skladiste      =    argv[2]             ;
        w_trgovina       =    argv[3]             ;   
        w_godina   	     =    argv[4]             ;    
        w_status         =    argv[5]             ;    
        w_operater       =    argv[6]             ;     
        w_artod     	 =  Integer.parseInt(argv[7] );     
        w_artdo     	 =  Integer.parseInt(argv[8] );   
        w_porezod   	 =  Integer.parseInt(argv[9]);     
        w_porezdo   	 =  Integer.parseInt(argv[10]);  
        w_rogrod    	 =  Integer.parseInt(argv[11]);    
        w_rogrdo    	 =  Integer.parseInt(argv[12]);      
        w_odkase    	 =  Integer.parseInt(argv[15]);      
        w_dokase    	 =  Integer.parseInt(argv[16]);      
        w_odz       	 =  Integer.parseInt(argv[17]);      
        w_doz       	 =  Integer.parseInt(argv[18]);              
        String ddd       =  argv[13].trim()  ; 
        // argv[13] and argv[14] are read as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month,
        // and 6 onward the year. The separators are not checked, and a shorter string throws
        // StringIndexOutOfBoundsException into the outer catch.
        String dday      =  ddd.substring(0,2) ;
        String dmonth    =  ddd.substring(3,5) ;
        String dyear     =  ddd.substring(6)   ;        
        String ddd_1     =  argv[14].trim()  ; 
        String dday_1    =  ddd_1.substring(0,2) ;
        String dmonth_1  =  ddd_1.substring(3,5) ;
        String dyear_1   =  ddd_1.substring(6)   ;  
        
//**********************************************************
// konekcija na bazu.
        try
        {
	         String databaseDriverName  = dbDriver;
	         // Driver class and URL come from the settings. A failed connection is only printed,
	         // so prepareStatement below then throws and the outer catch ends the body after no
	         // rows.
	         Class.forName(databaseDriverName).newInstance();
	         con = DriverManager.getConnection(dbUrl , dbUser ,dbPassword );    
	   }
	   catch( Exception sqle )
		  { 
		     sqle.printStackTrace();  
		     System.out.println(sqle.getMessage());         
	    }
		// Cp1250 encoding with the font embedded; note that cour10b is 12 pt bold.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);	
		Font  cour8   = new Font(wtimes,  8, Font.NORMAL);
		Font  cour4u   = new Font(wtimes,  4, Font.BOLD);
		Font  cour10   = new Font(wtimes,  10, Font.NORMAL);
		Font  cour10b  = new Font(wtimes,  12, Font.BOLD);
		Paragraph newLine = new Paragraph("\n",cour4u);  
		newLine = new Paragraph("\n",cour4u);  
    	// Company, shop and year are bound as parameters. The dates are reassembled as yyyy-mm-dd
    	// for Date.valueOf, which throws IllegalArgumentException on an invalid value. Only
    	// articles whose ambalaza is R, A or U are counted. The order by sifkasa, datz is
    	// required: the loop assumes each register's rows are contiguous and its days ascend.
    	sql         = "select t1.datz    ,  t1.sifkasa ,   t1.vrijednost " +
    	            " from tpluret t1, tartikli t2 "+
    	            " where t1.poduzece = ? " +                
    	            " and  t1.siftrg   = ? " + 
    	            " and  t1.godina = ? " +                
    	            " and  t1.poduzece = t2.poduzece "+                  
    	            " and  t1.sifart = t2.sifart "+                  
    	            " and  t2.ambalaza  in ('R','A','U' )" + 
    	            " and  t1.z       between "+w_odz +
    	            " and "+w_doz + 
    	            " and  t1.sifkasa between "+w_odkase +
    	            " and "+w_dokase + 
    	            " and  t1.sifart  between "+w_artod +
    	            " and "+w_artdo + 
    	            " and  t2.sifpor  between "+w_porezod +
    	            " and "+w_porezdo + 
    	            " and  t2.sifrogr between "+w_rogrod+
    	            " and "+w_rogrdo + 
    	            " and  t1.datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"   +              
    	            " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'" +
    	            " order by  t1.sifkasa, t1.datz ";  
    	// Logs the full SQL text through Fun.MyDebug.
    	Fun.MyDebug  ("Mp35p01_21="+sql);	 	
    	PreparedStatement stmt_read = con.prepareStatement(sql);
    	stmt_read.setString(1, w_poduzece.trim());
    	stmt_read.setString(2, w_trgovina.trim());
    	stmt_read.setString(3, w_godina.trim());
    	ResultSet rs = stmt_read.executeQuery();
//--------           ISPIS ZAGLAVLJA              ------------									         			
        PageHead (argv);  
//-----------------------------------------------------------------    	        
	    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");			
    	// Worked example: rows (register 1, day A, 10), (1, A, 5), (1, B, 7), (2, B, 3). The third
    	// row prints A 15 and leaves day B at 7 and register 1 at 22. The fourth row prints B 7
    	// and register 1 total 22. After the loop the code prints B 3, register 2 total 3, and the
    	// grand total 25.
    	while (rs.next()) 
    	{  
    	  // The first row seeds the group keys, so it never triggers a break.
    	  if ( boProlaz )
    	  {
    		  boProlaz = false;

    		  w_kasas  =  rs.getInt("sifkasa");    		  
    		  w_ddd    =  rs.getString("datz").trim() ;
    		 
    	  }	
    	  w_kasa   =  rs.getInt("sifkasa");    	
    	  // datz is taken as text and compared as a string; the substrings below depend on its
    	  // yyyy-mm-dd layout.
    	  ddd      =  rs.getString("datz").trim() ;
    	    // promjena kase: zadnji dan i ukupno za prethodnu kasu
    	    if ( w_kasas != w_kasa) 
    	    {  
    				// Register change: the last day of the previous register is still pending, so
    				// its subtotal is printed with w_ddd before anything is reset.
    				Table datatable = getTable();
     	            datatable.setOffset(-13);
     	            dday        = w_ddd.substring(8) ;
     	            dmonth      = w_ddd.substring(5,7) ;
     	            dyear       = w_ddd.substring(0,4) ;     	            
     	            Cell cell  =  null;
     	            cell   = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",cour10));
     	            cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
     	            datatable.addCell(cell); 
     	            cell   = new Cell(new Phrase(f_cijena.format(w_sumaz),cour10));
     	            cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
     	            datatable.addCell(cell); 
		   	    	// If the table does not fit in the space left, a new page is started and
		   	    	// PageHead repeats the title and the column headings there.
		   	    	if (writer.fitsPage(datatable) == false){ 
		    	 		 	document.newPage();
		               	PageHead (argv);  
		   	    	}		        	
     	            document.add(datatable);   
    	    		// One empty cell in the bottom-bordered single-column table draws a horizontal
    	    		// rule under the day rows.
    	    		Table crta = getTableCrta();
    	    	 	Cell cellz  =  null;								    	
    	    	 	cellz   = new Cell(new Phrase("",cour8));
    		     	crta.addCell(cellz);
    		     	crta.setOffset(-5);
    	            document.add(crta);	

      	    	 	document.add(newLine);			    	    	 	
      	    	 	document.add(newLine);		    	 	
    		    	Table zagtable1   =  getTableZaglavlje1();
    		       	Cell cellz2 =new Cell(new Phrase(" ",cour10b));
    				// Reads the name for w_kasas, which still holds the finished register because
    				// it is only updated below.
    				citaj_tkase();
    			    // The bordered table from the line above is replaced by a borderless one, so
    			    // the register total row has no frame; offset -30 pulls it up toward the rule.
    			    zagtable1  =  getTable();
    			    zagtable1.setOffset(-30);
    			   document.add(newLine); 
    			    cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA KASU  "+w_naziv_kase),cour10b));
    			    cellz2.setHorizontalAlignment( Element.ALIGN_LEFT );
    			   zagtable1.addCell(cellz2);
    		       	cellz2 = new Cell(new Phrase(f_cijena.format(w_sumak),cour10b));
    		       	cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
    		       	zagtable1.addCell(cellz2);						       	
		   	    	if (writer.fitsPage(zagtable1) == false){ 
		    	 		 	document.newPage();
		               	PageHead (argv);  
		   	    	}		        	
    		       	document.add(zagtable1);
    			   document.add(newLine); 
    			   document.add(newLine); 
    	         	// Setting w_ddd to the new row's date here stops the date-change test below
    	         	// from firing on the first row of the new register.
    	         	w_kasas        =  w_kasa;    
    	         	w_ddd          =  ddd     ;
    	         	w_sumaz        =  0.00 ;
    	         	w_sumak        =  0.00 ;
    	     }
    	    // promjena datuma: ispis dnevnog iznosa
    	    if (w_ddd.compareTo(ddd) != 0){
    	    	 dday        = w_ddd.substring(8) ;
    	         dmonth      = w_ddd.substring(5,7) ;
    	         dyear       = w_ddd.substring(0,4) ;   
    	         Table datatable = getTable();
 	             datatable.setOffset(-13);
 	            Cell cell  =  null;
 	            cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",cour10));
 	            cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	            datatable.addCell(cell); 
 	            cell = new Cell(new Phrase(f_cijena.format(w_sumaz),cour10));
 	            cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	           datatable.addCell(cell); 
		   	    	if (writer.fitsPage(datatable) == false){ 
		    	 		 	document.newPage();
		               	PageHead (argv);  
		   	    	}		        	
 	            document.add(datatable);
 	            w_ddd          =  ddd     ;
     	         	w_sumaz        =  0.00 ;
    	    	}	    	  
    	         // Each row's value goes into all three accumulators; getDouble yields 0 for SQL
    	         // NULL.
    	         w_sumaz = w_sumaz  +   rs.getDouble("vrijednost") ;
    	         w_sumak = w_sumak  +   rs.getDouble("vrijednost") ;
    	         wt_sumaz = wt_sumaz  +   rs.getDouble("vrijednost") ;    
        	
    	}
    	   // After the loop the last day and the last register are still pending; they are flushed
    	   // the same way as at a break, followed by the grand total.
    	   dday        = w_ddd.substring(8) ;
	         dmonth      = w_ddd.substring(5,7) ;
	         dyear       = w_ddd.substring(0,4) ;   
	         Table datatable = getTable();
	             datatable.setOffset(-13);
	            Cell cell  =  null;
	            cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",cour10));
	            cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	            datatable.addCell(cell); 
	            cell = new Cell(new Phrase(f_cijena.format(w_sumaz),cour10));
	            cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	           datatable.addCell(cell); 
		   	    	if (writer.fitsPage(datatable) == false){ 
		    	 		 	document.newPage();
		               	PageHead (argv);  
		   	    	}		        	
	            document.add(datatable);
			     // w_kasas holds the last register here, so its name is read for the final total
			     // line.
			     citaj_tkase();
			    Table crta = getTableCrta();
		    	 	Cell cellz  =  null;								    	
		    	 	cellz   = new Cell(new Phrase("",cour8));
			     	crta.addCell(cellz);
			     	crta.setOffset(-5);
		            document.add(crta);				            
    			   document.add(newLine); 

			    	Table	zagtable1 =getTableZaglavlje1();
			    	Cell	cellz2 =new Cell(new Phrase(" ",cour10b));
				 	 zagtable1  =  getTable();
				 	zagtable1.setOffset(-25);				   
				    document.add(newLine);	    	 	    				   
				    cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA KASU  "+w_naziv_kase) ,cour10b));
				    cellz2.setHorizontalAlignment( Element.ALIGN_LEFT );
				   zagtable1.addCell(cellz2);
			    	cellz2 = new Cell(new Phrase(f_cijena.format(w_sumak),cour10b));
			    	cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
			    	zagtable1.addCell(cellz2);						       	
			   	    	if (writer.fitsPage(zagtable1) == false){ 
			    	 		 	document.newPage();
			               	PageHead (argv);  
			   	    	}
			   	    	
			    	document.add(zagtable1);	 	
				   document.add(newLine); 
				   document.add(newLine); 
				   zagtable1.setOffset(5);
		    	 // The grand total uses the top- and bottom-bordered table and shows wt_sumaz.
		    	 zagtable1  =getTableZaglavlje1();
	         	cellz = new Cell(new Phrase(" ",cour10b));
		     	cellz = new Cell(new Phrase(Fun.Convert("U K U P N O") ,cour10b));
		    	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
		    	zagtable1.addCell(cellz);
	         	cellz = new Cell(new Phrase(f_cijena.format(wt_sumaz),cour10b));
	         	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
	         	zagtable1.addCell(cellz);
	         	zagtable1.setOffset(-5);
			   	    	if (writer.fitsPage(zagtable1) == false){ 
			    	 		 	document.newPage();
			               	PageHead (argv);  
			   	    	}	         	
	         	document.add(zagtable1);	    
  	          // Reached only when no exception occurred above.
  	          rs.close();
  	          stmt_read.close();
	} 
    catch(Exception e)
    {
             e.printStackTrace();
    }	      
 }
 

/**
 * Returns a new full-width single-column table whose cells carry only a bottom border; Report0
 * adds one empty cell to it to draw a horizontal rule.
 */
private Table getTableCrta() throws BadElementException, DocumentException
{
Table datatable = new Table(1);
datatable.setPadding(1);
datatable.setSpacing(0f);
float headerwidths[] =    { 100 };
datatable.setWidths(headerwidths);
datatable.setWidth(100);
datatable.setAutoFillEmptyCells(true);
datatable.setBorder(Rectangle.BOTTOM);
datatable.setDefaultCellBorder(Rectangle.BOTTOM);
datatable.setBorderWidth(0f);
datatable.setDefaultRowspan(1);
return datatable;
}

/**
 * Returns a new borderless table with two equal columns and 6 pt spacing; used for the date and
 * amount rows and for the register totals.
 */
private Table getTable() throws BadElementException, DocumentException
{
Table datatable = new Table(2);
datatable.setPadding(0);
datatable.setSpacing(6f);
float headerwidths[] =    { 50, 50 };
datatable.setWidths(headerwidths);
datatable.setWidth(100);
datatable.setAutoFillEmptyCells(true);
datatable.setBorderWidth(0f);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);
return datatable;
}

/**
 * Returns a new borderless single-column table for one title line, starting at the configured logo
 * offset; callers override the offset on every title line after the first.
 */
private Table getTableNaslov() throws BadElementException, DocumentException
{
Table datatable = new Table(1);
datatable.setPadding(1);
datatable.setSpacing(0f);
datatable.setOffset(F_logoOfset);
float headerwidths[] =    { 100 };
datatable.setWidths(headerwidths);
datatable.setWidth(100);
datatable.setAutoFillEmptyCells(true);
datatable.setBorderWidth(0f);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);
return datatable;
}

/**
 * Returns a new two-column table with 0.1 pt top and bottom borders; used for the column headings
 * and the grand total.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException
{
Table datatable = new Table(2);
datatable.setPadding(0);
datatable.setSpacing(6f);
float headerwidths[] =    { 50, 50 };
datatable.setWidths(headerwidths);
datatable.setWidth(100);
datatable.setAutoFillEmptyCells(true);
datatable.setBorderWidth(0.1f);
datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
datatable.setDefaultRowspan(1);
return datatable;
}

/**
 * Prints the header block at the current position. It is called at the start and after each forced
 * page break, and it creates its fonts anew on each call.
 */
private void PageHead (String argv[])
{
try
{	
  // Ispis Zaglavlja
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	 Font  cour4u   = new Font(wtimes,  4, Font.BOLD);
	 Font  cour10b  = new Font(wtimes,  10, Font.BOLD);
	 Font  cour10   = new Font(wtimes,  10, Font.NORMAL); 
	 Font cour_naslov_b   = new Font(wtimes,  20, Font.BOLD);
	 Paragraph newLine  = new Paragraph("\n", cour4u);  
	 newLine  = new Paragraph("\n", cour4u);  
	    Table tablenaslov =  getTableNaslov();
	 	Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija prometa po kasama za interval "),cour_naslov_b));
	 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov); 
		 document.add(tablenaslov);
		    tablenaslov =  getTableNaslov();
	 	// The ranges echo the raw argv text, not the parsed integers.
	 	cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+argv[7].trim() +" do  "+argv[8].trim() ),cour10));
	 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);  	
		 tablenaslov.setOffset(-5);
		 document.add(tablenaslov);
		    tablenaslov =  getTableNaslov();
	 	cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+argv[9].trim() +" do  "+argv[10].trim() ),cour10));
	 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);   	
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);
		    tablenaslov =  getTableNaslov();
	 	cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+argv[11].trim() +" do  "+argv[12].trim() ),cour10));
	 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);  
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);
		    tablenaslov =  getTableNaslov();
	 	cellnaslov = new Cell(new Phrase(Fun.Convert("Od kase "+argv[15].trim() +" do  "+argv[16].trim() +"    Od Z-a "+argv[17].trim() +" do Z-a " +argv[18].trim()   ),cour10));
	 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);  
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);
        // Same dd.mm.yyyy split as in Report0, used here only for display.
        String ddd       =  argv[13].trim()  ; 
        String dday      =  ddd.substring(0,2) ;
        String dmonth    =  ddd.substring(3,5) ;
        String dyear     =  ddd.substring(6)   ;        
        String ddd_1     =  argv[14].trim()  ; 
        String dday_1    =  ddd_1.substring(0,2) ;
        String dmonth_1  =  ddd_1.substring(3,5) ;
        String dyear_1   =  ddd_1.substring(6)   ;  		    
	    tablenaslov =  getTableNaslov();
	 cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	 tablenaslov.addCell(cellnaslov); 
	 tablenaslov.setOffset(-10);
	 document.add(tablenaslov);	
	     // Must run before the shop line so that w_naztrg is filled; it queries the database every
	     // time the header is printed.
	     citaj_trgovinu();

	 		    tablenaslov =  getTableNaslov();
	 		 cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+argv[3].trim()+"  "+w_naztrg ),cour10));
	 		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	 		 tablenaslov.addCell(cellnaslov); 
	 		 tablenaslov.setOffset(-10);
	 		 document.add(tablenaslov);
    document.add(newLine);     		 
    document.add(newLine);

    		 
    		 // Right-aligned headings, matching the right-aligned date and amount cells below
    		 // them.
    		 Table zagtable1   =  getTableZaglavlje1();
    		Cell cellz =new Cell(new Phrase(" ",cour10b));
    		 cellz = new Cell(new Phrase(Fun.Convert("Datum"),cour10b));
    		cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour10b));
    		cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
    		zagtable1.addCell(cellz);  
    		zagtable1.setOffset(-10);

    		document.add(zagtable1);    
    		document.add(newLine);		     		 
    		document.add(newLine);

    		 
}
catch(Exception e)
{
         e.printStackTrace();
}	  
}
//==============================================================================================
// inner
// =========================================================================================


private class MyPageEvents extends PdfPageEventHelper {
    /**
     * Draws a footer on each page with a fixed signature and "Strana n / total"; the total goes
     * into a template shared by all pages and is filled in once, when the document closes.
     */
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            // Helvetica in CP1252, not embedded. Exceptions are ignored, which leaves bf, cb and
            // template unset for the later callbacks.
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            cb = writer.getDirectContent();
            // A 50 by 50 pt template reserves space for the page total, which is not known while
            // each page is being finished.
            template = cb.createTemplate(50, 50);
        } catch (DocumentException de) {
		} catch (IOException ioe) {
		}
    }

    /**
     * Coordinates are in points from the bottom-left corner: the 4 pt signature is centred at x
     * 24, y 14, and the 8 pt page text is right-aligned to end at x 534, y 18.
     */
    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
	  String potpis= "Primjer Sustavi";
     cb.setFontAndSize(bf, 4);
     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0); 

     // broj stranice; ukupan broj upisuje se u predlozak na kraju dokumenta
     int pageN = writer.getPageNumber();
     String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534 , 18, 0); cb.endText();
      // The template is placed where the text ends, so the total appears right after the slash.
      cb.addTemplate(template, 534 , 18);
      
    }

    /**
     * At close the writer's page number is one past the last page, so subtracting one gives the
     * total; it is written once and shows on every page that placed the template.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber()-1));
        template.endText();
    }
}

//=================================================================
private boolean citaj_trgovinu(){
	
	// Loads the shop's partner name into w_naztrg from ttrgovin joined to tpartner. When no row is
	// found it stores a fixed message instead. It always returns true, and errors are only
	// printed.
	try
	      {
		String sql         = "" ; 
	    sql      =  "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    "+
	             " from ttrgovin t1 ,tpartner t2 " +		              
	             "where t1.poduzece = ? " +
	             " and   t1.siftrg   = ? " +
	             " and   t1.poduzece = t2.poduzece" +                                
	             " and   t1.sifpart = t2.sifpart " +
	             " order by 1,2";
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece.trim());
	  stmt_read.setString(2, w_trgovina.trim());
	  ResultSet rs = stmt_read.executeQuery();
	              if(rs.next()){
	            	  
	            		  // substring(0,35) throws for names shorter than 35 characters, and the
	            		  // catch then keeps the whole name, so the result is at most 35
	            		  // characters.
	            		  try  {w_naztrg= rs.getString(4).substring(0,35);} // max 35 karaktera
	            	  catch(Exception sqle){
	            		  w_naztrg= rs.getString(4);
	            		  }	              
	              }
	              else {w_naztrg   = "Trgovina misteriozno nestala!";}
	              rs.close();
	              stmt_read.close();
	    }
	    catch( Exception sqle )
	    { 
	       sqle.printStackTrace();  
	       System.out.println(sqle.getMessage());
	    }

  return true;
	
}

/**
 * Loads the name of register w_kasas into w_naziv_kase, with a fixed message when no row is found.
 * The int register code is concatenated into the SQL, while the company and shop are bound as
 * parameters.
 */
private boolean citaj_tkase(){
	String sql         = "" ; 
	try
	      {
   	 	sql      =  "select naziv_kase " +		              
	             " from tkase " +		              
	             "where poduzece = ? " +
	             " and   siftrg   = ? " +
	             " and   sifkasa = "+w_kasas +
	              " order by siftrg";
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece.trim());
	  stmt_read.setString(2, w_trgovina.trim());
	  ResultSet rs = stmt_read.executeQuery();
	              if(rs.next()){
	            	  
	            		  // Same 35-character truncation as citaj_trgovinu: shorter names fail the
	            		  // substring and are kept whole.
	            		  try  {w_naziv_kase= rs.getString("naziv_kase").substring(0,35);} // max 35 karaktera
	            	  catch(Exception sqle){
	            		  w_naziv_kase= rs.getString("naziv_kase");
	            		  }	              
	              }
	              else {w_naziv_kase   = "Naziv kase nije prona\u0111en";}
	              rs.close();
	              stmt_read.close();
	    }
	    catch( Exception sqle )
	    { 
	       sqle.printStackTrace();  
	       System.out.println(sqle.getMessage());
	    }

  return true;
	
}





}
