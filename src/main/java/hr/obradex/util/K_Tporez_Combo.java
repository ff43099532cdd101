/*
 * Builds a panel holding a DBSN_Combo filled from k_tporez for one company, whose query gives each
 * tax's code as the first column and a label as the second. The caller's field is handed to the
 * combo along with the query. Configuration values and the connection sit in static fields, so
 * every instance overwrites the same copies.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class K_Tporez_Combo extends JPanel {
	public static String w_prghelp              = "Tporez_Combo";  
	public static String helpDirectory          = "";
	public static String databaseDirectory      = "";
	public static String sNameOfPdf             = "";
	public static String acrobatpath            = "";
	public static String pdfDirectory           = "";
	public static Connection con;

	public static int wbrojac = 0;



	protected JLabel    poruka;

    public K_Tporez_Combo(final JFormattedTextField w_sifpor, int p_brojst, String poduzece) {

        try {
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();}


        wbrojac = p_brojst;
		helpDirectory           = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
		con = IniXml.getConnection();
        
        this.setLayout(new BorderLayout());
        try {
            con = IniXml.getConnection();
            // coalesce turns a missing tax name into an empty string so the label is still built;
            // to_char pads the code to four digits, so 12 shows as 0012.
            DBSN_Combo poreziCombo = new DBSN_Combo(con,w_sifpor,"select        sifpor,       to_char(sifpor,'0000') || ' - ' || coalesce(trim(' ' from nazpor),'') "
                + "from k_tporez  "
                + "where poduzece = " + poduzece,50);
            poreziCombo.setEditable(false);
            poreziCombo.setActionCommand("Izaberi porez");
            this.add(poreziCombo,BorderLayout.CENTER );
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    };

	protected void finalize() {
	}

}
