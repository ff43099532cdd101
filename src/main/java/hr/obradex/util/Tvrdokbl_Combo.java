/*
 * Wraps a DBSN_Combo built on a query of tvrdok rows for one company. Each row yields vrdok plus a
 * label of the three-digit code, a dash and opisdok. The IniXml options are read into static
 * fields before the combo is built.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tvrdokbl_Combo extends JPanel {
	public static String		w_prghelp				= "Tvrdokbl_Combo";
	public static String		helpDirectory			= "";
	public static String		databaseDirectory		= "";
	public static String		sNameOfPdf				= "";
	public static String		acrobatpath				= "";
	public static String		pdfDirectory			= "";

	/**
	 * These fields are static, so constructing any instance overwrites the values for all
	 * instances.
	 */
	public static Connection	con;
	public static int			wbrojac					= 0;
	protected JLabel poruka;

	public Tvrdokbl_Combo(JFormattedTextField	w_sifrogr, int p_brojst, int p_poduzece)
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
			DBSN_Combo nazivCombo;
			// poduzece is joined straight into the SQL text. to_char with '000' pads the code, so
			// 3 gives 003, and coalesce turns a null description into an empty string.
			String sql="select        vrdok,       to_char(vrdok,'000') || ' - ' || coalesce(trim(' ' from opisdok),'')"
							+ " from tvrdok "
							+ " where poduzece = "
							+ p_poduzece;
			nazivCombo = new DBSN_Combo(con, w_sifrogr,sql , 50);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi vrstu dokumenta");
			add(nazivCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// If building the combo fails, the panel stays empty and only the message is printed.
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}

}
