/*
 * Exports a semicolon-separated comparison of one article's prices from up to five suppliers into
 * the file named by the last argument. The constructor reads the arguments and the configuration,
 * opens a JDBC connection and the output stream, then calls PageHead for the heading lines and
 * Report0 for the data. Report0 selects the period's receipts from the first supplier. For each
 * row, citaj_cijene fetches the latest prices of suppliers two to five for the same article, and
 * red_liste writes one line. The methods share data only through instance fields, so each row's
 * fields must be filled before red_liste runs.
 */
package hr.obradex.mpvp.mp38p06;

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

public class Mp38p06_CSV {

	static Document document=null;

	static PdfWriter writer;

	
	/**
	 * The constructor fills the ones it reads from IniXml options, passing "N/A" as the default
	 * for a missing key.
	 */
	public String  databaseDirectory="";
	public String	sNameOfPdf ="";
	public String	acrobatpath ="";
	public String	pdfDirectory ="";
	public String	dbDriver ="";
	public String	dbUrl ="";
	public String	dbUser ="";
	public String	dbPassword ="";
	public String	logoFile ="";
	public String	logoX ="";
	public String	logoY ="";
	public String	logoposX ="";
	public String	logoposY ="";
	public String	logoOfset  ="";
	public String	fontpath ="";  
	public String	potpisfontpath ="";  
	public float	F_logoOfset;

	
	public Connection con;
	/**
	 * Used as the prefix of the temporary file created in pdfDirectory.
	 */
	public String naziv_cjenika= "Usporedba_cijena_";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	/**
	 * Store code; the queries use it only when b_sve_trg is 0.
	 */
	public int w_siftrgod=0;
	public int w_siftrgdo=0;
	public int w_sifpart=0;
	/**
	 * Supplier codes for the five price columns, in column order. Supplier 1 drives the main
	 * query. For suppliers 2 to 5 a code of 0 skips the lookup, so that column stays empty.
	 */
	public int w_sifpart1=0;
	public int w_sifpart2=0;
	public int w_sifpart3=0;
	public int w_sifpart4=0;
	public int w_sifpart5=0;
	public int w_oldsifpart=0;
	public String ddd="";
	public String dday="";
	public String dmonth="";
	public String dyear="";
	public String w_nazmje="";
	public String w_nazpart="";
	public String w_naziv_kase="";
	/**
	 * Article of the current row, set by Report0 and read by citaj_cijene, citaj_artikal and
	 * red_liste.
	 */
	public int w_sifart=0;
	public int w_siftrg=0;
	public int w_siftrgs=0;
	public String w_nazart="";
	public String w_naztrg="";
	public double w_kolicina=0;
	public double w_vrijednost=0;
	public double w_vrabat=0;
	public double w_procije=0;
	public int w_sifartod=0;
	public int w_sifartdo=0;
	public int w_robod=0;
	public int w_robdo=0;
	public int w_sifpromod=0;
	public int w_sifpromdo=0;


	/**
	 * Column N of the current row: w_cijenaN holds jnabvrije (aliased nabcije), f_cijenaN holds
	 * jfakvrije (aliased fakcije), and w_datumN holds the receipt date as text.
	 */
	public double w_cijena1=0;
	public double w_cijena2=0;
	public double w_cijena3=0;
	public double w_cijena4=0;
	public double w_cijena5=0;
	public double f_cijena1=0;
	public double f_cijena2=0;
	public double f_cijena3=0;
	public double f_cijena4=0;
	public double f_cijena5=0;
	public String w_datum1="";
	public String w_datum2="";
	public String w_datum3="";
	public String w_datum4="";
	public String w_datum5="";
	
	/**
	 * With b_stampaj_sve at 1, an article no other supplier prices is still written. With
	 * b_nabcije at 1, nabcije values are written instead of fakcije. With b_sve_trg at 1, the
	 * store filter is dropped from every query.
	 */
	public int b_stampaj_sve=0;
	public int b_nabcije=0;
	public int b_sve_trg=0;
	
	 
	int w_ofset=5;

	public int w_R_zelena=28;
	public int w_G_zelena=139;
	public int w_B_zelena=17;

	/**
	 * This is the platform line separator, so lines end in CR LF only on platforms that use it.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * Becomes true only when the output path argument is non-empty; the stream and the heading
	 * depend on it.
	 */
	boolean  boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;  
	
 	/**
 	 * Reads the arguments by fixed position, so at least 27 are needed. A non-numeric value at any
 	 * parsed position throws NumberFormatException out of the constructor. Indexes 10 and 11 hold
 	 * the period bounds and are parsed later, in PageHead and Report0.
 	 */
 	public Mp38p06_CSV(String[] args) {

 		w_poduzece=args[0];
 		w_nivo=args[1];
 		w_skladiste =args[2];
 		w_trgovina =args[3];
 		w_godina     =args[4];		
 		w_status   =args[5];		
 		w_operater =args[6];
 		w_sifpart=Integer.parseInt(args[7]);
 		w_siftrgod=Integer.parseInt(args[8]);
 		w_siftrgdo=Integer.parseInt(args[9]);
 		w_sifartod=Integer.parseInt(args[12]);
 		w_sifartdo=Integer.parseInt(args[13]);
 		w_robod=Integer.parseInt(args[14]);
 		w_robdo=Integer.parseInt(args[15]);
 		w_sifpromod=Integer.parseInt(args[16]);
 		w_sifpromdo=Integer.parseInt(args[17]);
 		w_sifpart1=Integer.parseInt(args[18]);
 		w_sifpart2=Integer.parseInt(args[19]);
 		w_sifpart3=Integer.parseInt(args[20]);
 		w_sifpart4=Integer.parseInt(args[21]);
 		w_sifpart5=Integer.parseInt(args[22]);
 		b_stampaj_sve=Integer.parseInt(args[23]);
 		b_nabcije=Integer.parseInt(args[24]);
 		b_sve_trg=Integer.parseInt(args[25]);

		w_outFile=args[26].trim();
		Fun.MyDebug("exportiram-"+w_outFile);
		Fun.MyDebug("exportiram partnere -"+w_sifpart1+"/"+w_sifpart2+"/"+w_sifpart3+"/"+w_sifpart4+"/"+w_sifpart4+"/");

		// An empty output path returns before the configuration, the connection or any file is
		// touched. When execution goes past this test, the else branch is therefore always taken.
		if (w_outFile.compareTo("") == 0) { 
				
		    		 return;
		}
		else if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}

		Fun.MyDebug("1="+w_sifpart1);
		Fun.MyDebug("2="+w_sifpart2);
		Fun.MyDebug("3="+w_sifpart3);
		Fun.MyDebug("4="+w_sifpart4);
		Fun.MyDebug("5="+w_sifpart5);
		
		try 
		{		
				// A configuration load failure is only printed, and the constructor goes on.
				IniXml.IniXml();
		
		} catch (Exception ep) { 	ep.printStackTrace(); }

		databaseDirectory  =IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       =IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       =IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver           =IniXml.opcije.get("dbDriver", "N/A");
		dbUrl              =IniXml.opcije.get("dbUrl", "N/A");
		dbUser             =IniXml.opcije.get("dbUser", "N/A");
		dbPassword         =IniXml.opcije.get("dbPassword", "N/A");
		fontpath           =IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath           =IniXml.opcije.get("potpisfontpath", "N/A");

		// This name is replaced just below whenever the temporary file can be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3           = new File(pdfDirectory);
		File pdffile1           = new File(naziv_cjenika);

	
	    try
        {
			// createTempFile creates an empty file in pdfDirectory, with a generated name between
			// the prefix and ".pdf"; sNameOfPdf then holds its canonical path. A failure is only
			// printed.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
	    
	    catch(Exception sqle) {
	    	sqle.printStackTrace();
			System.out.println(sqle.getMessage() );		
	       }

 		
		try 
		{
			String databaseDriverName = dbDriver;
			 // Loading the driver class lets DriverManager find it. A connection failure is only
			 // printed, and con stays null.
			 Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );			
	       }

		try {

 
  		    if (boutfile) {
		       // FileOutputStream truncates an existing file of that name.
		       outstream = new DataOutputStream(
				     new FileOutputStream(w_outFile));
  		    }

  		    if (boutfile) {

  		    	// The heading must be written before Report0 so its lines come first in the file.
  		    	PageHead(args); 
  		    }
 
  		    Report0(args); 

  		    if (boutfile)  {
		      outstream.close();
  		    }
		
		// Closing the Connection
		try {
			// Closing happens after every row has been written; errors here are only printed.
			con.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );			
	       }

  		  }   /* try */ catch (Exception e)       {
					e.printStackTrace();
		    }

	}

	/**
	 * Runs the main query and drives the per-row work. Any exception, including a malformed period
	 * date, is printed and ends the report; lines already written stay in the file.
	 */
	private void Report0(String[] args)    {

  		  try {
  		 
 		w_poduzece=args[0];
 		w_nivo=args[1];
 		w_skladiste =args[2];
 		w_trgovina =args[3];
 		w_godina     =args[4];		
 		w_status   =args[5];		
 		w_operater =args[6];
 		w_sifpart=Integer.parseInt(args[7]);
 		w_siftrgod=Integer.parseInt(args[8]);
 		w_siftrgdo=Integer.parseInt(args[9]);
  		// Dates are read as dd.mm.yyyy by position: characters 0 and 1 give the day, 3 and 4 the
  		// month, and index 6 onward the year. The separators are not checked. Date.valueOf rejects
  		// a result that is not a valid yyyy-mm-dd date, so bad input stops the report before the
  		// query.
  		String ddd        =args[10].trim();
		String dday=ddd.substring(0,2);
		String dmonth=ddd.substring(3,5);
		String dyear=ddd.substring(6);
  		ddd        =args[11].trim();
		String dday_1=ddd.substring(0,2);
		String dmonth_1=ddd.substring(3,5);
		String dyear_1=ddd.substring(6);
 		w_sifartod=Integer.parseInt(args[12]);
 		w_sifartdo=Integer.parseInt(args[13]);
 		w_robod=Integer.parseInt(args[14]);
 		w_robdo=Integer.parseInt(args[15]);
 		w_sifpromod=Integer.parseInt(args[16]);
 		w_sifpromdo=Integer.parseInt(args[17]);
		
  		// t1 rows are receipt lines, t3 is joined on company, store, year and receipt number to
  		// filter on the sifprom range, and t2 supplies sifrogr for the goods-group range. Distinct
  		// removes identical rows for the same article and date.
  		String  sql = "select distinct t1.sifpart,  t1.sifart ,  "
				                                  +  "jnabvrije as nabcije, "
                                                  +  " jfakvrije as fakcije, "
                                                  +  " t1.datpri as datum1 "
                                                  +  " from c_tprigla_mp t3, v_tprista_mp t1 "
                                                  +  "        left join tartikli t2  "
		                                          +  "on                    "
		                                          +  " t2.poduzece = t1.poduzece and "
		                                          +  " t2.sifart   = t1.sifart       "

                                                  +  " where t1.poduzece = ? "
                                                  +  " and  t1.godpri = ? " ;
  		// When w_sifpart is 0, the outer query has no supplier filter, while the subquery below
  		// still takes its date from w_sifpart1.
  		if (w_sifpart != 0)   sql = sql + " and t1.sifpart = "+ w_sifpart1 + " " ;
		
		if ( b_sve_trg == 0 )
		sql = sql + " and  t1.siftrg  =" + w_siftrgod   ; 
		
		sql = sql + " and  t1.sifart   between  "   + w_sifartod
				  + " and "                 + w_sifartdo 
				  + " and  t2.sifrogr  between  "  +  w_robod + " and " + w_robdo  ;
		// Concatenating a java.sql.Date inserts its yyyy-mm-dd text, so the period bounds appear
		// here as quoted literals and are bound again as parameters 5 and 6 for the subquery.
		sql = sql + " and  t1.datpri  between '"   + Date.valueOf(dyear + "-" + dmonth +"-" + dday) +"'" ;
		sql = sql + " and '"        +   Date.valueOf(dyear_1 + "-" + dmonth_1 +"-" + dday_1 ) +"'" ;
        sql = sql + " and t1.poduzece = t3.poduzece  "
                  +" and t1.siftrg   = t3.siftrg  "
                  +" and t1.godpri   = t3.godpri  "
                  +" and t1.bropri   = t3.bropri  "
                  +" and t3.sifprom  between  " + w_sifpromod + " and " + w_sifpromdo ;
        // The subquery keeps, per article, only the row with the latest datpri in the period for
        // the first supplier, so each article shows its most recent receipt of the period.
        sql = sql + " and  t1.datpri  = ( "
                  +" select max(datpri) from v_tprista_mp where "
		          +"     poduzece   = ? "
			      +" and godpri    = ? "  ;
	
		sql = sql + " and sifpart = " + w_sifpart1 ;
		if ( b_sve_trg == 0 )  sql = sql + " and siftrg = t1.siftrg  "  ;
		sql = sql + " and datpri between ? and ? ";

        
        sql = sql + " and sifart = t1.sifart )  ";
		sql = sql + " order by t1.sifpart, t1.sifart";
		Fun.MyDebug(sql);

		// Parameters 1 and 2 bind the outer query and 3 to 6 bind the subquery. This order must
		// follow the order of the "?" marks in the SQL text.
		PreparedStatement stmt = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY ) ;
		stmt.setString(1, w_poduzece.trim());
		stmt.setString(2, w_godina.trim());
		stmt.setString(3, w_poduzece.trim());
		stmt.setString(4, w_godina.trim());
		stmt.setDate(5, Date.valueOf(dyear + "-" + dmonth +"-" + dday));
		stmt.setDate(6, Date.valueOf(dyear_1 + "-" + dmonth_1 +"-" + dday_1));
		ResultSet rs = stmt.executeQuery();

         // The fields for column 1 are set first. citaj_cijene then fills columns 2 to 5 for the
         // same w_sifart, and red_liste writes the line from all of them.
         while (rs.next()) {
			    	 
			  w_siftrg     = Fun.myGetInt(rs,"siftrg");
			  w_sifart     = Fun.myGetInt(rs,"sifart");
			  w_cijena1     = Fun.myGetDouble(rs,"nabcije");
			  w_datum1     = Fun.myGetString(rs,"datum1");
			  f_cijena1     = Fun.myGetDouble(rs,"fakcije");
			  citaj_cijene();
			  red_liste(args);

 		}
       rs.close();
       stmt.close();
       
       

	  }  /* try */ catch (Exception e)       {
				e.printStackTrace();
 	    }


		
	   }

	
	/**
	 * Builds one output line from the shared fields of the current article. Any failure while
	 * building or writing is printed, and only that line is lost.
	 */
	private void red_liste(String[]args)
	{
		// The article is skipped when no other supplier has a non-zero invoice price, unless
		// b_stampaj_sve is 1. For example, f_cijena2 to f_cijena5 all at 0 with b_stampaj_sve at 0
		// writes nothing.
		if ( f_cijena2 + f_cijena3+f_cijena4+f_cijena5==0  &&  b_stampaj_sve == 0 ) return;
	    int w_najmanji=0;
	    int f_najmanji=0;
	    // The minimum starts from column 1 and takes in only the positive prices of columns 2 to
	    // 5, because a 0 there means the supplier had no price.
	    double pom=w_cijena1;
	    double pom1=f_cijena1;

	    if  (w_cijena2 >0) pom = java.lang.Math.min(w_cijena1, w_cijena2);
	    if  (w_cijena3 >0) pom = java.lang.Math.min(pom,w_cijena3);
	    if  (w_cijena4 >0) pom = java.lang.Math.min(pom,w_cijena4);
	    if  (w_cijena5 >0) pom = java.lang.Math.min(pom,w_cijena5);
	    
	    if ( pom== w_cijena1)   w_najmanji = 1;
	    if ( pom== w_cijena2)   w_najmanji = 2;
	    if ( pom== w_cijena3)   w_najmanji = 3;
	    if ( pom== w_cijena4)   w_najmanji = 4;
	    if ( pom== w_cijena5)   w_najmanji = 5;
	    


	    // Example: with f_cijena1 12.5, f_cijena2 10, f_cijena3 0, f_cijena4 11 and f_cijena5 0,
	    // pom1 becomes 10 and f_najmanji becomes 2.
	    if  (f_cijena2 >0) pom1 = java.lang.Math.min(f_cijena1, f_cijena2);
	    if  (f_cijena3 >0) pom1 = java.lang.Math.min(pom1,f_cijena3);
	    if  (f_cijena4 >0) pom1 = java.lang.Math.min(pom1,f_cijena4);
	    if  (f_cijena5 >0) pom1 = java.lang.Math.min(pom1,f_cijena5);
	    
	    // Later matches overwrite earlier ones, so on a tie the highest column wins. For example,
	    // 8 in both column 2 and column 3 gives 3.
	    if ( pom1== f_cijena1)   f_najmanji = 1;
	    if ( pom1== f_cijena2)   f_najmanji = 2;
	    if ( pom1== f_cijena3)   f_najmanji = 3;
	    if ( pom1== f_cijena4)   f_najmanji = 4;
	    if ( pom1== f_cijena5)   f_najmanji = 5;
		  

		// The name must be read here so that w_nazart belongs to the current w_sifart.
		citaj_artikal();
		
			try {

				String rec = "";
                rec = rec + w_sifart + ";"; 
                rec = rec + w_nazart.trim() + ";";
                 				
                // a price that is not the lowest is written as a negative number
				
				if (w_cijena1 != 0){
					if ( b_nabcije == 1) {
		                if ( f_najmanji == 1 )  rec = rec + FormatDouble(w_cijena1) + ";"; 
		                else                    rec = rec + FormatDouble(w_cijena1 * (-1)) + ";";
					}
					else {
		                if ( f_najmanji == 1 )  rec = rec + FormatDouble(f_cijena1)  + ";"; 
		                else                    rec = rec + FormatDouble(f_cijena1 * (-1))  + ";";
					}
				
				
                    try
		            {
                        // The date text is read as yyyy-mm-dd and written as dd.mm.yyyy. The day
                        // takes everything from index 8, so any trailing text stays with it. A
                        // shorter string throws and leaves two spaces in each part.
                        dday=w_datum1.substring(8); 
                        dmonth=w_datum1.substring(5,7); 
                        dyear=w_datum1.substring(0,4); 
			        }
		            catch ( Exception sqle )
		            {
		        			dday="  "; 
		        			dmonth="  "; 
		        			dyear="  "; 
			       }
                    rec = rec + dday + "."+dmonth +"."+dyear + ";"; 
				} 
				else {
					// An empty column is written as 0 followed by an empty date, so every line has
					// 12 fields: code, name and five price/date pairs.
					rec = rec + 0 + ";";
					rec = rec + ";";
				}
				
				// Columns 2 to 5 follow the same rules as column 1. Their values were reset in
				// citaj_cijene, so a supplier with no row falls into the empty branch.
				if (w_cijena2 != 0){
					if ( b_nabcije == 1) {
		                if ( f_najmanji == 2 )  rec = rec + FormatDouble(w_cijena2) + ";"; 
		                else                    rec = rec + FormatDouble(w_cijena2 * (-1)) + ";";
					}	
					else {
		                if ( f_najmanji == 2 )  rec = rec + FormatDouble(f_cijena2) + ";"; 
		                else                    rec = rec + FormatDouble(f_cijena2 * (-1)) + ";";
					}
				
				
                    try
		            {
                        dday=w_datum2.substring(8); 
                        dmonth=w_datum2.substring(5,7); 
                        dyear=w_datum2.substring(0,4); 
			        }
		            catch ( Exception sqle )
		            {
		        			dday="  "; 
		        			dmonth="  "; 
		        			dyear="  "; 
			       }

					rec = rec + dday + "."+dmonth +"."+dyear + ";";
				} 
				else {
					rec = rec + 0 + ";";
					rec = rec + ";";
				}
				
				if (w_cijena3 != 0){
					if ( b_nabcije == 1) {
		                if ( f_najmanji == 3 )  rec = rec + FormatDouble(w_cijena3) + ";"; 
		                else                    rec = rec + FormatDouble(w_cijena3 * (-1)) + ";";
					}	
					else {
		                if ( f_najmanji == 3 )  rec = rec + FormatDouble(f_cijena3) + ";"; 
		                else                    rec = rec + FormatDouble(f_cijena3 * (-1)) + ";";
					}
				
				
                    try
		            {
                        dday=w_datum3.substring(8); 
                        dmonth=w_datum3.substring(5,7); 
                        dyear=w_datum3.substring(0,4); 
			        }
		            catch ( Exception sqle )
		            {
		        			dday="  "; 
		        			dmonth="  "; 
		        			dyear="  "; 
			       }

					rec = rec + dday + "."+dmonth +"."+dyear + ";";
				} 
				else {
					rec = rec + 0 + ";";
					rec = rec + ";";
				}
				
				if (w_cijena4 != 0){
					if ( b_nabcije == 1) {
		                if ( f_najmanji == 4 )  rec = rec + FormatDouble(w_cijena4) + ";"; 
		                else                    rec = rec + FormatDouble(w_cijena4 * (-1)) + ";";
					}	
					else {
		                if ( f_najmanji == 4 )  rec = rec + FormatDouble(f_cijena4) + ";"; 
		                else                    rec = rec + FormatDouble(f_cijena4 * (-1)) + ";";
					}
				
				
                    try
		            {
                        dday=w_datum4.substring(8); 
                        dmonth=w_datum4.substring(5,7); 
                        dyear=w_datum4.substring(0,4); 
			        }
		            catch ( Exception sqle )
		            {
		        			dday="  "; 
		        			dmonth="  "; 
		        			dyear="  "; 
			       }

					rec = rec + dday + "."+dmonth +"."+dyear + ";";
				} 
				else {
					rec = rec + 0 + ";";
					rec = rec + ";";
				}
				
				if (w_cijena5 != 0){
					if ( b_nabcije == 1) {
		                if ( f_najmanji == 5 )  rec = rec + FormatDouble(w_cijena5) + ";"; 
		                else                    rec = rec + FormatDouble(w_cijena5 * (-1)) + ";";
					}	
					else {
		                if ( f_najmanji == 5 )  rec = rec + FormatDouble(f_cijena5) + ";"; 
		                else                    rec = rec + FormatDouble(f_cijena5 * (-1)) + ";";
					}
				
				
                    try
		            {
                        dday=w_datum5.substring(8); 
                        dmonth=w_datum5.substring(5,7); 
                        dyear=w_datum5.substring(0,4); 
			        }
		            catch ( Exception sqle )
		            {
		        			dday="  "; 
		        			dmonth="  "; 
		        			dyear="  "; 
			       }

					rec = rec + dday + "."+dmonth +"."+dyear + ";";
				} 
				else {
					rec = rec + 0 + ";";
					rec = rec + ";";
				}
                
                
                
                rec = rec + CRLF;

			    // getBytes uses the platform default charset.
			    outstream.write(rec.getBytes());


		}

			catch (Exception e)
			{
					e.printStackTrace();
		    }

	}


	/**
	 * Formats through RFormat.RFormat(val, 0, 18), trims the result and removes every '.'
	 * character.
	 */
	String   FormatDouble( double val ) {
		
		String siz="";
		siz = RFormat.RFormat(val,0,18).trim();
		siz = siz.replaceAll("\\.","");
		return siz;
		
	}
	
	/**
	 * Writes the heading lines, each ending in ";" and CRLF. Any failure is printed and stops the
	 * rest of the heading.
	 */
	private void PageHead(String[] args) {


  		String naz_cije=" FAKTURNIH ";
 			
		try {
  		    
  		    // The title names nabavne prices when b_nabcije is 1 and fakturne prices otherwise,
  		    // matching the values red_liste writes.
  		    if (b_nabcije == 1) naz_cije=" NABAVNIH (fakturna-rabat) " ;

			// citaj_partnera returns its result in w_nazpart. The title and the first name in the
			// supplier line both read it before the next call overwrites it, so these calls must
			// stay in this order.
			citaj_partnera(w_sifpart1);

			String rec = Fun.Convert("Usporedba" + naz_cije + " cijena iz cjenika dobavljača" + "  " + w_sifpart1 + " - " + w_nazpart.trim());
			rec = rec + ";" + CRLF;
		    outstream.write(rec.getBytes());

	 		// These are parsed again from the same arguments, so the values match those from the
	 		// constructor.
	 		w_sifartod=Integer.parseInt(args[12]);
	 		w_sifartdo=Integer.parseInt(args[13]);
	 		w_robod=Integer.parseInt(args[14]);
	 		w_robdo=Integer.parseInt(args[15]);

			rec = Fun.Convert("Od artikla " + w_sifartod + " do  " + w_sifartdo);
			rec = rec + ";" + CRLF;
 		    outstream.write(rec.getBytes());

			rec = Fun.Convert("Od robne grupe " + w_robod + " do  " + w_robdo);
			rec = rec + ";" + CRLF;   
       		outstream.write(rec.getBytes());
			
            // The period bounds are sliced as in Report0 but only printed, so no date validation
            // happens here.
            String  ddd        =args[10].trim();
    		String dday=ddd.substring(0,2);
    		String dmonth=ddd.substring(3,5);
    		String dyear=ddd.substring(6);
      		ddd        =args[11].trim();
    		String dday_1=ddd.substring(0,2);
    		String dmonth_1=ddd.substring(3,5);
    		String dyear_1=ddd.substring(6);


			rec = Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + ".");
			rec = rec + ";" + CRLF;   
       		outstream.write(rec.getBytes());

			rec = Fun.Convert("Trgovina  " + w_trgovina + " - " + w_naztrg.trim());
			rec = rec + ";" + CRLF;
       		outstream.write(rec.getBytes());

			// The supplier line is "Šifra;;" followed by each name and two semicolons. Each name
			// therefore sits above the price field of its column in the data lines.
			rec = Fun.Convert("Šifra" );
			rec = rec + ";" ;
			rec = rec + ";" ;
			rec = rec + Fun.Convert(w_nazpart.trim());
		    rec = rec + ";" ;
			rec = rec + ";" ;
			// A supplier code with no matching partner row prints three spaces.
			citaj_partnera(w_sifpart2);
			rec = rec + Fun.Convert(w_nazpart.trim());
			rec = rec + ";" ;
			rec = rec + ";" ;
			citaj_partnera(w_sifpart3);
			rec = rec + Fun.Convert(w_nazpart.trim());
			rec = rec + ";" ;
			rec = rec + ";" ;
			citaj_partnera(w_sifpart4);
			rec = rec + Fun.Convert(w_nazpart.trim());
			rec = rec + ";" ;
			rec = rec + ";" ;
			citaj_partnera(w_sifpart5);
			rec = rec + Fun.Convert(w_nazpart.trim());
			rec = rec + ";" ;
			rec = rec + ";" ;
			rec = rec + CRLF;
       		outstream.write(rec.getBytes());
       		
			// This second heading line labels all 12 data fields in order.
			rec = Fun.Convert("artikla");
			rec = rec + ";";
			rec = rec + Fun.Convert("Naziv");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Cijena1");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Datum1");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Cijena2");
			rec = rec + ";" ;	
			rec = rec + Fun.Convert("Datum2");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Cijena3");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Datum3");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Cijena4");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Datum4");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Cijena5");
			rec = rec + ";" ;
			rec = rec + Fun.Convert("Datum5");
			rec = rec + ";" ;
			rec = rec + CRLF;
       		outstream.write(rec.getBytes());
		    
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Looks up nazpart1 for the company and code and leaves it in w_nazpart. It gives three spaces
	 * when no row matches or the query fails, and "Nema partnera" when reading the column throws.
	 * It always returns true, and callers ignore the result.
	 */
	private boolean citaj_partnera(int sifpart) {
		w_nazpart="   ";
	try
	{
			String sql = "select poduzece,"
				+ "        nazpart1 "
				+ "   from tpartner"
				+ "  where poduzece = ? "
				+ " and   sifpart =  " + sifpart
				+ " order by sifpart";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
		    ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			    try
			    {
			      w_nazpart    = rs.getString("nazpart1");
			    } catch ( Exception sqle ) {
			        w_nazpart        = "Nema partnera"; 
			   }  
			}
			else {
				w_nazpart="   ";
		      }
		      rs.close();
		      stmt_read.close();

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );			
		}		

        return true;
	}

	
	/**
	 * Leaves the name of w_sifart in w_nazart. It gives "Nije našao artikal" when no row matches
	 * and "Nema artikla" when reading the column throws.
	 */
	private   void citaj_artikal() {
		try
		{
			String sql = "select poduzece,"
				+ "        nazart "
				+ "   from tartikli"
				+ "  where poduzece = ? "
				+ " and   sifart =  " + w_sifart							 
				+ " order by sifart";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
		    ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			    try
			    {
			      w_nazart    = rs.getString("nazart");
			    } catch ( Exception sqle ) {
			        w_nazart        = "Nema artikla" ; 
			    }
			}
			else {
			       w_nazart    = "Nije našao artikal" ;
		      }
		      rs.close();
		      stmt_read.close();
 
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );			
		}		


	}

	/**
	 * Columns 2 to 5 are reset first, so a supplier with no row for this article leaves 0 and ""
	 * instead of the previous article's values; red_liste treats 0 as an empty column. It always
	 * returns true.
	 */
	private boolean citaj_cijene() {
		
		w_cijena2=0;
		w_cijena3=0;
		w_cijena4=0;
		w_cijena5=0;
		f_cijena2=0;
		f_cijena3=0;
		f_cijena4=0;
		f_cijena5=0;
		w_datum2="";
		w_datum3="";
		w_datum4="";
		w_datum5="";

	    // Each block runs only for a non-zero supplier code. It selects that supplier's row with
	    // the latest datpri for this article within year godpri. No date range applies, and only
	    // the first returned row is read.
	    if ( w_sifpart2 != 0 )
	    {
		 	try 
			{			
	        
				String sql = "select t1.sifpart,"
					+" t1.jnabvrije as nabcije, "
					+" t1.jfakvrije as fakcije, "
					+" t1.datpri as datum1 "
					+" from  v_tprista_mp t1"
					+ "  where t1.poduzece = ? "
					+ " and  t1.godpri  = ? "
					+ " and  t1.sifpart = " + w_sifpart2 ;

				// Outer rows are limited to store w_siftrgod, and the subquery is matched to the
				// same store through t1.siftrg.
				if ( b_sve_trg == 0 )
				sql = sql + " and  t1.siftrg  =" + w_siftrgod   ; 
				
				sql = sql + " and  t1.sifart  = " + w_sifart
					      + " and  t1.datpri  = ( select max(datpri) from v_tprista_mp where "
				          +"     poduzece  = ? "
					      +" and godpri    = ? "
					      +" and sifpart   = " + w_sifpart2  ;
	
				if ( b_sve_trg == 0 )  sql = sql + " and siftrg    = t1.siftrg " ; 

				
				
					      sql = sql + " and sifart = " + w_sifart + " ) ";
					      
				// Parameters 1 and 2 bind the outer query and 3 and 4 bind the subquery, following
				// the order of the "?" marks.
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_godina.trim());
				stmt_read.setString(3, w_poduzece.trim());
				stmt_read.setString(4, w_godina.trim());
				    ResultSet rs = stmt_read.executeQuery();
					// Without a row, the column keeps its reset values.
					if (rs.next()) {
				        w_cijena2      = Fun.myGetDouble(rs,"nabcije");
				        f_cijena2      = Fun.myGetDouble(rs,"fakcije");
				        w_datum2       = Fun.myGetString(rs,"datum1");

					}
				rs.close();
				stmt_read.close();
		      

			} catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage() );			
			}		
	    }
        

 	    if ( w_sifpart3 != 0 )
	    {
		 	try 
			{			
	        
				// Suppliers 3 and 4 are limited to store w_siftrgod only when b_sve_trg is 0.
				String sql = "select t1.sifpart,"
					+" t1.jnabvrije as nabcije, "
					+" t1.jfakvrije as fakcije, "
					+" t1.datpri as datum1 "
					+" from  v_tprista_mp t1"
					+ "  where t1.poduzece = ? "
					+ " and  t1.godpri  = ? "
					+ " and  t1.sifpart = " + w_sifpart3 
					+ ( b_sve_trg == 0 ? " and  t1.siftrg  = " + w_siftrgod : "" )
					+ " and  t1.sifart  = " + w_sifart
					      + " and  t1.datpri  = ( select max(datpri) from v_tprista_mp where "
				          +"     poduzece  = ? "
					      +" and godpri    = ? "
					      +" and sifpart   = " + w_sifpart3 
						  +( b_sve_trg == 0 ? " and siftrg    = " + w_siftrgod : "" )
					      +" and sifart = " + w_sifart + " ) ";

				
				// The bind order matches supplier 2: company and year for the outer query, then
				// for the subquery.
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_godina.trim());
				stmt_read.setString(3, w_poduzece.trim());
				stmt_read.setString(4, w_godina.trim());
				    ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
				        w_cijena3      = Fun.myGetDouble(rs,"nabcije"); 
				        f_cijena3      = Fun.myGetDouble(rs,"fakcije");
                        w_datum3       = Fun.myGetString(rs,"datum1");
					}
				rs.close();
				stmt_read.close();
		      
			    } catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage() );			
			}		
	    }
	   
 	    if ( w_sifpart4 != 0 )
	    {
		 	try 
			{			
	        
				String sql = "select t1.sifpart,"
					+" t1.jnabvrije as nabcije, "
					+" t1.jfakvrije as fakcije, "
					+" t1.datpri as datum1 "
					+" from  v_tprista_mp t1"
					+ "  where t1.poduzece = ? "
					+ " and  t1.godpri  = ? "
					+ " and  t1.sifpart = " + w_sifpart4
					+ ( b_sve_trg == 0 ? " and  t1.siftrg  = " + w_siftrgod : "" )
					+ " and  t1.sifart  = " + w_sifart
				      + " and  t1.datpri  = ( select max(datpri) from v_tprista_mp where "
			          +"     poduzece  = ? "
				      +" and godpri    = ? "
				      +" and sifpart   = " + w_sifpart4 
					  +( b_sve_trg == 0 ? " and siftrg    = " + w_siftrgod : "" )
				      +" and sifart = " + w_sifart + " ) ";


				// Same lookup as for supplier 3, with the store filter applied directly in both
				// the outer query and the subquery.
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_godina.trim());
				stmt_read.setString(3, w_poduzece.trim());
				stmt_read.setString(4, w_godina.trim());
				    ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
				        w_cijena4      = Fun.myGetDouble(rs,"nabcije");
				        f_cijena4      = Fun.myGetDouble(rs,"fakcije");
                        w_datum4       = Fun.myGetString(rs,"datum1");
					}
				rs.close();
				stmt_read.close();
		      

			} catch  (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage() );			
			}		
	    }       
			
 	    if ( w_sifpart5 != 0 )
	    {
		 	try 
			{			
	        
				String sql = "select t1.sifpart,"
					+" t1.jnabvrije as nabcije, "
					+" t1.jfakvrije as fakcije, "
					+" t1.datpri as datum1 "
					+" from  v_tprista_mp t1"
					+ "  where t1.poduzece = ? "
					+ " and  t1.godpri  = ? "
					+ " and  t1.sifpart = " + w_sifpart5 ;

				if ( b_sve_trg == 0 )
				{
				sql = sql + " and  t1.siftrg  =" + w_siftrgod   ; 
				} 
				
					// For supplier 5 the subquery matches the store of the outer row only when
					// b_sve_trg is 0, as for suppliers 1 and 2.
					sql = sql + " and  t1.sifart  = " + w_sifart
					      + " and  t1.datpri  = ( select max(datpri) from v_tprista_mp where "
				          +"     poduzece  = ? "
					      +" and godpri    = ? "
					      +" and sifpart   = " + w_sifpart5 
					      +( b_sve_trg == 0 ? " and siftrg    = t1.siftrg " : "" )
					      +" and sifart = " + w_sifart + " ) ";
					      
				// Failures in one supplier block are printed without stopping the blocks that
				// follow.
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_godina.trim());
				stmt_read.setString(3, w_poduzece.trim());
				stmt_read.setString(4, w_godina.trim());
					    ResultSet rs = stmt_read.executeQuery();
						if (rs.next()) {
					        w_cijena5      = Fun.myGetDouble(rs,"nabcije");
					        f_cijena5      = Fun.myGetDouble(rs,"fakcije");
                            w_datum5       = Fun.myGetString(rs,"datum1");
						}
					rs.close();
					stmt_read.close();
			      

				} catch  (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage() );			
				}		
		    }      
			
         return true;
	}
	
	

	
}
