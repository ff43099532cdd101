/*
 * Builds an A4 PDF report that lists, for each `t3.vlasnik` value, the summed `nakizn` amount over
 * a range of processing numbers, followed by a grand total. `main` loads settings from
 * `IniXml.opcije`, creates a uniquely named PDF in `pdfDirectory`, opens the iText document and
 * calls `Report0`, which opens the JDBC connection, draws the logo and streams the grouped query
 * rows into one-row tables. Helpers share state through instance fields: `Procitaj_Period` fills
 * the period used by the title, and `Podaci_oj` reads `w_sifoj` and writes `w_nazram`. `con` must
 * be opened before any helper query runs, and each row writer starts a new page and repeats the
 * header when its table does not fit.
 */
package hr.obradex.ug.ug20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Ug20p13_1 {

  /**
   * Static, so `document` and `writer` are shared by every instance; `main` sets them, and every
   * writer method relies on them being open, including `writer.fitsPage` for page breaks.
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
  public String logoposXr = "";
  public String logoposYr = "";

  public String logoOfset = "";
  public String fontpath = "";
  /**
   * Parsed from `logoOfset` and used as the title table's offset, so the first heading sits below
   * the logo; a non-numeric value throws from `main` before the document is created.
   */
  public float F_logoOfset = 0f;

  /**
   * Opened in `Report0`, used by every query helper, and closed in `main` after the document is
   * closed.
   */
  public Connection con;

  public String naziv_liste = "Rekapitulacija bruta po OJ";

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public int brojac_sifnak = 0;
  /**
   * True until the first `PageHead` call, which keeps the logo offset on the title only for the
   * first page.
   */
  private boolean prvi_prolaz = true;
  private String wskok = "0";
  private String wbrobradod = "0";
  private String wbrobraddo = "0";
  private String wsifojod = "0";
  private String wsifojdo = "0";
  /**
   * Month and year filled by `Procitaj_Period`; they stay 0 when no matching period row exists.
   */
  int w_godobr = 0;
  int w_mjeobr = 0;
  int w_sifram = 0;
  /**
   * Current key from the main query; `Podaci_oj` looks up its name and leaves it in `w_nazram`,
   * which keeps the previous row's name (empty at first) when no row matches.
   */
  int w_sifoj = 0;
  double w_kodbi = 0.0;
  String w_prezime = "";
  String w_ime = "";
  String w_nazram = "";
  int w_brbod = 0;
  String w_ziro = "";

  /**
   * Reads arguments 0 to 6 here, but `Report0` also reads indexes 8 to 11, so at least 12
   * arguments are needed; fewer makes `Report0` throw, its exception is caught below, and the
   * document is left unclosed.
   */
  public void main(String[] args) {

    // ulazni parametri
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

 // read ini.xml file filling an instance of inifile 'opcije' class
    try { 
        // A failure loading the settings is only printed, and processing continues with whatever
        // `opcije.get` returns.
        IniXml.IniXml();
    } catch(Exception ep) {
        ep.printStackTrace();
    }
    // read data from inifile instance 'opcije'
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // This fallback name is used only if temp-file creation below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
        // `createTempFile` inserts a unique part between the prefix and `.pdf`, so repeated runs
        // do not overwrite each other; the canonical path is then used both for writing and for
        // the hand-off at the end.
        pdffile1 = File.createTempFile(naziv_liste , ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle)
    {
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
        F_logoOfset = Float.parseFloat(logoOfset);


    try {
      // Margins are 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

      // step 3: we open the document
      document.addAuthor("Example Soft");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Naknade po OJ");
      // Metadata is added before `open()`, because iText writes the document info when the
      // document is opened.
      document.open();

      Report0(args);

      // step 5: we close the document
      document.close();
      // If the connection was never opened, `con` is null here; the resulting exception is caught
      // and printed.
      try {
      con.close();
      }
      catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }

           // Hands the finished file path to `Fun.run` as its only argument.
           String[] ppp = new String[1];
           ppp[0] = sNameOfPdf;
           hr.obradex.util.Fun.run(ppp);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs the whole report body; any failure is wrapped in a `RuntimeException`, so `main`'s catch
   * skips closing the document.
   */
  private void Report0(String args[]) {
    try {
      // ulazni parametri
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      // Indexes 8 and 9 bound the processing number range, and 10 and 11 bound the `t3.vlasnik`
      // range; all are bound as strings, and index 7 is not read.
      wbrobradod = args[8];
      wbrobraddo = args[9];
      wsifojod = args[10];
      wsifojdo = args[11];
      double w_bruto = 0.;
      double s_bruto = 0.;
      String s_naziv = "";
      String w_naziv = "";
      String strsql = "";


      try {
          // open database connection
          String databaseDriverName = dbDriver;
          // If loading the driver or connecting fails, the error is printed and `con` stays null,
          // so the first `prepareStatement` call fails and `Report0` rethrows.
          Class.forName(databaseDriverName).newInstance();
          String connectionUrl = dbUrl;
          String connectionUser = dbUser;
          String connectionPassword = dbPassword;
          con = DriverManager.getConnection(connectionUrl,
              connectionUser, connectionPassword); 
      }
      catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }
//
//      Logo for A4
//
          PdfContentByte cb = writer.getDirectContent();
          // Default logo box and position, used when parsing fails; parsing runs in order, so if
          // `logoposX` is "N/A", the parsed `a` and `b` are kept while `x` and `y` remain 400 and
          // 790.
          float a = 100;
          float b = 50;
          float x = 400;
          float y = 790;

          try {
           a =  Float.parseFloat(logoX);
           b =  Float.parseFloat(logoY);
           x =  Float.parseFloat(logoposX);
           y =  Float.parseFloat(logoposY);
          }
          catch (Exception e ) {
              e.printStackTrace();
          }

          // create logo
          Image jpeg = Image.getInstance(logoFile);
          // Scales the image to fit within `a` by `b` points while keeping its aspect ratio.
          jpeg.scaleToFit(a, b);

          // place logo
          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

      // procitaj parametre obrade za tekuci broj obrade
      Procitaj_Period();
      Ziro_racun();
      PageHead();
      // build strsql
      strsql =
          "select       distinct(t3.vlasnik),      sum (t2.nakizn)  as iznos  from tradniko_ug t1 left join tobrnak_ug t2 on                       t1.poduzece  = t2.poduzece and                       t1.sifrad    = t2.sifrad                   left join torgjed  t3 on                      t1.poduzece  = t3.poduzece and                      t1.mjezad    = t3.siforgj  where t1.poduzece =  ?"
              + "       and t2.brobrad between ?"
              + " and ?"
              + "       and t3.vlasnik  between ?"
              + " and ?"
              + " group by t3.vlasnik "
              +  " order by  t3.vlasnik";

      PreparedStatement stmt = con.prepareStatement(strsql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, wbrobradod);
      stmt.setString(3, wbrobraddo);
      stmt.setString(4, wsifojod);
      stmt.setString(5, wsifojdo);
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        // The `vlasnik` value is then looked up by `Podaci_oj` as `siforgj` in `torgjed`.
        w_sifoj = Fun.myGetInt(rs, 1); // t3.vlasnik
        Podaci_oj();
        w_naziv = w_nazram;
        w_bruto = Fun.myGetDouble(rs, "iznos");
        ispis_primici(w_sifoj, w_naziv, w_bruto);
        // Running grand total; for example, rows of 1200.50 and 800.00 give 2000.50 on the total
        // line.
        s_bruto = s_bruto + w_bruto;
      }
      s_naziv = "UKUPNO : ";
      ispis_ukupno_bruto_p(s_bruto, s_naziv);
      ispis_prazni_red();
      rs.close();

    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * All data, header, total and blank-row tables come from this method, so their three columns
   * line up; the widths 15/65/30 are relative shares of the full usable page width.
   */
  private Table getTable() throws BadElementException, DocumentException {
    //
    // A Table is a Rectangle
    // we create a table
    Table datatable = new Table(3);
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);
    // the columnwidths of the table
    float[] headerwidths = {15f, 65f, 30f};
    datatable.setWidths(headerwidths);
    // the table will occupy 100% of the page
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(.0f);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Single-column title table; its offset starts at `F_logoOfset` and is reset by `PageHead` on
   * later pages.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    //
    // A Table is a Rectangle
    // we create a table
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0f);
    datatable.setOffset(F_logoOfset);

    // the columnwidths of the table
    float[] headerwidths = {100f};
    datatable.setWidths(headerwidths);
    // the table will occupy 100% of the page
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(.0f);
    datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Writes the title and the column header; it is called once from `Report0` and again after every
   * page break triggered by a row writer.
   */
  private void PageHead() {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);
      Table tablenaslov = getTableNaslov();
      // first page keeps the logo offset, later pages put the title at the page's top (offset 0)
      if (prvi_prolaz == true  || wskok.equals("1")) {
      prvi_prolaz = false;
      }
      else {
          tablenaslov.setOffset(0);
      }
      // With no period row found, the title reads "Plaća za 0/ 0".
      Cell cellnaslov =
          new Cell(new Phrase("Plaća za "+ w_mjeobr + "/ " + w_godobr, cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      ispis_zaglavlja_1();

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Adds the column header row, underlined by bottom borders; its alignments (centre, left, right)
   * match the data columns.
   */
  private void ispis_zaglavlja_1() {
    try {
      // /* zaglavlje izvjestaja 1 */
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Table zagtable1 = getTable();
      zagtable1.setOffset(5);
      Cell cellz = null;
      cellz = new Cell(new Phrase("ŠIFRA", cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("NAZIV OJ", cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase("NAKNADA", cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  /**
   * Reads the month and year for `wbrobradod`; only the first matching row is used, and errors are
   * printed while the fields keep their old values.
   */
  private void Procitaj_Period() {

    try {

      String sql =
          " select  mjeobr ,          godobr   from  tparmobr_ug  where poduzece = ?"
              + "  and brobrad =  ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, wbrobradod);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_mjeobr = Fun.myGetInt(rs, "mjeobr");
        w_godobr = Fun.myGetInt(rs, "godobr");
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }

  /**
   * Reads `zirovl` for the fixed `sifzir` 1 of the company into `w_ziro`; with no row, `w_ziro`
   * stays empty.
   */
  private void Ziro_racun() {

    try {

      String sql =
          " select  zirovl     from  tmatvir  where poduzece = ?"
              + "  and sifzir = 1 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_ziro = Fun.myGetString(rs, "zirovl");
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }

  /**
   * Resolves the name of `w_sifoj` into `w_nazram` and closes its statement on each call, since it
   * runs once per report row.
   */
  private void Podaci_oj() {
    try {
      String sql =
          "select  nazorgj  from torgjed  where poduzece  = ? and siforgj = ?";

      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece);
      stmt.setInt(2, w_sifoj);
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
        w_nazram = Fun.myGetString(rs, "nazorgj");
      }
      rs.close();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Prints the total row with a top border; the pattern groups by thousands with two decimals, so
   * 1234567.5 becomes 1,234,567.50 under an English default locale.
   */
  private void ispis_ukupno_bruto_p(double s_suma, String s_naziv) {
    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      // ispis ukupnog iznosa
      Table zagtable2 = getTable();
      zagtable2.setOffset(0);
      Cell celz2 = null;
      celz2 = new Cell(new Phrase(s_naziv, cour10b));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase("", cour10b));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);
      // if not enough space(15) on paper create newpage and refresh pageheader
      if (!writer.fitsPage(zagtable2, 15)) {
        document.newPage();
        PageHead();
      }
      document.add(zagtable2);

    } catch (Exception e) {
      e.printStackTrace();
    }
    s_suma = 0;
    s_naziv = "";
  }

  /**
   * Writes one report row: the code, converted to text by concatenation, then the name and the
   * formatted amount.
   */
  private void ispis_primici(int w_sifoj, String w_naziv, double w_iznos1) {

    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour8 = new Font(wtimes, 10, Font.NORMAL);
      Cell cell = null;
      Table datatable = null;
      datatable = getTable();
      // A negative offset pulls consecutive row tables closer together.
      datatable.setOffset(-5);
      cell = new Cell(new Phrase(w_sifoj + "", cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(w_naziv, cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_iznos1), cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);

      // if not enough space(5) on paper create newpage and refresh pageheader
      if (!writer.fitsPage(datatable, 5)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Adds an empty row spanning all three columns in a 6-point font as spacing after the total.
   */
  private void ispis_prazni_red() {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour06 = new Font(wtimes, 6, Font.NORMAL);
      Table zagtable2 = getTable();
      zagtable2.setOffset(0);
      Cell celz2 = null;
      celz2 = new Cell(new Phrase("", cour06));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setColspan(3);
      zagtable2.addCell(celz2);
      // if not enough space(15) on paper create newpage and refresh pageheader
      if (!writer.fitsPage(zagtable2, 15)) {
        document.newPage();
        PageHead();
      }
      document.add(zagtable2);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
