/*
 * Builds a landscape A4 PDF listing of outgoing invoices (table tira, left-joined to tpartner for
 * the partner name) for one company and unit, filtered by invoice date range, scheme range and
 * year, then passes the file path to Fun.run. main takes positional arguments and IniXml options,
 * creates a uniquely named PDF in pdfDirectory, opens the document and calls Report0. Report0
 * connects over JDBC, draws the logo, runs the query and writes one seven-column row table per
 * record, followed by a totals row. PageHead writes the title block and column header, both at the
 * start and after every page break. The fields document, writer, con, reportFailed and prvi_prolaz
 * are shared across these methods, so Report0 must run after document.open() and before
 * document.close().
 */
package hr.obradex.mpvp.vp80p01;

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
import java.text.DecimalFormat;

public class Vp80p02_1 {

  /**
   * Created in main and used by Report0 and PageHead; stays null until main runs.
   */
  Document document = null;
  PdfWriter writer;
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
  public float F_logoOfset = 0.0f;
  public Connection con;
  /**
   * Used as the prefix of the temporary PDF name, so the generated file name contains this text,
   * including its space.
   */
  public String naziv_liste = "Lista_shema _po_IRama_";

  private String w_poduzece = "0";
  public String w_nivo = "0";
  private String w_skladiste = "0";
  private String w_trgovina = "0";
  private String w_godina = "0";
  private String w_status = "0";
  private String w_operater = "0";

  String wshemaod = "";
  String wshemado = "";
  String wdatumod = "";
  String wdatumdo = "";
  String wskok = "";
  String w_tekuca_godina = "";
  String w_sort = "";
  String w_filter = "";
  String w_order_by = "";
  /**
   * True only until the first PageHead call; it decides whether the title keeps the logo offset.
   */
  boolean prvi_prolaz = true;
  /**
   * Set only by Report0's catch block; main reads it to choose between Fun.run and the error
   * dialog.
   */
  private boolean reportFailed = false;

  /**
   * Reads args[0] to args[6] outside any try, so fewer than 7 arguments throws out of main before
   * a PDF exists; Report0 then needs args[7] to args[13] as well, 14 in all.
   */
  public void main(String[] args) {

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // Preuzmi iz IniXml parametre
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // Fallback name, kept only if temp file creation below fails; it joins pdfDirectory and the
    // name with no separator, so the directory value must end with one.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);


    try {
      // createTempFile inserts a generated unique part between the prefix and ".pdf" inside
      // pdfDirectory, so each run writes a new file instead of overwriting the previous one.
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


    // Outside any try, so a missing ("N/A") or non-numeric logoOfset throws NumberFormatException
    // and ends main before the document is created.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {

      // Margins are 26 points left and right and 25 points top and bottom on the rotated A4 page.
      document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events); //odradi se novi header svake stranice
      document.addAuthor("Sample Soft d.o.o.");
      document.addCreator("Li.java ver. 1.00");
      document.addSubject("Listanje izlaznih faktura sa shemama");

      document.open();
      // Must run between open() and close(), because it adds all content through the shared
      // document and writer.
      Report0(args);

      document.close();

      // con is still null if Report0 could not connect; the resulting exception is caught here, so
      // the PDF is still handed on or reported.
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String ppp[] = {sNameOfPdf};
      // Only exceptions caught in Report0's outer try set this flag; failures inside PageHead or
      // the connection step only print a stack trace.
      if (!reportFailed) {
        Fun.run(ppp);
      } else {
        Fun.ErrDialog(null, Fun.Convert("Gre{ka kod izrade liste !!"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Arguments 7 to 13 are scheme from/to, invoice date from/to (dd-MM-yyyy, as required by to_date
   * in the query), wskok, the current-year flag and the sort flag.
   */
  private void Report0(String args[]) {
    try {

      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      wshemaod = args[7];
      wshemado = args[8];
      wdatumod = args[9];
      wdatumdo = args[10];
      wskok = args[11];
      w_tekuca_godina = args[12];
      w_sort = args[13];


      w_filter = "";
      w_order_by = "";

      // "1" limits rows to exactly year w_godina; any other value takes every year up to and
      // including it. Both branches add exactly one placeholder, so parameter 7 is always bound.
      if (w_tekuca_godina.compareTo("1") == 0) {
        w_filter =  " and t1.godina = ?";
      }
      else {
        w_filter =  " and t1.godina <= ?";
      }

      String w_order_by = "";

      // Sort flag "1" orders by scheme and then invoice date; any other value orders by scheme and
      // then redbri.
      if (w_sort.compareTo("1") == 0) {
        w_order_by = " order by "+
                     " t1.sifras "+
                     ", "+
                     "           t1.datfak     ";
      }
      else {
        w_order_by = " order by t1.sifras, t1.redbri ";
      }


      String strsql = "";
      try {
        String databaseDriverName = dbDriver;
        // Loads the driver reflectively; any failure is only printed and leaves con null, so
        // prepareStatement below then throws and sets reportFailed.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      PdfContentByte cb = writer.getDirectContent();
      // default logo size and position
       float logoWidth = 100f;
       float logoHeight = 50f;
       float logoPosX = 400f;
       float logoPosY = 790f;
      try {
        logoWidth = Float.parseFloat(logoX);
        logoHeight = Float.parseFloat(logoY);
        // Position comes from the logoposXr/logoposYr options; logoposX and logoposY are read but
        // not used here.
        logoPosX = Float.parseFloat(logoposXr);
        logoPosY = Float.parseFloat(logoposYr);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Drawn once, at absolute coordinates on the direct content of the current page, so only the
      // first page carries the logo.
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(logoWidth, logoHeight);
      // The matrix scales the image to its fitted width and height and places its lower-left
      // corner at (logoPosX, logoPosY).
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);


      // Cp1250 encoding with embedding, so Croatian letters such as Š in the headers render from
      // the configured font file.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);


      // Seven placeholders, bound in this order: company, oj (from w_trgovina), date from, date
      // to, scheme from, scheme to and the year from w_filter. The left join keeps invoices that
      // have no matching partner.
      strsql = "select t1.redbri "+
               "  ,        t1.opisfak   "+
               "  ,        t1.sifpart"+
               "  ,        t2.nazpart1"+
               " ,        to_char(t1.datfak,'dd-MM-yyyy') as datfak"+
               ",       t1.iznos"+
               "  ,        t1.sifras "+
               "   from tira t1 left join tpartner t2 on "+
               "                                                                  t1.poduzece  = t2.poduzece and "+
               "                                     t1.sifpart   = t2.sifpart "+
               "      where t1.poduzece  = ? and "+
               "       t1.oj        = ?"+
               " and "+
               "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "+
               "                            to_date(?,'dd-MM-yyyy')  and "+
               "       t1.sifras    between ? and ?"+
               w_filter+ " " +
               w_order_by;


      PreparedStatement stmt = con.prepareStatement(strsql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setString(3, wdatumod);
      stmt.setString(4, wdatumdo);
      stmt.setString(5, wshemaod);
      stmt.setString(6, wshemado);
      stmt.setString(7, w_godina);
      ResultSet rs = stmt.executeQuery();

      int w_brufa = 0;
      String w_opis = "";
      int w_sifpart = 0;
      String w_nazpart = "";
      String w_datfak = "";
      int w_sifras = 0;
      double w_iznos = 0;

      // Running total of every row's amount; it is printed on the totals row after the loop.
      double t_iznos = 0;
      // Two fixed decimals with grouping, e.g. 1234567.5 prints as 1,234,567.50, using the default
      // locale's separator symbols.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


      // Writes the first heading before any row; on this first call it keeps the logo offset.
      PageHead(args);

      Cell cell = null;
      Table datatable = null;

      while (rs.next()) {
        w_brufa = Fun.myGetInt(rs, "redbri");
        w_opis = Fun.myGetString(rs, "opisfak");
        w_sifpart = Fun.myGetInt(rs, "sifpart");
        w_nazpart = Fun.myGetString(rs, "nazpart1");
        w_datfak = Fun.myGetString(rs, "datfak");
        w_iznos = Fun.myGetDouble(rs, "iznos");
        w_sifras = Fun.myGetInt(rs, "sifras");

        t_iznos = t_iznos + w_iznos;

        // Each record gets its own one-row table built with the header's column widths, so columns
        // line up and fitsPage can test one row at a time.
        datatable = getTable();
        datatable.setOffset(0f);

          cell = new Cell(new Phrase("" + w_brufa, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(w_opis.trim(), cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("" + w_sifpart, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("" + w_nazpart.trim(), cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);


          cell = new Cell(new Phrase(w_datfak, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("" + w_sifras, cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          // Checks the row against the remaining space with a margin of 5; if it does not fit, a
          // new page is started and the heading is repeated before the row is added.
          if (!writer.fitsPage(datatable, 5)) {
            // if the next row does not fit anymore, start a new page
            document.newPage();
            PageHead(args);
          }

          document.add(datatable);

        }
        
        // The totals row still has seven columns: the label spans 5, the total lands in column 6
        // under "Iznos" and an empty cell fills column 7.
        datatable = getTable();
        datatable.setOffset(0f);

          cell = new Cell(new Phrase("Ukupno ", cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setColspan(5);
          cell.setBorder(Cell.TOP);
          datatable.addCell(cell);


          cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setBorder(Cell.TOP);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("", cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setBorder(Cell.TOP);
          datatable.addCell(cell);

          // Unlike the record rows, this check uses no extra margin.
          if (!writer.fitsPage(datatable)) {
            // if the totals row does not fit anymore, start a new page
            document.newPage();
            PageHead(args);
          }
          document.add(datatable);


        // Reached only on success; on an exception the result set and statement stay open, and con
        // is closed by main in either case.
        rs.close();
        stmt.close();

      } catch (Exception e) {
        e.printStackTrace();
        reportFailed = true;
      }
    }

    /**
     * Relative widths 6,22,6,40,8,14,4 sum to 100, so for example the partner name column takes
     * 40% of a table set to 100% of the page width. Shared by the header, data and totals tables.
     */
    private Table getTable() throws BadElementException, DocumentException {
      int ncol = 7;
      Table datatable = new Table(ncol);
      datatable.setPadding(0f);
      datatable.setSpacing(2.5f);
      float[] headerwidths = {6, 22, 6, 40, 8, 14, 4};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * Single-column title table whose default offset is F_logoOfset; PageHead overrides the offset
     * for every line after the first title.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
      int ncol = 1;
      Table datatable = new Table(ncol);
      datatable.setPadding(1f);
      datatable.setSpacing(0f);

      datatable.setOffset(F_logoOfset);

      float[] headerwidths = {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /*Header stranice*/
    private void PageHead(String args[]) {
      try {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

        Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

        Font cour10b = new Font(wtimes, 10, Font.BOLD);
        Font cour12 = new Font(wtimes, 12, Font.NORMAL);

        Table tablenaslov = getTableNaslov();

        // The first heading on the document keeps the offset F_logoOfset from getTableNaslov,
        // which leaves room for the logo. Later pages pull the title to the page's top (offset 0) instead,
        // since the logo is drawn only once, on the first page.
        if (prvi_prolaz == true) {
          ;
        } else {
          tablenaslov.setOffset(0);
        }

        // The flag is cleared after the first call, so every later PageHead call uses the 0
        // offset.
        prvi_prolaz = false;

        Cell cellnaslov = new Cell(new Phrase("Lista izlaznih faktura sa shemom knjiženja", cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);

        tablenaslov = getTableNaslov();

        cellnaslov = new Cell(new Phrase("Od sheme "+args[7]+" do "+args[8], cour12));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        // A negative offset of -8 pulls each subtitle line up toward the line above it.
        tablenaslov.setOffset(-8f);
        document.add(tablenaslov);

        tablenaslov = getTableNaslov();

        cellnaslov = new Cell(new Phrase("Od datuma fakture "+args[9]+" do "+args[10], cour12));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-8f);
        document.add(tablenaslov);

        tablenaslov = getTableNaslov();

        String w_tekuca_godina = args[12];
        // Tests the same flag as Report0's year filter, so the label always matches the query that
        // was run.
        if (w_tekuca_godina.compareTo("1") == 0) {
          cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));
        }
        else {
          cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));
        }

        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-8f);
        document.add(tablenaslov);

        Table zagtable1 = getTable();
        // A positive offset of 5 leaves a small gap between the subtitles and the column header.
        zagtable1.setOffset(5f);

        Cell cellz = null;

        cellz = new Cell(new Phrase("Br. UF-a", cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        // Each header cell draws only its bottom border, because data rows inherit NO_BORDER from
        // getTable.
        cellz.setBorder(Cell.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Opis", cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Cell.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Šifra", cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Cell.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Naziv partnera", cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellz.setBorder(Cell.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Datum fajkture", cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Cell.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Iznos", cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Cell.BOTTOM);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Šema", cour10b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Cell.BOTTOM);
        zagtable1.addCell(cellz);

        document.add(zagtable1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
