/*
 * Carries out the reassignment requested by In05p02. The constructor stores thirteen string
 * parameters, checks that the end date parses, then calls MijenjajDat, which opens its own JDBC
 * connection. In one transaction that method changes sifrai from the old to the new code in
 * i_tugovor and then in tufa. Both row counts go to the parent's poruka label; any failure rolls
 * back, closes the connection and is rethrown as BMException for the frame to show.
 */
package hr.obradex.in.in05p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class In05p02_1 {
	String	databaseDirectory = "";
	String	sNameOfPdf = "";
	String	acrobatpath = "";
	String	pdfDirectory = "";
	String	dbDriver = "";
	String	dbUrl = "";
	String	dbUser = "";
	String	dbPassword = "";

	String	logoFile = "";
	String	logoX = "";
	String	logoY = "";
	String	logoposX = "";
	String	logoposY = "";
	String	logoposXr = "";
	String	logoposYr = "";
	String	logoOfset = "";
	
	String	fontpath = "";
	String	fontpathb = "";

	// Parametri
	
	java.sql.Connection con;
	/**
	 * Filled from args in the same index order the frame uses when building par.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	
	String w_sifrai 	= "0";
	String w_sifpart 	= "0";
	String w_sifrad 	= "0";
	String w_sifugo 	= "";
	String w_datudo 	= "";
	String w_sifrain 	= "";
	
	String w_filter 	= "";

	int broj_slogova=0;
	
	int wp_konto =0;
	
	In05p02 parent = null;
	
	   Date wd_datumd;
	   String stdateFormat = "dd.MM.yyyy";
	   String dateFormat = "dd/MM/yyyy";


	/**
	 * Requires args of length thirteen or more; all database work happens inside this constructor,
	 * so constructing the object performs the update.
	 */
	public In05p02_1(String args[], In05p02 frame) throws BMException {

	       w_poduzece = args[0];
	       w_nivo = args[1];
	       w_skladiste = args[2];
	       w_trgovina = args[3];
	       w_godina = args[4];
	       w_status = args[5];
	       w_operater = args[6];
			
	       w_sifrai = args[7];
	       w_sifugo = args[8];
	       w_sifpart = args[9];
	       w_sifrad = args[10];
	       w_datudo = args[11];
	       w_sifrain = args[12];
	       
	       parent = frame;
	       
			try {
				IniXml.IniXml();
			}  catch (Exception ep) {
				ep.printStackTrace();
			}

			
	   	    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	   	    this.pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
	   	    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			this.dbUser = IniXml.opcije.get("dbUser", "N/A");
			this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		 
	       // An empty or unparseable end date throws BMException here, before any connection is
	       // opened.
	       SimpleDateFormat df = new SimpleDateFormat(dateFormat);

			try {
				wd_datumd = df.parse(w_datudo);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Datum kraja ugovora je obavezan"));
			}	       
	       
	       
  		   // MijenjajDat opens con, and it is closed here after success; on failure the catch
  		   // closes it if it was ever opened and rethrows the message.
  		   try {				
	  			   MijenjajDat();
	  			   
				   try{
					   con.close();
				   }catch(Exception sqle){
			            sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
				   }
				   
		       } catch (Exception e) {
					e.printStackTrace();
					try{
						if (con != null) con.close();
					}catch(Exception sqle){
						sqle.printStackTrace();
					}
					throw new BMException(e.getMessage());
		       }
	}
	
	
	
	/**
	 * Returns the tufa row count; the constructor does not use it, and the message reports both
	 * counts.
	 */
	private int MijenjajDat() throws BMException {
		
		int broj_slogova=0;
		
		String sql = "";
		
		PreparedStatement stmt	= null;
		
		int broj_slogova1 = 0;
		

        String w_operater = this.w_operater;
        
		this.w_operater = w_operater +"TEST";	
		
		try {
		
		   	// A failed connect is only printed and leaves con null, so the next call fails and the
		   	// outer catch turns that into a BMException.
		   	try {
		   		   String databaseDriverName = dbDriver;
				   Class.forName(databaseDriverName).newInstance();
				   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			   } catch (Exception sqle) {
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
			   }
		
			// Autocommit is off so both updates commit or roll back together; an empty or
			// non-numeric code makes Long.parseLong throw while the SQL is built, before anything
			// is executed.
			con.setAutoCommit(false);
			
			// numeric codes are parsed and the contract code is bound as a parameter
			sql =	"update i_tugovor set sifrai =  "+
					   Long.parseLong(w_sifrain) + "   where poduzece = "+	Long.parseLong(w_poduzece)+
					   "      and oj       = "+	Long.parseLong(w_trgovina)+
					   "      and sifrai   = "+	Long.parseLong(w_sifrai) +
					   "      and sifpart  = "+	Long.parseLong(w_sifpart) +
					   "      and trim(cast(sifugo as text))   = ?" +
					   "      and sifrad   = "+	Long.parseLong(w_sifrad) +
					   "      and datudo   = ?" +
					   "";

			stmt	= con.prepareStatement(sql);

			stmt	= con.prepareStatement(sql);
			stmt.setString(1, w_sifugo);
			// Reorders the date text by position: "dd/MM/yyyy" becomes "yyyy/MM/dd". This relies
			// on day, month and year sitting at positions 0-1, 3-4 and 6 onward, as in the default
			// pattern.
			stmt.setString(2, w_datudo.substring(6)+"/"+w_datudo.substring(3,5)+"/"+w_datudo.substring(0, 2));

			  System.out.println(stmt.toString());
			  broj_slogova1 = stmt.executeUpdate();

			stmt.executeUpdate();
			stmt.close();
			
			
			sql =	"update tufa set sifrai =  "+
					   Long.parseLong(w_sifrain) + "   where poduzece = "+	Long.parseLong(w_poduzece)+
					   "      and oj       = "+	Long.parseLong(w_trgovina)+
					   "      and sifrai   = "+	Long.parseLong(w_sifrai) +
					   "      and trim(cast(sifugo as text))    = ?" +
					   "      and sifpart   = "+	Long.parseLong(w_sifpart) ;

			// This update filters on company, unit, old investment, contract and partner only, not
			// on work type or end date.
			stmt	= con.prepareStatement(sql);
			stmt.setString(1, w_sifugo);

			  broj_slogova = stmt.executeUpdate();
			  
			  
			stmt.executeUpdate();
			stmt.close();
				
			// Writes both counts straight into the parent frame's status label.
			parent.poruka.setText("U tabeli ugovora promijenjen/o "+broj_slogova1+" slog/a/ova a u tabeli ulaznih faktura "+broj_slogova+" slog/a/ova");
			
			System.out.println();

					
			
			// Commits only after both updates have run; autocommit is then restored for the
			// connection.
			con.commit();
			con.setAutoCommit(true);
			
			return broj_slogova;

		} catch (Exception e) {
			e.printStackTrace();
			// Undoes both updates, then restores autocommit, ignoring errors in either step,
			// before rethrowing.
			try {
				con.rollback();
			} catch (Exception e1) {

			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {

			}
			throw new BMException (e.getMessage());
		}
		
	}



	public static void main(String[] args) {


	}

}
