/*
 * Runs the autorun steps in a fixed order by constructing each step class, and each constructor
 * does all of its own work. The steps shown catch their own exceptions, so a failure in one of
 * them does not stop the later ones. main just builds an Autorun.
 */
package hr.obradex.update.autorun;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Statement;
import java.util.logging.Logger;

public class Autorun {
	Connection con;
	Statement st;
	DatabaseMetaData dbmd;

	String w_prghelp = "Autorun";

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
	final static int koristi_default_referentnu_bazu = 0;

	// konstruktor
	public Autorun() {
		try {

			// kreiraj objekte
			new Ar01p01();
			new Ar01p02();
			new Ar01p03();
			// Each constructor runs to completion before the next one starts, so the jar copy, the
			// cacerts copy and the access-level update run one after another, each on its own
			// connection.
			new Ar01p05();
			new Ar01p06();
			new Ar01p07();
			
		} catch (Exception ex) { logger.throwing("Autorun","Autorun",ex); } 
		
	}

	// glavna metoda klase
	public static void main(String arg[]) {
		try { 
			new Autorun(); 
		} catch (Exception ex) {
			logger.throwing("Autorun","main",ex); 
		}
	}
}
