/*
 * Builds a per-worker breakdown of hours and allowances over a date interval, as a PDF or, when an
 * output file path is given, as a semicolon-separated text file. The constructor reads
 * configuration and fourteen positional arguments, opens the JDBC connection, loads logo settings,
 * prepares the iText document and then calls Report0. Report0 runs one aggregate query and folds
 * its rows into Radnik, Dan and Sat objects. It then either writes one text line per worker per
 * calendar day, or draws a header, one table row per day and a totals block for each worker
 * through PageHead, UkupnoDan and UkupnoRadnik. Those methods share the connection, writer,
 * document, filter values and counters through instance fields, so the connection must exist
 * before citaj_logo and Report0, and the document must be open before any table is added.
 */
package hr.obradex.od.od10p06;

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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class Od10p06_15
	{
	Document document = null;
	PdfWriter writer;
	java.lang.String databaseDirectory = "";
	java.lang.String sNameOfPdf = "";	
	java.lang.String acrobatpath = "";	
	java.lang.String pdfDirectory = "";
	java.lang.String dbDriver = "";
	java.lang.String dbUrl = "";
	java.lang.String dbUser = "";
	java.lang.String dbPassword = "";
	java.lang.String logoFile      = "";
	java.lang.String logoX      	= "";
	java.lang.String logoY      	= "";
	java.lang.String logoposX      = "";
	java.lang.String logoposY      = "";
	java.lang.String logoposXr     = "";
	java.lang.String logoposYr     = "";
	java.lang.String logoOfset     = "";
	java.lang.String fontpath 		= "";
	java.lang.String fontpathb		= "";
	java.lang.String resourcePath	= "";
	float F_logoOfset	= 0.0f;
	Connection con;
	/**
	 * Prefix for the temporary PDF that the constructor creates in pdfDirectory.
	 */
	java.lang.String naziv_liste = "SpecifikacijaSati_";

	java.lang.String w_poduzece = "0";
	java.lang.String w_nivo = "0";
	java.lang.String w_skladiste = "0";
	java.lang.String w_trgovina = "0";
	java.lang.String w_godina = "0";
	java.lang.String w_status = "0";
	java.lang.String w_operater = "0";
	java.lang.String w_oddatum = "";
	java.lang.String w_dodatum = "";
	java.lang.String w_odsifrad = "";
	java.lang.String w_dosifrad = "";
	java.lang.String w_odmt = "";
	java.lang.String w_domt = "";
	java.lang.String w_outFile = "";
	
	/**
	 * Platform line separator; it ends the header line and every record of the text output.
	 */
	String CRLF =  System.getProperty("line.separator");
		
	/**
	 * True when argument 13 is non-empty; the report then goes to that text file, and the PDF is
	 * neither closed nor opened afterwards.
	 */
	boolean boutfile = false;
	DataOutputStream outstream; 
	
	int w_mjeobr = 0;
	int w_godobr = 0; 
	
	java.util.Date d_oddatum = null;
	java.util.Date d_dodatum = null;
	int i_odsifrad = 0;
	int i_dosifrad = 0;
	int i_odmt = 0;
	int i_domt = 0;
	
	/**
	 * Pattern for dates printed in the report; dateFormat, which configuration can override, is
	 * only used to parse the date arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	long w_sifpart 	= 0;
	long w_matbroj 	= 0;
	java.lang.String w_nazpart1	= "";
	java.lang.String w_nazpart2 	= "";
	java.lang.String w_ulpart 		= "";
	int w_sifmje 		= 0;
	java.lang.String w_mjepart		= "";
	java.lang.String w_pdvbroj		= "";
	
	/**
	 * brstr counts PageHead calls; redbr counts day rows and is reset to zero after each worker's
	 * last day.
	 */
	int brstr = 0;
	int redbr = 0;
	int 	o_sifrad 		= 0;
	int 	siforgj 		= 0;
	String nazorgj 		= "";

	Date 	datum 		= null;
	int oznaka = 0;
	int sifrad = 0;
	String prezime 		= "";
	String ime		 		= "";
	int sifvrsat 		= 0;
	String nazsat	 		= "";

	int grupasat 		= 0;
	int efisat 			= 0;
	int szpr				= 0;

	double	donosgo			= 0.0;
	double	donossp			= 0.0;
	double 	iznos 			= 0;
	
	int go_szpr		= 10;
	int go_grupasat	= 0;
	int go_sifvrsat	= 0;
	String go_nazsat	= ""; 
	
	int sp_szpr		= 30;
	int sp_grupasat	= 0;
	int sp_sifvrsat	= 0;
	String sp_nazsat	= ""; 
	
	/**
	 * Maximum number of hour-type columns a worker gets in the PDF; any further types are summed
	 * into the last of these columns.
	 */
	static int KOLONA = 26;
	double [][] wr_sati = new double[2][KOLONA];
	double [][] w_sati = new double[2][KOLONA];
	String [] s_sati = new String[KOLONA];
	boolean [] b_sati = new boolean[KOLONA];
	
	HashMap vrmap = new HashMap();
	
	int i_ulidx;
	int i_neulidx;
	int i_ostalo1 = -1;
	int i_ostalo2 = -1;
	
	java.lang.String s_ostalo1	= "";
	java.lang.String s_ostalo2	= "";
	
	/**
	 * Workers keyed by their code formatted with pattern 000000, filled from the count query in
	 * Report0 before the detail rows are read.
	 */
	HashMap<java.lang.String,Object> radnici = new HashMap<java.lang.String,Object>();
	Vector radnici_srt;
	
	static final java.util.logging.Logger logger=
		java.util.logging.Logger.getLogger("hr.obradex.od.od10p06_15");
	 
	/**
	 * Expects at least fourteen arguments: company, level, warehouse, store, year, status,
	 * operator, from and to date, from and to worker code, from and to bounds for the oj filter,
	 * and the output file path; fewer entries throw ArrayIndexOutOfBoundsException.
	 */
	public Od10p06_15(String[] args) throws BMException
		{
		try
			{
			IniXml.IniXml(); 
			}
		catch(Exception ep)
			{
			ep.printStackTrace();
			}		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath = IniXml.opcije.get("acrobatpath","undef");		
		dbDriver = IniXml.opcije.get("dbDriver","undef");
		dbUrl = IniXml.opcije.get("dbUrl","undef");
		dbUser = IniXml.opcije.get("dbUser","undef");
		dbPassword = IniXml.opcije.get("dbPassword","undef");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath","resources/");
		fontpath = IniXml.opcije.get("fontpath","");
		fontpathb = IniXml.opcije.get("fontpathb","");
		logoFile = IniXml.opcije.get("logoFile","undef");
		logoX = IniXml.opcije.get("logoX","undef");
		logoY = IniXml.opcije.get("logoY","undef");
		logoposX = IniXml.opcije.get("logoposX","undef");
		logoposY = IniXml.opcije.get("logoposY","undef");
		logoposXr = IniXml.opcije.get("logoposXr","undef");
		logoposYr = IniXml.opcije.get("logoposYr","undef");
		logoOfset = IniXml.opcije.get("logoOfset","undef");
	
		// Only a fallback name; it is replaced by the temporary file path below unless creating
		// that file fails.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
	
		w_poduzece 			= args[0];
		w_nivo 					= args[1];
		w_skladiste 			= args[2];
		w_trgovina 			= args[3];
		w_godina 				= args[4];
		w_status 				= args[5];
		w_operater 			= args[6];
		w_oddatum 			= args[7];
		w_dodatum 			= args[8];
		w_odsifrad 			= args[9];
		w_dosifrad 			= args[10];
		w_odmt 				= args[11];
		w_domt 				= args[12];
		w_outFile 		= args[13];
		
		// An empty output path selects PDF mode.
		if (w_outFile.compareTo("") != 0)
			{
			boutfile = true;
			}
		d_oddatum = Fun.Str2Date(w_oddatum, dateFormat);
		d_dodatum = Fun.Str2Date(w_dodatum, dateFormat);
		
		i_odsifrad = Fun.Str2Int(w_odsifrad);
		i_dosifrad = Fun.Str2Int(w_dosifrad);
		i_odmt = Fun.Str2Int(w_odmt);
		i_domt = Fun.Str2Int(w_domt);
		
		// File.createTempFile makes a new, uniquely named file with the given prefix and .pdf
		// suffix inside pdfDirectory, so repeated runs do not overwrite each other.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1  = new File(naziv_liste);
		try
			{
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			}
		catch (Exception sqle)
			{
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			}
		try
			{
			try 
				{
				java.lang.String databaseDriverName = dbDriver;
				// The driver class named in configuration is loaded by reflection before
				// DriverManager is asked for a connection.
				Class.forName(databaseDriverName).newInstance(); 
				
				// If this fails, con stays null and the failure surfaces later at the first
				// statement that uses it.
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				}

			catch (Exception sqle)
				{
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
				}		
			
			// Runs after the connection is opened and before the offset is parsed, because a
			// matching tlogo row replaces the logo values read from configuration.
			citaj_logo();
			// If the offset is still "undef", parsing throws and the offset stays 0.
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
			
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Specifikacija sati za radnika i interval");
			
			// Pushes the top margin down by the logo offset so that tables start below the logo
			// that PageHead draws at an absolute position.
			document.setMargins(document.leftMargin(),document.rightMargin(), 
						document.topMargin()+F_logoOfset, document.bottomMargin());			
			
			document.open();
			
			Report0();
			
			// In text mode Report0 returns before adding content, and the document stays unclosed.
			if (! boutfile)
				{
				document.close();
				}
			try
				{
				con.close();
				}
			catch (Exception sqle)
				{
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
				}
			
			if (! boutfile)
				{
				String []ppp = { sNameOfPdf };		
				// Hands the finished PDF path to Fun.run; this happens only in PDF mode, after the
				// document is closed.
				Fun.run(ppp);	
				}
			}
		catch (BMException ep)
			{
			// Closes the connection quietly and rethrows with the same message, so main can show
			// it.
			try { con.close(); } catch (Exception e1) {}
			throw new BMException(ep.getMessage());
			}
		catch(Exception e)
			{
			e.printStackTrace();
			}
		}


	/**
	 * Reads all matching rows once, aggregates them per worker, day and hour type, then writes
	 * either the text file or the PDF pages; every failure leaves as a BMException.
	 */
	private void Report0()	throws BMException
		{
		// Distinct hour and allowance types across all workers, keyed like keySat; it is filled
		// only in text mode, where it defines the extra columns.
		HashMap <String,Object> svisati = new HashMap <String, Object>();		
		
		try
			{
			String strsql = ""; 
	
			// Sums hours per worker, date, row oj, oznaka and type. When oznaka is 0 the type code
			// and name come from tvrsat; otherwise they come from tnaknad. The level-40 unit is
			// the owner of the row's level-50 unit, falling back to the owner of the worker's
			// mjezad unit, then to 0. Only the company is a bound parameter; dates, worker range
			// and oj range are concatenated in, and rows with oj 0 always pass the oj filter.
			// Groups whose sum is zero are dropped, and rows come ordered by worker, date, oznaka
			// and type.
			strsql  = 
			  
			   "select "
			   +"\tt1.sifrad, "
			   +" t1.datum, "
			   +" t4.prezime, "
			   +" t4.ime, "
			   +" t1.oj as mjezad, "
			   +" t1.oznaka, "
			   +"  case when t1.oznaka=0 " 
			   +"    then t1.sifvrsat "
			   +"    else t1.sifnak "
			   +"    end as sifvrsat, "
			   +"    case when t1.oznaka=0 "
			   +"     then t2.nazsat "
			   +"     else t3.naznak "
			   +"  end as nazsat, "
			   +" \tcoalesce(t6.siforgj,coalesce(t8.siforgj,0)) "
			   +" as siforgj, "
			   +" \tcoalesce(t6.nazorgj,coalesce(t8.nazorgj,'')) as nazorgj, "
			   +" \tsum(coalesce(t1.brsat,0)) as iznos "
			   +" from "
			   +" \ttradsat_prep t1 left join tvrsat t2 on "
			   +" \t\tt2.poduzece=t1.poduzece and "
			   +" \t\tt2.sifvrsat=t1.sifvrsat "
			   +" \tleft join tnaknad t3 on "
			   +" \t\tt3.poduzece=t1.poduzece and "
			   +" \t\tt3.sifnak=t1.sifnak "
			   +" \tleft join tradniko t4 on	 "
			   +" \t\tt4.poduzece=t1.poduzece and "
			   +" \t\tt4.sifrad=t1.sifrad "
			   +" \tleft join torgjed t5 on	 "
			   +" \t\tt5.poduzece=t1.poduzece and "
			   +" \t\tt5.nivoorg=50 "
			   +" \tand "
			   +" \t\tt5.siforgj=t1.oj "
			   +" \tleft join torgjed t6 on	 "
			   +" \t\tt6.poduzece=t1.poduzece and "
			   +" \t\tt6.nivoorg=40 "
			   +" \tand "
			   +" \t\tt6.siforgj=t5.vlasnik "
			   
			   /* ako nema OJ iz satnice, uzima se OJ iz maticnog mjesta radnika */
			   +"  left join torgjed t7 on "
			   +"      t7.poduzece=t1.poduzece and "
			   +"     t7.nivoorg=50 "
			   +" \tand "
			   +"     t7.siforgj=t4.mjezad "
			   
			   +"  left join torgjed t8 on "
			   +"      t8.poduzece=t1.poduzece and "
			   +"     t8.nivoorg=40 "
			   +" \tand "
			   +"     t8.siforgj=t7.vlasnik "			   
			   
			   +" where "
			   +" \tt1.poduzece=?"
			   +"  "
			   +" and"
			   +"	t1.datum between '"+Fun.FormatDate(d_oddatum, "yyyy-MM-dd")
			   +"' and '"+Fun.FormatDate(d_dodatum, "yyyy-MM-dd")+"'"
			   +" and t1.sifrad between "+i_odsifrad+" and "+i_dosifrad
			   +" and (t1.oj=0 or (t1.oj between "+i_odmt
			   +" and "+i_domt+")) "
			   +" and (t1.oznaka=1 or t2.satnica=1 or t2.rekap<>0) "
			   +" group by "
			   +" 	1,2,3,4,5,6,7,8,9,10 "
			   +" having abs(sum(coalesce(t1.brsat,0))) <> 0 "
			  	+" order by  "
			  	+" 	1,2,6,7,8"
			   ;
			// A scrollable result set is needed because the emptiness check below consumes the
			// first row and beforeFirst rewinds it.
			PreparedStatement stmt = con.prepareStatement(strsql,
				ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt.executeQuery();
			// With no rows at all, the report stops with a BMException that main shows to the
			// user.
			if(!rs.next())
				{
				throw new BMException("Ne postoje podaci za zadane uvjete.");
				}
			rs.beforeFirst();
		
			// Wraps the main query as a subquery to get one row per worker and org unit; it still
			// has exactly one placeholder, the company, bound below.
			String strcnt = "select q.sifrad, q.ime, q.prezime, q.siforgj, q.nazorgj, count(distinct q.sifvrsat) as kolona"
			+" from ("+strsql+" ) q group by 1,2,3,4,5 order by 1";
			
		
			PreparedStatement stmt_read = con.prepareStatement(strcnt);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
	
			ResultSet rsc = stmt_read.executeQuery(); 
			
			// Because the org unit is part of the grouping, a worker may come back twice; the
			// later row then replaces the earlier one, since the map key is the worker code alone.
			while (rsc.next())
				{
				Radnik rd = new Radnik();
				int sifrad = Fun.myGetInt(rsc,"sifrad");
				// Zero-padding to six digits makes the string order of the keys follow numeric
				// order for codes up to 999999.
				String key= RFormat.FormatInteger(new Integer(sifrad),"000000");
				rd.sifrad = sifrad;
				rd.nazrad=Fun.myGetString(rsc,"ime").trim()+ " "
					+Fun.myGetString(rsc,"prezime").trim();
				rd.siforgj=Fun.myGetInt(rsc,"siforgj");
				rd.nazorgj=Fun.myGetString(rsc,"nazorgj").trim();
				rd.kolona = 0;
				rd.u_sati = 0;
				rd.u_iznos = 0;
				rd.dani = new HashMap();
				rd.ukupno = new HashMap();
				
				radnici.put(key, rd);
				}
			
			// Loads the company's partner code and then the partner record into the w_ fields;
			// either lookup throws BMException when its row is missing.
			CitajPoduzece();
			CitajPartnera();
			
			Dan odan, hdan;
			Sat osat;
			Radnik orad;
			String keyRadnik="", keyDan="", keySat="";
			
			// Every worker code in rs is also in radnici, because both queries share the same
			// filter, so orad below is never null for these rows.
			while (rs.next())
				{
				sifrad 			= Fun.myGetInt(rs,"sifrad");
				prezime 		= Fun.myGetString(rs,"prezime").trim();
				ime		 		= Fun.myGetString(rs,"ime").trim();
				siforgj			= Fun.myGetInt(rs,"siforgj");
				nazorgj 		= Fun.myGetString(rs,"nazorgj").trim();
				sifvrsat 		= Fun.myGetInt(rs,"sifvrsat");				
				nazsat	 		= Fun.myGetString(rs,"nazsat").trim();
				iznos				= Fun.myGetDouble(rs,"iznos");				
				oznaka			= Fun.myGetInt(rs,"oznaka");				
				datum				= Fun.myGetDate(rs,"datum");
				
				keyRadnik = RFormat.FormatInteger(new Integer(sifrad),"000000");
				keyDan 		= RFormat.FormatDate(datum,"yyyyMMdd");
				// Type key built from oznaka followed by the type code padded to four digits, so
				// hour type 25 gives 00025 and allowance 25 gives 10025; the two never merge.
				keySat 		= RFormat.FormatInteger(new Integer(oznaka),"0")
							+RFormat.FormatInteger(new Integer(sifvrsat),"0000");
								
				/*provjeri je li vec u mapu i ako jeste zbroji sate*/
				
				orad = (Radnik)radnici.get(keyRadnik);
				
				// A new Dan is created on the first row for a date, so dani holds only dates that
				// have data.
				odan = (Dan)orad.dani.get(keyDan);		 
				if (odan == null)
					{
					odan = new Dan();
					orad.dani.put(keyDan, odan);
					SrediDan(odan, datum);
					odan.u_sati=0;
					odan.u_iznos=0;
					odan.sati=new HashMap();
					}
				
				osat = (Sat)odan.sati.get(keySat);
				if (osat == null)
					{
					osat = new Sat();
					odan.sati.put(keySat, osat);
					osat.sifvrsat = sifvrsat;
					osat.nazsat = nazsat;
					osat.tip = oznaka;
					osat.sati = 0;
					osat.iznos = 0;
					}
				// Allowance rows (tip 1) accumulate into iznos and hour rows into sati, at the
				// type, day and worker level alike; for example, two hour rows of 4 and 3.5 give
				// sati 7.5.
				if (osat.tip==1)
					{
					osat.iznos += iznos;
					odan.u_iznos += iznos;
					orad.u_iznos+= iznos;
					}
				else 
					{
					osat.sati += iznos;
					odan.u_sati += iznos;
					orad.u_sati+= iznos;
					}
				//ukupno
				osat = (Sat)orad.ukupno.get(keySat); 
				// Per-worker totals per type, independent of the day.
				if (osat == null)
					{
					osat = new Sat();
					orad.ukupno.put(keySat, osat);
					osat.sifvrsat = sifvrsat;
					osat.nazsat = nazsat;
					osat.tip = oznaka;
					osat.sati = 0;
					osat.iznos = 0;
					// kolona rises once for each new key, so it ends up as the number of distinct
					// types for this worker.
					orad.kolona++;
					}
				if (osat.tip==1) 
					{
					osat.iznos += iznos;
					}
				else
					{
					osat.sati += iznos;
					}
				//rekap 
				if (boutfile)
					{
					// Only the type identity matters here; the sums left in these Sat objects are
					// never added to.
					osat = (Sat)svisati.get(keySat); 
					if (osat == null)
						{
						osat = new Sat();
						svisati.put(keySat, osat);
						osat.sifvrsat = sifvrsat;
						osat.nazsat = nazsat;
						osat.tip = oznaka;
						osat.sati = 0;
						osat.iznos = 0;
						}
					}
				} //rs.next
			
			// The text header lists the fixed columns, then one column per type in the order of
			// svisati_srt, and is written in Windows-1250.
			if (boutfile)
		
				{
				outstream = new DataOutputStream( new FileOutputStream(w_outFile) ); 
												
				/* rekap satnice */
				String rec = "OJ;\"Naziv OJ\";\"Šifra radnika\";\"Ime i prezime\";\"Dan\";\"Datum\";\"Ukupno sati\";\"Ukupno naknade\"";
				Vector svisati_srt = Fun.SortHashMap(svisati);
				for (int i=0; i<svisati_srt.size(); i++)
					{
					osat = (Sat)(((HashMap)svisati_srt.get(i)).get("VALUE"));				
					rec +=";\""+osat.nazsat+"\"";						
					}
				rec +=CRLF;								
				outstream.write(rec.getBytes("Windows-1250"));
				
				// For each worker, walks every calendar day from d_oddatum to d_dodatum inclusive,
				// so days without data still get a line.
				GregorianCalendar otd = new GregorianCalendar(); 
				java.util.Date ocdate = new java.util.Date();
												
				double dsi = 0;
							
				radnici_srt = Fun.SortHashMap(radnici);
				for (int i=0; i<radnici_srt.size(); i++)
					{	
					orad = (Radnik)(((HashMap)radnici_srt.get(i)).get("VALUE"));				
										
					otd.setTime(d_oddatum);
					ocdate.setTime(otd.getTimeInMillis());
					while (true)
						{
						keyDan=RFormat.FormatDate(ocdate,"yyyyMMdd");
						hdan = (Dan)orad.dani.get(keyDan);
						if (hdan==null)
							{
							odan = new Dan();
							SrediDan(odan, ocdate);
							odan.u_sati=0;
							odan.u_iznos=0;
							}
						else
							{
							odan = hdan;
							}
						// One record per worker per day: org unit code and name, worker code and
						// name, weekday name, date, and day totals for hours and allowances.
						rec ="" + orad.siforgj;
						rec +=";\""+orad.nazorgj+"\"";
						rec +=";"+orad.sifrad;
						rec +=";\""+orad.nazrad+"\"";
						rec +=";\""+odan.dan+"\"";
						rec +=";\""+Fun.FormatDate(odan.datum, stdateFormat)+"\"";
						// Formatted with zero decimals, and every dot is then removed from the
						// result.
						rec +=";"+ RFormat.RFormat(odan.u_sati,0,20).trim().replaceAll("\\.","");
						rec +=";"+ RFormat.RFormat(odan.u_iznos,0,20).trim().replaceAll("\\.","");
			
						for (int k=0; k<svisati_srt.size(); k++)
							{
							//sat za report 
							 
								if (hdan==null) 
									{
									// A day without data gets 0 in every type column.
									rec +=";0";
									}
								else
									{
									osat = (Sat)(((HashMap)svisati_srt.get(k)).get("VALUE"));
								
									keySat = RFormat.FormatInteger(new Integer(osat.tip),"0")
									+RFormat.FormatInteger(new Integer(osat.sifvrsat),"0000");
																
									osat = (Sat)hdan.sati.get(keySat); 
							
									if (osat == null) 
										{
										rec +=";0";														
										}
									else
										{
										dsi = 0.0;
										if (osat.tip == 1)
											{
											dsi = osat.iznos;
											}
										else
											{
											dsi=osat.sati;
											}
										rec +=";"+ RFormat.RFormat(dsi,0,20).trim().replaceAll("\\.","");
										}
								 	}
							} //svisati_srt
						
						rec +=CRLF;
						
						outstream.write(rec.getBytes("Windows-1250"));
					
						// The walk stops once the current day key equals the end date key, after
						// that day's line has been written.
						if (keyDan.compareTo(Fun.FormatDate(d_dodatum,"yyyyMMdd"))==0)
							{
							break;
							} 
						// Advancing through GregorianCalendar moves to the next calendar date and
						// handles month and year ends.
						otd.add(GregorianCalendar.DAY_OF_MONTH, 1);
						ocdate.setTime(otd.getTimeInMillis());						
							
						}		
					}
				
				outstream.close();
				// Text mode finishes here, before any PDF output and before the statement cleanup
				// at the end of the try block.
				return;
				}
		
			/* pdf */
			
			PdfPTable datatable = null;
				
			GregorianCalendar td = new GregorianCalendar(); 
			java.util.Date cdate = new java.util.Date();

			// Each worker gets a header, one single-row table per calendar day, and a final table
			// carrying the last day plus totals and signatures.
			radnici_srt = Fun.SortHashMap(radnici);
			for (int i=0; i<radnici_srt.size(); i++)
				{	
				orad = (Radnik)(((HashMap)radnici_srt.get(i)).get("VALUE"));				

				Vector dani_srt = Fun.SortHashMap(orad.dani);
				Vector ukupno_srt = Fun.SortHashMap(orad.ukupno);
				
				PageHead(orad, ukupno_srt);

				// j indexes the worker's sorted days and advances only on days that have data; the
				// j-th entry then matches the current date when dani_srt is in yyyyMMdd key order.
				int j = 0;
				td.setTime(d_oddatum);
				cdate.setTime(td.getTimeInMillis());
					
				while (true)
					{	
					// Past the last stored day the lookup throws and odan becomes null; that only
					// happens on dates that have no data, where odan is not used.
					try
						{
						odan = (Dan)(((HashMap)dani_srt.get(j)).get("VALUE"));
						}
					catch (Exception e)
						{
						odan=null;
						}					
					// Each day gets its own table so that fit is checked row by row and the page
					// header can be repeated before any row.
					datatable = getPTable(orad.kolona);

					keyDan=RFormat.FormatDate(cdate,"yyyyMMdd");
					hdan = (Dan)orad.dani.get(keyDan);
					// A day with no data is printed from a blank Dan with zero totals and an empty
					// sati map.
					if (hdan==null)
						{
						hdan = new Dan();
						hdan.sati=new HashMap();
						SrediDan(hdan, cdate);
						UkupnoDan(datatable, orad, hdan, ukupno_srt);
						}
					else
						{
						j++;
						UkupnoDan(datatable, orad, odan, ukupno_srt);
						}					
							
					// On the last day the totals block goes into the same table as that day's row,
					// and the worker then ends with a new page.
					if (keyDan.compareTo(Fun.FormatDate(d_dodatum,"yyyyMMdd"))==0)
						{
						UkupnoRadnik(datatable, orad, ukupno_srt); 
						
						// Starts a new page with a repeated header when the table plus 8 points
						// would fall below the bottom margin; getTotalHeight is available because
						// getPTable sets a total width.
						if ((writer.getVerticalPosition(true) 
						- datatable.getTotalHeight() - 8) < document.bottom())
							{
							document.newPage();
							PageHead(orad, ukupno_srt);
							}				
						document.add(datatable);
											
						document.newPage();
						redbr = 0;
						break;
						}
					
					if ((writer.getVerticalPosition(true) - datatable.getTotalHeight() - 8) 
						< document.bottom()) 
						{
						document.newPage();
						PageHead(orad, ukupno_srt);
						}						
					document.add(datatable);	

					td.add(GregorianCalendar.DAY_OF_MONTH, 1);
					cdate.setTime(td.getTimeInMillis());						
					
					}
			
				}
			// Reached only in PDF mode.
			rs.close();
			stmt.close();
			rsc.close();
			stmt_read.close();
			} 

		catch (BMException ep)
			{
			// BMException keeps its message; any other exception is printed and wrapped.
			throw new BMException(ep.getMessage());
			}
				
		catch(Exception e)
			{
			e.printStackTrace();
			throw new BMException(e.getMessage());
			}
		}

	
	/**
	 * Appends one day row: weekday name, date, day hour total, day allowance total, then one cell
	 * per type column of the worker, in the order of uksat. Non-working days are shaded grey, and
	 * all values print with one decimal, so 8 shows as 8.0.
	 */
	private void UkupnoDan(PdfPTable table, Radnik rad, Dan dan, Vector uksat) 
		{
		try
			{
			BaseFont wtimes = BaseFont.createFont(fontpath,	"Cp1250", true);
			com.itextpdf.text.Font timesdet = new com.itextpdf.text.Font(wtimes,8,
			com.itextpdf.text.Font.NORMAL);
		
			PdfPCell cell = null;
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			
			redbr++;

			cell = new PdfPCell(new Phrase(dan.dan+" ",timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			if (dan.neradni)
				{
				cell.setGrayFill(.9f);
				}	
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(Fun.FormatDate(dan.datum, stdateFormat)+" ", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			if (dan.neradni)
				{
				cell.setGrayFill(.9f);
				}	
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(fiznos.format(dan.u_sati)+" ", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			if (dan.neradni)
				{
				cell.setGrayFill(.9f);
				}	
			
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(fiznos.format(dan.u_iznos)+" ", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			if (dan.neradni)
				{
				cell.setGrayFill(.9f);
				}	
			table.addCell(cell);
	
			Fun.SortHashMap(dan.sati);
		
			Sat usat, sat;
		
			double u_sati = 0.0;
			double u_iznos = 0.0;
		
			// Each column looks up its type in the day's map by the KEY of the uksat entry; a
			// missing type yields a zero Sat carrying the column's type, so the cell shows 0.0.
			for (int i=0; i<rad.kolona;i++)
				{
				usat = (Sat)(((HashMap)uksat.get(i)).get("VALUE"));
				sat = (Sat)dan.sati.get(((HashMap)uksat.get(i)).get("KEY"));
				if (sat == null)
					{					
					sat = new Sat();
					sat.sifvrsat=usat.sifvrsat;
					sat.nazsat = usat.nazsat;
					sat.tip = usat.tip;
					sat.sati=0;
					sat.iznos=0;
					}
				int l_tip = sat.tip;
				u_sati = sat.sati;
				u_iznos = sat.iznos;
				
				// preostale vrste sati zbrajaju se u zadnju kolonu
				if (i>=KOLONA-1 && rad.kolona > KOLONA)
					{
					// With more than KOLONA types, the cell at index KOLONA-1 also sums every
					// later type, and i ends at kolona so the outer loop stops. With 30 types,
					// columns 0 to 24 stay separate and column 25 holds types 25 to 29, which
					// gives 26 cells plus 4 fixed ones, the width getPTable builds.
					for (i=i+1;i<rad.kolona;i++)
						{
						sat = (Sat)dan.sati.get(((HashMap)uksat.get(i)).get("KEY"));
						if (sat == null)
							{
							sat = new Sat();
							sat.sati=0;
							sat.iznos=0;
							}
						u_sati += sat.sati;
						u_iznos += sat.iznos;
						}
					}
				
				// The column's first type decides whether the allowance sum or the hour sum is
				// shown, even in the summed last column.
				if (l_tip == 1)
					{
					cell = new PdfPCell(new Phrase(fiznos.format(u_iznos)
					+" ", timesdet));
					}
				else
					{
					cell = new PdfPCell(new Phrase(fiznos.format(u_sati)
					+" ", timesdet));
					}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				if (dan.neradni)
					{
					cell.setGrayFill(.9f);
					}	
				
				table.addCell(cell);
				}
			}
		catch(Exception e)
			{
			e.printStackTrace();
			}			
		return;
		}
	
	/**
	 * Returns an empty table whose column count and widths match the data rows of a worker with
	 * kols types.
	 */
	private PdfPTable getPTable(int kols ) 
		throws com.itextpdf.text.BadElementException,
		com.itextpdf.text.DocumentException
		{
		int kolona = 0;

		// Four fixed columns (day, date, total hours, total allowances) plus one per hour type,
		// with the hour types capped at KOLONA. For example, 3 types give 7 columns and 30 types give 30.
		kolona = kols+4;
		if (kolona > KOLONA+4)
			kolona = KOLONA+4;
		
		PdfPTable datatable = new PdfPTable(kolona); 
		
		float [] headerwidths = new float[kolona];

		headerwidths[ 0] = 6.5f;   // dan
		headerwidths[ 1] = 6f;    // date 
				
		// ukupno sati, ukupno naknade i ostali sati
		
		float colw = (100f-headerwidths[0]-headerwidths[1])/(kolona);
		
		// Every column after day and date gets (100 - 6.5 - 6) / kolona, for example 87.5 / 7 =
		// 12.5 for 7 columns; setWidths takes these as relative widths, so they need not add up to
		// 100.
		for(int i=0; i<kolona-2; i++) 
			{
			headerwidths[i+2] = colw;
			} 
		
		datatable.setWidthPercentage(100f);
		datatable.setWidths(headerwidths);
		datatable.getDefaultCell().setHorizontalAlignment( Element.ALIGN_CENTER );
		datatable.getDefaultCell().setVerticalAlignment( Element.ALIGN_MIDDLE);
		// 543 points is the A4 width of 595 minus the two 26-point side margins.
		datatable.setTotalWidth(543f);
		return datatable;
		}
	
	/**
	 * Draws the logo and adds a header table with the title, interval, org unit and worker name,
	 * then labels for the fixed columns and the type columns in the order of uksat.
	 */
	private void PageHead(Radnik rad, Vector uksat)
		{
		try
			{
			// Counts every header, including the repeats after page breaks.
			brstr++;
		
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
			"Cp1250", true);

			BaseFont warialb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf",
			"Cp1250", true);

			PdfContentByte cb = writer.getDirectContent();
			
			float a=100f;
			float b=50f;
			float x=400f;
			float y=790f;

			// Parsing is sequential, so a value that fails to parse leaves it and every later
			// value at its default, for example x and y stay 400 and 790 when logoposX is undef.
			try
				{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
				}
			catch (Exception e)
				{
				e.printStackTrace();
				}
		
			Image jpeg;
			try {
			// A missing or unreadable logo is printed and the header goes on without it; the image
			// is scaled to fit a by b and placed at absolute position x, y.
			jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg,jpeg.getScaledWidth(),0,0,jpeg.getScaledHeight(),x,y);
			} catch (Exception e) { e.printStackTrace(); }				

			Font times12b = new Font(wtimesb,12,com.itextpdf.text.Font.BOLD);
			Font arial6b = new com.itextpdf.text.Font(warialb,6,com.itextpdf.text.Font.BOLD);
		
			// Same column count as the day tables, so the header columns line up with the data
			// below.
			PdfPTable tablenaslov = getPTable(Math.min(rad.kolona,KOLONA));	
			PdfPCell cell;	
	 		
			cell = new PdfPCell(new Phrase(
				 "REKAPITULACIJA SATI PO RADNIKU ZA INTERVAL "
				 +w_oddatum + " DO "+w_dodatum 
				+"\n"+rad.nazorgj+"\n"+rad.nazrad
				,times12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4+Math.min(rad.kolona,KOLONA));
			cell.setBorderWidth(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);
 
			cell = new PdfPCell(new Phrase("",arial6b));			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);						
			cell.setBorderWidth(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(4+Math.min(rad.kolona,KOLONA));			
			tablenaslov.addCell(cell);					

			cell = new PdfPCell(new Phrase("DAN",arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);	 
			tablenaslov.addCell(cell);
	
			cell = new PdfPCell(new Phrase("DATUM", arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);	 
			tablenaslov.addCell(cell);
	
			cell = new PdfPCell(new Phrase("UKUPNO SATI", arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);	 
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase("UKUPNO NAKNADE", arial6b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);	 
			tablenaslov.addCell(cell);
			
			
			// Type labels come from the same uksat entries that UkupnoDan and UkupnoRadnik read by
			// index, which keeps headings and values in the same columns.
			for (int i=0; i<rad.kolona;i++)
				{
				if (i>=KOLONA-1 && rad.kolona > KOLONA)
					{
					cell = new PdfPCell(new Phrase("OSTALO", arial6b));
					break;
					}
	
				cell = new PdfPCell(new Phrase(
				((Sat)(((HashMap)uksat.get(i)).get("VALUE"))).nazsat
				, arial6b));
	
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_BOTTOM);	 
				tablenaslov.addCell(cell);				
				}			
			
			document.add(tablenaslov);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}
	

/**
 * Renders newline-separated text into a template and returns it as an image rotated 90 degrees.
 */
private Image GetRotatedText(String text, int size) throws DocumentException, IOException
{
 PdfTemplate template = writer.getDirectContent().createTemplate(120f, 30f);

	BaseFont bf = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf",	"Cp1250", true);

   float width = 0f;
   
   // calculate the dimensions
   StringTokenizer tk = new StringTokenizer(text, "\n");
   int chunks = 0;
   while (tk.hasMoreTokens()) 
   	{
       width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
       chunks++;
   	}
   // The first line sits highest at size times the line count, and each later line is size points
   // lower; with size 6 and two lines they sit at 12 and 6.
   int top = (size*(chunks));
   
   // write the text to the template
   template.beginText();
   template.setTextMatrix(4.0f, top+2);
   template.setFontAndSize(bf, size);
   // iterate through any line feeds
   tk = new StringTokenizer(text, "\n");
   chunks = 0;
   while (tk.hasMoreTokens()) 
   	{
       template.setTextMatrix(4f, top-(size*(float)chunks));
       template.showText(tk.nextToken().trim()); 
       chunks++;
   	}
   template.endText();
   // The template is resized after drawing to the widest line plus 8 and to (lines + 1) × size +
   // 4, for example 22 points for two lines at size 6.
   template.setWidth(width+8f);
   template.setHeight((chunks+1)*size+4);   
   
   // get the Image object
   Image img = Image.getInstance(template);
   
   // rotate it
   img.setRotationDegrees(90f);
   
   return img;
}		
	
	/**
	 * Adds the worker totals row, then blank spacer rows and three signature blocks, each with a
	 * label and a date field, to the last day's table.
	 */
	private void UkupnoRadnik(PdfPTable tablenaslov, Radnik rad, Vector uksat) 
		{
		try
			{
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
			"Cp1250", true);
			PdfPCell cell = null;
			Font times10b = new Font(wtimesb,8,com.itextpdf.text.Font.BOLD);
			
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			
			cell = new PdfPCell(new Phrase("UKUPNO :", times10b));		
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2); 
			tablenaslov.addCell(cell);
			cell = new PdfPCell(new Phrase(fiznos.format(rad.u_sati), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			tablenaslov.addCell(cell);
			cell = new PdfPCell(new Phrase(fiznos.format(rad.u_iznos), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			Sat sat;
			int l_tip = 0;
			
			double u_sati = 0.0;
			double u_iznos = 0.0;
			
			// Same column walk and folding into the last column as in UkupnoDan, but reading the
			// worker totals directly, so every index is present.
			for (int i=0; i<rad.kolona;i++)
				{
				sat = ((Sat)(((HashMap)uksat.get(i)).get("VALUE")));
				
				l_tip = sat.tip;				
				u_sati = sat.sati;
				u_iznos = sat.iznos;
				
				if (i>=KOLONA-1 && rad.kolona >KOLONA)
					{
					for (i=i+1;i<rad.kolona;i++)
						{
						sat = ((Sat)(((HashMap)uksat.get(i)).get("VALUE")));						
						u_sati += sat.sati;
						u_iznos += sat.iznos;
						}
					}
				
				if (l_tip == 1)
					{
					cell = new PdfPCell(new Phrase(fiznos.format(u_iznos)
					+" ", times10b));
					}
				else
					{
					cell = new PdfPCell(new Phrase(fiznos.format(u_sati)
					+" ", times10b));
					}
				
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov.addCell(cell);
				}
			
			// kolo is the table's column count, so every full-width row spans exactly one row.
			int kolo = 4+Math.min(rad.kolona,KOLONA);
			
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

			cell = new PdfPCell(new Phrase(" ", times10b));
			cell.setColspan(kolo);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);

			// Splits each signature row into label, gap and date spans that add up to kolo: 7
			// columns give 3, 3 and 1, and 30 give 15, 8 and 7.
			int k1 = kolo /2;
			int k3 = k1/2;
			int k2 = kolo - k1 - k3;
			
			// The top border draws the line above each signature label.
			cell = new PdfPCell(new Phrase(" Sastavio", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(k1);
			tablenaslov.addCell(cell);
						
			cell = new PdfPCell(new Phrase(" ", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(k2);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(" Datum", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(k3);
			tablenaslov.addCell(cell);

			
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

			cell = new PdfPCell(new Phrase(" Potpis nadređene osobe", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(k1);
			tablenaslov.addCell(cell);
						
			cell = new PdfPCell(new Phrase(" ", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(k2);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(" Datum", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(k3);
			tablenaslov.addCell(cell);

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

			cell = new PdfPCell(new Phrase(" Potpis radnika", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(k1);
			tablenaslov.addCell(cell);
			
			cell = new PdfPCell(new Phrase(" ", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(k2);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase(" Datum", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPadding(0f);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(k3);
			tablenaslov.addCell(cell);
			}
		catch (Exception e) 
			{
			e.printStackTrace();
			} 
		return;
		}	
	
	/**
	 * Looks up the company's partner code in tpoduzec_od for use by CitajPartnera.
	 */
	private void CitajPoduzece() throws BMException
		{
		try
			{
			String sql = "select sifpart "
				+"  from tpoduzec_od "
				+" where "
				+" 		poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Thrown inside the try, so the catch below prints it and rethrows it with the same
			// message.
			if(!rs.next())
				{
				throw new BMException("Poduzeće ("+w_poduzece+") nije prijavljeno!");
				}
			w_sifpart = Fun.myGetLong(rs,"sifpart");
			rs.close();
			stmt_read.close();
			}
		catch(Exception e)
			{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
			}
	
		}

	
	/**
	 * Loads the partner's names, street, place, place name and tax number into the w_ fields; the
	 * place join is a left join, so a partner without a place row is still found.
	 */
	private void CitajPartnera() throws BMException
		{
		
		try
			{
			String sql = "select t1.nazpart1 "
				+" , "
				+"       t1.nazpart2 "
				+" , "
				+"       t1.pdvbroj " 
				+" , "
				+"       t1.ulpart " 
				+" , "
				+"       t1.sifmje "   
				+" , "
				+"       t2.nazmje  "     
				+"   from tpartner t1"     
				+" left join tmjesto t2 on "        
				+"         t2.sifmje = t1.sifmje "    
				+" where  "
				+"       t1.poduzece = ?"
				+"    and"
				+" t1.sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if(!rs.next())
				{
				throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
				}
			w_nazpart1 	= Fun.myGetString(rs,"nazpart1").trim();
			w_nazpart2 	= Fun.myGetString(rs,"nazpart2").trim();
			w_ulpart 		= Fun.myGetString(rs,"ulpart").trim();
			w_mjepart	= Fun.myGetString(rs,"nazmje").trim();
			w_sifmje	= Fun.myGetInt(rs,"sifmje");
			w_pdvbroj 		= Fun.myGetString(rs,"pdvbroj").trim();
			// The numeric form of the tax number is kept separately in w_matbroj.
			w_matbroj = Fun.Str2Long(w_pdvbroj);
			
			rs.close();
			stmt_read.close();
			}
		catch(Exception e)
			{
			e.printStackTrace(); 
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
			}
		}
	
	/**
	 * Fills a Dan with its date and the weekday name formatted with pattern EEEE, and marks
	 * Sundays as non-working.
	 */
	void SrediDan(Dan od, Date datum)
		{
		Calendar c = Calendar.getInstance();
		c.setTime(datum);
		int dow = c.get(Calendar.DAY_OF_WEEK);
		od.dan = Fun.FormatDate(datum, "EEEE");
		od.datum = datum;
		// nedjelja je neradni dan
		if (dow == 1)  
			{
			// neradni is only ever set here; every caller passes a freshly created Dan, so other
			// days keep the default false.
			od.neradni = true;
			}
		}
	
	/**
	 * Breaks a name longer than 12 characters at its first space in the middle third, or failing
	 * that in the middle half, replacing that space with a newline.
	 */
	private String SrediNazsat(String text)
		{
		String res = text;
		int tl = text.length();
		int sp=0;
		
		// For example, "Rad na praznik" has length 14; characters 4 to 8 hold a space at offset 2,
		// so the split falls at 6, giving "Rad na" and "praznik".
		if (tl > 12)
			{
			if (text.substring(tl/3, (2*tl)/3).indexOf(' ') >=0)
				{
				sp = (tl/3)+text.substring(tl/3, (2*tl)/3).indexOf(' ');
				}
			else
				{
				if (text.substring(tl/4, (3*tl)/4).indexOf(' ') >=0)
					{
					sp = (tl/4)+text.substring(tl/4, (3*tl)/4).indexOf(' ');
					}
				}
			// sp stays 0 only when neither window holds a space, and the text is then returned
			// unchanged.
			if (sp > 0)
				res = text.substring(0, sp)+"\n"+text.substring(sp+1);
			}		
		return res;
		}

	/**
	 * Per-worker totals and data: name, org unit, overall sums and the day and type maps.
	 */
	private class Radnik
		{
		int sifrad;
		String nazrad;
		int siforgj;
		String nazorgj;	
		/**
		 * Number of distinct types in ukupno, which sets the worker's column count.
		 */
		int kolona;
		double u_sati;
		double u_iznos;
		/**
		 * dani is keyed by date as yyyyMMdd, and ukupno by the same type key used in Report0.
		 */
		HashMap<Object,Object> dani; 
		HashMap<Object,Object> ukupno;
		}

	/**
	 * One calendar day of a worker, with its totals and its types keyed like keySat.
	 */
	private class Dan
		{
		//atributi za field
		String dan;
		Date datum;
		boolean neradni;
		double u_sati;
		double u_iznos;
		HashMap<Object,Object> sati;		
		}

	/**
	 * Sum for one type, on one day or over the whole interval.
	 */
	private class Sat
		{
		//atributi za field
		int sifvrsat;
		String nazsat;
		/**
		 * tip 1 marks an allowance whose amount is in iznos; other values accumulate hours in
		 * sati.
		 */
		int tip;
		double sati;
		double iznos;
		}

	/**
	 * Replaces the logo file, size, position and offset with the tlogo row for this company and
	 * the store argument, if such a row exists.
	 */
	private boolean citaj_logo()
		{
		try
			{
			String sql
				="select *  "
				+"  from tlogo "
				+" where poduzece = ?" 
				+" and   oj       = ?";
		
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next())
			 	{
				// The image path is prefixed with the fixed folder resources/, not with
				// resourcePath.
				logoFile	= "resources/"+rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
			 	}
			rs.close();
			stmt_read.close();
			}
		catch (Exception sqle)
			{
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			}
		// Returns true whether or not a row was found or the query failed; failures are only
		// printed.
		return true;
		}

	
/**
 * All report work happens inside the constructor; a BMException from it is printed and shown with
 * Fun.ErrDialog.
 */
public static void main(String[] args)
	{
	Od10p06_15 m;
	try
		{
		m = new Od10p06_15(args);
		try
			{
			// Called without holding m's monitor, so wait throws IllegalMonitorStateException,
			// which the empty catch swallows.
			m.wait(1);
			}
		catch (Exception e)
			{
			}
		}
	catch (BMException e)
		{
		e.printStackTrace(); 
		Fun.ErrDialog(null, e.getLocalizedMessage());				
		}
	}
		
	}
