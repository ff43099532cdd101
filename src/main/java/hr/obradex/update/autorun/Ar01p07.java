/*
 * Lowers the access level to 2 for programs whose names start with UG or OD, but only when a
 * company setting reports one of two specific values. The constructor reads the settings, opens a
 * connection, asks Fun.GetCheck for the value and calls doWork only when it matches. doWork runs
 * both updates in one transaction and then closes the connection.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.logging.Logger;

public class Ar01p07 {
	Connection con;
	Statement st;
	DatabaseMetaData dbmd;

	String w_prghelp = "Ar01p07";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath ="";
	String pdfDirectory = "";
	
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	
	final static Logger logger = Logger.getLogger("hr.obradex.util.db");

	// konstruktor
	public Ar01p07() {
		try {
			try { IniXml.IniXml(); }
			catch (Exception ep) { logger.throwing("Ar01p07","Ar01p07",ep); }

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			
			logoFile = IniXml.opcije.get("logoFile", "N/A");

			// Init db
			Class.forName(dbDriver);
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			String in_out = "";
			// Any exception from the lookup leaves in_out empty, so neither comparison matches and
			// no update runs.
			try { in_out = Fun.GetCheck(con, "1", "Gk23p01_103", "PODUZECE"); } catch (Exception ep)  { ; }
			if (in_out.compareTo("USLUGA")==0 || in_out.compareTo("ODVODNJA")==0) 
				doWork(con,"Ar01p07","Ažuriranje autorizacije za OD/UG");
			
		} catch (Exception ex) { logger.throwing("Ar01p07","Ar01p07",ex); } 
		
	}

	void doWork(Connection con, String sifra, String naziv) {
		Statement st = null;
		try {
			// set auto commit
			con.setAutoCommit(false);
			
			// update autority
			String sql = "update tprg set nivo = 2 where upper(prg) like 'UG%' and nivo > 2";
			// Auto-commit is off at this point, so both updates form one transaction. A row with
			// prg 'ugx' and nivo 5 drops to 2, while rows with nivo 1 or 2 stay as they are.
			st = con.createStatement();
			st.executeUpdate(sql);
			sql = "update tprg set nivo = 2 where upper(prg) like 'OD%' and nivo > 2";
			st.executeUpdate(sql);
			
			// set autocommit
			con.setAutoCommit(true);
	 
		} catch (Exception sqle) { 
			// Switching auto-commit back on is what commits both updates together. If either
			// update throws, that switch is skipped and control lands here without a commit.
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		} finally { 
			try { st.close(); } catch (Exception ep) { } ;
			// The connection is closed here in every case, so it cannot be reused after doWork
			// returns.
			try { con.close(); } catch (Exception ep) { } ;
		}  
	
	}

	// glavna metoda klase
	public static void main(String arg[]) {
		try { 
			new Ar01p07(); 
		} catch (Exception ex) {
			logger.throwing("Ar01p07","main",ex); 
		}
	}
}
