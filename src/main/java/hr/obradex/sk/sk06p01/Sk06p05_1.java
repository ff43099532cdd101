/*
 * Builds a PDF that lists, per account (konto) and partner, the nonzero balances of one company,
 * year and organisational unit between a start date and an end date. The constructor reads
 * settings through IniXml and eleven command-line arguments, checks the dates, opens the PDF in a
 * temporary file, runs Report0 and passes the finished file path to Fun.run. Report0 opens the
 * JDBC connection kept in con. It runs an aggregate query of balances per konto, sifpart and veza,
 * plus a detail query in the same order that GetExts walks forward in step with it. PageHead and
 * PartHead print headers and set the shared flags hdpage and hdpart, which Report0 clears when a
 * new page header or partner header is needed. Each detail row is held in its own table until the
 * next row is read, so partner, account and grand totals can be added to it before it is placed on
 * the page.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * Popis obaveza potrazivanja
 */
public class Sk06p05_1 {

	// global variables
	Document      document = null;
	/**
	 * Used with fitsPage before each table is added, so a table that would not fit starts a new
	 * page, which first gets PageHead.
	 */
	PdfWriter     writer;

	String 	databaseDirectory 	= "";
	String 	sNameOfPdf 			= "";
	String 	acrobatpath 		= "";
	String 	pdfDirectory 		= "";
	String 	dbDriver 			= "";
	String 	dbUrl 				= "";
	String 	dbUser 				= "";
	String 	dbPassword 			= ""; 	
	String	logoFile		    = ""; 
	String	logoX			    = ""; 
	String	logoY			    = ""; 
	String	logoposX		    = ""; 
	String	logoposY		    = ""; 
	String	logoposXr		    = ""; 
	String	logoposYr		    = ""; 
	String	logoOfset			= ""; 
	String	fontpath			= "";	
	String	fontpathb			= "";	
	float   F_logoOfset			=  0;   

	/**
	 * Opened in Report0 and closed by the constructor after Report0 returns; PageHead reaches it
	 * through GetNazivOJ, so no header can be printed before Report0 has connected.
	 */
	Connection con;

	/**
	 * Prefix of the temporary PDF file name, and part of the fallback name used if the temporary
	 * file cannot be created.
	 */
	String naziv_liste		= "Popisobaveza_";
	
	// parametri - ulazni
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0"; 			// skladiste/prodajno mjesto u ovisnosti o nivou      
	String w_trgovina = "0";				// jedinica u ovisnosti o nivou     
	String w_godina = "0";					// radna godina                         
	String w_status = "0";					// status dokumenta                         
	String w_operater = "0";				// operater                          
	String w_datumod = "";					// datumOd
	String w_datumdo = ""; 				// datumDo
	String w_tecajne = "";					// ispis tecajnih razlika
	boolean wb_tecajne = false;			// ispis tecajnih razlika
	String w_konta = ""; 					// specificirani konta
	/**
	 * Filled by parsing w_datumod and w_datumdo with dateFormat from the settings; both feed the
	 * query date bounds and the page subtitle.
	 */
	Date   wd_datumod;   				// datumod - format dd/MM/yyyy
	Date   wd_datumdo; 					// datumdo - format dd/MM/yyyy
	
	/**
	 * False means PageHead must run before the next partner header or detail row; PageHead sets it
	 * and Report0 clears it when the account changes.
	 */
	boolean     		hdpage 			= false;
	/**
	 * False means PartHead must run before the next detail row; PartHead sets it and Report0
	 * clears it on every change of partner or account.
	 */
	boolean     		hdpart 			= false;
	
	/**
	 * Used only for printed dates, while dateFormat is used to parse the two input dates.
	 */
	String      stdateFormat = "dd.MM.yyyy";
	String      dateFormat = "dd/MM/yyyy";
  
    /**
     * Runs the whole report inside the constructor; settings and arguments are read and checked
     * before the PDF file is created, so bad dates fail before any file exists.
     */
    public Sk06p05_1(String args[]) throws BMException {
    	
  		try {
  			
  			// A failure to load the settings is only printed, and the reads below still run
  			// against IniXml.opcije.
  			IniXml.IniXml();
  			
  		} catch (Exception ep) {
  			ep.printStackTrace();
  		}

  		databaseDirectory 		= IniXml.opcije.get("databaseDirectory","N/A");
  		pdfDirectory    		= IniXml.opcije.get("pdfDirectory","N/A");
  		acrobatpath    			= IniXml.opcije.get("acrobatpath","N/A");
  		dbDriver    	 		= IniXml.opcije.get("dbDriver", "N/A");
  		dbUrl    				= IniXml.opcije.get("dbUrl","N/A");
  		dbUser    				= IniXml.opcije.get("dbUser","N/A");
  		dbPassword    			= IniXml.opcije.get("dbPassword","N/A");
  		dateFormat              = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

  		// Default output name, replaced below by the temporary file's canonical path when that
  		// file can be created.
  		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";

		// parametri - ulazni
		w_poduzece 	    = args[0];
		w_nivo          = args[1];         // nivo
		w_skladiste 	= args[2];         // skladiste/prodajno mjesto u ovisnosti o nivou         
		w_trgovina 		= args[3];         // jedinica u ovisnosti o nivou     
		w_godina 		= args[4];         // radna godina                         
		w_status 		= args[5];         // status dokumenta                         
		w_operater 		= args[6];         // operater                             
		w_datumod 		= args[7];         // datumOd
		w_datumdo 		= args[8]; 	       // datumDo
		w_tecajne 		= args[9]; 	       // ispis tecajnih razlika
		w_konta 		= args[10];        // specificirani konta
		
		// SimpleDateFormat is lenient by default, so a day or month out of range rolls over into a
		// later date instead of failing; only text that does not match the pattern reaches the
		// catch blocks below.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		
        try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		
        try {
        	wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		
        // Equal dates pass; only a start date strictly after the end date is rejected.
        if (wd_datumod.after(wd_datumdo)) {
   			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
        }
        
        // Only the exact string 1 sets the flag; any other value leaves it false.
        if (w_tecajne.compareTo("1") == 0) {
        	wb_tecajne = true;
        }
	
        File pdffile1, pdffile3;

  		pdffile3 = new File(pdfDirectory);

  		pdffile1 = new File(naziv_liste);
  		try {
   		 // createTempFile makes a new empty file in pdfDirectory named from the prefix, generated
   		 // characters and .pdf, so repeated runs do not overwrite each other; if it fails, the
   		 // error is printed and the name built from pdfDirectory and naziv_liste is used instead.
   		 pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
   		 sNameOfPdf = pdffile1.getCanonicalPath();
  		 }
  			catch (Exception sqle) {
  				sqle.printStackTrace();
  				System.out.println(sqle.getMessage());
  			}
  		logoFile  = IniXml.opcije.get("logoFile","N/A");
  		logoX     = IniXml.opcije.get("logoX","N/A");
  		logoY     = IniXml.opcije.get("logoY","N/A");
  		logoposX  = IniXml.opcije.get("logoposX","N/A");
  		logoposY  = IniXml.opcije.get("logoposY","N/A");
  		logoposXr = IniXml.opcije.get("logoposXr","N/A");
  		logoposYr = IniXml.opcije.get("logoposYr","N/A");
  		logoOfset = IniXml.opcije.get("logoOfset","N/A");
  		fontpath  = IniXml.opcije.get("fontpath","N/A");
  		fontpathb  = IniXml.opcije.get("fontpathb","N/A");
  		// Outside any try, so a logoOfset value that Float.parseFloat cannot read, including the
  		// N/A fallback, throws NumberFormatException out of the constructor to main.
  		F_logoOfset = Float.parseFloat(logoOfset);
	
		// create document A4 portrait
		try {
			// A4 portrait with margins in points, in the order left, right, top, bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);   
			
			writer = PdfWriter.getInstance(document, 
					new FileOutputStream(sNameOfPdf));
			// Registered before document.open so the page events apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Software");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert("Popis obaveza potra`ivanja"));
			// The document must be open before Report0 adds any table to it.
			document.open();
			
			Report0();

			// Closing the document finishes the PDF; the connection opened inside Report0 is
			// closed only afterwards, and a failure there is printed without stopping the run.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
			
			
  		} catch (BMException ep) {
  			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
  	}
  		
	}
    
	// lista obaveza po kontu i partneru
	private void Report0() throws BMException 	{
	
		// Fields of the current aggregate row, read afresh at the top of each loop pass.
		long   			konto;
		long   			sifpart;
		String 			nazpart1 = "";
		String 			nazpart2 = "";
		long   			veza	 = 0;
		// Mutable holders passed to GetExts, which clears and refills them in place for each row,
		// so the same objects are reused through the whole loop.
		Date   			datumk   = new Date(0);
		Date   			datumd   = new Date(0);
		double 			iznos    = 0;
		StringBuffer   	opis   	 = new StringBuffer("");
		// Key of the previous row; 0 means no row has been read yet, which suppresses totals on
		// the first pass.
		long   			o_konto   	= 0;
		long   			o_sifpart 	= 0;
		StringBuffer   	telefon 	= new StringBuffer("");
		StringBuffer   	kontakt 	= new StringBuffer("");
		// xtraline asks for a blank spacer row after a partner total inside the same account;
		// kontonewp asks for a page break once the pending table holding the account total has
		// been written.
		boolean        	xtraline    = false;
		boolean	   		kontonewp   = false;
		// Running totals for the current partner, the current account and the whole report; the
		// first two are reset to 0 after their total row is added.
		double         	wp_iznos    = 0;
		double         	wk_iznos    = 0;
		double         	wuk_iznos    = 0;


		try {
			
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// Two decimals with grouping; for example, 1234567.5 prints as 1,234,567.50 with an
			// English locale's symbols, and negative balances keep a leading minus.
			DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
			
			// Split only for binding; when w_konta is empty, the list holds one empty string, but
			// the account filter is neither added nor bound.
			String[] konte = kontaList(w_konta);
			
			// First branch, grouped per konto, sifpart and veza: oznaka 1 rows count as plus and
			// other rows as minus. It takes oznaka 1 rows dated before the start date and oznaka 2
			// rows up to the end date, and keeps only groups that contain at least one oznaka 1
			// row.
			String strsql = "select" +
					"        t1.konto   ," +
					"        t1.sifpart ," +
					"        t1.nazpart1," +
					"        t1.nazpart2," +
					"        t1.veza    ," +
					"        sum(t1.iznos) as iznos" +
					" from" +
					"    (" +
					"        select" +
					"               t11.konto   ," +
					"               t11.sifpart ," +
					"               t12.nazpart1," +
					"               t12.nazpart2," +
					"               t11.veza    ," +
					"               sum(case when t11.oznaka=1" +
					"                        then 1" +
					"                           else 0" +
					"                      end) as brojf," +
					"               sum(case when t11.oznaka=1" +
					"                        then t11.iznos" +
					"                           else -t11.iznos" +
					"                     end) as iznos" +
					"         from tkupci t11 left join tpartner t12 on" +
					"                t12.poduzece  = t11.poduzece and" +
					"                 t12.sifpart   = t11.sifpart" +
					"              where" +
					"             t11.poduzece = ? " +
					"         and t11.godina   = ? " +
					"         and t11.oj       = ? " +
					"         and (  ( t11.os     = 0 and " +
				    "                  t11.datumd < ? and " +
					"                  t11.oznaka = 1 )   " +
					"             or ( t11.os      = 0 and " +
				    "                  t11.datumd <= ? and " +
					"                  t11.oznaka  = 2 )) ";

			// Adds one placeholder per account; the bind loops below add the same count at the
			// same position, so the filter and its values must be changed together.
			if (w_konta.length() >0 ) {
				strsql = strsql +
					"         and t11.konto in (" +
					placeholders(konte.length) + 
					") ";
			}
			
			// Second branch: groups whose rows (oznaka 1 at any date, oznaka 2 up to the end date)
			// contain no oznaka 1 row at all, so only oznaka 2 amounts are summed, as negatives. A
			// group whose oznaka 1 rows are all dated on or after the start date appears in
			// neither branch.
			strsql = strsql + 
					"       group by" +
					"                 t11.konto   ," +
					"                 t11.sifpart ," +
					"                 t12.nazpart1," +
					"                 t12.nazpart2," +
					"                 t11.veza" +
					"             having" +
					"               sum(case when t11.oznaka=1" +
					"                        then 1" +
					"                        else 0" +
					"                   end) > 0" +
		    		"          union all" +
					"        select" +
					"                 t21.konto   ," +
					"               t21.sifpart ," +
					"               t22.nazpart1," +
					"               t22.nazpart2," +
					"               t21.veza    ," +
					"               sum(case when t21.oznaka=1" +
					"                        then 1" +
					"                           else 0" +
					"                      end) as brojf," +
					"               sum(case when t21.oznaka=1" +
					"                        then t21.iznos" +
					"                           else -t21.iznos" +
					"                     end) as iznos" +
					"         from tkupci t21 left join tpartner t22 on" +
					"                t22.poduzece  = t21.poduzece and" +
					"                 t22.sifpart   = t21.sifpart" +
					"              where" +
					"              t21.poduzece = ? " +
					"         and t21.godina   = ? " +
					"         and t21.oj       = ? " +
					"         and (  ( t21.os      = 0 and " +
					"                  t21.oznaka  = 1 )   " +
					"             or ( t21.os      = 0 and " +
				    "                  t21.datumd <= ? and " +
					"                  t21.oznaka  = 2 ))  ";
		
			if (w_konta.length() >0 ) {
				strsql = strsql +
					"         and t21.konto in (" +
					placeholders(konte.length) +
					") ";
			}
			
			// The outer query adds the two branches per key and drops near-zero balances. An
			// oznaka 1 amount of 100.00 against oznaka 2 amounts of 60.00 and 40.00 sums to 0 and
			// is omitted, while 100.00 against 60.00 is listed as 40.00.
			strsql = strsql +
					"       group by" +
					"                 t21.konto   ," +
					"                 t21.sifpart ," +
					"                 t22.nazpart1," +
					"                 t22.nazpart2," +
					"                 t21.veza" +
					"             having" +
					"               sum(case when t21.oznaka=1" +
					"                        then 1" +
					"                        else 0" +
					"                   end) = 0" +
					"        ) t1" +
					" group by" +
					"         t1.konto   ," +
					"         t1.sifpart ," +
					"         t1.nazpart1," +
					"         t1.nazpart2," +
					"         t1.veza" +
					"      having abs(sum(t1.iznos)) > 0.01" +
					" order by" +
					"         t1.konto  ," +
					"         t1.sifpart," +
					"         t1.veza     ";
		    
		    // Detail query for the booking date, due date, description and partner contact of each
		    // item; it uses the end date for both oznaka values and returns every matching row,
		    // not one per key.
		    String pomsql = "select" +
					"     t1.konto," + 
					"        t1.sifpart," +
					"      t1.veza," +
					"         t1.datumk," +
					"       t1.datumd," +
					"       t1.opis," +
					"         t2.telefon," +  
					"      t2.kontakt" +
					"    from tkupci t1 left join tpartner t2 on" +
					"                                   t2.poduzece  = t1.poduzece and" +
					"                       t2.sifpart   = t1.sifpart" +
					"       where" +
					"      t1.poduzece = ? " +  
					" and t1.godina   = ? " +
					" and t1.oj       = ? " +
					" and ((          " +
					"       t1.os = 0 " +
					"    and t1.datumd <= ?    " +
					"    and t1.oznaka = 1) or " +
					" (               " +
    				"       t1.os = 0 " +
					"    and t1.datumd <= ?  " +
					"    and t1.oznaka = 2)) ";
    		
    		// Same account filter as strsql, so both result sets cover the same accounts.
    		if (w_konta.length() >0 ) {
    			pomsql = pomsql +
					"    and t1.konto in (" +
					placeholders(konte.length) +
					") ";
    		}
    		
    		// Must keep the same order as strsql, because GetExts only moves forward through this
    		// result.
    		pomsql = pomsql +
    				" order by t1.konto, t1.sifpart, t1.veza";

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name before connecting; any failure
				// ends the report as a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl
						, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// Scroll-insensitive so the cursor can be moved back with beforeFirst after the
			// emptiness check.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// Bind order follows the placeholders: company, year, unit, start date and end date
			// for the first branch, then the accounts; the unit value comes from w_trgovina.
			int ix = 1;
			stmt.setString(ix++, w_poduzece);
			stmt.setString(ix++, w_godina);
			stmt.setString(ix++, w_trgovina);
			stmt.setDate(ix++, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(ix++, new java.sql.Date(wd_datumdo.getTime()));
			if (w_konta.length() >0 ) {
				for (int i = 0; i < konte.length; i++) {
					stmt.setString(ix++, konte[i]);
				}
			}
			// Second branch: company, year, unit and end date, then the accounts again.
			stmt.setString(ix++, w_poduzece);
			stmt.setString(ix++, w_godina);
			stmt.setString(ix++, w_trgovina);
			stmt.setDate(ix++, new java.sql.Date(wd_datumdo.getTime()));
			if (w_konta.length() >0 ) {
				for (int i = 0; i < konte.length; i++) {
					stmt.setString(ix++, konte[i]);
				}
			}
			
			ResultSet rs = stmt.executeQuery();
			
    		// An empty result stops the report with a BMException before any table is added;
    		// otherwise the cursor is rewound so the loop sees the first row.
    		if (!rs.next()) {
    			throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
    		} else {
    			rs.beforeFirst();
    		}
    		
    		// Default forward-only cursor; GetExts advances it across calls instead of running a
    		// query per row.
    		PreparedStatement pstmt = con.prepareStatement(pomsql);
    		int px = 1;
    		pstmt.setString(px++, w_poduzece);
    		pstmt.setString(px++, w_godina);
    		pstmt.setString(px++, w_trgovina);
    		pstmt.setDate(px++, new java.sql.Date(wd_datumdo.getTime()));
   			pstmt.setDate(px++, new java.sql.Date(wd_datumdo.getTime()));
			if (w_konta.length() >0 ) {
				for (int i = 0; i < konte.length; i++) {
					pstmt.setString(px++, konte[i]);
				}
			}
			
			ResultSet prs = pstmt.executeQuery();
			
			Cell cell = null;
			Table datatable = null;
			
			// Rows arrive ordered by account, partner and veza, so a change of partner or account
			// marks the end of the previous group.
			while (rs.next()) {
				
				konto 		= Fun.myGetLong(     rs,"konto"   );
				sifpart 	= Fun.myGetLong(     rs,"sifpart" );
				nazpart1 	= Fun.myGetString(   rs,"nazpart1");
				nazpart2 	= Fun.myGetString(   rs,"nazpart2");
				veza 		= Fun.myGetLong(     rs,"veza"    );
				iznos 		= Fun.myGetDouble(   rs,"iznos"   );
				
				// On a new partner or account, the pending table still holds the previous group's
				// last detail row, so that group's totals are appended to the same table.
				if (sifpart != o_sifpart || konto != o_konto) {
					
					xtraline = false;
					
					// Skipped on the first row, when there is no previous partner and datatable is
					// still null.
					if (o_sifpart != 0) {
						UkupnoPartner(datatable, telefon, kontakt, wp_iznos);
						wp_iznos = 0;
						xtraline = true;
					}

					// The account total follows the partner total; this drops the spacer,
					// schedules a page break and forces a new page header for the next account.
					if (o_konto != konto && o_konto != 0) {
						UkupnoKonto(datatable, o_konto, wk_iznos);
						wk_iznos = 0;
						xtraline = false;
						kontonewp = true;
						hdpage = false;
					}
					
					hdpart = false;
					o_sifpart = sifpart;
					o_konto = konto;

					// Blank full-width row separating two partners of the same account.
					if (xtraline) {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(5);
						cell.setLeading(8f);
						datatable.addCell(cell);
					}
				}
				
				// Writes the pending table with a fitsPage margin of 5; when it does not fit, the
				// table goes to a new page under a fresh header.
				if (datatable != null) {
					if (writer.fitsPage(datatable, 5)) {
						document.add(datatable);
					} else {
						document.newPage();
						PageHead();
						document.add(datatable);						
					}
					datatable = null;
					// After an account total is written, the next account starts on its own page
					// with a header, which also sets hdpage again.
					if (kontonewp) {
						document.newPage();
						PageHead();
						kontonewp = false;
					}
				}
				
				// Fills the holder objects for this key from the detail result before they are
				// printed.
				GetExts(prs, konto, sifpart, veza,
						datumk, datumd, opis, telefon, kontakt);
								
				// Added before the row is printed, so each total includes the row that ends its
				// group.
				wp_iznos += iznos;
				wk_iznos += iznos;
				wuk_iznos += iznos;
			
				if (!hdpage) {
					PageHead();
				}
				
				// PartHead prints o_sifpart, which was already set to the current partner above.
				if (!hdpart) {
					PartHead(o_sifpart, nazpart1, nazpart2);
				}
							
				// detalj
				datatable = getTable();
				cell = new Cell(new Phrase(veza+"", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.FormatDate(
						datumk, stdateFormat), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.FormatDate(
						datumd, stdateFormat), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(iznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("  " +
						opis.toString().trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
			}	
			
			if (!hdpage) {
				PageHead();
			}
			
			if (!hdpart) {
				PartHead(o_sifpart, nazpart1, nazpart2);
			}
			
			// The last group never reaches a key change, so its partner total, account total and
			// the grand total are all appended to the last pending table here.
			if (o_sifpart != 0) {
				UkupnoPartner(datatable, telefon, kontakt, wp_iznos);
				wp_iznos = 0;
			}

			UkupnoKonto(datatable, o_konto, wk_iznos);
			wk_iznos = 0;
			
			SveUkupno(datatable, wuk_iznos);
			// The final table, with its totals, is placed like any other pending row.
			if (writer.fitsPage(datatable,5)) {
				document.add(datatable);
			} else {
				document.newPage();
				PageHead();
				document.add(datatable);						
			}

			// Result sets and statements are closed here on success; the connection itself is
			// closed by the constructor.
			rs.close();
			stmt.close();
			prs.close();
			pstmt.close();
		
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
	}
}	
	
	/**
	 * Advances prs to the first row matching konto, sifpart and veza and copies its dates,
	 * description, phone and contact into the caller's holders. It relies on prs being ordered
	 * like the caller's rows: rows passed over are not seen again, and if no match follows, prs is
	 * read to its end, so later calls find nothing.
	 */
	private void GetExts(ResultSet prs, long konto, long sifpart, long veza, 
			Date datumk,  Date datumd,   StringBuffer opis, 
			StringBuffer telefon, StringBuffer kontakt) throws BMException {
		
		try {
			
			// Holders are cleared first, so a key with no matching row leaves the dates at time 0
			// and the texts empty.
			datumk.setTime(0);
			datumd.setTime(0);
			// StringBuffer.delete clamps an end past the length, so length()+1 still clears the
			// whole buffer.
			opis.delete(0,opis.length()+1);
			telefon.delete(0,telefon.length()+1);
			kontakt.delete(0,kontakt.length()+1);
						
			while (prs.next()) {
				
				long wkonto   = Fun.myGetLong(     prs,"konto"   );
				long wsifpart = Fun.myGetLong(     prs,"sifpart" );
				long wveza 	  = Fun.myGetLong(     prs,"veza"    );

				// provjeri kljuc
				if (wkonto < konto || wsifpart < sifpart || wveza < veza) {
					continue;
				}
				
				// Any row not equal in all three key parts is also skipped, so only an exact match
				// is copied.
				if (wkonto != konto || wsifpart != sifpart || 
						wveza != veza) {
					continue;
				}
				
				Date wdatumk   = Fun.myGetDate(     prs,"datumk"  );
				Date wdatumd   = Fun.myGetDate(     prs,"datumd"  );
				
				// setTime writes into the Date objects the caller passed, so Report0 sees the
				// values without a return value.
				datumk.setTime(wdatumk.getTime());
				datumd.setTime(wdatumd.getTime());
				opis.append(Fun.myGetString(prs,"opis"));
				telefon.append(Fun.myGetString(prs,"telefon"));
				kontakt.append(Fun.myGetString(prs,"kontakt"));
				
				// Stops at the first match; the next call continues with the following row.
				break;
			}
				
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BMException(e.getLocalizedMessage());
		}
		
	}
	
	/**
	 * Appends two five-column rows to the given table: the partner total in the fourth column,
	 * then the phone and contact joined by a dash across the last three columns. Errors are only
	 * printed, so the table may be left with a partial row.
	 */
	private void UkupnoPartner(Table tab, 
			                   StringBuffer telefon, 
			                   StringBuffer kontakt, 
			                   double iznos) {
		
		try {
			
			BaseFont wtimes  = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
			Table ltable = tab;
			Cell cell = null;
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("Ukupno za partnera : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			ltable.addCell(cell);			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			ltable.addCell(cell);			
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			ltable.addCell(cell);			
			cell = new Cell(new Phrase("Kontakt :", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(telefon.toString().trim() + " - " +
										kontakt.toString().trim(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			ltable.addCell(cell);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Appends one row: the label spans the first three columns, right-aligned so it meets the
	 * amount in the fourth, followed by an empty fifth cell.
	 */
	private void UkupnoKonto(Table tab, long konto, double iznos) {
		
		try {
			BaseFont wtimes  = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
			Table ltable = tab;
			Cell cell = null;
			
			cell = new Cell(new Phrase("UKUPNO ZA KONTO " + konto + " : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading(10f);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			ltable.addCell(cell);			
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			ltable.addCell(cell);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Same layout as UkupnoKonto for the grand total, but with no leading set, so the row keeps
	 * the default line height.
	 */
	private void SveUkupno(Table tab, double iznos) {
		
		try {
			
			BaseFont wtimes  = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8 = new Font(wtimes, 8, Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
			
			Table ltable = tab;
			Cell cell = null;
			
			cell = new Cell(new Phrase("S V E U K U P N O : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);			
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			ltable.addCell(cell);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds an empty, borderless five-column table used for every header, detail and total row,
	 * so their columns line up.
	 */
	private Table getTable() throws
								 BadElementException,
								 DocumentException {
		
		Table datatable = new Table(5);
		// A negative offset pulls each table up toward the previous one, so rows added as separate
		// tables read as one list.
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(1f);

		// Column shares of 12, 14, 14, 16 and 44 add up to 100 percent, in the order veza, two
		// dates, amount and description.
		float[] headerwidths = {12, 14, 14, 16, 44}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Short rows are padded with empty cells to the full five columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;		
	}

	/**
	 * Adds a partner header table (a spacer row, then the partner code and both name parts above a
	 * bottom border) and marks hdpart so the header appears once per partner group.
	 */
	private void PartHead(long sifpart, String nazpart1, String nazpart2) {
		
		try {
			
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Table ltable = getTable(); 
			Cell cell = null;
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(8f);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(sifpart+"", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Table.BOTTOM);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Table.BOTTOM);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(nazpart1.trim() + " " + 
					                  nazpart2.trim(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Table.BOTTOM);
			ltable.addCell(cell);
			
			// The larger margin of 36 keeps a partner header from ending a page with no room for
			// its first row; if it does not fit, it moves to a new page under a page header.
			if (writer.fitsPage(ltable,36)) {
				document.add(ltable);
			} else {
				document.newPage();
				PageHead();
				document.add(ltable);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set even when building the header failed, so a failure is not retried for every row.
		hdpart = true;
	}
	
	/**
	 * Writes the unit name, the two-line title with both dates, and the column heading row as
	 * three separate tables, then sets hdpage.
	 */
	private void PageHead() {
		
		try {
			
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8  = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			Table tablenaslov = getTable();
			
			Cell cell = null;
			// Looks the unit name up through con on every call, so PageHead can only run after
			// Report0 has connected.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();
			Cell cellnaslov = new Cell(
					new Phrase(Fun.Convert("POPIS OBAVEZA POTRA@IVANJA"), times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("DOSPJELIH DO " +
							Fun.FormatDate(wd_datumod, stdateFormat) + " A NISU PLA]ENI DO DATUMA " + 
							Fun.FormatDate(wd_datumdo, stdateFormat)), times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);
			Table zagtable1 = getTable();
			// A positive offset leaves a gap above the column headings, unlike the negative offset
			// of the other tables.
			zagtable1.setOffset(4f);
		
			Cell cellz = null;

			// Heading cells follow the detail row's column order, each with a top and bottom
			// border.
			cellz = new Cell(new Phrase(Fun.Convert("Broj ra~una"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Table.TOP | Table.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Datum knji`enja"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Table.TOP | Table.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Datum dospije}a"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Table.TOP | Table.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Iznos", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Table.TOP | Table.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("  O p i s", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(8f);
			cellz.setBorder(Table.TOP | Table.BOTTOM);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set even if a step above failed, so the header is not attempted again until Report0
		// clears the flag.
		hdpage = true;
	}
	
	/**
	 * Returns the trimmed name of the level-10 unit for the given company and unit code, or an
	 * empty string when no row matches; database errors become a BMException, which PageHead
	 * catches and prints.
	 */
	private String GetNazivOJ(String poduzece,
			                  String oj) 
						      throws BMException {
		
		String naziv = "";
		
		try {
			String sql = "select nazorgj "+
			           "  from torgjed "+
			           " where        poduzece = ? " +
			           "   and nivoorg  = 10" +
			           "   and siforgj  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
	  		} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;
	}	
	
	/**
	 * Splits the comma-separated account list and trims each entry: " 100, 200 " becomes 100 and
	 * 200, and an empty string gives one empty entry.
	 */
	private static String[] kontaList(String konta) {
		String[] list = konta.split(",");
		for (int i = 0; i < list.length; i++) {
			list[i] = list[i].trim();
		}
		return list;
	}
	
	/**
	 * Returns n question marks joined by commas for an IN list: 3 gives ?,?,? and 0 gives an empty
	 * string.
	 */
	private static String placeholders(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}
	
	// broj argumenata mora biti 11
    public static void main(String [] args) {
    	try {
    		// The constructor performs the whole report; any failure, including too few arguments,
    		// is shown through Fun.ErrDialog.
    		Sk06p05_1 m = new Sk06p05_1(args);
    		try{m.wait(100);} catch(Exception e) {}
    	} catch (Exception e) {
    		e.printStackTrace();
    		Fun.ErrDialog(null, e.getLocalizedMessage());
    	}
    }
    
}
