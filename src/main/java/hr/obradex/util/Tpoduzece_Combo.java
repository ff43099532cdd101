/*
 * Panel around a DBSN_Combo that lists the tpoduzece rows of one year, each shown as the company
 * number padded to four digits, a space and the name. The caller's formatted field is passed to
 * the combo. Settings and the connection are loaded through IniXml first. getselValue and
 * setselValue read and choose the selection by key value, and both depend on the constructor
 * having built the combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tpoduzece_Combo extends JPanel {
	
	public String w_prghelp ="Tpoduzece_Combo";							//  naziv fajla
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";

	public Connection con;
	public int wbrojac=0;
	public Integer selvalue = null;
		
	protected JLabel poruka;

	private DBSN_Combo tpoduzeceCombo;
						
	//==========================================================================================================
	public Tpoduzece_Combo(JFormattedTextField poduzece, int p_brojst, String godina) {
		
		try {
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
			
			// godina is appended unquoted to the SQL text, so it must be a number in string form.
			// If building the combo throws, the message is printed and tpoduzeceCombo stays null.
			tpoduzeceCombo = new DBSN_Combo(
					con, 
					  poduzece, 
					  "select "                                                    +	
			          "       poduzece,"                                           + 
			          "       to_char(poduzece,'0000') || ' ' || naziv "           + 
			          " from tpoduzece "                                           + 
			          " where godina = "                                           + 
			          godina                                                       , 
			        35) ;
			tpoduzeceCombo.setEditable(false);
			add(tpoduzeceCombo,BorderLayout.CENTER);			
		} catch (Exception e) {
    		System.out.println(e.getMessage());
    	}
		
	}

	//====================================
	public int getselValue(){
	//====================================
		int selval = 0;
		int selind = tpoduzeceCombo.getSelectedIndex();		
		if (selind!=-1){		
			try {
				// Gives 0 when no entry is selected or when the selected key is not an integer.
				// Otherwise the trimmed key is parsed, e.g. a key of "12 " gives 12.
				selval = Integer.parseInt(tpoduzeceCombo.getKeyAt(selind).toString().trim());	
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
		// Records the requested number in selvalue and selects the entry whose key matches its
		// decimal text, e.g. 3 is matched as "3".
		tpoduzeceCombo.selectWithKeyValue(selvalue.toString().trim());
	}	
	//======================================================================
	protected void finalize (){
	//======================================================================
	}
		
}
