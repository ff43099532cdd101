/*
 * Builds a PDF report of cumulative purchase quantities, values and discounts per supplier, split
 * by store and article, and hands the finished file to Fun.run. The constructor reads the
 * arguments and the IniXml options, opens a temporary PDF, then calls Report0. Report0 opens the
 * database connection, runs one grouped query ordered by supplier, store and article, and walks it
 * with two nested loops. On a supplier change it calls PageHead, on a store change red_ukupno, and
 * for each row red_liste. These methods share state through the w_* fields and the static document
 * and writer, so the current supplier, store, article and running totals must be set before each
 * print method runs.
 */
package hr.obradex.mpvp.mp38p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp38p01_4 {
	
/**
 * Static, so every instance shares one document and writer, and a second instance created in the
 * same JVM replaces them.
 */
static Document document = null;
static PdfWriter writer;

public String databaseDirectory = "";
public String sNameOfPdf       = "";
public String acrobatpath      = "";
public String pdfDirectory     = "";
public String dbDriver         = "";
public String dbUrl            = "";
public String dbUser           = "";
public String dbPassword       = "";
public String logoFile         = "";
public String logoX            = "";
public String logoY            = "";
public String logoposX         = "";
public String logoposY         = "";
public String logoOfset        = "";
public String fontpath         = "";
public String potpisfontpath   = "";
public float  F_logoOfset;


/**
 * Opened in Report0 and closed by the constructor after the document is closed; every citaj_*
 * lookup uses it, so they only work between those two points.
 */
public Connection con;
/**
 * Used both as the prefix of the temporary PDF file and as part of the fallback file name.
 */
public String naziv_cjenika = "Kumulativ za dobavljaca_";

public String w_poduzece      = "0";
public String w_nivo          = "0";
public String w_skladiste     = "0";
public String w_trgovina      = "0";
public String w_godina        = "0";
public String w_status        = "0";
public String w_operater      = "0";
public int w_siftrgod         = 0;
public int w_siftrgdo         = 0;
/**
 * Supplier code currently being printed; 0 from the arguments means no supplier filter in the
 * query.
 */
public int w_sifpart          = 0;
/**
 * Supplier of the last row read in Report0; it starts at 0, which the loop treats as no supplier
 * seen yet.
 */
public int w_oldsifpart       = 0;
public String w_ddd           = "";
public String w_dday          = "";
public String w_dmonth        = "";
public String w_dyear         = "";
public String w_nazmje        = "";
public String w_nazpart       = "";
public String w_naziv_kase    = "";
public int w_sifart           = 0;
public int w_siftrg           = 0;
/**
 * Store whose rows are being printed; comparing it with w_siftrg of each row detects the store
 * change that triggers red_ukupno.
 */
public int w_siftrgs          = 0;
public String w_nazart        = "";
public String w_naztrg        = "";
public double w_kolicina      = 0;
public double w_vrijednost    = 0;
public double w_vrabat        = 0;
public double w_procije       = 0;

public int w_sifartod         = 0;
public int w_sifartdo         = 0;
public int w_robod            = 0;
public int w_robdo            = 0;
public int w_sifpromod        = 0;
public int w_sifpromdo        = 0;

/**
 * w_sumav and w_sumar are the value and discount totals of the current store; the wt_ pair below
 * accumulates the same amounts for the whole supplier.
 */
public double w_sumav         = 0;
public double w_sumar         = 0;
public double wt_sumav        = 0;
public double wt_sumar        = 0;
public double w_pstp          = 0;


public int wbrojac            = 0;
public int ppppp              = 0;
  public int i = 0;
public double pom_calc        = 0;


/**
 * Expects at least 18 arguments: 0 to 6 are kept as strings, 7 is the supplier code, 8 and 9 the
 * store range, 10 and 11 dates, 12 and 13 the article range, 14 and 15 the sifrogr range, 16 and
 * 17 the sifprom range. A missing index or a non-numeric value throws here, outside any try block,
 * so construction fails before a PDF is created.
 */
public Mp38p01_4(String[] args) {

  w_poduzece      = args[0];
  w_nivo          = args[1];
  w_skladiste     = args[2];
  w_trgovina      = args[3];
  w_godina        = args[4];
  w_status        = args[5];
  w_operater      = args[6];
  w_sifpart       = Integer.parseInt(args[7]);
  w_siftrgod      = Integer.parseInt(args[8]);
  w_siftrgdo      = Integer.parseInt(args[9]);
  
  w_sifartod      = Integer.parseInt(args[12]);
  w_sifartdo      = Integer.parseInt(args[13]);
  w_robod         = Integer.parseInt(args[14]);
  w_robdo         = Integer.parseInt(args[15]);
  w_sifpromod     = Integer.parseInt(args[16]);
  w_sifpromdo     = Integer.parseInt(args[17]);
  
//........................................................................  
// citanje nastavnih parametara
//........................................................................  
  try {
    // A failure to load the options is only printed; construction continues with the lookups
    // below.
    IniXml.IniXml();  
  }
  catch (Exception ep) {
  	ep.printStackTrace();
  }
     
  // Each lookup passes "N/A" as the default value for a key that is absent.
  databaseDirectory  =  IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory       =  IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath        =  IniXml.opcije.get("acrobatpath","N/A");
  dbDriver           =  IniXml.opcije.get("dbDriver","N/A");
  dbUrl              =  IniXml.opcije.get("dbUrl","N/A");
  dbUser             =  IniXml.opcije.get("dbUser","N/A");
  dbPassword         =  IniXml.opcije.get("dbPassword","N/A");
  fontpath           =  IniXml.opcije.get("fontpath","N/A");
  potpisfontpath     =  IniXml.opcije.get("potpisfontpath","N/A"); 
  
  
  // PDF se kreira kao privremeni fajl u pdfDirectory
  sNameOfPdf         =  pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
  File pdffile3      =  new File(pdfDirectory);
  File pdffile1      =  new File(naziv_cjenika);
  try {
    // Creates a uniquely named empty file in pdfDirectory, so repeated runs do not overwrite each
    // other's reports.
    pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
    sNameOfPdf = pdffile1.getCanonicalPath();
   }
    catch (Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    }
  
  logoFile           =  IniXml.opcije.get("logoFile","N/A");
  logoX              =  IniXml.opcije.get("logoX","N/A");
  logoY              =  IniXml.opcije.get("logoY","N/A");
  logoposX           =  IniXml.opcije.get("logoposX","N/A");
  logoposY           =  IniXml.opcije.get("logoposY","N/A");
  logoOfset          =  IniXml.opcije.get("logoOfset","N/A"); 
  // A missing or non-numeric logoOfset ("N/A") makes parseFloat throw here, before the PDF is
  // opened. getTableNaslov uses the parsed value.
  F_logoOfset        =  Float.parseFloat(logoOfset);
  
//........................................................................  
// otvaranje data-file-a et al.
//........................................................................  
    
    try {
       // A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
       document = new Document(PageSize.A4,26,26,25,25);
       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
       MyPageEvents events = new MyPageEvents();
       // The page-event handler is attached before open() so its onOpenDocument runs and creates
       // the footer font and template that onEndPage needs.
       writer.setPageEvent(events);

       document.addAuthor("Northwind Software d.o.o.");
       document.addCreator("Mp/Vp.java ver. 1.04");
       document.addSubject(Fun.Convert("Kumulativi dobavljača "));
       
      
       document.open();
      
      // Writes the whole report body; every exception inside it is caught there, so the close and
      // hand-off below still run.
      Report0(args);
      
//*****************************************************************************************
// zaključi izvještaj
//*****************************************************************************************       

      document.close();
      
      try { 
      	con.close(); 
      } 
      catch (Exception sqle) { 
      	sqle.printStackTrace();
  	    System.out.println(sqle.getMessage());
      }

      String[] ppp={sNameOfPdf}; 
      // Passes the finished PDF's path to Fun.run as a one-element array.
      Fun.run(ppp);
      
    } 
    catch(Exception e) {
    	e.printStackTrace();
    }
	  
}




//*****************************************************************************************
// Lista artikala
//*****************************************************************************************       
private void Report0(String[] args) {
//*****************************************************************************************       
// glavna petlja
//*****************************************************************************************       
   try {
     int w_newsifpart      = 0;
     boolean boProlaz    = true;
     boolean bisEof      = false;
      
     // Re-parses the same arguments the constructor already read, so the fields hold the caller's
     // values at the start of the report.
     w_poduzece      = args[0];
     w_nivo          = args[1];
     w_skladiste     = args[2];
     w_trgovina      = args[3];
     w_godina        = args[4];
     w_status        = args[5];
     w_operater      = args[6];
     w_sifpart       = Integer.parseInt(args[7]);
     w_siftrgod      = Integer.parseInt(args[8]);
     w_siftrgdo      = Integer.parseInt(args[9]);
     
     // Dates are expected as dd.mm.yyyy: characters 0–1 are the day, 3–4 the month, and everything
     // from 6 on is the year. They are rebuilt below as yyyy-mm-dd for Date.valueOf, which throws
     // on any other shape; that aborts the whole report through the outer catch.
     String ddd            = args[10].trim();
     String dday           = ddd.substring(0,2);
     String dmonth         = ddd.substring(3,5);
     String dyear          = ddd.substring(6);

     String ddd_1          = args[11].trim();
     String dday_1         = ddd_1.substring(0,2);
     String dmonth_1       = ddd_1.substring(3,5);
     String dyear_1        = ddd_1.substring(6);
     
     w_sifartod      = Integer.parseInt(args[12]);
     w_sifartdo      = Integer.parseInt(args[13]);
     w_robod         = Integer.parseInt(args[14]);
     w_robdo         = Integer.parseInt(args[15]);
     w_sifpromod     = Integer.parseInt(args[16]);
     w_sifpromdo     = Integer.parseInt(args[17]);
     
     
//........................................................................
// opening db...
//........................................................................
    try {
       String databaseDriverName = dbDriver;
       // Loads the configured JDBC driver class by name so DriverManager can find it. If the
       // connection fails, con stays unset and the first prepareStatement below throws into the
       // outer catch.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
       catch (Exception sqle) {
       	sqle.printStackTrace();
   	    System.out.println(sqle.getMessage());
       }
      
     // definicija fonta
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour8 = new Font(wtimes, 8, Font.NORMAL);
        Font cour10b = new Font(wtimes, 12, Font.BOLD);

//........................................................................
// procitaj potrebne podatke
//........................................................................
	String sql = "select t1.sifpart,  t1.siftrg ,  t1.sifart ,  t2.sifrogr, "
            + " sum(kolicina) as kolicina , "
            + " sum(kolicina * jnabvrije) as iznos ,"
            + " sum(jrabat * kolicina) as rabat "
            + " from tprigla_mp t3, tprista_mp t1 "
            + "        left join tartikli t2 " 
            + "  on                    t2.poduzece = t1.poduzece and "
            + "                 t2.sifart   = t1.sifart "
            + "       where t1.poduzece = ?";
     
     // A supplier code of 0 leaves the query unfiltered by supplier, so the report then covers
     // every supplier in one run.
     if(w_sifpart != 0) {
        sql = sql + " and t1.sifpart = " + w_sifpart;
     }
        // Stores are filtered by the range w_siftrgod to w_siftrgdo.
        sql = sql + " and  t1.siftrg   between  " + w_siftrgod + " and " + w_siftrgdo
                + " and  t1.sifart   between  " + w_sifartod + " and " + w_sifartdo
                + " and  t2.sifrogr  between  " + w_robod + " and " + w_robdo
                + " and  t1.datpri  between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
                + " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
                + " and t1.poduzece = t3.poduzece " 
                + " and t1.siftrg   = t3.siftrg "
                + " and t1.godpri   = t3.godpri "
                + " and t1.bropri   = t3.bropri "
                + " and t3.sifprom  between  " + w_sifpromod + " and " + w_sifpromdo
                + " group by t1.sifpart, t1.siftrg,t2.sifrogr, t1.sifart "
                + " order by t1.sifpart, t1.siftrg, t1.sifart";
        Fun.MyDebug(sql);
        // A scrollable result set is required because the loop steps back one row with
        // rs.previous() when a new supplier starts.
        PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        // Only the company code is bound as a parameter; the other filters are concatenated into
        // the SQL text above.
        stmt.setString(1, w_poduzece.trim());
	    ResultSet rs = stmt.executeQuery();
        
	   DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
        
        // jedan prolaz vanjske petlje po dobavljacu
        while(!bisEof) {
	       // On the second and later passes, w_sifpart still holds the previous supplier and
	       // w_newsifpart the one read just before the break. The query's ascending order makes
	       // the new code larger, so the page header for the new supplier is printed here. On the
	       // first pass w_newsifpart is 0, so this branch is skipped and the header comes from the
	       // inner loop instead.
	       if (w_sifpart < w_newsifpart) {
	    	   w_sifpart = w_newsifpart;
	           PageHead(args);
	           
	       }
	
	       // inicijaliziraj ukupno partner (stari)
	       w_sumav  = 0;
	       w_sumar  = 0;
           wt_sumav = 0;
           wt_sumar = 0;
           
           // The pass ends the loop unless the inner loop breaks on a new supplier. boProlaz marks
           // the first row of this pass so the store header is printed only once.
           bisEof = true;
           boProlaz = true;
	
	       while(rs.next()) {
             
	    	 w_newsifpart = Fun.myGetInt(rs,"sifpart");
	         
             // novi dobavljac: vrati red i zavrsi tekuceg
             if (w_oldsifpart != w_newsifpart) {
                // A non-zero old code means a supplier is already on the page, so its rows are
                // complete. Stepping back one row lets the next outer pass read this first row of
                // the new supplier again, after that supplier's header has been printed.
                if(w_oldsifpart != 0) {
                   bisEof = false;
                   rs.previous( );
              	   w_oldsifpart = w_newsifpart;
                   break;
                }
                else {
            	   // This is the very first row: it records the supplier and prints its header
            	   // without ending the pass.
            	   w_oldsifpart = w_newsifpart;
            	   w_sifpart = w_newsifpart;
            	   
                   PageHead(args);
                 }
            }
		 
		 // citaj podatke  
		 w_sifpart    = w_newsifpart;
		 
		 if(boProlaz) {
			boProlaz     = false;
			// Example: rows (supplier 5, store 1), (5, 1), (5, 2), (7, 1). The first row prints
			// the header for store 1. The third row triggers the store-1 total. The fourth row
			// breaks the pass, which then prints the store-2 total and the supplier-5 total.
			w_siftrgs    = Fun.myGetInt(rs,"siftrg");
			citaj_trgovinu();
			stampaj_trgovinu();
		 }
		 
		 w_siftrg     = Fun.myGetInt(rs,"siftrg");
		 w_sifart     = Fun.myGetInt(rs,"sifart");
		 w_kolicina   = Fun.myGetDouble(rs,"kolicina");
		 w_vrijednost = Fun.myGetDouble(rs,"iznos");
		 w_vrabat     = Fun.myGetDouble(rs,"rabat");
		 // The average purchase price is value divided by quantity, for example 10.00 / 4 = 2.50.
		 // Because the division is on doubles, a zero quantity gives Infinity or NaN rather than
		 // an exception.
		 w_procije    = w_vrijednost / w_kolicina;
		 
		 // A store change prints the old store's totals.
		 if (w_siftrgs != w_siftrg) {
		     red_ukupno(args);
			 // reinicijaliziraj sum poslovnica
			 w_siftrgs = w_siftrg;
			 w_sumav   = 0;
			 w_sumar   = 0;

		 }
 
		 // Prints the row before the sums are updated; the order does not change the totals, since
		 // the row's amounts are added right after.
		 red_liste(args);
		 
		 // sume poslovnice i dobavljaca
		 w_sumav  = w_sumav + w_vrijednost;
         w_sumar  = w_sumar + w_vrabat;
         
         wt_sumav = wt_sumav + w_vrijednost;
         wt_sumar = wt_sumar + w_vrabat;
		 
		
		}   // while rs.next
	       
		// printaj sumu prijeloma

       red_ukupno(args);
       
       // printaj sumu ukupno (nova)

       Table zagk = getTableZagk();
       zagk.setOffset(5);
       Cell cellz= new Cell(new Phrase(" " , cour10b));
       cellz= new Cell(new Phrase(Fun.Convert("Ukupno za dobavljača"),cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       // The label spans three of the six columns, followed by the value, the discount and one
       // empty cell, which fills all six columns.
       cellz.setColspan(3);
       zagk.addCell(cellz);
        cellz= new Cell(new Phrase(f_cijena.format(wt_sumav),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagk.addCell(cellz);
        cellz= new Cell(new Phrase(f_cijena.format(wt_sumar),cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagk.addCell(cellz);
        cellz= new Cell(new Phrase(Fun.Convert("") ,cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagk.addCell(cellz);
        zagk.setOffset(-5);
        // If the supplier total no longer fits, it moves to a new page that repeats the report and
        // store headers.
        if(!writer.fitsPage(zagk)){
          document.newPage(); 
          PageHead(args);
          stampaj_trgovinu();
        }
         document.add(zagk);
         Table crta = getTableCrta();
         cellz= new Cell(new Phrase("" ,cour8));
         crta.addCell(cellz); 
         crta.setOffset(-15);
         document.add(crta);
		
        // Every supplier's block, including the last one, ends with a page break, so each supplier
        // starts on its own page.
        document.newPage(); 
		   
         } // while !bisEof
	    
	    rs.close();
	    stmt.close();
	    
    }  // try

    catch(Exception e) {
    	e.printStackTrace();
    }


 } // end private void Report0(String[] args) {

/**
 * Draws the footer on each page. The footer has a small fixed text at the left and "Strana N / "
 * at the right, followed by a template. The template is only filled with the total page count when
 * the document closes, yet it already shows on every page.
 */
private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    
     public void onOpenDocument(PdfWriter writer, Document document) {
         try {
             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
             cb = writer.getDirectContent();
             // A 50 by 50 point template is reserved now and placed on every page; its content is
             // written later in onCloseDocument.
             template = cb.createTemplate(50,50 );
        
         }
         catch (DocumentException de) {
         }
         catch (IOException ioe) {
         }
    }
    public void onEndPage(PdfWriter writer, Document document) {

        cb.beginText();
        String potpis = "Northwind Information Systems";
        cb.setFontAndSize(bf, 4);
        // The signature text is centred at x 24, y 14 in 4-point type, just above the bottom page
        // edge.
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0);
        
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf, 8);
        // Right-aligned so the text ends at x 534, which is where the template holding the total
        // page count is placed on the next lines.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        cb.addTemplate(template, 534, 18);
        
       
    }



    // ukupan broj stranica upisuje se u template na kraju dokumenta
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // When the document closes, the writer has already moved past the last page, so one is
        // subtracted. For example, a five-page report reports 6 here and writes "5".
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }

    
}

/**
 * A single full-width column with only a bottom border; adding one empty cell to it draws a
 * horizontal rule.
 */
private Table getTableCrta() throws BadElementException, DocumentException {
       Table datatable = new Table(1);
       float headerwidths[] = {100};
       datatable.setPadding(1);
       datatable.setSpacing(0);
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorder(Rectangle.BOTTOM);
       datatable.setDefaultCellBorder(Rectangle.BOTTOM);
       datatable.setBorderWidth(0);
       datatable.setDefaultRowspan(1);
       return datatable;
  }

  /**
   * Six columns with relative widths 10, 35, 12, 15, 13 and 15, which sum to 100. They are shared
   * by getTableZaglavlje1 and getTableZagk, so data rows, column headers and totals line up.
   */
  private Table getTable() throws BadElementException, DocumentException {
     Table datatable = new Table(6);
     float headerwidths[] = {10,35,12,15,13,15};
     datatable.setPadding(0);
     datatable.setSpacing(6);
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     // With auto-fill on, a row given fewer than six cells is padded with empty cells, which the
     // total rows rely on.
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
     datatable.setDefaultRowspan(1);
     return datatable;
  }
  /**
   * The title table's offset comes from the logoOfset option; callers override it with -10 for the
   * lines after the first.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
       Table datatable = new Table(1);
       float headerwidths[] = {100};
       datatable.setPadding(1);
       datatable.setSpacing(0);
       datatable.setOffset(F_logoOfset);
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);
       return datatable;
  }
  /**
   * Same six columns as getTable, but with thin top and bottom borders; PageHead uses it for the
   * column-header row.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
       Table datatable = new Table(6);
       float headerwidths[] = {10,35,12,15,13,15};
       datatable.setPadding(0);
       datatable.setSpacing(4);
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0.1f);
       datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
       datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
       datatable.setDefaultRowspan(1);
       return datatable;
    }
  /**
   * Same layout as getTable with tighter spacing; used for the supplier total row.
   */
  private Table getTableZagk() throws BadElementException, DocumentException {
      Table datatable = new Table(6);
      float headerwidths[] = {10,35,12,15,13,15};
      datatable.setPadding(0);
      datatable.setSpacing(4);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }



  /**
   * Looks up the article name for w_sifart and prints one data row from the current w_* fields.
   * The columns are code, name, quantity with three decimals, and value, discount and average
   * price with two. A DecimalFormat of ###,##0.00 turns 1234.5 into 1,234.50 under an English
   * locale; the separators follow the default locale.
   */
  private void red_liste(String[] args) {
	  citaj_artikal();
	  try {
	     BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	     Font cour10 = new Font(wtimes, 10, Font.NORMAL);

	     DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	     DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
	     
	    // definicija cjenika
         Table datatable = getTable();
         // The negative offset pulls each row up toward the previous one, so the data rows sit
         // tightly together.
         datatable.setOffset(-13);
         Cell cell = null;
	     
          cell= new Cell(new Phrase(w_sifart + "",cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      datatable.addCell(cell);
	         
	      cell= new Cell(new Phrase(Fun.Convert(w_nazart.trim()),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      datatable.addCell(cell);
	      
	      cell= new Cell(new Phrase(f_cijena3 .format(w_kolicina) ,cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	         
	      cell= new Cell(new Phrase(f_cijena .format(w_vrijednost) ,cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	         
	      cell= new Cell(new Phrase(f_cijena .format(w_vrabat),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      
	      cell= new Cell(new Phrase(f_cijena.format(w_procije) ,cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      
	     
	     // define page break
	     if(!writer.fitsPage(datatable)){
	          document.newPage(); 
	          PageHead(args);
	          stampaj_trgovinu();
	     }
	    
	       document.add(datatable);
	    

		  }

	catch(Exception e) {
		e.printStackTrace();
	 }
  }
  
  /**
   * Prints the separator rule and the "Ukupno za trgovinu" row for store w_siftrgs from w_sumav
   * and w_sumar. Report0 calls it before resetting those sums, so the values still belong to the
   * store being closed.
   */
  private void red_ukupno(String[] args) {
	  // The store name is read for w_siftrgs, the store being totalled.
	  citaj_trgovinu();
	// ispis ukupno za poslovnicu
	   try {
		    
         BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
         Font cour8 = new Font(wtimes, 8, Font.NORMAL);
	     Font cour4u = new Font(wtimes, 4, Font.BOLD);	
	     Font cour10b = new Font(wtimes, 12, Font.BOLD);

	     Paragraph newLine = new Paragraph("\n",cour4u);
    
		 newLine = new Paragraph("\n",cour4u);
	     
	     DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

	     Table crta = getTableCrta();
         Cell cellz= new Cell(new Phrase("" ,cour8));
         crta.addCell(cellz); 
         crta.setOffset(-5);
         // A rule that would not fit starts a new page with the report and store headers before
         // it.
         if(!writer.fitsPage(crta)){
	          document.newPage(); 
	          PageHead(args);
	          stampaj_trgovinu();
	     }
         document.add(crta);
	     
		 
		 
	     document.add(newLine);
	     document.add(newLine);
	     
	    
	     Table zagtable1 =    getTableZaglavlje1();
          
         cellz= new Cell(new Phrase(" " ,cour10b));
         
//           ukupno za primke
            zagtable1 = getTable();
            zagtable1.setOffset(-30);
	        document.add(newLine);

            cellz= new Cell(new Phrase(Fun.Convert("Ukupno za trgovinu " + w_siftrgs + " - " +  w_naztrg.trim()),cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                // Three spanned columns plus two value cells fill five of the six columns; table
                // auto-fill adds the sixth.
                cellz.setColspan(3);
            zagtable1.addCell(cellz);
            
           
            cellz= new Cell(new Phrase(f_cijena.format(w_sumav),cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz= new Cell(new Phrase(f_cijena.format(w_sumar),cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
                // On overflow, only the report header is repeated here, not the store header, and
                // the offset is reduced so the total sits closer to the column headings.
                if(!writer.fitsPage(zagtable1)){
          	          document.newPage();
          	          PageHead(args);
          	          zagtable1.setOffset(-15);
          	     }
  	    document.add(zagtable1);
	  
	  document.add(newLine);
      } 
 	    catch(Exception e) {
  	    	e.printStackTrace();
	    }

  }
  
  /**
   * Prints the "Trgovina" heading from w_siftrgs and w_naztrg as they stand, without querying.
   * Callers set these fields through citaj_trgovinu or the main loop first.
   */
  private void stampaj_trgovinu() {
 
	  
	try {
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

	     Paragraph newLine = new Paragraph("\n",cour4u);
	     
			 newLine = new Paragraph("\n",cour4u);
	         Table zagtable1 =    getTableZaglavlje1();
	          
	         Cell cellz= new Cell(new Phrase(" " ,cour10b));
	         
	            zagtable1 = getTable();
	            // The large negative offset draws the store heading up into the space left after
	            // the column-header row.
	            zagtable1.setOffset(-85);
		        document.add(newLine);

	            cellz= new Cell(new Phrase(Fun.Convert("Trgovina  " + w_siftrgs + " - " +  w_naztrg.trim()),cour10b));
	                cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	                cellz.setColspan(3);
	            zagtable1.addCell(cellz);
	            document.add(zagtable1);
	            
		        zagtable1 = getTable();
	            zagtable1.setOffset(15);
	            document.add(zagtable1);
	            
	              document.add(newLine);
		          document.add(newLine);
			        
	 }
		    catch(Exception e) {
		    	e.printStackTrace();
		    }

  }
  

  	/**
  	 * Prints the report title with the supplier name, the article, sifrogr and date ranges, and
  	 * the six column headings. The title text comes from w_sifpart, so callers must set that field
  	 * before calling.
  	 */
  	private void PageHead(String[] args) {
	try{


      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour4u = new Font(wtimes, 4, Font.BOLD);
      Font cour10 =new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
      
         Paragraph newLine = new Paragraph("\n",cour4u);
         newLine = new Paragraph("\n",cour4u);
        
        // naslov
		Table zagtable1 = getTableNaslov();
		
		// Fills w_nazpart for the current w_sifpart before it is used in the title below.
		citaj_partnera();
		
         Cell cellz = new Cell(new Phrase(Fun.Convert("Kumulativ (više godina) za dobavljača   " + w_sifpart + " - " + w_nazpart.trim()) ,cour_naslov_b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			
		// The ranges are re-read from the arguments rather than from the fields, so the header
		// always shows the caller's requested ranges.
		w_sifartod      = Integer.parseInt(args[12]);
		w_sifartdo      = Integer.parseInt(args[13]);
		w_robod         = Integer.parseInt(args[14]);
		w_robdo         = Integer.parseInt(args[15]);
			
         zagtable1 = getTableNaslov();
         cellz = new Cell(new Phrase(Fun.Convert("Od artikla " + w_sifartod + " do  " + w_sifartdo),cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);

         zagtable1 = getTableNaslov();
         cellz = new Cell(new Phrase(Fun.Convert("Od robne grupe " + w_robod + " do  " + w_robdo),cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);		
			
			
		// ispis datuma vremena
			
	         
			String ddd            = args[10].trim();
	        String dday           = ddd.substring(0,2);
	        String dmonth         = ddd.substring(3,5);
	        String dyear          = ddd.substring(6);

            String ddd_1          = args[11].trim();
            String dday_1         = ddd_1.substring(0,2);
            String dmonth_1       = ddd_1.substring(3,5);
            String dyear_1        = ddd_1.substring(6);
                             
            		
		    zagtable1 = getTableNaslov();
        	cellz = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "."+ dmonth + "."+ dyear + "."  +  " do  " + dday_1 + "."+ dmonth_1 + "."+ dyear_1 + "."),cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
            	
	        zagtable1 = getTableNaslov();
        	zagtable1.setOffset(-10);
	        document.add(zagtable1);
			
			
			
         document.add(newLine);
         document.add(newLine);

        // definicija zaglavlja
         zagtable1 = getTableZaglavlje1();
         cellz = new Cell(new Phrase(" " ,cour10b));
         
         // The six headings are in the same order as the cells red_liste adds: code, name,
         // quantity, value, discount and average price.
         cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla")  ,cour10b));
                  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
             zagtable1.addCell(cellz);

             cellz = new Cell(new Phrase( Fun.Convert("Naziv")  ,cour10b));
                  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
             zagtable1.addCell(cellz);
       
             cellz = new Cell(new Phrase(Fun.Convert("Količina")  ,cour10b));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             zagtable1.addCell(cellz);
                      
             cellz = new Cell(new Phrase(Fun.Convert("Nabavna\nvrijednnost")  ,cour10b));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             zagtable1.addCell(cellz);
                 
            cellz = new Cell(new Phrase(Fun.Convert("Rabat")  ,cour10b));
                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase( Fun.Convert("Prosječna\n nab.cijena")  ,cour10b));
                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            zagtable1.setOffset(-10);
            document.add(zagtable1);

            document.add(newLine);

            document.add(newLine);
     }
	    catch(Exception e) {
	    	e.printStackTrace();
	    }
  	}



  

/**
 * Reads nazpart1 for w_sifpart within the company into w_nazpart. A fixed text is used when no row
 * matches, and another when reading the column throws. Database errors are only printed, leaving
 * w_nazpart unchanged.
 */
private boolean citaj_partnera() {
    try {
       String sql = "select poduzece, "
       + "       nazpart1 "
       + "   from tpartner " 
       + " where poduzece = ?"
       + " and   sifpart =  " + w_sifpart
       + " order by sifpart";
            
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece.trim());
       ResultSet rs = stmt_read.executeQuery();
       if(rs.next()) {
       	try {
       	 w_nazpart     = rs.getString("nazpart1") ;
       	}
       	catch(Exception sqle) {
       	  w_nazpart      = "Nema partnera";
       	}
       }
       else {
         w_nazpart        = "Nije našao partnera";
      }
            rs.close();
            stmt_read.close();
      }
       catch (Exception sqle) {
       	sqle.printStackTrace();
   	    System.out.println(sqle.getMessage());
       }
      return(true);
}
  
/**
 * Reads nazart for w_sifart within the company into w_nazart, with the same fallback texts and
 * error handling as citaj_partnera.
 */
private void citaj_artikal() {
	    try {
	       String sql = "select poduzece, "
	       + "       nazart "
	       + "   from tartikli " 
	       + " where poduzece = ?"
	       + " and   sifart =  " + w_sifart
	       + " order by sifart";
	            
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setString(1, w_poduzece.trim());
	       ResultSet rs = stmt_read.executeQuery();
	       if(rs.next()) {
	       	try {
	       	 w_nazart     = rs.getString("nazart") ;
	       	}
	       	catch(Exception sqle) {
	       	  w_nazart      = "Nema artikla";
	       	}
	       }
	       else {
	         w_nazart        = "Nije našao artikal";
	      }
	            rs.close();
	            stmt_read.close();
	      }
	       catch (Exception sqle) {
	       	sqle.printStackTrace();
	   	    System.out.println(sqle.getMessage());
	       }
	}

/**
 * Finds the store w_siftrgs and takes its name from nazpart1 of the partner linked to it through
 * sifpart. The result goes into w_naztrg, with a fixed text when no row matches.
 */
private boolean citaj_trgovinu() {
    try {
       
       String sql = "select t1.poduzece, " 
       + "       t1.siftrg  , " 
       + "       t1.sifpart , " 
       + "       t2.nazpart1 "  
       + "   from ttrgovin t1 ,"
       + "tpartner t2 where t1.poduzece = ?" 
       + " and   t2.poduzece = ?" 
       + " and   t1.siftrg   = ?" 
       + " and   t1.sifpart = t2.sifpart " 
       + " order by 1,2" ;
           
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece.trim());
       stmt_read.setString(2, w_poduzece.trim());
       stmt_read.setInt(3, w_siftrgs);
       ResultSet rs = stmt_read.executeQuery();
       if(rs.next()) {
            // naziv skracen na 35 znakova, kraci ostaje cijeli
            try {
              // For a name shorter than 35 characters, substring throws, and the catch then keeps
              // the whole name. For example, a 40-character name becomes its first 35 characters,
              // while a 20-character name stays whole.
              w_naztrg      =  rs.getString(4).substring(0,35);
            }
            catch(Exception sqle) {
              w_naztrg      =  rs.getString(4);
            }
         }
         else {
         	w_naztrg = "Trgovina misteriozno nestala!";
         }
         rs.close();
         stmt_read.close();
   } 
      catch (Exception sqle) {
      	sqle.printStackTrace();
  	    System.out.println(sqle.getMessage());
      }
     return(true);
}
}  // end of class
