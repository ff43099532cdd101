/*
 * Builds a non-editable DBSN_Combo over one company's tprojekt rows and binds it to w_sifpro. The
 * label is only the trimmed project name, and no action command is set. The settings are loaded
 * into static fields shared by all instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tprojekt_Combo extends JPanel {

	public static String w_prghelp = "Tprojekt_Combo";
	public static String helpDirectory = ""; // sets the directory for help
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	// Message Area
	protected JLabel poruka;

	public Tprojekt_Combo(JFormattedTextField w_sifpro, int p_brojst,  String w_poduzece) {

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

			// If building the combo throws, only the message is printed and the panel stays empty.
			con = IniXml.getConnection();

			DBSN_Combo proCombo = new DBSN_Combo(con, w_sifpro,
					 "select        sifpro,       "
					+ "coalesce(trim(' ' from nazpro),'') " 
					+ "from tprojekt  where poduzece = " + w_poduzece,
					30 );
			proCombo.setEditable(false);
			add(proCombo, BorderLayout.CENTER);

		} catch (Exception e) {

			System.out.println(e.getMessage());
		}

	}

	protected void finalize() {
	}
}
