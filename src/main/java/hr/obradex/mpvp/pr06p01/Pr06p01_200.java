/*
 * Runs one batch in a single JDBC transaction. It takes the next document 350 number from tbroj,
 * books two document 200 sets of tprigla_vp header and tprista_vp items from the tnalsta_vp and
 * tnalgla_vp rows whose pronal is 0 in a date range and a brojizd range, then records the batch in
 * tpronal and stamps those tnalgla_vp rows with the new number. main calls Report0, Report0_1,
 * Report0_2 and Report0_3 in that order, stops at the first false and rolls everything back.
 * Report0_3 must run last because the two item queries select only pronal = 0 rows, which its
 * update changes. The steps share state through instance fields: the parsed args, the connection,
 * the oj flags, the three document numbers, the tcijene keys and the w_greska text used in the
 * error message.
 */
package hr.obradex.mpvp.pr06p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

public class  Pr06p01_200  {


	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * The four db values are read in main from the IniXml options, each defaulting to "N/A" when
	 * the key is absent, and are passed to Class.forName and DriverManager.getConnection.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern of w_sysdat's text. The date code below cuts day, month and year out of positions
	 * 0-2, 3-5 and 6 onward, so it relies on this layout, e.g. "06/11/2009".
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in main with auto-commit off and shared by every step, so all inserts and updates,
	 * including the tbroj counter writes, commit or roll back together; main closes it at the end.
	 */
	public java.sql.Connection  con			;
	/**
	 * Copies of args[0] to args[6]. main and each Report method reassign them from args before
	 * use, and the numeric ones are parsed with Integer.parseInt at each use, so a non-numeric
	 * value fails the step that parses it.
	 */
	public String w_poduzece = "0";		
	public String w_nivo     = "0";		
	public String w_skladiste= "0";		
	public String w_trgovina = "0";		
	public String w_godina   = "0";		
	public String w_status   = "0";		
	public String w_operater = "0";	
	/**
	 * Set only by Report0 and appended to the first exception message in main; the other steps
	 * report through w_greska.
	 */
	public String w_exeption_txt    = "" ;	
	/**
	 * sifsklaiz of the Report0_2 group being booked; it drives the oj counter, the header, the
	 * tcijene lookup and the tzalihe_mp row for that group.
	 */
	public String w_skladisteiz = "0";        		
	
	/**
	 * Holds the run's current date in dateFormat; its getText() supplies the sysdat columns of
	 * tprigla_vp and tpronal.
	 */
	public JFormattedTextField w_sysdat;

	
   	
	//polja selecta sql komandi ,
	public String  w_nazskla  = ""	;
	public String  w_naztrg   = ""  ;
	public String  w_nazprom  = ""  ;
    /**
     * Appended to the exception message that main raises when a step returns false. It is never
     * cleared between steps, so text from an earlier step can still be present.
     */
    public String  w_greska   = "" ;	
    public int  wbrojac     =  0;
    public int  ppppp       =  0;
    public int  i           =  0;  
	public double      pom_calc = 0;
	
	public int wulaz    = 0;
	/**
	 * tvrdokum.oj for documents 200 and 350. When it is 1, that document's tbroj counter is kept
	 * per oj and the counter queries add "and oj = ?" bound to a skladiste value.
	 */
	public int w_dali_200 = 0;	
	public int w_dali_350 = 0;	
	/**
	 * Numbers taken from tbroj: w_primka_ulaz for the Report0_1 header, w_primka_izlaz for the
	 * latest Report0_2 header, and w_proiz_nalog for document 350, which also goes into
	 * tnalgla_vp.pronal.
	 */
	public int w_primka_ulaz = 0;	
	public int w_primka_izlaz = 0;	
	public int w_proiz_nalog = 0;	
	
    /**
     * Key of the tprista_vp row whose columns are copied into each new item, read from tcijene for
     * every article; tcijene_godina is the first four characters of datpri as returned by
     * getString.
     */
    public String p_bropri    = "";
    public String p_brstapri  = "";
    public String p_datpri    = "";
    public String tcijene_godina  = "";
	
	
	
	/**
	 * Declared without static, so it is not the JVM entry method; a caller creates the object and
	 * needs to pass at least twelve args for the steps to succeed. Indexes 0-6 fill the w_ fields,
	 * 7 and 8 are the from and to dates in dd/MM/yyyy, 9 and 10 bound brojizd, and 11 is sifprom,
	 * where a value above 0 adds a filter.
	 */
	public   void main(String[ ] args) { 
		Fun.MyDebug("Pr01p01_200");
		System.out.println("Pr01p01_200");
		w_poduzece    =  args[0];
		w_nivo        =  args[1];
		w_skladiste   =  args[2];
		w_trgovina    =  args[3];
		w_godina      =  args[4];
		w_status      =  args[5];
		w_operater    =  args[6];


		//------------konfiguracija-----------------
		try {
			// Loads the configuration; a failure is only printed and the run continues to the
			// option reads.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		//------opcije_iz_ini_datoteke-------------
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"); 
		//---------db---------------------------
		dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
		dbUser    = IniXml.opcije.get("dbUser", "N/A");
		dbPassword= IniXml.opcije.get("dbPassword", "N/A");
		
		//-----otvaranje konekcije---------
		try {

			String databaseDriverName = dbDriver;
			// Loads the driver class by its configured name before asking DriverManager for the
			// connection. If either call fails, the error is printed and con keeps its null value.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		 // Created with the current date so that later steps can read today's date back as
		 // dd/MM/yyyy text, e.g. "06/11/2009".
		 w_sysdat = new JFormattedTextField(
		            new SimpleDateFormat(  dateFormat ));
		    w_sysdat.setValue( new Date());
		
		try{
			try {

				// With auto-commit off, every statement of the four steps belongs to one
				// transaction. A false from any step throws, and the catch below rolls all of them
				// back, including the tbroj increments.
				con.setAutoCommit(false);
				if(!Report0(args)) {
					{
						throw new Exception(" Greska kod Report0  !!" +w_exeption_txt + w_greska);
					}
				}  
				if(!Report0_1(args)) {
					{
						throw new Exception(" Greska kod Report0_1  !!"+w_greska);
					}
				}
				if(!Report0_2(args)) {
					{
						throw new Exception(" Greska kod Report0_2  !!"+w_greska);
					}
				}
				if(!Report0_3(args)) {
					{
						throw new Exception(" Greska kod Report0_3  !!"+w_greska);
					}
				}  
				
				// Reached only when all four steps returned true. After the commit, the calling
				// screen is updated: Pr06p01.poruka gets a red message with the document 350
				// number, Pr06p01_2.f1 is hidden and disposed, and Pr06p01.pomrefresh is called.
				con.commit();
				Pr06p01.poruka.setForeground(Color.red);
				Pr06p01.poruka.setText(Fun.Convert("Kreiran radni nalog " + w_proiz_nalog));
				Pr06p01_2.f1.setVisible(false);
				Pr06p01_2.f1.dispose();
				Pr06p01.pomrefresh();

			} catch (Exception sqle) {
				try {
					// Undoes every insert and update of the run, then shows the exception text.
					// For a failed step that text is the "Greska kod" message with w_exeption_txt
					// or w_greska appended. Errors raised while rolling back are ignored.
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback");
					Fun.ErrDialog(null,sqle.getLocalizedMessage());
				} catch (Exception e) {
				}
				;
			}
			;
			try {
				// Restores auto-commit on both the success path and the failure path before the
				// connection is closed.
				con.setAutoCommit(true);
			} catch (Exception e) {
			};

			try {
				// Closed on both paths; a close failure is only printed.
				con.close();    
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}  
		}  catch (Exception e) {
			e.printStackTrace();
		}; 


	}	
 

	/**
	 * Reserves the document 350 number: it reads the tvrdokum oj flag, reads the current tbroj
	 * value into w_proiz_nalog and writes back that value plus one. Example: broj 41 gives
	 * w_proiz_nalog 41 and leaves 42 for the next run. A missing tvrdokum or tbroj row sets
	 * w_exeption_txt and returns false.
	 */
	private  boolean Report0(
		String[ ] args    
		) {  
		    try{
			w_poduzece    =  args[0];
			w_nivo        =  args[1];
			w_skladiste   =  args[2];
			w_trgovina    =  args[3];
			w_godina      =  args[4];
			w_status      =  args[5];
			w_operater    =  args[6];

		    String sql =      
			" select oj "+
			" from tvrdokum "+
			" where       poduzece = ? "+
			" and    sifdok =  350 ";
	
				
			PreparedStatement    stmt_read 	= con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet   rs 		    = stmt_read.executeQuery();
			// oj is read as text and parsed, so a null or non-numeric oj throws into the catch,
			// which returns false with the generic w_exeption_txt.
			if (rs.next()){w_dali_350 = Integer.parseInt(rs.getString("oj"));}
			else 
			{
				w_exeption_txt = " dokument 350 ne postoji !! ";
				rs.close();   
				stmt_read.close();
				return false;
			}    
			rs.close();   
			stmt_read.close();  
			
			sql = "select broj " +
			"          from tbroj        where poduzece  = ?" +
			"   and godina    = ?" +
			"   and sifdok    =  "  + 350  ;
			// With oj = 1 the counter row is chosen per oj, bound to w_skladiste as the third
			// parameter here and as the fourth in the update.
			if (w_dali_350 == 1) sql = sql +

			"   and oj        = ?" ;

			stmt_read 	= con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_350 == 1) stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			rs 		    = stmt_read.executeQuery();
			if (rs.next()){w_proiz_nalog = Integer.parseInt(rs.getString(1));}
			else 
			{
				w_exeption_txt = " nema broja 350 !! ";
				rs.close();   
				stmt_read.close();
				return false;
			}    
			rs.close();   
			stmt_read.close();
			String ppp = "";
			if (w_dali_350 == 1)ppp =

			"   and oj        = ?" ;
			                             
			// sifdok 350 is written into the SQL text while the other values are bound; ppp adds
			// the oj condition under the same rule as the select, so the update hits the row just
			// read.
			PreparedStatement stmt    = con.prepareStatement( 			    				
					"update tbroj         set broj = ?      where poduzece  = ?" +
					"   and godina    = ?" +
					"   and sifdok    =  "  + 350  +
					ppp
			);
			stmt.setInt(1,w_proiz_nalog + 1);
			stmt.setInt(2,Integer.parseInt(w_poduzece));
			stmt.setInt(3,Integer.parseInt(w_godina));
			if (w_dali_350 == 1) stmt.setInt(4,Integer.parseInt(w_skladiste));
			// This counter write is part of the run's transaction, so a later failure rolls it
			// back and the same number is handed out on the next run.
			stmt.executeUpdate();   
			  
		} catch (Exception e) {
			w_exeption_txt = " exeption dokument 350  !! ";
			e.printStackTrace();
			return false;
		};                   
		return true;

	}	

	
	
	/**
	 * Books the incoming document 200: it reserves a number into w_primka_ulaz, inserts the
	 * tprigla_vp header, then, for each article summed from the matching tnalsta_vp rows, inserts
	 * a tprista_vp item and adds its kolicina and value to tzalihe_mp. Returns false on the first
	 * failure, and also when no rows match.
	 */
	private  boolean Report0_1(
			String[ ] args    
			) {  

		    try {
			w_poduzece    =  args[0];
			w_nivo        =  args[1];
			w_skladiste   =  args[2];
			w_trgovina    =  args[3];
			w_godina      =  args[4];
			w_status      =  args[5];
			w_operater    =  args[6];
			
			String wdatumod   = args[7];
			String wdatumdo   = args[8];
			String wizdod     = args[9];
			String wizddo     = args[10];
			String wsifprom   = args[11];


			String wfilter = "";

			// Reset before the three calls below, which must run in this order: citaj_broj needs
			// w_dali_200 from citaj_dalioj, and update_broj writes back w_primka_ulaz plus one.
			w_primka_ulaz = 0;

			if (!citaj_dalioj())return false;
			if (!citaj_broj())return false;
			if (!update_broj())return false;

			// Cuts the dd/MM/yyyy text by position: "06/11/2009" gives day "06", month "11" and
			// year "2009", later joined as "2009-11-06" for java.sql.Date.valueOf. A string
			// shorter than six characters throws here and the method returns false.
			String ddd       = wdatumod;
			String dday		= ddd.substring(0,2);    //06/11/09
			String dmonth	= ddd.substring(3,5);
			String dyear 	= ddd.substring(6) ;

			String ddd_1       = wdatumdo;
			String dday_1	   = ddd_1.substring(0,2);    //06/11/09
			String dmonth_1	   = ddd_1.substring(3,5);
			String dyear_1 	   = ddd_1.substring(6) ;


			// Inserted before the items, which share its bropri = w_primka_ulaz. If the loop later
			// finds no rows, main's rollback removes this header along with the number.
			if (!dodaj_glavu_primke_got(args)) return false;

			// A sifprom above 0 adds a filter and a fourth bind parameter; 0 or a negative value
			// leaves sifprom unfiltered. The same test guards the setInt below, so the two must
			// change together.
			if(Integer.parseInt(wsifprom ) > 0 )wfilter = wfilter +

			" and t2.sifprom = ? " ;

			String strsql = "";

			// Sums kolizl per article over tnalsta_vp rows whose tnalgla_vp header has pronal = 0,
			// with datizd and brojizd inside the given ranges. The dates enter as java.sql.Date
			// text, e.g. '2009-11-01' and '2009-11-30', and the brojizd bounds as parsed integers,
			// so non-numeric bounds throw before the query runs.
			strsql = 
				"select         t1.sifart ,       t1.nazart ,       sum(t1.kolizl) as kolicina " +
				"   from tnalsta_vp t1 , tnalgla_vp t2  " +
				 "where t1.poduzece  = ? and " +
				 "       t1.sifskla   = ? and " +
				 "       t1.godizd    = ? and " +
				 "       t2.poduzece  = t1.poduzece   and " +
				 "       t2.sifskla   = t1.sifskla    and " +
				 "       t2.godizd    = t1.godizd     and " +
				 "       t2.brojizd   = t1.brojizd    and " +
				 "       t2.pronal    = 0             and " +
				 "       t2.datizd    between '" +  

			     java.sql.Date.valueOf(dyear + "-" + dmonth+"-"+dday) + "'" +
                 "  and " +
				 "                            '" +
		         java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 +"-"+dday_1) + "'" +

				 " and   " +
				 "       t2.brojizd   between " + Integer.parseInt(wizdod.trim()) +
				 "  and " +
				 "                            " + Integer.parseInt(wizddo.trim()) +

				 wfilter +     
				 " group by t1.sifart ,t1.nazart " +

				 " order by t1.sifart ,t1.nazart ";


			Fun.MyDebug("1111=" + strsql);

			PreparedStatement    stmt 		    = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if(Integer.parseInt(wsifprom ) > 0 ) stmt.setInt(4, Integer.parseInt(wsifprom));
			ResultSet   rs 		    = stmt.executeQuery();
		
			int w_sifart = 0;
			double w_kolicina = 0;
			double w_cijena = 0;

			// Local counter that shadows the field i. It numbers brstapri 1, 2, 3 in row order and
			// advances only after the tzalihe_mp update succeeds.
			int i = 1;
			// Stays true until one article has been fully booked; if it is still true after the
			// loop, no rows matched and the method fails.
			boolean prvi_prolaz = true;
			
			
			//citaj sljedecu stavku
			while(rs.next()) {
				w_sifart   = rs.getInt("sifart");
				w_kolicina = rs.getDouble("kolicina");
				
				


				
				//procitaj cijenu artikla sa cijenika
				try {
					  // The tcijene row for this article at siftrg w_skladiste names the
					  // tprista_vp item (bropri, brstapri and the year of datpri) whose columns
					  // are copied. An article without such a row fails the whole run.
					  String sql =  
							  "select bropri,brstapri,datpri " +
							  "   from tcijene       where poduzece  = ?" +
							  "   and siftrg    = ?" +
							  "   and sifart    = ?";
					  PreparedStatement    stmt_read 	= con.prepareStatement(sql);
					  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					  stmt_read.setInt(2, Integer.parseInt(w_skladiste));
					  stmt_read.setInt(3, w_sifart);
					  ResultSet   rs1 		    = stmt_read.executeQuery();
					  if(!rs1.next()) {
						  Fun.MyDebug("111=" + sql);
						  w_greska = " Nema cijene u cijeniku za artikal "+w_sifart;    
						  return false;  
					  }
					  p_bropri    = rs1.getString(1);
					  p_brstapri  = rs1.getString(2);
					  p_datpri    = rs1.getString(3);
					  String ppp_datpri   = "";
					  try {ppp_datpri    = rs1.getString(3);}
					  catch (Exception sqlf){
						  ppp_datpri    = "";
					  }
							  
					  // Takes the year from the first four characters of the text form of datpri,
					  // e.g. "2009-03-15" gives "2009". A null or shorter datpri throws here, and
					  // the catch reports the read error for this article.
					  tcijene_godina   = ppp_datpri.substring(0,4) ;
					  rs1.close();   
					  stmt_read.close();
					  
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());   
					w_greska = " Greska kod citanja cijene  "+w_sifart;
					return false;
				}    
				
				//procitaj cijenu iz primke  
				
				ResultSet   rs2;
				try {
					  // Reads the referenced tprista_vp item; rs2 is used after this block to copy
					  // its columns, so a missing row ends the method first.
					  String sql =  
							  "select *             from tprista_vp   where poduzece  = ?" +
							  "   and sifskla   = ?" +
							  "   and godpri    = ?" +
							  "   and bropri    = ?" +
							  "   and brstapri  = ?" ;
					  PreparedStatement    stmt_read 	= con.prepareStatement(sql);
					  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
					  stmt_read.setInt(2, Integer.parseInt(w_skladiste));
					  stmt_read.setInt(3, Integer.parseInt(tcijene_godina));
					  stmt_read.setInt(4, Integer.parseInt(p_bropri));
					  stmt_read.setInt(5, Integer.parseInt(p_brstapri));
					  rs2 		    = stmt_read.executeQuery();
					  if(!rs2.next()) {
						  w_greska = " Nema primke za cijenu za artikal "+w_sifart;    
						  return false;  
					  }
					  
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());       
					w_greska = " Greska kod citanja primke za cijenu artikla  "+w_sifart;
					return false;
				}    
				 
				
				
				//dodaj stavku primke
				
				try {
					PreparedStatement stmt1    = con.prepareStatement (
							"insert into tprista_vp (  " + 
							"poduzece  ,  sifskla   ,  godpri    ,  datpri    ,  bropri    ,  brstapri  ,  sifart    ,  sifpart   ,  kolicina  ,  formula   ,  fakcije   ,  fakrab    ,  ozrab     ,  zavtro1   ,  oztros1   ,  zavtro2   ,  oztros2   ,  zavtro3   ,  oztros3   ,  mpmarza   ,  ozmpmar   ,  sifpor    ,  jporez    ,  vporez    ,  mpcije    ,  sifoper   ,  jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    ,  jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  ,  jmpvrije  ,  troizvo   ,  oztroizvo ,  jtroizvo  ,  vpcije    ,  pet       ,  vpet       " +
							") values " +
							"( " +
							" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  "  +
							" )" );
					
					// Binds the new item: keys w_skladiste, w_godina, the document number and the
					// running i, with sifpart also set to w_skladiste and kolicina set to the
					// summed kolizl. Parameters 10 to 41, except 26 (w_operater), are copied
					// column by column from rs2.
					stmt1.setInt(1,Integer.parseInt(w_poduzece));
					stmt1.setInt(2,Integer.parseInt(w_skladiste));
					stmt1.setInt(3,Integer.parseInt(w_godina));

					// The item date is the range start. A parse failure is only printed, and
					// parameter 4 is left unset.
					try{
						String novi_datum = dyear + "-" +
						dmonth	  +  "-" + 
						dday ;
						stmt1.setDate(4,  java.sql.Date.valueOf(novi_datum)   );
						
					}
					catch (Exception sqlf){System.out.println(sqlf);}
				

					stmt1.setInt(5,w_primka_ulaz);
					stmt1.setInt(6,i);
					stmt1.setInt(7,w_sifart);
					stmt1.setInt(8,Integer.parseInt(w_skladiste));
					stmt1.setDouble(9,w_kolicina);
					stmt1.setInt(10,rs2.getInt("formula"));
					stmt1.setDouble(11,rs2.getDouble("fakcije"));
					stmt1.setDouble(12,rs2.getDouble("fakrab"));
					stmt1.setString(13,rs2.getString("ozrab"));
					stmt1.setDouble(14,rs2.getDouble("zavtro1"));
					stmt1.setString(15,rs2.getString("oztros1"));
					stmt1.setDouble(16,rs2.getDouble("zavtro2"));
					stmt1.setString(17,rs2.getString("oztros2"));
					stmt1.setDouble(18,rs2.getDouble("zavtro3"));
					stmt1.setString(19,rs2.getString("oztros3"));
					stmt1.setDouble(20,rs2.getDouble("mpmarza"));
					stmt1.setString(21,rs2.getString("ozmpmar"));
					stmt1.setInt(22,rs2.getInt("sifpor"));
					stmt1.setDouble(23,rs2.getDouble("jporez"));
					stmt1.setDouble(24,rs2.getDouble("vporez"));
					stmt1.setDouble(25,rs2.getDouble("mpcije"));
					stmt1.setString(26,w_operater);
					stmt1.setDouble(27,rs2.getDouble("jfakvrije"));
					stmt1.setDouble(28,rs2.getDouble("jnabvrije"));
					stmt1.setDouble(29,rs2.getDouble("jrabat"));
					stmt1.setDouble(30,rs2.getDouble("jtros1"));
					stmt1.setDouble(31,rs2.getDouble("jtros2"));
					stmt1.setDouble(32,rs2.getDouble("jtros3"));
					stmt1.setDouble(33,rs2.getDouble("jmpmarza"));
					stmt1.setDouble(34,rs2.getDouble("stopapor"));
					stmt1.setDouble(35,rs2.getDouble("jmpvrije"));
					stmt1.setDouble(36,rs2.getDouble("troizvo"));
					stmt1.setString(37,rs2.getString("oztroizvo"));
					stmt1.setDouble(38,rs2.getDouble("jtroizvo"));
					stmt1.setDouble(39,rs2.getDouble("vpcije"));
					stmt1.setDouble(40,rs2.getDouble("pet"));
					stmt1.setDouble(41,rs2.getDouble("vpet"));
					// vpcije becomes the unit value for the tzalihe_mp update; for example, 10
					// units at 2.5 add 25 to vrizal and to vriula.
					w_cijena = rs2.getDouble("vpcije");
					stmt1.executeUpdate();
					stmt1.close();    

					
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());    
					w_greska = " Greska kod dodavanja stavke primke "+w_sifart;
					return false;
				}    
				
				
				
				
				//update zaliha 
				
				try {
					//zalihe skladiste 
					PreparedStatement stmt2    = con.prepareStatement (
							"update tzalihe_mp " +  
							"   set kolzal = kolzal + ? , " +    
							"       vrizal = vrizal + ? , " +   
							"       kolula = kolula + ? , " +   
							"       vriula = vriula + ? , " +   
							"       zadulaz = ?   " +
							" where poduzece  = ?" +
							"   and siftrg   = ?" +
							"   and godzal   = ?" +
							"   and sifart   = ?"
							);
					// Parameters are bound out of SQL order: 6 to 9 pick the tzalihe_mp row by
					// poduzece, siftrg w_skladiste, godzal and sifart, then 1 to 4 hold the
					// increments. The update count is not checked, so an article with no
					// tzalihe_mp row for that year changes nothing there and raises no error.
					stmt2.setInt(6, Integer.parseInt(w_poduzece));
					stmt2.setInt(7, Integer.parseInt(w_skladiste));
					stmt2.setInt(8, Integer.parseInt(w_godina));
					stmt2.setInt(9, w_sifart);

					stmt2.setDouble(1,w_kolicina);
					stmt2.setDouble(2,w_kolicina*w_cijena);
					stmt2.setDouble(3,w_kolicina);
					stmt2.setDouble(4,w_kolicina*w_cijena);

					try{
						String novi_datum = dyear + "-" +
						dmonth	  +  "-" + 
						dday ;
						// zadulaz is set to the range start, the same date the header and items
						// carry.
						stmt2.setDate(5,  java.sql.Date.valueOf(novi_datum)   );
						
					}
					catch (Exception sqlf){System.out.println(sqlf);}

					stmt2.executeUpdate();
					stmt2.close();    

					prvi_prolaz = false;
					i++;
					
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());    
					w_greska = " Greska kod dodavanja zaliha "+w_sifart;
					return false;
				}    
				
				
			}
			




			// With no matching rows, the number and header written above are removed by main's
			// rollback.
			if (prvi_prolaz) {
				w_greska = " Nema podataka za obradu !";
				return false;
			}
			
			rs.close();   
			stmt.close();    	

      		
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		};							                      

		return true;
		
	}


	/**
	 * Records the batch: it inserts a tpronal row linking the document 350 number with both
	 * document 200 numbers and the date range, then sets pronal to that number on every tnalgla_vp
	 * row the item queries matched. Later runs select pronal = 0, so they skip those rows as long
	 * as the number is not 0. The argument and date parsing sits outside the try, so bad input
	 * throws straight to main, which rolls back.
	 */
	private  boolean Report0_3(
			String[ ] args    
			) {  
		
		    w_poduzece    =  args[0];
			w_nivo        =  args[1];
			w_skladiste   =  args[2];
			w_trgovina    =  args[3];
			w_godina      =  args[4];
			w_status      =  args[5];
			w_operater    =  args[6];
			
			String wdatumod   = args[7];
			String wdatumdo   = args[8];
			String wizdod     = args[9];
			String wizddo     = args[10];
			String wsifprom   = args[11];


			String wfilter = "";

			String ddd       = wdatumod;
			String dday		= ddd.substring(0,2);    //06/11/09
			String dmonth	= ddd.substring(3,5);
			String dyear 	= ddd.substring(6) ;

			String ddd_1       = wdatumdo;
			String dday_1	   = ddd_1.substring(0,2);    //06/11/09
			String dmonth_1	   = ddd_1.substring(3,5);
			String dyear_1 	   = ddd_1.substring(6) ;
			
			
			
			
			
		try {
			// broobr is w_proiz_nalog, oznaka 0, bropri the Report0_1 number, bropriiz the last
			// Report0_2 number and sifsklaiz that group's source, so Report0_1 and Report0_2 must
			// have run first to fill these fields.
			PreparedStatement stmt = con.prepareStatement ( "insert into tpronal ( "     + 
					" poduzece  ,  sifskla   ,  godina    ,  broobr    ,  datumod   ,  datumdo   ,  oznaka    ,  bropri    ,  bropriiz  ,  sysdat    , sifsklaiz  " +
					") values (  ?,?,?,?,?, ?,?,?,?,?,? ) " );

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_skladiste));
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,w_proiz_nalog );
			try{
				String novi_datum = dyear + "-" +
				dmonth	  +  "-" + 
				dday ;
				stmt.setDate(5,  java.sql.Date.valueOf(novi_datum)   );
				
			}
			catch (Exception sqlf){System.out.println(sqlf);}
			
			try{
				String novi_datum = dyear_1 + "-" +
				dmonth_1	  +  "-" + 
				dday_1 ;
				stmt.setDate(6,  java.sql.Date.valueOf(novi_datum)   );
			}
			catch (Exception sqlf){System.out.println(sqlf);}
		
			
			 
			stmt.setInt(7,0);
			stmt.setInt(8,w_primka_ulaz);
			stmt.setInt(9,w_primka_izlaz);
			
			// sysdat comes from w_sysdat's text, cut at the same positions as the argument dates.
			try{
				ddd       = w_sysdat.getText() ;
				dday	= ddd.substring(0,2);    //06/11/09
				dmonth	= ddd.substring(3,5);
				dyear 	= ddd.substring(6) ;
				String novi_datum = dyear + "-" +
									dmonth	  +  "-" + 
					                dday ;
				stmt.setDate(10,  java.sql.Date.valueOf(novi_datum)   );
								
				
			}
			catch (Exception sqlf){System.out.println(sqlf);}

			// w_skladisteiz is whatever Report0_2 set last, or "0" when it found no rows.
			stmt.setInt(11,Integer.parseInt(w_skladisteiz));
			
									

			stmt.executeUpdate();
			stmt.close();

		
			
			
			
			//otpustanje naloga
			ddd       = wdatumod;
			dday		= ddd.substring(0,2);    //06/11/09
			dmonth	= ddd.substring(3,5);
			dyear 	= ddd.substring(6) ;

			ddd_1       = wdatumdo;
			dday_1	   = ddd_1.substring(0,2);    //06/11/09
			dmonth_1	   = ddd_1.substring(3,5);
			dyear_1 	   = ddd_1.substring(6) ;


			// The filter has no t2 prefix because this update runs on tnalgla_vp alone. It must
			// keep the same conditions as the item queries, or different headers would be stamped
			// than were booked.
			if(Integer.parseInt(wsifprom ) > 0 )wfilter = wfilter +

			" and sifprom = ? " ;
			// The WHERE clause repeats the header conditions of the item queries, so the rows
			// stamped are the ones whose items were just booked. Example: with w_proiz_nalog 41,
			// each matched header gets pronal 41.
			stmt = con.prepareStatement ( "update tnalgla_vp set pronal= " + w_proiz_nalog + 
				" where poduzece  = ? and " +
				 "       sifskla   = ? and " +
				 "       godizd    = ? and " +
				 "       pronal    = 0             and " +
				 "       datizd    between '" +  

			     java.sql.Date.valueOf(dyear + "-" + dmonth+"-"+dday) + "'" +
                 "  and " +
				 "                            '" +
		         java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 +"-"+dday_1) + "'" +
				 " and   " +
				 "       brojizd   between " + Integer.parseInt(wizdod.trim()) +
				 "  and " +
				 "                            " + Integer.parseInt(wizddo.trim()) +
				wfilter);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if(Integer.parseInt(wsifprom ) > 0 ) stmt.setInt(4, Integer.parseInt(wsifprom));


			stmt.executeUpdate();
			stmt.close();

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());     
			return false;
		}
		return true;
		
		
	}
	
	/**
	 * Reads the current document 200 counter into w_primka_ulaz, filtered by oj = w_skladiste when
	 * w_dali_200 is 1, so citaj_dalioj must run first. Returns false without setting w_greska when
	 * no row exists.
	 */
	private boolean citaj_broj() {

		try {

			String sql  = 
				"select broj " +
				"          from tbroj        where poduzece  = ?" +
				"   and godina    = ?" +
				"   and sifdok    =  "  + 200  ;
			if (w_dali_200 == 1) sql = sql +
				"   and oj        = ?" ; 
			PreparedStatement    stmt_read 	= con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_200 == 1) stmt_read.setInt(3, Integer.parseInt(w_skladiste));
			ResultSet   rs1 		    = stmt_read.executeQuery();
			if (rs1.next()){w_primka_ulaz = Integer.parseInt(rs1.getString(1));}
			else {
				rs1.close();   
				stmt_read.close();
				return false;
			}    
			rs1.close();   
			stmt_read.close();  

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};
		return true;


	}
	
	/**
	 * Writes back w_primka_ulaz plus one under the same keys as citaj_broj: read 17, the header
	 * gets 17 and the counter becomes 18. The ppp condition must match the one citaj_broj used, or
	 * a different row would change.
	 */
	private boolean update_broj() {

		try {
			String ppp = "";
			if (w_dali_200 == 1) ppp =
				"   and oj        = ?" ;
			PreparedStatement stmt    = con.prepareStatement (
					"update tbroj         set broj = ?      where poduzece  = ?" +
					"   and godina    = ?" +
					"   and sifdok    =  "  + 200  +
					ppp
			); 
					stmt.setInt(1,w_primka_ulaz + 1);
					stmt.setInt(2,Integer.parseInt(w_poduzece));
					stmt.setInt(3,Integer.parseInt(w_godina));
					if (w_dali_200 == 1) stmt.setInt(4,Integer.parseInt(w_skladiste));
					stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		};
		return true;
	}
	
	
	/**
	 * Loads the tvrdokum oj flag for document 200 into w_dali_200; returns false when no row
	 * exists or oj is not an integer.
	 */
	private boolean citaj_dalioj() {

	 try {
	  String sql = 
			" select oj "+
			" from tvrdokum "+
			" where       poduzece = ? "+
			" and    sifdok =  200 ";
		PreparedStatement    stmt_read 	= con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		ResultSet   rs1 		    = stmt_read.executeQuery();
		if (rs1.next()){w_dali_200 = Integer.parseInt(rs1.getString("oj"));}
		else {
			rs1.close();   
			stmt_read.close();
			return false;
		}    
		
		rs1.close();   
		stmt_read.close();         

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
	}
	 
return true;	
	 }

	
	/**
	 * Inserts the tprigla_vp header for Report0_1 under w_skladiste and w_primka_ulaz. Every date
	 * column except sysdat takes the range start from args[7], sysdat takes w_sysdat's text, and
	 * komentar and brdost both carry the document 350 number.
	 */
	private boolean dodaj_glavu_primke_got( String[] args)
		 {
		    
	  try { 
		  String ddd       = args[7];
		String	dday	   = ddd.substring(0,2);    //06/11/09
        String	dmonth	   = ddd.substring(3,5);
        String	dyear 	   = ddd.substring(6) ;
		PreparedStatement stmt    = con.prepareStatement (
				"insert into tprigla_vp ( "     + 
				" poduzece   ,   sifskla    ,   godpri     ,   bropri     ,   brstapri   ,   brtrgok    ,   datpri     ,   sifpart    ,   komentar   ,   sifprom    ,   brdost     ,   datdost    ,   brrac      ,   datrac     ,   transdoc   ,   dattrans   ,   doprsa     ,   sysdat     ,   status     ,   kor_ime    " +
				")  values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)" 
		);

		stmt.setInt(1,Integer.parseInt(w_poduzece));    //poduzece
		stmt.setInt(2,Integer.parseInt(w_skladiste));   //skladiste
		stmt.setInt(3,Integer.parseInt(w_godina));      //godina  
		stmt.setInt(4,w_primka_ulaz);                   //broj dokumenta
		stmt.setInt(5,0);
		stmt.setInt(6,0);
		
		try{
			String novi_datum = dyear + "-" +
			dmonth	  +  "-" + 
			dday ;
			stmt.setDate(7,  java.sql.Date.valueOf(novi_datum)   );
			
		}
		catch (Exception sqlf){System.out.println(sqlf);}
		
		
		stmt.setInt(8,Integer.parseInt(w_skladiste));  //sifra partnera
		stmt.setString(9,"Proizvodni nalog  broj " + w_proiz_nalog);  //komentar
		// args[11] is stored as sifprom even when it is 0; a non-numeric value throws into the
		// catch and the method returns false.
		stmt.setInt(10,Integer.parseInt( args[11]) );      //promet
		stmt.setString(11,"" + w_proiz_nalog );
		
		try{
			String novi_datum = dyear + "-" +
			dmonth	  +  "-" + 
			dday ;
			stmt.setDate(12,  java.sql.Date.valueOf(novi_datum)   );
			
		}
		catch (Exception sqlf){System.out.println(sqlf);}
		
		stmt.setString(13,"  ");
		try{
			String novi_datum = dyear + "-" +
			dmonth	  +  "-" + 
			dday ;
			stmt.setDate(14,  java.sql.Date.valueOf(novi_datum)   );
			
		}
		catch (Exception sqlf){System.out.println(sqlf);}
		
		stmt.setString(15,"  ");
		try{
			String novi_datum = dyear + "-" +
			dmonth	  +  "-" + 
			dday ;
			stmt.setDate(16,  java.sql.Date.valueOf(novi_datum)   );
			
		}
		catch (Exception sqlf){System.out.println(sqlf);}
		
		stmt.setString(17," ");
		
		try{
			ddd       = w_sysdat.getText() ;
		 	dday	= ddd.substring(0,2);    //06/11/09
			dmonth	= ddd.substring(3,5);
			dyear 	= ddd.substring(6) ;
			String novi_datum = dyear + "-" +
								dmonth	  +  "-" + 
				                dday ;
			stmt.setDate(18,  java.sql.Date.valueOf(novi_datum)   );
							
			
		}
		catch (Exception sqlf){System.out.println(sqlf);}
		
		// status is 0 and kor_ime is w_operater.
		stmt.setInt(19,0);
		stmt.setString(20,w_operater);
		stmt.executeUpdate();
		stmt.close();

		  } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		  }		
		  return true;
		  }
	
	
	
	/**
	 * Builds the second receipt (document 200 again) for the materials taken by the norms, one for
	 * each warehouse named in tnormgla.sifsklaiz. Quantities are norm times issued amount. For
	 * example, kolicina1 = 2 per product and 5 products issued gives 10.
	 */
	private  boolean Report0_2(
			String[ ] args    
			) {  
			// Declared outside the try so the outer catch can put the last article into w_greska.
			int w_sifart = 0;
			double w_kolicina = 0;
			
			try{
			    w_poduzece    =  args[0];
				w_nivo        =  args[1];
				w_skladiste   =  args[2];
				w_trgovina    =  args[3];
				w_godina      =  args[4];
				w_status      =  args[5];
				w_operater    =  args[6];
				
				String wdatumod   = args[7];
				String wdatumdo   = args[8];
				String wizdod     = args[9];
				String wizddo     = args[10];
				String wsifprom   = args[11];


				String wfilter = "";

				String ddd       = wdatumod;
				String dday		= ddd.substring(0,2);    //06/11/09
				String dmonth	= ddd.substring(3,5);
				String dyear 	= ddd.substring(6) ;

				String ddd_1       = wdatumdo;
				String dday_1	   = ddd_1.substring(0,2);    //06/11/09
				String dmonth_1	   = ddd_1.substring(3,5);
				String dyear_1 	   = ddd_1.substring(6) ;
				

				
				if(Integer.parseInt(wsifprom ) > 0 ) wfilter = wfilter +
				 " and t2.sifprom = ? " ;


				
				String strsql = "";

				// Joins each tnalsta_vp row to its norm lines: tnormsta rows whose sifnorm1 is the
				// issued article give the material and kolicina1, tartikli gives nazart, and
				// tnormgla gives sifsklaiz. Grouping and ordering by sifsklaiz first makes the
				// rows of one source arrive together, which the header switch below relies on.
				strsql = 
					"select         t3.sifart    ,       t4.nazart    ,       t5.sifsklaiz ,      sum(t3.kolicina1*t1.kolizl) as kolicina " +
					"    from tnalsta_vp t1 , tnalgla_vp t2 ,tnormsta t3 ,tartikli t4,tnormgla t5" +
					" where t1.poduzece  = ? and " +
					 "       t1.sifskla   = ? and " +
					 "       t1.godizd    = ? and " +

					 "       t2.poduzece  = t1.poduzece   and " +
					 "       t2.sifskla   = t1.sifskla    and " +
					 "       t2.godizd    = t1.godizd     and " +
					 "       t2.brojizd   = t1.brojizd    and " +
					 "       t2.pronal    = 0             and " +
					 "       t2.datizd    between '" +  

				     java.sql.Date.valueOf(dyear + "-" + dmonth+"-"+dday) + "'" +
	                 "  and " +
					 "                            '" +
			         java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 +"-"+dday_1) + "'" +



					 " and   " +
					 "       t2.brojizd   between " + Integer.parseInt(wizdod.trim()) +
					 "  and " +
					 "                            " + Integer.parseInt(wizddo.trim()) +
                     " and   " +                   
                     "       t3.poduzece  = t1.poduzece   and " +
                     "       t3.sifnorm1  = t1.sifart     and " +
                
                     "       t4.poduzece  = t1.poduzece   and " +
                     "       t4.sifart    = t3.sifart     and " +

                     "       t5.poduzece  = t3.poduzece   and " +
                     "       t5.sifnorm1  = t3.sifnorm1    " +
                     
					 wfilter +     
					 " group by t5.sifsklaiz, t3.sifart, t4.nazart " +
					 " order by t5.sifsklaiz, t3.sifart, t4.nazart ";

				

				Fun.MyDebug("aaaaa="+strsql);

				PreparedStatement    stmt 		    = con.prepareStatement(strsql);
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Integer.parseInt(w_skladiste));
				stmt.setInt(3, Integer.parseInt(w_godina));
				if(Integer.parseInt(wsifprom ) > 0 ) stmt.setInt(4, Integer.parseInt(wsifprom));
				ResultSet   rs 		    = stmt.executeQuery();
			
				 w_sifart    = 0;
				 w_kolicina  = 0;
				double w_cijena = 0;

				int i = 1;
				boolean prvi_prolaz = true;
				
				
				//citaj sljedecu stavku
				while(rs.next()) {
					
					// A header and its number are created on the first row and again whenever
					// sifsklaiz changes (rows are ordered by it), so each source warehouse gets
					// its own receipt, numbered from item 1, and its own stock decrements. Unlike
					// Report0_1, no rows is not treated as an error: the method returns true,
					// w_primka_izlaz keeps its earlier value and w_skladisteiz stays "0".
					if (prvi_prolaz || !rs.getString("sifsklaiz").equals(w_skladisteiz))
					{
			            w_skladisteiz    = rs.getString("sifsklaiz");
			            i = 1;
						
						// citaj_broj_iz and update_broj_iz use the w_skladisteiz just set, so that
						// assignment must come first. With oj = 0 every group shares the counter
						// Report0_1 already advanced: if Report0_1 read 17, the first group gets
						// 18 and the next gets 19.
						if (!citaj_dalioj_iz())return false;
						if (!citaj_broj_iz())return false;
						if (!update_broj_iz())return false;
						if (!dodaj_glavu_primke_rep(args)) return false;
					}
					
					w_sifart   = rs.getInt("sifart");
					w_kolicina = rs.getDouble("kolicina");
					//procitaj cijenu artikla sa cijenika
					try {
						  String sql =  
								  "select bropri,brstapri,datpri " +
								  "   from tcijene       where poduzece  = ?" +
								  "   and siftrg    = ?" +
								  "   and sifart    = ?";
						  // tcijene and the referenced tprista_vp item are looked up at
						  // w_skladisteiz rather than w_skladiste, so each material takes its
						  // copied columns from rows of its group's source.
						  PreparedStatement    stmt_read 	= con.prepareStatement(sql);
						  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
						  stmt_read.setInt(2, Integer.parseInt(w_skladisteiz));
						  stmt_read.setInt(3, w_sifart);
						  ResultSet   rs1 		    = stmt_read.executeQuery();
						  if(!rs1.next()) {
							  Fun.MyDebug("=??==" + sql);
							  w_greska = " Nema cijene u cijeniku za artikal "+w_sifart;    
							  return false;  
						  }
						  p_bropri    = rs1.getString(1);
						  p_brstapri  = rs1.getString(2);
						  p_datpri    = rs1.getString(3);
						  String ppp_datpri   = "";
						  try {ppp_datpri    = rs1.getString(3);}
						  catch (Exception sqlf){
							  ppp_datpri    = "";
						  }
								  
						  tcijene_godina   = ppp_datpri.substring(0,4) ;
						  rs1.close();   
						  stmt_read.close();
						  
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());   
						w_greska = " Greska kod citanja cijene  "+w_sifart;
						return false;
					}    
					
					//procitaj cijenu iz primke  
					
					ResultSet   rs2;
					try {
						  String sql =  
								  "select *             from tprista_vp   where poduzece  = ?" +
								  "   and sifskla   = ?" +
								  "   and godpri    = ?" +
								  "   and bropri    = ?" +
								  "   and brstapri  = ?" ;
						  PreparedStatement    stmt_read 	= con.prepareStatement(sql);
						  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
						  stmt_read.setInt(2, Integer.parseInt(w_skladisteiz));
						  stmt_read.setInt(3, Integer.parseInt(tcijene_godina));
						  stmt_read.setInt(4, Integer.parseInt(p_bropri));
						  stmt_read.setInt(5, Integer.parseInt(p_brstapri));
						  rs2 		    = stmt_read.executeQuery();
						  if(!rs2.next()) {
							  w_greska = " Nema primke za cijenu za artikal "+w_sifart;    
							  return false;  
						  }
						  
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());       
						w_greska = " Greska kod citanja primke za cijenu artikla  "+w_sifart;
						return false;
					}    
					 
					
					
					//dodaj stavku primke
					
					try {
						PreparedStatement stmt1    = con.prepareStatement (
								"insert into tprista_vp (  " + 
								"poduzece  ,  sifskla   ,  godpri    ,  datpri    ,  bropri    ,  brstapri  ,  sifart    ,  sifpart   ,  kolicina  ,  formula   ,  fakcije   ,  fakrab    ,  ozrab     ,  zavtro1   ,  oztros1   ,  zavtro2   ,  oztros2   ,  zavtro3   ,  oztros3   ,  mpmarza   ,  ozmpmar   ,  sifpor    ,  jporez    ,  vporez    ,  mpcije    ,  sifoper   ,  jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    ,  jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  ,  jmpvrije  ,  troizvo   ,  oztroizvo ,  jtroizvo  ,  vpcije    ,  pet       ,  vpet       " +
								") values " +
								"( " +
								" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  "  +
								" )" );
						
						stmt1.setInt(1,Integer.parseInt(w_poduzece));
						stmt1.setInt(2,Integer.parseInt(w_skladisteiz));
						stmt1.setInt(3,Integer.parseInt(w_godina));

						try{
							String novi_datum = dyear + "-" +
							dmonth	  +  "-" + 
							dday ;
							stmt1.setDate(4,  java.sql.Date.valueOf(novi_datum)   );
							
						}
						catch (Exception sqlf){System.out.println(sqlf);}
					

						// The item goes into the current group's document with kolicina negated,
						// so a summed 10 is stored as -10.
						stmt1.setInt(5,w_primka_izlaz);
						stmt1.setInt(6,i);
						stmt1.setInt(7,w_sifart);
						stmt1.setInt(8,Integer.parseInt(w_skladisteiz));
						stmt1.setDouble(9,w_kolicina * -1);
						stmt1.setInt(10,rs2.getInt("formula"));
						stmt1.setDouble(11,rs2.getDouble("fakcije"));
						stmt1.setDouble(12,rs2.getDouble("fakrab"));
						stmt1.setString(13,rs2.getString("ozrab"));
						stmt1.setDouble(14,rs2.getDouble("zavtro1"));
						stmt1.setString(15,rs2.getString("oztros1"));
						stmt1.setDouble(16,rs2.getDouble("zavtro2"));
						stmt1.setString(17,rs2.getString("oztros2"));
						stmt1.setDouble(18,rs2.getDouble("zavtro3"));
						stmt1.setString(19,rs2.getString("oztros3"));
						stmt1.setDouble(20,rs2.getDouble("mpmarza"));
						stmt1.setString(21,rs2.getString("ozmpmar"));
						stmt1.setInt(22,rs2.getInt("sifpor"));
						stmt1.setDouble(23,rs2.getDouble("jporez"));
						stmt1.setDouble(24,rs2.getDouble("vporez"));
						stmt1.setDouble(25,rs2.getDouble("mpcije"));
						stmt1.setString(26,w_operater);
						stmt1.setDouble(27,rs2.getDouble("jfakvrije"));
						stmt1.setDouble(28,rs2.getDouble("jnabvrije"));
						stmt1.setDouble(29,rs2.getDouble("jrabat"));
						stmt1.setDouble(30,rs2.getDouble("jtros1"));
						stmt1.setDouble(31,rs2.getDouble("jtros2"));
						stmt1.setDouble(32,rs2.getDouble("jtros3"));
						stmt1.setDouble(33,rs2.getDouble("jmpmarza"));
						stmt1.setDouble(34,rs2.getDouble("stopapor"));
						stmt1.setDouble(35,rs2.getDouble("jmpvrije"));
						stmt1.setDouble(36,rs2.getDouble("troizvo"));
						stmt1.setString(37,rs2.getString("oztroizvo"));
						stmt1.setDouble(38,rs2.getDouble("jtroizvo"));
						stmt1.setDouble(39,rs2.getDouble("vpcije"));
						stmt1.setDouble(40,rs2.getDouble("pet"));
						stmt1.setDouble(41,rs2.getDouble("vpet"));
						w_cijena = rs2.getDouble("vpcije");
						stmt1.executeUpdate();
						stmt1.close();    

						
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());    
						w_greska = " Greska kod dodavanja stavke primke "+w_sifart;
						return false;
					}    
					
					
					
					
					//update zaliha 
					
					try {
						//zalihe skladiste 
						PreparedStatement stmt2    = con.prepareStatement (
								"update tzalihe_mp " +  
								"   set kolzal = kolzal + ? , " +    
								"       vrizal = vrizal + ? , " +   
								"       kolula = kolula + ? , " +   
								"       vriula = vriula + ? , " +   
								"       zadulaz = ?   " +
								" where poduzece  = ?" +
								"   and siftrg   = ?" +
								"   and godzal   = ?" +
								"   and sifart   = ?"
								);
						stmt2.setInt(6, Integer.parseInt(w_poduzece));
						stmt2.setInt(7, Integer.parseInt(w_skladisteiz));
						stmt2.setInt(8, Integer.parseInt(w_godina));
						stmt2.setInt(9, w_sifart);

						// All four increments are negated, so kolzal and kolula fall by the
						// kolicina, and vrizal and vriula fall by kolicina times vpcije; for
						// example, 10 at 3.0 subtracts 10 and 30.
						stmt2.setDouble(1,-w_kolicina);
						stmt2.setDouble(2,-w_kolicina*w_cijena);
						stmt2.setDouble(3,-w_kolicina);
						stmt2.setDouble(4,-w_kolicina*w_cijena);

						try{
							String novi_datum = dyear + "-" +
							dmonth	  +  "-" + 
							dday ;
							stmt2.setDate(5,  java.sql.Date.valueOf(novi_datum)   );
							
						}
						catch (Exception sqlf){System.out.println(sqlf);}

						stmt2.executeUpdate();
						stmt2.close();    

						prvi_prolaz = false;
						i++;
						
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());    
						w_greska = " Greska kod dodavanja zaliha "+w_sifart;
						return false;
					}    
					
					
				}
				
				rs.close();   
				stmt.close();    	

	      		
			} catch (Exception e) {
				e.printStackTrace();
				// Reached for exceptions outside the inner blocks, such as a bad date, a
				// non-numeric bound or a failing item query; the inner blocks set their own
				// w_greska and return.
				w_greska = " Greska Report0_2 "+w_sifart;
				return false;
			};							                      

			return true;
			
		}
	
	
	
		/**
		 * Same read as citaj_broj, but it stores the counter in w_primka_izlaz and, when
		 * w_dali_200 is 1, binds oj to w_skladisteiz, so each source can draw from its own
		 * counter.
		 */
		private boolean citaj_broj_iz() {

			try {

				String sql  = 
					"select broj " +
					"          from tbroj        where poduzece  = ?" +
					"   and godina    = ?" +
					"   and sifdok    =  "  + 200  ;
				if (w_dali_200 == 1) sql = sql +
					"   and oj        = ?" ; 
				PreparedStatement    stmt_read 	= con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				stmt_read.setInt(2, Integer.parseInt(w_godina));
				if (w_dali_200 == 1) stmt_read.setInt(3, Integer.parseInt(w_skladisteiz));
				ResultSet   rs1 		    = stmt_read.executeQuery();
				if (rs1.next()){w_primka_izlaz = Integer.parseInt(rs1.getString(1));}
				else {
					rs1.close();   
					stmt_read.close();
					return false;
				}    
				rs1.close();   
				stmt_read.close();  

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			};
			return true;


		}
		
		/**
		 * Writes w_primka_izlaz plus one back to the row citaj_broj_iz read; both must apply the
		 * same oj rule with the same w_skladisteiz.
		 */
		private boolean update_broj_iz() {

			try {
				String ppp = "";
				if (w_dali_200 == 1) ppp =
					"   and oj        = ?" ;
				PreparedStatement stmt    = con.prepareStatement (
						"update tbroj         set broj = ?      where poduzece  = ?" +
						"   and godina    = ?" +
						"   and sifdok    =  "  + 200  +
						ppp
				); 
						stmt.setInt(1,w_primka_izlaz + 1);
						stmt.setInt(2,Integer.parseInt(w_poduzece));
						stmt.setInt(3,Integer.parseInt(w_godina));
						if (w_dali_200 == 1) stmt.setInt(4,Integer.parseInt(w_skladisteiz));
						stmt.executeUpdate();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			};
			return true;
		}
		
		
		/**
		 * Same lookup as citaj_dalioj; calling it for each group re-reads w_dali_200 just before
		 * that group's counter is read.
		 */
		private boolean citaj_dalioj_iz() {

		 try {
		  String sql = 
				" select oj "+
				" from tvrdokum "+
				" where       poduzece = ? "+
				" and    sifdok =  200 ";
			PreparedStatement    stmt_read 	= con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet   rs1 		    = stmt_read.executeQuery();
			if (rs1.next()){w_dali_200 = Integer.parseInt(rs1.getString("oj"));}
			else {
				rs1.close();   
				stmt_read.close();
				return false;
			}    
			
			rs1.close();   
			stmt_read.close();         

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}
		 
	return true;	
		 }
		
/**
 * Header for one Report0_2 group, with the same columns as dodaj_glavu_primke_got but with sifskla
 * and sifpart set to w_skladisteiz and bropri set to w_primka_izlaz, so each group's items share
 * their own header's keys.
 */
private boolean dodaj_glavu_primke_rep( String[] args)
	 {
	    
  try { 
	  String ddd       = args[7];
	String	dday	   = ddd.substring(0,2);    //06/11/09
    String	dmonth	   = ddd.substring(3,5);
    String	dyear 	   = ddd.substring(6) ;
	PreparedStatement stmt    = con.prepareStatement (
			"insert into tprigla_vp ( "     + 
			" poduzece   ,   sifskla    ,   godpri     ,   bropri     ,   brstapri   ,   brtrgok    ,   datpri     ,   sifpart    ,   komentar   ,   sifprom    ,   brdost     ,   datdost    ,   brrac      ,   datrac     ,   transdoc   ,   dattrans   ,   doprsa     ,   sysdat     ,   status     ,   kor_ime    " +
			")  values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)" 
	);

	stmt.setInt(1,Integer.parseInt(w_poduzece));    //poduzece
	stmt.setInt(2,Integer.parseInt(w_skladisteiz));   //skladiste
	stmt.setInt(3,Integer.parseInt(w_godina));      //godina  
	stmt.setInt(4,w_primka_izlaz);                   //broj dokumenta
	stmt.setInt(5,0);
	stmt.setInt(6,0);
	
	try{
		String novi_datum = dyear + "-" +
		dmonth	  +  "-" + 
		dday ;
		stmt.setDate(7,  java.sql.Date.valueOf(novi_datum)   );
		
	}
	catch (Exception sqlf){System.out.println(sqlf);}
	
	
	// sifpart is the group's source itself, the same value the items get in parameter 8.
	stmt.setInt(8,Integer.parseInt(w_skladisteiz));  //sifra partnera
	stmt.setString(9,"Proizvodni nalog  broj " + w_proiz_nalog);  //komentar
	stmt.setInt(10,Integer.parseInt( args[11]) );      //promet
	stmt.setString(11,"" + w_proiz_nalog );
	
	try{
		String novi_datum = dyear + "-" +
		dmonth	  +  "-" + 
		dday ;
		stmt.setDate(12,  java.sql.Date.valueOf(novi_datum)   );
		
	}
	catch (Exception sqlf){System.out.println(sqlf);}
	
	stmt.setString(13,"  ");
	try{
		String novi_datum = dyear + "-" +
		dmonth	  +  "-" + 
		dday ;
		stmt.setDate(14,  java.sql.Date.valueOf(novi_datum)   );
		
	}
	catch (Exception sqlf){System.out.println(sqlf);}
	
	stmt.setString(15,"  ");
	try{
		String novi_datum = dyear + "-" +
		dmonth	  +  "-" + 
		dday ;
		stmt.setDate(16,  java.sql.Date.valueOf(novi_datum)   );
		
	}
	catch (Exception sqlf){System.out.println(sqlf);}
	
	stmt.setString(17," ");
	
	try{
		ddd       = w_sysdat.getText() ;
	 	dday	= ddd.substring(0,2);    //06/11/09
		dmonth	= ddd.substring(3,5);
		dyear 	= ddd.substring(6) ;
		String novi_datum = dyear + "-" +
							dmonth	  +  "-" + 
			                dday ;
		stmt.setDate(18,  java.sql.Date.valueOf(novi_datum)   );
						
		
	}
	catch (Exception sqlf){System.out.println(sqlf);}
	
	stmt.setInt(19,0);
	stmt.setString(20,w_operater);
	stmt.executeUpdate();
	stmt.close();

	  } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
	  }		
	  return true;
	  }

	
	
}
