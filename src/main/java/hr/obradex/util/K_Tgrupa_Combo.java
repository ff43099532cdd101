/*
 * Builds a panel holding a DBSN_Combo filled from k_tgrupa for one company, whose query gives each
 * group's code as the first column and a label as the second. The caller's field is handed to the
 * combo along with the query. Configuration values and the connection sit in static fields, so
 * every instance overwrites the same copies.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class K_Tgrupa_Combo extends JPanel {
	public static String w_prghelp              = "Trobgrup_Combo";  
	public static String helpDirectory          = "";
	public static String databaseDirectory      = "";
	public static String sNameOfPdf             = "";
	public static String acrobatpath            = "";
	public static String pdfDirectory           = "";
	public static Connection con;

	public static int wbrojac = 0;



	protected JLabel    poruka;

    public K_Tgrupa_Combo(final JFormattedTextField w_sifrogr, int p_brojst, int p_poduzece) {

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
            // coalesce turns a missing group name into an empty string so the label is still
            // built; to_char pads the code to three digits, so 7 shows as 007.
            DBSN_Combo nazivCombo = new DBSN_Combo(con,w_sifrogr,"select        sifgr,       to_char(sifgr,'000') || ' - ' || coalesce(trim(' ' from nazgr),'') "
                + "from k_tgrupa  "
                + "where poduzece = " + p_poduzece,50);
            nazivCombo.setEditable(false);
            nazivCombo.setActionCommand("Izaberi grupu na kasi");
            this.add(nazivCombo,BorderLayout.CENTER );
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    };

	protected void finalize() {
	}

}
