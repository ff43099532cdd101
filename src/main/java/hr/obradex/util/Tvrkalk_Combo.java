/*
 * Builds a panel holding one non-editable DBSN_Combo filled from the tvrkalk table and tied to the
 * caller's formatted field. The constructor first loads configuration through IniXml and copies
 * the directory settings and a connection into fields. It then passes the connection, the field
 * and a two-column query to DBSN_Combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Tvrkalk_Combo
public class Tvrkalk_Combo extends JPanel {

	/**
	 * Every field here is static, so each new panel overwrites helpDirectory, con, wbrojac and the
	 * rest for all other instances and readers.
	 */
	public static String w_prghelp = "Tvrkalk_Combo";
	public static String helpDirectory ="";
	public static String databaseDirectory ="";
	public static String sNameOfPdf ="";
	public static String acrobatpath ="";
	public static String pdfDirectory ="";
	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel  poruka;

	public Tvrkalk_Combo(JFormattedTextField sifkalk, int p_brojst) {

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

			// The query returns the key and a display text: the key formatted by to_char with mask
			// '0', then " - ", then the trimmed name, which coalesce turns into an empty string
			// when null.
			DBSN_Combo   nazivCombo  =  new DBSN_Combo(con, 
					sifkalk, 				
					"select " +
					"       sifkalk, " + 
					"      to_char(sifkalk,'0') || ' - ' || coalesce(trim(' ' from nazkalk),'')" +
					" from tvrkalk ",
					30);

			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi vrstu kalkulacije");
			add(nazivCombo,BorderLayout.CENTER);

		} catch (Exception e) { 
			// A failure here only prints the message, and the panel is left with no component
			// added.
			System.out.println(e.getMessage()); }

	} // end of Tvrkalk_Combo(,,)



	@Override
	protected void finalize() {

	}


} // end of class Tvrkalk_Combo

//----------------------------
//----------------------------
