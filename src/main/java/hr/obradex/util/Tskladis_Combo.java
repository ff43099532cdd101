/*
 * Builds a panel with one read-only DBSN_Combo listing the tskladis rows of one company. Rows are
 * keyed by sifskla and labelled with the code formatted to four digits, a dash and the trimmed
 * nazskla. Settings are loaded through IniXml before the options and the connection are read, and
 * any failure while building the combo is printed, which leaves the panel empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tskladis_Combo extends JPanel {

    /**
     * These fields are static, so every instance shares them and each new panel overwrites what
     * the previous one set.
     */
    public static String w_prghelp = "Tskladis_Combo";

    public static String helpDirectory = "";

    public static String databaseDirectory = "";

    public static String sNameOfPdf = "";

    public static String acrobatpath = "";

    public static String pdfDirectory = "";

    public static Connection con;

    public static int wbrojac = 0;

    protected JLabel poruka;

    /**
     * p_poduzece is an int, so the company filter is appended to the query as a plain number.
     */
    public Tskladis_Combo(JFormattedTextField w_siftrg, int p_brojst, int p_poduzece) {

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        this.wbrojac = p_brojst;

        this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        con = IniXml.getConnection();

        setLayout(new BorderLayout());

        try {
            con = IniXml.getConnection();

            DBSN_Combo trgCombo = new DBSN_Combo(con, w_siftrg,
                    "select        sifskla,       to_char(sifskla,'0000') || ' - ' || coalesce(trim(' ' from nazskla),'') from tskladis  where poduzece = " + p_poduzece
                    ,40);
            trgCombo.setEditable(false);
            trgCombo.setActionCommand("Izaberi trgovinu");

            add(trgCombo, BorderLayout.CENTER);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    protected void finalize() {
    }
}
