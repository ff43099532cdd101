/*
 * Builds a landscape A4 PDF that lists, for each store tied to a promotion, the last price of each
 * article before that store's pre-price date. main reads the arguments and the XML options, opens
 * a JDBC connection and a temporary PDF file, then calls Report0_1. Report0_1 walks the
 * promotion's stores and calls Report0 for each one. Report0 walks the articles of a price list,
 * asks citaj_cijenu for the latest qualifying receipt line, and prints either a price row or a
 * no-price row. PageHead draws the logo, title, store name and column headers, and runs again
 * whenever a row no longer fits on the page. Instance fields carry the arguments, the config and
 * the store and date in process between these calls, so they must be set in this order.
 */
package hr.obradex.mpvp.mp62p01;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp62p01_26 {
    
	/**
	 * Static, so every instance adds content to the same document and writer; every report method
	 * relies on them being opened in main.
	 */
	static Document document = null;
	static PdfWriter writer;
    
/**   Putanje */
    public String databaseDirectory = ""; 
    /**
     * Starts as directory, name and promotion number, then is replaced by the canonical path of a
     * temp file in main; if creating the temp file fails, the first value stays.
     */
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
    public String potpisfontpath = "";
    /**
     * Parsed from logoOfset after citaj_logo has run, so a tlogo row overrides the XML value; it
     * is the vertical offset of the title tables.
     */
    public float F_logoOfset;
    
    
    /**
     * Opened in main, but citaj_cijenu replaces it with IniXml.getConnection() on every call, so
     * later queries and the final close use whichever connection was set last.
     */
    public Connection con;

	public String naziv_cjenika = "Akcije_stare_cijene";
	

/** Pripremni upit  ***********************************************************/    
	public String w_poduzece ="0";
	public String w_nivo ="0";
	public String w_skladiste ="0";
	public String w_trgovina ="0";
	public String w_godina ="0";
	public String w_status ="0";
	public String w_operater ="0";
	
	
	/**
	 * w_akcija selects the promotion in Report0_1's query and appears in the page title; w_cjenik
	 * is bound as bropri in Report0.
	 */
	public String w_akcija = "0";
	public String w_cjenik = "0";


    public Date w_ddd = null;
    public String w_nazmje = "";
    public String w_naztrg = "";
    public double w_mpcije = 0;
    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;
    
    public String w_sql_upit = "";
    
	/**
	 * Set for each store row in Report0_1 before Report0 runs; citaj_trgovinu reads it to fetch
	 * the store name for each page head.
	 */
	public String w_trgovina_u_obradi = "";
	/**
	 * Pre-price start date text of the current store; citaj_cijenu reorders it into the date bound
	 * in its query.
	 */
	public String w_datum_predcjenika = "";
		
		
	/**
	 * Instance method, not a static entry point; expects at least nine arguments, copied in order
	 * into w_poduzece through w_cjenik, with args[7] also used in the PDF name. Fewer arguments
	 * throw before anything else runs.
	 */
	public void main(String[] args) {

    	w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];

	    w_akcija = args[7];
	    w_cjenik = args[8];
		
        try {
        	// Loads the options read below; a failure is only printed and execution goes on.
        	IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
    
        // aplikacijske putanje i opcije 
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath	= IniXml.opcije.get("acrobatpath","N/A");

    /** java DB driver classs, moze biti ODBC (DATA SOURCE) dbms native drver   ******************/
    	dbDriver = IniXml.opcije.get("dbDriver","N/A");
    	
    /** java DB driver url  ******************************************************************************/
    	dbUrl = IniXml.opcije.get("dbUrl","N/A");
    	  	
    	dbUser = IniXml.opcije.get("dbUser","N/A");
    	dbPassword = IniXml.opcije.get("dbPassword","N/A");
   
    	fontpath = IniXml.opcije.get("fontpath","N/A");
    	potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");


 	// Ime pdf datoteke   ====== OBAVEZNO  	
	sNameOfPdf = pdfDirectory + naziv_cjenika +"-"+args[7].trim()+ ".pdf";

		try {

			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loads the driver class named in the config so DriverManager can find it; any failure
			// leaves con unset and is only printed.
			Class.forName(databaseDriverName).newInstance();
			
		
		        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        
        try {
          	//---------------privremeni direktorij za spooljane pdf dokumente-----
        	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
        	sNameOfPdf = pdffile1.getCanonicalPath();
        //-------------------------------------------------------------------
        	
        	
	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
      
        // logo and address
        
        logoFile = IniXml.opcije.get("logoFile","N/A");
    	
        logoX  	=   IniXml.opcije.get("logoX","N/A");
        logoY  	=	IniXml.opcije.get("logoY","N/A");
     	logoposX=   IniXml.opcije.get("logoposX","N/A");
    	logoposY=   IniXml.opcije.get("logoposY","N/A");
     	
    	logoOfset	=	IniXml.opcije.get("logoOfset","N/A");
        
        // Runs after the connection opens and before F_logoOfset is parsed, so a matching tlogo
        // row replaces the XML logo settings just read.
        citaj_logo();
       
    	// Sits outside any try, so an offset of N/A or other non-numeric text throws here and ends
    	// main before any PDF content is written.
    	F_logoOfset = Float.parseFloat(logoOfset);
        
 		try {
	    	// Landscape A4 with 26-point left and right margins and 25-point top and bottom
	    	// margins.
	    	document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Akcije stare cijene"));
			
			// Metadata must be added before open, and the document must be open before Report0_1
			// adds content.
			document.open();

			Report0_1(args);

			document.close();

	        // zatvori vezu s bazom
	        
	        try {
	            con.close();
	        } catch (Exception sqle) {
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
			}

	        System.out.println("Startam acrobat");
	        String ppp[] = new String[1];
	        ppp[0] = sNameOfPdf;
	        // Hands the finished file's path to Fun.run only after the document has been closed
	        // and written out.
	        Fun.run(ppp);
	        
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**   Prvi report   *******************************************************/
	private void Report0_1(String[] args) {
		// Copies the arguments into the fields again; here args[7] also lands in w_sql_upit.
		try {
		w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];
	    w_sql_upit = args[7];
		
 		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	    	    
   		Font cour10b = new Font(wtimes, 10, Font.BOLD);
   
		String w_sql_trg = " ";
		
		// Lists the stores tied to promotion w_akcija for company w_poduzece and store w_trgovina,
		// together with the header's predcije_poc for each.
		w_sql_trg = "  select t1.siftrg_sta , t2.predcije_poc " +
			"   from t_akcije2_sta  t1 , t_takcije2_gla  t2 " +
			" where " +
			"         t1.poduzece    = ? " +
			" and   t1.siftrg    = ? " +
			" and   t2.poduzece    = t1.poduzece " +
			" and   t2.siftrg = t1.siftrg " +
			" and   t2.godina = t1.godina " +
			" and   t2.broj_akcije= t1.broj_akcije " +
			" and   t1.broj_akcije = ?  ";

		Fun.MyDebug("stampa = "+ w_sql_trg);
    		 
		PreparedStatement stmt_trg;
		ResultSet rs_trg;
			
		stmt_trg = con.prepareStatement(w_sql_trg);
		stmt_trg.setString(1, w_poduzece);
		stmt_trg.setString(2, w_trgovina);
		stmt_trg.setString(3, w_akcija);
		rs_trg = stmt_trg.executeQuery();
		
		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

		int w_ofset = 0;
		while(rs_trg.next())
		{
			// Both fields must be set before Report0, because citaj_cijenu and PageHead read them
			// for this store.
			w_trgovina_u_obradi = Fun.myGetInt(rs_trg,"siftrg_sta")+"";
			w_datum_predcjenika = Fun.myGetString(rs_trg,"predcije_poc")+"";

			 // Report0 starts a new page, so each store's rows begin on their own page.
			 Report0(args,Fun.myGetInt(rs_trg,"siftrg_sta"));
       		 
		}
		
		rs_trg.close();
		stmt_trg.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

    /**
     * Prints one row per article of price list w_cjenik for year w_godina and store w_trgovina;
     * i_siftrg fills the first column and selects the store whose price is looked up.
     */
    private void Report0(String[] args,int i_siftrg) {
	try {
		
		w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];
	    w_sql_upit = args[7];
		
 		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	    	    
   		Font cour12 = new Font(wtimes, 10, Font.BOLD);
   
		String w_sql_cije = "";
		
		// Only article codes are read here; every printed value comes from citaj_cijenu.
		w_sql_cije = " select  t3.sifart  from  v_tprista_mp  t3  where         t3.poduzece =  ? " +
		" and   t3.godpri   =  ? " +
		" and   t3.siftrg   =  ? " +
		" and   t3.bropri   =  ? " ;
		
		Fun.MyDebug("stampa-cjenik="+ w_sql_cije);
    		 
		PreparedStatement stmt_cije;
		ResultSet rs_cije;
			
		stmt_cije = con.prepareStatement(w_sql_cije);
		stmt_cije.setString(1, w_poduzece);
		stmt_cije.setString(2, w_godina);
		stmt_cije.setString(3, w_trgovina);
		stmt_cije.setString(4, w_cjenik);
		rs_cije = stmt_cije.executeQuery();
		
		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

		// Stays true until the first row is printed, so the page head is drawn at a store's first
		// row rather than on the bare page from newPage.
		boolean prvi_prolaz = true;
		
		int w_ofset = 0;
		
		// Starts a fresh page for this store, even when the previous store's page is only partly
		// used.
		document.newPage();
		while(rs_cije.next())
		{


	    	ResultSet rs = null;
	    		
	    		// Gets a result already positioned on its most recent row, or null when no
	    		// qualifying receipt exists.
	    		rs = citaj_cijenu(i_siftrg+"",Fun.myGetInt(rs_cije, "sifart"));

	    	// Any exception in this block, including one raised while reading a missing result,
	    	// goes to the catch below, which prints a no-price row for the article.
	    	try {
	         String pom_za_exeption = Fun.myGetString(rs, "sifpart");
	         if (pom_za_exeption.equals(null))
	        	 		throw new Exception("Operacija poništena");
	         else
	         {

	        	 if (prvi_prolaz == true)
	        	 {
	        		 PageHead(args);
	        		 prvi_prolaz = false;
	        	 }
	        	 


	        	 
	        	 
			Table datatable = getTable();
	    	
				// A store's first row table sits at offset 0, and every later one gets -7 so
				// consecutive one-row tables stack tightly.
				datatable.setOffset(w_ofset);
				w_ofset = -7;
				
				
			// Thirteen cells in the order of the header from getTableZaglavlje1: store, partner,
			// partner name, receipt number, date, line number, article code, article name, invoice
			// price, rebate, purchase price, margin and retail price.
			Cell cell = new Cell(new Phrase(i_siftrg+"", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart"), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "bropri"), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// A null date makes formatting throw, which sends the article to the no-price branch.
			cell = new Cell(new Phrase(FormatDate(Fun.myGetDate(rs, "datpri"), "dd.MM.yyyy"), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "brstapri"), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "jfakvrije")), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "fakrab")), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "jnabvrije")), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "mpmarza")), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs, "jmpvrije")), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			     // When the row would overflow, this starts a new page, redraws the head and
			     // resets the offset to 0, so the row does not overlap the header.
			     if (!writer.fitsPage(datatable)) {
	    	       		document.newPage();
	    	       		PageHead(args);
					datatable.setOffset(0);
				}
	
			     document.add(datatable);
			     
				     // Closes the result that citaj_cijenu left open; this only runs when the row
				     // was printed.
				     rs.close();
	      	

	       }//end else

		 	} catch (Exception e) {
		 		// artikl bez cijene u trgovini
		 		Table datatable = getTable();
		 		 // Here a store's first row gets offset 10 instead of 0, and later rows get -7 as
		 		 // in the normal branch.
		 		 if (prvi_prolaz == true)
		        	 {
		        		 w_ofset = 10;
		        		 PageHead(args);
		        		 prvi_prolaz = false;
		        	 } else w_ofset = -7;
					datatable.setOffset(w_ofset);
					Cell cell;
					
		    	cell = new Cell(new Phrase(i_siftrg+"", cour12));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// Shows the article code from the outer result, because no price result is
				// available.
				cell = new Cell(new Phrase(" ARTIKAL "+Fun.myGetInt(rs_cije,"sifart") + 
					" - NEMA CIJENE U TRGOVINI - PRVI REGULARNI ULAZ " , cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				// Spans the remaining 12 columns, so with the store cell the row still fills all
				// 13.
				cell.setColspan(12);
				datatable.addCell(cell);
				
				// Same overflow handling as a normal row: new page, page head, and offset 0.
				if (!writer.fitsPage(datatable)) {
    	       		document.newPage();
    	       		PageHead(args);
					datatable.setOffset(0);
					
						}
					document.add(datatable);
			} // catch greske
		} // while glave
       
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    // zadnja cijena artikla u trgovini do datuma predcjenika; null ako je nema
    private ResultSet citaj_cijenu(String i_siftrg, int i_sifart)
    {	ResultSet result = null;
	
    	// Keeps only receipts whose header sifprom is listed in tvrprom with avans = 0 for the
    	// company; this subquery supplies the fifth parameter.
    	String w_where = "";
    
    w_where = "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = ?) ";
    	
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String novi_datum = "";
	
		try {
			// Rebuilds the date as year-month-day from fixed positions: characters 0–3, characters
			// 5–6, and everything from 8 on. Text that is too short throws, the error is printed,
			// and novi_datum stays empty.
			ddd = w_datum_predcjenika.trim();
			dday = ddd.substring(8);
			dmonth = ddd.substring(5,7);
			dyear = ddd.substring(0,4);
			novi_datum = dyear+"-"+dmonth+"-"+dday;
			}
	      catch (Exception sqlf) {
	    	  System.out.println(sqlf);
	      }

	try {
		// Replaces the shared connection field, which every later query and main's final close
		// then use.
		con = IniXml.getConnection();

	 // Joins receipt lines with their headers (t4) and picks up article and partner names through
	 // left joins, so a missing name gives a null instead of dropping the line; the header date
	 // must not be later than novi_datum.
	 String sql = " select "+
			"            t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  t1.brstapri , "+
			" t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  t1.fakcije  ,  t1.fakrab   , "+
			" t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  , "+
			" t1.oztros3  ,  t1.mpmarza  ,  t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   , "+
			" t1.mpcije   ,  t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    , "+
			" t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  t1.pet       , "+
			" t1.vpet      ,  t1.zapisnik  ,  t5.nazpart1  , t6.nazart  "+
			" from v_tprista_mp t1 "+
			" left join tartikli t6 on t1.poduzece = t6.poduzece "+
			" and t1.sifart = t6.sifart "+
			" ,  "+
			" c_tprigla_mp t4 "+
			" left join tpartner t5 on t4.poduzece = t5.poduzece "+
			" and t4.sifpart = t5.sifpart "+
			
			" where t1.poduzece   = ? "+
			"   and   t1.siftrg   = ? "+
			"   and   t1.poduzece = t4.poduzece "+
			"   and   t1.siftrg   = t4.siftrg     "+
			"   and   t1.godpri   = t4.godpri     "+
			"   and   t1.bropri   = t4.bropri     "+
			"   and   t1.sifart   = ? "+
            
			"   and   t4.datpri  <= ? "+
	   w_where +
			" order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc ";
	
	Fun.MyDebug("--cijena=="+ sql);
		// Sorted newest first by year, date, receipt and line, so the first row carries the latest
		// price.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, i_siftrg);
		stmt_read.setInt(3, i_sifart);
		stmt_read.setString(4, novi_datum);
		stmt_read.setString(5, w_poduzece);

		ResultSet rs = stmt_read.executeQuery();
		
		// Moves to the first row before returning; an empty result returns null, and so does any
		// exception.
		if (rs.next() == false)
		{
				
			return (null);
			}
			else
			{
			return (rs);	
			}
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	 return null;
		}      
    }
    
    
        
	/**
	 * Builds a new SimpleDateFormat on each call from the given pattern.
	 */
	private String FormatDate(Date date, String pattern) {
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}
	
	/**
	 * Borderless full-width body table with 13 columns. The relative widths sum to 147, so the 25
	 * given to the article name is about 17 percent. These widths must match getTableZaglavlje1
	 * for data to line up under the headers.
	 */
	private Table getTable() throws BadElementException, DocumentException {
    	
	    Table datatable = new Table(13); //br kolon prosiriti
	    datatable.setPadding(0);
	    datatable.setSpacing(6);
	    float[] headerwidths = { 8, 8, 20,8,12,8,8,25,10,10,10,10,10 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}


    /**
     * Single-column full-width table for title lines; it starts at F_logoOfset, and callers may
     * override the offset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
    	
	    Table datatable = new Table(1); //br kolon prosiriti
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	    float[] headerwidths = { 100};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
	}
	
	/**
	 * Same 13 widths as getTable, but with 0.1-point top and bottom borders, so the header row is
	 * ruled above and below.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    	
	    Table datatable = new Table(13); //br kolon prosiriti
	    datatable.setPadding(0);
	    datatable.setSpacing(6);
	    float[] headerwidths = { 8, 8, 20,8,12,8,8,25,10,10,10,10,10 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0.1f);
	    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    
	    return datatable;
	}
    

/**
 * Draws the per-page heading: the logo at an absolute position, the promotion title, the store
 * line and the column header row. It is called for a store's first row and after every page break.
 */
private void PageHead(String[] args) {
 
   try {
	    
 		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	    	    
   		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
   		Font cour10b = new Font(wtimes, 10, Font.BOLD);
   		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
   		
		PdfContentByte cb = writer.getDirectContent();
		
		// Fallback size and position; the values parse in order, so if a later parse fails, the
		// earlier parsed values still apply.
		float a = 100, b = 50, x = 400, y = 790;	
		try{
			a = Float.parseFloat(logoX);
			b = Float.parseFloat(logoY);
			x = Float.parseFloat(logoposX);
			y = Float.parseFloat(logoposY);
		} catch(Exception e){
			e.printStackTrace();
		}

		Image jpeg = Image.getInstance(logoFile);
		// scaleToFit keeps the aspect ratio within a by b; the matrix then places the scaled image
		// with its lower-left corner at absolute x,y, outside the text flow.
		jpeg.scaleToFit(a, b);
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		// naslov akcije  ispis
        Table tablenaslov = getTableNaslov();
	
	    // Fun.Convert is applied to every visible label before it is drawn.
	    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Zadnje cijene prije akcije "+w_akcija),cour_naslov_b));
	    
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    
	    tablenaslov.setOffset(F_logoOfset);
	    document.add(tablenaslov);

	    // naziv trgovine
	    
	    citaj_trgovinu();
    	
	    
		// citaj_trgovinu above refreshes w_naztrg for the store in process before this line is
		// built.
		tablenaslov = getTableNaslov();

	    cellnaslov = new Cell(new Phrase(Fun.Convert("Trgovina: "+w_trgovina_u_obradi+"  "+   w_naztrg.trim()),cour10));
	    
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cellnaslov);
	    
	    // A negative offset pulls the store line up close under the title.
	    tablenaslov.setOffset(-10);
	    document.add(tablenaslov);

	    
	    Table zagtable1 = getTableZaglavlje1();
	
	    
	    // The blank cell is replaced at once and never added.
	    Cell cellz =  new Cell(new Phrase(" ",cour10b)); // razmak iznad
		cellz =  new Cell(new Phrase(Fun.Convert("Trg."),cour10b));
		
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz =  new Cell(new Phrase(Fun.Convert("Partner"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz =  new Cell(new Phrase(Fun.Convert("Naziv"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz =  new Cell(new Phrase(Fun.Convert("Broj\ncij."),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz =  new Cell(new Phrase(Fun.Convert("Datum\nkalkulacije"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz =  new Cell(new Phrase(Fun.Convert("Red\nbr."),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		
		cellz =  new Cell(new Phrase(Fun.Convert("Šifra\nartikla"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz =  new Cell(new Phrase(Fun.Convert("Naziv artikla"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz =  new Cell(new Phrase(Fun.Convert("Fakturna\ncijena"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz =  new Cell(new Phrase(Fun.Convert("Rabat%"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz =  new Cell(new Phrase(Fun.Convert("Nabavna\ncijena"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz =  new Cell(new Phrase(Fun.Convert("Marža%"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz =  new Cell(new Phrase(Fun.Convert("Mpcije"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);


		// Offset 0 keeps the header directly under the store line; the first data row then follows
		// at its own offset.
		zagtable1.setOffset(0);
		document.add(zagtable1);
		
		
    } catch (Exception e) {
		e.printStackTrace();
	}
	
}
// naziv trgovine
private boolean citaj_trgovinu()
{	try {

	 // Looks up the store's name in tpartner, using the store code in process as the partner code.
	 String sql = "select nazpart1 "+
	       " from tpartner "+
	       " where poduzece = ? "+
	       "        and sifpart  = ?";

	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, w_poduzece.trim());
	stmt_read.setString(2, w_trgovina_u_obradi);
	ResultSet rs = stmt_read.executeQuery();
	
	if (rs.next() == true)
	{				
		try
		{
		// Keeps the first 35 characters; a shorter name makes substring throw, and the catch keeps
		// the whole name instead, or an empty string when it is null.
		w_naztrg = (rs.getString("nazpart1").substring(0,35));
		}

		catch (Exception sqle)
		{
		w_naztrg = rs.getString("nazpart1");
		if (w_naztrg == null) w_naztrg = "";
		}
		}
	else
	{
		// The missing-store text is printed in place of the name.
		w_naztrg = "Trgovina ne postoji u partnerima!";
		}
	
	rs.close();
	stmt_read.close();
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }      
// Returns true on every path, and the callers ignore the value.
return true;	
}
// ucitaj logo za trgovinu

private boolean citaj_logo()
{try {

	 // Keyed on w_trgovina from the arguments rather than the store in process, so every page uses
	 // the same logo; with no row, the XML settings stay in effect.
	 String sql = "select *"+
	       "    from tlogo "+
	       " where poduzece = ? "+
	       " and   oj       = ?";

	Fun.MyDebug(sql);
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, w_poduzece.trim());
	stmt_read.setString(2, w_trgovina.trim());
	ResultSet rs = stmt_read.executeQuery();
	
	if (rs.next() == true)
	{	
		// The file name is resolved under resources/. A null column makes trim throw, and any
		// values assigned before that one are kept.
		logoFile = "resources/"+rs.getString("fileshort").trim();
        logoX  	=   rs.getString("logoxs").trim();
        logoY  	=	rs.getString("logoys").trim();
     	logoposX=   rs.getString("logoposxls").trim();
    	logoposY=   rs.getString("logoposyls").trim();
    	logoOfset	=	rs.getString("logoofsets").trim();

	}				
	rs.close();
	stmt_read.close();
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }      
return true;	
}

} // close Mp/Vp
