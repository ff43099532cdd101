/*
 * Fills a panel with a non-editable combo of stores for one poduzece, each shown with its
 * partner's name. After loading configuration and saving p_brojst, the constructor joins ttrgovin
 * with tpartner and passes the result to DBSN_Combo with the caller's text field. All fields are
 * static and are shared by every instance.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ttrgovine_Combo extends JPanel {
	
	public static String       w_prghelp = "Ttrgovine_Combo";
    public static String       helpDirectory=""; 
	public static String       databaseDirectory=""; 
	public static String       sNameOfPdf=""; 
	public static String       acrobatpath=""; 
    public static String       pdfDirectory=""; 
    public static Connection con = null;
	public static int wbrojac = 0;
	protected JLabel poruka ;

public Ttrgovine_Combo(JFormattedTextField w_siftrg, int p_brojst,int p_poduzece ) {
	
	try {
		IniXml.IniXml();
		} catch(Exception ep){ep.printStackTrace();} 
	
	// p_brojst is stored in the shared static counter, so the value from the latest construction
	// wins.
	wbrojac = p_brojst;
	helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");   
	databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");   
	pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");   
	acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");   
	con    = IniXml.getConnection();
		
	setLayout(new BorderLayout()); 
try {

	 	  // Sifra trgovine
		  
	        con    = IniXml.getConnection();		   	    		                     		       
		 	// This is an inner join on both poduzece and sifpart, so a store with no matching
		 	// partner row in the same poduzece is not listed. to_char with '0000' pads the code
		 	// with zeros, so siftrg 7 and partner name Alfa display as 0007 - Alfa. A null partner
		 	// name leaves only the code and the dash.
		 	DBSN_Combo trgCombo = new DBSN_Combo( con, w_siftrg,
                              "select       t1.siftrg,"                                                                    + 
                              "      to_char(t1.siftrg,'0000') || ' - ' || coalesce(trim('   ' from t2.nazpart1),'')"                                      + 
	                          "   from ttrgovin t1, tpartner t2 "         +
	                          " where t1.poduzece = " + p_poduzece                               +
	                          "   and t2.poduzece = t1.poduzece "                                 +
                              "   and t2.sifpart  = t1.sifpart " , 30) ;
    		
		        trgCombo.setEditable(false);
		        trgCombo.setActionCommand("Izaberi trgovinu");
				add(trgCombo, BorderLayout.CENTER);

}  catch (Exception e) {
	// Any exception is printed without its stack trace, and the panel keeps no combo.
	System.out.println(e.getMessage());
}	
         }	
protected void finalize () {
	}
}
