/*
 * Moves pending sales from each cash register database of one store into the central database. For
 * every till listed in tkase it reads pending k_tz2 item rows, maps each PLU to an article, writes
 * a tpluret row, logs receipts with an empty jir to tpluret_nofis, adds a tpromc_prep record where
 * the sold price differs, and moves the stock totals in tzalihe_mp. The constructor connects and
 * reads the timeout; start clears the cancel flag and runs prenossakase, which first counts the
 * work with duzina_taska and then calls prepis once per till. The field con is shared:
 * prenossakase swaps in its own non-auto-commit connection, so during the till loop all central
 * writes of the helpers fall into one transaction, committed after the last till or rolled back on
 * failure. Progress and errors go to one PropertyChangeListener as "total", "records", "value",
 * "inserted" and "greska" events.
 */
package hr.obradex.mpvp.mp34p05;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/* Prijenos prometa sa blagajne
*  Tablica tkase sadrzi listu svih raspolozivih blagajni grupiranih po trgovinama
*  Svaka blagajna ima svoj path (url njezine baze) vezan uz njezin siftrg i sifkasa.
*/

public class Mp34p05_2b implements ProgressBean {

    private PropertyChangeListener listener;
    /**
     * Set by cancel, cleared by start, and polled before each till in prenossakase and before each
     * sale row in prepis.
     */
    private boolean cancelled;
    private double status;

    /**
     * Passed to every Fun.progLog call together with the run parameters.
     */
    String w_prghelp = "Mp34p05_2b";

    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /**
     * Connection settings that are overwritten many times: from ini.xml for the central database,
     * and in prepis and duzina_taska with each till's path, username and pass, so after a run they
     * hold the last till's values.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String tprepPath = "";

    /**
     * Central connection used by all helper methods; opened by the constructor, closed and
     * reopened by duzina_taska, then closed and replaced by the transactional connection of
     * prenossakase.
     */
    Connection con;   // konekcija na bazu
    Connection dbfcon;

    /**
     * Run parameters in args order: company, level, warehouse, store, year, status, operator. They
     * stay strings and are parsed with Integer.parseInt at each use, so a non-numeric company,
     * store or year fails the statement that needs it.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    String infilename = null;

    /**
     * Label that read_art and citaj_broj_zap colour red and fill with their error text.
     */
    JLabel poruka;
    /**
     * Article values filled by read_art and read right after it by prepis and
     * ins_stavku_zapisnika; they keep the previous article's values when a lookup finds no row,
     * except that prepis clears tartikli_ambalaza first.
     */
    public String tartikli_ambalaza = "";
    public int tartikli_sifrogr = 0;
    public int tartikli_sifpor = 0;
    public double tartikli_kolicina = 0;
    public double tartikli_pet = 0;
	/**
	 * Record number read from tbroj by citaj_broj_zap; update_broj_zap stores it plus one, while
	 * ins_stavku_zapisnika uses the value as read.
	 */
	public int insert_zapisnik = 0;
	/**
	 * Stock totals of the current article, loaded by dodaj_zalihe (or zeroed when it has no row
	 * yet) and written back adjusted by ins_zalihe or upd_zalihe.
	 */
	public double tzalihe_kolzal 	= 0;
	public double tzalihe_vrizal 	= 0;
	public double tzalihe_kolizl 	= 0;
	public double tzalihe_vriizl 	= 0;
    /**
     * Tax and margin of the current sale row; prepis zeroes them, then citaj_marzu or
     * citaj_marzu_dob fills them.
     */
    double w_pdv      = 0;
    double w_marza    = 0;
    double w_pet      = 0;
    /**
     * Read in prenossakase through Fun.GetChk; when 1, citaj_marzu may replace the margin and tax
     * with the values of citaj_marzu_dob.
     */
    public int w_dali_cijene_dob = 0;
    /**
     * Value for the PostgreSQL statement_timeout set on the central and on each till connection; a
     * bare number is read as milliseconds, so the default 100000 is 100 seconds.
     */
    public int             w_timeout  = 100000;

    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p05_2b");
    public Mp34p05_2b(String[] args) {
        
		// Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException.
		p_poduzece 	= args[0];
		p_nivo     	= args[1];
		p_skladiste	= args[2];
		p_trgovina 	= args[3];
		p_godina   	= args[4];
		p_status	= args[5];
		p_operater 	= args[6];

        //  dohvat opcija iz ini.xml
        try {
        	// A failure to load the options is only logged and printed; construction goes on.
        	IniXml.IniXml();
        } catch (Exception ep) {
        	logger.throwing( "Mp34p05_2b", "IniXml()", ep );
            ep.printStackTrace();
        }    
        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath 	   = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        //  spajanje na bazu
        try {
            String databaseDriverName = dbDriver;
            // The driver class is loaded by the name in the dbDriver option; any failure leaves
            // con null and is only printed.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }
        try {
			// Any exception here, including a missing or non-numeric setting, keeps the 100000
			// default.
			w_timeout = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PRIHVAT","PR_TIMEOUT").trim());
        } catch(Exception sqle) {
			w_timeout = 100000;
        }
    }


    /**
     * Only one listener is held; a second registration replaces the first.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    /**
     * Runs the whole transfer on the calling thread; params must hold the same seven values as the
     * constructor's args, since prenossakase reads them by position.
     */
    public void start(String[] params) {
        Assert.isNotEDT();
        cancelled = false;
        status = 0.0;

        prenossakase(params);
    }

    /**
     * Only sets the flag; the running loops react at their next till or row, and prenossakase then
     * rolls back the central transaction.
     */
    public void cancel() {
        Assert.isNotEDT();
        cancelled = true;
    }

    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }

//  ======  Citanje i prihvat promeeta za sve kase ========================================

    private boolean prenossakase(String[] args) {
        // These locals shadow the fields of the same name, so the ini values for pdfDirectory and
        // the database settings below stay local; only helpDirectory, databaseDirectory and
        // acrobatpath reach the fields.
        String           pdfDirectory       = "";
        String           dbDriver           = "";
        String           dbUrl              = "";
        String           dbUser             = "";
        String           dbPassword         = "";
        String 			 naziv_cjenika 		= "Rekapitulacija primki";
        Statement        stmt_read          = null;
		String p_poduzece	= "0";
		String p_trgovina	= "0";

		// Running count of inserted tpluret rows, passed into each prepis call and replaced by its
		// return value.
		int current = 0;

		// The chained assignments set both the local and the field; duzina_taska and the helpers
		// read the fields, so this must run before duzina_taska.
		p_poduzece 	= this.p_poduzece = args[0];
		p_nivo     	= args[1];
		p_skladiste	= args[2];
		p_trgovina 	= this.p_trgovina = args[3];
		p_godina   	= args[4];
		p_status	= args[5];
		p_operater 	= args[6];

        //  dohvat opcija iz ini.xml
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath 	   = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");  

		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
        // Local connection that becomes the shared transactional this.con further down.
        Connection       con;  
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            // Without a central connection the run stops here and returns false; start does not
            // use the result.
            return false;
        }

		long recnum = 0;
		//KONTROLA DALI TREBA UZIMATI CIJENE DOBAVLJACA
        w_dali_cijene_dob = Fun.GetChk(con, p_poduzece,"Mp25p01",18);
		// duzina_taska closes and reopens the field con and opens every till once just to count; a
		// till it cannot open gets its error row at that point.
		recnum = duzina_taska() ;
		// Zero means no pending rows in any till, no tills, or a failed count; the run then logs,
		// sends "inserted" 0 and ends without opening a transaction.
		if (recnum == 0) {
			if( listener != null ) {
	   	    	listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
			}
			try {
            	Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,
					System.getProperty("user.name")+"  nema podataka za obradu !! ");
			} catch (Exception sqle) {
				System.out.println( sqle.getMessage() );
			}
			try { con.close(); } catch (Exception e) { ; }
			return true;
		}

		if( listener != null ) {
   	    	// "total" carries the expected row count that later "value" events count towards.
   	    	listener.propertyChange(new PropertyChangeEvent(this, "total", new Long(0), new Long(recnum)));
		}

		try {
            PreparedStatement 	stmt;
            String sql  = "";

				//postavi timeout
				stmt = con.prepareStatement("set statement_timeout="+w_timeout);
        		stmt.executeUpdate();  
                stmt.close();
                sql = "select t1.poduzece   ,        t1.siftrg     ,        t1.sifkasa    ,        t1.naziv_kase ,        t1.path       ,        t1.username   ,        t1.pass          from tkase t1  where t1.poduzece = ?   and t1.siftrg   = ? order by 1,2,3";

				// Auto-commit goes off before the swap below, so every central insert and update
				// of all tills belongs to this one transaction.
				con.setAutoCommit(false);
				// Closes the connection duzina_taska left in the field and publishes this one,
				// since read_art, dodaj_zalihe, the tbroj methods, citaj_marzu and
				// dodaj_error_kasa use this.con and not a parameter.
				try { this.con.close(); } catch (Exception e) { ; }
				this.con = con;
                PreparedStatement stmt_kase = con.prepareStatement(sql);
                stmt_kase.setInt(1, Integer.parseInt(p_poduzece));
                stmt_kase.setInt(2, Integer.parseInt(p_trgovina));
                stmt_read = stmt_kase;
				ResultSet rs = stmt_kase.executeQuery();
				// Each tkase row is one till, ordered by company, store and till number; a cancel
				// stops the loop before the next till.
				while( !cancelled && rs.next() ) {
					System.out.println("prihvacam promet za kasu "+rs.getString("sifkasa")+" - "+rs.getString("path") );
    			 	Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,
						System.getProperty("user.name")+"  Prihvat prometa zakasu "+rs.getString("sifkasa"));
	   	        	try {
						// prepis returns the count that is handed on as current to the next till.
						current = prepis(args, Fun.myGetString(rs, "path"), con, current, recnum, 
							Fun.myGetString(rs, "username"),
							Fun.myGetString(rs, "pass"),
							rs.getInt("sifkasa") );

	   	        	} catch ( Exception sqle ) {
						if( listener != null ) {
		   	    	   		listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
						}
						// Any till failure ends the whole run: this BMException reaches the outer
						// catch, which rolls back the central transaction.
						throw new BMException( "prepis exeption !!"+rs.getString("sifkasa") );
					}
				}
				// A cancel also leaves through the outer catch, so nothing from this run is
				// committed centrally.
				if( cancelled ) {
	    		   	listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
					throw new BMException( "Operacija poništena" );
				}

				if( listener != null ) {
	   	    		listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));
				}

				rs.close();
                stmt_read.close();

				// The one commit for the central rows of all tills; auto-commit is restored only
				// after it.
				con.commit();
				con.setAutoCommit(true);
            	Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,
						System.getProperty("user.name")+"  Komitirao prihvat za sve kase - OK END OF PROGRAM ");
				try { con.close(); } catch (Exception e) { ; }

        } catch ( Exception sqle ) {
			try {
            	sqle.printStackTrace();
			    // Rollback, restore and close share one try, so if the rollback fails the other
			    // two steps are skipped silently.
			    con.rollback();  // vracamo stanje baze na prvobitno
				con.setAutoCommit(true); 
				con.close();
			} catch (Exception e) {
				;
			}
            sqle.printStackTrace();
			if( listener != null ) {
	    		// "greska" carries the exception message as its new value.
	    		listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
			}
            
        }

        // Returns true also after a failure; the error is reported only through "greska" and the
        // printed stack trace.
        return true;
    }

//  ======  Citanje i prihvat promeeta po kasama ========================================

    private int prepis(String[] args, String w_path, Connection con, int current, long recnum,
					String  w_username, String    w_pass, int sifkasa) throws BMException  {

		// These locals shadow the fields; p_nivo, p_skladiste, p_status and p_operater for progLog
		// still come from the fields.
		String p_poduzece	= args[0];
		String p_trgovina	= args[3];
		String p_godina		= args[4];
        ResultSet        rs1                = null;
        ResultSet        rs2                = null;
        Statement        stmt_read_plu      = null;
        String           pdfDirectory       = "";
        String 			 naziv_cjenika 		= "AAA";

		try {
        	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath 	   = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        // The till's own settings replace the central ones in the fields; only the driver class
        // still comes from ini.xml, so each till must use the same driver as the central database.
        dbUrl              = w_path.trim();
        dbUser             = w_username.trim();
        dbPassword         = w_pass.trim();  

		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		GregorianCalendar   gc = new GregorianCalendar();	
	 	// Start time in milliseconds for the duration written to the log at the end.
	 	long poc = gc.getTimeInMillis();	

//  spajanje na bazu kase
        Connection con1;  
        try {
       		String databaseDriverName = dbDriver;

            Class.forName(databaseDriverName).newInstance();
            con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

   			//postavi timeout
			PreparedStatement 	stmt_timeout = con1.prepareStatement("set statement_timeout="+w_timeout);
       		stmt_timeout.executeUpdate();  
		    stmt_timeout.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
			Fun.MyDebug("Greska kod otvaranja kase "+w_path.trim() );
            System.out.println( sqle.getMessage() );
			// A till that cannot be opened gets only a placeholder row in tpluret_nofis inside the
			// central transaction and is skipped; no exception is thrown, so the run goes on with
			// the next till.
			dodaj_error_kasa(sifkasa);
			return 0;
        }
		if( listener != null ) {
   	    	// "records" repeats the total from duzina_taska at the start of each till.
   	    	listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		}

		try {
       	
       	   	Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name")+"  krenuo prepis za kasu "+w_path );

            String sql_plu  ="";
			// Pairs each pending sale row (status 0, funkcija 0) of this company and store with
			// the funkcija 28 row of the same receipt and Z number, whose sifplac is translated
			// through tvrplac into sifplac2; jir and sifpart come from that funkcija 28 row. Sale
			// rows without such a receipt row, or whose payment code is missing from tvrplac, are
			// not read.
			sql_plu  = " select   t4.poduzece   ";
			sql_plu += " ,  t4.siftrg     ";
			sql_plu += " ,  t4.godina     ";
			sql_plu += " ,  t4.sifkasa    ";
			sql_plu += " ,  t4.brrac      ";
			sql_plu += " ,  t4.redbr      ";
			sql_plu += " ,  t4.funkcija   ";
			sql_plu += " ,  t4.plu        ";
			sql_plu += " ,  t4.sifart     ";
			sql_plu += " ,  t4.kolicina   ";
			sql_plu += " ,  t4.cijena1    ";
			sql_plu += " ,  t4.cijena2    ";
			sql_plu += " ,  t4.popust     ";
			sql_plu += " ,  t4.vrijednost ";
			sql_plu += " ,  t4.datz       ";
			sql_plu += " ,  t4.z          ";
			sql_plu += " ,  t4.oper       ";
			sql_plu += " ,  t3.sifplac2 as sifplac   ";
			sql_plu += " ,  t4.sysdat     ";
			sql_plu += " ,  t4.status     ";
			sql_plu += " ,  t4.trgok      ";
			sql_plu += " ,  t2.sifpart    ";
			sql_plu += " ,  t2.jir        ";
			sql_plu += " ,  t4.pet        ";
			sql_plu += " ,  t4.vrijeme      ";
			sql_plu += " from  ";
			sql_plu += " ( ";	
			sql_plu += " select   ";		
			sql_plu += " t1.poduzece , t1.siftrg , t1.godina , t1.sifkasa , t1.brrac , t1.redbr , t1.funkcija , ";
			sql_plu += "t1.plu , t1.sifart , t1.kolicina , t1.cijena1 , t1.cijena2 , t1.popust , t1.vrijednost , ";
			sql_plu += "t1.datz , t1.z ,  t1.oper , t1.sifplac , t1.sysdat , ";
			sql_plu += "t1.status , t1.trgok , t1.sifpart , t1.pet , t1.vrijeme  ";	
			sql_plu += " from k_tz2 t1  ";
			sql_plu += " where   t1.status   = 0     and t1.funkcija = 0     and ";
			sql_plu += "  t1.poduzece = ? and ";
			sql_plu += " t1.siftrg   = ? ";
			sql_plu += " ) t4 , k_tz2 t2 , tvrplac t3 ";
			sql_plu += " where   ";
			sql_plu += " t4.poduzece=t2.poduzece     and ";
			sql_plu += " t4.siftrg=t2.siftrg    	  and ";
			sql_plu += " t4.godina=t2.godina     	  and ";
			sql_plu += " t4.sifkasa=t2.sifkasa  	  and ";
			sql_plu += " t4.brrac = t2.brrac     	  and ";
			sql_plu += " t4.z = t2.z     	  		  and ";
			sql_plu += " t2.funkcija=28   		  and ";
			sql_plu += " t3.poduzece=t2.poduzece     and ";
			sql_plu += " t3.sifplac=t2.sifplac  ";
			Fun.MyDebug(sql_plu);
			// The read and the status update below share one snapshot of the till, so rows the
			// till writes meanwhile stay 0 for the next transfer.
			con1.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
			// Auto-commit off keeps this read and the closing status update in one till
			// transaction, which commits only after every row of this till was written centrally.
			con1.setAutoCommit(false);
       	    PreparedStatement stmt_plu = con1.prepareStatement(sql_plu);
       	    stmt_plu.setInt(1, Integer.parseInt(p_poduzece));
       	    stmt_plu.setInt(2, Integer.parseInt(p_trgovina));
       	    stmt_read_plu = stmt_plu;
   			rs2 = stmt_plu.executeQuery();
   			    // Receipt number of the last row logged to tpluret_nofis; a new row is written
   			    // only when brrac differs from it, so items of one receipt that come one after
   			    // another give one entry, but the check looks only at the previously logged
   			    // receipt.
   			    int w_nefiskalizirani 	= 0;
   			while( !cancelled && rs2.next() ) {
				String sql = " select  "
	        	    + " sifart "
		            + "   from tbarcod "
					+ "     where          "
		    		+ "trim(barcode) = ?"
					+ "   and  poduzece = ?";
				// The barcode lookup runs on the central connection for every sale row, matching
				// the trimmed PLU against the trimmed barcode of this company.
				PreparedStatement stmt_barcode = con.prepareStatement(sql);
				stmt_barcode.setString(1, Fun.myGetString(rs2, "plu").trim());
				stmt_barcode.setInt(2, Integer.parseInt(p_poduzece));
	   			rs1 = stmt_barcode.executeQuery();
				long w_sifart = 0;
				int w_funkcija = 0;
				// The first matching tbarcod row wins; funkcija is copied from the sale row, which
				// the query limits to 0.
				if( rs1.next() ) {
					w_sifart = rs1.getLong("sifart");
					w_funkcija = Fun.myGetInt(rs2, "funkcija");
				} else {
				/*special plu*/
					try {
							// Without a barcode match a numeric PLU is used as the article code
							// itself, e.g. "4711" gives 4711 with funkcija 0; a non-numeric PLU
							// such as "AB12" fails the parse and gets 9999999 with funkcija 29.
							w_sifart = Long.parseLong( Fun.myGetString(rs2, "plu").trim() );
							w_funkcija = 0;
					} catch ( Exception sqle) {
							w_sifart = 9999999;
							w_funkcija = 29;
					}
				}
				// Codes above 99999999, i.e. more than eight digits, also become 9999999 with
				// funkcija 29; a 13-digit PLU missing from tbarcod parses to a long this large and
				// lands here.
				if (w_sifart > 99999999) {
						w_sifart = 9999999;
						w_funkcija = 29;
				}

				//fiskalizacija
	   			try {
					// An empty jir on the receipt's funkcija 28 row sends that receipt to
					// tpluret_nofis.
					if(Fun.myGetString(rs2, "jir").trim().compareTo("") == 0 ){
						if(w_nefiskalizirani != Fun.myGetInt(rs2, "brrac") ) {
		  					PreparedStatement 	stmt;
   			     	        stmt = con.prepareStatement(" insert into tpluret_nofis ("
											+"  poduzece      ,"
											+"  siftrg        ,"
											+"  godina        ,"
										    +"  datz          ,"
											+"  z             ,"
										    +"  oper          ,"
										    +"  sifkasa       ,"
										    +"  brrac         ,"
										    +"  sysdat        ,"
									        +"  status        ,"
									        +"  satrac       "		   
  										+" ) values "+
				                     	" ( ?,?,?,?,?,"+
				                     	"   ?,?,?,?,?,"+
				                     	"   ? "+
				                     	") "
									);
                                // In tpluret_nofis, oper and status are written as 0 and satrac
                                // comes from the till's vrijeme when it parses as an integer.
                                stmt.setInt(    1,  Integer.parseInt(p_poduzece)); 
                                stmt.setInt(    2,  Integer.parseInt(p_trgovina)); 
                                stmt.setInt(    3,  Integer.parseInt(p_godina)); 
                                try {
                                    stmt.setDate(   4,  Date.valueOf(rs2.getString("datz"))); 
                                } catch (Exception sqle) {
                                    stmt.setDate(4, Date.valueOf((String)null));
                                }
                                stmt.setInt(    5,  Fun.myGetInt(rs2, "z")); 
                                stmt.setInt(    6,  0); 
                                stmt.setInt(    7,  Fun.myGetInt(rs2, "sifkasa")); 
                                stmt.setInt(    8,  Fun.myGetInt(rs2, "brrac")); 
                                try {
                                    stmt.setDate(   9,  Date.valueOf(rs2.getString("sysdat"))); 
                                } catch (Exception sqle) {
                                    stmt.setDate(9, Date.valueOf((String)null));
                                }
                                stmt.setInt(    10,  0); 
								try {
									stmt.setInt(11,  Integer.parseInt(Fun.myGetString(rs2, "vrijeme").trim())); 
								} catch ( Exception sqle ) { 
									stmt.setInt(11,  0); 
								}
								stmt.executeUpdate(); 
		                      	stmt.close();
								w_nefiskalizirani = Fun.myGetInt(rs2, "brrac"); 
						}
					}
	   			} catch (Exception sqle) {
       	    		// A failed tpluret_nofis insert is printed and ignored, so the sale row below
       	    		// is still transferred.
       	    		sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}	

				// An article code of 0 (e.g. a PLU "0" with no barcode match) skips the tpluret
				// insert, the price record and the stock update, and current is not increased.
				if( w_sifart != 0 ) {  
   			        PreparedStatement 	stmt;
          	        stmt = con.prepareStatement(" insert into tpluret ("
    										+"  poduzece      ,"
    										+"  siftrg        ,"
    										+"  godina        ,"
    										+"  plu           ,"
    									    +"  sifart        ,"
    									    +"  kolicina      ,"
    									    +"  vrijednost    ,"
    									    +"  datz          ,"
    									    +"  z             ,"
    									    +"  oper          ,"
    									    +"  sifkasa       ,"
    									    +"  sifplac       ,"
    									    +"  brrac         ,"
    									    +"  sysdat        ,"
    								        +"  status        ,"
    								        +"  trgok         ,"
    								        +"  sifpart       ,"
    								        +"  oper1         ,"
    								        +"  redbr         ,"
    								        +"  funkcija      ,"
    								        +"  cijena1       ,"
    								        +"  cijena2       ,"
    								        +"  popust        ,"
    								        +"  pet           ,"
    								        +"  pdv           ,"
    								        +"  marza         ,"
    								        +"  satrac       "		   
	  										+" ) values "+
    				                     	" ( ?,?,?,?,?,"+
    				                     	"   ?,?,?,?,?,"+
    				                     	"   ?,?,?,?,?,"+
    				                     	"   ?,?,?,?,?,"+
    				                     	"   ?,?,?,?,?,"+
    				                     	"   ?,? "+
    				                     	") "
							);
           	         stmt.setInt(    1,  Integer.parseInt(p_poduzece)); 
           	         stmt.setInt(    2,  Integer.parseInt(p_trgovina)); 
           	         stmt.setInt(    3,  Integer.parseInt(p_godina)); 
					 stmt.setString( 4,  Fun.myGetString(rs2, "plu").trim()); 
           	         stmt.setLong(   5,  w_sifart); 
					 stmt.setDouble(  6, Fun.myGetDouble(rs2, "kolicina")); 
					 stmt.setDouble(  7, Fun.myGetDouble(rs2, "vrijednost")); 
           	         try {
           	         	stmt.setDate(   8,  Date.valueOf(rs2.getString("datz"))); 
           		     } catch (Exception sqle) {
           		         stmt.setDate(8, Date.valueOf((String)null));
           		     }
					 stmt.setInt(    9,  Fun.myGetInt(rs2, "z")); 
					 // The oper column always gets 0; the till's operator text goes to oper1
					 // below.
					 stmt.setInt(    10,  0); 
					 stmt.setInt(    11,  Fun.myGetInt(rs2, "sifkasa")); 
					 stmt.setInt(    12,  Fun.myGetInt(rs2, "sifplac")); 
					 stmt.setInt(    13,  Fun.myGetInt(rs2, "brrac")); 

					 SimpleDateFormat f_datum;
					 f_datum = new SimpleDateFormat("yyyy-MM-dd");
  					 Calendar calendar = Calendar.getInstance();
 					 f_datum.format(calendar.getTime());
                     try {
                         stmt.setDate(   14,  Date.valueOf(rs2.getString("sysdat"))); 
                     } catch (Exception sqle) {
                         stmt.setDate(14, Date.valueOf((String)null));
                     }
					 // Every transferred row gets status 100 and trgok 0.
					 stmt.setInt(    15,  100); 
					 stmt.setInt(    16,  0); 
					 stmt.setInt(    17,  Fun.myGetInt(rs2, "sifpart")); 
					 stmt.setString( 18,  Fun.myGetString(rs2, "oper").trim()); 
					 stmt.setInt(    19,  Fun.myGetInt(rs2, "redbr")); 
					 stmt.setInt(    20,  w_funkcija); 
					 stmt.setDouble(  21, Fun.myGetDouble(rs2, "cijena1")); 
					 stmt.setDouble(  22, Fun.myGetDouble(rs2, "cijena2")); 
					 double w_cijena1 = Fun.myGetDouble(rs2, "cijena1");
					 double w_cijena2 = Fun.myGetDouble(rs2, "cijena2");
					 stmt.setDouble(  23, Fun.myGetDouble(rs2, "popust")); 
					 stmt.setDouble(  24, Fun.myGetDouble(rs2, "pet")); 
					w_pdv = 0;
					w_marza = 0;
					// pdv i marza
					citaj_marzu(w_sifart,rs2.getString("datz"));
					stmt.setDouble(  25, w_pdv ); 
					stmt.setDouble(  26, w_marza); 
					try {
						// satrac is the till's vrijeme as an integer, or 0 when it is empty or not
						// a number.
						stmt.setInt(27,  Integer.parseInt(Fun.myGetString(rs2, "vrijeme").trim())); 
					} catch ( Exception sqle ) { 
						stmt.setInt(27,  0); 
					}
            		stmt.executeUpdate(); 
                  	stmt.close();
					// current counts only rows actually inserted into tpluret.
					current ++;
					//SAMO ZA OSTALE PROMETE
					if( w_funkcija == 0 ) {
					 	// A price record is made only for funkcija 0 rows (not those mapped to 29)
					 	// whose cijena1 differs from cijena2 or that carry a discount; e.g.
					 	// cijena1 10.00, cijena2 8.00, popust 0 qualifies, equal prices with
					 	// popust 0 do not. Its boolean result is not checked.
					 	if((w_cijena1 - w_cijena2) != 0  ||  Fun.myGetDouble(rs2, "popust") != 0) { 
							dodaj_stavku_zapisnika(rs2, w_sifart);
						}
					}
					// tartikli_ambalaza is set only inside read_art, so this row's article is
					// read here before the test.
					tartikli_ambalaza = "";
					read_art(w_sifart);
					if(tartikli_ambalaza.compareTo("U") != 0) {
						// A failed stock update aborts this till: the exception reaches the catch
						// below and the till's status update is never committed.
						if(!dodaj_zalihe(rs2, w_sifart)) {
							throw new Exception(" Greska kod zaliha!!");
						}
					}
				}
				if( listener != null ) {
        	    	// "value" is sent for every row read, inserted or not, with current-1 and
        	    	// current as old and new values.
        	    	listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
				}

				rs1.close();
				stmt_barcode.close();
			}
            rs2.close();
            stmt_read_plu.close();

			// A cancel during the loop throws before the status update, so this till's rows stay
			// pending.
			if( cancelled ) {
				throw new BMException( "Operacija poništena" );
			}

			//updateiraj status zaglavlja k_tz2
			// Only the sales that the read above took (their receipt's funkcija 28 row and its
			// tvrplac entry found) are marked; the others stay 0 for the next transfer.
	        PreparedStatement    stmt = con1.prepareStatement ("update k_TZ2 set status = 1 where status = 0 "
	        		+ " and (funkcija <> 0 or (poduzece = ? and siftrg = ? and exists (select 1 from k_tz2 t2, tvrplac t3"
	        		+ " where t2.poduzece = k_TZ2.poduzece and t2.siftrg = k_TZ2.siftrg and t2.godina = k_TZ2.godina"
	        		+ " and t2.sifkasa = k_TZ2.sifkasa and t2.brrac = k_TZ2.brrac and t2.z = k_TZ2.z and t2.funkcija = 28"
	        		+ " and t3.poduzece = t2.poduzece and t3.sifplac = t2.sifplac)))");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			// Marks rows with any funkcija other than 0 in every company and store, and funkcija 0
			// rows only for this company and store with a matching funkcija 28 row and tvrplac
			// entry, under the same repeatable-read snapshot as the read.
			stmt.executeUpdate();
            stmt.close();
			// Commits this till's status update on the till's own connection.
			con1.commit();

			if( cancelled ) {
				throw new BMException( "Operacija poništena" );
			}

			if( listener != null ) {
	    		listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
			}

        	gc = new GregorianCalendar();	
	 	    long kraj = gc.getTimeInMillis(); 
			System.out.println("Trajanje = "+(kraj-poc));
            // The logged duration is whole seconds by integer division, e.g. 12345 ms gives 12
            // sec.
            Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name")+" Prihvat uredno zavrsio za "+w_path+" prihvaceno "+current+" slogova. - trajanje "+((kraj-poc)/1000)+" sec.");
			try { con1.close(); } catch (Exception e) { ; }
			return current;
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			try {
            	// con1 is closed without a commit and the error is rethrown as BMException, which
            	// prenossakase turns into a "greska" event and a full rollback.
            	try { con1.close(); } catch (Exception e) { ; }
            	Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name")+" Greska kod prihvata za kasu "+w_path);
			} catch (Exception sqle1) {
				;
			}
            throw new BMException("Greska kod prihvata podataka "+sqle.getMessage());        
        }
    }

//  ======  Broji se dalzina taska ========================================
	private int duzina_taska() {

        // Sums the pending sale rows of every till of the store to size the progress range.
        Connection  		con1     		   = null;
        Statement     	    stmt_read_plu      = null;
   		ResultSet         	rs2                = null;
		int br_cijena 						   = 0;
		// con here is the field: whatever it holds (the constructor's connection on the first run)
		// is closed and reopened below from ini.xml.
		try { con.close(); } catch (Exception e) { ; }

		try {
        	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath 	   = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");  

//  spajanje na bazu
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }

        try {
        	String sql  = "select count(*) from tkase t1  where t1.poduzece = ?   and t1.siftrg   = ?";

	        PreparedStatement     stmt_read;

            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			rs.next();
			rs.close();
            stmt_read.close();

			//DOHVATA SE LOGIN NA KASE I BROJE SE STAVKE ZA PRIHVAT
        	sql  = "select t1.poduzece   ,        t1.siftrg     ,        t1.sifkasa    ,        t1.naziv_kase ,        t1.path       ,        t1.username   ,        t1.pass                from tkase t1       where t1.poduzece = ?        and t1.siftrg   = ? order by sifkasa ";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_trgovina));
			rs = stmt_read.executeQuery();

			while( rs.next() ) {
	        	// Each till's path, username and pass go into the shared connection fields;
	        	// dbDriver stays the central driver.
	        	dbUrl              = Fun.myGetString(rs, "path").trim();
	        	dbUser             = Fun.myGetString(rs, "username").trim();
	        	dbPassword         = Fun.myGetString(rs, "pass").trim();  

		    	Fun.MyDebug("obrađujem kasu "+Fun.myGetInt(rs, "sifkasa")+" ("+p_trgovina+") "+dbUrl );
    			try {
       				String databaseDriverName = dbDriver;
            		Class.forName(databaseDriverName).newInstance();
            		con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    			} catch (Exception sqle) {
       				sqle.printStackTrace();
					Fun.MyDebug("Greska kod otvaranja kase "+dbUrl );
            		System.out.println( sqle.getMessage() );
					// A till that cannot be opened gets a tpluret_nofis placeholder through the
					// field con, which is still in auto-commit mode here, so that row is stored at
					// once; continue then skips the till.
					dodaj_error_kasa(Fun.myGetInt(rs, "sifkasa"));
						try {
            	    		Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,
									System.getProperty("user.name")+"  GREŠKA KOD POKUŠAKA KONEKCIJE NA KASU "+dbUrl);
							continue;
						} catch (Exception sqle1) {
            				System.out.println( sqle.getMessage() );
							continue;
						}
				}
            	// Counts every status 0, funkcija 0 row in the till, without the company, store or
            	// receipt conditions that prepis applies.
            	String sql_plu  = "select count(*) ";
				sql_plu += "   from k_tz2 ";	
				sql_plu += " where status = 0 and funkcija = 0 ";
       	     	stmt_read_plu = con1.createStatement();
   			    rs2 = stmt_read_plu.executeQuery(sql_plu);
				if( rs2.next() ) {	
					// Summed over tills, e.g. 120 and 35 pending rows give 155.
					br_cijena = br_cijena + rs2.getInt(1);
				}
            	rs2.close();
            	stmt_read_plu.close();
            	try { con1.close(); } catch (Exception e) { ; }
			}
			rs.close();
            stmt_read.close();
        } catch ( Exception sqle ) {
            // Any error ends the count with the tills counted so far; a result of 0 makes
            // prenossakase stop without transferring.
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return br_cijena;
	}



//====================================================================================================================
	private boolean dodaj_stavku_zapisnika(ResultSet rs_par, long w_sifart) {
		// Reloads the article so tartikli_ambalaza and tartikli_sifpor match w_sifart; a missing
		// article gives false and no record.
		if( read_art(w_sifart) == false ) { 
			return false;
		}
		// Articles whose ambalaza is U, A or N get no record but count as success; any other
		// value, including empty, goes on to the record.
		if(tartikli_ambalaza.trim().compareTo("U") == 0) {   // ulaz nemam ih potrebe
			return true; 
		}
		if(tartikli_ambalaza.trim().compareTo("A") == 0) {   // ambalaza ne radim zapisnik
			return true; 
		}
		if(tartikli_ambalaza.trim().compareTo("N") == 0) {   // nema ambalaze
			return true; 
		}
		try {
			// Takes the next number from tbroj for document 505, advances it and inserts the
			// record; all three steps use the shared central connection, so they commit or roll
			// back with the rest of the run.
			if(citaj_broj_zap() == false) { 
				return false; 
			}
			if(update_broj_zap() == false) { 
				return false; 
			}
			if(ins_stavku_zapisnika(rs_par, w_sifart) == false) { 
				return false; 
			}
			return true;
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
        }
	}
/***************************************************************************/
	private boolean read_art(long s) {
        ResultSet rs;
		String sql = "";
        Statement  stmt_read;

		try {

	        // Reads the article of this company; only pet, ambalaza and sifpor are kept.
	        sql = "select t1.sifart ,";
    	    sql += "    t1.nazart ,";
        	sql += "    t1.ambalaza,";
        	sql += "    t1.jmjere  ,";
        	sql += "    t1.pet ,";
        	sql += "    t1.sifpor ";
			sql += "   from tartikli t1 ";	
			sql += "   where ";       

    		sql += "        t1.sifart    = ?";
    		sql += " and     t1.poduzece  = ?";

	        PreparedStatement stmt_art = con.prepareStatement(sql);
	        stmt_art.setLong(1, s);
	        stmt_art.setInt(2, Integer.parseInt(p_poduzece));
	        stmt_read = stmt_art;
			rs = stmt_art.executeQuery();

			// With no row the label gets the message and false is returned, leaving the tartikli_
			// fields unchanged.
			if( !rs.next() )  {
		    	poruka.setForeground(Color.red);
		    	poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
					stmt_read.close();
		    		return false;
			}
			tartikli_pet = Fun.myGetDouble(rs, "pet");
			tartikli_ambalaza = Fun.myGetString(rs, "ambalaza");
			tartikli_sifpor = Fun.myGetInt(rs, "sifpor");
			stmt_read.close();
			return true;

        } catch ( Exception sqle ) {
        	// On any error the built SQL text is printed for diagnosis and false is returned.
        	System.out.println( sql );
          	sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
            return false;
        }
 	}
/**************************************** Citaj posljenji broj zapisnika **************************************************/
	private boolean citaj_broj_zap() {
        ResultSet rs;
        Statement stmt_read;

		try {
            // Reads the counter for document type 505 of this company, year and store (oj is bound
            // to the store).
            String sql = "select broj     ";
            	   sql +="     from tbroj   ";

               sql +="     where poduzece  = ?";
               sql +="       and godina    = ?";
               sql +="       and oj        = ?";
               sql +="       and sifdok    =  505 ";

            PreparedStatement stmt_broj = con.prepareStatement(sql);
            stmt_broj.setInt(1, Integer.parseInt(p_poduzece));
            stmt_broj.setInt(2, Integer.parseInt(p_godina));
            stmt_broj.setInt(3, Integer.parseInt(p_trgovina));
            stmt_read = stmt_broj;
            rs = stmt_broj.executeQuery();

			if( rs.next() )  {
				// broj is read as text and parsed, so a non-numeric value ends in the catch with
				// false.
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				rs.close();
	            stmt_read.close();
				return true;
			} else {
		    	// A missing counter row stops the record with false; nothing here creates it.
		    	poruka.setForeground(Color.red);
		    	poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
				rs.close();
	            stmt_read.close();
		    	return false;
			}
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		    return false;
        }
	}
/**************************************** update broja zap **************************************************/
	private boolean update_broj_zap() {
        PreparedStatement    stmt;

		try {
            // Writes insert_zapisnik + 1 back, e.g. a read value of 41 becomes 42 while the record
            // itself uses 41; the read in citaj_broj_zap and this write are separate statements.
            stmt = con.prepareStatement("update tbroj "
	 										+ " set broj = ? "
                                         	+" where poduzece  = ?"
                                         	+"   and godina    = ?"
                                         	+"   and oj        = ?"
                                         	+"   and sifdok    =  505 ");
            stmt.setInt(2,  Integer.parseInt(p_poduzece));
            stmt.setInt(3,  Integer.parseInt(p_godina));
            stmt.setInt(4,  Integer.parseInt(p_trgovina));
                                  
            stmt.setInt(1,  insert_zapisnik+1); 
			stmt.executeUpdate();		
 			return true;
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		    return false;
        }

	}
/**************************************** dodaj stavku zapisnika  ********************************************/
	private boolean ins_stavku_zapisnika(ResultSet rs_par, long w_sifart) {

        PreparedStatement    stmt;

		try {
            stmt = con.prepareStatement("insert into tpromc_prep ( "     
			    		   		 		 +"       poduzece  ,"
	    						 +"       siftrg    ,"
		    					 +"       godina    ,"
			    				 +"       redni     ,"
				    			 +"       status    ,"
				    			 +"       sifart    ,"
					    		 +"       datum     ,"
						    	 +"       sifpor    ,"
					    		 +"       bropri1   ,"
		    					 +"       brstapri1 ,"
			    				 +"       bropri2   ,"
				    			 +"       brstapri2 ,"
						    	 +"       kolinv    ,"
		    					 +"       stcije    ,"
			    				 +"       novcije   ,"
				    			+"      komentar"
	 								 +"    )  values "
	 								 +"    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) "
									);
                                 
                                  		
            stmt.setInt(1,  Integer.parseInt(p_poduzece)); 
            stmt.setInt(2,  Integer.parseInt(p_trgovina)); 
			stmt.setInt(    3,  Integer.parseInt(p_godina)); 
			// redni is the number read before the increment.
			stmt.setInt(    4,  insert_zapisnik); 
			stmt.setInt(    5,  0); 
			stmt.setLong(    6, w_sifart); 

			SimpleDateFormat f_datum;
			f_datum = new SimpleDateFormat("yyyy-MM-dd");
 			Calendar calendar = Calendar.getInstance();
 			// datum is today's date on this machine, not the sale's datz.
 			String today =f_datum.format(calendar.getTime());// Get the current time date
    		stmt.setDate(7,  Date.valueOf(today)); 

			// tartikli_sifpor comes from the read_art call made just before in
			// dodaj_stavku_zapisnika.
			stmt.setInt(    8,  tartikli_sifpor); 

			//bropri1
			stmt.setInt(    9,  0); 
			//brstapri1
			stmt.setInt(    10,  0); 
			//bropri2
			stmt.setInt(    11,   0); 
			//brstapri2
			stmt.setInt(    12,   0); 
			//kolinv
			stmt.setDouble(     13,  Fun.myGetDouble(rs_par, "kolicina")); 
			//stcije
			stmt.setDouble(     14, Fun.myGetDouble(rs_par, "cijena2")); 
			//novcije
			double pom_popust = Fun.myGetDouble(rs_par, "popust");
			String popust = " ";
			// With a discount the new price is cijena1 less popust percent, rounded to two places:
			// cijena1 12.50 with popust 10 gives 12.50 - 1.25 = 11.25, and the comment gets "
			// 10.0%"; without one cijena1 is stored as is and the suffix is a single space.
			if(pom_popust != 0) {
				double pom_cije = Fun.myGetDouble(rs_par, "cijena1");
				pom_cije = pom_cije - (pom_cije*pom_popust)/100;
				pom_cije = Fun.round(pom_cije, 2);
				stmt.setDouble(     15, pom_cije); 
				popust = " "+pom_popust + "%";
			} else {
				stmt.setDouble(     15, Fun.myGetDouble(rs_par, "cijena1")); 
			}
			// komentar joins Z number, till, receipt and line, e.g. z 15, sifkasa 2, brrac 340,
			// redbr 3 and popust 10 give "15 -Z MP sa kase2 Rac= 340/3 10.0%".
			stmt.setString(     16, Fun.myGetInt(rs_par, "z")+" -Z MP sa kase"+Fun.myGetInt(rs_par, "sifkasa")+" Rac= "+Fun.myGetInt(rs_par, "brrac")+"/"+Fun.myGetInt(rs_par, "redbr")+popust); 

            stmt.executeUpdate(); 
          	stmt.close();
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
        }
		return true;
	}
/**************************************** UPDATE-UJ STANJE DNEVNIH ZALIHA **************************************************/
// ako nemam stanja za sifart napravi
// ako imas azuriraj vrijednost
private boolean dodaj_zalihe(ResultSet rs_par, long w_sifart) {
        ResultSet rs;
        Statement stmt_read;
		try {
            // Looks up this article's stock row for the store and year, with godzal bound to
            // p_godina.
            String sql  = "select kolzal ,";
            sql += "             vrizal ,   ";       
            sql += "             kolizl ,   ";
            sql += "             vriizl  ";     
			sql += "         from tzalihe_mp ";
			sql += "    where poduzece  = ?";
			sql += "   and siftrg    = ?";
			sql += "   and godzal    = ?";
			sql += "   and sifart    = ?";
            PreparedStatement stmt_zal = con.prepareStatement(sql);
            stmt_zal.setInt(1, Integer.parseInt(p_poduzece));
            stmt_zal.setInt(2, Integer.parseInt(p_trgovina));
            stmt_zal.setInt(3, Integer.parseInt(p_godina));
            stmt_zal.setLong(4, w_sifart);
            stmt_read     = stmt_zal;
			rs = stmt_zal.executeQuery();
			// Zeroing first means ins_zalihe starts from 0, so a new row's kolzal is minus the
			// sold quantity.
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;
			if( rs.next() == true ) { // UPDATE
				tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
				tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
				tzalihe_kolizl = Fun.myGetDouble(rs, "kolizl");
				tzalihe_vriizl = Fun.myGetDouble(rs, "vriizl");
				// With an existing row its totals are loaded into the fields and upd_zalihe writes
				// them back adjusted by this sale.
				if( upd_zalihe(rs_par, w_sifart) == false) { 
					return false; 
				}
			} else { // INSERT
				if( ins_zalihe(rs_par, w_sifart) == false) { 
					return false; 
				}
			}
			rs.close();
            stmt_read.close();
		} catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
        }
	return true;
}
/******************************************* prvi unos ********************************************************/
	
	private boolean ins_zalihe(ResultSet rs_par, long w_sifart) {

        PreparedStatement    stmt;

		try {
            stmt = con.prepareStatement("insert into tzalihe_mp ( "
 													+"  	poduzece  , "
 													+"  	sifart 	  , "
 													+"  	siftrg 	  , "
 													+"  	godzal 	  , "
 													+"  	datinv 	  , "
 													+"  	kolinv 	  , "
 													+"  	vriinv 	  , "
 													+"  	kolzal 	  , "
 													+"  	vrizal 	  , "
 													+"  	kolula 	  , "
 													+"  	vriula 	  , "
 													+"  	kolizl 	  , "
 													+"  	vriizl 	  , "
 													+"  	razlcije  , "
 													+"  	zadulaz   , "
 													+"  	zadizlaz  "
 													  +" )values ( "
 													  +" ?,?,?,?,?, "
 													  +"?,?,?,?,?, "
 													  +"?,?,?,?,?,"
 													 +"?)");
                                                
            stmt.setInt(   1,  Integer.parseInt(p_poduzece)); 
            stmt.setLong(   2,  w_sifart); 
            stmt.setInt(   3,  Integer.parseInt(p_trgovina)); 
            stmt.setInt(   4,  Integer.parseInt(p_godina)); 
           	try {
           		stmt.setDate(5,  null); 
			} catch (Exception sqlf) {
           		System.out.println(sqlf);
           	}
			stmt.setInt(    6,  0); 
			stmt.setInt(    7,  0); 
			// Opening row for an article without stock: inventory, receipt and price-difference
			// columns are 0 or null, and the sale goes into the balance and issue columns, e.g. 3
			// pieces worth 15.00 give kolzal -3, vrizal -15, kolizl 3, vriizl 15.
			stmt.setDouble(    8,  tzalihe_kolzal - Fun.myGetDouble(rs_par, "kolicina")); 
			stmt.setDouble(    9,  tzalihe_vrizal - Fun.myGetDouble(rs_par, "vrijednost")); 
			stmt.setDouble(    10,  0); 
			stmt.setDouble(    11,  0); 
			stmt.setDouble(    12,  tzalihe_kolizl + Fun.myGetDouble(rs_par, "kolicina")); 
			stmt.setDouble(    13,  tzalihe_vriizl + Fun.myGetDouble(rs_par, "vrijednost")); 
			stmt.setInt(    14,  0); 
           	try {
           		stmt.setDate(15,  null); 
			} catch (Exception sqlf) {
           		System.out.println(sqlf);
           	}
           	try {
           		// zadizlaz is the sale's datz.
           		stmt.setDate(16,  Date.valueOf(rs_par.getString("datz"))); 
           	} catch (Exception sqle) {
           		stmt.setDate(16,  Date.valueOf((String)null));
           	}

            stmt.executeUpdate(); 
            stmt.close();
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
        }
		return true;
	}

/******************************************* update ********************************************************/
	
	private boolean upd_zalihe(ResultSet rs_par, long w_sifart) {

        PreparedStatement    stmt;

		try {
            // Balance columns drop and issue columns grow by this sale: kolzal 20 and kolizl 5
            // with a quantity of 3 become 17 and 8; zadizlaz is set to the sale's datz.
            stmt  = con.prepareStatement ("update tzalihe_mp "
 												+" set kolzal = ?,"
 												+"     vrizal = ?,"
												+"     kolizl = ?,"
												+"     vriizl = ?,"
												+"     zadizlaz = ? "  
 												+"   where poduzece  = ?"
												+"   and siftrg    = ?"
												+"   and godzal    = ?"
												+"   and sifart    = ?");
			// The key parameters 6 to 9 are bound first; for a PreparedStatement the order of the
			// set calls does not matter.
			stmt.setInt(    6,  Integer.parseInt(p_poduzece));
			stmt.setInt(    7,  Integer.parseInt(p_trgovina));
			stmt.setInt(    8,  Integer.parseInt(p_godina));
			stmt.setLong(   9,  w_sifart);
			stmt.setDouble(    1,  tzalihe_kolzal - Fun.myGetDouble(rs_par, "kolicina")); 
			stmt.setDouble(    2,  tzalihe_vrizal - Fun.myGetDouble(rs_par, "vrijednost")); 
			stmt.setDouble(    3,  tzalihe_kolizl + Fun.myGetDouble(rs_par, "kolicina")); 
			stmt.setDouble(    4,  tzalihe_vriizl + Fun.myGetDouble(rs_par, "vrijednost")); 

           	try {
           		stmt.setDate(5,  Date.valueOf(rs_par.getString("datz"))); 
           	} catch (Exception sqle) {
           		stmt.setDate(5,  Date.valueOf((String)null));
           	}

            stmt.executeUpdate(); 
            stmt.close();
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
        }
		return true;
	}

///////////////////////////////////////// citaj marzu za artikl
	private boolean citaj_marzu(long sifart, String datum) {
        ResultSet rs;
        Statement stmt_read;

		try {
   	        // Joins the article's tcijene price entry with its line in tprista_mp and its header
   	        // in tprigla_mp, and uses only the first row returned.
   	        String sql  = "select  ";
			sql += "  t3.sifart     , ";
			// With formula 1 the margin is jmpmarza plus jrabat, e.g. 20 and 5 give 25; otherwise
			// jmpmarza alone.
			sql += "  (case when (t4.formula=1) then ((t4.jmpmarza + t4.jrabat )  )";
			sql += "       else (t4.jmpmarza ) end)  as jmpmarza , ";
			sql += "  t4.vporez     , ";
   	        sql += "  t5.brtrgok    , ";
   	        sql += "  t5.datpri       ";
			sql += "  from tprigla_mp t5, tcijene t3 ";
			sql += "        left join tprista_mp t4  on";
			sql += "             t4.poduzece  = t3.poduzece  ";
			sql += "  and  t4.siftrg    = t3.siftrg  ";
			sql += "  and  t4.bropri    = t3.bropri    ";
			sql += "        and  t4.brstapri  = t3.brstapri";
			sql += "         and  t4.datpri    = t3.datpri   ";

			sql += "   where        t3.poduzece  = ?";
			sql += " and  t3.siftrg    = ?";
			// sifart is put into the SQL text as a number, not bound as a parameter.
			sql += " and  t3.sifart    = " + sifart; 
			sql += " and  t5.poduzece  = t4.poduzece";	
			sql += " and  t5.siftrg    = t4.siftrg";	
			sql += " and  t5.bropri    = t4.bropri   ";
			sql += " and  t5.datpri    = t4.datpri   ";

           	PreparedStatement stmt_marza = con.prepareStatement(sql);
           	stmt_marza.setInt(1, Integer.parseInt(p_poduzece.trim()));
           	stmt_marza.setInt(2, Integer.parseInt(p_trgovina.trim()));
           	stmt_read = stmt_marza;
			rs = stmt_marza.executeQuery();
 			if( rs.next() ) {
				w_pdv = Fun.myGetDouble( rs, "vporez" );
				w_marza = Fun.myGetDouble( rs, "jmpmarza" );
				// When the option flag is 1 and brtrgok is 0, the values are replaced by
				// citaj_marzu_dob's for a date before this entry's datpri.
				if (w_dali_cijene_dob == 1 && Fun.myGetInt(rs, "brtrgok") == 0) {
					citaj_marzu_dob(sifart, Fun.myGetString(rs, "datpri") );
				}
			}
			rs.close();
            stmt_read.close();
		} catch ( Exception sqle ) {
            // Errors are only printed and true is always returned, so the sale row is still
            // inserted with the pdv and margin set so far.
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return true;
	}


	private boolean citaj_marzu_dob(long sifart, String datum) {
        ResultSet rs;
        Statement stmt_read;
		String ddd="";
		String dday="";
		String dmonth="";
		String dyear="";

		try {
			// datum must be text in year-month-day form: year from characters 0-3, month from 5-6
			// and day from 8 to the end, rejoined with dashes for Date.valueOf; extra text after
			// the day makes valueOf fail and the values from citaj_marzu stay.
			ddd = datum;
			dday = ddd.substring(8);		
			dmonth = ddd.substring(5, 7);		
			dyear = ddd.substring(0, 4);		

   	        String sql  = " select  ";
			sql += "  t1.sifart    , ";
			sql += "  (case when (t1.formula=1) then ((t1.jmpmarza + t1.jrabat )  )";
    		sql += "       else (t1.jmpmarza ) end)  as jmpmarza , ";
			sql += "  t1.vporez         ";
			sql += "  from v_tprista_mp t1 ";
			sql += " where t1.poduzece  = ?";
			sql += "   and t1.siftrg    = ?";
			sql += "   and t1.sifart    = ? and ";
			sql += " t1.datpri  < ? ";

			// Newest datpri first, then highest bropri, so the first row is the latest entry
			// strictly before the date.
			sql += " order by datpri desc, bropri desc ";
           	PreparedStatement stmt_dob = con.prepareStatement(sql);
           	stmt_dob.setInt(1, Integer.parseInt(p_poduzece));
           	stmt_dob.setInt(2, Integer.parseInt(p_trgovina));
           	stmt_dob.setLong(3, sifart);
           	stmt_dob.setDate(4, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
           	stmt_read = stmt_dob;
			rs = stmt_dob.executeQuery();
 			// With no earlier entry w_pdv and w_marza keep what citaj_marzu set.
 			if( rs.next() ) {
				w_pdv = Fun.myGetDouble( rs, "vporez" );
				w_marza = Fun.myGetDouble( rs, "jmpmarza" );
			}
			rs.close();
            stmt_read.close();
		} catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return true;
	}




	private boolean dodaj_error_kasa( int sifkasa ) {
        PreparedStatement    stmt;

		try {
            // Writes a placeholder tpluret_nofis row for a till that could not be opened: the
            // database's CURRENT_DATE for datz and sysdat, the till number, and 0 for z, oper,
            // brrac, status and satrac. It goes through the field con, so whether it commits at
            // once depends on that connection's auto-commit state.
            stmt = con.prepareStatement(" insert into tpluret_nofis ("
    										+"  poduzece      ,"
    										+"  siftrg        ,"
    										+"  godina        ,"
    									    +"  datz          ,"
    										+"  z             ,"
    									    +"  oper          ,"
    									    +"  sifkasa       ,"
    									    +"  brrac         ,"
    									    +"  sysdat        ,"
    								        +"  status        ,"
    								        +"  satrac       "		   
	  										+" ) values "+
    				                     	" ( ?,?,?,CURRENT_DATE,?,"+
    				                     	"   ?,?,?,CURRENT_DATE,?,"+
    				                     	"   ? "+
    				                     	") "
							);
           	         stmt.setInt(    1,  Integer.parseInt(p_poduzece)); 
           	         stmt.setInt(    2,  Integer.parseInt(p_trgovina)); 
           	         stmt.setInt(    3,  Integer.parseInt(p_godina)); 
					 stmt.setInt(    4,  0); 
					 stmt.setInt(    5,  0); 
					 stmt.setInt(    6,  sifkasa); 
					 stmt.setInt(    7,  0); 
					 stmt.setInt(    8,  0); 

					 stmt.setInt(    9,  0); 
            		stmt.executeUpdate(); 
                  	stmt.close();
					return true;
		} catch ( Exception sqle ) {
            sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		    return false;
        }
	}


}
