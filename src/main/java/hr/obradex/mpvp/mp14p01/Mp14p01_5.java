/*
 * Builds an A4 PDF that lists every store of the company given in args[0], with its partner code
 * and partner name, and then hands the file to Fun.run. main reads the ini settings, picks a
 * temporary file name in pdfDirectory, and opens the static document and writer. Report0 then
 * connects to the database and writes one row per store, and main closes the document and
 * connection. PageHead writes the title and column header at the top and again whenever a row no
 * longer fits the page. The static fields document, writer, con and fontpath are shared by these
 * methods, so main must set them before Report0 runs.
 */
package hr.obradex.mpvp.mp14p01;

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

public class Mp14p01_5 {
  /**
   * Created in main and used by Report0 and PageHead; both must be set before either method runs.
   */
  static Document document = null;
  static PdfWriter writer;
 
  public static String databaseDirectory = "";
  public static String sNameOfPdf        = "";
  public static String acrobatpath       = "";
  public static String pdfDirectory      = "";
  public static String dbDriver          = "";
  public static String dbUrl             = "";
  public static String dbUser            = "";
  public static String dbPassword        = "";
  public static String logoFile          = "";
  public static String logoX             = "";
  public static String logoY             = "";
  public static String logoposX          = "";
  public static String logoposY          = "";
  public static String logoOfset         = "";
  public static String fontpath          = "";
  public static float  F_logoOfset;
  public static Connection con;
  /**
   * Prefix of the temporary PDF file name; File.createTempFile needs at least three characters,
   * and this has nine.
   */
  public static String naziv_cjenika = "Trgovine_";

public static void main(String[] args){
  
//  Read the ini file
    try{
      IniXml.IniXml();
     
       }
      catch(Exception ep)
       {
         ep.printStackTrace();
       }
    
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver            = IniXml.opcije.get("dbDriver","N/A");
    dbUrl               = IniXml.opcije.get("dbUrl","N/A");
    dbUser              = IniXml.opcije.get("dbUser","N/A");
    dbPassword          = IniXml.opcije.get("dbPassword","N/A");
    // The directory and prefix name is kept only if createTempFile fails; otherwise it is replaced
    // by the canonical path of a new file such as "Trgovine_" followed by generated digits and
    // ".pdf".
    sNameOfPdf         = pdfDirectory + naziv_cjenika + ".pdf";
    File pdfDirFile    = new File(pdfDirectory);
    File pdfFile = new File(naziv_cjenika);
    try {
         pdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
         sNameOfPdf = pdfFile.getCanonicalPath();
    }
    catch(Exception sqle) {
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

    // This parse is outside any try, so a missing logoOfset key, which yields "N/A", ends main
    // with a NumberFormatException before any PDF is written.
    F_logoOfset = Float.parseFloat(logoOfset);

    try{
        int w_poduzece = Integer.parseInt(args[0]);   //wpoduzece
        
        // A4 page with margins of 26 points left and right and 25 points top and bottom.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
        writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        writer.setPageEvent(events);

//  Open the document

    document.addAuthor("Example Software d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("[tampa trgovina"));
 
    document.open();

        // Report0 catches its own exceptions, so the document is still closed and handed to
        // Fun.run even if the query fails.
        Report0(w_poduzece);
       
    document.close();
     try
     {
     // The connection was opened in Report0; a null con only causes a printed exception.
     con.close();
     }catch(Exception sqle) {
       sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
     String[] ppp = { sNameOfPdf };
     Fun.run(ppp);

   }catch(Exception e){e.printStackTrace();}   
  }
/**
 * Connects to the database, builds two fonts from fontpath, selects all stores of the company
 * joined to their partners, sorted by company and store code, and writes one table row per store.
 */
private static void Report0(int w_poduzece){
    try{
        // Set up a DB 
          try {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
        //      Get a connection
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

          } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          // The font is loaded with the Cp1250 encoding and embedded into the PDF, which is what
          // the true argument requests.
          BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
          Font cour10  = new Font(wtimes,10,Font.NORMAL);
          Font cour10b = new Font(wtimes,12,Font.BOLD);
          
        // end setup
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          // w_poduzece is an int, so it is appended as plain digits.
          String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = " + w_poduzece    +
                       " and   t2.poduzece = "   + w_poduzece     +
                       " and   t1.sifpart = t2.sifpart " +
                       " order by 1,2"; 

          Statement stmt=con.createStatement();
          ResultSet rs=stmt.executeQuery(sql);
        
          // The heading is written before the first row; later headings come from the page-break
          // branch below.
          PageHead();
          
          Table datatable = getTable();
          Cell cell1 = new Cell(new Phrase(" ",cour10));
          Cell cell2 = new Cell(new Phrase(" ",cour10));
          Cell cell3 = new Cell(new Phrase(" ",cour10));

          // Each column is read and trimmed inside its own try, so a null value turns into a blank
          // cell instead of ending the loop.
          while(rs.next()){
             try {
             cell1 = new Cell(new Phrase(rs.getString(2).trim(),cour10b));
                   }
             catch (Exception sqle) {
             cell1 = new Cell(new Phrase(" ",cour10b));
                   } 
             cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
             datatable.addCell(cell1);
             try {
             cell2 = new Cell(new Phrase(rs.getString(3).trim(),cour10b));
                   }
             catch (Exception sqle) {
             cell2 = new Cell(new Phrase(" ",cour10b));
                   } 
             cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
             datatable.addCell(cell2);
             try {
             cell3 = new Cell(new Phrase(rs.getString(4).trim(),cour10b));
                   }
             catch (Exception sqle) {
             cell3 = new Cell(new Phrase(" ",cour10b));
                   } 
             cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
             datatable.addCell(cell3);
             // Before each row is added, the one-row table is tested against the space left; if it
             // does not fit, a new page is started and the heading is repeated there.
             if(!writer.fitsPage(datatable)) {
              document.newPage();
              PageHead();
             }

              document.add(datatable);
              // A new empty table is made for every row, so fitsPage always measures a single row.
              datatable  = getTable();
          }
          rs.close();
          stmt.close();
      
        
    }catch(Exception e){e.printStackTrace();}
  }

  /**
   * The relative widths 10, 10 and 60 give 12.5%, 12.5% and 75% of the full width, the same as the
   * header table, so data columns line up under their headings.
   */
  private static Table getTable() throws BadElementException, DocumentException
{
        Table datatable = new Table(3);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {10,10,60};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1); 

            return datatable;
}    
/**
 * One-column table for the page title, placed F_logoOfset points below the preceding content.
 */
private static Table getTableNaslov() throws BadElementException, DocumentException
{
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
/**
 * Same columns as getTable, but with padding 5 and top and bottom rules on the cells, so the
 * heading row is set off from the data.
 */
private static Table getTableZaglavlje() throws BadElementException, DocumentException
{
        Table datatable = new Table(3);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {10,10,60};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1); 

            return datatable;
}    
/**
 * Writes the centered title, two line breaks in a 4-point font to keep the gap small, and the
 * three column headings. The font is recreated on every call, and errors are only printed.
 */
private static void PageHead(){
    try{
      BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour4u  = new Font(wtimes,4,Font.BOLD);
      Font cour10  = new Font(wtimes,10,Font.NORMAL);
      Font cour10b = new Font(wtimes,12,Font.BOLD);
      Font cour_naslov_b = new Font(wtimes,14,Font.BOLD);
      Paragraph newLine = new Paragraph("\n",cour4u);
      newLine = new Paragraph("\n",cour4u);
      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
      cellnaslov = new Cell(new Phrase(Fun.Convert("Lista trgovina"),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);
      
      Table zagtable = getTableZaglavlje();
      Cell cellz1 = new Cell(new Phrase(" ",cour10));
      Cell cellz2 = new Cell(new Phrase(" ",cour10));
      Cell cellz3 = new Cell(new Phrase(" ",cour10));
      cellz1 = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz1);
      cellz2 = new Cell(new Phrase(Fun.Convert("Partner"),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz2);
      cellz3 = new Cell(new Phrase(Fun.Convert("Naziv"),cour10b));
      cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable.addCell(cellz3);
      document.add(zagtable);

    }catch(Exception e){e.printStackTrace();}
}    

}
