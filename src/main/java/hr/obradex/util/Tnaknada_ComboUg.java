/*
 * Builds a read-only DBSN_Combo over one company's rows in tnaknad_ug, bound to the caller's
 * fee-code field and labelled with the trimmed name alone. Settings and the connection come from
 * IniXml, which is loaded first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tnaknada_ComboUg extends JPanel {
	public  String      w_prghelp= "";
	public  String      helpDirectory    = "";
	public  String      databaseDirectory= "";
	public  String      sNameOfPdf       = "";
	public  String      acrobatpath      = "";
	public  String      pdfDirectory     = "";
  public  Connection  con;
	public  int         wbrojac     = 0;
  protected JLabel    poruka;

  public Tnaknada_ComboUg(JFormattedTextField w_nak,int p_brojst,String poduzece){
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// p_brojst is only kept in wbrojac; the combo receives the fixed value 35.
		wbrojac=p_brojst;
		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,     "N/A");	
		acrobatpath       = IniXml.opcije.get("acrobatpath" ,      "N/A");		
    con=IniXml.getConnection(); 
	  setLayout(new BorderLayout());
    // poduzece is parsed as a long before it is joined into the SQL, so a non-numeric value throws
    // and only its message is printed.
    try { con = IniXml.getConnection();
    	    // The combo is held only in this local variable, so nothing in this class reads it
    	    // after construction.
    	    DBSN_Combo vrpromCombo= new DBSN_Combo(con, w_nak, "select "
                                       + "       sifnak,"
                                       + "       coalesce(trim(' ' from naznak),'') "
                                       + " from tnaknad_ug "
                                       + " where poduzece = "+Long.parseLong(poduzece.trim()), 35);
          vrpromCombo.setEditable(false);
          vrpromCombo.setActionCommand("Izaberi naknadu");
          add(vrpromCombo, BorderLayout.CENTER);
		} catch ( Exception e) {System.out.println(e.getMessage());}	  
  }
	protected void finalize()
	{
	}  
}
