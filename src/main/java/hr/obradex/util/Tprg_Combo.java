/*
 * Builds a non-editable DBSN_Combo over one company's tprg rows, pairs each program code with a
 * "code - description" label built in SQL, and binds it to the caller's w_prg field. The IniXml
 * settings are loaded first and copied into static fields, so each new instance overwrites values
 * shared by every instance.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tprg_Combo extends JPanel {

	public static String w_prghelp = "Tprg_Combo";
	public static String helpDirectory = ""; // sets the directory for help
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;
	// Message Area
	protected JLabel poruka;

	public Tprg_Combo(JFormattedTextField w_prg, int p_brojst,  int p_poduzece) {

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

			// If building the combo throws, only the message is printed and the panel stays empty.
			DBSN_Combo nazivCombo = new DBSN_Combo(con, w_prg,
					 "select        prg,       "
					+ "coalesce(trim(' ' from prg),'') || ' - ' || coalesce(trim(' ' from opis_programa),'') " 
					+ " from tprg  where poduzece = " + p_poduzece ,
					50 );
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi program");
			add(nazivCombo, BorderLayout.CENTER);

		} catch (Exception e) {

			System.out.println(e.getMessage());
		}

	}

	protected void finalize() {
	}
}
