/*
 * Wraps a DBSN_Combo, bound to the given code field and fed by a query of article codes and names
 * for one company. The constructor loads settings and the shared static connection from IniXml
 * before it builds the query. If building the combo fails, the message is printed and the panel
 * stays empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Nazart_Combo extends JPanel {

	public static String w_prghelp = "Nazart_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;

	public static int wbrojac = 0;

	protected JLabel poruka;

	public Nazart_Combo(JFormattedTextField sifart, int p_brojst, String poduzece) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Static, so every instance sees the p_brojst of the most recently built one.
		wbrojac = p_brojst;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		try {
			con = IniXml.getConnection();
			// Null names become empty strings and surrounding spaces are removed; poduzece is
			// concatenated into the SQL exactly as passed.
			String sql = "" + //
					"select        t2.sifart   ," + //
					"        coalesce(trim(' ' from t2.nazart),'')  from  tartikli t2   " +
					" where t2.poduzece = "+poduzece;

			DBSN_Combo partneriCombo = new DBSN_Combo(con, sifart, sql, 50);

			partneriCombo.setEditable(false);

			partneriCombo.setActionCommand("Izaberi artikl");
			add(partneriCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
