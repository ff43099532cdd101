/*
 * Deletes one VAT calculation, meaning the tpdv rows of one company with one exact from/to date
 * pair. All of the work happens in the constructor. It reads the context and the two dates from
 * args and turns the dates from dd.mm.yyyy into yyyy-mm-dd. It then loads settings through IniXml,
 * connects over JDBC and runs the delete in a transaction. After a commit it asks the parent list
 * window to reload, and it closes the connection at the end.
 */
package hr.obradex.mpvp.pd01p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
* Program za brisanje obracuna PDV-a.
*/
public class Pd01p05
{
    Document document = null;
	PdfWriter writer;
public String databaseDirectory		= "";
public String sNameOfPdf			= "";
public String acrobatpath			= "";
public String pdfDirectory				= "";
public String dbDriver		 		= "";
public String dbUrl 			= "";
public String dbUser 		= "";
public String dbPassword 		= "";
    public String	logoFile	= "";
    public String  logo_pdv  = "resources/PDV.jpg";
    public String logoX        = "";
    public String  logoY       = "";
    public String  logoposX    = "";
    public String  logoposY    = "";
    public String  logoOfset    = "";
    public float   F_logoOfset;
public  Connection con;
public String naziv_cjenika = "PDV_";
public String w_poduzece 	= "0";
public String w_nivo  		= "0";
public String w_skladiste  	= "0";
public String w_trgovina  	= "0";
public String w_godina    	= "0";
public String w_status      = "0";
public String w_operater    = "";
public String w_bropri_param= "";
public String w_nazpart1    = "";
public String w_nazpart2    = "";
public String w_ulpart      = "";
public String w_opcina      = "";
public String w_pdv         = "";
public String w_nazmje      = "";
public String w_porupr      = "";
public String w_nackla      = "";
public Pd01p05 f1 = null; 
public int wbrojac = 0;
public int ppppp = 0;
public int i = 0;
public double pom_calc = 0;
public File pdffile3;
public File pdffile1;
public String ddd;  // izvorni datum
public String dday;
public String dmonth;
public String dyear;
public String novi_datum; // datum od
public String ddd1;  // izvorni datum
public String dday1;
public String dmonth1;
public String dyear1;
public String novi_datum1; // datum do

public int w_redbr;

    /**
     * args holds, in order: company, level, warehouse, shop, year, status and operator at indices
     * 0 to 6, then the from and to dates at 7 and 8 as shown in Pd02p01's table. parent may be
     * null; in that case nothing is refreshed.
     */
    public Pd01p05(String [] args,Pd02p01 parent)
    {
    
    w_poduzece 	 	= 	 args[0];
    w_nivo  		=	 args[1];
    w_skladiste		=	 args[2];
    w_trgovina    	=	 args[3];
    w_godina      	=	 args[4];
    w_status            =    args[5];
    w_operater      =    args[6];
    try{
     ddd                =    args[7];    
    	      // Fixed positions: the day is chars 0-1, the month chars 3-4 and the year everything
    	      // from char 6. If a date is too short, substring throws and the exception is
    	      // printed, and any part not yet assigned stays null and is concatenated as "null".
    	      dday       =  ddd.substring(0,2);  
    	      dmonth     =  ddd.substring(3,5);
    	      dyear      =  ddd.substring(6);
          ddd1               =    args[8];    
         	      dday1       =  ddd1.substring(0,2);  
    	      dmonth1     =  ddd1.substring(3,5);
    	      dyear1      =  ddd1.substring(6);	
    }catch (Exception sqlf) {	
    										System.out.println(sqlf);
	                     }
     // dd.mm.yyyy -> yyyy-mm-dd
     novi_datum =  dyear+"-"+dmonth+"-"+dday;
     novi_datum1 =  dyear1+"-"+dmonth1+"-"+dday1;
     
     // Loads settings into IniXml.opcije. If loading fails, the trace is printed and each get
     // below falls back to "N/A".
     try {	
					  IniXml.IniXml();	
			 }
			 catch (Exception ep) {
		        			ep.printStackTrace();
		        }
		        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		        pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		        acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		        dbDriver      = IniXml.opcije.get("dbDriver"     ,"N/A");
		        dbUrl = IniXml.opcije.get("dbUrl","N/A");
		        dbUser     = IniXml.opcije.get("dbUser"    ,"N/A");
		        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        // The name is pdfDirectory, then "PDV_-", then the trimmed from-date, then ".pdf".
        sNameOfPdf   = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";
     try {
        //	Connect to our database.
        String databaseDriverName 		= dbDriver;
        // Loads the driver class named in the settings so DriverManager can find it for dbUrl.
        Class.forName(databaseDriverName).newInstance();
        con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // The error is shown through a dialog and the constructor carries on to the delete.
        Greska(sqle.getLocalizedMessage());
    }
   try {
       // With autocommit off, the delete and the commit form one unit that rollback below can
       // undo.
       con.setAutoCommit(false);
 		   // Matches on company and both exact dates. Zero matching rows is not an error.
 		   PreparedStatement stmt = con.prepareStatement ("    delete from tpdv  where poduzece  = ?   and datumod   = ?   and datumdo   = ?");
       stmt.setString(1, w_poduzece);
       stmt.setString(2, novi_datum);
       stmt.setString(3, novi_datum1);
       stmt.executeUpdate ();
       con.commit();
		   // Reloads the parent's table so the deleted row disappears.
		   if (parent != null) 
		   	parent.pomrefresh();
   }catch (Exception sqle) { 
   // On failure: roll back, restore autocommit and show the message. Errors from these cleanup
   // calls are swallowed.
   try {
      con.rollback();
      con.setAutoCommit(true);
      System.out.println("rollback");
      Greska(sqle.getLocalizedMessage());
     }
    catch (Exception e) {}
    try
        {
            // Restores autocommit even if the block above failed partway.
            con.setAutoCommit(true);
        }
      catch (Exception e)     {}
    }

try
{
  con.close();
}
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
}







   private void Greska(String errmsg)
    {
	 // Shows errmsg in an error dialog with no owner window.
	 Fun.ErrDialog(null,errmsg);;
    }
    /**
     *  Pokrece brisanje odabranog obracuna
     *  @param args String[]
     */
    public static void main(String[] args,Pd02p01 prnt)
    {
        try
        {
            // All of the work runs inside this constructor call. Anything it throws is printed
            // here.
            Pd01p05 tf=new Pd01p05(args,prnt);
		    try {tf.wait(100);} catch (Exception e) {}
          }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
