package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the cash registers (tkase) of one company and store; choosing one writes its code
 * into the caller's field.
 */
public class Tkase_Combo extends JPanel {

	public String w_prghelp = "Tkase_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo kaseCombo = null;

	/**
	 * sifkasa receives the chosen code; poduzece and siftrg arrive as text and are bound in that
	 * order to the two markers.
	 */
	public Tkase_Combo(JFormattedTextField sifkasa, int p_brojst, String poduzece, String siftrg) {

		// A failed settings load is only printed; the option lookups and the connection below are
		// still attempted.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		con     = IniXml.getConnection();
		wbrojac = p_brojst;
		setLayout(new BorderLayout());

		try {
			// The ? markers are bound as text in order from the array, so they are cast in the SQL.
			kaseCombo = new DBSN_Combo(con, sifkasa,
					"select sifkasa, to_char(sifkasa,'000') || ' - ' || coalesce(trim(naziv_kase),'') " +
					" from tkase where poduzece = cast(? as integer) and siftrg = cast(? as integer) order by sifkasa",
					35, "", new String[] { poduzece, siftrg });
			kaseCombo.setEditable(false);
			kaseCombo.setActionCommand("Izaberi kasu");
			add(kaseCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// On failure only the message is printed and the panel is left without a list.
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
