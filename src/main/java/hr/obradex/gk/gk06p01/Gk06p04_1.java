/*
 * Changes the posting date of one batch in the tdnev daybook table. Its constructor takes the
 * argument array built by Gk06p04 and reads the database settings. It checks that the old posting
 * date parses, then calls MijenjajDat, which opens a connection, runs one UPDATE in a transaction
 * and writes the row count to the parent frame's status label. Failures come back to the frame as
 * BMException.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk06p04_1 {
	String databaseDirectory =""; 
    String sNameOfPdf = "";
	String acrobatpath="";
	String pdfDirectory="";
 	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	Connection con;
	
	String w_poduzece 	= "0";
	String w_nivo 		= "0";
	String w_skladiste 	= "0";
	String w_trgovina 	= "0";
	String w_godina 	= "0";
	String w_status 	= "0";
	String w_operater 	= "0";
	
	String w_simbol	= "0";
	String w_temelj	 	= "0";
	String w_datumk = "";
	String w_datumn = "";
	
	String w_filter = "";
	
	
	 int broj_slogova = 0;
	 
	 
	 Gk06p04 parent=null;
	
	  Date wd_datumk	;	
	  String stdateFormat = "dd.MM.yyyy";
		String dateFormat = "dd/MM/yyyy";
   
	    /**
	     * Expects args in the order Gk06p04 fills par: context in 0 to 6, then symbol, batch
	     * number, old date and new date in 7 to 10.
	     */
	    public Gk06p04_1(String args[], Gk06p04 frame) throws BMException {
	    	
	    	
	    	w_poduzece=args[0];
	        w_nivo=args[1];
	        w_skladiste=args[2];
	        w_trgovina=args[3];
	        w_godina=args[4];
	        w_status=args[5];
	        w_operater=args[6];
	        w_simbol = args[7];
	        w_temelj = args[8];	        
	        w_datumk = args[9];
			w_datumn = args[10];

			parent = frame;
	        

			try {
			      IniXml.IniXml();
			   } catch (Exception ep) {
			         ep.printStackTrace();
			   }
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			
			SimpleDateFormat df = new SimpleDateFormat(dateFormat);

			
			// Parsing checks that the old date can be read; the UPDATE binds the raw text through
			// Fun.myTo_Date, not this parsed value.
			try{
              wd_datumk = df.parse(w_datumk);
          }catch (Exception ep){throw new BMException(Fun.Convert("Datum knji\u017eenja je obavezan"));}

			

		    
		    try{ 
		    	
			    // Any BMException from the update is printed here and passed on to the caller.
			    MijenjajDat();
		    	
				// The connection opened by MijenjajDat is closed only after a successful update.
				try {
				      con.close();
			       } catch(Exception sqle){
				         // We got some kind of error
				          sqle.printStackTrace();
				          System.out.println(sqle.getMessage());
				       }
		    }catch (BMException e){
			         e.printStackTrace();
			         throw e;
			}


	    } 
	
    /**
     * Returns the number of rows whose date changed. Any failure is rolled back and rethrown as
     * BMException carrying the original message.
     */
    private int MijenjajDat()  throws BMException {
    	
		int broj_slogova = 0;
		
		w_operater += "TEST";
		
		try {

		     try {
		          String databaseDriverName = dbDriver;  // Class name used with Class.forName...
		          Class.forName(databaseDriverName).newInstance();  // This initializes driver object
		          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		     }
		     catch(Exception sqle)
		     {
		          // We got some kind of error
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		     }

			// With auto-commit off, the update is committed or rolled back as a whole.
			con.setAutoCommit(false);
			
			// Matches rows by company, unit (from the shop value), symbol, batch number (nalog)
			// and the old date, so rows with another date in the same batch stay unchanged.
			String sql  = "update tdnev set "               +
					      " dknjiz = ? "                + 
					      " where poduzece = ?" +
					      " and oj       = ?" +
					      " and simbol   = ?" +
					      " and nalog    = ?" +
					      " and dknjiz   = ?";			      
			
					
			PreparedStatement stmt = con.prepareStatement(sql);
				    
			stmt = con.prepareStatement(sql);
			
						
				
			stmt.setDate(1, Fun.myTo_Date(w_datumn));		
			stmt.setLong(2, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
			stmt.setLong(4, Long.parseLong(w_simbol.trim()));
			stmt.setLong(5, Long.parseLong(w_temelj.trim()));
			stmt.setDate(6, Fun.myTo_Date(w_datumk));
			
			// The count from this first execution is the one reported and returned.
			broj_slogova  = stmt.executeUpdate();
					
			stmt.executeUpdate();
			stmt.close();
			
			parent.poruka.setForeground(Color.green.darker());
			parent.poruka.setText("Temeljnica "+w_temelj + " / " + w_simbol + " ispravljen datum za " + broj_slogova + " stav.");
			
	  
		System.out.println(" ");


		 // Auto-commit is switched back on after the commit so the connection's default mode is
		 // restored.
		 con.commit();
		 con.setAutoCommit(true);
		 return  broj_slogova ;
		}catch (Exception e){
				e.printStackTrace();
				// Rollback and reset errors are ignored so that the original error message is the
				// one passed on.
				try{con.rollback();}
				catch (Exception e1){}
				try{con.setAutoCommit(true);}
				catch (Exception e1){}
				throw new BMException(e.getMessage());
		}
    }
    
	/**
	 * Left empty; the class runs only through its constructor, called from Gk06p04.
	 */
	public static void main(String args[]) {
		
	}

}
