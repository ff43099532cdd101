/*
 * Builds a panel holding one read-only DBSN_Combo filled from the tsimbol rows of one company
 * whose kupdob column is 'K'. Settings are loaded through IniXml before the path options and the
 * connection are read. Failures are printed rather than thrown, so the constructor always returns,
 * with an empty panel if the combo could not be built.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tsimbol_ComboSk extends JPanel {

  public String w_prghelp = "Mp06p01";

  public String helpDirectory = "";

  public String databaseDirectory = "";

  public String sNameOfPdf = "";

  public String acrobatpath = "";

  public String pdfDirectory = "";

  public Connection con;

  public int wbrojac = 0;

  protected JLabel poruka;

  /**
   * p_brojst is only kept in wbrojac, and poduzece is appended to the query unquoted.
   */
  public Tsimbol_ComboSk(JFormattedTextField w_si, int p_brojst, String poduzece) {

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

      // coalesce turns a null nazivsi into an empty string, so every row gets a non-null label.
      DBSN_Combo vrpromCombo = new DBSN_Combo(con, w_si,
              "select        simbol,       coalesce(trim(' ' from nazivsi),'') from tsimbol  where poduzece = " + poduzece + "   and  kupdob  =  'K' "
              ,35);
      vrpromCombo.setEditable(false);
      vrpromCombo.setActionCommand("Izaberi simbol");

      add(vrpromCombo, BorderLayout.CENTER);

    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }

  protected void finalize() {
  }
}
