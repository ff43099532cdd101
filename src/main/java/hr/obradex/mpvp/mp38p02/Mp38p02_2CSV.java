/*
 * Exports a supplier stock report as a semicolon-separated text file. The constructor reads the
 * program arguments and the IniXml settings, connects through JDBC, opens a PDF document with a
 * page footer, writes a column header and then hands over to Report0. Report0 runs one query over
 * tprista_mp joined with tartikli, tzalihe_mp and tcijene, and walks the rows ordered by partner,
 * store and article. For each row it writes one article line, writes a totals line whenever the
 * store changes, and writes a heading block whenever the partner changes. The lookup helpers
 * citaj_partnera, citaj_artikal and citaj_trgovinu fill the shared name fields that the writers
 * read, so each must run before the line that prints its name.
 */
package hr.obradex.mpvp.mp38p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp38p02_2CSV {
    /**
     * Static, so the document and writer are shared by every instance of the class; the
     * constructor reassigns both on each run.
     */
    static Document document = null;
    static PdfWriter writer;
    // deklaracije
    public String    databaseDirectory = "",	sNameOfPdf = "";
    public String    acrobatpath = "";
    public String    pdfDirectory = "", dbDriver = "",dbUrl = "";
    public String    dbUser = "",dbPassword = "";
    public String    logoFile = "";
    public String    logoX  = "",logoY = "",logoposX = "",logoposY = "",logoOfset = "";
    public String    fontpath      = "";
    public String    potpisfontpath= "";
    /**
     * Parsed from the logoOfset setting outside any try block, so that setting must hold a number;
     * the default N/A makes Float.parseFloat throw out of the constructor.
     */
    public float     F_logoOfset ;         
    /**
     * Opened in the constructor and opened again in Report0, which overwrites this field; the
     * query, the lookup helpers and the final close all use whichever connection it holds at that
     * moment.
     */
    public Connection con;
    
    /**
     * Prefix for the temporary PDF name; File.createTempFile needs a prefix of at least three
     * characters, which this meets.
     */
    public String    naziv_cjenika = "St_zal_za_dobavljaca_";

    /**
     * Selection values copied from args[0] to args[6]; w_poduzece and w_godina are bound as query
     * parameters, and w_trgovina is the store that citaj_trgovinu looks up.
     */
    public String    w_poduzece    = "0";
    public String    w_nivo        = "0";
    public String    w_skladiste   = "0";
    public String    w_trgovina    = "0";
    public String    w_godina      = "0";
    public String    w_status      = "0";
    public String    w_operater    = "0";

    /**
     * Store range from args[8] and args[9], appended as literal integers to the main query's
     * between clause.
     */
    public  int      w_siftrgod    = 0;
    public  int      w_siftrgdo    = 0;
    /**
     * Partner filter from args[7], where zero means all partners; during Report0 it is overwritten
     * with the partner of the current row.
     */
    public  int      w_sifpart     = 0;
    /**
     * Partner code of the previous row, starting at 0 so that the first row always counts as a
     * partner change.
     */
    public  int      w_oldsifpart  = 0;
    public  String   w_ddd         = "";
    public  String   w_dday        = "";
    public  String   w_dmonth      = "";
    public  String   w_dyear       = "";
    public  String   w_nazmje      = "";
    public  String   w_nazpart     = "";
    public  String   w_naziv_kase  = "";
    public  int      w_sifart      = 0;
    public  int      w_siftrg      = 0;
    /**
     * Store whose totals are being accumulated; it is taken from the first row of each pass and
     * replaced whenever a row's store differs.
     */
    public  int      w_siftrgs     = 0;
    public  String   w_nazart      = "";
    public  String   w_naztrg      = "";
    public  int      w_sifartod    = 0;
    public  int      w_sifartdo    = 0;
    public  int      w_robod       = 0;
    public  int      w_robdo       = 0;
    public  double   w_nabcije     = 0;
    public  double   w_marza       = 0;
    public  double   w_mpcije      = 0;

    public  double   w_kolicina    = 0;
    /**
     * Running totals for the current store, each adding unit value times quantity per row; they
     * are reset when the store changes and at the start of each partner pass.
     */
    public  double   w_sum_nabcije = 0;
    public  double   w_sum_marza   = 0;
    public  double   w_sum_mpcije  = 0;
    public  double   w_sum_kolicina= 0;
    public  double   w_pstp        = 0;

    public  int      wbrojac       = 0; 
    public  int      ppppp         = 0;
    public  int      i             = 0;
    public  int      w_ofset       = 0;

    public  double   pom_calc    = 0;

    /**
     * Platform line separator that ends every record written to the export file.
     */
    String           CRLF=System.getProperty("line.separator"); 
    /**
     * True only when args[16] is not blank; because the constructor returns early on a blank name,
     * it is true whenever any output is written.
     */
    boolean          boutfile=false;
      
    String w_outFile="";
    /**
     * Export stream that every writer method uses, so it must be open before PageHead, red_liste,
     * red_ukupno or stampaj_trgovinu runs.
     */
    DataOutputStream outstream;

    /****************************************************************************************************
         Constructor method 
    *****************************************************************************************************/   	
    public Mp38p02_2CSV(String[] args, Mp38p02 parent) {  
        // args needs at least 17 entries, and entries 7 to 9 and 12 to 15 must parse as integers,
        // or Integer.parseInt throws out of the constructor.
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];  
        w_sifpart    = Integer.parseInt(args[7]);
        w_siftrgod   = Integer.parseInt(args[8]);  
        w_siftrgdo   = Integer.parseInt(args[9]);  
        w_sifartod   = Integer.parseInt(args[12]);
        w_sifartdo   = Integer.parseInt(args[13]);  
        w_robod      = Integer.parseInt(args[14]);
        w_robdo      = Integer.parseInt(args[15]);  
        w_outFile    = args[16].trim();
        Fun.MyDebug("exportiram-"+w_outFile); 
        // A blank output name ends construction here, before any configuration, database or file
        // work is done.
        if ( w_outFile.compareTo("") == 0 ) return;  
        
        if ( w_outFile.compareTo("") != 0 ) boutfile=true; 

      /*   Inicijalizacija globalnih varijabli       */
      try {IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace();} 
      // Each missing setting falls back to the text N/A, so a missing dbDriver or dbUrl only shows
      // up later as a failed driver load or connection.
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A"); 
      dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A"); 
      dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A"); 
      dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A"); 
      fontpath          = IniXml.opcije.get("fontpath"         , "N/A");
      potpisfontpath    = IniXml.opcije.get("potpisfontpath"   , "N/A"); 
        
	   /* SQL baza  */
       try {
        String databaseDriverName  = dbDriver;
         // Loading the driver class by name registers it with DriverManager before the connection
         // is requested; a failure is only printed, and con then stays unset.
         Class.forName(databaseDriverName).newInstance();
         String databaseURL         = dbUrl;
         String userId              = dbUser;
         String password            = dbPassword;
         con = DriverManager.getConnection(databaseURL, userId,password);
       } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
       // Default PDF name built from the partner argument; it is replaced below by the canonical
       // path of a unique temporary file whenever that file can be created in pdfDirectory.
       sNameOfPdf = pdfDirectory + naziv_cjenika + "-" +  args[7].trim() + ".pdf";
       File pdffile3   = new File(pdfDirectory);
       File pdffile1   = new File(naziv_cjenika);

       try {
         pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
 	   //Logo dokumenta-------------------------------------------------------
       logoFile   = IniXml.opcije.get("logoFile", "N/A");
       logoX      = IniXml.opcije.get("logoX", "N/A");
       logoY      = IniXml.opcije.get("logoY", "N/A");
       logoposX   = IniXml.opcije.get("logoposX", "N/A");
       logoposY   = IniXml.opcije.get("logoposY", "N/A");
       logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
 	   F_logoOfset = Float.parseFloat(logoOfset);
   
	   try {
		   // A4 page with 26-point left and right margins and 25-point top and bottom margins; the
		   // writer streams into the PDF file, and the page event draws a footer on each page.
		   document = new Document(PageSize.A4, 26, 26, 25,25 );     
		   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	       MyPageEvents events = new MyPageEvents();
	       writer.setPageEvent(events);
   
		        document.addAuthor("Acme Soft d.o.o.");
		        document.addCreator("Mp/Vp.java ver. 1.04");
		        document.addSubject(Fun.Convert("Stanje zaliha za dobavljača "));
		        // Opening the document fires MyPageEvents.onOpenDocument, which prepares the font
		        // and template that the footer needs on every later page end.
		        document.open();
		        
		        if (boutfile) {
		          outstream = new DataOutputStream(new FileOutputStream(w_outFile)); 
		        }
		        
		         // zaglavlje
                if (w_sifpart != 0) PageHead(args);  
                if (boutfile) { 
                  // Six semicolon-terminated column titles, matching the six fields that red_liste
                  // writes for each article; getBytes encodes the accented letters in the platform
                  // default charset.
                  String rec="1 Šifra artikla ;2 Naziv artikla;3 Količina     ;4 Neto nabavna ;"+
                      "5 Marža ( +rabat);6 MP. VRIJE.      ;"+CRLF; 
                  outstream.write(rec.getBytes()); 
                }
		        
                Report0(args); // main za cjenik
                  // The export file is closed before the PDF, and the parent's status text is set
                  // only when every step above completed without an exception.
                  if (boutfile) outstream.close();
   		//  zavrsavanje
                  document.close(); 
                  parent.poruka.setText("Export završen !");

           /*--SQL koneksija  */
           try {
             // This closes the connection that Report0 opened, since Report0 overwrote con.
             con.close();
           } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }
   
	   } catch (Exception e)
	    {e.printStackTrace();} 

    } 
 
   //-------------------------------------------------------------------------------------------------------------      
    private void Report0(String[] args) {
     // Builds and runs the main query, then writes the report from the rows through the nested
     // loops below; any exception is printed and ends the report early.
     try {     
         int     w_newsifpart = 0;
         boolean boProlaz    = true;
         boolean bisEof      = false;

         // Selection values are read again from args, which restores any partner or range field
         // changed since construction.
         w_poduzece   = args[0];
         w_nivo       = args[1];
         w_skladiste  = args[2];
         w_trgovina   = args[3];
         w_godina     = args[4];
         w_status     = args[5];
         w_operater   = args[6];   
         w_sifpart    = Integer.parseInt(args[7]);
         w_siftrgod   = Integer.parseInt(args[8]);  
         w_siftrgdo   = Integer.parseInt(args[9]); 
         // Each date argument must have the day in characters 0-1, the month in 3-4 and the year
         // from character 6 on, as in the layout dd.mm.yyyy; shorter text makes substring throw
         // and ends the report.
         String ddd   = args[10].trim(); 
         String dday     =  ddd.substring(0, 2); 
         String dmonth   =  ddd.substring(3, 5); 
         String dyear    =  ddd.substring(6); 
         
         String ddd_1   = args[11].trim(); 
         String dday_1     =  ddd_1.substring(0, 2); 
         String dmonth_1   =  ddd_1.substring(3, 5); 
         String dyear_1    =  ddd_1.substring(6);      

         w_sifartod   = Integer.parseInt(args[12]);
         w_sifartdo   = Integer.parseInt(args[13]);  
         w_robod      = Integer.parseInt(args[14]);
         w_robdo      = Integer.parseInt(args[15]);  
 
    // SQL koneksija  
        try {
          String databaseDriverName  = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          String databaseURL         = dbUrl;
          String userId              = dbUser;
          String password            = dbPassword;
          // Reconnects and overwrites con, so every later statement in this run uses this
          // connection.
          con = DriverManager.getConnection(databaseURL, userId,password);
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
     //     definicija fontova
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
        Font Bold8      = new Font(wtimes, 8 , Font.NORMAL);
        Font Bold12     = new Font(wtimes,12 , Font.BOLD);

   // glavni SQL           
       String sql; 
       // The marza column adds jrabat to jmpmarza only when formula is 1; for example, a margin of
       // 4 and a discount of 1 give 5, and for any other formula the margin is jmpmarza alone.
       sql = "select t1.sifpart,"+
             "  t1.siftrg ,"+         
             "  t1.sifart ,"+              
             "  t2.sifrogr,  t3.kolzal ,"+
             "  t3.vrizal ,"+ 
             "  jnabvrije ,"+
             "  mpcije  ,"+ 
             "   (case when (t1.formula=1)"+
             "         then ( t1.jmpmarza  + t1.jrabat   )"+
             "         else (t1.jmpmarza )"+
             " end)  as marza    "+ 
             "from tprista_mp t1        "+
             "left join tartikli t2   on                    "+
             "t2.poduzece = t1.poduzece and                  "+
             "t2.sifart   = t1.sifart              "+
             "left join tzalihe_mp t3   on                    "+
             "t3.poduzece = t1.poduzece and                  "+
             "t3.godzal   = ?   and " +
             "                 t3.siftrg   = t1.siftrg and "+                
             "                 t3.sifart   = t1.sifart       "+
             "       left join tcijene t5   on   "+  
             "                 t5.poduzece = t1.poduzece and "+    
             "                 t5.siftrg   = t1.siftrg and "+    
             "                 t5.sifart   = t1.sifart       ";
       // Only the company and the year are bound as parameters; the partner filter and all ranges
       // are appended to the text as literal integers.
       sql = sql +  " where t1.poduzece = ?";
             if (w_sifpart != 0) sql = sql + " and t1.sifpart = " + w_sifpart;  
           // Requiring t3.kolzal <> 0 in the where clause drops rows whose left join to tzalihe_mp
           // found nothing, so only articles with stock remain; the t5 conditions tie each price
           // row to the same bropri and brstapri.
           sql = sql +  " and  t1.sifart = t5.sifart "+
                   " and  t1.bropri = t5.bropri "+
                   " and  t1.brstapri = t5.brstapri "+
                   " and  t1.kolicina  <> 0 "+
                   " and  t3.kolzal    <> 0 "+
                   " and  t1.siftrg  between  "+w_siftrgod + " and " + w_siftrgdo +
                   " and  t1.sifart   between  "+w_sifartod + " and " + w_sifartdo +
                   " and  t2.sifrogr  between  "+w_robod    + " and " + w_robdo ;

            // Grouping on every selected column collapses identical rows, for instance when
            // several joined rows carry the same values.
            sql = sql +  " group by t1.sifpart, t1.siftrg,t2.sifrogr, t1.sifart,t3.kolzal,t3.vrizal,jnabvrije ,mpcije,marza";
            // The loop relies on this order: each partner's rows are contiguous, and within a
            // partner each store's rows are contiguous, so a totals line can be written at every
            // store change.
            sql = sql +  " order by t1.sifpart, t1.siftrg, t1.sifart";

            Fun.MyDebug(sql);
            // The result set must be scrollable because the loop calls rs.previous() to hand a new
            // partner's first row over to the next pass.
            PreparedStatement stmt = con.prepareStatement(sql,
                                                 ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                 ResultSet.CONCUR_READ_ONLY
                                            );
            stmt.setString(1, w_godina.trim());
            stmt.setString(2, w_poduzece.trim());
            ResultSet rs = stmt.executeQuery();
            // Starting store for the totals; the first row replaces it, so it survives only when
            // the query returns no rows, and then a single totals line with zero sums is written.
            w_siftrgs = Integer.parseInt( w_trgovina.trim() );

            w_ofset      = 10;
            // Each pass of the outer loop handles one partner; bisEof becomes false again only
            // when the inner loop stops at a new partner.
            while (!bisEof) {
               // Reached after a break, when w_sifpart still holds the previous partner; because
               // rows are ordered by sifpart, the new code is larger, so the new partner's heading
               // is written before its rows.
               if (w_sifpart < w_newsifpart) {
			   	  w_sifpart = w_newsifpart;
			    	      PageHead(args); // stampanje zaglavlja 
		     }         
                
                w_nabcije      = 0;
                w_marza        = 0;
                w_mpcije       = 0;
                w_kolicina     = 0;
                w_sum_nabcije  = 0;
                w_sum_marza    = 0;
                w_sum_mpcije   = 0;
                w_sum_kolicina = 0;
             
                bisEof = true;
                boProlaz=true;
               // stampa podataka
              while (rs.next() ) {
               w_newsifpart = Fun.myGetInt (rs, "sifpart");
               if (w_oldsifpart != w_newsifpart) {
                    if (w_oldsifpart != 0) {
	                       bisEof        = false;
	                       // Stepping back one row makes the next rs.next() read this same row on
	                       // the following pass, so the new partner's first article is not
	                       // skipped.
	                       rs.previous(); // vratiti se na prethodni, to je zadnji upisan                      
	                       w_oldsifpart = w_newsifpart;
	                       break; // prekida while i stampa
                    }
                    // True only in the all-partners case on the very first row; a fixed partner
                    // already had its heading written by the constructor.
                    if (w_sifpart == 0) {
                       w_sifpart = w_newsifpart;
                       PageHead(args); // stampanje zaglavlja za prvog partnera
                    }
                    w_oldsifpart = w_newsifpart;
                    w_sifpart = w_newsifpart;
                       w_ofset      = 10;
               }   
               w_sifpart     =  w_newsifpart;
               // On the first row of each pass the current store is taken from the row, so no
               // totals line is written before that partner's first article.
               if (boProlaz) {
                 boProlaz=false;
                   w_siftrgs = Fun.myGetInt (rs, "siftrg");
               
               } // first pass only

               w_siftrg      = Fun.myGetInt    (rs, "siftrg"    );
               w_sifart      = Fun.myGetInt    (rs, "sifart"    );
               w_nabcije     = Fun.myGetDouble (rs, "jnabvrije" );

               w_marza       =
               Fun.myGetDouble (rs,"marza"    );

               w_mpcije      = Fun.myGetDouble (rs, "mpcije"    );
         
         
               w_kolicina    = Fun.myGetDouble (rs, "kolzal"   );
               
                // For example, rows for stores 1, 1, 2 write two article lines, then at the third
                // row write store 1's totals, reset the sums and write the store 2 article line.
                if (w_siftrgs != w_siftrg) {
                  // Prev. Trgovina
				    red_ukupno(args); // crta- ispis ukupno za trgovinu
			    
              // Nova trgovina
                            
                 w_siftrgs       = w_siftrg;
                 w_sum_nabcije       = 0;
                 w_sum_marza         = 0;
                 w_sum_mpcije        = 0;
                 w_sum_kolicina      = 0;
			   
                }

				red_liste(args); // crta- ispis zapisa

				// Each row adds value times quantity; for example, quantity 3 at a price of 10.5
				// adds 31.5, the same amount red_liste wrote on the row's line.
				w_sum_nabcije  = w_sum_nabcije + ( w_nabcije * w_kolicina );
				w_sum_marza    = w_sum_marza   + ( w_marza   * w_kolicina );
				w_sum_mpcije   = w_sum_mpcije  + ( w_mpcije  * w_kolicina );
				w_sum_kolicina = w_sum_kolicina+w_kolicina;
				 
				w_ofset = -5;
		     }
			    // Ends each partner pass with the totals of its last store, both after a break at
			    // a new partner and after the final row.
			    red_ukupno(args); // crta- ispis ukupno za zadnju trgovinu u recordu
		  
	   }	
	  // z a v r s e t a k
     rs.close();
     stmt.close();

    }
    catch ( Exception e) {		e.printStackTrace(); } 
     

} 
   
 
   /**
    * Builds a six-column borderless table whose widths of 10, 35, 12, 15, 13 and 15 percent add up
    * to 100, with empty cells filled automatically.
    */
   private Table getTable()
     throws BadElementException, DocumentException
   {
     Table datatable = new Table(6);
     float headerwidths[] = {
       10,35,12,15,13,15 }; // percentage
 
     datatable.setPadding(0.0F);
     datatable.setSpacing(6.0F);
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

 
     datatable.setDefaultRowspan(1);
     return datatable;
   }
 
      /**
       * Writes one article line; citaj_artikal runs first because it fills w_nazart from w_sifart,
       * which the caller has just set from the row. The amounts are quantity times unit value, so
       * quantity 2 at a retail price of 7 gives 14.
       */
      private void red_liste(String[] args)
   {
       citaj_artikal();
   
     try {
     String rec="";
     rec=rec+w_sifart+";";
     rec=rec+w_nazart.trim()+";";
     rec=rec+FormatDouble(w_kolicina)+";";
     rec=rec+FormatDouble( w_kolicina * w_nabcije )+";";
     rec=rec+FormatDouble( w_kolicina * w_marza   )+";";
     rec=rec+FormatDouble( w_kolicina * w_mpcije  )+";";
     rec=rec+CRLF; 
     outstream.write(rec.getBytes()); 
     } catch (Exception e) {e.printStackTrace();}
    
   }  
 
   /**
    * Writes the totals line for the store in w_siftrgs, leaving the quantity column blank; the
    * name comes from citaj_trgovinu, which looks the store up by w_trgovina and not by w_siftrgs.
    */
   private void red_ukupno(String[] args)
   {
      citaj_trgovinu();
   
     try {

     String rec="";
     rec=rec+" "+";"; 
     rec=rec+Fun.Convert("Ukupno za trgovinu "+w_siftrgs+" - "+w_naztrg.trim()) +";";
     rec=rec+" "+";";
     rec=rec+FormatDouble(w_sum_nabcije)+";";
     rec=rec+FormatDouble(w_sum_marza)+";";
     rec=rec+FormatDouble(w_sum_mpcije)+";";
     rec=rec+CRLF; 
     outstream.write(rec.getBytes()); 
     } catch (Exception e) {e.printStackTrace();}
   }
   /**
    * Writes a one-line store caption from w_siftrgs and w_naztrg, so citaj_trgovinu must have run
    * first to fill the name.
    */
   private void stampaj_trgovinu()
   {
     try {
      String rec=Fun.Convert("Trgovina "+" "+w_siftrgs+" - "+w_naztrg.trim()); 
      rec=rec+CRLF; 
      outstream.write(rec.getBytes()); 
     } catch (Exception e) {e.printStackTrace();} 
   }
   /**
    * Writes the heading block in this order: partner title, article range, goods group range, date
    * range and store caption. It reads w_sifpart, so callers set it to the partner being started
    * before the call.
    */
   private void PageHead( String[] args) {
     try {
        citaj_partnera();
          String rerc="Stanje zaliha za dobavljača (sa vrijednostima)   "+w_sifpart+" - "+w_nazpart.trim();      
          String rec=Fun.Convert(rerc); 
          rec=rec+CRLF; 
          outstream.write(rec.getBytes()); 

          // The ranges are parsed again from args rather than taken from the fields.
          w_sifartod   = Integer.parseInt(args[12]);
          w_sifartdo   = Integer.parseInt(args[13]);  
          w_robod      = Integer.parseInt(args[14]);
          w_robdo      = Integer.parseInt(args[15]);  
          rerc="Od artikla "+w_sifartod+" do  "+w_sifartdo;     
          rec=Fun.Convert(rerc);
          rec=rec+CRLF; 
          outstream.write(rec.getBytes()); 
          rerc="Od robne grupe "+w_robod+" do  "+w_robdo;     
          rec=Fun.Convert(rerc);
          rec=rec+CRLF; 
          outstream.write(rec.getBytes()); 

          // The date pieces are cut by position, as in Report0, and rejoined with dots; the date
          // line already carries its CRLF before Fun.Convert.
          String ddd   = args[10].trim(); 
          String dday     =  ddd.substring(0, 2); 
          String dmonth   =  ddd.substring(3, 5); 
          String dyear    =  ddd.substring(6); 
          String ddd_1   = args[11].trim(); 
          String dday_1     =  ddd_1.substring(0, 2); 
          String dmonth_1   =  ddd_1.substring(3, 5); 
          String dyear_1    =  ddd_1.substring(6);      
          rerc= "Od datuma  "+dday+"."+dmonth+"."+dyear+"."+
                              " do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."+CRLF; 
          rec=Fun.Convert(rerc);
          outstream.write(rec.getBytes()); 

          citaj_trgovinu();
          stampaj_trgovinu(); // za single stanje pojedinog dobav/kupca

       } catch (Exception e) {
         e.printStackTrace();
       }
   }
      
  /**
   * Draws a small label and a page number in the footer of every page; the total page count goes
   * into one shared template that is filled in only when the document closes.
   */
  private class MyPageEvents extends  PdfPageEventHelper {
   PdfContentByte cb;
   PdfTemplate template;   
   
   BaseFont bf = null;
  

   /**
    * Prepares the font, the direct content and a 50 by 50 template that the other two callbacks
    * use.
    */
   public void onOpenDocument(PdfWriter writer, com.lowagie.text.Document document) {
      try {
       bf = BaseFont.createFont("Helvetica", "Cp1252", false);
       cb = writer.getDirectContent();
       template = cb.createTemplate(50, 50);
       }
       catch(DocumentException de) {
       } catch(IOException ioe) {
       }   
     }
    public void onEndPage(PdfWriter writer, Document document) { 
      cb.beginText(); 
   
      String potpis =  "Acme Soft"; 
  
     
      cb.setFontAndSize(bf, 4); 
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24,14, 0); 
      int pageN = writer.getPageNumber();  
      String text = "Strana   "+pageN+"  /  ";  
      cb.setFontAndSize(bf,8); 
      // The page text is right-aligned to x 534, and the template is placed at that same point, so
      // the total count appears just after the slash.
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,18, 0); 
      cb.endText(); 
      // ukupan broj stranica upisuje se u template na zatvaranju dokumenta
      cb.addTemplate(template, 534,18); 
    } 
    public void onCloseDocument(PdfWriter writer,
     Document document) {
     template.beginText();
     template.setFontAndSize(bf, 8);
     // At close the writer's page number is one past the last page, so subtracting one gives the
     // total; every page shows this same template, so all pages display this count.
     template.showText(String.valueOf(writer.getPageNumber() - 1));
     template.endText();
    }
  }
  /**
   * Reads nazpart1 for w_sifpart and w_poduzece into w_nazpart, and stores a fixed text when no
   * row is found or the read fails; it always returns true.
   */
  private boolean citaj_partnera()
   {
     try {
     
      String   sql = "select poduzece,"+
                     "        nazpart1 "+  
                     "   from tpartner"+  
                     "  where poduzece = ?" + 
                     " and   sifpart =  " + w_sifpart          +
                     " order by sifpart" ;

      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet rs=stmt_read.executeQuery();
      if (rs.next()){	   
        try {
          w_nazpart  = rs.getString("nazpart1");
        } catch ( Exception sqle)  {  
         w_nazpart = "Nema partnera"; 
       }
      }else {
         w_nazpart = "Nije našao partnera"; 
      }
        rs.close();
        stmt_read.close();
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
   	return true;
   }
  
  /**
   * Fills w_nazart for w_sifart and w_poduzece, and stores a fixed text when no article row exists
   * or the read fails.
   */
  private void citaj_artikal()
  {
    try {
    
     String   sql = "select poduzece,"+
                    "        nazart "+  
                    "   from tartikli"+  
                    "  where poduzece = ?" + 
                    " and   sifart =  " + w_sifart          +
                    " order by sifart" ;

     PreparedStatement stmt_read=con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece.trim());
     ResultSet rs=stmt_read.executeQuery();
     if (rs.next()){	   
       try {
         w_nazart  = rs.getString("nazart");
       } catch ( Exception sqle)  {  
        w_nazart = "Nema artikla"; 
      }
     }else {
        w_nazart = "Nije našao artikal"; 
     }
       rs.close();
       stmt_read.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
  	
  } 
  
  /**
   * Reads the name of the partner linked to the store in w_trgovina. A name longer than 35
   * characters is cut to 35, while a shorter one makes substring throw and the catch keeps it
   * whole, so a 20-character name stays 20 characters long.
   */
  private boolean   citaj_trgovinu()
   {

     try {
     
      String   sql = "select t1.poduzece,"+
                     "        t1.siftrg  ,"+  
                     "        t1.sifpart ,"+ 
                     "        t2.nazpart1 "+  
                     "   from ttrgovin t1 ,tpartner t2"+  
                     " where t1.poduzece = ?" + 
                     " and   t2.poduzece = ?" + 
                     " and   t1.siftrg   = ?" + 
                     " and   t1.sifpart = t2.sifpart "+
                     " order by 1,2" ;

      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs=stmt_read.executeQuery();
      if (rs.next()){	   
        try {
          w_naztrg  = rs.getString(4).substring(0,35) ;
        } catch ( Exception sqle)  {  
         w_naztrg  = rs.getString(4); 
       }
      }else {
        w_naztrg = "Trgovina misteriozno nestala!";  
      }
        rs.close();
        stmt_read.close();
   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
           
  	return true;
   }
 
   /**
    * Formats the value through RFormat with the arguments 0 and 18, trims it, then removes every
    * dot, so formatted text such as 1.234 becomes 1234.
    */
   String FormatDouble(double val) {
    String siz="";
      siz=RFormat.RFormat(val, 0, 18).trim();
      siz = siz.replaceAll("\\.", "");
   return siz;
 }  
   
 }
