/*
 * Builds a PDF list of customer debts per account and partner for a date range, and records each
 * partner's balance in the tfduguje table. The constructor reads settings from IniXml.opcije and
 * eleven positional arguments, checks the two dates, opens an A4 iText document on a temp file,
 * and runs Report0. It then closes the document and the connection and passes the file path to
 * Fun.run. Report0 opens the shared connection con, which GetNazivOJ (through PageHead) and
 * citaj_serijski_broj_obrade reuse, so both must run after it. Rows become one-row tables, with
 * subtotals per account from UkupnoKonto, a grand total from Sveukupno, and headers redrawn by
 * PageHead after each page break Report0 makes.
 */
package hr.obradex.sk.sk06p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sk06p36_1 {

  /**
   * Created in the constructor and shared by Report0 and PageHead; writer.fitsPage is what decides
   * when Report0 breaks the page.
   */
  Document document = null;
  PdfWriter writer;

  String databaseDirectory = "";

  String sNameOfPdf = "";   // ime PDF fajla za ispis
  String acrobatpath = "";

  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

// Parametri
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";

// Font
  String fontpath = "";
  String fontpathb = "";

  /**
   * Parsed from the logoOfset setting; PageHead uses F_logoOfset - 12 as the title table offset,
   * so a setting of 30 gives 18.
   */
  float F_logoOfset = 0;  // A4

  /**
   * Null until Report0 connects; every query helper uses this one connection.
   */
  Connection con;

  /**
   * Prefix for the temp PDF name; createTempFile needs at least three characters here.
   */
  String naziv_liste = "Dugovanja_";  // ime PDF fajla za ispis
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
   * Each comma-separated entry is parsed as a long for the query and also printed verbatim in the
   * page header.
   */
  String w_konta = ""; // za više konta odvojenih zarezom
  Date wd_datumod;
  Date wd_datumdo;

  /**
   * Makes sure the page header is drawn once before the first data row.
   */
  boolean hdpage = false;
  boolean hdpart = false;

  /**
   * stdateFormat is only for printed dates; dateFormat parses the date arguments and can be
   * overridden by the dateFormat setting.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";


// Report
  public Sk06p36_1(String[] args) throws BMException {
    // A failure to load settings is only printed, so construction carries on with whatever
    // IniXml.opcije then returns.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

// PARAMETRI
    databaseDirectory = IniXml.opcije.get("databaseDirectory",
                                          "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // At least eleven arguments are required; fewer makes the array access throw before any PDF is
    // created.
    w_poduzece = args[0];
    w_nivo = args[1];

    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    w_datumod = args[7];
    w_datumdo = args[8];
    w_sort = args[9];
    w_konta = args[10];

    // Each parse failure becomes a BMException with its own message; equal start and end dates
    // pass, since only a start after the end is rejected.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      wd_datumod = df.parse(w_datumod);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try {
      wd_datumdo = df.parse(w_datumdo);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);

    try {
      // createTempFile inserts a generated part between prefix and ".pdf", so repeated runs do not
      // overwrite one another; if it fails, sNameOfPdf keeps pdfDirectory + "Dugovanja_.pdf".
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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

    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");

    logoOfset = IniXml.opcije.get("logoOfset", "N/A");

    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");

    // A missing setting leaves "N/A", which Float.parseFloat rejects with NumberFormatException
    // before any document is opened.
    F_logoOfset = Float.parseFloat(logoOfset);
// PARAMETRI

    try {
      // Margins are 26 points left and right, 25 top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25); // Portrait

      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // The page event handler is attached before open so it takes effect from the first page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

      document.addAuthor("Primjer Softver");
      document.addCreator("Sk.java ver. 1.00");
      document.addSubject (Fun.Convert("Obrada dugovanja"));

      // The document must be open before Report0 adds tables to it.
      document.open();

      Report0();

      // Closing finishes the PDF file, so Fun.run receives a complete file only after this.
      document.close();

      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp ={sNameOfPdf};
      Fun.run(ppp);

    } catch (BMException ep) {
      // A BMException is passed on with its message; any other exception is only printed, and the
      // constructor returns normally.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tables are added one row late: each row's table waits until the next row arrives, so that an
   * account subtotal, or the final totals, can be appended to the last row's table and printed
   * together with it.
   */
  private void Report0() throws BMException {
    long konto = 0;
    long sifpart = 0;
    String nazpart1 = "";
    String nazpart2 = "";
    double iznos = 0;
    double placeno = 0;

// Ukupno vo
    double wu_iznos = 0;
    // Grand totals over all rows; the wk_ pair below holds the current account's totals and is
    // reset after each subtotal.
    double wu_placeno = 0;

// Ukupno konto
    long o_konto = 0;
    // o_konto holds the previous row's account, with 0 meaning no row yet; kontonewp asks for a
    // page break once the subtotal table has been added.
    boolean kontonewp = false;
    double wk_iznos = 0;
    double wk_placeno = 0;

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);

      // With comma grouping and dot decimals in the default locale, 1234567.5 prints as
      // 1,234,567.50.
      DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");

      String strsql = "";

      // Per account and partner, amounts with oznaka 1 are summed as iznfak and all others as
      // iznupl; the left join keeps rows whose partner is missing from tpartner.
      strsql = "select t1.sifpart, " +
          "        t1.konto , " +
          "         t2.nazpart1, " +
          "       t2.nazpart2, " +
          "       sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as iznfak, " +
          "       sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznupl " +
          "  from tkupci t1 left join tpartner t2 on " +
          "                     t2.poduzece  = t1.poduzece and " +
          "                     t2.sifpart   = t1.sifpart " +
          " where  " +
          "       t1.poduzece = ? " +
          " and t1.godina   = ? " +
          " and t1.oj       = ? " +
          " and t1.datumk between ? and ? ";

      if (w_konta.compareTo("") != 0) {
        // Each run of non-comma characters becomes one placeholder, so "1200,1201" yields "?,?",
        // matching the split used when binding below.
        strsql = strsql + " and t1.konto in (" + w_konta.replaceAll("[^,]+", "?") + ")";  // a ? per account
      }

      strsql = strsql +
          " group by t1.konto , t1.sifpart , t2.nazpart1,  t2.nazpart2 ";

      // ORDER BY takes no bind parameter: the sort may hold only names, dots, commas and spaces
      if (!w_sort.matches("[\\w., ]*")) {
        throw new BMException(Fun.Convert("Neispravan redoslijed sortiranja"));
      }
      // Sorting by account first keeps each account's rows contiguous, which the account-change
      // test in the loop relies on.
      strsql = strsql + " order by t1.konto , " + w_sort;

      try {
        String databaseDriverName = dbDriver;
        // Driver or connection failures are only printed here, leaving con null for the
        // prepareStatement call below.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // A scrollable result set is needed because beforeFirst rewinds it after the emptiness
      // check.
      PreparedStatement stmt = con.prepareStatement(strsql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                    java.sql.ResultSet.CONCUR_READ_ONLY);

      // Parameters 1 to 5 are fixed; account numbers start at 6, so "1200,1201" binds 6 and 7.
      stmt.setInt(1, Fun.Str2Int(w_poduzece));
      stmt.setInt(2, Fun.Str2Int(w_godina));
      stmt.setInt(3, Fun.Str2Int(w_trgovina));
      stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
      if (w_konta.compareTo("") != 0) {
        String[] konta = w_konta.split(",");
        for (int k = 0; k < konta.length; k++) {
          stmt.setLong(6 + k, Long.parseLong(konta[k].trim()));
        }
      }

      ResultSet rs = stmt.executeQuery();

      // An empty result stops the run with a BMException before anything is added to the document.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Ne postoji promet za zadane uvjete."));
      }

      rs.beforeFirst();

      Cell cell = null;
      Table datatable = null;

      // Read and incremented once per run, so every tfduguje row inserted by this run shares the
      // same serial number.
      int w_broobrser = citaj_serijski_broj_obrade(w_poduzece);
      int i = 0;
      while (rs.next()) {
        sifpart = Fun.myGetLong(rs, "sifpart");
        konto = Fun.myGetLong(rs, "konto");
        nazpart1 = Fun.myGetString(rs, "nazpart1");
        nazpart2 = Fun.myGetString(rs, "nazpart2");
        iznos = Fun.myGetDouble(rs, "iznfak");
        placeno = Fun.myGetDouble(rs, "iznupl");

        // On an account change, the previous account's subtotal goes into the still pending table
        // of that account's last row.
        if ((o_konto != konto) && (o_konto != 0)) {
          UkupnoKonto(datatable, o_konto, wk_iznos, wk_placeno);

          wk_iznos = 0;
          wk_placeno = 0;
          kontonewp = true;
        }

        o_konto = konto;

        if (datatable != null) {
          // If the pending table does not fit within a margin of 5, a new page with its header
          // comes first.
          if (! (writer.fitsPage(datatable, 5))) {
            document.newPage();
            PageHead();
          }
          document.add(datatable);
          datatable = null;

          // After the table that closed an account is added, a new page starts, so each account
          // begins on its own page.
          if (kontonewp) {
            document.newPage();
            PageHead();

            kontonewp = false;
          }

        }
        if (! (hdpage)) {
          PageHead();
          hdpage = true;
        }

        // A fresh table per row keeps each row separately addable and lets totals be appended to
        // it before it is added.
        datatable = getTable();

        cell = new Cell(new Phrase("" + sifpart, times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase("   " + nazpart1.trim() + " " + nazpart2.trim(), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(iznos), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(placeno), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(iznos - placeno), times8));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        wk_iznos = wk_iznos + iznos;
        wk_placeno = wk_placeno + placeno;

        wu_iznos = wu_iznos + iznos;
        wu_placeno = wu_placeno + placeno;

        // The balance for the row, e.g. 1000.00 invoiced and 400.00 paid gives 600.00.
        double duguje = iznos - placeno;
// Insert u pomoćnu tbl.
        String strsqli = "insert into tfduguje (poduzece, oj, vrstaobr, sifpart, iznos, datum, potroseno, datsys, broobrser, broobr_ok, opomena_poslana, konto ) values (" +
            "?, ?, 99 , ?, ?, ?, 0, current_date, ?,  0, 0, ? )";

        PreparedStatement stmtins = con.prepareStatement(strsqli);
        stmtins.setInt(1, Fun.Str2Int(w_poduzece));
        stmtins.setInt(2, Fun.Str2Int(w_skladiste));
        stmtins.setLong(3, sifpart);
        stmtins.setDouble(4, duguje);
        stmtins.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
        stmtins.setInt(6, w_broobrser);
        stmtins.setLong(7, konto);
        stmtins.executeUpdate();
        stmtins.close();
      }

      // After at least one row the last row's table is still pending here, so a new table is
      // created only if there is none.
      if (datatable == null) {
        datatable = getTable();
      }
      // The last account's subtotal and the grand total join the last row's table so they print
      // together.
      UkupnoKonto(datatable, o_konto, wk_iznos, wk_placeno);

      wk_iznos = 0;
      wk_placeno = 0;

      Sveukupno(datatable, wu_iznos, wu_placeno);

      // Uses a fit margin of 4, against 5 in the loop.
      if (! (writer.fitsPage(datatable, 4))) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);

      rs.close();
      stmt.close();
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      // Any other failure is turned into a BMException, so the constructor passes it on rather
      // than only printing it.
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

  }

  /**
   * Appends two rows to the given table: a full-width spacer with a bottom border, then a label
   * spanning two columns and the three totals, five columns in each row; errors are printed and
   * swallowed, which can leave a row incomplete.
   */
  private void UkupnoKonto(Table tab, long konto, double zad, double upl) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.BOLD);
      DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");

      Table ltable = tab;
      Cell cell = null;

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.BOTTOM);
      cell.setColspan(5);
      cell.setLeading(10);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("UKUPNO ZA KONTO " + konto +
                                 " : ", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.BOTTOM);
      cell.setColspan(2);
      cell.setLeading(10);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(zad), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(upl), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(zad - upl), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same two-row layout as UkupnoKonto for the whole period, except that the spacer row has no
   * border.
   */
  private void Sveukupno(Table tab, double zad, double upl) {
    try {
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

      Font times8 = new Font(wtimesb, 8, Font.BOLD);
      DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");

      Table ltable = tab;
      Cell cell = null;

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(5);
      cell.setLeading(10);
      ltable.addCell(cell);

      cell = new Cell(new Phrase("UKUPNO ZA PERIOD :", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.BOTTOM);
      cell.setColspan(2);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(zad), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(upl), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(zad - upl), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Cell.BOTTOM);
      ltable.addCell(cell);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

/*	Zajednički podaci o Docu
 *
 */
  private Table getTable() throws BadElementException, DocumentException {

    // Five columns with relative widths 6:52:14:14:14; at 100 percent of the 543-point text width
    // on A4 (595 minus 52), the code column is about 32.6 points and the name column about 282.4.
    Table datatable = new Table(5);
    // The negative offset pulls each table up toward the previous element, so successive one-row
    // tables sit close together.
    datatable.setOffset(-6);

    datatable.setPadding(0);
    datatable.setSpacing(2);

    float[] headerwidths = {6, 52, 14, 14, 14};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    // Rows with fewer than five cells are padded with empty cells.
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

// Crtanje zaglavlja
  private void PageHead() {
    // Adds the unit name, draws the logo directly on the page, then adds the title block and the
    // column headings; GetNazivOJ needs con to be open, and a BMException it throws is only
    // printed here.
    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times8b = new Font(wtimesb, 8, Font.BOLD);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);
      Font times12b = new Font(wtimesb, 12, Font.BOLD);

      Table tablenaslov = getTable();
      Cell cell = null;

      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(5);
      tablenaslov.addCell(cell);

      document.add(tablenaslov);

// logo u zaglavlju
      PdfContentByte cb = writer.getDirectContent();

      // Defaults used when a setting does not parse; since all four share one try, a failure keeps
      // values parsed before it and defaults for the rest, e.g. a bad logoY keeps the parsed logoX
      // but resets b, x and y.
      float a = 100;
      float b = 50;
      float x = 400;
      float y = 790;

      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }

      Image jpeg = Image.getInstance(logoFile);
      // scaleToFit keeps the aspect ratio inside an a by b box, so a 200 by 100 image in a 100 by
      // 50 box becomes 100 by 50.
      jpeg.scaleToFit(a, b);
      // Places the image's lower-left corner at x, y with the origin at the page's bottom left;
      // 790 is near the top of the 842-point A4 page.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

      tablenaslov = getTable();
      tablenaslov.setOffset(F_logoOfset - 12);

      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("SPISAK DUGOVANJA KUPACA"), times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);

      cellnaslov = new Cell(new Phrase("ZA PERIOD OD " +
                                       Fun.FormatDate(wd_datumod, stdateFormat) +
                                       " DO  " +
                                       Fun.FormatDate(wd_datumdo, stdateFormat),
                                       times10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);

      // Lists the requested accounts exactly as typed, or says that all accounts are included.
      String pom = "ZA SVA KONTA";
      if (w_konta.length() != 0) {
        pom = "ZA KONTA : " + w_konta;
      }

      cellnaslov = new Cell(new Phrase(Fun.Convert (pom), times10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setLeading(12);
      cellnaslov.setColspan(5);
      tablenaslov.addCell(cellnaslov);

      // The print date, taken from the current clock.
      cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), times8));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setColspan(5);
      cellnaslov.setLeading(12);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);

      // Built with getTable so the headings share the data rows' column widths and line up with
      // them.
      Table zagtable1 = getTable();
      zagtable1.setOffset(-2);

      Cell cellz = null;
      cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("   Naziv partnera", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Zadu`enje"), times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Uplata", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Saldo", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8);
      zagtable1.addCell(cellz);
      
      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the trimmed name of the level-10 unit, or "" when none matches; any database error
   * becomes a BMException.
   */
  private String GetNazivOJ (String poduzece, String oj) throws
      BMException {
    String naziv = "";

    try {
      String sql = "select nazorgj" +
          "   from torgjed" +
          " where" +
          "        poduzece = ?" +
          "   and nivoorg  = 10" +
          "   and siforgj  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, Fun.Str2Int(oj));
      ResultSet rs = stmt_read.executeQuery();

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
   * Returns the counter value from before the increment, e.g. a stored 41 returns 41 and leaves
   * 42; with no matching row it returns 0, and the update changes nothing.
   */
  private int citaj_serijski_broj_obrade(String poduzece) throws BMException {
    int broj = 0;

    try {
      String sql =
      "select broj " +
      "    from tfbroj " +
      " where " +
      "        poduzece = ?" +
      "   and oj       = 9999       " + // 9999 zbog svih oj
      "   and tip      = 1          ";

      PreparedStatement st = con.prepareStatement(sql);
      st.setInt(1, Fun.Str2Int(poduzece));
      ResultSet rs = st.executeQuery();

      if (rs.next()) {
        broj = Fun.myGetInt(rs, "broj");
      } else {
        broj = 0;
      }
      rs.close();
      st.close();

      sql =
      "update tfbroj set broj = broj + 1 " +
      " where "+
      "        poduzece = ?" +
      "   and oj       = 9999       " + // 9999 zbog svih oj
      "   and tip      = 1          ";

      st = con.prepareStatement(sql);
      st.setInt(1, Fun.Str2Int(poduzece));
      st.execute();

      st.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return broj;
  }

  public static void main(String[] args) {
    try {
      // All work happens inside the constructor; a BMException from validation or reporting is
      // shown through Fun.ErrDialog.
      Sk06p36_1 m = new Sk06p36_1(args);

      try {
        m.wait();
      } catch (Exception e) {
      }
    } catch (BMException e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }

}
