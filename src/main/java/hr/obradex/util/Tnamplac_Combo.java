/*
 * Builds a read-only DBSN_Combo over every row of tnamplac, showing each code's trimmed
 * description and bound to the caller's code field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tnamplac_Combo extends JPanel {
	/**
	 * These fields are static, so all instances share them, and each new panel overwrites what the
	 * previous one set.
	 */
	public static String      w_prghelp= "Tnamplac_Combo";
	public static String      helpDirectory    = "";
	public static String      databaseDirectory= "";
	public static String      sNameOfPdf       = "";
	public static String      acrobatpath      = "";
	public static String      pdfDirectory     = "";
  public static Connection  con;
	public static int         wbrojac = 0;
  protected JLabel poruka;
  public Tnamplac_Combo(JFormattedTextField w_sifnam,int p_brojst) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac=p_brojst;
    helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,     "N/A");	
		acrobatpath       = IniXml.opcije.get("acrobatpath" ,      "N/A");		
    con=IniXml.getConnection(); 
	  setLayout(new BorderLayout());
    try { con = IniXml.getConnection();
    	     // The query has no filter, so the list holds the whole table; coalesce turns a null
    	     // description into an empty label.
    	     DBSN_Combo mjestoCombo = new DBSN_Combo(con, w_sifnam, 
    	     		"select        sifnam, "
                +"       coalesce(trim(' ' from opis),'') "
                +" from  tnamplac ", 35);
          mjestoCombo.setEditable(false);
          mjestoCombo.setActionCommand("Izaberi mjesto");
          add(mjestoCombo, BorderLayout.CENTER);
		} catch ( Exception e) {System.out.println(e.getMessage());}	  
  }
	protected void finalize()
	{
	}  
}
