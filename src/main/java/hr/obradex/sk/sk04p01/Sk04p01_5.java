/*
 * Writes every tvrkam row of one company into an A4 PDF and opens it with Fun.run. main reads
 * options through IniXml, picks a temp file in pdfDirectory and opens the static document with a
 * MyPageEvents footer handler. It then calls Report0, which connects, queries and fills tables
 * page by page, calling PageHead for each page's title and column header. The getTable methods
 * only build empty, pre-styled tables. Closing the document lets MyPageEvents write the total page
 * count into every footer.
 */
package hr.obradex.sk.sk04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Sk04p01_5 {

  /**
   * Shared by Report0 and PageHead, which both add to it; main creates and opens it before either
   * runs.
   */
  static Document document = null;
  static PdfWriter writer;
  // identifikacijski parametri programa
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  // parametri logotipa
  public static String logoFile = "";
  public static String logoX = "";
  public static String logoY = "";
  public static String logoposX = "";
  public static String logoposY = "";
  public static String logoOfset = "";
  public static String fontpath = "";
  /**
   * Parsed from the logoOfset option and used as the space before the title table in
   * getTableNaslov.
   */
  public static float F_logoOfset;
  public static Connection con;
  /**
   * Prefix of the temporary PDF's name, also used in the fallback name built in main.
   */
  public static String naziv_cjenika = "Vrste_kamata_";

  public static void main(String[] args) {

    // inicijalizacija parametara baze podataka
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
    // Fallback name kept if createTempFile fails; with pdfDirectory "/out/" it is
    // "/out/Vrste_kamata_.pdf", and since no separator is added, the option must end with one.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    File pdfDirFile = new File(pdfDirectory);
    File tempFile = new File(naziv_cjenika);
    try {
      // Creates a new empty file with a unique name in pdfDirectory, so separate runs do not
      // overwrite each other's output.
      tempFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
      sNameOfPdf = tempFile.getCanonicalPath();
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
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    // Outside any try: a missing or non-numeric logoOfset option ("N/A") throws
    // NumberFormatException and ends main before a PDF is written.
    F_logoOfset = Float.parseFloat(logoOfset);
    try {
      // args[0] is the company number used in the query; a non-numeric value jumps to the catch
      // below before any document is created.
      int w_poduzece = Integer.parseInt(args[0]);
      //A4=595 x 842
      //Legal=612 x 1008
      //Letter=612 x 792
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      MyPageEvents events = new MyPageEvents();
      // Registered before open, since MyPageEvents sets up its font and template in
      // onOpenDocument.
      writer.setPageEvent(events);
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Vrste kamata"));
      document.open();
      Report0(w_poduzece);
      // Closing fires onCloseDocument, which writes the total page count into the footer template,
      // so the file is complete before Fun.run opens it.
      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Connects, runs one query and writes the heading plus a two-column table of sifkam and nazkam,
   * splitting it across pages. Any exception outside the per-cell catches is printed and ends the
   * listing where it stopped.
   */
  private static void Report0(int w_poduzece) {
    try {
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Font loaded from fontpath with Cp1250 encoding and embedded; cour10b is actually 12pt bold
      // and is used for every data cell.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      // Outside the inner try, so a failed connection here skips the listing through the outer
      // catch.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      // w_poduzece is an int, so it enters the text as digits; rows are ordered by the table's
      // first two columns.
      String sql = "select * from tvrkam  where poduzece = " + w_poduzece + " order by 1,2";
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      PageHead();
      Table datatable = getTable();
      Cell cell1 = new Cell(new Phrase(" ", cour10));
      Cell cell2 = new Cell(new Phrase(" ", cour10));
      while (rs.next()) {
        try {
          // A null column value makes trim throw; the catch turns it into a blank cell instead of
          // ending the report.
          cell1 = new Cell(new Phrase(rs.getString("sifkam").trim(), cour10b));
        } catch (Exception sqle) {
          cell1 = new Cell(new Phrase(" ", cour10b));
        }
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell1);
        try {
          cell2 = new Cell(new Phrase(rs.getString("nazkam").trim(), cour10b));
        } catch (Exception sqle) {
          cell2 = new Cell(new Phrase(" ", cour10b));
        }
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell2);
        // When the growing table no longer fits, its last row is taken off and the rows so far are
        // added; a new page with its own heading then starts a fresh table holding that row. The
        // last table is added at the end.
        if (!writer.fitsPage(datatable)) {
          datatable.deleteLastRow();
          document.add(datatable);
          document.newPage();
          PageHead();
          datatable = getTable();
          datatable.addCell(cell1);
          datatable.addCell(cell2);
        }
      }
      rs.close();
      stmt.close();
      // Adds the rows collected since the last page break, or since the first heading if no break
      // happened.
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //inner class to add a footer
  private static class MyPageEvents extends PdfPageEventHelper {

    /**
     * Set in onOpenDocument and used by the other two handlers; if font or template creation
     * throws, the exception is swallowed and they stay null.
     */
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        // 50x50 placeholder for the total page count, drawn on every page before that number is
        // known.
        template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {
      } catch (IOException ioe) {
      }

    }

    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
      String potpis = "Primjer Soft Information Systems";
      cb.setFontAndSize(bf, 4);
      // 4pt signature centred at x=24, y=14, near the lower-left corner.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      // Right-aligned so the text ends at x=534; the template placed at that same point then shows
      // the total right after the slash, giving for example "Strana   2  /  5".
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      cb.addTemplate(template, 534, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer already counts one page past the last, so with 5 written pages
      // getPageNumber() returns 6 and "5" is written.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }

  /**
   * Data table for Report0; a fresh one is made for each page.
   */
  private static Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(2);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // No space before the table, so that fitsPage measures the height it takes.
    datatable.setOffset(0);
    float headerwidths[] = {15, 75}; // precentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  private static Table getTableNaslov() throws
          BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // Space before the title table comes from the logoOfset option, pushing the title down from
    // the top margin.
    datatable.setOffset(F_logoOfset);
    float headerwidths[] = {100}; // precentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  private static Table getTableZaglavlje() throws
          BadElementException, DocumentException {
    Table datatable = new Table(2);
    datatable.setPadding(5);
    datatable.setSpacing(0);
    float headerwidths[] = {15, 75}; // precentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    // The header gets rules above and below on the table and on each cell; padding 5 makes it
    // taller than data rows, which use padding 1.
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Adds the title table, two 4pt blank lines and the column header to the current page. Report0
   * calls it at the start and after each newPage, so every page repeats them. Errors are printed
   * and the page goes on without a heading.
   */
  private static void PageHead() {
    try {
      // Create a table with all the column names

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

      // Header (razmaci)
      Paragraph newLine;
      // A 4pt newline paragraph, added twice below to leave a small gap between title and header.
      newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n", cour4u);
      // Naslovna tabela
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
      cellnaslov = new Cell(new Phrase(Fun.Convert("Lista vrsta kamata"), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);

      // zaglavlje
      Table zagtable = getTableZaglavlje();
      Cell cellz1 = new Cell(new Phrase(" ", cour10));
      Cell cellz2 = new Cell(new Phrase(" ", cour10));
      cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz1);
      cellz2 = new Cell(new Phrase(Fun.Convert("Naziv vrste kamata"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable.addCell(cellz2);
      document.add(zagtable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
