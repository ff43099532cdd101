/*
 * Builds a turnover report of konto totals for one poduzece and godina. It writes either an A4 PDF
 * or, when an output path is given, a semicolon-separated text file. All work runs inside the
 * constructor: it reads configuration through IniXml and twenty positional arguments, checks the
 * date range, opens the PDF and calls Report0. Report0 runs one grouped query over tdnev. It then
 * either streams the rows through PisiRec into the file, or walks them with control breaks on
 * konto and on its first three, two and one characters, filling six parallel sets of ws_ totals
 * that the pisi_red_ methods print. The row writers share the document, writer, connection, font
 * paths and totals as instance fields, and each one reprints PageHead when its table no longer
 * fits the page.
 */
package hr.obradex.gk.gk07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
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

/**
 * One instance produces one report: the constructor does all the work, and the fields below carry
 * state between Report0, PisiRec and the row writers instead of parameters.
 */
public class Gk07p01_101
  {
  /**
   * Created and opened by the constructor before Report0 runs; every row writer and PageHead adds
   * tables to it directly, so they only work between open and close.
   */
  Document document = null;
  /**
   * Used by the row writers only for fitsPage checks that decide when a new page and heading are
   * needed.
   */
  PdfWriter writer;
  
  public int PAGE_LEN    = 60;
  
  // Parametri iz datoteke
  String databaseDirectory = "";
  /**
   * Final PDF path: first joined from pdfDirectory and naziv_liste, then replaced by the canonical
   * path of a newly created temp file when that succeeds.
   */
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  /**
   * Connection settings read from IniXml default to "N/A" when a key is missing; Class.forName
   * then fails on "N/A" and Report0 ends with a BMException.
   */
  String dbDriver          = ""; 
  String dbUrl             = ""; 
  String dbUser            = ""; 
  String dbPassword        = ""; 
  /**
   * Pattern used both to parse args[12] and args[13] and to print today's date in PageHead; it
   * defaults to dd/MM/yyyy when the key is absent.
   */
  String dateFormat        = "";
  
  String logoFile    = "";
  String logoX       = "";
  String logoY       = "";
  String logoposX    = "";
  String logoposY    = "";
  String logoposXr    = "";
  String logoposYr    = "";
  String logoOfset   = "";
  /**
   * Font files for normal and bold text; every row writer loads fontpath as an embedded Cp1250
   * BaseFont, and PageHead also loads fontpathb.
   */
  String fontpath    = "";
  String fontpathb   = "";
  
  /**
   * Parsed from logoOfset in the constructor; a non-numeric value, including the "N/A" default,
   * makes Float.parseFloat throw NumberFormatException there.
   */
  float F_logoOfset = 0.0f;
  
  /**
   * Opened in Report0 and shared by every lookup method (GetNazivOJ, GetNazivOJ50, read_chk,
   * ctrl_konto, getPodbilance); the constructor closes it after the document is closed.
   */
  Connection con;
  
//Podbilance
  public int    wbrojac      = 0;
  public int    ppppp        = 0;
  public int    i            = 0;
  
  /**
   * Prefix of the temp PDF file name created in the constructor.
   */
  String naziv_liste = "ListaPrometa_";
  
//  parametri
  String w_poduzece = "0";
  String w_nivo     = "0";
  String w_skladiste= "0";
  String w_trgovina = "0";
  String w_godina   = "0";
  String w_status   = "0";
  String w_operater = "0";  
  
  int    w_button0  = 0; //jedan red za svako radno mjesto
  int    w_button1  = 0; //subtotal na svakom kontu
  int    w_button2  = 0; //subtotal na svakoj Sintetici
  int    w_button3  = 0; //subtotal na svakoj grupi
  int    w_button4  = 0; //subtotal na svakoj klasi
  int    w_button5  = 0;
  
  /**
   * Raw date strings from args[12] and args[13]; Report0 re-slices them by position for the
   * heading, separately from the parsed wd_ dates.
   */
  String w_datumod  = "";
  String w_datumdo  = "";

  /**
   * Optional SQL fragments from args[14] to args[18], appended verbatim to the query's WHERE
   * clause; getRJ and getKonto also parse the first two back into heading text, so their shape
   * must match what those parsers slice.
   */
  String w_rj_where = "";
  String w_konto_where = "";
  String w_sint_where  = "";
  String w_grupa_where = "";
  String w_klasa_where = "";
  
  /**
   * A non-empty args[19] switches output from the PDF to the text file written through PisiRec.
   */
  String w_outFile  = "";
  /**
   * Platform line separator, appended to every line of the text file.
   */
  String CRLF       = System.getProperty("line.separator");
  
  boolean boutfile  = false;
  /**
   * Text output stream, opened and closed only in Report0's file branch.
   */
  DataOutputStream outstream;
  
  /**
   * Set by read_chk. At 0, konto codes print as their first six characters and getKonto drops two
   * characters from parsed codes; otherwise codes print in full (eight characters in the file
   * export).
   */
  public int  w_konto8 = 0; //0=6 1=8
  
  String w_rj       = "";
  /**
   * Konto of the group PisiRec is collecting; it stays empty until the first row arrives, which is
   * how PisiRec recognises its first call.
   */
  String old_konto  = "";
  /**
   * Control-break keys holding the konto, name, sintetika, grupa and klasa of the group being
   * accumulated; Report0 seeds them from the first row so that row does not trigger a break.
   */
  String w_konto    = "";
  String w_nazkon   = "";
  String w_sintetika = "";
  String w_grupa    = "";  
  String w_klasa    = "";
  
  /**
   * Six accumulator sets share one layout. dug and pot sum amounts in the date range, and pdug and
   * ppot sum amounts before the start date. saldug and salpot, kept by Report0 from konto upward,
   * add each row's positive balance and the size of its negative balance separately. Report0 adds
   * every row to all levels and zeroes a level when its key changes.
   */
  double ws_rj_dug     = 0.00;
  double ws_rj_pot     = 0.00;
  double ws_rj_pdug    = 0.00;
  double ws_rj_ppot    = 0.00;
  double ws_rj_saldug  = 0.00;
  double ws_rj_salpot  = 0.00;
  
  double ws_konto_dug     = 0.00;
  double ws_konto_pot     = 0.00;
  double ws_konto_pdug    = 0.00;
  double ws_konto_ppot    = 0.00;
  double ws_konto_saldug  = 0.00;
  double ws_konto_salpot  = 0.00;
  
  double ws_sintetika_dug     = 0.00;
  double ws_sintetika_pot     = 0.00;
  double ws_sintetika_pdug    = 0.00;
  double ws_sintetika_ppot    = 0.00;
  double ws_sintetika_saldug  = 0.00;
  double ws_sintetika_salpot  = 0.00;
  
  double ws_grupa_dug     = 0.00;
  double ws_grupa_pot     = 0.00;
  double ws_grupa_pdug    = 0.00;
  double ws_grupa_ppot    = 0.00;
  double ws_grupa_saldug  = 0.00;
  double ws_grupa_salpot  = 0.00;
  
  double ws_klasa_dug     = 0.00;
  double ws_klasa_pot     = 0.00;
  double ws_klasa_pdug    = 0.00;
  double ws_klasa_ppot    = 0.00;
  double ws_klasa_saldug  = 0.00;
  double ws_klasa_salpot  = 0.00;
  
  /**
   * Grand totals printed by pisi_red_ukupno in PDF mode; in file mode PisiRec overwrites them as a
   * temporary copy of the finished konto totals.
   */
  double ws_ukupno_dug     = 0.00;
  double ws_ukupno_pot     = 0.00;
  double ws_ukupno_pdug    = 0.00;
  double ws_ukupno_ppot    = 0.00;
  double ws_ukupno_saldug  = 0.00;
  double ws_ukupno_salpot  = 0.00;
  
  int    w_podbilanca        = 0;
  double ws_podbilanca_dug    = 0.00;
  double ws_podbilanca_pot    = 0.00;
  double ws_podbilanca_pdug    = 0.00;
  double ws_podbilanca_ppot    = 0.00;
  double ws_podbilanca_saldug = 0.00;
  double ws_podbilanca_salpot = 0.00;
  
  /**
   * Values of the current row, set in Report0's loop just before pisi_red_rj, which prints these
   * fields instead of re-reading the row; PisiRec also overwrites saldo.
   */
  double dugu=0.00,potu=0.00,saldo=0.00;
  
  /**
   * Parsed start and end dates; both bind to the query as java.sql.Date, and the end date is
   * inclusive there.
   */
  Date   wd_datumod;
  Date   wd_datumdo;
  
  /**
   * Day, month and year pieces of the end and start strings; novi_datum and novi_datum1 are the
   * slash-joined forms PageHead prints.
   */
  String  ddd1,dday1,dmonth1,dyear1,novi_datum1;
  String  ddd,dday,dmonth,dyear,novi_datum; 
  Object[][] podbilane = {};
  
  /**
   * Counts tables added since the last page break; every new page resets it to zero and PageHead
   * adds one per heading line.
   */
  int w_linecount=0;
  
  String stdateFormat = "dd.MM.yyyy";
  
  /**
   * Runs the whole report. Configuration must load first, because the date pattern and database
   * settings come from it. Date errors throw BMException before any file is created. Errors after
   * the PDF is opened are shown through Fun.ErrDialog or printed, not thrown.
   */
  public Gk07p01_101(String[] args) throws BMException{
    try
      {
      // A failure here is only printed and construction carries on.
      IniXml.IniXml();
    }
    catch (Exception ep){
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    // args must hold at least twenty entries or an ArrayIndexOutOfBoundsException follows, and
    // entries 7 to 11 must be integers or Integer.parseInt throws NumberFormatException.
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    w_button0   = Integer.parseInt(args[7]); 
    w_button1   = Integer.parseInt(args[8]); 
    w_button2   = Integer.parseInt(args[9]); 
    w_button3   = Integer.parseInt(args[10]); 
    w_button4   = Integer.parseInt(args[11]); 
    
    w_datumod  = args[12];
    w_datumdo  = args[13];

    w_rj_where = args[14];
    w_konto_where = args[15];
    w_sint_where  = args[16];
    w_grupa_where = args[17];
    w_klasa_where = args[18];
    
    w_outFile  = args[19];
    
    // Any non-empty value, even only spaces, selects file output.
    if (w_outFile.compareTo("") != 0)
      boutfile = true;
    
    // SimpleDateFormat is lenient by default, so an out-of-range field such as a 32nd day rolls
    // over into the next month instead of failing.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    
    // Each parse failure becomes a BMException whose message passes through Fun.Convert; the end
    // date is tried only after the start date parses.
    try {wd_datumod = df.parse(w_datumod);}
    catch (Exception ep) { throw new BMException(Fun.Convert("Unesi po~etni datum")); }
    try {wd_datumdo = df.parse(w_datumdo);}
    catch (Exception ep) { throw new BMException(Fun.Convert("Unesi krajnji datum")); }

    // Equal dates are accepted as a one-day range; only a start after the end is rejected.
    if (wd_datumod.after(wd_datumdo))
      {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
      }
    
    // Fallback path kept if the temp file cannot be created; it joins pdfDirectory and the prefix
    // with no separator, so pdfDirectory needs a trailing one for this name to land inside it.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try
      {
      // createTempFile puts a generated part between prefix and suffix and creates the file, so
      // each run writes to a new file in pdfDirectory; on failure the fallback stays and the error
      // is only printed.
      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
      }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    // podaci o slici koja se ide snimati na pdf
    logoFile  = IniXml.opcije.get("logoFile","N/A");
    logoX     = IniXml.opcije.get("logoX","N/A");
    logoY     = IniXml.opcije.get("logoY","N/A");
    logoposX  = IniXml.opcije.get("logoposX","N/A");
    logoposY  = IniXml.opcije.get("logoposY","N/A");
    logoposXr  = IniXml.opcije.get("logoposXr","N/A");
    logoposYr  = IniXml.opcije.get("logoposYr","N/A");
    logoOfset = IniXml.opcije.get("logoOfset","N/A");
    fontpath  = IniXml.opcije.get("fontpath","N/A");
    fontpathb = IniXml.opcije.get("fontpathb","N/A");
    
    F_logoOfset = Float.parseFloat(logoOfset);
    
    try
      {
      // A4 with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26.0f, 26.0f, 25.0f, 25.0f);
      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      
      // Registered before open so the handler also covers the first page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      
      document.addAuthor("Sample Vendor Ltd");
      document.addCreator("Gk.java ver. 1.00");
      document.addSubject("Lista prometa"); 
      
      // Report0 must run between open and close, since the row writers add to the document
      // directly.
      document.open();
      Report0();
      document.close();
      
      // Reached only when Report0 returned normally; a close failure is printed and ignored.
      try{con.close();}
      catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      // Only in PDF mode is the finished file handed to Fun.run; in file mode the text file is the
      // result.
      if (!boutfile) {
        String[] ppp  = {sNameOfPdf};
        Fun.run(ppp);
      }
      
    }
    catch(BMException ep)
      {
      // BMException messages, the no-data case included, are shown in a dialog instead of
      // propagating; other exceptions are only printed.
      Fun.ErrDialog(null,ep.getMessage());
    }
    catch(Exception e) {e.printStackTrace();}
    
  }

  
  /**
   * Queries the data and then branches: file mode streams every row to PisiRec and returns, while
   * PDF mode runs the control-break loop. Every failure leaves as a BMException carrying the
   * original message.
   */
  private void Report0() throws BMException
    {
    
    try{
    
    try {
        // Heading dates are cut by position: characters 0-1, 3-4 and 6 to the end are rejoined
        // with slashes, whatever separators sit at positions 2 and 5. A string shorter than six
        // characters falls back to the blank placeholder.
        ddd        = w_datumod;
      dday      = ddd.substring(0, 2);
      dmonth    = ddd.substring(3, 5);
      dyear     = ddd.substring(6);
      novi_datum = dday + "/" + dmonth + "/" + dyear;
    }
    catch (Exception sqlf) {
    novi_datum = "  /  /    " /* blank date */;
    }
    
    try {
      ddd1        = w_datumdo;
      dday1      = ddd1.substring(0, 2);
      dmonth1    = ddd1.substring(3, 5);
      dyear1     = ddd1.substring(6);
      novi_datum1= dday1 + "/" + dmonth1 + "/" + dyear1;
    }
    catch (Exception sqlf) {
    novi_datum1 = "  /  /    " /* blank date */;
    }
    
    String strsql = "";
    // pdug and ppot sum iznos for oznaka 1 and 2 booked before the start date; dug and pot sum the
    // same inside the inclusive range. The left join keeps rows whose konto has no tkontpl entry
    // with oznaka 2, leaving nazkon null for them.
    strsql = "select t1.rj,           "+
             "       t1.konto,        "+
             "       t3.nazkon,  "+
             "       sum(case when (t1.oznaka=1 and  dknjiz < ?   ) then t1.iznos                                 else 0.0 end) as pdug,   "+ 
             "       sum(case when (t1.oznaka=2  and dknjiz < ?  ) then t1.iznos                                  else 0.0 end) as ppot,   "+ 
             "       sum(case when (t1.oznaka=1 and  dknjiz >= ?   and  dknjiz <= ? ) then t1.iznos                               else 0.0 end) as dug,   "+ 
             "       sum(case when (t1.oznaka=2  and dknjiz >= ?   and dknjiz <= ?  ) then t1.iznos                              else 0.0 end) as pot  "+  
             "  from tdnev    t1 left join tkontpl t3 on "+
             "                             t3.poduzece = t1.poduzece and "+
             "                      t3.godina   = t1.godina   and "+
             "                      t3.konto    = t1.konto    and "+
             "                      t3.oznaka   = 2 "+
             "               where t1.poduzece = "+w_poduzece+"   and "+
             "                     t1.godina   = "+w_godina+""+w_rj_where+""+w_konto_where+""+w_sint_where+""+w_grupa_where+""+w_klasa_where;
    
    
    // Ordering by konto first is what the control breaks rely on, since each change is found by
    // comparing a row with the previous one. The fragments above follow the godina condition
    // directly, so each non-empty one must begin with its own and.
    strsql += " group by t1.rj, t1.konto, t3.nazkon order by t1.konto, t3.nazkon , t1.rj";
    
    try
      {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name from dbDriver before connecting; any failure here ends
      // the report as a BMException.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
    catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
      }
    
    // Must come after the connection and before any output, because the w_konto8 it sets decides
    // how codes are cut in every row and heading.
    read_chk();
    
    // A scrollable result set is needed because the first row is read to test for data and the
    // cursor is then rewound with beforeFirst.
    PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
    // Parameter order follows the placeholders: 1 and 2 take the start date for the before-start
    // sums, and 3-4 and 5-6 take start and end for the in-range sums.
    stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
    stmt.setDate(2, new java.sql.Date(wd_datumod.getTime()));
    stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
    stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
    stmt.setDate(5, new java.sql.Date(wd_datumod.getTime()));
    stmt.setDate(6, new java.sql.Date(wd_datumdo.getTime()));
  
    ResultSet rs = stmt.executeQuery();
 
    // An empty result aborts with a BMException, which the constructor shows as a dialog.
    if (!rs.next())
      throw new BMException(Fun.Convert("Nema podataka za listanje."));
    
    // outstream
    if (boutfile) {
      // The header gets a leading RJ column only when w_button0 is 1, matching the per-row layout
      // PisiRec writes in that mode.
      outstream = new DataOutputStream(new FileOutputStream(w_outFile));
      //Naslov
      String rec = "";
      if (w_button0 == 1) {
        rec = "RJ;Konto;\"Naziv konta\";\"P.S. Duguje\";\"P.S. Potrazuje\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";\"Saldo Duguje\";\"Saldo Potrazuje\"" + CRLF;
      }
      else {
        rec = "Konto;\"Naziv konta\";\"P.S. Duguje\";\"P.S. Potrazuje\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";\"Saldo Duguje\";\"Saldo Potrazuje\"" + CRLF;
      }
      outstream.write(rec.getBytes());
      //prolazak kroz tebelu
      rs.beforeFirst();
      // The cursor was rewound first, so PisiRec also sees the row consumed by the emptiness
      // check.
      while (rs.next()) {
        PisiRec(rs,outstream);
      }
      // In konto mode PisiRec writes a konto only when the next one starts, so one more call with
      // the cursor after the last row flushes the final group.
      if (w_button0 == 0) {
        //u zadnjem recordu upiši
        PisiRec(rs,outstream);
      }
      
      // File mode returns here, so no content is added to the PDF.
      outstream.close();
      rs.close();
      stmt.close();
      return;
    }
    
    // Seeding the keys from the first row prevents a break, and an empty subtotal, on that row;
    // the prefixes need a konto of at least three characters.
    w_rj       = rs.getString("rj");
    w_konto    = rs.getString("konto");
    w_nazkon   = Fun.myGetString(rs,"nazkon").trim();
    w_sintetika= w_konto.substring(0,3);
    w_grupa    = w_konto.substring(0,2);
    w_klasa    = w_konto.substring(0,1);
    
    // All six sets start at zero; pisi_red_rj prints values from the row itself rather than from
    // the ws_rj set.
    ws_rj_dug   = 0.00;
    ws_rj_pot   = 0.00;
    ws_rj_pdug   = 0.00;
    ws_rj_ppot   = 0.00;
    ws_rj_saldug= 0.00;
    ws_rj_salpot= 0.00;
    
    ws_konto_dug   = 0.00;
    ws_konto_pot   = 0.00;
    ws_konto_pdug   = 0.00;
    ws_konto_ppot   = 0.00;
    ws_konto_saldug= 0.00;
    ws_konto_salpot= 0.00;
    
    ws_sintetika_dug   = 0.00;
    ws_sintetika_pot   = 0.00;
    ws_sintetika_pdug   = 0.00;
    ws_sintetika_ppot   = 0.00;
    ws_sintetika_saldug= 0.00;
    ws_sintetika_salpot= 0.00;
    
    ws_grupa_dug   = 0.00;
    ws_grupa_pot   = 0.00;
    ws_grupa_pdug   = 0.00;
    ws_grupa_ppot   = 0.00;
    ws_grupa_saldug= 0.00;
    ws_grupa_salpot= 0.00;
    
    ws_klasa_dug   = 0.00;
    ws_klasa_pot   = 0.00;
    ws_klasa_pdug   = 0.00;
    ws_klasa_ppot   = 0.00;
    ws_klasa_saldug= 0.00;
    ws_klasa_salpot= 0.00;
    
    ws_ukupno_dug   = 0.00;
    ws_ukupno_pot   = 0.00;
    ws_ukupno_pdug   = 0.00;
    ws_ukupno_ppot   = 0.00;
    ws_ukupno_saldug= 0.00;
    ws_ukupno_salpot= 0.00;
    
    rs.beforeFirst();
    
    w_linecount = 0;
    // The first-page heading prints only when some subtotal level is on; with only w_button0 set,
    // PageHead runs only through a page break inside the row writers.
    if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1 || w_button4 == 1)
      PageHead();
    
    while (rs.next())
      {
      w_rj = rs.getString("rj");
      
      // Breaks are tested from the lowest level up, and each prints before its key moves on, so
      // lines appear in the order konto, sintetika, grupa, klasa. Example: going from konto 120100
      // to 130200 prints the 120100 konto line, then sintetika 120 and grupa 12, but no klasa
      // line, since both codes start with 1.
      if (rs.getString("konto").compareTo(w_konto) != 0)  //novo konto
        {
        if (w_button1 == 1)   //subtotal na svakom kontu
          pisi_red_konto();
        
        // w_konto is moved here, before the higher-level checks, which take their new keys from
        // it.
        w_konto    = rs.getString("konto");
        w_nazkon   = Fun.myGetString(rs,"nazkon").trim();
        
        ws_konto_dug   = 0.00;
        ws_konto_pot   = 0.00;
        ws_konto_pdug   = 0.00;
        ws_konto_ppot   = 0.00;
        ws_konto_saldug= 0.00;
        ws_konto_salpot= 0.00;
        
        }
      
      if (rs.getString("konto").substring(0,3).compareTo(w_sintetika) != 0)  //nova sinstetika
        {
        if (w_button2 == 1)     //subtotal na svakoj Sintetici
          pisi_red_sintetika();
        
        // Taking the key from w_konto works because a sintetika change always comes with a konto
        // change, which has already moved w_konto to the current row.
        w_sintetika= w_konto.substring(0,3);
        
        ws_sintetika_dug   = 0.00;
        ws_sintetika_pot   = 0.00;
        ws_sintetika_pdug   = 0.00;
        ws_sintetika_ppot   = 0.00;
        ws_sintetika_saldug= 0.00;
        ws_sintetika_salpot= 0.00;
        }
      
      if (rs.getString("konto").substring(0,2).compareTo(w_grupa) != 0)  //nova grupa
        {
        if (w_button3 == 1)     //subtotal na svakoj grupi
          pisi_red_grupa();
        
        w_grupa    = w_konto.substring(0,2);
        
        ws_grupa_dug   = 0.00;
        ws_grupa_pot   = 0.00;
        ws_grupa_pdug   = 0.00;
        ws_grupa_ppot   = 0.00;
        ws_grupa_saldug= 0.00;
        ws_grupa_salpot= 0.00;
        }
      
      if (rs.getString("konto").substring(0,1).compareTo(w_klasa) != 0)  //nova klasa
        {
        if (w_button4 == 1)     //subtotal na svakoj klasi
          pisi_red_klasa();
        
        w_klasa    = w_konto.substring(0,1);
        
        ws_klasa_dug   = 0.00;
        ws_klasa_pot   = 0.00;
        ws_klasa_pdug  = 0.00;
        ws_klasa_ppot  = 0.00;
        ws_klasa_saldug= 0.00;
        ws_klasa_salpot= 0.00;
        }
      
      // Each row is added to every level at once, so a higher level always equals the sum of the
      // lower groups it closed.
      ws_rj_dug  += rs.getDouble("dug");
      ws_rj_pot  += rs.getDouble("pot");
      ws_rj_pdug += rs.getDouble("pdug");
      ws_rj_ppot += rs.getDouble("ppot");
      
      ws_konto_dug += rs.getDouble("dug");
      ws_konto_pot += rs.getDouble("pot");
      ws_konto_pdug += rs.getDouble("pdug");
      ws_konto_ppot += rs.getDouble("ppot");
      
      ws_sintetika_dug += rs.getDouble("dug");
      ws_sintetika_pot += rs.getDouble("pot");
      ws_sintetika_pdug += rs.getDouble("pdug");
      ws_sintetika_ppot += rs.getDouble("ppot");
      
      ws_grupa_dug += rs.getDouble("dug");
      ws_grupa_pot += rs.getDouble("pot");
      ws_grupa_pdug += rs.getDouble("pdug");
      ws_grupa_ppot += rs.getDouble("ppot");
      
      ws_klasa_dug += rs.getDouble("dug");
      ws_klasa_pot += rs.getDouble("pot");
      ws_klasa_pdug += rs.getDouble("pdug");
      ws_klasa_ppot += rs.getDouble("ppot");
      
      ws_ukupno_dug += rs.getDouble("dug");
      ws_ukupno_pot += rs.getDouble("pot"); 
      ws_ukupno_pdug += rs.getDouble("pdug");
      ws_ukupno_ppot += rs.getDouble("ppot");          

      // Row balance is dug plus pdug minus pot minus ppot. A zero or positive result goes to the
      // saldug side of every level, a negative one to salpot as a positive number. Example: one rj
      // with 100 against 40 adds 60 to saldug, another with 30 against 50 adds 20 to salpot, and
      // the konto later shows a net 40.
      dugu=rs.getDouble("dug")+rs.getDouble("pdug");
      potu=rs.getDouble("pot")+rs.getDouble("ppot");
      saldo = dugu -potu;
      if (saldo >= 0)
        {
        ws_konto_saldug += saldo;
        ws_sintetika_saldug += saldo;
        ws_grupa_saldug += saldo;
        ws_klasa_saldug += saldo;
        ws_ukupno_saldug += saldo;
        }
      else
        {
        ws_konto_salpot += saldo * -1;
        ws_sintetika_salpot += saldo * -1;
        ws_grupa_salpot += saldo * -1;
        ws_klasa_salpot += saldo * -1;
        ws_ukupno_salpot += saldo * -1;
        }
      
      // Must follow the setting of dugu, potu and saldo for this row, because pisi_red_rj prints
      // those fields.
      if (w_button0 == 1) // a palamo ne treba onda ne prikazuj
        pisi_red_rj(rs);
      
      }  //while (rs.next())
    
    // The loop closes a group only when the next one starts, so the last open group of each level
    // is printed here, again lowest level first.
    if (w_button1 == 1)
      pisi_red_konto();

    if (w_button2 == 1)
      pisi_red_sintetika();
    
    if (w_button3 == 1)
      pisi_red_grupa();
    
    if (w_button4 == 1)
      pisi_red_klasa();
    
    // The grand total appears only when at least one subtotal level is printed.
    if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1 || w_button4 == 1)
      pisi_red_ukupno();
    
    rs.close();
    stmt.close();

    }
    catch(BMException ep)
      {
      throw new BMException(ep.getMessage());
      }
    catch(Exception e) {e.printStackTrace(); throw new BMException(e.getMessage());}
    }

  /**
   * Writes one line of the text file. With w_button0 at 1 each call writes its own row. With 0,
   * rows are summed per konto, and a konto is written when a row of another konto arrives or when
   * the method is called after the last row. It relies on old_konto and w_nazkon keeping their
   * values between calls.
   */
  private void PisiRec(ResultSet rs, DataOutputStream outStream)
     throws Exception
  {
    String red = "";
    int    rj  = 0;
    // Defaults keep the previous konto and name, which is exactly what the after-last call must
    // write.
    String konto   = old_konto;
    String nazkon  = w_nazkon;
    // After the last row nothing can be read, so the gathered konto totals become this line's
    // values.
    if (rs.isAfterLast()) {
      //iza zadnjeg recorda ispisi zadnje konto
      ws_rj_dug = ws_konto_dug;
      ws_rj_pot = ws_konto_pot;
      ws_rj_pdug = ws_konto_pdug;
      ws_rj_ppot = ws_konto_ppot;
      ws_rj_saldug = ws_konto_saldug;
      ws_rj_salpot = ws_konto_salpot;
    }
    else {
      rj = Fun.myGetInt(rs,"rj");
      konto = Fun.myGetString(rs,"konto");
      nazkon = Fun.myGetString(rs,"nazkon").trim();
      ws_rj_dug  = rs.getDouble("dug");
      ws_rj_pot  = rs.getDouble("pot");
      ws_rj_pdug = rs.getDouble("pdug");
      ws_rj_ppot = rs.getDouble("ppot");
      // Balance of this row alone; for example dug 100, pdug 20, pot 30 and ppot 150 give -60, so
      // saldug becomes 0 and salpot 60.
      saldo = ws_rj_dug  + ws_rj_pdug - ws_rj_pot - ws_rj_ppot;
      if (saldo >= 0) {
        ws_rj_saldug = saldo;
        ws_rj_salpot = 0.0d;
      }
      else {
        ws_rj_saldug = 0.0d;
        ws_rj_salpot = - saldo;
      }
      if (w_button0 == 0) {
      
        // Same konto as before: add to its totals and write nothing yet.
        if (konto.compareTo(old_konto) == 0) {
          ws_konto_dug += ws_rj_dug;
          ws_konto_pot += ws_rj_pot;
          ws_konto_pdug += ws_rj_pdug;
          ws_konto_ppot += ws_rj_ppot;
          ws_konto_saldug += ws_rj_saldug;
          ws_konto_salpot += ws_rj_salpot;
          return;
        }
        else if (old_konto.compareTo("") == 0){
          ws_konto_dug = ws_rj_dug;
          ws_konto_pot = ws_rj_pot;
          ws_konto_pdug = ws_rj_pdug;
          ws_konto_ppot = ws_rj_ppot;
          ws_konto_saldug = ws_rj_saldug;
          ws_konto_salpot = ws_rj_salpot;
          old_konto = konto;
          w_nazkon = nazkon;
          return;
        }
        else {
          //Pizi Ukupno za to konto
          ws_ukupno_dug = ws_konto_dug;
          // New konto: the finished konto's totals are parked in the ukupno set, the konto set
          // restarts from this row, and the parked totals move into the rj set that the shared
          // code below writes. old_konto and w_nazkon still hold the finished konto, so the line
          // belongs to it; they move on only at the end.
          ws_ukupno_pot = ws_konto_pot;
          ws_ukupno_pdug = ws_konto_pdug;
          ws_ukupno_ppot = ws_konto_ppot;
          ws_ukupno_saldug = ws_konto_saldug;
          ws_ukupno_salpot = ws_konto_salpot;
          //novo konto inicijaliziraj na rs
          ws_konto_dug = ws_rj_dug;
          ws_konto_pot = ws_rj_pot;
          ws_konto_pdug = ws_rj_pdug;
          ws_konto_ppot = ws_rj_ppot;
          ws_konto_saldug = ws_rj_saldug;
          ws_konto_salpot = ws_rj_salpot;
          // Pizi ukupno kao r.j.
          ws_rj_dug = ws_ukupno_dug;
          ws_rj_pot = ws_ukupno_pot;
          ws_rj_pdug = ws_ukupno_pdug;
          ws_rj_ppot = ws_ukupno_ppot;
          ws_rj_saldug = ws_ukupno_saldug;
          ws_rj_salpot = ws_ukupno_salpot;
        }
      }
      else {
        // Per-row mode updates code and name before writing, so the line shows this row's own
        // konto.
        old_konto = konto;
        w_nazkon = nazkon;
      }
    }
    // The RJ column comes first only in per-row mode, matching the header line.
    if (w_button0 == 1) {
      red = red + rj;
      red += ";";
    }
    // The code is written as ="…" so a spreadsheet keeps it as text, leading zeros included; it is
    // cut to 6 or 8 characters by w_konto8, and a shorter code throws
    // StringIndexOutOfBoundsException.
    red += "=\"" + old_konto.substring(0,(w_konto8==0)?6:8)+"\"";
    red += ";";
    // Double quotes inside the name are doubled, the usual escaping for a quoted field.
    red += "\"" + (w_nazkon.replaceAll("\"","\"\"")) + "\"";
    red += ";";
    // Column order is dug, pot, pdug, ppot, then dug plus pdug, pot plus ppot, then the two
    // balance sides.
    red += (FormatDouble(ws_rj_dug));
    red += ";";
    red += (FormatDouble(ws_rj_pot));
    red += ";";
    red += (FormatDouble(ws_rj_pdug));
    red += ";";
    red += (FormatDouble(ws_rj_ppot));
    red += ";";
    red += (FormatDouble(ws_rj_dug + ws_rj_pdug));
    red += ";";
    red += (FormatDouble(ws_rj_pot + ws_rj_ppot));
    red += ";";
    red += (FormatDouble(ws_rj_saldug));
    red += ";";
    red += (FormatDouble(ws_rj_salpot));
    red += CRLF;

    outStream.write(red.getBytes());
    // Advancing the keys after writing is what lets the next call detect a konto change.
    old_konto = konto;
    w_nazkon = nazkon;
  }
  
  /**
   * Formats through RFormat.RFormat with the arguments 0 and 18, trims the result and deletes
   * every period, so grouped text such as 1.234.567 becomes 1234567 while all other characters
   * stay.
   */
  String FormatDouble(double val) {
    String siz = "";
    siz = RFormat.RFormat(val,0,18);
    siz = siz.trim();
    siz = siz.replaceAll("\\.","");
    return siz;
  }

  
// pisi red
  private void pisi_red_rj(ResultSet rsp)
    {
    // Prints the current result row as a three-line rj block: DONOS with pdug and ppot, PROMET
    // with dug and pot, and U.PROMET with the row sums and the balance. The balance goes in the
    // sixth column when zero or more, otherwise its size goes in the seventh. Errors are only
    // printed, so a failing row is skipped without stopping the report.
    try
      {
      // The font is rebuilt on every call from fontpath, embedded, with Cp1250 encoding.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
      Cell cell = null;
      Table datatable = null;
           
      // A spacer line goes first, and it may itself start a new page.
      pisi_prazan_red();

      datatable = getTable();

      cell = new Cell(new Phrase(""+rsp.getString("rj"), times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      
      // The name, looked up at level 50 in torgjed, spans three rows, so each later row supplies
      // only six cells.
      cell = new Cell(new Phrase(""+GetNazivOJ50(w_poduzece,rsp.getString("rj")), times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setRowspan(3);
      cell.setLeading(9f);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("DONOS", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pdug")), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("ppot")), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);   
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);         
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      // This blank cell opens the second row in column 1; column 2 is still taken by the spanning
      // name.
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);           
      
      cell = new Cell(new Phrase("PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("dug")), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pot")), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);    
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      // Opens the third row in the same way.
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);           

      cell = new Cell(new Phrase("U.PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      // dugu and potu are the fields Report0 set for this row, not values read here.
      cell = new Cell(new Phrase(fiznos.format(dugu), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(potu), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);     
      
      if (saldo >= 0)
        {
        cell = new Cell(new Phrase(fiznos.format(saldo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        }
      else
        {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(saldo*-1), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        }
      // Measured with the table's default offset; if it does not fit with 5 points to spare, a new
      // page and heading come first.
      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      // The larger gap is set after the fit test, so the test does not include it.
      datatable.setOffset(10f);
      document.add(datatable);
      w_linecount++;     
      } 
    catch(Exception e) {e.printStackTrace();}      
    }

// pisi red
  private void pisi_red_konto()
    {
    // Prints the konto totals in the same three-line block as pisi_red_rj, using w_konto and
    // w_nazkon, which still hold the finished konto when Report0 calls it.
    try
      {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
      Cell cell = null;
      Table datatable = null;
           
      pisi_prazan_red();

      datatable = getTable();
      // The code is cut to six characters when w_konto8 is 0.
      if (w_konto8 == 0)
        cell = new Cell(new Phrase(""+w_konto.substring(0,6), times8));
      else
        cell = new Cell(new Phrase(""+w_konto, times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(""+w_nazkon, times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setRowspan(3);
      cell.setLeading(9f);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("DONOS", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_konto_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_konto_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);   
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);         
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);           
      
      cell = new Cell(new Phrase("PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_konto_dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_konto_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);    
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);           

      cell = new Cell(new Phrase("U.PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_konto_dug + ws_konto_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_konto_pot + ws_konto_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);  
      
      // Net balance from the two accumulated sides, placed by sign; for example saldug 60 and
      // salpot 20 print 40 in the sixth column.
      double pom_saldo  = ws_konto_saldug - ws_konto_salpot;
      if (pom_saldo >=0)
        {
        cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        }
      else
        {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        }

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      w_linecount++;    
      } 
    catch(Exception e) {e.printStackTrace();}      
    }

  //Pisi prazan red
  private void pisi_prazan_red()
    {
    // Adds a spacer table with one empty cell across all seven columns and starts a new page with
    // its heading when even that does not fit; w_linecount is left unchanged.
    try
      {     
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Cell cell = null;
      Table datatable = null;
      
      Font times8   = new Font(wtimes, 8, Font.NORMAL);
      
      datatable = getTable();  

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(7);
      datatable.addCell(cell);
      
      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);               
      }
    catch(Exception e) {e.printStackTrace();}     
    }

// pisi red
  private void pisi_red_sintetika()
    {
    // Prints the sintetika totals as a four-line block. It has the three konto lines, but U.PROMET
    // shows the two accumulated balance sides gross, and a fourth SALDO line gives their net.
    try
      {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
      Cell cell = null;
      Table datatable = null;
           
      pisi_prazan_red();

      datatable = getTable();

      // The sintetika code is printed as held, its first three characters.
      cell = new Cell(new Phrase(w_sintetika, times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      
      // The name comes from ctrl_konto, which looks up the sintetika code padded to a full konto;
      // it spans all four rows.
      cell = new Cell(new Phrase(ctrl_konto(w_sintetika).trim(), times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setRowspan(4);
      cell.setLeading(9f);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("DONOS", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_sintetika_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);   
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);         
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);           
      
      cell = new Cell(new Phrase("PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);    
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);           

      cell = new Cell(new Phrase("U.PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug + ws_sintetika_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot + ws_sintetika_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell); 
      // Unlike the konto block, both sides print as summed, for example 60 and 20 for the case
      // traced in Report0.
      cell = new Cell(new Phrase(fiznos.format(ws_sintetika_saldug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_sintetika_salpot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);           

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("SALDO", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setLeading(9f);
      datatable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(9f);
      datatable.addCell(cell);      
      
      // Net of the two sides, 40 in that example, placed by sign like a single row's balance.
      double pom_saldo  = ws_sintetika_saldug - ws_sintetika_salpot;
      if (pom_saldo >=0)
        {
        cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        }
      else
        {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(9f);
        datatable.addCell(cell);
        }
        
      
      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      w_linecount++;   
      } 
    catch(Exception e) {e.printStackTrace();}      
    }

// pisi red
  private void pisi_red_grupa()
    {
    // Prints the grupa totals as four separate tables for DONOS, PROMET, U.PROMET and SALDO, each
    // checked for fit on its own, so the block can break across pages. No spacer line is added,
    // and w_linecount grows by one for the whole block.
    try
      {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
      Cell cell = null;
      Table datatable = null;
           
      datatable = getTable();

      // The label spans the code and name columns, so five more cells complete the row.
      cell = new Cell(new Phrase("GRUPA " + w_grupa, times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("DONOS", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_grupa_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_grupa_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);   
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);         
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      // As in pisi_red_rj, the larger gap is set after the fit test.
      datatable.setOffset(10f);
      document.add(datatable);      
      
      datatable = getTable();
      // The later tables leave the two left columns blank.
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      
      
      cell = new Cell(new Phrase("PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);    
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);

      datatable = getTable();
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      
      
      cell = new Cell(new Phrase("U.PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug + ws_grupa_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot + ws_grupa_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase(fiznos.format(ws_grupa_saldug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_grupa_salpot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);           

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      
      datatable = getTable();
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("SALDO", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      
      
      // Net of the accumulated sides, printed by sign.
      double pom_saldo  = ws_grupa_saldug - ws_grupa_salpot;
      if (pom_saldo >=0)
        {
        cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        }
      else
        {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        }
        
      
      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      w_linecount++;  
      } 
    catch(Exception e) {e.printStackTrace();}      
    }

  /**
   * Uses the four-table layout of pisi_red_grupa for the klasa totals, with the same per-table fit
   * checks.
   */
  private void pisi_red_klasa()
    {
    try
      {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
      Cell cell = null;
      Table datatable = null;
           
      datatable = getTable();

      cell = new Cell(new Phrase("K L A S A  -  " + w_klasa, times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("DONOS", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_klasa_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_klasa_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);   
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);         
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      datatable.setOffset(10f);
      document.add(datatable);      
      
      datatable = getTable();
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      
      
      cell = new Cell(new Phrase("PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);    
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);

      datatable = getTable();
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      
      
      cell = new Cell(new Phrase("U.PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug + ws_klasa_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot + ws_klasa_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase(fiznos.format(ws_klasa_saldug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_klasa_salpot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);           

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      
      datatable = getTable();
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("SALDO", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      
      
      double pom_saldo  = ws_klasa_saldug - ws_klasa_salpot;
      if (pom_saldo >=0)
        {
        cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        }
      else
        {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        }

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      w_linecount++;     
      } 
    catch(Exception e) {e.printStackTrace();}      
    }
  
  /**
   * Prints the grand totals in the four-table layout used for grupa and klasa; Report0 calls it
   * only after the final klasa line.
   */
  private void pisi_red_ukupno()
    {
    try
      {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
      Cell cell = null;
      Table datatable = null;
           
      datatable = getTable();

      cell = new Cell(new Phrase("U K U P N O  ", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase("DONOS", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);   
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);         
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      datatable.setOffset(10f);
      document.add(datatable);      
      
      datatable = getTable();
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      
      
      cell = new Cell(new Phrase("PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);    
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      
      datatable = getTable();
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      
      
      cell = new Cell(new Phrase("U.PROMET", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug + ws_ukupno_pdug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot + ws_ukupno_ppot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell); 
      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_saldug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(ws_ukupno_salpot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      
      datatable = getTable();
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("SALDO", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      double pom_saldo  = ws_ukupno_saldug - ws_ukupno_salpot;
      if (pom_saldo >=0)
        {
        cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        }
      else
        {
        cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(pom_saldo*-1), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        }

      if (!writer.fitsPage(datatable,5f))
        {
        document.newPage();                 
        w_linecount=0;
        PageHead(); 
        }
      document.add(datatable);
      w_linecount++;     
      } 
    catch(Exception e) {e.printStackTrace();}      
    }
  
  /**
   * Template for every table in the document: seven columns in relative widths 10, 34, 10, 12, 12,
   * 12 and 12, full width, no borders and 2 points of spacing. Callers that need another offset
   * set it after this call.
   */
  private Table getTable()
    throws BadElementException, DocumentException
    {
    Table datatable = new Table(7);
    // -6 printed each table over the last row of the one before under iText 1.4.8
    datatable.setOffset(-2.0f);
    datatable.setPadding(0f);
    datatable.setSpacing(2f);
    float[] headerwidths = {10,34,10,12,12,12,12};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // Fills any cells a row leaves out with empty ones.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }
  
  /**
   * Turns the rj fragment into heading text by slicing between >= and the following and, and from
   * <= to the end. Example: " and t1.rj >= 10 and t1.rj <= 20" gives za RJ od 10 do 20, while
   * equal bounds give za RJ 10. A fragment without these markers, an empty one included, throws
   * inside and returns an empty string.
   */
  private String getRJ(String where_rj)
    {
    String result = "";
    try
      {
      int vece = where_rj.indexOf(">=");
      int manje = where_rj.indexOf("<=");
      // Starting the search at index 5 skips the and that opens the fragment.
      int and = where_rj.indexOf("and",5);
      String rjod  = where_rj.substring(vece+2, and).trim();
      String rjdo  = where_rj.substring(manje+2).trim();
      
      if (rjod.equals(rjdo))
        result = "za RJ " + rjod;
      else
        result = "za RJ od " + rjod + " do " + rjdo;
      }
    catch (RuntimeException e)
      {
      e.printStackTrace();
      }
    return result;
    }

  /**
   * Turns the konto fragment into heading text for three shapes: an in list, a >= and <= range, or
   * a single = value. When w_konto8 is 0, the last two characters of each quoted value are
   * dropped. Any slicing failure is printed and yields an empty string.
   */
  private String getKonto(String where_konto)
    {
    String result = "";
    String kod   = "";
    String kdo   = "";
    where_konto = where_konto.trim();
    try
      {
      // prvo check za apostrofe
      // konto in             // and konto in
      if (where_konto.indexOf("in") >= 0)
        {
        // The apostrophe count separates one value from a list: two means a single quoted value.
        int ap = 0;
        for (int i=0;i<where_konto.length();i++)
          {
          if (where_konto.charAt(i) == '\'')
            ap++;
          }
        if (ap == 2)  // znaci jedan konto    // konto = 000000' "
          {
          // Example: in ('12010000') gives za konto 120100 when w_konto8 is 0.
          if (w_konto8 == 0)
            result = "za konto " + where_konto.substring(where_konto.indexOf('\'')+1,where_konto.lastIndexOf('\'')-2);
          else
            result = "za konto " + where_konto.substring(where_konto.indexOf('\'')+1,where_konto.lastIndexOf('\''));
          return result;  
          }
        else
          {
          result = "za konta ";
          int pos = 0;
          int pospom = 0;
          // Each pass takes one quoted value, from the next opening apostrophe to the first
          // apostrophe at least four characters on. pos then jumps 11 past the opening one, beyond
          // the closing apostrophe of an eight-character value. Example: in
          // ('12010000','13020000') gives za konta 120100, 130200.
          for (int i=1;i <= ap;i+=2)
            {
            pospom = where_konto.indexOf('\'',pos);
            if (w_konto8 == 0)
              result += where_konto.substring(pospom+1,where_konto.indexOf('\'',pospom+4)-2) + ", ";
            else
              result += where_konto.substring(pospom+1,where_konto.indexOf('\'',pospom+4)) + ", ";
            pos = pospom+11;
            }
          // Drops the comma and space after the last entry.
          result = result.substring(0,result.length()-2);
          return result;  
          }
        }
      // konto <= '
      int vece = where_konto.indexOf(">= '");
      int manje = where_konto.indexOf("<= '");
      // The range shape is sliced between >= ' and the apostrophe before and, and from <= ' to the
      // end minus the closing apostrophe, plus two more characters when w_konto8 is 0. Example: >=
      // '12010000' and … <= '12999999' gives za konta od 120100 do 129999.
      int and = where_konto.indexOf("' and",5);
        
      if (vece != -1)
        {
        if (w_konto8 ==0)
          {
          kod  = where_konto.substring(vece+4, and-2).trim();
          kdo  = where_konto.substring(manje+4, where_konto.length()-3).trim();
          }
        else
          {
          kod  = where_konto.substring(vece+4, and).trim();
          kdo  = where_konto.substring(manje+4, where_konto.length()-1).trim();
          }
        if (kod.equals(kdo))
          result = "za konto " + kod;
        else
          result = "za konta od " + kod + " do " + kdo;
        }
      else // = '
        {
        // Single value: skips the = sign and the space and apostrophe after it, so the fragment
        // must end with the closing apostrophe; = '12010000' gives 120100.
        if (w_konto8 ==0)
          kod  = where_konto.substring(where_konto.indexOf('=')+3, where_konto.length()-3).trim();
        else
          kod  = where_konto.substring(where_konto.indexOf('=')+3, where_konto.length()-1).trim();
        result = "za konto " + kod;
        }
      }
    catch (RuntimeException e)
      {
      e.printStackTrace();
      }
    return result;
    }
  
  /**
   * Writes the page heading in this order: unit name and today's date, a blank line, the title,
   * the period, the rj filter, the konto filter when one is set, and two lines of column captions.
   * Every table adds one to w_linecount. Failures, including a lookup error from GetNazivOJ, are
   * only printed and leave a partial heading.
   */
  private void PageHead()
    {
    try
      {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
      Font times8   = new Font(wtimes, 8, Font.NORMAL);
      Font times8b   = new Font(wtimesb, 8, Font.BOLD);
      Font times10b   = new Font(wtimesb, 10, Font.BOLD);

      
      Table tablenaslov = getTable();
      Cell cell = null;
      // Name of w_trgovina at level 10; an unknown unit gives an empty cell.
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina), times8b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(3);
      tablenaslov.addCell(cell);
      
      document.add(tablenaslov);
      w_linecount++;
      
      
      tablenaslov = getTable();
      cell = new Cell(new Phrase("", times8b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(7);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);    
      w_linecount++;
     
            
      tablenaslov = getTable();
      Cell cellnaslov = new Cell(new Phrase(" PROMET ANALITIČKIH KONTA ", times10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);                                        
      cellnaslov.setColspan(7);   
      cellnaslov.setLeading(10f);
      document.add(tablenaslov); 
      w_linecount++;

      tablenaslov = getTable();
    
      // Uses the slash-joined strings built at the start of Report0.
      cellnaslov = new Cell(new Phrase(" za period od  "+novi_datum+ " do " + novi_datum1, times10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);                                        
      cellnaslov.setColspan(7);
      cellnaslov.setLeading(10f);
      tablenaslov.setOffset(-2f);
      document.add(tablenaslov);
      w_linecount++;     

      tablenaslov = getTable();
    
      // Printed even when no rj filter is set, in which case getRJ yields an empty line.
      cellnaslov = new Cell(new Phrase(getRJ(w_rj_where), times10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);                                        
      cellnaslov.setColspan(7);
      cellnaslov.setLeading(10f);
      tablenaslov.setOffset(-2f);
      document.add(tablenaslov);
      w_linecount++;
      
      if (w_konto_where.compareTo("") != 0)
        {
        tablenaslov = getTable();
            
        cellnaslov = new Cell(new Phrase(getKonto(w_konto_where), times10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);                                        
        cellnaslov.setColspan(7);
        cellnaslov.setLeading(10f);
        tablenaslov.setOffset(-2f);
        document.add(tablenaslov);
        w_linecount++;
        }
      
      Table zagtable1 = getTable();
      Cell cellz = null;          
      // The stronger negative offset pulls the caption rows closer to the lines above.
      zagtable1.setOffset(-8f);
      
      cellz = new Cell(new Phrase("KONTO", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("NAZIV KONTA", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(" ", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("PROMET"), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("PROMET", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("SALDO", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("SALDO"), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
      document.add(zagtable1);
      w_linecount++; 

      zagtable1 = getTable();
      cellz = null;          
      zagtable1.setOffset(-8f);
      
      cellz = new Cell(new Phrase("", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      // Only the second caption row gets bottom borders, which draws the rule under the captions.
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(" ", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("DUGOVNI"), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("POTRAŽNI", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("DUGOVNI", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("POTRAŽNI"), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);

      document.add(zagtable1);
      w_linecount++;     
      }
    catch (Exception e) {
      e.printStackTrace();
    }    
    }

  /**
   * Returns the nazorgj of unit oj at level 10 of torgjed, or an empty string when there is none.
   * Both arguments are spliced into the SQL as bare literals, so they must already be valid there,
   * for example digits; any database error becomes a BMException.
   */
  public  String GetNazivOJ(String poduzece,String oj)
    throws BMException
    {
    String naziv = "";
    try {
      String sql = "select nazorgj " +
                   "  from torgjed" +
                   " where        poduzece = "+poduzece+
                   "   and nivoorg  = 10"+
                   "   and siforgj  = "+oj;

      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql); 
      if (rs.next())
        naziv = Fun.myGetString(rs,"nazorgj").trim();
      else
        naziv = "";
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return naziv;
    }

  /**
   * Same lookup at level 50, used for the rj rows, but a missing unit returns the fixed text Nema
   * OJ !! instead of an empty string.
   */
  public  String GetNazivOJ50(String poduzece,String oj)
    throws BMException
    {
    String naziv = "";
    try {
      String sql = "select nazorgj " +
                   "  from torgjed" +
                   " where        poduzece = "+poduzece+
                   "   and nivoorg  = 50"+
                   "   and siforgj  = "+oj;
  
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql); 
      if (rs.next())
        naziv = Fun.myGetString(rs,"nazorgj").trim();
      else
        naziv = "Nema OJ !!";
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return naziv;
    }

  /**
   * Sets w_konto8 from column 5 of the first tchk row for this poduzece and program Gk01p01,
   * ordered by the first three columns. With no row, a non-numeric value or an error, w_konto8
   * keeps its value, 0 at start. Errors are printed and the result is always true.
   */
  private boolean read_chk()
    {
    try
      {
      String sql = "select * from tchk" +
                   " where  poduzece     = " + w_poduzece +
                   " and program  = 'Gk01p01' "+
                   " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_konto8   = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
      }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }
    return true;
    }
  
  /**
   * Builds one row per tpodbil entry: the podbil code as Integer, the name cut to 30 characters,
   * and four Double zeros. The count query sizes the array; if the data query returns fewer rows,
   * the remaining slots stay null. On an error the array built so far is returned.
   */
  public Object[][] getPodbilance()
    {
    Object[][] results  = new Object[wbrojac][6];
    try
      {
      String sql = "select podbil, " +
                   "       nazpodbil " +            
                   "  from tpodbil" +
                   "            where poduzece = "+w_poduzece.trim()+" order by podbil  ";

      String sql_count = "select count(*) from tpodbil where poduzece = "+w_poduzece.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
      
      Statement stmt_count = con.createStatement();
      ResultSet rs1  = stmt_count.executeQuery(sql_count); 
      rs1.next();
      
      // The count is read after the data query is open and bounds the loop below.
      wbrojac  = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      results  = new Object[wbrojac][6];
      int i    = 0;
      double zero = 0.0d;
      // The loop stops early when the data query runs out before the count.
      for (i=0;i<wbrojac;i++)
        {
        if (rs.next())
          {
          // Integer.parseInt fails on a non-numeric code, which ends the loop through the outer
          // catch.
          results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
          
          try
            {
            // substring throws for names shorter than 30 characters, and the catch then keeps the
            // whole name.
            results[i][1] = rs.getString(2).substring(0,30);   
            }
          catch (Exception sqle)
            {
            results[i][1] = rs.getString(2);    
            }
          
          results[i][2] = new Double(zero);
          results[i][3] = new Double(zero);
          results[i][4] = new Double(zero);
          results[i][5] = new Double(zero);
          
          }
        else
          break;
        
        }
      rs.close();
      stmt_read.close();
      return results;
      }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }
    return results;
    }
  
  /**
   * Looks up the name of a shortened code by appending 00000 and requiring oznaka 1 in tkontpl for
   * the report's poduzece and godina. Example: sintetika 120 is looked up as 12000000. No match,
   * or any error, returns Konto ne postoji.
   */
  private String ctrl_konto(String w_konto)
    {
    String w_ret="";
    try
      {
      String sql = "select * from tkontpl"+
                   " where      poduzece = "+w_poduzece +
                   "   and    godina   = "+ w_godina +                   
                   "   and    konto    = '"+w_konto+"00000' "+
                   "   and    oznaka   = 1  ";
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
      if (!rs.next())
        {
        stmt_read.close();
        // The statement is closed on this path too before returning.
        return "Konto ne postoji";
        }
       
      w_ret  = rs.getString("nazkon");
      stmt_read.close();
      }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return "Konto ne postoji";
      }
    return w_ret;
    }
  
  
  /**
   * All work happens in the constructor; main only builds the instance and shows a dialog for a
   * BMException it throws.
   */
  public static void main (String[] args)
    {
    try   
      {
      Gk07p01_101 m = new Gk07p01_101(args);
      // wait is called without holding m's monitor, so it throws IllegalMonitorStateException,
      // which the empty catch discards before main returns.
      try{ m.wait();} catch (Exception e) {}
      }
    catch (BMException e)
      {
      e.printStackTrace();
      Fun.ErrDialog(null,e.getLocalizedMessage());
      }
    }
  }
