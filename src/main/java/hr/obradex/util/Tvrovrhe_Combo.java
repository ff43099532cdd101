/*
 * Wraps a non-editable DBSN_Combo of one company's tvrovrhe rows and adds getselValue and
 * setselValue to read and set the selection as an integer key. Unlike its siblings, the
 * constructor takes no counter argument, so wbrojac keeps its initial 0.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Tvrovrhe_Combo
public class Tvrovrhe_Combo extends JPanel {

	public String w_prghelp = "Tvrovrhe_Combo";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public Connection con;
	public int wbrojac = 0;
	/**
	 * Records the last value given to setselValue; getselValue reads the list, not this field.
	 */
	public Integer selvalue = new Integer(0);
	protected JLabel  poruka;
	private DBSN_Combo vrovrheCombo;

	public Tvrovrhe_Combo(JFormattedTextField sifovr, String poduzece) {

		// 0. Inicijalizacija iz konfiguracijske datoteke
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}  //end of catch

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con =  IniXml.getConnection();



		setLayout(new BorderLayout());
		try {

			con =  IniXml.getConnection();

			 // The display text is sifovr formatted by to_char with mask '00', then " - ", then
			 // the trimmed name, which becomes an empty string when null.
			 vrovrheCombo  =  new DBSN_Combo(con,  sifovr, 				
					"select" +
							"        sifovr, " + 
							"       to_char(sifovr,'00') || ' - ' ||coalesce(trim(' ' from nazovr),'')" +
							" from tvrovrhe " +
							" where poduzece = " + poduzece, 70);

			vrovrheCombo.setEditable(false);
			vrovrheCombo.setActionCommand("Izaberi vrstu ovrhe");
			add(vrovrheCombo,BorderLayout.CENTER);

		} catch (Exception e) { 
			// On failure vrovrheCombo stays null, and both accessors below would then throw a
			// NullPointerException.
			System.out.println(e.getMessage()); }

	} // end of Tvrovrhe_Combo(,)


	/**
	 * Gives the selected key as an int, or 0 when the index is -1 or the key text is not an
	 * integer. For example, a key "03" parses to 3.
	 */
	public int getselValue() {
     
		int selval =  0;                                  
		int selind =  vrovrheCombo.getSelectedIndex();
		if (selind != -1) {
			 try {	              
			       selval = (Integer.parseInt(vrovrheCombo.getKeyAt(selind).toString().trim()));        
			      }     
			 catch (Exception e) {  selval = 0; }
		 } 
			return selval;
	} // end of getselValue()                                  


	/**
	 * Looks up the entry whose key string is the decimal form of va, e.g. 12 becomes "12".
	 */
	public void setselValue(int va) {
		selvalue =  new Integer(va);
		vrovrheCombo.selectWithKeyValue(selvalue.toString().trim());
	
	} // end of setselValue()    

	

	@Override
	protected void finalize() {

	}


} // end of class Tvrovrhe_Combo

//----------------------------
//----------------------------
