/*
 * Builds a non-editable DBSN_Combo over every tprinepo row ordered by sifprine, labelled "ozprine
 * - opisprine", and binds it to w_nak. The settings are loaded into per-instance fields first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tprinepo_Combo extends JPanel {

	String w_prghelp = "";
	String helpDirectory = ""; // sets the directory for help
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;
	// Message Area
	protected JLabel poruka;

	public Tprinepo_Combo(JFormattedTextField w_nak, int p_brojst) {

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
			DBSN_Combo vrpromCombo = new DBSN_Combo(con, w_nak,
					 "select sifprine ,       "
					+ "coalesce((ozprine || ' - ' || trim(' ' from opisprine)),'') " 
					+ " from tprinepo order by sifprine  ",
					75 );
			vrpromCombo.setEditable(false);
			vrpromCombo.setActionCommand("Izaberi vrstu neoporezivog primitka");
			add(vrpromCombo, BorderLayout.CENTER);

		} catch (Exception e) {

			System.out.println(e.getMessage());
		}

	}

	protected void finalize() {
	}
}
