/*
 * Wraps a DBSN_Combo filled from table ttipcije, pairing each tipcije with its trimmed nazcije (a
 * null name becomes empty) and bound to the caller's w_tipcije field. The constructor loads
 * settings through IniXml and copies a few options into static fields. Only then does it build the
 * combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ttipcije_Combo extends JPanel {

	public static String w_prghelp = "Ttipcije_Combo"; 
	
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	/**
	 * Static, so each new instance replaces the connection that every other instance sees.
	 */
	public static Connection con;
	public static int wbrojac=0;

	protected JLabel poruka;

	public Ttipcije_Combo(JFormattedTextField w_tipcije, int p_brojst) {
		
		//read the ini file
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		
		wbrojac = p_brojst;	
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		
		con=IniXml.getConnection();
		setLayout(new BorderLayout());
		// Any exception from the query or the combo is reduced to its message on standard output,
		// and nothing is added to the panel.
		try {
			con=IniXml.getConnection();
			DBSN_Combo opcineCombo = 
				new DBSN_Combo(con, w_tipcije,
						"select tipcije,        coalesce(trim(' ' from nazcije),'') from  ttipcije ", 50);
			opcineCombo.setEditable(false);
			opcineCombo.setActionCommand("Izaberi tip cijene");
			add(opcineCombo, java.awt.BorderLayout.CENTER);
		}
		catch(Exception e) { System.out.println(e.getMessage());}
	}

	/**
	 * Empty; nothing is released when the panel is collected.
	 */
	protected void finalize() {
		// nothing to do yet
	}

} // Ttipcije_Combo
