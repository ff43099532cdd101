/*
 * Builds a PDF report for one action (w_br_akcije): for each article of a price list, it shows the
 * quantity received since the pre-action date and the quantity sold between the action's start and
 * end. The constructor reads positional arguments and IniXml options, creates a uniquely named PDF
 * in pdfDirectory and opens an iText Document with a footer page event. It then calls Report0 and
 * passes the file path to Fun.run. Report0 opens the JDBC connection and runs one query with two
 * correlated subqueries. It writes each result row as its own 7-column table and repeats PageHead
 * when a row no longer fits the page. The static document and writer, and the con field, are state
 * shared by Report0, PageHead and the lookup helpers (read_art_2, citaj_*).
 */
package hr.obradex.mpvp.mp62p04;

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

public class Mp62p04_1 {

  /**
   * Static, so every instance and every helper writes into the same document and writer;
   * constructing another instance replaces both.
   */
  static Document document = null;
  static PdfWriter writer;

  public String databaseDirectory = "";

  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";

  /**
   * Parsed from the logoOfset option in the constructor and used as the top offset of every table
   * made by getTableNaslov.
   */
  public float F_logoOfset;

  /**
   * Opened in Report0, used by read_art_2 and the citaj_* lookups, and closed by the constructor
   * after the document is closed.
   */
  public Connection con;

  /**
   * Serves both as part of the fallback PDF name and as the prefix passed to File.createTempFile.
   */
  public String naziv_cjenika = "Kumulativ za narudbu_";

  // KRITERIJI.
  //====================================
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public int w_siftrgod = 0;
  public int w_siftrgdo = 0;
  public int w_sifpart = 0;
  public int w_oldsifpart = 0;
  public int w_br_cije = 0;
  public int w_br_akcije = 0;
  public int w_sifpromod = 0;
  public int w_sifpromdo = 0;
  public String w_datumod = "";
  public String w_datumdo = "";
  public String w_ddd = "";
  public String w_dday = "";
  public String w_dmonth = "";
  public String w_dyear = "";

  // POMOCNE ZALIHE POLJA.
  //====================================


  public String w_nazmje  = "";
  public String w_nazpart = "";
  public String w_naziv_kase = "";
  public int w_sifart = 0;
  public int w_siftrg = 0;
  public int w_siftrgs = 0;
  public String w_nazart = "";
  public String w_naztrg = "";
  public double w_kolicina = 0;
  public double w_vrijednost = 0;
  public double w_vrabat = 0;
  public double w_procije = 0;
  public double w_stazal = 0;
  public String w_jmjere = "";
  public int w_sifartod = 0;
  public int w_sifartdo = 0;
  public int w_robod = 0;
  public int w_robdo = 0;
  public int w_prodaja = 0;
  
  public double w_sumav = 0;
  public double w_sumar = 0;
  public double w_sumap = 0;

  public double wt_sumav = 0;
  public double wt_sumar = 0;
  public double wt_sumap = 0;

  public double w_prod = 0;
  public double w_pstp = 0;

  public int wbrojac = 0;
  public int ppppp = 0;

  public int i = 0;
  public double pom_calc = 0;

  /**
   * Konstruktor
   * 
   * wpoduzece = args[0] wnivo = args[1] wskladiste = args[2] wtrgovina = args[3] wgodina = args[4] wstatus = args[5] woperater = args[6] w_sifpart = args[7]
   * w_siftrgod = args[8] w_siftrgdo = args[9] w_sifartod = args[12] w_sifartdo = args[13] w_sifpromod = args[16] w_sifpromdo = args[17] w_datumod = args[10]
   * w_datumdo = args[11]
   * 
   * @param args
   */
  public Mp62p04_1(String[] args) {

    // ULAZNI PARAMETRI
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    // These parses are outside any try, so a non-numeric value in args 7-9 or 12-17, or fewer than
    // 18 arguments, throws out of the constructor before any file is created.
    w_sifpart = Integer.parseInt(args[7]);
    w_siftrgod = Integer.parseInt(args[8]);
    w_siftrgdo = Integer.parseInt(args[9]);
    w_sifartod = Integer.parseInt(args[12]);
    w_sifartdo = Integer.parseInt(args[13]);
    w_robod = Integer.parseInt(args[14]);
    w_robdo = Integer.parseInt(args[15]);
    w_sifpromod = Integer.parseInt(args[16]);
    w_sifpromdo = Integer.parseInt(args[17]);
    w_prodaja = 1;
    w_datumod = args[10];
    w_datumdo = args[11];

    try {
      // Must run before the IniXml.opcije lookups below; a failure is only printed and
      // construction continues.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Dohvat bitnih varijabli
    //=========================
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
    // Fallback name, kept only if createTempFile below fails.
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";


    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);

    // unikatni naziv pdf-a
    try {
      // createTempFile creates an empty file in pdfDirectory with a generated unique part between
      // the prefix and ".pdf", so repeated runs never overwrite each other; its canonical path
      // becomes the file that PdfWriter writes and Fun.run receives.
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // Not inside a try: a missing logoOfset option ("N/A") or a non-numeric one throws
    // NumberFormatException out of the constructor.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {

      //Create document and set page size
      document = new Document(PageSize.A4, 26, 26, 25, 25);

      // open and create new .pdf file and to add events
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // The event must be registered before document.open, so that onOpenDocument creates the
      // footer font and template before the first onEndPage needs them.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);

      // Add document attributes
      document.addAuthor("Acme Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Statistika dobavljača "));
      document.open();

      // Report0 catches its own exceptions, so the close and viewer steps below still run after a
      // failed query.
      Report0(args);

      // Closing ends the last page and fires onCloseDocument, which writes the page total into the
      // footer template.
      document.close();

      try {
        // Kept in its own try so that a connection that never opened (con still null) fails here
        // without stopping the PDF from reaching Fun.run.
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      //PRIKAZ PDF-a
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);

    } catch (Exception e) {
      e.printStackTrace();
    }
  } // End constructor

  // REPORT 0 - Tisak.
  //==================================================================
  private void Report0(String[] args) {
    // Any exception in the steps below ends the report at that point; rows already added stay in
    // the document.
    try {

      int w_newsifpart = 0;
      
      // postavljanje kriterija za select i printhead
      w_sifpart = Integer.parseInt(args[7]);
      w_siftrgod = Integer.parseInt(args[8]);
      w_siftrgdo = Integer.parseInt(args[9]);
      w_sifartod = Integer.parseInt(args[12]);
      w_sifartdo = Integer.parseInt(args[13]);
      w_robod = Integer.parseInt(args[14]);
      w_robdo = Integer.parseInt(args[15]);
      w_sifpromod = Integer.parseInt(args[16]);
      w_sifpromdo = Integer.parseInt(args[17]);
      w_datumod = args[10];
      w_datumdo = args[11];

      // Dates come as day, separator, month, separator, year (for example dd.mm.yyyy). Characters
      // 0-1 are the day, 3-4 the month and everything from 6 on is the year. Shorter input throws
      // StringIndexOutOfBoundsException, and args[20] requires at least 21 arguments.
      String ddd = args[10].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      String ddd_1 = args[11].trim();
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);
      String ddd_2 = args[20].trim();
      String dday_2 = ddd_2.substring(0, 2);
      String dmonth_2 = ddd_2.substring(3, 5);
      String dyear_2 = ddd_2.substring(6);

      w_prodaja = 1;
      w_br_akcije = Integer.parseInt(args[18]);
      // args[19] is optional: any parse failure makes the price-list number 0.
      try {
        w_br_cije = Integer.parseInt(args[19]);
      } catch (Exception sqle) {
        w_br_cije = 0;
      }

      // otvara bazu
      //=============================
      try {
        String databaseDriverName = dbDriver;
        // Loading the driver class registers it with DriverManager. On failure con stays null, and
        // the later prepareStatement throws into the outer catch, so no rows are written.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // The font file from fontpath is embedded with Cp1250 encoding; cour8 is used for barcodes
      // and names, cour10 for the other cells.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8 = new Font(wtimes, 8, Font.NORMAL);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      DecimalFormat f_cijena = new DecimalFormat("####,##0.00");
      DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

      String sql = "";

      String dijelart_string = "    ( select t10.sifart from  c_tprista_mp t10 where" + "        t10.poduzece   = " + w_poduzece + " and t10.godpri   = " + w_godina
          + " and t10.bropri   = " + w_br_cije + " and t10.siftrg     =  7 " + ") ";
      String prodaja_string = "";
      if (w_prodaja == 1) {
        // Sums t5.kolicina from tpluret for the same company, the row's siftrg_sta store and the
        // same article, with datz from the args[10] date to the args[11] date. The year is a
        // placeholder bound to dyear of args[10], not to w_godina. Date.valueOf needs a valid
        // year-month-day, otherwise it throws IllegalArgumentException into the outer catch.
        prodaja_string =
            " ( select  sum(t5.kolicina) as kolicina from tpluret t5 where " + " t5.poduzece = t1.poduzece and " + "  t5.siftrg   = t1.siftrg_sta and " + "  t5.godina = "
                + "?" + " and  " +
                " t5.datz  between '" + Date.valueOf("" + dyear + "-" + dmonth + "-" + dday) + "'" + " and " + "'" + Date.valueOf("" + dyear_1 + "-" + dmonth_1 + "-" + dday_1)
                + "'" + " and t5.sifart = t2.sifart) as prodaja ";
      } else {
        prodaja_string = " 0 as prodaja ";
      }

      String sifpart_string = "";
      // With w_sifpart 0, no supplier filter is added, so receipts from all suppliers count toward
      // ulaz.
      if (w_sifpart != 0) {
        sifpart_string = " and t4.sifpart = " + w_sifpart + " ";
      }

      // Sums t3.kolicina of tprista_mp lines joined to their tprigla_mp header on poduzece,
      // siftrg, godpri and bropri. Headers must belong to the row's store and year, have sifprom
      // within w_sifpromod..w_sifpromdo, and datpri from the args[20] date to the args[11] date.
      String ulaz_string =
      " (  select  sum(t3.kolicina) as kolicina from tprigla_mp t4, tprista_mp t3 " + " where t4.poduzece =  t1.poduzece " + " and  t4.godpri =  t1.godina "
          + " and  t4.siftrg =  t1.siftrg_sta" + " and t4.sifprom  between " + w_sifpromod + " and  " + w_sifpromdo + " " + "and t4.datpri    between '"
          + Date.valueOf("" + dyear_2 + "-" + dmonth_2 + "-" + dday_2) + "'" + " and " + "'" + Date.valueOf("" + dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" + sifpart_string
          + " and t3.poduzece = t4.poduzece   " + "and t3.siftrg   = t4.siftrg   " + "and t3.godpri   = t4.godpri   " + "and t3.bropri   = t4.bropri   "
          + "and t3.sifart   = t2.sifart  " + ") as ulaz ";

      // Yields one row per combination of a t_akcije2_sta row (store 7, action w_br_akcije) and a
      // c_tprista_mp line of price list w_br_cije for store 7, with the name and unit from
      // tartikli. Both placeholders in the where clause follow the one inside prodaja_string.
      sql = "select  t1.siftrg_sta  , t2.sifart ,  t6.nazart ,  t6.jmjere , " + prodaja_string + " , " + ulaz_string + "  " + " from t_akcije2_sta  t1 , c_tprista_mp t2 , tartikli t6 "
          + " where t1.poduzece    =  ? " + " and   t1.siftrg      =  7  " + " and   t1.godina      =  ? " + " and   t1.broj_akcije = " + w_br_akcije
          + " and t2.poduzece = t1.poduzece " + " and t2.godpri   = t1.godina " + " and t2.bropri   = " + w_br_cije + " and t2.siftrg   =  7  "
          + " and t6.poduzece = t1.poduzece " + " and t6.sifart = t2.sifart ";

      Fun.MyDebug("Mp62p04_1=" + sql);

      PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      int paramIndex = 1;
      // Indexes follow the order of the placeholders in the SQL text, and the prodaja subquery
      // sits in the select list before the where clause. With w_prodaja 1, index 1 is dyear, 2 is
      // w_poduzece and 3 is w_godina; without the subquery, company and year take 1 and 2.
      if (w_prodaja == 1) {
        stmt.setString(paramIndex++, dyear);
      }
      stmt.setString(paramIndex++, w_poduzece);
      stmt.setString(paramIndex++, w_godina);
      ResultSet rs = stmt.executeQuery();

      Cell cell = null;

      boolean bisEof = false;
      
      // Flag za ispis zaglavlja
      boolean prvi_prolaz = true;

      float w_ofset = 0;
      Table datatable;
      int w_work_trg = 0;
      
      while (rs.next()) {
      
          // The page header is written only once a first row exists, so an empty result adds no
          // content to the document.
          if( prvi_prolaz ) {
              PageHead(args);
              prvi_prolaz = false;
              w_work_trg = Fun.myGetInt (rs,"siftrg_sta");
          }

          // w_work_trg is set only on the first row, so every later row whose store code differs
          // from that first code starts with offset 0 instead of -10.
          if ( w_work_trg != Fun.myGetInt (rs,"siftrg_sta") ) {
              w_ofset = 0;
          }
          
        // Each row is a separate table with the same column widths as the header, so the columns
        // line up; the offset controls the gap to the previous row.
        datatable = getTable();
        datatable.setOffset(w_ofset);
        cell = null;

        cell = new Cell(new Phrase("" + Fun.myGetInt(rs, "siftrg_sta"), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("" + Fun.myGetInt(rs, "sifart"), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        // read_art_2 runs its own barcode query for every row.
        cell = new Cell(new Phrase(read_art_2("" + Fun.myGetInt(rs, "sifart")), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(Fun.myGetString(rs, "jmjere"), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        // "###,##0.000" prints three decimals with grouping in the default locale's symbols; for
        // example 1234.5 becomes 1,234.500 under an English locale.
        cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "ulaz")), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "prodaja")), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // If the row does not fit the space left on the page, it moves to a new page after a fresh
        // header, and its offset is reset to 0 so it is not pulled up into that header.
        if (!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead(args); // ispis zaglavlja
          w_ofset = 0;
        }

        document.add(datatable); 
        
        // From the second row on, each table is pulled 10 points up toward the previous one to
        // make the list compact.
        w_ofset = -10;
          
      } // Enddo while

      // Reached only on the normal path; after an exception the result set and statement are left
      // to the connection close in the constructor.
      rs.close();
      stmt.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Single full-width column with only a bottom border, so adding it draws a horizontal rule.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = { 100 }; //% widths of table columns
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); //percentage
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Seven columns whose relative widths sum to 100, so each one equals its percentage of the page
   * width; getTableZaglavlje1 uses the same widths so data and header columns align. Cells have no
   * borders.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths = { 10  // Šifra trgovine
                            ,9   // Šifra artikla
                            ,15  // Barkod
                            ,35  // Naziv artikla
                            ,7   // JM
                            ,12  // Ulazne kolicine
                            ,12 };    // Prodaja
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * One full-width borderless column for title lines; its offset comes from the logoOfset option
   * unless a caller overrides it.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = { 100 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Header table for the seven columns, drawn with 0.1-point top and bottom borders on the table
   * and on each cell.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(4);
    float[] headerwidths = { 10  // Šifra trgovine
                            ,9   // Šifra artikla
                            ,15  // Barkod
                            ,35  // Naziv artikla
                            ,7   // JM
                            ,12  // Ulazne kolicine
                            ,12 };    // Prodaja
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Builds a row from the w_ fields, which the caller must set beforehand, and refreshes w_nazart
   * from w_sifart first via citaj_artikal. On a page overflow it repeats both the page header and
   * the store line before adding the row.
   */
  private void red_liste(String args[]) {

    citaj_artikal();
    try {
      Table datatable;
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour8 = new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
      DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
      datatable = getTable();
      // Fixed negative offset, so each row added here sits 13 points closer to the previous one.
      datatable.setOffset(-13f);
      Cell cell = null;

      cell = new Cell(new Phrase("" + w_sifart, cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(read_art_2("" + w_sifart), cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(w_jmjere, cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena3.format(w_kolicina), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(w_procije), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena3.format(w_stazal), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena3.format(w_prod), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // Linija za otpremu
      cell = new Cell(new Phrase("_________", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);      

      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead(args);
        stampaj_trgovinu();
      }
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the trimmed barcode of the first matching row for the article and the company; rows
   * whose trimmed barcode is empty are excluded. With no order by, the database decides which
   * barcode wins when several match. Returns thirteen spaces when none is found and a single space
   * when the query fails.
   */
  private String read_art_2(String sifart) {
    String result = "             ";
    try {
      String sql = " select barcode from tbarcod  where sifart = ?" + " and trim(barcode)!= ''" + " and poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifart);
      stmt_read.setString(2, w_poduzece.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        result = Fun.myGetString(rs, "barcode").trim();
      }
      // Closing the statement also closes its result set under JDBC.
      stmt_read.close();
      return result;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return " ";
  }

  /**
   * Writes the store code w_siftrgs and name w_naztrg in bold as a line spanning three columns,
   * then adds an empty table as a 5-point spacer.
   */
  private void stampaj_trgovinu() {

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      new Font(wtimes, 4, Font.BOLD);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz2 = new Cell(new Phrase(" ", cour10b));
      zagtable1 = getTable();
      // The large negative offset pulls the store line up toward the content just above it.
      zagtable1.setOffset(-85f);

      cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina  " + w_siftrgs + " - " + w_naztrg.trim()), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz2.setColspan(3);
      zagtable1.addCell(cellz2);

      document.add(zagtable1);

      zagtable1 = getTable();
      zagtable1.setOffset(5f);

      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Zaglavlje strane
  private void PageHead(String[] args) {

    // citaj_partnera runs on every call, so each page header re-reads the partner name.
    try {
      Table tablenaslov;
      Cell cellnaslov;

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      new Font(wtimes, 4, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);

      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

      citaj_partnera();

      tablenaslov = getTableNaslov();
      // The title combines the action number, the supplier code and the partner name loaded just
      // above, and is centred on the page.
      cellnaslov = new Cell(new Phrase(Fun.Convert("Pregled statistike za akciju " + w_br_akcije + "  za dobavljača " + w_sifpart + " - " + w_nazpart.trim()), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      // Parsed the same way as in Report0. The second line prints the args[20], args[10] and
      // args[11] dates in that order, each as day.month.year. with a trailing dot.
      String ddd = args[10].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      String ddd_1 = args[11].trim();
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);
      String ddd_2 = args[20].trim();
      String dday_2 = ddd_2.substring(0, 2);
      String dmonth_2 = ddd_2.substring(3, 5);
      String dyear_2 = ddd_2.substring(6);

      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Predakcija od  " + dday_2 + "." + dmonth_2 + "." + dyear_2 + "." + "  Početak akcije  " + dday + "." + dmonth + "." + dyear + "."
          + " Kraj akcije  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10f);
      document.add(tablenaslov);

      // prazan razmak prije zaglavlja tablice
      tablenaslov = getTableNaslov();
      tablenaslov.setOffset(-10f);
      document.add(tablenaslov);
      
      // The column headings use the same widths as getTable, so they sit over the data cells, and
      // the header is pulled 10 points up toward the title.
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz2 = new Cell(new Phrase(" ", cour10b));

      cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(Fun.Convert("Barkod"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(Fun.Convert("Količina\n Ulaza od\n Predakcije"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz2);

      cellz2 = new Cell(new Phrase(Fun.Convert("Prodaja\n do kraj\n akcije"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz2);


      zagtable1.setOffset(-10f);
      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Glavni dio za header i footer
   */
  private class MyPageEvents extends PdfPageEventHelper {

    /**
     * Direct content of the writer, on which every page's footer is drawn.
     */
    PdfContentByte cb;

    /**
     * One template, placed on every page and filled only at close, so every page shows the final
     * page count.
     */
    PdfTemplate template;

    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {

        // Exceptions here are swallowed, leaving bf or cb unset for the footer methods that
        // follow.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);

        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);

      } catch (DocumentException de) {
      } catch (IOException ioe) {
      }
    }

    public void onEndPage(PdfWriter writer, Document document) {

      // Number of the page being ended.
      int pageN = writer.getPageNumber();
      cb.beginText();
      String potpis = "Acme Soft";
      cb.setFontAndSize(bf, 4);
      // Small 4-point label centred at x 24, y 14 near the bottom-left corner.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
      // broj strane; ukupan broj strana upisuje se u template na kraju
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      // The page text is right-aligned so that it ends at x 534, the same point where the template
      // holding the total is placed.
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

      cb.endText();
      // The template is placed right after the text, so the total written later appears after the
      // slash.
      cb.addTemplate(template, 534, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {

      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's counter is already one past the last page, so subtracting 1 gives
      // the total; for example, after 3 pages it reads 4 and 3 is written.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }

  } // end of class MyPageEvents

  // C I T A J   P A R T N E R A
  //====================================================================
  private boolean citaj_partnera() {
    // Returns true in every path; the result is only stored in w_nazpart, which becomes a fixed
    // message when no partner row exists or its name cannot be read.
    try {
      ResultSet rs;
      PreparedStatement stmt_read;
      // The partner code comes from w_sifpart, and only the company is bound as a parameter.
      String sql = "select poduzece, " + "       nazpart1    from tpartner  where poduzece = ?" + " and   sifpart =  " + w_sifpart + " order by sifpart";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          w_nazpart = rs.getString("nazpart1");
        } catch (Exception sqle) {
          w_nazpart = "Nema partnera";
        }
      } else {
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

  // C I T A J   A R T I K A L
  //====================================================================
  private void citaj_artikal() {
    // Fills w_nazart for the current w_sifart, or a fixed message when no article row exists or
    // its name cannot be read.
    try {
      ResultSet rs;
      PreparedStatement stmt_read;
      String sql = "select poduzece, " + "       nazart    from tartikli  where poduzece = ?" + " and   sifart =  " + w_sifart + " order by sifart";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          w_nazart = rs.getString("nazart");
        } catch (Exception sqle) {
          w_nazart = "Nema artikla";
        }
      } else {
        w_nazart = "Nije našao artikal";
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  // C I T A J   T R G O V I N U
  //====================================================================
  private boolean citaj_trgovinu() {
    // Joins ttrgovin with tpartner on sifpart to get the name of store w_trgovina; column 4 is
    // nazpart1.
    try {
      ResultSet rs;
      PreparedStatement stmt_read;
      String sql = "select t1.poduzece, " + "       t1.siftrg  , " + "       t1.sifpart , " + "       t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = "
          + "?" + " and   t2.poduzece = ?" + " and   t1.siftrg   = ?" + " and   t1.sifpart = t2.sifpart " + " order by 1,2";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          // Names longer than 35 characters are cut to 35. For shorter ones substring throws, and
          // the catch keeps the whole name; a 20-character name, for example, is kept as it is.
          w_naztrg = rs.getString(4).substring(0, 35);
        } catch (Exception sqle) {
          w_naztrg = rs.getString(4);
        }
      } else {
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

} // end of class
