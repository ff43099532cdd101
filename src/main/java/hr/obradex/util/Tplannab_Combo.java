/*
 * Wraps a database-filled drop-down in a panel for picking a code from the tplan_nab rows of one
 * company. The constructor loads settings through IniXml and gets a connection. It then builds a
 * DBSN_Combo from a query that shows each row as the code padded to four digits, a dash and the
 * trimmed name, and passes it the caller's formatted field. getselValue and setselValue read and
 * change the selection through the combo's key values, so they depend on the constructor having
 * built the combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tplannab_Combo extends JPanel {
	
	public String w_prghelp ="Tvrplac_Combo";							//  naziv fajla
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";

	public Connection con;
	public int wbrojac=0;
	public Integer selvalue = null;
		
	protected JLabel poruka;

	private DBSN_Combo vrplacCombo;

	//==========================================================================================================
	public Tplannab_Combo(JFormattedTextField sifplac, int p_brojst, String poduzece) {
		
		try {
			// Settings must be loaded before the opcije lookups below. A failure is only printed,
			// and the lookups then fall back to "N/A" for any missing key.
			IniXml.IniXml();		
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		
		wbrojac=p_brojst;		// potreban broj redaka za panel 		
					
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();		
		setLayout(new BorderLayout());

		try {
			con = IniXml.getConnection(); 	
			
			// poduzece is appended unquoted to the SQL text, so it must be a number in string
			// form. If building the combo throws, only the message is printed and vrplacCombo
			// stays null.
			vrplacCombo = new DBSN_Combo(
					con, 
					sifplac, 
					"select "                                                    +	
			        "       sif_nab, " 			  			                     + 	
			        "       to_char(sif_nab,'0000') || ' - ' || "               + 	                                     
	                "coalesce(trim(' ' from naziv),'') "                         + 
	                "from  tplan_nab "                             			     + 
	                " where poduzece = "                                         + 
	                poduzece                                                     , 
			        35 ) ;
			vrplacCombo.setEditable(false);
			vrplacCombo.setActionCommand("Izaberi šifru");
			add(vrplacCombo,BorderLayout.CENTER);			
		} catch (Exception e) {
    		System.out.println(e.getMessage());
    	}
		
	}

	//==========================================================
	public int getselValue(){
	//==========================================================
		int selval = 0;
		int selind = vrplacCombo.getSelectedIndex();		
		if (selind!=-1){		
			try {
				// Gives 0 when nothing is selected (index -1) or when the selected key does not
				// parse as an int. Otherwise the key is trimmed and parsed, e.g. a key of " 42"
				// gives 42.
				selval = Integer.parseInt(vrplacCombo.getKeyAt(selind).toString().trim());	
			} catch (Exception e) {
				selval = 0;
	    	}		
		}				
		return selval;
	}

	//===================================================
	public void setselValue(int va){
	//===================================================
		selvalue =  new Integer(va);
		// selvalue keeps the last requested code. The entry is looked up by that code's decimal
		// text, e.g. 7 is looked up as "7".
		vrplacCombo.selectWithKeyValue(selvalue.toString().trim());  
	}	
	//======================================================================
	protected void finalize (){
	//======================================================================
	}
		
}
