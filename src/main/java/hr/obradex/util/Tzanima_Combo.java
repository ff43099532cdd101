/*
 * Wraps a DBSN_Combo filled from the tzanima table for one company, tied to the caller's formatted
 * text field. The constructor loads settings through IniXml, takes a connection from it and builds
 * the combo. Callers then read or set the selection by its numeric key through getselValue and
 * setselValue, or read the shown text through getText.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tzanima_Combo extends JPanel {

    public String w_prghelp = "Tzanima_Combo"; // ime programa zbog help-a

    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public Connection con;

    public int wbrojac = 0;
    /**
     * Holds the last key passed to setselValue; it stays null until that is called.
     */
    public Integer selvalue = null;

    protected JLabel poruka; // Tekst upozorenja

    private hr.obradex.util.DBSN_Combo zanimaCombo;
    
    public Tzanima_Combo(JFormattedTextField zanima, int p_brojst,String poduzece ) {

       try {
        	// If loading settings fails, the trace is printed and construction goes on with
        	// whatever IniXml already holds.
        	IniXml.IniXml();
        } catch (Exception ep) {
        	ep.printStackTrace();
        }
	   
	   
	    wbrojac = p_brojst;

	    // "N/A" is stored when a key is missing from the settings.
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con =   IniXml.getConnection();
						
        setLayout(new BorderLayout());

  		try {
  			
     		 con =   IniXml.getConnection();
  			 		       
  		       //**** --- ovdje puni polje

  			     zanimaCombo = new DBSN_Combo(  con, 
  				    		zanima,
  				    		"select        zanima,       to_char(zanima,'000') || ' - ' || coalesce(trim(' ' from naziv),'') from tzanima  where poduzece = " + poduzece,
  				    		35 );
  				     
			     zanimaCombo.setEditable(false);   

			     add(zanimaCombo, BorderLayout.CENTER);
        
 		}	 
     catch (Exception e) { System.out.println(e.getMessage()); }	               


	   }  /* --- konstruktor constructor  --- */

	
    public String getText() {
    	
      return zanimaCombo.getText();   
    }

    /**
     * Returns 0 when nothing is selected or the key does not parse; a key " 12 " is trimmed and
     * returns 12.
     */
    public int getselValue() {
      
    	int selval = 0;

    	int selind = zanimaCombo.getSelectedIndex();
    	if (selind != -1 )  {
 
    	try {
    		
       	       selval = Integer.parseInt(zanimaCombo.getKeyAt(selind).toString().trim()); 
       	       }  
    	  catch (Exception e) { selval = 0; }   
    	}
      return selval;   
    }

    public void setselValue(int va) {
      selvalue = new Integer(va);  

   	  // Selection goes by the key's text, so 7 looks for the key "7".
   	  zanimaCombo.selectWithKeyValue(selvalue.toString().trim());	
    }
    
    protected void finalize()
    {

    }

}  /* --- Tzanima_Combo ---  */
