/*
 * Builds a panel holding a single non-editable combo of tipvir codes and their names, limited to
 * one poduzece and bound to the caller's text field. The constructor runs IniXml.IniXml, copies
 * four path options, takes a connection and passes a two-column query to DBSN_Combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ttipvir_Combo extends JPanel {
	
	/**
	 * These fields are static, so every panel shares them and each new panel overwrites what the
	 * previous one stored.
	 */
	public static String       w_prghelp = "Ttipvir_Combo";
    public static String       helpDirectory=""; 
	public static String       databaseDirectory=""; 
	public static String       sNameOfPdf=""; 
	public static String       acrobatpath=""; 
    public static String       pdfDirectory=""; 
    public static Connection con = null;
	public static int wbrojac = 0;
	protected JLabel poruka ;

public Ttipvir_Combo(JFormattedTextField w_tipvir , String p_poduzece ) {
	
	try {
		IniXml.IniXml();
		} catch(Exception ep){ep.printStackTrace();} 
	
	// Each lookup falls back to N/A when the option is absent. A failure in IniXml.IniXml is only
	// printed, so these lines still run.
	helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");   
	databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");   
	pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");   
	acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");   
	con    = IniXml.getConnection();
		
	setLayout(new BorderLayout()); 
try {

	 	  // Tip virmana
		  
	        con    = IniXml.getConnection();		   	    		                     		       
		 	// p_poduzece goes into the WHERE clause exactly as given. The second column trims
		 	// spaces from nazvir and turns a null name into an empty string.
		 	DBSN_Combo matCombo = new DBSN_Combo( con,w_tipvir,
                 		 "select        tipvir,"                                                               + 
					    "       coalesce(trim(' ' from nazvir),'')" +
			        		" from ttipvir " + 
                " where poduzece = " + p_poduzece, 40);
			        		matCombo.setEditable(false);
			        		matCombo.setActionCommand(Fun.Convert("Izaberi tip virmana"));
							        		add(matCombo, BorderLayout.CENTER);

	}  catch (Exception e) {
	// Any failure while building the combo only prints its message, and the panel is left empty.
	System.out.println(e.getMessage());
}	
         }	
protected void finalize () {
	}
}
