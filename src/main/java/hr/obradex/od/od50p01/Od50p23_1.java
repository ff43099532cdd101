/*
 * Builds a PDF of annual-leave decisions, one page per employee of the company given in the
 * arguments. main loads its settings through IniXml, creates a uniquely named PDF file in
 * pdfDirectory and opens the JDBC connection. CitajPoduzece then finds the company's partner code,
 * and CitajPartnera uses that code to load the name, address and OIB that PageHead prints. Only
 * after both lookups succeed is the shared Document opened. Report0 queries the employees and
 * writes each decision; the document and connection are then closed and the file path is handed to
 * Fun.run.
 */
package hr.obradex.od.od50p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rjesenje o godisnjem odmoru (po radniku)
 */


public class Od50p23_1
{
  /**
   * Static, so document and writer are shared by every instance; Report0 and PageHead both add
   * content to this one document, and it is only valid between open and close in main.
   */
  static Document          document = null;
  static PdfWriter         writer;
  public  String           databaseDirectory  = "";
  public  String           sNameOfPdf = "";
  public  String           acrobatpath = "";
  public  String           pdfDirectory = "";

  public  String           dbDriver   = "";
  public  String           dbUrl      = "";
  public  String           dbUser     = "";
  public  String           dbPassword = "";

  public  String           logoFile = "";
  public  String           logoX = "";
  public  String           logoY = "";
  public  String           logoposX = "";
  public  String           logoposY = "";
  public  String           logoposXr = "";
  public  String           logoposYr = "";
  public  String           logoOfset = "";
  public  String           fontpath  = "";
  public  float            F_logoOfset = 0;

  public  Connection       con;

  public  String           naziv_liste          = "Godišnji odmori";
  public  String           w_poduzece           = "0";
  public  String           w_nivo               = "0";
  public  String           w_skladiste          = "0";
  public  String           w_trgovina           = "0";
  public  String           w_godina             = "0";
  public  String           w_status             = "0";
  public  String           w_operater           = "0";


  private boolean          prvi_prolaz          = true;

  String wskok = "0";


  /**
   * Counts the employee pages written; it is never reset, so repeated runs on one instance keep
   * counting.
   */
  int      w_rebr           = 0;
  int      w_danago         = 0;  
 
  /**
   * Report0 declares local variables with these same names (and one named w_danago), so it reads
   * the arguments into the locals and leaves these fields at their initial values.
   */
  String   w_polje1         = "";
  String   w_polje2         = "";
  String   w_polje3         = "";
  String   w_polje4         = "";
  String   w_polje5         = "";
  
  String   w_datumdo        = "";      
  
  /**
   * Partner code of the company, set by CitajPoduzece and used as the lookup key in CitajPartnera,
   * so the two calls must run in that order.
   */
  long     w_sifpart        = 0;
  /**
   * Company header data filled by CitajPartnera and printed by PageHead on every page; w_pdvbroj
   * is loaded from the oib column.
   */
  String   w_nazpart1       = "";
  String   w_nazpart2       = "";
  String   w_ulpart         = "";
  int      w_sifmje         = 0;
  String   w_mjepart        = "";
  String   w_pdvbroj        = "";


  /**
   * An instance method, not the static entry point; args must hold at least 16 values, because
   * Report0 reads indexes 7 to 15 after main reads 0 to 6.
   */
  public void main(String[] args)
  {
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];

    try
    {
      // If the settings cannot be loaded, the stack trace is printed and execution continues, so
      // each option below falls back to the text N/A.
      IniXml.IniXml();
    }
    catch (Exception  ep)
    {
      ep.printStackTrace();
    }

    databaseDirectory   = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory"      , "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath"       , "N/A");
    dbDriver            = IniXml.opcije.get("dbDriver"          , "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl"             , "N/A");         
    dbUser              = IniXml.opcije.get("dbUser"            , "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword"        , "N/A");

    // Default path, used only if the temporary file below cannot be created.
    sNameOfPdf =  pdfDirectory + naziv_liste + ".pdf";

    File pdffile3  = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try
    {
       // createTempFile adds a unique part between the prefix and .pdf and creates the empty file,
       // so runs do not overwrite each other. If pdfDirectory does not exist, the call throws and
       // the default path above is kept.
       pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
       sNameOfPdf  = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }


    // Resolve the reference to the driver class and
    // create an instance for it.

    try
    {
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver class so DriverManager can resolve dbUrl. If this or the
      // connection fails, con stays null and the first query in CitajPoduzece fails, which ends
      // main before any PDF content is written.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection( dbUrl,dbUser, dbPassword);

    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

    logoFile    = IniXml.opcije.get("logoFile"   ,"N/A");
    logoX       = IniXml.opcije.get("logoX"      ,"N/A");
    logoY       = IniXml.opcije.get("logoY"      ,"N/A");
    logoposX    = IniXml.opcije.get("logoposX"   ,"N/A");
    logoposY    = IniXml.opcije.get("logoposY"   ,"N/A");
    logoposXr   = IniXml.opcije.get("logoposXr"  ,"N/A");
    logoposYr   = IniXml.opcije.get("logoposYr"  ,"N/A");
    logoOfset   = IniXml.opcije.get("logoOfset"  ,"N/A");
    // fontpath is the font file PageHead loads for the header; Report0 loads its own fonts from
    // fixed resource paths.
    fontpath    = IniXml.opcije.get("fontpath"  ,"N/A");





    try
    {

      // Both lookups must finish before the document is built, because PageHead prints the fields
      // they fill; if either throws, the outer catch skips all PDF creation.
      CitajPoduzece();
      CitajPartnera();

      // Portrait A4 with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));


      Fun.MyPageEventsA4rotate event = new Fun.MyPageEventsA4rotate();
      // The page-event handler must be attached before open so it is active from the first page.
      writer.setPageEvent(event);

      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Godišnji odmori");
      // Metadata has to be set before open; after open, content can be added.
      document.open();

      // Report0 catches its own exceptions, so main still closes the document and connection even
      // if the report fails partway.
      Report0(args);


      // Closing writes out the finished PDF; this must happen before the path is passed to
      // Fun.run.
      document.close();

      try
      {
        con.close();
      }
      catch(Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }


  }

  /**
   * Runs one employee query and writes one page per result row. Besides the seven values main
   * already read, args[7] turns grouping by org-unit owner on, args[8] picks the status filter,
   * args[9] picks the sort key, args[10] is the cut-off date as dd.MM.yyyy, and args[11] to
   * args[15] are free texts placed into the decision.
   */
  private void Report0(String[] args)
  {
    try
    {
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];


      String woj =  args[7];
      String w_filter =  args[8];
      
      String w_sort =  args[9];
      String w_order_by1 = "";
      String w_order_by = "";
    
      // Code 1 sorts by employee code; any other value sorts by surname.
      if(w_sort.compareTo("1") == 0)
        w_order_by1 = " t1.sifrad  ";
      else
        w_order_by1 = " t1.prezime ";
    
      // Worked example: woj "1" with sort "2" gives " order by t4.vlasnik , t1.prezime ", so
      // employees are grouped by owner first.
      if(woj.compareTo("1") == 0)
        w_order_by = " order by t4.vlasnik ," + w_order_by1;
      else
        w_order_by = " order by  " + w_order_by1;

      
      // Only code 2 adds a condition, which excludes status 0. Every other code gives a blank, so
      // no free argument text reaches the SQL string.
      if(w_filter.compareTo("1") == 0)
        w_filter = " ";
      
      else if(w_filter.compareTo("2") == 0)
        w_filter = " and t1.statusr <> 0 ";
      else
        w_filter = " ";
      
      
      

      String strsql = "";
      // Kept as a string for printing, and parsed below into w_datumdo_k for the service-length
      // calculation.
      String w_datumdo =  args[10];
      String w_polje1 = args[11];
      String w_polje2 =  args[12];
      String w_polje3 =   args[13];
      String w_polje4 =   args[14];
      String w_polje5 =   args[15];
      
      Date w_datumdo_k   = null;
      

      //Fontovi za ispis
      BaseFont wtimes  = BaseFont.createFont("resources/fonts/times.ttf", "Cp1250",  true);
      // Cp1250 covers the Croatian letters in the decision text; the true flag embeds the fonts in
      // the PDF.
      BaseFont wtimesb = BaseFont.createFont("resources/fonts/timesbd.ttf", "Cp1250",  true);
      BaseFont wtimesi = BaseFont.createFont("resources/fonts/timesi.ttf",  "Cp1250",  true);


      Font cour10      = new Font(wtimes,  10, Font.NORMAL);
      Font cour10b     = new Font(wtimesb, 10, Font.BOLD);
      Font cour10i     = new Font(wtimesi, 10, Font.ITALIC);


      // Employees of one company, joined with their job title (tradmje) and their org unit
      // (torgjed). Start and end dates are read both as dates for the calculation and as formatted
      // strings.
      strsql = "select t1.sifrad     ,      " +
               "       t1.prezime    ,      " +
               "       t1.ime        ,      " +
               "       t1.oib        ,      " +
 

               "       t1.sifram     ,      " +
               "       t1.danago     ,      " +
               
               "       t1.datpr      ,      " +
               "       t1.datkraj    ,      " +
               
               "       to_char(t1.datpr   ,'dd-MM-yyyy') as datpr_s,      " +
               "       to_char(t1.datkraj ,'dd-MM-yyyy') as datkraj_s,      " +
               
               "       t1.stgg       ,      " +
               "       t1.stmm       ,      " +
               "       t1.stdd       ,      " +
               
               "       t2.nazram     ,      " +
               "       t4.vlasnik           " +
               " from tradniko t1 left join tradmje t2 on                   " +
               "                                     t1.poduzece  = t2.poduzece and " +
               
               "                     t1.sifram   = t2.sifram   left join torgjed t4 on                        " +
               "                                          t1.poduzece  = t4.poduzece and " +
               "                                          t1.mjezad   = t4.siforgj " +
               "       where t1.poduzece  = ?  " ;

      // The condition on t4 in WHERE drops rows that have no matching org unit, because a null
      // nivoorg fails the comparison; in effect the left join to torgjed works as an inner join.
      strsql = strsql +  "        and t4.nivoorg = 50 " +
                                w_filter +
                                w_order_by ;


      // Only the company code is a bound parameter; the filter and ORDER BY fragments are fixed
      // strings chosen above.
      PreparedStatement stmt1 = con.prepareStatement(strsql);
      stmt1.setString(1, w_poduzece);
      ResultSet rs    = stmt1.executeQuery();

      int     w_sifrad   = 0;
      String  w_prezime  = "";
      String  w_ime      = "";
      long    w_oib      = 0;
      

      int     w_sifram   = 0;
      
      
      
      
      int      w_opcinas    = 0;
      String   w_ulica      = "";
      String   w_mjestan    = "";
      String   w_telefon    = "";
      
      int      w_mjezad     = 0; 
      String   w_nazram     = "";
      String   w_nazopc     = "";
      int      w_vlasnik    = 0;
      
      int      w_danago     = 0;
      Date     w_datpr      = null;
      Date     w_datkraj    = null;
      
      String   w_datpr_s    = "";
      String   w_datkraj_s  = "";
      
      
      int      w_stgg       = 0;
      int      w_stmm       = 0;
      int      w_stdd       = 0;

      // Per-employee results: _r holds service computed from dates, and _u holds that total plus
      // the stored service (stgg, stmm, stdd).
      int      w_stgg_r     = 0;
      int      w_stmm_r     = 0;
      int      w_stdd_r     = 0;
      
      int      w_stgg_u     = 0;
      int      w_stmm_u     = 0;
      int      w_stdd_u     = 0;
      // Reused across rows: recalc updates this object, and the other branches replace it with a
      // fresh DateDiff.
      DateDiff staz         = new DateDiff();
      
      String stdateFormat = "dd.MM.yyyy";
      SimpleDateFormat df = new SimpleDateFormat(stdateFormat);
      
     
      try
      {
        // A date that cannot be parsed is ignored here, which leaves w_datumdo_k null for every
        // row.
        w_datumdo_k = df.parse(w_datumdo);
      }
      catch(Exception sqle) {}

      
      Cell         cell         = null;
      Table        datatable    = null;

      while (rs.next()) 
      {
        w_sifrad          =  Fun.myGetInt(rs      , "sifrad"); 
        w_prezime         =  Fun.myGetString(rs   , "prezime"); 
        w_ime             =  Fun.myGetString(rs   , "ime"); 
        w_oib             =  Fun.myGetLong(rs     , "oib"); 
        w_danago          =  Fun.myGetInt(rs      , "danago"); 

        w_sifram          =  Fun.myGetInt(rs      , "sifram");  
        w_datpr           =  Fun.myGetDate(rs     , "datpr");  
        w_datpr_s         =  Fun.myGetString(rs   , "datpr_s");         
        w_datkraj_s       =  Fun.myGetString(rs   , "datkraj_s");          
        w_datkraj         =  Fun.myGetDate(rs     , "datkraj");  
  
        w_stgg            =  Fun.myGetInt(rs      , "stgg");  
        w_stmm            =  Fun.myGetInt(rs      , "stmm");  
        w_stdd            =  Fun.myGetInt(rs      , "stdd");  
        w_nazram          =  Fun.myGetString(rs   , "nazram");   
        w_vlasnik         =  Fun.myGetInt(rs      , "vlasnik");    
        

        // staz od datuma prijave do kraja rada ili do zadanog datuma
        if(w_datkraj == null)
        {
          
          // With no end date, service runs from the start date to the cut-off, but only if the
          // start is earlier. Example: start 01.03.2010 with cut-off 31.12.2015 measures that
          // span; a start after the cut-off gets a fresh DateDiff.
          if( Fun.dateCompare(w_datpr, w_datumdo_k) < 0 )  
            staz.recalc(w_datpr, w_datumdo_k);           
          else
            staz = new DateDiff();           
        }
        else 
        {
          // With an end date, an end before the start gets a fresh DateDiff. An end before the
          // cut-off measures start to end; otherwise the span is capped at the cut-off.
          if( Fun.dateCompare(w_datkraj, w_datpr) < 0 )   
              staz = new DateDiff();           
          else if( Fun.dateCompare(w_datkraj, w_datumdo_k) < 0 )  
              staz.recalc(w_datpr, w_datkraj);           
           else
              staz.recalc(w_datpr, w_datumdo_k); 
        }
        
        w_stdd_r =  staz.getDays();   
        w_stmm_r =  staz.getMonths();  
        w_stgg_r =  staz.getYears();  
        

        // ukupni staz = upisani staz + izracunati staz
        w_stdd_u =  w_stdd + w_stdd_r;
        // Carries days into a month at a 31-day limit, subtracting once. Example: stored 20 plus
        // computed 15 gives 35, so the result is 4 days and the month total starts at 1. A total
        // of exactly 31 stays as it is.
        if( w_stdd_u > 31)
        {
           w_stdd_u = w_stdd_u - 31;
           w_stmm_u = w_stmm_u + 1;
        }
        // Adds to the possible day carry, which is why the _u totals must start at zero for each
        // row. Example: carry 0 plus 8 plus 5 gives 13, which becomes 1 month and 1 carried year.
        w_stmm_u =  w_stmm_u + w_stmm + w_stmm_r;
        if( w_stmm_u > 11 )
        {
          w_stmm_u = w_stmm_u -12;
          w_stgg_u = w_stgg_u + 1; 
        }
        w_stgg_u =  w_stgg_u +  w_stgg + w_stgg_r;
        
        // Counts each employee written.
        w_rebr++;
        
        
        // Each employee starts on a new page, and PageHead repeats the company header on it.
        document.newPage();
        PageHead(args);
                
        // GLAVNI DIO ----------------------------------------------------------------
        // stavka
        datatable = getTable();
        // Zero offset places the decision table directly below the header tables.
        datatable.setOffset(0);
        
        // w_polje1 is joined straight after the law citation with no separator, and the date is
        // printed exactly as it was passed in.
        cell = new Cell(new Phrase("Temeljem članka 55. - 64.  Zakona o radu ( NN broj 149/2009 )" +
        		                        w_polje1.trim() + " dana " + w_datumdo + " godine donosi" , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("ODLUKU", cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("o godišnjem odmoru", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
        
        // The year comes from args[4] and the day count from the employee's danago column.
        cell = new Cell(new Phrase("1. Radnik-ca "+ w_prezime.trim() + " " + w_ime.trim() +
        		                        " zaposlen-a na radnom mjestu "+ w_nazram.trim() +
        		                        " ostvario-la je za " + w_godina + " pravo na godišnji odmor u trajanju od " +
        		                        w_danago + " radnih dana." , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("2.Za vrijeme korištenja godišnjeg odmora radnik-ca ima pravo na naknadu plaće u visini koju bi dobio da je to vrijeme proveo na radu. " , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("3.Radnik-ca će koristiti godišnji odmor prema rasporedu korištenja godišnjih odmora uvažavajući pri tome potrebe posla i organizacije rada. " , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("Obrazloženje",  cour10i));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("Člankom 55. stavak 1. Zakona o radu ( NN broj 149/2009 ), propisano je da radnik za svaku kalendarsku godinu ima pravo na plaćeni godišnji odmor u trajanju od najmanje četiri tjedna. " + w_polje2.trim()   , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("U skladu sa prednje navedenim " + w_polje3.trim() + "radnik-ca " + w_prezime.trim() + " " +
                                    w_ime.trim() + " zaposlen-a na radnom mjestu " + w_nazram.trim() + " ima pravo kako slijedi : ", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        // Apart from the service line, these entitlement lines are blanks to be filled in by hand.
        cell = new Cell(new Phrase("-    polazna osnova iznosi                          __20__   radnih dana " , cour10i));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("-    za složenost poslova na radnom mjestu ______   radnih dana " , cour10i));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        // Only whole years of combined service (w_stgg_u) are printed; the months and days are not
        // shown.
        cell = new Cell(new Phrase("-    za dužinu radnog staža od " + w_stgg_u +"  godina   ______   radnih dana " , cour10i));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);    

        cell = new Cell(new Phrase("-    za umanjenu radnu sposobnost             ______   radnih dana " , cour10i));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);        

        cell = new Cell(new Phrase("-    za obiteljsko stanje - broj djece            ______   radnih dana " , cour10i));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);  
        
        cell = new Cell(new Phrase("-    za određeni ratni invaliditet                 ______   radnih dana " , cour10i));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("-    za ostale ne specificirane razloge        ______   radnih dana " , cour10i));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);    
         
        // Free text from args[14], printed as its own paragraph between the entitlement list and
        // the legal note.
        cell = new Cell(new Phrase(w_polje4.trim()   , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("Članak 62. stavak 1. Zakona o radu propisuje da radnik ima pravo godišnji odmor koristiti u dva dijela, osim ako se s poslodavcem drugačije ne dogovori. " +
        		                        "Stavak 2. dalje propisuje ako radnik koristi godišnji odmor u dijelovima, mora tijekom kalendarske godine za koju ostvaruje pravo na godišnji odmor, " +
        		                        "iskoristiti najmanje dva tjedna u neprekidnom trajanju, pod uvjetom da je ostvario pravo na godišnji odmor u trajanju dužem od dva tjedna. Neiskorišteni dio godišnjeg odmora radnik može prenijeti i iskoristiti najkasnije do 30. lipnja iduće godine." , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("Uputa o pravnom lijeku : ", cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        
        cell = new Cell(new Phrase("Protiv ove Odluke radnik-ca može podnijeti zahtjev za zaštitu prava  poslodavcu u roku od 15 dana od dana dostave." , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(" U                  " +  w_datumdo , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("   Direktor-ica     " , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("   " +w_polje5.trim() , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("____________________" , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("Dostaviti : " , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("1.Radniku" , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("2.Dosje radnika" , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase("3.Obračun plaća" , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        // The table for one employee is added in a single call, after all of its cells are built.
        document.add(datatable);
        
        // Resets the totals that the carry logic adds into; without this, carries and years would
        // pile up from one employee to the next.
        w_stgg_u = 0;
        w_stmm_u = 0;
        w_stdd_u = 0;
      }
      
      rs.close();
      stmt1.close();

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

    /**
     * A one-column, borderless table used as a plain vertical stack of paragraphs; 2.5-point
     * spacing separates the lines of text.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
       Table datatable = new Table(1);

       datatable.setPadding(0);
       datatable.setSpacing(2.5f);
       float[] headerwidths = {100};

       datatable.setWidths(headerwidths);
       datatable.setWidth(105);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);

       return datatable;
    }

    /**
     * Builds a two-column header table split 10:90, so the OIB label and its value share one row.
     * It starts the page, where a negative offset prints the decision over it.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
       // Built fresh for each use, because a table added to the document is not reused; PageHead
       // calls this twice per page.
       Table datatable = new Table(2);

       datatable.setOffset(0);
       datatable.setPadding(1);
       datatable.setSpacing(1);
       float[] headerwidths = {10, 90};

       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);

       return datatable;
    }
     //***********************************************************
     // GLAVA STRANICE
     //***********************************************************
     private void PageHead(String[] args)
     {
       // The font comes from the configured fontpath. If it cannot be loaded, the exception is
       // printed and the page gets no header, but the decision is still written.
       try
       {
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",  true);
         Font cour10b    = new Font(wtimes, 10, Font.BOLD);
         Font cour_naslov_b    = new Font(wtimes, 20, Font.BOLD);

         // GLAVNI DIO ----------------------------------------------------------------
         Table        tablenaslov  = getTableNaslov();
         Cell         cell         = null;
         
         
         // A single empty 20-point cell; auto-fill completes the second column, so this table only
         // adds vertical space above the header.
         Cell cellnaslov = new Cell(new Phrase( "", cour_naslov_b));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         
         document.add(tablenaslov);

         tablenaslov = getTableNaslov();

         // Name and address rows span both columns; only the OIB row uses the 10:90 split.
         cell = new Cell(new Phrase( w_nazpart1.trim() +  " " +  w_nazpart2.trim(), cour10b));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(2);
         tablenaslov.addCell(cell);

         cell = new Cell(new Phrase(w_ulpart.trim() + " " +  w_mjepart.trim(), cour10b));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(2);
         tablenaslov.addCell(cell);

         cell = new Cell(new Phrase("OIB : ", cour10b));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         tablenaslov.addCell(cell);

         // Prefixes eleven zeros so there are always at least 11 characters for RFormat.StrRight
         // to take with length 11.
         cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+ w_pdvbroj,11), cour10b));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         tablenaslov.addCell(cell);

         // A blank full-width row that separates the header from the decision table.
         cell = new Cell(new Phrase( " ", cour10b));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(2);
         tablenaslov.addCell(cell);

         document.add(tablenaslov);

       }
       catch (Exception  e)
       {
         e.printStackTrace();
       }
     }

    /**
     * Loads the company's partner record using w_sifpart, so CitajPoduzece must run first. A
     * missing row or any database error is printed and rethrown as a BMException carrying the same
     * message, which stops main before the document is created.
     */
    private void CitajPartnera() throws BMException 
    {
      try
      {
         String sql = "select t1.nazpart1 ,     "   +     
                      "       t1.nazpart2 ,     "   + 
                      "       t1.pdvbroj  ,     "   + 
                      "       t1.ulpart   ,     "   + 

                      "       t1.sifmje   ,     "   +
                      "       t1.oib      ,     "   +
                      "       t2.nazmje         "   +  
                      " from tpartner t1 left join tmjesto t2 on " +
                      "                t2.sifmje = t1.sifmje " +
                      "       where        t1.poduzece = ? "   +
                      "   and t1.sifpart  = ? ";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setLong(2, w_sifpart);
         ResultSet rs = stmt_read.executeQuery();
         
         if (rs.next())
         {
           w_nazpart1 = Fun.myGetString(rs , "nazpart1").trim();
           w_nazpart2 = Fun.myGetString(rs , "nazpart2").trim();
           w_ulpart   = Fun.myGetString(rs , "ulpart").trim();
           w_mjepart  = Fun.myGetString(rs , "nazmje").trim();
           w_sifmje   = Fun.myGetInt(rs    , "sifmje"  );
           // The header OIB comes from the oib column, even though pdvbroj is also selected.
           w_pdvbroj  = Fun.myGetString(rs , "oib").trim();
         }
         else
         {
            // Thrown inside the try, so the catch below prints it and rewraps it with the same
            // message.
            throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
         }
         rs.close();
         stmt_read.close();
      }
      catch(Exception e)
      {
         e.printStackTrace();
         System.out.println(e.getMessage());
         throw new BMException(e.getMessage());
      }
    }
    /**
     * Maps the company code from args[0] to its partner code. If the company has no row,
     * BMException stops the run before the partner lookup and before any PDF content is written.
     */
    private void CitajPoduzece() throws BMException 
    {
       try
       {
         String sql = "select sifpart   from tpoduzec_od  where        poduzece = ? "       ;
          
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          
          if (rs.next())
          {
            w_sifpart       = Fun.myGetLong(rs , "sifpart");
          }
          else
          {
             throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
          }
          
          rs.close();
          stmt_read.close();
       }
       catch(Exception e)
       {
          e.printStackTrace();
          System.out.println(e.getMessage());
          throw new BMException(e.getMessage());
       }
    }

}
