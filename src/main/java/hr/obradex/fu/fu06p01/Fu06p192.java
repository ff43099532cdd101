/*
 * Prints invoices for a waste management service as one PDF, one page per invoice number. The
 * constructor reads settings from IniXml.opcije and eleven positional arguments, creates a
 * temporary PDF, opens the document and calls Report0. Report0 runs one query and walks its rows
 * in invoice and row order, loading each row into shared instance fields. When the invoice number
 * changes it calls Rep for the previous invoice, starts a new page and writes the header with
 * Glava. It then writes the row with Stavke and adds the row amount to the zero-rate or taxed
 * base, which Rep prints and then resets.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

//==============================================================================
//    ispis racuna za uslugu gospodarenja otpadom
//==============================================================================
public class Fu06p192
{
	/**
	 * Shared by every report method; elements added here flow down the page, while writer's direct
	 * content draws at fixed page coordinates.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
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
    String fontpath  = "";
    String fontpathb = "";
	String FUfakturirao = "";
	/**
	 * Parsed from logoOfset in the constructor outside any try, so a missing setting (default
	 * "N/A") makes the constructor throw NumberFormatException.
	 */
	float F_logoOfset = 0;
	Connection con;
	
	/**
	 * Prefix for the temporary PDF name.
	 */
	String naziv_liste = "Racun_";
	
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sqlwhere = "";
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;
	int wbrodok = 0;
	String wbrodokfis = "";
	/**
	 * Inclusive invoice number range used in the query's BETWEEN.
	 */
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wkupac = 0;
	int wsifmje = 0;
	/**
	 * Zero means no broobr filter; w_broobrdo zero with a nonzero w_broobr means a single value
	 * rather than a range.
	 */
	int w_broobr = 0;
	int w_broobrdo = 0;
	String wdvo = "";
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String woib = "";
	/**
	 * Issue date text: the formatted date, a comma, then the time of time_stamp.
	 */
	String wdatum = "";
	String wdatum_usl = "";
	/**
	 * Unformatted issue date of the current row; copied to old_datumh after each row, and Rep uses
	 * that copy to pick the tax rate.
	 */
	java.util.Date wdatumh = null;
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	double wkolicina = 0;
	double wcijena = 0;
	double wporez2 = 0;
	/**
	 * Set by Stavke for the current row and read by Report0 right after to add to one of the two
	 * bases.
	 */
	double wiznos = 0;
	/**
	 * Net sum of the open invoice's lines, reset by Glava at each header and again at the end of
	 * Rep.
	 */
	double wukupno = 0;
	/**
	 * Zero-rate base and taxed base of the open invoice, reset at the end of Rep.
	 */
	double wosnpor0 = 0;
	double wosnpor22 = 0;
	double wporez0 = 0;
	double wporez22 = 0;
	double wbroj_nocenja = 0;
	double wbroj_nocenja_ac_app = 0;
	double ws750 = 0;
	double ws1100 = 0;
	double wsn120 = 0;
	double wsn240 = 0;
	double wsn750 = 0;
	double wsn1100 = 0;
	
	/**
	 * Values of the invoice being written, captured when a new invoice starts. Rep reads these
	 * because, by the time it closes an invoice, the w* fields already hold the first row of the
	 * next one.
	 */
	String old_objekt = "";
	String old_tippart = "";
	int old_brodok = 0;
	int old_sifpart = 0;
	int old_litara = 0;
	int old_litaran = 0;
	double old_porez2 = 0;
	java.util.Date old_datumh = null;
	int mjeobr1 = 0;
	int mjeobr2 = 0;
	int old_mjeobr1 = 0;
	int old_mjeobr2 = 0;
	int wuku_vol_kante = 0;
	int wuku_vol_kanten = 0;
	
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Locale-dependent formats: fiznos prints 1234.5 as 1,234.50 under comma grouping and dot
	 * decimals; fkomada prints a whole number, so 1234.6 becomes 1235.
	 */
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.00");
	DecimalFormat fkomada = new DecimalFormat("####0");

// Konstruktor	
	public Fu06p192 (String [] args)
	{
	   	// A failure to load settings is only printed; the reads below then run regardless.
	   	try
	   	{
	   		IniXml.IniXml();
	   	} 
	   	catch (Exception ep)
		{
			ep.printStackTrace();
		}

		// Every missing setting comes back as "N/A" except dateFormat, which defaults to a
		// day/month/year pattern.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// Expects at least eleven arguments, with 7 to 10 numeric; fewer or non-numeric values
		// throw here, outside any try.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_od_racuna = Integer.parseInt(args[7]);
		w_do_racuna = Integer.parseInt(args[8]);
		w_broobr = Integer.parseInt(args[9]);
		w_broobrdo = Integer.parseInt(args[10]);

		// Fallback path if createTempFile fails below; it is plain concatenation, so pdfDirectory
		// must end with a separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
   	    try 
   	    {
		   	// createTempFile inserts a generated part between prefix and suffix, so repeated runs
		   	// in the same directory get distinct files.
		   	pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		   	sNameOfPdf = pdffile1.getCanonicalPath(); 
   	    }    
	   	catch (Exception sqle) 
		{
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
		
        fontpath  = IniXml.opcije.get("fontpathk",  "N/A");
        fontpathb = IniXml.opcije.get("fontpathkb", "N/A");

		FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);
	
		try {
			// A4 page with margins of 60 left, 48 right and 25 top and bottom, in points.
			document = new Document(PageSize.A4, 60f, 48f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			// Registered before open so the event's onOpenDocument runs and sets up its font
			// before any page ends.
			writer.setPageEvent(events);
           
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Fu06p01.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");            
			document.open();
			// Every page is written between open and close; close finishes the file before it is
			// handed on.
			Report0();		/* Racuni */
			document.close();
			try 
			{
			     // Closed only after the document is closed; if the connection was never made, con
			     // is null and the resulting exception is caught and printed here.
			     con.close();
		    }    
		   	catch (Exception sqle) 
			{
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
			String[] ppp = {sNameOfPdf};
			// Receives the path of the finished PDF.
			Fun.run(ppp);
		} 
		catch (BMException ep)
		{
			// Reached by the BMException Report0 throws when the query returns no rows.
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

// Main    
	public static void main(String[] args) {
      try {
    	  // All work happens inside the constructor; main only builds the object.
    	  Fu06p192 myprg = new Fu06p192(args);
    	  try { 
    		  // Any exception from this wait is ignored.
    		  myprg.wait(100); 
    	  }
    	  catch (Exception e) {} 
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Error in main");
      }
   }

// Tablica    
	private Table getTable() throws BadElementException,
			DocumentException {
		// Six columns for row number, description, unit, quantity, price and amount, sized
		// 5:50:12:12:12:12 over the full width. The negative offset pulls each table up against
		// the one before it, and auto-fill pads rows that get fewer cells.
		Table datatable = new Table(6);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 5, 50, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

// Tablica primatelj
	private Table getTablePrimatelj() throws BadElementException,
			DocumentException {
		// Two columns 57:43; callers leave the left cell empty so the recipient text sits in the
		// right part of the page.
		Table datatable = new Table(2);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 57, 43 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Four columns used by Rep for a label, a base amount, a "PDV" label and the tax amount.
	 */
	private Table getTable1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(4);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 25, 15, 50, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Three equal columns that Rep uses to place the sign-off blocks left and right.
	 */
	private Table getTable2() throws BadElementException,
			DocumentException {
		Table datatable = new Table(3);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 33, 33, 33 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
// Report 0 - Racuni	
	private void Report0 () throws BMException
	{
	    try
	    {
	    	try
		    {
	    		String databaseDriverName = dbDriver;
	    		// The driver class comes from settings. On failure con stays null,
	    		// prepareStatement then throws and the generic catch below prints it.
	    		Class.forName(databaseDriverName).newInstance ();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    }
		    catch (Exception sqle) 
			{
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
		    
	    	/* Glavna upit */
		    String where_broobr = "";
		    // Example: w_broobr 5 with w_broobrdo 0 adds "AND t1.broobr = 5"; with w_broobrdo 8 it
		    // adds "between 5 and 8".
		    if (w_broobr != 0) {
			    if (w_broobrdo == 0) {
			    	where_broobr = " AND t1.broobr = " + w_broobr;
			    } else {
			    	where_broobr = " AND t1.broobr between " + w_broobr + " and " + w_broobrdo;
			    } 
		    }
		    
			// t2 is the partner on the invoice row and t5 is the partner named in t2.vlapart; the
			// recipient block prints t5. Joins are inner, so invoice rows with no TNOCENJA match
			// on company, OJ, broobr, partner and year are left out. The ordering by BRODOK then
			// REDBR keeps each invoice's rows together, which the change test below depends on.
			String sqlstr = " SELECT t5.sifpart ,"
				+ "         t2.sifpart as kupac,"
				+ "         t2.vlapart ,"
				+ "         t5.nazpart1,"
				+ "         t5.nazpart2,"
				+ "         t5.ulpart  ,"
				+ "         t5.pdvbroj ,"
				+ "         t5.oib     ,"
				+ "         t5.sifmje  ,"
				+ "         t5.url     ,"				
				+ "         t4.broj_nocenja,"
				+ "         t4.broj_nocenja_ac_app,"
				+ "         t3.nazmje  ,"
				+ "         t1.redbr   ,"
				+ "         t1.datum   ,"
				+ "         t1.datusl  ,"
				+ "         t1.brodok  ,"
				+ "         t1.komentar,"
				+ "         t1.dvo     ,"
				+ "         t1.redbr   ,"
				+ "         t1.porez2  ,"
				+ "         t1.nazart  ,"
				+ "         t1.jm      ,"
				+ "         t1.kolicina,"
				+ "         t1.cijena  ,"
				+ "         t1.tippart ,"
				+ "         t2.nazpart1 as kupac1,"
				+ "         t2.nazpart2 as kupac2,"
				+ "         t1.uku_vol_kante,"
				+ "         t1.mjeobr1 ,"
				+ "         t1.mjeobr2 ,"
				+ "         t1.time_stamp,"
				+ "         t1.fisbrodok ,"
				+ "         t1.poslprostor,"
				+ "        t1.naplatniuredjaj"
				+ "    FROM TRACUN    t1,"
				+ "         TPARTNER  t2,"
				+ "         TMJESTO   t3,"
				+ "         TNOCENJA  t4,"
				+ "         TPARTNER  t5"
				// parametri se provjeravaju kao brojevi prije ugradnje u upit
				+ "    WHERE T1.PODUZECE = " + Integer.parseInt(w_poduzece)
				+ "    AND T1.OJ       = " + Integer.parseInt(w_trgovina)
				+ "    AND T1.GODINA   = " + Integer.parseInt(w_godina)
				+ "    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna				
				+ 		where_broobr
				+ "    AND T1.PODUZECE = T2.PODUZECE " 
				+ "    AND T1.SIFPART  = T2.SIFPART  " 
				+ "    AND T5.SIFMJE   = T3.SIFMJE   "
				+ "    AND T1.PODUZECE = T4.PODUZECE "
				+ "    AND T1.OJ       = T4.OJ       "
				+ "    AND T1.BROOBR   = T4.BROOBR   "
				+ "    AND T1.GODINA   = extract(year from t4.DATUM) " 
				+ "    AND T2.SIFPART  = T4.SIFPART  " 
				+ "    AND T2.PODUZECE = T5.PODUZECE "
				+ "    AND T2.VLAPART  = T5.SIFPART  "
				+ "  ORDER BY T1.BRODOK, T1.REDBR ";    
			
			// A scrollable result is needed so beforeFirst can rewind after the probe with
			// rs.next.
			PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,			
		               ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();
			// With no rows, BMException passes out through the catch below to the constructor's
			// dialog, and no page is written.
			if (! rs.next()) {
				throw  new BMException(Fun.Convert("Nema podataka za listanje."));
			} else {
				rs.beforeFirst();
			}
	
			// old_brodok 0 means no invoice is open yet. Invoice numbers are therefore taken to be
			// nonzero: a first row numbered 0 would not trigger a header.
			old_brodok = 0;
			old_objekt = "";
			old_tippart = "";
			old_sifpart = 0;
			old_litara = 0;
			old_litaran = 0;
			mjeobr1 = 0;
			mjeobr2 = 0;
			old_mjeobr1 = 0;
			old_mjeobr2 = 0;
			while (rs.next()) 
		    {
				wsifpart = Fun.myGetInt(rs, "sifpart");
				wkupac = Fun.myGetInt(rs, "kupac");
				wnazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				wnazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				// wobjekt names the invoice's own partner (t2), while wnazpart1 and wnazpart2 name
				// the t5 partner.
				String pnazpart1 = Fun.myGetString(rs, "kupac1").trim();
				String pnazpart2 = Fun.myGetString(rs, "kupac2").trim();
				wobjekt = pnazpart1 + " " + pnazpart2;
				wnazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				wulpart = Fun.myGetString(rs, "ulpart").trim();
				wsifmje = Fun.myGetInt(rs, "sifmje");
				// For place code 9999 the place text comes from t5.url instead of TMJESTO, and
				// Glava then prints it without the code.
				if (wsifmje == 9999) {
					wnazmje = Fun.myGetString(rs, "url");
				} else {
					wnazmje = Fun.myGetString(rs, "nazmje");
				}
				wpdvbroj = Fun.myGetString(rs, "pdvbroj");
				woib = Fun.myGetString(rs, "oib");
				wredbr = Fun.myGetInt(rs, "redbr");
				// java.sql.Time prints as hh:mm:ss, so the issue date reads as the formatted date
				// followed by the time.
				wdatum = Fun.FormatDate(Fun.myGetDate(rs, "datum")) + ", " + rs.getTime("time_stamp");
				wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));
				wdatumh = Fun.myGetDate(rs, "datum");
				wbrodok = Fun.myGetInt(rs, "brodok");
				// Fiscal number joins three columns with slashes; for example 17, 1 and 2 give
				// "17/1/2".
				wbrodokfis = Fun.myGetInt(rs, "fisbrodok") + "/" + Fun.myGetInt(rs, "poslprostor") + "/" + Fun.myGetInt(rs, "naplatniuredjaj");
				// Due date is the issue date plus dvo days.
				wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs, "dvo"))); 
				wkomentar = Fun.myGetString(rs, "komentar").trim();
				wnazart = Fun.myGetString(rs, "nazart");
				wjm = Fun.myGetString(rs, "jm");
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wcijena = Fun.myGetDouble(rs, "cijena");
				wporez2 = Fun.myGetDouble(rs, "porez2");
				wtippart = Fun.myGetString(rs, "tippart");
				wbroj_nocenja = Fun.myGetDouble(rs, "broj_nocenja");
				wbroj_nocenja_ac_app = Fun.myGetDouble(rs, "broj_nocenja_ac_app");
				wuku_vol_kante = Fun.myGetInt(rs, "uku_vol_kante");
				mjeobr1 = Fun.myGetInt(rs, "mjeobr1");
				mjeobr2 = Fun.myGetInt(rs, "mjeobr2");
				/* Provjera da li je promjena broja racuna */
				if (wbrodok != old_brodok) {
				    // Rep runs before newPage so the totals land on the previous invoice's page.
				    // It reads the old_* fields because this row's values are already loaded.
				    if (old_brodok != 0) {
						Rep();
						document.newPage();
				    }
				    // Glava writes the header from the current row's fields and resets wukupno.
				    Glava();
				    old_brodok = wbrodok;
					old_tippart = wtippart;
					old_objekt = wobjekt;
					old_sifpart = wsifpart;
					old_litara  = wuku_vol_kante;
					old_litaran = wuku_vol_kanten;
					old_mjeobr1 = mjeobr1;
					old_mjeobr2 = mjeobr2;
				}
				// Must run before the base update below because it sets wiznos.
				Stavke();

				/* OSNOVICA */
				if (wporez2 == 0) 
				{
	                wosnpor0 += wiznos;
				} else 
				{
					wosnpor22 += wiznos;
				}
				// After the loop these hold the rate and date of each invoice's last row, which
				// Rep uses to pick the tax rate.
				old_porez2 = wporez2;
				old_datumh = wdatumh;
		    }
		    // Closes the last invoice, since no number change follows it.
		    Rep();
		    rs.close();
		    stmt.close();
	    }
	    catch (BMException ep)
	    {
	    	// Only BMException reaches the caller; any other exception is printed and swallowed,
	    	// so the constructor still closes whatever was written.
	    	throw new BMException(ep.getMessage());
	    }
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//Glava	
	private void Glava ()
	{
		try {
		    // Fonts come from the configured paths, embedded with the Cp1250 encoding. times16 is
		    // the bold file at 12 points.
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12 = new Font(wtimes, 12, Font.NORMAL);
			Font times16 = new Font(wtimesb, 12, Font.NORMAL);
			
			PdfContentByte cb = writer.getDirectContent();
		    
		    // The logo is scaled to fit within 162 by 100 points, keeping its proportions, with
		    // its lower-left corner at (52, 753).
		    float a = 162f;
		    float b = 100f;
		    float x = 52f;
		    float y = 753f;
		    
		    URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
		    Image jpeg = Image.getInstance(url);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			//tablica
			Table table = getTable();
			Cell cell = null;
						
			// Starts the invoice's net sum from zero.
			wukupno = 0;

			table = getTablePrimatelj();
			// The positive offset pushes the recipient block down, clear of the logo area.
			table.setOffset(105);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment (0);
			table.addCell(cell);
			cell = new Cell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment (0);
			table.addCell(cell);
			document.add(table);
			
			// Optional recipient lines are added only when not blank.
			if (wnazpart2.trim().compareTo("") != 0) {
				table = getTablePrimatelj();
				table.setOffset(-10);
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				cell = new Cell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				document.add(table);
			}
			if (wulpart.trim().compareTo("") != 0) {
				table = getTablePrimatelj();
				table.setOffset(-10);
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				cell = new Cell(new Phrase(wulpart.trim(), times12));
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				document.add(table);
			}

			if (wpdvbroj.trim().compareTo("") != 0  || woib.trim().compareTo("") != 0) {
				table = getTablePrimatelj();
				table.setOffset(-10);
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				// When both are present only the OIB is printed.
				if (woib.trim().compareTo("") != 0) {
					cell = new Cell(new Phrase("OIB: "+woib.trim(), times12));
				} else {
					cell = new Cell(new Phrase("PB: "+wpdvbroj.trim(), times12));
				}
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				document.add(table);
			}
			
			table = getTablePrimatelj();
			table.setOffset(-10);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment (0);
			table.addCell (cell);
			if (wsifmje == 9999) {
				cell = new Cell(new Phrase(wnazmje.trim(), times12));
			} else {
				// Appends the place code after the name and trims, so a blank name leaves just the
				// code.
				cell = new Cell(new Phrase((wnazmje.trim() + " " + wsifmje).trim(), times12));
			}
			cell.setHorizontalAlignment (0);
			table.addCell (cell);
			cell = new Cell(new Phrase("", times16));
			cell.setHorizontalAlignment (2);
			table.addCell (cell);
			document.add(table);
			
			// Oznaka racuna R-1
			PdfPTable ptable = getTableZiro ();
			ptable.setTotalWidth(300);
			PdfPCell pcell = null;
			pcell = new PdfPCell (new Phrase("R-1",times16  ));
			pcell.setHorizontalAlignment (0);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell (pcell);
			ptable.writeSelectedRows(0,-1,56,752,cb);
			
			// Empty spacer row between the recipient block and the invoice number.
			table = getTable();
			table.setOffset(-5);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment (0);
			cell.setColspan(4);
			table.addCell (cell);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment (2);
			cell.setColspan(2);
			table.addCell (cell);
			document.add(table);
			
			// Mjesto i datum izdavanja
			ptable = getTableZiro ();
			ptable.setTotalWidth(300);
			pcell = new PdfPCell (new Phrase("Poreč, "+wdatum,times10  ));
			pcell.setHorizontalAlignment (0);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell (pcell);
			ptable.writeSelectedRows(0,-1,56,732,cb);
			
			// Datum obavljene usluge
			ptable = getTableZiro ();
			ptable.setTotalWidth(300);
			pcell = new PdfPCell (new Phrase("Datum obavljene usluge: "+wdatum_usl, times10  ));
			pcell.setHorizontalAlignment (0);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell (pcell);
			ptable.writeSelectedRows(0,-1,56,722,cb);
			
			// Broj racuna
			table = getTable();
			table.setOffset(-20);
			cell = new Cell(new Phrase("RAČUN br: "+wbrodokfis, times12));
			cell.setHorizontalAlignment (1);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);

			table = getTable();
			table.setOffset(-22);
			cell = new Cell(new Phrase("Rok plaćanja: "+wdvo, times10));
			cell.setHorizontalAlignment (2);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);
			
			table = getTable();
			// A large positive offset leaves vertical space before the service description.
			table.setOffset(47);
			// The invoice partner's name is appended only when it differs from the t5 partner.
			if (wsifpart != wkupac) {
				cell = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje "+ wkomentar+ " za "+wobjekt, times10));
			} else {
				cell = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje "+ wkomentar, times10));
			}
			cell.setHorizontalAlignment (3);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);
			
			table = getTable();
			table.setOffset(-10);
			// Night counts are printed as whole numbers through fkomada.
			String wtextspremnici  = "U navedenom razdoblju dostavljeni su nam slijedeći podaci o noćenjima: Hoteli - "+ fkomada.format(wbroj_nocenja);
			String wtextspremnici1 = "Apartmani i autokampovi - "+ fkomada.format(wbroj_nocenja_ac_app);
			cell = new Cell(new Phrase(wtextspremnici, times10));
			cell.setHorizontalAlignment (0);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10);
			cell = new Cell(new Phrase(wtextspremnici1, times10));
			cell.setHorizontalAlignment (0);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);
			
			// Kolona
			table = getTable();
			table.setOffset(0);
			cell = new Cell(new Phrase("Rbr", times10));
			cell.setHorizontalAlignment (2);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell (cell);
			cell = new Cell(new Phrase("Naziv robe - usluge", times10));
			cell.setHorizontalAlignment (0);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell (cell);
			
			cell = new Cell(new Phrase("JM", times10));
			cell.setHorizontalAlignment (1);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell (cell);
			
			cell = new Cell(new Phrase("Količina", times10));
			cell.setHorizontalAlignment (2);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell (cell);

			cell = new Cell(new Phrase("Cijena", times10));
			cell.setHorizontalAlignment (2);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell (cell);
			
			cell = new Cell(new Phrase("Iznos", times10));
			cell.setHorizontalAlignment (2);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell (cell);
			
			document.add(table);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
// Tablica s jednom kolonom
	private PdfPTable getTableZiro()throws BadElementException,
			DocumentException {
		// One full-width column; callers must set a total width before writeSelectedRows can draw
		// it.
		PdfPTable datatable = new PdfPTable(1);
		float headerwidths[] = {100};
		datatable.setWidths(headerwidths);
		return datatable;
	}

//Stavke
	private void Stavke ()
	{
		try {
			// The font is rebuilt for every row.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			
			Table table = getTable();
			if (wredbr != 1) {
				table.setOffset(-6);
			}
			Cell cell = null;

		    // A star marks zero-rate rows; the footnote printed in Rep explains it.
		    if (wporez2 == 0) {
		    	cell = new Cell(new Phrase("* "+wredbr, times10));
			} else {
				cell = new Cell(new Phrase("  "+wredbr, times10));
			}
			cell.setHorizontalAlignment (2);
			table.addCell (cell);
				
			cell = new Cell(new Phrase(wnazart, times10));
			cell.setHorizontalAlignment (0);
			table.addCell (cell);

			cell = new Cell(new Phrase(wjm, times10));
			cell.setHorizontalAlignment (1);
			table.addCell (cell);
			
			cell = new Cell(new Phrase(fiznos.format(wkolicina), times10));
			cell.setHorizontalAlignment (2);
			table.addCell (cell);

			cell = new Cell(new Phrase(fcijena.format(wcijena), times10));
			cell.setHorizontalAlignment (2);
			table.addCell (cell);
			
			// The amount is rounded to two places before it is added, so the total is the sum of
			// the printed amounts; for example 1.5 × 20.00 gives 30.00.
			wiznos = Fun.round(wkolicina * wcijena, 2);
			wukupno += wiznos;
			cell = new Cell(new Phrase(fiznos.format(wiznos), times10));
			cell.setHorizontalAlignment (2);
			table.addCell (cell);
			
			document.add(table);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//Rep		
	// Zavrsetak racuna (rekapitulacija, PDV, potpisi)
	private void Rep ()
	{
		try {
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times9 = new Font(wtimesb, 10, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times16 = new Font(wtimesb, 12, Font.NORMAL);
			Font timesz = new Font(wtimesb, 10, Font.NORMAL);
	        Font timesc = new Font(wtimesb, 10, Font.NORMAL);
			
			// Tablica rekapitulacije
			Table table = getTable();
			// UKUPNO is the net sum of all lines, zero-rate ones included.
			table.setOffset(-2);
			Cell cell = null;
			cell = new Cell(new Phrase("UKUPNO", times10));
			cell.setHorizontalAlignment (0);
			cell.setColspan(5);
			cell.setBorder(Rectangle.TOP);
			table.addCell (cell);
			cell = new Cell(new Phrase(fiznos.format(wukupno), times10));
			cell.setHorizontalAlignment (2);
			cell.setBorder(Rectangle.TOP);
			table.addCell (cell);
			document.add(table);
			
			table = getTable1();
			table.setOffset(-8);

			// Zero-rate base row, with its tax shown as 0.
			cell = new Cell(new Phrase("Prolazne stavke", times10));
			cell.setHorizontalAlignment (0);
			table.addCell (cell);
			cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));
			cell.setHorizontalAlignment (2);
			table.addCell (cell);
			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment (2);
			table.addCell (cell);
			cell = new Cell(new Phrase(fiznos.format(0), times10));
			cell.setHorizontalAlignment (2);
			table.addCell (cell);
			document.add(table);
			
			table = getTable1();
			table.setOffset(-8);
			
			// stopa PDV-a ovisi o datumu racuna: od 1.8.2009. 23%, od 1.3.2012. 25%
			GregorianCalendar gc = new GregorianCalendar(2009,7,1);
		    Date date_harac = new java.util.Date();
		    date_harac.setTime(gc.getTimeInMillis());
		    gc = new GregorianCalendar(2012,2,1);
		    Date date_red_harac = new java.util.Date();
		    date_red_harac.setTime(gc.getTimeInMillis());
			
			// A last-row rate of exactly 22.66 takes the else branch, which splits the taxed base
			// into one third at 22% and two thirds at 23%. Any other rate uses a single rate
			// chosen by date. Example: base 200.00 dated after the second boundary gives tax
			// 50.00.
			if (old_porez2 != 22.66) {
				// The rate follows the date of the invoice's last row: before the first boundary 22%,
				// from it 23%, and from the second boundary 25%. The same test chooses both the
				// label and the multiplier below, so the two must stay in step.
				if (old_datumh.compareTo (date_harac) >= 0) {
				    if (old_datumh.compareTo(date_red_harac) >= 0) {
				    	cell = new Cell(new Phrase("Porezna osnovica 25%", times10));
				    } else {   
				    	cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
				    }   
				} else {   
			    	cell = new Cell(new Phrase("Porezna osnovica 22%", times10));
				}   
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				cell = new Cell(new Phrase(fiznos.format(wosnpor22), times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				cell = new Cell(new Phrase("PDV", times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				
				if (old_datumh.compareTo (date_harac) >= 0) {
				    if (old_datumh.compareTo(date_red_harac) >= 0) {
					   wporez22 = wosnpor22 * 0.25;
				    } else {
					   wporez22 = wosnpor22 * 0.23;
				    }   
				} else {
					wporez22 = wosnpor22 * 0.22;
				}   
				cell = new Cell(new Phrase(fiznos.format(wporez22), times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				document.add(table);
			} else {
				// Example: base 300.00 gives 100.00 taxed 22.00 here and 200.00 taxed 46.00 below,
				// so wporez22 is 68.00.
				cell = new Cell(new Phrase("Porezna osnovica 22%", times10));
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				cell = new Cell(new Phrase(fiznos.format(wosnpor22 * 1 / 3), times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				cell = new Cell(new Phrase("PDV", times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				
				double wporez22_22 = wosnpor22 * 0.22 * 1 / 3;
				cell = new Cell(new Phrase(fiznos.format(wporez22_22), times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				document.add(table);

				table = getTable1();
				table.setOffset(-8);
				
				cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
				cell.setHorizontalAlignment (0);
				table.addCell (cell);
				cell = new Cell(new Phrase(fiznos.format(wosnpor22 * 2 / 3), times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				cell = new Cell(new Phrase("PDV", times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				
				double wporez22_23 = wosnpor22 * 0.23 * 2 / 3;
				cell = new Cell(new Phrase(fiznos.format(wporez22_23), times10));
				cell.setHorizontalAlignment (2);
				table.addCell (cell);
				wporez22 = wporez22_22 + wporez22_23;
				document.add(table);
			}

			/* Ukupno*/
			table = getTable();
			table.setOffset(0);
			cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times16));
			cell.setHorizontalAlignment (0);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP);
			table.addCell (cell);
			// Example: 100.00 zero-rate plus 200.00 taxed at 25% gives 300.00 + 50.00 = 350.00.
			double w_za_naplatu = wukupno+wporez22;
			cell = new Cell(new Phrase(fiznos.format(w_za_naplatu), times16));
			cell.setHorizontalAlignment (2);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
			table.addCell (cell);
			document.add(table);
			
			table = getTable();
			table.setOffset(0);
			double w_slovima = w_za_naplatu;
			// The unrounded sum is passed to the words conversion.
			cell = new Cell(new Phrase("Slovima: "+ Fun.Slovima(w_slovima), times10));
			cell.setHorizontalAlignment (3);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10);
			cell = new Cell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temeljem članka 33. stavak 3 Zakona o PDV-u", times10));
			cell.setHorizontalAlignment (3);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);
			
			table = getTable();
			table.setOffset(-10);
			cell = new Cell(new Phrase("(NN 73/13).", times10));
			cell.setHorizontalAlignment (3);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10);
			cell = new Cell(new Phrase("Način plaćanja: (T) Transakcijski račun", times10));
			cell.setHorizontalAlignment (3);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);
			
			table = getTable();
			table.setOffset(-10);
			
			Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ", times10);
			// Payment reference from the t5 partner code and the invoice number; for example 123
			// and 45 give "11-123-45".
			Chunk c1 = new Chunk("11"+"-"+old_sifpart+"-"+old_brodok, times10);

			p1.add(c1);
			
			cell = new Cell(p1);
			cell.setHorizontalAlignment (3);
			cell.setColspan(6);
			table.addCell (cell);
			document.add(table);

			table = getTable();
			table.setOffset(10);

			table = getTable();
			table.setOffset(5);
			
			/* Telefon za reklamacije ispisuje se samo za tipove komitenta 511 - 518 i 600 */
			String tel_za_reklamacije = "Za sve reklamacije obratiti se na tel. 555-010";
			// For the listed partner types a phone line is added first. The other branch uses a
			// larger offset where that line is skipped.
			if (old_tippart.compareTo("511") != 0 && old_tippart.compareTo("512") != 0 && old_tippart.compareTo("513") != 0 &&
				old_tippart.compareTo("514") != 0 && old_tippart.compareTo("515") != 0 && old_tippart.compareTo("516") != 0 &&
				old_tippart.compareTo("517") != 0 && old_tippart.compareTo("518") != 0 && old_tippart.compareTo("600") != 0) {
				table = getTable2();
				table.setOffset(17);
			} else {
			    
				table = getTable();
				table.setOffset(3);
				
				cell = new Cell(new Phrase(Fun.Convert(tel_za_reklamacije), times9));
				cell.setHorizontalAlignment (0);
				cell.setColspan(6);
				table.addCell (cell);
				document.add(table);
				
				table = getTable2();
				table.setOffset(4);
			}  
			
			PdfContentByte cb = writer.getDirectContent();
		
			PdfPTable ptable = getTableZiro ();
			ptable.setTotalWidth(300);
			PdfPCell pcell = null;
			
			String ziro_racun =  "IBAN: HR0000000000000000000";
			pcell = new PdfPCell (new Phrase(ziro_racun, timesz));
			pcell.setHorizontalAlignment (0);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable = getTableZiro ();
			ptable.setTotalWidth(200);
			pcell = null;
			pcell = new PdfPCell (new Phrase("", timesc));
			pcell.setHorizontalAlignment (0);
			pcell.setBorder(Rectangle.NO_BORDER);
		    ptable.addCell(pcell);
			// Draws a one-cell table with an empty phrase at (50, 33) near the page bottom.
			ptable.writeSelectedRows(0,-1,50,33,cb);
			
			ptable = getTableZiro ();
			ptable.setTotalWidth(200);
			pcell = null;
			
			ptable = null;
			pcell = null;
			
			cb = writer.getDirectContent();
			
			table = getTable2();
			table.setOffset(0);
			// Sign-off row: text in the left column, with the middle and right columns empty.
			cell = new Cell(new Phrase("Fakturirala:\nAna Horvat", times10));
			cell.setHorizontalAlignment (1);
			table.addCell (cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment (1);
			table.addCell (cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment (1);
			table.addCell (cell);
			document.add(table);
			table = getTable2();
			
			table.setOffset(18);
			
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment (1);
			table.addCell (cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment (1);
			table.addCell (cell);
			cell = new Cell(new Phrase("Direktor:\nIvan Kovač,dipl.ing.", times10));
			cell.setHorizontalAlignment (1);
			table.addCell (cell);
			document.add(table);
			
			// Potpisi za firmu, direktora, fakturistu
			cb = writer.getDirectContentUnder();
			Image jpeg = Image.getInstance("resources/potpis_horvat.jpg");
	        jpeg.scaleToFit(100, 50);
	        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 95f, 195);
	        //Fakturirala:
	
	        jpeg = Image.getInstance("resources/potpis_kovac.jpg");
	        jpeg.scaleToFit(130, 75);
	        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 400f, 145f);
	        //Direktor:
	
	        jpeg = Image.getInstance("resources/potpis_pecat.jpg");
	        jpeg.scaleToFit(130, 75);
	        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 400f, 100f);
	        // Pecat
	        jpeg = Image.getInstance("resources/potpisi_dno.jpg");
	        jpeg.scaleToFit(500, 75);
	        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 48.7f, 25f);
	        // Potpisi dno
	        
			pcell = new PdfPCell (new Phrase("", timesc));
			pcell.setHorizontalAlignment (1);
			pcell.setBorder(Rectangle.BOTTOM);
		    ptable = getTableZiro ();
			ptable.setTotalWidth(110);
		    ptable.addCell(pcell);
			// An empty bottom-bordered cell 110 points wide, drawn at (410, 160), gives a short
			// line near the director's signature.
			ptable.writeSelectedRows(0,-1,410,160,cb);
			// Clears the per-invoice accumulators so the next invoice starts from zero.
			wporez22 = 0;
			wosnpor22 = 0; 
			wosnpor0 = 0;
			wukupno = 0;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
// MyPageEvents	
	public static class MyPageEventsA4racuni extends PdfPageEventHelper
	{
        /**
         * Set in onOpenDocument; if font creation fails, its exception is ignored and bf stays
         * null.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
		public void onOpenDocument(PdfWriter writer, Document document)
        {
			try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// A 50 by 50 template is created on the direct content.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException e) {
			}
		}

        public void onEndPage(PdfWriter writer, Document document)
        {
        	cb.beginText();
            String potpis = "Primjer Information Systems";
            // The first text is replaced, so each page end draws a single space at 4 points,
            // centred at (24, 4).
            potpis = " ";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 4, 0);
            cb.endText();
	    }
        public void onCloseDocument(PdfWriter writer, Document document)
        {
        }
    }
}
