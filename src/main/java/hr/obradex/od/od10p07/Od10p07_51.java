/*
 * Builds a landscape A4 PDF that recaps, per organisational unit, each worker's hours by hour type
 * over one processing month. It shows carried-over balances for the two hour types whose szpr is
 * 10 and 30, hours used, and the resulting balance. The constructor reads settings through IniXml
 * and takes thirteen positional arguments. It then opens a JDBC connection, creates a temporary
 * PDF in pdfDirectory, runs Report0 and finally opens the file through Fun.run. Report0 reads the
 * period and the two special hour types first, then folds one aggregate query into MT → Radnik →
 * Sat maps keyed by zero-padded strings. Each unit is printed with PageHead, UkupnoRadnik and
 * UkupnoOJ. Report state (document, writer, row and page counters, the go_/sp_ hour types) lives
 * in instance fields shared by all these methods.
 */
package hr.obradex.od.od10p07;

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
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * One instance produces one report; all the work happens inside the constructor, and the fields
 * carry state between the private methods it calls.
 */
public class Od10p07_51 {
	// variables
	Document document = null;
	/**
	 * Created in the constructor; PageHead and GetRotatedText draw through its direct content, and
	 * Report0 asks it for the current vertical position to decide page breaks.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of a
	 * temporary file; if creating that file fails, the first value is kept.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver  = "";
	String dbUrl  = "";
	String dbUser  = "";
	String dbPassword   = "";
	/**
	 * Logo settings start from the config; citaj_logo may override logoFile, logoX, logoY,
	 * logoposX, logoposY and logoOfset, while PageHead places the logo with logoX, logoY,
	 * logoposXr and logoposYr.
	 */
	String logoFile   = "";
	String logoX   = "";
	String logoY   = "";
	String logoposX   = "";
	String logoposY   = "";
	String logoposXr  = "";
	String logoposYr  = "";
	String logoOfset  = "";
	String fontpath   = "";
	String fontpathb  = "";
	String resourcePath  = "";

	/**
	 * Points added to the top page margin so the content starts below the logo.
	 */
	float   F_logoOfset = 0;

	Connection con;
	/**
	 * Prefix of the temporary PDF file name.
	 */
	String naziv_liste = "SatiZaPreraspodjelu_";
	// PARAMETRI
	String   w_poduzece  = "0";
	String   w_nivo  = "0";
	String   w_skladiste = "0";
	String   w_trgovina  = "0";
	String   w_godina    = "0";
	String   w_status    = "0";
	String   w_operater  = "0";
	String   w_brobrad   = "0";
	String   w_oddatum   = "";
	String   w_dodatum   = "";
	String   w_odmt  = "";
	String   w_domt  = "";
	String   w_sort  = "";

	String w_outFile  = "";
	String CRLF = System.getProperty( "line.separator" );
	/**
	 * While false, the constructor opens the finished PDF through Fun.run.
	 */
	boolean  boutfile   = false;
	/**
	 * Month and year of the processing run, filled by CitajParametre and used to build the date
	 * range and the same-year filter in the query.
	 */
	int w_mjeobr = 0;
	int w_godobr = 0;
	/**
	 * Processing number; carry-over subqueries read only balances whose brobrad is strictly lower
	 * than this.
	 */
	int i_brobrad   = 0;
	Date d_oddatum  = null;
	Date d_dodatum  = null;
	/**
	 * Inclusive range of unit codes (mjezad / 100) that the query keeps.
	 */
	int i_odmt  = 0;
	int i_domt  = 0;
	/**
	 * 0 orders workers within a unit by worker code; any other value orders them by surname, first
	 * name, then code.
	 */
	int i_sort  = 0;
	
	// formats
	String stdateFormat  = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	// temp.vars
	long  w_sifpart = 0;
	long  w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart   = "";
	int w_sifmje   = 0;
	String w_mjepart   = "";
	String w_pdvbroj   = "";
	
	/**
	 * Incremented on each PageHead call.
	 */
	int brstr = 0;
	/**
	 * Running row number printed in the first column; reset to 0 after each unit.
	 */
	int redbr = 0;
	
	/**
	 * Worker code of the previous result row; 0 means no worker has been seen yet, which is what
	 * suppresses the GO/SP flush before the first worker.
	 */
	int o_sifrad = 0;
	
	/**
	 * Values of the current result row, copied out by Report0 before they are folded into the
	 * maps.
	 */
	int      mjezad = 0;
	String   nazorgj = "";
	int      sifrad = 0;
	String   prezime = "";
	String	 ime = "";
	int      sifvrsat = 0;
	String   nazsat = "";
	int	     grupasat = 0;
	int      efisat = 0;
	int      szpr = 0;
	double   donosgo = 0;
	double   donossp = 0;
	double   utrosak = 0;
	
	/**
	 * szpr value that marks the first carried-over hour type; the go_ fields hold the tvrsat row
	 * with the lowest sifvrsat having this szpr, as read by CitajGOSP.
	 */
	int     go_szpr = 10;
	int     go_grupasat = 0;
	int     go_sifvrsat = 0;
	String  go_nazsat = "";
	
	/**
	 * Same as the go_ group, for szpr 30.
	 */
	int     sp_szpr = 30;
	int     sp_grupasat = 0;
	int     sp_sifvrsat = 0;
	String  sp_nazsat = "";
	
	/**
	 * Maximum number of hour-type columns; when a unit has more, column KOLONA-1 becomes an
	 * "OSTALO" column holding the sum of it and all later types.
	 */
	static int KOLONA = 26;
	
	double[][] wr_sati = new double[2][KOLONA];
	double[][] w_sati = new double[2][KOLONA];
	String[] s_sati = new String[KOLONA];
	boolean[] b_sati = new boolean[KOLONA];
	HashMap vrmap = new HashMap();
	int  i_ulidx;
	int  i_neulidx;
	
	// ostalo satniza
	int i_ostalo1 = -1;
	int i_ostalo2 = -1;
	String s_ostalo1 = "";
	String s_ostalo2 = "";


	/**
	 * Units keyed by their code formatted as "00" (e.g. 7 → "07"), each value an MT.
	 */
	HashMap jedinice =  new HashMap();
	/**
	 * Result of Fun.SortHashMap over jedinice: a Vector whose elements are maps holding "KEY" and
	 * "VALUE", read in index order when printing.
	 */
	Vector jedinice_srt;
	
	/**
	 * One organisational unit: radnici maps worker keys to Radnik, ukupno maps hour-type keys to
	 * unit-wide Sat sums, kolona counts the keys in ukupno and so fixes the column count, and
	 * u_donos/u_utrosak sum only rows with efisat 1.
	 */
	private class MT {
	    int sifraoj;
		String nazivoj;
		int kolona;
		double	u_donos;
		double	u_utrosak;
		HashMap radnici;
		HashMap ukupno;		
	}

	/**
	 * One worker within a unit; sati maps hour-type keys to that worker's Sat, and the u_ fields
	 * sum only rows with efisat 1.
	 */
	private class Radnik {
	    int sifrad;
		String nazrad;
		double	u_donos;
		double	u_utrosak;
		HashMap sati;		
	}
	
	/**
	 * Hours of one type; force makes the cell print as a donos/utrosak/balance group even when
	 * both values are zero.
	 */
	private class Sat {
	    int sifvrsat;
		String nazsat;
		boolean force;
		double	donos;
		double	utrosak;
	}
	

	static final Logger logger = Logger.getLogger("hr.obradex.od.od10p07_51");		
	
	/**
	 * Expects at least thirteen arguments. A config load failure is printed and the defaults given
	 * to IniXml.opcije.get are used. A BMException from the report closes the connection and is
	 * rethrown. Any other exception is only printed, so the constructor returns normally.
	 */
	public Od10p07_51(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}		
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory","undef");

		acrobatpath    = IniXml.opcije.get("acrobatpath"    , "undef");
		dbDriver   = IniXml.opcije.get("dbDriver"   , "undef");
		dbUrl      = IniXml.opcije.get("dbUrl"      , "undef");
		dbUser     = IniXml.opcije.get("dbUser"     , "undef");
		dbPassword    = IniXml.opcije.get("dbPassword"    , "undef");
		dateFormat     = IniXml.opcije.get("dateFormat"     , "dd/MM/yyyy");
		
		resourcePath   = IniXml.opcije.get("resourcePath","resources/");
		fontpath  = IniXml.opcije.get("fontpath","");
		fontpathb = IniXml.opcije.get("fontpathb","");
		logoFile   = IniXml.opcije.get("logoFile"  , "undef");
		logoX      = IniXml.opcije.get("logoX"     , "undef");
		logoY      = IniXml.opcije.get("logoY"     , "undef");
		logoposX   = IniXml.opcije.get("logoposX"  , "undef");
		logoposY   = IniXml.opcije.get("logoposY"  , "undef");
		logoposXr  = IniXml.opcije.get("logoposXr" , "undef");
		logoposYr  = IniXml.opcije.get("logoposYr" , "undef");
		logoOfset  = IniXml.opcije.get("logoOfset" , "undef");
		
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece   = args[0];
		w_nivo   = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_brobrad    = args[7];
		w_oddatum    = args[8];
		w_dodatum    = args[9];
		w_odmt   = args[10];
		w_domt   = args[11];
		w_sort   = args[12];
		
		i_brobrad    = Fun.Str2Int(w_brobrad);
		i_odmt   = Fun.Str2Int(w_odmt);
		i_domt   = Fun.Str2Int(w_domt);
		i_sort   = Fun.Str2Int(w_sort);
		
		// createTempFile builds a new, unused name from the prefix, generated characters and
		// ".pdf" inside pdfDirectory, so repeated runs do not overwrite each other.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		try {
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name so DriverManager can find it; a
				// failure is printed and con stays null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			// Must run after the connection is open, because it queries tlogo. It must also run
			// before the margin is computed, because it may replace logoOfset.
			citaj_logo();
			// A logoOfset that is not a number (for example the default "undef") leaves the offset 0.
			try { F_logoOfset = Float.parseFloat( logoOfset ); } catch (Exception e) { e.printStackTrace(); }
			
			// Landscape A4 with left, right, top and bottom margins 26, 26, 25 and 25; the top
			// margin is raised by the logo offset below.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));			
			document.addAuthor( "Primjer d.o.o." );
			document.addCreator( "OD java ver. 1.00" );
			document.addSubject( "Rekapitulacija sati za preraspodjelu i godišnjih odmora po OJ" );
			// Margins are set before open() so that the first page already uses the raised top
			// margin.
			document.setMargins(document.leftMargin(), document.rightMargin(), document.topMargin()+F_logoOfset, document.bottomMargin());
			document.open();
			// Writes all pages; the document must be closed afterwards for the PDF file to be
			// complete.
			Report0();
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			if (!boutfile) {
				String[] ppp = { sNameOfPdf  };
				Fun.run(ppp);
			}

		} catch (BMException ep) { 
			try { con.close(); } catch (Exception e1) {}
			throw new BMException(ep.getMessage());
		} catch (Exception e ) { e.printStackTrace(); }
	}

	/**
	 * Reads the period and special hour types, queries per-worker, per-hour-type sums, and
	 * aggregates them into jedinice. It then prints each unit in key order and each worker in key
	 * order. A BMException is thrown when no rows match, and any other exception is turned into
	 * one.
	 */
	private void Report0() throws BMException {
		try {
			int idxsat = 0;
			double sati = 0.0;
			int satnica = 0;
			
			// CitajParametre must come first because the month and year it sets build the date
			// range and the godobr filter in the query; CitajGOSP sets the go_/sp_ keys the main
			// loop needs.
			CitajParametre();
			CitajGOSP();
		
			d_oddatum = new Date();
			d_dodatum = new Date();
			GregorianCalendar datum = new GregorianCalendar();
			
			// The day is set to 1 before the month and year so that a current day such as 31
			// cannot roll the date into the next month. For month 2 the range runs from day 1 to
			// getActualMaximum, 28 or 29 depending on the year.
			datum.set(Calendar.DAY_OF_MONTH, 1);
			datum.set(Calendar.MONTH, w_mjeobr-1);
			datum.set(Calendar.YEAR,  w_godobr);
			
			d_oddatum.setTime(datum.getTimeInMillis());
			datum.set(Calendar.DAY_OF_MONTH, datum.getActualMaximum(Calendar.DATE));
			d_dodatum.setTime(datum.getTimeInMillis());
			
			w_oddatum = Fun.FormatDate( d_oddatum, dateFormat );
			w_dodatum = Fun.FormatDate( d_dodatum, dateFormat );
			
			String strsql = "";
			
			// One row per worker and hour type. donosgo is the same-year sum of szpr-20 balances
			// from earlier runs plus the latest earlier szpr-10 balance. donossp is the latest
			// earlier szpr-30 balance. utrosak is the hours booked in the month. HAVING keeps only
			// rows where any of the three is nonzero. The three placeholders are the company in
			// the donosgo subquery, the WHERE and the HAVING subquery, in that order.
			strsql = 	
"select " +
"	t1.sifrad,  " + 
"	t4.prezime,  " + 
"	t4.ime,  " + 
"	trunc(coalesce(t4.mjezad,0) / 100) as mjezad,  " +
"	coalesce(t5.nazorgj,'') as nazorgj,  " +
"	coalesce(t2.grupasat,0) as grupasat,  " +
"	t1.sifvrsat,  " +
"	coalesce(t2.nazsat,'') as nazsat,  " +
"	coalesce(t2.szpr,0) as szpr,  " +
"	coalesce(t2.efisat,0) as efisat,  " +
"	coalesce((select   " +
"			sum(coalesce(t3.stanjes,0))  " +
"		  from tpresat t3 left join tparmobr t33 on " +
"              t33.poduzece=t3.poduzece and " +
"              t33.brobrad=t3.brobrad  " +
"		  where  " +
"			t3.poduzece=?" + 
			" and " +
"			t3.brobrad < " + i_brobrad + 
			" and " +
"        t33.godobr = " + w_godobr + 
			" and " +
"			t3.sifrad=t1.sifrad and " +
"			t3.szpr=20 ), 0) + " + 
"  coalesce((select  " +
"        coalesce(t30.stanjes,0) " +
"       from tpresat t30 " +
"       where " +
"        t30.poduzece=t1.poduzece and " +
"        t30.brobrad < " + i_brobrad +
			" and " +
"        t30.sifrad=t1.sifrad and " +
"        t30.szpr=10 " +
"       order by t30.brobrad desc " +
"      limit 1), 0)  as donosgo, " +
"	coalesce((select  " +
"			coalesce(t3.stanjes,0) " +
"		  from tpresat t3 " +
"		  where " +
"			t3.poduzece=t1.poduzece and " +
"			t3.brobrad < " + i_brobrad +
			" and " +
"			t3.sifrad=t1.sifrad and " +
"			t3.szpr=30 " +
"		  order by t3.brobrad desc " +
"		 limit 1), 0) as donossp, " +
"	sum(coalesce(t1.brsat,0)) as utrosak " +
" from " +
"	tradsat_prep t1 left join tvrsat t2 on " +
"		t2.poduzece=t1.poduzece and " +
"		t2.sifvrsat=t1.sifvrsat " +
"	left join tradniko t4 on " +
"		t4.poduzece=t1.poduzece and " +
"		t4.sifrad=t1.sifrad " +
"	left join torgjed t5 on " +
"		t5.poduzece=t1.poduzece and " +
"		t5.nivoorg=30  and " +
"		t5.siforgj=trunc(coalesce(t4.mjezad,0) / 100) " +
" where " +
"	t1.poduzece=?" + 
			"   and " +
"	t1.datum between '" + Fun.FormatDate( d_oddatum, "yyyy-MM-dd" ) + "' and '" + Fun.FormatDate( d_dodatum, "yyyy-MM-dd" ) + "'" +
			"   and " +
"	trunc(coalesce(t4.mjezad,0) / 100) between " + i_odmt +	" and " +  i_domt +
			" group by " +
"	1,2,3,4,5,6,7,8,9,10,11,12, t1.poduzece " +
" having abs( coalesce((select  " +
"        sum(coalesce(t3.stanjes,0)) " +
"       from tpresat t3 left join tparmobr t33 on " +
"              t33.poduzece=t3.poduzece and " +
"              t33.brobrad=t3.brobrad " +
"       where " +
"        t3.poduzece=?" + 
			" and " +
"        t3.brobrad < " + i_brobrad +
			" and " +
"        t33.godobr = " + w_godobr + 
			" and " +
"        t3.sifrad=t1.sifrad and " +
"        t3.szpr=20 ), 0) + " + 
"  coalesce((select  " +
"        coalesce(t30.stanjes,0) " +
"       from tpresat t30 " +
"       where " +
"        t30.poduzece=t1.poduzece and " +
"        t30.brobrad < " + i_brobrad +
			" and " +
"        t30.sifrad=t1.sifrad and " +
"        t30.szpr=10 " +
"       order by t30.brobrad desc " +
"      limit 1), 0) ) > 0 or  " +
"   abs(coalesce((select  " +
"			coalesce(t3.stanjes,0) " +
"		  from tpresat t3 " +
"		  where " +
"			t3.poduzece=t1.poduzece and " +
"			t3.brobrad < " + i_brobrad +
			" and " +
"			t3.sifrad=t1.sifrad and " +
"			t3.szpr=30 " +
"		  order by t3.brobrad desc " +
"		 limit 1), 0)) > 0 or  " +
"	abs(sum(coalesce(t1.brsat,0))) > 0 " +
" order by  " +
"	4,1" ;


			// A scrollable result set is needed because the first row is read to test for data and
			// then rewound with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			bindNumeric(stmt, 1, w_poduzece);
			bindNumeric(stmt, 2, w_poduzece);
			bindNumeric(stmt, 3, w_poduzece);
			ResultSet rs = stmt.executeQuery();
			
			// prođi prvi
			if (!rs.next())
				throw new BMException("Ne postoje podaci za zadane uvjete.");

			rs.beforeFirst();
			
			// select count ... 
			String strcnt = "select q.mjezad, q.nazorgj, count(distinct q.sifvrsat) as kolona from (" + strsql + " ) q group by 1,2 order by 1";
			PreparedStatement stmt_read = con.prepareStatement(strcnt);
			bindNumeric(stmt_read, 1, w_poduzece);
			bindNumeric(stmt_read, 2, w_poduzece);
			bindNumeric(stmt_read, 3, w_poduzece);
			ResultSet rsc = stmt_read.executeQuery();
			
			while (rsc.next()) {
				MT mt = new MT();
				int sifraoj = Fun.myGetInt( rsc, "mjezad");
				String nazivoj = Fun.myGetString( rsc, "nazorgj");
				Fun.myGetInt( rsc, "kolona");
				
				// The MT column count starts at 0 and is raised in the main loop each time a new
				// hour-type key enters ukupno.
				String key = RFormat.FormatInteger(new Integer(sifraoj),"00");
				mt.sifraoj=sifraoj;
				mt.nazivoj=nazivoj;
				mt.kolona=0;
				mt.u_donos = 0.0;
				mt.u_utrosak = 0.0;
				mt.radnici = new HashMap();
				mt.ukupno = new HashMap();
				
				jedinice.put(key, mt);
			}
			
			
			//preloop ...
			CitajPoduzece();
			CitajPartnera();
			
			String keyMT = "";
			String keyRadnik = "";
			String keySat = "";
			
			MT omt = null;
			Radnik orad = null;
			Sat osat = null;
			
			boolean eofrs = false;
			// pojedinci done ...
			while (!eofrs) {
				eofrs = !rs.next();
				if (!eofrs) {
					sifrad = Fun.myGetInt( rs, "sifrad");
				} else {
					sifrad=0;
				}
				
				// promijenio se radnik ispiši zbroj sati go/sp ...
				if ( o_sifrad != sifrad ) {
					if ( o_sifrad != 0 ) {					
						// GO
						keySat = RFormat.FormatInteger(new Integer(go_grupasat),"0000") + RFormat.FormatInteger(new Integer(go_sifvrsat),"0000");
						osat = (Sat) orad.sati.get(keySat); 
						if (osat == null) {
							osat = new Sat();
							orad.sati.put(keySat, osat);
							osat.force = true;
							osat.sifvrsat = go_sifvrsat;
							osat.nazsat = go_nazsat;
							osat.donos = donosgo;
							osat.utrosak = 0.0;
							// ako ne postoji dodaj se na ukupno
							osat = (Sat) omt.ukupno.get(keySat); 
							if (osat == null) {
								osat = new Sat();
								omt.ukupno.put(keySat, osat );
								osat.force = true;
								osat.sifvrsat = go_sifvrsat;
								osat.nazsat = go_nazsat;
								osat.donos = 0;
								osat.utrosak = 0;
								omt.kolona++;
							}
							osat.donos += donosgo;
						}
						// SP
						keySat = RFormat.FormatInteger(new Integer(sp_grupasat),"0000") + RFormat.FormatInteger(new Integer(sp_sifvrsat),"0000");
						osat = (Sat) orad.sati.get(keySat); 
						if (osat == null) {
							osat = new Sat();
							orad.sati.put(keySat, osat);
							osat.force = true;
							osat.sifvrsat = sp_sifvrsat;
							osat.nazsat = sp_nazsat;
							osat.donos = donossp;
							osat.utrosak = 0.0;
							// ako ne postoji dodaj se na ukupno
							osat = (Sat) omt.ukupno.get(keySat); 
							if (osat == null) {
								osat = new Sat();
								omt.ukupno.put(keySat, osat );
								osat.force = true;
								osat.sifvrsat = sp_sifvrsat;
								osat.nazsat = sp_nazsat;
								osat.donos = 0;
								osat.utrosak = 0;
								omt.kolona++;
							}
							osat.donos += donossp;
						}
					}
					o_sifrad = sifrad;
				}
				// eof -- izađi ...
				if (eofrs) break;
				
				// ----------------------------------------- //
				prezime = Fun.myGetString( rs, "prezime").trim();
				ime = Fun.myGetString( rs, "ime").trim();
														
			    mjezad = Fun.myGetInt( rs, "mjezad");
			    nazorgj = Fun.myGetString( rs, "nazorgj").trim();
			    grupasat = Fun.myGetInt( rs, "grupasat");
			    sifvrsat = Fun.myGetInt( rs, "sifvrsat");
			    nazsat = Fun.myGetString( rs, "nazsat").trim();
			    efisat = Fun.myGetInt( rs, "efisat");
			    szpr = Fun.myGetInt( rs, "szpr");
			    donosgo = Fun.myGetDouble( rs, "donosgo");
			    donossp = Fun.myGetDouble( rs, "donossp");
			    utrosak = Fun.myGetDouble( rs, "utrosak");
			    
			    // Worker key: code padded to six digits (42 → "000042"), or surname + first name +
			    // that code when i_sort is nonzero, so equal names still get distinct keys.
			    keyMT = RFormat.FormatInteger(new Integer(mjezad),"00");
			    // key po sifri radnika ili po imenu pa sifri
			    if (i_sort == 0)
			    	keyRadnik = RFormat.FormatInteger(new Integer(sifrad),"000000");
			    else
			    	keyRadnik = prezime + ime + RFormat.FormatInteger(new Integer(sifrad),"000000");
			    keySat = RFormat.FormatInteger(new Integer(grupasat),"0000") + RFormat.FormatInteger(new Integer(sifvrsat),"0000");
			    // The unit is always present because the count query above used the same filters.
			    omt = (MT) jedinice.get(keyMT);
			    orad = (Radnik) omt.radnici.get(keyRadnik);
			    if (orad == null) {
			    	orad = new Radnik();
			    	omt.radnici.put(keyRadnik, orad);
			    	orad.sifrad = sifrad;
			    	orad.nazrad = prezime + " " + ime;
			    	orad.u_donos = 0.0;
			    	orad.u_utrosak = 0.0;
			    	orad.sati = new HashMap();
			    }
			    // satovi ...
			    osat = (Sat) orad.sati.get(keySat); 
			    if (osat == null) {
			    	osat = new Sat();
			    	orad.sati.put(keySat,osat);
			    	// ako je na 10 ili 30 uvijek je obavezno ...
			    	if ( szpr == go_szpr || szpr == sp_szpr ) osat.force = true;
			    	
			    	osat.sifvrsat = sifvrsat;
			    	osat.nazsat = nazsat;
			    	osat.donos = 0.0;
			    	osat.utrosak = 0.0;
			    }
			    // Only the two carried-over types receive a carry-over; every other type keeps
			    // donos 0 and prints only hours used.
			    if (szpr==go_szpr) osat.donos += donosgo;
			    if (szpr==sp_szpr) osat.donos += donossp;
			    osat.utrosak += utrosak;
			    // uracunaj samo fizicke
			    if (efisat == 1) {
					if (szpr==go_szpr) omt.u_donos += donosgo;
					if (szpr==sp_szpr) omt.u_donos += donossp;
					omt.u_utrosak += utrosak;
					if (szpr==go_szpr) orad.u_donos += donosgo;
					if (szpr==sp_szpr) orad.u_donos += donossp;
					orad.u_utrosak += utrosak;
			    }
			    // ukupno ...
			    osat = (Sat) omt.ukupno.get(keySat); 
			    if (osat == null) {
			    	osat = new Sat();
			    	omt.ukupno.put(keySat, osat );
					if ( szpr == go_szpr || szpr == sp_szpr ) osat.force = true;
					osat.sifvrsat = sifvrsat;
					osat.nazsat = nazsat;
					osat.donos = 0.0;
					osat.utrosak = 0.0;
					omt.kolona++;
				}
			    if (szpr==go_szpr) osat.donos += donosgo;
			    if (szpr==sp_szpr) osat.donos += donossp;
			    osat.utrosak += utrosak;
			}

			PdfPTable datatable = null;
			
			// PIS SVE SKUPA
			jedinice_srt = Fun.SortHashMap(jedinice);
			for(int i=0; i<jedinice_srt.size(); i++) {
				omt = (MT) ((HashMap)jedinice_srt.get(i)).get("VALUE");
				
				Vector radnici_srt = Fun.SortHashMap(omt.radnici);
				Vector ukupno_srt = Fun.SortHashMap(omt.ukupno);
				// Adds the title and column headers at the current position before the first
				// worker row.
				PageHead(omt,ukupno_srt);
				
				for (int j=0; j < radnici_srt.size(); j++) {
					orad = (Radnik) ((HashMap)radnici_srt.get(j)).get("VALUE");
					
					
					// A fresh table per worker lets its height be measured before deciding whether
					// it fits on the page.
					datatable = getPTable(omt.kolona);
					
					UkupnoRadnik(datatable, omt, orad, ukupno_srt);
						
					// loop-izlaz
					if (j == radnici_srt.size()-1) break;
					
					// smjesti loop ... 
					if ( ( writer.getVerticalPosition(true)-datatable.getTotalHeight()-8 ) < document.bottom()  ) {
						document.newPage();
						PageHead(omt,ukupno_srt);
					}
				    document.add(datatable);
				}
				UkupnoOJ(datatable, omt,ukupno_srt );

				// smjesti posljednji ... 
				if ( ( writer.getVerticalPosition(true)-datatable.getTotalHeight()-8 ) < document.bottom()  ) {
					document.newPage();
					PageHead(omt,ukupno_srt);
				}
				
			    document.add(datatable);
			    
			    // Each unit starts on a new page, and row numbering restarts at 1.
			    document.newPage();
			    redbr=0;
			}
			
			rs.close();
			stmt.close();
			rsc.close();
			stmt_read.close();
		} catch (BMException ep) { 
			throw new BMException(ep.getMessage());
		} catch (Exception e ) { e.printStackTrace(); throw new BMException(e.getMessage()); }
	}


	/**
	 * Appends one worker row: row number, code, name, a three-line total cell with the used hours
	 * in the middle, then one cell per unit column. Column i uses the i-th key of the unit's
	 * sorted totals, so cells line up with the header even when the worker lacks that type.
	 */
	private void UkupnoRadnik(PdfPTable table, MT mt, Radnik radnik, Vector uksat) {
		try {
			BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
			Font timesdet = new Font(wtimes, 8, Font.NORMAL);

			// One decimal place, e.g. 12.34 prints as "12.3".
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			
			PdfPCell cell = null;

			float detld = 12;
			
			redbr++;
			cell = new PdfPCell(new Phrase(redbr + " ", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(radnik.sifrad + " ", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(" " + radnik.nazrad, timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			
			// Three lines so that the total cell lines up with the donos/utrosak/balance groups in
			// the hour columns.
			PdfPTable t3 = new PdfPTable(1);

			PdfPCell c3 = new PdfPCell(new Phrase(" ", timesdet));
			c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c3.setPadding(0.4f);
			c3.setBorder(Rectangle.NO_BORDER);
			t3.addCell(c3);

			c3 = new PdfPCell(new Phrase(fiznos.format(radnik.u_utrosak), timesdet));
			c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c3.setPadding(0.4f);
			c3.setBorder(Rectangle.NO_BORDER);
			t3.addCell(c3);
			
			c3 = new PdfPCell(new Phrase("", timesdet));
			c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c3.setPadding(0.4f);
			c3.setBorder(Rectangle.NO_BORDER);
			t3.addCell(c3);
			
			cell = new PdfPCell(t3);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			// popuni
			Fun.SortHashMap(radnik.sati);
			
			boolean force = false;
			
			for (int i=0; i<mt.kolona; i++) {
				Sat sat = (Sat) radnik.sati.get( ((HashMap) uksat.get(i)).get("KEY"));
				if (sat == null) {
					sat = new Sat();
					sat.force = false;
					sat.donos = 0.0;
					sat.utrosak = 0.0;					
				}
				force = sat.force;
				double donos = sat.donos;
				double utrosak = sat.utrosak;
				
				// ostalo ? 
				if ((i>=KOLONA-1) && (mt.kolona>KOLONA)) {
					for (i=i+1; i<mt.kolona; i++) {
						sat = (Sat) radnik.sati.get( ((HashMap) uksat.get(i)).get("KEY"));
						if (sat == null) {
							sat = new Sat();
							sat.donos = 0.0;
							sat.utrosak = 0.0;					
						}
						donos +=  sat.donos;
						utrosak += sat.utrosak;
					}
				}

				// Empty cell when both values are under 0.01 and not forced. A grey-topped group
				// of donos, utrosak and donos-utrosak when there is a carry-over or force, e.g.
				// 40, 8 gives 40.0 / 8.0 / 32.0, with the last two blank when utrosak is about
				// zero. Otherwise just utrosak.
				if ( Math.abs(donos) < 0.01 && Math.abs(utrosak) < 0.01 && !force ) {
					cell = new PdfPCell(new Phrase("", timesdet));
				} else if ( Math.abs(donos) > 0.01 || force ) {
					// grupa: donos / utrosak / stanje
					t3 = new PdfPTable(1);
					c3 = new PdfPCell(new Phrase(fiznos.format(donos), timesdet));
					c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c3.setPadding(0.4f);
					c3.setBorder(Rectangle.NO_BORDER);
					c3.setGrayFill(0.9f);
					t3.addCell(c3);
					c3 = new PdfPCell(new Phrase(Math.abs(utrosak) > 0.01 ? fiznos.format(utrosak) : "", timesdet));
					c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c3.setPadding(0.4f);
					c3.setBorder(Rectangle.NO_BORDER);
					t3.addCell(c3);
					c3 = new PdfPCell(new Phrase(Math.abs(utrosak) > 0.01 ? fiznos.format(donos-utrosak) : "", timesdet));
					c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c3.setPadding(0.4f);
					c3.setBorder(Rectangle.NO_BORDER);
					t3.addCell(c3);
					cell = new PdfPCell(t3);
				} else {
					cell = new PdfPCell(new Phrase(fiznos.format(utrosak), timesdet));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
			}
			
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	
	/**
	 * Creates a table with kols+4 columns, capped at KOLONA+4. The first three columns get fixed
	 * relative widths of 3, 3 and 14. Each remaining column gets (100-20)/kolona. For example,
	 * kols 6 gives 10 columns of 3, 3, 14 and 7 × 8.0. The widths are relative, so their sum need
	 * not be 100.
	 */
	private PdfPTable getPTable( int kols ) throws BadElementException, DocumentException {
		int kolona = kols + 4;
		if (kolona>KOLONA+4) kolona=KOLONA+4;
		PdfPTable datatable = new PdfPTable(kolona);
		
		float[] headerwidths = new float[kolona];
		// procjena za vrsta i naziv // ime ...
		headerwidths[0] = 3; 
		headerwidths[1] = 3;
		headerwidths[2] = 14; 
		//rezto i sate "proporcionalno zauzmajši procjenu" ...
		// koliko je ostalo ...popuni tekstom ...
		float colw = (100.0f - headerwidths[0] - headerwidths[1] - headerwidths[2]) / kolona; 
		
		for (int i=0;i<kolona-3;i++) headerwidths[i+3]=colw;

		datatable.setWidthPercentage(100);
		datatable.setWidths(headerwidths);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		// A fixed total width lets getTotalHeight lay out the rows before the table is added,
		// which the page-fit test in Report0 relies on.
		datatable.setTotalWidth(802);
		return datatable;
	}
	
	
	/**
	 * Increments brstr, draws the logo at an absolute position on the current page, and adds a
	 * header table. The table has the same column count as the data tables: a full-width title
	 * with the month range and unit name, a blank row, then rotated column labels. Errors are
	 * printed and the header may be incomplete.
	 */
	private void PageHead(MT mt, Vector uksat) {
		try {
			// zaglavlje
			brstr++;
			
	        BaseFont wtimesb = BaseFont.createFont( fontpathb, "Cp1250", true);
	        
	        BaseFont warialb = BaseFont.createFont( resourcePath + "fonts/arialbd.ttf", "Cp1250", true);

	        PdfContentByte cb = writer.getDirectContent();

	        // siroki i vrlo niski ... 
	        float a = 100f;
	        float b =  50f;
	        // pozicija od vrha ... s tim da su y pozicije uvijek 0 normalno
	        float x = 400f;
	        float y = 790f;
	        // Values are parsed in order, so a failure keeps the defaults for that value and the
	        // ones after it. For example, logoposXr "undef" keeps size from config but places the
	        // logo at 400, 790.
	        try {
	        	a = Float.parseFloat(logoX);
	        	b = Float.parseFloat(logoY);
	        	x = Float.parseFloat( logoposXr ); // (!) posebno za ROT...
	        	y = Float.parseFloat( logoposYr );
	        } catch (Exception e) { e.printStackTrace(); };
	        
	        try {
	        	// If the image cannot be loaded, the error is printed and the header is built
	        	// without a logo.
	        	Image jpeg = Image.getInstance( logoFile);
	        	jpeg.scaleToFit( a, b );
	        	// The matrix scales the image to its fitted size and puts its lower-left corner at
	        	// x, y in page coordinates, independent of the flowing text.
	        	cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
	        } catch (Exception e) { e.printStackTrace(); }

	        new Font(wtimesb, 8, Font.NORMAL);
	        new Font(wtimesb, 8, Font.BOLD);
	        Font times12b = new Font(wtimesb, 12, Font.BOLD);
	        Font arial6b = new Font(warialb, 6, Font.BOLD);
	        
	        // Uses min(kolona, KOLONA) so the header has exactly as many columns as each worker
	        // row, including the OSTALO column.
	        PdfPTable tablenaslov = getPTable(  Math.min(mt.kolona, KOLONA) );
	        
	        PdfPCell cell = null;
	        
	        // naslov
	        cell = new PdfPCell(new Phrase("REKAPITULACIJA SATI PO RADNIKU ZA INTERVAL " + w_oddatum + " DO " + w_dodatum + "\n" + mt.nazivoj, times12b));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cell.setColspan(4+Math.min(mt.kolona, KOLONA));
	        cell.setBorderWidth(0);
	        cell.setBorder(Rectangle.NO_BORDER);
	        tablenaslov.addCell(cell);

	        cell = new PdfPCell(new Phrase("", arial6b));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setBorderWidth(0);
	        cell.setBorder(Rectangle.NO_BORDER);	        
	        cell.setColspan(4+Math.min(mt.kolona, KOLONA));
	        tablenaslov.addCell(cell);
	        
	        // zaglavlje
	        cell = new PdfPCell(GetRotatedText( "REDNI BROJ",6 ));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
	        tablenaslov.addCell(cell);

	        cell = new PdfPCell(GetRotatedText( "\u0160IFRA\nRADNIKA",6 ));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
	        tablenaslov.addCell(cell);

	        cell = new PdfPCell(new Phrase("  PREZIME I IME", arial6b));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
	        tablenaslov.addCell(cell);
	        
	        cell = new PdfPCell(GetRotatedText( "UKUPNO SATI",6 ));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
	        tablenaslov.addCell(cell);
	        
	        for (int i=0; i < mt.kolona;i++) {
	        	// Past KOLONA types, index KOLONA-1 is labelled "OSTALO" and the loop stops,
	        	// matching the summing in UkupnoRadnik and UkupnoOJ.
	        	if ((i<KOLONA-1) || (mt.kolona<=KOLONA)) {
			        cell = new PdfPCell(GetRotatedText( ((Sat) ((HashMap) uksat.get(i)).get("VALUE")).nazsat,6 ));
			        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			        tablenaslov.addCell(cell);
	        	} else {
	        		// ostalo ... 
			        cell = new PdfPCell(GetRotatedText( "OSTALO",6 ));
			        tablenaslov.addCell(cell);
			        break;
	        	}
	        }

	        document.add(tablenaslov);
	        
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Writes each newline-separated part of text as one line, each size points lower than the
	 * previous. It then shrinks the template to the widest line plus 8 by (lines+1)*size+4, and
	 * returns it as an image turned 90 degrees. For example, two lines at size 6 start at y 12 and
	 * 6, in a template 22 points high.
	 */
	private Image GetRotatedText( String text,int size) throws DocumentException, IOException {
		PdfTemplate template = writer.getDirectContent().createTemplate(120, 30);
        BaseFont bf = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf","Cp1250", true);
        float width = 0;

        StringTokenizer tk = new StringTokenizer(text,"\n");
        int chunks=0, top=0;
        while(tk.hasMoreTokens()) {
        	width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(),size));
        	chunks++;
        }
        top = size*chunks;
        template.beginText();
        template.setTextMatrix(4,  top+2);
        template.setFontAndSize(bf, size);

        tk = new StringTokenizer(text,"\n");
        chunks=0;
        while(tk.hasMoreTokens()) {
        	template.setTextMatrix(4,  top-(size*chunks));
        	template.showText(tk.nextToken().trim());
        	chunks++;
        }
        template.endText();        
        template.setWidth(width+8);
        template.setHeight((chunks+1)*size+4);
        Image img = Image.getInstance(template);
        img.setRotationDegrees(90);
		return img;
	}
	
	
	/**
	 * Appends the unit totals to the last worker's table. "UKUPNO :" spans three columns, followed
	 * by the unit's efisat-1 total and each column's summed Sat, using the same OSTALO and
	 * three-way display as worker rows. In a grouped total cell, utrosak and the balance are
	 * always printed. Two blank full-width rows and a three-part signature row follow.
	 */
	private void UkupnoOJ(PdfPTable tablenaslov, MT mt, Vector uksat) {
		try {
	        BaseFont wtimesb = BaseFont.createFont( fontpathb, "Cp1250", true);
			Font times10b = new Font(wtimesb, 8, Font.BOLD);
			
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			
			PdfPCell cell = null;
			
			cell = new PdfPCell(new Phrase("UKUPNO :", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(fiznos.format(mt.u_utrosak), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			
			// popuni ... 
			boolean force = false;
			for (int i=0; i<mt.kolona; i++) {
				// Read straight from the unit totals, which hold every key, so no null check is
				// needed here.
				Sat sat = (Sat) ((HashMap) uksat.get(i)).get("VALUE");
				
				force = sat.force;
				double donos = sat.donos;
				double utrosak = sat.utrosak;
				
				
				// ostalo ? 
				if ((i>=KOLONA-1) && (mt.kolona>KOLONA)) {
					for (i=i+1; i<mt.kolona; i++) {
						sat = (Sat) ((HashMap) uksat.get(i)).get("VALUE");
						donos +=  sat.donos;
						utrosak += sat.utrosak;
					}
				}

				if ( Math.abs(donos) < 0.01 && Math.abs(utrosak) < 0.01 && !force ) {
					cell = new PdfPCell(new Phrase("", times10b));
				} else if ( Math.abs(donos) > 0.01 || force ) {
					// grupa
					PdfPTable t3 = new PdfPTable(1);
					PdfPCell c3 = new PdfPCell(new Phrase(fiznos.format(donos), times10b));
					c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c3.setPadding(0.5f);
					c3.setBorder(Rectangle.NO_BORDER);
					c3.setGrayFill(0.9f);
					t3.addCell(c3);
					c3 = new PdfPCell(new Phrase(fiznos.format(utrosak), times10b));
					c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c3.setPadding(0.5f);
					c3.setBorder(Rectangle.NO_BORDER);
					t3.addCell(c3);
					c3 = new PdfPCell(new Phrase(fiznos.format(donos-utrosak), times10b));
					c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c3.setPadding(0.5f);
					c3.setBorder(Rectangle.NO_BORDER);
					t3.addCell(c3);
					cell = new PdfPCell(t3);
				} else {
					cell = new PdfPCell(new Phrase(fiznos.format(utrosak), times10b));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov.addCell(cell);
			}
			
			
	        int kolo = 4 + Math.min(mt.kolona, KOLONA);

			cell = new PdfPCell(new Phrase(" ", times10b));
			cell.setColspan(kolo);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(" ", times10b));
			cell.setColspan(kolo);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);

			// Signature row split into thirds, with the rest going to the last part; e.g. 10
			// columns give 3, 3 and 4.
			int k1 = kolo / 3;
			int k2 = k1;
			int k3 = kolo - k1 - k2;
			
			cell = new PdfPCell(new Phrase("Rukovoditelj:", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(k1);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase("Kontrolirao:", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(k2);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase("Odobrio:", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(k3);
			tablenaslov.addCell(cell);
		} catch(Exception e) { e.printStackTrace(); }
	}	
	
	/**
	 * Reads the partner code of the company into w_sifpart; a missing row throws BMException with
	 * the company number.
	 */
	private void CitajPoduzece() throws BMException {
		try {
			String sql = "select sifpart " + 
					"  from tpoduzec_od " +
					" where " +
					"        poduzece = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindNumeric(stmt_read, 1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			
			if (!rs.next())
				throw new BMException( "Poduzeće (" + w_poduzece + ") nije prijavljeno!");

			w_sifpart	 = Fun.myGetLong(  rs, "sifpart");
			
			rs.close();
			stmt_read.close();
		} catch (Exception e ) {
			e.printStackTrace();
			System.out.println( e.getMessage() );
			throw new BMException( e.getMessage() );
		}
	}
	
	

	/**
	 * Needs w_sifpart from CitajPoduzece. It fills the partner's names, street, place and VAT
	 * number fields, and derives w_matbroj from the VAT number text through Fun.Str2Long.
	 */
	private void CitajPartnera() throws BMException {
		try {
			String sql = "select t1.nazpart1 ," + 
					"        t1.nazpart2 ," +
					"        t1.pdvbroj  ," +
					"        t1.ulpart   ," +
					"        t1.sifmje   ," +
					"        t2.nazmje " +
					"   from tpartner t1 left join tmjesto t2 on" +
					"         t2.sifmje = t1.sifmje " +
					" where " +
					"        t1.poduzece = ?" + 
					"   and t1.sifpart  = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindNumeric(stmt_read, 1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			
			if (!rs.next())
				throw new BMException( "Partner (" + w_sifpart + ") ne postoji?!");

			w_nazpart1	 = Fun.myGetString( rs, "nazpart1").trim();
			w_nazpart2	 = Fun.myGetString( rs, "nazpart2").trim();
			w_ulpart	 = Fun.myGetString( rs, "ulpart").trim();
			w_mjepart	 = Fun.myGetString( rs, "nazmje").trim();
			w_sifmje	 = Fun.myGetInt( rs, "sifmje");
			w_pdvbroj = Fun.myGetString( rs, "pdvbroj").trim(); 
			w_matbroj =  Fun.Str2Long(w_pdvbroj);

			rs.close();
			stmt_read.close();
		} catch (Exception e ) {
			e.printStackTrace();
			System.out.println( e.getMessage() );
			throw new BMException( e.getMessage() );
		}
	}

	
	/**
	 * Reads the month and year of the given processing number; a missing row closes the statement
	 * and throws BMException. Other errors are printed and converted to BMException.
	 */
	private void CitajParametre() throws BMException {
		try {
			String sql = "select mjeobr  ," +
				"        godobr  " +
				"  from tparmobr " +
				" where " +
				"        poduzece = ?" +
				"   and brobrad  = ?"  ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindNumeric(stmt_read, 1, w_poduzece);
			bindNumeric(stmt_read, 2, w_brobrad);
			ResultSet rs = stmt_read.executeQuery();
			
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				throw new BMException( "Obrada broj " + w_brobrad + " ne postoji!");
			}

			w_mjeobr      = Fun.myGetInt( rs, "mjeobr");
			w_godobr      = Fun.myGetInt( rs, "godobr");
			
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e ) {
			e.printStackTrace();
			System.out.println( e.getMessage() );
			throw new BMException( e.getMessage() );
		}
	}

	
	/**
	 * Runs the same statement twice, switching the second parameter from 10 to 30. Each time it
	 * takes the first row in sifvrsat order as the GO and SP hour type. Either lookup finding
	 * nothing throws BMException.
	 */
	private void CitajGOSP() throws BMException {
		try {
			String sql = "select sifvrsat," +
				"        nazsat,  " +
				"        grupasat " +
				"   from tvrsat " +
				" where " +
				"        poduzece = ?" +
				"   and szpr     = ?" +
				" order by sifvrsat" ;

						
			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindNumeric(stmt_read, 1, w_poduzece);
			stmt_read.setInt(2, go_szpr);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				throw new BMException( "Nisu prijavljeni sati za preraspodjelu (10)");
			}
			go_sifvrsat	    = Fun.myGetInt( rs, "sifvrsat");
			go_nazsat    	= Fun.myGetString( rs, "nazsat").trim();
			go_grupasat   	= Fun.myGetInt( rs, "grupasat");
			
			rs.close();

			stmt_read.setInt(2, sp_szpr);
			rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				throw new BMException( "Nisu prijavljeni sati za preraspodjelu (30)");
			}
			sp_sifvrsat	    = Fun.myGetInt( rs, "sifvrsat");
			sp_nazsat    	= Fun.myGetString( rs, "nazsat").trim();
			sp_grupasat   	= Fun.myGetInt( rs, "grupasat");
			
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e ) {
			e.printStackTrace();
			System.out.println( e.getMessage() );
			throw new BMException( e.getMessage() );
		}
	}


	/**
	 * Trims the text and binds it with target type NUMERIC, leaving conversion to a number to the
	 * driver; a null value fails on trim.
	 */
	private static void bindNumeric(PreparedStatement ps, int idx, String value) throws SQLException {
		ps.setObject(idx, value.trim(), Types.NUMERIC);
	}

	private String SrediNazsat( String text ) {
		String res = text;
		int tl = text.length();
		int sp = 0;
		if ( tl>12 ) {
			if ( 	text.substring(tl/3, 2*tl/3).indexOf(' ')>=0) {
				sp = tl/3 + text.substring(tl/3, 2*tl/3).indexOf(' ');
			} else if (text.substring(tl/4, 3*tl/4).indexOf(' ')>=0) {
				sp = tl/4 + text.substring(tl/4, 3*tl/4).indexOf(' ');
			}
			if (sp>0) res=text.substring(0, sp) + "\n" + text.substring(sp+1);
		}
		return res;
	}

	
	/**
	 * Loads logo settings for the company and the unit given in w_trgovina. A found row replaces
	 * the config values with trimmed column text and prefixes the file with "resources/". No row,
	 * or any error, keeps the config values. The method always returns true.
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *   " + 
				"  from tlogo " +
				" where poduzece = ?" +
				" and   oj       = ?" ;
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindNumeric(stmt_read, 1, w_poduzece);
			bindNumeric(stmt_read, 2, w_trgovina);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				logoFile = "resources/" + rs.getString( "fileshort").trim();
				logoX = rs.getString( "logoxs").trim();
				logoY = rs.getString( "logoys").trim();
				logoposX = rs.getString( "logoposxls").trim();
				logoposY = rs.getString( "logoposyls").trim();
				logoOfset = rs.getString( "logoofsets").trim();
			}			
			rs.close();
			stmt_read.close();			
		}		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return true;
	}

	
	// MAIN 
	public static void main(String[] args) {
		// The whole report is produced inside the constructor; a BMException from it is printed
		// and shown to the user through Fun.ErrDialog.
		try {
			Od10p07_51 m = new Od10p07_51( args );
			try {
				m.wait(1);
			} catch (Exception ep) {}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}

}
