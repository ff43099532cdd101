/*
 * Generates one invoice per partner for a billing period: it writes the invoice lines to tracun
 * inside a single database transaction, then writes a one-page PDF summary of the run. The
 * constructor reads settings from IniXml and the run parameters from args, creates a temporary
 * PDF, opens the document and calls Report0. Report0 reads and advances the counters in tbroj,
 * inserts standard, special and interest lines for each partner, calls Report1 to draw the logo
 * and summary table, and then commits. Afterwards the constructor closes the document and
 * connection and passes the PDF path to Fun.run.
 */
package hr.obradex.fd.fd01p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

/**
 * Automatska obrada Fd racuna-print A4 (veleprodaja,DPP...)
 */

public class Fd01p03 {

	/**
	 * Created and opened in the constructor before Report0 runs, so Report1 can add its table to
	 * it; it is closed only after Report0 returns.
	 */
	Document document = null;

	/**
	 * The writer for the document; Report1 draws the logo through its direct content, and the
	 * page-event helper draws through it on every page.
	 */
	PdfWriter writer;

	String databaseDirectory = "";

	/**
	 * Starts as pdfDirectory plus naziv_liste plus ".pdf", and is replaced by the canonical path
	 * of a unique temp file when one can be created.
	 */
	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	String dbDriver = "";

	String dbUrl = "";

	String dbUser = "";

	String dbPassword = "";

	String dateFormat = "";

	String logoFile = "";

	String logoX = "";

	String logoY = "";

	String logoposX = "";

	String logoposY = "";

	String logoposXr = "";

	String logoposYr = "";

	String logoOfset = "";

	String fontpath = "";

	String fontpathb = "";

	String FUfakturirao = "";

	/**
	 * Keeps 0 when the logoOfset setting cannot be parsed as a float, for example when it is
	 * absent and defaults to "N/A".
	 */
	float F_logoOfset = 0f;

	/**
	 * Opened in Report0 with auto-commit off and closed by the constructor after the document is
	 * closed.
	 */
	public Connection con;
	
	/**
	 * Prefix for the temporary PDF file name.
	 */
	String naziv_liste   = "Automatska_obrada_";
	
	/**
	 * Run parameters copied from args; they are parsed with Integer.parseInt at each SQL use, so
	 * non-numeric values fail there.
	 */
	String w_poduzece  = "0";
	String w_nivo      = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	String w_sqlwhere  = "";
	
	int wsifart = 0;
	String wnazart = "";
	String wjm     = "";
	double wporez  = 0;
	int wredbr     = 0;

	int wbrodok    = 0;
	int wbrodokfis = 0;
	
	int w_od_racuna  = 0;
	int w_do_racuna  = 0;

	
	int wsifpart   = 0;
	int wsifmje    = 0;
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String wdatum     = "";
	String wkomentar  = "";
	String wobjekt    = "";
	String wtippart   = "";
	
	
	double wkolicina = 0.0;
	double wcijena   = 0.0;
	double wporez2    = 0.0;
	double wiznos    = 0.0;
	double wukupno   = 0.0;
	double wosnpor0  = 0.0;
	double wosnpor22 = 0.0;
	double wporez0   = 0.0;
	double wporez22  = 0.0;
	
	String old_objekt   = "";
	String old_tippart  = "";
	String wtipcije     = "";
	/**
	 * Bounds of the billing period as dd.MM.yyyy strings; standard events are selected by overlap
	 * with this range, and their prices are prorated against it.
	 */
	String wod  = "";
	String wdo  = "";
	/**
	 * Due date in dd.MM.yyyy, turned into a day count by izracunaj_dvo and stored in every
	 * inserted line.
	 */
	String wdvo = "";
	/**
	 * Date window for special events; only events whose datum_od falls inside it are billed.
	 */
	String wpod  = "";
	String wpdo  = "";
	/**
	 * Document date written into column datum of every inserted line.
	 */
	String wdatobr = "";
	/**
	 * Stays empty unless wbrojkam is nonzero; citaj_kamate parses it, and citaj_kamate runs only
	 * when wbrojkam is nonzero, so the string is never empty there.
	 */
	String wbroobr_kam = "";
	
	/**
	 * Parallel arrays indexed by position in vsifart; procitaj_artikle fills one position of each
	 * per article code.
	 */
	int vsifart[];
	String nazart[];
	String jm[];
	double cijena[];
	double porez[];

	int lenart = 0;
	int wbroobr = 0;
	/**
	 * First and last invoice numbers of the run. Report1 prints their span as the invoice count,
	 * e.g. 120 to 122 gives 3.
	 */
	int min_racun = 0;
	int max_racun = 0;
	
	int wminrac = 0;
	int wbrojkam = 0; //koja je obrada zatez.kam. bitna
	int wizvorkam = 0; //iz kojeg je izvora bitna
	/**
	 * Description text taken from the text area; it is stored in the komentar column of every line
	 * and printed in the summary.
	 */
	String wopis = "";
	int wbrojobj = 0;
	
	String stdateFormat = "dd.MM.yyyy";

	DecimalFormat fm2 = new DecimalFormat("###0.00");

	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");

	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");


	/**
	 * Does all the work: settings, PDF setup, processing and output. args must hold at least 15
	 * elements, indexes 0 to 14.
	 */
	public Fd01p03(String[] args, JTextArea wsvrha) {
		
		try {

			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Positional arguments; a shorter array throws ArrayIndexOutOfBoundsException out of the
		// constructor, because this code is not inside a try.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina	= args[4];
		w_status 	= args[5];
		w_operater 	= args[6];
		wtipcije       = args[7];
		wod  		= args[8];
		wdo  		= args[9];
		wdvo 		= args[10];
		wpod 		= args[11];
		wpdo 		= args[12];
		// Parsed outside any try, so a non-numeric value also propagates out of the constructor
		// before any file or database work.
		wbrojkam    =  Integer.parseInt(args[13]);
		wdatobr     = args[14];
		// Only a nonzero wbrojkam fills wbroobr_kam, which Report0 then uses to add an interest
		// line per partner.
		if (wbrojkam != 0) {
			wbroobr_kam = wbroobr_kam+Integer.toString(wbrojkam);
		} 

		wopis = wsvrha.getText().trim();

		sNameOfPdf = pdfDirectory + naziv_liste+".pdf";
		
		

		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_liste);



		try {

			// createTempFile inserts a unique part between prefix and suffix, so repeated runs in
			// the same pdfDirectory do not overwrite each other; on failure the default name from
			// above is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }      

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// A parse failure is only printed, leaving F_logoOfset at 0.
		try {
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

				// A4 page with 26-point left and right margins and 25-point top and bottom
				// margins.
				document = new Document(PageSize.A4, 26, 26, 25, 25);


				writer = PdfWriter.getInstance(document, new FileOutputStream(
						sNameOfPdf));

				// Registered before open so that onOpenDocument runs and creates the footer font
				// and template.
				MyPageEventsA4racuni events = new MyPageEventsA4racuni();

				writer.setPageEvent(events);

				document.addAuthor("Primjer Soft d.o.o.");

				document.addCreator("Fd01p03.java ver. 1.00");

				document.addSubject("Fakturiranje Fd");

				// The document must be open before Report0, because Report1 adds content to it
				// from inside Report0.
				document.open();

				Report0();

				document.close();

		        // The connection is closed here rather than in Report0, and after commit or
		        // rollback has already happened there.
		        try {
		            con.close();
		        } catch (Exception sqle) {
		        	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
		        }
		        
	     	    String[] ppp = new String[1];
	     	    ppp[0] = sNameOfPdf;
	     	    // Receives the path of the finished PDF; it runs even when Report0 swallowed an
	     	    // exception and rolled back.
	     	    Fun.run(ppp);
						
				
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// ----------------------------------------------------------------------
	// Invoice processing
	// ----------------------------------------------------------------------
	private void Report0() throws BMException {

		// Runs the whole billing pass in one transaction: partner selection, counter reads, line
		// inserts per partner, counter updates, the PDF summary, then a single commit. Any
		// non-BMException triggers a rollback.
		try {
			try {
				String databaseDriverName = dbDriver;
				// A failure to load the driver or connect is only printed, and execution continues
				// to setAutoCommit.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	        }      
			
			// Auto-commit off makes the tbroj counter changes and all tracun inserts commit
			// together at the end, or roll back together.
			con.setAutoCommit(false);

		    // Selects partners with a standard event overlapping wod..wdo (open-ended when
		    // datum_do is null), united with partners having a special event in wpod..wpdo and an
		    // open-ended standard event. UNION removes duplicates, so each sifpart comes once and
		    // gets exactly one invoice number.
		    String sqlstr  = " select distinct t2.sifpart, t2.nazpart1 "
		           +"    from tstdevent t1, tpartner t2          " 
		           +"    where t1.poduzece = ?                "
		           +"    and t1.poduzece = t2.poduzece        "
		           +"    and t1.sifpart  = t2.sifpart         "
		           +"    and datum_od   <= '"+Fun.myTo_Date(wdo)+"'"		
		           +"    and ((datum_do >= '"+Fun.myTo_Date(wod)+"') or (datum_do is null))"		
				   +" union                                   " 
				   +" select distinct t2.sifpart, t2.nazpart1 " 
				   +"   from tspeevent t1, tpartner t2, tstdevent t3 "   
				   +"  where t1.poduzece = ?                  "
				   +"    and t1.poduzece = t2.poduzece        "
				   +"    and t1.sifpart  = t2.sifpart         "
				   +"    and t1.poduzece = t3.poduzece        "
				   +"    and t1.sifpart  = t3.sifpart         "
				   +"    and t3.datum_do is null              "
				   +"    and t1.datum_od  between '"+Fun.myTo_Date(wpod)+"' and '"+Fun.myTo_Date(wpdo)+"'"		
				   +" order by 1";
		    
			// A scroll-insensitive result set is required because rs.beforeFirst is called after
			// probing the first row.
			PreparedStatement stmt  = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
					                         ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_poduzece));
		    ResultSet rs = stmt.executeQuery();

		    // Probes for at least one partner, then rewinds so the while loop below starts with
		    // the first row.
		    if (!rs.next()) {
			    throw new BMException(Fun.Convert("Nema podataka za obradu."));
			  } else {
			    rs.beforeFirst();
			}
		    
			old_objekt = "";
			old_tippart = "";

			Calendar d_od = Calendar.getInstance();
			Calendar d_do = Calendar.getInstance();
			d_od.set(Integer.parseInt(wod.substring(6)),Integer.parseInt(wod.substring(3,5))-1,Integer.parseInt(wod.substring(0,2)));
			d_do.set(Integer.parseInt(wdo.substring(6)),Integer.parseInt(wdo.substring(3,5))-1,Integer.parseInt(wdo.substring(0,2)));

			// Computed once, so every line of every invoice stores the same day count until the
			// due date.
			int dvo = izracunaj_dvo(wdvo);
			
			// Takes the run number and advances its counter in the same transaction; the value
			// before the increment is used.
			wbroobr = citaj_broobr();
			
			int wbrodok = 0;  
			int wbrodokfis = 0;  

			// Starts one below the stored counter so the first partner's increment lands on it.
			// Example: counter 120 gives 119 here, invoices 120, 121 and 122 for three partners,
			// and update_tfbroj stores 123.
			wbrodok = citaj_tfbroj() - 1;
			wbrodokfis = citaj_tfbrojfis() - 1;
			
			min_racun = wbrodok + 1;

			procitaj_artikle();
			
		    ResultSet rs_std = null;

		    // One prepared insert reused for every line; parameters 1 to 27 match the columns
		    // listed, with sysdat filled by current_date.
		    PreparedStatement stu = con.prepareStatement(
		    		"insert into tracun "+
		    		"        (poduzece, oj, godina, brodok, rj,               sifpart, dvo, redbr, sifart, nazart,"+
		    		"           jm, kolicina, cijena, broobr, komentar, "+ 
		    		"        porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, "+
		    		"        tippart, datum, datobausl_od,  datobausl_do, fisbrodok, poslprostor, naplatniuredjaj)"+
		    		" values (?,?,?,?,?, "+
		    		"         ?,?,?,?,?, "+     
		    		"         ?,?,?,?,?, "+
		    		"         ?,?,current_date,?,?,?,"+
		    		"         ?,?,?,?,?, "+  
		    		"          ?,?)");
		      // Line number within one invoice, reset per partner and shared by the standard,
		      // special and interest lines.
		      int redbr = 0;

		      while (rs.next()) {
		    	  
		    	wsifpart = Fun.myGetInt(rs,"SIFPART");

		    	// Each partner row consumes a new invoice number and a new fiscal number, even if
		    	// no line is inserted for it.
		    	wbrodok++;
		    	wbrodokfis++;

				// Standard events of this partner that overlap the billing period, using the same
				// condition as the partner query.
				String sql = " select redbr    ,        "
						+"        sifpart  ,        "
						+"        sifart   ,        "
						+"        nazart   ,        "
						+"        jm       ,        "
						+"        kolicina ,        "
						+"        cijena   ,        "
						+"        pdv      ,        "
						+"        datum_od ,        "
						+"        datum_do         "
						+"    from tstdevent "
						+"   where poduzece   =   ? "
						+"    and sifpart    =   ? "
						+"    and datum_od   <= '"+Fun.myTo_Date(wdo)+"'"		
				        +"    and ((datum_do >= '"+Fun.myTo_Date(wod)+"') or (datum_do is null))";
				
				PreparedStatement ps_std = con.prepareStatement(sql);
				ps_std.setInt(1, Integer.parseInt(w_poduzece));
				ps_std.setInt(2, wsifpart);
				rs_std = ps_std.executeQuery();
			      redbr = 0;
				 
			    while (rs_std.next()) {

					 wredbr     = Fun.myGetInt(rs_std,"redbr");
					 wsifart    = Fun.myGetInt(rs_std,"sifart");
					 wnazart    = Fun.myGetString(rs_std,"nazart");
					 wjm        = Fun.myGetString(rs_std,"jm");
					 wkolicina  = Fun.myGetDouble(rs_std,"kolicina");
					 wcijena    = Fun.myGetDouble(rs_std,"cijena");
					 // standardne stavke se zaracunavaju razmjerno danima u periodu
					 wcijena *= izracunaj_omjer(rs_std);
					 wporez     = Fun.myGetDouble(rs_std,"pdv");

					 // Updated only when a line is inserted, so max_racun is the number of the
					 // last invoice that received a line.
					 max_racun = wbrodok;

					 stu.setInt(1, Integer.parseInt(w_poduzece));							  
					 stu.setInt(2, 1);
					 stu.setInt(3, Integer.parseInt(w_godina));
					 stu.setInt(4, wbrodok);
					 stu.setInt(5, 1);
					 stu.setInt(6, wsifpart);
					 stu.setInt(7, dvo);
					 // Increments before use, so lines are numbered 1, 2, 3 in insertion order,
					 // not by the stored redbr read above.
					 redbr++;
					 stu.setInt(8, redbr);
					 stu.setInt(9, wsifart);
					 stu.setString(10, wnazart);
				     stu.setString(11, wjm);
					 stu.setDouble(12,wkolicina);
					 stu.setDouble(13,wcijena);
					 stu.setInt(14, wbroobr);
				     stu.setString(15, wopis);	
				     stu.setDouble(16,0.0);
				     stu.setDouble(17,wporez);
				     stu.setInt(18,0);
				     stu.setDouble(19,1.0);
				     stu.setInt(20,1);
				     // tippart "1" marks standard lines; special-event and interest lines below
				     // store "2".
				     stu.setString(21,"1");
				     stu.setDate(22, Fun.myTo_Date(wdatobr));
				     stu.setDate(23, Fun.myTo_Date(wod));
				     stu.setDate(24, Fun.myTo_Date(wdo));
				     stu.setInt(25,wbrodokfis);
				     stu.setInt(26,1);
				     stu.setInt(27,1);
					 stu.executeUpdate();	
					   
			    }
			    rs_std.close();			    

				// Special events of this partner dated inside wpod..wpdo, joined to its open-ended
				// standard event. Their prices are not prorated.
				sql = " select distinct t1.redbr    ,        "
						+"        t1.sifpart  ,        "
						+"        t1.sifart   ,        "
						+"        t1.nazart   ,        "
						+"        t1.jm       ,        "
						+"        t1.kolicina ,        "
						+"        t1.cijena   ,        "
						+"        t1.pdv      ,        "
						+"        t1.datum_od ,        "
						+"        t1.datum_do ,        "
						+"        t2.datum_do         "
						+"    from tspeevent t1, tstdevent t2 "
						+"   where t1.poduzece   =   ? "
						+"    and t1.sifpart    =   ? "
						+"    and t1.poduzece   =   t2.poduzece  "		
				        +"    and t1.sifpart    =   t2.sifpart   "		
				        +"    and t2.datum_do   is null          "
					    +"    and t1.datum_od  between '"+Fun.myTo_Date(wpod)+"' and '"+Fun.myTo_Date(wpdo)+"'";		
				
				// The statement from the standard query is closed before being reassigned to the
				// special-event query.
				ps_std.close();
				ps_std = con.prepareStatement(sql);
				ps_std.setInt(1, Integer.parseInt(w_poduzece));
				ps_std.setInt(2, wsifpart);
				rs_std = ps_std.executeQuery();
				 
			    while (rs_std.next()) {

					 wredbr     = Fun.myGetInt(rs_std,"redbr");
					 wsifart    = Fun.myGetInt(rs_std,"sifart");
					 wnazart    = Fun.myGetString(rs_std,"nazart");
					 wjm        = Fun.myGetString(rs_std,"jm");
					 wkolicina  = Fun.myGetDouble(rs_std,"kolicina");
					 wcijena    = Fun.myGetDouble(rs_std,"cijena");
					 wporez     = Fun.myGetDouble(rs_std,"pdv");

					 max_racun = wbrodok;

					 stu.setInt(1, Integer.parseInt(w_poduzece));							  
					 stu.setInt(2, 1);
					 stu.setInt(3, Integer.parseInt(w_godina));
					 stu.setInt(4, wbrodok);
					 stu.setInt(5, 1);
					 stu.setInt(6, wsifpart);
					 stu.setInt(7, dvo);
					 redbr++;
					 stu.setInt(8, redbr);
					 stu.setInt(9, wsifart);
					 stu.setString(10, wnazart);
				     stu.setString(11, wjm);
					 stu.setDouble(12,wkolicina);
					 stu.setDouble(13,wcijena);
					 stu.setInt(14, wbroobr);
				     stu.setString(15, wopis);	
				     stu.setDouble(16,0.0);
				     stu.setDouble(17,wporez);
				     stu.setInt(18,0);
				     stu.setDouble(19,1.0);
				     stu.setInt(20,1);
				     stu.setString(21,"2");
				     stu.setDate(22, Fun.myTo_Date(wdatobr));
				     stu.setDate(23, Fun.myTo_Date(wod));
				     stu.setDate(24, Fun.myTo_Date(wdo));
				     stu.setInt(25,wbrodokfis);
				     stu.setInt(26,1);
				     stu.setInt(27,1);
					 stu.executeUpdate();	

			    }
			    rs_std.close();			    
			     
				 ps_std.close();
				 // Adds an interest line only when interest processing was requested; citaj_kamate
				 // sums the partner's interest for run wbroobr_kam.
				 if (wbrojkam != 0) {
					
					 double iznos_kamata = citaj_kamate();
					 
					 // citaj_kamate already returns 0 for sums below 0.02, so this skips partners
					 // with no interest.
					 if (iznos_kamata > 0.01) {
				    	
				    	stu.setInt(1, Integer.parseInt(w_poduzece));							  
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);
						stu.setInt(5, 1);
						stu.setInt(6, wsifpart);
						stu.setInt(7, dvo);
						redbr++;
						stu.setInt(8, redbr);
						// Fixed article code with quantity 1 and the summed interest as price;
						// column porez2 is 0 for this line.
						stu.setInt(9,16);
						stu.setString(10, "ZATEZNE KAMATE");
						stu.setString(11, "");
						stu.setDouble(12,1);
						stu.setDouble(13,iznos_kamata);
						stu.setInt(14, wbroobr);
						stu.setString(15, wopis);	
						stu.setDouble(16,0.0);
						stu.setDouble(17,0.0); //u kamata ne ulaze porezi
						stu.setInt(18,0);
						stu.setDouble(19,1.0);
						stu.setInt(20,1);
						stu.setString(21,"2");
					    stu.setDate(22, Fun.myTo_Date(wdatobr));
						stu.setDate(23, Fun.myTo_Date(wod));
					    stu.setDate(24, Fun.myTo_Date(wdo));
					    stu.setInt(25,wbrodokfis);
					    stu.setInt(26,1);
					    stu.setInt(27,1);
						stu.executeUpdate();	
				     }

				 }
				 

			  }
		      
		    // Runs after the loop, so the counters move once by the number of partners processed.
		    update_tfbroj(wbrodok);
		    update_tfbrojfis(wbrodokfis);
		    
		 // Runs before commit; Report1 catches its own exceptions, so a PDF failure does not stop
		 // the commit.
		 Report1();

	     rs.close();
	     
		 stmt.close();

		 // Restoring auto-commit after commit leaves the connection in its default mode for any
		 // later use.
		 con.commit();
		 con.setAutoCommit(true);


		} catch (BMException ep) {
			// Re-thrown with its message alone, so the constructor shows it in a dialog. The
			// no-data check throws before any row is written.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {

			// Any other exception, including the RuntimeException from the counter updates, undoes
			// all inserts and counter changes of this run.
			try{
				
				System.out.println("rollback");
				con.rollback();
			}
			catch(SQLException e1){
				
				e1.printStackTrace();

			}
			try {

				con.setAutoCommit(true);

			} catch (SQLException e2) {

				e2.printStackTrace();

			}

			e.printStackTrace();
		}
	}



	/**
	 * Builds an empty borderless six-column table for the summary; its callers add full-width
	 * cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(6);

		// Negative offset pulls the table up towards the preceding content; Report1 overrides it
		// to 100.
		datatable.setOffset(-6.0f);

		datatable.setPadding(0.0f);

		datatable.setSpacing(2.0f);

		// Relative widths; setWidth(100) makes the table span the full text width.
		float[] headerwidths = { 10, 40, 12, 12, 12, 12 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		// Fills unused cells in a row, so rows are complete even when fewer than six cells are
		// added.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);


		return datatable;

	}


	// ----------------------------------------------------------------
	private void Report1() {

		// Draws the logo at an absolute position, then adds a summary table with run number,
		// period, description, invoice count and number range. Errors are printed only.
		try {

			// Embeds the font from fontpathb with the Cp1250 encoding, so the Croatian letters in
			// the labels can be shown.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);

			PdfContentByte cb;
			cb = writer.getDirectContent();

			// Defaults give a 100 by 50 box at (400, 790); the settings are parsed one by one, so
			// a failure keeps the defaults for that value and those after it.
			float a = 100;
			float b = 50;
			float x = 400f;
			float y = 790f;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			
			// Scales the image to fit inside a by b, keeping its aspect ratio.
			jpeg.scaleToFit(a, b);

			// The matrix holds the scaled width and height with no rotation, placing the image's
			// lower-left corner at (x, y) in page coordinates.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);
	  	

		//po stranici (u glavi)
			wukupno = 0.0;
			
			Table table = getTable();
			
			table = getTable();
			// A 100-point offset places the table below the logo area at the top of the page.
			table.setOffset(100.0f);
			
		    Cell cell = new Cell(new Phrase("Izvještaj za obradu  broj  "+wbroobr, times12));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
	        table.addCell(cell);
	        
			cell = new Cell(new Phrase("Parametri obrade :", times12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
	        table.addCell(cell);
				    
			cell = new Cell(new Phrase("za razdoblje od "+wod+" do "+wdo, times12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
	        table.addCell(cell);
			
			cell = new Cell(new Phrase("Svrha/Opis obrade: "+wopis, times12));
		    cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
	        table.addCell(cell);
			
			// Counts invoice numbers from min_racun to max_racun inclusive, e.g. 120 to 122 gives
			// 3.
			cell = new Cell(new Phrase("Ukupno obrađeno računa "+(max_racun-min_racun+1), times12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
	        table.addCell(cell);
			
			cell = new Cell(new Phrase("Od broja "+min_racun+" do broja "+max_racun, times12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
	        table.addCell(cell);
			
			// Adding the table is the only text flow on the page; the footer comes from the
			// page-event helper.
			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// broj dana od danas do datuma valute (dd.MM.yyyy)
	private int izracunaj_dvo(String wdvo) {

		int dana = 0;

		try {

			Calendar danas = Calendar.getInstance();
			Calendar dvo = Calendar.getInstance();

			int year = danas.get(Calendar.YEAR);
			int month = danas.get(Calendar.MONTH);
			int day = danas.get(Calendar.DAY_OF_MONTH);
			// Setting the date fields leaves the time of day unchanged, and dvo also keeps the
			// current time, so the difference is close to whole days.
			danas.set(year, month, day);

			dvo.set(Integer.parseInt(wdvo.substring(6)),Integer.parseInt(wdvo.substring(3,5))-1,Integer.parseInt(wdvo.substring(0,2)));

			// Integer division truncates: a due date 10 days ahead gives 10, and a past date gives
			// a negative count. A parse failure returns 0.
			dana = (int) ((dvo.getTimeInMillis() - danas.getTimeInMillis()) / 86400000L);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dana;
	}

	// sljedeci broj racuna (sifdok 810)
	private void update_tfbroj(int wbrodok) {

		// Stores one past the last used number, i.e. the next free one. Example: last invoice 122
		// stores 123.
		wbrodok++;

		String sqlstr = " UPDATE TBROJ SET BROJ = ? "
				+" where poduzece  = ? "
				+"   and oj        = ? "
				+"   and godina    = ? "
				+"   and sifdok    =  810 ";

		try {

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_trgovina));
			st.setInt(4, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			  System.out.println(sqlstr);
			  System.out.println(e.getErrorCode());
			  System.out.println(e.getSQLState());
			  System.out.println(sqlstr);
			// Rethrown unchecked so Report0's general catch rolls back the whole run instead of
			// committing with a stale counter.
			throw new RuntimeException(e);
		}
	}

	// sljedeci fiskalni broj racuna (sifdok 813)
	private void update_tfbrojfis(int wbrodok) {

		wbrodok++;

		String sqlstr = " UPDATE TBROJ SET BROJ = ? "
				+" where poduzece  = ? "
				+"   and oj        = ? "
				+"   and godina    = ? "
				+"   and sifdok    =  813 ";

		try {

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_trgovina));
			st.setInt(4, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			  System.out.println(sqlstr);
			  System.out.println(e.getErrorCode());
			  System.out.println(e.getSQLState());
			  System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}

	private int citaj_tfbroj() {

		int brodok = 0;

		String sqlstr = "select broj         from tbroj        where poduzece  = ? "
				+"   and oj        = ? "
				+"   and godina    = ? "
				+"   and sifdok    =  810 ";

		try {

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			st.setInt(3, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();

			// With no counter row, 0 is returned and Report0 starts numbering from 0.
			if (rs.next()) {
				brodok = Fun.myGetInt(rs,1);
			}

			rs.close();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			  System.out.println(sqlstr);
			  System.out.println(e.getErrorCode());
			  System.out.println(e.getSQLState());
			  System.out.println(sqlstr);
		}

		return brodok;
	}

	private int citaj_tfbrojfis() {

		int brodok = 0;

		String sqlstr = "select broj         from tbroj        where poduzece  = ? "
				+"   and oj        = ? "
				+"   and godina    = ? "
				+"   and sifdok    =  813 ";

		try {

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			st.setInt(3, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();

			if (rs.next()) {
				brodok = Fun.myGetInt(rs,1);
			}

			rs.close();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			  System.out.println(sqlstr);
			  System.out.println(e.getErrorCode());
			  System.out.println(e.getSQLState());
			  System.out.println(sqlstr);
		}

		return brodok;
	}

	// cita broj obrade (sifdok 811) i odmah ga povecava
	private int citaj_broobr() {

		int brodok = 0;

		String sqlstr = "select broj         from tbroj        where poduzece  = ? "
				+"   and oj        = ? "
				+"   and godina    = ? "
				+"   and sifdok    =  811 ";

		try {

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			st.setInt(3, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();

			if (rs.next()) {
				brodok = Fun.myGetInt(rs,1);
			}

			rs.close();

			st.close();

			// The increment is done in SQL, so the caller gets the value read before it. Example:
			// stored 45, returns 45 and leaves 46.
			sqlstr = " UPDATE  TBROJ             SET  BROJ = BROJ + 1 where poduzece  = ? "
					+"   and oj        = ? "
					+"   and godina    = ? "
					+"   and sifdok    =  811 ";

			st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			st.setInt(3, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			  System.out.println(sqlstr);
			  System.out.println(e.getErrorCode());
			  System.out.println(e.getSQLState());
			  System.out.println(sqlstr);
		}

		return brodok;
	}

	private void procitaj_artikle() {

		String sqlstr = "";

		try {

			sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli   WHERE  PODUZECE  =   ? "
					+"    AND  OJ        = 1 "
					+"    AND  SIFART    =   ? ";

			PreparedStatement st = con.prepareStatement(sqlstr);

			// Runs over the first lenart codes of vsifart and fills the matching array positions;
			// a code with no tfartikli row leaves its position unchanged.
			for (int i = 0; i <= lenart - 1; i++) {

				st.setInt(1, Integer.parseInt(w_poduzece));
				st.setInt(2, vsifart[i]);

				ResultSet rs = st.executeQuery();

				if (rs.next()) {
					nazart[i] = Fun.myGetString(rs,"nazart");
					jm[i]     = Fun.myGetString(rs,"jm");
					cijena[i] = Fun.myGetDouble(rs,"cijena");
					porez[i]  = Fun.myGetDouble(rs,"porez");
				}

				rs.close();
			}

			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			  System.out.println(sqlstr);
			  System.out.println(e.getErrorCode());
			  System.out.println(e.getSQLState());
			  System.out.println(sqlstr);
		}
	}
	
	/**
	 * Page-event handler that writes a footer: a small signature at the bottom left and a page
	 * label at the bottom right, with an empty template added beside the label.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {
		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Both exceptions are ignored, so bf, cb and template stay null if creation fails.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {

			} catch (IOException e) {
			}
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			// Called for every finished page; text drawing must be enclosed by beginText and
			// endText.
			cb.beginText();
			String potpis = "Primjer Soft";

			String text = "Strana   1  /  1";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);

			cb.endText();
			// Adds the 50 by 50 template at the label's anchor point; nothing in this class draws
			// into it.
			cb.addTemplate(template, 570, 18);

		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}

    /**
     * Entry point that takes the text area as a second parameter; all processing happens inside
     * the constructor, and its exceptions are printed here.
     */
    public static void main(String args[],JTextArea wsvrha) {
    	
        try {
        	
        	Fd01p03 myprg = new Fd01p03(args,wsvrha);
            try {
                myprg.wait(100);
            } catch (Exception e) {}
        } catch (Exception e) {
            e.printStackTrace();
	        System.out.println("Error in main");
	    }
    }
 
	/**
	 * Returns the share of the billing period that a standard event covers, used to prorate its
	 * price: covered days divided by period days, each counted as getDaysBetween plus one. It
	 * returns 1.0 when the event spans the whole period, or when an exception occurs.
	 */
	private double izracunaj_omjer(ResultSet rs_std) {

		double omjer = 1.0;
		String datum_od = "";
		String datum_do = "";
		long uku_period = 0; // period obrade
		long dio_period = 0; // dio kojeg treba zaracunati
		
		try {

			DateDiff raz = new DateDiff(Fun.myTo_Date(wod),Fun.myTo_Date(wdo));
			uku_period = raz.getDaysBetween() + 1;
						
			datum_od = Fun.myGetString(rs_std,"datum_od");
			datum_do = Fun.myGetString(rs_std,"datum_do");
			// An open-ended event gets a far-future end date, so it counts as reaching past wdo.
			if (datum_do.compareTo("") == 0) {
				datum_do = "2100-12-31";
			}
			datum_od=Fd01p01_1.okreni_datum(datum_od);
			datum_do=Fd01p01_1.okreni_datum(datum_do);


			//      d-|---------------------|-d
			//          period obrade
			if (Fun.dateCompare(Fun.myTo_Date(datum_od),Fun.myTo_Date(wod)) > 0) {
				
				//     d--------------------d
			    //           item
				if (Fun.dateCompare(Fun.myTo_Date(datum_do),Fun.myTo_Date(wdo)) >= 0) {
					// Event starts inside the period and runs to or past its end. Example: a
					// 30-day period with 15 covered days gives 15/30 = 0.5.
					raz = new DateDiff(Fun.myTo_Date(datum_od),Fun.myTo_Date(wdo));
					dio_period = raz.getDaysBetween() + 1;
					omjer = (double) (dio_period) / (double) (uku_period);
				//      d--------|d
				//           item
				} else {
					// Event lies wholly inside the period, so its own start and end bound the
					// covered days.
					raz = new DateDiff(Fun.myTo_Date(datum_od),Fun.myTo_Date(datum_do));
					dio_period = raz.getDaysBetween() + 1;
					omjer = (double) (dio_period) / (double) (uku_period);
				}
			//      d--------------------d
			//         item
			} else {
			    //      d---------------------|-d
				//        item
				if (Fun.dateCompare(Fun.myTo_Date(datum_do),Fun.myTo_Date(wdo)) >= 0) {
					// Event starts on or before wod and ends on or after wdo, so the full price
					// applies.
					omjer = 1.0;
				//     d------d
				//   item
				} else {
					// Event starts on or before wod and ends before wdo, so the covered days run
					// from wod to datum_do.
					raz = new DateDiff(Fun.myTo_Date(wod),Fun.myTo_Date(datum_do));
					dio_period = raz.getDaysBetween() + 1;
					omjer = (double) (dio_period) / (double) (uku_period);
				}

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}


		
		return omjer;
	}

	/**
	 * Sums iznosk from tobrkam for the current partner, run wbroobr_kam and year; a SQL failure is
	 * printed and gives 0.
	 */
	private double citaj_kamate() {

		String sqlstr = "";
		double wiznos = 0.0;
		
		try {

	    	sqlstr =  " SELECT sum(iznosk) as iznos "
	    		+"   FROM tobrkam "
				+"  WHERE poduzece =  ? "
				+"    AND oj       = 1"
				+"    AND godina   =  ? "
				+"    AND sifpart  =  ? "
				+"    AND broobr   =  ? ";

	    	PreparedStatement st = con.prepareStatement(sqlstr);
	    	st.setInt(1, Integer.parseInt(w_poduzece));
	    	st.setInt(2, Integer.parseInt(w_godina));
	    	st.setInt(3, wsifpart);
	    	// Valid only when wbrojkam is nonzero, because otherwise wbroobr_kam is empty and
	    	// parseInt would throw.
	    	st.setInt(4, Integer.parseInt(wbroobr_kam));
	    	
	    	
			System.out.println(wsifpart+"");

			ResultSet rs = st.executeQuery();
			
			if (rs.next()) {
				wiznos = Fun.myGetDouble(rs,"iznos");
			}

			rs.close();
			
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			  System.out.println(sqlstr);
			  System.out.println(e.getErrorCode());
			  System.out.println(e.getSQLState());
			  System.out.println(sqlstr);
        }

		// Sums below 0.02, including a missing or zero sum, become 0, so no interest line is
		// written for them.
		if (wiznos < 0.02)
			wiznos = 0.0D;

		return wiznos;
	}

    
}
