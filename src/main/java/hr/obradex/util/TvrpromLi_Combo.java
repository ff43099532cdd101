/*
 * Builds a panel with a non-editable DBSN_Combo of one company's tvrprom_li rows, tied to the
 * caller's formatted field. Configuration and a connection are loaded through IniXml before the
 * query is handed to DBSN_Combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//TvrpromLi_Combo
public class TvrpromLi_Combo extends JPanel {

	public String w_prghelp = "TvrpromLi_Combo";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel  poruka;
	
	
	
	public TvrpromLi_Combo(JFormattedTextField sifprom, int p_brojst, String poduzece) {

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

			// The display column is the name with spaces trimmed and a null name turned into an
			// empty string. poduzece is appended unquoted, so it must be a value the where clause
			// accepts directly, such as 3.
			DBSN_Combo   vrpromCombo  =  new DBSN_Combo(con, 
					                     sifprom, 				
					                     "select " +
					                     "        sifprom, " + 
					                     "       trim(coalesce(trim(' ' from nazprom),''))" +
					                     " from tvrprom_li " + 
					                     "  where poduzece = " + poduzece,
					                     15);
	
			vrpromCombo.setEditable(false);
			vrpromCombo.setActionCommand("Izaberi vrstu prometa"); 
			add(vrpromCombo,BorderLayout.CENTER);
	
		} catch (Exception e) { 
			// A failure only prints its message, and the panel stays without a component.
			System.out.println(e.getMessage()); }

	} // end of TvrpromLi_Combo(,)



	@Override
	protected void finalize() {

	}


} // end of class TvrpromLi_Combo

//----------------------------
//----------------------------
