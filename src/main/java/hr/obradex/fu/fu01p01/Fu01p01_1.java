/*
 * Builds a PDF report of customer payments summed per municipality over a date range, filtered by
 * company, year, accounts and an optional number range. The constructor reads settings through
 * IniXml and twelve positional arguments, validates the dates and creates a temporary PDF in
 * pdfDirectory. It then opens the iText document and calls Report0, closes the document and
 * connection, and hands the file path to Fun.run. Report0 builds and runs a union query and opens
 * the connection that citaj_naziv_opcine later reuses. It then calls PageHead for the logo, title
 * and column headers before writing one row per municipality and a total, all laid out with
 * getTable.
 */
package hr.obradex.fu.fu01p01;

import com.lowagie.text.BadElementException;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * State is shared across methods: document and writer are set in the constructor before Report0
 * and PageHead write to them, and con is opened in Report0 before citaj_naziv_opcine uses it.
 */
public class Fu01p01_1 {

  Document    document = null;
  PdfWriter   writer;

  /**
   * Settings come from IniXml.opcije, and every missing key falls back to the text "N/A".
   */
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";

  String logoFile      = "";
  String logoX         = "";
  String logoY         = "";
  String logoposX      = "";
  String logoposY      = "";
  String logoposXr     = "";
  String logoposYr     = "";
  String logoOfset     = "";
  String fontpath      = "";
  String fontpathb     = "";
  /**
   * Parsed from logoOfset in the constructor outside any try, so a missing or non-numeric setting
   * throws NumberFormatException out of the constructor unwrapped.
   */
  float  F_logoOfset   = 0;

  Connection con;
  /**
   * Used as the prefix of the temporary PDF file name.
   */
  String naziv_liste = "Spisak_uplata_kupaca_po_opcinama_";
  
  String w_poduzece    = "0";
  String w_nivo        = "0";
  String w_skladiste   = "0";
  String w_trgovina    = "0";
  String w_godina      = "0";
  String w_status      = "0";
  String w_operater    = "0";
  String w_datumod     = "";
  String w_datumdo     = "";
  String w_konta       = "";
  String w_odobr       = "";
  String w_doobr       = "";
  
  Date wd_datumod;
  Date wd_datumdo;

  /**
   * stdateFormat only formats the dates in the page title, while dateFormat parses the date
   * arguments and can be replaced by the dateFormat setting.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat   = "dd/MM/yyyy";
  
  long GD_konto;
  String GD_nazkon;
   
  /**
   * Requires at least twelve arguments in a fixed order (args[0] to args[11]), otherwise an
   * ArrayIndexOutOfBoundsException leaves before any BMException handling.
   */
  public Fu01p01_1(String[] args) throws BMException {
    GD_konto   = 0;
    GD_nazkon   = "";
    try {
      // A failure here is only printed, and the setting lookups below still run.
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      // Provisional path, replaced by the temporary file's canonical path below when that file can
      // be created.
      sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

    w_poduzece    = args[0];
    w_nivo        = args[1];
    w_skladiste   = args[2];
    w_trgovina    = args[3];
    w_godina      = args[4];
    w_status      = args[5];
    w_operater    = args[6];
    w_datumod     = args[7];
    w_datumdo     = args[8];
    w_konta       = args[9];
    w_odobr       = args[10];
    w_doobr       = args[11];

    // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over instead
    // of failing the parse.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);

    try {
      wd_datumod = df.parse(w_datumod);
    }
    catch(Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    
    try {
      wd_datumdo = df.parse(w_datumdo);
    }
    catch(Exception ep) {
      throw new BMException("Unesi krajnji datum");
    }

    // Equal start and end dates pass, and only a start after the end is rejected.
    if(wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }


    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile inserts a generated part between prefix and ".pdf", so repeated runs write
      // to different files; if creation fails, the provisional name stays.
      pdffile1    = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf  = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    logoFile      = IniXml.opcije.get("logoFile", "N/A"); 
    logoX         = IniXml.opcije.get("logoX", "N/A");   
    logoY         = IniXml.opcije.get("logoY", "N/A");
    logoposX      = IniXml.opcije.get("logoposX", "N/A");
    logoposY      = IniXml.opcije.get("logoposY", "N/A");
    logoposXr     = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr     = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset     = IniXml.opcije.get("logoOfset", "N/A");
    fontpath      = IniXml.opcije.get("fontpath", "N/A");
    fontpathb     = IniXml.opcije.get("fontpathb", "N/A");
    F_logoOfset = Float.parseFloat(logoOfset);
    try {
 

    	// A4 page with 26-point left and right margins and 25-point top and bottom margins.
    	document  = new Document(PageSize.A4, 26, 26, 25, 25);
      writer    = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      // Registered before open so the events apply from the first page.
      writer.setPageEvent(events);

      // iText only takes document metadata before open, so these calls must stay above
      // document.open().
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Fu.java ver. 1.00");
      document.addSubject(Fun.Convert("Spisak uplata kupaca po općinama"));
      document.open();

      // If Report0 throws, closing and Fun.run are skipped and the exception reaches the catches
      // below.
      Report0();
      document.close();
      try {
        con.close();
      }
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      String ppp[] = new String[1];
      ppp[0]       = sNameOfPdf;
    
      // Called only after document.close(), so the file it receives is fully written.
      Fun.run(ppp);     
    
    }
    catch(BMException ep) {
      // BMException messages pass through unchanged, while any other exception is printed and
      // wrapped with its message.
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
    
  }

  /**
   * Builds and runs the summary query, then writes headers, one three-column row per municipality
   * and a closing total to the open document.
   */
  private void Report0() throws BMException {
    String strsql;
    try {
      // The third argument true embeds the font, with Cp1250 as its encoding.
      BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);



      Font times8 = new Font(wtimes, 10, Font.NORMAL);

      // Two fixed decimals with digit grouping, so 1234567.5 prints as 1,234,567.50 under an
      // English default locale; separators follow the default locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Date wpomgod = new Date(wd_datumod.getTime());
      
      Fun.dateAddDays(wpomgod, -15);
      GregorianCalendar gc1 = new GregorianCalendar();
      gc1.setTime(wpomgod);
     
     
      strsql ="";
      // w_konta is a comma-separated list of accounts, each bound to its own ?.
      String[] konta = w_konta.split(",");
      // For accounts "100,200,300" the list becomes (?,?,?). An empty w_konta still yields one
      // placeholder, and binding then fails on Long.parseLong(""). Company and year go through
      // Integer.parseInt, so non-numeric values throw and end as BMException, and java.sql.Date
      // prints as yyyy-MM-dd to match the to_date pattern. Each t1 row with oznaka 2 must match a
      // t4 row with oznaka 1 and si 40 or 42 on the same poduzece, oj, veza, godina, sifpart and
      // konto. This first branch reaches the municipality through tobjekt by brojobj.
      strsql = "select t3.sifopc as opcina, t1.iznos as iznos, t1.ctid as uplata from tkupci t1, tkupci t4,  tracun t2, tobjekt t3 " + 
               " where t1.poduzece =    " + Integer.parseInt(w_poduzece) + 
               "   and t1.oznaka   = 2  " + 
               "   and t1.godina   =    " + Integer.parseInt(w_godina) + 
               "   and t2.redbr    = 1  " + 
               "   and t1.konto in (?" + ",?".repeat(konta.length - 1) + ")" +  
               "   and t1.datumk between to_date(" + 
               "'" + new java.sql.Date(wd_datumod.getTime()) + "','yyyy-MM-dd') " + 
               "                     and to_date(" + 
               "'" + new java.sql.Date(wd_datumdo.getTime()) + "','yyyy-MM-dd') " +   
               "   and t1.poduzece = t2.poduzece " + 
               "   and t1.veza     = t2.brodok   " + 
               "   and t1.sifpart  = t2.sifpart   " + 
               "   and t1.poduzece = t4.poduzece " + 
               "   and t1.oj       = t4.oj " + 
               "   and t1.veza     = t4.veza " + 
               "   and t1.godina   = t4.godina " + 
               "   and t1.sifpart  = t4.sifpart " + 
               "   and t1.konto    = t4.konto  " + 
               "   and t4.oznaka   = 1 " + 
               "   and t4.si in (40,42)"  +
               "   and extract(year from t4.datumd) = extract(year from (t2.datum::date + t2.dvo::integer)) " + 
               " and t2.poduzece = t3.poduzece  " + 
               " and t2.sifpart = t3.sifpart    " + 
               " and t2.brojobj = t3.brojobj    " ;

      // The number range is optional and applies only when w_odobr is not blank, in which case
      // w_doobr must also be numeric at bind time.
      if(w_odobr.trim().compareTo("") != 0) {
        strsql = strsql +
               "   and t1.broobr between ? and ?";
      }

      strsql =  strsql + " union "; 

      // This second branch takes the municipality from tlokacija, joined by company and partner
      // only, without brojobj.
      strsql = strsql +
               "select t3.sifopc, t1.iznos as iznos, t1.ctid from tkupci t1, tkupci t4,  tracun t2, tlokacija t3 " + 
               " where t1.poduzece =    " + Integer.parseInt(w_poduzece) + 
               "   and t1.oznaka   = 2  " + 
               "   and t1.godina   =    " + Integer.parseInt(w_godina) + 
               "   and t2.redbr    = 1  " + 
               "   and t1.konto in (?" + ",?".repeat(konta.length - 1) + ")" +  
               "   and t1.datumk between to_date(" + 
               "'" + new java.sql.Date(wd_datumod.getTime()) + "','yyyy-MM-dd') " + 
               "                     and to_date(" + 
               "'" + new java.sql.Date(wd_datumdo.getTime()) + "','yyyy-MM-dd') " +   
               "   and t1.poduzece = t2.poduzece " + 
               "   and t1.veza     = t2.brodok   " + 
               "   and t1.sifpart  = t2.sifpart   " + 
               "   and t1.poduzece = t4.poduzece " + 
               "   and t1.oj       = t4.oj " + 
               "   and t1.veza     = t4.veza " + 
               "   and t1.godina   = t4.godina " + 
               "   and t1.konto    = t4.konto  " + 
               "   and t1.sifpart  = t4.sifpart " + 
               "   and t4.oznaka   = 1 " + 
               "   and t4.si in (40,42)"  +
               "   and extract(year from t4.datumd) = extract(year from (t2.datum::date + t2.dvo::integer)) " + 
               "   and t2.poduzece = t3.poduzece  " + 
               "   and t2.sifpart = t3.sifpart    " ;
               
              // The range filter is appended after each select, so it restricts both the
              // tlokacija branch and the tobjekt branch.
              if(w_odobr.trim().compareTo("") != 0) {
                strsql = strsql +
               "   and t1.broobr between ? and ?";
              }
                
               // The union drops duplicate (opcina, iznos, uplata) rows before summing, so the same
               // payment row found more than once for a municipality counts once, while two equal
               // payments for the same municipality each count in the total.
               strsql ="select opcina, sum(iznos) from (" + strsql + ") tx group by opcina"; 


    // The connection is opened only after the query text is built. A failure is just printed, so
    // prepareStatement below then throws and the outer catch turns it into BMException.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
      catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // A scroll-insensitive result set is needed because rs.beforeFirst() below rewinds it after
    // the emptiness check.
    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    // The query contains the konto placeholders twice, once per branch of the union, so both get
    // the same accounts.
    // The broobr range parameters follow the konto parameter in each branch and exist only when
    // the range was appended to the SQL; this condition must stay identical to the one that built
    // the query, or the bind count and the placeholder count disagree.
    int p = 1;
    // For accounts "100,200" with a range, parameters 1-2 are accounts, 3-4 the range, 5-6
    // accounts again and 7-8 the range again.
    for (String k : konta) stmt.setLong(p++, Long.parseLong(k.trim()));
    if(w_odobr.trim().compareTo("") != 0) {
      stmt.setLong(p++, Long.parseLong(w_odobr.trim()));
      stmt.setLong(p++, Long.parseLong(w_doobr.trim()));
    }
    for (String k : konta) stmt.setLong(p++, Long.parseLong(k.trim()));
    if(w_odobr.trim().compareTo("") != 0) {
      stmt.setLong(p++, Long.parseLong(w_odobr.trim()));
      stmt.setLong(p++, Long.parseLong(w_doobr.trim()));
    }

    ResultSet rs = stmt.executeQuery();
      
    // No rows ends the run with this message while the document is open, so it is never closed and
    // Fun.run is not reached.
    if(!rs.next()) {
      throw new BMException("Ne postoje uplate za zadane uvjete.");
    }

    rs.beforeFirst();
    
    // The heading is written only once at least one row is known to exist.
    PageHead();
                 
    Cell cell = null;

    Table datatable   = null;
    int sifopc        = 0;
    String nazopc     = "";
    double iznos      = 0D;
    double t_iznos    = 0D;

      // The query has no ORDER BY, so municipalities appear in whatever order the database returns
      // the groups.
      while(rs.next()) {
         sifopc = Fun.myGetInt   ( rs, 1);
         iznos  = Fun.myGetDouble( rs, 2);
                 
         // One extra query per row on the same connection, giving an empty name when the code is
         // not found.
         nazopc = citaj_naziv_opcine(sifopc);


        // Each row is a separate one-row table, and getTable's negative offset draws these tables
        // close together as one list.
        datatable = getTable();

        cell = new Cell(new Phrase(sifopc + "", times8));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);


        cell = new Cell(new Phrase(nazopc.trim(), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(fiznos.format(iznos),times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        document.add(datatable);

      
        // The grand total adds the per-municipality sums as doubles in row order.
        t_iznos += iznos;

      }
  
      if(datatable != null) {
      datatable = getTable();

      }
      // Offset 10 sets the total apart from the last row, and the label spans the code and name
      // columns.
      datatable = getTable();

      datatable.setOffset(10);
      cell = new Cell(new Phrase("Ukupno za sve općine",times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.TOP);
      cell.setColspan(2);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(t_iznos),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.TOP);
      datatable.addCell(cell);
      document.add(datatable);


      // Closed only when the whole report succeeds.
      rs.close();
      stmt.close();
    }
    catch(BMException ep) {
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

  }

  /**
   * Supplies the common layout for every table: three columns at 10/70/20 percent of the full text
   * width, no borders, and a -6 offset that pulls it up toward the previous table.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(3);
    datatable.setOffset(-6);
    
    datatable.setPadding(0.0f);
    datatable.setSpacing(2.0f);

    float headerwidths[] = { 10, 70, 20};

    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Looks up a municipality name by code, returns an empty string when no row matches, and turns
   * any database error into BMException.
   */
  private String citaj_naziv_opcine( int sifopc) throws BMException {
    String naziv = "";
    try {
   
      String sql = " select nazopc " +
                   "    from topcine " +
                   "  where sifopc = " + sifopc; 

      Statement stmt_read = con.createStatement();
      ResultSet rs      = stmt_read.executeQuery(sql);

      if(rs.next()) {
        naziv = Fun.myGetString(rs, "nazopc").trim();
      }

      rs.close();
      stmt_read.close();
      
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return naziv;
  }


  /**
   * Draws the logo at an absolute page position, then adds the title table and column headers. Any
   * exception here is only printed, so a missing logo file skips the title and headers while the
   * report itself continues.
   */
  private void PageHead() {
    try {
      
      
      BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true);

      
      Font times8b        = new Font(wtimesb, 10, Font.BOLD);
      Font times10   = new Font(wtimes, 10, Font.NORMAL);
      Font times12b       = new Font(wtimesb, 12, Font.BOLD);

      Table tablenaslov               = getTable();

      Cell cellnaslov                 = null;
    
  

      PdfContentByte cb = writer.getDirectContent();
      Image jpeg = null;
    
      float a = 100f;
      float b = 50f;
      float x = 400f;
      float y = 790f;
    
      // All four values share one try, so if one fails, the earlier ones keep their configured
      // values: a valid logoX with a bad logoY keeps the configured width and the default height
      // and position.
      try {
      //scale koeficijenti
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
      //pozicioniranje loga
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      jpeg = Image.getInstance(logoFile);
      // Scales the image to fit within a by b points, keeping its aspect ratio.
      jpeg.scaleToFit(a, b);
      // The matrix places the scaled image with its lower-left corner at (x, y) points from the
      // page's bottom-left, so the default y of 790 sits near the top of an 842-point-high A4
      // page.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);


    
      tablenaslov = getTable();
      // The title's vertical offset comes from the logoOfset setting so the title can clear the
      // logo.
      tablenaslov.setOffset(F_logoOfset);

      cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak uplata po općinama "), times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(3);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("za razdoblje od " + Fun.FormatDate(wd_datumod, stdateFormat) + " do " + Fun.FormatDate(wd_datumdo, stdateFormat), times10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(3);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);
 
      // Shows the account argument exactly as passed, commas included.
      cellnaslov = new Cell(new Phrase("za konto " + w_konta, times10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(3);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);
		
      Table zagtable1                   = getTable();
      Cell cellz                        = null;

      zagtable1.setOffset(-2);

    
      // Header cells get both top and bottom borders; the flags are separate bits, so adding them
      // combines them.
      cellz = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM + Cell.TOP);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Naziv općine",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(Cell.BOTTOM + Cell.TOP);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Iznos",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM + Cell.TOP);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);
      document.add(zagtable1);
     } 
     catch(Exception e) {
       e.printStackTrace();
     }  
  }


   /**
    * The whole report runs inside the constructor. Only BMException reaches the error dialog, and
    * other runtime exceptions, such as too few arguments, propagate out of main.
    */
   public static void main(String[] args) {
try {
      Fu01p01_1 m = new Fu01p01_1(args);
      try {
        m.wait();
      }
      catch(Exception e) {
      }
    }
    catch(BMException e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }


  }


}
