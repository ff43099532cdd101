/*
 * Produces a PDF listing each tjbiljeznik row of one company (code and name), ordered by sifbilj,
 * and opens it with Fun.run. main reads options from IniXml.opcije, creates a uniquely named file
 * in pdfDirectory, opens the static document and writer, and calls Report0. Report0 queries the
 * rows and fills two-column tables, and whenever a table outgrows the page it calls PageHead on a
 * new page. document and writer are shared by Report0 and PageHead, so main must open them before
 * either runs. After the document is closed, the connection is closed and the file path is handed
 * to Fun.run.
 */
package hr.obradex.sk.sk01p04;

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

 /**
  * Builds an A4 PDF listing every public notary (tjbiljeznik) of one company, ordered by sifbilj, then opens
  * the file with Fun.run.
  */
 public class Sk01p04_5 {

    /**
     * Static, set in main before Report0 and PageHead use them.
     */
    static Document document = null;
    static PdfWriter writer;
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";

    /**
     * Numeric form of logoOfset, used as the space above the title table in getTableNaslov.
     */
    float F_logoOfset;

    Connection con;

    /**
     * Prefix of the generated PDF file name.
     */
    String naziv_cjenika = "Vrste_indik_gk_";


    /**
     * An instance method, so the caller creates an instance first. args[0] must hold the company
     * code as an integer.
     */
    public void main(String[] args) {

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

      // This name is replaced by the temp-file path when createTempFile succeeds. That call adds a
      // unique part between the prefix and ".pdf", so separate runs do not overwrite each other's
      // files.
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
      
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_cjenika);
      
      try {
        
        pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();

      } catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      logoFile = IniXml.opcije.get("logoFile", "N/A");
      logoX = IniXml.opcije.get("logoX", "N/A");
      logoY = IniXml.opcije.get("logoY", "N/A");
      logoposX = IniXml.opcije.get("logoposX", "N/A");
      logoposY = IniXml.opcije.get("logoposY", "N/A");
      logoOfset= IniXml.opcije.get("logoOfset", "N/A");
      fontpath = IniXml.opcije.get("fontpath", "N/A");
      // logoOfset must be numeric. The "N/A" fallback makes parseFloat throw before any PDF work
      // starts.
      F_logoOfset = Float.parseFloat(logoOfset);

      try {
        int    w_poduzece  = Integer.parseInt(args[0]);

        // step 1: creation of a document-object
        document = new Document(PageSize.A4,26,26,25,25);
        // step 2: creation of the writer
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        writer.setPageEvent(events);

        // step 3: we add some meta information to the document
        document.addAuthor("Example Soft d.o.o.");
        document.addCreator("GK java ver. 1.04");
        document.addSubject(Fun.Convert("[tampa indikatora gk"));
        // step 4: we open the document
        document.open();

        // step 5: Reports
        Report0(w_poduzece);

        // The file is complete only after close, which is why the viewer is started afterwards.
        document.close();

        try {
            con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        };

        String[] ppp = { sNameOfPdf };
        Fun.run(ppp);

      } catch (Exception e) {
           e.printStackTrace();
      }
  }

  /**
   * Connects, prepares fonts, then streams rows into tables one page at a time.
   */
  private void Report0(int w_poduzece) { //treba smislit konce stranice tako da da ispisuje ono sto ne staje
    try {
	  try {
	    // Konekcija
	    String databaseDriverName = dbDriver;
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	
	  } catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	  }

      // The font at fontpath is loaded with CP1250 encoding and embedded. cour10 is 10-point
      // normal and cour10b is 12-point bold.
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      
      // w_poduzece is an int, so only a number is concatenated into the query text.
      String sql = "select * from tjbiljeznik  where poduzece = "+w_poduzece+" order by sifbilj";
    	
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);

      PageHead();
      Table datatable = getTable();
      Cell cell1 = new Cell(new Phrase(" ",cour10));
      Cell cell2 = new Cell(new Phrase(" ",cour10));

      // Each row adds one code cell and one name cell, which together fill exactly one table row.
      while(rs.next()) {
         // A null column makes trim throw, and the catch then puts a blank cell in its place.
         try {
            cell1 = new Cell(new Phrase(rs.getString("sifbilj").trim(),cour10b));
         } catch (Exception sqle){
           cell1 = new Cell(new Phrase(" ",cour10b));
         };
         cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell1);

         try {
            cell2 = new Cell(new Phrase(rs.getString("nazbilj").trim(),cour10b));
         } catch (Exception sqle){
           cell2 = new Cell(new Phrase(" ",cour10b));
         };
         cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell2);

         // When the table no longer fits, the rows that fit are written, a new page is started with a
         // fresh heading, and the last row begins a new table, which is added after the loop.
         if( ! writer.fitsPage(datatable) ) {
           datatable.deleteLastRow();
           document.add(datatable);
           document.newPage();
           PageHead();
           datatable = getTable();
           datatable.addCell(cell1);
           datatable.addCell(cell2);
         }
      } //Konac petlie rs.next
      
      rs.close();
      stmt.close();
      // Adds the last table, holding the rows after the final page break. With no rows, only the
      // heading appears.
      document.add(datatable);

    } catch (Exception e) {
         e.printStackTrace();
    }

  }

  /**
   * Uses the same column widths as getTableZaglavlje, so data lines up under the headings. It has
   * no borders and padding 1.
   */
  private static Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(2);

    datatable.setPadding(1);
    datatable.setSpacing(0);
    // No space before the table, so that fitsPage measures the height it takes.
    datatable.setOffset(0);

    float[] headerwidths = { 15,75};//percentages
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);//percentage
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * A single full-width column for the title. Its offset comes from the configured logoOfset
   * value.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);

    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = { 100 };//percentages
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);//percentage
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);


    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Two heading cells with padding 5, framed by top and bottom rules.
   */
  private static Table getTableZaglavlje() throws BadElementException, DocumentException {
    Table datatable = new Table(2);

    datatable.setPadding(5);
    datatable.setSpacing(0);

    float[] headerwidths = { 15,75};//percentages
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);//percentage
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setBorderWidth(0);

    datatable.setDefaultRowspan(1);

    return datatable;
    }


  /**
   * Writes the title, two 4-point line breaks and the column headings. It runs on the first page
   * and after every newPage in Report0. An exception is printed, and the page then continues
   * without a full heading.
   */
  private void PageHead() {

    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

      Paragraph newLine = new Paragraph("\n",cour4u);
      newLine  = new Paragraph("\n",cour4u);

      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
      cellnaslov = new Cell(new Phrase(Fun.Convert("Lista javnih bilježnika"),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);
      document.add(newLine);
      document.add(newLine);

      Table zagtable = getTableZaglavlje();

      Cell cellz1 = new Cell(new Phrase(" ",cour10));
      Cell cellz2 = new Cell(new Phrase(" ",cour10));


      cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));
      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz1);

      cellz2 = new Cell(new Phrase(Fun.Convert("Naziv indikatora"),cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable.addCell(cellz2);

      document.add(zagtable);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
