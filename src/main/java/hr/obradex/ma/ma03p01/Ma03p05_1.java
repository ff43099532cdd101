/*
 * Builds a PDF summary of goods receipts for one company, year and warehouse over a date range,
 * then hands the file to Fun.run. The constructor reads settings through IniXml, takes eleven
 * positional arguments, opens an A4 iText document on a uniquely named file and calls Report0.
 * Report0 opens the database connection, runs one aggregate query, reads the warehouse name,
 * prints the page header, and adds one seven-column table per result row. It starts a new page
 * with a repeated header whenever a row does not fit, and ends with a totals row. The fields
 * document, writer, con and uk_vrijednost are shared state across these methods.
 */
package hr.obradex.ma.ma03p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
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
import java.util.Date;

public class Ma03p05_1 {
	
  /**
   * Both are created in the constructor before Report0 runs, and PageHead, Report0 and Sveukupno
   * all add content through them.
   */
  Document document=null;
  PdfWriter writer;

  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="";

  String logoFile  = "";
  String logoX  = "";
  String logoY  = "";
  String logoposX  = "";
  String logoposY  = "";
  String logoposXr  = "";
  String logoposYr  = "";
  String logoOfset = "";
  String fontpath="";
  String fontpathb="";
  float F_logoOfset=0;
  
  /**
   * Opened in Report0 and then used by CitajNazive and by PageHead through Fun.GetCheck, so
   * neither may run before Report0 has connected; the constructor closes it.
   */
  Connection con; 
  
  /**
   * Prefix of the generated PDF file name.
   */
  String naziv_liste  = "RekPriMA_";
  /**
   * These hold command-line arguments 0 to 10 as strings, in the order the constructor assigns
   * them.
   */
  String w_poduzece   = "0";
  String w_nivo       = "0";
  String w_skladiste  = "0";
  String w_trgovina   = "0";
  String w_godina     = "0";
  String w_status     = "0";
  String w_operater   = "0";
  String w_sifskla    = "";
  String w_datum      = "";
  String w_datumdo    = "";
  String w_zasifpart    = "";
  /**
   * Parsed from argument 10; zero means the query gets no partner filter.
   */
  int i_zasifpart=0;
  Date d_datum=null;
  Date d_datumdo=null;
  /**
   * Display format for every date printed in the PDF, separate from dateFormat, which only parses
   * the input arguments.
   */
  String stdateFormat="dd.MM.yyyy";
  
  String w_nazskla="";
  
  /**
   * Values of the current result row, overwritten on each pass of the loop in Report0.
   */
  String  w_brdost="";
  Date    w_datdost=null;
  int     w_bropri=0;
  Date    w_datpri=null;
  int     w_sifpart=0;
  String  w_nazpart="";
  
  double  w_vrijednost=0d;
  /**
   * Running sum of every row's value, added to in Report0 and printed by Sveukupno; it is never
   * reset, so one instance produces one report.
   */
  double uk_vrijednost=0d;
  
  
public Ma03p05_1(String[] args){

  // A failed settings load is only printed, and the constructor goes on with whatever
  // IniXml.opcije holds.
  try {
	  IniXml.IniXml();
  } catch (Exception ep) {
      ep.printStackTrace();
  }
  
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A" );
  acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A" );
  dbDriver          = IniXml.opcije.get("dbDriver", "N/A" );
  dbUrl             = IniXml.opcije.get("dbUrl", "N/A" );
  dbUser            = IniXml.opcije.get("dbUser", "N/A" );
  dbPassword        = IniXml.opcije.get("dbPassword", "N/A" );
  // This pattern parses arguments 8 and 9 into d_datum and d_datumdo and defaults to dd/MM/yyyy.
  dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );
  
  // args needs at least eleven elements; fewer throws ArrayIndexOutOfBoundsException here, before
  // any PDF exists, and main shows it in a dialog.
  w_poduzece   =  args[0]; 
  w_nivo       =  args[1];
  w_skladiste  =  args[2];
  w_trgovina   =  args[3];
  w_godina     =  args[4];
  w_status     =  args[5]; 
  w_operater   =  args[6]; 
  w_sifskla    =  args[7]; 
  w_datum      =  args[8];
  w_datumdo    =  args[9];
  w_zasifpart    =  args[10];
  d_datum   =  Fun.Str2Date (w_datum, dateFormat);
  d_datumdo =  Fun.Str2Date (w_datumdo, dateFormat);
  i_zasifpart  =  Fun.Str2Int (w_zasifpart);
     
  // This fixed name is only a fallback, and it relies on pdfDirectory ending with a separator
  // because it concatenates the two strings directly. createTempFile replaces it with a unique
  // name in pdfDirectory built from the prefix, random digits and .pdf, so repeated runs do not
  // overwrite each other.
  sNameOfPdf = pdfDirectory + naziv_liste+".pdf";
  File pdffile3 = new File(pdfDirectory);
  File pdffile1 = new File(naziv_liste);
  try {
	  pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf=pdffile1.getCanonicalPath();	       
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  logoFile  = IniXml.opcije.get("logoFile", "N/A" );
  logoX  = IniXml.opcije.get("logoX", "N/A" );
  logoY  = IniXml.opcije.get("logoY", "N/A" );
  logoposX  = IniXml.opcije.get("logoposX", "N/A" );
  logoposY  = IniXml.opcije.get("logoposY", "N/A" );
  logoposXr  = IniXml.opcije.get("logoposXr", "N/A" );
  logoposYr  = IniXml.opcije.get("logoposYr", "N/A" );
  logoOfset = IniXml.opcije.get("logoOfset", "N/A");
  fontpath  = IniXml.opcije.get("fontpath", "N/A" );
  fontpathb = IniXml.opcije.get("fontpathb", "N/A" );
  
  // This parse is outside any try, so a missing or non-numeric logoOfset setting throws
  // NumberFormatException and aborts the constructor.
  F_logoOfset = Float.parseFloat(logoOfset);
   
  try {
    
	// A4 page with margins of 26 points left and right and 25 points top and bottom.
	document = new Document(PageSize.A4, 26, 26, 25, 25);
	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        
	PdfPageEventHelper events = null;
    // The page event helper is registered before open so that it applies from the first page on.
    events     = new Fun.MyPageEventsA4();
	writer.setPageEvent(events);

	document.addAuthor("Blue Merlin d.o.o.");
	document.addCreator("MA java ver. 1.00");
	document.addSubject("Rekapitulacija primki");
	// open must come before any add; all content is added inside Report0.
	document.open();

    Report0();
    
    // A BMException from Report0 skips this close, the connection close and the launch, and is
    // shown in a dialog instead.
    document.close();
 
    try {
      con.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Fun.run receives the finished PDF path as a one-element array.
    String[] ppp = { sNameOfPdf };
    Fun.run(ppp);
 
  } catch (BMException ep) {
	  Fun.ErrDialog(null,ep.getMessage());
  } catch (Exception e) {
    e.printStackTrace();
  }
  
}

/**
 * Runs the query and writes all body rows and the total. Any failure comes out as a BMException,
 * which the constructor shows to the user.
 */
private void Report0() throws BMException {

  try {

    String sql="";
      // The inner query sums quantity times purchase price per receipt number from the line table,
      // filtered by company, year, warehouse and an inclusive date range. For example, lines of 2
      // × 10 and 1 × 5 give 25, and a line whose product is null counts as 0. Left joins then
      // attach the receipt header and the partner name without dropping receipts that lack them.
      sql="select " +
          "   t1.poduzece,    " +
          "   t2.brdost,      " +
          "   t2.datdost,     " +
          "   t1.bropri,      " +
          "   t2.datpri,      " +
          "   t2.sifpart,     " +
          "   t3.nazpart1,    " +
          "   sum(coalesce(t1.vrijednost,0)) as vrijednost " +
          " from " +
          " ( " +
          "      select " +
          "           poduzece, " +
          "           godpri, " +
          "           sifskla, " +
          "           bropri, " +
          "       	   sum(coalesce(kolula * nabcije,0)) as vrijednost " +
          "      from m_tprista " +
          "      where " +
          "            poduzece = ? "+
          "       and godpri   = ? "+
          "       and sifskla  = ? "+
          "       and datpri between ? and ? "+
          "     group by   " +
          "       poduzece, " +
          "       godpri,   " +
          "       sifskla,  " +
          "       bropri    " +  
          "     ) t1 left join m_tprigla t2 on   " +
          "    		   t2.poduzece=t1.poduzece and   " +
          "    		   t2.godpri  =t1.godpri   and   " +
          "    		   t2.sifskla =t1.sifskla  and   " +
          "    		   t2.bropri  =t1.bropri   " +
          "    	   left join m_tpartner t3 on   " +
          "    		   t3.poduzece=t1.poduzece and   " +
          "    		   t3.sifpart =t2.sifpart   " +
          " where " +
          "   t1.poduzece  = ?";

      // The partner code is appended as an integer literal. Because it tests a header column,
      // receipts with no header row drop out whenever this filter is on.
      if (i_zasifpart != 0) {
         	  sql = sql +
         	  " and (t2.sifpart = " + i_zasifpart + ")";
         }

         // GROUP BY has to come after the optional filter, so it is appended last; rows come out
         // ordered by receipt number.
         sql = sql + 
         " group by   " +
         "   t1.poduzece,    " +
         "   t2.brdost,      " +
         "   t2.datdost,     " +
         "   t1.bropri,      " +
         "   t2.datpri,      " +
         "   t2.sifpart,     " +
         "   t3.nazpart1   " +
         "order by    " +
         "   t1.bropri";

       try {
    	  String databaseDriverName = dbDriver;  
	      // The JDBC driver class is loaded by the name given in settings; any failure here is
	      // wrapped in BMException.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);       
	   } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      throw new BMException(sqle.toString());
	   }
	   // A failed connection attempt above aborts the report with its cause, so con is set here.
	   PreparedStatement stmt = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
	   
	   // The bindings follow the order of the ? marks: company, year and warehouse for the
	   // subquery, then the two dates for BETWEEN, then company again for the outer WHERE.
	   stmt.setString( 1 , w_poduzece );
	   stmt.setString( 2 , w_godina );
	   stmt.setString( 3 , w_sifskla );
	   stmt.setDate( 4 , new java.sql.Date(d_datum.getTime()) );
       stmt.setDate( 5 , new java.sql.Date(d_datumdo.getTime()) );
	   stmt.setString( 6 , w_poduzece );

	   ResultSet rs = stmt.executeQuery();
       
       // An empty result stops the report with a message dialog before any header is written.
       if ( ! rs.next() ) {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
       } 
       
       rs.beforeFirst();

       // The font from fontpath is loaded with Cp1250 encoding and embedded, so Croatian letters
       // render.
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       Font times8  = new Font(wtimes, 9, Font.NORMAL);
       
       DecimalFormat f_iznos    = new DecimalFormat("###,###,##0.00");
       
       Cell cell=null;
       Table datatable=null;
       
       // The warehouse name must be read before the first PageHead, because the header prints
       // w_nazskla.
       CitajNazive();
	   PageHead();

       while ( rs.next() ) {
        	  w_brdost      = Fun.myGetString (rs,"brdost").trim();
        	  w_datdost      = Fun.myGetDate  (rs, "datdost");
        	  w_bropri      = Fun.myGetInt    (rs,"bropri");
        	  w_datpri      = Fun.myGetDate  (rs, "datpri");
        	  w_sifpart      = Fun.myGetInt    (rs,"sifpart");
        	  w_nazpart      = Fun.myGetString (rs, "nazpart1").trim();

        	  w_vrijednost   = Fun.myGetDouble (rs,"vrijednost");

              // Each row's value is added to the grand total before it is printed, so Sveukupno
              // sees the sum of all rows.
              uk_vrijednost  += w_vrijednost;

              // Each row is built as its own seven-column table, so fitsPage can test it alone
              // before it is added.
              datatable = getTable();
        	
        	  cell = new Cell(new Phrase(w_brdost, times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       		  datatable.addCell(cell);
       		
       		  cell = new Cell(new Phrase(Fun.FormatDate(w_datdost, stdateFormat), times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     		  datatable.addCell(cell);

     		  cell = new Cell(new Phrase(w_bropri +"", times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  datatable.addCell(cell);

       		  cell = new Cell(new Phrase(Fun.FormatDate(w_datpri, stdateFormat), times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		  datatable.addCell(cell);

    		  cell = new Cell(new Phrase(w_sifpart +"  ", times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		  datatable.addCell(cell);

     		  cell = new Cell(new Phrase(w_nazpart, times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   		      datatable.addCell(cell);

    		  cell = new Cell(new Phrase(f_iznos.format(w_vrijednost), times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		      datatable.addCell(cell);

       		  // If the row does not fit with an 8-point margin, a new page is started and the
       		  // header repeated, and the row is then added on that page.
       		  if (! writer.fitsPage(datatable,8f)) {
	             document.newPage();
		         PageHead();
        	  }
       		  
              document.add(datatable);

        }// rows

        // The totals row is written only after every row has been added.
        Sveukupno();
       
        rs.close();
        stmt.close();

    
  } catch (BMException ep) {
	// A BMException is rethrown with its message unchanged; any other exception is wrapped using
	// toString, which carries its class name.
	throw new BMException(ep.getMessage());  
  } catch (Exception e) {
    e.printStackTrace();
    throw new BMException(e.toString());
  }


}

/**
 * Writes one bold row: a label spanning six columns and uk_vrijednost in the seventh, both with a
 * top rule. Exceptions are only printed, so a failure leaves the report without totals but still
 * finished.
 */
private void Sveukupno(){
	try {		
		
        BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
  	    Font times8b  = new Font(wtimesb, 9 , Font.BOLD);
        
 	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 	   
        Table ltable = getTable();
        float tlead=10;
        
        Cell cell = null;
		
        cell = new Cell(new Phrase("Sveukupno: ", times8b ));
     	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     	cell.setBorder(Rectangle.TOP);
    	cell.setColspan(6);
    	cell.setLeading(tlead);
   		ltable.addCell(cell);
   		                     
     	cell = new Cell(new Phrase(fiznos.format(uk_vrijednost), times8b));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.TOP);
    	cell.setLeading(tlead);
 		ltable.addCell(cell);
        
 		// Same fit test as the body rows, so the total never splits from a repeated header.
 		if (! writer.fitsPage(ltable,8f)) {
 			document.newPage();
            PageHead();     	  
 		}
 		
 		document.add(ltable);
 		
	} catch(Exception e) {
		e.printStackTrace();
	}
 }

/**
 * Builds the seven-column layout shared by header, body and totals tables, so their columns line
 * up. The relative widths 14+10+8+10+8+36+14 add up to 100 across the full page width. The
 * negative offset shrinks the gap before each table, and empty cells are auto-filled to complete
 * short rows.
 */
private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setOffset(-4);
	datatable.setPadding(0);
    datatable.setSpacing(1);
    
    float[] headerwidths = { 14, 10, 8, 10, 8, 36, 14};
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
   	datatable.setAutoFillEmptyCells(true);
   	datatable.setBorderWidth(0);
   	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
   	datatable.setDefaultRowspan(1);
    
   	return datatable;	   	
}

/**
 * Adds four tables in order: the company and date block, a blank spacer, the title with period and
 * warehouse, and the two-row column header. It runs at the start and after each page break, and
 * any exception is only printed.
 */
private void PageHead() {
	
	try
    {
	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	  
    Font times9  = new Font(wtimes , 9, Font.NORMAL);
    Font times8b = new Font(wtimesb, 9, Font.BOLD);
    Font times9b = new Font(wtimesb, 9, Font.BOLD);
    Font times12b = new Font(wtimesb, 12, Font.BOLD);
    
    float hdlead=9;
    
   	Table tablenaslov = getTable();
	Cell cell=null;
	
	// The company cell spans two columns and two rows. The date cell and the empty cell below it
	// each span the remaining five columns, completing a 2 × 7 grid.
	cell = new Cell(new Phrase( Fun.GetCheck(con, w_poduzece, "Materijalno", "Company"), times9b ));
   	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	cell.setColspan(2);
   	cell.setRowspan(2);
    cell.setLeading(10);
 	tablenaslov.addCell(cell);
 	
	cell = new Cell(new Phrase( "Datum, " + Fun.FormatDate(new Date(), stdateFormat), times9 ));
   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	cell.setColspan(5);
    cell.setLeading(10);
 	tablenaslov.addCell(cell);
   	
 	cell = new Cell(new Phrase( "", times9 ));
   	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	cell.setColspan(5);
    cell.setLeading(10);
 	tablenaslov.addCell(cell);

 	document.add(tablenaslov);
 	
 	tablenaslov = getTable();
	
	cell = new Cell(new Phrase( "", times8b ));
   	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	cell.setColspan(7);
 	tablenaslov.addCell(cell);

 	document.add(tablenaslov);

 	tablenaslov = getTable();
	
 	Cell cellnaslov  = new Cell(new Phrase( "REKAPITULACIJA PRIMKI", times12b ));
 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	cellnaslov.setColspan(7);
    cellnaslov.setLeading(14);
    
 	tablenaslov.addCell(cellnaslov);

 	// The period line prints both filter dates in stdateFormat.
 	cellnaslov  = new Cell(new Phrase( "Za period od " + Fun.FormatDate(d_datum, stdateFormat) + " do " + Fun.FormatDate(d_datumdo, stdateFormat), times9b ));
 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	cellnaslov.setColspan(7);
    cellnaslov.setLeading(10);
    
 	tablenaslov.addCell(cellnaslov);

 	cell = new Cell(new Phrase( "", times8b ));
   	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	cell.setColspan(7);
 	tablenaslov.addCell(cell);

 	// Label, code and name span 1 + 1 + 5 columns, filling the seven-column row.
 	cellnaslov  = new Cell(new Phrase( "Skladište", times9b ));
 	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
    cellnaslov.setLeading(10);
    
 	tablenaslov.addCell(cellnaslov);

 	cellnaslov  = new Cell(new Phrase( w_sifskla, times9b ));
 	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
    cellnaslov.setLeading(10);
    
 	tablenaslov.addCell(cellnaslov);

 	cellnaslov  = new Cell(new Phrase( w_nazskla, times9b ));
 	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
 	cellnaslov.setColspan(5);
    cellnaslov.setLeading(10);
    
 	tablenaslov.addCell(cellnaslov);

  	document.add(tablenaslov);
 	
  	// The header has two rows. The first has top-bordered words and the second bottom-bordered
  	// continuations, so each column reads as two lines, such as Broj over dostavnice. The positive
  	// offset leaves a small gap above it, unlike the shared default.
  	Table zagtable1 = getTable();
  	zagtable1.setOffset(2);
	Cell cellz=null;
	   
 	cellz = new Cell(new Phrase( "Broj", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
 	cellz.setBorder(Rectangle.TOP);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "Datum", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	cellz.setBorder(Rectangle.TOP);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "Broj", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	cellz.setBorder(Rectangle.TOP);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "Datum", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	cellz.setBorder(Rectangle.TOP);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "Šifra  ", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	cellz.setBorder(Rectangle.TOP);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	// This empty cell spans the name and value columns, so the first header row adds up to seven
 	// cells.
 	cellz = new Cell(new Phrase( "", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
   	cellz.setColspan(2);
 	cellz.setBorder(Rectangle.TOP);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "dostavnice", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
 	cellz.setBorder(Rectangle.BOTTOM);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "dostavnice", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	cellz.setBorder(Rectangle.BOTTOM);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "primke", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	cellz.setBorder(Rectangle.BOTTOM);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "primke", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	cellz.setBorder(Rectangle.BOTTOM);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
   	
 	cellz = new Cell(new Phrase( "partnera  ", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	cellz.setBorder(Rectangle.BOTTOM);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
  
 	cellz = new Cell(new Phrase( " Naziv partnera", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
 	cellz.setBorder(Rectangle.BOTTOM);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);

 	cellz = new Cell(new Phrase( "Vrijednost", times8b ));
   	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	cellz.setBorder(Rectangle.BOTTOM);
    cellz.setLeading(hdlead);
 	zagtable1.addCell(cellz);
  
  	document.add(zagtable1);

 } catch(Exception e) {
    e.printStackTrace();
 }
}


/**
 * Looks up the warehouse name for the company and warehouse code. With no match it uses a fallback
 * text that contains the code, and SQL errors become a BMException that Report0 passes on.
 */
public void CitajNazive() throws BMException  {
    try
    {
        String      sql="";
        PreparedStatement stmt_read=null;
        ResultSet   rs=null;
 
        sql = "select nazskla " +
        "  from m_tskladis " +
        "  where " +
        "       poduzece = ? " +
        "   and sifskla  = ?";
 
        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_sifskla);
        rs        = stmt_read.executeQuery();
        if ( rs.next() ) {
           w_nazskla   = Fun.myGetString (rs,"nazskla").trim();
        } else {
    	   w_nazskla   = "Nedefinirano skladište " + w_sifskla;
        }
        rs.close();
        stmt_read.close();
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage() );
        throw new BMException(sqle.getMessage());
    }
     
}

/**
 * All of the work happens inside the constructor; an exception that escapes it is printed and
 * shown in a dialog.
 */
public static void main(String[] args) {
   
  try {
    Ma03p05_1  m =  new Ma03p05_1(args);
    try {
      m.wait(1);
    } catch (Exception e) {  }
  } catch (Exception e) {
    e.printStackTrace();
    Fun.ErrDialog(null,e.getLocalizedMessage());
  }
		  
}

}
