/*
 * Creates a month's service invoices from per-partner night counts and writes a PDF summary of the
 * run. The constructor reads settings through IniXml and twelve positional arguments and creates a
 * temporary PDF in pdfDirectory. It then calls Report0, which opens the JDBC connection, takes
 * numbers from the TFBROJ counters, and inserts tracun rows for each partner and category. Report0
 * can also raise low invoices to a minimum, draws the summary through Report1 and commits
 * everything as one transaction. Fields carry state between these steps: the article arrays, the
 * run number wbroobr and the min_racun/max_racun range. After the document closes, the connection
 * is closed and the PDF path is handed to Fun.run.
 */
package hr.obradex.fu.fu07p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

public class Fu07p18
{ 
  com.lowagie.text.Document document = null;
  com.lowagie.text.pdf.PdfWriter writer;
  
  String  databaseDirectory         = "";
  String  sNameOfPdf                = "";
  String  acrobatpath               = "";
  String  pdfDirectory              = "";
  String  dbDriver                  = "";
  String  dbUrl                     = "";
  String  dbUser                    = "";
  String  dbPassword                = "";
  String  dateFormat                = "";
  String  logoFile                  = "";
  String  logoX                     = "";
  String  logoY                     = "";
  String  logoposX                  = "";
  String  logoposY                  = "";
  String  logoposXr                 = "";
  String  logoposYr                 = "";
  String  logoOfset                 = "";
  String  fontpath                  = "";
  String  fontpathb                 = "";
  String  FUfakturirao              = "";
  float   F_logoOfset               = 0;
  
  public Connection con;
  /**
   * Prefix for the temporary PDF name; createTempFile adds a unique part between it and ".pdf".
   */
  String   naziv_liste              = "Automatska_obrada_";
  String   w_poduzece               = "0";
  String   w_nivo                   = "0";
  String   w_skladiste              = "0";
  String   w_trgovina               = "0";
  String   w_godina                 = "0";
  String   w_status                 = "0";
  String   w_operater               = "0";
  String   w_sqlwhere               = "";
  
  int      wsifart                  = 0;
  String   wnazart                  = "";
  String   wjm                      = "";
  double   wporez                   = 0.;
  int      wredbr                   = 0;
  int      wbrodok                  = 0;
  int      wsifpart                 = 0;
  double   wkanta120                = 0.;
  double   wkanta240                = 0.;
  double   wkanta750                = 0.;
  double   wkanta1100               = 0.;
  double   nkanta120                = 0.;
  double   nkanta240                = 0.;
  double   nkanta750                = 0.;
  double   nkanta1100               = 0.;
  
  

  int      ht                       = 0;
  int      app                      = 0;
  int      ac                       = 0;

  String   wnazpart1                = "";
  String   wnazpart2                = "";
  String   wulpart                  = "";
  String   wnazmje                  = "";
  String   wpdvbroj                 = "";  
  String   wdatum                   = "";
  String   wkomentar                = "";
  String   wobjekt                  = "";
  String   wtippart                 = "";
  double   wkolicina                = 0.;
  double   wkolicinan               = 0.;
  double   wcijena                  = 0.;
  double   wporez2                  = 0.;
  double   wiznos                   = 0.;
  double   wukupno                  = 0.;
  double   wosnpor0                 = 0.;
  double   wosnpor22                = 0.;
  double   wporez0                  = 0.;
  double   wporez22                 = 0.;
  String   old_objekt               = "";
  String   old_tippart              = "";
  String   wtipcije                 = "";
  String   wod                      = "";
  String   wdo                      = "";
  String   wdvo                     = "";
  String   wbroobr_kam              = "";
  /**
   * Parallel arrays, all indexed like vsifart after process_sifart has compacted it.
   * procitaj_artikle fills them; the insert loop and Report1 read them.
   */
  int      [] vsifart;
  String   [] nazart;
  String   [] jm;
  double   [] cijena;
  double   [] cijenaz;
  double   [] cijenal;
  double   [] porez;
  /**
   * Number of non-zero article codes, which is also the number of rows inserted per invoice.
   */
  int      lenart;
  /**
   * Run number taken from the TIP 5 / SIFTIPK 2 counter; it is stored as broobr on every row and
   * selects this run's rows in update_minimalne_racune.
   */
  int      wbroobr;
  /**
   * First and last invoice numbers used in this run, printed by Report1; the count shown is
   * max_racun - min_racun + 1.
   */
  int      min_racun;
  int      max_racun;
  /**
   * Multiplier for the minimum invoice amount; 0 or less skips the minimum step.
   */
  int      wminrac;
  
  
  JTextArea wopis;
  JTextArea wopis2;
  
  /**
   * Written as brojobj on every inserted row.
   */
  int       wbrojobj             = 0;
  String    stdateFormat         = "dd.MM.yyyy";
  /**
   * fiznos uses grouping separators and two decimals; fcijena prints prices with six decimals in
   * the report.
   */
  DecimalFormat fm2              = new DecimalFormat("###0.00");
  DecimalFormat fiznos           = new DecimalFormat("#,###,##0.00");
  DecimalFormat fcijena          = new DecimalFormat("#,###,##0.000000");

  /**
   * args must hold at least 12 entries. args[8] (wod) and args[10] (wdvo) are dates in dd.MM.yyyy
   * form, because they are split at fixed character positions. args[11] must parse as an int.
   * Vsifart needs at least ten entries for process_sifart to use it.
   */
  public Fu07p18( String[] args, JTextArea Wopis, JTextArea Wopis2, int [] Vsifart)
  {
    try {IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace();}
    
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");        // Direktorij sa bazom
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");             // Direktorij za pdf file-ove
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");



    
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");                 // ime Driver-a
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");                    // Ime baze ili  URL
    dbUser            = IniXml.opcije.get("dbUser","N/A");                   // korisnicko ime
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");               // password
    // Only missing keys fall back to these defaults; every missing key here reads as "N/A".
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");        // Format datuma    

    w_poduzece        = args[ 0];
    w_nivo            = args[ 1];
    w_skladiste       = args[ 2];
    w_trgovina        = args[ 3];
    w_godina          = args[ 4];
    w_status          = args[ 5];
    w_operater        = args[ 6];
    wtipcije          = args[ 7];
    wod               = args[ 8];
    wdo               = args[ 9];
    wdvo              = args[10];
    // A non-numeric args[11] throws here, before any file or connection is made.
    wminrac           = Integer.parseInt(args[11]);
    wopis             = Wopis;
    wopis2            = Wopis2;
    vsifart           = Vsifart;
    
    sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
    File pdffile3     = new File(pdfDirectory);
    File pdffile1     = new File(naziv_liste);
          
    try
    {
      // createTempFile gives a unique name inside pdfDirectory, so repeated runs do not overwrite
      // each other. If it fails, sNameOfPdf keeps the fixed name built above.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
    
    logoFile          = IniXml.opcije.get("logoFile","N/A");
    logoX             = IniXml.opcije.get("logoX","N/A");
    logoY             = IniXml.opcije.get("logoY","N/A");
    logoposX          = IniXml.opcije.get("logoposX","N/A");
    logoposY          = IniXml.opcije.get("logoposY","N/A");
    logoposXr         = IniXml.opcije.get("logoposXr","N/A");
    logoposYr         = IniXml.opcije.get("logoposYr","N/A");
    logoOfset         = IniXml.opcije.get("logoOfset","N/A");
    fontpath          = IniXml.opcije.get("fontpath","N/A");
    fontpathb         = IniXml.opcije.get("fontpathb","N/A");
    // This parse sits outside any try, so a missing logoOfset (default "N/A") makes the
    // constructor throw before the PDF is opened.
    F_logoOfset       = Float.parseFloat(logoOfset);
  
    try
    {
      // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
      document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
      writer = com.lowagie.text.pdf.PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      // The event helper is registered before document.open(), so its onOpenDocument runs and
      // prepares the footer font before the first page ends.
      MyPageEventsA4racuni    events   = new  MyPageEventsA4racuni();
      writer.setPageEvent(events);
      document.addAuthor("Northwind d.o.o.");
      document.addCreator("Fu07p12.java ver. 1.00");
      document.addSubject("Fakturiranje Usluga Fu");
      document.open();
      // Report0 must run between open and close, because Report1 adds the summary table to the
      // open document.
      Report0();
      document.close();
      try { con.close(); } 
      catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      String ppp[] = {sNameOfPdf};
      // Called only after close, so the file handed on is complete.
      Fun.run(ppp);


    }
    catch (BMException ep) {Fun.ErrDialog(null, ep.getMessage());}
    catch (Exception e)    {e.printStackTrace();}
  }


  /**
   * Runs the whole batch in one transaction: it reads the counters, inserts rows for each partner
   * and category, applies the minimum, renders the report, then commits. Any non-BMException
   * failure is rolled back and rethrown as BMException.
   */
  private void Report0() throws BMException
  {
    try
    {
      try
      {
        String databaseDriverName = dbDriver;
        // A connection failure is only printed here; the calls that follow on con then fail and
        // fall into the rollback path below.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
    
      // Compacting must happen before lenart is taken from vsifart.length, otherwise zero codes
      // would get rows.
      vsifart = process_sifart(vsifart);
      
      // Turning off autocommit before citaj_broobr makes its counter increment part of the same
      // transaction, so a rollback also returns the run number.
      con.setAutoCommit(false);
      
      // Month from characters 3–5 of wod, e.g. "01.03.2024" gives 3.
      int mjesec   = Integer.parseInt(wod.substring( 3, 5));
      String sqlstr= " SELECT t1.sifpart "
                   + " ,          t1.ht       "
                   + ",          t1.app      "
                   + ",          t1.ac       "
                   + "      FROM TGODNOC    t1 "
                   + "   WHERE T1.PODUZECE =  ? "
                   + "    AND T1.GODINA   =  ? "
                   + "    AND T1.MJESEC   =  ? "
                   + "  ORDER BY T1.SIFPART  ";
      
      // A scroll-insensitive result set is needed because the empty check below moves to the first
      // row and then rewinds with beforeFirst.
      PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(w_godina));
      stmt.setInt(3, mjesec);
      ResultSet rs   = stmt.executeQuery();
      
      // An empty month stops the run with a message before any counter is read or changed.
      if (! rs.next()) throw new BMException(Fun.Convert("Nema podataka za obradu."));
      rs.beforeFirst();
     
      old_objekt = "";
      old_tippart = "";

      Calendar od = Calendar.getInstance();  
      // Calendar months are zero-based, hence the -1. The time of day stays the current one, and
      // only the date part reaches the rows.
      od.set(Integer.parseInt(wod.substring(6)),Integer.parseInt(wod.substring(3,5))-1,Integer.parseInt(wod.substring(0,2)));
      
      int dvo = izracunaj_dvo(wdvo); 
      
      wbroobr = citaj_broobr();
      int wbrodok = 0;
      // citaj_tfbroj returns the next free invoice number. Subtracting one lets each category's
      // wbrodok++ produce that number first. This local wbrodok shadows the field of the same
      // name.
      wbrodok = citaj_tfbroj() - 1;
      min_racun = wbrodok + 1;
      lenart     = vsifart.length;
      nazart     = new String[lenart];
      jm         = new String[lenart];
      cijena     = new double[lenart];
      cijenaz    = new double[lenart];
      cijenal    = new double[lenart];
      porez      = new double[lenart];
      // Must follow the array allocation above, since it writes into those arrays by index.
      procitaj_artikle();
      
      // Twenty-five placeholders fill the twenty-six columns in the listed order; sysdat takes
      // current_date from the database.
      PreparedStatement  stu = con.prepareStatement("insert into tracun  " +
              "   (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, " +
              "redbr,     sifart, nazart, jm, kolicina, cijena, broobr, komentar, " +
              "          porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart, uku_vol_kante, mjeobr1, mjeobr2 ) " +
              "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?,?,?,?)");
      
      while (rs.next())   // Glavna petlja
      {
        Fun.FormatDate(Fun.myGetDate(rs,"od"));
        wsifpart       = Fun.myGetInt(rs,"sifpart");
        ht             = Fun.myGetInt(rs,"ht");
        app            = Fun.myGetInt(rs,"app");
        ac             = Fun.myGetInt(rs,"ac");
  
        // Each non-zero category below takes one number. Example: with BROJ 100, a partner with ht
        // and app set moves wbrodok 99 -> 100 -> 101, and invoices 100 and 101 get rows.
        max_racun = wbrodok;
        // redbr numbers the lines inside one invoice and is reset at each new invoice.
        int    redbr = 0;
        String opis  = "";
        
        if (ht  != 0) 
        {
          wbrodok ++;
          max_racun = wbrodok;
          redbr  = 0;
          // Quantity is the night count times a fixed factor, e.g. ht 100 gives 1.13. The same
          // quantity goes on every article line of this invoice.
          wkolicina = ht * 0.0113;
          opis      = wopis.getText().trim();
          opis += " (za hotelski smještaj - obračunska osnovica = "+ht+" noćenja).";
          
          // One row per article, with redbr 1, 2, … following the order of vsifart. All rows of
          // the invoice share the number, the date od, dvo and the opis text.
          for (int i = 0; i <= lenart - 1; i++)
          { 
            stu.setInt(1, Integer.parseInt(w_poduzece));
            stu.setInt(2, 1);
            stu.setInt(3, Integer.parseInt(w_godina));
            stu.setInt(4, wbrodok);
            stu.setDate(5, new Date(od.getTimeInMillis()));
            // oj is 1 and rj is 211 for every row; the counter queries below also fix OJ = 1.
            stu.setInt(6, 211);
            stu.setInt(7, wsifpart);
            stu.setInt(8, dvo);
            stu.setInt(9, ++redbr);
            stu.setInt(10, vsifart[i]);
            stu.setString(11, nazart[i]);
            stu.setString(12, jm[i]);
            stu.setDouble(13, wkolicina);
     
            stu.setDouble(14, cijena[i]);
            stu.setInt(15, wbroobr);
            stu.setString(16, opis);
            stu.setDouble(17, 0.);      //porez 1
            stu.setDouble(18, porez[i]);  //porez 2
            stu.setInt(19, wbrojobj);
            stu.setDouble(20, 1.);
            stu.setInt(21, 1);
            stu.setString(22, wtipcije);
            stu.setInt(23, 0);
            stu.setInt(24, 1);
            stu.setInt(25, 0);
            stu.executeUpdate();
          }
        }  
        if (app != 0) 
        {
          wbrodok ++;
          max_racun = wbrodok;
          redbr  = 0;
          // Apartment nights use the factor 0.0317, e.g. app 100 gives 3.17.
          wkolicina = app * 0.0317;
          opis      = wopis.getText().trim();
          opis += " (za appartmanski smještaj - obračunska osnovica = "+app+" noćenja).";
          for (int i = 0; i <= lenart - 1; i++)
          { 
            stu.setInt(1, Integer.parseInt(w_poduzece));
            stu.setInt(2, 1);
            stu.setInt(3, Integer.parseInt(w_godina));
            stu.setInt(4, wbrodok);
            stu.setDate(5, new Date(od.getTimeInMillis()));
            stu.setInt(6, 211);
            stu.setInt(7, wsifpart);
            stu.setInt(8, dvo);
            stu.setInt(9, ++redbr);
            stu.setInt(10, vsifart[i]);
            stu.setString(11, nazart[i]);
            stu.setString(12, jm[i]);
            stu.setDouble(13, wkolicina);
     
            stu.setDouble(14, cijena[i]);
            stu.setInt(15, wbroobr);
            stu.setString(16, opis);
            stu.setDouble(17, 0.);    //porez 1
            stu.setDouble(18, porez[i]);  //porez 2
            stu.setInt(19, wbrojobj);
            stu.setDouble(20, 1.);
            stu.setInt(21, 1);
            stu.setString(22, wtipcije);
            stu.setInt(23, 0);
            stu.setInt(24, 1);
            stu.setInt(25, 0);
            
            stu.executeUpdate();
          }
        }  
        if (ac  != 0) 
        {
          wbrodok ++;
          max_racun = wbrodok;
          redbr  = 0;
          // Camp nights use the same factor as apartments, e.g. ac 50 gives 1.585.
          wkolicina = ac * 0.0317;
          opis      = wopis.getText().trim();
          opis += " (za smještaj u autokampovima - obračunska osnovica = "+ac+" noćenja).";
          for (int i = 0; i <= lenart - 1; i++)
          { 
            stu.setInt(1, Integer.parseInt(w_poduzece));
            stu.setInt(2, 1);
            stu.setInt(3, Integer.parseInt(w_godina));
            stu.setInt(4, wbrodok);
            stu.setDate(5, new Date(od.getTimeInMillis()));
            stu.setInt(6, 211);
            stu.setInt(7, wsifpart);
            stu.setInt(8, dvo);
            stu.setInt(9, ++redbr);
            stu.setInt(10, vsifart[i]);
            stu.setString(11, nazart[i]);
            stu.setString(12, jm[i]);
            stu.setDouble(13, wkolicina);
     
            stu.setDouble(14, cijena[i]);
            stu.setInt(15, wbroobr);
            stu.setString(16, opis);
            stu.setDouble(17, 0.);    //porez 1
            stu.setDouble(18, porez[i]);  //porez 2
            stu.setInt(19, wbrojobj);
            stu.setDouble(20, 1.);
            stu.setInt(21, 1);
            stu.setString(22, wtipcije);
            stu.setInt(23, 0);
            stu.setInt(24, 1);
            stu.setInt(25, 0);
            
            stu.executeUpdate();
          }
        }  
      }
   
  
      // wbrodok now holds the last number used (or min_racun - 1 if nothing was made);
      // update_tfbroj stores the next free one.
      update_tfbroj(wbrodok);
      
      // Must run after all inserts, because it sums the rows already written for this run.
      if (wminrac > 0) update_minimalne_racune();
  
      // Report1 runs before commit, and its errors are only printed, so a report failure does not
      // undo the inserted rows.
      Report1();
    
      rs.close();
      stmt.close();
  
      con.commit();
    }  
    
    catch (BMException ep) {throw new BMException(ep.getMessage()); }
    catch (Exception e)
    {
      try
      {
        System.out.println("rollback");
        // Rolling back removes the inserted rows and both counter changes made in this
        // transaction.
        con.rollback();
      }
      catch (SQLException e1) { e1.printStackTrace(); }
      // Autocommit is restored so the connection is back in its default mode after a failure.
      try { con.setAutoCommit (true); }
      catch (SQLException e2)  { e2.printStackTrace(); }
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }






  
  /**
   * Builds an empty six-column table with relative widths 10:40:12:12:12:12 across the full text
   * width. It has no borders and fills short rows with empty cells, so every row uses all six
   * columns.
   */
  private Table getTable() throws BadElementException, DocumentException
  {
    Table datatable = new Table(6);
    datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths = {10, 40, 12, 12, 12, 12};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Draws the logo at an absolute position and adds the summary table: run number, parameters, the
   * article list with prices, and the invoice range. Every exception is printed and not rethrown,
   * so a broken report still lets Report0 commit.
   */
  private void Report1() 
  {
  
    try
    {
      // Cp1250 with embedding lets characters such as š, č and đ in the labels show.
      com.lowagie.text.pdf.BaseFont  wtimesb              = com.lowagie.text.pdf.BaseFont.createFont(fontpathb, "Cp1250", true);
      Font       times12      = new Font(wtimesb, 12f, Font.NORMAL);
      PdfContentByte cb       = writer.getDirectContent();

      float a = 100.0f;
      float b = 50.0f;
      float x = 400.0f;
      float y = 790.0f;
	    // The four parses run in order. If one fails, it and every later value keep their
	    // defaults, e.g. a bad logoposX leaves x 400 and y 790 but keeps the parsed size.
	    try {
	      a = Float.parseFloat(logoX);
	      b = Float.parseFloat(logoY);  
	      x = Float.parseFloat(logoposX);
	      y = Float.parseFloat(logoposY);
	    } catch (Exception e) {e.printStackTrace();}
	    try {
	    Image jpeg = Image.getInstance(logoFile); 
	    // scaleToFit keeps the aspect ratio inside the a × b box; the matrix then places the
	    // scaled image with its lower-left corner at (x, y).
	    jpeg.scaleToFit(a, b);
	    cb.addImage(jpeg, jpeg.scaledWidth(), 0.0f, 0.0f, jpeg.scaledHeight(), x, y);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }

      wukupno    = 0;

	    Table table = getTable();
      table       = getTable();
      // The offset adds 100 pt of space above the table on the page.
      table.setOffset(100f);
      Cell cell  = new  Cell(new Phrase("Izvještaj za obradu  broj  " + wbroobr,times12));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(6);
	    table.addCell(cell);

      cell  = new  Cell(new Phrase("Parametri obrade :",times12));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(6);
      table.addCell(cell);
      cell  = new  Cell(new Phrase("Tip cijene : Prema broju ugovorenih noćenja ",times12));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(6);
      table.addCell(cell);
      cell  = new  Cell(new Phrase("Svrha/Opis obrade: Postupanje sa otpadom u razdoblju " + wopis.getText().trim(),times12));
	    cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
	    cell.setColspan(6);
      table.addCell(cell);

      
      cell  = new  Cell(new Phrase("Obračunati su slijedeći artikli ",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      table.addCell(cell);

      cell  = new  Cell(new Phrase("Šifra",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      table.addCell(cell);
      cell  = new  Cell(new Phrase("Naziv usluge",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      table.addCell(cell);
      cell  = new  Cell(new Phrase("Cijena",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      table.addCell(cell);
      cell  = new  Cell(new Phrase("",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      table.addCell(cell);
      
      // Each article row is code, name across three columns, price with six decimals, and a blank
      // cell, which fills the six columns.
      for (int i = 0; i <= lenart - 1; i++)
      {
        cell  = new  Cell(new Phrase(""+vsifart[i],times12));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        cell  = new  Cell(new Phrase(nazart[i],times12));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        cell  = new  Cell(new Phrase(fcijena.format(cijena[i]),times12));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        table.addCell(cell);
        cell  = new  Cell(new Phrase("",times12));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        table.addCell(cell);
      }

      // This counts every number in the range from the first to the last invoice.
      cell  = new  Cell(new Phrase("Ukupno obrađeno računa " + (max_racun - min_racun + 1),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      table.addCell(cell);
      // Example: with numbers 100 to 102 used, this reads "Od broja 100 do broja 102" and the line
      // above says 3. If no partner had a non-zero count, max_racun is min_racun - 1 and the count
      // is 0.
      cell  = new  Cell(new Phrase("Od broja " + min_racun +  " do broja " + max_racun,times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      table.addCell(cell);

      document.add(table);

    }
    catch (Exception e) { e.printStackTrace();}
  }
  /**
   * Keeps the non-zero codes among the first ten entries in their order, e.g.
   * {5,0,7,0,0,0,0,0,0,0} gives {5,7}. Entries past the tenth are ignored. A shorter array throws
   * in the first loop, so an empty array is returned and no article rows are written.
   */
  private int[] process_sifart(int[] vsifart)
  { 
    int [] sifart = new int[0];
    int j = 0;
    
    try
    {
      for (int i = 0; i < 10; i++) if (vsifart[i] != 0) j++;
      sifart = new int[j];
      j = 0;
      for (int i = 0; i < 10; i++) if (vsifart[i] != 0) sifart[j++] = vsifart[i];

    }
    catch (Exception e) {e.printStackTrace();}
    
    return sifart;

  }
  
  /**
   * Whole days from the date in wod to the date in the parameter. The result is negative if that
   * date is earlier, and 0 if either date cannot be parsed.
   */
  private int izracunaj_dvo(String wdvo)
  {
    int dana = 0;
    try
    {
      Calendar na_dan = Calendar.getInstance();  
      Calendar dvo    = Calendar.getInstance();  
      na_dan.set(Integer.parseInt(wod.substring(6)),Integer.parseInt(wod.substring(3,5))-1,Integer.parseInt(wod.substring(0,2)));
      dvo.set(Integer.parseInt(wdvo.substring(6)),Integer.parseInt(wdvo.substring(3,5))-1,Integer.parseInt(wdvo.substring(0,2)));
      // Both calendars keep the same time of day, so the difference divided by 86400000 ms is
      // rounded to whole days, which absorbs a daylight-saving hour. Example: 01.03.2024 to
      // 31.03.2024 gives 30. On a parse error 0 is returned.
      dana = (int) Math.round((dvo.getTimeInMillis() - na_dan.getTimeInMillis())/86400000.0);
    }
    catch (Exception e) {e.printStackTrace();}
    return dana;
  }
  
  /**
   * Writes the next free invoice number back to the TIP 1 / SIFTIPK 1 counter, e.g. last used 101
   * stores 102. An SQLException becomes a RuntimeException, which Report0 catches and rolls back.
   */
  private void update_tfbroj(int wbrodok)
  {
    wbrodok++;
    String sqlstr = " UPDATE TFBROJ SET BROJ = ? "
                  + "  WHERE  PODUZECE  =  ? "
                  + "    AND  OJ        = 1"
                  + "    AND  GODINA    =  ? "
                  + "    AND  TIP       = 1 "
                  + "    AND  SIFTIPK   = 1 ";
    try
    {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setInt(1, wbrodok);
      st.setInt(2, Integer.parseInt(w_poduzece));
      st.setInt(3, Integer.parseInt(w_godina));
      st.executeUpdate();
      st.close();
    }
    catch (SQLException e) 
    { 
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
      throw new RuntimeException(e);
    }
  }
  /**
   * Reads the next free invoice number from the same counter that update_tfbroj writes. It returns
   * 0 when no counter row exists, so numbering then starts at 0.
   */
  private int citaj_tfbroj()
  {
    int brodok = 0;
    String sqlstr = " SELECT BROJ FROM TFBROJ "
                  + "  WHERE  PODUZECE  =   ? "
                  + "    AND  OJ        = 1 "
                  + "    AND  GODINA    =   ? "
                  + "    AND  TIP       = 1 "
                  + "    AND  SIFTIPK   = 1 ";
    try
    {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setInt(1, Integer.parseInt(w_poduzece));
      st.setInt(2, Integer.parseInt(w_godina));
      ResultSet rs   = st.executeQuery();
      if (rs.next()) brodok = Fun.myGetInt(rs,1);
      rs.close();
      st.close();
    }
    catch (SQLException e) 
    { 
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
      throw new RuntimeException(e);
    }
    return brodok;
  }
  
  /**
   * Returns the current run counter and then increments it in the same transaction, so each run
   * gets its own broobr. Errors here are only printed, and the value read so far (0 if the read
   * failed) is returned.
   */
  private int citaj_broobr()
  {
    int brodok = 0;
    String sqlstr = " SELECT BROJ FROM TFBROJ "
                  + "  WHERE  PODUZECE  =   ? "
                  + "    AND  OJ        = 1 "
                  + "    AND  GODINA    =   ? "
                  + "    AND  TIP       = 5 "
                  + "    AND  SIFTIPK   = 2 ";
    try
    {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setInt(1, Integer.parseInt(w_poduzece));
      st.setInt(2, Integer.parseInt(w_godina));
      ResultSet rs   = st.executeQuery();
      if (rs.next()) brodok = Fun.myGetInt(rs,1);
      rs.close();
      st.close();
      sqlstr = " UPDATE  TFBROJ "
               + "            SET  BROJ = BROJ + 1 "
               + " WHERE  PODUZECE  =   ? "
               + "    AND  OJ        = 1 "
               + "    AND  GODINA    =   ? "
               + "    AND  TIP       = 5 "
               + "    AND  SIFTIPK   = 2 ";
      st = con.prepareStatement(sqlstr);
      st.setInt(1, Integer.parseInt(w_poduzece));
      st.setInt(2, Integer.parseInt(w_godina));
      st.executeUpdate();
      st.close();
    }
    catch (SQLException e) 
    { 
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
    }
    return brodok;
  }
  
  /**
   * Runs one query per code with the same prepared statement, resetting both parameters each time.
   * A code with no tfartikli row leaves a null name and unit and zero prices at that index.
   */
  private void procitaj_artikle()
  {
    String sqlstr = "";
    try
    {
      sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli "
               + "  WHERE  PODUZECE  =   ? "
               + "    AND  OJ        = 1 "
               + "    AND  SIFART    =   ? ";
      PreparedStatement st = con.prepareStatement(sqlstr);
      for (int i = 0; i <= lenart - 1; i++)
      {
        st.setInt(1, Integer.parseInt(w_poduzece));
        st.setInt(2, vsifart[i]);
        ResultSet rs   = st.executeQuery();
        if (rs.next()) 
        {
          nazart[i]  = Fun.myGetString(rs,"nazart");
          jm[i]      = Fun.myGetString(rs,"jm");
          cijena[i]  = Fun.myGetDouble(rs,"cijena");
          cijenaz[i] = Fun.myGetDouble(rs,"cijenaz");
          cijenal[i] = Fun.myGetDouble(rs,"cijenal");
          porez[i]   = Fun.myGetDouble(rs,"porez");
        }
        rs.close();
      }
      st.close();
    }
    catch (SQLException e) 
    { 
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
      throw new RuntimeException(e);
    }
  }

  /**
   * Finds this run's invoices whose gross total is below 40 × wminrac and resets their line prices
   * to the fixed minimum. Rows with sifart 800 are left out of both the sum and the adjustment.
   */
  private void update_minimalne_racune()
  {
    String sqlstr = "";
    int wbrodok   = 0;
    double wiznos = 0;
    try
    {
      // Gross line value is quantity × price × (1 + porez2/100), summed per invoice and sorted
      // ascending.
      sqlstr = " SELECT brodok, sum(kolicina * cijena * (1+(porez2/100))) as iznos" 
             + "    FROM tracun "
             + "  WHERE poduzece =  ? "
             + "    AND oj       = 1" 
             + "    AND godina   =  ? "
             + "    AND broobr   =  ? "
             + "    AND sifart   <> 800          "
             + "  GROUP BY brodok "
             + "  ORDER BY iznos ";
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setInt(1, Integer.parseInt(w_poduzece));
      st.setInt(2, Integer.parseInt(w_godina));
      st.setInt(3, wbroobr);
      ResultSet rs   = st.executeQuery();
      while (rs.next()) 
      {
        wbrodok = Fun.myGetInt(rs,"brodok");
        wiznos  = Fun.myGetDouble(rs,"iznos");
        // The rows are sorted by amount, so the first invoice at or above the threshold means all
        // later ones are too. Example: wminrac 1 gives threshold 40; an invoice at 25.00 is
        // adjusted, and the loop stops at 40.00.
        if (wiznos >= 40 * wminrac) break;
        azuriraj_minimalnu_cijenu_za_racun(wbrodok);
      }
      rs.close();
      st.close();
    }
    catch (SQLException e) 
    { 
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
    }
    
  }
  private void azuriraj_minimalnu_cijenu_za_racun(int wbrodok)
  {
    String sqlstr = "";
    String sqlstr_u = "";
    
    double c0 = 34.05331951 * wminrac;
    // Udio minimalnog iznosa racuna po rednom broju stavke (1..4)
    double [] c = {0.0,0.516408506,0.091887635,0.148857968,0.242845891};
    
    try
    {
      sqlstr = " SELECT brodok, redbr, kolicina"  
             + "    FROM tracun "
             + "  WHERE poduzece =  ? "
             + "    AND oj       = 1" 
             + "    AND godina   =  ? "
             + "    AND brodok   =  ? "
             + "    AND sifart   <> 800          "
             + "  ORDER BY brodok, redbr ";
      PreparedStatement st  = con.prepareStatement(sqlstr);
      st.setInt(1, Integer.parseInt(w_poduzece));
      st.setInt(2, Integer.parseInt(w_godina));
      st.setInt(3, wbrodok);
      ResultSet rs   = st.executeQuery();
      while (rs.next()) 
      {
        wbrodok         = Fun.myGetInt(rs,"brodok");
        wredbr          = Fun.myGetInt(rs,"redbr");
        double kolicina = Fun.myGetDouble(rs,"kolicina");
        
        // Zero-quantity lines are skipped because the new price divides by kolicina.
        if (kolicina != 0)
        {
          // A redbr outside 1 to 4 has no share in c, so it is reported and that line keeps its
          // price while the other lines are still processed.
          if (wredbr < 1 || wredbr > 4) { System.out.println("Redni broj van intervala"); continue; }
          // c0 and the share are joined into the SQL text as double literals; the price is
          // computed in the database from each row's own kolicina.
          sqlstr_u =  " update tracun "
                   +  "      set cijena = " + c0 
                   +  " / kolicina * "    + c[wredbr]
                   +  "  WHERE poduzece =  ? "
                   +  "    AND oj       = 1" 
                   +  "    AND godina   =  ? "
                   +  "    AND brodok   =  ? "
                   +  "    AND redbr    =  ? ";
          PreparedStatement stu = con.prepareStatement(sqlstr_u);
          stu.setInt(1, Integer.parseInt(w_poduzece));
          stu.setInt(2, Integer.parseInt(w_godina));
          stu.setInt(3, wbrodok);
          stu.setInt(4, wredbr);
          stu.executeUpdate();
          stu.close();
        }
      }
      rs.close();
      st.close();
    }
    catch (SQLException e) 
    { 
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
    }
  }

	/**
	 * Page event helper that stamps a small footer on every page through the writer's direct
	 * content.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper
	{
	  PdfContentByte cb;
	 
	  PdfTemplate        template;
	  BaseFont           bf    = null;
	 
	  /**
	   * Prepares the Helvetica font, the direct content and a 50 × 50 template once, when the
	   * document opens. Failures are ignored, which leaves bf and cb null for onEndPage.
	   */
	  public void onOpenDocument(PdfWriter writer, Document document)
	  {
	    try
	    {
	      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
	      cb = writer.getDirectContent();
	      template = cb.createTemplate(50, 50);
	    }
	    catch (DocumentException de) {}
	    catch (IOException ioe) {} 
	 }

	/**
	 * Runs at the end of every page: 4 pt text centred at x 24 near the bottom edge, and an 8 pt
	 * page label right-aligned at x 570.
	 */
	public void onEndPage(PdfWriter writer, Document document)
	{
	  cb.beginText();
	 
	  String potpis = "Northwind Software";
	  cb.setFontAndSize(bf, 4);
	  cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,   24, 14, 0);
	 
	  // The label is a fixed string, so it reads the same on every page.
	  String text = "Strana   1  /  1";
	  cb.setFontAndSize(bf, 8);
	  cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,   570, 18, 0);
	 
	  cb.endText();
	 
	  // The template is placed at the label's anchor point and is left empty.
	  cb.addTemplate(template, 570, 18);
	}
 
	public void onCloseDocument(PdfWriter writer, Document document) {}
 
 }


  /**
   * Not a JVM entry point because of its extra parameters; a caller passes the same arguments as
   * the constructor, and the constructor does all the work.
   */
  public static void main(String[] args, JTextArea wopis, JTextArea wopis2, int [] sifart)
  {
 
    try
    {
      Fu07p18 myprg = new Fu07p18(args, wopis, wopis2, sifart);
      try { myprg.wait(100); } catch (Exception e){}
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
