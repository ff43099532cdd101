/*
 * Exports per-store stock totals for one company and year to a semicolon-separated text file. main
 * copies the positional arguments into fields, loads database and font settings from IniXml, and
 * calls Report0. Report0 opens the connection, runs one grouped query over tzalihe_mp filtered by
 * many ranges, and looks up each store's name with citaj_trgovinu on the same connection. Rows are
 * written only when argv[19] gives an output path, and value totals are summed into instance
 * fields. Both queries share the connection field, which main closes after Report0 returns or
 * fails.
 */
package hr.obradex.mpvp.mp33p01;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Mp33p01_20ALL 
{

	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";             
	public String acrobatpath   = "";
	public String pdfDirectory  = "";   
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile   = ""; 
	public String logoX      = ""; 
	public String logoY      = ""; 
	public String logoposX   = ""; 
	public String logoposY   = ""; 
	public String logoOfset  = ""; 
	public String fontpath= "";
	public String potpisfontpath= "";

	public  float F_logoOfset;             

	public Connection con;
	public String naziv_liste = "Stanje_zal_";

	public  String w_poduzece = "0"    ;
	public  String w_nivo  = "0"       ;
	public  String w_skladiste= "0"    ;
	public  String w_trgovina  = "0"   ;
	public  String w_godina  = "0"     ;
	public  String w_status = "0"      ;
	public  String w_operater = "0"    ;
	/**
	 * Inclusive bounds for the BETWEEN filters in Report0's query, in pairs for article code, tax
	 * code and group code.
	 */
	public  int w_artod    = 0         ;
	public  int w_artdo    = 0         ;
	public  int w_porezod  = 0         ;
	public  int w_porezdo  = 0         ;
	public  int w_rogrod   = 0         ;
	public  int w_rogrdo   = 0         ;
	/**
	 * When 1, stores whose summed stock quantity is zero are also left out of the value totals;
	 * any other value keeps them.
	 */
	public  int samo_kol   = 0         ;
	public  String w_orderby  = ""     ;
	



	public  int w_sifart  = 0          ;
	public  String w_nazart  = ""      ;
	public  Date w_ddd     = null      ;
	public  int w_sifrogr = 0          ;
	public  String w_ambalaza  = ""    ;
	public  int w_sifpor = 0           ;
	public  String w_nazmje  = ""      ;
	public  String w_naztrg  = ""      ;
	public  String w_nazprom  = ""     ;
	public  double w_kolinv  = 0       ;
	public  double w_vriinv  = 0       ;
	public  double w_kolula  = 0       ;
	public  double w_vriula  = 0       ;
	public  double w_kolizl  = 0       ;
	public  double w_vriizl  = 0       ;
	public  double w_kolzal  = 0       ;
	public  double w_vrizal  = 0       ;
	public  double w_razlcije = 0      ;
	public  double w_cijena1 = 0       ;
	/**
	 * Running value totals over the rows that pass the skip check. They start at 0 and are only
	 * ever added to, so a second main call on the same instance adds onto the first.
	 */
	public  double w_sinv = 0          ;
	public  double w_sula = 0          ;
	public  double w_sizl = 0          ;
	public  double w_szal = 0          ;
	public  double w_razl = 0          ;
	public  int wbrojac = 0            ;
	public  int ppppp = 0              ;
	public  int i = 0                  ;
	public  double pom_calc = 0        ;
	public  double w_iznosod = 0       ;
	public  double w_iznosdo = 0       ;
	public  double w_kolod   = 0       ;
	public  double w_koldo   = 0       ;

	String w_outFile = "";
	String rec = "";            
	BufferedWriter out = null;
	/**
	 * Set by main only when argv[19] is non-empty; Report0 opens, writes and closes out only under
	 * this flag.
	 */
	boolean boutfile = false;
	String CRLF = System.getProperty("line.separator");



	/**
	 * Requires at least 27 arguments, since Report0 reads up to argv[26]. A non-numeric value in
	 * argv[7] to argv[13] throws NumberFormatException out of main itself, before any try block.
	 * Failures inside Report0 instead make main return false.
	 */
	public boolean main(String argv[]) 
	{

		w_poduzece = argv[0]    		;
		w_nivo = argv[1]       	        ;
		w_skladiste= argv[2]    	    ;
		w_trgovina = argv[3]   		 	;
		w_godina = argv[4]     		 	;
		w_status = argv[5]      		;
		w_operater = argv[6]   		 	;
		w_artod    = Integer.parseInt(argv[7])    		;
		w_artdo    = Integer.parseInt(argv[8])    		;
		w_porezod  = Integer.parseInt(argv[9])    		;
		w_porezdo  = Integer.parseInt(argv[10])    	    ;
		w_rogrod   = Integer.parseInt(argv[11])    	    ;
		w_rogrdo   = Integer.parseInt(argv[12])    	    ;
		samo_kol   = Integer.parseInt(argv[13])    	    ;
		w_orderby  = argv[14]  							;


		// An empty path still runs the query and sums the totals, but nothing is written.
		w_outFile = argv[19];
		if (w_outFile.compareTo("") != 0)
		{
			boutfile = true;
		}

		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		// A key missing from the settings reads as "N/A", which fails later at driver loading,
		// connecting or font creation rather than here.
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");   
		dbDriver= IniXml.opcije.get("dbDriver", "N/A");       
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");          
		dbUser= IniXml.opcije.get("dbUser", "N/A");         
		dbPassword= IniXml.opcije.get("dbPassword", "N/A");
		fontpath= IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath= IniXml.opcije.get("potpisfontpath", "N/A");


		try
		{
		Report0(argv);
		
		try 
		{
		// Closing here is skipped if Report0 throws past its own catch (the catch below closes
		// then), and throws NullPointerException if the connection was never opened.
		con.close()	               ;
		} 	
		catch (Exception sqle)
		 {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		 } 

		}
			catch(Exception e)
		{
			e.printStackTrace();
			try { con.close(); } catch (Exception ce) { ; }
			return false;
		}

		// Returns false when the report fails; details are visible in printed stack traces.
		return true;
	}

	private void Report0(String[] argv)
		{

	try 
	{

		// Repeats main's parsing and adds the decimal bounds for stock value (argv[15], argv[16])
		// and stock quantity (argv[17], argv[18]).
		w_poduzece = argv[0];
		w_nivo = argv[1];
		w_skladiste= argv[2];
		w_trgovina = argv[3];
		w_godina = argv[4];
		w_status = argv[5];
		w_operater = argv[6];
		w_artod    = Integer.parseInt(argv[7]);
		w_artdo    = Integer.parseInt(argv[8]);
		w_porezod  = Integer.parseInt(argv[9]);
		w_porezdo  = Integer.parseInt(argv[10]);
		w_rogrod   = Integer.parseInt(argv[11]);
		w_rogrdo   = Integer.parseInt(argv[12]);
		samo_kol   = Integer.parseInt(argv[13]);
		w_orderby  = argv[14];
		w_iznosod  = Double.parseDouble(argv[15].trim());
		w_iznosdo  = Double.parseDouble(argv[16].trim());
		w_kolod    = Double.parseDouble(argv[17].trim());
		w_koldo    = Double.parseDouble(argv[18].trim());

		try 
		{

		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();

		// If the connection fails, con stays null and the prepareStatement call below throws,
		// which the outer catch prints and passes on to main.
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The base font is created with Cp1250 and embedding; an unreadable fontpath throws here,
		// before any query runs, and ends in the RuntimeException below.
		BaseFont  wtimes   = BaseFont.createFont(fontpath,"Cp1250", true) ;
		Font cour4u = new  Font(wtimes, 4, Font.BOLD);                  // glavni naslovi za listu
		Font times8n = new Font(wtimes, 8,Font.NORMAL);               // sadrzaj
		Font times10n = new Font(wtimes, 10,Font.NORMAL);               // sadrzaj
		Font times10b = new Font(wtimes, 10,Font.BOLD);                 // spec linija
		Paragraph newLine = new Paragraph("\n", cour4u);  // prazna linija
		newLine = new Paragraph("\n", cour4u);  // prazna linija




// Sums stock per store, for fiscal stores only. The left join on tartikli behaves like an inner
// join because the WHERE clause tests t2 columns, so stock rows without a matching article are
// dropped. The value and quantity ranges filter each stock row before summing, not the per-store
// totals.
String sql = "select t1.siftrg             "+
     ",        sum(t1.kolinv) as kolinv "+
     ",        sum(t1.vriinv) as vriinv "+
     ",        sum(t1.kolula) as kolula "+
     ",        sum(t1.vriula) as vriula "+
     ",        sum(t1.kolizl) as kolizl "+
     ",        sum(t1.vriizl) as vriizl "+
     ",        sum(t1.kolzal) as kolzal "+
     ",        sum(t1.vrizal) as vrizal "+
     ",        sum(t1.razlcije) as razlcije "+
     ",        0 as cijena1                "+

"from tzalihe_mp t1   "+
"left join tartikli t2 on         "+
"t1.poduzece = t2.poduzece    "+
"and  t1.sifart   = t2.sifart  "+
"where t1.poduzece = ? "+

" and   t1.siftrg   in (select siftrg from ttrgovin where poduzece = ? "+
"  and fiskal = 1) "+
" and   t1.godzal = ? "+
" and   t1.sifart between ? and ? "+
" and   t1.vrizal between ? and ? "+
" and   t1.kolzal between ? and ? and "+
" t2.sifpor  between ? and ? "+

" and   t2.sifrogr between ? and ? "+
" and   t2.sifrogr1 between ? and ? "+
" and   t2.sifrogr2 between ? and ? "+
" and   t2.sifrogr3 between ? and ? "+

" group by t1.siftrg "+

" order by t1.siftrg";








   Fun.MyDebug("--export-all---->"+sql);







    // Placeholders 6 to 9 take the value and quantity bounds. Placeholders 14 to 19 are the
    // sifrogr1 to sifrogr3 ranges, bound as strings from argv[21] to argv[26].
    PreparedStatement stmt = con.prepareStatement(sql) ;
    stmt.setString(1, w_poduzece.trim());
    stmt.setString(2, w_poduzece.trim());
    stmt.setString(3, w_godina.trim());
    stmt.setInt(4, w_artod);
    stmt.setInt(5, w_artdo);
    stmt.setDouble(6, w_iznosod);
    stmt.setDouble(7, w_iznosdo);
    stmt.setDouble(8, w_kolod);
    stmt.setDouble(9, w_koldo);
    stmt.setInt(10, w_porezod);
    stmt.setInt(11, w_porezdo);
    stmt.setInt(12, w_rogrod);
    stmt.setInt(13, w_rogrdo);
    stmt.setString(14, argv[21].trim());
    stmt.setString(15, argv[22].trim());
    stmt.setString(16, argv[23].trim());
    stmt.setString(17, argv[24].trim());
    stmt.setString(18, argv[25].trim());
    stmt.setString(19, argv[26].trim());
    ResultSet rs = stmt.executeQuery();
	

  // No grouping and two fixed decimals using the default locale's separator. For example, 1234.5
  // becomes 1234.50 (1234,50 under a comma locale) and -3 becomes -3.00.
  DecimalFormat f_cijena = new DecimalFormat("########0.00");


  if (boutfile)
   {
      // FileWriter replaces any existing file and uses the platform default encoding.
      out = new BufferedWriter(new FileWriter(w_outFile));
      // Twelve columns: Zapisnik carries razlcije, and Cijena carries cijena1, which the query
      // always returns as 0.
      String rec = "Sifra trg.;"+ "Naziv trgovine;"+ "Inv. kol.;"+"Ulaz kol.;"+"Izlaz kol.;"+"Stanje kol.;"+"Zapisnik;"+"Inv. vr.;"+"Ulaz. vr.;"+"Izlaz vr.;"+"Stanje vr.;"+"Cijena"+CRLF;

      out.write(rec);
   }

while (rs.next())
{

    // In this loop w_sifart holds the store code, which becomes the first output column.
    w_sifart        = rs.getInt("siftrg")         ;
 	w_kolinv       = rs.getDouble("kolinv")        ;
 	w_vriinv       = rs.getDouble("vriinv")        ;
 	w_kolula       = rs.getDouble("kolula")        ;
 	w_vriula       = rs.getDouble("vriula")        ;
 	w_kolizl       = rs.getDouble("kolizl")        ;
 	w_vriizl       = rs.getDouble("vriizl")        ;
 	w_kolzal       = rs.getDouble("kolzal")        ;
 	w_vrizal       = rs.getDouble("vrizal")        ;
 	w_razlcije     = rs.getDouble("razlcije")      ;
 	w_cijena1      = rs.getDouble("cijena1")       ;
	// Runs one extra lookup query per store on the same connection; a store with no partner row
	// gets an empty name.
	w_nazart       = citaj_trgovinu(rs.getInt("siftrg"));


	// samo_kol = 1: skip stores with zero stock quantity
	if (( w_kolzal == 0) && ( samo_kol == 1))
	  continue;


	if (boutfile)
	{
		// Each data line ends with a semicolon before CRLF, so it carries one more separator than
		// the header.
		out.write( w_sifart          + ";"+
       		w_nazart.trim()       + ";"+
       		f_cijena.format(w_kolinv )+ ";"+
		   	f_cijena.format(w_kolula )+ ";"+
       		f_cijena.format(w_kolizl )+ ";"+
		   	f_cijena.format(w_kolzal )+ ";"+
		   	f_cijena.format(w_razlcije)+ ";"+
		   	f_cijena.format(w_vriinv )+ ";"+
		   	f_cijena.format(w_vriula )+ ";"+
		   	f_cijena.format(w_vriizl )+ ";"+
		   	f_cijena.format(w_vrizal )+ ";"+
		   	f_cijena.format(w_cijena1 )+ ";");

		  out.write(CRLF);
	}


 	// Totals are added after the skip check, so stores dropped by samo_kol do not count. They are
 	// summed even when no file is written.
 	w_sinv   += w_vriinv       	;
 	w_sula   += w_vriula       	;
 	w_sizl   += w_vriizl      	;
 	w_szal   += w_vrizal      	;
 	w_razl   += w_razlcije     	;

    }



    rs.close  ();
    stmt.close();
	if (boutfile)
 		out.close	();
	}

catch (Exception e)
 {
 	e.printStackTrace();
 	// Rethrowing lets main's catch close the connection and return false.
 	throw new RuntimeException(e);
 }

	} // report0

	/**
	 * Returns the partner name nazpart1 linked to the store through sifpart within the current
	 * company. It returns an empty string when no row matches or the query fails; only the
	 * no-match case also sets w_naztrg.
	 */
	private String citaj_trgovinu(int trgovina)
	{
     String result	 = ""		;

	try 
  	{
   	String sql ="select t1.poduzece," +
     "        t1.siftrg  ," +
     "        t1.sifpart ," +
     "        t2.nazpart1 "+ 
   "   from ttrgovin t1 "+
    ",tpartner t2 "+
 "where t1.poduzece = ? "+  
 " and   t1.siftrg   = ? "+
 " and t1.poduzece = t2.poduzece "+
 " and   t1.sifpart = t2.sifpart "+
 " order by 1,2";
  PreparedStatement stmt_read = con.prepareStatement(sql) ;
  stmt_read.setString(1, w_poduzece.trim());
  stmt_read.setInt(2, trgovina);
  ResultSet	rs = stmt_read.executeQuery();
    	
		if (rs.next())
		{
			result = Fun.myGetString(rs,"nazpart1");
		}
		else
		{
			w_naztrg = "Trgovina ne postoji!";
		}

		rs.close() ;
    	stmt_read.close() ;
	}

   	catch (Exception sqle)
   	{
    	sqle.printStackTrace();
     	System.out.println(sqle.getMessage());
   	}  


 	return result;
	}

}
