/*
 * Builds a PDF listing of every tpnets_ug record (code, from amount, to amount, fixed amount,
 * percentage) and hands the finished file to Fun.run. main reads the command-line arguments and
 * the IniXml settings into static fields, creates a unique temporary PDF in pdfDirectory and opens
 * an A4 document with page events. It then calls Report0, which opens the JDBC connection, prints
 * a page header through PageHead and adds each record as its own five-column table. When a row
 * would not fit, Report0 starts a new page and repeats the header. The document, writer,
 * connection and settings are shared static state, so main must fill them before Report0 runs, and
 * con must be open before PageHead calls GetNazivOJ.
 */
package hr.obradex.ug.ug05p01;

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
import java.util.Date;

public class Ug05p02_5 {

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
  public static String fontpathb = "";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "0";
  public static String w_temelj = "0";
  public static String w_simboli = "0";
  public static float F_logoOfset;
  public static Connection con;
  public static String naziv_cjenika = "Porez_solidarnosti";

  public static int w_poduzece = 0;

  static String stdateFormat = "dd.MM.yyyy";
  static String dateFormat = "dd/MM/yyyy";

 
  public static void main(String[ ] args) {
    // Indexes 1 to 8 are copied as strings and index 0 is parsed later, so fewer than nine
    // arguments throw ArrayIndexOutOfBoundsException before any setting is read.
    w_nivo        = args[1];
    w_skladiste   = args[2];
    w_trgovina    = args[3];
    w_godina      = args[4];
    w_status      = args[5];
    w_operater    = args[6];
    w_temelj      = args[7];
    w_simboli     = args[8];
    try {
      // A failed settings load is only printed, and main still goes on to read the settings below.
      IniXml.IniXml();
    }
    catch(Exception ep){
      ep.printStackTrace(); 
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");  
    dbUser            = IniXml.opcije.get("dbUser","N/A"); 
    dbPassword        = IniXml.opcije.get("dbPassword","N/A"); 

  
    // The fixed name is replaced below by the canonical path of a unique temp file in pdfDirectory
    // (prefix Porez_solidarnosti, random digits, suffix .pdf). If creating that file fails, the
    // fixed name stays, and it only forms a valid path when pdfDirectory ends with a separator.
    sNameOfPdf          = pdfDirectory+naziv_cjenika + ".pdf"; 
    File pdffile3        = new File(pdfDirectory);
    File pdffile1        = new File(naziv_cjenika);
    try {
         pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);   
         sNameOfPdf   = pdffile1.getCanonicalPath();
      } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
    
    logoFile          = IniXml.opcije.get("logoFile","N/A");     
    logoX             = IniXml.opcije.get("logoX","N/A");        
    logoY             = IniXml.opcije.get("logoY","N/A");   
    logoposX          = IniXml.opcije.get("logoposX","N/A");     
    logoposY          = IniXml.opcije.get("logoposY","N/A");    
    logoOfset         = IniXml.opcije.get("logoOfset","N/A");   
    fontpath          = IniXml.opcije.get("fontpath","N/A");     
    fontpathb         = IniXml.opcije.get("fontpath","N/A");    
    
    // logoOfset must hold a number, because this parse is outside any try; getTableNaslov uses the
    // parsed value as its default offset.
    F_logoOfset= Float.parseFloat(logoOfset);

    try {

     	// Parsed inside the try, so a non-numeric company argument reaches the error dialog
     	// instead of ending main.
     	w_poduzece = Integer.parseInt(args[0]);      
     	
     	// Create output PDF
      	document = new Document(PageSize.A4, 26, 26, 25, 25);
      	// Margins are 26 points left and right and 25 points top and bottom.
      	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        
      	// Create object with PageEvents for headears and footers
      	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        // The events object is registered before document.open, so it also sees the first page.
        writer.setPageEvent(events);
        
        // Set other valyes
        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Od java ver. 1.04");
        document.addSubject(Fun.Convert("[tampa poreza iz neta"));
    
        // Open report
        document.open();
      
        // Report0 relies on the open document, the writer and the font and logo settings read
        // above.
        Report0();
      
        // Close report
        document.close();
      
      	// The connection stays open after Report0 returns, because PageHead queries it for every
      	// header, so it is closed only here after the document is finished.
      	try     {
      		con.close();
        } catch(Exception sqle) {
      	   sqle.printStackTrace();
      	   System.out.println(sqle.getMessage());
        }
   
        String[] ppp = {sNameOfPdf};          
        // The PDF path is passed to Fun.run only when no exception occurred.
        Fun.run(ppp);
                  
    }
    catch(Exception e) {
       e.printStackTrace();
       // If the failure came before Report0 connected, con is null and the resulting exception is
       // swallowed here.
       try { con.close(); } catch (Exception ee) {}
       // Failures from Report0 arrive as a RuntimeException wrapping the cause, so the dialog
       // shows the cause's class name and message.
       Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }

  /**
   * Prints one page header, then one table row per tpnets record in sifpnets order. Any exception
   * stops the report and is passed to main, which shows it and opens no PDF.
   */
  private static void Report0()
  {
  try {

      // Connect to the database
      try {
          String databaseDriverName = dbDriver;
          // A failed first connect is only printed; the second getConnection below then throws,
          // and the outer catch ends the report and passes the error to main.
          Class.forName(databaseDriverName).newInstance();
      	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch(Exception sqle) {
    	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
      }
    
      //Fonts
      BaseFont wtimes=BaseFont.createFont(fontpath,BaseFont.CP1250,true);
      // cour10b is 12 point bold, and every data cell below uses it.
      Font cour10 = new Font(wtimes,  10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      // Connect to the database
      if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      // Lookup the TPNETS_UG tables in the database
      String sql = " select * from tpnets_ug  order by sifpnets  ";
   
      // The statement and result set are closed only when the loop finishes without an exception.
      Statement stmt_read = con.createStatement();
      ResultSet rs1 = stmt_read.executeQuery(sql);

      // The first page gets its header before any data row.
      PageHead   ();

      Table datatable = getTable();
      Cell cell1 = new Cell(new Phrase(" ", cour10));
      Cell cell2 = new Cell(new Phrase(" ", cour10));
      Cell cell3 = new Cell(new Phrase(" ", cour10));

      // A negative offset pulls each row table up 15 points toward the previous element, so
      // consecutive rows sit close together.
      float w_ofset = -15.0F;
    
      // Each record becomes one row of five cells in its own table, so it can be tested for fit
      // and moved to a new page on its own.
      while (rs1.next()) {
         // A null column makes trim throw, and the catch then prints a blank cell, so missing
         // values show as empty cells rather than stopping the report.
         try { cell1 = new Cell(new Phrase(rs1.getString("sifpnets").trim()   , cour10b)); 
         } catch(Exception sqle) {cell1 = new Cell(new Phrase(" ", cour10b));}
         cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell1);
      
         try { cell2 = new Cell(new Phrase(rs1.getString("odplace").trim()   , cour10b)); 
         } catch(Exception sqle) {cell2 = new Cell(new Phrase(" ", cour10b));}
         cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell2);

         try { cell3 = new Cell(new Phrase(rs1.getString("doplace").trim()   , cour10b)); 
         } catch(Exception sqle) {cell3 = new Cell(new Phrase(" ", cour10b));}
         cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell3);

         try { cell3 = new Cell(new Phrase(rs1.getString("fixpnets").trim(), cour10b)); 
         } catch(Exception sqle) {cell3 = new Cell(new Phrase(" ", cour10b));}
         cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell3);

         try { cell3 = new Cell(new Phrase(rs1.getString("pospnets").trim(), cour10b)); 
         } catch(Exception sqle) {cell3 = new Cell(new Phrase(" ", cour10b));}
         cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell3);

         // Table offset 
         datatable.setOffset(w_ofset);
         datatable.setCellpadding(5);
      
         // If the row does not fit on the page, start a new page and repeat the header
         if(!writer.fitsPage(datatable)) {
            // The row is added after the new header, so a page never starts with data rows that
            // have no column headings.
            document.newPage();
            PageHead();
         }         
      
         // Add table to the document
         document.add(datatable);
         // A fresh table is needed because the one just added already holds this record's five
         // cells.
         datatable = getTable();
         // Table offset
         datatable.setOffset(-10);
      }
      // Closing database objects
      rs1.close ();
      stmt_read.close();
} catch(Exception e)
  {
	e.printStackTrace();
	throw new RuntimeException(e);
  }
}

  /**
   * Five equal columns of 20 percent across the full width, with no borders. Report0 uses it for
   * data rows, and PageHead uses it for the spacer row and the boxed column headings.
   */
  private static Table getTable() throws BadElementException, DocumentException { 

    Table datatable = new Table(5);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = {20, 20, 20, 20, 20 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    // A row with fewer than five cells is padded, so the one-cell spacer row in PageHead still
    // spans all five columns.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
  /**
   * One full-width column whose default offset comes from the logoOfset setting. PageHead
   * overrides that offset for both tables it builds from it.
   */
  private static Table getTableNaslov() throws BadElementException, DocumentException { 

    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = { 100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);

    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

 /**
  * Prints the unit name and today's date, a spacer row, the centred title, two small blank lines
  * and the boxed column headings. Exceptions are only printed, so a failed header leaves the page
  * without a complete header and the report continues.
  */
 private static void PageHead() {
   
    try {
        // Fonts
        BaseFont wtimes  = BaseFont.createFont(fontpath ,BaseFont.CP1250,true);
        BaseFont wtimesb = BaseFont.createFont(fontpathb,BaseFont.CP1250,true);
        Font cour4u           = new Font(wtimes,  4, Font.BOLD);
        Font cour10           = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b          = new Font(wtimes, 12, Font.BOLD);

        Font cour_naslov_b    = new Font(wtimes, 14, Font.BOLD);
        Font times8           = new Font(wtimes,  8, Font.NORMAL);
        Font times8b          = new Font(wtimesb, 8, Font.BOLD);
 
        Paragraph newLine  = new Paragraph("\n", cour4u);
        newLine  = new Paragraph("\n", cour4u);
 
        Table tablenaslov     = getTableNaslov();
        Cell cell            = null;
 
        // The table has one column, so the name and the date land on separate rows. GetNazivOJ
        // queries con, which Report0 opens before the first call to PageHead.
        cell = new Cell(new Phrase(GetNazivOJ(new StringBuilder(String.valueOf(w_poduzece)).toString(), w_trgovina), times8b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov.addCell(cell); 
 
        // Today's date uses dateFormat (dd/MM/yyyy), e.g. 05/03/2024, not stdateFormat.
        cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov.addCell(cell); 
 
        // At the top of the page: a negative offset there prints the title and the column heads over it.
        tablenaslov.setOffset(0);
        document.add(tablenaslov); 

        // The single empty cell is padded to five by getTable's auto-fill and only adds vertical
        // space.
        tablenaslov     = getTable();
        cell = new Cell(new Phrase("", times8b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov.addCell(cell); 
        document.add(tablenaslov); 
 
        
        tablenaslov     = getTableNaslov();
        Cell cellnaslov   = new Cell(new Phrase(" "   , cour_naslov_b)); 
        cellnaslov    = new Cell(new Phrase(Fun.Convert("Porez tzv. solidarnosti")   , cour_naslov_b)); 
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
        tablenaslov.addCell(cellnaslov); 
        // The title table is pulled up 10 points toward the spacer row.
        tablenaslov.setOffset(-10);
        document.add(tablenaslov); 

        document.add(newLine);
        document.add(newLine);

        // Column headings
        Table zagtable = getTable();
        // The BOX default is set before any cell is added, so only the heading cells get borders;
        // data rows keep NO_BORDER from getTable.
        zagtable.setDefaultCellBorder(Rectangle.BOX);
    	Cell cellz1 = new Cell(new Phrase(" ", cour10));
    	Cell cellz2 = new Cell(new Phrase(" ", cour10));
          
        cellz1   = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b)); 
        cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable.addCell(cellz1); 
         
        cellz2  = new Cell(new Phrase   (Fun.Convert("Od iznosa"), cour10b)); 
        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable.addCell(cellz2); 

        cellz2  = new Cell(new Phrase   (Fun.Convert("Do iznosa"), cour10b)); 
        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable.addCell(cellz2); 
          
        cellz1   = new Cell(new Phrase(Fun.Convert("Fiksni iznos"), cour10b)); 
        cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable.addCell(cellz1); 

        cellz1   = new Cell(new Phrase(Fun.Convert("Postotak"), cour10b)); 
        cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT); 
        zagtable.addCell(cellz1); 
          
        document.add(zagtable); 
        
    } catch(Exception e)
     {
       e.printStackTrace();
     }
  }

  /**
   * gets OJ naming (Object) 
   * @param poduzece java.lang.String, 
   * @param oj java.lang.String 
   */  
  public static String  GetNazivOJ(String poduzece, String oj) throws BMException {
    // Returns the trimmed nazorgj of the level-10 unit for the given company and unit code, or an
    // empty string when no row matches. Any failure is rethrown as BMException carrying the
    // original message, and PageHead catches and prints it.
    String naziv = "";
    try {

      String sql="select nazorgj "+
                 "  from torgjed "+
                 " where        poduzece = ?" +
                 "   and nivoorg  = 10" +
                 "   and siforgj  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Both parameters are bound as strings, so the company number is passed as its decimal text,
      // e.g. 12 becomes "12".
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        naziv = Fun.myGetString(rs,"nazorgj");
        naziv = naziv.trim();
      } else naziv = "";
      rs.close();
      stmt_read.close();
    }
    catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());	  
    }
    return naziv; 
  }
}
