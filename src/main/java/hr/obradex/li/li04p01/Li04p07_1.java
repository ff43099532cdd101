/*
 * Builds a one-page PDF recap of invoiced and paid amounts for a date range and then passes the
 * file to Fun.run. main stores the parameters, reads settings through IniXml, creates a uniquely
 * named temporary PDF in the configured directory and opens an A4 document. Report0 then opens its
 * own JDBC connection, runs two sum queries, calls PageHead to write the logo, titles and column
 * headings, and adds the totals row. The document, writer, connection and w_tekuca_godina are
 * shared fields, so PageHead must run after main has opened the document and after Report0 has set
 * the year flag.
 */
package hr.obradex.li.li04p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Li04p07_1 
{  
	 /**
	  * Created and opened in main, written by PageHead and Report0, and closed in main after
	  * Report0 returns.
	  */
	 Document document = null;
	 PdfWriter writer;
    public String  databaseDirectory=   "";
    public String  sNameOfPdf=   "";
    public String  acrobatpath= "";
    public String  pdfDirectory=   "";
    public String  dbDriver =   "";
    public String  dbUrl =        "";
    public String  dbUser =     "";
    public String  dbPassword = "";
public String  logoFile   ="";
public String  logoX      ="";
public String  logoY      ="";
public String  logoposX   ="";
public String  logoposY   ="";  
public String  logoposXr  ="";
public String  logoposYr  ="";  
public String  logoOfset  ="";
public String  fontpath   ="";
/**
 * Parsed from logoOfset in main; it becomes the vertical offset of every table made by
 * getTableNaslov.
 */
public float   F_logoOfset= 0;  
    public java.sql.Connection con;
    /**
     * Prefix of the temporary PDF name; createTempFile adds a unique part and the .pdf suffix.
     */
    public String  naziv_liste =  "Rekapitulacija_faktura_i_uplata_";                             
    public String  w_poduzece  =  "0";                             
    public String  w_nivo      =  "0";                             
    public String  w_skladiste =  "0";                             
    public String  w_trgovina  =  "0";                             
    public String  w_godina    =  "0";                             
    public String  w_status    =  "0";                             
    public String  w_operater  =  "0";
    /**
     * Set from args[9] in Report0; "1" limits both queries and the heading line to the login year.
     */
    String w_tekuca_godina     =  "";
         

/**
 * Expects the array built by Li04p07 with at least ten entries, since Report0 and PageHead read
 * args[7] to args[9].
 */
public void main(String args[]) {
 w_poduzece = args[0];
 w_nivo     = args[1];
 w_skladiste= args[2];
 w_trgovina = args[3];
 w_godina   = args[4];
 w_status   = args[5];
 w_operater = args[6];
 
 try {  
   IniXml.IniXml();
 } catch (Exception ep) {
      ep.printStackTrace();
 }
 this.databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
 this.pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
 this.acrobatpath      = IniXml.opcije.get("acrobatpath",  "N/A");
 this.dbDriver = IniXml.opcije.get("dbDriver"  ,"N/A");
 this.dbUrl    = IniXml.opcije.get("dbUrl"    ,"N/A");
 this.dbUser   = IniXml.opcije.get("dbUser"  ,"N/A");
 this.dbPassword=IniXml.opcije.get("dbPassword","N/A"); 
 // Provisional name, replaced below by the temporary file's canonical path when that file is
 // created.
 this.sNameOfPdf=this.pdfDirectory+this.naziv_liste+".pdf";

 File pdffile3 = new File(this.pdfDirectory);
 File pdffile1 = new File(this.naziv_liste);
   try {
    // createTempFile creates a new empty file in pdfDirectory with a unique name, so repeated runs
    // never write to the same file.
    pdffile1 = File.createTempFile(this.naziv_liste, ".pdf", pdffile3);
    this.sNameOfPdf = pdffile1.getCanonicalPath();
   }
   catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

   this.logoFile = IniXml.opcije.get("logoFile","N/A");
   this.logoX    = IniXml.opcije.get("logoX"   ,"N/A");
   this.logoY    = IniXml.opcije.get("logoY"   ,"N/A");
   this.logoposX = IniXml.opcije.get("logoposX","N/A");
   this.logoposY = IniXml.opcije.get("logoposY","N/A");  
   this.logoposXr= IniXml.opcije.get("logoposXr","N/A");  
   this.logoposYr= IniXml.opcije.get("logoposYr","N/A");  
   this.logoOfset= IniXml.opcije.get("logoOfset","N/A");  

   this.fontpath = IniXml.opcije.get("fontpath"   ,"N/A");  
   // A logoOfset that is missing ("N/A") or not numeric throws here, outside any try, so main ends
   // before the document is created and the caller prints the error.
   this.F_logoOfset=Float.parseFloat(this.logoOfset);

   try {
  // A4 page with 26-point side margins and 25-point top and bottom margins; the page event handler
  // is attached before open so it is in place when the first page starts.
  document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
	writer  = PdfWriter.getInstance(document, new FileOutputStream(this.sNameOfPdf));
	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	writer.setPageEvent(events);
  document.addAuthor("Example Software d.o.o.");
  document.addCreator("Li.java ver. 1.00");

  document.addSubject ("Rekapitulacija faktura i uplata");
  document.open();  
  Report0(args);    
	// Closing the document finishes the PDF file; the connection that Report0 opened is closed
	// next, and only then is the file passed to Fun.run.
	document.close();
        try {
           con.close();
         }
         catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }


String [] ppp ={this.sNameOfPdf};
Fun.run(ppp);
}  catch (Exception e) {

        e.printStackTrace();
   }
 }

 /**
  * Reads the whole argument array again and overwrites the session fields from it.
  */
 private void Report0(String args[])  {
  try {
	    
      w_poduzece   = args[0];
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];           
      String wdatumod=args[7];
      String wdatumdo=args[8];
      w_tekuca_godina=args[9];
      String w_filter="";
      // The filter becomes the fifth placeholder of both queries and is bound to w_godina: with
      // flag "1" only rows of the login year count, with any other value rows of all earlier years
      // count too.
      if (w_tekuca_godina.compareTo("1")==0) {
        w_filter=" and t1.godina = ?";
      } else {
        w_filter=" and t1.godina <= ?";
      }
      String strsql="";
 	     // Connects into the shared con field; on failure con stays null, the next
 	     // prepareStatement throws, and the outer catch prints it, so nothing is added to the
 	     // page.
 	     try {
         String databaseDriverName =this.dbDriver;
	       Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
       }
       catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
    
// Uses the font file from settings with the Cp1250 encoding for Central European letters, embedded
// in the PDF.
BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
Font   cour10   = new Font (wtimes, 10, Font.NORMAL);

// The date texts are parsed by the database with the dd-MM-yyyy mask, whatever dateFormat the
// window used.
strsql = "select sum(t1.iznospl) as iznospl    "+
         "from tufa t1                      "+
         "where t1.poduzece  = ? and "+
         "       t1.oj        = ? and "+
         "       t1.datdvo    between to_date(?,'dd-MM-yyyy')  and "+
         "                            to_date(?,'dd-MM-yyyy')      "+w_filter;
         
      PreparedStatement stmt = con.prepareStatement(strsql);
      // Binds in order poduzece, oj (taken from w_trgovina), the two date texts, then w_godina for
      // the filter.
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setString(3, wdatumod);
      stmt.setString(4, wdatumdo);
      stmt.setString(5, w_godina);
      ResultSet rs   = stmt.executeQuery();              
      double   w_iznos =0;
      double   w_placeno =0;
      double   w_razlika =0;
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      
      // Headings are written only after the first query has run, so if that query fails the page
      // gets no headings.
      PageHead(args);
      Cell     cell     = null;
      Table    datatable= null;     
      // A SUM without GROUP BY returns exactly one row, so the result of next() is not checked;
      // the sum is NULL when nothing matches, and Fun.myGetDouble converts it.
      rs.next();
      w_iznos = Fun.myGetDouble(rs,"iznospl");
      rs.close();
      stmt.close();

strsql = "select sum(t1.placeno) as placeno    "+
         "from tufup t1                     "+
         "where t1.poduzece  = ? and "+
         "       t1.oj        = ? and "+
         "       t1.datupl    between to_date(?,'dd-MM-yyyy')  and "+
         "                            to_date(?,'dd-MM-yyyy')      "+w_filter;

      stmt = con.prepareStatement(strsql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setString(3, wdatumod);
      stmt.setString(4, wdatumdo);
      stmt.setString(5, w_godina);
      rs = stmt.executeQuery();  
                   
      rs.next();
      w_placeno= Fun.myGetDouble(rs,"placeno");
      rs.close();

      // Balance is invoiced minus paid: 1500 invoiced and 1200 paid gives 300, which fiznos prints
      // as 300.00, and 1234.5 prints as 1,234.50 under an English locale.
      w_razlika = w_iznos - w_placeno;

      datatable = getTable();
      // With zero offset the totals row sits directly under the headings, and its four cells line
      // up with the four heading columns.
      datatable.setOffset ( 0f); 
      cell     = new Cell(new  Phrase("Ukupno ",cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell  (cell);
      cell     = new Cell(new  Phrase(fiznos.format(w_iznos),cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell  (cell);
      cell     = new Cell(new  Phrase(fiznos.format(w_placeno),cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell  (cell);
      cell     = new Cell(new  Phrase(fiznos.format(w_razlika),cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell  (cell);
      document.add       (datatable);
      stmt.close();
  } catch (Exception e) {
     e.printStackTrace();
   }
 }

 /**
  * Four equal 25% columns across the full width with no borders; both the heading row and the
  * totals row use it, so their columns align.
  */
 private Table getTable() throws BadElementException, DocumentException{
 		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
 		float[] headerwidths ={ 25, 25, 25, 25}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);   
		datatable.setDefaultCellBorder(Table.NO_BORDER);  
		datatable.setDefaultRowspan(1);
    return datatable;
  }
  
 /**
  * Single full-width column for the title lines, offset by the configured logoOfset.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException{
 		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0f);
		datatable.setOffset(this.F_logoOfset);
 		float[] headerwidths ={100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);   
		datatable.setDefaultCellBorder(Table.NO_BORDER);  
		datatable.setDefaultRowspan(1);
    return datatable;
  }

 /**
  * Writes the top of the page: the logo at absolute coordinates, the title, lines for the date
  * range and year scope, and the bold column headings.
  */
 private void PageHead(String args[]) {
  try {
    BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
    Font   cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
    Font   cour10b       = new Font(wtimes, 10, Font.BOLD);
    Font   cour12        = new Font(wtimes, 12, Font.NORMAL);
    PdfContentByte          cb            = writer.getDirectContent();
    // Default logo box and position in points, used when a setting is not numeric; parsing stops
    // at the first bad value, and values parsed before it are kept.
    float                   logoWidth     = 100;
    float                   logoHeight    = 50;
    float                   logoPosX      = 400;
    float                   logoPosY      = 790;
       try {
           logoWidth     =Float.parseFloat(this.logoX);
           logoHeight    =Float.parseFloat(this.logoY);
           logoPosX      =Float.parseFloat(this.logoposX);
           logoPosY      =Float.parseFloat(this.logoposY);
       } catch (Exception e) {
           e.printStackTrace();
       }

    try {
    // scaleToFit keeps the aspect ratio inside the box, and the image is drawn on the direct
    // content, so it does not shift the text flow; a missing file is only printed.
    Image                   jpeg          = Image.getInstance(this.logoFile);
    jpeg.scaleToFit(logoWidth, logoHeight);
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
    } catch (Exception e) {
        e.printStackTrace();
    }
    Table     tablenaslov=getTableNaslov();
    Cell      cellnaslov = new Cell(new  Phrase("Rekapitulacija po datumu DVO-a",cour_naslov_b));
    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    document.add   (tablenaslov);

    // The second title table holds two rows, the date range and the year scope, and its -8 offset
    // moves it up toward the title.
    tablenaslov=getTableNaslov();
    cellnaslov = new Cell(new  Phrase("Od "+ args[7]+" do "+ args[8],cour12));
    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-8f);

// Uses the same flag test as the query filter in Report0, so the heading states which years the
// totals include.
if (w_tekuca_godina.compareTo("1")==0) {
    cellnaslov = new Cell(new  Phrase("Podaci iz godine prijave ",cour12));
} else {
    cellnaslov = new Cell(new  Phrase("Podaci iz svih godina ",cour12));
}    
    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-8f);
    document.add     (tablenaslov);

Table  zagtable1 = getTable();
       zagtable1.setOffset(5f);
Cell   cellz  = null;
       // The first heading cell is empty, above the column that holds the Ukupno label; all four
       // heading cells get a bottom border that underlines the heading row.
       cellz  = new Cell(new Phrase(""  ,  cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cellz.setBorder             (Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
       cellz  = new Cell(new Phrase("Iznos za platiti"  ,  cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cellz.setBorder             (Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
       cellz  = new Cell(new Phrase("Plaćeni iznos"  ,     cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cellz.setBorder             (Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
       cellz  = new Cell(new Phrase("Saldo"                ,cour10b));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cellz.setBorder             (Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

     document.add(zagtable1);



           } catch (Exception e) {
            e.printStackTrace();
    }
 }

  

}
