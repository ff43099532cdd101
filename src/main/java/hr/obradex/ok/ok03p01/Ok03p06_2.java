/*
 * Renders a landscape A4 PDF ledger of beverage purchases, stock and consumption. It lists rows of
 * table tknup for one company and date interval, splits each row into twelve amount columns, and
 * carries running totals from page to page. main loads settings through IniXml, opens the PDF in a
 * temporary file and hands control to Report0, which runs the query and, record by record, copies
 * the columns into fields and calls red_liste. When a row does not fit, red_liste writes the
 * carry-out row, starts a page and calls PageHead, which prints the titles, the column heads and,
 * through ispisi_donos, the carry-in row. Those fields, the running totals, document, writer and
 * fontpath are shared state, so main must run first and the totals are updated only after each row
 * is printed.
 */
package hr.obradex.ok.ok03p01;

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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * main is an instance method, so a caller creates an object and calls it; main and Report0 do not
 * reset the counters and running totals below, so a second run on the same object continues the
 * numbering and totals of the first.
 */
public class Ok03p06_2
{
  /**
   * Set up in main and closed there after Report0; every rendering method adds tables to it and
   * asks writer whether a table still fits, so none of them may run before main has created both.
   */
  Document document = null;
  PdfWriter writer;
  
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  
  String dbDriver   = "";
  String dbUrl      = "";
  String dbUser     = "";
  String dbPassword = "";

  String fontpath   = "";
  String potpisfontpath   = "";
  
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoOfset = "";
  float F_logoOfset;
  
  /**
   * Relative widths of the 17 columns shared by the data, carry and column-head tables, so heads
   * and values line up; they sum to 104, so each of the last two columns gets 11/104 of the table
   * width. The array length must stay 17, because Table.setWidths rejects an array whose length
   * differs from the column count.
   */
  float[] h1= {3f,5f,5f,8f,5f,5f,5f,5f,5f,5f,7f,5f,5f,7f,7f,11f,11f};
  
  /**
   * Opened in Report0 and closed in main, on success and on both failure paths.
   */
  Connection con;

  /**
   * Serves as the prefix of the temporary PDF file name and of the fallback name built from
   * args[7].
   */
  String naziv_cjenika="Knjiga_nabave_stanje_i_utroska_";

  String w_poduzece  = "0" ;
  String w_nivo      = "0" ;
  String w_skladiste = "0"  ;
  String w_trgovina  = "0" ;
  String w_godina    = "0"  ;
  String w_status    = "0"  ;
  String w_operater  = "0"  ;
  /**
   * SQL tail chosen in Report0 from args[11]; both forms end in exactly one placeholder, which is
   * bound to w_godina as the fourth parameter.
   */
  String w_filter    = "";
  
  String w_ddd= "";
  String w_dday= "";
  String w_dmonth= "";
  String w_dyear= "";
  String p_sifpart  = "";
  //-----------------------------------------------------------------------
  int    w_redbr       = 0;
  int    w_sifpart     = 0;
  int    wold_sifpart  = 0;
	String w_nazpart     = "";
	String w_nazpart2    = "";
	String w_ulpart      = "";
  int    w_sifmje      = 0;
  String w_mjepart     = "";

  Date   w_datdok ;
  Date   w_datdvo ;

  
	int    w_brofak        = 0;
	double w_osnovica      = 0.0;
	double w_porez         = 0.0;
	double w_iznos         = 0.0;
	double w_placeno       = 0.0;
	double w_razlika       = 0.0;

	double ws_osnovica     = 0.0;  //subtotal
	double ws_porez        = 0.0;  //subtotal
	double ws_iznos        = 0.0;  //subtotal
	double ws_placeno      = 0.0;  //subtotal
	double ws_razlika      = 0.0;  //subtotal
  
	int    wbrojac       = 0;
	double wavinobi      = 0.0;
	double wavinpje      = 0.0;
	double wavinspe      = 0.0;
	double warakija      = 0.0;
	double wavinjak      = 0.0;
	double walikdom      = 0.0;
	double walikstr      = 0.0;
	double wapivo        = 0.0;
	double wbrazno       = 0.0;
	double wbmin         = 0.0;
	double wukunab       = 0.0;
	double wukuprod      = 0.0;
	
	/**
	 * Running totals over all rows printed so far, one per amount column: rows with oznaka 1 add
	 * and all others subtract. The carry rows print these totals, with the sale-value total shown
	 * negated.
	 */
	double wavinobis      = 0.0;
	double wavinpjes      = 0.0;
	double wavinspes      = 0.0;
	double warakijas      = 0.0;
	double wavinjaks      = 0.0;
	double walikdoms      = 0.0;
	double walikstrs      = 0.0;
	double wapivos        = 0.0;
	double wbraznos       = 0.0;
	double wbmins         = 0.0;
	double wukunabs       = 0.0;
	double wukuprods      = 0.0;
    
    
  int    w_veza=0;
  int    woznaka=0;

	String w_brdok = "";
	String w_nazkis = "";
	String w_nazpir = "";
	String w_tarbro = "";
	String wopis = ""; // TKNUP/opis
	    //-----------------------------------------------------------------------
	
  public void main (String[] args) throws BMException 
  {
    
    // Arguments are positional: main itself reads indices 0 to 7 outside any catch, so fewer
    // arguments raise an ArrayIndexOutOfBoundsException here; Report0 reads up to index 11 and
    // PageHead index 12.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater =  args[6] ;
        
    try
    {
      // A failure to load the settings is only printed, and execution goes on to read whatever
      // IniXml.opcije then holds.
      IniXml.IniXml();
  	}
  	catch (Exception ep)
  	{
  	  ep.printStackTrace();
  	}
    
    // N/A is passed as the fallback for every key read here and below, so an absent key becomes
    // that literal text further on.
    databaseDirectory        =    IniXml.opcije.get("databaseDirectory",   "N/A"); 
    pdfDirectory             =    IniXml.opcije.get("pdfDirectory",        "N/A"); 
    acrobatpath              =    IniXml.opcije.get("acrobatpath",         "N/A"); 

    // Connection settings used by Report0 when it loads the driver and opens con.
    dbDriver            =            IniXml.opcije.get("dbDriver",         "N/A");
    dbUrl               =            IniXml.opcije.get("dbUrl",            "N/A");
    dbUser              =            IniXml.opcije.get("dbUser",           "N/A");
    dbPassword          =            IniXml.opcije.get("dbPassword",       "N/A");

    // Font file that every rendering method loads through BaseFont.createFont.
    fontpath                =        IniXml.opcije.get("fontpath",         "N/A");
    potpisfontpath                =        IniXml.opcije.get("potpisfontpath",         "N/A");

    // Plain concatenation, so pdfDirectory must end with a path separator; this name is kept only
    // if creating the temporary file below fails.
    sNameOfPdf = pdfDirectory +naziv_cjenika+"-"+args[7].trim()+".pdf";
    

	
	 	File pdfDir             = new File(pdfDirectory);
    File tempFile           = new File(naziv_cjenika);
    
		try
		{  
			// createTempFile inserts a unique part between the prefix and .pdf, so repeated runs
			// do not overwrite each other; the file already exists, empty, when FileOutputStream
			// opens it below.
			tempFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDir);
      // The canonical path replaces the earlier name and is the file that is written and later
      // passed to Fun.run.
      sNameOfPdf=tempFile.getCanonicalPath();
    }
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
    
    
    logoFile        =  IniXml.opcije.get("logoFile",        "N/A");
    logoX        =  IniXml.opcije.get("logoX",        "N/A");
    logoY        =  IniXml.opcije.get("logoY",        "N/A");
    logoposX        =  IniXml.opcije.get("logoposX",        "N/A");
    logoposY        =  IniXml.opcije.get("logoposY",        "N/A");
    logoOfset        =  IniXml.opcije.get("logoOfset",        "N/A");
    // Parsed outside any try: logoOfset must be numeric, otherwise the NumberFormatException (N/A
    // included) leaves main before the document exists. The value only becomes the default offset
    // of the title tables, which PageHead replaces.
    F_logoOfset  = Float.parseFloat(logoOfset);
     
    try
    {
    	// A4 turned to landscape with 26-point left and right and 25-point top and bottom margins;
    	// the tables set to width 100 fill the space between these margins.
    	document = new Document(PageSize.A4.rotate(), 26, 26,     25, 25);
    	writer   = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
      // The page-event handler is attached before open so that it is already in place when the
      // first page starts.
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);
    	document.addAuthor  ("Sample Soft d.o.o.");
    	document.addCreator ("OK.java ver. 1.00");
    	document.addSubject (Fun.Convert("Listanje knjige nabave, stanja i utroška ..."));
    	document.open();

      // Report0 writes everything between open and close; if it throws, close is skipped and the
      // catch blocks below only close the connection and rethrow.
      Report0(args);
    	    	
    	// Closing the document writes the last page and finishes the file before its path is
    	// handed to Fun.run.
    	document.close();
      
      
      try
  		{ 
  		  con.close();
  		}
    	catch(Exception sqle)
  		{
    		sqle.printStackTrace();
    		System.out.println (sqle.getMessage());
    	}
      String [] pdfArgs = new String [1];
      pdfArgs[0] = sNameOfPdf;
      // Fun.run receives the path of the finished PDF as its only argument.
      Fun.run(pdfArgs);
    }
    catch (BMException e)  
    {
      // The inner message is passed on in a new BMException; con is still null if the failure came
      // before Report0 connected, and the empty catch absorbs the resulting exception.
      try     { con.close();   }
      catch   (Exception e1)   {}
      throw new BMException(e.getMessage());
    }
    catch (Exception e)
    {
      // Any other failure is printed and wrapped, keeping only its message.
      try     { con.close();   }
      catch   (Exception e1)   {}
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  
  //---------------------------------------------------------------------------
  private void Report0(String[] args) throws BMException
  {
    // Parses the two dates, binds the query and checks for an empty result. It then prints the
    // heading, one row per record and a closing carry row, updating the running totals after each
    // row.
    try
    {
      w_poduzece  = args[0]; 
      w_nivo      = args[1];
      w_skladiste = args[2]; 
      w_trgovina  = args[3];
      w_godina    = args[4]; 
      w_status    = args[5]; 
      w_operater  = args[6]; 
      w_operater  =  args[7] ;
      //---------------------------------------------
      String ddd= args[8].trim();
      // Dates arrive as text with the day in characters 0–1, the month in 3–4 and the year from 6
      // to the end, as in dd.mm.yyyy; the separators are not checked. A shorter string throws
      // StringIndexOutOfBoundsException, which the outer catch turns into a BMException.
      String dday = ddd.substring(0, 2);		
      String dmonth = ddd.substring(3, 5);		
      String dyear = ddd.substring(6);
      //-----
      String ddd_1= args[9].trim();
      // Same layout for the end date in args[9].
      String dday_1 = ddd_1.substring(0, 2);		
      String dmonth_1 = ddd_1.substring(3, 5);		
      String dyear_1 = ddd_1.substring(6);
      //---------------------------------------------
      
      
      
      
      p_sifpart = args[10]; 
      //-----filter----------------------------------
      String w_tekuca_godina = args[11];
      // args[11] equal to 1 limits rows to the year w_godina; any other value, empty included,
      // takes every year up to and including it. PageHead shows its all-years line on the same
      // test.
      if (w_tekuca_godina.compareTo("1") == 0 )
      {
      	w_filter=" and tknup.godina = ?";  	
      } 
      else 
      {
      	w_filter=" and tknup.godina <= ?";  	
      }  
      
      //---------------------------------------------
           
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
      // GregorianCalendar months are zero-based, hence the -1 in both conversions; the constructor
      // leaves the time at midnight, and gc.set changes only year, month and day, so both bounds
      // fall at midnight of their day.
      Date w_datdo = new Date();
      w_datdo.setTime(gc.getTimeInMillis());
      Date w_datod = new Date();
      // The calendar is reused: the end date is taken from it first, then it is overwritten with
      // the start date.
      gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
      w_datod.setTime(gc.getTimeInMillis());
           
      
      
      //---------------------------------------------
      
      try 
      {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings before DriverManager is asked for a
        // connection; any failure here reaches the caller as a BMException with a fixed message.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
      }
      catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
        throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
      }
      //-------------------------------------------
          
         
 	   	String sql = " select "+
    	"        tknup.datdok " +
    	", tknup.brodok " +
    	", tknup.veza   " +
    	", tknup.oznaka " +
    	", tknup.avinobi" +
    	", tknup.avinpje" +
    	", tknup.avinspe" +
    	", tknup.avinobi" +
    	", tknup.arakija" +
    	", tknup.avinjak" +
    	", tknup.alikdom" +
    	", tknup.alikstr" +
    	", tknup.apivo  " +
    	", tknup.brazno " +
    	", tknup.bmin   " +
    	", tknup.ukunab " +
    	", tknup.ukuprod" +
    	", tknup.opis     "+
    	"from tknup " +
    	"    where tknup.poduzece = ?" +
    	"   and tknup.datdok between ? and ?"+w_filter;
    	// Ordering by date and then veza fixes both the row numbering and the order in which the
    	// totals accumulate.
    	sql+=      " order by tknup.datdok, tknup.veza";
      // A scrollable result set is needed because the probe below reads the first row and
      // beforeFirst then rewinds; a forward-only set rejects beforeFirst.
      PreparedStatement stmt  = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece.trim());
      stmt.setDate(2, new java.sql.Date(w_datod.getTime()));
      stmt.setDate(3, new java.sql.Date(w_datdo.getTime()));
      // Parameter 4 always exists because both forms of w_filter end in one placeholder; the year
      // is bound as text.
      stmt.setString(4, w_godina.trim());

    	ResultSet rs                = stmt.executeQuery();
    	
      // An empty result throws before PageHead, so no heading is written; main then closes the
      // connection and rethrows.
      if (! rs.next() )
      {
        throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
      }
      rs.beforeFirst();  
      // First heading, whose carry-in row holds all-zero totals; myspace turns these into blank
      // cells in a comma-decimal locale, leaving only the label.
      PageHead(args);   
      //---------------------------------------
      while(rs.next() )
  	  {
        // Numbers the printed rows from 1 for the first column of red_liste.
        w_redbr++;
        
        // Each Fun.myGet call copies one named column of the current record into the field that
        // red_liste prints.
        w_datdok   = Fun.myGetDate(rs,"datdok");
        w_veza    = Fun.myGetInt(rs,"veza");
        w_brdok    = Fun.myGetString(rs,"brodok");
        wavinobi = Fun.myGetDouble(rs,"avinobi");
        wavinpje = Fun.myGetDouble(rs,"avinpje");
        wavinspe = Fun.myGetDouble(rs,"avinspe");
        warakija = Fun.myGetDouble(rs,"arakija");
        wavinjak = Fun.myGetDouble(rs,"avinjak");
        walikdom = Fun.myGetDouble(rs,"alikdom");
        walikstr = Fun.myGetDouble(rs,"alikstr");
        wapivo   = Fun.myGetDouble(rs,"apivo"  );  	  
        wbrazno  = Fun.myGetDouble(rs,"brazno" );  	  
        wbmin    = Fun.myGetDouble(rs,"bmin"   );  	  
        wukunab  = Fun.myGetDouble(rs,"ukunab" );  	  
        wukuprod = Fun.myGetDouble(rs,"ukuprod" );  	  
        //------opis-------------------------
        wopis    = Fun.myGetString(rs,"opis");
        // The row is printed before it enters the totals, so a carry-out written by red_liste at a
        // page break holds only the rows already on the finished pages.
        red_liste(args);
   	    	    	    	    	  
        // oznaka decides the sign: 1 adds the row to every running total, and any other value
        // subtracts it. Example: a row of 100 with oznaka 1 and a row of 30 with oznaka 2 leave a
        // total of 70.
        woznaka   =  Fun.myGetInt(rs,"oznaka");
        if (woznaka==1)
        {
         	wavinobis+=wavinobi;
         	wavinpjes+=wavinpje;
         	wavinspes+=wavinspe;
         	warakijas+=warakija;
         	wavinjaks+=wavinjak;
         	walikdoms+=walikdom;
         	walikstrs+=walikstr;
         	wapivos+=wapivo;  	  
         	wbraznos+=wbrazno;  	  
         	wbmins+=wbmin;    	  
         	wukunabs+=wukunab;  	  
         	wukuprods+=wukuprod;
        }
        else
        {
         	wavinobis-=wavinobi;
         	wavinpjes-=wavinpje;
         	wavinspes-=wavinspe;
         	warakijas-=warakija;
         	wavinjaks-=wavinjak;
         	walikdoms-=walikdom;
         	walikstrs-=walikstr;
         	wapivos-=wapivo;  	  
         	wbraznos-=wbrazno;  	  
         	wbmins-=wbmin;    	  
         	wukunabs-=wukunab;  	  
         	wukuprods-=wukuprod;
        }
      }  
      // Closing carry row after the last record, showing the final totals.
      ispisi_prijenos(args);     
      //-----close-------------------------------------------------------
      rs.close();
      // Result set and statement are closed only on success; the connection stays open for main to
      // close.
      stmt.close();
      
    }
    catch (BMException e)  
    {
      // Rewrapping keeps only the message of the inner BMException.
      throw new BMException(e.getMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  //---------------------------------------------------------------------------
  private Table getTable() throws BadElementException, DocumentException
  {
    // Base table for data and carry rows: 17 borderless columns with no padding or spacing, so
    // rows added one table at a time stack into a continuous grid.
    Table datatable = new Table(17);
    datatable.setPadding(0);
    datatable.setSpacing(0);
    
    float[] headerwidths=h1;
    
    datatable.setWidths(headerwidths);
    datatable.setWidth                 (100);
    // Auto-fill completes a row that has fewer cells than columns with empty cells.
    datatable.setAutoFillEmptyCells    (true); 
    datatable.setBorderWidth           (0);
    datatable.setDefaultCellBorder     (0);
    datatable.setDefaultRowspan        (1);

    return datatable;
  }
  //---------------------------------------------------------------------------
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
    // Four-column title table whose widths sum to 100; every title cell spans all four columns, so
    // only the total width affects the text.
    Table datatable = new Table(4);
    datatable.setPadding(1);
    datatable.setSpacing(2);
       
    // Default vertical offset from the settings; PageHead sets its own offset on every title table
    // after filling it, so this value is replaced there.
    datatable.setOffset(F_logoOfset);
    float[] headerwidths={
      15f,7f,30f,48f
    };
    datatable.setWidths(headerwidths);
    datatable.setWidth                 (100);
    datatable.setAutoFillEmptyCells    (true); 
    datatable.setBorderWidth           (0);
    datatable.setDefaultCellBorder     (0);
    datatable.setDefaultRowspan        (1);

    return datatable;
  }
  //---------------------------------------------------------------------------
  private Table getTableZaglavlje1() throws BadElementException, DocumentException
  {
    // Column-head table on the same h1 widths as the data rows, with a thin line above and below
    // the table and each of its cells.
    Table datatable = new Table(17);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths=h1;
     datatable.setWidths(headerwidths);
    datatable.setWidth                 (100);
    datatable.setAutoFillEmptyCells    (true); 
    datatable.setBorderWidth           (.1f);
    datatable.setBorder                (Rectangle.BOTTOM|Rectangle.TOP);
    datatable.setDefaultCellBorder     (Rectangle.BOTTOM|Rectangle.TOP);
    datatable.setDefaultRowspan        (1);

    return datatable;
  }
  //--------------------------------------------------------------
  private void  ispisi_donos(String[] args)
  {
    try
 		{
      
    	// Embedded font with the Cp1250 code page, needed for Central European letters such as č
    	// and ž in labels and descriptions; it is loaded again on each call.
    	BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
    	Font cour9      = new Font(wtimes, 6f, Font.NORMAL);

    	// Groups every three digits and keeps two decimals. Separators come from the default
    	// locale, so with comma decimals and dot grouping 1234567.5 prints as 1.234.567,50 and
    	// zero as 0,00, which myspace recognises.
    	DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

    	Table datatable = getTable();
    	datatable.setOffset (0f);

    	Cell cell=null;
    	// Called from PageHead right after a new page starts, so the previous page is pageN-1; on
    	// the first page the label shows 0 and all totals are zero.
    	int pageN = writer.getPageNumber();

    	cell=new Cell(new Phrase("Prijenos sa stranice     "+(pageN-1), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	// The label spans the five text columns, which leaves twelve cells for the amount columns.
    	cell.setColspan            (5);
    	datatable.addCell          (cell);

    	//--------
    	cell=new Cell(new Phrase(myspace(f_iznos.format(wavinobis)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wavinpjes)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wavinspes)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(warakijas)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wavinjaks)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(walikdoms)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(walikstrs)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wapivos)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wbraznos)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wbmins)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wukunabs)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
    	if (wukuprods==0)
    	{
			// Zero is formatted unchanged: 0.0 times -1 gives -0.0, which DecimalFormat prints as
			// -0,00, and myspace would not blank that text.
			cell=new Cell(new Phrase(myspace(f_iznos.format(wukuprods)), cour9));
    	}
    	else
    	{
			// The sale-value total is shown with its sign reversed, so a stored total of 50 prints
			// as -50,00.
			cell=new Cell(new Phrase(myspace(f_iznos.format(wukuprods*-1)), cour9));
    	}    	
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell(cell);
    	
    	// If the carry row does not fit, a new page is started and headed before the carry row is
    	// added.
    	if (!writer.fitsPage(datatable))
    	{
        document.newPage();
        PageHead(args); 
    	}
      document.add(datatable);
 		}
    catch (Exception e)
    {
      // Failures are only printed, so a lost carry row does not stop the report.
      e.printStackTrace();
    }

  }
  
  
  //--------------------------------------------------------------
  private void  ispisi_prijenos(String[] args)
  {
    // Carry-out row with the same 17-column layout as ispisi_donos, labelled with the next page
    // number; red_liste writes it before a page break and Report0 writes it after the last row.
    try
 		{
      
    	BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
    	Font cour9      = new Font(wtimes, 6f, Font.NORMAL);

    	DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

    	Table datatable = getTable();
    	datatable.setOffset (0f);

    	Cell cell=null;
    	// pageN is the page being finished, so the label names pageN+1, also after the last row.
    	int pageN = writer.getPageNumber();

    	cell=new Cell(new Phrase("Prijenos na stranicu     "+(pageN+1), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	cell.setColspan            (5);
    	datatable.addCell          (cell);

    	//--------
    	cell=new Cell(new Phrase(myspace(f_iznos.format(wavinobis)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wavinpjes)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wavinspes)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(warakijas)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wavinjaks)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(walikdoms)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(walikstrs)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wapivos)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wbraznos)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wbmins)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
		cell=new Cell(new Phrase(myspace(f_iznos.format(wukunabs)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell          (cell);
    	//--------
    	cell=new Cell(new Phrase(myspace(f_iznos.format(wukuprods*-1)), cour9));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	datatable.addCell(cell);
    	
    	// No reserve is used here; red_liste keeps 30 points free under each row so that this row
    	// normally fits on the page it closes.
    	if (!writer.fitsPage(datatable))
    	{
        document.newPage();
        PageHead(args); 
    	}
      document.add(datatable);
 		}
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  
  
  
  
  
  
  
  //--------------------------------------------------------------
  private void  red_liste( String[] args)
  {
    // Writes one data row: five text cells and twelve amounts taken from the fields Report0
    // filled, breaking the page first when needed.
    try
 		{
    	BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
    	Font cour9      = new Font(wtimes, 6f, Font.NORMAL);

    	DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

    	Table datatable = getTable();
    	// The small negative offset pulls each one-row table up against the previous one, so the
    	// separate tables read as one list.
    	datatable.setOffset (-2f);

    	Cell cell=null;
      // The counter, date, document number, description and veza fill the five text columns; the
      // number and description are trimmed first.
      cell=new Cell(new Phrase(""+w_redbr, cour9));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell          (cell);
      //-------
      cell=new Cell(new Phrase(Fun.FormatDate(w_datdok), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell          (cell);
      //-------
      cell=new Cell(new Phrase(w_brdok.trim(), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell          (cell);
      //-------
      cell=new Cell(new Phrase(wopis.trim(), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell          (cell);
      //-------
      cell=new Cell(new Phrase(""+w_veza, cour9));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell          (cell);
      //-------
      cell=new Cell(new Phrase(myspace(f_iznos.format(wavinobi)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
    
      cell=new Cell(new Phrase(myspace(f_iznos.format(wavinpje)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(wavinspe)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(warakija)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(wavinjak)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(walikdom)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(walikstr)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(wapivo)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(wbrazno)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(wbmin)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(wukunab)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------
  		cell=new Cell(new Phrase(myspace(f_iznos.format(wukuprod)), cour9));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell          (cell);
      //--------

    	
    	if (!writer.fitsPage(datatable,30f))
    	{
    	  // The row did not fit with 30 points kept free, so the carry-out first closes the full
    	  // page with totals that do not yet include this row; the new page and its heading then
    	  // repeat those totals as the carry-in.
    	  ispisi_prijenos(args);
        document.newPage();
        PageHead(args); 
    	}
      // The row goes onto whichever page is current after the check.
      document.add(datatable);
 		}
    catch (Exception e)
    {
      // A failure only prints, so that row is absent from the PDF while Report0 still counts it in
      // the numbering and totals.
      e.printStackTrace();
    }
  }
 
  /**
   * Returns an empty string for the exact text 0,00 and any other text unchanged; the match
   * depends on a comma decimal separator, so zeros still print in other locales. A null argument
   * throws inside, is caught and comes back as null.
   */
  private String myspace(String str)
  {
  	try
  	{
  	if (str.compareTo("0,00")!=0)
  			return(str);
  	else 
  			return("");
  			
  	}
  	catch(Exception e)
  	{
  		e.printStackTrace(); 
  		return(str);
  	}
  }  

  //--------------------------------------------------------------
  //--------------------------------------------------------------
  
  private void   PageHead(String[] args)
  {
    // Prints a page heading in this order: the line supplied in args[12], the fixed title, the
    // date range, an all-years note when args[11] is not 1, the 17 column heads and finally the
    // carry-in row.
    try
 		{
        
    	BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
    	Font cour9b      = new Font(wtimes, 6f, Font.BOLD);
    	Font cour10      = new Font(wtimes, 10f, Font.NORMAL);
    	Font cour10b      = new Font(wtimes, 10f, Font.BOLD);

    	Font cour_naslov_b = new Font(wtimes, 14f, Font.BOLD);
    	Font cour_naslov_12 = new Font(wtimes, 12f, Font.BOLD);
    	
     	Table tablenaslov = getTableNaslov();
    	Cell cellnaslov = null;
      //-------------------------
     	cellnaslov = new Cell(new Phrase(args[12], cour_naslov_12));
    	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
    	cellnaslov.setColspan            (4);
      tablenaslov.addCell              (cellnaslov);
      // At the top of the page: a negative offset there prints the head and the rows over it.
      tablenaslov.setOffset            (0f);
      document.add                     (tablenaslov);
      
     	tablenaslov = getTableNaslov();
    	cellnaslov = new Cell(new Phrase(Fun.Convert("Knjiga nabave, stanja i utroška (realizacije) alkoholnih i bezalkoholnih pića, mneralne vode i soda vode"), cour_naslov_b));
    	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	cellnaslov.setColspan            (4);
      tablenaslov.addCell              (cellnaslov);
      // Negative offsets pull each title line up under the one before it.
      tablenaslov.setOffset            (-10f);
      document.add                     (tablenaslov);
      
      //-------------------------
      String ddd= args[8].trim();
      // The dates are split again from the raw arguments with the same character positions as in
      // Report0 and shown as day.month.year.
      String dday = ddd.substring(0, 2);		
      String dmonth = ddd.substring(3, 5);		
      String dyear = ddd.substring(6);
      //-----
      String ddd_1= args[9].trim();
      String dday_1 = ddd_1.substring(0, 2);		
      String dmonth_1 = ddd_1.substring(3, 5);		
      String dyear_1 = ddd_1.substring(6);
      
      
     	tablenaslov = getTableNaslov();
    	cellnaslov = new Cell(new Phrase(Fun.Convert ( "Od datuma  "
    			+dday+"."+dmonth+"."+dyear+"."
    			+" do  "
    			+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
    	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	cellnaslov.setColspan            (4);
      tablenaslov.addCell              (cellnaslov);
      tablenaslov.setOffset            (-10f);
      document.add                     (tablenaslov);
      //-----------------------------------------
      String w_tekuca_godina = args[11];
      // Same test on args[11] as the query filter, so the note appears exactly when rows from
      // every year up to w_godina are included.
      if (w_tekuca_godina.compareTo("1") != 0 )
      {
         tablenaslov = getTableNaslov();
      	 cellnaslov = new Cell(new Phrase( "Podaci iz svih godina ",cour10));
      	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      	 cellnaslov.setColspan            (4);
         tablenaslov.addCell              (cellnaslov);
         tablenaslov.setOffset            (-10f);
         document.add                     (tablenaslov);
      } 
         
      // --------------------------------
      Table zagtable1=getTableZaglavlje1(); 
   
      Cell cellz = new Cell(new Phrase(" ", cour10b));
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Red.br."), cour9b));
		// Each head cell must line up with the cell in the same position in red_liste and in the
		// carry rows.
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);
      //--------
      cellz = new Cell(new Phrase(Fun.Convert("Datum\nknjiženja"), cour9b));
    	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     	zagtable1.addCell(cellz);
      //--------
      cellz = new Cell(new Phrase(Fun.Convert("Broj\ntemeljnice"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Opis\nknjiženja"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("\nVeza"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Vino\nobično"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //--------------------
      cellz = new Cell(new Phrase(Fun.Convert("Vino\npjenušavo"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Vino\nspecijalno"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Rakija"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Vinjak"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Likeri domaće\nproizvodnje"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Likeri strane\nproizvodnje"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Pivo"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Razna bezalkoholna\npića"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Mineralna voda\ni soda voda"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Ukupna nabavna vrijednost\nalk. i bezalkoholnih pića"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
      cellz = new Cell(new Phrase(Fun.Convert("Prodajna vrijednost alkoholnih\ni bezalkoholnih pića"), cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      //-------------------
    
                
      zagtable1.setOffset(0f);
      // Column heads are added with no offset, directly under the titles.
      document.add       (zagtable1);
      
      // Carry-in row at the top of every new page, the first page included.
      ispisi_donos(args);


  		}
   	catch (Exception e)
  	{
     	  // Failures are only printed, so a page can start without a complete heading.
     	  e.printStackTrace();
  	}
   
  }
}
