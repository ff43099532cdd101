/*
 * Builds a PDF listing stimulation amounts per processing run and organisational unit from a
 * database, then passes the file to Fun.run. main takes eight positional arguments, loads settings
 * through IniXml, creates a uniquely named PDF in the configured directory, opens an iText
 * Document and calls Report0. Report0 connects over JDBC, runs one query and writes each row as
 * its own six-column table, calling PageHead once at the start and again whenever a row does not
 * fit the page. The static document and writer are shared by all three methods, so Report0 must
 * run only between document.open() and document.close(). The connection con is opened in Report0
 * and closed in main.
 */
package hr.obradex.od.od10p04;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class Od10p04_5 {
/**
 * Static, so every instance shares one document and writer; main assigns both before Report0 and
 * PageHead write through them.
 */
static Document document = null;
static PdfWriter writer;
public  String helpDirectory="";
public   String databaseDirectory="";
public   String sNameOfPdf="";
public   String acrobatpath="";
public   String pdfDirectory="";
public   String dbDriver="";
public   String dbUrl="";
public   String dbUser="";
public   String dbPassword="";
public   String logoFile="";
public   String logoX="";
public   String logoY="";
public   String logoposX="";
public   String logoposY="";
public   String logoOfset="";
public   String fontpath="";
public   String stdateFormat="dd.MM.yyyy";
public   float F_logoOfset;
public Connection con ;
public String naziv_cjenika="OD_stimulacije_";
public String w_poduzece="0";
public String w_nivo="0";
public String w_skladiste="0";
public String w_trgovina="0";
public String w_godina="0";
public String w_status="0";
public String w_operater="0";
public String w_where="0";
public int w_sifval=0;
public String w_kratval="";
public String w_nazval="";
public String w_drzava="";
public int w_jedinica=0;
public String w_pozdrav="";
public String w_naztrg="";
 
public String w_nazprom="";
public String sql_where="";
public int wbrojac=0;
public int ppppp=0;
public int i=0;
public double pom_calc=0.0;
/**
 * This is an instance method, so a caller needs an object first. It reads args[0] to args[7], so
 * fewer than eight arguments throw before any setting is loaded.
 */
public void main(String[] args) {

w_poduzece=args[0];
w_nivo=args[1];
w_skladiste=args[2];
w_trgovina=args[3];
w_godina=args[4];
w_status=args[5];
w_operater=args[6];
// Appended verbatim after the year condition in the query, so it must be empty or start with its
// own " and ...".
sql_where= args[7];
	try {
            
            // Settings must be loaded before the opcije lookups below; a load failure is only
            // printed and execution continues.
            IniXml.IniXml();
            } catch (Exception ep)
            {
            	ep.printStackTrace();
            }
	helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
 pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	dbDriver=IniXml.opcije.get("dbDriver","N/A");
	dbUrl=IniXml.opcije.get("dbUrl","N/A");
	dbUser=IniXml.opcije.get("dbUser","N/A");
	dbPassword=IniXml.opcije.get("dbPassword","N/A");
	// Fallback name, e.g. pdfDirectory + "OD_stimulacije_-" + trimmed year + ".pdf"; it is
	// replaced below when the temp file is created.
	sNameOfPdf=pdfDirectory+naziv_cjenika +"-"+ args[4].trim()+".pdf";	
           File pdffile3=new File(pdfDirectory);
           File pdffile1=new File(naziv_cjenika);
            try {
            // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs in
            // pdfDirectory do not overwrite earlier reports.
            pdffile1= File.createTempFile(naziv_cjenika,".pdf", pdffile3);
            sNameOfPdf= pdffile1.getCanonicalPath();
            } catch(Exception sqle)
            {
            	sqle.printStackTrace();
            System.out.println( sqle.getMessage());
            }
	logoFile=IniXml.opcije.get("logoFile","N/A");
	logoX=IniXml.opcije.get("logoX","N/A");
	logoY=IniXml.opcije.get("logoY","N/A");
	logoposX=IniXml.opcije.get("logoposX","N/A");
	logoposY=IniXml.opcije.get("logoposY","N/A");
	logoOfset=IniXml.opcije.get("logoOfset","N/A");
	fontpath=IniXml.opcije.get("fontpath","N/A");
           
	// On a missing or non-numeric value only a stack trace is printed and F_logoOfset keeps its
	// default 0.
	try { F_logoOfset=Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
	   try {
// A4 with margins in points: left 26, right 26, top 25, bottom 25.
document = new Document(PageSize.A4,   26, 26, 25, 25);
	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)
	);
	// Registered before open() so the page events also apply to the first page.
	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    writer.setPageEvent(events);
  document.addAuthor("Primjer Soft d.o.o.");
  document.addCreator("OD java ver. 1.04");
  document.addSubject(Fun.Convert("Zanimanja"));
  document.open();
 // Report0 wraps any failure in a RuntimeException, which lands in the catch below, so close() and
 // Fun.run are then skipped.
 Report0(args) ;
  document.close();
  try {  con.close();  } catch (Exception sqle) 
  {
  	sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  }  
	   String[] ppp=new String[1];
	   ppp[0]=sNameOfPdf;
	// Runs only after the document is closed and the file is complete.
	Fun.run(ppp);
  
	} catch (Exception e) {
    e.printStackTrace();
    // con may still be null if Report0 never connected; the empty catch absorbs that.
    try {  con.close();  } catch (Exception sqle) {}
  }
	}
	private  void Report0(String[] args) {
	
	 try {    
	      // Same values main already stored; here args[7] goes to w_where, while the query uses
	      // sql_where from main.
	      w_poduzece=args[0];
	     w_nivo=args[1];
	      w_skladiste=args[2];
	     w_trgovina=args[3];
	      w_godina=args[4];
	      w_status=args[5];
	      w_operater=args[6];
	      w_where=args[7];
	      
	      try {
		       String databaseDriverName = dbDriver;
		       // If loading the driver or connecting fails, the error is only printed and con
		       // stays null, so createStatement below fails and the exception is rethrown as a
		       // RuntimeException.
		       Class.forName(databaseDriverName).newInstance();
		    
//		   Get a connection
		       
		        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		        } catch (Exception sqle) 
		        {
		        	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
	       } 
	       
	        // Cp1250 encoding with embedding on, so Central European letters are drawn from the
	        // font file at fontpath.
	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	        Font cour10 = new Font(wtimes,10,Font.NORMAL);
      
	        String sql="";
	        
	      // Joins tparmobr for the run name and torgjed at level 40 for the unit name. Because
	      // t2.godobr is tested in WHERE, rows without a tparmobr match are dropped. Ordered by
	      // run descending, then unit.
	      sql ="select"
+"     t1.brobrad, "
	+"\t   t2.nazobr,  "
	+"\t   t1.siforgj, "
	+"\t   t3.nazorgj,     "
	+"t1.stimul,      "
	+"t1.masaizn  "
 
	+"from     tstimul t1 "
	+"left join tparmobr t2 on "
	+"\t      t2.poduzece = t1.poduzece and "
	+"\t      t2.brobrad  = t1.brobrad "
	// org. jed
	+"\t\tleft join torgjed t3 on        t3.poduzece=t1.poduzece and "
	+"\t      t3.nivoorg=40 and "
	+"\t      t3.siforgj=t1.siforgj "
	
	+"where        t1.poduzece= "+w_poduzece+" and\t t2.godobr  = "
	+w_godina
	+sql_where
 
	 +" order by "
+"    t1.brobrad desc, "
	+"    t1.siforgj";
	   ResultSet rs = null;
		Statement stmt=null;
		stmt = con.createStatement();
	    	 rs=stmt.executeQuery(sql);
	      	
	  // The header is written once before the loop, even when the result set is empty.
	  PageHead();
	while (rs.next())
  	    {
	  // One table per row, with the same column widths as the header table, so each row lines up
	  // and can be tested for fit on its own.
	  Table datatable = getTable();
    
	  // A negative offset pulls the table up, closing the gap to the previous table.
	  datatable.setOffset(-10);
	  Cell cell=null;
	    
	    //--za ispis------------------------
	    cell = new Cell(new Phrase(Fun.myGetInt(rs,"brobrad")+"  ",cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(Fun.myGetString(rs,"nazobr").trim(),cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    datatable.addCell(cell);
	    
	    cell = new Cell(new Phrase(Fun.myGetInt(rs,"siforgj")+"  ",cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(Fun.myGetString(rs,"nazorgj").trim(),cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    datatable.addCell(cell);
	    
	    cell = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs,"stimul"),0,12),cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs,"masaizn"),0,16),cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    // start a new page with its header when the row does not fit
	    if(!writer.fitsPage(datatable)) {
	        document.newPage();
	        PageHead();
	      }
		 document.add(datatable);
  	     	} // rs
	 // Closed only on the normal path; on an exception they are left to the catch.
	 rs.close();
	 stmt.close();

} catch (Exception e) {
  	e.printStackTrace();
  	// Rethrown so main stops before closing the document and running Fun.run.
  	throw new RuntimeException(e);
  }
	}

	private Table getTable() throws BadElementException, DocumentException {

	    // Widths 8+33+8+33+12+16 add up to 100 percent, in the same order as the cells added in
	    // Report0.
	    Table datatable = new Table(6);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
	    float[] headerwidths = {8, 33, 8, 33, 12, 16 }; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable; 

	}
	private Table getTableNaslov() throws BadElementException, DocumentException {

	    // Single full-width column holding the date line and the title, one cell per row.
	    Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    float[] headerwidths = {100 }; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable; 

	}
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

	    // Same widths as getTable so header labels sit over their data columns; only top and
	    // bottom rules are drawn.
	    Table datatable = new Table(6);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
	    float[] headerwidths = {8, 33, 8, 33, 12, 16 }; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(.1F);
	    datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
	    return datatable; 

	}
	/**
	 * Writes the print date, the title and the column header row. Errors are only printed, so a
	 * page can end up without its header.
	 */
	private   void PageHead()
	{
	 try {
		
		 
		// The font is created again on every call, i.e. once per page.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour4u = new Font(wtimes,4,Font.BOLD);
		Font cour10b = new Font(wtimes,10,Font.BOLD);
		Font cour_naslov_b = new Font(wtimes,18,Font.BOLD);
		
		 Paragraph  newLine = null;
	    
	 newLine = new Paragraph("\n", cour4u); 
	 
	 // A line break in 4-point type, used as a small vertical gap; the identical assignment above
	 // is replaced by this one.
	 newLine = new Paragraph("\n", cour4u);
// 	 ispis datuma ispisa
	  	Table tablenaslov = getTableNaslov();
	  	Cell cell=null;
	  	
	  	   
	  	// Current date in stdateFormat, e.g. 5 March 2024 prints as 05.03.2024.
	  	cell = new Cell(new Phrase("Datum: "+Fun.FormatDate(new Date(), stdateFormat),cour10b));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    tablenaslov.addCell(cell);
	    //--montiranje naslova--
	    
	        
	    	Cell cellnaslov=null;
	    	 
	    	cellnaslov = new Cell(new Phrase("STIMULACIJA",cour_naslov_b));
	    	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
	    
	   tablenaslov.addCell(cellnaslov);
	   document.add(tablenaslov);
	   document.add(newLine);
	   document.add(newLine);
		
	 
	   Table zagtable1 = getTableZaglavlje1();
	   Cell cellz=null;
	   // Replaced before use; the first header cell is the one created next.
	   cellz = new Cell(new Phrase(" ",cour10b));
	  
	   	cellz = new Cell(new Phrase(Fun.Convert("Obrada  "),cour10b));
	      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Opis Obrade",cour10b));
	      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	      zagtable1.addCell(cellz);
	      
	      cellz = new Cell(new Phrase(Fun.Convert("RJ  "),cour10b));
	      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Naziv RJ",cour10b));
	      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	      zagtable1.addCell(cellz);
	      
	       cellz = new Cell(new Phrase(Fun.Convert("Stimulacija"),cour10b));
	      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Bruto masa",cour10b));
	      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      zagtable1.addCell(cellz);
	     
	      // Same negative offset as the data rows, so the header sits tight against the title
	      // block.
	      zagtable1.setOffset(-10);
       document.add(zagtable1);
	    document.add(newLine);
	    document.add(newLine);
		
	
}catch (Exception e) {
    e.printStackTrace();
  }

	} // page head
}
