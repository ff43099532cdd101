/*
 * Builds a PDF report, and optionally a semicolon-separated text file, listing per warehouse and
 * partner the summed issued quantity, value and discount over a date range, followed by a
 * grand-total row. main reads settings through IniXml, opens the PDF, calls Report0 and then
 * closes the document and the connection. Report0 opens the JDBC connection, runs the aggregate
 * query and passes each row through instance fields to red_liste; it then calls red_ukupno for the
 * totals. PageHead draws the title, the date range and the column header at the top of the first
 * page and again whenever a row does not fit on the current page. MyPageEvents stamps a footer
 * with "page N / total" on every page.
 */
package hr.obradex.mpvp.vp01p08;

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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Izvjestaj kupcima
 */

public class Vp01p08_2 {

  /**
   * Static so that red_liste, red_ukupno and PageHead can add content and call fitsPage between
   * main's open and close.
   */
  static Document document = null;
  static PdfWriter writer;

  String CRLF = System.getProperty("line.separator");

  // inicijalizacijske vrijednosti
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver  = "";
  String dbUrl     = "";
  String dbUser    = "";
  String dbPassword= "";
  String logoFile  = "";
  String logoX     = "";
  String logoY     = "";
  String logoposX     = "";
  String logoposY     = "";
  String logoOfset     = "";
  String fontpath  = "";
  String potpisfontpath = "";
  /**
   * Parsed from logoOfset in main and used as the default top offset of title tables built by
   * getTableNaslov.
   */
  float  F_logoOfset;

  Connection con;

  /**
   * Used as the prefix of the temporary PDF file name.
   */
  String naziv_liste = "Kumulativ za kupca_";
  protected BufferedWriter out = null;
  /**
   * Set in main when args[9] is non-empty; every CSV write and the final close check it, so out is
   * only opened and used in that case.
   */
  boolean bcsv = false;
  String  outFile  = "";

  //definicija varijabli...
  String w_poduzece  = "0";
  String w_nivo  = "0";
  String w_skladiste = "0";
  String w_trgovina  = "0";
  String w_godina    = "0";
  String w_status    = "0";
  String w_operater  = "0";

  int    w_sifsklaod       = 0;
  int    w_sifsklado       = 0;
  int    w_sifpart         = 0;
  String w_ddd             = "";
  String w_dday            = "";
  String w_dmonth          = "";
  String w_dyear           = "";

  String w_nazmje          = "";
  String w_nazpart         = "";

  int w_sifart         = 0;
  String w_nazart      = "";

  /**
   * Fields set from the current result row before red_liste runs, since the row methods take no
   * values as parameters.
   */
  double w_kolizl      = 0;
  double w_vrijednost  = 0;
  double w_vrabat      = 0;
  double w_procije     = 0;
  double w_sumav       = 0;
  double w_sumar       = 0;
  double wt_sumav      = 0;
  double wt_sumar      = 0;
  double w_pstp        = 0;

  int wbrojac=0;
  int ppppp = 0;
  int i=0;

  double pom_calc = 0;

  /**
   * Grand totals printed by red_ukupno; Report0 resets them before the row loop.
   */
  double t_kolizl     = 0;
  double t_vrijednost = 0;
  double t_vrabat     = 0;

  /**
   * Arguments 0-4 set the company, level, warehouse, shop and year, and argument 9 names the CSV
   * file. Report0 also reads arguments 5-8, so at least ten arguments are required.
   */
  public void main(String[] args) {

    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];

    outFile     = args[9];

    if (outFile.compareTo("") != 0)
        bcsv = true;

    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each setting is read with "N/A" passed as the fallback value.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

    // pdf name ******************
    sNameOfPdf = new StringBuilder().append(pdfDirectory).append(naziv_liste).append(".pdf").toString();
    // sNameOfPdf first holds directory + prefix + ".pdf". createTempFile then replaces it with a
    // unique canonical path inside pdfDirectory. If that call throws, the concatenated name is
    // kept.
    File pdfDir = new File(pdfDirectory);
    File pdfFile = new File(naziv_liste);
    try {
        pdfFile = File.createTempFile(naziv_liste,".pdf",pdfDir);
        sNameOfPdf = pdfFile.getCanonicalPath();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    //***************************
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // logoOfset must be numeric text. Otherwise parseFloat throws here, outside any try block,
    // before the document is created.
    F_logoOfset = Float.parseFloat(logoOfset);
    // Dokument **********************
    try {
      // A4 page with margins of 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      MyPageEvents events = new MyPageEvents();
      // The page-event handler must be registered before document.open() so that its
      // onOpenDocument runs and creates the footer template.
      writer.setPageEvent(events);
      document.addAuthor("Acme Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Zbirni kumulativi kupaca"));
      document.open();

      // All content is added between open and close. Report0 also opens con, which is closed below
      // only after the document is finished.
      Report0(args);

      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // The finished PDF path is passed to Fun.run as a one-element array.
      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
 }

 /**
  * Arguments 7 and 8 are the start and end dates, each as day, month and year in the form
  * dd.mm.yyyy. The day is taken from characters 0-1, the month from 3-4 and the year from
  * character 6 onward. A shorter string makes substring throw, and the catch at the end of the
  * method swallows it.
  */
 private void Report0(String[] args) {
    try {

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];

      String ddd      = args[7].trim();
      String dday     = ddd.substring(0,2);
      String dmonth   = ddd.substring(3,5);
      String dyear    = ddd.substring(6);

      String ddd_1      = args[8].trim();
      String dday_1     = ddd_1.substring(0,2);
      String dmonth_1   = ddd_1.substring(3,5);
      String dyear_1    = ddd_1.substring(6);

      // If the driver or connection fails, the error is only printed. con stays null, and
      // prepareStatement below throws into the outer catch.
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
      } catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      
      // Rebuilt as yyyy-mm-dd, the only form java.sql.Date.valueOf accepts. Any other form throws
      // IllegalArgumentException.
      Date datumOd = Date.valueOf(new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString());
      Date datumDo = Date.valueOf(new StringBuilder().append(dyear_1).append("-").append(dmonth_1).append("-").append(dday_1).toString());

      // Joins issue lines t1 to issue headers t3 on company, year, warehouse and document number,
      // and to the article table t2 and partner table t4. Rows are filtered by company, year, an
      // inclusive date range and a fixed list of article codes. Quantity, quantity times vpcije,
      // and vrabat are summed per warehouse and partner, so a partner served from two warehouses
      // produces two rows. Rows are ordered by warehouse, then partner name.
      String sql = new StringBuilder(). append("select t1.sifpart   ").
                        append(",        t4.nazpart1  ").
                        append(",        sum(kolizl)          as kolicina   ").
                        append(",        sum(kolizl * vpcije) as vrijednost ").
                        append(",        sum(vrabat)          as rabat          ").
                        append("from tizdsta_vp t1").
                        append(",        tartikli   t2").
                        append(",        tizdgla_vp t3").
                        append(",        tpartner t4     where t1.poduzece = t3.poduzece    ").
                        append("and t1.godizd   = t3.godizd      and t1.sifskla  = t3.sifskla      and t1.brojizd  = t3.brojizd      ").
                        append("and t1.poduzece = ?").
                        append("   and  t1.godizd   = ?").
                        append("   and  t1.datizl  between ?").
                        append("   and ?").

                        append("   and  t2.poduzece = t1.poduzece ").
                        append("   and  t2.sifart   = t1.sifart   ").
                        append("   and  t4.poduzece = t1.poduzece ").
                        append("   and  t4.sifpart  = t1.sifpart  ").
                        append("   and  t1.sifart in (1,2,3,4,5,6,10,11,12,13,14,30,31,33,34,37,38,39,40,41) ").

                        append(" group by  t1.sifskla,t1.sifpart, t4.nazpart1 ").
                        append(" order by  t1.sifskla,t4.nazpart1").toString();

      Fun.MyDebug(sql);

      // Four parameters in query order: company and year as trimmed strings, then the two dates
      // for BETWEEN.
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_godina.trim());
      stmt.setDate(3, datumOd);
      stmt.setDate(4, datumDo);
      ResultSet rs = stmt.executeQuery();

      // Called after the query succeeds and before any row, so the first page starts with the
      // title and column header. PageHead also needs con to be open, because it queries the
      // partner table.
      PageHead(args);

      // init csv file za export
      if (bcsv) {
        // The CSV header names the same five columns as the PDF. Every field, the last included,
        // is followed by ';', and each record ends with the platform line separator.
        out = new BufferedWriter(new FileWriter(outFile));
        String rec = new StringBuilder()
            .append("Šifra").append(";")
            .append("Naziv partnera").append(";")
            .append("Količina").append(";")
            .append("Vrijednost").append(";")
            .append("Rabat").append(";")
            .append(CRLF).toString();
        out.write(rec);
      }

      // Only the t_ totals are reset here; they feed the UKUPNO row printed after the loop.
      t_kolizl = 0;
      t_vrijednost= 0;
      t_vrabat= 0;

      while (rs.next()) {

        // The partner code and name are stored in w_sifart and w_nazart, which red_liste prints in
        // the first two columns.
        w_sifart         = Fun.myGetInt(rs,"sifpart");
        w_nazart         = Fun.myGetString(rs,"nazpart1");
        w_kolizl         = Fun.myGetDouble(rs,"kolicina");
        w_vrijednost     = Fun.myGetDouble(rs,"vrijednost");
        w_vrabat         = Fun.myGetDouble(rs,"rabat");

        // The row is written before the sums are updated, but red_liste reads only the w_ fields,
        // so the order does not change the totals.
        red_liste(args);

        w_sumav += w_vrijednost;
        w_sumar += w_vrabat;

        wt_sumav += w_vrijednost;
        wt_sumar += w_vrabat;

        t_kolizl     += w_kolizl;
        t_vrijednost += w_vrijednost;
        t_vrabat     += w_vrabat;
      }

      //sumarni red
      red_ukupno(args);

      rs.close();
      stmt.close();

      if (bcsv) {
       out.close();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Five borderless columns at 10/45/15/15/15 percent of the full width (summing to 100). Both
   * red_liste and red_ukupno use this table, so data and total rows line up with the header built
   * by getTableZaglavlje1.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(5);
    datatable.setPadding(0);
    datatable.setSpacing(0);
    float[] headerwidths = { 10,45,15,15,15}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

 /**
  * A single full-width column for title lines. Its offset, the space above the table, defaults to
  * F_logoOfset, but PageHead overrides it on each use.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths1 = { 100 }; // percentage
    datatable.setWidths(headerwidths1);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
 /**
  * Same column widths as getTable, so header cells sit above the data cells. It adds 4 points of
  * cell spacing and thin top and bottom rules.
  */
 private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table datatable = new Table(5);
    datatable.setPadding(0);
    datatable.setSpacing(4);

    float[] headerwidths = { 10,45,15,15,15}; // percentage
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
   * Each result row becomes its own one-row table, so a page break can be decided per row.
   */
  private void red_liste(String[] args)
    {
      try {
        // The font is loaded from fontpath with the Cp1250 encoding and embedded. This happens on
        // every call.
        BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour10         = new Font(wtimes, 10, Font.NORMAL);

        // f_cijena gives two decimals and f_cijena3 none, both grouped in thousands with the
        // default locale's symbols. For example, 1234.5 becomes "1,234.50" and "1,235" where the
        // grouping sign is a comma; the quantity is rounded.
        DecimalFormat f_cijena  = new DecimalFormat("###,##0.00");
        DecimalFormat f_cijena3 = new DecimalFormat("###,##0");

        Table datatable = getTable();
        Cell cell = null;
        cell = new Cell(new Phrase( new StringBuilder().append(w_sifart).append("  ").toString()  , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_cijena3.format(w_kolizl)  , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(w_vrijednost)  , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(w_vrabat)  , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        // If the row would overflow the page, a new page is started and the header is redrawn
        // before the row is added. The header therefore repeats on every page, ahead of the first
        // row that lands there.
        if(!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead(args);
        }

        document.add(datatable);

        // The CSV line uses the same formatted strings as the PDF cells, so numbers carry grouping
        // separators and are not plain numerals.
        if (bcsv) {
          String rec = new StringBuilder()
              .append(new StringBuilder().append(w_sifart).append("").toString()).append(";")
              .append(Fun.Convert(w_nazart.trim())).append(";")
              .append(f_cijena3.format(w_kolizl)).append(";")
              .append(f_cijena.format(w_vrijednost)).append(";")
              .append(f_cijena.format(w_vrabat)).append(";")
              .append(CRLF).toString();
          out.write(rec);
        }

      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

  /**
   * Prints the accumulated t_ totals with the same formats and page-break check as a data row.
   */
  private void red_ukupno(String[] args)
    {
      try {
        BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour10         = new Font(wtimes, 10, Font.NORMAL);

        DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
        DecimalFormat f_cijena3 = new DecimalFormat("###,##0");

        Table datatable = getTable();
        // The total row gets only a top rule, which separates it from the data rows above.
        datatable.setDefaultCellBorder(Rectangle.TOP);
        Cell cell = null;
        cell = new Cell(new Phrase( "UKUPNO"  , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        // The label spans the code and name columns, so the three totals fall under quantity,
        // value and discount.
        cell.setColspan(2);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena3.format(t_kolizl)  , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(t_vrijednost)  , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(f_cijena.format(t_vrabat)  , cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        if(!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead(args);
        }

        document.add(datatable);

      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

  /**
   * Writes, in order, the title, the date-range line and the column header. It re-parses arguments
   * 7 and 8 the same way Report0 does, so they must keep the dd.mm.yyyy layout.
   */
  private void PageHead(String[] args) {
    try {

      BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10         = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b        = new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b  = new Font(wtimes, 14, Font.BOLD);

      // Fills w_nazpart from the partner table for the current w_sifpart; this runs on every page
      // header.
      citaj_partnera();

      Table tablenaslov = null;
      Cell cellnaslov = null;
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Zbirni kumulativi kupaca za ulaznice"), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      // Pulls the title up by 10 points; the date line below is set to offset 0, so neither uses
      // F_logoOfset.
      tablenaslov.setOffset( -10);
      document.add(tablenaslov);

      String ddd      = args[7].trim();
      String dday     = ddd.substring(0,2);
      String dmonth   = ddd.substring(3,5);
      String dyear    = ddd.substring(6);

      String ddd_1      = args[8].trim();
      String dday_1     = ddd_1.substring(0,2);
      String dmonth_1   = ddd_1.substring(3,5);
      String dyear_1    = ddd_1.substring(6);

      tablenaslov = getTableNaslov();

      cellnaslov = new Cell(new Phrase(Fun.Convert(new StringBuilder()
          .append("Od datuma  ").append(dday).append(".").append(dmonth).append(".").append(dyear).append(".")
          .append(" do  ").append(dday_1).append(".").append(dmonth_1).append(".").append(dyear_1).append(".").toString())
         , cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset( 0);
      document.add(tablenaslov);

      Table zagtable1 = null;
      Cell cellz = null;
      zagtable1 = getTableZaglavlje1();
      cellz = new Cell(new Phrase(" " , cour10b));
      cellz = new Cell(new Phrase(Fun.Convert("Šifra ")      , cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Količina")    , cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Vrijednost")  , cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Rabat")       , cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      zagtable1.setOffset(0);
      document.add(zagtable1);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The footer is drawn outside the normal page flow. The total page count is unknown until the
   * end, so a shared template is placed on every page now and its content is written once at
   * close.
   */
  private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    /**
     * If creating the font or template fails, the exception is ignored and cb, template and bf
     * stay null.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        // One 50×50 template is created once. Every page refers to this same object, so text
        // written into it later shows on all pages.
        template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {
      } catch (IOException ioe) {
      }
    }

    /**
     * Writes a 4-point label at the bottom left and the right-aligned "Strana N  /  " ending at
     * x=534, y=18. It then places the template at that same point, so the total appears just after
     * the slash.
     */
    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
      String  potpis           = "Acme Soft";
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
      int pageN = writer.getPageNumber();
      String text = new StringBuilder().append("Strana   ").append(pageN).append("  /  ").toString();
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      cb.addTemplate(template, 534, 18);
    }

    /**
     * Runs once when the document closes. The writer's current page number minus one is written
     * into the template as the total. For example, after three pages the footer reads "Strana 2  /
     * 3" on page two.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }

  /**
   * Reads the name of partner w_poduzece/w_sifpart into w_nazpart. Only the first row is used.
   */
  private void citaj_partnera() {
     try {
     String sql = new StringBuilder()
                  .append("select poduzece,        nazpart1  ")
                  .append("  from tpartner  ")
                  .append("where poduzece = ?")
                  .append(" and   sifpart =  ?")
                  .append(" order by sifpart").toString();
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece.trim());
     stmt_read.setInt(2, w_sifpart);
     ResultSet rs = stmt_read.executeQuery();
     // If no row is found, a "not found" text is stored. If reading the column fails, a different
     // fallback is stored. In both cases w_nazpart always gets a value once the query runs.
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
     }
  catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
 }
}
