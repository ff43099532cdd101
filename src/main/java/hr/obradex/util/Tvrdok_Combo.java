/*
 * Wraps a DBSN_Combo built on a query of tvrdokum rows for one company, each yielding sifdok and
 * its trimmed name. The combo is kept in a field so that getText can read from it. The IniXml
 * options are read into static fields before the combo is built.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tvrdok_Combo extends JPanel {
	public static String		w_prghelp			= "Tvrdok_Combo";
	public static String		helpDirectory		= "";
	public static String		databaseDirectory	= "";
	public static String		sNameOfPdf			= "";
	public static String		acrobatpath			= "";
	public static String		pdfDirectory		= "";

	/**
	 * These fields are static, so constructing any instance overwrites the values for all
	 * instances.
	 */
	public static Connection	con;
	public static int			wbrojac				= 0;
	protected JLabel poruka;
	DBSN_Combo nazivCombo;

	public Tvrdok_Combo(JFormattedTextField	w_sifdok, int p_brojst, int p_poduzece)
			 {
		/* inicijaliziraj ini */
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		wbrojac = p_brojst;
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		con = hr.obradex.util.IniXml.getConnection();
		setLayout(new BorderLayout());

		try {
			con = hr.obradex.util.IniXml.getConnection();
			// poduzece is joined straight into the SQL text; coalesce turns a null nazdok into an
			// empty string.
			String sql="select        sifdok,       coalesce(trim(' ' from nazdok),'')"
							+ " from tvrdokum "
							+ " where poduzece = "
							+ p_poduzece;
			nazivCombo = new DBSN_Combo(con, w_sifdok,sql , 30);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi vrstu dokumenta");
			add(nazivCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// If building the combo fails, nazivCombo stays null and only the message is printed.
			System.out.println(e.getMessage());
		}

	}

	public String getText() {
		return nazivCombo.getText();
	}

	protected void finalize() {
	}

}
