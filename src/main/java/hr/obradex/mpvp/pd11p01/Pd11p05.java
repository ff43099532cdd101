/*
 * Deletes one PDV period record from table tpdv for a company, then asks the calling list window
 * to reload. The constructor does all the work in order. It copies the context arguments and turns
 * the two dd.mm.yyyy dates in args[7] and args[8] into yyyy-mm-dd. It then reads connection
 * settings through IniXml, opens its own JDBC connection, runs the delete in a manual transaction
 * and closes the connection. Failures are printed, and failures to connect or delete are also
 * shown in a dialog through Greska.
 */
package hr.obradex.mpvp.pd11p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

public class Pd11p05
{
  
	  Document document = null;
	  PdfWriter writer;
	  
	  public String databaseDirectory = "";
	  public String sNameOfPdf = "";
	  public String acrobatpath = "";
	  public String pdfDirectory = "";
	  public String dbDriver = "";
	  public String dbUrl = "";
	  public String dbUser = "";
	  public String dbPassword = "";
	  public String logoFile = "";
	  public String logo_pdv = "resources/PDV.jpg";
	  public String logoX = "";
	  public String logoY = "";
	  public String logoposX = "";
	  public String logoposY = "";
	  public String logoOfset = "";
	  public float F_logoOfset;
	  public Connection con;
	  public String naziv_cjenika = "PDV_";
	  public String w_poduzece = "0";
	  public String w_nivo = "0";
	  public String w_skladiste = "0";
	  public String w_trgovina = "0"; 
	  public String w_godina   = "0";
	  public String w_status   = "0";
	  public String w_operater   = "";
	  public String w_bropri_param   = "";
	  public String w_nazpart1   = "";
	  public String w_nazpart2   = "";
	  public String w_ulpart   = "";
	  public String w_opcina   = "";
	  public String w_pdv   = "";
	  public String w_nazmje   = "";
	  public String w_porupr   = "";
	  public String w_nackla   = "";
	  public Pd11p05 f1   = null;
	  public int wbrojac    = 0;
	  public int ppppp    = 0;
	  public int i    = 0;
	  public double pom_calc    = 0;
	  public File pdffile3; 
	  public File pdffile1; 
	  public String ddd,dday,dmonth,dyear,novi_datum;
	  public String ddd1,dday1,dmonth1,dyear1,novi_datum1;
	  public int w_redbr;
	  
  /**
   * Expects at least nine arguments: indices 0 to 6 fill w_poduzece through w_operater in that
   * order, and 7 and 8 hold the period start and end as shown in the Pd12p01 table.
   */
  public Pd11p05( String[] args ,Pd12p01 parent)
  {
    w_poduzece= args[0];
    w_nivo    = args[1];
    w_skladiste    = args[2];
    w_trgovina    = args[3]; 
    w_godina      = args[4];
    w_status      = args[5];
    w_operater    = args[6];
    try
    {
    	// The cut positions 0-2, 3-5 and 6 onward assume dd.mm.yyyy text, the form
    	// Pd12p01.getFileStats produces; a shorter string throws, and the unset parts stay null.
    	ddd    = args[7] ;	
   	    dday   = ddd.substring(0,2);
   	    dmonth = ddd.substring(3,5);
   	    dyear  = ddd.substring(6);
   	    ddd1    = args[8] ;	
	    dday1   = ddd1.substring(0,2);
	    dmonth1 = ddd1.substring(3,5);
	    dyear1  = ddd1.substring(6);
   }
    catch (Exception sqlf)
    {
      System.out.println(sqlf);
    }
         
    
    // Reorders the parts so dd.mm.yyyy becomes yyyy-mm-dd, the layout compared against the stored
    // datumod and datumdo values.
    novi_datum   =  dyear+"-"+dmonth+"-"+dday;
	novi_datum1  =  dyear1+"-"+dmonth1+"-"+dday1;

 // Citanje inicajalnog file-a
 	try { IniXml.IniXml();   } catch (Exception ep)  {ep.printStackTrace();}
 	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
 	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

	// Built from the configured pdfDirectory, the fixed prefix in naziv_cjenika and the trimmed
	// start date text.
	sNameOfPdf  = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf" ;
	
    try
	    {
	      String databaseDriverName = dbDriver;
	      // Loading the driver class by name lets it register with DriverManager before
	      // getConnection is called.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch (Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      Greska(sqle.getLocalizedMessage());
	    }
    
	try
	{
	  // With auto-commit off, the delete and its commit form one transaction, so the catch block
	  // can roll it back.
	  con.setAutoCommit(false);
      // All three keys must match, so only the period whose start and end both equal the selected
      // row is removed for this company.
      PreparedStatement stmt = con.prepareStatement("    delete from tpdv  where poduzece  = ?"+
      			   "   and datumod   = ?"+
                   "   and datumdo   = ?");  
      stmt.setString(1, w_poduzece);
      stmt.setString(2, novi_datum);
      stmt.setString(3, novi_datum1);
      stmt.executeUpdate();
      con.commit();
      // Refreshing after the commit lets the list window reread tpdv and drop the deleted row; a
      // null parent skips this.
      if(parent != null) parent.pomrefresh();
	}
	catch (Exception sqle)
	{
	  // Greska i rollback transakcije
	  try {
	    con.rollback();
	    con.setAutoCommit(true);
	    System.out.println("rollback");
	    Greska(sqle.getLocalizedMessage());
	  } catch (Exception e) {};
	  // Auto-commit is restored here as well because the block above stops at its first failing
	  // call.
	  try {con.setAutoCommit(true);} catch (Exception e) {};
	}
	

	
    try
    {
      // Each call opens and closes its own connection, separate from the one the list window holds
      // in its con field.
      con.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
  }

  
  /**
   * Shows the message in an error dialog with no owner window.
   */
  private void Greska(String errmsg) {
  	 Fun.ErrDialog(null,errmsg);
   }
  
  

  /**
   * Not a JVM entry point: the second parameter lets the list window pass itself in, so the
   * constructor can refresh it after the delete.
   */
  public static void main(String[] args,Pd12p01 prnt)
  {
    try
    {
      Pd11p05 tf = new Pd11p05(args,prnt);
      try {tf.wait(100);}  
      catch (Exception e) {} 
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
