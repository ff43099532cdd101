/*
 * Builds a panel with a read-only DBSN_Combo of distinct idob values from tregos for one company,
 * bound to the w_idob field. The panel is built after IniXml options and a connection are loaded.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tregos_Combo extends JPanel  {

	public String w_prghelp = "Tregos_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	public Connection con;
	public int wbrojac   = 0;
	
	protected JLabel poruka;
	DBSN_Combo idCombo    = null;
		
	public Tregos_Combo(JFormattedTextField w_idob, int p_brojst, final String w_poduzece) {

		// An initialisation failure is only printed, and the constructor carries on.
		try {
			IniXml.IniXml();
			} catch(Exception ep){
				ep.printStackTrace();
			}

		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

		con               = IniXml.getConnection();
		wbrojac   = p_brojst;
		setLayout(new BorderLayout());
		
		try {
		con = IniXml.getConnection();
        // Each label reads year, month and idob, zero-padded, so sorting it descending puts later
        // periods first, for example 2024 03 before 2023 11. If the query fails, only the message
        // is printed and idCombo stays null.
        idCombo = new DBSN_Combo(
            con, w_idob,
            "select distinct " +
            "        idob, "+
            "       to_char(godobr,'0000') || ' ' || to_char(mjeobr,'00') || '  - ' || to_char(idob,'0000') " +
            " from tregos " +
            " where poduzece = " + w_poduzece + 
            " order by to_char(godobr,'0000') || ' ' || to_char(mjeobr,'00') || '  - ' || to_char(idob,'0000') desc "
            ,  30);
        idCombo.setEditable(false);
       	add(idCombo,java.awt.BorderLayout.CENTER);
		} catch(Exception e) {System.out.println(e.getMessage());}		
	}

	/**
	 * Selects the bottom entry, which is the oldest period under the descending order. With no
	 * rows the index is -1, which clears the selection. If construction failed, idCombo is null
	 * and this throws.
	 */
	public void selectLast(){
		idCombo.setSelectedIndex( idCombo.getItemCount() - 1 );
	}
	protected void finalize() {
	}
}
