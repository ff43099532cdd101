/*
 * Archives supplier price history. For every store, partner and article under one company, it
 * keeps the newest price dated on or before a cutoff and moves all older rows for that key into
 * arh_c_tprista_mp. The constructor reads the configuration and opens one JDBC connection, start
 * runs the archiving in a single transaction and then runs VACUUM and ANALYZE, and at the end it
 * closes the connection. Progress goes to a single PropertyChangeListener as named events, and
 * cancel sets a flag that the row loop checks.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JLabel;

public class ClDobav_B implements ProgressBean  {

	/**
	 * A single listener slot; each call to addPropertyChangeListener replaces the previous
	 * listener.
	 */
	private PropertyChangeListener listener;

	/**
	 * Checked before each result row; once it is set, the loop stops and the whole transaction is
	 * rolled back.
	 */
	private boolean cancelled = false;
	/**
	 * Holds the number of groups processed so far in the current run, reported by getStatus.
	 */
	private double status = 0;
	
	String w_prghelp="ClDobav_B";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	String tprepPath="";
	
	/**
	 * Opened once in the constructor and closed at the end of start, so a second start on the same
	 * bean hits a closed connection and reports greska.
	 */
	Connection con=null;
	
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";
	
	String infilename=null;
        
        JLabel poruka;

	String w_poduzece = "0";
	String w_dodatum = "";
	
	int i_poduzece = 0;
	Date d_dodatum = null;
	
	int i_godina = 0;
	
	String username = "";
	
	
	// Konstruktor --------------------------------------------------------------------------------------------

	public ClDobav_B(String[] args)  throws BMException {
		// Uses only the first five arguments; the company code and year read here are not what the
		// archiving query uses, which takes them from the start parameters.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
					
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			  ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", ".");
		
	    try {
		      String databaseDriverName = dbDriver;
		      System.out.println(databaseDriverName);
		      // Loading the configured driver class registers it with DriverManager before the
		      // connection is requested.
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      // Any driver or connection failure becomes a BMException, which ClDobav.main shows
		      // as an error dialog.
		      throw new BMException(sqle.getMessage());
	     }
	}

	// addPropertyChangeListener ------------------------------------------------------------------------------

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Assert.isNotEDT checks that calls arrive through the Spin proxy on a worker thread, as
		// they do in start, cancel and getStatus.
		Assert.isNotEDT();
		this.listener = listener;
	}


	// start --------------------------------------------------------------------------------------------------


	public void start(String[] param) {
		
		// Runs on a worker thread and blocks until the whole job ends; every outcome reaches the
		// GUI only through listener events.
		Assert.isNotEDT();
		
		cancelled = false;
		username = System.getProperty("user.name").trim();
		status = 0;
		
		try {
		    // With autocommit off, all copy and delete statements form one transaction, so a
		    // failure or cancel leaves both tables unchanged.
		    con.setAutoCommit(false);
			ArhivirajCijene(param);
			con.commit();
			if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", "Radim VACUUM ...\n"));
			try {
			   // PostgreSQL refuses VACUUM inside a transaction block, so autocommit must be back
			   // on before it runs.
			   con.setAutoCommit(true);
			} catch (Exception e) {}
			// Reclaims the space left by the deleted rows and refreshes planner statistics on both
			// tables.
			PreparedStatement stmt = con.prepareStatement( "VACUUM FULL ANALYZE c_tprista_mp");
			stmt.execute();
			stmt = con.prepareStatement( "ANALYZE arh_c_tprista_mp");
			stmt.execute();
			stmt.close();
			if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", "Gotovo!\n"));
		} catch (Exception e) {
			try {
			 // If the failure happens after the commit, for example in VACUUM, the archived rows
			 // stay moved and only the error is reported.
			 con.rollback();
			} catch (Exception e1) {}
			if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}
	    
		try {
			 try {
				    con.setAutoCommit(true);
				} catch (Exception e) {}
		     con.close();
		} catch (SQLException e) {}
	}


	// cancel -------------------------------------------------------------------------------------------------

	public void cancel() {
		// Only raises the flag; the worker thread notices it at the next row and throws, which
		// leads to a rollback in start.
		Assert.isNotEDT();
		cancelled = true;
	}

	
	// get Status ----------------------------------------------------------------------------------------------
	
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	
	//ArhivirajCijene --------------------------------------------------------------------------------------------
	
	private void ArhivirajCijene(String[] args) throws BMException {

		 // The year taken from the cutoff date limits godpri in the query below, so rows of later
		 // years are never considered.
		 long recnum=0;
		 long inserted=0;
		 long deleted=0;
		 
		 long oid = 0;
		 
		 String w_polje="";
		 String area = "";
		 String tpdv = "";
		 
		 w_poduzece = args[0];
		 w_dodatum = args[1];
		 
		 i_poduzece = Fun.Str2Int(w_poduzece);
		 d_dodatum = Fun.Str2Date(w_dodatum, dateFormat);
		 
		 i_godina = Fun.Str2Int(Fun.FormatDate(d_dodatum, "yyyy"));
		 
		try {
		    
				area = "Select c_tprista_mp";
						 
			    // newest price per store/partner/article up to the given date
			    String sql = 
			    	  "SELECT "
			    	+ "   distinct on"
			    	+ "(t1.siftrg, t1.sifpart, t1.sifart) "
			    	+ "   t1.oid "
			    	+ " , t1.poduzece "
			    	+ " , t1.siftrg "
			    	+ " , t1.sifpart "
			    	+ " , t1.sifart "
			    	+ " , t1.datpri "
			    	+ " , t1.bropri "
			    	+ " , t1.brstapri";
			    
			    sql +=
			    	  " FROM "
				    + " c_tprista_mp t1"
			    	+ " WHERE "
    				+ "       t1.poduzece = " + i_poduzece
			    	+ " "
			    	+ " AND t1.godpri "
    			    + " <= " + i_godina
			    	+ " "
			    	+ " AND t1.datpri "
    			    + " <= " + "'" + Fun.FormatDate(d_dodatum, "yyyy-MM-dd") + "'"
			    	+ " ";
			    
			    sql +=
			      	  "ORDER BY  "
			      	+ "    t1.siftrg "  
			      	+ "  , t1.sifpart " 
			      	+ "  , t1.sifart "
			      	+ "  , t1.datpri desc "
			      	+ "  , t1.bropri desc "
			      	+ "  , t1.brstapri desc";
			    		 
				PreparedStatement stmtp = null;
				ResultSet rsp = null;
				try {
					// A scrollable result set is needed so that last and beforeFirst can count the
					// rows before the loop starts.
					stmtp =  con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
					rsp = stmtp.executeQuery();
				} catch (Exception e) {
					area = area + "  - ne postoji tabela\n";
			        if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
		            System.out.println(e.getMessage());
		            e.printStackTrace();
		            // Returns without throwing, so start still commits and reports success steps
		            // after only this message.
		            return;
				}

		  // copies all older prices except the newest one into the archive
		  String strcpy = 
							"insert into"
				    		+" arh_c_tprista_mp "
							+" select * from"
				    		+" c_tprista_mp"
				    		+" where "
				    		+"      poduzece = ? "
    				        +"  and siftrg   = ? "
			    	        +"  and sifpart  = ? "
			                +"  and sifart   = ? "
				    		+"  and datpri  <= ? "
			                +"  and oid     <> ?"
				    		;

		  // Uses the same filter as the copy and runs after it in the same transaction, so it
		  // removes exactly the rows just archived.
		  String strsql = 
							"delete from"
				    		+" c_tprista_mp"
				    		+" where "
				    		+"      poduzece = ? "
    				        +"  and siftrg   = ? "
			    	        +"  and sifpart  = ? "
			                +"  and sifart   = ? "
				    		+"  and datpri  <= ? "
			                +"  and oid     <> ?"
				    		;
		  
		  PreparedStatement stmt = con.prepareStatement(strsql);
		  PreparedStatement stmtcpy = con.prepareStatement(strcpy);

		  rsp.last();
          // recnum is the number of distinct keys, which becomes the progress bar maximum in the
          // GUI.
          recnum = rsp.getRow();
          rsp.beforeFirst();
		  
          // Sent before records, so the bar is reset to zero before its maximum changes.
          if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(0), new Long(0)));
	      if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		  if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area + "\n"));
		  if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", recnum + " cijena" + "\n"));

		  inserted=0;
		  
		  int siftrg = 0;
		  int sifpart = 0;
		  int sifart = 0;
		  
		  Date datpri = null;

          
		  // Each iteration handles one key: copy its older rows, delete them, then add the number
		  // of deleted rows to deleted.
		  while (!cancelled && rsp.next()) {

			  oid                   = Fun.myGetLong   (rsp,  "oid");
			  siftrg                = Fun.myGetInt    (rsp,  "siftrg");
			  sifpart               = Fun.myGetInt    (rsp,  "sifpart");
			  sifart                = Fun.myGetInt    (rsp,  "sifart");
			  datpri                = Fun.myGetDate   (rsp,  "datpri");

			  stmtcpy.setInt    (1, i_poduzece);
			  stmtcpy.setInt    (2, siftrg);
			  stmtcpy.setInt    (3, sifpart);
			  stmtcpy.setInt    (4, sifart);
			  
			  stmtcpy.setDate   (5, new java.sql.Date(datpri.getTime()));
			  stmtcpy.setLong   (6, oid);
			  stmtcpy.executeUpdate();

			  stmt.setInt    (1, i_poduzece);
			  stmt.setInt    (2, siftrg);
			  stmt.setInt    (3, sifpart);
			  stmt.setInt    (4, sifart);
			  
			  stmt.setDate   (5, new java.sql.Date(datpri.getTime()));
			  stmt.setLong   (6, oid);
		      deleted += stmt.executeUpdate();

			  // Counts processed keys, not inserted rows; the row total is accumulated in deleted.
			  inserted++;
			  status = inserted;
		      if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted-1), new Long(inserted)));
		  }
		  rsp.close();
		  stmtp.close();
		  if (cancelled) {
		      // Thrown after the result set is closed, then wrapped again in the catch below;
		      // start rolls back and shows this text as greska.
		      throw new BMException("Operacija poništena");
		  }
		  // The GUI uses this event to show the final count and to switch the bar to indeterminate
		  // while VACUUM runs.
		  if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(deleted)));
		  if(listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", "Arhivirano " + deleted + " stavaka\n"));
		  
		  return;
		} catch (Exception e) {
			// Every SQL or parsing error reaches start as BMException carrying only the message
			// text.
			throw new BMException(e.getMessage());
		}
		
	}
	
}
