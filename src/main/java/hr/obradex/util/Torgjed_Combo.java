package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the company's organisational units (torgjed): code and name; choosing one writes
 * its code into the caller's field. The last argument is the width passed to DBSN_Combo.
 */
public class Torgjed_Combo extends JPanel {

	public String w_prghelp = "Torgjed_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo orgjedCombo = null;

	/**
	 * p_sirina replaces the fixed width 35 the other pick lists pass; poduzece is bound as text to
	 * the single marker.
	 */
	public Torgjed_Combo(JFormattedTextField siforgj, int p_brojst, String poduzece, int p_sirina) {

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
			orgjedCombo = new DBSN_Combo(con, siforgj,
					"select siforgj, to_char(siforgj,'000000') || ' - ' || coalesce(trim(nazorgj),'') " +
					" from torgjed where poduzece = cast(? as integer) order by siforgj",
					p_sirina, "", new String[] { poduzece });
			orgjedCombo.setEditable(false);
			orgjedCombo.setActionCommand("Izaberi organizacijsku jedinicu");
			add(orgjedCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// On failure only the message is printed and the panel stays empty.
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
