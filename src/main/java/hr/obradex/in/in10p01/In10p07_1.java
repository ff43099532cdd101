/*
 * Changes the investment code on matching rows of table tufa in a single transaction and reports
 * the result in the parent frame's poruka label. All the work happens during construction. The
 * constructor copies the ten arguments, reads the connection settings through IniXml and calls
 * MijenjaIN, which opens its own connection, runs one parameterized UPDATE and commits it. On
 * failure the change is rolled back, the exception comes back to the constructor as BMException,
 * and its message is shown in dark red.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Date;

public class In10p07_1{
	
	String databaseDirectory="";
	String sNameOfPdf="";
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
      	/**
      	 * Opened fresh in MijenjaIN and closed by the constructor on both the success path and the
      	 * failure path.
      	 */
      	Connection con;
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	
	/**
	 * Set from args[7] to args[9], the text of the three input fields; each must parse as an int
	 * when it is bound below.
	 */
	String w_redbru="0";
	String w_sifrai="0";
	String w_sifrain="0";
	String w_filter="";
	
	 int broj_slogova = 0; 
	
	 /**
	  * The frame whose poruka label receives every outcome message.
	  */
	 In10p07 parent=null; 
	 
	 Date wd_datumk;
	 
	  String stdateFormat="dd.MM.yyyy";
	  String dateFormat="dd/MM/yyyy";
 
	
		public In10p07_1(String[] args, In10p07 frame) throws BMException{
		   	 
     	w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];

		w_redbru=args[7];
		w_sifrai=args[8];
		w_sifrain=args[9];
		
  		parent=frame;

	    try{
            IniXml.IniXml();          
         }  
         catch(Exception ep){
           ep.printStackTrace();
         }
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver = IniXml.opcije.get("dbDriver","N/A");
           dbUrl = IniXml.opcije.get("dbUrl","N/A");
           dbUser = IniXml.opcije.get("dbUser","N/A");
           dbPassword = IniXml.opcije.get("dbPassword","N/A");
       dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	
		try{
 		
			MijenjaIN();
						
	      	try{
	    		con.close();
	    	}
	    	catch (Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	       }


		}
		catch (Exception e) {e.printStackTrace();
			// This branch runs when MijenjaIN throws; it closes the connection and puts the
			// exception's message in the status line in dark red. For example, a non-numeric field
			// surfaces here as the message of the NumberFormatException that was wrapped.
			try{
				if (con != null) con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
			}
			parent.poruka.setForeground(Color.red.darker());
			parent.poruka.setText(e.getMessage());
		}
			
 	}

	

	private int MijenjaIN() throws BMException {
		// This local count is what the method returns; the field of the same name stays at 0.
		int broj_slogova = 0;
		
		 String w_operater=this.w_operater;
 		
	    this.w_operater=w_operater+"TEST";
	    
		try {

	    	  // A connection failure is only printed here; the next call on con then throws into
	    	  // the outer catch, which rolls back and rethrows.
	    	  try{
	    		  String databaseDriverName=dbDriver;
	    	      //Naμe drajver
	    	      Class.forName(databaseDriverName).newInstance();
	    	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    	    }
	    	  catch (Exception sqle) {
	    		  sqle.printStackTrace();
	    		  System.out.println(sqle.getMessage());
	    	  }

			// Turning autocommit off makes the update and the commit below one transaction that
			// the catch can roll back.
			con.setAutoCommit(false);
					
			// Only rows still holding the old code are changed. Running the same change twice
			// therefore updates nothing the second time, and the red "does not exist" message is
			// shown.
			String sql =
			   new StringBuilder()
			   .append("update tufa set sifrai = ?    where poduzece = ?")
			   .append("      and oj       = ?")
			   .append("      and redbru   = ?")
			   .append("      and sifrai = ? ")
			   .toString();
			
			PreparedStatement stmt;

			stmt = con.prepareStatement(sql);
			stmt = con.prepareStatement(sql);
			// Values are bound in placeholder order: new code, poduzece, oj taken from w_trgovina
			// (args[3]), redbru, old code. For example, redbru 15, sifrai 3 and sifrain 7 set
			// sifrai to 7 on the rows with redbru 15 and sifrai 3.
			stmt.setInt(1,Integer.parseInt(w_sifrain));
			stmt.setInt(2,Integer.parseInt(w_poduzece));
			stmt.setInt(3,Integer.parseInt(w_trgovina));
			stmt.setInt(4,Integer.parseInt(w_redbru));
			stmt.setInt(5,Integer.parseInt(w_sifrai));

			// Any non-zero count counts as success; for example, two matching rows on one invoice
			// give 2 and the green message.
			broj_slogova = stmt.executeUpdate();

	
  			stmt.close();  			

 			if( broj_slogova != 0 ) {
 				parent.poruka.setForeground(Color.green.darker());
				parent.poruka.setText(new StringBuilder()
				.append("Za ulazni račun  ")
				.append(w_redbru)
				.append(" ispravljena investicija ")
				.toString()
				);	
 			}
			else {
				parent.poruka.setForeground(Color.red.darker());
 			parent.poruka.setText(new StringBuilder()
				.append("Ulazni račun sa investicijom ")
				.append(w_sifrai)
				.append(" ne postoji")
				.toString()
				);	

			} 
			
    		System.out.println(" ");
		
			// The commit runs even when no row changed, and autocommit is restored only
			// afterwards.
			con.commit();
			con.setAutoCommit(true);

			return broj_slogova;
			}
		catch (Exception e) {
		    // Any failure, including a parse error on the input text, is rolled back and
		    // autocommit is restored, with errors from both steps ignored. The failure is then
		    // rethrown as BMException for the constructor to display.
		    e.printStackTrace();
		    try {
				con.rollback();
				}
		    catch (Exception e1) {}
		    try {
				con.setAutoCommit(true);
		    	}
		    catch (Exception e1) {}
		    
			throw new BMException(e.getMessage());
			}
}
	
	
   	
   	public static void main(String[] args){
	}

  	 
}
