/*
 * Produces an A4 PDF listing of bookkeeping entries for one company, year and organisational unit
 * over a date interval, with a subtotal per konto and a grand total, then passes the file path to
 * Fun.run. All work happens in the constructor: it reads settings through IniXml, parses the ten
 * command-line arguments, opens the PDF, calls Report0 and then closes the document and the
 * connection. Report0 opens the JDBC connection that GetNazivOJ later reuses through PageHead.
 * UkupnoKonto and Sveukupno only append rows to a table they are given, and getTable supplies
 * every table with the same eight-column layout.
 */
package hr.obradex.sd.sd06p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Klasa Sd06p11_1
 *  Izlaz : Listanje Temeljnica
 */
@SuppressWarnings("deprecation")
public class Sd06p11_1 {

  /**
   * Shared by Report0 and PageHead; it is opened in the constructor before Report0 runs and closed
   * after it returns.
   */
  Document document = null;

  /**
   * Used for direct-content logo drawing in PageHead and for the fitsPage checks that decide when
   * Report0 starts a new page.
   */
  PdfWriter writer;

  String databaseDirectory = "";

  /**
   * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of a temp
   * file when one can be created in pdfDirectory.
   */
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword ="" ;

  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";

  String fontpath = "";
  String fontpathb = "";
  /**
   * Parsed once from logoOfset in the constructor; PageHead shifts the title table by F_logoOfset
   * - 12 so the title clears the logo.
   */
  float F_logoOfset = 0;

  /**
   * Opened in Report0, used by GetNazivOJ for every page header and closed by the constructor once
   * the document is closed.
   */
  Connection con;

  /**
   * Used as the temp-file prefix, so each run writes a new file such as SpisTem_<random>.pdf
   * rather than overwriting one.
   */
  String naziv_liste = "SpisTem_";

  /**
   * Filled from args[0] to args[9] in this order; only w_poduzece, w_godina, w_trgovina, the two
   * dates and w_sort reach the query.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_datumod = ""; 
  String w_datumdo = "";
  String w_sort = ""; 

    
  /**
   * Parsed from w_datumod and w_datumdo; they bind the query's between range and appear in every
   * page title.
   */
  Date wd_datumod;
  Date wd_datumdo;


  /**
   * Pattern for printing dates in the PDF, separate from dateFormat, which is only used to parse
   * the input arguments.
   */
  String stdateFormat = "dd.MM.yyyy";
  
  /**
   * Default for parsing the date arguments; overridden by the dateFormat setting in the
   * constructor.
   */
  String dateFormat = "dd/MM/yyyy";
  

  
  /**
   * Konstruktor
   * @throws BMException
   */
  public Sd06p11_1(String[] args) throws BMException {

    //
    // citanje inicijalizacijske datoteke
    //
    try {
      // A failure to load the settings is only printed, so every value read below then falls back
      // to the default given in its get call.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Missing keys default to "N/A"; for dbDriver that string makes Class.forName fail in Report0,
    // which becomes a BMException.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    // The date arguments must match this pattern, or the parses below throw BMException with a
    // prompt to enter the date.
    dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Fallback PDF name, kept only if creating the temp file below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // dohvat parametara
    w_poduzece=args[0];
    // Fewer than ten arguments makes one of these reads throw ArrayIndexOutOfBoundsException,
    // which is not a BMException and is caught only by the generic handler in main.
    w_nivo =args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    w_datumod=args[7]; 
    w_datumdo=args[8];
    w_sort=args[9]; 
  
    // SimpleDateFormat is lenient by default, so out-of-range day or month values roll over
    // instead of failing the parse.
    java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(dateFormat);
    
    // provjera po~etnog i krajnjeg datuma
    try {
      wd_datumod= df.parse(w_datumod);
    }
    catch (Exception ep){
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try {
      wd_datumdo=df.parse(w_datumdo);
    }
    catch (Exception ep){
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal start and end dates pass this check; only a start strictly after the end is rejected.
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }

    // privremeni direktorij za pdf file
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile adds a random middle part, so concurrent runs in the same pdfDirectory get
      // distinct files.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");
    
    // logoOfset must be a number; the "N/A" default throws NumberFormatException here, before any
    // PDF is opened, and the exception reaches main's generic handler.
    F_logoOfset = Float.parseFloat(logoOfset);

    /**
     * Glavni objekt za IText API
     */

    try {

      //
      // Raspola`emo sa okvirom veli~ine 210x297 (portret) (595x842)
      //
      
      document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
      // Margins are 26 pt left and right and 25 pt top and bottom on the 595x842 pt A4 page.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // event za stranice
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

      /**
       * Otvaramo dokument
       */

      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Sd.java ver. 1.00");
      document.addSubject(Fun.Convert("Listanje temeljnica za interval"));
      // Metadata must be added before open, because iText writes the info dictionary when the
      // document is opened.
      document.open();

      //
      // Generiranje i umetanje sadr`aja u dokument
      //
      Report0();

      //
      // Zatvaranje dokumenta
      //
      document.close();

      //
      // Zatvaranje baze
      //
      try {
        // Reached only when Report0 returns normally, because a BMException thrown by Report0
        // jumps straight to the catch below.
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Otvaranje pdf fila
      String ppp[] = { sNameOfPdf };
      // The path goes to Fun.run only after document.close has finished writing the file.
      Fun.run(ppp);

    } catch (BMException ep) {
      // Rethrown so main can show the message; any other exception is only printed, and the
      // constructor then returns normally without a PDF being passed to Fun.run.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }

  } // kraj konstruktora

  /**
   *  Metoda za izrada liste
   *  @throws BMException
   */
  private void Report0() throws BMException {

    // Per-row values read from the current result row before they are printed and added to the
    // totals.
    long konto = 0;
    Date datumk = null;
    long temelj = 0;
    int si = 0;
    double fak = 0, upl = 0, fakd = 0, upld = 0;
 
    // o_konto is the konto of the previous row, wk_* are the running totals for that konto, and
    // wu_* are the totals for the whole period.
    long o_konto = 0;
    double wk_dug = 0, wk_pot = 0, wk_dugd = 0, wk_potd = 0;
    double wu_dug = 0, wu_pot = 0, wu_dugd = 0, wu_potd = 0;
  
    try {

      // Font za ispis
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);


      // formatiranje ispisa brojeva
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      // definicija strukture podataka
      String strsql = "";
      // Each output row is one group of konto, datumk, temelj and si; rows with oznaka = 1 add to
      // iznupl and iznupld, all others add to iznfak and iznfakd. For example, a group with an
      // oznaka 1 row of 100 and an oznaka 2 row of 40 gives iznupl 100 and iznfak 40.
      strsql = "select t1.konto ,        t1.datumk,        t1.temelj,        t1.si    ,        " + 
          "sum(case when t1.oznaka!=1  then t1.iznos else 0.00 end) as iznfak,  " + 
          "sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as iznupl,  " + 
          "sum(case when t1.oznaka!=1  then t1.iznosd else 0.00 end) as iznfakd,   " + 
          "sum(case when t1.oznaka=1 then t1.iznosd else 0.00 end) as iznupld   " + 
          "from tdobav t1 "; 
      // The five placeholders are bound in order below: poduzece, godina, oj (w_trgovina) and the
      // two dates of the inclusive between range.
      strsql += "  where " + 
          "       t1.poduzece = ? " + 
          "  and t1.godina   = ? " + 
          "  and t1.oj       = ? " + 
          "  and t1.datumk between ? and ? "; 
      strsql += " group by t1.konto, "; 
      strsql += "       t1.datumk, "; 
      strsql += "       t1.temelj, "; 
      strsql += "       t1.si "; 
      // Drops groups whose four sums are all zero, so fully offsetting entries do not appear in
      // the list.
      strsql += " having (sum(case when t1.oznaka=1  then t1.iznos else 0.00 end)<>0) or "; 
      strsql += "        (sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end)<>0) or "; 
      strsql += "        (sum(case when t1.oznaka=1  then t1.iznosd else 0.00 end)<>0) or "; 
      strsql += "        (sum(case when t1.oznaka!=1 then t1.iznosd else 0.00 end)<>0)"; 
      // w_sort is appended to the SQL text as is, so it is limited to word characters, dots,
      // commas and whitespace, and anything else stops the report with a BMException.
      if (w_sort == null || !w_sort.matches("[\\w.,\\s]+")) {
        throw new BMException("Neispravan redoslijed sortiranja");
      }
      // Ordering by konto first is required by the loop below, which starts a new subtotal
      // whenever konto changes between consecutive rows.
      strsql += " order by t1.konto, " + w_sort ;

      
      try {
        //
        // blok za spajanje na bazu
        //
        String databaseDriverName = dbDriver;
        // The driver class name comes from the dbDriver setting; any failure to load it or to
        // connect is rethrown as BMException with the driver's message.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }

      // blok za dohvat iz baze
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      // Year and unit codes are bound as strings, leaving any conversion to the database.
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setString(3, w_trgovina);
      stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));

      // The statement is scroll-insensitive so that beforeFirst below can rewind after the
      // emptiness check.
      ResultSet rs = stmt.executeQuery();
      
      // ako nema temeljnica
      if (!rs.next()) {
        // Thrown before PageHead, so an empty interval leaves an opened document with no content
        // and the constructor skips closing it.
        throw new BMException(Fun.Convert("Ne postoje temeljnice u zadanom intervalu."));
      }
      
      // vrati se na po~etak
      rs.beforeFirst();
      
      // datatable always holds the previous row, and it is written only when the next row arrives;
      // this delay lets a konto subtotal be appended to the same table as the last row of that
      // konto.
      Cell cell = null;
      Table datatable = null;
      // The first page header is drawn here; later ones are drawn only when a table does not fit
      // the current page.
      PageHead();

      while (rs.next()) {

        // Rows arrive sorted by konto, so a change from o_konto means the previous konto is
        // finished.
        konto =  Fun.myGetLong(rs, "konto");
        
        // ako je promijenjen konto
        if (o_konto != konto) {
          
          // Skipped for the very first row, where o_konto is still 0 and there is no finished
          // konto to total.
          if (o_konto!=0) {
            if (datatable == null) {
              datatable = getTable();
            }
            UkupnoKonto(datatable, o_konto, wk_dug, wk_pot, wk_dugd, wk_potd);
            wk_potd = 0;
            wk_dugd = 0;
            wk_pot = 0;
            wk_dug = 0;
          }
          
          // The running totals were reset above, so this row's amounts start the new konto's
          // subtotal.
          o_konto=konto;

        }
      
        // The Fun.myGet helpers read the named columns of the current row, including the sum
        // aliases iznfak, iznupl, iznfakd and iznupld.
        datumk =  Fun.myGetDate(rs, "datumk");
        temelj=  Fun.myGetLong(rs, "temelj");
        si=  Fun.myGetInt(rs, "si");
        fak=  Fun.myGetDouble(rs, "iznfak");
        upl=  Fun.myGetDouble(rs, "iznupl");
        
        fakd=  Fun.myGetDouble(rs, "iznfakd");
        upld=  Fun.myGetDouble(rs, "iznupld");
        
        // Writes the table held from the previous row, which may also carry a konto subtotal and
        // spacer, before this row replaces it.
        if (datatable != null) {

          // fitsPage checks whether the table fits in the space left above the bottom margin with
          // a 4 pt allowance; if not, the table goes on a new page below a fresh header.
          if (writer.fitsPage(datatable, 4f)) {

            document.add(datatable);

          } else {

            // nova stranica
            document.newPage();

            PageHead();
            
            document.add(datatable);
           

          }
        
        }
        
        // Each result row gets its own table, so page breaks can only fall between rows and never
        // split one.
        datatable = getTable();

        cell = new Cell(new Phrase(konto + "", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(Fun.FormatDate(datumk, stdateFormat), times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(temelj + "", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(si + "", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
            


        // The Duguje column shows payments (oznaka = 1) and Potražuje shows the other entries,
        // matching the header order in PageHead.
        cell = new Cell(new Phrase(fiznos.format(upl), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase(fiznos.format(fak), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(upld), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(fakd), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        // Each amount is added both to the konto totals, which are reset on each konto change, and
        // to the period totals, which are never reset.
        wk_dug += upl;
        wu_dug += upl;
        
        wk_pot += fak;
        wu_pot += fak;
        
        wk_dugd += upld;
        wu_dugd += upld;
       
        wk_potd += fakd;
        wu_potd += fakd;
        
      } // kraj while petlje

      // datatable can only be null here if the loop read no rows, which the emptiness check above
      // already rules out.
      if ( datatable == null) {
        datatable = getTable();
      }
      // Closes the last konto, which no change in konto triggered inside the loop.
      UkupnoKonto(datatable, o_konto, wk_dug, wk_pot, wk_dugd, wk_potd);
      
      // The grand total is appended to the same table, so the last row, its konto subtotal and the
      // period total always stay on one page.
      Sveukupno(datatable, wu_dug,  wu_pot, wu_dugd, wu_potd);
      
     
      
      // Same fit check as in the loop; on overflow the header is repeated before the final block.
      if ( writer.fitsPage(datatable, 4f)) {

        document.add(datatable);

      } else {

        // nova stranica
        document.newPage();

        PageHead();
        
        document.add(datatable);
       

      }
      
      // Reached only on success; if an exception is thrown above, the result set and statement are
      // left to the connection close.
      rs.close();
      stmt.close();

    } catch (BMException ep) {
      // BMException carries the user-facing text and is rethrown; any other failure is printed and
      // rethrown as a BMException, so the constructor does not go on to close and open the PDF.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  } // kraj Report0
  
  
  /**
   * Dodaje redak ukupno za konto i prazan razmak u tabelu
   * @param tab
   * @param konto
   * @param dug
   * @param pot
   * @param dugd
   * @param potd
   */
  
  private void UkupnoKonto(Table tab, long konto,  double dug, double pot, double dugd, double potd) {

    // The font is loaded again on every call from the bold font path; a load failure is only
    // printed, so the subtotal row is then missing from the table.
    try {

      // Font za ispis
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times4 = new Font(wtimesb, 4, Font.BOLD);
      Font times8 = new Font(wtimesb, 8, Font.BOLD);

      // formatiranje ispisa brojeva
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      // Cells go into the caller's table, which Report0 then writes to the document.
      Table ltable = tab;

      Cell cell = null;
      
      //*******************************************************************
      // Redak ukupno po kontu
      //*******************************************************************
      cell = new Cell(new Phrase("UKUPNO KONTO : " + konto, times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      // The label spans the four key columns, so together with the four amount cells the row fills
      // all eight columns.
      cell.setColspan(4);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(dugd), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(potd), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      
      // A blank row spanning all eight columns, with 4 pt leading in a 4 pt font, adds a small gap
      // after each konto block.
      cell = new Cell(new Phrase("", times4));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(8);
      cell.setLeading(4f);
      ltable.addCell(cell);
      

    } catch (Exception e) {
      e.printStackTrace();
    }
  } // UkupnoKonto
  
  
  
  /**
   * Dodaje redak sveukupno za period u tabelu
   * @param tab
   * @param dug
   * @param pot
   * @param dugd
   * @param potd
   */
  
  private void Sveukupno(Table tab, double dug, double pot, double dugd, double potd) {

    // Same layout as UkupnoKonto minus the spacer row; the caller passes the period totals that
    // were never reset.
    try {

      // Font za ispis
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8 = new Font(wtimesb, 8, Font.BOLD);

      // formatiranje ispisa brojeva
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Table ltable = tab;

      Cell cell = null;
      
      //*******************************************************************
      // Redak sveukupno za period
      //*******************************************************************
      cell = new Cell(new Phrase("UKUPNO PERIOD :", times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      // Four label columns plus four amount cells fill the eight-column row.
      cell.setColspan(4);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(dug), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(pot), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(dugd), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      ltable.addCell(cell);
      
      cell = new Cell(new Phrase(fiznos.format(potd), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      ltable.addCell(cell);
     
    } catch (Exception e) {
      e.printStackTrace();
    }
  } // Sveukupno
  

  /**
   * Nova tabela s 8 stupaca bez okvira
   * @return
   * @throws BadElementException
   * @throws DocumentException
   */
  private Table getTable() throws BadElementException, DocumentException {

    // Each table holds one logical block, either a header part or a single data row with any
    // totals that follow it.
    Table datatable = new Table(8);
    datatable.setOffset(-6f);
    datatable.setPadding(0f);
    datatable.setSpacing(2f);
    // The relative widths add up to 100, so with setWidth(100f) each value is a percentage of the
    // page width; for example, the four amount columns take 15% each.
    float[] headerwidths = { 8f, 10f, 12f, 10f, 15f, 15f, 15f, 15f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    // Unfilled cells in a row are padded with empty cells, so a short row still occupies all eight
    // columns.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;

  }
  /**
   * Zaglavlje stranice: naziv OJ, logo, naslov i zaglavlje tabele
   */
  private void PageHead() {

    // Adds, in order, the unit name line, the logo at a fixed position, the title block and the
    // column header row; each failure is only printed, and the report goes on without that part.
    try {
      //
      // Naslov izlaza
      //
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times8b = new Font(wtimesb, 8, Font.BOLD);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);
      Font times12b = new Font(wtimesb, 12, Font.BOLD);

    
      // GetNazivOJ queries the database through con, so PageHead must not run before Report0 has
      // connected.
      Table tablenaslov = getTable();
      Cell cell = null;
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(8);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);

      /**
       * Logo
       */

      PdfContentByte cb = writer.getDirectContent();
      // Defaults are a 100x50 pt logo box at (400, 790); the parses run in sequence, so values
      // parsed before a failing one are kept and the rest stay at their defaults.
      float a = 100f;
      float b = 50f;
      
      float x = 400f;
      float y = 790f;

      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        // scaleToFit keeps the aspect ratio, so a 400x100 image shrinks to 100x25 within the
        // default 100x50 box.
        Image jpeg = Image.getInstance(logoFile);
        // logo maksimalnih dimenzija A U X B
        jpeg.scaleToFit(a, b);
        // The matrix places the lower-left corner of the image at (x, y) in absolute page points,
        // outside the document's flow, so the tables added later do not move around it.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,  y);
      } catch (Exception e) {
        e.printStackTrace();
      }

      //
      // Naslov izlaza
      //
      tablenaslov = getTable();
      // With logoOfset set to 30, for example, the title table starts 18 pt below the previous
      // table, leaving space for the logo.
      tablenaslov.setOffset(F_logoOfset-12);
      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("S P I S A K   T E M E LJ N I C A"), times12b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(8);
      cellnaslov.setLeading(12f);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("ZA INTERVAL OD " + Fun.FormatDate(wd_datumod, stdateFormat) + " DO  "
          + Fun.FormatDate(wd_datumdo, stdateFormat), times10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(8);
      cellnaslov.setLeading(12f);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(), stdateFormat), times8));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellnaslov.setColspan(8);
      cellnaslov.setLeading(12f);
      tablenaslov.addCell(cellnaslov);
      

      document.add(tablenaslov);

      // zaglavlje tabele
      Table zagtable1 = getTable();
      // Pulls the header row close to the title above it.
      zagtable1.setOffset(-2f);
      
      Cell cellz = null;
              
      cellz = new Cell(new Phrase(Fun.Convert("Konto"), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      // Only the top and bottom rules are drawn, so the header reads as a band across the
      // otherwise borderless table.
      cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Datum", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Broj temeljnice", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Simbol", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);
      
      
      cellz = new Cell(new Phrase("Duguje", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);
      
   

      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Duguje (dev)", times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje (dev)"), times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      document.add(zagtable1);

      // kraj zaglavlja
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    

  } // PageHead
  
  /**
   * Metoda vra`a naziv organizacijske jedinice
   * @param poduzece
   * @param oj
   * @return
   * @throws BMException
   */

  public String GetNazivOJ(String poduzece , String oj) throws BMException { 
    // Returns the name of the unit with the given code at level 10, trimmed, or an empty string
    // when no such row exists.
    String naziv = "";
    try { 
     
      // The level is fixed at 10 in the SQL, so only the unit level selected by w_trgovina is
      // looked up.
      String sql = "select nazorgj   from torgjed  where " + 
                        "       poduzece = ? " + 
                        "   and nivoorg  = 10" + 
                        "   and siforgj  = ? ";
       
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used if there are several.
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      } else {
        naziv = "";
      }
      
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return naziv; 
  }
  
  
  /**
   * Runs the whole report through the constructor; a BMException has its message shown in
   * Fun.ErrDialog, and any other exception is only printed.
   */
  public static void main(String[] args) {
    try {
      Sd06p11_1 m = new Sd06p11_1(args);
      try {
        m.wait(100);      } catch (Exception ex1) {
      }
    } catch (BMException e) {
      e.printStackTrace();
      // getLocalizedMessage carries the text given to BMException, such as the date prompts or the
      // empty-interval notice.
      Fun.ErrDialog(null, e.getLocalizedMessage());
    } catch (Exception ex) { 
      ex.printStackTrace();
     }  
  } // main
} // Sd06p11_1
