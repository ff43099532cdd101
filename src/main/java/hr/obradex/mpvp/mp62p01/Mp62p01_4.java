/*
 * Runs one item of a price action for one shop through whichever phase its dates and status flags
 * make due: pre-action, start or end. obradi_stavku_akcije loads settings and opens the database,
 * then lets ctrl_akcije_za_obradu read the item and set the phase flags. It calls the outside
 * price routines for each due phase and, for the pre-action phase, writes receipt documents copied
 * from earlier receipt lines. A row is then inserted into tkor_poruke and a text log is returned.
 * Dates, flags, the connection and the receipt number live in shared instance fields, so helpers
 * depend on this call order.
 */
package hr.obradex.mpvp.mp62p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp25p12.Mp25p12_6;
import hr.obradex.mpvp.mp62p02.Mp62p02_1;
import hr.obradex.mpvp.mp62p03.Mp62p03_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;

public class Mp62p01_4{

	static Document document = null;
	static PdfWriter writer;
    public  String databaseDirectory =  "";	
    public  String sNameOfPdf =  "";	
    public  String acrobatpath =  "";	
    public  String pdfDirectory = "";	
    public  String dbDriver =  "";	
    public  String dbUrl =  "";
    public  String dbUser =  "";
    public  String dbPassword =  "";
    public  String logoFile =  "";
    public  String logoX =  "";
    public  String logoY =  "";
    public  String logoposX =  "";
    public  String logoposY =  "";
    public  String logoOfset = "";
    public  String fontpath = "";
    public  String potpisfontpath = "";
    String dateFormat= "";
    public  float F_logoOfset;
	/**
	 * Shared by every helper. Several helpers replace it with IniXml.getConnection() partway
	 * through a run, and obradi_stavku_akcije closes whichever connection is current at the end.
	 */
	public Connection con;
   public String naziv_cjenika = "kartica_akcija_";
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "0";
    /**
     * Parsed from args[7] and args[8]. Together with w_poduzece, w_trgovina and w_godina they are
     * the five key values that postavi_stavku_akcije binds.
     */
    public int    w_akcija = 0;
    public int    w_redbr = 0;

    public String w_ddd = "";
    public String w_dday = "";
    public String w_dmonth = "";
    public String w_dyear = "";
    public int    w_pocetak = 0;
    public int    w_kraj = 0;
    public int    w_predcije = 0;
    public String w_nazmje ="";
    public String w_nazpart = "";
    public String w_naziv_kase = "";
    public int    w_sifart = 0;
    public int    w_siftrg = 0;
    public int    w_siftrgs = 0;
    public String w_nazart = "";
    public String w_naztrg = "";
    public double w_kolicina = 0.0;
    public double w_vrijednost = 0.0;
    public double w_vrabat = 0.0;
    public double w_procije = 0.0;
    public int    w_sifartod = 0;
    public int    w_sifartdo = 0;
    public int    w_robod = 0;
    public int    w_robdo = 0;
    public double w_sumav = 0.0;
    public double w_sumar = 0.0;
    public double wt_sumav = 0.0;
    public double wt_sumar = 0.0;
    public double w_pstp = 0.0;
    public int    wbrojac = 0;
    public int    ppppp = 0;
    public int    i = 0;
    public double pom_calc = 0;

    /**
     * The array returned by obradi_stavku_akcije, which is the same object on every call. Slot 0
     * becomes "0" when the item is rejected, and slot 1 gathers the log text. No method here
     * writes slots past 2.
     */
    String[] result = {"","","","","","","","","","","","",""};
    SimpleDateFormat datpom =new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parts of the item's datum_poc as cut by ctrl_akcije_za_obradu. posalji_poruku later
     * overwrites these four fields with today's date.
     */
    String ddd            = "";
    String dday           = "";
    String dmonth         = "";
    String dyear          = "";
    int    i_dat_poc      = 0;
    /**
     * Parts of datum_kraj. dodaj_glavu_primke and dodaj_stavku_primke build receipt dates from
     * dyear_1, dmonth_1 and dday_1, so ctrl_akcije_za_obradu must have run first.
     */
    String ddd_1          = "";
    String dday_1         = "";
    String dmonth_1       = "";
    String dyear_1        = "";
    int    i_dat_kraj     = 0;
    /**
     * Holds today's date formatted as yyyy-MM-dd. Its getText() is the source of "today" for the
     * phase checks and for the message dates.
     */
    JFormattedTextField w_datum;
    String ddd_2          = "";
    String dday_2         = "";
    String dmonth_2       = "";
    String dyear_2        = "";
    int    i_danas        = 0;
    
    /**
     * Parts of predcije_poc. kopiraj_stare_cijene_dobavljaca and kopiraj_stare_cijene_nema splice
     * them into their SQL as the cutoff date.
     */
    String ddd_3          = "";
    String dday_3         = "";
    String dmonth_3       = "";
    String dyear_3        = "";
    int    i_pred        = 0;   

    /**
     * Phase flags, changed only inside ctrl_akcije_za_obradu and 0 on a new instance. A value of 1
     * makes obradi_stavku_akcije run that phase and makes kreiraj_poruku add its lines.
     */
    public int w_akcija_start = 0;
    public int w_akcija_stop = 0;
    public int w_pred_akcija = 0;
    /**
     * Filled by kreiraj_poruku from the item row and used by posalji_poruku for oj and kor_ime. It
     * therefore stays 0 on a new instance when only the pre-action phase runs, because
     * kreiraj_poruku is called only for start and end.
     */
    public int w_siftrg_sta = 0;
   /**
    * rezultat_pocetak and rezultat_kraj hold the texts returned by Mp62p02_1.main and
    * Mp62p03_1.main. poruka_market collects phase and error lines that become the body of the
    * tkor_poruke row.
    */
   String rezultat_pocetak = "";
   String rezultat_kraj = "";
   String poruka_market = "";

/**
 * citaj_broj loads this from tbroj. dodaj_glavu_primke and dodaj_stavku_primke write it into the
 * new header and its lines, and update_broj stores it plus one back.
 */
public int insert_bropri = 0;
	/**
	 * Copies args[0] to args[6] into w_poduzece through w_operater. args[7] and args[8] must parse
	 * as integers; that parse sits outside any try block, so a bad value throws
	 * NumberFormatException to the caller. p_autom is forwarded unchanged as par[10] to the
	 * outside routines.
	 */
	public String[] obradi_stavku_akcije(String[] args, String p_autom) {

		
		// Clears the first three slots so text from an earlier call on this instance does not leak
		// into this one.
		result[0] = "";
		result[1] = "";
		result[2] = "";
	      w_poduzece = args[0];
	      w_nivo     = args[1];
	      w_skladiste= args[2];
	      w_trgovina = args[3];
	      w_godina   = args[4];
	      w_status   = args[5];
	      w_operater = args[6];
	      w_akcija   = Integer.parseInt(args[7]);
	      w_redbr    = Integer.parseInt(args[8]);

		try {
			// A failure loading the settings is only printed, and execution continues with
			// whatever IniXml.opcije then holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// The second argument of each get is the fallback for that key; dateFormat falls back to
		// dd/MM/yyyy, which dodaj_glavu_primke's position-based cut expects.
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
		dbUser              = IniXml.opcije.get("dbUser", "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
		fontpath            = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");
		dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//JDBC stuff
		try {
			String databaseDriverName = dbDriver;
			// The configured driver class is loaded by name before DriverManager is asked for a
			// connection. A failure here is only printed, and con may stay null;
			// ctrl_akcije_za_obradu replaces con in any case.
			Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword); 
		} catch (Exception sqle) {
		
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
		
		      w_akcija = Integer.parseInt(args[7]);
		      w_redbr  = Integer.parseInt(args[8]);


		    result[1] = result[1] + "\n";
		    result[1] = result[1] + "============================================================  \n";
		    result[1] = result[1] + "OBRADA AKCIJE = " + w_akcija + " Stavka broj = " + w_redbr + " !!!!  \n";
		    result[1] = result[1] + "============================================================  \n"; 
		 // dday_2 and the other today parts are cut from this text by fixed positions, so the
		 // pattern must keep a four-digit year followed by two-digit month and day.
		 w_datum = new JFormattedTextField(new SimpleDateFormat("yyyy-MM-dd")); 
         w_datum.setValue(new Date());

		    // A false return means the item is missing, inconsistent, lacks the SIFPROM setting,
		    // or would start and end in one run. In that case slot 0 becomes "0", no phase runs
		    // and no message row is written.
		    if (!ctrl_akcije_za_obradu() ){
		    	result[0]="0";
				con.close();
		    	return result;
		    }
		    // kopiraj_cijene_predakcija takes everything it needs from the instance fields. Its
		    // failure only adds an error line to poruka_market and result[1].
		    if (w_pred_akcija == 1){//KOPIRANJE CJENIKA PRED AKCIJE U TRGOVINU:
		    	String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		  	    par[0] = w_poduzece;
		  	    par[1] = w_nivo;
		  	    par[2] = w_skladiste;
		  	    par[3] = w_trgovina;
		  	    par[4] = w_godina;
		  	    par[5] = w_status;
		  	    par[6] = "Mp62p01_4";
		  	    try {
		  	    	par[7] = new StringBuilder(String.valueOf(w_akcija)).toString();
		  	    	par[8] = new StringBuilder(String.valueOf(w_redbr)).toString();
		  	    	par[9]  = w_trgovina;
		  	    	par[10] = p_autom;
		  	    	if (!kopiraj_cijene_predakcija() ){
		  	    		poruka_market = poruka_market + "Greška - cjenik pred-akcije nije kopiran u trgovinu !! - napravi ručno !! " + "\n";
		  	    		result[1] = result[1] + poruka_market ;
		  	    	}

		  	    } catch (Exception ep) {
		  	    	ep.printStackTrace();
		  	    }
		    }
		    //KAD SE AKCIJA POKREĆE:
		   if (w_akcija_start == 1){//SLANJE CJENIKA AKCIJE NA KASE:
		  	    // par[0] to par[5] carry w_poduzece through w_status and par[6] carries this
		  	    // class's name. The try block below fills par[7] to par[10] with the action,
		  	    // serial, shop and p_autom.
		  	    String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		  	    par[0] = w_poduzece;
		  	    par[1] = w_nivo;
		  	    par[2] = w_skladiste;
		  	    par[3] = w_trgovina;
		  	    par[4] = w_godina;
		  	    par[5] = w_status;
		  	    par[6] = "Mp62p01_4";
		  	    try {
		  	    	//POKRENI OBRADA CIJENA NA KASU:
			    	par[7] = new StringBuilder(String.valueOf(w_akcija)).toString();
			    	par[8] = new StringBuilder(String.valueOf(w_redbr)).toString();
			    	par[9]  = w_trgovina;
			    	par[10] = p_autom;
		  	    	// The returned text is kept for the final log.
		  	    	rezultat_pocetak = Mp62p02_1.main(par);
				    	// kreiraj_poruku reads the item row again after the routine above has run.
				    	// kopiraj_cijene_dobavljaca then passes the action's br_cije to Mp25p12_6.
				    	poruka_market = poruka_market + kreiraj_poruku();
				    	if (!kopiraj_cijene_dobavljaca() ){
		  	    		poruka_market = poruka_market + "Greška - cjenik akcije nije kopiran u trgovinu !! - napravi ručno !! " + "\n";

				    	}
				   
		  	    } catch (Exception ep) {
		  	    	ep.printStackTrace();
		  	    }
		    }
		   //KAD AKCIJA ZAVRŠAVA:
		   if (w_akcija_stop == 1){//SLANJE CJENIKA NA KASE:
		  	    String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		  	    par[0] = w_poduzece;
		  	    par[1] = w_nivo;
		  	    par[2] = w_skladiste;
		  	    par[3] = w_trgovina;
		  	    par[4] = w_godina;
		  	    par[5] = w_status;
		  	    par[6] = "Mp62p01_4";
		  	    try {
		  	    	//POKRENI OBRADA CIJENA NA KASU:
			    	par[7] = new StringBuilder(String.valueOf(w_akcija)).toString();
			    	par[8] = new StringBuilder(String.valueOf(w_redbr)).toString();
			    	par[9]  = w_trgovina;
			    	par[10] = p_autom;
		  	    	rezultat_kraj = Mp62p03_1.main(par);
				    	poruka_market = poruka_market + kreiraj_poruku();
				   
		  	    } catch (Exception ep) {
		  	    	ep.printStackTrace();
		  	    }
		    }

				    //-------------- SLANJE OBAVIJESTI U BAZU:    
			  	    Fun.MyDebug("PORUKA MARKET:" + poruka_market);
		  	    	// Runs on every path that passed the check above, whether or not any phase was
		  	    	// due, so a row is inserted even when poruka_market is empty. Its boolean
		  	    	// result is ignored.
		  	    	posalji_poruku();

		    Fun.MyDebug("Gotova obradaaa");
	     try { 
	          // This closes the connection current at this point, which may be one a helper
	          // assigned rather than the one opened above.
	          con.close();
	      } catch (Exception   sqle) {
	          	sqle.printStackTrace();
	          	System.out.println(sqle.getMessage());
	      }
		} catch (Exception e) {
			// Any failure after the check is only printed; the log gathered so far is still
			// returned below.
			e.printStackTrace();
		}
		 // The final log appends the phase text, then the texts from the start and end routines.
		 // Each of those texts stays empty unless its phase ran on this instance.
		 result[1] = result[1] + poruka_market ;
		 result[1] = result[1] + "Kraj programa \n" ;
		 result[1] = result[1] + rezultat_pocetak + " \n" ;
		 result[1] = result[1] + rezultat_kraj + " \n" ;
		 result[1] = result[1] + rezultat_kraj + " \n" ;
		return result;
	}
      /**
       * Looks up the shop's partner name into w_naztrg by joining ttrgovin to tpartner on sifpart
       * for w_poduzece and w_trgovina. It returns true on every path, and errors are only printed.
       */
      private boolean citaj_trgovinu() {
          try {

        	      //SELEKT TRGOVINE!!
              String sql =  "select t1.poduzece,        " +
                            "       t1.siftrg  ,        " +
                            "       t1.sifpart ,        " +
                            "       t2.nazpart1 "  +
                            "   from ttrgovin t1 ,tpartner t2 " +
                            "where t1.poduzece = ? " +
                            "   and   t2.poduzece = ? " +
                            "   and   t1.siftrg   = ? " +
                            "   and   t1.sifpart = t2.sifpart " +
                            " order by 1,2" ;
 	          PreparedStatement  stmt_read =     con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
              ResultSet  rs     = stmt_read.executeQuery();
          if (rs.next()){
        	         try {
        	        	 // substring(0,35) throws for names shorter than 35 characters, so the
        	        	 // catch keeps the whole name; longer names are cut to 35 characters.
        	        	 w_naztrg = rs.getString(4).substring(0,35);        	 
        	         } catch (Exception sqle) {
        	        	 w_naztrg = rs.getString(4); 
      				}
          }else{
 			 	 w_naztrg            = "Trgovina misteriozno nestala!";
          }
           rs.close ();
           stmt_read.close();
          } catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
      	}
      return  true;
          
      }
      /**
       * Binds w_poduzece, w_trgovina, w_godina, w_akcija and w_redbr as placeholders 1 to 5. Every
       * statement passed in must list those five conditions in that order. The item is looked up
       * under the shop given in args[3].
       */
      private void postavi_stavku_akcije(PreparedStatement stmt) throws SQLException {
          stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
          stmt.setInt(3, Integer.parseInt(w_godina.trim()));
          stmt.setInt(4, w_akcija);
          stmt.setInt(5, w_redbr);
      }
      /**
       * Binds ponavljanja groups of three placeholders, each filled with w_poduzece, w_poduzece
       * and w_godina. For example, ponavljanja = 2 fills indices 1 to 6. The price queries repeat
       * that triple once per block of conditions.
       */
      private void postavi_stare_cijene(PreparedStatement stmt, int ponavljanja) throws SQLException {
          for (int k = 0; k < ponavljanja; k++) {
              stmt.setInt(k * 3 + 1, Integer.parseInt(w_poduzece.trim()));
              stmt.setInt(k * 3 + 2, Integer.parseInt(w_poduzece.trim()));
              stmt.setInt(k * 3 + 3, Integer.parseInt(w_godina.trim()));
          }
      }
      /**
       * Reads the item row, rejects inconsistent items and sets the phase flags; true lets
       * obradi_stavku_akcije continue. It also fills the date-part fields that later helpers
       * splice into SQL and receipts. Each decision appends a block to result[1].
       */
      private boolean ctrl_akcije_za_obradu() {
        	 try { 
        	 		int i=0;
			double i1=0.0;
			// Drops the connection opened in obradi_stavku_akcije and continues on the one IniXml
			// supplies.
			if (con != null) {
				con.close();
			}
			con = IniXml.getConnection();
			
        	      //SELEKT AKCIJE ODABRANE!!
            String  sql =  " select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater      , t1.status_pred   , t1.predcije_poc    from t_akcije2_sta  t1  where            t1.poduzece    = ? " +
                                     "   and   t1.siftrg      = ? " +
                                     "   and   t1.godina      = ? " +
                                     "   and   t1.broj_akcije = ? " +
                                     "   and   redbr          = ? " ;

        	 Fun.MyDebug("---->" + sql);
	         PreparedStatement  stmt_read     =     con.prepareStatement(sql);
	         postavi_stavku_akcije(stmt_read);
	         ResultSet  rs            = stmt_read.executeQuery();
	         if (rs.next()){


            // Only the values 0 and 1 of status_poc and status_kraj change the start or stop flag;
            // any other value leaves that flag as it was.
            w_pocetak = Fun.myGetInt(rs, "status_poc");
            w_kraj = Fun.myGetInt(rs, "status_kraj");
            w_predcije = Fun.myGetInt(rs, "status_pred");
             // Each date text is cut by position (year 0-4, month 5-7, day from 8 on) and joined
             // into one integer of the form yyyyMMdd, so comparing integers follows calendar
             // order. A null text, a short text or text after the day makes this throw, and the
             // catch returns false.
             ddd = Fun.myGetString(rs, "datum_poc");
			 dyear = ddd.substring(0, 4);
			dmonth = ddd.substring(5, 7);
			  dday = ddd.substring(8);

			   i_dat_poc = Integer.parseInt(new StringBuilder(String.valueOf(dyear)).append(dmonth).append(dday).toString());
			   
		            ddd_1 = Fun.myGetString(rs, "datum_kraj");
					 dyear_1 = ddd_1.substring(0, 4);
					dmonth_1 = ddd_1.substring(5, 7);
					  dday_1 = ddd_1.substring(8);

					   i_dat_kraj = Integer.parseInt(new StringBuilder(String.valueOf(dyear_1)).append(dmonth_1).append(dday_1).toString());
			   
					   
					   // Today is turned into the same yyyyMMdd integer form, so it compares
					   // directly with the item's dates.
					   ddd_2 = w_datum.getText();
					 dyear_2 = ddd_2.substring(0, 4);
					dmonth_2 = ddd_2.substring(5, 7);
					  dday_2 = ddd_2.substring(8);

					   i_danas = Integer.parseInt(new StringBuilder(String.valueOf(dyear_2)).append(dmonth_2).append(dday_2).toString());
					   
			            ddd_3 = Fun.myGetString(rs, "predcije_poc");
						 dyear_3 = ddd_3.substring(0, 4);
						dmonth_3 = ddd_3.substring(5, 7);
						  dday_3 = ddd_3.substring(8);

						   i_pred = Integer.parseInt(new StringBuilder(String.valueOf(dyear_3)).append(dmonth_3).append(dday_3).toString());
						   						   
						   //------------- CTRL PRED AKCIJE:
			          	 if (  
			                 (i_pred < i_danas || i_pred == i_danas)  && w_predcije == 0  ){
					    // Pre-action is due when predcije_poc is today or earlier and status_pred
					    // is 0. This check runs before the rejection checks below, so
					    // w_pred_akcija can become 1 even when the method then returns false.
					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
					    result[1] = result[1] + "PRED AKCIJA STARTA: " + "\n";
					    result[1] = result[1] + "      AKCIJA   = " + w_akcija + " \n"; 
					    result[1] = result[1] + "      Redbr    = " + w_redbr + " \n"; 
					    result[1] = result[1] + "      Trgovina = " + Fun.myGetInt(rs, "siftrg_sta") + " \n"; 
					    result[1] = result[1] + "      Od  = " + ddd_3  + " \n"; 

					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
 					 	w_pred_akcija = 1;
			          	 }
			           //=----------- END CTRL PRED AKCIJE:
		          	 if (  w_kraj > 0 && w_pocetak == 0  ){
					    result[1] = result[1] + "---------------------------------------------------  \n";
					    result[1] = result[1] + "FATAL ERROR - AKCIJA JE ZAVRŠILA A NIJE POČELA !!!!  \n";
					    result[1] = result[1] + "Status pocetak = " + w_pocetak + "  a status kraj = " + w_kraj + "  \n"; 
					    result[1] = result[1] + "---------------------------------------------------  \n";
 					   
					  	 rs.close ();
					  	 stmt_read.close();
					  	 return false;
		          	 }
		          	// An end date earlier than the start date rejects the item, whatever the
		          	// status values are.
		          	if (  i_dat_kraj < i_dat_poc ){
					    result[1] = result[1] + "-----------------------------------------------------------  \n";
					    result[1] = result[1] + "FATAL ERROR - datum početka veći je od krajnjeg datuma !!!!  \n";
					    result[1] = result[1] + "AKCIJA OD " + ddd + " do " + ddd_1 + " a danas smo " + ddd_2 + " !!!!  \n"; 
					    result[1] = result[1] + "-----------------------------------------------------------  \n";
 					   
					  	 rs.close ();
					  	 stmt_read.close();
					  	 return false;
		          	 }
			// The SIFPROM setting for Mp62p01 must parse to a nonzero integer; a missing or
			// unparsable value counts as 0 and rejects the item. The value is not used further in
			// this method.
			int sifprom   = 0;
			try {
			sifprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp62p01","SIFPROM").trim());
			}catch (Exception ep) {
			sifprom = 0;
			}
			if (   sifprom == 0){
		        result[1] = result[1] + "*---------------------------------------------------------------------------  \n";
		        result[1] = result[1] + "*FATAL ERROR NIJE PRIJAVLJENA VRSTA PROMETA ZA ZAPISNIK U TCHECK: " + "\n";
			    result[1] = result[1] + "*---------------------------------------------------------------------------  \n";
				rs.close ();
			  	stmt_read.close();
		        return  false;
			}	
					 // Start is due when datum_poc is today or earlier and status_poc is 0. When
					 // status_poc is already 1, the branch below clears the flag and only logs.
					 if (  
			                 (i_dat_poc < i_danas || i_dat_poc == i_danas)  && w_pocetak == 0  ){
					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
					    result[1] = result[1] + "AKCIJA STARTA: " + "\n";
					    result[1] = result[1] + "      AKCIJA   = " + w_akcija + " \n"; 
					    result[1] = result[1] + "      Redbr    = " + w_redbr + " \n"; 
					    result[1] = result[1] + "      Trgovina = " + Fun.myGetInt(rs, "siftrg_sta") + " \n"; 
					    result[1] = result[1] + "      Od  = " + ddd  + " do " + ddd_1 + " a danas smo " + ddd_2  + " \n"; 

					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
 					 	w_akcija_start = 1;
			          	 }
					 if (  
			                 (i_dat_poc < i_danas || i_dat_poc == i_danas)  && w_pocetak == 1  ){
					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
					    result[1] = result[1] + "AKCIJA JE VEĆ STARTANA " + "\n";
					    result[1] = result[1] + "      AKCIJA   = " + w_akcija + " \n"; 
					    result[1] = result[1] + "      Redbr    = " + w_redbr + " \n"; 
					    result[1] = result[1] + "      Trgovina = " + Fun.myGetInt(rs, "siftrg_sta") + " \n"; 
					    result[1] = result[1] + "      Od  = " + ddd  + " do " + ddd_1  + " a danas smo " + ddd_2 + " \n"; 

					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
 					 	w_akcija_start = 0;
			          	 }
				
       			   
					 // End is handled the same way as start, using datum_kraj and status_kraj.
					 if (  
			                 (i_dat_kraj < i_danas || i_dat_kraj == i_danas)  && w_kraj == 0  ){
					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
					    result[1] = result[1] + "AKCIJA ZAVRŠAVA: " + "\n";
					    result[1] = result[1] + "      AKCIJA   = " + w_akcija + " \n"; 
					    result[1] = result[1] + "      Redbr    = " + w_redbr + " \n"; 
					    result[1] = result[1] + "      Trgovina = " + Fun.myGetInt(rs, "siftrg_sta") + " \n"; 
					    result[1] = result[1] + "      Od  = " + ddd  + " do " + ddd_1 + " a danas smo " + ddd_2  + " \n"; 

					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
 					 	w_akcija_stop = 1;
			          	 }
					 if (  
			                 (i_dat_kraj < i_danas || i_dat_kraj == i_danas)  && w_kraj == 1  ){
					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
					    result[1] = result[1] + "AKCIJA JE VEĆ ZAVRŠENA; " + "\n";
					    result[1] = result[1] + "      AKCIJA   = " + w_akcija + " \n"; 
					    result[1] = result[1] + "      Redbr    = " + w_redbr + " \n"; 
					    result[1] = result[1] + "      Trgovina = " + Fun.myGetInt(rs, "siftrg_sta") + " \n"; 
					    result[1] = result[1] + "      Od  = " + ddd  + " do " + ddd_1 + " a danas smo " + ddd_2  + " \n"; 

					    result[1] = result[1] + "---------------------------------------------------------------------------  \n";
 					 	w_akcija_stop = 0;
			          	 }
	         // Both flags set in one run is refused, and both are reset. For example, an item
	         // whose start and end dates are both on or before today, with neither status set,
	         // ends up here.
	         if ( w_akcija_start == 1 && w_akcija_stop == 1   ){

		        result[1] = result[1] + "*---------------------------------------------------------------------------  \n";
		        result[1] = result[1] + "*AKCIJANE NE MOŽE POČETI I ZAVRŠITI U JEDNOJ OBRADI - NEMA SMISLA: " + "\n";

				    result[1] = result[1] + "*      AKCIJA   = " + w_akcija + " \n"; 
				    result[1] = result[1] + "*      Redbr    = " + w_redbr + " \n"; 
				    result[1] = result[1] + "*      Trgovina = " + Fun.myGetInt(rs, "siftrg_sta") + " \n"; 
				    result[1] = result[1] + "*      Od  = " + ddd  + " do " + ddd_1 + " \n" ; 
		        result[1] = result[1] + "*---------------------------------------------------------------------------  \n";
			     rs.close ();
			  	 stmt_read.close();
			  	w_akcija_start = 0;
			  	w_akcija_stop  = 0;
		        return  false;
		       }


			rs.close ();
		 	stmt_read.close();
        		}else{
        			// No matching row makes the item count as not existing.
        			result[1] = result[1] + "Akcija " + w_akcija + " i redni broj " + w_redbr + " ne postoji \n";
        			rs.close ();
        			stmt_read.close();
        			return false;
        		}//END STAVKE AKCIJE
        	    } catch (Exception sqle) {
          		// Any exception, including a failed date parse above, rejects the item.
          		sqle.printStackTrace();
          		System.out.println(sqle.getMessage());
        		    return false;
          	}


      return  true;
          
      }
    /**
     * Builds the message block for each phase whose flag is set, reading the item row again for
     * siftrg_sta, the dates and the zapisnik numbers. It also stores siftrg_sta in w_siftrg_sta
     * for posalji_poruku. A missing row or an error returns a fixed line instead.
     */
    private String kreiraj_poruku() {
    	// This local result shadows the shared field, so nothing here touches result[1].
    	String result = " \n";
         try { 
         	                   //SELEKT AKCIJE OBRAĐENE!!
            con = IniXml.getConnection();
            // Runs on the connection just taken from IniXml.getConnection(), which stays in con
            // for the later helpers.
            String  sql =  " select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater      , t1.status_pred   , t1.predcije_poc     from t_akcije2_sta  t1  where            t1.poduzece    = ? " +
                                     "   and   t1.siftrg      = ? " +
                                     "   and   t1.godina      = ? " +
                                     "   and   t1.broj_akcije = ? " +
                                     "   and   redbr          = ? " ;
 
	         Fun.MyDebug(sql);
	         PreparedStatement  stmt_read     =     con.prepareStatement(sql);
	         postavi_stavku_akcije(stmt_read);
	         ResultSet  rs            = stmt_read.executeQuery();
	         if (rs.next()){
	        	w_siftrg_sta = Fun.myGetInt(rs, "siftrg_sta");
	        	if (w_pred_akcija == 1){
		        	result = result + "POKRENUTA PRED AKCIJA ZA AKCIJU BR. " + w_akcija + " ZA TRGOVINU " + Fun.myGetInt(rs, "siftrg_sta") + "\n";
		        	String novi_datum = dyear  +  "-" + dmonth + "-" + dday;
		 	            try {
			        	// The local names do not match what they hold: dday takes the first four
			        	// characters and dyear the tail. The yyyy-MM-dd text therefore comes out
			        	// as dd-MM-yyyy. A text too short to cut throws, and the error wording
			        	// replaces the date.
			        	String ddd = Fun.myGetString(rs, "predcije_poc");
						String dday = ddd.substring(0, 4);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(8);
				        	novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
				     		}catch(Exception sqlf) {
				     		novi_datum = " DATUM POČETKA ERROR !!!";
				     		}
				 		result = result + "DATUM POČETKA " + novi_datum  + "\n";

	        	}
	        	if (w_akcija_start == 1){
		        	result = result + "POKRENUTA AKCIJA BR. " + w_akcija + " ZA TRGOVINU " + Fun.myGetInt(rs, "siftrg_sta") + "\n";
		        	String novi_datum = dyear  +  "-" + dmonth + "-" + dday;
		 	            try {
			        	String ddd = Fun.myGetString(rs, "datum_poc");
						String dday = ddd.substring(0, 4);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(8);
				        	novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
				     		}catch(Exception sqlf) {
				     		novi_datum = " DATUM POČETKA ERROR !!!";
				     		}
				 		result = result + "DATUM POČETKA " + novi_datum  + "\n";
		        	// zapisnik_poc is read as an int, so the zapisnik shows as a number in the
		        	// message.
		        	result = result + "Zapisnik o promjeni cijena: " + Fun.myGetInt(rs, "zapisnik_poc") + "\n";
		        	result = result + "Provjeri da li su cijene poslane na kasu !" + "\n";
	        	}	
	        	if (w_akcija_stop == 1){
		        	result = result + "KRAJ AKCIJE BR. " + w_akcija + " ZA TRGOVINU " + Fun.myGetInt(rs, "siftrg_sta") + "\n";
		        	String novi_datum = dyear  +  "-" + dmonth + "-" + dday;
		 	            try {
			        	String ddd = Fun.myGetString(rs, "datum_kraj");
						String dday = ddd.substring(0, 4);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(8);
				        	novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
				     		}catch(Exception sqlf) {
				     		novi_datum = " DATUM KRAJA ERROR !!!";
				     		}
				 		result = result + "DATUM KRAJA " + novi_datum  + "\n";

		        	result = result + "Zapisnik o promjeni cijena: " + Fun.myGetInt(rs, "zapisnik_kraj") + "\n";
		        	result = result + "Provjeri da li su cijene poslane na kasu !" + "\n";
	        	}	
                }else{
                	// Closes the statement before returning the fixed text, because the normal
                	// closing below is skipped.
                	rs.close ();
				    stmt_read.close();
                	return "Stavka  misteriozno nestala :)) " ;
                	}

           rs.close ();
		  stmt_read.close();
		   } catch (Exception sqle) {
         	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
    		    return "GREŠKA KOD KREIRANJA PORUKE  O OBRAĐENOJ STAVKI UGOVORA !!!";
        	}

		return result;
	}
 
/**
 * Inserts one tkor_poruke row whose body is poruka_market, with vlasnik from thelp_ser and the
 * shop from w_siftrg_sta. The row's id is one above the current maximum. Returns false if a date
 * step or the insert fails.
 */
private boolean posalji_poruku() {
	    String result = " \n";
	    // vlasnik keeps this value when thelp_ser has no row; otherwise only the first row is
	    // read.
	    String vlasnik = "nepoznat";
	    int id_poruka = 1 ;
	     try {
	       
	               //SELEKT VLASNIKA!!
	       con = IniXml.getConnection();
	      String  sql =  "select vlasnik         from thelp_ser      ";
	        Statement  stmt_read     =     con.createStatement();
	        ResultSet  rs            = stmt_read.executeQuery(sql);
	        if (rs.next()){
	        	vlasnik = Fun.myGetString(rs, "vlasnik");
	        } 
	       rs.close ();
		   stmt_read.close();
		   //ZADNJA MAX PORUKA:
		      sql =  "select max(id_poruka) as max         from tkor_poruke   ";
		        stmt_read     =     con.createStatement();
		        rs            = stmt_read.executeQuery(sql);
		        if (rs.next()){
		        	id_poruka = Fun.myGetInt(rs,"max") +1;
		        } 
		       rs.close ();
			   stmt_read.close();
           // ----------
           // ***************************************************
           // smješavanje poruke u tkor_poruke
           // ***************************************************
		      PreparedStatement  stmt = con.prepareStatement(" insert into tkor_poruke (" +
		                                                     " vlasnik     , " +    //s
		                                                     " id_poruka   , " +    //i*
		                                                     " global      , " +    //i
		                                                     " poduzece    , " +    //i
		                                                     " oj          , " +    //i
		                                                     " kor_ime     , " +    //s
		                                                     " vazno       , " +    //i
		                                                     " sender      , " +    //s
		                                                     " poruka      , " +    //s
		                                                     " datum_unosa , " +    //d
		                                                     " datum_poc   , " +    //d
		                                                     " datum_kraj  , " +    //d
		                                                     " kor_send    , " +    //s
		                                                     " status       " +    //i
		                                                     " ) values ( ?,?,?,?,?, ?,?,?,?,?, ?,?,?,? " +
		                                                     ")");
		      stmt.setString(1,vlasnik);
		      stmt.setInt(2,id_poruka);

		      // global is 0, vazno 1 and status 0. oj and kor_ime both carry w_siftrg_sta, once as
		      // an int and once as its text.
		      stmt.setInt(3, 0);
		      stmt.setInt(4, Integer.parseInt(w_poduzece.trim()));

		      stmt.setInt(5, w_siftrg_sta);
		      stmt.setString(6, new StringBuilder(String.valueOf(w_siftrg_sta)).toString());
		      stmt.setInt(7, 1);
		      stmt.setString(8,"AUTOMATSKO GENERIRANJE AKCIJA");
		      stmt.setString(9,poruka_market);
		      		try {
		      			// datum_unosa and datum_poc are both today's date, cut from w_datum and
		      			// rebuilt as yyyy-MM-dd for java.sql.Date.valueOf. These steps overwrite
		      			// the shared ddd, dday, dmonth and dyear fields. A failure returns false
		      			// without inserting.
		      			ddd = w_datum.getText().trim();
		      			dday = ddd.substring(8);
		      			  dmonth = ddd.substring(5,7);
		      			  dyear = ddd.substring(0, 4);

			        	String novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
		      		stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
		      		} catch(Exception sqlf) {
		      			System.out.println(sqlf);
		      			return false;
		      		}

		      		try {
		      			ddd = w_datum.getText().trim();
		      			dday = ddd.substring(8);
		      			  dmonth = ddd.substring(5,7);
		      			  dyear = ddd.substring(0, 4);

			        	String novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
		      		stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
		      		} catch(Exception sqlf) {
		      			System.out.println(sqlf);
		      			return false;
		      		}

		      		// datum_kraj is today plus ten days. Calendar months are zero-based, hence the
		      		// minus one, and add rolls over month and year ends; for example, day 25 of a
		      		// 30-day month becomes day 5 of the next month.
		      		try {
		      			SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
		      			Calendar calendar = Calendar.getInstance();
		      			calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
		      			calendar.add(Calendar.DATE, 10);
		      			String datum_dvo = f_datum.format(calendar.getTime());
		      			ddd = datum_dvo;
		      			dday = ddd.substring(8);
		      			  dmonth = ddd.substring(5,7);
		      			  dyear = ddd.substring(0, 4);

			        	String novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
			        	stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
		      		} catch(Exception sqlf) {
		      			System.out.println(sqlf);
		      			return false;
		      		}
		      stmt.setString(13,"AUTOMATIKA");
		      stmt.setInt(14, 0);
		      Fun.MyDebug(stmt.toString());
			  stmt.executeUpdate();
        } catch (Exception sqle) {
      	sqle.printStackTrace();
     	System.out.println(sqle.getMessage());
     	Fun.MyDebug("GREŠKA KOD KREIRANJA PORUKE  O OBRAĐENOJ STAVKI UGOVORA !!!");
 		    return false;
          }
return  true;

}	
    private boolean kopiraj_cijene_dobavljaca() {
          try {

                    //SELEKT AKCIJE OBRAĐENE!!
         String  sql =  
	" select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater      ,  t2.br_cije    from t_akcije2_sta t1 , t_takcije2_gla t2 where            t1.poduzece    = ? " +
                                    "   and   t1.siftrg      = ? " +
                                    "   and   t1.godina      = ? " +
                                    "   and   t1.broj_akcije = ? " +
                                    "   and   t1.redbr          = ? " +
									"   and   t1.poduzece    = t2.poduzece " +
									"   and   t1.siftrg      = t2.siftrg  " +
									"   and   t1.godina      = t2.godina   " +
									"   and   t1.broj_akcije = t2.broj_akcije  " ;

		Fun.MyDebug(sql);
	// Joins the item to its t_takcije2_gla row on poduzece, siftrg, godina and broj_akcije to get
	// br_cije. Returns false when no joined row exists.
	PreparedStatement  stmt_read     =     con.prepareStatement(sql);
	postavi_stavku_akcije(stmt_read);
	ResultSet  rs            = stmt_read.executeQuery();

	if (!rs.next()){
		rs.close ();
		stmt_read.close();
		return false;
	}
            //------------------------
            //*** pozovi servis za prenjos dobavljacevih cijena:
            //------------------------
         String[] par = { "","","","","","","","","","","","","","","","","",""};
  	    // par[3] takes the item's siftrg_sta, and par[7] takes br_cije. Mp25p12_6.main's own
  	    // outcome is not inspected.
  	    par[0] = w_poduzece;
  	    par[1] = w_nivo;
  	    par[2] = w_skladiste;
  	    par[3] = Fun.myGetString(rs, "siftrg_sta"); //SKLADIŠTE OVDJE TREBA BITI ISTO KAO I TRGOVINA
  	    par[4] = w_godina;
  	    par[5] = w_status;
  	    par[6] = w_operater;
  	    par[7] = Fun.myGetString(rs, "br_cije");
  	    par[8] = w_trgovina;
  	    par[9] = "0";//NIJE ŽELJEZARA
  	    par[10]= "AUTOM";
  	    par[11]= "999999";//BR DOKUMENTA
  	    Mp25p12_6.main(par);

	rs.close ();
 	stmt_read.close();
    } catch (Exception   ep) {
        ep.printStackTrace();
        return false;
        }
return  true;
    
}
    
    /**
     * For the pre-action phase, runs these steps in order: receipts from earlier lines for the
     * articles under br_cije, the Mp25p12_6 call with br_predcije, receipts for articles with no
     * earlier line, then setting status_pred to 1. Returns false on a missing joined row, a failed
     * second read or an exception.
     */
    private boolean kopiraj_cijene_predakcija() {
          try {

                    //SELEKT AKCIJE OBRAĐENE!!
        String    sql =  
	" select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater      ,  t2.br_cije         ,  t2.br_predcije    from t_akcije2_sta t1 , t_takcije2_gla t2 where            t1.poduzece    = ? " +
                                    "   and   t1.siftrg      = ? " +
                                    "   and   t1.godina      = ? " +
                                    "   and   t1.broj_akcije = ? " +
                                    "   and   t1.redbr          = ? " +
									"   and   t1.poduzece    = t2.poduzece " +
									"   and   t1.siftrg      = t2.siftrg  " +
									"   and   t1.godina      = t2.godina   " +
									"   and   t1.broj_akcije = t2.broj_akcije  " ;

		Fun.MyDebug(sql);
	PreparedStatement  stmt_read     =     con.prepareStatement(sql);
	postavi_stavku_akcije(stmt_read);
	ResultSet  rs            = stmt_read.executeQuery();

	if (!rs.next()){
		rs.close ();
		stmt_read.close();
		return false;
	}
            //------------------------
            //*** pozovi servis za prenjos dobavljacevih cijena:
            //------------------------
         String[] par = { "","","","","","","","","","","","","","","","","",""};
  	    par[0] = w_poduzece;
  	    par[1] = w_nivo;
  	    par[2] = w_skladiste;
  	    par[3] = Fun.myGetString(rs, "siftrg_sta"); //SKLADIŠTE OVDJE TREBA BITI ISTO KAO I TRGOVINA
  	    par[4] = w_godina;
  	    par[5] = w_status;
  	    par[6] = w_operater;
  	    par[7] = Fun.myGetString(rs, "br_predcije");
  	    par[8] = w_trgovina;
  	    par[9] = "0";//NIJE ŽELJEZARA
  	    par[10]= "AUTOM";
  	    // Unlike kopiraj_cijene_dobavljaca, par[7] here carries br_predcije and par[11] the action
  	    // number.
  	    par[11]= new StringBuilder(String.valueOf(w_akcija)).toString();
  	    
        int  error_stare_cijene = 0;
  	    
    	        // br_cije selects which articles have their earlier receipt lines copied. rs stays
    	        // on the item row so the helper can read siftrg_sta and datum_kraj from it.
    	        int w_broj_za_stare_cijene =  Fun.myGetInt(rs, "br_cije");
    	        
    	      //KOPIJA MINUSA CIJENE NA STARO:
    	        if (!kopiraj_stare_cijene_dobavljaca( w_broj_za_stare_cijene ,  rs)) {
    	 
    		                Fun.MyDebug("errrrrrrrrrrrrrooooooooooooooooooooorrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
    		        	poruka_market  = poruka_market + "Greška kod kopiranja starih cijena " + "\n";
    		        	error_stare_cijene = 1;
    	   }

  	    // Called only after the copy of earlier lines above has been attempted.
  	    Mp25p12_6.main(par);

	rs.close ();
 	stmt_read.close();

	//--------
	// ZA ONE CIJENE KOJIH NEMA OVOJ AKCIJI!!
	//--------
	       con = IniXml.getConnection();
	    	         // The item row is read again because rs was closed above. The same SQL and
	    	         // keys return the same row.
	    	         PreparedStatement  stmt_read_nema     =     con.prepareStatement(sql);
	    	         postavi_stavku_akcije(stmt_read_nema);
	    	         ResultSet  rs_nema            = stmt_read_nema.executeQuery();

	    	if (!rs_nema.next()){
	    		rs_nema.close ();
	    		stmt_read_nema.close();
	    		Fun.MyDebug("NEMOGUCE !!");
	    		 return false;
	    	}	
	 	        // If this copy fails, its error line is appended. If it succeeds while the first
	 	        // copy failed, poruka_market is set to empty, which removes the first error line
	 	        // and all text gathered before it.
	 	        if (!kopiraj_stare_cijene_nema( w_broj_za_stare_cijene ,  rs_nema)) {
	 		                Fun.MyDebug("nema errrrrrrrrrrrrrooooooooooooooooooooorrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
	 		        	poruka_market  = poruka_market + "Greška kod kopiranja starih cijena kojih nije bilo na dan akcije " + "\n";
	 	   }else if(error_stare_cijene > 0 ) {
	 	    		poruka_market = "";
	 	   }
	    	rs_nema.close ();
	     	stmt_read_nema.close();

	     	//OZNAČI DA JE PRED AKCIJA OBRAĐENA:
	        con = IniXml.getConnection();
	        // Setting status_pred to 1 keeps ctrl_akcije_za_obradu from choosing the pre-action
	        // again. It runs whether or not the copies above reported errors, as long as nothing
	        // threw.
	        PreparedStatement  stmt = con.prepareStatement("update  t_akcije2_sta  " +
              "set    "   + 
            		"status_pred   =  1 " +
              " where            poduzece    = ? " +
              " and   siftrg      = ? " +
              " and   godina      = ? " +
              " and   broj_akcije  = ? " +
              " and   redbr        = ? " );
        postavi_stavku_akcije(stmt);
        Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		stmt.close();
	
    } catch (Exception   ep) {
        ep.printStackTrace();
        return false;
        }
return  true;
    
}  
    
/**
 * For the item's shop, selects the newest c_tprista_mp line per article dated on or before the
 * pre-action start. Only articles listed in rows with bropri = p_br_cije and siftrg 7 qualify. The
 * rows go to dodaj_primke_za_povrat_na_staro. Returns false on an empty result, a failed insert or
 * an exception.
 */
private boolean kopiraj_stare_cijene_dobavljaca(int p_br_cije,ResultSet rs_akcija) {

	 try {
	                  //SELEKT TRENUTNE CIJENE U DIJELU PRIJEMA!!

		     String sql =  
		    		 " select                distinct on ( t1.sifart )  t1.*         ,  t2.nazpart1  ,  t3.nazart    ,  t3.jmjere      from c_tprista_mp t1,       tpartner   t2,       tartikli   t3,       c_tprigla_mp t4  where t1.poduzece   = ? " +
		    	     "   and   t1.siftrg   = " + Fun.myGetInt(rs_akcija, "siftrg_sta") +
		    		 "   and   t1.sifpart  = t2.sifpart   " +
		    		 "   and   t1.poduzece = t2.poduzece  " +
		    		 "   and   t1.poduzece = t3.poduzece  " +
		    		 "   and   t1.sifart   = t3.sifart    " +
		    		 "   and   t1.poduzece = t4.poduzece " +
		              "   and   t1.siftrg   = t4.siftrg     " +
		              "   and   t1.godpri   = t4.godpri     " +
		              "   and   t1.bropri   = t4.bropri     " +
		           "   and   t1.datpri <=  '"  + dyear_3 + "-" + dmonth_3 + "-" + dday_3 + "' " + //DATUM PRED AKCIJE!!!
		  		 "   and   t1.sifart in ( select t5.sifart from  c_tprista_mp t5 where   " +
		  		 	  "     t5.poduzece   = ? " +
		              " and t5.godpri   = ? " +
		              " and t5.bropri   = " + p_br_cije +
		              " and t5.siftrg     =  7 " +
		              ") " +
		              " order by t1.sifart,t1.datpri desc " ;
		              
		              // Inside, PostgreSQL's DISTINCT ON (t1.sifart) with ORDER BY t1.sifart,
		              // t1.datpri desc keeps one row per article: the one with the latest datpri.
		              // The outer query reorders by sifpart, then sifart, so each supplier's lines
		              // are adjacent, which the header grouping in dodaj_primke_za_povrat_na_staro
		              // depends on.
		              sql = " select * from (" +sql+") t9 order by sifpart,sifart ";

		     Fun.MyDebug("kopirmo_stare_cijene_dobavljaca -" +sql);

	     // The same query runs twice: rs only tests for at least one row, while rs_parametar
	     // starts unread before its first row, as the helper's while (rs.next()) loop needs.
	     PreparedStatement  stmt_read     =     con.prepareStatement(sql);
	     // One triple fills t1.poduzece, then t5.poduzece and t5.godpri in the subquery; the shop
	     // and cutoff are already in the text.
	     postavi_stare_cijene(stmt_read, 1);

	     ResultSet  rs            = stmt_read.executeQuery();
	     PreparedStatement  stmt_read1     =     con.prepareStatement(sql);
	     postavi_stare_cijene(stmt_read1, 1);

	     ResultSet  rs_parametar            = stmt_read1.executeQuery();

		if (!rs.next()){
			rs.close ();
			stmt_read.close();
			return false;
		}

		Fun.MyDebug("---1-----" + Fun.myGetInt(rs, "sifart"));

			if (!dodaj_primke_za_povrat_na_staro( rs_parametar ,  rs_akcija) ) {
				return false;

			}

           rs.close ();
		  stmt_read.close();
			rs_parametar.close ();
			  stmt_read1.close();
	
    } catch (Exception   ep) {
        ep.printStackTrace();
        return false;
        }
return  true;

    }

/**
 * Uses the same selection as kopiraj_stare_cijene_dobavljaca, but drops any article that also has
 * a qualifying line dated strictly before the pre-action start. For example, an article with lines
 * on the cutoff and three days earlier is dropped, while one with a line only on the cutoff stays.
 * An empty result returns false, which kopiraj_cijene_predakcija reports as an error.
 */
private boolean kopiraj_stare_cijene_nema(int p_br_cije,ResultSet rs_akcija) {

	 try {
	                  //SELEKT TRENUTNE CIJENE U DIJELU PRIJEMA!!

		     String sql =  
		    		 " select                distinct on ( t1.sifart )  t1.*         ,  t2.nazpart1  ,  t3.nazart    ,  t3.jmjere      from c_tprista_mp t1,       tpartner   t2,       tartikli   t3,       c_tprigla_mp t4  where t1.poduzece   = ? " +
		         	     "   and   t1.siftrg   = " + Fun.myGetInt(rs_akcija, "siftrg_sta") +
		    		 "   and   t1.sifpart  = t2.sifpart   " +
		    		 "   and   t1.poduzece = t2.poduzece  " +
		    		 "   and   t1.poduzece = t3.poduzece  " +
		    		 "   and   t1.sifart   = t3.sifart    " +
		    		 "   and   t1.poduzece = t4.poduzece " +
		              "   and   t1.siftrg   = t4.siftrg     " +
		              "   and   t1.godpri   = t4.godpri     " +
		              "   and   t1.bropri   = t4.bropri     " +
		           "   and   t1.datpri <=  '"  + dyear_3 + "-" + dmonth_3 + "-" + dday_3 + "' " + //DATUM PRED AKCIJE!!!
		  		 "   and   t1.sifart in ( select t5.sifart from  c_tprista_mp t5 where   " +
		  		 	  "     t5.poduzece   = ? " +
		              " and t5.godpri   = ? " +
		              " and t5.bropri   = " + p_br_cije +
		              " and t5.siftrg     =  7 " +
		              ") " +
		           "   and   t1.sifart not in (  " + 
		           	" select               " +
		           	" distinct on ( t1.sifart ) t1.sifart " +
		           	"  from c_tprista_mp t1," +
		           	"       tpartner   t2," +
		           	"       tartikli   t3," +
		           	"       c_tprigla_mp t4 " +
		           	" where t1.poduzece   = ? " +
		    	     "   and   t1.siftrg   = " + Fun.myGetInt(rs_akcija, "siftrg_sta") +
		    		 "   and   t1.sifpart  = t2.sifpart   " +
		    		 "   and   t1.poduzece = t2.poduzece  " +
		    		 "   and   t1.poduzece = t3.poduzece  " +
		    		 "   and   t1.sifart   = t3.sifart    " +
		    		 "   and   t1.poduzece = t4.poduzece " +
		              "   and   t1.siftrg   = t4.siftrg     " +
		              "   and   t1.godpri   = t4.godpri     " +
		              "   and   t1.bropri   = t4.bropri     " +
		           "   and   t1.datpri <  '"  + dyear_3 + "-" + dmonth_3 + "-" + dday_3 + "' " + //DATUM PRED AKCIJE!!!
		  		 "   and   t1.sifart in ( select t5.sifart from  c_tprista_mp t5 where   " +
		  		 	  "     t5.poduzece   = ? " +
		              " and t5.godpri   = ? " +
		              " and t5.bropri   = " + p_br_cije +
		              " and t5.siftrg     =  7 " +
		              ") " + "  )"+
		              " order by t1.sifart,t1.datpri desc " ;
		              
		              // The NOT IN subquery repeats the outer filters with < instead of <=, so
		              // subtracting it leaves only articles with no line before the cutoff.
		              sql = " select * from (" +sql+") t9 order by sifpart,sifart ";

		     Fun.MyDebug("kopirmo_stare_cijene_nema -" + sql);

	     PreparedStatement  stmt_read     =     con.prepareStatement(sql);
	     // Two triples fill the placeholders in text order: 1 to 3 for the outer query and its t5
	     // subquery, and 4 to 6 for the NOT IN subquery and its own t5 subquery.
	     postavi_stare_cijene(stmt_read, 2);

	     ResultSet  rs            = stmt_read.executeQuery();
	     PreparedStatement  stmt_read1     =     con.prepareStatement(sql);
	     postavi_stare_cijene(stmt_read1, 2);

	     ResultSet  rs_parametar            = stmt_read1.executeQuery();

		if (!rs.next()){
			rs.close ();
			stmt_read.close();
			return false;
		}

		Fun.MyDebug("---1-----" + Fun.myGetInt(rs, "sifart"));

			if (!dodaj_primke_za_povrat_na_staro( rs_parametar ,  rs_akcija) ) {
				return false;

			}

           rs.close ();
		  stmt_read.close();
			rs_parametar.close ();
			  stmt_read1.close();
			  return true;
	
    } catch (Exception   ep) {
        ep.printStackTrace();
        return false;
        }

    }

    private boolean dodaj_primke_za_povrat_na_staro( ResultSet rs,  ResultSet rs_akcija ) {
	 	boolean prvi_prolaz = true;
	 	int    w_sifpart = 0;
	 	String redni_broj_dodane_primke =  " ";
	 	int    redni = 0;
         try {

              while (rs.next()){

		Fun.MyDebug("---2-----" + Fun.myGetInt(rs, "sifart"));
			// prvi_prolaz forces a header for the first row even though w_sifpart starts at 0.
			if ( prvi_prolaz || (w_sifpart != Fun.myGetInt(rs, "sifpart"))	) {
				// The number is read, the header is inserted with it, and only then is tbroj
				// advanced, so a failed header leaves tbroj unchanged. Any failure throws into the
				// catch, and inserts already done are not undone here.
				if (!citaj_broj(Fun.myGetInt(rs_akcija, "siftrg_sta"))){
					throw new Exception (" Greska citaj_broj !!");
				
				}			
				                           //NOVA GLAVA PRIMKE ZA SVAKOG DOBAVLJAČA:
  
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				if (! dodaj_glavu_primke( rs ,  rs_akcija )){
					throw new Exception (" Greska dodaj_glavu_primke !!");
				
				} 
				if (!update_broj(Fun.myGetInt(rs_akcija, "siftrg_sta"))){
					throw new Exception (" Greska update_broj !!");
				
				}			
				redni_broj_dodane_primke = redni_broj_dodane_primke + " " + insert_bropri ; 
				redni = 0;
                prvi_prolaz = false;
			} 
			// redni restarts at 0 with each header and is raised before each line, so line numbers
			// start at 1.
			redni++; 
			Fun.MyDebug("redni=" + redni);
			//----------------------------------
			//------------ STAVKA PRIMKE :
			if (!dodaj_stavku_primke( redni ,  rs ,  rs_akcija )) {
				 throw new Exception (" Greska kod dodavanja stavke primke dobavljaca -povratak na staro !!");

			}

			}


           }   catch (Exception ep){
        	   
        	   ep.printStackTrace();
        	   
        	   return  false;
        	   
           }

         return  true;

    }
    
    /**
     * Inserts one c_tprigla_mp header numbered insert_bropri for the supplier in rs's current row,
     * in the item's siftrg_sta and w_godina. Counts, sifprom, status and the control columns get
     * fixed values.
     */
    private boolean dodaj_glavu_primke( ResultSet rs,  ResultSet rs_akcija    ) {
        try {
        	
	                PreparedStatement  stmt = con.prepareStatement(" insert into c_tprigla_mp (  poduzece   , " + //1*
	                "  siftrg     , " + //2        
	                "  godpri     , " + //3
				                "  bropri     , " + //4
				                "  brstapri   , " + //5
				                "  brtrgok    , " + //6
				                "  datpri     , " + //7
				                "  sifpart    , " + //8
				                "  komentar   , " + //9
				                "  sifprom    , " + //10
				                "  brdost     , " + //11
				                "  datdost    , " + //12
				                "  brrac      , " + //13
				                "  datrac     , " + //14
				                "  transdoc   , " + //15
				                "  dattrans   , " + //16
				                "  doprsa     , " + //17
				                "  sysdat     , " + //18
				                "  status     , " + //19
				                "  kor_ime    , " + //20        
				                "  ctrl_nabavna , " + //21        
				                "  ctrl_rabat   , " + //22        
				                "  ctrl_status  , " + //23        
				                "  ctrl_pet        " + //24        
				                                    

	                ") " +
	                " values ( " +
	                           "?,?,?,?,?," +
	                           "?,?,?,?,?," + 
	                           "?,?,?,?,?," +
	                           "?,?,?,?,?," +
	                           "?,?,?,?)" );
	    
	        //1
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			//2
			stmt.setInt(2, Fun.myGetInt(rs_akcija, "siftrg_sta"));
			//3
			stmt.setInt(3, Integer.parseInt(w_godina));
			//4
			stmt.setInt(4, insert_bropri );
			//5
			stmt.setInt(5,0);
			//6
			stmt.setInt(6,0);
			
			//7  DATUM KRAJA AKCIJE!
			String i_datpri = Fun.myGetString(rs_akcija, "datum_kraj");
	 		try {
	 			// datpri comes from the end-date parts parsed by ctrl_akcije_za_obradu, not from
	 			// i_datpri. A failure only prints and leaves parameter 7 unset.
	 			String novi_datum   = dyear_1  +  "-" + dmonth_1 + "-" + dday_1;
	 		stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	 		} catch(Exception sqlf) {
				System.out.println(sqlf);
	 		}
			//8
			stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));//SIFRA DOBAVLJAČA
		 			// The komentar text carries w_akcija, which ties the receipt to its action.
		 			stmt.setString(9,"akcije-vraćanje na stare cijene akc=" + w_akcija );
			//10 SIFPROM
			stmt.setInt(10, 10);
			//11
			stmt.setString(11, "6666");
			
			//12
				try {
				// datdost, datrac and dattrans each reuse the item's datum_kraj text, cut by
				// position and rebuilt as yyyy-MM-dd. A failure leaves that parameter unset.
				String ddd            = i_datpri;
				String dyear           = ddd.substring(0, 4);
				String dmonth         = ddd.substring(5, 7);
				String dday           = ddd.substring(8);
				String novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
				stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
				} catch(Exception sqlf) {
					System.out.println(sqlf);
				}
			//13
			stmt.setString(13, "0");
 			
			//14
				try {
				String ddd            = i_datpri;
				String dyear           = ddd.substring(0, 4);
				String dmonth         = ddd.substring(5, 7);
				String dday           = ddd.substring(8);
				String novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
				stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
				} catch(Exception sqlf) {
					System.out.println(sqlf);
				}

				
			//15
				stmt.setString(15, " ");
				
			//16
				try {
				String ddd            = i_datpri;
				String dyear           = ddd.substring(0, 4);
				String dmonth         = ddd.substring(5, 7);
				String dday           = ddd.substring(8);
				String novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
				} catch(Exception sqlf) {
					System.out.println(sqlf);
				}
			
			//17
				stmt.setString(17, " ");
			//18  SISTEMSKI DATUM
				
				
				javax.swing.JFormattedTextField   w_sysdat ;
				// sysdat is today's date formatted with the configured dateFormat. The cut below
				// assumes the day at 0-2, the month at 3-5 and the year from 6, which fits the
				// dd/MM/yyyy default. A pattern laid out differently yields other parts, and if
				// valueOf rejects them parameter 18 stays unset.
				w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
				w_sysdat.setValue(new Date());

			
				try {
					String ddd = w_sysdat.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum   = dyear  +  "-" + dmonth + "-" + dday;
				stmt.setDate(18,java.sql.Date.valueOf(novi_datum));
				} catch(Exception sqlf) {
					System.out.println(sqlf);
				}
			//--------------------------
			
				//19 
				stmt.setInt(19,0);
			
				//20
			stmt.setString(20,"AUTOM");
		    
			//21
			stmt.setDouble(21,0); 
			//22
			stmt.setDouble(22,0); 
			//23
			stmt.setInt(23, 0);
			//24
			stmt.setDouble(24, 0);
				
            //--------------------------

			 Fun.MyDebug(stmt.toString());
			
			stmt.executeUpdate();
			stmt.close();
			  
            //*************************************************
	 			return true;

           } catch (Exception sqle) {
             	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
        		    return false;
            }

         

    }
    /**
     * Reads tbroj.broj for w_poduzece, w_godina, oj = w_siftrg and sifdok 502 into insert_bropri,
     * which is used unchanged as the new receipt number. No row returns false and leaves
     * insert_bropri as it was.
     */
    private boolean citaj_broj(int w_siftrg) {
         try {


        	 PreparedStatement stmt;

	         String sql =   "select broj          from tbroj        " +
	                        "where poduzece  = ? " +
	                        "   and godina    = ? " +
	                        "   and oj        = " + w_siftrg +
	                        "   and sifdok    =  502 " ;

	         stmt = con.prepareStatement(sql);
	         stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	         stmt.setInt(2, Integer.parseInt(w_godina.trim()));
	         ResultSet rs = stmt.executeQuery();
	         Fun.MyDebug(sql);
	         if ( rs.next() ){
		         insert_bropri =  Fun.myGetInt(rs, "broj");  
	        	}else{
	        		rs.close ();
	        		stmt.close();
	    			return  false;
	        	}
	        rs.close ();
	        stmt.close();
            
		} catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
			return  false;
		}
		   return  true;
	  
	}
    /**
     * Writes insert_bropri + 1 back under the same key, so the next header gets the next number.
     * For example, broj 40 is used for this header and 41 is stored. The update count is not
     * checked; citaj_broj has already required the row.
     */
    private boolean update_broj(int w_siftrg) {
     try {


	            //*************************************************
	            //Povećanje broja primke
	            //*************************************************
				  PreparedStatement stmt1= con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ? " +
		    		  "   and godina    = ? " +
		    		  "   and oj        = " + w_siftrg +
		    		  "   and sifdok    =  502 " );

				  stmt1.setInt(1,insert_bropri+1);
				  stmt1.setInt(2, Integer.parseInt(w_poduzece.trim()));
				  stmt1.setInt(3, Integer.parseInt(w_godina.trim()));

				  stmt1.executeUpdate();

			return  true;

		   } catch (Exception sqle) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
				return  false;
		}

    }
    /**
     * Inserts one c_tprista_mp line under receipt insert_bropri. Key columns come from the item
     * and the current row, columns 9 to 37 are copied from rs by index, and zapisnik is set to 0.
     * That copy holds only while the table's column order, read through t1.*, matches this insert
     * list from kolicina to vpet.
     */
    private boolean dodaj_stavku_primke( long brstapri,        ResultSet rs, ResultSet rs_akcija ) {
     try {



	 PreparedStatement stmt1 = con.prepareStatement("insert into c_tprista_mp (  poduzece  , " +  //1*
     "  siftrg    , " +  //2
     "  godpri    , " +  //3
     "  datpri    , " +  //4
     "  bropri    , " + //5
     "  brstapri  , " + //6
     "  sifart    , " + //7
     "  sifpart   , " + //8
     "  kolicina  , " + //9
     "  formula   , " + //10
     "  fakcije   , " + //11
     "  fakrab    , " + //12
     "  ozrab     , " + //13
     "  zavtro1   , " + //14
     "  oztros1   , " + //15
     "  zavtro2   , " + //16
     "  oztros2   , " + //17
     "  zavtro3   , " + //18
     "  oztros3   , " + //19
     "  mpmarza   , " + //20
     "  ozmpmar   , " + //21
     "  sifpor    , " + //22
     "  jporez    , " + //23
     "  vporez    , " + //24
     "  mpcije    , " + //25
     "  sifoper   , " + //26
     "  jfakvrije , " + //27
     "  jnabvrije , " + //28
     "  jrabat    , " + //29
     "  jtros1    , " + //30
     "  jtros2    , " + //31
     "  jtros3    , " + //32
     "  jmpmarza  , " + //33
     "  stopapor  , " + //34
     "  jmpvrije  , " + //35
     "  pet       , " + //36
     "  vpet      , " + //37
     "  zapisnik   " +  //38
                          ") " +
     " values ( " +
                "?,?,?,?,?," + 
                "?,?,?,?,?," + 
                "?,?,?,?,?," + 
                "?,?,?,?,?," + 
                "?,?,?,?,?," + 
                "?,?,?,?,?," + 
                "?,?,?,?,?, " + 
                "?,?,?)" );


            //1
			stmt1.setInt(1,Integer.parseInt(w_poduzece));
			//2
			stmt1.setInt(2, Fun.myGetInt(rs_akcija, "siftrg_sta"));
			//3
			stmt1.setInt(3, Integer.parseInt(w_godina));
			//4  DATUM KRAJA AKCIJE!
			String i_datpri = Fun.myGetString(rs_akcija, "datum_kraj");
	 		try {
	 			// The line date comes from the same end-date parts as the header's datpri, so
	 			// header and line dates match.
	 			String novi_datum   = dyear_1  +  "-" + dmonth_1 + "-" + dday_1;
	 		stmt1.setDate(4,java.sql.Date.valueOf(novi_datum));
	 		} catch(Exception sqlf) {
				System.out.println(sqlf);
	 		}

			//5
			stmt1.setInt(5,insert_bropri);//INSERT_BROPRI
			//6
			
			stmt1.setInt(6, (int) brstapri);

			//7
			stmt1.setInt(7, Fun.myGetInt(rs, "sifart"));
			//8
			stmt1.setInt(8, Fun.myGetInt(rs, "sifpart"));
			//9
			stmt1.setDouble(9, Fun.myGetDouble(rs, 9));
			
			//10
			
				stmt1.setInt(10, Fun.myGetInt(rs, 10));
			//11
				stmt1.setDouble(11, Fun.myGetDouble(rs,11));
			//12
				stmt1.setDouble(12, Fun.myGetDouble(rs,12));
			//13
				stmt1.setString(13, Fun.myGetString(rs,13));
			//14
				stmt1.setDouble(14, Fun.myGetDouble(rs,14));
			//15
				stmt1.setString(15, Fun.myGetString(rs,15));
			//16
				stmt1.setDouble(16, Fun.myGetDouble(rs,16));
			//17
				stmt1.setString(17, Fun.myGetString(rs,17));
			//18
				stmt1.setDouble(18, Fun.myGetDouble(rs,18));
			//19
				stmt1.setString(19, Fun.myGetString(rs,19));
			//20
				stmt1.setDouble(20, Fun.myGetDouble(rs,20));
			//21
				stmt1.setString(21, Fun.myGetString(rs,21));
			//22
				stmt1.setInt(22, Fun.myGetInt(rs,22));
				//23
				stmt1.setDouble(23, Fun.myGetDouble(rs,23));
			//24
				stmt1.setDouble(24, Fun.myGetDouble(rs,24));
			//25
				stmt1.setDouble(25, Fun.myGetDouble(rs,25));
				//26
				stmt1.setString(26, Fun.myGetString(rs,26));
			//27
				stmt1.setDouble(27, Fun.myGetDouble(rs,27));
			//28
				stmt1.setDouble(28, Fun.myGetDouble(rs,28));
			//29
				stmt1.setDouble(29, Fun.myGetDouble(rs,29));
			//30
				stmt1.setDouble(30,Fun.myGetDouble(rs,30));
			//31
				stmt1.setDouble(31, Fun.myGetDouble(rs,31));
			//32
				stmt1.setDouble(32,Fun.myGetDouble(rs,32));
			//33
				stmt1.setDouble(33, Fun.myGetDouble(rs,33));
			//34
				stmt1.setDouble(34, Fun.myGetDouble(rs,34));
			//35
				stmt1.setDouble(35, Fun.myGetDouble(rs,35));
			//36
				stmt1.setDouble(36, Fun.myGetDouble(rs,36));
			//37
				stmt1.setDouble(37, Fun.myGetDouble(rs,37));
			//38
				stmt1.setInt(38, 0);

			  // Logs the fully bound statement before it runs, which shows what was attempted if
			  // the insert fails.
			  Fun.MyDebug("insert stavke=" + stmt1.toString());
	
						   stmt1.executeUpdate();
			//*******************************************************
							
			    stmt1.close();
	                    
	        
			return  true;

           } catch (Exception sqle) {
             	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
        		    return false;
            }

         

    }
    
}
