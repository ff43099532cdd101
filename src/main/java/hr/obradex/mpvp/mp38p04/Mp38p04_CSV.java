/*
 * Exports a semicolon-separated comparison of supplier prices per article. For each article found
 * in the main query for supplier slot 1 within a date period, it lists the latest price and
 * receipt date from up to five supplier slots. The constructor reads the arguments and the XML
 * options, connects over JDBC and opens the output file. It then has PageHead write the title and
 * column rows and Report0 write one line per article. For each main-query row, citaj_cijene fills
 * slots 2 to 5 and red_liste marks the lowest invoice price and writes the line. Methods pass data
 * only through instance fields (prices, dates, names, con, outstream), so each call relies on the
 * one before it having filled them.
 */
package hr.obradex.mpvp.mp38p04;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * All work runs inside the constructor, which leaves the file written and the connection closed
 * before it returns.
 */
public class Mp38p04_CSV {
	static Document document=null; // Document
	static PdfWriter writer; // Writer 
	public String databaseDirectory="" ;
	public String sNameOfPdf  	= "";
	public String acrobatpath  	= "";
	public String pdfDirectory     	= "";
	public String dbDriver     	= "";
	public String dbUrl        	= "";
	public String dbUser       	= "";
	public String dbPassword   	= "";
	public String logoFile     	= "";
	public String logoX        	= "";
	public String logoY       	= "";
	public String logoposX     	= "";
	public String logoposY     	= "";
	public String logoOfset     = "";
	public String fontpath      = "";
	public String potpisfontpath= "";
	public float  F_logoOfset;
	public Connection con;

	public String naziv_cjenika  = "Usporedba_cijena_";
	public	String w_poduzece   = "0";
	public	String w_nivo       = "0";
	public	String w_skladiste  = "0";
	public	String w_trgovina   = "0";
	public	String w_godina     = "0";
	public	String w_status     = "0";
	public	String w_operater   = "0";

	public	int    w_siftrgod    = 0;
	public	int    w_siftrgdo    = 0;
	public	int    w_sifpart     = 0;
	public	int    w_sifpart1    = 0;
	public	int    w_sifpart2    = 0;
	public	int    w_sifpart3    = 0;
	public	int    w_sifpart4    = 0;
	public	int    w_sifpart5    = 0;
	public	int    w_oldsifpart    = 0;

	public	String ddd          = "";
	public	String dday         = "";
	public	String dmonth       = "";
	public	String dyear        = "";

	public String w_nazmje      = "";
	public String w_nazpart     = "";
	public String w_naziv_kase  = "";

	public int    w_sifart     = 0;
	public int    w_siftrg     = 0;
	public int    w_siftrgs     = 0;
	public String w_nazart      = "";
	public String w_naztrg      = "";
	public double  w_kolicina    = 0;
	public double  w_vrijednost  = 0;
	public double  w_vrabat      = 0;
	public double  w_procije     = 0;

	public	int    w_sifartod    = 0;
	public	int    w_sifartdo    = 0;
	public	int    w_robod    	 = 0;
	public	int    w_robdo    	 = 0;
	public	int    w_sifpromod   = 0;
	public	int    w_sifpromdo   = 0;

	/**
	 * Slot prices taken from the nabcije column: slot 1 from Report0's current row, slots 2 to 5
	 * from citaj_cijene. A value of 0 makes red_liste write 0 and an empty date for that slot.
	 */
	public	double  w_cijena1    = 0;
	public	double  w_cijena2    = 0;
	public	double  w_cijena3    = 0;
	public	double  w_cijena4    = 0;
	public	double  w_cijena5    = 0;
	/**
	 * Invoice prices (fakcije) for the same slots. These alone decide which slot is lowest and
	 * whether a line is skipped, whatever b_nabcije says.
	 */
	public	double  f_cijena1    = 0;
	public	double  f_cijena2    = 0;
	public	double  f_cijena3    = 0;
	public	double  f_cijena4    = 0;
	public	double  f_cijena5    = 0;

	/**
	 * Receipt dates of the slots as text; red_liste slices them as YYYY-MM-DD, and text too short
	 * to slice falls back to blanks.
	 */
	public	String w_datum1    = "";
	public	String w_datum2    = "";
	public	String w_datum3    = "";
	public	String w_datum4    = "";
	public	String w_datum5    = "";
	
	/**
	 * Flags parsed from args[23] to args[25]. A non-zero b_stampaj_sve keeps lines whose slots 2-5
	 * have no invoice price. A b_nabcije of 1 writes nabcije instead of fakcije. A b_sve_trg of
	 * zero limits every price query to store w_siftrgod.
	 */
	public int	b_stampaj_sve= 0;
	public int  b_nabcije    = 0;
	public int  b_sve_trg    = 0;

	int w_ofset=5;
	public int w_R_zelena = 0x1c;
	public int w_G_zelena = 0x8b;
	public int w_B_zelena = 0x11;

	
	//csv
	String CRLF = System.getProperty ("line.separator");
	/**
	 * boutfile turns true only when args[26] names a file. The separator above comes from the
	 * line.separator property, so it is a carriage return plus line feed only on platforms that
	 * use one.
	 */
	boolean boutfile=false;
	String  w_outFile  = "";
	DataOutputStream outstream;

	/**
	 * Expects at least 27 arguments. Entries 0-6 go to w_poduzece through w_operater as text, and
	 * 7-9 to w_sifpart, w_siftrgod and w_siftrgdo. Entries 10-11 are the period start and end as
	 * DD.MM.YYYY, 12-17 the article, w_robod/w_robdo and w_sifpromod/w_sifpromdo ranges, 18-22
	 * partner slots 1-5, 23-25 the flags and 26 the output path. A short array or a non-numeric
	 * entry throws out of the constructor before anything is opened.
	 */
	public Mp38p04_CSV(String[] args) {
		// * parametri
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina  = args[3];
		w_godina   = args[4];
		w_status   = args[5];	
		w_operater  = args[6];

		w_sifpart  = Integer.parseInt(args[7]);
		w_siftrgod = Integer.parseInt(args[8]);
		w_siftrgdo = Integer.parseInt(args[9]);
		w_sifartod   = Integer.parseInt(args[12]);
		w_sifartdo   = Integer.parseInt(args[13]);
		w_robod      = Integer.parseInt(args[14]);
		w_robdo      = Integer.parseInt(args[15]);
		w_sifpromod  = Integer.parseInt(args[16]);
		w_sifpromdo  = Integer.parseInt(args[17]);
		w_sifpart1     = Integer.parseInt(args[18]);
		w_sifpart2     = Integer.parseInt(args[19]);
		w_sifpart3     = Integer.parseInt(args[20]);
		w_sifpart4     = Integer.parseInt(args[21]);
		w_sifpart5     = Integer.parseInt(args[22]);
		b_stampaj_sve  = Integer.parseInt(args[23]);
		b_nabcije      = Integer.parseInt(args[24]);
		b_sve_trg      = Integer.parseInt(args[25]);

		w_outFile      = args[26].trim();
		Fun.MyDebug("exportiram-"+w_outFile);
		Fun.MyDebug("exportiram partnere -"+w_sifpart1+"/"+w_sifpart2+"/"+w_sifpart3+"/"+w_sifpart4+"/"+w_sifpart5+"/" );
		// An empty path ends the constructor here, before config, database or file are touched, so
		// no output is produced.
		if ( w_outFile.compareTo("") ==0 )
			return;
		if ( w_outFile.compareTo("") !=0 ) {
			boutfile = true;
		}
		Fun.MyDebug("1="+w_sifpart1);
		Fun.MyDebug("2="+w_sifpart2);
		Fun.MyDebug("3="+w_sifpart3);
		Fun.MyDebug("4="+w_sifpart4);
		Fun.MyDebug("5="+w_sifpart5);
		//INIT
		try { IniXml.IniXml(); } 
		catch (Exception ep) { ep.printStackTrace(); }

		// Each missing option comes back as the text N/A; an N/A driver name makes Class.forName
		// fail below, which ends the constructor.
		databaseDirectory	= IniXml.opcije.get("databaseDirectory",	"N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory",	"N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath",	"N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver",		"N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl",			"N/A");
		dbUser 				= IniXml.opcije.get("dbUser",			"N/A");
		dbPassword   		= IniXml.opcije.get("dbPassword",		"N/A");
		fontpath        	= IniXml.opcije.get("fontpath",		"N/A");
		potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");
		// pdf
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf" ;
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile creates an empty file with a unique name in pdfDirectory at once. If
			// that fails, the stack trace is printed and sNameOfPdf keeps the name built above.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// connect to database
		try {
			String databaseDriverName = dbDriver;
			// Loading the class by name lets the JDBC driver register itself with DriverManager
			// before getConnection is asked for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl,dbUser ,dbPassword);
		}	
		catch(Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			// Returning here leaves the output file unopened, so a failed connection creates no
			// file.
			return;
		}

		// open csv output file
		try {
			// The stream is opened before PageHead and Report0 because both write through
			// outstream; FileOutputStream truncates an existing file of that name.
			if ( boutfile )
				   outstream = new DataOutputStream ( new FileOutputStream( w_outFile )); 
		
			if ( boutfile ) {
				PageHead(args);	// generiraj header
			}
			// Report0 and PageHead catch their own exceptions. A failing query therefore still
			// reaches the close calls below and leaves a file holding whatever lines were written.
			Report0(args);	// generiraj tijelo
			if ( boutfile ) {
				outstream.close();
			} 

			// close connections
			try {
				// con is closed only after both writers are done, since every query method uses
				// this one connection.
				con.close();
			}
			catch(Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}
		} catch(Exception e) { e.printStackTrace(); }
	}

	/**
	 * Runs the main query for slot 1 and writes one line per result row. Most arguments are parsed
	 * again here; the dates in args[10] and args[11] are parsed only here and in PageHead.
	 */
	private void Report0(String[] args){ 
		try {
			w_poduzece    = args[0];
			w_nivo        = args[1];
			w_skladiste   = args[2];
			w_trgovina  = args[3];
			w_godina   = args[4];
			w_status   = args[5];	
			w_operater  = args[6]; 
			w_sifpart     = Integer.parseInt(args[7]);
			w_siftrgod = Integer.parseInt(args[8]);
			w_siftrgdo = Integer.parseInt(args[9]);

			// For text laid out as DD.MM.YYYY, positions 0-1 give the day, 3-4 the month and 6
			// onward the year. These are joined as YYYY-MM-DD for Date.valueOf. A layout that
			// yields no valid numbers there makes valueOf throw, and the catch below ends the
			// report with no body lines.
			String ddd=args[10].trim();
			String dday = ddd.substring(0,2);
			String dmonth= ddd.substring(3,5);
			String dyear = ddd.substring(6);
			ddd=args[11].trim();
			String dday_1 = ddd.substring(0,2);
			String dmonth_1= ddd.substring(3,5);
			String dyear_1 = ddd.substring(6);

			w_sifartod   = Integer.parseInt(args[12]);
			w_sifartdo   = Integer.parseInt(args[13]);
			w_robod      = Integer.parseInt(args[14]);
			w_robdo      = Integer.parseInt(args[15]);
			w_sifpromod  = Integer.parseInt(args[16]);
			w_sifpromdo  = Integer.parseInt(args[17]);

			String sql = "select distinct t1.sifpart, "
				+ " t1.sifart ,"
				+ " jnabvrije as nabcije, "
				+ " jfakvrije as fakcije, "
				+ " t1.datpri as datum1 "	
				+ " from tprigla_mp t3, tprista_mp t1 "
				+ "        left join tartikli t2  "
				+ "                   on                    "
				+ "                 t2.poduzece = t1.poduzece and                  "
				+ "                 t2.sifart   = t1.sifart       "
				+ "        where t1.poduzece = ?"
				+ " and  t1.godpri = ?" ;
			// The gate tests w_sifpart (args[7]) while the value compared is w_sifpart1
			// (args[18]); the latest-date subquery below always uses w_sifpart1.
			if ( w_sifpart !=0) 
				sql +=" and t1.sifpart = "+w_sifpart1+" ";
			if ( b_sve_trg ==0) 
				sql +=" and  t1.siftrg  =" + w_siftrgod ;
			// The ranges are inclusive at both ends (BETWEEN). The subquery keeps only each
			// article's latest receipt date of the period for w_sifpart1.
			sql += " and  t1.sifart   between  " + w_sifartod
				+ " and " + w_sifartdo 
				+" and  t2.sifrogr  between  " + w_robod
				+ " and " + w_robdo 
				+   " and  t1.datpri  between " + "'"+ Date.valueOf(dyear+"-"+ dmonth+"-"+dday)+"'" 
	            +   " and "   + "'"+Date.valueOf(dyear_1+"-"+ dmonth_1+"-"+dday_1)+"'"              
	            + " and t1.poduzece = t3.poduzece "
				+ " and t1.siftrg   = t3.siftrg "
				+ " and t1.godpri   = t3.godpri "
				+ " and t1.bropri   = t3.bropri "
				+ " and t3.sifprom  between  " + w_sifpromod + " and " + w_sifpromdo  	
				+  " and  t1.datpri  = ( select max(datpri) from tprista_mp where "
				+ "     poduzece   = ?"
				+ " and godpri    = ?"
				+ " and sifpart = " + w_sifpart1 ;
			if ( b_sve_trg ==0) 
				sql +=" and siftrg = t1.siftrg  ";
			// Ordering by partner then article keeps lines grouped that way. DISTINCT merges only
			// rows equal in every selected column, so an article with two different prices on its
			// latest date still yields two lines.
			sql +=  " and datpri between ? and ? and sifart = t1.sifart )  order by t1.sifpart, t1.sifart";
				
			Fun.MyDebug(sql);
			 PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// Placeholders 1-2 belong to the outer query and 3-6 to the subquery. Both pairs take
			// the company and the year, in that order; 5-6 the period's dates.
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_poduzece.trim());
			stmt.setString(4, w_godina.trim());
			stmt.setDate(5, Date.valueOf(dyear+"-"+ dmonth+"-"+dday));
			stmt.setDate(6, Date.valueOf(dyear_1+"-"+ dmonth_1+"-"+dday_1));
			//  nacelo cita arikle sa dokumenta
			ResultSet rs = stmt.executeQuery();
		 
			while(rs.next()) {
				w_siftrg = Fun.myGetInt(rs,"siftrg");
				w_sifart	 = Fun.myGetInt(rs,"sifart"); 
				w_cijena1 = Fun.myGetDouble(rs,"nabcije");
				w_datum1	 = Fun.myGetString(rs,"datum1"); 

				f_cijena1 = Fun.myGetDouble(rs,"fakcije"); 
				
				// citaj_cijene must run before red_liste, because red_liste reads the slot 2-5
				// fields that citaj_cijene refills for the current w_sifart.
				citaj_cijene();
				red_liste(args);
			}
			rs.close();
			stmt.close();
		} catch(Exception e) { e.printStackTrace(); }
	}
	 
	/**
	 * Writes one line for the current article from the slot fields and w_nazart: code, name, then
	 * a price and date pair for each of five slots, twelve semicolon-terminated cells in all. A
	 * slot's price is positive if that slot holds the lowest invoice price and negative otherwise,
	 * so the sign marks the cheapest slot.
	 */
	private void red_liste(String[] args) {
		
		// nebi trebalo ja nikada, ali ako su sve cijene 0 nema potrebe stampati
		if ( f_cijena2+ f_cijena3 +f_cijena4+ f_cijena5 ==0 && b_stampaj_sve==0 ) {
			// The test adds the invoice prices of slots 2-5, even when b_nabcije selects nabcije,
			// and ignores slot 1. With b_stampaj_sve non-zero, such a line is still written, with
			// 0 and an empty date in those slots.
			return;
		}
		 
		int w_najmanji=0;
		int f_najmanji=0;
				
		// a sad provjeri koja je najmanja cijena
		double pom=w_cijena1;
		// pom1 starts from f_cijena1 with no check, so a zero slot-1 invoice price stays the
		// minimum; slots 2-5 enter only when positive.
		double pom1=f_cijena1;

		if ( w_cijena2 >0) pom=Math.min(w_cijena1, w_cijena2);
		if ( w_cijena3 >0) pom=Math.min(pom, w_cijena3);
		if ( w_cijena4 >0) pom=Math.min(pom, w_cijena4);
		if ( w_cijena5 >0) pom=Math.min(pom, w_cijena5);


		if( pom==w_cijena1) w_najmanji=1;
		if( pom==w_cijena2) w_najmanji=2;
		if( pom==w_cijena3) w_najmanji=3;
		if( pom==w_cijena4) w_najmanji=4;
		if( pom==w_cijena5) w_najmanji=5; 
		
		// f_najmanji is set to the index of the last price equal to pom1, so on a tie the higher
		// index wins.
		if ( f_cijena2 >0) pom1=Math.min(f_cijena1, f_cijena2);
		if ( f_cijena3 >0) pom1=Math.min(pom1, f_cijena3);
		if ( f_cijena4 >0) pom1=Math.min(pom1, f_cijena4);
		if ( f_cijena5 >0) pom1=Math.min(pom1, f_cijena5);

		// Example: invoice prices 10, 8, 0, 8, 12 give pom1 8, with slot 3 skipped as zero. Slots
		// 2 and 4 both match, so f_najmanji ends as 4.
		if( pom1==f_cijena1) f_najmanji=1;
		if( pom1==f_cijena2) f_najmanji=2;
		if( pom1==f_cijena3) f_najmanji=3;
		if( pom1==f_cijena4) f_najmanji=4;
		if( pom1==f_cijena5) f_najmanji=5; 

		// procitaj artikal
		citaj_artikal();

		// rec is built cell by cell and sent in one write at the end. Any exception drops the
		// whole line after printing its trace and leaves earlier lines intact.
		try {
			String rec = "";
					rec = rec + w_sifart  + ";";
					rec = rec + w_nazart.trim() + ";";
					// The slot is written only when its nabcije price is non-zero, even when
					// b_nabcije selects fakcije; the sign then depends on f_najmanji alone.
					// Example: b_nabcije 1, w_cijena1 12 and f_najmanji 2 put FormatDouble(-12) in
					// the cell.
					if ( w_cijena1 !=0 ) {
						if ( b_nabcije ==1 ) {
							 if ( (f_najmanji ==1) ) 
									rec = rec + FormatDouble(w_cijena1) + ";";
								else
									rec = rec + FormatDouble((w_cijena1*-1))  + ";";
						}
						else {
							 if ( (f_najmanji ==1) ) 
									rec = rec + FormatDouble(f_cijena1) + ";";
								else
									rec = rec + FormatDouble((f_cijena1*-1))  + ";";
						}
						try {
							// The stored date text is sliced as YYYY-MM-DD (characters 0-3 year,
							// 5-6 month, 8 onward day) and rewritten as DD.MM.YYYY. These
							// assignments go to the class fields, not to Report0's locals of the
							// same names.
							dday = w_datum1.substring(8);
							dmonth = w_datum1.substring(5,7);
							dyear  = w_datum1.substring(0, 4);
						}
						catch(Exception sqle) {     
							// Text shorter than nine characters, such as an empty date, throws
							// StringIndexOutOfBoundsException, and the cell then reads two blanks,
							// a dot, two blanks, a dot and two blanks.
							dday = "  ";
							dmonth  = "  ";
							dyear  = "  ";
						}
						rec = rec + dday + "." + dmonth +"."+ dyear +";";
					}
					else {
						// A zero price still fills both cells, 0 and an empty date, so every line
						// keeps the same twelve columns.
						rec = rec + 0 + ";";
						rec = rec + ";" ;
					}
					// Slots 2 to 5 repeat the slot 1 pattern with their own fields; only the
					// f_najmanji value each one matches differs.
					if ( w_cijena2 !=0 ) {
						if ( b_nabcije ==1 ) {
							 if ( (f_najmanji ==2) ) 
									rec = rec + FormatDouble(w_cijena2) + ";";
								else
									rec = rec + FormatDouble((w_cijena2*-1)) + ";";
						}
						else {
							 if ( (f_najmanji ==2) ) 
									rec = rec + FormatDouble(f_cijena2) + ";";
								else
									rec = rec + FormatDouble((f_cijena2*-1)) + ";";
						}
					
						try {
							dday = w_datum2.substring(8);
							dmonth = w_datum2.substring(5,7);
							dyear  = w_datum2.substring(0, 4);
						}
						catch(Exception sqle) {     
							dday = "  ";
							dmonth  = "  ";
							dyear  = "  ";
						}
						rec = rec + dday + "." + dmonth +"."+ dyear +";";
					}
					else {
						rec = rec + 0 + ";";
						rec = rec + ";" ;
					}
					if ( w_cijena3 !=0 ) {
						if ( b_nabcije ==1 ) {
							 if ( (f_najmanji ==3) ) 
									rec = rec + FormatDouble(w_cijena3) + ";";
								else
									rec = rec + FormatDouble((w_cijena3*-1)) + ";";
						}
						else {
							if ( (f_najmanji ==3) ) 
								rec = rec + FormatDouble(f_cijena3) + ";";
							else
								rec = rec + FormatDouble((f_cijena3*-1)) + ";";
						}
						try {
							dday = w_datum3.substring(8);
							dmonth = w_datum3.substring(5,7);
							dyear  = w_datum3.substring(0, 4);
						}
						catch(Exception sqle) {     
							dday = "  ";
							dmonth  = "  ";
							dyear  = "  ";
						}
						rec = rec + dday + "." + dmonth +"."+ dyear +";";
					}
					else {
						rec = rec + 0 + ";";
						rec = rec + ";" ;
					}
					if ( w_cijena4 !=0 ) {
						if ( b_nabcije ==1 ) {
							 if ( (f_najmanji ==4) ) 
									rec = rec + FormatDouble(w_cijena4) + ";";
												else
									rec = rec + FormatDouble((w_cijena4*-1)) + ";";
						}
						else {
							 if ( (f_najmanji ==4) ) 
									rec = rec + FormatDouble(f_cijena4) + ";";
								else
									rec = rec + FormatDouble((f_cijena4*-1)) + ";";
						}
						
						try {
							dday = w_datum4.substring(8);
							dmonth = w_datum4.substring(5,7);
							dyear  = w_datum4.substring(0, 4);
						}
						catch(Exception sqle) {     
							dday = "  ";
							dmonth  = "  ";
							dyear  = "  ";
						}
						rec = rec + dday + "." + dmonth +"."+ dyear +";";
					}
					else {
						rec = rec + 0+ ";";
						rec = rec + ";" ;
					}
					if ( w_cijena5 !=0 ) {
						if ( b_nabcije ==1 ) {
							 if ( (f_najmanji ==5) ) 
									rec = rec + FormatDouble(w_cijena5) + ";";
								else
									rec = rec + FormatDouble((w_cijena5*-1)) + ";";
						}
						else {
							 if ( (f_najmanji ==5) ) 
									rec = rec + FormatDouble(f_cijena5) + ";";
								else
									rec = rec + FormatDouble((f_cijena5*-1)) + ";";
						}
					
						try {
							dday = w_datum5.substring(8);
							dmonth = w_datum5.substring(5,7);
							dyear  = w_datum5.substring(0, 4);
						}
						catch(Exception sqle) {     
							dday = "  ";
							dmonth  = "  ";
							dyear  = "  ";
						}
						rec = rec + dday + "." + dmonth +"."+ dyear +";";
					}
					else {
						rec = rec + 0 + ";";
						rec = rec + ";" ;
					}
					rec = rec + CRLF;
					// getBytes uses the platform default charset, so non-ASCII letters in names
					// are encoded in that charset.
					outstream.write( rec.getBytes() ); 
		}
		catch(Exception e) { e.printStackTrace(); } 
	}
	
	/**
	 * Returns RFormat.RFormat(val, 0, 18) with surrounding spaces trimmed and every dot removed.
	 */
	String FormatDouble(double val) {
		String siz ="";
		siz = RFormat.RFormat(val,0,18);
		siz = siz.trim();
		// The dot is escaped because replaceAll takes a regular expression, where a bare dot would
		// match every character and empty the string.
		siz = siz.replaceAll("\\.","");
		return siz;
	}

	/**
	 * Writes the header lines before any body line. They hold a title naming the price type and
	 * slot 1's supplier, the article, w_robod/w_robdo and date ranges, the store, a row of partner
	 * names and a row of column titles. citaj_partnera reloads w_nazpart for each slot, so after
	 * this returns w_nazpart holds slot 5's name.
	 */
	private void PageHead(String[] args) {
		try {
			String naz_cije = " FAKTURNIH ";
			if (  b_nabcije == 1 )	{
				naz_cije = " NABAVNIH (fakturna-rabat) ";
			}
		
			citaj_partnera(w_sifpart1);

			// A b_nabcije of 1 switches the title to the nabavni wording; any other value keeps
			// the fakturni wording.
			String rec = Fun.Convert("Usporedba"+naz_cije+" cijena za dobavljača"+"  "+w_sifpart1+" - "+w_nazpart.trim()) + ";"+CRLF;
			outstream.write( rec.getBytes() ); 

			w_sifartod   = Integer.parseInt(args[12]);
			w_sifartdo   = Integer.parseInt(args[13]);
			w_robod      = Integer.parseInt(args[14]);
			w_robdo      = Integer.parseInt(args[15]);

			rec = Fun.Convert("Od artikla "+w_sifartod+" do  "+w_sifartdo)+";"+CRLF;
			outstream.write( rec.getBytes() ); 


			rec = Fun.Convert("Od robne grupe "+w_robod+" do  "+w_robdo)+";"+CRLF;
			outstream.write( rec.getBytes() );

			// The period is reprinted from args[10] and args[11] by the same position slicing as
			// Report0, each part followed by a dot.
			String ddd=args[10].trim();
			String dday = ddd.substring(0,2);
			String dmonth= ddd.substring(3,5);
			String dyear = ddd.substring(6);
			ddd=args[11].trim();
			String dday_1 = ddd.substring(0,2);
			String dmonth_1= ddd.substring(3,5);
			String dyear_1 = ddd.substring(6);
		
			rec = Fun.Convert("Od datuma  "+ dday+"."+dmonth+"."+dyear + "." + " do  "+dday_1+"."+dmonth_1+"."+dyear_1+".")+";"+CRLF;
			outstream.write( rec.getBytes() );
		
			rec = Fun.Convert("Trgovina  "+w_trgovina + " - " + w_naztrg.trim())+";"+CRLF;
			outstream.write( rec.getBytes() );
		 
			// Each partner name is followed by an empty cell, so it sits over its slot's price
			// column with the date column blank beside it. The two leading cells line up with the
			// code and name columns.
			rec = Fun.Convert("Šifra") +";";
			rec = rec + ";" ;
			rec = rec + Fun.Convert(w_nazpart.trim())+";";
			rec = rec + ";" ;

			citaj_partnera(w_sifpart2);
			rec = rec + Fun.Convert(w_nazpart.trim())+";";
			rec = rec + ";" ;

			citaj_partnera(w_sifpart3);
			rec = rec + Fun.Convert(w_nazpart.trim())+";";
			rec = rec + ";" ;

			citaj_partnera(w_sifpart4);
			rec = rec + Fun.Convert(w_nazpart.trim())+";";
			rec = rec + ";" ;

			citaj_partnera(w_sifpart5);
			rec = rec + Fun.Convert(w_nazpart.trim())+";";
			rec = rec + ";" ;
		 
			rec = rec + CRLF;
			outstream.write( rec.getBytes() );

			// The first cell continues Šifra from the row above. The rest list a Cijena and Datum
			// pair per slot, matching the twelve cells red_liste writes.
			rec = Fun.Convert("artikla")+";"; 
			rec = rec + Fun.Convert("Naziv")+";" ;
			
			rec = rec + Fun.Convert("Cijena1")+";";
			rec = rec + Fun.Convert("Datum1")+";";

			rec = rec + Fun.Convert("Cijena2")+";";
			rec = rec + Fun.Convert("Datum2")+";";
			
			rec = rec + Fun.Convert("Cijena3")+";";
			rec = rec + Fun.Convert("Datum3")+";";
			
			rec = rec + Fun.Convert("Cijena4")+";";
			rec = rec + Fun.Convert("Datum4")+";";
			
			rec = rec + Fun.Convert("Cijena5")+";";
			rec = rec + Fun.Convert("Datum5")+";";
			
			rec = rec + CRLF;
			outstream.write( rec.getBytes() );

		} catch(Exception e) { e.printStackTrace(); }
	}

	/**
	 * Looks up nazpart1 in tpartner for company w_poduzece and the given code and stores it in
	 * w_nazpart; it always returns true, and callers read only the field.
	 */
	private boolean citaj_partnera(int sifpart) {
		// Set first, so a failed query leaves three spaces rather than the previous partner's
		// name.
		w_nazpart = "   ";
		try {
			String sql = "select poduzece, " 
				+" nazpart1  "
				+" from tpartner "
				+" where poduzece = ?"
				+" and   sifpart =  "+sifpart
				+" order by sifpart";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			
			// Only the first matching row is used; if getString throws, the name becomes Nema
			// partnera.
			if(rs.next()) {
				try 
                { 
                	w_nazpart = rs.getString("nazpart1"); 
                } 
				catch(Exception sqle) {     
					w_nazpart = "Nema partnera"; 
				}
			}
			else {
			  w_nazpart = "   ";
		 }
			rs.close();
			stmt_read.close();
			}
			catch(Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}
			return true;
	}
	
	/**
	 * Looks up nazart in tartikli for w_poduzece and the current w_sifart and stores it in
	 * w_nazart for red_liste.
	 */
	private void citaj_artikal() {
		try {
			String sql = "select poduzece, " 
				+" nazart    "
				+" from tartikli "
				+" where poduzece = ?"
				+" and   sifart =  "+w_sifart
				+" order by sifart";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			
			if(rs.next()) {
				try 
                { 
                	w_nazart = rs.getString("nazart"); 
                } 
				catch(Exception sqle) {     
					w_nazart = "Nema artikla"; 
				}
			}
			else {
			  // With no matching article, this placeholder text goes into the name cell.
			  w_nazart = "Nije našao artikal";
		 }
			rs.close();
			stmt_read.close();
			}
			catch(Exception sqle) { 
				// Unlike citaj_partnera, w_nazart is not reset first, so a query failure leaves
				// the previous article's name in this line.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}
			
	}

    /**
     * Fills slots 2 to 5 for the current w_sifart. For each non-zero partner code it reads
     * nabcije, fakcije and the date from that partner's row with the latest datpri for the
     * article, in company w_poduzece and year w_godina. It always returns true; results travel
     * only through the fields.
     */
    private boolean citaj_cijene() {
    	// nalaz n-tu cijenu sa izabranog partnre

    	w_cijena2=0;
    	w_cijena3=0;
    	w_cijena4=0;
    	w_cijena5=0;
    	
    	// Resetting slots 2-5 before each article keeps the previous article's prices and dates
    	// from carrying over when a slot is empty or its query finds nothing.
    	f_cijena2=0;
    	f_cijena3=0;
    	f_cijena4=0;
    	f_cijena5=0;
    	
    	w_datum2="";
    	w_datum3="";
    	w_datum4="";
    	w_datum5="";
    	
    	// A zero code leaves the slot at the 0 prices and empty date set above, which red_liste
    	// writes as 0 and an empty cell.
    	if ( w_sifpart2 ==0)
    		;
    	else {
    		try {
    			// Unlike Report0's query, neither this query nor its subquery limits datpri to the
    			// period, so the slot shows the latest row of the whole year, even one after the
    			// period end.
    			String sql = "select t1.sifpart, "
    				+" jnabvrije as nabcije, "
    				+" jfakvrije as fakcije, "
    				+" t1.datpri as datum1 "	
    				+" from  tprista_mp t1  " 
    				+" where t1.poduzece = ?"
    				+" and  t1.godpri  = ?"
    				+" and  t1.sifpart = " + w_sifpart2 ;
    			if ( b_sve_trg ==0) 
					sql +=" and  t1.siftrg  =" + w_siftrgod ;
    			sql +=" and  t1.sifart  = " +  w_sifart
    				+" and  t1.datpri  = ( select max(datpri) from tprista_mp where "
    				+ "     poduzece  = ?"
    				+ " and godpri    = ?"
    				+ " and sifpart   = " + w_sifpart2; 
    			if ( b_sve_trg ==0) 
					sql +=" and siftrg    = t1.siftrg ";
    			 sql +=" and sifart = " + w_sifart+ " ) " ;

    			// Placeholders 1-2 take the company and year for the outer query, and 3-4 the same
    			// pair for the subquery.
    			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setString(1, w_poduzece.trim());
    			stmt_read.setString(2, w_godina.trim());
    			stmt_read.setString(3, w_poduzece.trim());
    			stmt_read.setString(4, w_godina.trim());
    			ResultSet rs = stmt_read.executeQuery();

    			// Only the first row is read. With no ORDER BY, the database decides which row
    			// wins when several share the latest date, for example in different stores when
    			// b_sve_trg is non-zero.
    			if(rs.next()) {
    				
    				w_cijena2 = Fun.myGetDouble(rs,"nabcije");
    				f_cijena2 = Fun.myGetDouble(rs,"fakcije");
    				w_datum2 = Fun.myGetString(rs,"datum1"); 
    			}
    			rs.close();
    			stmt_read.close();
    		}
    		catch(Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}
			
    	}
    	// Slots 3, 4 and 5 repeat the slot 2 query with their own partner code and fields.
    	if ( w_sifpart3 ==0)
    		;
    	else {
    		try {
    			// For partners 3 and 4, the store filter follows b_sve_trg, in the same way as
    			// for partner 2.
    			String sql = "select t1.sifpart, "
    				+" jnabvrije as nabcije, "
    				+" jfakvrije as fakcije, "
    				+" t1.datpri as datum1 "	
    				+" from  tprista_mp t1  "
    				+" where t1.poduzece = ?"
    				+" and  t1.godpri  = ?"
    				+" and  t1.sifpart = " + w_sifpart3 ;
    			if ( b_sve_trg ==0) 
					sql +=" and  t1.siftrg  = " + w_siftrgod ;
    			sql +=" and  t1.sifart  = " + w_sifart
    				+" and  t1.datpri  = ( select max(datpri) from tprista_mp where "
    				+ "     poduzece  = ?"
    				+ " and godpri    = ?"
    				+ " and sifpart   = " + w_sifpart3 ;
    			if ( b_sve_trg ==0) 
					sql +=" and siftrg    = " + w_siftrgod+ " ";
    			sql +=" and sifart = " + w_sifart+ " ) " ;

  			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setString(1, w_poduzece.trim());
    			stmt_read.setString(2, w_godina.trim());
    			stmt_read.setString(3, w_poduzece.trim());
    			stmt_read.setString(4, w_godina.trim());
    			ResultSet rs = stmt_read.executeQuery();

    			if(rs.next()) {
    				w_cijena3 = Fun.myGetDouble(rs,"nabcije");
    				f_cijena3 = Fun.myGetDouble(rs,"fakcije");
    				w_datum3 = Fun.myGetString(rs,"datum1"); 
    			}
    			rs.close();
    			stmt_read.close();
    		}
    		catch(Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}
    	}
    	if ( w_sifpart4 ==0)
    		;
    	else {
    		try {
    			String sql = "select t1.sifpart, "
    				+" jnabvrije as nabcije, "
    				+" jfakvrije as fakcije, "
    				+" t1.datpri as datum1 "	
    				+" from  tprista_mp t1  "
    				+" where t1.poduzece = ?"
    				+" and  t1.godpri  = ?"
    				+" and  t1.sifpart = " + w_sifpart4 ;
    			if ( b_sve_trg ==0) 
					sql +=" and  t1.siftrg  = " + w_siftrgod ;
    			sql +=" and  t1.sifart  = " + w_sifart
    				+" and  t1.datpri  = ( select max(datpri) from tprista_mp where "
    				+ "     poduzece  = ?"
    				+ " and godpri    = ?"
    				+ " and sifpart   = " + w_sifpart4 ;
    			if ( b_sve_trg ==0) 
					sql +=" and siftrg    = " + w_siftrgod+ " ";
    			sql +=" and sifart = " + w_sifart+ " ) " ;

  			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setString(1, w_poduzece.trim());
    			stmt_read.setString(2, w_godina.trim());
    			stmt_read.setString(3, w_poduzece.trim());
    			stmt_read.setString(4, w_godina.trim());
    			ResultSet rs = stmt_read.executeQuery();

    			if(rs.next()) {
    				w_cijena4 = Fun.myGetDouble(rs,"nabcije");
    				f_cijena4 = Fun.myGetDouble(rs,"fakcije");
    				w_datum4 = Fun.myGetString(rs,"datum1"); 
    			}
    			rs.close();
    			stmt_read.close();
    		}
    		catch(Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}
    	}
    	if ( w_sifpart5 ==0)
    		;
    	else {
    		try {
    			String sql = "select t1.sifpart, "
    				+" jnabvrije as nabcije, "
    				+" jfakvrije as fakcije, "
    				+" t1.datpri as datum1 "	
    				+" from  tprista_mp t1  "
    				+" where t1.poduzece = ?"
    				+" and  t1.godpri  = ?"
    				+" and  t1.sifpart = " + w_sifpart5 ;
					// For partner 5, the store filter follows b_sve_trg, in the same way as for
					// partner 2.
					if ( b_sve_trg ==0) 
						sql +=" and  t1.siftrg  =" + w_siftrgod ;
    				sql +=" and  t1.sifart  = " + w_sifart
    				+" and  t1.datpri  = ( select max(datpri) from tprista_mp where "
    				+ "     poduzece  = ?"
    				+ " and godpri    = ?"
    				+ " and sifpart   = " + w_sifpart5 ;
    			if ( b_sve_trg ==0) 
					sql +=" and siftrg    = t1.siftrg ";
    			sql += " and sifart = " + w_sifart+ " ) " ;
 			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setString(1, w_poduzece.trim());
    			stmt_read.setString(2, w_godina.trim());
    			stmt_read.setString(3, w_poduzece.trim());
    			stmt_read.setString(4, w_godina.trim());
    			ResultSet rs = stmt_read.executeQuery();

    			if(rs.next()) {
    				w_cijena5 = Fun.myGetDouble(rs,"nabcije");
    				f_cijena5 = Fun.myGetDouble(rs,"fakcije");
    				w_datum5 = Fun.myGetString(rs,"datum1"); 
    			}
    			rs.close();
    			stmt_read.close();
    		}
    		catch(Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			} 
    	}
    	return true;
    }
	}
