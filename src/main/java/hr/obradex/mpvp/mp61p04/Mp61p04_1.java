/*
 * Produces a PDF list of promotion lines ("Kartica akcija") for a company, filtered by partner,
 * store, article, goods group and date range, and then passes the finished file to Fun.run. The
 * constructor reads the arguments and the IniXml options, creates a temporary PDF in pdfDirectory,
 * opens an iText document with a footer page-event helper, and then calls Report0. Report0 opens
 * the JDBC connection, runs the query and adds each result row as its own seven-column table.
 * PageHead repeats the heading on the first row and after every page break, and the list ends with
 * a rule and a total-quantity row. The static document and writer and the connection con are
 * shared by all of these steps, so Report0 must run between document.open and document.close.
 */
package hr.obradex.mpvp.mp61p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * One run of the report per instance: constructing it with the argument array does all the work,
 * including writing and handing off the PDF.
 */
public class Mp61p04_1 {

  /**
   * Static and assigned in the constructor; Report0, PageHead and the page events all write
   * through these same two objects.
   */
  static Document document = null;
  static PdfWriter writer;

  /**
   * The configuration fields below are filled from IniXml.opcije in the constructor, and any key
   * that is absent reads as "N/A".
   */
  public String databaseDirectory ="";
  public String          sNameOfPdf ="";
  public String            acrobatpath ="";
  public String          pdfDirectory ="";
  public String               dbDriver ="";
  public String                  dbUrl ="";
  public String                 dbUser ="";
  public String             dbPassword ="";
  public String              logoFile ="";
  public String                 logoX ="";
  public String                 logoY ="";
  public String              logoposX ="";
  public String              logoposY ="";
  public String             logoOfset ="";
  public String             fontpath  ="";
  public String        potpisfontpath ="";
  /**
   * Parsed from logoOfset; if that key is missing, Float.parseFloat("N/A") throws outside any try,
   * so the constructor fails before a PDF is created.
   */
  public float             F_logoOfset;

  /**
   * Opened in Report0 and closed by the constructor after document.close; the citaj_ methods query
   * through it, so they only work while it is open.
   */
  public Connection con;

  /**
   * Used as the prefix of the temporary PDF file name.
   */
  public String  naziv_cjenika  = "kartica_akcija_";
  public String  w_poduzece     = "0";
  public String  w_nivo         = "0";
  public String  w_skladiste    = "0";
  public String  w_trgovina     = "0";
  public String  w_godina       = "0";
  public String  w_status       = "0";
  public String  w_operater     = "0";

  public int     w_siftrgod     =  0;       // trgovina 
  public int     w_siftrgdo     =  0;       // trgovina 

  /**
   * A value of 0 switches off the partner filter in the main query; citaj_partnera also looks up
   * this code.
   */
  public int     w_sifpart      =  0;
  public  int    w_oldsifpart   =  0;

  public  String    w_ddd          = ""  ;
  public  String    w_dday         = ""  ;
  public  String    w_dmonth       = ""  ;
  public  String    w_dyear        = ""  ;

  public  String    w_nazmje       = ""  ;
  public  String    w_nazpart      = ""  ;
  public  String    w_naziv_kase   = ""  ;
  public  int       w_sifart       =   0 ;

  public  int       w_siftrg    =   0 ;
  public  int       w_siftrgs   =   0 ;

  public  String    w_nazart       = ""  ;
  public  String    w_naztrg       = ""  ;
  public  double    w_kolicina     =  0. ;
  public  double    w_vrijednost   =  0. ;
  public  double    w_vrabat       =  0. ;

  public  double    w_procije      =  0. ;

  public  int       w_sifartod         =  0 ;   // artikli
  public  int       w_sifartdo         =  0 ;   // artikli
  public  int       w_robod            =  0 ;
  public  int       w_robdo            =  0 ;
  public  double    w_sumav            =  0. ;
  public  double    w_sumar            =  0. ;

  public  double    wt_sumav       =  0. ;
  public  double    wt_sumar       =  0. ;
  public  double    w_pstp         =  0. ;

  public int wbrojac = 0;
  public int    ppppp =  0 ;
  public int    i     =  0 ;
  public double pom_calc = 0.0;

  /**
   * Arguments 0-9 and 12-15 must be present and those parsed here must be integers, otherwise the
   * exception escapes the constructor; the dates in 10-11 are only split later, in Report0 and
   * PageHead.
   */
  public Mp61p04_1(String[] args){

    // args: 0-6 poduzece, nivo, skladiste, trgovina, godina, status, operater
    //       7 sif.part, 8-9 trgovina od/do, 10-11 datum od/do (dd.mm.yyyy)
    //       12-13 artikl od/do, 14-15 robna grupa od/do

    w_poduzece     = args[0]  ;
    w_nivo         = args[1]  ;
    w_skladiste    = args[2]  ;
    w_trgovina     = args[3]  ;
    w_godina       = args[4]  ;
    w_status       = args[5]  ;
    w_operater     = args[6]  ;

    w_sifpart      = Integer.parseInt(args[7])  ;
    w_siftrgod     = Integer.parseInt(args[8])  ;
    w_siftrgdo     = Integer.parseInt(args[9])  ;

    w_sifartod     = Integer.parseInt(args[12])  ;
    w_sifartdo     = Integer.parseInt(args[13])  ;
    w_robod        = Integer.parseInt(args[14])  ;
    w_robdo        = Integer.parseInt(args[15])  ;

    try {
      // A failure to load the options is only printed, and construction goes on with whatever
      // IniXml.opcije then returns.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

             databaseDirectory   =  IniXml.opcije.get("databaseDirectory","N/A");
             pdfDirectory        =  IniXml.opcije.get("pdfDirectory","N/A");
             acrobatpath         =  IniXml.opcije.get("acrobatpath","N/A");
             dbDriver            =  IniXml.opcije.get("dbDriver","N/A");
             dbUrl               =  IniXml.opcije.get("dbUrl","N/A");
             dbUser              =  IniXml.opcije.get("dbUser","N/A");
             dbPassword          =  IniXml.opcije.get("dbPassword","N/A");
             fontpath            =  IniXml.opcije.get("fontpath","N/A");
    potpisfontpath               =  IniXml.opcije.get("potpisfontpath","N/A");

    // Fallback name made from the directory, the prefix, "-" and the trimmed partner code, so
    // args[7] " 15 " gives pdfDirectory + "kartica_akcija_-15.pdf"; it is kept only if
    // createTempFile below fails.
    sNameOfPdf =  pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf"; 

    File          pdffile3 =   new File(pdfDirectory);
    File          pdffile1 =   new File(naziv_cjenika);

    try {
      // createTempFile adds a unique middle part to the prefix inside pdfDirectory, so repeated
      // runs get separate files instead of overwriting one.
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3 );
      sNameOfPdf = pdffile1.getCanonicalPath();
    } 
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage() );
    }

    logoFile   = IniXml.opcije.get("logoFile","N/A");
    logoX      = IniXml.opcije.get("logoX"   ,"N/A");
    logoY      = IniXml.opcije.get("logoY"   ,"N/A");
    logoposX   = IniXml.opcije.get("logoposX","N/A");
    logoposY   = IniXml.opcije.get("logoposY","N/A");
    logoOfset  = IniXml.opcije.get("logoOfset" ,"N/A");
    F_logoOfset = Float.parseFloat(logoOfset);


    // A4 with 26 pt left and right margins and 25 pt top and bottom margins.
    try    {    

        //                                    lijeviti                   desne                   vrh                     dno         

      document = new Document(PageSize.A4 , 26.0f                       , 26.0f                , 25f                  , 25f);  

      // we create a writer that listens to the document
      // and directs a PDF-stream to a file 

      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf) );

      // The events must be registered before document.open, because onOpenDocument sets up the
      // font, the content byte and the template that onEndPage needs.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);


      // we add some meta information to the document
      document.addAuthor("Acme d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Kartica akcija") );

      // we open the document for writing
      document.open();

      // Report0 catches its own exceptions, so document.close and the connection close below still
      // run after a database or date error.
      Report0(args);

      // Closing fires onCloseDocument, which writes the total page count into the footer template
      // shown on every page.
      document.close();

      try {
        // con is null if the connection failed in Report0; the NullPointerException is caught and
        // printed here.
        con.close();
      }
      catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage() );
      }

      String [] ppp = { sNameOfPdf };

      // Passes the path of the finished PDF to Fun.run as a one-element array.
      Fun.run(ppp );


    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Parses the arguments again, connects, builds and runs the filtered query, adds one table per
   * row with headings on each page, and finishes with a rule and the quantity total.
   */
  private void Report0(String[] args)  {

    try {

      int w_newsifpart = 0;
      boolean prviProlaz =true;   

      w_poduzece  =    args[0];
      w_nivo      =    args[1];
      w_skladiste =    args[2];
      w_trgovina  =    args[3];
      w_godina    =    args[4];
      w_status    =    args[5];
      w_operater  =    args[6];

      w_sifpart = Integer.parseInt(args[7])  ;
      w_siftrgod  = Integer.parseInt(args[8])  ;
      w_siftrgdo  = Integer.parseInt(args[9])  ; 

     // Split by fixed positions, so the value must look like dd.mm.yyyy: characters 0-1 are the
     // day, 3-4 the month and 6 onward the year. A day or month without a leading zero shifts
     // these pieces, Date.valueOf then throws, and the outer catch ends the report with no rows.
     String ddd  = args[10].trim();   

      String  dday = ddd.substring(0,2);
      String  dmonth = ddd.substring(3,5);
      String  dyear = ddd.substring(6);

     String ddd_1  = args[11].trim();   

      String  dday_1 = ddd_1.substring(0,2);
      String  dmonth_1 = ddd_1.substring(3,5);
      String  dyear_1 = ddd_1.substring(6);

      w_sifartod  = Integer.parseInt(args[12])  ;
      w_sifartdo  = Integer.parseInt(args[13])  ;
      w_robod     = Integer.parseInt(args[14])  ;
      w_robdo     = Integer.parseInt(args[15])  ;

      try {
        String databaseDriverName = dbDriver;
        // If the driver or the connection fails, the error is printed and con stays null, so
        // prepareStatement below throws and the outer catch ends Report0.
        Class.forName (databaseDriverName).newInstance ();

        con = DriverManager.getConnection (dbUrl,  dbUser, dbPassword);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage() );
      }

      // Embedded font from fontpath with the CP1250 encoding; despite their names, cour10 and
      // cour10b are 12 pt.
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);  

      Font cour8     = new Font(wtimes, 8, Font.NORMAL);
      Font cour10b   = new Font(wtimes, 12, Font.BOLD);
      Font cour10    = new Font(wtimes, 12, Font.NORMAL);      

 

    // Joins each promotion line t1 to its header t3 on company, store, year and promotion number,
    // taking the date from the header, with a left join to tartikli for the article name and goods
    // group. Only the company is a bound parameter; the other filters are concatenated as numbers
    // or date literals.
    String sql =   "select " +
             " t1.poduzece  "     +
             ",  t1.siftrg   "   +    
             ",  t1.godina   "   + 
             ",  t1.broj_akcije  "   + 
             ",  t1.redbr   "    + 
             ",  t1.sifart   "   + 
             ",  t1.kolicina  "  + 
             ",  t1.cijena   "   +
             ",  t1.status   "   + 
             ",  t1.operater   "   + 

             // datum je u zaglavlju akcije
             ",  t3.datum      "  +   

             ",  t2.nazart   "   + 
             ",  t2.sifrogr    "   + 

             "from t_takcija_gla t3  , t_akcije_sta t1 "                      +

             "        left join tartikli t2   on " +
             "                   t2.poduzece = t1.poduzece and " +
             "                 t2.sifart   = t1.sifart " +

             "       where t1.poduzece = ? "

             + "  and  t1.poduzece = t3.poduzece "            +
             "  and  t1.siftrg   = t3.siftrg "              +
             "  and  t1.godina   = t3.godina "              +
             "  and  t1.broj_akcije = t3.broj_akcije "      ;

    // A partner code of 0 means no partner filter. Stores are filtered from w_siftrgod to
    // w_siftrgdo inclusive.
    if ( w_sifpart  != 0)
      sql = sql +  " and t1.sifpart = " + w_sifpart ; 

     // BETWEEN bounds are inclusive. Because t2.sifrogr is tested here, a line whose article has
     // no tartikli row yields NULL, fails the test and is dropped despite the left join. The dates
     // are turned into yyyy-mm-dd literals through Date.valueOf.
     sql = sql + " and  t1.siftrg  between " + w_siftrgod  +
          " and " + w_siftrgdo  +
          " and  t1.sifart   between  " + w_sifartod  +
          " and " + w_sifartdo  +                                
          " and  t2.sifrogr  between  " + w_robod   +
          " and " + w_robdo +
          " and  t3.datum  between "  + "'"   +  Date.valueOf(dyear + "-" + dmonth + "-" + dday ) + "'" +
          " and " +  "'"  +  Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)  + "'" +
          " order by t1.broj_akcije, t1.redbr , t1.sifart";

    Fun.MyDebug(sql);
    PreparedStatement stmt = con.prepareStatement(sql); 
    stmt.setString(1, w_poduzece.trim());
    ResultSet rs = stmt.executeQuery();

    // f_iznos gives three decimals with grouping in the default locale's symbols, so 1234.5
    // becomes "1,234.500" under an English locale; f_sifra prints whole numbers without grouping.
    DecimalFormat f_iznos =  new DecimalFormat("###,###,##0.000");
    DecimalFormat f_sifra =  new DecimalFormat("#####0");

    // Keeps the last offset used; after the loop it also positions the closing rule: 0 with no
    // rows, -10 with one row, -43 with more.
    float f_ofset = 0.0f;

          double w_ukupno = 0.; // ukupna kolicina

    // Each result row becomes its own one-row table, so page breaks are decided row by row. With
    // no rows, PageHead never runs and the page shows only the rule and a 0.000 total.
    while (rs.next() )  { 

      // The first row prints the heading and sits 10 pt up toward it; every later row is pulled up
      // 43 pt so that the separate tables read as one continuous list.
      if (prviProlaz) {
        PageHead(args);

        prviProlaz   = false;
        f_ofset = -10.0f;
      }
      else 
        f_ofset = -43.0f;

      Table datatable = getTable();  
      datatable.setOffset(f_ofset); 

      Cell cell = null; 

    cell = new Cell(new Phrase(f_sifra.format(Fun.myGetInt(rs,"broj_akcije")  ), cour10));    
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);                              
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_sifra.format( Fun.myGetInt(rs,"redbr")), cour10));
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);                              
    datatable.addCell(cell);

    // The date column shows the header date as dd.MM.yyyy.
    SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
    cell = new Cell(new Phrase(df.format(  Fun.myGetDate(rs,"datum") ), cour10));
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);                              
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_sifra.format( Fun.myGetInt(rs,"sifart")), cour10));
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);                              
    datatable.addCell(cell);

    cell = new Cell(new Phrase(Fun.myGetString(rs,"nazart"), cour10));
    cell.setHorizontalAlignment( Element.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_iznos.format( Fun.myGetDouble(rs,"kolicina")), cour10));
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_iznos.format( Fun.myGetDouble(rs,"cijena")), cour10));
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
    datatable.addCell(cell);

    // If the row no longer fits the remaining space, a new page is started and the heading
    // repeated before the row is added, so no page begins without column titles.
    if (!writer.fitsPage(datatable)){
      document.newPage();
      PageHead(args);
    }
    document.add(datatable);

    // Sums the quantity of all rows across every promotion; it is printed in the total row.
    w_ukupno += Fun.myGetDouble(rs,"kolicina") ;


    } // while resultseta

    rs.close(); 
    stmt.close(); 

    Cell cellz = new Cell(new Phrase(" ", cour10b));

    Table crta = getTableCrta();

    // The empty phrase only gives the rule table a cell, and the bottom border draws the line.
    cellz = new Cell(new Phrase("", cour8));
    crta.addCell(cellz);  
    crta.setOffset(f_ofset); 
    document.add(crta);


// The total row reuses the seven-column layout: a blank cell spanning five columns, then the sum
// under Količina and a blank under Cijena, so the sum lines up with the quantities.
Table datatable = getTable();  

    Cell cell = null; 
    cell = new Cell(new Phrase("", cour10));    
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);  
    cell.setColspan(5);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(f_iznos.format( w_ukupno ), cour10));
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(" ", cour10));
    cell.setHorizontalAlignment( Element.ALIGN_RIGHT);                              
    datatable.addCell(cell);

    // Page-break handling works as for the data rows, so the total never starts a page without a
    // heading.
    if (!writer.fitsPage(datatable)){
      document.newPage();
      PageHead(args);
    }
    document.add(datatable);

  } catch (Exception e) {
      e.printStackTrace();
    }

  } // Report0...
 

  /**
   * A one-column, full-width table with only a bottom border, used as a horizontal rule under the
   * heading and after the list.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {

        Table datatable = new Table(1);

    datatable.setPadding(1.0f); 
    datatable.setSpacing(0.0f);

    float[] headerwidths = { 100.0f };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);

    datatable.setBorderWidth(0.0f);
    datatable.setDefaultRowspan(1);

    return datatable;
   }

 /**
  * Shared by the column titles, the data rows and the total row so that their columns line up. The
  * relative widths sum to 130, so the name column gets 50/130, about 38% of the width.
  */
 private Table getTable() throws BadElementException, DocumentException {

     // trebao bi biti bez lineja...
        Table datatable = new Table(7);
        datatable.setPadding(0.0f); 
        datatable.setSpacing(6.0f);

        float[] headerwidths = { 10f , 10.f, 18.0f, 12.0f, 50.0f, 15.0f, 15.0f};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

    return datatable;
   }

 /**
  * A one-column, borderless heading line; each caller in PageHead then sets its own offset, which
  * replaces the F_logoOfset set here.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException {

     // trebao bi biti bez lineja...
        Table datatable = new Table(1);
        datatable.setPadding(1.0f); 
        datatable.setSpacing(0.0f);

    datatable.setOffset(F_logoOfset);

        float[] headerwidths = { 100f};
        datatable.setWidths(headerwidths);
          datatable.setWidth(100);

        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);


    return datatable;

  } // getTableNaslov

  /**
   * Writes the heading block: the title, the article range, the goods-group range, the date range,
   * a rule, the column titles and another rule. It runs for the first row and after every page
   * break, and it rebuilds its fonts and re-queries the partner each time.
   */
  private  void PageHead(String[] args){

      try {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

      Font cour4     = new Font(wtimes, 4, Font.BOLD);      
      Font cour10    = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b   = new Font(wtimes, 10, Font.BOLD);

      // za naslov
      Font cour_naslov_b   = new Font(wtimes, 14, Font.BOLD);

      Cell cellz = null; 


    // Refreshes w_nazpart from tpartner for the current w_sifpart on every heading.
    citaj_partnera();

    // ----------------------------------- NASLOV
    // -----------------------------------

    Table tablenaslov = getTableNaslov();

     Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Kartica akcija "), cour_naslov_b));
     cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);                            
     tablenaslov.addCell(cellnaslov);
    // -40 pulls the title up toward the top margin; the later heading lines use -10.
    tablenaslov.setOffset(-40f);
    document.add(tablenaslov);

//------------------------------------------------------------------------------------------------------------

      w_sifartod  = Integer.parseInt(args[12])  ;
      w_sifartdo  = Integer.parseInt(args[13])  ;
      w_robod     = Integer.parseInt(args[14])  ;
      w_robdo     = Integer.parseInt(args[15])  ;  


    tablenaslov = getTableNaslov();


     cellnaslov = new Cell(new Phrase(Fun.Convert( "Od artikla " +  w_sifartod + " do  "+ w_sifartdo ), cour10));
     cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);                            
     tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10f);
    document.add(tablenaslov);

//------------------------------------------------------------------------------------------------------------

          
    tablenaslov = getTableNaslov();

     cellnaslov = new Cell(new Phrase(Fun.Convert( "Od robne grupe " +  w_robod+ " do  " +w_robdo ), cour10));
     cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);                            
     tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10f);
    document.add(tablenaslov);

//------------------------------------------------------------------------------------------------------------

     String ddd  = args[10].trim();   

      String  dday = ddd.substring(0,2);
      String  dmonth = ddd.substring(3,5);
      String  dyear = ddd.substring(6);

     ddd  = args[11].trim();   

      String  dday_1 = ddd.substring(0,2);
      String  dmonth_1 = ddd.substring(3,5);
      String  dyear_1 = ddd.substring(6);



    tablenaslov = getTableNaslov();

     cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " +  dday +"."+ dmonth +"."+ dyear +"."  + " do  "+
               dday_1 +"."+   dmonth_1 +"."+  dyear_1 +"." ), cour10));

     cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);                            
     tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10f);
    document.add(tablenaslov);

    // CRTA

    Table crta = getTableCrta();
    cellz = new Cell(new Phrase("", cour4));
    crta.addCell(cellz);  
    crta.setOffset(-10f); 
    document.add(crta);

    // NASLOV STUPACA

    Table zagtable1 = getTable();    
    cellz = new Cell(new Phrase(" ", cour10b));

    // The titles follow the column order of getTable; the "\n" gives the first title two lines.
    cellz = new Cell(new Phrase(Fun.Convert("Akcija \nbr."), cour10b));
    cellz.setHorizontalAlignment( Element.ALIGN_CENTER);  
    zagtable1.addCell(cellz);

    cellz = new Cell(new Phrase(Fun.Convert("Red.br."), cour10b));
    cellz.setHorizontalAlignment( Element.ALIGN_CENTER);  
    zagtable1.addCell(cellz);

    cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour10b));
    cellz.setHorizontalAlignment( Element.ALIGN_CENTER);  
    zagtable1.addCell(cellz);

    cellz = new Cell(new Phrase(Fun.Convert( "Artikal"), cour10b));
    cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);                              
    zagtable1.addCell(cellz);

    cellz = new Cell(new Phrase(Fun.Convert( "Naziv artikla"), cour10b));
    cellz.setHorizontalAlignment( Element.ALIGN_LEFT);
    zagtable1.addCell(cellz);

    cellz = new Cell(new Phrase(Fun.Convert( "Količina"), cour10b));
    cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);                              
    zagtable1.addCell(cellz);

    cellz = new Cell(new Phrase(Fun.Convert( "Cijena"), cour10b));
    cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);                              
    zagtable1.addCell(cellz);



    zagtable1.setOffset(-10f);
    document.add(zagtable1);

    // CRTA

    crta = getTableCrta();
    cellz = new Cell(new Phrase("", cour4));
    crta.addCell(cellz);  
    crta.setOffset(-10f);
    document.add(crta);

    } catch (Exception e) {
        e.printStackTrace();
       }
  } //head

  // ---------------------------------------- podnozje: potpis i broj stranice

  private class MyPageEvents extends PdfPageEventHelper {

  PdfContentByte cb;
        PdfTemplate template;
    BaseFont      bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
            try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);    
                cb = writer.getDirectContent();
                // A 50x50 placeholder, because the total page count is not known until
                // onCloseDocument.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException e) {
            } catch (IOException e) {
            }
  }

    public void onEndPage(PdfWriter writer, Document document) {

          cb.beginText();
      
    String potpis = "Acme Software";
    cb.setFontAndSize(bf, 4);
    // 4 pt text centred on x=24, y=14, measured in points from the bottom-left corner of the page.
    cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

          int pageN = writer.getPageNumber();
          String text = "Strana   " + pageN  + "  /  ";
    cb.setFontAndSize(bf, 8);
          // Right-aligned so the text ends at x=534; the template is drawn from that same point,
          // so the total appears right after the slash.
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
    cb.endText();    

          // ukupan broj stranica upisuje se u template na kraju dokumenta
          cb.addTemplate(template, 534, 18);
      }

    public void onCloseDocument(PdfWriter writer, Document document) {
          template.beginText();
          template.setFontAndSize(bf, 8);
          // At close the writer's page number is one past the last page, hence the -1: after three
          // pages it reports 4 and the template shows "3" on every page.
          template.showText(String.valueOf(writer.getPageNumber() - 1));
          template.endText();
    
        }

  } // class

  //------------------------------------------



  private boolean citaj_partnera()               {
    // Looks up the partner name for the company and w_sifpart and stores it in w_nazpart, or a
    // fallback text when no row is found or reading fails; it always returns true. With w_sifpart
    // 0, it searches for partner 0.
    try {

      String sql = "select " +
           "poduzece," +
           "        nazpart1 " +
                  "   from tpartner " +
                  " where poduzece = ? " + 
           " and   sifpart =  " +  w_sifpart    + 
           " order by sifpart"  ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next() ) {
        try   {
          w_nazpart = rs.getString("nazpart1");
        }
        catch (Exception sqle) {
          w_nazpart = "Nema partnera";
        }
      }
      else {
        w_nazpart = "Nije našao partnera";
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage() );
    }    
 
    return true;
  } // citaj

  /**
   * Looks up the article name for the company and w_sifart into w_nazart, falling back to a fixed
   * text when there is no row or reading fails.
   */
  private void citaj_artikal()               {
    try {

      String sql = "select " +
           "poduzece," +
           "        nazart " +
                  "   from tartikli " +
                  " where poduzece = ? " + 
           " and   sifart =  " +  w_sifart    + 
           " order by sifart"  ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next() ) {
        try   {
          w_nazart = rs.getString("nazart");
        }
        catch (Exception sqle) {
          w_nazart = "Nema artikla";
        }
      }
      else {
        w_nazart = "Nije našao artikal";
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage() );
    }
  }

  /**
   * Reads the name of the partner linked to store w_trgovina into w_naztrg, with w_trgovina bound
   * as a string and the company bound twice, once for each table; it always returns true.
   */
  private boolean citaj_trgovinu()                {
    try {

      String sql = "select " +
           "t1.poduzece," +     
           "        t1.siftrg  ," +   
           "        t1.sifpart ," +

           "        t2.nazpart1 "  +

                 "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? " +
           " and   t2.poduzece = ? " +

           " and   t1.siftrg   = ? " + 
           " and   t1.sifpart = t2.sifpart " +

           " order by 1,2"  ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next() ) {
        try {
          // Cut to 35 characters; a shorter name makes substring throw, and the catch then keeps
          // the whole name.
          w_naztrg  = rs.getString(4).substring(0,35);
        }
        catch (Exception sqle) {
          w_naztrg  = rs.getString(4);
        }
      }
      else {
        w_naztrg = "Trgovina misteriozno nestala!";
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage() );
    }
 
    return true;
  } // citaj

} // class
