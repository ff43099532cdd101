/*
 * Reads connection, directory, font and logo settings through IniXml, takes the company, year,
 * date range, grouping choices and an account filter from the command-line arguments, and writes a
 * PDF table of account turnover for that range. Report0 runs one grouped SQL query over tdnev. It
 * walks the rows sorted by account (and by rj when w_rj_where is "1"), and adds each row into the
 * rj, account-group and grand-total accumulator fields. When a key changes it calls the pisi_red_*
 * writers, which print those fields. The writers share document, writer and the open connection
 * con, and call PageHead again whenever the next table will not fit. The constructor drives it
 * all: it validates input, creates the file, runs Report0, closes the document and then the
 * connection, and hands the file path to Fun.run.
 */
package hr.obradex.gk.gk07p02;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class Gk07p02_202
{
	/**
	 * Opened in the constructor before Report0 and closed after it; every writer method adds its
	 * tables here.
	 */
	Document document = null;
	/**
	 * Needed by the writers for fitsPage checks before each table is added.
	 */
	PdfWriter writer;
	public int PAGE_LEN = 60; 
	String databaseDirectory                        		= "";
	/**
	 * Starts as pdfDirectory plus naziv_liste plus ".pdf". It is replaced by the temp file's
	 * canonical path, and the first value stays only if temp-file creation fails.
	 */
	String sNameOfPdf           							= "";
	String acrobatpath 										= "";
	String pdfDirectory 									= "";
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	String dateFormat 										= "";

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
	/**
	 * Parsed from the logoOfset setting in the constructor; a value that is not a number throws
	 * NumberFormatException there, outside any catch.
	 */
	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and used by read_chk, GetNazivOJ and GetNazivOJ50, so those must run after
	 * the connection step; closed by the constructor after document.close().
	 */
	Connection con;

	int wbrojac = 0;

	int ppppp=0,i=0;	
	String naziv_liste   = "Promet_analitickih_konta_bez_donosa_";
	
	String w_poduzece =  "0";
	String w_nivo =  "0";
	String w_skladiste =  "0";
	String w_trgovina =  "0";
	String w_godina =  "0";
	String w_status =  "0";
	String w_operater =  "0";
	int w_button0 =  0;
	int w_button1 =  0;
	int w_button2 =  0;
	int w_button3 =  0;
	int w_button4 =  0;
	int w_button5 =  0;
	String w_datumod =  "";
	String w_datumdo =  "";
	/**
	 * Only the exact value "1" turns on the per-rj query, rj break lines and rj totals; any other
	 * value lists accounts only.
	 */
	String w_rj_where =  "";
	/**
	 * Appended as-is right after the year value in the WHERE clause, so it must be empty or start
	 * with a space and a further condition. getKonto also parses it for the heading.
	 */
	String w_konto_where =  "";
	String w_sint_where =  "";
	String w_grupa_where =  "";
	String w_klasa_where =  "";
	/**
	 * Filled by read_chk from column 5 of the first matching tchk row.
	 */
	int w_konto8 = 0;

	/**
	 * w_rj, w_konto and w_nazkon hold the key of the group now being summed; the loop compares
	 * each new row against them to detect a break.
	 */
	String w_rj =  "";
	String w_konto =  "";
	String w_nazkon =  "";
	String w_sintetika =  "";
	String w_grupa =  "";
	String w_klasa =  "";

	String kod       =  "";
	String kdo       =  "";
	
	/**
	 * Sums per rj, reset when rj changes; pisi_red_rj prints ws_rj_dug and ws_rj_pot.
	 */
	double ws_rj_dug    = 0;
	double ws_rj_pot    = 0;
	double ws_rj_pdug    = 0;
	double ws_rj_ppot    = 0;
	double ws_rj_saldug    = 0;
	double ws_rj_salpot    = 0;

	/**
	 * Sums for the current account-prefix group, reset after pisi_red_konto prints them.
	 */
	double ws_konto_dug   = 0;
	double ws_konto_pot   = 0;
	double ws_konto_pdug   = 0;
	double ws_konto_ppot   = 0;
	double ws_konto_saldug   = 0;
	double ws_konto_salpot   = 0;

	/**
	 * Grand totals over all rows; never reset inside the loop.
	 */
	double ws_ukupno_dug  = 0;
	double ws_ukupno_pot  = 0;
	double ws_ukupno_pdug  = 0;
	double ws_ukupno_ppot  = 0;
	double ws_ukupno_saldug  = 0;
	double ws_ukupno_salpot  = 0;
	
	int w_podbilanca = 0; 
	double ws_podbilanca_dug   = 0;
	double ws_podbilanca_pot   = 0;
	double ws_podbilanca_pdug   = 0;
	double ws_podbilanca_ppot   = 0;
	double ws_podbilanca_saldug   = 0;
	double ws_podbilanca_salpot   = 0;

	/**
	 * Scratch values for the row being read, used to split its dug minus pot into the saldug or
	 * salpot sums.
	 */
	double dugu = 0,
	potu = 0, saldo = 0;

	Date wd_datumod;
	Date wd_datumdo;

	/**
	 * Pieces of the two input dates, rebuilt with slashes for the period line in PageHead.
	 */
	String ddd1, 	dday1, 	dmonth1,	dyear1, 	novi_datum1;
	String ddd, 	dday, 	dmonth,		dyear, 		novi_datum;

	Object[][] podbilane = new Object[0][];

	String stdateFormat = "dd.MM.yyyy";
	boolean wzaglavlje = false;
	boolean wzaglavlje_rj = false;
	boolean wpraznired = false;
	/**
	 * True until the first rj heading is written, so that heading gets no blank spacer row above
	 * it.
	 */
	boolean wprviprolaz = true;
	/**
	 * Count of leading konto characters that form the grouping key: 4, 5 or 6 from buttons 1 to 3.
	 * If none is set it stays 0, every prefix is "", and all rows fall into a single group.
	 */
	int duzina = 0;

	/**
	 * Needs at least 15 arguments. Indexes 7 to 10 must be integers or NumberFormatException
	 * escapes. Date errors throw BMException before any file is made, and main shows that in a
	 * dialog.
	 */
	public Gk07p02_202 (String[] args)throws BMException 
	{

		// --------------------------------------------------------------------------------------------
		try
		{
			// A failure to load the settings is only printed, so the gets below then return their
			// defaults.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		// --------------------------------------------------------------------------------------------

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 									= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 									= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");		

		// --------------------------------------------------------------------------------------------

		w_poduzece =  args[0];
		w_nivo =  args[1];
		w_skladiste =  args[2];
		w_trgovina =  args[3];
		w_godina =  args[4];
		w_status =  args[5];
		w_operater =  args[6];
		w_button0 =  Integer.parseInt(args[7]);	
		w_button1 =  Integer.parseInt(args[8]);	
		w_button2 =  Integer.parseInt(args[9]);	
		w_button3 =  Integer.parseInt(args[10]);	

		w_datumod =  args[11];
		w_datumdo =  args[12];
		w_rj_where =  args[13];	
		w_konto_where =  args[14];	

		// The checks run in order, so a later button overrides an earlier one; buttons 1 and 3
		// both set give duzina 6.
		if (w_button1 == 1)
		{
			duzina = 4;
		}
		
		if (w_button2 == 1)
		{
			duzina = 5;
		}
		
		if (w_button3 == 1)
		{
			duzina = 6;
		}
		
		// Uses the configured dateFormat, default dd/MM/yyyy, while Report0 slices the same
		// strings by fixed positions, so both must put day, month and year at the same offsets.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try 
		{
			wd_datumod = df.parse(w_datumod);
		}
		catch (Exception ep) 
		{
			throw new BMException( Fun.Convert("Unesi po~etni datum") );
		}
		try 
		{
			wd_datumdo = df.parse(w_datumdo);
		}
		catch (Exception ep) 
		{
			throw new BMException( Fun.Convert("Unesi krajnji datum") );
		}
		// Equal start and end dates are accepted; only a start after the end is rejected.
		if (wd_datumod.after(wd_datumdo)) 
		{
			throw new BMException( Fun.Convert("Po~etni datum mora biti manji od zavr{nog") );
		}
		// --------------------------------------------------------------------------------------------
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try
		{
			// createTempFile puts a generated part between prefix and suffix, so each run writes a
			// new file; pdfDirectory must already exist.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// --------------------------------------------------------------------------------------------
		logoFile 										= IniXml.opcije.get("logoFile","N/A");
		logoX 											= IniXml.opcije.get("logoX","N/A");
		logoY 											= IniXml.opcije.get("logoY","N/A");
		
		logoposX 										= IniXml.opcije.get("logoposX","N/A");
		logoposY 										= IniXml.opcije.get("logoposY","N/A");

		logoposXr 										= IniXml.opcije.get("logoposXr","N/A");
		logoposYr 										= IniXml.opcije.get("logoposYr","N/A");

		logoOfset 										= IniXml.opcije.get("logoOfset","N/A");

		fontpath 										= IniXml.opcije.get("fontpath","N/A");
		fontpathb 										= IniXml.opcije.get("fontpathb","N/A");

		F_logoOfset = Float.parseFloat(logoOfset);		
		// --------------------------------------------------------------------------------------------

		try 
		{
			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page-event handler is set before open() so it applies from the first page.
			writer.setPageEvent(events);
			
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Promet analitickih konta bez donosa");
			document.open();
			
			// All content is written here. A BMException from Report0, such as an empty result,
			// goes to the dialog in the catch below instead of opening the file.
			Report0();
			document.close();
			
			try
			{
				// Closed only after the document is finished, since the writers query names
				// through con while building pages.
				con.close();
			}
			catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// --------------------------------------------------------------------------------------------		
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp) ;
			// --------------------------------------------------------------------------------------------		
		}
		catch (BMException ep) 
		{
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	// ==========================================================================================
	// ==========================================================================================

	private void Report0() throws BMException
	{
		try
		{
			// Reset so the first rj heading of this run again gets no spacer.
			wprviprolaz = true;

			try
			{
				    ddd = w_datumod;
					// Takes characters 0-1 as day, 3-4 as month and 6 onward as year, so
					// "dd.MM.yyyy" text becomes "dd/MM/yyyy"; a string too short makes substring
					// throw and the blank placeholder is used.
					dday =  ddd.substring( 0, 2 );
					dmonth = ddd.substring( 3, 5 );
					dyear =  ddd.substring( 6);
					novi_datum = dday + "/" +dmonth + "/" + dyear;
			}
		catch(Exception sqlf)
		{

			novi_datum = "  /  /    ";
		}

		try
		{
				    ddd1 = w_datumdo;
					dday1 =  ddd1.substring( 0, 2 );
					dmonth1 = ddd1.substring( 3, 5 );
					dyear1 =  ddd1.substring( 6);
					novi_datum1 = dday1 + "/" +dmonth1 + "/" + dyear1;
		}
	catch(Exception sqlf)
	{
		novi_datum = "  /  /    ";
	}

	String strsql = "";

	// Both variants return pdug and ppot (amounts dated before datumod) and dug and pot (amounts
	// from datumod to datumdo inclusive), split by oznaka 1 and 2. The rj variant adds rj to the
	// select, grouping and order, so rows arrive sorted by rj first, which the break logic needs.
	if (w_rj_where.compareTo("1") == 0)
	{
		// The left join keeps postings whose account has no tkontpl row with oznaka 2; nazkon is
		// then null. The six placeholders are bound in text order below.
		strsql =
				"select t1.rj,           t1.konto,        t3.nazkon, " +
				" sum(case when (t1.oznaka=1 and  dknjiz < ?   ) then t1.iznos " +
				"                                else 0.0 end) as pdug, " +
				"   sum(case when (t1.oznaka=2  and dknjiz < ?  ) then t1.iznos " +
				"                                 else 0.0 end) as ppot, " +
				"   sum(case when (t1.oznaka=1 and  dknjiz >= ?   and  dknjiz <= ? ) then t1.iznos " +
				"                              else 0.0 end) as dug, " +
				"   sum(case when (t1.oznaka=2  and dknjiz >= ?   and dknjiz <= ?  ) then t1.iznos " +
				"                             else 0.0 end) as pot " +
				"  from tdnev    t1 left join tkontpl t3 on " +
				"                             t3.poduzece = t1.poduzece and " +
				"                      t3.godina   = t1.godina   and " +
				"                      t3.konto    = t1.konto    and " +
				"                      t3.oznaka   = 2 " +
				"                   where t1.poduzece = " + w_poduzece + "  " +
				" and t1.godina   = " + w_godina + w_konto_where; 
			strsql = strsql + " group by t1.rj, t1.konto, t3.nazkon " +
					"order by t1.rj, t1.konto, t3.nazkon ";
	}
	else
	{
		strsql =
			"select         t1.konto,        t3.nazkon, " +
			" sum(case when (t1.oznaka=1 and  dknjiz < ?   ) then t1.iznos " +
			"                                else 0.0 end) as pdug, " +
			"   sum(case when (t1.oznaka=2  and dknjiz < ?  ) then t1.iznos " +
			"                                 else 0.0 end) as ppot, " +
			"   sum(case when (t1.oznaka=1 and  dknjiz >= ?   and  dknjiz <= ? ) then t1.iznos " +
			"                              else 0.0 end) as dug, " +
			"   sum(case when (t1.oznaka=2  and dknjiz >= ?   and dknjiz <= ?  ) then t1.iznos " +
			"                             else 0.0 end) as pot " +
			"  from tdnev    t1 left join tkontpl t3 on " +
			"                             t3.poduzece = t1.poduzece and " +
			"                      t3.godina   = t1.godina   and " +
			"                      t3.konto    = t1.konto    and " +
			"                      t3.oznaka   = 2 " +
			"                   where t1.poduzece = " + w_poduzece + "  " +
			" and t1.godina   = " + w_godina + w_konto_where; 
		strsql = strsql + " group by t1.konto, t3.nazkon " +
			"order by t1.konto, t3.nazkon ";
	}

	// If loading the driver or connecting fails it is only printed, con stays unset, and
	// prepareStatement below throws; the outer catch then prints that.
	try
	{	
		String databaseDriverName = dbDriver; 
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch(Exception sqle) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}		

	// ---------------------------------------------------------------------------------------
	read_chk();

	// A scrollable result is needed because the first row is read once for the starting keys and
	// then the cursor is rewound with beforeFirst.
	PreparedStatement stmt = con.prepareStatement( strsql,  
			ResultSet.TYPE_SCROLL_INSENSITIVE,
			ResultSet.CONCUR_READ_ONLY);

	// Order matches the placeholders: two cut-off dates for pdug and ppot, then start and end for
	// dug, then start and end for pot.
	stmt.setDate( 1, new java.sql.Date(wd_datumod.getTime()));
	stmt.setDate( 2, new java.sql.Date(wd_datumod.getTime()));
	stmt.setDate( 3, new java.sql.Date(wd_datumod.getTime()));
	stmt.setDate( 4, new java.sql.Date(wd_datumdo.getTime()));
	stmt.setDate( 5, new java.sql.Date(wd_datumod.getTime()));
	stmt.setDate( 6, new java.sql.Date(wd_datumdo.getTime()));

	System.out.println(stmt.toString());
	ResultSet rs = stmt.executeQuery();

	// The first row seeds w_rj, w_konto and w_nazkon, so the loop's first row matches them and
	// causes no break; an empty result throws BMException instead.
	if (rs.next())
	{
		w_rj =  Fun.myGetString(rs, "rj");
		w_konto =  rs.getString("konto");
		w_nazkon =  rs.getString("nazkon");
		

		// All three accumulator levels start from zero for this run.
		ws_rj_dug    = 0; 
		ws_rj_pot    = 0;
		ws_rj_pdug    = 0;
		ws_rj_ppot    = 0;
		ws_rj_saldug    = 0;
		ws_rj_salpot    = 0;

		ws_konto_dug   = 0;
	    ws_konto_pot   = 0;
	    ws_konto_pdug  = 0;
	    ws_konto_ppot  = 0;
	    ws_konto_saldug = 0;
	    ws_konto_salpot = 0;
	    
		ws_ukupno_dug   = 0;
	    ws_ukupno_pot   = 0;
	    ws_ukupno_pdug  = 0;
	    ws_ukupno_ppot  = 0;
	    ws_ukupno_saldug  = 0;
	    ws_ukupno_salpot  = 0;

		rs.beforeFirst();	// vrati na pocetak

		
		// primarno po ' rj ' 
		if ( w_button1 == 1 ||
			 w_button2 == 1 ||
			 w_button3 == 1 ||
			 w_button4 == 1 )
		{
			PageHead();
		}

		while (rs.next())	// izlazne linije
		{
			// The rj test comes first, so getString("rj") is read only in rj mode. On an rj change
			// the previous account group is flushed first, while w_konto still holds its key. The
			// account sums are reset and w_konto is moved to the new row, so the prefix check
			// below finds no second break. Then the old rj total is printed, because w_rj is
			// updated only after pisi_red_rj.
			if (w_rj_where.compareTo("1") == 0 && w_rj.trim().compareTo( rs.getString("rj").trim()) != 0)
			{
				pisi_red_konto();
				
				ws_konto_dug =   0;
			    ws_konto_pot =   0;
			    ws_konto_pdug  = 0;
			    ws_konto_ppot  = 0;
			    ws_konto_saldug  = 0;
			    ws_konto_salpot  = 0;
			    	    
				w_konto =  rs.getString("konto");
				w_nazkon =  rs.getString("nazkon");
				
				// These substrings need a konto of at least 3 characters, or the exception ends
				// the report in the outer catch.
				w_sintetika =  w_konto.substring(0,3);
				w_grupa =  w_konto.substring(0,2);
				w_klasa =  w_konto.substring(0,1);
				
				pisi_red_rj();

				w_rj =  rs.getString("rj");
				pisi_zaglavlje_rj( w_rj);

				ws_rj_dug = 0;
				ws_rj_pot = 0;
				ws_rj_pdug = 0;
				ws_rj_ppot = 0;
			}

			// Compares the first duzina characters. With duzina 4, konto 120010 and 120020 share
			// 1200 and stay in one group, while 121000 breaks it. A konto shorter than duzina
			// throws.
			if (rs.getString("konto").substring(0, duzina).compareTo(w_konto.substring(0, duzina)) != 0)
			{
				pisi_red_konto();
				
				w_konto =  rs.getString("konto");
				w_nazkon =  rs.getString("nazkon");
				
				ws_konto_dug   = 0;
			    ws_konto_pot   = 0;
			    ws_konto_pdug  = 0;
			    ws_konto_ppot  = 0;
			    ws_konto_saldug  = 0;
			    ws_konto_salpot  = 0;
			}

			// Each row is added to the rj, group and grand-total sums before the next row, so the
			// break tests above always print sums of earlier rows only.
			ws_rj_dug += rs.getDouble("dug");
			ws_rj_pot += rs.getDouble("pot");
			
			ws_rj_pdug += rs.getDouble("pdug");
			ws_rj_ppot += rs.getDouble("ppot");

			ws_konto_dug   += rs.getDouble("dug");
		    ws_konto_pot   += rs.getDouble("pot");
		    ws_konto_pdug  += rs.getDouble("pdug");
		    ws_konto_ppot  += rs.getDouble("ppot");
			
			ws_ukupno_dug += rs.getDouble("dug");
			ws_ukupno_pot += rs.getDouble("pot");
						
			ws_ukupno_pdug += rs.getDouble("pdug");
			ws_ukupno_ppot += rs.getDouble("ppot");

			
			
			dugu = rs.getDouble("dug");
			potu = rs.getDouble("pot");
			
			// Row balance goes to one side by sign: dug 100 and pot 250 give saldo -150, so 150 is
			// added to salpot.
			saldo = dugu - potu;
			if (saldo >= 0)
			{
				ws_konto_saldug += saldo;
				ws_ukupno_saldug += saldo;
			}
			else
			{
				ws_konto_salpot += saldo * -1L;
				ws_ukupno_salpot += saldo * -1L;
			}
		}	// while rs rezultantnog upita

		// After the last row the open account group and rj group are still unprinted, so they are
		// flushed here in the same order as a break.
		pisi_red_konto();

		pisi_red_rj();
		
		if ( w_button1 == 1 ||
			 w_button2 == 1 ||
			 w_button3 == 1 ||
			 w_button4 == 1 )
		{		
			pisi_red_ukupno();
		}

		}	// kraj if za listanje rekorda
		else
		{
			throw new BMException( Fun.Convert("Nema podataka za listanje.") );
		}

		// Closed only on the normal path; on an exception the statement is left to the connection
		// close in the constructor.
		rs.close();
		stmt.close();
		}
		catch (BMException ep)
		{
		// Rethrown with the same message so the constructor's catch shows it in a dialog; other
		// exceptions are only printed.
		throw new BMException( ep.getMessage() );
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}	// Report0

	// ---------------------------------------------------------------------------------------------------
	private void pisi_red_rj()
	{
		// Uses the rj sums gathered since the last rj break. Any exception is printed and the row
		// is skipped.
		try
		{
			double dugu = ws_rj_dug ;
			double potu = ws_rj_pot ;
			double saldo = dugu - potu;
			
			// The font file from the fontpath setting is embedded with the Cp1250 encoding.
			BaseFont wtimes = 		BaseFont.createFont(fontpath, "Cp1250", true);

			Font times8	 =  new Font(wtimes,	8f,		Font.NORMAL);
			Font times10 =  new Font(wtimes, 	10f, 	Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat ("####,###,##0.00"); 

			Cell cell = null;

			Table datatable = null;

			datatable	= getTable1();

			// In rj mode the row is a 2-column label plus dug, pot and signed saldo, filling the 5
			// columns. With a negative saldo a full-width empty cell with a thin top border is
			// also added; otherwise only that separator row is written.
			if (w_rj_where.compareTo("1") == 0)
			{
				cell = new Cell(new Phrase("Ukupno za RJ - " + w_rj + " - "  + GetNazivOJ50( w_poduzece, w_rj), times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(9f);
				datatable.addCell(cell);

				// The grouping pattern prints 1234567.5 as 1,234,567.50, with separators from the
				// default locale.
				cell = new Cell(new Phrase( fiznos.format(ws_rj_dug), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(9f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( fiznos.format(ws_rj_pot), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(9f);
				datatable.addCell(cell);

				if( saldo >= 0 )
				{
					cell = new Cell(new Phrase( fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(9f);
					datatable.addCell(cell);
				}
				else
				{
					cell = new Cell(new Phrase( fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(9f);
					datatable.addCell(cell);

					cell = new Cell(new Phrase( "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(9f);
					cell.setColspan(5);
					cell.setBorder(Rectangle.TOP);
					cell.setBorderWidth(0.3f);
					datatable.addCell(cell);
				}
			}
			else
			{
				cell = new Cell(new Phrase( "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(9f);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				cell.setBorderWidth(0.3f);
				datatable.addCell(cell);
			}

			// do we have the space to write the cell to table?
			if( ! writer.fitsPage(datatable, 5)) 
			{
				 document.newPage();
				 PageHead();
			}
			// A positive offset leaves 10 points above the rj total.
			datatable.setOffset(10);
			document.add(datatable);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}		// pisi_red_rj
	// ---------------------------------------------------------------------------------------------------
	private void pisi_red_konto()
	{
		// Prints the group held in the ws_konto fields under key w_konto; callers must call it
		// before changing w_konto.
		try
		{
	
			BaseFont wtimes = 		BaseFont.createFont(fontpath, "Cp1250", true);
	
			Font times8	 =  new Font(wtimes,	8f,		Font.NORMAL);
	
			DecimalFormat fiznos = new DecimalFormat ("####,###,##0.00"); 
	
		Cell cell = null;

		Table datatable = null;

		datatable	= getTable1();

		// Shows only the first duzina characters, so with duzina 4 the group of 120010 and 120020
		// prints as 1200, named after the first account of the group.
		cell = new Cell(new Phrase( "" + w_konto.substring(0, duzina) , times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(9f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase( "" + w_nazkon , times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(9f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase( fiznos.format(ws_konto_dug), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(9f);
		datatable.addCell(cell);

		cell = new Cell(new Phrase( fiznos.format(ws_konto_pot), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(9f);
		datatable.addCell(cell);

		// Signed difference: dug 500 and pot 200 print 300.00, and a credit surplus prints
		// negative.
		cell = new Cell(new Phrase( fiznos.format(ws_konto_dug - ws_konto_pot), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(9f);
		datatable.addCell(cell);

		
		// do we have the space to write the cell to table?
		if( ! writer.fitsPage(datatable, 20)) 
		{
			 document.newPage();
			 PageHead();
		}
		
		document.add(datatable);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}		// pisi_red_konto

	//  ---------------------------------------------------------------------------------------------------
	private void pisi_red_ukupno()
	{
		// Uses the 10-point size for the grand-total row even though the variable is named times8.
		try
		{
		BaseFont wtimes = 		BaseFont.createFont(fontpath, "Cp1250", true);

		Font times8	 =  new Font(wtimes,	10f,		Font.NORMAL);

		DecimalFormat fiznos = new DecimalFormat ("####,###,##0.00"); 

		Cell cell = null;

		Table datatable = null;

		datatable	= getTable1();


		cell = new Cell(new Phrase( "U K U P N O  " , times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		datatable.addCell(cell);

		cell = new Cell(new Phrase( fiznos.format(ws_ukupno_dug), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase( fiznos.format(ws_ukupno_pot), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		// Signed balance of all rows, printed in the same 5-column layout as the account lines.
		cell = new Cell(new Phrase( fiznos.format(ws_ukupno_dug - ws_ukupno_pot), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
			
		// do we have the space to write the cell to table?
		if( ! writer.fitsPage(datatable, 5)) 
		{
			 document.newPage();
			 PageHead();
		}
		document.add(datatable);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}		// pisi_red_ukupno



	/**
	 * Every heading and data row is built on a table from here, so their columns line up. The
	 * relative widths 8:44:12:12:12 share 100 percent of the page width.
	 */
	private	Table getTable1() throws BadElementException, DocumentException
	{
		Table datatable = new Table(5);
		// -6 printed each row over the one before under iText 1.4.8
		datatable.setOffset(0);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = {8, 44, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer cells than columns, such as the 2-column spacer in PageHead, are padded
		// with empty cells.
		datatable.setAutoFillEmptyCells(true);		
		datatable.setBorderWidth( 0f );
		datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
		datatable.setDefaultRowspan(1);		
		
		return datatable;
	}
	/**
	 * Writes, in order: the name of the unit at level 10 with today's date, a blank row, the
	 * title, the period line, an optional account-range line, the underlined column headings and a
	 * spacer. Negative offsets pull each table up toward the one before it.
	 */
	private void 	PageHead()
	{
		try
		{
			BaseFont wtimes = 		BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = 		BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8	 =  new Font(wtimes,	8f,		Font.NORMAL);
			Font times8b	 =  new Font(wtimesb,	8f,		Font.BOLD);
			Font times10b = new Font(wtimesb,    10f, Font.BOLD);

			// Marks that a heading has been written.
			wzaglavlje = true;

			Table tablenaslov	= getTable1();

	    	Cell cell = null;

			// Looks up the name through con, so this runs only after Report0 has connected.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),  dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(1);
			tablenaslov.addCell(cell);
			                                                           
			document.add(tablenaslov);		// Write to document
			
			tablenaslov	= getTable1();

			cell = new Cell(new Phrase(""  , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);		// Write to document

			tablenaslov	= getTable1();
			Cell cellnaslov = new Cell(new Phrase( " PROMET ANALITIČKIH KONTA " , times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(10f);
			document.add(tablenaslov);		// Write to document
		
			tablenaslov	= getTable1();
			// novi_datum and novi_datum1 are set at the start of Report0, so headings are written
			// only after that.
			cellnaslov = new Cell(new Phrase( " za period od  " + novi_datum + " do " + novi_datum1, times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(10f);
			tablenaslov.setOffset(-2);	
			document.add(tablenaslov);		// Write to document

			// The range line appears only when an account filter was passed; getKonto turns the
			// SQL fragment into readable prefixes.
			if ( w_konto_where.compareTo("") != 0 )
			{
				tablenaslov	= getTable1();
				cellnaslov = new Cell(new Phrase( getKonto(w_konto_where), times10b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				cellnaslov.setColspan(5);
				cellnaslov.setLeading(10f);
				tablenaslov.setOffset(-2);	
				document.add(tablenaslov);		// Write to document
			}
			Table zagtable1	= getTable1();
			Cell cellz = null;
			// The column headings sit 8 points closer to the period line; each gets only a bottom
			// border.
			zagtable1.setOffset(-8);
			cellz = new Cell(new Phrase( "KONTO" , times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( "NAZIV KONTA" , times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( Fun.Convert("PROMET DUG.") , times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( "PROMET POTR." , times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase( "S A L D O" , times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			zagtable1	= getTable1();
			zagtable1.setOffset(-8);  
			cellz = new Cell(new Phrase( Fun.Convert("") , times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		}	// try
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}		// PageHead
	// -------------------------------------------------------------------------------------------------------
	private void 	pisi_zaglavlje_rj(String w_rj)
	{
		// Writes the heading of a new rj group in 12-point bold; on a failure it prints the error
		// and writes nothing.
		try
		{
			
			BaseFont wtimesb = 		BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times10b = new Font(wtimesb,    12f, Font.BOLD);

			Table zagtable1	= getTable1();
			Cell cellz = null;
			
			wzaglavlje_rj = true;
			
			// After the first rj heading, each new one is preceded by a full-width blank row
			// pulled up by 15 points.
			if(wprviprolaz)
			{
				wprviprolaz = false;
			}
			else
			{
				zagtable1.setOffset(-15);  
				cellz = new Cell(new Phrase( "" , times10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(5);
				zagtable1.addCell(cellz); 
			}
				
			// Outside rj mode only a blank row is written.
			if (w_rj_where.compareTo("1") == 0)
			{
				cellz = new Cell(new Phrase( w_rj + "  " + GetNazivOJ50( w_poduzece, w_rj), times10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(5);
				zagtable1.addCell(cellz); 
			}
			else
			{
				cellz = new Cell(new Phrase( "  " , times10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(5);
				zagtable1.addCell(cellz); 
			}
			document.add(zagtable1);
		}	
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}		// pisi_zaglavlje_rj
	// ==========================================================================================	
	private String GetNazivOJ(String poduzece, String oj) throws BMException
	{
		// Returns the name of the first torgjed row at level 10 for this company and unit, or ""
		// when there is none. Query errors become a BMException.
		String naziv = "";
		try
		{
	
			String sql =  "select nazorgj   from torgjed  " + 
						  "where        poduzece = " + poduzece +
						  "   and nivoorg  = 10" + 
						  "   and siforgj  = " + oj ;
						  
	
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while( rs.next()) 
			{
				naziv = Fun.myGetString(rs, "nazorgj").trim();
				break;
			}
			if (naziv.length() == 0)
				naziv = "" ;
	
			rs.close();
			stmt_read.close();
	
			return naziv;
		}
		catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException( sqle.getMessage() );
		}
	}
	/**
	 * Same lookup at level 50, but a missing row yields a fixed text instead of "".
	 */
	private String GetNazivOJ50(String poduzece, String oj) throws BMException
	{
		String naziv = "";
		try
		{
						String sql =  "select nazorgj   from torgjed  " + 
						  			"where        poduzece = " + poduzece +
						  			"   and nivoorg  = 50" + 
						  			"   and siforgj  = " + oj ;
		
						Statement stmt_read = con.createStatement();
						ResultSet rs = stmt_read.executeQuery(sql);
						if( rs.next()) 
						{
							naziv = Fun.myGetString(rs, "nazorgj").trim();
						}
						else
						{
							naziv = "Nema OJ !!" ;
						}
		
						rs.close();
						stmt_read.close();
		
						return naziv;
					}
					catch(Exception sqle) 
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						throw new BMException( sqle.getMessage() );
					}
	}
	// ---------------------------------------------------------------------------------------------------		
	private boolean read_chk()
	{
		try
		{
			//Kontroll Broja konta - chk
			//---------------------------------------------------------------
			String sql =  "";
			// Reads the tchk rows for this company and program 'Gk01p01', sorted by the first
			// three columns; only the first row is used.
			sql =  "select * from tchk where  poduzece     = " + w_poduzece +
			" and program  = 'Gk01p01' " +
			" order by 1,2,3 ";
	
	
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
				if (rs.next())
				{
					// Column 5 must hold an integer, or the exception is printed and w_konto8
					// keeps its value.
					w_konto8 = Integer.parseInt(rs.getString(5));
				}
	
				rs.close();
				stmt_read.close();
			} // try
			catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------------------------------------------------------------------------

		return true;	// read_chk()
	}
	// ---------------------------------------------------------------------------------------------------		
	private	String getKonto(String where_konto) 
	{
		// Returns "" when the fragment cannot be parsed, because the exception is caught and
		// result is still empty or partial.
		String result      = "";
		String resultpom   = "";
		String wwod		= "";
		String wwdo		= "";
		where_konto = where_konto.trim();
		
		try
		{	
			// The list form skips the first 16 characters of the trimmed fragment, splits on
			// commas, and takes duzina characters starting at index 2 of each token, so each token
			// needs two leading characters before the account code.
			if( where_konto.indexOf(" in ") > 0)		// --------------- niz kontonih kljuceva
			{	
				where_konto = where_konto.substring(16);
				StringTokenizer st = null;
				st = new StringTokenizer(where_konto,",");		
				while( st.hasMoreTokens() )
				{	
					result = result + st.nextToken().substring(2,duzina+2) + "," ;
				}
				// Drops the trailing comma; if no token was read, lastIndexOf returns -1 and
				// substring throws, which the catch absorbs.
				result = result.substring(0,result.lastIndexOf(','));
				
				resultpom = result;
				st = new StringTokenizer( resultpom, "," );		
				result = "";
				
				String wtoken = "";
				// All codes have duzina characters and no commas, so indexOf matches only an equal
				// earlier code. For example, 1200,1200,1300 collapses to 1200,1300.
				while( st.hasMoreTokens() )
				{	
					wtoken = st.nextToken();
					if( result.indexOf( wtoken ) < 0 )
						result = result + wtoken + "," ;
				}
				result = result.substring(0,result.lastIndexOf(','));
				return result;
			}
			else			// ---- else -- od kljuc do kljuc----------------------------------
			{
				// The range form reads two quoted values. For example, "and konto >= '120000' and
				// konto <= '129999'" with duzina 4 gives the text "od konta 1200 do konta 1299".
				// The second value starts after the quote that opens the last quoted literal.
				int prvi_navodnik    = where_konto.indexOf('\'');
				int zadnji_navodnik  = where_konto.lastIndexOf('\'');	
				wwod      	     	 = where_konto.substring(prvi_navodnik+1,   prvi_navodnik+duzina+1 );	  
				wwdo            	 = where_konto.substring(where_konto.lastIndexOf('\'', zadnji_navodnik-1)+1, where_konto.lastIndexOf('\'', zadnji_navodnik-1)+duzina+1 );
				result = "od konta " + wwod + " do konta " + wwdo;
				   
			}// else
		} // try
		catch(RuntimeException e )
		{
			e.printStackTrace();
		}
		return result;
	}	// getKonto
	// ---------------------------------------------------------------------------------------------------		
	public static void main(String[] args)
	{
		try
		{
			// The constructor does all the work, from validation to opening the PDF.
			Gk07p02_202 m = new Gk07p02_202(args);
			
			try
			{
				m.wait();
			}
			catch(Exception e)
			{
				
			}
		}
		catch (BMException e) 
		{
			// Reached for argument and date errors thrown before the document is built.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage()) ; 
		}
	} // main
}
