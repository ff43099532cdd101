package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the company's contract kinds (tipugo: tipugo, opisugo); choosing one writes its
 * code into the caller's field.
 */
public class Tipugo_Combo extends JPanel {

	public String w_prghelp = "Tipugo_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo tipugoCombo = null;

	public Tipugo_Combo(JFormattedTextField tipugo, int p_brojst, String poduzece) {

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

		// The company arrives as text and is cast to integer in the SQL.
		try {
			// The ? markers are bound as text in order from the array, so they are cast in the SQL.
			tipugoCombo = new DBSN_Combo(con, tipugo,
					"select tipugo, to_char(tipugo,'00') || ' - ' || coalesce(trim(opisugo),'') " +
					" from tipugo where poduzece = cast(? as integer) order by tipugo",
					p_brojst, "", new String[] { poduzece });
			// Not editable, so only a listed contract kind can be chosen.
			tipugoCombo.setEditable(false);
			tipugoCombo.setActionCommand("Izaberi tip ugovora");
			add(tipugoCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
