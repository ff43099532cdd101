/*
 * Builds a PDF list of contracts for one company. main reads paths, database settings, fonts and
 * logo placement from IniXml.opcije, creates a uniquely named PDF in the configured directory,
 * opens an A4 document and calls Report0. Report0 connects to the database and queries partners,
 * contracts and warehouses. It writes the heading through PageHead, then adds one small six-column
 * table per result row, and starts a new page with a fresh heading whenever the next row would not
 * fit. The static document and writer are shared by every method, so main must create them before
 * Report0 or PageHead runs; after closing both, main passes the file path to Fun.run.
 */
package hr.obradex.mpvp.vp03p10;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Vp03p10_4  {
    /**
     * Shared by main, Report0 and PageHead and null until main creates them; PageHead also draws
     * the logo through writer's direct content.
     */
    static Document document = null;
    static PdfWriter writer  = null;
        
    String databaseDirectory = "";
    String sNameOfPdf        = "";
    String acrobatpath       = "";
    String pdfDirectory      = "";
    String dbDriver          = "";
    String dbUrl             = "";
    String dbUser            = "";
    String dbPassword        = "";
    
    String logoFile          = "";
    String logoX          = "";
    String logoY          = "";
    String logoposX          = "";
    String logoposY          = "";
    String logoOfset          = "";
    String fontpath          = "";
    String potpisfontpath    = "";
    String p_sort          = "";
    String sort          = "";
    /**
     * Vertical offset for the title table, parsed once in main from the logoOfset setting and read
     * by getTableNaslov.
     */
    float  F_logoOfset;    
    
     Connection  con;
    String naziv_liste = "Ugovori_";
     String  w_poduzece  ="0";
     String  w_nivo      ="0";
     String  w_skladiste ="0";
     String  w_trgovina  ="0";
     String  w_godina    ="0";
     String  w_status    ="0";
     String  w_operater  ="0";
     /**
      * Per-row values, overwritten by Report0 for each result row before that row's cells are
      * built.
      */
     int     w_sifskla   =0;
     int      w_sifpart   =0;
     String  w_nazpart   ="";
     Date    w_datvaz    =null;  
     int     w_dvo       =0;
     double     w_rabat   =0;  
    
/**
 * Reads seven arguments here (company, level, warehouse, shop, year, status, operator); Report0
 * also reads args[7] as the sort flag, so callers must pass at least eight.
 */
public void main(String[] args) {
    w_poduzece  =  args[0];
    w_nivo      =  args[1];
    w_skladiste =  args[2];
    w_trgovina  =  args[3];
    w_godina    =  args[4];
    w_status    =  args[5];
    w_operater  =  args[6];
    
  try{
      // Loads the settings that every IniXml.opcije.get below reads; a load failure is only
      // printed and the lookups still run.
      IniXml.IniXml();
    }catch(Exception ep){
     ep.printStackTrace();
    }
//Path's
databaseDirectory   = IniXml.opcije.get("databaseDirectory"  ,"N/A");
pdfDirectory        = IniXml.opcije.get("pdfDirectory"       ,"N/A");
acrobatpath         = IniXml.opcije.get("acrobatpath"        ,"N/A");

//Database parametars
dbDriver   = IniXml.opcije.get("dbDriver"       ,"N/A");
dbUrl      = IniXml.opcije.get("dbUrl"          ,"N/A");
dbUser     = IniXml.opcije.get("dbUser"         ,"N/A");
dbPassword = IniXml.opcije.get("dbPassword"     ,"N/A");

fontpath   = IniXml.opcije.get("fontpath","N/A");

potpisfontpath   = IniXml.opcije.get("potpisfontpath","N/A");

 // Fixed fallback name, pdfDirectory plus Ugovori_.pdf, which is kept only if createTempFile below
 // fails.
 sNameOfPdf = pdfDirectory +naziv_liste+".pdf";
   File pdffile3         = new File(pdfDirectory);
   File pdffile1= new File(naziv_liste); 
   
try {
        // createTempFile puts a unique part between the prefix and the .pdf suffix, so repeated
        // runs write separate files instead of overwriting one another; the canonical path is what
        // the writer and Fun.run receive.
        pdffile1 = File.createTempFile(naziv_liste, ".pdf" , pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
     }catch (Exception sqle) {
            sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }

//logo
logoFile    = IniXml.opcije.get("logoFile"   ,"N/A");
logoX       = IniXml.opcije.get("logoX"      ,"N/A");
logoY       = IniXml.opcije.get("logoY"      ,"N/A");

logoposX    = IniXml.opcije.get("logoposX"  ,"N/A");
logoposY    = IniXml.opcije.get("logoposY"  ,"N/A");
logoOfset   =  IniXml.opcije.get("logoOfset"  ,"N/A");
//predaja parametara
F_logoOfset = Float.parseFloat(logoOfset);

    try {
     
        //Step 1: Create a document object  
     document = new Document(PageSize.A4, 26,26,25,25);  

        //Step 2: Create a pdf writer
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        // Registered before document.open, so the handler is in place when the first page starts.
        writer.setPageEvent(events);
        //Step 3: Add document info
        document.addAuthor("Example Soft d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject("Štampa ugovora");

        //Step 4: Add content
        document.open();
        // Report0 opens con itself; if it fails it throws, Fun.run below is skipped and the catch
        // closes con.
        Report0(args);

        //Step 5: Close the document
        document.close();
        
         // Closes the connection that Report0 opened, after the document is complete; a failure
         // here is printed and does not stop the file from reaching Fun.run.
         try {
          con.close();
        } catch (Exception sqle) {
           sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
        String[] ppp = {sNameOfPdf};
        Fun.run(ppp);
    } catch (Exception e) {
        // con is still null if the failure came before Report0 connected; the exception that
        // follows is dropped by the empty catch.
        try {
          con.close();
        } catch (Exception sqle) {
        }
        e.printStackTrace();
    }
}

   /**
    * Writes the heading and one six-column row per contract. Any failure is printed and thrown on
    * to the caller, so an unfinished report is not opened.
    */
   private void Report0(String[] args){      
     try {
     w_poduzece   = args[0];
     w_nivo       = args[1];
     w_skladiste  = args[2];
     w_trgovina   = args[3];
     w_godina     = args[4];
     w_status     = args[5];
     w_operater   = args[6];
     p_sort       = args[7];
      // A connection failure is only printed; con then stays null on this first call, so
      // prepareStatement below throws and the outer catch turns that into a RuntimeException.
      try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
          } catch (Exception sqle) {
              sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
          
    BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", BaseFont.EMBEDDED);
   
    Font cour12 = new Font(wtimes, 10, Font.NORMAL);
    // Any non-empty eighth argument sorts by partner name, then code; an empty one sorts by
    // partner code, validity date and warehouse.
    if (p_sort.compareTo("") != 0 ) sort = " order by t1.nazpart1, t1.sifpart";
    else  sort = " order by t1.sifpart, t2.datvaz, t3.sifskla";//sortiraj po šifri
    
    // Joins partners to contracts on partner code and contracts to warehouses on warehouse code,
    // limiting each table to the same company; the sort clause is appended last.
    String sql = "select t3.sifskla  "+
          ",        t3.nazskla  "+
          ",        t1.sifpart  "+
          ",        t1.nazpart1 "+
          ",        t2.datvaz   "+
          ",        t2.rabat    "+
          ",        t2.dvo      "+    
          "    from tpartner t1 "+
          ",        tugovori t2 "+
          ",        tskladis t3 "+
          "   where t1.sifpart  = t2.sifpart  "+  
          "   and t1.poduzece = ? "+
          "   and t2.poduzece = ? "+
          "   and t3.poduzece = ? "+
          "   and t3.sifskla  = t2.sifskla  "+sort; 

     PreparedStatement stmt = con.prepareStatement(sql);
     // The company code is bound three times, once per joined table, in the order of the three
     // placeholders.
     stmt.setString(1, w_poduzece);
     stmt.setString(2, w_poduzece);
     stmt.setString(3, w_poduzece);
     ResultSet rs = stmt.executeQuery();
     // The heading is written once before the first row; after that it is added again only on page
     // breaks inside the loop.
     PageHead(args);
     // Two decimals and at least one integer digit, so 7.5 prints as 7.50% and 12 as 12.00%.
     DecimalFormat f_rabat = new DecimalFormat("#0.00");
  while(rs.next()){    
      w_sifskla  = Fun.myGetInt(rs, "sifskla");
      w_sifpart  = Fun.myGetInt(rs, "sifpart");
      w_nazpart  = Fun.myGetString(rs,"nazpart1").trim();
      w_datvaz   = Fun.myGetDate(rs,"datvaz");
      w_rabat    = Fun.myGetDouble(rs,"rabat"); 
      w_dvo      = Fun.myGetInt(rs, "dvo");
    
    // Each row is its own six-column table, so fitsPage can test just this row before it is added.
    Table datatable = getTable();
    // The negative offset pulls each row table up toward the previous one, keeping rows tightly
    // spaced.
    datatable.setOffset(-13);
    Cell cell =null;
          
    cell = new Cell(new Phrase(w_sifpart+"",cour12));      
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);          
    datatable.addCell(cell);   
    
    cell = new Cell(new Phrase(w_nazpart.trim(),cour12));                 
    cell.setHorizontalAlignment(	Element.ALIGN_LEFT); 
    datatable.addCell(cell);
    
    cell = new Cell(new Phrase(FormatDate(w_datvaz,"dd.MM.yyyy"),cour12));                       
    cell.setHorizontalAlignment(	Element.ALIGN_CENTER); 
    datatable.addCell(cell);
 
    cell = new Cell(new Phrase(w_sifskla+"",cour12));                       
    cell.setHorizontalAlignment(	Element.ALIGN_CENTER); 
    datatable.addCell(cell);
 
    cell = new Cell(new Phrase(f_rabat.format(w_rabat)+"%",cour12));                       
    cell.setHorizontalAlignment(	Element.ALIGN_CENTER); 
    datatable.addCell(cell);
    
    cell = new Cell(new Phrase(w_dvo+"",cour12));                       
    cell.setHorizontalAlignment(	Element.ALIGN_CENTER); 
    datatable.addCell(cell);

   // If this row would overflow the page, a new page is started and the heading repeated before
   // the row is added, so every page begins with the title and column labels.
   if (!writer.fitsPage(datatable)) {
        document.newPage();
       PageHead(args);
       }
       document.add(datatable);
  } 
    rs.close();
    stmt.close();
     
     } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException(e);
       }

   }

   /**
    * Builds a new SimpleDateFormat on each call; the 'dd.MM.yyyy' pattern used by Report0 gives a
    * two-digit day and month and a four-digit year, separated by dots.
    */
   private String FormatDate(Date date, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }
   
   private Table getTable() throws BadElementException, DocumentException { 
       
        // Six columns with relative widths 12, 40, 12, 12, 12, 12, summing to 100 and matching
        // getTableZaglavlje1, so data cells line up under the header labels; data rows have no
        // borders.
        Table datatable = new Table(6);
        datatable.setPadding(2);
        datatable.setSpacing(2);
         float[] headerwidths = {12, 40,12,12,12,12};// percentage
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } 
  

   private Table getTableNaslov() throws BadElementException, DocumentException { 
       
        // Single full-width borderless column for the centered title; its offset is F_logoOfset,
        // set in main from the logoOfset setting.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
         float[] headerwidths = {100};// percentage
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }   
    
    private Table getTableZaglavlje1() throws BadElementException, DocumentException { 
       
        // Same column widths as getTable; thin top and bottom borders on the table and its cells
        // frame the header labels, and spacing 6 separates them.
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(6);
         float[] headerwidths = {12, 40,12,12,12,12};// percentage
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.BOTTOM+ Rectangle.TOP);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM+ Rectangle.TOP);
        return datatable;
    } 
    
    private void PageHead(String[] args){
    try {

       
         // Draws the logo at an absolute position, then adds the title and column header tables to
         // the flow; any failure is printed and the page continues without the rest of its
         // heading.
         BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", BaseFont.EMBEDDED);
        Font cour4u = new Font(wtimes, 4, Font.BOLD);
        Font cour10b = new Font(wtimes, 10, Font.NORMAL);
        Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
        
        Paragraph newLine = new Paragraph("\n", cour4u);
        newLine = new Paragraph("\n", cour4u);
        
        PdfContentByte cb = writer.getDirectContent();
        float logoWidth = 100f;
        float logoHeight= 50f;
        // Defaults for logo settings that are not numbers; parsing stops at the first failure, so
        // a bad logoY keeps the parsed width but uses the default height and both default
        // positions.
        float logoPosX = 400f;
        float logoPosY = 790f;
        try{
            logoWidth = Float.parseFloat(logoX);
            logoHeight = Float.parseFloat(logoY);
            logoPosX = Float.parseFloat(logoposX);
            logoPosY = Float.parseFloat(logoposY);
       }catch(Exception e){ 
           e.printStackTrace();
       }        
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(logoWidth, logoHeight);
        // scaleToFit keeps the image's aspect ratio within logoWidth by logoHeight; addImage then
        // places its lower-left corner at (logoPosX, logoPosY) in page coordinates, outside the
        // text flow.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
  
//naslov liste 
        Table tablenaslov = getTableNaslov() ;
        Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Ugovori"),cour_naslov_b));              
        cellnaslov.setHorizontalAlignment(	Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);
         
        Table zagtable1 = getTableZaglavlje1();
        // Offset 25 adds space between the title and the column labels.
        zagtable1.setOffset(25); 
         Cell cellz = new Cell(new Phrase(" ", cour10b));
        cellz = new Cell(new Phrase("Šifra",cour10b));
        cellz.setHorizontalAlignment(	Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        
        cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
        cellz.setHorizontalAlignment(	Element.ALIGN_LEFT);
        zagtable1.addCell(cellz);
        
        cellz = new Cell(new Phrase(Fun.Convert("Dat. važenja"),cour10b));
        cellz.setHorizontalAlignment(	Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);
        
        cellz = new Cell(new Phrase(Fun.Convert("Skladište"),cour10b));
        cellz.setHorizontalAlignment(	Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);
        
        cellz = new Cell(new Phrase(Fun.Convert("Rabat"),cour10b));
        cellz.setHorizontalAlignment(	Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);
        
        cellz = new Cell(new Phrase(Fun.Convert("Dvo"),cour10b));
        cellz.setHorizontalAlignment(	Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);
        
        document.add(zagtable1);
        // Two 4-point blank paragraphs leave a small gap before the first data row.
        document.add(newLine);
       document.add(newLine);
       
     
        
    } catch (Exception e) {
        e.printStackTrace();
       }      
    }     


}
