/*
 * A panel holding one non-editable DBSN_Combo of the company's articles, excluding rows whose
 * ambalaza is P or p. Column one of the query, sifart, is the key. Column two is the label:
 * sifartc (eight spaces if null), " - ", and the trimmed nazart1. The fields are static, so each
 * new instance overwrites the options, the connection and wbrojac that every other instance sees.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SifartC_Combo extends JPanel {
  public static String w_prghelp = "SifartC_Combo";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory ="";
  public static Connection con ;
  
  
  public static int wbrojac = 0;
  
  protected JLabel poruka;
   
  public SifartC_Combo(JFormattedTextField sifart, int p_brojst, String poduzece) {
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
	// The caller's sifart field and the connection go to DBSN_Combo together with the SQL;
	// poduzece is inserted as a literal.
	DBSN_Combo partneriCombo = 	new DBSN_Combo(con, sifart,
				"select        t2.sifart   ,        coalesce(t2.sifartc,'        ') || ' - ' || coalesce(trim(' ' from t2.nazart1),'')  " +
			  	" from  tartikli t2    where t2.poduzece = " +poduzece+" and   t2.ambalaza not in ('P','p' ) ",50);
				// The combo is not editable, so only listed articles can be chosen.
				partneriCombo.setEditable(false);
				partneriCombo.setActionCommand("Izaberi artikal");
		this.add(partneriCombo,BorderLayout.CENTER);
	}  
	     catch(Exception e){
			System.out.println(e.getMessage());
		}
}
  
  protected void finalize() {
	
  }
  
}
