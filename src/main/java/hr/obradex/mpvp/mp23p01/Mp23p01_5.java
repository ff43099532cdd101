/*
 * Builds a PDF listing every row of table tvrkalk, as code and name, and opens it. main reads
 * settings, chooses a temporary file in pdfDirectory, opens an A4 iText Document with MyPageEvents
 * attached, runs Report0, then closes the document and connection and launches the file through
 * Fun.run. Report0 draws the logo, queries rows ordered by the first column and writes the heading
 * through PageHead. It then adds each row as its own one-row table, breaking the page and
 * repeating the heading when a row would not fit. MyPageEvents writes a footer with "page N /
 * total", filling in the total only when the document closes.
 */
package hr.obradex.mpvp.mp23p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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

public class Mp23p01_5 {
  /**
   * Shared by main, Report0 and PageHead, so main must create and open them before Report0 runs.
   */
  static Document document = null;
  static PdfWriter writer;

  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";

  public static String logoFile = "";
  public static String logoX = "";
  public static String logoY = "";
  public static String logoposX = "";
  public static String logoposY = "";
  public static String logoOfset = "";
  public static String fontpath = "";
  public static String potpisfontpath = "";
  /**
   * Parsed from logoOfset and used as the title table's offset, which pushes the heading down by
   * that amount below the logo.
   */
  public static float F_logoOfset;

  public static Connection con;
  /**
   * Prefix of the temporary PDF file name.
   */
  public static String naziv_cjenika = "Vrste_kalkulacija_";

  public static void main(String []args) {

    try {
        IniXml.IniXml(); //--> Lupa u XML o nastavcima za varijable !!
    } catch ( Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");


    // PDF se stvara kao privremena datoteka u pdfDirectory
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    File pdfDirectoryFile = new File(pdfDirectory);
    File pdfFile = new File(naziv_cjenika);
    try {
      // createTempFile inserts a generated string between prefix and ".pdf", so each run writes a
      // new file in pdfDirectory.
      pdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirectoryFile);
      sNameOfPdf = pdfFile.getCanonicalPath();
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

    // This parse is outside any try, so a missing setting ("N/A") throws NumberFormatException and
    // ends main before a document is created.
    F_logoOfset = Float.parseFloat(logoOfset);

    try
    {
      // A wrong argument count is only reported; the report is still produced, since args is not
      // otherwise read.
      if (args.length != 1) {
        System.out.println("Neispravan broj parametara !");
      }

      // A4 with left and right margins of 26 points and top and bottom margins of 25.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      MyPageEvents events = new MyPageEvents();
      // Registered before document.open() so onOpenDocument runs and creates the footer template
      // that onEndPage and onCloseDocument rely on.
      writer.setPageEvent(events);
      document.addAuthor("Example Corp.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("[tampa vrsti kalkulacija"));
      document.open();

      // Report0 opens and assigns con itself; main closes it once the document is closed.
      Report0();

      //Close the PDF document
      document.close();

      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);

    } catch (Exception e){
      e.printStackTrace();
    }
  }

  private static void Report0() {
    try {
      try {
         String databaseDriverName = dbDriver;
         // A failed driver load is only printed; the getConnection further down then throws into
         // the outer catch.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      PdfContentByte cb = writer.getDirectContent();

      // Fallback size and position in points, used when parsing fails. Values parsed before a
      // failing one are kept: if logoY is "N/A", the width comes from settings while height 50 and
      // position 400, 790 stay.
      float logoWidth = 100;
      float logoHeight = 50;
      float logoPosX = 400f;
      float logoPosY = 790f;
      try {
        logoWidth = Float.parseFloat(logoX);
        logoHeight = Float.parseFloat(logoY);
        logoPosX = Float.parseFloat(logoposX);
        logoPosY = Float.parseFloat(logoposY);
      } catch(Exception e) {
        e.printStackTrace();
      }
      Image logoImage = Image.getInstance(logoFile);
      // Scales within the width × height box while keeping the image's aspect ratio.
      logoImage.scaleToFit(logoWidth, logoHeight);
      // Matrix (w, 0, 0, h, x, y) draws the image unrotated, at its scaled size, with its
      // lower-left corner at (x, y) measured from the page's bottom-left.
      cb.addImage(logoImage, logoImage.scaledWidth(), 0, 0, logoImage.scaledHeight(), logoPosX, logoPosY);

      String FONT = fontpath;
      BaseFont wtimes = BaseFont.createFont(FONT, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      String sql = "select * from tvrkalk order by 1";
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);

      PageHead();

      Table datatable = getTable();

      Cell cell1 = new Cell(new Phrase(" ", cour10));
      Cell cell2 = new Cell(new Phrase(" ", cour10));

      // Each row becomes a separate table so fitsPage can test a single row. If it would overflow,
      // a new page starts and the heading is repeated before the row is added.
      while (rs.next()) {

        try {
          // A null column makes trim throw, and the catch substitutes a blank cell so the row
          // keeps two columns.
          cell1 = new Cell(new Phrase(rs.getString(1).trim(), cour10b));
        } catch (Exception sqle) {
          cell1 = new Cell(new Phrase(" ", cour10b));
        }
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell1);

        try {
          cell2 = new Cell(new Phrase(rs.getString(2).trim(), cour10b));
        } catch (Exception sqle) {
          cell2 = new Cell(new Phrase(" ", cour10b));
        }
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell2);

        if (!writer.fitsPage(datatable)) {
          document.newPage();
          PageHead();
        }

        document.add(datatable);

        datatable = getTable();
        // Row tables after the first get offset -10, which pulls them up so the rows sit close
        // together.
        datatable.setOffset(-10);
      }
      rs.close();
      stmt.close();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  private static Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(2);
    // Relative widths 25:65 give the code column 25/90, about 28% of the table, and the name
    // column about 72%.
    float headerwidths[] = {25, 65};
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * One-column title table; its offset F_logoOfset sets the space above the title.
   */
  private static Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    float headerwidths[] = {100};
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

  return datatable;
  }

  private static Table getTableZaglavlje() throws BadElementException, DocumentException {
    Table datatable = new Table(2);
    float headerwidths[] = {25, 65};
    datatable.setPadding(5);
    datatable.setSpacing(0);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    // The column header gets top and bottom rules; the data row tables have no borders.
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Builds the fonts on each call. It is called once at the start and again after each page break.
   */
  private static void PageHead() {
    try {
      String FONT = fontpath;
      BaseFont wtimes = BaseFont.createFont(FONT, BaseFont.CP1250, BaseFont.EMBEDDED);
      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

      com.lowagie.text.Paragraph newLine = new Paragraph("\n", cour4u);
      // Paragraphs set in the 4-point font add small vertical gaps between title and header.
      newLine = new Paragraph("\n", cour4u);

      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
      cellnaslov = new Cell(new Phrase(Fun.Convert("Lista vrsti kalkulacija"), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);

      Table zagtable = getTableZaglavlje();
      Cell cellz1 = new Cell(new Phrase(" ", cour10));
      Cell cellz2 = new Cell(new Phrase(" ", cour10));

      cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz1);

      cellz2 = new Cell(new Phrase(Fun.Convert("Naziv kalkulacije"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable.addCell(cellz2);
      document.add(zagtable);

    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Page footer handler: each page gets "page N /" with an empty template after it, and all those
   * templates are filled with the total once the document closes.
   */
  private static class MyPageEvents extends PdfPageEventHelper
{
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {

    try {
      // Standard Helvetica, not embedded, used only for the footer. If creation fails the
      // exceptions are swallowed, leaving bf, cb or template null.
      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
      cb = writer.getDirectContent();
      // A 50×50 placeholder that is drawn on every page but only filled at close.
      template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {
      } catch (IOException ioe) {
      }
    }

    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();

      String potpis = "Example Corp.";
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      int pageN = writer.getPageNumber();
      // For page 3 this gives "Strana   3  /  ", right-aligned to end at x 534. The template is
      // placed at that same point, so the total appears just after the slash.
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      cb.addTemplate(template, 534, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // At close the writer's page number is one past the last page, hence the -1. With four
        // pages it reports 5 and "4" is drawn once into the template shown on every page.
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }
  }
}
