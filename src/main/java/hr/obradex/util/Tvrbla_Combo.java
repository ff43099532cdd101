/*
 * Wraps a DBSN_Combo built on a query of tvrbla rows for the given poduzece and oj. Each row
 * yields brblag plus a label made of the padded code, a dash and nazivbl. The IniXml options are
 * read into static fields before the combo is built.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tvrbla_Combo extends JPanel {
	public static String		w_prghelp				= "Tlispog_Combo";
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

	public Tvrbla_Combo(JFormattedTextField	w_sifrogr, int p_brojst, int p_poduzece, int p_oj)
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
			// poduzece and oj are ints joined straight into the SQL text. to_char with '000' pads
			// the code to three digits, so 5 gives 005, and coalesce turns a null name into an
			// empty string.
			String sql="select        brblag,       to_char(brblag,'000') || ' - ' || coalesce(trim(' ' from nazivbl),'')"
							+ " from tvrbla "
							+ " where poduzece = "
							+ p_poduzece
							+ " and         oj = " + p_oj;
			nazivCombo = new DBSN_Combo(con, w_sifrogr,sql , 50);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi blagajnu");
			add(nazivCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	protected void finalize() {
	}

}
