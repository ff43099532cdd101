/*
 * Produces a PDF list of articles for one company and organisational unit. The constructor reads
 * settings through IniXml and nine positional arguments, opens an A4 document on a temp file, runs
 * Report0, then closes the document and the connection and passes the file path to Fun.run.
 * Report0 opens the JDBC connection, queries TFARTIKLI and writes each row as its own six-column
 * table. It calls PageHead before the first row and again whenever a row would not fit on the
 * page. PageHead draws the logo, the unit name from GetNazivOJ, the title and the column headings,
 * so it depends on con already being open and on the shared document, writer and w_ fields.
 */
package hr.obradex.fu.fu04p01;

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
import java.text.DecimalFormat;

public class Fu04p01_4 {

  /**
   * Created in the constructor and shared with Report0 and PageHead, which add every element to
   * it; writer belongs to this document.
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
  /**
   * Parsed from logoOfset in the constructor, outside any try, so a non-numeric setting (including
   * the "N/A" default) throws NumberFormatException before the document is created.
   */
  float F_logoOfset = 0;
  
  /**
   * Opened in Report0, read by GetNazivOJ during PageHead, and closed by the constructor after
   * document.close().
   */
  Connection con;
  /**
   * Prefix for the temp file name, so files come out as Artikli_ followed by generated characters
   * and ".pdf".
   */
  String naziv_liste = "Artikli_";

  /**
   * The w_ fields are filled from args[0] to args[8] in this order; w_poduzece and w_trgovina are
   * pasted into SQL text as numbers, and w_tip equal to "FD" changes the code column.
   */
  String w_poduzece = "0";
  String w_nivo     = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina   = "0";
  String w_status   = "0";
  String w_operater = "0";
  /**
   * Appended verbatim right after the OJ condition in Report0's query, so it must be empty or
   * start with a further condition such as " AND ...".
   */
  String w_sqlwhere = "";
  String w_tip = "";
        
  // polja tabele
  int wsifart = 0;
  String wnazart = "";
  String wjm = "";
  double wcijena = 0;
  double wcijenaz = 0;
  double wcijenal = 0;
  double wporez = 0;
  int wredbr = 0;
  int wrj = 0;
 
  String stdateFormat = "dd.MM.yyyy";
  DecimalFormat fm2 = new DecimalFormat ("###0.00");
  /**
   * Prices show six decimals with grouping, e.g. 1234.5 becomes "1,234.500000" (separators follow
   * the default locale); frj prints RJ as a plain integer, e.g. 7 as "7".
   */
  DecimalFormat fiznos = new DecimalFormat("#,###,##0.000000");
  DecimalFormat fporez = new DecimalFormat("##0.00");
  DecimalFormat frj = new DecimalFormat("####");
 
  /**
   * args must hold at least nine elements, otherwise the constructor throws
   * ArrayIndexOutOfBoundsException before any PDF work.
   */
  public Fu04p01_4(String[] args) {
    // read ini file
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];  
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
    w_sqlwhere = args[7];     
    w_tip      = args[8];
    
    // Fallback name, kept only if createTempFile below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
    File pdfDirFile = new File(pdfDirectory);
    File pdfFile = new File(naziv_liste);
    try {
      // create temp file
      pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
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
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");
    
    F_logoOfset  = Float.parseFloat(logoOfset);
    try {
      // document 
      
      document = new Document(PageSize.A4, 26, 26, 25, 25); 
  
      // The writer and page events are attached before document.open() so they apply from the
      // first page.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Acme Software");
      document.addCreator("Fu04p01_4.java ver. 1.00");
      document.addSubject("Fakturiranje Fu / Fd");
      document.open();
      
      // If Report0 throws, for example on an empty result, the close and Fun.run steps below are
      // skipped and the message goes to Fun.ErrDialog.
      Report0();      
      
     

      document.close();
      
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Fun.run receives the path of the finished PDF as its only argument.
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
    } catch (BMException ep) {
      Fun.ErrDialog(null, ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getMessage());
    }
  }
  
  /**
   * Fills the open document with the heading and one table per article row, wrapping every failure
   * as BMException for the constructor.
   */
  private void Report0() throws BMException {
    // povlacenje podataka i slaganje u kontenjer, tabelu itd
    
    try {
      // connect
      try {
        String databaseDriverName = dbDriver;
        // Loads the driver class by name from settings so DriverManager can find it for dbUrl.
        Class.forName(databaseDriverName).newInstance(); 
        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
      
      // Cp1250 covers Central European characters, and true embeds the font in the PDF.
      BaseFont arial = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(arial, 10, Font.NORMAL);

      // Ordering by SIFART then REDBR keeps every numbered line of an article right after the
      // article's other rows.
      String sqlstr =
        " SELECT SIFART  ,"+
            "         NAZART  ,"+
            "         JM      ,"+
            "         CIJENA  ,"+
            "         CIJENAZ ,"+
            "         CIJENAL ,"+
            "         POREZ   ,"+
            "         REDBR   ,"+
            "         RJ           "+
            " FROM TFARTIKLI " +
            "     WHERE PODUZECE = "+w_poduzece+
            "    AND OJ       = "+w_trgovina+w_sqlwhere+
            "  ORDER BY SIFART, REDBR ";
          
        
          // A scroll-insensitive result set is needed because beforeFirst() is called after the
          // emptiness probe.
          PreparedStatement stmt = con.prepareStatement(sqlstr
              , ResultSet.TYPE_SCROLL_INSENSITIVE
              , ResultSet.CONCUR_READ_ONLY);
          ResultSet rs = stmt.executeQuery();
        
          // The first next() only tests for data; beforeFirst() then rewinds so the loop still
          // prints the first row.
          if (!rs.next()) {
            throw new BMException(Fun.Convert("Nema podataka za listanje."));
          }
          rs.beforeFirst();  
            
          Cell cell=null;
          Table datatable=null;
          
          PageHead();  // head stranice
          while (rs.next()) {
                      wsifart = Fun.myGetInt(rs, "sifart");  
                      wnazart = Fun.myGetString(rs, "nazart").trim();  
                      wjm = Fun.myGetString(rs, "jm");   
                      wcijena = Fun.myGetDouble(rs, "cijena"); 
                      wcijenaz = Fun.myGetDouble(rs, "cijenaz");     
                      wcijenal = Fun.myGetDouble(rs, "cijenal"); 
                      wporez = Fun.myGetDouble(rs, "porez"); 
                      wredbr = Fun.myGetInt(rs, "redbr"); 
                      wrj = Fun.myGetInt(rs, "rj"); 
                  
                      // A fresh table per row lets fitsPage test one row at a time, so a page
                      // break always falls between rows.
                      datatable = getTable();
                  
                  int border = Rectangle.NO_BORDER;
                  // The code column shows "code/line" when REDBR is nonzero and the type is not
                  // FD, e.g. 123 and 2 give "123/2"; with REDBR 0 or type FD only "123" is shown.
                  if (wredbr != 0 && w_tip.compareTo("FD") != 0) {
                    cell = new Cell(new Phrase(wsifart+"/"+wredbr+"   ", times8));
                  } else {  
                    cell = new Cell(new Phrase(wsifart+"   ", times8));
                  }
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setBorder(border);
                  datatable.addCell(cell);
                  
                  cell = new Cell(new Phrase(wnazart, times8));
                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  datatable.addCell(cell);
                  
                  cell = new Cell(new Phrase(wjm, times8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setBorder(border);
                  datatable.addCell(cell);
                  
                  cell = new Cell(new Phrase(fiznos.format(wcijena) , times8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setBorder(border);
                  datatable.addCell(cell);
                  
                  cell = new Cell(new Phrase(fporez.format(wporez) , times8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setBorder(border);
                  datatable.addCell(cell);
                  
                  cell = new Cell(new Phrase(frj.format(wrj) , times8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setBorder(border);
                  datatable.addCell(cell);
                  
                  // When the row does not fit with 5 points to spare, a new page gets its header
                  // first, so the row lands under fresh headings.
                  if (!writer.fitsPage(datatable, 5)) {
                    document.newPage();
                    PageHead();
                  }

                  document.add(datatable);
              
          }  // while rs.next

          // Result set and statement are closed only when the loop completes without an exception.
          rs.close();
          stmt.close();        
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

    
    
  }
  /**
   * Gives the header and each data row the same layout so the columns line up across tables.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(6);      
    // A negative offset pulls each table 6 points up toward the previous element, so the row
    // tables sit close together.
    datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    // Widths are relative: they sum to 106, so the name column gets 50/106 of 543 points, about
    // 256 points.
    float[] headerwidths =  {14, 50, 8, 14, 10, 10};      
    datatable.setWidths(headerwidths); 
    datatable.setWidth(100);  // percentage
    // Fills the columns left without a cell, e.g. the unit-name row that covers only 2 of the 6
    // columns.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);    
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * Draws the page heading at the current position; every exception is caught and printed here, so
   * a bad logo, font or unit lookup leaves the heading incomplete while the report goes on.
   */
  private void PageHead() {

    try {
      BaseFont arialb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8b = new Font(arialb, 10, Font.BOLD);
      Font times10b = new Font(arialb, 14, Font.BOLD);
      
      PdfContentByte cb = writer.getDirectContent();
      // Defaults apply only to values not yet parsed: with logoX "120" and logoY "N/A" the width
      // is 120 and the rest stay 50, 400 and 790.
      float logoW = 100;
      float logoH = 50;
      float logoXpos = 400;
      float logoYpos = 790;
      try {
        logoW = Float.parseFloat(logoX);
        logoH = Float.parseFloat(logoY);
        logoXpos = Float.parseFloat(logoposX);
        logoYpos = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }
       
      Image jpeg = Image.getInstance(logoFile); 
      jpeg.scaleToFit(logoW, logoH);
      // The matrix scales the image with no rotation and puts its lower-left corner at
      // logoXpos/logoYpos, in points from the bottom-left of the page, outside the flowing table
      // layout.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0 , 0 , jpeg.scaledHeight() , logoXpos, logoYpos);
      
      Table tablenaslov = getTable();
      
      Cell cell=null;
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      tablenaslov.addCell(cell);
      
      document.add(tablenaslov);
  
      tablenaslov = getTable();
      
      cell=null;
      // An empty row spanning five columns serves only as vertical space under the unit name.
      cell = new Cell(new Phrase("", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(5);
      tablenaslov.addCell(cell);
      
      document.add(tablenaslov);

      
      tablenaslov = getTable();
      
      Cell cellnaslov = new Cell(new Phrase("Artikli", times10b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
  
      cellnaslov.setColspan(6);
      cellnaslov.setLeading(10);
      document.add(tablenaslov);
      
//    table with columns names
      Table zagtable1 = getTable();        
      Cell cellz = null;
      
      // The column header resets the offset to 0 so it is not pulled up like the data rows.
      zagtable1.setOffset(0);
      
      // The heading matches the code format chosen per row in Report0: "Šifra/Rb" unless the type
      // is FD.
      if (w_tip.compareTo("FD") != 0) {
        cellz = new Cell(new Phrase("Šifra/Rb", times8b));
      } else {
        cellz = new Cell(new Phrase("Šifra", times8b));
      }
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      // Only a bottom border is drawn, making a rule under the headings.
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Naziv artikla - usluge", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("JM", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Cijena", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Porez %", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("RJ", times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      document.add(zagtable1);
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
    /**
     * Returns the trimmed nazorgj of unit oj at level 10 of company poduzece, or an empty string
     * when no row matches; SQL errors become BMException, which PageHead catches.
     */
    private String GetNazivOJ(String poduzece, String oj) throws BMException {

      String naziv = "";
      try {
          String sql = " select nazorgj " +
                       "   from torgjed" +
                       "  where  poduzece = " + poduzece +
                       "   and nivoorg  = 10" +
                       "   and siforgj  = " + oj;
          
          Statement stmt_read =
              con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next())
            naziv = Fun.myGetString(rs, "nazorgj").trim();
          else
            naziv = "";
          
          rs.close();
          stmt_read.close();
          
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
  
      return naziv;
  } // GetNazivOJ
}
