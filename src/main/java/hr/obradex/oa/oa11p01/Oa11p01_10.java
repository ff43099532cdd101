/*
 * Builds a landscape A4 PDF listing the transactions of one fixed asset within a date range, with
 * per-column totals and a book value at the end, and then passes the file path to Fun.run. main
 * copies positional arguments into fields, loads settings through IniXml, opens a JDBC connection,
 * picks a unique temp file name and resolves logo settings, with a tlogo row overriding the
 * configured values. It then opens the document with a page-event handler and calls Report0 to
 * write the rows. The static document, writer and args1 fields let the inner event class call
 * PageHead, so these must be set before document.open(). PageHead draws the logo, titles and
 * column headings at the start of each page, and the footer's page total is filled into a shared
 * template when the document closes.
 */
package hr.obradex.oa.oa11p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Instance state is filled by main and then read by Report0, PageHead and the lookup methods, so
 * one instance serves one report run.
 */
public class Oa11p01_10 {
	
	/**
	 * Static so the page-event callbacks and PageHead reach the same document and writer that main
	 * opens; a second run in the same JVM replaces them.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	/**
	 * Filled from IniXml in main; citaj_logo may later overwrite the six logo values with database
	 * values.
	 */
	public String
	databaseDirectory= "",
	sNameOfPdf  = "",
	acrobatpath = "",
	pdfDirectory = "", 
	dbDriver = "", 
	dbUrl = "", 
	dbUser = "", 
	dbPassword = "",
	logoFile = "",
	logoX = "",
	logoY = "",
	logoposX = "",
	logoposY = "",
	logoOfset= "",
	fontpath = "",
	potpisfontpath = "";
	
	/**
	 * Pattern used to print each row's datprom and expected for the date arguments at indices 7
	 * and 8.
	 */
	String stdateFormat   = "dd.MM.yyyy";
	/**
	 * Parsed from logoOfset in main and used as the fixed leading of the first title cell, so a
	 * larger value pushes the title further down the page.
	 */
	public float F_logoOfset;
	public Connection  con  ;


	/**
	 * Prefix of the generated PDF file name, both for the first guess in main and for
	 * createTempFile.
	 */
	public String  naziv_cjenika ="Kartica_osa_";
	/**
	 * The w_ fields mirror args[0]..args[9] in that order; Report0 copies indices 0..6 again from
	 * the same array.
	 */
	public String  w_poduzece   = "0";
	public String  w_nivo       = "0";
	public String  w_skladiste  = "0";
	public String  w_trgovina   = "0";
	public String  w_godina     = "0";
	public String  w_status     = "0";
	public String  w_operater   = "0";
	public String  w_datumod    = "  .  .    ";
	public String  w_datumdo    = "  .  .    ";
	public   int w_osa   = 0;
	
	
	public  int wbrojac =0;
	public int i=0;
	/**
	 * Holds the report arguments for onStartPage, which receives none of its own; main replaces
	 * this placeholder array with the real args.
	 */
	public static String args1[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","" };
	
	public  int w_R_zelena=  28;
	public  int w_G_zelena=  139;
	public  int w_B_zelena=  17;

/**************************************************************************
 *
 * Program  :            Generira PDF dokument
 *
 ***************************************************************************/
	public void main(String [] args){
		
		// Must be set before document.open(), because the first onStartPage passes args1 to
		// PageHead, which reads indices 7 and 8.
		args1 = args;
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_datumod    = args[7];
		w_datumdo    = args[8];
		
		// A missing or non-numeric asset code becomes 0; for example " 42 " parses to 42 and "x"
		// gives 0, which citaj_osa then reports as not found.
		try { w_osa   =  Integer.parseInt(args[9].trim()); } catch(Exception ep)  {w_osa   =  0; };

		//Iniciraj opcije
		//
		try {   IniXml.IniXml(); }
		catch (Exception ep) { ep.printStackTrace(); }
		
		databaseDirectory   = IniXml.opcije.get("databaseDirectory",		        "N/A");
		pdfDirectory    	= IniXml.opcije.get("pdfDirectory",		        "N/A");
		acrobatpath    	= IniXml.opcije.get("acrobatpath",		        "N/A");
		dbDriver    	 	= IniXml.opcije.get("dbDriver",		        "N/A");	
		dbUrl 	 	= IniXml.opcije.get("dbUrl",		        "N/A");	
		dbUser 	 	= IniXml.opcije.get("dbUser",		        "N/A");
		dbPassword 	 	= IniXml.opcije.get("dbPassword",		        "N/A");
		fontpath 	 	= IniXml.opcije.get("fontpath",		        "N/A");
		potpisfontpath 	 	= IniXml.opcije.get("potpisfontpath",		        "N/A");
		
		try {	
	    	String databaseDriverName = dbDriver;
	    	// On a driver or connection failure the error is only printed and con stays null, so
	    	// later queries throw inside their own try blocks and produce no rows.
	    	Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} 
	     catch (Exception sqle)
	     {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	     }  
	     
		// First guess is <pdfDirectory>Kartica_osa_-<start date>.pdf; when createTempFile
		// succeeds, its canonical path replaces this name.
		sNameOfPdf  =  pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

		//probaj kreirati temp
		File pdffile3    =  new File(pdfDirectory);
		File pdffile1    =  new File(naziv_cjenika);
		
		try {
	    	 // createTempFile adds a unique part between prefix and ".pdf" inside pdfDirectory, so
	    	 // repeated runs do not overwrite each other's output.
	    	 pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
 			 sNameOfPdf  =  pdffile1.getCanonicalPath();
	     } 
	     catch (Exception sqle)
	     {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	     }  
		
		//Nadji sliku za logo
		
		logoFile   	 	= IniXml.opcije.get("logoFile",		        "N/A");
		logoX   	 	= IniXml.opcije.get("logoX",		        "N/A");
		logoY   	 	= IniXml.opcije.get("logoY",		        "N/A");
		logoposX   	 	= IniXml.opcije.get("logoposX",		        "N/A");
		logoposY   	 	= IniXml.opcije.get("logoposY",		        "N/A");
		logoOfset  	 	= IniXml.opcije.get("logoOfset",		        "N/A");
		
		// Runs after the configured logo values are read, so a matching tlogo row replaces them
		// and, when no row exists, the configured values stay in place.
		citaj_logo();
		// Outside any try block, so a non-numeric logoOfset ("N/A" included) throws here and main
		// ends before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

        try {
            // Landscape A4 is 842 by 595 points; left and right margins are 0, top and bottom 25.
            document = new Document(PageSize.A4.rotate(),0,0,25,25);
            writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
    	    // Registered before open() so onOpenDocument creates the footer font and template
    	    // before the first onEndPage uses them.
    	    MyPageEvents events = new MyPageEvents();
    	    writer.setPageEvent(events); 	   
    	    document.addAuthor("Primjer Soft d.o.o.");
    	    document.addCreator("Osa analitika. 2.00");
    	    document.addSubject(Fun.Convert("Kartica OSA "));
            document.open();
        
            // Writes only the body rows and totals; headers and footers come from the page events.
            Report0(args);
            
            // Closing fires onCloseDocument, which fills in the page total, so it has to happen
            // before the file path is handed to Fun.run.
            document.close();
            String[] ppp={sNameOfPdf};
            Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	

	 
	 // -------------------------------------------------------------------------------------------------
	 // report0
	 // -------------------------------------------------------------------------------------------------
  private void Report0(String[]args){
   try{
	 w_poduzece   = args[0];
	 w_nivo       = args[1];
	 w_skladiste  = args[2];
	 w_trgovina   = args[3];
	 w_godina     = args[4];
	 w_status     = args[5];
	 w_operater   = args[6];
	 

	 String ddd = args[7].trim();   String dday = ddd.substring(0,2);   	String dmonth = ddd.substring(3,5);	  	String dyear = ddd.substring(6);
	 String ddd_1 = args[8].trim();   String dday_1 = ddd_1.substring(0,2);   	String dmonth_1 = ddd_1.substring(3,5);	  	String dyear_1 = ddd_1.substring(6);

	int datum_od = 0;
	int datum_do = 0;
		
	// Encodes month*100+day with the year dropped, so month 3 day 15 gives 315; a parse failure
	// leaves 0.
	try { datum_od  = datum_od + Integer.parseInt(dmonth)*100 +  Integer.parseInt(dday);} catch (Exception e) {};
	try { datum_do  = datum_do + Integer.parseInt(dmonth_1)*100 +  Integer.parseInt(dday_1);} catch (Exception e) {};
	 
	 // The font file at fontpath is embedded with the Cp1250 encoding, which covers Croatian
	 // letters such as Š and Č.
	 BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	 Font courbo = new Font(wtimes, 4.0F, Font.BOLD);
     Font cour10 = new Font(wtimes, 10.0F, Font.NORMAL);
     Font cour10b = new Font(wtimes, 10.0F, Font.NORMAL);
     Font cour_naslov_b = new Font(wtimes, 20.0F, Font.BOLD);
	 
     // Running totals over every fetched row, printed in the UKUPNO row and used for the book
     // value.
     double   w_nabvri =0;
     double   w_revvri =0;
     double   w_amovri =0;
     double   w_kolicina =0;
	 	 
	 // Returns one row per transaction of a single asset for the company and year, with dates
	 // between the two bounds inclusive and ordered by date. The left joins add names and leave
	 // them null when no match exists. Parameter 1 is the year for the account plan join;
	 // parameters 2-6 belong to the where clause.
	 String sql    =   " select    "+
	" t1.poduzece  ,   "+
	" t1.godina    ,   "+
	" t1.sifosa    ,   "+
	" t1.brtem     ,   "+
	" t1.vrtem     ,   "+
	" t1.sifprom   ,   "+
	" t1.redbrsta  ,   "+
	" t1.datprom   ,   "+
	" t1.nabvri    ,   "+
	" t1.revvri    ,   "+
	" t1.amovri    ,   "+
	" t1.kolicina  ,   "+
	" t1.konto     ,   "+
	" t1.orgj      ,   "+
	" t1.sifgrup   ,   "+
	" t1.gstopa    ,   "+
	" t1.brobram   ,   "+
	" t1.brobrar   ,   "+
	" t1.sifpart   ,   "+
	" t1.napomena  ,   "+
	" t1.statstav  ,   "+
	" t2.nazosa    ,   "+
	" t3.nazprom   ,   "+
	" t4.naztemk   ,   "+
	" t4.naztemd   ,   "+
	" t5.nazkon    ,   "+
	" t6.nazorgj   ,   "+
	" t7.nazgrup   ,   "+
	" t8.nazpart1  "+
	
	" from  o_tstavka t1  "+
	
	"  left join o_tosa t2 on "+
	"       t2.poduzece  = t1.poduzece and "+
	"       t2.sifosa    = t1.sifosa  "+
	"  left join o_tsifprom t3 on "+
	"       t3.poduzece  = t1.poduzece and "+
	"       t3.sifprom   = t1.sifprom  "+
	"  left join o_tvrtem t4 on "+
	"       t4.poduzece  = t1.poduzece and "+
	"       t4.vrtem     = t1.vrtem  "+
	"  left join tkontpl t5 on "+
	"       t5.poduzece  = t1.poduzece and "+
	"       t5.godina    = ? and "+  
	"       t5.oznaka    = 2 and "+  
	"       t5.konto     = t1.konto "+
	" left join torgjed t6 on "+
	"       t6.poduzece  = t1.poduzece and "+
	"       t6.nivoorg   = 50 and "+  
	"       t6.siforgj   = t1.orgj "+
	" left join o_tamog t7 on "+
	"       t7.poduzece  = t1.poduzece and "+
	"       t7.sifgrup   = t1.sifgrup "+
	" left join tpartner t8 on "+
	"       t8.poduzece  = t1.poduzece and "+
	"       t8.sifpart   = t1.sifpart "+

	
	" where   "+
	"        t1.poduzece  = ? "+
	" and   t1.godina    = ? "+ 
	" and   t1.sifosa    = ? "+
	" and   t1.datprom between  ? and "+
	 "  ?  "+

	" order by t1.poduzece, "+
	" t1.godina,t1.sifosa ,t1.datprom "  ;

		 Fun.MyDebug("lista="+sql);

	 PreparedStatement stmt    = con.prepareStatement(sql);
	 stmt.setString(1, w_godina);
	 stmt.setString(2, w_poduzece);
	 stmt.setString(3, w_godina);
	 stmt.setInt(4, w_osa);
	 // Dates are passed as yyyy-MM-dd strings built from the dd.MM.yyyy arguments, leaving
	 // conversion to the database.
	 stmt.setString(5, dyear+'-'+dmonth+'-'+dday);
	 stmt.setString(6, dyear_1+'-'+dmonth_1+'-'+dday_1);
	 ResultSet rs      = stmt.executeQuery();
	
	 boolean prvi_prolaz       = false;
	 boolean stampati          = false;
	 
  // Each row gets its own 11-cell table added straight to the document, so a page break can fall
  // between any two rows and each new page gets headers through onStartPage.
  while(rs.next()){
	 
	 if (prvi_prolaz == true) {
		   prvi_prolaz = false;
	 }

     stampati =false;

	 String w_ddd = "";
	 String w_dday = "";
	 String w_dmonth = "";
	 String w_dyear = "";
	 int i_datum =0;
	 
	 // datprom is read as text and split like the arguments; if it is not dd.MM.yyyy the exception
	 // is swallowed and i_datum stays 0.
	 try { 
		 w_ddd = Fun.myGetString(rs, "datprom").trim();   w_dday = w_ddd.substring(0,2);   	w_dmonth = w_ddd.substring(3,5);	  w_dyear = w_ddd.substring(6);
		 i_datum = i_datum + Integer.parseInt(w_dmonth)*100 +  Integer.parseInt(w_dday);
	    }
	    catch (Exception e1) {};
	 
     // Totals are added before the row is printed, so the sums match exactly the printed rows.
     w_nabvri    =  w_nabvri    + Fun.myGetDouble(rs,"nabvri");
     w_revvri    =  w_revvri    + Fun.myGetDouble(rs,"revvri");
     w_amovri    =  w_amovri    + Fun.myGetDouble(rs,"amovri");
     w_kolicina  =  w_kolicina  + Fun.myGetDouble(rs,"kolicina");
	 
		 PdfPTable zagtable1 =  getTable();
	     PdfPCell cellz =  null;
	     		 
	     // The first two cells are left blank under the PB and ST headings so that the following
	     // cells line up with their columns.
	     cellz= new PdfPCell(new Phrase("",cour10));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	     cellz= new PdfPCell(new Phrase("",cour10 ));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	     cellz= new PdfPCell(new Phrase(Fun.myGetString(rs, "sifprom"),cour10));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	     cellz= new PdfPCell(new Phrase(Fun.myGetString(rs, "nazprom"),cour10));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	     cellz= new PdfPCell(new Phrase(Fun.myGetString(rs, "vrtem"),cour10));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	     cellz= new PdfPCell(new Phrase(Fun.myGetString(rs, "brtem"),cour10 ));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	     cellz= new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs, "datprom"), stdateFormat),cour10 ));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

		     // Groups thousands and keeps two decimals, e.g. 1234567.5 prints as 1,234,567.50; the
		     // separators come from the default locale.
		     DecimalFormat fbroj		        = new DecimalFormat("#,###,###,##0.00");	
		     
		     cellz= new PdfPCell(new Phrase(fbroj.format(Fun.myGetDouble(rs,"kolicina")),cour10));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			
			
		     cellz= new PdfPCell(new Phrase(fbroj.format(Fun.myGetDouble(rs,"nabvri")),cour10));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			
			
		     cellz= new PdfPCell(new Phrase(fbroj.format(Fun.myGetDouble(rs,"revvri")),cour10));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			
		     cellz= new PdfPCell(new Phrase(fbroj.format(Fun.myGetDouble(rs,"amovri")),cour10));
		     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
		     
				document.add(zagtable1); 

  }  
  
  // sredi ukupno
//
	 PdfPTable zagtable1 =  getTable();
    PdfPCell cellz =  null;
    		 
    cellz= new PdfPCell(new Phrase("UKUPNO",cour10));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cellz.setColspan(7);
	zagtable1.addCell(cellz);
      // Same pattern as the per-row cells, so totals align with the column values.
      DecimalFormat fbroj		        = new DecimalFormat("#,###,###,##0.00");	
      cellz= new PdfPCell(new Phrase(fbroj.format(w_kolicina),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
	
	
      cellz= new PdfPCell(new Phrase(fbroj.format(w_nabvri),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
	
	
      cellz= new PdfPCell(new Phrase(fbroj.format(w_revvri),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
	
      cellz= new PdfPCell(new Phrase(fbroj.format(w_amovri),cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
	     

	     
			document.add(zagtable1); 

// knjigovodstvena vrijednost
		//
			 zagtable1 =  getTable();
		    cellz =  null;
		    		 
		    cellz= new PdfPCell(new Phrase("Knjigovodstvena vrijednost",cour10));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setColspan(7);
			zagtable1.addCell(cellz);
			// Book value is purchase plus revaluation minus depreciation, e.g. 10000 + 500 - 3000
			// = 7500; its cell spans 4 columns, so 7 + 4 fills the row.
			double w_knjigo = w_nabvri+w_revvri-w_amovri;
		      cellz= new PdfPCell(new Phrase(fbroj.format(w_knjigo),cour10));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cellz.setColspan(4);
				zagtable1.addCell(cellz);
			
			      
			     
					document.add(zagtable1); 

// zatvori recordset
//			
  rs.close();
  stmt.close();
		
   } catch (Exception e) { e.printStackTrace(); }; 

}
	    
	    public String FormatDate(Date date, String pattern)
	    {
	       // A new formatter is created on each call and uses the default locale.
	       SimpleDateFormat fmt = new SimpleDateFormat (pattern);
	       return fmt.format(date);
	    }
	    

	    /**
	     * 11 columns locked to 750 points. The relative widths sum to 990, so the first column is
	     * 40/990*750, about 30.3 points, and the table is centred on the 842-point page.
	     */
	    private PdfPTable getTable() throws BadElementException, DocumentException {
		     
		     // tablica s jedanaest stupaca
		     PdfPTable datatable = new PdfPTable(11);
		     float [] widths = {40.0f,40.0f,100.0f,180.0f,50.0f,80.0f,100.0f,100.0f,100.0f,100.0f,100.0f};    
		     datatable.setTotalWidth(750);
		     datatable.setWidths(widths);
		     datatable.setLockedWidth(true);
		     datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
				PdfPCell cell = new PdfPCell(new Phrase(""));
				cell.setColspan(1);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);

		     return datatable;
		  }
	    
	    /**
	     * One-column table used for the title lines; setLockedWidth is not called, so iText lays
	     * it out by width percentage and not by the 100-point total.
	     */
	    private PdfPTable getTableNaslov() throws BadElementException, DocumentException {
		     
		     // tablica s jednim stupcem
		     PdfPTable datatable = new PdfPTable(1);
		     float [] widths = {150.0f};    
		     datatable.setTotalWidth(100);
		     datatable.setWidths(widths);
		     datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
				PdfPCell cell = new PdfPCell(new Phrase(""));
				cell.setColspan(1);
				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.disableBorderSide(Rectangle.BOX);

		     return datatable;
		  }
	    
	    
	    /**
	     * Same column count and widths as getTable, so the heading cells sit exactly above the
	     * data and totals columns.
	     */
	    private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException {
		     
		     // tablica s jedanaest stupaca
		     PdfPTable datatable = new PdfPTable(11);
		     float [] widths = {40.0f,40.0f,100.0f,180.0f,50.0f,80.0f,100.0f,100.0f,100.0f,100.0f,100.0f};    
		     datatable.setTotalWidth(750);
		     datatable.setWidths(widths);
		     datatable.setLockedWidth(true);
		     datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
				PdfPCell cell = new PdfPCell(new Phrase(""));
				cell.setColspan(1);
				
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);

		     return datatable;
		  }
	 
 /*************************************************************
 **
 ** Ispis dijela iznad tablice ,datuma , logoa , ZAGLAVLJA
 **
 *************************************************************/
	 
		/**
		 * Funkcija pagehead
		 * Ispisuje zaglavlje PDF dokumenta na pocetku svake stranice.
		 * @param args parametri reporta (datumi od/do na indeksima 7 i 8)
		 */
		
			 private void PageHead(String  [] args)
			 {try {
				
				 // Runs from onStartPage for each new page. It draws the logo at an absolute
				 // position, then adds the two title lines and the heading table to the normal
				 // flow so they come before that page's rows. It does nothing if the document is
				 // not open.
				 if (document.isOpen() == false) return;	

			Fun.MyDebug("document.open="+document.isOpen()); 
			Fun.MyDebug("pagehead-"+F_logoOfset); 

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font courbo = new Font(wtimes, 4.0F, Font.BOLD);
	        Font cour10 = new Font(wtimes, 10.0F, Font.NORMAL);
	        Font cour10b = new Font(wtimes, 12.0F, Font.BOLD);
	        Font cour_naslov_b = new Font(wtimes, 14.0F, Font.NORMAL);
	        
	             // *** ispis logoa	             
            PdfContentByte cb = writer.getDirectContent();
		     // Defaults used when the logo settings are not numbers; parsing stops at the first
		     // failure, so values parsed before it are kept and the rest stay default.
		     float a=100.0f;
		     float b=50.0f;
		     float x=400.0f;
		     float y=790.0f;
		     
		     try { 
				 a=Float.parseFloat (logoX );
				 b=Float.parseFloat (logoY );
				 x=Float.parseFloat (logoposX );
				 y=Float.parseFloat (logoposY );

		     }
			     catch(Exception e1)
				 {
				 e1.printStackTrace();
				 } 

			 // If the logo file cannot be loaded, the exception skips the titles and headings too
			 // for that page.
			 Image jpeg  = Image.getInstance(logoFile);
             // Keeps the aspect ratio inside a by b points, e.g. a 300x100 image with a=100, b=50
             // becomes 100x33.3.
             jpeg.scaleToFit(a, b);
             // The matrix scales the image to its fitted size and places its lower-left corner at
             // (x, y), in points from the page's lower-left corner.
             cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
		 
      String ddd = args[7].trim();   String dday = ddd.substring(0,2);   	String dmonth = ddd.substring(3,5);	  	String dyear = ddd.substring(6);
	  String ddd_1 = args[8].trim();   String dday_1 = ddd_1.substring(0,2);   	String dmonth_1 = ddd_1.substring(3,5);	  	String dyear_1 = ddd_1.substring(6);

	     PdfPTable tablenaslov =    getTableNaslov();
	     // citaj_osa queries the database again on every page to build the asset title.
	     String s_tekst = "Kartica Osa za  "+citaj_osa();
			PdfPCell cellnaslov = new PdfPCell(new Phrase(s_tekst,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			// Leading is the offset plus 1.0 times the font size, so an offset of 40 with the
			// 14-point font gives a 54-point first line, moving the title below the logo.
			cellnaslov.setLeading(F_logoOfset, 1.000f);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			 tablenaslov =    getTableNaslov();
		     s_tekst = " Od "+ddd+" do  "+ddd_1;
					cellnaslov = new PdfPCell(new Phrase(s_tekst,cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.disableBorderSide(Rectangle.BOX);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
	     
			PdfPTable zagtable1 =  getTableZaglavlje1();
		    // This first cell is replaced at once; only the cells added afterwards reach the
		    // table.
		    PdfPCell cellz = new PdfPCell(new Phrase(" ",cour10b));
		    cellz = new PdfPCell(new Phrase(Fun.Convert("PB"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("ST"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("ŠIFRA"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("NAZIV"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("VR."),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("BR.TEM."),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("DATUM"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("KOLIČINA"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("NABAVNA \nVRIJEDNOST"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("REVAL.\nVRIJEDNOST"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		    cellz = new PdfPCell(new Phrase(Fun.Convert("ISPRAVAK \nVRIJEDNOSTI"),cour10 ));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			        
			// Leaves 20 points between the date range line and the column headings.
			zagtable1.setSpacingBefore(20.0f);
			document.add(zagtable1);  

			} catch (Exception e) {e.printStackTrace();};  
			
			}
		// ----------------------------------------------------------------
		// end Ispisi zaglavlje PDF dokumenta.
		// ----------------------------------------------------------------
			
			private class MyPageEvents extends PdfPageEventHelper implements PdfPageEvent    { 

					/**
					 * Created once in onOpenDocument and shared by onEndPage and onCloseDocument;
					 * if creation throws, the exception is swallowed and the fields stay null.
					 */
					PdfContentByte cb;
				    PdfTemplate template;
				    BaseFont bf = null;

				    public void onOpenDocument(PdfWriter writer, Document document) {
				        try {
				            // Helvetica is one of the standard built-in PDF fonts, so nothing is
				            // embedded for the footer.
				            bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
				            cb = writer.getDirectContent();
				            // One 50x50 template is placed on every page and written only at
				            // close, so every page shows the same final page total.
				            template = cb.createTemplate(50, 50);
				        }
				        catch (DocumentException de) { }
				        catch (IOException ioe) { }
				    }

				   
				    /**
				     * Prints a 4-point signature at (24,14) and "Strana N  / " right-aligned to
				     * x=800, then places the template at that x so the total follows the slash.
				     */
				    public void onEndPage(PdfWriter writer, Document document) {
			             cb.beginText();
			             String potpis="Primjer Soft Information Systems";
			             cb.setFontAndSize(bf, 4);
			             cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24,14 , 0);
			             int pageN = writer.getPageNumber();
			             String text = "Strana   " + pageN + "  /  " ;
			             cb.setFontAndSize(bf, 8);
			             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800,18 , 0);
			             cb.endText();
			             // ukupan broj stranica upisuje se u predlozak pri zatvaranju dokumenta
			             cb.addTemplate(template,800, 18);
				    }
				    /**
				     * The callback carries no report arguments, so PageHead receives the static
				     * args1 set in main.
				     */
				    public void onStartPage(PdfWriter writer, Document document) {
				    	if (document.isOpen())
				    	{
				    		PageHead(args1);
				    	}
				    }
				    public void onCloseDocument(PdfWriter writer, Document document) {
				        template.beginText();
				        template.setFontAndSize(bf, 8);
				        // At close the writer's page number is one past the last page, so 3
				        // finished pages report 4 and "3" is written.
				        template.showText(String.valueOf(writer.getPageNumber()-1));
				        template.endText();
				    }

	     }  
	
			/**
			 * Looks up the shop and its partner name for the company and w_trgovina, reads nothing
			 * from the row, and returns true whether or not a row exists or an error occurs.
			 */
			private  boolean citaj_trgovinu()
			{
			try {
			String sql     = "select   "+  
			         " t1.poduzece, "+      
			         "       t1.siftrg  , "+ 
			         "       t1.sifpart , "+ 
			         "       t2.nazpart1 "+  
			         "   from ttrgovin t1 ,tpartner t2"+
			  		 " where t1.poduzece = ? "+
					 " and   t1.siftrg   = ? "+
					 " and   t1.poduzece = t2.poduzece"+		     
					 " and   t1.sifpart = t2.sifpart "+
			
					 " order by 1,2 ";
				
			PreparedStatement stmt_read    = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs          = stmt_read.executeQuery();
			
			if(rs.next()){

				
		}  
			 rs.close(); stmt_read.close();  
			} catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}  

			return true;
			}
	
			/**
			 * Returns "<code> - <name>", e.g. "42 - Laptop", or "<code> - NE POSTOJI !! " when no
			 * asset matches; on a query error it returns an empty string.
			 */
			private  String citaj_osa()
			{String result ="";
			
			try {
			String sql     = " select   "+  
								"      poduzece  , "+
								"       sifosa    , "+
								"       nazosa    , "+
								"       opis      , "+
								"       sifpart   , "+
								"       brdok     , "+
								"       datnab    , "+
								"       konto     , "+
								"       orgj      , "+
								"       status    , "+
								"       statamo   "+
								" from o_tosa t1  "+
					  		    " where "+
								"      t1.poduzece = ? "+	
								" and t1.sifosa   = ? ";	
				
			PreparedStatement stmt_read    = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_osa);
			ResultSet rs          = stmt_read.executeQuery();
			
			if(rs.next()){
				
						result = ""+w_osa+" - "+Fun.myGetString(rs,   "nazosa" );
		}   else
			{
				result = ""+w_osa+" - "+"NE POSTOJI !! ";
			}
			 rs.close(); stmt_read.close();  
			} catch (Exception sqle)
			{
				System.out.println(sqle.getMessage());
			sqle.printStackTrace();
			}  

			return result;
			}

			
			/**
			 * Reads the tlogo row for the company, using w_trgovina as oj. When a row exists it
			 * replaces the six logo settings and prefixes the file name with "resources/". A null
			 * column throws at trim(), leaving the earlier fields overwritten and the later ones
			 * unchanged. It returns true in every case.
			 */
			private  boolean citaj_logo()
			{
			try {
			String sql     = "select *    from tlogo "+
							 " where poduzece = ? "+			      
							 " and   oj       = ? " ;
			
			PreparedStatement stmt_read    = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs          = stmt_read.executeQuery();
			
			if(rs.next()){
							  logoFile = "resources/"+rs.getString("fileshort").trim();
							  
		                  logoX    = rs.getString("logoxs").trim();
		                  logoY    = rs.getString("logoys").trim();
		                  logoposX = rs.getString("logoposxls").trim();
		                  logoposY = rs.getString("logoposyls").trim();
		                  logoOfset= rs.getString("logoofsets").trim();
		}  
			
            // Logs the logo values that will actually be used, whether they came from the
            // configuration or from tlogo.
            Fun.MyDebug("logoX-"+logoX);
            Fun.MyDebug("logoY-"+logoY);
            Fun.MyDebug("logoposX-"+logoposX);
            Fun.MyDebug("logoposY-"+logoposY);
            Fun.MyDebug("logoOfset-"+logoOfset);

			 rs.close(); stmt_read.close();  
			} catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}  

			return true;
			}

	}
