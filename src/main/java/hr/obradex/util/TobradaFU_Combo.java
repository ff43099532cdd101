package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Pick list of the invoicing runs (broobr in tracun) of one company, unit (the store) and year,
 * newest first, with their date; choosing one writes its number into the caller's field.
 */
public class TobradaFU_Combo extends JPanel {

	public String w_prghelp = "TobradaFU_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	DBSN_Combo obradaCombo = null;

	/**
	 * The array below binds poduzece, trgovina, then godina to match the marker order (poduzece,
	 * oj, godina), not the order of these parameters.
	 */
	public TobradaFU_Combo(JFormattedTextField broobr, int p_brojst, String poduzece, String godina, String trgovina) {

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

		// Each run gives one row however many invoices it holds; its date is the latest datum
		// among them, and run number 0 is left out.
		try {
			// The ? markers are bound as text in order from the array, so they are cast in the SQL.
			obradaCombo = new DBSN_Combo(con, broobr,
					"select broobr, to_char(broobr,'000000') || '  ' || coalesce(to_char(max(datum),'dd.mm.yyyy'),'') " +
					" from tracun where poduzece = cast(? as integer) and oj = cast(? as integer) and godina = cast(? as integer) and broobr <> 0 " +
					" group by broobr order by broobr desc",
					35, "", new String[] { poduzece, trgovina, godina });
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
