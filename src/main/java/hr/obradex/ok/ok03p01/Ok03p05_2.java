/*
 * Builds a landscape A4 PDF book of hospitality sales for one company and date range. main reads
 * the settings and opens the PDF, Report0 queries the rows and drives the printing, and each
 * helper method lays out one table. Each row of a single SQL result set is copied into instance
 * fields, which red_liste prints as one table row before Report0 adds them to the running sums
 * whranags through wostalbs. Those sums are shared with ispisi_donos and ispisi_prijenos, which
 * print the brought-forward line under each page head and the carried-forward line before each
 * page break and at the end. main must open document and writer before any printing method runs,
 * and PageHead must run before the first row.
 */
package hr.obradex.ok.ok03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
 *
 * <p>Naslov: Knjiga prometa ugostitelja </p>
 * <p>Opis:Ispis za ok </p>
 *
 */

public class Ok03p05_2 {
	
	/**
	 * Shared by every printing method; main creates and opens it, and closes it after Report0
	 * returns.
	 */
	Document document = null;
	/**
	 * Used to read the current page number and to test whether a table still fits on the page.
	 */
	PdfWriter writer;
	
	String databaseDirectory = "";
	/**
	 * Path of the PDF to write. It is first built from pdfDirectory, the fixed prefix and args[7],
	 * then replaced by the temp file path when that file can be created.
	 */
	String sNameOfPdf="";
	String acrobatpath = "";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	/**
	 * Font file for every font in the report, loaded with the Cp1250 encoding and embedded.
	 */
	String fontpath="";
	String potpisfontpath="";
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoOfset="";
	/**
	 * Parsed from logoOfset in main and given to each title table as its initial offset.
	 */
	float F_logoOfset;
	
	/**
	 * Relative widths of the 16 columns shared by the row, carry-line and column-header tables, so
	 * their columns line up. The entries sum to 101 and only their ratios matter; the 1.0 entry is
	 * the narrow blank column before the notes.
	 */
	float [] h1 = { 4.0f, 5.0f, 5.0f, 6.0f, 10.0f, 7.0f, 7.0f, 7.0f, 7.0f, 7.0f, 7.0f, 7.0f, 7.0f, 7.0f, 1.0f, 7.0f};
	/**
	 * Opened in Report0 and closed in main, on success and on failure.
	 */
	Connection con;

	/**
	 * Prefix of the PDF file name.
	 */
	String naziv_cjenika="Knjiga_prometa_ugostitelja_";

	String w_poduzece ="0";
	String w_nivo  ="0";
	String w_skladiste  ="0";
	String w_trgovina  ="0";
	String w_godina  ="0";
	String w_status  ="0";
	String w_operater  ="0";
	/**
	 * Year condition appended to the query in Report0, chosen from args[11].
	 */
	String w_filter ="" ;
	String w_ddd ="" ;
	String w_dday ="" ;
	String w_dmonth ="" ;
	String w_dyear ="" ;
	String p_sifpart = "";
	
  /**
   * Row number printed in the first column; it is only incremented, once per result row.
   */
  int w_redbr   =0;
  int w_sifpart    = 0;
  int wold_sifpart = 0;
  String w_nazpart   = "";
  String  w_nazpart2  = "";
  String  w_ulpart   = "";
  int w_sifmje     =0;
  String   w_mjepart  ="";
  Date  w_datdok;
  Date  w_datdvo;
  int w_brofak = 0;
  
  double w_osnovica= 0d;
  double w_porez= 0d;
  double w_iznos  =  0d;
  double w_placeno=0d;
  double w_razlika=0d;
  
  double ws_osnovica= 0d;
  double ws_porez= 0d;
  double ws_iznos  =  0d;
  double ws_placeno=0d;
  double ws_razlika=0d;
int wbrojac  =   0;
double wpripro   = 0d;      
double wpriusl   = 0d;      
double wpriost   = 0d;   
double wrasrez  =  0d;  
double wrasamo  =  0d;  
double wraspla  =  0d;  
double wrasdop  =  0d;  
double wrasost  =  0d;  
double wraspnp  =  0d;  
double wraspnu  =  0d;  
double wrasno  =  0d;   
/**
 * Amounts of the current row, read in Report0 and printed by red_liste. By the column header, the
 * g fields sit under Gotovina and the b fields under Žiro račun.
 */
double whranag  =  0d;  
double whranab  =  0d;  
double wpiceg  =  0d;   
double wpiceb  =  0d;   
double wostalg =   0d;  
double wostalb  =  0d;  

/**
 * Running sums of the rows already printed. They feed the brought-forward and carried-forward
 * lines and are added to only after a row is printed.
 */
double whranags  =  0d;  
double whranabs  =  0d;  
double wpicegs  =  0d;   
double wpicebs  =  0d;   
double wostalgs =   0d;  
double wostalbs  =  0d;  

double wpripros   = 0d;      
double wpriusls   = 0d;      
double wpriosts   = 0d;   
double wrasrezs  =  0d;  
double wrasamos  =  0d;  
double wrasplas  =  0d;  
double wrasdops  =  0d;  
double wrasosts  =  0d;  
double wraspnps  =  0d;  
double wraspnus  =  0d;  
double wrasnos  =  0d;   

	int w_veza = 0;	

	String w_brdok = "";
	String w_nazkis = "";
	String w_nazpir = "";
	String w_tarbro = "";
	String wopis = "";
	
/**
 * Entry point on an instance. args must hold at least 13 entries, since Report0 and PageHead read
 * up to args[12].
 */
public void main(String[] args) throws BMException {
	w_poduzece   =args[0];
	w_nivo       =args[1];
	w_skladiste  =args[2];
	w_trgovina   =args[3];
	w_godina     =args[4];
	w_status     =args[5];
	w_operater   =args[6];
    
		try {
			  // A failure here is only printed, and the lookups below still run.
			  IniXml.IniXml();       		
		} catch (Exception ep) {
			  ep.printStackTrace();
		}
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A"); 	
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A"); 	
		dbUrl   = IniXml.opcije.get("dbUrl", "N/A"); 	
		dbUser   = IniXml.opcije.get("dbUser", "N/A"); 	
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A"); 	
		fontpath     = IniXml.opcije.get("fontpath", "N/A"); 
		potpisfontpath     = IniXml.opcije.get("potpisfontpath", "N/A"); 
		

		  // Fallback name built from the prefix and args[7]; it stays in use only if the temp file
		  // below cannot be created.
		  sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
			File pdffile3 = new File(pdfDirectory);  
			File pdffile1 = new File(naziv_cjenika);
			 try {
				//Creating a temporary file
				 pdffile1  = File.createTempFile(naziv_cjenika , ".pdf", pdffile3);

				// Get the temporary file path
				 sNameOfPdf  = pdffile1.getCanonicalPath();

			 }
			 catch (Exception sqle ) {

				 // On failure the path built from args[7] is kept.
				 sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			 }

		  
		logoFile     = IniXml.opcije.get("logoFile", "N/A"); 
	    logoX     = IniXml.opcije.get("logoX", "N/A"); 
	    logoY     = IniXml.opcije.get("logoY", "N/A"); 
	    logoposX     = IniXml.opcije.get("logoposX", "N/A"); 
	    logoposY     = IniXml.opcije.get("logoposY", "N/A"); 
	    logoOfset     = IniXml.opcije.get("logoOfset", "N/A");
	    // logoOfset must hold a float. Float.parseFloat throws NumberFormatException on the "N/A"
	    // default, and that exception leaves main before the try below, so no PDF is opened.
	    F_logoOfset = Float.parseFloat(logoOfset);
	   
	    
		  try	{
			 // A4 turned to landscape, with left, right, top and bottom margins of 26, 26, 25 and
			 // 25 points.
			 document = new Document(PageSize.A4.rotate(),26,26,25,25);
			  writer  = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 	 
			 
			 Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();			 
			 writer.setPageEvent(events);
			 document.addAuthor("Primjer Softver d.o.o.");  
             document.addCreator("OK.java ver. 1.00");
		     document.addSubject(Fun.Convert("Knjiga prometa ugostitelja"));
			 // The document must be open before Report0 adds any table.
			 document.open();
			 
			   
			// Report0 opens con, so the close below depends on it having run.
			Report0(args);
			 
			// closing the document
			document.close();
		    
			try	{
			    con.close();
			} catch(Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
			
			String[] ppp = {sNameOfPdf};
			 // Fun.run gets the PDF path only after document.close has finished writing the file.
			 Fun.run(ppp);
		  }
		  catch  (BMException sqle)  {
		    // con may still be null when Report0 failed before connecting. The empty catch absorbs
		    // that exception as well as any close failure.
		    try{con.close();}       
		    catch (Exception e) {}
			// Rethrown with the same message, so callers get Report0's message unchanged.
			throw new BMException(sqle.getMessage());
	     } 
		  catch (Exception sqle) {
		    try{con.close();}       
		    catch (Exception e) {}
		    sqle.printStackTrace();
		    throw new BMException(sqle.getMessage());
		  }
	}

    
   /**
    * Reads the filter arguments, connects to the database and runs one query. It then prints the
    * page head, one table row per result row and the final carried-forward line.
    */
   private void Report0(String[] args) throws BMException  {
	
   	String sql = "";
   	String ddd = "";
   	String dday ="";
   	String dmonth ="";
   	String dyear  ="";

	try {
		
		w_poduzece   =args[0];
		w_nivo       =args[1];
		w_skladiste  =args[2];
		w_trgovina   =args[3];
		w_godina     =args[4];
		w_status     =args[5];
		w_operater   =args[6];
		w_operater   =args[7];
		// args[8] and args[9] are the from and to dates in DD.MM.YYYY form. Characters 0-1 are the
		// day, 3-4 the month and 6 onward the year, so the separators at 2 and 5 are skipped. A
		// shorter string throws StringIndexOutOfBoundsException, which ends up as a BMException.
		ddd =  args[8].trim()  ;
		dday = ddd.substring(0,2); 
		dmonth = ddd.substring(3,5); 
		dyear = ddd.substring(6);
		
		ddd =  args[9].trim()  ;
		String dday_1 = ddd.substring(0,2); 
		String dmonth_1 = ddd.substring(3,5); 
		String dyear_1 = ddd.substring(6);
		
		p_sifpart = args[10];
		
	    // godina
	    String w_tekuca_godina ="";
	    w_tekuca_godina = args[11];
	    
		// args[11] equal to "1" restricts rows to the year in args[4]. Any other value takes that
		// year and all earlier ones, and PageHead then prints the all-years line.
		if (w_tekuca_godina.compareTo("1") ==0 ) 
			w_filter  = " and tkpu.godina = ?";
		else 
			w_filter  = " and tkpu.godina <= ?";

	    
	     // Calendar months are zero-based, hence the minus one: a month part of 03 becomes 2. This
	     // constructor leaves the time at midnight.
	     GregorianCalendar gc  = new GregorianCalendar(Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));  
	    	
	     Date w_datdo = new Date() ;         
	     w_datdo.setTime(gc.getTimeInMillis());
     
	     // datum od
	     Date w_datod = new Date();
	     // The same calendar is reused. set changes only year, month and day, so the from date
	     // also stays at midnight and both bounds of the between are whole days.
	     gc.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	     w_datod.setTime(gc.getTimeInMillis());
			 
		try	{
			String databaseDriverName = dbDriver;
		    // Loads the configured JDBC driver class by name before asking DriverManager for a
		    // connection.
		    Class.forName(databaseDriverName).newInstance();		   
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 

		}  catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    // Any connection failure becomes this one fixed message; the cause is only printed.
		    throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
		}    	       
 
	       // Left joins keep rows whose document type or partner has no match; nazkis or nazpart1
	       // then come back null from the database.
	       sql = 
	    	    " select         tkpu.datdok, tkpu.brdok , tkpu.veza  , tkis.nazkis, tpartner.nazpart1, tkpu.nazpir, " + 
	    	    "tkpu.hranag, tkpu.hranab, tkpu.piceg , tkpu.piceb , tkpu.ostalg, tkpu.ostalb, tkpu.opis    " +
	    	    "from tkpu     " +
		        "left join  tkis on tkpu.poduzece = tkis.poduzece                                 and tkpu.sifkis   = tkis.sifkis                  " +
                "left join  tpartner on tkpu.poduzece = tpartner.poduzece                                    and tkpu.sifpart  = tpartner.sifpart  " +
	    	    "where tkpu.poduzece = ?" +
	    	    "   and tkpu.datdok between ? and ?" + 
	    	    w_filter;

            // Ordering by date, then veza, fixes the printed order and the order in which the
            // running sums grow.
            sql  += " order by tkpu.datdok, tkpu.veza";
         
           
	    	// The result set must be scrollable for the beforeFirst call after the emptiness
	    	// check.
	    	PreparedStatement stmt = con.prepareStatement(sql,java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

	    	// Parameters follow the placeholders: company, from date, to date, then the year for
	    	// the appended filter. Both trimmed strings must parse as integers.
	    	stmt.setInt(1, Integer.parseInt(w_poduzece.trim())); 
	    	stmt.setDate(2,new java.sql.Date(w_datod.getTime())); 
	    	stmt.setDate(3,new java.sql.Date(w_datdo.getTime())); 
	    	stmt.setInt(4, Integer.parseInt(w_godina.trim())); 
	    	ResultSet rs = stmt.executeQuery();
	    	
	   // With no rows the report stops here, before any page head is printed, and main rethrows
	   // this as a BMException with the same text.
	   if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
	   rs.beforeFirst();
	
       // The first page head must come before the first row. It also prints the brought-forward
       // line, with all sums still zero.
       PageHead(args);       
    
		
		while  (rs.next() )           {
			   
			w_redbr ++;
			w_datdok = Fun.myGetDate(rs, "datdok");
		  	w_veza   = Fun.myGetInt(rs, "veza"); 
		 	w_brdok = Fun.myGetString(rs, "brdok");
		 	w_nazpart = Fun.myGetString(rs, "nazpart1");
		 	
		 	// Names are cut to fit the narrow columns: partner names to 20 characters, document
		 	// type names to 18.
		 	if (w_nazpart.length() > 20  ) w_nazpart  = w_nazpart.substring(0,20); 
		 	w_nazkis = Fun.myGetString(rs, "nazkis"); 
		 	if (w_nazkis.length() > 18  ) w_nazkis  = w_nazkis.substring(0,18); 
		 	
		 	w_nazpir = Fun.myGetString(rs, "nazpir");
		 	whranag  = Fun.myGetDouble(rs, "hranag");
		 	whranab  = Fun.myGetDouble(rs, "hranab");
		 	wpiceg   = Fun.myGetDouble(rs, "piceg");   
		 	wpiceb   =  Fun.myGetDouble(rs, "piceb");   
		 	wostalg = Fun.myGetDouble(rs, "ostalg"); 
		 	wostalb =  Fun.myGetDouble(rs, "ostalb");  
		 	
		 	wopis  = Fun.myGetString(rs, "opis");     
		    // The row is printed before it is added to the sums. If the row spills to a new page,
		    // red_liste first prints the carried-forward line, and that line and the next page's
		    // brought-forward line must not include this row yet. Example: sums of 100,00 and a
		    // row of 20,00 that does not fit give 100,00 on both lines, then the row, then 120,00
		    // in the sums.
		    red_liste(args);

		 	// Only the six amount sums are kept; the total column is recomputed from them wherever
		 	// it is printed.
		 	whranags  = whranags + whranag; 
		 	whranabs =  whranabs + whranab; 
		 	wpicegs   =    wpicegs + wpiceg;   
		 	wpicebs   =  wpicebs + wpiceb;   
		 	wostalgs =  wostalgs + wostalg; 
		 	wostalbs  =  wostalbs + wostalb;  

		    
		} 
		
		// Ends the report with one more carried-forward line holding the final totals.
		ispisi_prijenos(args);
	
		rs.close(); 
	    stmt.close(); 

    	
	} catch  (BMException  e) {
		// BMException messages pass through unchanged; any other exception is printed and wrapped.
		throw new BMException(e.getMessage());
	} 
	catch (Exception e)  { 
	    e.printStackTrace();
    	throw new BMException(e.getMessage());
	}           
	}

    
    /**
     * Creates the 16-column, borderless table used for each data row and each carry line, with
     * widths from h1 at full page width. Rows with fewer than 16 cells are padded with empty
     * cells.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
      Table datatable = new Table(16);
      datatable.setPadding(0);
      datatable.setSpacing(0);
      float[] headerwidths = h1 ;
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return  datatable;
   }

    /**
     * Creates a four-column, borderless title table. Every cell PageHead puts in it spans all four
     * columns, and PageHead replaces the initial F_logoOfset offset before adding the table.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
      Table datatable = new Table(4);
      datatable.setPadding(1);
      datatable.setSpacing(2);
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = { 15f, 7f, 30f, 48f};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return  datatable;
   }
    

    /**
     * Creates the column-header table with the same 16 widths as the rows, so headings line up.
     * Thin lines run above and below the table and each of its cells.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {
      Table datatable = new Table(16);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerwidths = h1;
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0.1f);
      datatable.setBorder(Table.TOP | Table.BOTTOM);
      datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
      datatable.setDefaultRowspan(1);
      return  datatable;
   }
 

    
    /**
     * Prints the brought-forward line at the top of a page: a label over the seven text columns,
     * then the six running sums and their total.
     */
    private void ispisi_donos(String[] args)   {

    	try {
    		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
            Font cour9  = new Font(wtimes, 6, Font.NORMAL);

            
            DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
            Table datatable = getTable();
            
            datatable.setOffset(0f);
            
            Cell cell = null; 

            // Called after the page break, so the previous page is the current number minus one.
            // On the first page this gives 0, and all sums are zero.
            int pageN = writer.getPageNumber();
  
            cell = new Cell(new Phrase("Prijenos sa stranice     " + Integer.toString(pageN - 1) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            cell.setColspan(7);	
            datatable.addCell(cell);            
           
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranags)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranabs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpicegs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpicebs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wostalgs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wostalbs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            
    
            // The last amount column is the sum of the six running sums, not a separately kept
            // total.
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranags + 
            												 whranabs + 
            												 wpicegs +
            												 wpicebs +
            												 wostalgs +
            												 wostalbs
            	
            												)) , cour9)); 
            
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            


            // If even this line does not fit, a new page is started with a fresh head, and
            // PageHead calls ispisi_donos again.
            if (!writer.fitsPage(datatable)) {
              document.newPage();
              PageHead(args);
            }
        	document.add(datatable);

    	}
    	catch (Exception e)   {
            // Failures are only printed, so a missing line does not stop the report.
            e.printStackTrace(); 
    	}    

}    
  
    
    
    /**
     * Prints the carried-forward line in the same layout as ispisi_donos, before a page break and
     * at the end of the report.
     */
    private void ispisi_prijenos(String[] args)   
    {

    	try {
    		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
            Font cour9  = new Font(wtimes, 6, Font.NORMAL);

            
            DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
            Table datatable = getTable();
            
            datatable.setOffset(0f);
            
            Cell cell = null;
        
            // Called before the break, so the target page is the current number plus one.
            int pageN = writer.getPageNumber();
  
            cell = new Cell(new Phrase("Prijenos na stranicu     " + Integer.toString(pageN + 1) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            cell.setColspan(7);	
            datatable.addCell(cell);            
           
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranags)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranabs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpicegs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpicebs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wostalgs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wostalbs)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranags + 
            												 whranabs + 
            												 wpicegs +
            												 wpicebs +
            												 wostalgs +
            												 wostalbs
            	
            												)) , cour9)); 
            
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            


            if (!writer.fitsPage(datatable)) {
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
  
    
    /**
     * Prints the current row from the instance fields as one 16-cell table, starting a new page
     * first when the row does not fit.
     */
    private void red_liste(String[] args)
    {
    	try {
    		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
            Font cour9  = new Font(wtimes, 6, Font.NORMAL);

            
            DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
            Table datatable = getTable();
            
            // A negative offset pulls each row up against the previous table, so rows sit close
            // together.
            datatable.setOffset(-2f);
            
            Cell cell = null; 
            cell = new Cell(new Phrase(Integer.toString(w_redbr) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(Integer.toString(w_veza) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	
            datatable.addCell(cell);
    	
            cell = new Cell(new Phrase(w_brdok.trim() , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
            datatable.addCell(cell);
    	
            cell = new Cell(new Phrase(Fun.FormatDate(w_datdok) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(w_nazkis.trim()  , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(w_nazpart.trim()  , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(w_nazpir.trim()  , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	
            datatable.addCell(cell);
            
            // Zero amounts print as blank cells through myspace.
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranag)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranab)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpiceg)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wpiceb)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wostalg)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            
    
            cell = new Cell(new Phrase(myspace(f_iznos.format(wostalb)) , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            
    
            // The total column adds the row's six amounts.
            cell = new Cell(new Phrase(myspace(f_iznos.format(whranag + 
            												 whranab + 
            												 wpiceg +
            												 wpiceb +
            												 wostalg +
            												 wostalb
            	
            												)) , cour9)); 
            
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
            datatable.addCell(cell);
            

            // Empty cell for the narrow 1.0 column in h1, so the description lands in the Napomene
            // column.
            cell = new Cell(new Phrase("" , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
            datatable.addCell(cell);
 
            cell = new Cell(new Phrase(wopis , cour9)); 
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
            datatable.addCell(cell);

            // Tests the fit with 25 extra points, so that the carried-forward line printed next
            // can still go on this page. The page is then closed, the head and brought-forward
            // line start the next page, and the row goes there.
            if (!writer.fitsPage(datatable,25)) {
            	
            	ispisi_prijenos(args);

              document.newPage();
              PageHead(args);
            }
        	document.add(datatable);

    	}
        catch (Exception e) 
    	{
            // A failure is only printed; the row is then missing from the PDF, but Report0 still
            // adds its amounts to the sums.
            e.printStackTrace(); 
    	}    

    	
    	
    }
    /**
     * Returns an empty string for the exact text "0,00" and the input otherwise, so zero amounts
     * leave cells blank. That text is what the amount pattern gives for zero under a locale whose
     * decimal separator is a comma, where 1234.5 gives "1.234,50". With a point separator, "0.00"
     * is returned unchanged, and a small negative value that rounds to "-0,00" is also kept.
     */
    private String myspace(String str) {
    	
    	try { 
    		if(str.compareTo("0,00") != 0)  return str;
    		else                            return "";
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		return str;
    	}
    }
        
   
    /**
     * Prints the page head: the text from args[12], the fixed title, the date range, the all-years
     * line when the year filter is open, the two-row column header and finally the brought-forward
     * line.
     */
    private void PageHead(String[] args) 
    
    {
    	try {
    		// Fonts are rebuilt on every call from fontpath with Cp1250, which covers letters such
    		// as Ž and ć in the headings.
    		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
    		Font cour9b  = new Font(wtimes,  6, Font.BOLD);
    		Font cour10   = new Font(wtimes,10, Font.NORMAL);
    		Font cour10b  = new Font(wtimes,10, Font.BOLD);
    		Font cour_naslov_b  = new Font(wtimes,14, Font.BOLD);
    		Font cour_naslov_12  = new Font(wtimes,12, Font.BOLD);
    		
       	    Table tablenaslov = getTableNaslov();
        	   
     		// args[12] is printed as given, in 12-point bold.
     		Cell cellnaslov = new Cell(new Phrase(args[12],cour_naslov_12));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		cellnaslov.setColspan(4);
     		tablenaslov.addCell(cellnaslov);
         
     		// At the top of the page: a negative offset there prints the head and the rows over it.
     		tablenaslov.setOffset(0);
    		document.add(tablenaslov);  
    	    
    	    //======================================================================
     		tablenaslov = getTableNaslov();
        	   
     		cellnaslov = new Cell(new Phrase(Fun.Convert("Knjiga prometa ugostitelja"), cour_naslov_b));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellnaslov.setColspan(4);
     		tablenaslov.addCell(cellnaslov);
     		
     		// Negative offsets pull the following title lines up under the first one.
     		tablenaslov.setOffset(-10);
    		document.add(tablenaslov);  
    	    
    		//======================================================================
    		String ddd =  args[8].trim()  ;
    		// Re-parses the same DD.MM.YYYY arguments as Report0 to print the range as
    		// day.month.year.
    		String dday = ddd.substring(0,2); 
    		String dmonth = ddd.substring(3,5); 
    		String dyear = ddd.substring(6);
    		
    		ddd =  args[9].trim()  ;
    		String dday_1 = ddd.substring(0,2); 
    		String dmonth_1 = ddd.substring(3,5); 
    		String dyear_1 = ddd.substring(6);
    		
    		tablenaslov = getTableNaslov();
     		cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "."  + dmonth + "." + dyear + "."+ " do  " + dday_1 + "."  + dmonth_1 + "." + dyear_1 + "."),cour10));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellnaslov.setColspan(4);
     		tablenaslov.addCell(cellnaslov);
     		tablenaslov.setOffset(-10);
    		document.add(tablenaslov);  
    		
    		//======================================================================
    	    // godina
    	    String w_tekuca_godina ="";
    	    w_tekuca_godina = args[11];
    	    // Matches the filter choice in Report0: any value other than "1" means years up to
    	    // args[4] were included.
    	    if (w_tekuca_godina.compareTo("1") != 0) {
    	    tablenaslov = getTableNaslov();
     		cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour10));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellnaslov.setColspan(4);
     		tablenaslov.addCell(cellnaslov);
     		tablenaslov.setOffset(-10);
    		document.add(tablenaslov);  
    	      
    	    }
    	    
    	    //======================================================================
    		
    	    Table zagtable1 = getTableZaglavlje1();
    		Cell cellz = new Cell(new Phrase(" ",cour10b));
        	
    		// A leading newline pushes single-line headings down to align with the two-line ones.
    		cellz = new Cell(new Phrase(Fun.Convert("\nRed.br."),cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setRowspan(2);
    		
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("\nVeza"),cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Broj\ndokumenta"),cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Datum\ndokumen."),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("\nNaziv isprave"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Naziv\nkupca-primatelja"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Opis poslovne\npromijene"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);
    		
    		// The first header row holds seven cells spanning two rows, then three groups spanning
    		// two columns, then three more two-row cells, filling 16 columns.
    		cellz = new Cell(new Phrase(Fun.Convert("Prodaja hrane"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setColspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Prodaja pića"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setColspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Ostalo"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setColspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Sveukupni\nprihodi"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);

    		// Blank heading over the narrow spacer column.
    		cellz = new Cell(new Phrase(Fun.Convert(""),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Napomene"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		cellz.setRowspan(2);
    		zagtable1.addCell(cellz);

    		// The second header row fills only the six columns under the three groups, Gotovina
    		// then Žiro račun for each, because row spans take the other columns.
    		cellz = new Cell(new Phrase(Fun.Convert("Gotovina"),cour9b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Žiro račun"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Gotovina"),cour9b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Žiro račun"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Gotovina"),cour9b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase(Fun.Convert("Žiro račun"),cour9b));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);

    		zagtable1.setOffset(0);
    		document.add(zagtable1);
    		
    		// Every page head ends with the brought-forward line, so any caller that starts a page
    		// through PageHead gets it.
    		ispisi_donos(args);
    		
    	}
    	catch (Exception e) 
    	{
    		// Failures are only printed; the page then lacks part or all of its head.
    		e.printStackTrace();
    	}
    }
   
    
      
}
