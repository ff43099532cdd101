/*
 * Writes an A4 PDF listing every tvrdokum row for the company code in args[0], each with its code,
 * name and oj, then hands the file path to Fun.run. main reads settings through IniXml, picks a
 * new temporary file name in pdfDirectory, opens the static document and writer, and calls Report0
 * between open and close. Report0 connects, queries the rows and adds each one as its own one-row
 * table. It calls PageHead before the first row and again whenever a row would not fit on the
 * current page. The static document, writer, con and fontpath are shared by these methods, so
 * PageHead and Report0 need the document open.
 */
package hr.obradex.mpvp.mp12p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp12p01_5
{
  /**
   * Created and opened in main; Report0 and PageHead add content through this field.
   */
  static Document document = null;
  /**
   * Kept so Report0 can call fitsPage before adding each row.
   */
  static PdfWriter writer;
  //-----------------
  public static String databaseDirectory  = "";
  public static String sNameOfPdf         = "";
  public static String acrobatpath        = "";
  public static String pdfDirectory       = "";
  public static String dbDriver           = "";
  public static String dbUrl              = "";
  public static String dbUser             = "";
  public static String dbPassword         = "";

  //-----------------
  public static String logoFile         = "";
  public static String logoX            = "";
  public static String logoY            = "";
  public static String logoposX         = "";
  public static String logoposY         = "";
  public static String logoOfset        = "";
  public static String fontpath         = "";
  /**
   * Parsed from the logoOfset setting and used as the title table's offset.
   */
  public static float  F_logoOfset;
  
  public static Connection  con;

  /**
   * Prefix for the temporary PDF's file name.
   */
  public static String naziv_cjenika = "Vrste_dokumenata_";
  /**
   * Company code from args[0]; as an int it is joined into Report0's SQL in decimal form.
   */
  public static int    w_poduzece    = 0;

  public static void main(String args[])
  {
     try{
         IniXml.IniXml();
     } catch (Exception ep) { ep.printStackTrace(); }

     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
     acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");

     dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
     dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
     dbUser            = IniXml.opcije.get("dbUser",            "N/A");
     dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");

     //--- U ISTOM DIREKTORIJU
     sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";
     File   pdfDirectoryFile  = new File(pdfDirectory);
     File   tempPdfFile       = new File(naziv_cjenika);

    try{
         // createTempFile puts a generated part between the prefix and ".pdf" and creates a file
         // that did not exist before, so runs get distinct files; its canonical path is what gets
         // written and opened.
         tempPdfFile = File.createTempFile(naziv_cjenika, ".pdf",  pdfDirectoryFile);
         sNameOfPdf = tempPdfFile.getCanonicalPath();

    } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
     
     logoFile          = IniXml.opcije.get("logoFile",          "N/A");
     logoX             = IniXml.opcije.get("logoX",             "N/A");
     logoY             = IniXml.opcije.get("logoY",             "N/A");
     logoposX          = IniXml.opcije.get("logoposX",          "N/A");
     logoposY          = IniXml.opcije.get("logoposY",          "N/A");
     logoOfset         = IniXml.opcije.get("logoOfset",         "N/A");
     fontpath          = IniXml.opcije.get("fontpath",          "N/A");
     // The logoOfset setting must hold a number, because this parse sits outside any try; a value
     // such as the "N/A" fallback ends main with a NumberFormatException.
     F_logoOfset = Float.parseFloat(logoOfset);
     

     try {
          // Parsed inside the try, so a missing or non-numeric args[0] is printed and nothing is
          // written to the PDF.
          w_poduzece  = Integer.parseInt(args[0]);

      // A4 page with left and right margins of 26 points and top and bottom margins of 25.
      document = new Document(PageSize.A4,26,26,25,25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      // Page events are set before open so they apply from the first page.
      writer.setPageEvent(events);

      // we open the document
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("[tampa vrsti dokumenata"));

      // iText keeps only metadata added before open, which is why author, creator and subject come
      // first.
      document.open();

      // Report0 opens con itself, which is why the close below must follow it.
      Report0();

      // we close the document
      document.close();

      // Close failures are only printed, so the PDF is still handed to Fun.run.
      try { con.close();
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      String[] ppp = {sNameOfPdf,};
      Fun.run(ppp);

      } catch(Exception e) {
      e.printStackTrace();
      }
  }

  //**********************************************************************
  //         lista vrsti dokumenata
  //**********************************************************************
  private static void Report0()
  {
     try {

     // This first attempt's failures are printed and ignored; the connect further down is outside
     // this inner try, so a failure there goes to the outer handler and ends the listing.
     try {

         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

     } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
     }

     // The font is built from fontpath with the Cp1250 encoding and embedded in the PDF; cour10b
     // is 12-point bold and is the font used by every data cell.
     BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);
     Font cour10  = new Font(wtimes, 10, Font.NORMAL);
     Font cour10b = new Font(wtimes, 12, Font.BOLD);

     con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

     // order by 1 sorts on the table's first column, and w_poduzece is joined in as a number.
     String sql = "select * from tvrdokum" +
                  "  where poduzece = "+w_poduzece+
                  " order by 1";

     Statement stmt = con.createStatement();
     ResultSet rs = stmt.executeQuery(sql);

     // Writes the title and column header before the first row.
     PageHead();
     Table     datatable = getTable();
     Cell      cell1,cell2,cell3;
     cell1 = new Cell(new Phrase(" ",cour10));
     cell2 = new Cell(new Phrase(" ",cour10));
     cell3 = new Cell(new Phrase(" ",cour10));

     while (rs.next())
     {
       // Each column is read in its own try, because getString returns null for SQL NULL and trim
       // then throws; the cell falls back to a blank, so one empty column does not stop the
       // listing.
       try {
          cell1 = new Cell(new Phrase(rs.getString("sifdok").trim(),cour10b));
       } catch(Exception sqle) {
          cell1 = new Cell(new Phrase(" ",cour10b));
       }
       cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
       datatable.addCell(cell1);

       try {
          cell2 = new Cell(new Phrase(rs.getString("nazdok").trim(),cour10b));
       } catch(Exception sqle) {
          cell2 = new Cell(new Phrase(" ",cour10b));
       }
       cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
       datatable.addCell(cell2);

       try {
          cell3 = new Cell(new Phrase(rs.getString("oj").trim(),cour10b));
       } catch(Exception sqle) {
          cell3 = new Cell(new Phrase(" ",cour10b));
       }
       cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
       datatable.addCell(cell3);

       // Each row is a separate three-cell table; when it would not fit in the space left, a new
       // page starts and PageHead repeats the title and header there before the row is added.
       if (!writer.fitsPage(datatable)) {
         document.newPage();
         PageHead();
       }
       
       document.add(datatable);
       // Every row after the first uses a fresh table with offset -10, pulling it 10 points up
       // toward the row before; the first row uses the table made before the loop, with the
       // default offset.
       datatable = getTable();
       datatable.setOffset(-10);
     }

     rs.close();
     stmt.close();

     } catch(Exception e) { e.printStackTrace();
     }
  }


//**********************************************************************
//   TABLICA PODATAKA
//**********************************************************************
   private static Table getTable() throws BadElementException, DocumentException
   {
     // Widths 15, 65 and 10 are relative and the table spans 100% of the width, matching
     // getTableZaglavlje so data columns line up under the header; cells have no borders.
     Table datatable = new Table(3);
     datatable.setPadding(1);
     datatable.setSpacing(0);
     float[] headerwidths = {15,65,10};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100); // percentage
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
     datatable.setDefaultRowspan(1);

     return datatable;
   }

   //**********************************************************************
   //   TABLICA NASLOVA
   //**********************************************************************
     private static Table getTableNaslov() throws BadElementException, DocumentException
     {
        // One-column title table placed F_logoOfset away from what precedes it.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
     }
   //**********************************************************************
   //   TABLICA ZAGLAVLJA
   //**********************************************************************
   private static Table getTableZaglavlje() throws BadElementException, DocumentException
   {
     // Uses the same 15/65/10 widths as getTable, with padding 5 and top and bottom borders on the
     // table and its cells, giving the header row its ruled lines.
     Table datatable = new Table(3);
     datatable.setPadding(5);
     datatable.setSpacing(0);
     float[] headerwidths = {15,65,10};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100); // percentage
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
     datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
     datatable.setBorderWidth(0);
     datatable.setDefaultRowspan(1);

     return datatable;
   }


   //**********************************************************************
   //          GLAVA STRANICE
   //**********************************************************************
   private static void PageHead()
   {
      try {

           // Fonts are created again on every call, and any failure is only printed, so a page can
           // end up without its title or header.
           BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);
           Font cour4u = new Font(wtimes, 4, Font.BOLD);
           Font cour10 = new Font(wtimes, 10, Font.NORMAL);
           Font cour10b = new Font(wtimes, 12, Font.BOLD);

           Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

           // 4-point paragraphs; the two added after the title make a small gap before the header.
           Paragraph newLine = new Paragraph("\n",cour4u);
           newLine = new Paragraph("\n",cour4u);

           //**********************************************************************
           //          NASLOV
           //**********************************************************************
           Table tablenaslov = getTableNaslov();
           Cell cellnaslov = new Cell( new Phrase(" ", cour_naslov_b));
           cellnaslov = new Cell( new Phrase(Fun.Convert("Lista vrsti dokumenata"), cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);

           document.add(tablenaslov);
           document.add(newLine);
           document.add(newLine);
           //**********************************************************************
           //          ZAGLAVLJE
           //**********************************************************************
           Table zagtable = getTableZaglavlje();
           Cell cellz1 = new Cell( new Phrase(" ", cour10));
           Cell cellz2 = new Cell( new Phrase(" ", cour10));
           Cell cellz3 = new Cell( new Phrase(" ", cour10));

           cellz1 = new Cell( new Phrase(Fun.Convert("[ifra"), cour10b));
           cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
           zagtable.addCell(cellz1);
           cellz2 = new Cell( new Phrase(Fun.Convert("Naziv dokumenta"), cour10b));
           cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
           zagtable.addCell(cellz2);
           cellz3 = new Cell( new Phrase(Fun.Convert("Oj"), cour10b));
           cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
           zagtable.addCell(cellz3);

           // The header table is added last, so data rows follow it directly.
           document.add(zagtable);

      } catch(Exception e) { e.printStackTrace();
      }
   }
}
