/*
 * Shows a non-editable combo of the currencies defined in tvalute for one poduzece, each labelled
 * with its zero-padded code and short name. The constructor loads configuration, stores p_brojst
 * and the path options in static fields shared by every instance, then builds the combo with
 * DBSN_Combo. The combo is bound to the given text field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tvalute_Combo extends JPanel {
	
	public static String       w_prghelp = "Tvalute_Combo";
    public static String       helpDirectory=""; 
	public static String       databaseDirectory=""; 
	public static String       sNameOfPdf=""; 
	public static String       acrobatpath=""; 
    public static String       pdfDirectory=""; 
    public static Connection con = null;
	public static int wbrojac = 0;
	protected JLabel poruka ;

public Tvalute_Combo(JFormattedTextField w_sifrogr, int p_brojst,int p_poduzece ) {
	
	try {
		IniXml.IniXml();
		} catch(Exception ep){ep.printStackTrace();} 
	
	// The static counter takes p_brojst and is overwritten by each new panel.
	wbrojac = p_brojst;
	helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");   
	databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");   
	pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");   
	acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");   
	con    = IniXml.getConnection();
		
	setLayout(new BorderLayout()); 
try {

	 	  // Sifra valute
		  
	        con    = IniXml.getConnection();		   	    		                     		       
		 	// The '000' format pads to three digits, so sifval 5 with kratval EUR displays as 005
		 	// - EUR and 978 keeps all three digits. A null kratval yields just the code and the
		 	// dash. p_poduzece is concatenated directly into the WHERE clause.
		 	DBSN_Combo nazivCombo = new DBSN_Combo( con, w_sifrogr,
                              "select        sifval,"                                                                    + 
                              "       to_char(sifval,'000') || ' - ' || coalesce(trim(' ' from kratval),'')"                                      + 
	                          " from tvalute "         +
	                          " where poduzece = " + p_poduzece , 50) ;
    		
		        nazivCombo.setEditable(false);
		        nazivCombo.setActionCommand("Izaberi valutu");
				add(nazivCombo, BorderLayout.CENTER);

}  catch (Exception e) {
	// The exception message goes to standard output, and the panel is shown with no combo.
	System.out.println(e.getMessage());
}	
         }	
protected void finalize () {
	}
}
