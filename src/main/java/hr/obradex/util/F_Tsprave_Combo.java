package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the company's devices (f_tsprave: sifsp, naziv); choosing one writes its code into
 * the caller's field.
 */
public class F_Tsprave_Combo extends JPanel {

	public String w_prghelp = "F_Tsprave_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo spraveCombo = null;

	public F_Tsprave_Combo(JFormattedTextField sifsp, int p_brojst, int poduzece) {

		try {
			// A failure to load the settings is only printed. The directories below may then be
			// "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// "N/A" marks a setting that is absent.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		con     = IniXml.getConnection();
		wbrojac = p_brojst;
		setLayout(new BorderLayout());

		try {
			// The ? markers are bound as text in order from the array, so they are cast in the SQL.
			spraveCombo = new DBSN_Combo(con, sifsp,
					"select sifsp, to_char(sifsp,'000000') || ' - ' || coalesce(trim(naziv),'') " +
					" from f_tsprave where poduzece = cast(? as integer) order by sifsp",
					35, "", new String[] { String.valueOf(poduzece) });
			// Not editable, so only a listed device can be chosen.
			spraveCombo.setEditable(false);
			spraveCombo.setActionCommand("Izaberi spravu");
			add(spraveCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// If the combo cannot be built the panel stays empty and the message goes only to
			// standard output.
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
