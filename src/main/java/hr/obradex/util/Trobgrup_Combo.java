/*
 * Builds a panel holding a DBSN_Combo for the trobgrup codes of one poduzece, bound to the
 * caller's w_sifrogr field. Each query row pairs sifrogr with a label made of the code formatted
 * by to_char with '0000', then " - ", then the trimmed start of nazrogr. Where nazrogr is null,
 * coalesce puts "" in its place.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Trobgrup_Combo extends JPanel {
	/**
	 * Every field except poruka is static, so each new panel overwrites the options, counter and
	 * connection shared by all instances.
	 */
	public static String w_prghelp = "Trobgrup_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static Connection con;

	public static int wbrojac = 0;
	protected JLabel poruka;

	public Trobgrup_Combo(JFormattedTextField w_sifrogr, int p_brojst, int p_poduzece) {

		String pStmt = "";

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// u konstruktoru primi kao parametar trenutni broj zaduzenog
		// korisnika.
		wbrojac = p_brojst;

		// preuzmi varijable okruzenja
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// spoji se na bazu
		con = IniXml.getConnection();

		// ------------------------------------------------------------
		setLayout(new BorderLayout());
		// -----------------------------------
		try {

			// spoji se na bazu------------------------------------------
			con = IniXml.getConnection();

			DBSN_Combo nazivCombo = null;
			
			 // p_poduzece is an int, so the text joined into the query holds only its digits.
			 pStmt = "select        sifrogr,       to_char(sifrogr,'0000') " + 
							"             || ' - ' " + 
							"             || coalesce(trim(' ' from substring(nazrogr,0,35) ),'') " +
							"  from trobgrup  where poduzece = " + p_poduzece;

			nazivCombo = new DBSN_Combo(con, w_sifrogr, pStmt, 50);

			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi robnu grupu");
			add(nazivCombo, BorderLayout.CENTER);

		} catch (Exception e) {
			// Only the message is printed, and the panel then has no combo.
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}

}
