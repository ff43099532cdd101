/*
 * Writes a PDF that lists the PET groups of one company, then opens it. main reads the IniXml
 * options, creates a unique file in pdfDirectory, and sets up an A4 document with page events from
 * Fun. It then calls Report0 with the company number from args[0]. Report0 opens the connection
 * and calls PageHead once. It adds each tpetgru row as its own one-row table, starting a new page
 * with a repeated PageHead when the next row does not fit. The static document and writer are
 * shared by every method, so Report0 and PageHead can only run between document.open and
 * document.close in main.
 */
package hr.obradex.mpvp.mp51p01;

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

public class Mp51p01_5 {

  /**
   * Set in main before Report0 and PageHead use them.
   */
  static Document document = null;
  static PdfWriter writer;
  
  public static String  databaseDirectory   = "";
  public static String  sNameOfPdf          = "";
  public static String  acrobatpath         = "";
  public static String  pdfDirectory        = "";
  public static String  dbDriver            = "";
  public static String  dbUrl               = "";
  public static String  dbUser              = "";
  public static String  dbPassword          = "";
  public static String  logoFile     = "";
  public static String  logoX        = "";
  public static String  logoY        = "";
  public static String  logoposX     = "";
  public static String  logoposY     = "";
  public static String  logoOfset    = "";
  public static String  fontpath     = "";
  public static float   F_logoOfset;
  
  
  public static Connection con;
  /**
   * Prefix of the report file name; createTempFile adds a unique part between it and ".pdf".
   */
  public static String naziv_cjenika  ="Pet_grupe_";


  public Mp51p01_5() {
  }

  @SuppressWarnings("deprecation")
public static void main(String[] args) {
   
       try {
         IniXml.IniXml();
      } catch ( Exception ep ) {
        ep.printStackTrace();
      }

      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");   
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A"); 
             
      // Fallback path, used only if createTempFile throws; otherwise it is replaced by the
      // canonical path of the created file.
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
      File  pdffile3 = new File(pdfDirectory);
      File  pdffile1 = new File(naziv_cjenika);
      try   {
         pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
      } catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      
      logoFile   = IniXml.opcije.get("logoFile","N/A");
      logoX      = IniXml.opcije.get("logoX","N/A");
      logoY      = IniXml.opcije.get("logoY","N/A");
      logoposX   = IniXml.opcije.get("logoposX","N/A");
      logoposY   = IniXml.opcije.get("logoposY","N/A");
      logoOfset  = IniXml.opcije.get("logoOfset","N/A");
      fontpath   = IniXml.opcije.get("fontpath","N/A");
      // logoOfset must be numeric. It is parsed outside any try, so "N/A" from a missing key ends
      // main with a NumberFormatException before a PDF is made. The value becomes the title table
      // offset in getTableNaslov.
      F_logoOfset =   Float.parseFloat(logoOfset);

 
       try {
           int w_poduzece      = Integer.parseInt(args[0]);
            //***** izgled stranice *******************************************
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document,
                new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            
            //************** ispis teksta *******************************************-
            document.addAuthor("Example Soft Ltd.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("[tampa pet grupa"));

            // Author, creator and subject are set before open, as iText needs metadata in place
            // before the document opens.
            document.open();

            Report0(w_poduzece);
            document.close();
            
            // The connection opened in Report0 is closed only here, after the document is
            // finished.
            try  {
              con.close();
            } catch ( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
            String[] ppp={sNameOfPdf};
            Fun.run(ppp);
      } catch ( Exception e ) {
              e.printStackTrace();
      }
  }

  @SuppressWarnings("deprecation")
private static void Report0(int w_poduzece) {
      try {
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name so DriverManager can build the connection from the
            // configured URL.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        } catch ( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }


        // The font comes from the configured fontpath with Cp1250 encoding and is embedded in the
        // PDF; cour10 is 10 pt plain and cour10b is 12 pt bold.
        BaseFont wtimes =
          BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font cour10 = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b = new Font(wtimes, 12, Font.BOLD);

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        String sql;
        // w_poduzece is an int, so concatenating it adds only digits. Rows are ordered by company
        // and then by group code.
        sql = "select t1.poduzece    "
              + ",        t1.petgru  "
              + ",        t1.nazgr    "
              + "  from tpetgru t1 "
              + " where t1.poduzece = " + w_poduzece
              + " order by 1,2";
        Statement stmt = con.createStatement();
        ResultSet rs = stmt.executeQuery(sql);

        // The title and column header go on the first page before any data row.
        PageHead(w_poduzece);
        Table datatable = getTable();

        Cell cell1 = new Cell(new Phrase(" ", cour10));
        Cell cell2 = new Cell(new Phrase(" ", cour10));
        Cell cell3 = new Cell(new Phrase(" ", cour10));

        while (rs.next()) {

       // A null column makes trim throw; the catch puts a blank cell instead, so every row keeps
       // three cells.
       try  {
            cell1 = new Cell(new Phrase(rs.getString(2).trim(), cour10b));
          } catch ( Exception sqle)  {
            cell1 = new Cell(new Phrase(" "              , cour10b));
          }
          cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell1);
          
          try  {
            cell2 = new Cell(new Phrase(rs.getString(3).trim(), cour10b));
          } catch ( Exception sqle)  {
            cell2 = new Cell(new Phrase(" "              , cour10b));
          }
          cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell2);
          
         cell3 = new Cell(new Phrase(" ", cour10b));
          cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell3);
          
          // Each row is its own table, so fitsPage tests only that row. If it would overflow, a
          // new page gets the title and header again before the row is added.
          if (!writer.fitsPage(datatable)) {
            document.newPage();
            PageHead(w_poduzece);
          }
          // add the table to the document
          document.add(datatable);
          datatable = getTable();
          // The negative offset pulls each following row table up against the one before; the
          // first row uses the default offset.
          datatable.setOffset(-10);
        }    
        rs.close();
        stmt.close();
      } catch ( Exception e ) {
          e.printStackTrace();
      }
  }

    
    /**
     * Relative widths 10:60:15 over the full text width. getTableZaglavlje uses the same widths,
     * so header and data columns line up. No borders and padding 1 keep data rows compact.
     */
    private static Table getTable() throws BadElementException,
        DocumentException {
      Table datatable = new Table(3);
      float headerwidths[] = {10, 60, 15};
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
  }

    private static Table getTableNaslov() throws BadElementException,
       DocumentException {
     // One full-width column for the title, offset by F_logoOfset from the configuration.
     Table datatable = new Table(1);
     float headerwidths[] = {100};
     datatable.setPadding(1);
     datatable.setSpacing(0);
     datatable.setOffset(F_logoOfset);
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
     return datatable;
 }

    private static Table getTableZaglavlje() throws BadElementException,
            DocumentException {
          Table datatable = new Table(3);
          float headerwidths[] = {10, 60, 15};
          // Padding 5 and top and bottom cell borders set the header row apart from the borderless
          // data rows.
          datatable.setPadding(5);
          datatable.setSpacing(0);
          datatable.setWidths(headerwidths);
          datatable.setWidth(100);
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
          datatable.setBorderWidth(0);
          datatable.setDefaultRowspan(1);
          return datatable;
      }


    /**
     * Rebuilds the fonts from fontpath and adds two tables: a centred title with the company
     * number, then a header row with the group and name labels and an empty third column. Errors
     * are printed, and the page is left without a header.
     */
    private static void PageHead(int w_poduzece) {
          
      try {

        BaseFont wtimes =
          BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font cour10 = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b = new Font(wtimes, 12, Font.BOLD);
        Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

          Table tablenaslov = getTableNaslov();                                        //naslov
          Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
          cellnaslov = new Cell(new Phrase( Fun.Convert("Lista PET grupa za poduze}e " ) + w_poduzece, cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          document.add(tablenaslov);

          Table zagtable = getTableZaglavlje();                                       //zaglavlje
          Cell cellz1 = new Cell(new Phrase(" ", cour10));
          Cell cellz2 = new Cell(new Phrase(" ", cour10));
          Cell cellz3 = new Cell(new Phrase(" ", cour10));

          cellz1 = new Cell(new Phrase( Fun.Convert("Grupa" ), cour10b));
          cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable.addCell(cellz1);
          cellz2 = new Cell(new Phrase( Fun.Convert("Naziv" ), cour10b));
          cellz2.setHorizontalAlignment(Element.ALIGN_LEFT );
          zagtable.addCell(cellz2);
          cellz3 = new Cell(new Phrase( Fun.Convert("" ), cour10b));
          cellz3.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable.addCell(cellz3);
          document.add(zagtable);

      }   catch ( Exception e ) {
            e.printStackTrace();
      }
    }
}
