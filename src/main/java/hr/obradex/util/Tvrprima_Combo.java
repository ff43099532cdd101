/*
 * Builds a panel with a non-editable DBSN_Combo of all tvrprima rows, tied to the caller's
 * formatted field. The query has no company filter, and w_prghelp starts empty, unlike the other
 * panels.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Tvrprima_Combo
public class Tvrprima_Combo extends JPanel {

	public String w_prghelp = "";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel  poruka;

	public Tvrprima_Combo(JFormattedTextField w_nak , int p_brojst) {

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

			// The second column is just the trimmed name, with coalesce giving an empty string for
			// a null name. No code is prefixed.
			DBSN_Combo   vrpromCombo  =  new DBSN_Combo(con, 
					w_nak, 				
					"select " +
					"        sifvrpri, " + 
					"       coalesce(trim(' ' from nazpri),'')" +
					" from tvrprima ", 35);

			vrpromCombo.setEditable(false);
			vrpromCombo.setActionCommand("Izaberi vrstu primanja/naknade");
			add(vrpromCombo,BorderLayout.CENTER);

		} catch (Exception e) { 
			// Any failure only prints the message, and nothing is added to the panel.
			System.out.println(e.getMessage()); }

	} // end of Tvrprima_Combo(,)



	@Override
	protected void finalize() {

	}


} // end of class Tvrprima_Combo

//----------------------------
//----------------------------
