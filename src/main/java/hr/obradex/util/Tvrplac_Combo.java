/*
 * Wraps a non-editable DBSN_Combo of one company's status-0 tvrplac rows and adds getselValue and
 * setselValue to read and set the selection as an integer key. Configuration and a connection come
 * from IniXml before the list is built. Both accessors use vrplacCombo directly, so they depend on
 * a successful construction.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Tvrplac_Combo
public class Tvrplac_Combo extends JPanel {

	public String w_prghelp = "Tvrplac_Combo";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public Connection con;
	public int wbrojac = 0;
	/**
	 * Starts as null, unlike its siblings that start at 0, and is only set by setselValue.
	 */
	public Integer selvalue = null;
	protected JLabel  poruka;
	private DBSN_Combo vrplacCombo;

	public Tvrplac_Combo(JFormattedTextField sifplac, int p_brojst, String poduzece) {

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

			// Only rows with status 0 are listed. The display text is sifplac formatted by to_char
			// with mask '00', then " - ", then the trimmed name, or an empty string when the name
			// is null.
			vrplacCombo  =  new DBSN_Combo(con,  sifplac, 				
					"select" +
							"        sifplac, " + 
							"        to_char(sifplac,'00') || ' - ' || coalesce(trim(' ' from nazplac),'') " +
							" from tvrplac " +  
							" where poduzece = " + poduzece  +
							" and "  + 
							" status = 0 ", 35);

			vrplacCombo.setEditable(false);
			vrplacCombo.setActionCommand("Izaberi vrstu placanja");
			add(vrplacCombo,BorderLayout.CENTER);

		} catch (Exception e) { 
			// On failure only the message is printed; vrplacCombo then stays null and the
			// accessors throw.
			System.out.println(e.getMessage()); }

	} // end of Tvrplac_Combo(,)


	/**
	 * Returns the selected key parsed as an int. It falls back to 0 for no selection (index -1) or
	 * a key that is not an integer; for example, key "07" gives 7.
	 */
	public int getselValue() {
     
		int selval =  0;                                  
		int selind =  vrplacCombo.getSelectedIndex();
		if (selind != -1) {
			 try {	              
			       selval = (Integer.parseInt(vrplacCombo.getKeyAt(selind).toString().trim()));        
			      }     
			 catch (Exception e) {  selval = 0; }
		 } 
			return selval;
	} // end of getselValue()                                  


	/**
	 * Stores va and then selects the entry whose key text is its decimal form, so 3 is matched as
	 * "3".
	 */
	public void setselValue(int va) {
		selvalue =  new Integer(va);
		vrplacCombo.selectWithKeyValue(selvalue.toString().trim());
	
	} // end of setselValue()    

	

	@Override
	protected void finalize() {

	}


} // end of class Tvrplac_Combo

//----------------------------
//----------------------------
