/*
 * Builds a non-editable DBSN_Combo over tprg_grupa rows, labelled with the group level and the
 * group name, and binds it to the caller's field. The settings are loaded into static fields
 * shared by all instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tprg_grupa_Combo extends JPanel {

	public static String w_prghelp = "Tporez_Combo";
	public static String helpDirectory = ""; // sets the directory for help
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	// Message Area
	protected JLabel poruka;

	public Tprg_grupa_Combo(JFormattedTextField w_sifpor, int p_brojst, String poduzece) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.wbrojac = p_brojst;

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		try {

			con = IniXml.getConnection();

			// The query filters on a fixed company value, so the poduzece argument does not affect
			// which rows appear.
			DBSN_Combo poreziCombo = new DBSN_Combo(con, w_sifpor,
					 "select        nivo,       to_char(nivo,'00') || ' - ' || coalesce(trim(' ' from nazgr),'') " 
					+ "from tprg_grupa  where poduzece = 9999" ,
					50 );
			poreziCombo.setEditable(false);
			poreziCombo.setActionCommand("Izaberi grupu programa ");
			add(poreziCombo, BorderLayout.CENTER);

		} catch (Exception e) {

			System.out.println(e.getMessage());
		}

	}

	protected void finalize() {
	}
}
