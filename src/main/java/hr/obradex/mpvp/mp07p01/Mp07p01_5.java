/*
 * Produces a PDF listing of payment types for one company. main reads settings from IniXml.opcije,
 * creates a temporary PDF file in pdfDirectory, opens an A4 document and calls Report0. Report0
 * queries table tvrplac and adds each row as its own three-column table, calling PageHead for a
 * title and column header at the start and after every page break. The static document and writer
 * are shared by all these methods, so main must open the document before Report0 runs. After
 * closing the document and connection, main passes the file path to Fun.run.
 */
package hr.obradex.mpvp.mp07p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* Prints the list of payment types into a PDF file.
*/
public class Mp07p01_5 {


  /**
   * Shared by main, Report0 and PageHead; PageHead and Report0 add to it, so it must already be
   * opened by main.
   */
  static Document document = null;

  /**
   * Report0 asks it whether the next row table still fits on the current page.
   */
  static PdfWriter writer;


      public String databaseDirectory = "";
      public String sNameOfPdf = "";

      public String acrobatpath = "";

      public String pdfDirectory ="";
      public String dbDriver ="";
      public String dbUrl="";
      public String dbUser="";
      public String dbPassword="";

      public String logoFile ="";
      public String logoX ="";
      public String logoY ="";

      public String logoposX ="";
      public String logoposY ="";
      public String logoOfset ="";
      public String fontpath ="";
      /**
       * Parsed in main and used by getTableNaslov as the title table offset, so it must be set
       * before the first PageHead call.
       */
      float F_logoOfset;
      /**
       * Opened in Report0 and closed in main once the document is closed.
       */
      Connection con;

      /**
       * Prefix for the temporary PDF file name.
       */
      String naziv_cjenika = "Vrste_placanja_";


/**
 * An instance method, not a static entry point; args[0] must hold the company number used to
 * filter the query.
 */
public void main(String[] args) {

  try {
    // A failure here is only printed; every later get then falls back to "N/A".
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

  // Fallback path, replaced by the temporary file path when createTempFile succeeds.
  sNameOfPdf = (pdfDirectory+naziv_cjenika+".pdf");

  File pdffile3 = new File(pdfDirectory);
  File pdffile1=new File(naziv_cjenika);

  try {
    // createTempFile inserts a generated part between the prefix and ".pdf" inside pdfDirectory,
    // so each run writes a new file rather than overwriting the last one.
    pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
    sNameOfPdf = pdffile1.getCanonicalPath();
  }catch (Exception sqle) { sqle.printStackTrace();
                            System.out.println(sqle.getMessage());}

  logoFile = IniXml.opcije.get("logoFile", "N/A");
  logoX =IniXml.opcije.get("logoX", "N/A");
  logoY =IniXml.opcije.get("logoY", "N/A");

  logoposX =IniXml.opcije.get("logoposX", "N/A");
  logoposY = IniXml.opcije.get("logoposY", "N/A");
  logoOfset = IniXml.opcije.get("logoOfset", "N/A");
  fontpath = IniXml.opcije.get("fontpath", "N/A");
  // Runs outside any try block, so the logoOfset setting must hold a number such as "5.0".
  F_logoOfset = Float.parseFloat(logoOfset);
  try {
    // A missing or non-numeric argument jumps to the final catch before any document is created.
    int w_poduzece = Integer.parseInt(args[0]);
    // Margins are 26 points left and right, 25 top and bottom.
    document = new Document(PageSize.A4, 26, 26, 25, 25);
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
    // Attached before open so the events apply from the first page.
    writer.setPageEvent(events);

    document.addAuthor("Sample Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("[tampa vrsti pla}anja"));
    // Metadata is set before open so it is written into the file.
    document.open();

    Report0(w_poduzece);

    // Closing finishes the PDF file before Fun.run receives its path.
    document.close();
    try{
      con.close();
    }catch (Exception sqle) { sqle.printStackTrace();
                              System.out.println(sqle.getMessage());}
    String[] ppp = {sNameOfPdf};
    Fun.run(ppp);
  } catch (Exception e) {
    e.printStackTrace();
  }
}
    /**
     * Builds the listing body; opens its own connection and relies on the already opened document.
     */
    private void Report0(int w_poduzece) {
      try {

        try {
          String databaseDriverName=dbDriver;
          // Loads the driver class by name so DriverManager can find it; errors are only printed.
          Class.forName(databaseDriverName).newInstance();
          con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) { sqle.printStackTrace();
                               System.out.println(sqle.getMessage()); }

        // The font file is loaded with Cp1250 encoding and embedded, since the third argument is
        // true.
        BaseFont wtimes = BaseFont.createFont (fontpath,
                         "Cp1250", true);

          //Fonts for the PDF: normal 10 and bold 12.
          Font cour10 = new Font (wtimes, 10, Font.NORMAL);

          // Style 1 is the value of Font.BOLD.
          Font cour10b = new Font (wtimes, 12, 1);

          //Extract data from the database
          con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          // Rows are limited to one company and sorted by sifplac; w_poduzece is an int, so only
          // digits enter the SQL text.
          String sql = "select * from tvrplac  where poduzece = "+w_poduzece+
                  " order by sifplac";
          Statement stmt = con.createStatement();
          ResultSet rs = stmt.executeQuery(sql);

          //Write column headings into PDF as a line
          //Call the Head method of the class
          PageHead();

          Table datatable = getTable();

          Cell cell1 = new Cell(new Phrase(" ", cour10));
          Cell cell2 = new Cell(new Phrase(" ", cour10));


          //Only the first row table has no offset, the following ones are pulled up

          float ofset = 0;
          // True until the first row table has been added.
          boolean prvi_prolaz=true;
        // Each result row gets a fresh table so that fitsPage can be checked one row at a time.
        while (rs.next()) {
          //Create a table for one data row
          datatable = getTable();
          datatable.setOffset(ofset);


          try {
            // A null column makes trim throw, and the catch puts a blank cell in its place, so
            // every row keeps three cells.
            cell1 = new Cell(new Phrase(rs.getString("sifplac").trim(), cour10b));
          } catch (Exception sqle) { cell1 = new Cell(new Phrase(" ", cour10b)); }
          cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell1);

          try {
            cell2 = new Cell(new Phrase(rs.getString("nazplac").trim(), cour10b));
          } catch (Exception sqle) { cell2 = new Cell(new Phrase(" ", cour10b)); }
          cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell2);

          try {
            cell2 = new Cell(new Phrase(rs.getString("oznfis").trim(), cour10b));
           } catch (Exception sqle) { cell2 = new Cell(new Phrase(" ", cour10b)); }
           cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell2);

          //When the row does not fit on the page, start a new page with a new header
          if(!writer.fitsPage(datatable)) {
            // The page break comes before the add, so the row lands under a newly printed title
            // and header.
            document.newPage();
            PageHead();
          }
          document.add(datatable);

          // Trace: row one is added with offset 0; ofset then becomes -10, and rows two onward
          // each use -10.
          if(prvi_prolaz) {prvi_prolaz = false; ofset = -10;}



        }
          // Only the result set and statement are closed here; main closes the connection.
          rs.close();
        stmt.close();

      } catch (Exception e) {
        // Any error ends the listing early; main still closes the document.
        e.printStackTrace();
      }
    }

/**
 * Formats a date with the given pattern.
 * @param date
 * @param pattern
 * @return
 */
    public static String FormatDate(Date date, String pattern) {
      // A new formatter is made on each call, so no formatter instance is shared.
      SimpleDateFormat fmt = new SimpleDateFormat(pattern);
      return fmt.format(date);
    }

    /**
       * Creates the three column data table.
       * @throws DocumentException
       */
    private static Table getTable() throws BadElementException, DocumentException {
      // Widths 15, 60 and 15 are relative parts of a table spanning 100 percent of the page width.
      Table datatable = new Table(3);

      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths = {15, 60, 15};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

      return datatable;
    }
    /**
     * One-column table for the title, pushed down by F_logoOfset.
     */
    private  Table getTableNaslov() throws BadElementException, DocumentException {
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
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

    /**
     * Creates the column header table.
     * @throws DocumentException
     * @see #getTable()
     */
    private static Table getTableZaglavlje() throws BadElementException, DocumentException {
      // Uses the same column widths as getTable so header and data columns line up, with padding 5
      // instead of 1.
      Table datatable = new Table(3);
      datatable.setPadding(5);
      datatable.setSpacing(0);
      float[] headerwidths = {15, 60, 15};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      // Only top and bottom borders are drawn, framing the header row with two rules.
      datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * Called once before the first row and again after every page break, adding the title table
     * followed by the column header table; it recreates the font on each call.
     */
    private void PageHead() {
      try{
        BaseFont wtimes = BaseFont.createFont (fontpath,
                         "Cp1250", true);

      //size 4 empty line Font.BOLD
      //Fonts for the PDF: normal 10, bold 12 and bold 14 for the title.
      Font font1 = new Font(wtimes, 4, Font.BOLD);
      Font cour10 = new Font (wtimes, 10, Font.NORMAL);
      Font cour10b = new Font (wtimes, 12, 1);
      Font cour_naslov_b = new Font (wtimes, 14, 1);

          Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));


          Table tablenaslov = getTableNaslov();
          cellnaslov = new Cell(new Phrase(Fun.Convert ("Lista vrsta pla}anja"), cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          document.add(tablenaslov);


          Table zagtable = getTableZaglavlje();
          Cell cellz1 = new Cell(new Phrase(" ", cour10));
          Cell cellz2 = new Cell(new Phrase(" ", cour10));

          // Header cells are 12-point bold, with the same alignments as the data cells: centered
          // code, then left-aligned name and marker.
          cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
          cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable.addCell(cellz1);

          cellz2 = new Cell(new Phrase(Fun.Convert("Naziv vrste pla}anja"), cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
          zagtable.addCell(cellz2);

          cellz2 = new Cell(new Phrase(Fun.Convert("Ozn.Fis."), cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
          zagtable.addCell(cellz2);

          document.add(zagtable);

        }
        catch(Exception sqle)
        {
          // On failure the page simply lacks its title or header, and the listing continues.
          sqle.printStackTrace();
        }

    }
}
