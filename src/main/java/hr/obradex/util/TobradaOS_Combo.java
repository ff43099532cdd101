package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the fixed-asset depreciation runs (tobrada_os) of one company and year, newest
 * first: number and months; choosing one writes its number into the caller's field. The store is
 * not used.
 */
public class TobradaOS_Combo extends JPanel {

	public String w_prghelp = "TobradaOS_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo obradaCombo = null;

	/**
	 * Only poduzece and godina are bound, in that order; godina is compared with ggamo.
	 */
	public TobradaOS_Combo(JFormattedTextField brobrad, int p_brojst, String poduzece, String godina, String trgovina) {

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

		// Each label shows the run number, then the month range mmamood-mmamodo and the year
		// ggamo, all zero-padded by to_char.
		try {
			// The ? markers are bound as text in order from the array, so they are cast in the SQL.
			obradaCombo = new DBSN_Combo(con, brobrad,
					"select brobrad, to_char(brobrad,'000000') || '  ' || to_char(mmamood,'00') || '-' || to_char(mmamodo,'00') || '/' || to_char(ggamo,'0000') " +
					" from tobrada_os where poduzece = cast(? as integer) and ggamo = cast(? as integer) order by brobrad desc",
					35, "", new String[] { poduzece, godina });
			obradaCombo.setEditable(false);
			obradaCombo.setActionCommand("Izaberi obradu");
			add(obradaCombo, BorderLayout.CENTER);
		} catch (Exception e) {
			// On failure only the message is printed and the panel stays empty.
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}
}
