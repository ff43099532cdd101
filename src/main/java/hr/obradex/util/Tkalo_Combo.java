package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the company's wastage (kalo) rates (tkalo: sifkalo, naziv, stopa); choosing one
 * writes its code into the caller's field.
 */
public class Tkalo_Combo extends JPanel {

	public String w_prghelp = "Tkalo_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo kaloCombo = null;

	/**
	 * sifkalo receives the chosen code and p_brojst is kept in wbrojac; poduzece is turned into
	 * text because every query argument goes to DBSN_Combo as a string.
	 */
	public Tkalo_Combo(JFormattedTextField sifkalo, int p_brojst, int poduzece) {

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
			kaloCombo = new DBSN_Combo(con, sifkalo,
					"select sifkalo, to_char(sifkalo,'000') || ' - ' || coalesce(trim(naziv),'') || '  ' || coalesce(to_char(stopa,'990.99'),'') || '%' " +
					" from tkalo where poduzece = cast(? as integer) order by sifkalo",
					35, "", new String[] { String.valueOf(poduzece) });
			kaloCombo.setEditable(false);
			kaloCombo.setActionCommand("Izaberi kalo");
			add(kaloCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// On failure only the message is printed and the panel stays empty.
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
