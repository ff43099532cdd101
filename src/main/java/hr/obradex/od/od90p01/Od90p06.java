/*
 * Computes the values stored in tneto.sporeosno and tneto.sporeizno for the newest open processing
 * of one company, all inside the constructor. The constructor reads seven string arguments, loads
 * settings through IniXml and opens a JDBC connection with auto-commit off. It then calls
 * GetObrada, which stores the processing number in w_brobrad, and Izracun, which reads that field,
 * updates each qualifying worker row and commits. Finally it closes the connection. A BMException
 * from either step is kept in werrmsg, and main shows that message in an error dialog.
 */
package hr.obradex.od.od90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;

/*
 * Obracun kriznog poreza
 */
public class Od90p06 extends MyJFrame implements ActionListener {


	/*----------------------------------------------------------------------------------------------------
	 * Parametri iz inicijalizacijske datoteke																
	 *----------------------------------------------------------------------------------------------------*/

	public  String w_prghelp                = "Od90p06";

	/**
	 * These fields are filled from IniXml.opcije in the constructor, and each falls back to "N/A"
	 * when its key is absent; the four db* values feed the JDBC connection.
	 */
	public  String helpDirectory            = "";
	public  String databaseDirectory        = "";
	public  String sNameOfPdf               = "";
	public  String acrobatpath              = "";
	public  String pdfDirectory             = "";
	public  String dbDriver                 = "";
	public  String dbUrl                    = "";
	public  String dbUser                   = "";
	public  String dbPassword               = "";
		      
	/**
	 * GetObrada and Izracun share this one connection. Auto-commit is switched off right after it
	 * opens, so the tneto updates take effect only through the commit at the end of Izracun.
	 */
	public  Connection con;                                // Konekcija
	public  String naziv_liste              = "";
        public  JFrame            Od90p05;         

	/*----------------------------------------------------------------------------------------------------
	 * Komponente i pomocni parametri koji vrijede u citavom prozoru
	 *----------------------------------------------------------------------------------------------------*/
	
	public  String p_poduzece          = "0";               // ulazni parametri programa
	public  String p_nivo              = "0";
	public  String p_skladiste         = "0";
	public  String p_trgovina          = "0";
	public  String p_godina            = "0";
	public  String p_status            = "0";
	public  String p_operater          = "";
	
	public String w_filter             = "";
	/**
	 * Stays empty unless a BMException from GetObrada or Izracun reaches the constructor; main
	 * tests it to decide whether to show an error dialog.
	 */
	public String werrmsg              = "";  
	protected JLabel poruka            = new JLabel(" ");     // Varijabla poruka uvijek postoji
	

	
	/**
	 * GetObrada sets this value, and Izracun uses it both as a query filter and as an update key,
	 * so GetObrada must run first.
	 */
	private int w_brobrad;                                 // Broj tekuce obrade
	String stdateFormat           = "dd.MM.yyyy";
	String dateFormat             = "dd/MM/yyyy";
	Date datumobr                 =  null;
	
	/*----------------------------------------------------------------------------------------------------
	 * Konstruktor odmah provodi obracun
	 *   Primaju se 7 parametara
	 *                      items[0] Poduzece (String)
	 *                      items[1] Nivo     (String)
	 *                      items[2] Skladiste(String)
	 *                      items[3] Trgovina (String)
	 *                      items[4] Godina   (String)
	 *                      items[5] Status   (String)
	 *                      items[6] Operater (String)
	 *----------------------------------------------------------------------------------------------------*/
	public  Od90p06(String parms[]){
		super.setTitle("Obračun kriznog poreza");
		
		/*----------------------------------------------------------------------------------------------------
		 * Inicijalizacija parametara
		 *----------------------------------------------------------------------------------------------------*/
		p_poduzece  = parms[0];
		// Argument positions are fixed as listed above; with fewer than seven arguments the
		// indexing throws before any settings are loaded.
		p_nivo      = parms[1];
		p_skladiste = parms[2];
		p_trgovina  = parms[3];
		p_godina    = parms[4];
		p_status    = parms[5];
		p_operater  = parms[6];
		
		/*----------------------------------------------------------------------------------------------------
		 * Ucitavanje parametara iz inicijalizacijske datoteke
		 *----------------------------------------------------------------------------------------------------*/ 
		       		
		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
		
		// A missing key yields "N/A", and a driver name of "N/A" makes Class.forName below fail.
		helpDirectory             = IniXml.opcije.get("helpDirectory",   "N/A");
		databaseDirectory         = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory              = IniXml.opcije.get("pdfDirectory",    "N/A");
		acrobatpath               = IniXml.opcije.get("acrobatpath",     "N/A");
		dbDriver                  = IniXml.opcije.get("dbDriver",        "N/A");
		dbUrl                     = IniXml.opcije.get("dbUrl",           "N/A");
		dbUser                    = IniXml.opcije.get("dbUser",          "N/A");
		dbPassword                = IniXml.opcije.get("dbPassword",      "N/A");

		/*----------------------------------------------------------------------------------------------------
		 * Iuspostavljanje konekcija
    	 *----------------------------------------------------------------------------------------------------*/
		
		 try {    
			  String databaseDriverName = dbDriver;
		      // The driver class is loaded by name so that it can register with DriverManager. Any
		      // failure is only printed and leaves con null.
		      Class.forName (databaseDriverName).newInstance();       
		      con =  DriverManager.getConnection(dbUrl,  dbUser, dbPassword      );
			  // With auto-commit off, all tneto updates of one run form a single transaction that
			  // Izracun either commits or rolls back.
			  con.setAutoCommit(false);
		    }
		    catch(Exception sqle) {
			  sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	    }
		
		/*----------------------------------------------------------------------------------------------------
		 * Obrada			
    	 *----------------------------------------------------------------------------------------------------*/
				
		try {
		     // If con is null, the dereference inside these methods is caught by their generic
		     // handlers and rethrown as BMException, so it ends up in werrmsg like any other
		     // failure.
		     GetObrada();
		     Izracun();
		} catch  (BMException e1) { e1.printStackTrace(); werrmsg = String.valueOf(e1.getMessage());}

		/*----------------------------------------------------------------------------------------------------
		 * Zavrsetak			
    	 *----------------------------------------------------------------------------------------------------*/
		 try {
		       // This close runs whether or not processing succeeded, and any error here,
		       // including a null con, is only printed.
		       con.close();
		       }
		       catch(Exception sqle) {
			   sqle.printStackTrace();
		       System.out.println(sqle.getMessage());}
	   }
	
	
	/**
	 * This method is required by ActionListener and has no body.
	 */
	public  void actionPerformed(ActionEvent e){
	} 
    
    
    /*--------------------------------------------------------------------------------------------------
	* Dohvat broja zadnje nezakljucane obrade
	*---------------------------------------------------------------------------------------------------*/
	
	private String GetObrada() throws BMException {
	     String sta="";
	     
	     try {
	        // Taking the highest brobrad among the company's rows with statobr = 0 picks the
	        // newest open processing.
	        String sql   =  new StringBuilder(" select max(brobrad)    ")
							             .append(" from  tparmobr    ")
									     .append(" where poduzece = ? ")
									     .append("   and statobr=0").toString(); 
	        
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, p_poduzece);
			ResultSet         rs = stmt_read.executeQuery();
			
			/*--------------------------------------------------------------------------------------------------
			 * Ako ne postoji nezakljucana obrada, obrada se prekida
		    *--------------------------------------------------------------------------------------------------*/
			
			if (rs.next() == false) throw new BMException(Fun.Convert("Greška u radu - ne postoji tabela"));
			// An aggregate without GROUP BY returns one row even when nothing matches. A value of
			// 0 read here ends processing with a BMException.
			w_brobrad = Fun.myGetInt(rs, 1); 
            if (w_brobrad == 0) throw new BMException(Fun.Convert("Ne postoji niti jedna nezaklju\u101dena obrada"));
            
			rs.close();
			stmt_read.close();      
	     } catch(BMException e) {throw new BMException(e.getMessage());
	     } catch(Exception sqle){
			    // Other failures, SQL errors included, are printed and rewrapped as BMException.
			    // The BMException thrown by the checks above goes through the earlier catch
			    // instead and is passed on unprinted.
			    sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
	     }
		return sta;
	     	
	}
	
	/*-------------------------------------------------------------------------------------------------
	 * Izracun osnovice i kriznog poreza za radnike tekuce obrade
	 *-------------------------------------------------------------------------------------------------*/
	
	private void Izracun() throws BMException {
		
		try{
		// One prepared update is reused for every worker row, with its five parameters reset on
		// each pass.
		PreparedStatement stmt1 = con.prepareStatement(new StringBuilder(" update tneto  ")
						 .append("  set sporeosno  = ?, ")
						 .append("  sporeizno     = ? ")
						 .append(" where poduzece = ? ")
						 .append("     and brobrad = ? ")
						 .append("     and sifrad = ? ").toString());
	
		int    w_sifrad  =  0;
		double w_placa   = 0;
		double w_poreosno   = 0;
		double w_iznosol    = 0;
		double w_sosnovp    = 0;
		double w_sporez     = 0;
		double w_porez      = 0;
		double w_prirez     = 0;
		
		// Only rows with placa of at least 6000.01 are read, so every other worker of the
		// processing keeps its existing sporeosno and sporeizno.
		String sql    = new StringBuilder("select  sifrad, placa ,  poreizno ,  pririzno ,  poreosno ,  iznosol  ")
											.append(" from tneto  ")
											.append(" where poduzece = ? ")  
											.append(" and brobrad = ? ")
											.append(" and (placa ) >= 6000.01 ").toString();

		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, p_poduzece);
		stmt.setInt(2, w_brobrad);
		ResultSet rs = stmt.executeQuery();		
 		
 		while (rs.next()) {
 			
 			w_sifrad       =  Fun.myGetInt(rs,    "sifrad");
			w_placa        =  Fun.myGetDouble(rs, "placa");
			w_poreosno     =  Fun.myGetDouble(rs, "poreosno");
			w_iznosol      =  Fun.myGetDouble(rs, "iznosol");
			w_porez        =  Fun.myGetDouble(rs, "poreizno");
			w_prirez       =  Fun.myGetDouble(rs, "pririzno");			
			
			// The base is the smaller of placa and poreosno+iznosol, minus poreizno and pririzno.
			// Example: placa 10000, poreosno 7000, iznosol 1000, porez 500, prirez 100. Since
			// 10000 > 8000, the base is 8000 − 600 = 7400.
			if (w_placa>w_poreosno+w_iznosol) w_sosnovp = w_poreosno+w_iznosol-w_porez-w_prirez;
			else w_sosnovp = w_placa-w_porez-w_prirez;
			
			// A base above 6000.00 is taxed at 4%, so the example base of 7400 gives 296. The
			// println calls only trace which band was taken.
			if (w_sosnovp > 6000.00) {
				w_sporez       = w_sosnovp * .04;
				System.out.println("4%");
			}
			else if (w_sosnovp >= 3000.01 && w_sosnovp <= 6000.00) {
				// A base from 3000.01 to 6000.00 keeps its value, but the multiplier is zero, so
				// sporeizno is written as 0.
				w_sporez       = w_sosnovp * .00;
				System.out.println("0%");
			}
			else {
				// A base of 3000.00 or less, including a negative one, stores zero for both
				// columns.
				w_sporez       = 0;
				w_sosnovp      = 0;
			}
			
			stmt1.setDouble(1, w_sosnovp);
			stmt1.setDouble(2, w_sporez);
			stmt1.setString(3, p_poduzece);
			stmt1.setInt(4, w_brobrad);
			stmt1.setInt(5, w_sifrad);
			
			// Each update runs while rs is still open on the same connection, one statement per
			// worker identified by poduzece, brobrad and sifrad.
			stmt1.executeUpdate();       
			     
		}   // while (rs.next()) 
			    	
		rs.close();
		stmt.close();
		stmt1.close();
		// The commit happens only after every row has been updated, and auto-commit is restored
		// afterwards.
		con.commit();
		con.setAutoCommit(true);

		} catch(Exception sqle){
		    sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        // On any failure the transaction is rolled back so no partial update remains; errors
	        // during the rollback are ignored before the BMException is thrown.
	        try {con.rollback();
	        } catch (Exception e) {}
			throw new BMException(sqle.getMessage());
		}
	}  //  Kraj potprograma obrade
	
	
public static void main(String[] args){
	     Od90p06 obr = new  Od90p06(args);
	     // werrmsg is non-empty only when a BMException reached the constructor, and only then is
	     // the dialog shown with the constructed frame as its parent.
	     if (!obr.werrmsg.equals("")) Fun.ErrDialog(obr, obr.werrmsg);
    
	  } 
}
