/*
 * Builds a PDF recap of one customer's sales per PLU over a date range for one store, then passes
 * the file to an external runner. main reads settings through IniXml, picks a temp file in the PDF
 * directory, opens an A4 document with a page-event footer and calls Report0. Report0 opens the
 * JDBC connection kept in con and streams rows ordered by PLU and date. It adds up each PLU's
 * quantity and value in instance fields and calls red_liste at every PLU change to write one row.
 * PageHead redraws the title block and column header at the start and whenever a table would not
 * fit; it uses citaj_partnera and citaj_trgovinu, which reuse con, so con must be open before
 * PageHead runs.
 */
package hr.obradex.mpvp.mp35p01;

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

public class Mp35p01_29 {

	/**
	 * Shared by every method and by the page-event class; main assigns both before Report0,
	 * red_liste or PageHead add content to them.
	 */
	static Document document = null;

	static PdfWriter writer;

	public String				databaseDirectory		= "";
	 
    public String				sNameOfPdf				= "";

    public String				acrobatpath				= "";
    
    public String				pdfDirectory			= "";
    
    public String 				dbDriver			    = "" ;

	public String 				dbUrl			        = "" ;

	public String 				dbUser			        = "" ;

	public String 				dbPassword	            = "" ;
  
	public String logoFile = "", logoX = "", logoY = "", logoposX = "", logoposY = ""; 

	public String logoOfset = "";
   
	/**
	 * Static but read through this in each font-creating method; it must point to a font file
	 * usable with the Cp1250 encoding.
	 */
	public static String				fontpath				= "";
	 	   
    public float F_logoOfset ;
						
	/**
	 * Opened in Report0 and reused by every query method; main closes it after the document is
	 * closed.
	 */
	public Connection con;		

	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public String naziv_cjenika = "Rek_prometa_z09_";
	
	public String w_poduzece  = "0";
	
	public String w_nivo  = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";
	
	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	public int	  w_sifpart = 0;
	
	public String w_orderby = "";
	
	public String w_plu = "";
	
	public int	  w_sifrogr = 0;
		
	public int	  w_sifpor =	0;

	public String w_ddd =	"";
	
	public String w_dday =	"";
	public String w_dmonth =	"";
	public String w_dyear =	"";
	
	public String w_nazmje =	"";
	public String w_naztrg =	"";
    public String w_nazart =	"";
	public String w_naziv_kase = "" ;
	public String w_barcode	= "";
	/**
	 * PLU of the group being summed; each new row's PLU is compared with it to detect a group
	 * change.
	 */
	public String w_plu_old =	"";

	public double w_vrijednost =	0;
	
	public double k1_porvrije   =	0;
	public double k1_mpvrijebez =   0;

	public double k2_porvrije   =	0;
	public double k2_mpvrijebez =   0;
	public double k2_mpvrije    =   0;
	
	/**
	 * Value total of the current PLU group, reset after each group row is written.
	 */
	public double w_sumaa =	0;
	
	/**
	 * Running value total over all rows; it is never reset.
	 */
	public double w_sumaz =	0;
	
	/**
	 * Quantity total of the current PLU group, reset together with w_sumaa.
	 */
	public double w_sumak =	0;
	
	/**
	 * Grand value total printed in the closing U K U P N O row; it adds up the same amounts as
	 * w_sumaz.
	 */
	public double wt_sumaz =	0;

	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	
	public double w_pstp = 0 ;
	
	/**
	 * Row count used to size getPorezi's result; only that method sets it, after its first
	 * allocation.
	 */
	public int wbrojac = 0 ;

	public int ppppp = 0 ;
	
	public int i = 0 ;

	public double  pom_calc = 0 ;
 	
	
	/**
	 * Expects at least eight arguments here: company, level, warehouse, store, year, status,
	 * operator and a numeric partner code. Report0 and PageHead also read args[8] and args[9] as
	 * the from and to dates. A non-numeric args[7] throws before any output is made.
	 */
	public void main(String args[]){
		
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart = Integer.parseInt( args[7]);
		
		// Dohvat lokacija/defaulta relevantnih dokumenata		
		try {
          // Loads the settings that the IniXml.opcije lookups below read; a failure is only
          // printed, and execution goes on with whatever opcije holds.
          IniXml.IniXml();	
        } catch (Exception ep) {
			ep.printStackTrace();
        }
		   
        databaseDirectory       = IniXml.opcije.get( "databaseDirectory"	, "N/A");
        
        pdfDirectory            = IniXml.opcije.get( "pdfDirectory"			, "N/A");
        
		acrobatpath             = IniXml.opcije.get( "acrobatpath"	    , "N/A");
		
		dbDriver= IniXml.opcije.get("dbDriver" , "N/A");
		
		dbUrl= IniXml.opcije.get("dbUrl" , "N/A");
		
		dbUser= IniXml.opcije.get("dbUser" , "N/A");
		
		dbPassword= IniXml.opcije.get("dbPassword" , "N/A");
      
        // Provisional name built from the directory, the prefix and the partner code; it is
        // replaced below when the temp file can be created.
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
       
        File pdffile3 = new File( pdfDirectory );
		
		File pdffile1 = new File( naziv_cjenika );
		
		try{
			// Creates an empty, uniquely named file in pdfDirectory, so repeated runs do not
			// overwrite each other; on failure the provisional name from above is kept.
			pdffile1 = File.createTempFile( naziv_cjenika, ".pdf" , pdffile3 );		
			sNameOfPdf = pdffile1.getCanonicalPath();
			}
			catch(Exception sqle){
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
        }	
      
        logoFile  = IniXml.opcije.get( "logoFile","N/A");
        logoX     = IniXml.opcije.get( "logoX","N/A");
        logoY     = IniXml.opcije.get( "logoY","N/A");
        
        logoposX  = IniXml.opcije.get( "logoposX","N/A");
        logoposY  = IniXml.opcije.get( "logoposY","N/A");
        logoOfset = IniXml.opcije.get( "logoOfset","N/A");
        fontpath = IniXml.opcije.get( "fontpath","N/A");
                
        // logoOfset must parse as a float; the "N/A" default would throw NumberFormatException
        // here, outside any try, before the document is opened.
        F_logoOfset = Float.parseFloat(logoOfset);
        
		try
		{
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4 ,26 , 26 , 25 , 25 ); 
			
			writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ) );
			MyPageEvents events = new MyPageEvents();
			
			// The page events must be registered before open, so that onOpenDocument can create
			// the page-count template.
			writer.setPageEvent(events);

			document.addAuthor("Acme d.o.o.");

			document.addCreator("Mp/Vp.java ver. 1.04" );

			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));

			document.open();

        	// All content is written here; Report0 catches its own exceptions, so close below
        	// still runs after a failed query.
        	Report0(args);  

        	// Closing triggers onCloseDocument, which writes the total page count into the footer
        	// template.
        	document.close();
			
			try{
    			con.close();
			}
			catch(Exception sqle){
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
        	}
		
			String[] ppp = {sNameOfPdf};

			// Passes the finished PDF path to Fun.run only after both the document and the
			// connection are closed.
			Fun.run( ppp );
        					
		}
		
		catch(Exception e) {

			e.printStackTrace();
		}
	}
	

    /**
     * Re-reads the arguments into the fields, parses both dates and connects, then writes the
     * header, one row per PLU and the grand total row.
     */
    private void Report0( String[] args ){
   	
  	  try{
  	  		  	 	  		  	 	  	 		  	
            boolean boProlaz = true;            	
		
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_sifpart = Integer.parseInt( args[7]);
			
			// Dates are cut by fixed positions: characters 0-1 are the day, 3-4 the month and 6
			// onward the year. A two-digit day and month, each followed by one separator, are
			// therefore required, and Date.valueOf then needs the result as year-month-day.
			String ddd = args[8].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
		
			String ddd_1 =args[9].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
		
  		  	try{
    			
    			String databaseDriverName = dbDriver ;
    			
    			// Loads the JDBC driver class named in the settings; if this or the connection
    			// fails, con stays null, prepareStatement below throws into the outer catch, and
    			// nothing further is written.
    			Class.forName( databaseDriverName ).newInstance();
	
    			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );

			}
			catch(Exception sqle){
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
        	}

  	  		BaseFont wtimes = BaseFont.createFont( this.fontpath, "Cp1250", true ); // osnovna slova
    	
  	  		Font cour4u  = new Font( wtimes,  4.0f, Font.BOLD );
    	
  	  		Font cour10b = new Font( wtimes, 12.0f, Font.BOLD );
  	  		
  	  		Paragraph newLine = new Paragraph("\n",cour4u);
  	  		
  	  		newLine = new Paragraph("\n",cour4u);
  	  	
  	  	    // Rows come ordered by PLU and then by date, which the group-change test in the loop
  	  	    // depends on; BETWEEN includes both date bounds.
  	  	    String sql = "select t1.datz    ,  t1.sifart ,   t1.vrijednost ,  t1.kolicina , t1.plu "
          + "      , t2.nazart        from tpluret t1, tartikli t2 " 
          + " where t1.poduzece = ?"
          + " and  t1.siftrg   = ?"
          + " and  t1.godina   = ?"
          + " and  t1.poduzece = t2.poduzece " 
          + " and  t1.sifart   = t2.sifart " 
          + " and  t1.sifpart  = ?"
          + " and  t1.datz  between ?"
          + " and ?"
  	  	  + " order by  t1.plu, t1.datz" ;
  	  	
  	  	PreparedStatement stmt = con.prepareStatement(sql);
  	  	stmt.setString(1, w_poduzece.trim());
  	  	stmt.setString(2, w_trgovina.trim());
  	  	stmt.setString(3, w_godina.trim());
  	  	stmt.setInt(4, w_sifpart);
  	  	stmt.setDate(5, Date.valueOf(dyear+ "-" + dmonth + "-" + dday));
  	  	stmt.setDate(6, Date.valueOf((dyear_1+ "-" + dmonth_1 + "-" + dday_1)));

	    ResultSet rs = stmt.executeQuery();
  	  	
  	    // PageHead runs after the connection is made, so con is open for its name lookups.
  	    PageHead(args);
	
        DecimalFormat f_cijena  = new DecimalFormat("###,##0.00");
        
        while( rs.next() ) {
        
        	  // Seeds the previous-PLU state from the first row, so that row does not trigger a
        	  // group flush with empty values.
        	  if (boProlaz) {
        		// ovo se dogadja samo jednom
        		// postavlja stare vrijednosti
        		boProlaz = false ;
        		w_plu_old     = rs.getString("plu").trim();
        		w_ddd = rs.getString("datz").trim();
        		w_nazart = rs.getString("nazart").trim();
        	}
        	
        	 w_plu = rs.getString("plu").trim();
            
          	// On a PLU change the previous group is written before its totals are reset. Example:
          	// rows for PLU 1 with 10.00 and 5.00, then PLU 2 with 3.00. When the PLU 2 row
          	// arrives, a row for PLU 1 showing 15.00 is written, and PLU 2 then starts at 3.00.
          	if (w_plu.compareTo(w_plu_old) != 0) {
        		red_liste(args);
        		w_plu_old = w_plu;
          		w_nazart = rs.getString("nazart").trim();
          		w_sumaa = 0;
          		w_sumak = 0;
          	}
          	
          	w_vrijednost      = rs.getDouble("vrijednost");
          	w_sumaa           = w_sumaa  + w_vrijednost;
          	w_sumak           = w_sumak + rs.getDouble("kolicina");
          	w_sumaz           = w_sumaz  + w_vrijednost;
   	        wt_sumaz          = wt_sumaz + rs.getDouble("vrijednost");
         }

         // Writes the last group, since no PLU change follows it; with no rows both sums are zero
         // and red_liste writes nothing.
         red_liste(args);
	     
	     document.add(newLine);
	     document.add(newLine);
	     
	     // Uses the header table geometry, so the total lines up with the column header.
	     Table zagtable1 = getTableZaglavlje1();
		
		 zagtable1.setOffset( 5.0f);
		 
		 Cell cellz = new Cell( new Phrase( " ",cour10b));
		
		
		 cellz = new Cell( new Phrase( Fun.Convert( "U K U P N O")  ,cour10b ) );
		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 // The label spans the first three columns, leaving the fourth for the amount.
		 cellz.setColspan(3);
		 zagtable1.addCell( cellz );
		
		
		 cellz = new Cell( new Phrase( f_cijena.format( wt_sumaz ),cour10b ) );
		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 zagtable1.addCell( cellz );		
		 
		 // The offset is set last, so -5 replaces the earlier 5 before the table is added.
		 zagtable1.setOffset( -5.0f);
		
		 // If the total row would overflow the page, a new page with a fresh header is started
		 // first.
		 if(!writer.fitsPage(zagtable1))
		 {
			document.newPage();
			PageHead(args);
		 }

	     
		 document.add(zagtable1);
		     
		 rs.close();
	     stmt.close();		
         	        
        }
  		catch(Exception e) {
  			e.printStackTrace();
  		}       
    }
        
     
  
 
	/**
	 * Data-row table with four relative column widths, 15/35/25/25, matching getTableZaglavlje1;
	 * it has no borders, so rows appear as plain lines.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table( 4 );
		
		datatable.setPadding(0);

		datatable.setSpacing(6);
		
		float[] headerwidths = {15,35,25,25};

		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder( Rectangle.NO_BORDER );

		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * Single-column borderless table for title lines; its offset comes from the logoOfset setting,
	 * and PageHead overrides it for every title except the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table( 1 );
		
		datatable.setPadding(1);

		datatable.setSpacing(0);
		
		datatable.setOffset( F_logoOfset );
		
		float[] headerwidths = {100};

		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder( Rectangle.NO_BORDER );

		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
    /**
     * Same column layout as getTable but with thin top and bottom rules; used for the column
     * header and for the grand total.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
		Table datatable1 = new Table( 4 );
		
		datatable1.setPadding(0);

		datatable1.setSpacing(6);

		float[] headerwidths = {15,35,25,25};

		datatable1.setWidths(headerwidths);

		datatable1.setWidth(100);

		datatable1.setAutoFillEmptyCells(true);

		datatable1.setBorderWidth(0.1f);

		datatable1.setBorder( Rectangle.TOP | Rectangle.BOTTOM  );

		datatable1.setDefaultCellBorder( Rectangle.TOP | Rectangle.BOTTOM );

		datatable1.setDefaultRowspan(1);

		return datatable1;
	}
	
	
	
	/**
	 * Writes one row for the group held in w_plu_old, w_nazart, w_sumak and w_sumaa; the caller
	 * resets the sums afterwards.
	 */
	private void red_liste(	String[] args )
	{
			
		try{
			
  	    	// The font is rebuilt on each call from fontpath, with Cp1250 encoding and embedding
  	    	// enabled.
  	    	BaseFont wtimes = BaseFont.createFont( this.fontpath, "Cp1250", true );

  	    	Font cour10  = new Font( wtimes, 10.0f, Font.NORMAL );
  	    	
  	    	DecimalFormat f_cijena  = new DecimalFormat("###,##0.00");
  	    	
  	    	// Quantity is shown with three decimals and amounts with two, both with grouping
  	    	// separators.
  	    	DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
			
	 		// A group is skipped when quantity plus value adds up to zero, which is what happens
	 		// on the call after an empty result set.
	 		if (w_sumak + w_sumaa != 0) {
  	    	
  	    	
	    	Table datatable = getTable();
	    	
	    	// The negative offset pulls each row up against the previous table.
	    	datatable.setOffset( -13.0f);
	    	
	    	Cell cell = null;
	    	
	    	cell = new Cell( new Phrase( Fun.Convert( w_plu_old.trim() ), cour10 ));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	datatable.addCell( cell );
	    	
	    	cell = new Cell( new Phrase( Fun.Convert( w_nazart.trim() ), cour10 ));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	datatable.addCell( cell );
	    	
	    	cell = new Cell( new Phrase( f_cijena3.format( w_sumak ) , cour10 ));
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	datatable.addCell( cell );  	    
	    	
	    	cell = new Cell( new Phrase( f_cijena.format( w_sumaa ), cour10 ));
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	datatable.addCell( cell );
	    
	    	// A row that would not fit starts a new page, and the page header is repeated before
	    	// the row is added.
	    	if(!writer.fitsPage(datatable))
			{
				document.newPage();
				PageHead(args);
			} 
	    
	    	document.add(datatable);
	 		}	
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Writes the title, the date range, the partner line, the store line and the column header, in
	 * that order; it is called once before the rows and again at every page break.
	 */
	private void PageHead(	String[] args )
	{
		
		try{
			
    	BaseFont wtimes = BaseFont.createFont( this.fontpath, "Cp1250", true );
    	
    	Font cour4u  = new Font( wtimes,  4.0f, Font.BOLD );
    	
    	Font cour10  = new Font( wtimes, 10.0f, Font.NORMAL );
    	
    	Font cour10b = new Font( wtimes, 10.0f, Font.BOLD );
    	
    	Font cour_naslov_b  = new Font(wtimes, 20.0f, Font.BOLD);
    	
    	Paragraph newLine = new Paragraph("\n",cour4u);
		
    	newLine = new Paragraph("\n",cour4u);
    	
    	Table tablenaslov = getTableNaslov();
 	    
		Cell cellnaslov = new Cell( new Phrase(Fun.Convert("Rekapitulacija prometa za kupca"), cour_naslov_b) );
		
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		tablenaslov.addCell( cellnaslov );
		
		document.add(tablenaslov);
		
		// Od Do datuma
		
		String ddd = args[8].trim();
		String dday = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);
		String dyear = ddd.substring(6);
	
		String ddd_1 =args[9].trim();
		String dday_1 = ddd_1.substring(0,2);
		String dmonth_1 = ddd_1.substring(3,5);
		String dyear_1 = ddd_1.substring(6);
	
		tablenaslov = getTableNaslov();
	    	    
		cellnaslov = new Cell( new Phrase( Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + ".") ,cour10) );
		
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		tablenaslov.addCell( cellnaslov );
		
		// Offsets of -5 and -10 on the later title tables pull each one up under the previous
		// line.
		tablenaslov.setOffset( -5.0f);
	    
		document.add(tablenaslov);
		
		// Za partnera
		
		citaj_partnera(args[7].trim());
		
		// citaj_partnera, called just above, fills w_nazpart1, which this line prints after the
		// partner code.
		tablenaslov = getTableNaslov();

		cellnaslov = new Cell( new Phrase( "Za partnera  " + args[7].trim() + " " + w_nazpart1.trim()   ,cour10) );
		
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		tablenaslov.addCell( cellnaslov );
			
		tablenaslov.setOffset( -10.0f);
	    
		document.add(tablenaslov);
		
		
		// Trgovina
		
		citaj_trgovinu();
		
		// citaj_trgovinu, called just above, sets w_naztrg for the store given in args[3].
		tablenaslov = getTableNaslov();

		cellnaslov = new Cell( new Phrase( Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + w_naztrg.trim() )   ,cour10) );
		
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		
		tablenaslov.addCell( cellnaslov );
			
		tablenaslov.setOffset( -10.0f);
	    
		document.add(tablenaslov);
		
		// Razmak 
		
		document.add(newLine);
		 
		document.add(newLine);
		
		// Zaglavlje kolona...
		 
		Table zagtable1 = getTableZaglavlje1();
		 
		Cell cellz = new Cell( new Phrase(" " ,cour10b));
		
		cellz = new Cell( new Phrase( Fun.Convert( "\u0160ifra\n PLU-a")  ,cour10b ) );
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		zagtable1.addCell( cellz );
		
		cellz = new Cell( new Phrase( Fun.Convert( "Naziv")          ,cour10b ));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell( cellz );
		
		cellz = new Cell( new Phrase( Fun.Convert( "Koli\u010dina")   ,cour10b ));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz );
		
		cellz = new Cell( new Phrase( Fun.Convert( "Iznos")              ,cour10b ));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz );
		
		zagtable1.setOffset( -10.0f);
		
		document.add(zagtable1);
		
	    document.add(newLine);
	    
	    document.add(newLine);
			
					
		}
		
		catch(Exception e) {
			
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Draws the footer on every page: a small fixed signature, the text "Strana N / ", and a
	 * template that receives the total page count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper 
	{	
		PdfContentByte cb;
		PdfTemplate template;
  
		BaseFont bf = null;
 
    	@Override
    	public void onOpenDocument( PdfWriter writer, Document document)
    	{
    		try
    		{
				// Helvetica is a built-in font, so it is not embedded; any failure here is ignored
				// and leaves the fields null.
				bf = BaseFont.createFont( BaseFont.HELVETICA, "Cp1252" , false );
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
    		}
    		catch (DocumentException de) 
    		{
    		} 
    		catch (IOException ioe) 
    		{
    		}

    	}
  
    	@Override
    	public void onEndPage( PdfWriter writer, Document document ) 
    	{
    		cb.beginText();

    		String potpis = "Acme Information Systems";

    		cb.setFontAndSize(bf, 4);

    		// The 4-point signature is centred at x 24, y 14 from the page's lower-left corner.
    		cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
			
    		int pageN = writer.getPageNumber();

    		String text = "Strana   " + pageN + "  /  " ;
			
    		cb.setFontAndSize(bf, 8); 
  				
    		// Right-aligned so the text ends at x 534, where the template is placed, so the total
    		// written later follows the slash.
    		cb.showTextAligned(Element.ALIGN_RIGHT,text, 534, 18, 0);
  		
    		cb.endText();			
    		
    		// ukupni broj stranica upisuje se u predlozak pri zatvaranju dokumenta
    		cb.addTemplate(template, 534, 18);
    	}
    	
    
    	@Override
    	public void onCloseDocument( PdfWriter writer, Document document )
    	{
    		template.beginText();

    		template.setFontAndSize(bf, 8);

    		// At close the writer's page number is one past the last finished page, so subtracting
    		// one gives the total, e.g. 3 for a three-page report.
    		template.showText(String.valueOf(writer.getPageNumber() - 1 ));
    		template.endText();
    	}
	}
	
	
	/**
	 * Loads the partner names from columns 3 and 4 of tpartner, each cut to 35 characters; a
	 * missing partner yields placeholder text. It always returns true. A null name throws into the
	 * catch and leaves any name not yet assigned unchanged.
	 */
	private boolean citaj_partnera(String sifpart )
	{
		
		  try{
			  
			
			String sql = "select * from tpartner where poduzece = ?" + 
			" and sifpart = ?";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, sifpart);

		    ResultSet rs = stmt_read.executeQuery();
		    
		    if( rs.next() ) {
		    	String naz1 = rs.getString(3);
		    	w_nazpart1 = naz1.length() > 35 ? naz1.substring(0,35) : naz1;
		    	String naz2 = rs.getString(4);
		    	w_nazpart2 = naz2.length() > 35 ? naz2.substring(0,35) : naz2;

		    } else {
		    	w_nazpart1 = "Partner ne postoji !" ;
		    	w_nazpart2 = "*** !" ;
		    }

		    rs.close();
		    
		    stmt_read.close();
			
		  }
		  catch(Exception sqle){
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());	
			  
		  }
		  return true;
	}	
	
	/**
	 * Finds the store's name through the partner linked to it in ttrgovin; a missing store yields
	 * placeholder text.
	 */
	private boolean citaj_trgovinu()
	{
		
		  try{
						
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart "
			+ ",        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
			+ " and   t1.siftrg   = ?"
			+ " and   t1.poduzece = t2.poduzece"
			+ " and   t1.sifpart = t2.sifpart "		
            + " order by 1,2" ;
		       	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());

		    ResultSet rs = stmt_read.executeQuery();
		    
		    if( rs.next() ) {
		    	 
		    	try {
		    		// prolazi
		    		w_naztrg = rs.getString(4).substring(0,35);
		    		// ako ne prolazi
		    	} catch( Exception sqle ){

		    		w_naztrg = rs.getString(4);
		       	}
	    	} else
		    {
		    	w_naztrg = "Trgovina misteriozno nestala!" ;
		    }
		    
		    rs.close();
		    
		    stmt_read.close();
			
		  }
		  catch(Exception sqle){
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());	
			  
		  }
		  return true;
	}
	
	/**
	 * Returns one row per tax code of the company: the code as an Integer, the name cut to 30
	 * characters, and three Double zeros. The count query sizes the array. The loop stops at
	 * whichever ends first, the count or the result set, so any unfilled rows stay null. On a
	 * failure before the second allocation, the returned array has the size left in wbrojac.
	 */
	public Object[][] getPorezi( ){
	
		Object[][] results = new Object[ wbrojac ][ 5 ];

		try{
			String sql = "select sifpor, nazpor   from tporez "
				+ " where  poduzece = ?"
				+ " order by sifpor  ";

			String sql_count = "select count(*) from tporez where  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());

			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());

			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
		
			wbrojac = rs1.getInt(1);
		
			rs1.close();
		
			stmt_count.close();
		
			results = new Object[ wbrojac ][ 5 ];
	
			int i = 0;

			double zero = 0;

			for (i=0; (i<wbrojac)&&(rs.next()); i++){

				// Codes must be numeric strings; a non-numeric code throws into the outer catch,
				// which returns the rows filled so far.
				results[i][0] = new Integer( Integer.parseInt( rs.getString(1) ) );

				try {
    			
    				results[i][1] = rs.getString(2).substring(0,30);
    			
    			} catch(Exception sqle){

        			results[i][1] = rs.getString(2);
        		}									
				
				results[i][2] = new Double(zero) ;

				results[i][3] = new Double(zero) ;

				results[i][4] = new Double(zero) ;
		
			}

			rs.close();
		
			stmt_read.close();		
		}
		catch(Exception sqle){
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
		}
	
		return results ; 
	
	} // getPorezi()
	
	    /**
	     * Returns the named column as text, "" for SQL NULL, and null if reading the column
	     * throws.
	     */
	    protected String myGetString( ResultSet oRs, String val ){
		
			String rs = null;
		
			try {
			
				rs = oRs.getString(val);
			
				if ( oRs.wasNull() ){
			
					rs = "";
				}
			
			}
		
			catch(Exception e){
		
			};
		
			return rs;
		
		} // getString( Resultset, string )

	    /**
	     * Same as the name-based version, but selects the column by index.
	     */
	    protected String myGetString( ResultSet oRs, int val ){
		
			String rs = null;
		
			try {
			
				rs = oRs.getString(val);
			
				if ( oRs.wasNull() ){
			
					rs = "";
				}
			
			}
		
			catch(Exception e){
		
			};
		
			return rs;
		
		} // getString( Resultset, int )

	    /**
	     * Numeric-style variant: SQL NULL becomes "0" instead of "", and an exception still yields
	     * null.
	     */
	    protected String myGetStringD( ResultSet oRs, int val ){
			
	        String rs = null;
			
	        try {
				
	            rs = oRs.getString(val);
				
		        if ( oRs.wasNull() ){
				
		            rs = "0";
		        }
				
		    }
			
		    catch(Exception e){
			
		    };
			
		    return rs;
			
		} // getStringD( Resultset, int )


}
