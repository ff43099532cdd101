/*
 * A panel holding one non-editable DBSN_Combo listing all articles of a company. The key is
 * sifart, and the label is sifart padded with zeros to six digits, " - " and the trimmed nazart1,
 * so article 42 reads like 000042 - name. Every field is static, so constructing a new instance
 * overwrites the options, the connection and wbrojac shared by all instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sifart_Combo extends JPanel {
  public static String w_prghelp = "Sifart_Combo";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory ="";
  public static Connection con ;
  
  
  public static int wbrojac = 0;
  
  protected JLabel poruka;
   
  public Sifart_Combo(JFormattedTextField sifart, int p_brojst, String poduzece) {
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
	// The caller's field, the connection and the SQL go to DBSN_Combo; poduzece is pasted in as a
	// literal.
	DBSN_Combo partneriCombo = 	new DBSN_Combo(con, sifart,
				"select        t2.sifart   ,        to_char(t2.sifart,'000000') || ' - ' || coalesce(trim(' ' from t2.nazart1),'')  " +
			  	" from  tartikli t2    where t2.poduzece = " +poduzece  ,50);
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
