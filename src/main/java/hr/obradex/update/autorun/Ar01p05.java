/*
 * Copies seven XML-related jars from the lib folder under the working directory into the running
 * JRE's lib/endorsed folder, and mails a report of what was copied or what failed. The constructor
 * reads the settings, opens a database connection and then calls doWork. doWork runs chkJar once
 * per jar and joins the returned lines into one message. Any failure before doWork is only logged,
 * including a missing driver class or a refused connection, and in that case no jar is checked.
 * main only builds an instance, so all the work happens inside the constructor.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.logging.Logger;

public class Ar01p05 {
	Connection con;
	Statement st;
	DatabaseMetaData dbmd;

	String w_prghelp = "Ar01p05";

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
	
	final static Logger logger = Logger.getLogger("hr.obradex.update.autorun");

	// konstruktor
	public Ar01p05() {
		try {
			// A failure while loading the settings is only logged, and the option lookups below
			// still run against whatever the options then hold.
			try { IniXml.IniXml(); }
			catch (Exception ep) { logger.throwing("Ar01p05","Ar01p05",ep); }

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			
			logoFile = IniXml.opcije.get("logoFile", "N/A");

			// !!!DEVELOPER MODE
			if ( IniXml.opcije.get("developer", "false").compareTo("true")==0) return;
			
			// The driver class is loaded by name first; an unknown name such as the N/A default
			// throws here, and the outer catch then skips doWork.
			Class.forName(dbDriver);
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			doWork(con,"Ar01p05","Kopiranje xerces jar-ova");

		} catch (Exception ex) { logger.throwing("Ar01p05","Ar01p05",ex); } 
		
	}

	void doWork(Connection con, String sifra, String naziv) {
		String message = "";
		try {

			// Obtain the InetAddress object of the current host.
			InetAddress IP = InetAddress.getLocalHost();
			
			message += chkJar("xercesImpl.jar");
			message += chkJar("xml-apis.jar");
			message += chkJar("resolver.jar");
			message += chkJar("serializer.jar");
			message += chkJar("stax2-api.jar");
			message += chkJar("woodstox.jar");
			message += chkJar("xalan.jar");
			
			// An empty message means every jar already existed at the destination with the same
			// byte length as its source, so nothing is mailed.
			if (message.length()>0) {
				Fun.sendMail("support@mail.example",
						"Ar01p05 - xerces check",
						IP.getHostAddress()+" -> "+dbUrl+"\n"+message, 
						System.getProperty("user.name"),
						logoFile);
			}
		} catch (Exception sqle) { 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			try { con.rollback(); } catch (Exception ep) { }
		} finally { 
			try { st.close(); } catch (Exception ep) { } ;
			try { con.setAutoCommit(true); } catch (Exception ep) { }
		}  
	
	}

	String chkJar(String sj){
		String java_home = "";
		String errmsg = "";
		String filesep = "";
		
		try {		
			java_home = System.getProperty("java.home");
			filesep = System.getProperty("file.separator");
		      
			// The source path is resolved against the current working directory, not against
			// java.home.
			String sfn = "."+filesep+"lib"+filesep+sj;
			String dfn = java_home+filesep+"lib"+filesep+"endorsed"+filesep+sj;
			
		      File endorsedDirFile = new File(dfn).getParentFile();
		      if (endorsedDirFile != null &&
		          !endorsedDirFile.exists() &&
		          !endorsedDirFile.mkdirs())
		      {
		        throw new RuntimeException("Could not create endorsed directory\n" + endorsedDirFile);
		      }
 
		      File fsfn = new File(sfn);
		      if (!fsfn.exists()){
		    	  throw new RuntimeException("Ne postoji u ./lib");
		      }
		      
		      File fdfn = new File(dfn);
		      // A file is copied only when the destination is missing or its length differs, so a
		      // same-length destination with different bytes is left alone. For example, a
		      // 1,200,000-byte source over a 1,150,000-byte copy is rewritten.
		      if (!fdfn.exists() || fdfn.length()!=fsfn.length()) {
			      FileInputStream from = null;
			      FileOutputStream to = null;
			      try {
			        from = new FileInputStream(fsfn);
			        to = new FileOutputStream(fdfn);
			        to.getChannel().truncate(0);
			        to.getChannel().force(true);
			        to.getChannel().lock();
			        byte[] buffer = new byte[4096];
			        int bytesRead;
			        while ((bytesRead = from.read(buffer)) != -1) {
			          to.write(buffer, 0, bytesRead); // write
			        }
			      } finally {
			        if (from != null) {
			          try { from.close(); } catch (IOException e) {; }
			        }
			        if (to != null) {
			          try { to.close(); } catch (IOException e) {; }
			        }
			      }			      
			      errmsg+=" "+sj+" uspješno kopiran.\n";
		      } 
		} catch (Exception e) {
			// Every failure, including the two thrown above, becomes one bracketed line that names
			// the jar, so the caller gets a report instead of an exception.
			errmsg += "["+sj+"-exception]: "+e.getMessage()+"\n";
        } 
		return errmsg;
	}
		
	// glavna metoda klase
	public static void main(String arg[]) {
		try { 
			new Ar01p05(); 
		} catch (Exception ex) {
			// Logger.throwing records at FINER level, so with default logging settings these
			// entries do not appear.
			logger.throwing("Ar01p05","main",ex); 
		}
	}
}
