/*
 * Wraps a non-editable DBSN_Combo of one company's tnap rows and adds getselValue and setselValue,
 * which read and set the selection as an integer key. Both accessors go straight to tipnapCombo,
 * so they depend on the constructor having built it.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Tvrnap_Combo
public class Tvrnap_Combo extends JPanel {

	public String w_prghelp = "Tvrnap_Combo";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public Connection con;
	public int wbrojac = 0;
	/**
	 * Holds the last value passed to setselValue. getselValue does not read it and asks the list
	 * instead.
	 */
	public Integer selvalue = new Integer(0);
	protected JLabel  poruka;
	private DBSN_Combo tipnapCombo;

	public Tvrnap_Combo(JFormattedTextField sifplac, int p_brojst, String poduzece) {

		// 0. Inicijalizacija iz konfiguracijske datoteke
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}  //end of catch

		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con =  IniXml.getConnection();



		setLayout(new BorderLayout());
		try {
			con =  IniXml.getConnection();

			// The display text is tipnap formatted by to_char with mask '00', then " - ", then the
			// trimmed name, or an empty string when the name is null.
			tipnapCombo  =  new DBSN_Combo(con,  sifplac, 				
					"select" +
							"        tipnap, " + 
							"       to_char(tipnap,'00') || ' - ' ||coalesce(trim(' ' from naznap),'')" +
							" from tnap " +
							" where poduzece = " + poduzece, 30);

			tipnapCombo.setEditable(false);
			tipnapCombo.setActionCommand("Izaberi vrstu naplate");
			add(tipnapCombo,BorderLayout.CENTER);

		} catch (Exception e) { 
			// If building the list fails, tipnapCombo stays null and both accessors then throw a
			// NullPointerException.
			System.out.println(e.getMessage()); }

	} // end of Tvrnap_Combo(,)


	/**
	 * Returns the selected entry's key as an int. It returns 0 when nothing is selected (index -1)
	 * or the key does not parse; for example, a key " 4 " trims to "4" and gives 4. A real key of
	 * 0 cannot be told apart from no selection.
	 */
	public int getselValue() {
     
		int selval =  0;                                  
		int selind =  tipnapCombo.getSelectedIndex();
		if (selind != -1) {
			 try {	              
			       selval = (Integer.parseInt(tipnapCombo.getKeyAt(selind).toString().trim()));        
			      }     
			 catch (Exception e) {  selval = 0; }
		 } 
			return selval;
	} // end of getselValue()                                  


	/**
	 * Selects the entry whose key text equals the integer's decimal form, so 5 is looked up as
	 * "5".
	 */
	public void setselValue(int va) {
		selvalue =  new Integer(va);
		tipnapCombo.selectWithKeyValue(selvalue.toString().trim());
	
	} // end of setselValue()    

	

	@Override
	protected void finalize() {

	}


} // end of class Tvrnap_Combo

//----------------------------
//----------------------------
