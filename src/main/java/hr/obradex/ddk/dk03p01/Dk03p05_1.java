/*
 * Builds a PDF list of active donors of one company who are due to donate again by a given date,
 * then passes the file path to Fun.run. The constructor reads settings from IniXml.opcije and
 * eleven command-line arguments into fields, creates a uniquely named PDF in the configured
 * directory and opens an A4 document. It then calls Report0, which opens the connection kept in
 * con and runs the donor query. Report0 calls getNazivPart for the heading names and PageHead for
 * each page's heading, then writes one table per donor and a total row. The constructor closes the
 * document and the connection afterwards, so every field it fills must be set before Report0 runs.
 */
package hr.obradex.ddk.dk03p01;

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
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All state sits in instance fields that the constructor fills and the private methods read, and
 * document is closed at the end, so each instance produces exactly one report.
 */
public class Dk03p05_1 {

  /**
   * Created in the constructor; Report0 and PageHead add content through document and use writer
   * to test whether a table still fits on the current page.
   */
  Document document = null;
  PdfWriter writer;

  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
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
  
  float F_logoOfset = (float)0.0;

  Connection con;
  /**
   * Prefix of the generated PDF file name.
   */
  String naziv_liste = "DDKadhoc_";

  /**
   * Raw argument strings; for w_spol, w_kg and w_rhf an empty string means that column is not
   * filtered.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  
  String w_status = "0";
  String w_operater = "0";

  String w_datum_dav = "";
  String w_spol = "";
  String w_kg = "";
  String w_rhf = "";

  String w_filter = "";
  /**
   * Parsed from w_datum_dav with dateFormat; it is the reference date for the due check in the
   * query and is printed in the heading.
   */
  Date d_datum_dav = null;

  /**
   * Format for dates printed on the page, separate from dateFormat, which only governs how args[7]
   * is parsed.
   */
  String stdateFormat = "dd.MM.yyyy";
  /**
   * Filled by getNazivPart before the first PageHead call.
   */
  String w_nazpart1 = "";
  String w_nazpart2 = "";
  
  public Dk03p05_1(String[] args) {
    /*
     * args[0]  - poduzece
     * args[1]  - nivo na silazeci lanac partnera
     * args[2]  - skladiste
     * args[3]  - trgovina
     * args[4]  - godina - okrugla
     * 
     * args[5]  - wstatus
     * args[6]  - w_operater
     * args[7]  - datum davanja
     * args[8]  - spol
     * args[9]  - kg
     * 
     * args[10] - rhf
     */
    
    
    try {
      // A failure here is only printed; the lookups below still run and fall back to their
      // defaults.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    // args needs at least eleven entries; with fewer an exception leaves the constructor before
    // any file is created, and main shows it in a dialog.
    w_poduzece = args[0];
    w_nivo = args[1];
    
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    
    w_status = args[5];
    w_operater = args[6];
    w_datum_dav = args[7];
    w_spol = args[8];
    w_kg = args[9];
    
    w_rhf = args[10];

    
    d_datum_dav = Fun.Str2Date(w_datum_dav, dateFormat);

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile adds a generated part between prefix and suffix, so repeated runs get
      // distinct files; if it fails, sNameOfPdf keeps the fixed name built just above.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "undef");
    logoX = IniXml.opcije.get("logoX", "undef");
    logoY = IniXml.opcije.get("logoY", "undef");
    logoposX = IniXml.opcije.get("logoposX", "undef");
    logoposY = IniXml.opcije.get("logoposY", "undef");
    logoposXr = IniXml.opcije.get("logoposXr", "undef");
    logoposYr = IniXml.opcije.get("logoposYr", "undef");
    logoOfset = IniXml.opcije.get("logoOfset", "undef");

    fontpath = IniXml.opcije.get("fontpath", "undef");
    fontpathb = IniXml.opcije.get("fontpathb", "undef");

    F_logoOfset = Float.parseFloat(logoOfset);
    
    try {
      // A4 with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);

      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      // The page event handler is registered before open so it applies from the first page.
      writer.setPageEvent(events);

      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("DDK java ver. 1.00");
      document.addSubject("Listanje davaoca na poziv (hitni slučajevi)");

      document.open();

      // Report0 also opens con, which the close below relies on.
      Report0();
      
      // Report0 turns any failure into a BMException, so the document is only closed and the file
      // only opened after a successful run.
      document.close();

      try {
        // Connection errors are only logged, so the PDF is still handed on.
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp = { sNameOfPdf };
      
      Fun.run(ppp);

    } catch (BMException ep) {
      // A BMException from Report0 is shown in a dialog; in that case the document is not closed
      // and the file is not handed to Fun.run.
      Fun.ErrDialog(null, ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Connects to the database, queries the due donors, and writes the heading, one table per donor
   * and a total row into document, reporting any failure as a BMException.
   */
  private void Report0() throws BMException {
    try {

      String strsql = "";
      // The left join pairs each donor with all of that donor's donations; coalesce gives donors
      // with no donation the date 1999-01-01, and max picks the latest date, so each donor yields
      // one row after grouping by the eleven other selected columns.
      strsql = "select " +
              "   t1.sifra_dav ," +
              "   t1.prezime   ," +
              "   t1.imeime    ," +
              "   t1.kg   ," +
              "        t1.spol ," +
              "        t1.rhf  ," +
              "        t1.status," +
              "       t1.oib," +
              "       t1.telefon," +
              "       t1.tvrtkatel," +
              "       t1.mobitel," +
              "       max(coalesce(t2.datum_dav,'1999-01-01'::date)) as datum_dav " +
              "from" +
              "   tdavaoci t1 left join tdavanja t2 on" +
              "      t2.poduzece = t1.poduzece and" +
              "       t2.sifra_dav= t1.sifra_dav " +
              "    where" +
              "        t1.poduzece = ?" +
              " " +
              " and t1.status   = 'A' ";

      // Optional filters are appended in the order spol, kg, rhf; the parameter binding below
      // follows the same order and must stay in step with it.
      if (w_spol.compareTo("") != 0) {
        strsql = strsql + " and t1.spol=? ";
      }
      if (w_kg.compareTo("") != 0) {
        strsql = strsql + " and t1.kg=? ";
      }
      if (w_rhf.compareTo("") != 0) {
        strsql = strsql + " and t1.rhf=? ";
      }
      // men are due again after 90 days, women after 120 days since the last donation
      strsql = strsql +
          "group by" +
          "        1,2,3,4,5,6,7,8,9,10,11 "+
          " having " +
          "       (t1.spol='M' and (? - max(coalesce(t2.datum_dav,'1999-01-01'::date)) ) >= 90) or " +
          "    (t1.spol='Ž' and (? - max(coalesce(t2.datum_dav,'1999-01-01'::date)) ) >= 120) " +
          " order by" +
          "   max(coalesce(t2.datum_dav,'1999-01-01'::date)) desc," +
          "   t1.prezime," +
          "   t1.imeime";

      try {
        String databaseDriverName = dbDriver;
        // The driver class and connection data come from settings; any failure becomes a
        // BMException before anything is written to the document.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
      
      // A scrollable result set is required because rs.beforeFirst is called after probing for the
      // first row.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      int param = 1;
      // Placeholders are numbered in text order: company first, then the filters that are present,
      // then the two dates. With only w_kg set, 1 is the company, 2 the kg value, and 3 and 4 the
      // date.
      stmt.setObject(param++, w_poduzece, Types.OTHER);
      if (w_spol.compareTo("") != 0) {
        stmt.setString(param++, w_spol);
      }
      if (w_kg.compareTo("") != 0) {
        stmt.setString(param++, w_kg);
      }
      if (w_rhf.compareTo("") != 0) {
        stmt.setString(param++, w_rhf);
      }
      // Both HAVING placeholders get d_datum_dav. A man whose latest donation lies 90 days before
      // it is listed and one at 89 days is not; a woman needs 120. Donors with no donation get the
      // 1999 date, so they qualify and sort last under the descending order.
      stmt.setDate(param++, new java.sql.Date(d_datum_dav.getTime()));
      stmt.setDate(param, new java.sql.Date(d_datum_dav.getTime()));
      ResultSet rs = stmt.executeQuery();

      // An empty result ends the report with a message before any heading is written.
      if (rs.next() == false) {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }
      // Rewinds so the loop below also sees the first row that the check consumed.
      rs.beforeFirst();

      // Fonts are embedded and use the CP1250 encoding so that letters such as Ž and Š print.
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times9b = new Font(wtimesb, 9, Font.BOLD);
      // Whole number without grouping separators, for the donor count.
      DecimalFormat fbroj = new DecimalFormat("###0");
      
      Cell cell = null;
      Table datatable = null;
      
      // Needs con, which is opened above.
      getNazivPart(w_poduzece);
      
      // Heading for the first page; later pages get theirs from the page-break checks in the loop
      // and before the total.
      PageHead();
      
      int davaoca = 0;
      
      while (rs.next()) {
        davaoca++;
        
        // Each donor gets its own one-row table so fitsPage can decide per donor whether a page
        // break is needed.
        datatable = getTable();
        
          cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifra_dav") + "",times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
  
          // The leading space keeps the text off the column edge; surname comes before first name.
          cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "prezime").trim() +
              " " + Fun.myGetString(rs, "imeime").trim() ,times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
  
          cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "kg").trim() ,times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "rhf").trim() ,times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(" "+ Fun.myGetString(rs, "spol").trim() ,times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          // Shows the latest donation date, or the 1999 placeholder for donors who never donated.
          cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs, "datum_dav")), times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          // The outer trim drops the separating space when the landline or mobile number is empty.
          cell = new Cell(new Phrase((Fun.myGetString(rs, "telefon").trim() +
              " " + Fun.myGetString(rs, "mobitel").trim()).trim(),times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(Fun.myGetString(rs, "tvrtkatel").trim(),times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          // If the row would not fit with a 5-point margin, a new page is started and its heading
          // written before the row, so no donor row is split from a heading.
          if (!writer.fitsPage(datatable, 5)) {
            document.newPage();
            PageHead();
          }
          document.add(datatable);

      } // while

      
      // Spans of 6 and 2 fill the eight columns of getTable, putting the count under the last two
      // columns.
      datatable = getTable();
      datatable.setOffset(-4);
      
      cell = new Cell(new Phrase("Ukupno davaoca: ",times9b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(6);
      cell.setBorder(Table.TOP);
      cell.setLeading(12);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(fbroj.format(davaoca),times9b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setBorder(Table.TOP);
      cell.setLeading(12);
      datatable.addCell(cell);
      
      
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);
      

      rs.close();
      stmt.close();

    } catch (BMException ep) {
      // A BMException is rethrown so the constructor can show its message. Any other exception is
      // printed here and rethrown as a BMException.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace() ;
      throw new BMException(e.getMessage());
    }

  }

  /**
   * Every table in the report comes from here, so heading, rows and total share eight columns
   * whose relative widths sum to 100 and line up exactly. setWidth(100) uses the full width
   * between the margins.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable;
    datatable = new Table(8);
    datatable.setOffset(-4);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    float[] headerwidths = { 5 ,26, 4,4,4,12, 23, 22 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // Rows with fewer cells than columns are completed with empty cells.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    // Cells have no border unless they set one, as the column header and total cells do.
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Writes one page heading: partner names beside the print date, a spacer row, the title, the
   * reference date, an optional filter line and the column header row.
   */
  private void PageHead() {

    try {

      // Fonts are created anew on each call, that is, once per page.
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
      Font times9 = new Font(wtimes, 9, Font.NORMAL);
      Font times8b = new Font(wtimesb, 8, Font.BOLD);
      Font times9b = new Font(wtimesb, 9, Font.BOLD);
      Font times12b = new Font(wtimesb, 12, Font.BOLD);
      Cell cell;
      
      
      float hdlead = 9;
      
      
      Table tablenaslov = getTable();

            cell = new Cell(new Phrase(w_nazpart1,times9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            cell.setLeading(10);
            tablenaslov.addCell(cell);

            // The print date is today's date at generation time, not the reference date.
            cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(4);
            cell.setLeading(10);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase(w_nazpart2,times9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(8);
            cell.setLeading(10);
            tablenaslov.addCell(cell);
            
            document.add(tablenaslov);

            
            tablenaslov = getTable();
            
            // An empty full-width row serves only as vertical space.
            cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(8);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            
            tablenaslov = getTable();
            
            Cell cellnaslov = new Cell(new Phrase("LISTA DAVAOCA NA POZIV", times12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(8);
            cellnaslov.setLeading(14);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase("Datum davanja " + Fun.FormatDate(d_datum_dav, stdateFormat), times9b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(8);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            
            // The filter line appears only when at least one filter is set. With spol M and rhf +
            // it reads "Spol 'M'   RHF '+'"; the trim removes the leading spaces when spol is
            // empty.
            if (w_spol.compareTo("") != 0  ||  w_kg.compareTo("") != 0  ||  w_rhf.compareTo("") != 0) {
              String skr = "";
              if (w_spol.compareTo("") != 0) {
                skr = skr + "Spol '" + w_spol + "'";
              }
              if (w_kg.compareTo("") != 0) {
                skr = (skr + "   " + "KG '" + w_kg + "'").trim(); 
              }
              if (w_rhf.compareTo("") != 0) {
                  skr = (skr + "   " + "RHF '" + w_rhf + "'").trim(); 
                }

              cellnaslov = new Cell(new Phrase(skr, times9b));
              cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellnaslov.setColspan(8);
              cellnaslov.setLeading(10);
              tablenaslov.addCell(cellnaslov);
            }
            document.add(tablenaslov);
            
            Table zagtable1 = getTable();
            // A positive offset separates the column header a little from the title block above.
            zagtable1.setOffset(2);

            Cell cellz = null;

            cellz = new Cell(new Phrase("Šifra", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Header cells replace the default no-border with top and bottom rules.
            cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" Prezime i ime davaoca", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(" Kg", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
          
            cellz = new Cell(new Phrase(" Rhf", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(" Spol", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
  
            cellz = new Cell(new Phrase("Datum davanja", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Telefon", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Telefon tvrtke", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            
            document.add(zagtable1);
            
      
    } catch (Exception e) {
      // Errors are only printed, so the report carries on with whatever part of the heading was
      // added.
      e.printStackTrace();
    }

  }
  
  /**
   * Looks up the two partner name lines for the company and the shop from w_trgovina and stores
   * them in w_nazpart1 and w_nazpart2; it must run after con is opened.
   */
  public void getNazivPart(String poduzece) throws BMException {
    try {
      
      String sql = "select t2.nazpart1, t2.nazpart2" +
          "   from ttrgovin t1 left join tpartner t2 on" +
          "            t2.poduzece = t1.poduzece and" +
          "            t2.sifpart  = t1.sifpart " +
          " where" +
          "       t1.poduzece = ?" + 
          "   and t1.siftrg = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setObject(1, poduzece, Types.OTHER);
      // The shop code comes from the field set from args[3], not from a method parameter.
      stmt_read.setObject(2, w_trgovina, Types.OTHER);
      ResultSet rs = stmt_read.executeQuery();
      
      if (rs.next() == true) {
        w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
        w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
      }
      else {
        // Fallback heading text when the company has no such shop.
        w_nazpart1 = "Niste prijavili";
        w_nazpart2 = "trgovinu/partnera";
      }
      
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

  }

  /**
   * Entry point; the whole report, from query to PDF, is produced inside the constructor.
   */
  public static void main(String[] args) {
    try {
      Dk03p05_1 m = new Dk03p05_1(args);
      try {
        // Any exception from this wait is ignored; by this point the report has already been
        // produced.
        m.wait(1);
      } catch (Exception e) { 
      }

    } catch (Exception e) {
      // Exceptions thrown from the constructor, such as too few arguments, are printed and shown
      // in a dialog.
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }
}
