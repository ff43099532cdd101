/*
 * Builds a PDF list of the organisational units of one company, read from table torgjed, and
 * passes the file's path to Fun.run. main loads settings through IniXml, creates a uniquely named
 * PDF in the configured directory and opens the document with a footer page event. It then calls
 * Report0, which connects over JDBC, writes the title and column header through PageHead and adds
 * one seven-column table per result row. The document, writer and connection are instance fields
 * shared by these methods, so main must create the document and writer before Report0 and PageHead
 * run. MyPageEvents draws the footer on each page and writes the total page count when the
 * document closes.
 */
package hr.obradex.li.li01p02;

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
import java.text.DecimalFormat;

// tampa org jedinica

public class Li01p02_5 {

     /**
      * Stays null until main builds it; Report0 and PageHead write into it, so they work only
      * after main has created and opened it.
      */
     Document document = null;
  PdfWriter writer;

  //---- Ini-xml ----
  public String  databaseDirectory = "";
  public String  sNameOfPdf = "";
  public String	  acrobatpath = "";
  public String	  pdfDirectory = "";
  public String	  dbDriver = "";
  public String	  dbUrl = "";
  public String	  dbUser = "";
  public String	  dbPassword = "";
  public String	  fontpath = "";
  //---- Ostale opcije ----
  public String    logoFile = "";
  public String    logoX = "";
  public String    logoY = "";
  public String    logoposX = "";
  public String    logoposY = "";
  public String    logoOfset = "";
  /**
   * Keeps its default of 0 unless the logoOfset setting parses as a float; getTableNaslov uses it
   * as the title table's offset.
   */
  public float    F_logoOfset;

	//---------   database
	public Connection con;	// veza prema bazi
  /**
   * Used as the prefix of the temporary PDF file name.
   */
  public	String   naziv_cjenika = "Org_jed_"; 

  public  String  p_poduzece = "";

  public DecimalFormat kune;


  /**
   * This is an instance method, so a caller must first create the object; args[0] must hold the
   * company number, because it is read outside any try block and a missing argument throws out of
   * main.
   */
  public void  main(String[] args) {
    //---- ini xml ----------
    try {
     // Loads the options read below; a failure is only printed, and absent keys then take the
     // "N/A" default passed to each get call.
     IniXml.IniXml();
    } catch(Exception ep) {ep.printStackTrace();}

    p_poduzece = args[0];
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A"); //  katalog baze

    // ---- ostale opcije ----
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // pdfDirectory
    //---- ini xml ----------
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // acrobatpath
    //---- ini xml ----------
    dbDriver = IniXml.opcije.get("dbDriver", "N/A"); // dbDriver
    dbUrl = IniXml.opcije.get("dbUrl", "N/A"); // dbUrl
    dbUser = IniXml.opcije.get("dbUser", "N/A"); // dbUser
    dbPassword = IniXml.opcije.get("dbPassword", "N/A"); // dbPassword
    //---- ini xml ----------
    fontpath = IniXml.opcije.get("fontpath", "N/A"); // fontpath
    //---- ini xml ----------
    
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_cjenika);
    try {
      // createTempFile puts generated digits between prefix and suffix, giving a name such as
      // Org_jed_<digits>.pdf, so each run writes a new file instead of overwriting an earlier one.
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3); 
      sNameOfPdf = pdffile1.getCanonicalPath();  
     } catch (Exception sqle) {sqle.printStackTrace();System.out.println( sqle.getMessage() );}
   //-- ostale opcije --
    logoFile = IniXml.opcije.get("logoFile", "N/A"); // logoFile
    logoX = IniXml.opcije.get("logoX", "N/A"); // logoX
    logoY = IniXml.opcije.get("logoY", "N/A"); // logoY
    //---- ini xml ----------
    logoposX = IniXml.opcije.get("logoposX", "N/A"); // logoposX
    logoposY = IniXml.opcije.get("logoposY", "N/A"); // logoposY
    //---- ini xml ----------
    logoOfset = IniXml.opcije.get("logoOfset", "N/A"); // logoOfset
    // A missing or non-numeric logoOfset is only printed; the offset keeps its default.
    try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
    try {
      // A non-numeric argument throws here, and the outer catch then skips the whole report.
      int w_poduzece = Integer.parseInt(args[0]);
      //--- Define Document, maximum outer margins 
       document = new Document(PageSize.A4,26,26,25,25);

      //---- Define PDF ----
      writer = PdfWriter.getInstance(document,
          new FileOutputStream(sNameOfPdf));

      //--- Define page footer ---
      MyPageEvents events = new MyPageEvents();
      // Registered before document.open so onOpenDocument runs and prepares the footer font and
      // template before any page ends.
      writer.setPageEvent(events);

      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("[tampa org. jedinica"));
      //---- Start Document ----
      document.open();

      // --- report
      Report0(w_poduzece); 
      // ---- close document
      document.close();

      // ---- close database connection
      try { 
      // Runs after document.close; if no connection was made, con is null and the resulting
      // exception is only printed.
      con.close();
      } catch (Exception sqle) {sqle.printStackTrace();System.out.println( sqle.getMessage());}

     //---- hand the pdf file written to disk over to Fun.run
    String[] ppp = new String[1];
     
    // Holds the canonical path of the file just written, or the fallback name.
    ppp[0] =  sNameOfPdf;

    try { 	
        	Fun.run( ppp );
      	}
    	  catch( Exception e) { e.printStackTrace(); }
  } catch (Exception e) { e.printStackTrace(); };

  }

  /**
   * Opens the connection, queries the units of the given company and adds each row as its own
   * table, repeating the page heading after every page break.
   */
  private void Report0(int w_poduzece) {
  try{ 

      try { 
        String databaseDriverName = dbDriver;
        // Loads the driver class by name; if this or the connection fails the error is printed,
        // and the null check below tries getConnection once more.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {sqle.printStackTrace();System.out.println( sqle.getMessage() );}
     
  //---- Font settings 
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 

      // cour10 is used only for the placeholder cell; every data cell uses the 12-point bold
      // cour10b.
      Font cour10 = new Font(wtimes,10, Font.NORMAL);
      Font cour10b = new Font(wtimes,10+2, Font.BOLD);

  // ---- Open database connection
      if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    // The company number, already parsed to an int, is appended to the query, and rows are sorted
    // by company, level and unit code.
    String sql="select  poduzece ,        nivoorg  ,        siforgj  ,        vlasnik  ,        nazorgj  ,        racziro  ,        adrorg   ,        posta      from  torgjed       where poduzece = " + w_poduzece;
      sql = sql +  " order by 1,2,3"; 
      Statement stmt=con.createStatement();
      ResultSet rs=stmt.executeQuery(sql);

      // Heading for the first page; later pages get theirs inside the loop.
      PageHead(); 
    //--- Create table ---
      Table datatable = getTable();

      // Placeholder only; the loop replaces the cell before it is added.
      Cell cell = new Cell(new Phrase(" ", cour10));
        
    //---- Table logic section
     while (rs.next()){
      // A null column makes trim throw, and the catch puts in a blank cell, so every row still
      // adds exactly seven cells and the columns stay aligned.
      try {  cell = new Cell(new Phrase(rs.getString("nivoorg").trim(), cour10b ));} catch (Exception sqle) { cell = new Cell(new Phrase(" ", cour10b )); }
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
     
      try {  cell = new Cell(new Phrase(rs.getString("siforgj").trim(), cour10b ));} catch (Exception sqle) { cell = new Cell(new Phrase(" ", cour10b )); }
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
     
      try {  cell = new Cell(new Phrase(rs.getString("vlasnik").trim(), cour10b ));} catch (Exception sqle) { cell = new Cell(new Phrase(" ", cour10b )); }
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);

      try {  cell = new Cell(new Phrase(rs.getString("nazorgj").trim(), cour10b ));} catch (Exception sqle) { cell = new Cell(new Phrase(" ", cour10b )); }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
     
      try {  cell = new Cell(new Phrase(rs.getString("racziro").trim(), cour10b ));} catch (Exception sqle) { cell = new Cell(new Phrase(" ", cour10b )); }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);

      try {  cell = new Cell(new Phrase(rs.getString("adrorg").trim(), cour10b ));} catch (Exception sqle) { cell = new Cell(new Phrase(" ", cour10b )); }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);

      try {  cell = new Cell(new Phrase(rs.getString("posta").trim(), cour10b ));} catch (Exception sqle) { cell = new Cell(new Phrase(" ", cour10b )); }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);

    // ---- new page with heading when the row does not fit
      if(!writer.fitsPage(datatable))
      {
        document.newPage();
        PageHead(); 
      }

      document.add(datatable);
      // A fresh table is needed for the next row; the negative offset reduces the space above each
      // later row table so rows stack closely.
      datatable = getTable();
      datatable.setOffset( -15 ); // move topLeft corner +x,-y

      }// End of while
      // Closed only when the loop ends normally; an exception jumps to the catch and leaves them
      // open.
      rs.close();
      stmt.close();

  }  catch (Exception e) { e.printStackTrace(); };
  }

  /**
   * Seven columns with relative widths 5:8:8:25:20:20:20, a total of 106, so the name column gets
   * 25/106, about 23.6 percent of the full page width; cells have no borders.
   */
  private Table getTable()
   throws BadElementException , DocumentException {

    Table datatable = new Table(7);

    datatable.setPadding(3);
    datatable.setSpacing(0);

    float[] headerwidths = {5,8, 8, 25,20,20,20};	
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * One centred column for the report title, shifted by F_logoOfset.
   */
  private Table getTableNaslov()
   throws BadElementException , DocumentException {

    Table datatable = new Table(1);

    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset); // move topLeft corner +x,-y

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
   * Uses the same seven widths as getTable so header labels line up with the data columns, and
   * sets top and bottom cell borders.
   */
  private Table getTableZaglavlje()
   throws BadElementException , DocumentException {

    Table datatable = new Table(7);

    datatable.setPadding(3);
    datatable.setSpacing(0);

    float[] headerwidths = {5,8, 8, 25,20,20,20};	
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
   * Adds the title, two small blank lines and the column header row; it builds its fonts from
   * fontpath on every call, and any failure is only printed.
   */
  private void PageHead() {
  try{ 
  //---- Define fonts
       BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
       Font cour4u = new Font(wtimes, 4, Font.BOLD);
       Font cour10 = new Font(wtimes, 9+1, Font.NORMAL);

       Font cour_naslov_b = new Font(wtimes, 12+2, Font.BOLD);

       // The 4-point font keeps these blank lines short, giving only a small gap.
       Paragraph newLine =new Paragraph("\n",cour4u);

 //---- table logic section
    newLine = new Paragraph("\n",cour4u);

     Table tablenaslov = getTableNaslov();

     Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
     // Every fixed label passes through Fun.Convert before it is placed in a cell.
     cellnaslov=new Cell(new Phrase(Fun.Convert("Org. jedinice "),cour_naslov_b));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
     document.add(tablenaslov);
     document.add(newLine);
     document.add(newLine);

     Table zagtable = getTableZaglavlje();
     Cell cellz = new Cell(new Phrase(" ",cour10));
     cellz=new Cell(new Phrase(Fun.Convert("Niv"),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable.addCell(cellz);
     cellz=new Cell(new Phrase(Fun.Convert("Šif."),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable.addCell(cellz);
     cellz=new Cell(new Phrase(Fun.Convert("Vl."),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

     zagtable.addCell(cellz);
     cellz=new Cell(new Phrase(Fun.Convert("Naziv org. jedinice"),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     zagtable.addCell(cellz);

     cellz=new Cell(new Phrase(Fun.Convert("Žiro račun"),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     zagtable.addCell(cellz);

     cellz=new Cell(new Phrase(Fun.Convert("Adresa"),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     zagtable.addCell(cellz);

     cellz=new Cell(new Phrase(Fun.Convert("Pošta"),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     zagtable.addCell(cellz);

     document.add(zagtable);

    }  catch (Exception e) { e.printStackTrace(); };
  }


  //---- page footer events: signature and page numbering ---
  private class MyPageEvents extends PdfPageEventHelper {
    /**
     * cb, template and bf are set once in onOpenDocument and used by the later events; if font
     * creation fails they stay null.
     */
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    //---- open document----
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Uses the built-in Helvetica, not embedded; failures are swallowed.
        bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      }
      catch (DocumentException de) {}
      catch (IOException ioe) {}
    }

    /**
     * Draws a 4-point centred signature at (24, 14) and the right-aligned text "Strana N / "
     * ending at (534, 18), then places the shared template at that same point so the total appears
     * right after the slash.
     */
    public void onEndPage(PdfWriter writer, Document document) {
          cb.beginText();
      // --- podnozje lijevo ---
          String potpis = "Example Soft Information Systems"; 
          cb.setFontAndSize(bf, 4);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      //---- paginiranje strana ----
       int pageN = writer.getPageNumber();
       String text = "Strana   " + pageN + "  /  ";
       cb.setFontAndSize(bf, 8);
       cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

       cb.endText();
       cb.addTemplate(template, 534, 18); 
      }

    /**
     * At close the writer's page number is one past the last page, so after three pages it reports
     * 4 and the template shows 3; because every page holds the same template, every footer shows
     * that total.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }


}
