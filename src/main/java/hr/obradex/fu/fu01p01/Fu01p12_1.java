/*
 * Builds an A4 PDF report that lists a count for each municipality code on two dates, with the
 * first count as a percentage of the second, then a grand total and the number of objects opened
 * and closed between the dates. The constructor reads configuration and ten command-line
 * arguments, creates a temporary PDF file, opens the document and calls Report0. It then closes
 * the document and the database connection and passes the file path to Fun.run. Report0 opens the
 * JDBC connection held in con and writes the heading through PageHead. For each municipality it
 * calls citaj_naziv_opcine once and citaj_broj_kupaca twice, and the latter returns its count
 * through the broj_clanova field. The tip argument, from 1 to 6, chooses which column is summed
 * and which extra filter the period counts use.
 */
package hr.obradex.fu.fu01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Fu01p12_1
{
	/**
	 * Created in the constructor; Report0 and PageHead add elements to document and PageHead draws
	 * the logo through writer, so both must exist and the document must be open before either
	 * runs.
	 */
	Document             document                  = null;
	PdfWriter            writer;
	
	String          databaseDirectory       = "";
	String          sNameOfPdf              = "";
	String          acrobatpath             = "";
	String          pdfDirectory            = "";
	String          dbDriver                = "";
	String          dbUrl                   = "";
	String          dbUser                  = "";
	String          dbPassword              = "";
	/**
	 * Raw configuration strings; PageHead parses the logo sizes and positions to floats, and
	 * fontpath and fontpathb are the font files loaded by Report0 and PageHead.
	 */
	String          logoFile                = "";
	String          logoX                   = "";
	String          logoY                   = "";
	String          logoposX                = "";
	String          logoposY                = "";
	String          logoposXr               = "";
	String          logoposYr               = "";
	String          logoOfset               = "";
	String          fontpath                = "";
	String          fontpathb               = "";
	/**
	 * Parsed from logoOfset; PageHead adds 30 to it as the title table offset, so a value of 20
	 * gives 50.
	 */
	float           F_logoOfset             = (float)0.0;
   /**
    * Opened in Report0, shared by the helper queries and closed by the constructor once the
    * document is closed.
    */
   Connection      con;
   
	/**
	 * Prefix of the temporary PDF name and part of the fallback name built in the constructor.
	 */
	String   naziv_liste             = "Broj_korisnika_po_opcinama_na_dan_";
	/**
	 * Copies of the command-line arguments; w_poduzece and w_trgovina are passed through
	 * Integer.parseInt inside the SQL, so they must be integer strings or the report fails with a
	 * BMException.
	 */
	String   w_poduzece              = "0";
	String   w_nivo                  = "0";
	String   w_skladiste             = "0";
	String   w_trgovina              = "0";
	String   w_godina                = "0";
	String   w_status                = "0";
	String   w_operater              = "0";
	String   w_datumod               = "";
	String   w_datumdo               = "";
	String   w_konta                 = "";	
	/**
	 * stdateFormat formats the two dates for the heading and for Fun.myTo_Date in the period
	 * queries; dateFormat, taken from configuration, parses arguments 7 and 8.
	 */
	String   stdateFormat            = "dd.MM.yyyy";
	String   dateFormat              = "dd/MM/yyyy";

	Date     w_datum_1               = null;
	Date     w_datum_2               = null;
	String   ws_datum_1              = "";
	String   ws_datum_2              = "";
   
  	
	// definicija varijabli
	
	long     GD_konto                = 0;
	String   GD_nazkon               = "";

	/**
	 * Output slot of citaj_broj_kupaca; the caller reads it right after each call, before the next
	 * call overwrites it.
	 */
	int      broj_clanova            = 0;
	int      redovni                 = 0;
	int      penzic                  = 0;
	int      student                 = 0;
	
	double   m2                      = 0;
	int      uku_cla_1               = 0;
	int      uku_cla_2               = 0;
	int      uku_red_1               = 0;
	int      uku_red_2               = 0;
	int      uku_pen_1               = 0;
	int      uku_pen_2               = 0;
	int      uku_stu_1               = 0;
	int      uku_stu_2               = 0;

	
	
	/**
	 * Set to 5 by getTable and used as the colspan of the title cells so each spans a full row.
	 */
	int      tab_ind                 = 0;

	/**
	 * Report type from args[9]; three switches parse it, and a value outside 1 to 6 matches no
	 * case.
	 */
	String   tip                     = "";
	String   where_uvjet             = "";
	

  /**
	 * Constructor
	 *
	 * @param args    command line arguments
 	 *
	 */
	public Fu01p12_1 (String[] args) throws BMException
	{
   // ucitaj konfiguraciju
	try
	{
	// A failure to load the configuration is only printed, and the reads below still run.
	IniXml.IniXml();
	}
	catch( Exception ep)
	{
		ep.printStackTrace();
    }
        databaseDirectory     = IniXml.opcije.get("databaseDirectory",            "N/A");
   		pdfDirectory          = IniXml.opcije.get("pdfDirectory",                 "N/A"); 
		   acrobatpath           = IniXml.opcije.get("acrobatpath",                  "N/A");
			dbDriver              = IniXml.opcije.get("dbDriver",                     "N/A");
			dbUrl                 = IniXml.opcije.get("dbUrl",                        "N/A");
    		dbUser                = IniXml.opcije.get("dbUser",                       "N/A");
    		dbPassword            = IniXml.opcije.get("dbPassword",                   "N/A");
    		dateFormat            = IniXml.opcije.get("dateFormat",          "dd/MM/yyyy");
		   // Fallback path, kept if the temporary file cannot be created below.
		   sNameOfPdf            = pdfDirectory + naziv_liste + ".pdf"; 
         // Arguments are read by position from 0 to 9, so an array with fewer than ten entries
         // throws ArrayIndexOutOfBoundsException before any file is created.
         w_poduzece            = args[0];
         w_nivo                = args[1];
         w_skladiste           = args[2];
         w_trgovina            = args[3];
         w_godina              = args[4];
         w_status              = args[5];
         w_operater            = args[6];
         w_datum_1             = Fun.Str2Date(args[7],dateFormat);
         w_datum_2             = Fun.Str2Date(args[8],dateFormat);
         tip                   = args[9];
         

         // The parsed dates are reformatted with stdateFormat for the column headings and the
         // period queries.
         ws_datum_1            = Fun.FormatDate(w_datum_1,stdateFormat);
         ws_datum_2            = Fun.FormatDate(w_datum_2,stdateFormat);
		 
         File pdffile3=new File(pdfDirectory);
         File pdffile1=new File(naziv_liste);
         try
         {
         // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
         // repeated runs write separate files; on failure the line-132 name is used.
         pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
         sNameOfPdf= pdffile1.getCanonicalPath();
         } 
         catch (Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         }
		
		
    		logoFile              = IniXml.opcije.get("logoFile",                     "N/A");
    		logoX                 = IniXml.opcije.get("logoX",                        "N/A");
    		logoY                 = IniXml.opcije.get("logoY",                        "N/A");
    		logoposX              = IniXml.opcije.get("logoposX",                     "N/A");
            logoposY              = IniXml.opcije.get("logoposY",                     "N/A");
   		logoposXr             = IniXml.opcije.get("logoposXr",                     "N/A");
            logoposYr             = IniXml.opcije.get("logoposYr",                     "N/A");
    		logoOfset             = IniXml.opcije.get("logoOfset",                    "N/A");
    		fontpath              = IniXml.opcije.get("fontpath",                     "N/A");
    		fontpathb             = IniXml.opcije.get("fontpathb",                    "N/A");
            // logoOfset must hold a number; parseFloat throws NumberFormatException otherwise,
            // including for the "N/A" default, before the document is created.
            F_logoOfset           = Float.parseFloat(logoOfset);

   try
   {
   // A4 page with margins of 26 points left and right and 25 points top and bottom.
   document = new Document(PageSize.A4, 26, 26, 25, 25);
   // The writer must be bound to the document before open, or nothing is written to the file.
   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

   // Registered before open so the page event handler sees every page, the first included.
   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
   writer.setPageEvent(events);

   	document.addAuthor("Example Software");
   	document.addCreator("Fu.java ver. 1.00");
   	document.addSubject(Fun.Convert("Broj osoba na dan"));
   	// Report0 adds tables and draws the logo, which both need an open document.
   	document.open();
   	Report0();
   	
   // Closing finishes the PDF file, which must happen before its path is handed on.
   document.close();
 
   
   try
    {
    	// Reached only when Report0 returns normally; a failure here is only printed, so the
    	// finished PDF is still passed on.
    	con.close();
    }
    catch (Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    } 
    
   
   String[] ppp=
   {
   sNameOfPdf
   };
   // Fun.run receives a one-element array holding the canonical PDF path.
   Fun.run(ppp);
   }
   catch( BMException ep)
   {
      // A BMException is re-created from its message, and any other exception is printed and
      // wrapped, so a caller sees only BMException.
      throw new BMException(ep.getMessage());
   }   
      catch (Exception e)
     {
       e.printStackTrace();
       throw new BMException(e.getMessage());
     }
  }
	// ispis liste broja korisnika po opcinama
  private void Report0() throws BMException
	{
	
				
    
    try
    {
   // The font is loaded from fontpath with the Cp1250 encoding and embedded, so the Central
   // European letters in the labels render in the PDF.
   BaseFont wtimes = BaseFont.createFont(fontpath,
    	           "Cp1250", true);

   

   Font times8 = new Font(wtimes, 10, Font.NORMAL);
   Font times12b = new Font(wtimes, 12, Font.BOLD);
   
   // fiznos prints two decimals and fbroj a whole number, both with grouping in the default
   // locale's symbols.
   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
   DecimalFormat fbroj  = new DecimalFormat("###,##0");
   
   String strsql = "";

   // Municipality codes come from the company's objects with no end date, excluding code 0;
   // parsing w_poduzece first lets only a number reach the SQL.
   strsql = "select distinct sifopc " +  
     		   "  from tobjekt " +    
     	       "         where poduzece =      " + Integer.parseInt(w_poduzece) +
     	       "   and ddo is null     " +
     	       "   and sifopc != 0     " + 
     	       " order by sifopc";
   try
   {
   String databaseDriverName = dbDriver;
   // The driver class is loaded by name before getConnection can use it.
   Class.forName(databaseDriverName).newInstance();
   // If the connection fails the error is printed and raised as a BMException, so no report is
   // produced.
   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   }
   catch (Exception sqle)
   {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   throw new BMException(sqle.getMessage());
   } 
   
   
       // This statement serves the municipality list and later the period counts; the helpers use
       // their own statements because a new query on stmt would close rs while it is still being
       // read.
       Statement                stmt        = con.createStatement();
       ResultSet                rs          = null;
       rs                                   = stmt.executeQuery(strsql);

   // The heading needs no database data, but calling it here puts it ahead of every row in the
   // document.
   PageHead();
   
   Cell cell  = null;
   Table datatable = null;

   int    sifopc = 0;
   String nazopc = "";
   int    Tuku_cla_1 = 0;
   int    Tuku_cla_2 = 0;
   
   while (rs.next()) 
	 {
   sifopc = Fun.myGetInt(rs, "sifopc");
   nazopc = citaj_naziv_opcine(sifopc);
   
   // Each municipality gets its own table, added to the document on its own; the negative offset
   // pulls consecutive rows together.
   datatable  =  getTable();
   datatable.setOffset((float) -3.0);

   
   
   // The code and name cells are added before the counts are known; if the row is skipped the
   // table is never added, so nothing of it appears.
   cell = new Cell(new Phrase(sifopc + "", times8));
   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   datatable.addCell(cell);
   cell = new Cell(new Phrase(nazopc.trim(), times8));
   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   datatable.addCell(cell);
   
   // Totals are added before the skip test, and a skipped row adds only zeros.
   citaj_broj_kupaca(sifopc,w_datum_1);
   int uku_cla_1 = broj_clanova; 
   Tuku_cla_1 += broj_clanova; 
   
   citaj_broj_kupaca(sifopc,w_datum_2);
   int uku_cla_2 = broj_clanova;
   Tuku_cla_2 += broj_clanova; 

  
   // The index is the first count as a percent of the second, so 150 and 120 give 125.00; when the
   // second count is 0 it stays 0, so 40 and 0 print 0.00 and the row is kept.
   double index_broj = 0;
   if(uku_cla_2 != 0)
  	 index_broj = (((double)uku_cla_1 / (double) uku_cla_2) * 100.0);

   // opcine bez korisnika se preskacu
   if(uku_cla_1 == 0 &&
	  uku_cla_2 == 0 &&
	   index_broj == 0
     )
	   continue;

   cell = new Cell(new Phrase(fbroj.format(uku_cla_1), times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   datatable.addCell(cell);
   cell = new Cell(new Phrase(fbroj.format(uku_cla_2), times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   datatable.addCell(cell);
   cell = new Cell(new Phrase(fiznos.format(index_broj),times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   datatable.addCell(cell);
	   
   document.add(datatable);
   }
   
   
   if(datatable != null)
   datatable  =  getTable();
   
   
   // The totals row is placed in a new table with a 5-point offset.
   datatable  =  getTable();
   datatable.setOffset((float) 5.0);

   
   // The label spans the code and name columns, and the three value cells complete the five-column
   // row; TOP borders draw a line above the totals.
   cell = new Cell(new Phrase("Ukupno za sve op\u0107ine" , times12b));
   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   cell.setBorder(Rectangle.TOP);
   cell.setColspan(2);
   datatable.addCell(cell);
   // The same percentage formula as the rows, applied to the summed counts.
   double Tindex_broj = 0;
   if(Tuku_cla_2 != 0)
  	 Tindex_broj = (((double)Tuku_cla_1 / (double) Tuku_cla_2) * 100.0);
  	 
   
   cell = new Cell(new Phrase(fbroj.format(Tuku_cla_1), times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP);
   datatable.addCell(cell);
   cell = new Cell(new Phrase(fbroj.format(Tuku_cla_2), times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP);
   datatable.addCell(cell);
   cell = new Cell(new Phrase(fiznos.format(Tindex_broj),times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP);
   datatable.addCell(cell);
   
   document.add(datatable);
   
   // The list is closed before stmt runs the period queries.
   rs.close();
   
   int w_otvoreno = 0;
   int w_zatvoreno = 0;
   
	// These filters match the column that citaj_broj_kupaca sums for each tip; tip 6 and any value
	// outside 1 to 6 add no filter.
	String wuvjet = "";
	switch (Integer.parseInt(tip)) 
	  {
	    case 1:         // redovni
	    	wuvjet = " and ((pop1 + pop6 + pop7) <> 0)";      	
	      break;
	    case 2:         // penzic
	    	wuvjet = " and ((pop2 + pop3 + pop4) <> 0)";
	      break;              
	    case 3:         // student
	    	wuvjet = " and pop5 <> 0 ";
	      break;
	    case 4:        // vikendasi  
	    	wuvjet = "   and sezobj = 3   ";      	
	      break;
	    case 5:        // lezaj    
	    	wuvjet = " and brkreveta <> 0 ";      	
	      break;
	    case 6:        // ukupno    
	      break;
	  }
	
   
   
   // Counts objects whose end date ddo falls in the period, over all municipalities except 0 and
   // without the oj filter used per municipality. BETWEEN is inclusive and expects the lower bound
   // first, and ws_datum_2 comes first here.
   strsql = "select count(*) " +  
    		   "          from tobjekt " +    
    	       "          where poduzece =      " + Integer.parseInt(w_poduzece) +
    	       "   and ddo between    '" + (Fun.myTo_Date(ws_datum_2)          ) +
    	       "' and '"                 + (Fun.myTo_Date(ws_datum_1)          ) +
    	       "'" + wuvjet + 
    	       "   and sifopc != 0     ";
    rs = stmt.executeQuery(strsql);
    // count(*) always returns exactly one row, so next() is not checked.
    rs.next();
    w_zatvoreno = Fun.myGetInt(rs, 1);
    rs.close();

    // Counts objects whose start date od falls in the same range.
    strsql = "select count(*) " +  
   		   "          from tobjekt " +    
   	       "          where poduzece =      " + Integer.parseInt(w_poduzece) +
   	       "   and od between     '" + (Fun.myTo_Date(ws_datum_2)          ) +
   	       "' and '"                 + (Fun.myTo_Date(ws_datum_1)          ) +
   	       "'" + wuvjet + 
   	       "   and sifopc != 0     ";
	rs = stmt.executeQuery(strsql);
	rs.next();
	w_otvoreno = Fun.myGetInt(rs, 1);
	rs.close();
	
   // A new table set 50 points below the totals.
   datatable  =  getTable();
   datatable.setOffset((float) 50.0);

   
   // Each line holds a label spanning 2 columns, the value and an empty cell spanning 2, which
   // fills the five columns.
   cell = new Cell(new Phrase("Broj novo otvorenih objekata za razdoblje ", times12b));
   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   cell.setBorder(Rectangle.NO_BORDER);
   cell.setColspan(2);
   datatable.addCell(cell);
   cell = new Cell(new Phrase(fbroj.format(w_otvoreno), times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   cell.setBorder(Rectangle.NO_BORDER);
   datatable.addCell(cell);
   cell = new Cell(new Phrase("", times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   cell.setBorder(Rectangle.NO_BORDER);
   cell.setColspan(2);
   datatable.addCell(cell);
   
   cell = new Cell(new Phrase("Broj novo zatvorenih objekata za razdoblje ", times12b));
   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   cell.setBorder(Rectangle.NO_BORDER);
   cell.setColspan(2);
   datatable.addCell(cell);
   cell = new Cell(new Phrase(fbroj.format(w_zatvoreno), times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   cell.setBorder(Rectangle.NO_BORDER);
   datatable.addCell(cell);
   cell = new Cell(new Phrase("", times8));
   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   cell.setBorder(Rectangle.NO_BORDER);
   cell.setColspan(2);
   datatable.addCell(cell);
   
   
   
   
   
   
   document.add(datatable);
   
   // Only the statement is closed; con stays open until the constructor closes it.
   stmt.close();
    		   
    }
    catch( BMException ep)
    {
    	throw new BMException(ep.getMessage());
    }   
       catch (Exception e)
      {
        e.printStackTrace();
        throw new BMException(e.getMessage());
      }
	}

/* kreira Table 
 @throws BadElementException 
 @throws DocumentException  */
private  Table getTable()
	throws BadElementException, DocumentException
{
	// Five columns with relative widths 7, 28, 15, 15 and 15, which sum to 80, over the full
	// width: code 8.75%, name 35% and each number column 18.75%.
	tab_ind = 5;
	Table datatable        = new Table(tab_ind);
	// This default offset is overwritten by every caller in Report0.
	datatable.setOffset((float)-6.0);
	datatable.setPadding(0);
	datatable.setSpacing(2);
	float[] headerwidths = {7,28, 15, 15 , 15}; 
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	// Rows with too few cells are padded, and with no default cell border only cells given a
	// border draw lines.
	datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
	return datatable;
}
/**
 * Returns the name for the code, or "" when topcine has no row; its own statement keeps the outer
 * municipality result set open.
 */
private String citaj_naziv_opcine(int sifopc)
		 throws BMException
 {
	String naziv = "";
	try
	    {
		String sql =
	    	" select nazopc " +  
	    	" 	from topcine " +   
		   	" where sifopc = " + sifopc ;  
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) 
	       {
	       naziv = Fun.myGetString(rs, "nazopc").trim();
	   	   }
		rs.close();
		stmt_read.close();
		
		return naziv;
	   }
	catch (Exception sqle)
	    {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    throw new BMException(sqle.getMessage());
	    }
 }

/**
 * Delivers the count through broj_clanova rather than a return value.
 */
private void citaj_broj_kupaca(int sifopc,Date wdatum) 
		  throws BMException
{
 // Reset first so that a tip outside 1 to 6 leaves the count at 0.
 broj_clanova = 0;
 try
 {
	GregorianCalendar dod = new GregorianCalendar();
    dod.setTime(wdatum);
    int wtip = Integer.parseInt(tip);
    
    String sql = "";
    
    // Sums over the objects active on the given date, meaning started on or before it and not
    // ended before it, for the company and the oj from w_trgovina. java.sql.Date prints the date
    // as yyyy-mm-dd for the quoted literal.
    sql = "select sum(pop1 + pop2 + pop3 + pop4 + pop5 + pop6 + pop7) as brocladom," +
    		"        sum(t1.pop1 + t1.pop6 + t1.pop7) as redovni  ," +
    		"        sum(t1.pop2 + t1.pop3 + t1.pop4) as penzic   ," +
    		"        sum(t1.pop5)                     as student  ," +
    		"        sum(t1.brkreveta)                as lezajevi " +
    	    "     from tobjekt t1 " +
            " where poduzece = " + Integer.parseInt(w_poduzece) +
            "   and oj       = " + Integer.parseInt(w_trgovina) +
            "   and (ddo is null or ddo >= '" + new java.sql.Date(dod.getTimeInMillis()) + "' )" +
            "   and  od                 <= '" + new java.sql.Date(dod.getTimeInMillis()) + "'  " +
            "   and sifopc   =   " + sifopc ;
         
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);

     // An aggregate without GROUP BY returns one row, so next() is not checked.
     rs.next();
 	
    switch (wtip) 
     {
       case 1:			  // redovni
    	  broj_clanova = Fun.myGetInt(rs,"redovni");      	
          break;
       case 2:          // penzic
    	  broj_clanova = Fun.myGetInt(rs,"penzic");
          break;              
       case 3:         // student
    	  broj_clanova = Fun.myGetInt(rs,"student");
          break;
       case 4:         // vikendasi  
	    	
   	    // Tip 4 runs a separate count of sezobj 3 objects on the same statement, which closes the
   	    // first result set; the count is doubled, so 3 objects give 6.
   	    sql =
	    	"   select count(*)    as vikendasi    " +
	    	"     from tobjekt t1 " +
            " where poduzece = " + Integer.parseInt(w_poduzece) +
            "   and oj       = " + Integer.parseInt(w_trgovina) +
            "   and (ddo is null or ddo >= '" + new java.sql.Date(dod.getTimeInMillis()) + "' )" +
            "   and  od                 <= '" + new java.sql.Date(dod.getTimeInMillis()) + "'  " +
            "   and sezobj = 3   " +
            "   and sifopc   =   " + sifopc ;         
	     rs = stmt_read.executeQuery(sql);
	     rs.next();
	     broj_clanova = (Fun.myGetInt(rs,"vikendasi")) *2; 
           break;
        case 5:         // lezaj
     	   broj_clanova = Fun.myGetInt(rs,"lezajevi"); 
           break;                
        case 6:         // ukupno
    	  broj_clanova = Fun.myGetInt(rs,"brocladom");
       break; 
     } 
    
     rs.close();
     stmt_read.close();
     
     return;
   } 
  catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());
    }

}
/**
 * Any exception here is printed and swallowed, so the report continues with part or all of the
 * heading missing.
 */
private void PageHead() 
    {
    	try 
        { 
    	BaseFont wtimesb = BaseFont.createFont(fontpathb,
 	           "Cp1250", true);
 	            
 	   Font times8b = new Font(wtimesb, 10, Font.BOLD);
 	   Font times12b = new Font(wtimesb, 14, Font.BOLD);
 	   
 	   Table tablenaslov = getTable();
 	
 	   // Direct content draws the logo at absolute page coordinates, outside the flow of the
 	   // tables.
 	   PdfContentByte cb = writer.getDirectContent();
	 		// Defaults used when parsing fails; the four parses share one try, so values parsed
	 		// before a failure are kept. A valid logoX with logoY of "N/A" gives the configured
	 		// width, height 50 and position 400, 790.
	 		float logoWidth = 100;
	 		float logoHeight = 50;
	 		float logoPosXValue = 400;
	 		float logoPosYValue = 790;
	 		try{
	 		logoWidth = Float.parseFloat(logoX);
	 		logoHeight = Float.parseFloat(logoY);
	 		logoPosXValue = Float.parseFloat(logoposX);
	 		logoPosYValue = Float.parseFloat(logoposY);
	 		} catch (Exception e) {
	 			e.printStackTrace();
	 		}
	 		// If the logo file cannot be loaded, control jumps to the catch and no heading tables
	 		// are added.
	 		Image jpeg = Image.getInstance(logoFile);
	 		// scaleToFit keeps the aspect ratio inside the box, so a 400 by 100 image in a 100 by
	 		// 50 box becomes 100 by 25.
	 		jpeg.scaleToFit(logoWidth, logoHeight);
	 		// An unrotated matrix with the scaled size puts the lower-left corner at the given
	 		// point, measured from the bottom-left of the page.
	 		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosXValue, logoPosYValue);

 	  tablenaslov = getTable();
 	  // The title table is offset by the configured logo offset plus 30, which leaves room below
 	  // the logo.
 	  tablenaslov.setOffset((float)(F_logoOfset + 30.0));

 	  Cell cellnaslov = null;
 	  String opis_liste = "";
 	// The subtitle follows tip; a value outside 1 to 6 leaves it empty.
 	switch (Integer.parseInt(tip)) 
	  {
	    case 1:         // redovni
	    	opis_liste = "Redovni";
	      break;
	    case 2:         // penzic
	    	opis_liste = "Umirovljenici";
	      break;              
	    case 3:         // student
	    	opis_liste = "Studenti";
	      break;
	    case 4:        // vikendasi  
	    	opis_liste = "Vikenda\u0161i";
	      break;
	    case 5:        // lezaj    
	    	opis_liste = "Le\u017eajevi";
	      break;
	    case 6:        // ukupno  
	    	opis_liste = "Ukupno";
	      break;
	      
	  }
 	   cellnaslov = new Cell(new Phrase("Broj korisnika po op\u0107inama", times12b));
 	   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	   cellnaslov.setColspan(tab_ind);
 	   cellnaslov.setLeading(12);
 	   tablenaslov.addCell(cellnaslov);
 	   cellnaslov = new Cell(new Phrase(opis_liste, times12b));
 	   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	   cellnaslov.setColspan(tab_ind);
 	   cellnaslov.setLeading(12);
 	   
	   
 	   tablenaslov.addCell(cellnaslov);

 	   document.add(tablenaslov);
 	   
 	   // Two header rows: the first holds the column labels with a line above them, and the second
 	   // puts the two dates under the count columns with a line below.
 	   Table zagtable1 = getTable();
 	   zagtable1.setOffset((float)(10.0));
 	   
 	   
 	   Cell cellz = null;
 	   cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	   cellz.setBorder(Rectangle.TOP);
	   cellnaslov.setLeading(8);
 	   zagtable1.addCell(cellz);

 	   cellz = new Cell(new Phrase("Naziv op\u0107ine", times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
 	   cellz.setBorder(Rectangle.TOP);
 	   cellnaslov.setLeading(8);
 	   zagtable1.addCell(cellz);
 	   
 	   cellz = new Cell(new Phrase("Broj korisnika", times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	   cellz.setBorder(Rectangle.TOP);
 	   cellnaslov.setLeading(8);
 	   zagtable1.addCell(cellz);
 	 
 	   cellz = new Cell(new Phrase("Broj korisnika", times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	   cellz.setBorder(Rectangle.TOP);
 	   cellnaslov.setLeading(8);
 	   zagtable1.addCell(cellz);
 	   
 	   cellz = new Cell(new Phrase("Index", times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	   cellz.setBorder(Rectangle.TOP);
 	   cellnaslov.setLeading(8);
 	   zagtable1.addCell(cellz);
	 		
 	   cellz = new Cell(new Phrase(Fun.Convert(""), times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	   cellz.setBorder(Rectangle.BOTTOM);
	   cellnaslov.setLeading(8);
	   cellz.setColspan(2);
	   zagtable1.addCell(cellz);
 	  
 	   
 	   
 	   cellz = new Cell(new Phrase(ws_datum_1, times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	   cellz.setBorder(Rectangle.BOTTOM);
 	   cellnaslov.setLeading(8);
 	   zagtable1.addCell(cellz);

 	   cellz = new Cell(new Phrase(ws_datum_2, times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	   cellz.setBorder(Rectangle.BOTTOM);
 	   cellnaslov.setLeading(8);
 	   zagtable1.addCell(cellz);

 	  cellz = new Cell(new Phrase("", times8b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setBorder(Rectangle.BOTTOM);
	   cellnaslov.setLeading(8);
	   zagtable1.addCell(cellz);
 	   
	   document.add(zagtable1);
 	 } catch (Exception e) {
 		 e.printStackTrace();
 	 }

   }
 public static void main(String[] args)
 {
  
	   try
       {
		   // The constructor does all the work; a BMException from it is printed and shown through
		   // Fun.ErrDialog with no parent window.
		   Fu01p12_1 m = new Fu01p12_1(args);
	        try
	        {
	        	m.wait();
	        }
	        catch (Exception e)
	        {
	        }
       }
	   catch (BMException e)
	   {
		   e.printStackTrace();
		   Fun.ErrDialog(null,e.getLocalizedMessage());
	   }

  }
}
