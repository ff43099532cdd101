/*
 * Builds a panel with one non-editable DBSN_Combo listing one company's tvrpro_os rows, tied to
 * the caller's field. Settings and a connection are read from IniXml first, and then the list is
 * created and added to the centre.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Tvrpro_os_Combo
public class Tvrpro_os_Combo extends JPanel {

	public String w_prghelp = "Tvrpro_os_Combo";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel  poruka;
	
	
	
	public Tvrpro_os_Combo(JFormattedTextField sifgrup, int p_brojst, String poduzece) {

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

			// Unlike its siblings, the query returns nazpro as stored, with no trimming or
			// coalesce, so a null name reaches the list as null. poduzece is appended unquoted to
			// the where clause.
			DBSN_Combo   partneriCombo  =  new DBSN_Combo(con, 
					                     sifgrup, 				
					                     "select " +
					                     "       sifpro, " + 
					                     "      nazpro " +
					                     " from tvrpro_os " + 
					                     "  where poduzece = " + poduzece,
					                     50);
	
			partneriCombo.setEditable(false);
			partneriCombo.setActionCommand("Izaberi vrstu prometa grupu"); 
			add(partneriCombo,BorderLayout.CENTER);
	
		} catch (Exception e) { 
			// Only prints the message; the panel is left without a list.
			System.out.println(e.getMessage()); }

	} // end of Tvrpro_os_Combo(,)



	@Override
	protected void finalize() {

	}


} // end of class Tvrpro_os_Combo

//----------------------------
//----------------------------
