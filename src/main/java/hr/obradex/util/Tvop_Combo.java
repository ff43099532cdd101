/*
 * Builds a panel with a non-editable combo of tvop entries whose codes fall in a caller-given
 * range, ordered by code and bound to the given text field. There is no poduzece filter here.
 * After configuration is loaded, the range bounds are written into the query handed to DBSN_Combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tvop_Combo extends JPanel {
	
	/**
	 * All fields are per-instance, and the help name starts empty instead of naming the class.
	 */
	public  String       w_prghelp = "";
    public  String       helpDirectory=""; 
	public  String       databaseDirectory=""; 
	public  String       sNameOfPdf=""; 
	public  String       acrobatpath=""; 
    public  String       pdfDirectory=""; 
    public  Connection con = null;
	public  int wbrojac = 0;
	protected JLabel poruka ;

public Tvop_Combo(JFormattedTextField w_nak, int p_brojst, int od_sifre, int do_sifre) {
	
	try {
		IniXml.IniXml();
		} catch(Exception ep){ep.printStackTrace();} 
	
	// The counter keeps p_brojst for this instance only.
	wbrojac = p_brojst;
	helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");   
	databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");   
	pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");   
	acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");   
	con    = IniXml.getConnection();
		
	setLayout(new BorderLayout()); 
try {

	 	  // Vrste osobnih primanja u zadanom rasponu sifri
		  
	        con    = IniXml.getConnection();		   	    		                     		       
		 	// BETWEEN includes both ends, so od_sifre 10 and do_sifre 12 list codes 10, 11 and 12.
		 	// If od_sifre is greater than do_sifre, the query returns no rows. Rows are sorted by
		 	// code, and a null nazvop shows as an empty string.
		 	DBSN_Combo vrpromCombo = new DBSN_Combo( con,w_nak,
                              "select        sifvop ,"                                                                    +
                              "        coalesce(trim(' ' from nazvop),'')"                                 +
	                          " from tvop"         +
	                          " where sifvop between " + od_sifre + " and " + do_sifre +
	                          " order by sifvop  ", 60) ;
    		
		  	vrpromCombo.setEditable(false);
		  	vrpromCombo.setActionCommand("Izaberi vrstu osobnog primanja");
				add(vrpromCombo, BorderLayout.CENTER);
				
}  catch (Exception e) {
	// A failed query is only printed, leaving the panel empty.
	System.out.println(e.getMessage());
}	
         }	
protected void finalize () {
	}
}
