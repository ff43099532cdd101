/*
 * Builds an A4 PDF that totals each worker's hours by category for a range of processing periods,
 * grouped under level-20 organisational units. main reads the run arguments and the IniXml
 * options, opens the PDF on a temp file and calls Report0, which connects to the database, reads
 * the period and runs one aggregate query. Each result row becomes its own 11-column table, with
 * optional unit headers and subtotals, then a grand total. All output goes through the static
 * document and writer and the instance accumulator fields. Every helper that adds a table first
 * checks fitsPage and, on overflow, starts a new page and redraws PageHead.
 */
package hr.obradex.od.od20p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;

/*    REKAPITULACIJA ODRADJENIH SATI ZA NIVO 20
      program za prikaz iskoristenih sati
*/
public class   Od20p35_1
{
   /**
    * Static, so every instance of this class writes into the same document and writer; main must
    * create both before Report0 or any helper runs.
    */
   static com.lowagie.text.Document document = null;
   static PdfWriter writer;

   public  String databaseDirectory = "";
   public  String sNameOfPdf = "";
   public  String acrobatpath = "";
   public  String pdfDirectory = "";
   public  String dbDriver = "";
   public  String dbUrl = "";
   public  String dbUser = "";
   public  String dbPassword = "";
   public  String logoFile = "";
   public  String logoX = "";
   public  String logoY = "";
   public  String logoposX = "";
   public  String logoposY = "";
   public  String logoposXr = "";
   public  String logoposYr = "";
   public  String logoOfset = "";
   public  String fontpath = "";

   /**
    * Vertical offset of the first title table, parsed in main from the logoOfset option so the
    * title clears the logo.
    */
   public float F_logoOfset = (float) 0.0;

   /**
    * Opened in Report0 and closed in main after document.close; citaj_vlasnika and Procitaj_Period
    * reuse it, so they only work while it is open.
    */
   public Connection con;

   public String naziv_liste = "Rek. odrađenih sati za nivo 20";  


  /**
   * Filled from args[0] to args[6] in both main and Report0; only w_poduzece is used in the
   * queries.
   */
  public String w_poduzece  = "0" ;
  public String w_nivo      = "0" ;
  public String w_skladiste = "0" ;
  public String w_trgovina  = "0" ;
  public String w_godina    = "0" ;
  public String w_status    = "0" ;
  public String w_operater  = "0" ;
  /**
   * Row number printed in the first column; it restarts at 0 for each unit only when unit grouping
   * is on, otherwise it runs across the whole report.
   */
  public int brojac_vrsat = 0;
       

  /**
   * Field flag read by PageHead to give only the first title table the logo offset.
   */
  private boolean prvi_prolaz = true;
  private boolean prvi_prolaz1 = true;
  private boolean prvi_prolaz2 = true;

  private boolean po_zanima = false;
 /**
  * Private and holds "0" in the shown code, so every page head after the first has its title
  * offset set to 0.
  */
 private String wskok="0";


  
  /**
   * Lower and upper level-20 unit codes (args[11], args[12]) bound into the main query's between
   * clause.
   */
  private String w_odmt   = "0";
  private String w_domt   = "0";
  /**
   * Lower and upper processing-period numbers (args[9], args[10]); the lower one also selects the
   * row Procitaj_Period reads.
   */
  private String w_brobradod   = "0";
  private String w_brobraddo   = "0";
  
  
  /**
   * Period data filled by Procitaj_Period; w_mjeobr and w_fondsat appear in the page title and
   * stay 0 if no period row matches.
   */
  int w_godobr  = 0;
  int w_godobr1 = 0;
  int w_mjeobr = 0;
  int w_brojrad = 0;
  int w_fondsat = 0;
  String w_nazobr = "";
  String w_nazorgj = "";
  
  
  /**
   * Each category has three accumulators: w_ holds the current row, s_ the running unit subtotal
   * (reset on a unit change), and t_ the grand total, which is never reset.
   */
  double w_brsat1 = 0 ;
  double s_brsat1 = 0;
  double t_brsat1 = 0;

  double w_brsat2 = 0 ;
  double s_brsat2 = 0;
  double t_brsat2 = 0;

  double w_brsat3 = 0 ;
  double s_brsat3 = 0;
  double t_brsat3 = 0;

  double w_brsat4 = 0 ;
  double s_brsat4 = 0;
  double t_brsat4 = 0;

  double w_brsat5 = 0 ;
  double s_brsat5 = 0;
  double t_brsat5 = 0;

  double w_brsat6 = 0 ;
  double s_brsat6 = 0;
  double t_brsat6 = 0;



  
  /**
   * Instance method, so the caller must construct the object and pass at least 13 arguments;
   * Report0 reads indexes 7 to 12 without checking the length.
   */
  public void main( String[] args) 
  {

    w_poduzece  = args[0] ;  
    w_nivo      = args[1] ;  
    w_skladiste = args[2] ;  
    w_trgovina  = args[3] ;  
    w_godina    = args[4] ;  
    w_status    = args[5] ;  
    w_operater  = args[6] ;  
   
    
    // Must run before the IniXml.opcije lookups below; a failure is only printed, and every option
    // then falls back to "N/A".
    try {
      IniXml.IniXml();     
    }
    catch (Exception ep) 
    {
      ep.printStackTrace(); 
    }


    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");     
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");  
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");


        // Fallback path used only if the temp file cannot be created below.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"; 
   
        File pdffile3 = new File(pdfDirectory);   
        File pdffile1  = new File (naziv_liste) ; 


        // createTempFile adds a unique suffix in pdfDirectory, so repeated runs never overwrite an
        // earlier PDF; the canonical path replaces the fallback name.
        try  {
            pdffile1 =  File.createTempFile( naziv_liste ,".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath(); 
        } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }



   logoFile           = IniXml.opcije.get("logoFile", "N/A");  
   logoX              = IniXml.opcije.get("logoX", "N/A");
   logoY              = IniXml.opcije.get("logoY", "N/A");
   logoposX           = IniXml.opcije.get("logoposX", "N/A");
   logoposY           = IniXml.opcije.get("logoposY", "N/A");
   logoposXr          = IniXml.opcije.get("logoposXr", "N/A");
   logoposYr          = IniXml.opcije.get("logoposYr", "N/A");
   logoOfset          = IniXml.opcije.get("logoOfset", "N/A"); 
   fontpath           = IniXml.opcije.get("fontpath", "N/A");


   
   // Sits outside any try, so a missing logoOfset option ("N/A") throws NumberFormatException here
   // and main ends before the PDF is opened.
   F_logoOfset = Float.parseFloat(logoOfset); 
   

    try 
   {



      // A4 with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4 ,26,26,25,25);
      writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf));
      
      // The page-event handler must be registered before document.open so that it sees every page,
      // including the first.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
      writer.setPageEvent(events); 
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Rek. odrađenih sati");
      document.open();
      
       // The document must already be open here because Report0 adds content and draws the logo
       // straight onto the current page.
       Report0(args);

      document.close();

      try 
      {
         // Closes the connection Report0 opened; if the connection never opened this throws and is
         // only printed.
         con.close(); 
      } 
      catch (Exception sqle)
      {
         sqle.printStackTrace(); 
         System.out.println(sqle.getMessage());
         
      }
      // Fun.run receives the finished file's path as a one-element array, after the document has
      // been closed and flushed.
      String [] ppp = new String[1];
      ppp[0] = sNameOfPdf; 

      Fun.run(ppp);
    }
   
    catch (Exception e) 
    {
      e.printStackTrace();
    }
    
  }
  



  /*Pocetak*/
  private void Report0(String[] args) 
  {
    // Any exception in the report body lands in the catch at the end of this method, so a failure
    // partway still lets main close whatever was written.
    try {

    w_poduzece  = args[0] ;  
    w_nivo      = args[1] ;  
    w_skladiste = args[2] ;  
    w_trgovina  = args[3] ;  
    w_godina    = args[4] ;  
    w_status    = args[5] ;  
    w_operater  = args[6] ;     

 
    // woj equal to "1" turns on per-unit headers, subtotals and page breaks; w_sort equal to "1"
    // sorts workers by code, and any other value sorts them by surname.
    String   woj   = args[7];
    String   w_sort   = args[8];
    String   w_order_by1 = "";
    
    w_brobradod = args[9];
    w_brobraddo = args[10];

    w_odmt = args[11];
    w_domt = args[12];    
   String w_order_by = "";

    if ((w_sort.compareTo("1")) == 0) w_order_by1 = " t1.sifrad  ";
    else w_order_by1 = " t1.prezime ";

    po_zanima = true;


    // Ordering by unit code first keeps all rows of one level-20 unit together, which the
    // unit-change test in the loop below depends on.
    w_order_by = " order by t7.siforgj "
               + " ,"    + w_order_by1 ;   
         

   String strsql = "";





    // A failure here is only printed; the prepareStatement call below then throws and the outer
    // catch ends the report.
    try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance(); 
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );  
           
        }
        catch (Exception sqle) 
        {
          sqle.printStackTrace(); 
          System.out.println(sqle.getMessage());
          
        }

      // Loads the font from fontpath with the CP1250 encoding and embeds it in the PDF so that
      // Croatian letters render.
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);


      Font cour08 = new Font(wtimes, 8, Font.NORMAL );



      PdfContentByte cb = writer.getDirectContent();


      float a = (float) 100.0 ;
      float b = (float) 50.0  ;
      float x = (float) 400.0  ;
      float y = (float) 790.0 ;

      // The values are parsed in sequence, so a bad value keeps the defaults for it and every
      // later value. For example, if logoposX fails, the parsed logo size is kept but the position
      // stays 400,790.
      try 
      {
         a = Float.parseFloat(logoX) ;
         b = Float.parseFloat(logoY) ;
         x = Float.parseFloat(logoposX) ;
         y = Float.parseFloat(logoposY) ;
      }
      catch (Exception e) 
      {
         e.printStackTrace();
      }

      // Scaled to fit within a by b while keeping its proportions, then drawn at x,y as absolute
      // content on the page that is current now, which is the first page.
      Image jpeg = Image.getInstance( logoFile );
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);


   
      // Climbs the unit tree from the worker's level-50 unit through each parent (vlasnik) at
      // levels 40 and 30 up to level 20. The conditions on t4, t2 and t7 in the where clause drop
      // rows that fail any of these joins. One row per worker and level-20 unit sums the hours
      // into six buckets by szpr, with codes 3 and 4 both going to brsat6.
      strsql = "select t1.sifrad  "
           +  ",        t1.prezime     "
           +  ",        t1.ime  "
           +  ",        t7.siforgj , "
           + " sum(case when t4.szpr = 1 then t2.brsat else 0 end ) as brsat1 ,  "
           + " sum(case when t4.szpr = 2 then t2.brsat else 0 end ) as brsat2 ,  "
           + " sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as brsat3,  "
           + " sum(case when t4.szpr = 40 then t2.brsat else 0 end ) as brsat4,  "
           + " sum(case when t4.szpr = 10 then t2.brsat else 0 end ) as brsat5,  "
           + " sum(case when (t4.szpr = 3 or t4.szpr = 4) then t2.brsat else 0 end ) as brsat6  "
           + " from tradniko t1 left join tradsat t2 on "                                                               
           + " t1.poduzece  = t2.poduzece and "                                       
           + "t1.sifrad   = t2.sifrad   "                    
           + "left join torgjed     t3 on "                                                               
           + " t1.poduzece  = t3.poduzece and "                                       
           + "t1.mjezad    = t3.siforgj  and "                                          
           + "t3.nivoorg = 50 "               
           + " left join tvrsat      t4 on "                                                               
           + " t1.poduzece  = t4.poduzece and "                                       
           + "t2.sifvrsat  = t4.sifvrsat "                    
           + " left join torgjed     t5 on  t1.poduzece  = t5.poduzece and "                                    
           + " t5.siforgj    = t3.vlasnik  and "                                    
           + " t5.nivoorg = 40 "                      
          + " left join torgjed     t6 on  t1.poduzece  = t6.poduzece and "                                    
          + " t6.siforgj    = t5.vlasnik  and "                                    
          + " t6.nivoorg = 30 "                 
          + " left join torgjed     t7 on  t1.poduzece  = t7.poduzece and "                                    
          + " t7.siforgj    = t6.vlasnik  and "                                     
          + " t7.nivoorg = 20 "                    
          + " where t1.poduzece  = ? "     
          + "       and t4.szpr in (1,2,3,4,10,30,40)"
          + "       and t2.brobrad  between ? and ? "
          + "       and t7.siforgj between ? and ? " 
          + " group by t1.sifrad  , t1.prezime ,  t1.ime  , t7.siforgj" 
          + w_order_by ;

     // All five parameters are bound as strings, including the period and unit ranges; the
     // database converts them for comparison.
     PreparedStatement stmt = con.prepareStatement(strsql); 
     stmt.setString(1, w_poduzece);
     stmt.setString(2, w_brobradod);
     stmt.setString(3, w_brobraddo);
     stmt.setString(4, w_odmt);
     stmt.setString(5, w_domt);
     ResultSet rs = stmt.executeQuery();
      
      int w_sifrad  = 0;
      String w_prezime = "";
      String w_ime     = "";
      int    w_vlasnik  = 0;
      

      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
      

      // Must run before the first PageHead, because the title line prints w_mjeobr and w_fondsat.
      Procitaj_Period();


      PageHead(args);
      Cell cell = null;

      Table datatable = null;
      
      int old_vlasnik = 0;
      // This local shadows the field of the same name, so PageHead's own first-pass flag is not
      // affected by unit grouping.
      boolean prvi_prolaz = true;
       
      
      while (rs.next()) 
      {
         w_sifrad    = Fun.myGetInt(rs,"sifrad");
         w_prezime   = Fun.myGetString(rs,"prezime");
         w_ime       = Fun.myGetString(rs,"ime");         
        
         w_brsat1  = Fun.myGetDouble(rs,"brsat1");
         w_brsat2  = Fun.myGetDouble(rs,"brsat2");
         w_brsat3  = Fun.myGetDouble(rs,"brsat3");
         w_brsat4  = Fun.myGetDouble(rs,"brsat4");
         w_brsat5  = Fun.myGetDouble(rs,"brsat5");
         w_brsat6  = Fun.myGetDouble(rs,"brsat6");

         w_vlasnik  = Fun.myGetInt(rs,"siforgj");



         if ((woj.compareTo("1")) == 0)
         {    
            // old_vlasnik starts at 0, so if the first row's unit code is 0 it does not count as a
            // change and no unit header is printed for it.
            if (w_vlasnik != old_vlasnik)
            {
               if (prvi_prolaz)
               {
                  prvi_prolaz = false;
                  ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
                  old_vlasnik = w_vlasnik;
               
               }
               else
               {      


                  // On a unit change, the finished unit's subtotal is printed before the new page,
                  // and the s_ sums and counter are cleared only after that, so the subtotal
                  // covers just the previous unit.
                  ispis_ukupno_1(w_nazorgj,args);
                 document.newPage();
                  
                  PageHead(args);
                  ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
                  old_vlasnik = w_vlasnik;                  
                  brojac_vrsat = 0;
                  
                  s_brsat1 = 0;
                  s_brsat2 = 0;
                  s_brsat3 = 0;
                  s_brsat4 = 0;
                  s_brsat5 = 0;
                  s_brsat6 = 0;

                  
               
               }
            }         
         }   

         // Each row adds to both the unit subtotal and the grand total.
         brojac_vrsat = brojac_vrsat + 1;

         s_brsat1 = s_brsat1 + w_brsat1;
         t_brsat1 = t_brsat1 + w_brsat1;

         s_brsat2 = s_brsat2 + w_brsat2;
         t_brsat2 = t_brsat2 + w_brsat2;

         s_brsat3 = s_brsat3 + w_brsat3;
         t_brsat3 = t_brsat3 + w_brsat3;
         
         s_brsat4 = s_brsat4 + w_brsat4;
         t_brsat4 = t_brsat4 + w_brsat4;

         s_brsat5 = s_brsat5 + w_brsat5;
         t_brsat5 = t_brsat5 + w_brsat5;

         s_brsat6 = s_brsat6 + w_brsat6;
         t_brsat6 = t_brsat6 + w_brsat6;
        
      // Each row gets its own table, so fitsPage can move just this row to a new page under a
      // fresh page head.
      datatable = getTable();
      datatable.setOffset( (float)  0.0);
      
      cell = new Cell(new Phrase(brojac_vrsat + "", cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell); 


      cell = new Cell(new Phrase(w_sifrad + "", cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim() , cour08));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      datatable.addCell(cell); 


      cell = new Cell(new Phrase(fiznos.format(w_brsat1), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  
      
      cell = new Cell(new Phrase(fiznos.format(w_brsat4), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase(fiznos.format(w_brsat2), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  
      
      
      // Worked hours are brsat1 + brsat2 + brsat4. For example, 160 + 4 + 8 prints 172.00, and
      // DecimalFormat shows 1234.5 as 1,234.50 with English separators.
      cell = new Cell(new Phrase(fiznos.format(w_brsat1+w_brsat2+w_brsat4), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  


      cell = new Cell(new Phrase(fiznos.format(w_brsat5), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  


      cell = new Cell(new Phrase(fiznos.format(w_brsat6), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  


      cell = new Cell(new Phrase(fiznos.format(w_brsat3), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  

      // The last column is brsat4 minus brsat3. For example, 8 - 6 prints 2.00, and a negative
      // result prints with a minus sign.
      cell = new Cell(new Phrase(fiznos.format((w_brsat4 - w_brsat3)), cour08));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  
      
      
      // Keeps 15 points of room; if the row does not fit, a new page gets the title and column
      // headings before the row is added.
      if (!writer.fitsPage(datatable, (float) 15.0))
      {
          document.newPage();
          PageHead(args);
      }



      document.add(datatable);  
      

         

      
         
      }  /* End of rs.next() */
      

      // Runs whatever woj is; without grouping the s_ sums were never reset, so this row repeats
      // the grand total. With no result rows both totals print zeros.
      ispis_ukupno_1(w_nazorgj,args);
      ispis_ukupno(args);

      rs.close();
      stmt.close();


      
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }
  

  /* End of Report0 */


  /* Declare datatable za polja */
  
private Table getTable() throws BadElementException, DocumentException 
   {
      // The eleven relative widths (4,4,30 and eight 9s) match the eleven cells of the heading,
      // data and total rows, so these rows stay aligned. Width 105 is a percentage of the page
      // width.
      Table datatable = new Table(11);
      datatable.setPadding(0);
      datatable.setSpacing( (float) 2.5);
      float[] headerwidths = 
      { 4,4,30,9,9,9,9,9,9,9,9 }; 
      datatable.setWidths(headerwidths);
      datatable.setWidth((float) 105.0);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth((float) 0.00); 

      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
   } // End of getTable

  /* Declare datatable za vrstu sati*/
  
private Table getTable1() throws BadElementException, DocumentException 
   {
      // Six-column layout used by ispisi_zaglavlje_rmje for its label, name and a blank cell
      // spanning the last four columns.
      Table datatable = new Table(6);
      datatable.setPadding(0);
      datatable.setSpacing( (float) 2.5);
      float[] headerwidths = 
      { 16,24,11,11,19,19  }; 
      datatable.setWidths(headerwidths);
      datatable.setWidth((float) 105.0);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth((float) 0.00); 

      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
   } // End of getTable1

/**
 * Single full-width title table whose offset defaults to F_logoOfset; PageHead overrides it when
 * the title is not the first one.
 */
private Table getTableNaslov() throws BadElementException, DocumentException 
   {
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = { 100 }; 
      datatable.setWidths(headerwidths);
      datatable.setWidth((float) 100.0); 
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth((float) 0.00); 
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   } // End of getTableNaslov







/**
 * Adds the report title, the period line with the sort order, and the 11-column heading row. It is
 * called for the first page and after every page break, so headings repeat on each page.
 */
private void PageHead(String[] args) 
   {

   try
      {
         BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
         Font cour08b = new Font(wtimes, 8, Font.BOLD );
         Font cour08 = new Font(wtimes, 8, Font.NORMAL ); 
         Font cour10 = new Font(wtimes, 10, Font.NORMAL ); 
         Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD );

         Table tablenaslov = getTableNaslov();         

         // This reads the field prvi_prolaz, not the local flag of the same name in Report0. The
         // first title is drawn at the logo offset. Later page heads are raised to the page's top (offset 0) unless
         // wskok is "1".
         if (prvi_prolaz || wskok.equals("1")) {
            prvi_prolaz = false;
         }   
         else {
            tablenaslov.setOffset(0);  
         } 

         Cell cellnaslov = new Cell(new Phrase("Rekapitulacija odrađenih sati \n za nivo 20", cour_naslov_b));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);    
         tablenaslov.addCell(cellnaslov);
        
         document.add(tablenaslov);


        tablenaslov = getTableNaslov();  
   
    


        // Shows the month and hour fund read by Procitaj_Period; both print 0 if no period row was
        // found.
        cellnaslov = new Cell(new Phrase("Fond sati za  " + w_mjeobr  + " mjesec : " + w_fondsat ,cour10 ));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);    
        tablenaslov.addCell(cellnaslov);


        String   w_sort   = args[8];


        if ((w_sort.compareTo("1")) == 0) cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour08));
        else   cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour08));


        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);    
        tablenaslov.addCell(cellnaslov);

        // A negative offset pulls this table up toward the title above it.
        tablenaslov.setOffset( (float)  -8.0);
        
        
        document.add(tablenaslov);

               

             
          Table zagtable1 = getTable();
          zagtable1.setOffset((float)5.0);      
             
          Cell  cellz = null;   
    
          // These eleven heading cells follow the data column order: the hour columns are brsat1,
          // brsat4, brsat2, the sum, brsat5, brsat6, brsat3 and the difference.
          cellz = new Cell(new Phrase("Red.", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Šifra", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);
        
          cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Redovni sati", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Preraspod.", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Rad na dane \ndržav. praz.", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Ukupno  \nodrađeni sati", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Godišnji\nodmor", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Bolovanja", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Iskorišteni\n sati", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Višak\n manjak sati", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable1.addCell(cellz);


          document.add(zagtable1);
        

          
     } 
     catch (Exception e)
     {
         e.printStackTrace();
     }  
   }

/**
 * Prints the unit code and its name from citaj_vlasnika, spanning six columns;
 * setAutoFillEmptyCells fills the rest of the 11-column row.
 */
private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args) 
   {

   try
      {
         BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
         Font cour10 = new Font(wtimes, 10, Font.NORMAL ); 
  

     
          Table zagtable1 = getTable();
          zagtable1.setOffset((float)5.0);      
             
          Cell  cellz = null;   
      
        
          cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour10));
          cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
          cellz.setColspan(6);
          zagtable1.addCell(cellz);

          // If the header does not fit, it moves to a new page after a fresh page head, so a unit
          // header never sits alone at a page bottom.
          if (!writer.fitsPage(zagtable1, (float) 15.0))
          {
             document.newPage();
             PageHead(args);
          }


          document.add(zagtable1);
        

          
     } 
     catch (Exception e)
     {
         e.printStackTrace();
     }  
   }  
   







   /**
    * Uses the field prvi_prolaz2, so the first call adds no page break and each later call starts
    * a new page with a page head before the hour-type header.
    */
   private void ispisi_zaglavlje_rmje(String w_nazsat,String[] args ) 
   {

   try
      {

         if (prvi_prolaz2) prvi_prolaz2 = false;
         else 
         {
            document.newPage();
            PageHead(args);
         }         

         BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
         Font cour08 = new Font(wtimes, 8, Font.NORMAL ); 


         Table zagtable2 = getTable1();
         zagtable2.setOffset((float)0.0);      
             
         Cell  celz2 = null;   
      
        
         celz2 = new Cell(new Phrase("Za vrstu sati : ", cour08));
         celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
         celz2.setBorder(Rectangle.BOTTOM);
         zagtable2.addCell(celz2);




         celz2 = new Cell(new Phrase(w_nazsat.trim() , cour08));
         celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
         celz2.setBorder(Rectangle.BOTTOM);
         zagtable2.addCell(celz2);


         celz2 = new Cell(new Phrase("" , cour08));
         celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
         celz2.setBorder(Rectangle.BOTTOM);
         celz2.setColspan(4);
         zagtable2.addCell(celz2);
             
             
        

             
         if (!writer.fitsPage(zagtable2, (float) 15.0))
         {
             document.newPage();
             PageHead(args);
         }
               

         document.add(zagtable2);
        

          
     } 
     catch (Exception e)
     {
         e.printStackTrace();
     }  
   }  
    






   /**
    * Prints the unit subtotal from the s_ accumulators. The label spans three columns so the eight
    * sums line up under the hour columns, using the same formulas as the data rows.
    */
   private void ispis_ukupno_1(String w_nazorgj , String[] args) 
   {

   try
      {
      
         BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

         DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");  




         Font cour08 = new Font(wtimes, 8, Font.NORMAL ); 
         
         Table zagtable2 = getTable();
         zagtable2.setOffset((float)0.0);      
                  
         Cell  celz2 = null;        


          celz2 = new Cell(new Phrase("UKUPNO ZA RADNU JEDINICU " +  w_nazorgj  + " : ", cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          celz2.setColspan(3);
          zagtable2.addCell(celz2);


          celz2 = new Cell(new Phrase(fiznos.format(s_brsat1), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(s_brsat4), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(s_brsat2), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(s_brsat1+s_brsat4+s_brsat2), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(s_brsat5), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(s_brsat6), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(s_brsat3), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(s_brsat4-s_brsat3), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      




          if (!writer.fitsPage(zagtable2, (float) 15.0))
          {
              document.newPage();
              PageHead(args);
          }                 

          document.add(zagtable2);      

         
        }  
        catch (Exception e) 
        {
           e.printStackTrace();
        }
     }
   






   /**
    * Prints the grand total from the t_ accumulators, which grow through the whole loop and are
    * never reset, using the same column layout and formulas as the unit subtotal.
    */
   private void ispis_ukupno(String[] args) 
   {

      try
      {
      
         BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

         DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");  


         Font cour08 = new Font(wtimes, 8, Font.NORMAL ); 
         
         Table zagtable2 = getTable();
         zagtable2.setOffset((float)0.0);      
                  
         Cell  celz2 = null;        


          celz2 = new Cell(new Phrase("SVEUKUPNO : " , cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          celz2.setColspan(3);
          zagtable2.addCell(celz2);


          celz2 = new Cell(new Phrase(fiznos.format(t_brsat1), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(t_brsat4), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(t_brsat2), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(t_brsat1+t_brsat4+t_brsat2), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(t_brsat5), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(t_brsat6), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(t_brsat3), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      

          celz2 = new Cell(new Phrase(fiznos.format(t_brsat4-t_brsat3), cour08));
          celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
          celz2.setBorder(Rectangle.TOP  + Rectangle.BOTTOM);
          zagtable2.addCell(celz2);      


          if (!writer.fitsPage(zagtable2, (float) 15.0))
          {
              document.newPage();
              PageHead(args);
          }                 

          document.add(zagtable2);      

         
        }  
        catch (Exception e) 
        {
           e.printStackTrace();
        }
     }
   






   




   /**
    * Looks up the level-20 unit name for the current company; it returns an empty string when no
    * row matches or the query fails.
    */
   private String citaj_vlasnika(int w_vlasnik)
   {

      String w_nazorgj = "";

      try 
      {
         String sql = "select nazorgj  from torgjed " 
                     + " where poduzece = ? " 
                     + " and   nivoorg = 20 " 
                     + " and   siforgj =  ? " ;            
         

         PreparedStatement stmt_read = this.con.prepareStatement(sql);
         // The company code is trimmed here but bound untrimmed in the main query and in
         // Procitaj_Period.
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setInt(2, w_vlasnik);
         ResultSet rs = stmt_read.executeQuery();   
         if (rs.next()) 
         {
            w_nazorgj = Fun.myGetString(rs,1);
         }

         rs.close();
         stmt_read.close();

         } 
         catch (Exception sqle)
         {
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage());
         }

         return w_nazorgj;
   } /* End of citaj_vlasnika */


         
   



   
   /**
    * Reads month, year, name, hour fund and the year of datobr for the first period of the
    * requested range only; the fields keep their previous values if no row matches or the query
    * fails.
    */
   private void Procitaj_Period()
   {

         try {
                    
            String sql = " select  mjeobr ,          godobr ,          nazobr ,          fondsat,  extract(year from datobr) as godina1 " 
                  + " from  tparmobr "
                  + " where poduzece = ? "    
                  + "  and brobrad =  ? " ;
                
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_brobradod);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) 
            {
                w_mjeobr   = Fun.myGetInt(rs,"mjeobr");
                w_godobr   = Fun.myGetInt(rs,"godobr");
                w_fondsat  = Fun.myGetInt(rs,"fondsat");
                w_godobr1  = Fun.myGetInt(rs,"godina1");
                w_nazobr   = Fun.myGetString(rs,"nazobr");
                               
            }
                            
             rs.close();
             stmt_read.close();
                        
         } 
         catch (Exception sqle)
         {
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage());
         }

   } /* End of procitaj_period */
                   

   


}
