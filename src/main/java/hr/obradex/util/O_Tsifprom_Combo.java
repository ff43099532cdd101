/*
 * Puts a DBSN_Combo filled from o_tsifprom for one company into the panel, tied to the w_sifprom
 * field. If building the combo throws, the message is printed and the panel stays empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class O_Tsifprom_Combo extends JPanel {

	/**
	 * All these fields are static, so each new instance overwrites the values every other instance
	 * sees.
	 */
	public static String w_prghelp = "O_Tsifprom_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static Connection con;
	public static int wbrojac = 0;

	protected JLabel poruka;

	public O_Tsifprom_Combo(JFormattedTextField w_sifprom, int p_brojst, String p_poduzece) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		try {
			con = IniXml.getConnection();

			// Each entry shows nazprom2, then ' - ', then trimmed nazprom; a null nazprom2 shows
			// as four spaces and a null nazprom as empty; p_poduzece is joined into the SQL text
			// as is.
			DBSN_Combo nazivCombo = new DBSN_Combo(con, w_sifprom,

					"select        sifprom, " +
							"      coalesce(nazprom2,'    ') || ' - ' || coalesce(trim(' ' from nazprom),'') " +
							"  from o_tsifprom " + " where poduzece = " + p_poduzece, 50);
			nazivCombo.setEditable(false);
			nazivCombo.setToolTipText("Izaberi vrstu prometa");

			add(nazivCombo, BorderLayout.CENTER);
		}

		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	@Override
	protected void finalize() {
	}

}
