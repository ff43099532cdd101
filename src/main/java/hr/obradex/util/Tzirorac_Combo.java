/*
 * Builds a read-only DBSN_Combo of one company's rows from the tzirorac table and tied to the
 * caller's formatted text field, inside this panel. The constructor loads settings through IniXml
 * and takes a connection before it queries. The settings and connection fields are static, so each
 * instance overwrites the values of the one before.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tzirorac_Combo extends JPanel {

    public static String w_prghelp = "Tskladis_Combo"; // ime programa zbog help-a

    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static Connection con;
    
    public static int wbrojac = 0;
    protected JLabel poruka; // Tekst upozorenja


    public Tzirorac_Combo(JFormattedTextField w_siftrg, int p_brojst, int p_poduzece) {

        
       try {
        	// If loading settings fails, the trace is printed and the constructor carries on.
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
  			
     	      // Requested again inside the try so that a failure here is caught below.
     	      con =   IniXml.getConnection();
  		         
  		       //**** --- ovdje puni polje
  		       
  			     final hr.obradex.util.DBSN_Combo trgCombo = new DBSN_Combo(  con, 
  				    		w_siftrg,
  				    		"select        zirorac,       to_char(sifziro,'0000') || ' - ' || coalesce(trim(' ' from opis),'') from tzirorac  where poduzece = " + p_poduzece,
  				    		40 );
  				     
			     trgCombo.setEditable(false);   
			     trgCombo.setActionCommand("Izaberi trgovinu");
			     add(trgCombo, BorderLayout.CENTER);
        
 		}	 
     catch (Exception e) { System.out.println(e.getMessage()); }	               


	   }  /* --- konstruktor constructor  --- */
    
  protected void finalize()
  {

	} /* --- d-tor --- */
}  /* --- Tzirorac_Combo ---  */
