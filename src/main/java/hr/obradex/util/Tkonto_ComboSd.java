/*
 * Wraps a non-editable `DBSN_Combo` bound to `w_konto` that lists accounts from table `tkonto` for
 * one company where `kupdob` is 'D'. Each row gives the account and its name, with the name
 * trimmed and a null name shown as empty. Options and the connection come from `IniXml`, which is
 * initialised first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tkonto_ComboSd extends JPanel {
  
  public String          w_prghelp      = "Mp06p01";           // Naziv programa za F1-help 	
  public String          helpDirectory  = "";
  public String          databaseDirectory = "";
  public String          sNameOfPdf     = "";
  public String          acrobatpath    = "";
  public String          pdfDirectory   = "";

  public Connection                   con;          // Trenutna konekcija na bazu
  public int                         wbrojac     = 0;
  protected JLabel              poruka;

  public Tkonto_ComboSd(JFormattedTextField w_konto, int p_brojst, String poduzece) {

      // Initialises `IniXml` before its options are read; a failure is only printed.
      try { IniXml.IniXml();  } 
      catch (Exception ep) { ep.printStackTrace(); }   

	  wbrojac = p_brojst;

      helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
	  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
	  pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
	  acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");      
      
	  con = IniXml.getConnection();
 	  
	  this.setLayout(new BorderLayout());
	  
      try {
	      // The connection is fetched again here, and the combo uses this one.
	      con = IniXml.getConnection();
	      DBSN_Combo vrpromCombo = new DBSN_Combo(con, w_konto,
	                  "select        "+
	                  "konto,       "+
	                  "coalesce(trim(' ' from nazivk),'') "+
	                  "from tkonto  "+
                  "where poduzece = "+poduzece+
	                  "   and  kupdob  =  'D' ",
	                  35);
	       // Not editable, so only listed accounts can be picked.
	       vrpromCombo.setEditable(false);
	       vrpromCombo.setActionCommand("Izaberi konto");
	       this.add(vrpromCombo, BorderLayout.CENTER);
        } catch (Exception e) { System.out.println(e.getMessage()); }
     
    } 
 	
  protected void finalize()
  {
      
  } // finalize
    
  } // class
