/*
 * A panel with one non-editable DBSN_Combo of the company's organisational units at nivoorg 50
 * from torgjed. The key is siforgj and the label is the trimmed nazorgj, or an empty string when
 * it is null. The fields are static, so every construction overwrites the options, the connection
 * and wbrojac for all instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TMT_Combo extends JPanel {
  public static String w_prghelp = "";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory ="";
  public static Connection con ;

  
  public static int wbrojac = 0;
  
  protected JLabel poruka;
   
  public TMT_Combo(JFormattedTextField w_sifmt, 
		  		int p_brojst,
		  		String poduzece) {
	super();	
	//  ---------------------------------
	try{
		IniXml.IniXml();
		}
	catch (Exception ep){
		ep.printStackTrace();
	}
	wbrojac= p_brojst;
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    
    con=IniXml.getConnection();
    //----------------------------
	  this.setLayout(new BorderLayout());
	
	try{
		con=IniXml.getConnection();  
	// The w_sifmt field and the connection are handed to DBSN_Combo along with the query; poduzece
	// becomes part of the SQL text as it is.
	DBSN_Combo sifraCombo = 	new DBSN_Combo(con, w_sifmt,
				"select        siforgj,       coalesce(trim(' ' from nazorgj),'')  " +
			  	" from torgjed  where poduzece =    "+poduzece+
			  	"   and nivoorg  = 50 ",50);
		  	sifraCombo.setEditable(false);
		  	sifraCombo.setActionCommand("Izaberi mjesto troška");
		this.add(sifraCombo,BorderLayout.CENTER);
	}  
	     catch(Exception e){
			System.out.println(e.getMessage());
		}
}
  
  protected void finalize() {
	
  }
  
}
