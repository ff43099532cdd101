package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the company's VAT calculation kinds (tobracpp: sifobrac, nazobrac); choosing one
 * writes its code into the caller's field.
 */
public class Tobracpp_Combo extends JPanel {

	public String w_prghelp = "Tobracpp_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo obracppCombo = null;

	/**
	 * obracpp receives the chosen code; p_brojst is kept in wbrojac and poduzece is bound as text
	 * to the single marker.
	 */
	public Tobracpp_Combo(JFormattedTextField obracpp, int p_brojst, String poduzece) {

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
			obracppCombo = new DBSN_Combo(con, obracpp,
					"select sifobrac, to_char(sifobrac,'000') || ' - ' || coalesce(trim(nazobrac),'') " +
					" from tobracpp where poduzece = cast(? as integer) order by sifobrac",
					35, "", new String[] { poduzece });
			obracppCombo.setEditable(false);
			obracppCombo.setActionCommand("Izaberi obracun poreza");
			add(obracppCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// On failure only the message is printed and the panel stays empty.
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
