/*
 * Builds a panel holding one read-only combo box filled from table p_putsvh and tied to the given
 * formatted text field. The constructor loads options through IniXml, copies paths and JDBC
 * settings into static fields, and opens a static connection shared by all instances. It then
 * passes that connection to DBSN_Combo. Each new instance overwrites the shared settings.
 */
package hr.obradex.pn.util;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tsvrha_Combo extends JPanel {
	public static String	w_prghelp				= "Tvalute_Combo";
	public static String	helpDirectory			= "";
	public static String	databaseDirectory		= "";
	public static String	sNameOfPdf				= "";
	public static String	acrobatpath				= "";
	public static String	pdfDirectory			= "";
	public static String	dbDriver				= "";
	public static String	dbUrl					= "";
	public static String	dbUser					= "";
	public static String	dbPassword				= "";
	public static Connection	con					= null;
	public static int		wbrojac					= 0;
	protected JLabel		poruka;

	public Tsvrha_Combo(JFormattedTextField w_sifrogr, int p_brojst, int p_poduzece) {
		try {
			// citanje parametara
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// open jdbc connection
		try {
			String databaseDriverName = dbDriver;
			// The connection is reused across instances and opened only when absent or closed. If
			// opening fails, con stays null or closed and the combo still receives it.
			if (con == null || con.isClosed()) {
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// set layout and add components
		this.setLayout(new BorderLayout());
		try {
			// Each row pairs the code with a label: the code is zero-padded to four digits, so 7
			// shows as 0007, then the trimmed description, or nothing when the description is
			// null.
			DBSN_Combo nazivCombo = new DBSN_Combo(con, w_sifrogr, "select        sifsvh,       to_char(sifsvh,'0000') || ' - ' || coalesce(trim(opis),'') " + "from p_putsvh ", 50);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi svrhu");
			this.add(nazivCombo, BorderLayout.CENTER);
		} catch (Exception e) {System.out.println(e.getMessage()); }
	}

	@Override
	protected void finalize() {
		// This closes the shared connection that other live instances also use. The next
		// construction reopens it through the isClosed check. A null con fails here silently.
		try {
			con.close();
		} catch (Exception ignorable) { }
	}
}
