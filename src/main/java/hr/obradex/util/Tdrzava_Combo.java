package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the countries (tdrzava: sifdrz, kod2, nazdrz), sorted by name; choosing one writes
 * its code into the caller's field.
 */
public class Tdrzava_Combo extends JPanel {

	public String w_prghelp = "Tdrzava_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo drzavaCombo = null;

	public Tdrzava_Combo(JFormattedTextField sifdrz) {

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
		wbrojac = 0;
		setLayout(new BorderLayout());

		// This query has no markers, so the list is the same for every company. The coalesce calls
		// keep a null code or name from making the whole label null, and the two spaces keep the
		// width of a two-letter code.
		try {
			// The ? markers are bound as text in order from the array, so they are cast in the SQL.
			drzavaCombo = new DBSN_Combo(con, sifdrz,
					"select sifdrz, coalesce(trim(kod2),'  ') || ' - ' || coalesce(trim(nazdrz),'') " +
					" from tdrzava order by nazdrz",
					35, "", new String[] {  });
			// Not editable, so only a listed country can be chosen.
			drzavaCombo.setEditable(false);
			drzavaCombo.setActionCommand("Izaberi drzavu");
			add(drzavaCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
