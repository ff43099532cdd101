/*
 * Builds a panel holding one read-only DBSN_Combo, filled with simbol and trimmed nazivsi from
 * tsimbol rows of the given poduzece whose kupdob is 'G', and handed the caller's w_si field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tsimbol_ComboGk extends JPanel {
	public String w_prghelp = "Mp06p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	@SuppressWarnings("deprecation")
	public Tsimbol_ComboGk(JFormattedTextField w_si, int p_brojst,
			final String poduzece) {

		/* Ucitaj ini file */
		try {
			// A load failure is only printed, and the settings below are still read.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();
		this.setLayout(new BorderLayout());
		try {
			con = IniXml.getConnection();
			// poduzece is written into the SQL text unquoted, and coalesce turns a null nazivsi
			// into an empty string.
			DBSN_Combo vrpromCombo = new DBSN_Combo(con, w_si,
					("select        simbol,       "
							+ "coalesce(trim(' ' from nazivsi),'') "
							+ "from tsimbol "
							+ " where poduzece = " + poduzece
							+ "   and  kupdob  =  'G' "),35);
			vrpromCombo.setEditable(false);
			vrpromCombo.setActionCommand("Izaberi simbol");
			this.add(vrpromCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// If building the combo fails, the message is printed and the panel stays empty.
			System.out.println(e.getMessage());
		}

	}

    protected void finalize() {
    }

}
