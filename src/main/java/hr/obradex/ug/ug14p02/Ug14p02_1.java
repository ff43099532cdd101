/*
 * Copies each worker's net pay for the latest open payroll run of one company into payment-order
 * rows, reporting progress to a single listener. The constructor reads configuration and opens the
 * connection. start then calls PrebaciNaVirman and closes the connection. PrebaciNaVirman first
 * calls the four Citaj methods in order, which fill the w_ fields it uses; CitajRegos and the main
 * query both depend on w_brobrad set by CitajParametre. All inserts run in one transaction that is
 * committed at the end or rolled back on any error, including cancellation. Errors reach the
 * listener as a "greska" event.
 */
package hr.obradex.ug.ug14p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Ug14p02_1 implements ProgressBean {
  /**
   * Only one listener is kept; a later call replaces the earlier one.
   */
  private PropertyChangeListener listener;
  /**
   * Written by cancel and read by the copy loop before each row; start resets it.
   */
  private boolean cancelled;
  private double status;
  
  String w_prghelp    = "Ug14p02_1";  // Pdf naslov pomoći
  String helpDirectory  = "";
  String databaseDirectory  = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";
  Connection con;
  String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina="0", 
	     p_status="0", p_operater="";
  JLabel poruka;
  
  int w_poduzece=0, w_trgovina=0, w_godina=0;
  String w_nazpart = "";
  
  /**
   * Filled by CitajParametre from the newest open run and then copied into each inserted row.
   */
  int w_brobrad=0, w_mjeobr=0, w_godobr=0,
      w_vrstobr=0;
  
  String w_nazobr = "", w_matbroj = "";
  int w_poziv2 = 0;
  /**
   * w_oziro and w_poziv2 come from CitajMatvir; w_zirot is overwritten for each row in the copy
   * loop.
   */
  String w_oziro="", w_zirot="";
  int w_regos = 0;
  
  static final Logger logger = Logger.getLogger("hr.obradex.od.od14p02_1");

  
  /**
   * Needs at least seven args; p_poduzece, p_trgovina and p_godina must be numeric strings, as
   * PrebaciNaVirman parses them.
   */
  public Ug14p02_1(String[] args) throws BMException {

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste  = args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6]; 


    // ---------------------------------------------
    // Initial Parameters
    // ---------------------------------------------
    
    try {
        IniXml.IniXml( );
    } catch (Exception ep) { logger.throwing("Ug14p02","IniXml()", ep); ep.printStackTrace(); }

  	helpDirectory   = IniXml.opcije.get("helpDirectory",   "N/A");
  	databaseDirectory   = IniXml.opcije.get("databaseDirectory",   "N/A");
  	pdfDirectory    = IniXml.opcije.get("pdfDirectory",   "N/A");

  	acrobatpath     = IniXml.opcije.get("acrobatpath",   "N/A");
  	dbDriver        = IniXml.opcije.get("dbDriver",       "N/A");
  	dbUrl           = IniXml.opcije.get("dbUrl",          "N/A");
  	dbUser          = IniXml.opcije.get("dbUser",         "N/A");
  	dbPassword      = IniXml.opcije.get("dbPassword",     "N/A");
  	dateFormat      = IniXml.opcije.get("dateFormat",      "dd/MM/yyyy");
  	tprepPath       = IniXml.opcije.get("tprepPath", null);

    // End Application parameters

    // Inicijalizacija konekcije
    
    try {

       // Preuzimanje parametara konekcije
       String databaseDriverName = dbDriver;

       //  Load the Database driver
       Class.forName(databaseDriverName).newInstance();

       //  Connect to the database
       con = DriverManager.getConnection ( dbUrl,dbUser, dbPassword );

    } catch(Exception sqle) { logger.throwing("Ug14p02","getConnection()", sqle);
sqle.printStackTrace();
       // Any failure while connecting becomes a BMException, so no instance exists without a
       // connection.
       System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage()); }
  }


  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener = listener;
  }

  public void start(String[] params) {
    Assert.isNotEDT();
    cancelled = false;
    status = 0.0;
    
    try {
    	// Only BMException is caught here; PrebaciNaVirman wraps its database errors in it, and
    	// the resulting message is sent to the listener as "greska".
    	PrebaciNaVirman( );
    } catch (BMException e) {    
      if (listener != null) {
    	listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
      }
    }
    // The connection is closed after every run, whether it succeeded or failed; a close failure is
    // ignored.
    try { con.close();      } catch (SQLException e) {         }

  }

  public void cancel() {
    Assert.isNotEDT();
    // Only sets the flag; the loop stops before the next row, and the transaction is then rolled
    // back.
    cancelled = true;
  }

  public double getStatus() {
    Assert.isNotEDT();
    return status;
  }

  // Prijenos neto iznosa po radniku u virmane
  private void PrebaciNaVirman( ) throws BMException {

	// recnum and polje are kept outside the try so the error log can report the row count and the
	// last step reached.
	long recnum=0;
    double iznos=0, w_iznosd=0;
    String polje="", ibanr="";
    
	// A non-numeric parameter throws NumberFormatException here, before the try, so it is not
	// turned into a BMException and is not caught by start.
	w_poduzece = Integer.parseInt(p_poduzece);
	w_trgovina = Integer.parseInt(p_trgovina);
	w_godina   = Integer.parseInt(p_godina);

	try {
	  
	// Ucitaj parametre
	polje = "CitajParametre()";
	// CitajParametre must run first, because CitajRegos and the query below filter on the
	// w_brobrad it sets.
	CitajParametre( );

	// Ucitaj poduzece
	polje = "CitajPoduzece()";
	CitajPoduzece();

	// Matični virmani
	polje = "CitajMatvir()";
	CitajMatvir();
	
	// SIFRAD IDOB
	polje = "CitajRegos()";
	CitajRegos();
	
	// Sums one net amount per worker. For example, placa 1000 + naknada 100 + naknadap 0 −
	// poreizno 150 − pririzno 30 − sporeizno null (counted as 0) − obustave 20 gives 900. Left
	// joins keep workers that have no worker or partner record.
	String sql = "select   " + 
	             " 	   t1.sifrad , " +
		         " 	   t2.sifpart, " +
		         " 	   t2.prezime, " +
		         " 	   t2.ime    , " +
		         " 	   t2.brstedk, " +
		         " 	   t3.nazpart1, " +
		         " 	   t3.zirorac, " +
		         " 	   t3.iban as t3_iban, " +
		         "      t2.pozivz1, " +
		         "      t2.zirot, " +
		         "	   t2.iban as t2_iban, " +
		         " 	   sum(t1.placa + t1.naknada + t1.naknadap - " +
		         "           t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos " +
		         "from tneto_ug t1 " +
		         "left join tradniko_ug t2 on " +
		         " 	   t2.poduzece=t1.poduzece and " +
		         " 	   t2.sifrad=t1.sifrad " +
		         "left join tpartner t3 on " +
		         " 	   t3.poduzece=t1.poduzece and " +
		         " 	   t3.sifpart=t2.sifpart " +
		         "where  " +
		         " 	   t1.poduzece=" + w_poduzece + " " +
		         " and t1.brobrad =" + w_brobrad +  " " +
		         "group by " +
		         " 	t1.sifrad ," +
		         " 	t2.sifpart," +
		         " 	t2.prezime," +
	 	         " 	t2.ime    ," +
		         " 	t2.brstedk," +
		         " 	t3.nazpart1," +
		         " 	t3.zirorac, " +
	             " 	t3.iban," +
	             "   t2.pozivz1," +
	             "   t2.zirot," +
	             "   t2.iban";
	
	// A scroll-insensitive result set is needed so that last() and beforeFirst() can count the
	// rows before iterating.
	PreparedStatement stmtn = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	ResultSet rsn=stmtn.executeQuery();

	String strsql = 
			"insert into tvirman_ug (" +
			"   poduzece  ," +
			"   godina    ," +
			"   redbru    ," +
			"   sifpart   ," +
			"   zad1      ," +
			"   sifzad    ," +
			"   invsif    ," +
			"   svrdoz1   ," +
			"   svrdoz2   ," +
			"   ukorist1  ," +
			"   ukorist2  ," +
			"   pozivbr1  ," +
			"   pozivbr2  ," +
			"   iznos     ," +
			"   veza      ," +
			"   statprt   ," +
			"   daliprt   ," +
			"   sysdat    ," +
			"   ziro      ," +
			"   iban      ," +
			"   sifnam    ," +
			"   grupa     ) " +
			" values (" +
			" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

	// With auto-commit off, every insert below belongs to a single transaction that is finished
	// only by commit or rollback.
	con.setAutoCommit(false);
	PreparedStatement stmt = con.prepareStatement(strsql);

	// Ucitaj broj zapisa
	rsn.last();
	recnum = rsn.getRow();
	// vrati na pocetak
	rsn.beforeFirst();
	
	// J A V I   P R O G R E S
	if (listener != null) {
	    // The listener uses this count as the progress maximum.
	    listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
	}
	    
	if (recnum == 0 ) {
		rsn.close();
		stmtn.close();
		stmt.close();
		// An empty run is reported as an error and caught below, which rolls back and rethrows it
		// as a BMException.
		throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
	} 
	
	long progcount=0;

	// Prepis iz TNETO_UG u TVIRMAN_UG
	while ((cancelled == false) && (rsn.next()==true)) {

	 progcount++;
	 	
	 // Progress counts every row walked, including rows skipped below for a zero amount.
	 status = progcount;
	 
	 // J A V I   P R O G R E S
     if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount-1), new Long(progcount)));
     }

	 // Start map fields
     
     iznos =  Fun.myGetDouble(rsn, "iznos");

     // U slucaju nultog iznosa - preskoci
     if (Math.abs(iznos) < 0.01) continue;
     
	 stmt.setInt(1,w_poduzece);
	 stmt.setInt(2,w_godina);
	 polje="opcina";stmt.setLong(3,Fun.myGetLong(rsn, "sifrad"));
 	 polje="tipvir";stmt.setLong(4,Fun.myGetLong(rsn, "sifpart"));
 	 polje="zad1";
 	 // When w_poziv2 is 1 the reference is built from the run: brobrad 7, mjeobr 3 and godobr 0
 	 // give "7-3-0". Otherwise w_oziro is used.
 	 if (w_poziv2 == 1) Fun.safeSetString(stmt, 5,w_brobrad+"-"+w_mjeobr+"-"+w_godobr, 22);
 	 else            Fun.safeSetString(stmt, 5,w_oziro, 22);
 	 // The column receives w_poziv2 only when it is greater than 9; otherwise 0 is stored.
 	 polje="";if (w_poziv2 > 9) stmt.setInt(6,w_poziv2);
                   			else stmt.setInt(6,0);
 	 stmt.setInt(7,16);
 	 polje="";Fun.safeSetString(stmt, 8,w_nazobr, 30);
                   			
 	 // Surname and first name are trimmed and joined by one space; the same value goes to column
 	 // 11.
 	 polje="";Fun.safeSetString(stmt, 9,Fun.myGetString(rsn, "prezime").trim() + " " + Fun.myGetString(rsn, "ime").trim(), 30); 

 	 
 	 polje="";Fun.safeSetString(stmt,10,Fun.myGetString(rsn, "nazpart1").trim(), 30);
 	 polje="";Fun.safeSetString(stmt,11,Fun.myGetString(rsn, "prezime").trim() + " " + Fun.myGetString(rsn, "ime").trim(), 30);
 	 polje="pozivbr1";stmt.setInt(12,Fun.myGetInt(rsn, "pozivz1"));
 	 polje="pozivbr2";Fun.safeSetString(stmt, 13,Fun.myGetString(rsn, "brstedk").trim(), 22);
 	 // The running total covers only the rows inserted, and is reported in the "inserted" event.
 	 polje="iznos";   w_iznosd = w_iznosd + iznos; stmt.setDouble(14,iznos);

 	 polje="";stmt.setLong(15,w_vrstobr);
 	 stmt.setInt(16,0);
 	 stmt.setInt(17,0);
 	 // Each row is stamped with the current date at the moment it is inserted.
 	 polje="datum";stmt.setDate(18, new java.sql.Date(new java.util.Date().getTime()));
	 w_zirot = Fun.myGetString(rsn, "zirot");
	 w_zirot = w_zirot.replaceAll(" ","");
	 // The worker's own account is used only if it has more than 17 characters after spaces are
	 // removed. For example, "1234 5678 9012 3456 78" becomes 18 characters and is used; anything
	 // shorter falls back to the partner's zirorac.
	 polje=""; if (w_zirot.length() > 17) {
		 Fun.safeSetString(stmt, 19,w_zirot,22);
	 } else
	     Fun.safeSetString(stmt, 19,Fun.myGetString(rsn, "zirorac"),22);
 	 
	 // IBAN radnika, inace IBAN partnera
	 ibanr = Fun.myGetString(rsn, "t2_iban").trim();
	 // An empty worker IBAN falls back to the partner's IBAN.
	 if (ibanr.length() == 0)
	    ibanr = Fun.myGetString(rsn, "t3_iban").trim();
	 
	 Fun.safeSetString(stmt, 20,ibanr,50);
	 
   	 Fun.safeSetString(stmt, 21, "OTHR", 4);
   	 stmt.setInt(22,2);
   	 
	 // Inserted within the open transaction; nothing is visible to others until commit.
	 stmt.executeUpdate();
	 
	}
	
	rsn.close();
	stmtn.close();

	if (cancelled==true) {
	  // Thrown inside the try, so the catch below rolls back every row already inserted.
	  throw new BMException("Operacija poni\u0161tena");
	} 

	// J A V I   P R O G R E S
    if (listener != null) {
	  // The same Vector is passed as both old and new value; the frame reads index 0 as the count
	  // and index 1 as the total.
	  Vector<Object> dva = new Vector<Object>();

      dva.add(new Long(progcount));
      dva.add(new Double(w_iznosd));
      listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
    }

    // Commit happens after the success event is sent; if commit fails, the catch rolls back and
    // the listener also receives "greska".
    con.commit();
    con.setAutoCommit(true);
	
    } catch (Exception e) { try { con.rollback(); con.setAutoCommit(true); } catch (Exception ep) {}
       logger.throwing("Ug14p02", "Prijepis doprinosa polje=" + polje + "\n" + 
    		                      "recno: [" + recnum + "]\n", e); 
       e.printStackTrace(); 
       // Wrapping in BMException lets start forward the message to the listener.
       throw new BMException(e.getMessage()); }


  }


  private void CitajParametre( ) throws BMException {
  	
    // Chooses the open run (statobr 0) with the highest brobrad; if there is none, the run stops
    // with an error.
    try {

     // samo nezaključena obrada
     String sql =  "select mjeobr  , "       +
     	           "       godobr  , "       +
     	           "       brobrad , "       +
     	           "       nazobr  , "       +
     	           "       vrstobr "       +
     	           "    from tparmobr_ug " +
           	       " where "                 +
           	       "       poduzece = " + w_poduzece +
           	       "   and statobr  = 0" +
           	       "  order by brobrad desc limit 1";

     Statement  stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery( sql );
     
     if ( rs.next() == false ) {
    	 rs.close(); stmt_read.close(); 
         throw new BMException( "Ne postoji nezaklju\u010dena obrada!" );	 
     }
  
     w_brobrad = Fun.myGetInt(rs,"brobrad");
     w_mjeobr = Fun.myGetInt(rs,"mjeobr");
     w_godobr = Fun.myGetInt(rs,"godobr");
     w_vrstobr = Fun.myGetInt(rs,"vrstobr");
     w_nazobr = Fun.myGetString(rs,"nazobr").trim();

     // ako je vrsta obrade 0 - bez mjeseca i godine
     if (w_vrstobr == 0 ) {
    	 w_mjeobr = 0;
         w_godobr = 0;
     }
     
     rs.close(); stmt_read.close(); 

    } catch (BMException e) {
        // The error is rethrown so that the generic catch below does not print the expected "no
        // open run" message as a stack trace.
        throw new BMException(e.getMessage());
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage()); throw new BMException(e.getMessage());
    }
  }

  private void CitajPoduzece( ) throws BMException {
    	
	    try {
	
	     // A missing company row is not an error; matbroj is then left empty.
	     String sql =  "select matbroj   " +
	     	           "   from tpoduzec_ug " +
	           	       " where "             +
	           	       "       poduzece = " + w_poduzece;

	     Statement  stmt_read = con.createStatement();
	     ResultSet rs = stmt_read.executeQuery( sql );
	     if ( rs.next() == true ) {
	        w_matbroj =  Fun.myGetString(rs,"matbroj").trim();
	     }
	     else {
	    	 w_matbroj = ""; 
	     }
	     
	     rs.close(); stmt_read.close(); 
	 
	    } catch (Exception e) {
	        e.printStackTrace();
	        System.out.println(e.getMessage()); throw new BMException(e.getMessage());
	    }
  }
  
  // Matične šifre platitelja za virmane
  private void CitajMatvir( ) throws BMException {
  	
    try {              

     // Only the first row in sifzir order is used; if the company has no row at all, the transfer
     // stops with an error.
     String sql =  "select oziro ,         " +
     	           "       poziv2    from tmatvir " +
           	       " where "                 +
           	       "       poduzece = " + w_poduzece +
           	       " order by sifzir";

     Statement  stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery( sql );
     
     if ( rs.next() != true ) {
    	 rs.close(); stmt_read.close(); 
         throw new BMException( "Mati\u010dni podaci za virman ne postoje!" );	 
     }
     w_oziro = Fun.myGetString(rs,"oziro").trim();
     w_poziv2 = Fun.myGetInt(rs,"poziv2");

     rs.close(); stmt_read.close(); 

    } catch (BMException e) {
        throw new BMException(e.getMessage());
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage()); throw new BMException(e.getMessage());
    }
  }

  // Čitaj IDOB vezan uz obradu
  private void CitajRegos( ) throws BMException {
  	
	    try {

	     // Takes any one idob for this company and run; if there is none, w_regos is 0.
	     String sql =  "select idob   " +
	     	           "   from tregos_ug " +
	           	       " where "         +
	           	       "       poduzece = " + w_poduzece +
	           	       "   and brobrad  = " + w_brobrad  +
	           	       " limit 1";

	     Statement  stmt_read = con.createStatement();
	     ResultSet rs = stmt_read.executeQuery( sql );
	     if ( rs.next() == true ) {
	    	w_regos = Fun.myGetInt(rs,"idob");
	     } else w_regos = 0;
	     
	     rs.close(); stmt_read.close(); 
	 
	    } catch (Exception e) {
	        e.printStackTrace();
	        System.out.println(e.getMessage()); throw new BMException(e.getMessage());
	    }
  }
 
}
