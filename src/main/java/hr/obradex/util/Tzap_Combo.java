/*
 * Puts a read-only DBSN_Combo filled with every row of the tzap table into this panel, linked to
 * the caller's formatted text field. The settings and connection fields are static, so each new
 * instance overwrites the values left by the one before. The constructor needs IniXml to provide
 * settings and a connection.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tzap_Combo extends JPanel {

    public static String w_prghelp = "Tzap_Combo"; // ime programa zbog help-a

    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static Connection con;
    
    public static int wbrojac = 0;
    protected JLabel poruka; // Tekst upozorenja


    public Tzap_Combo(JFormattedTextField w_sifzup, int p_brojst ) {

        
       try {
        	// A failed settings load is only printed; construction continues.
        	IniXml.IniXml();
        } catch (Exception ep) {
        	ep.printStackTrace();
        }
	   
	   
	    	wbrojac = p_brojst;

	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con =   IniXml.getConnection();

		setLayout(new BorderLayout());

  		try {
  			
     	      // The connection is requested a second time here, inside the try, so a failure in
     	      // this call is caught below.
     	      con =   IniXml.getConnection();
  		          
  		       //**** --- ovdje puni polje
  		       
  			     final hr.obradex.util.DBSN_Combo zupCombo = new DBSN_Combo(  con, 
  				    		w_sifzup,
  				    		"select        sifzap,       coalesce(trim(' ' from nazzap),'') from tzap ",
  				    		30 );
  				     
			     zupCombo.setEditable(false);   
			     zupCombo.setActionCommand("Izaberi poslovnicu FINE");
			     add(zupCombo, BorderLayout.CENTER);
        
 		}	 
     catch (Exception e) { System.out.println(e.getMessage()); }	               


	   }  /* --- konstruktor constructor  --- */
    
  protected void finalize()
  {

	} /* --- d-tor --- */
}  /* --- Tzap_Combo ---  */
