/*
 * Builds a panel holding one read-only DBSN_Combo filled from the tsimbol rows of one company
 * whose kupdob column is 'D'. Each row gives a simbol and its trimmed nazivsi. The constructor
 * first loads settings through IniXml, then copies four path options and the connection, and then
 * builds the combo. A failure in either try block is printed and the constructor still returns,
 * leaving the panel empty if the combo could not be made.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tsimbol_ComboSd extends JPanel {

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
   * p_brojst is only stored in wbrojac, and poduzece is written into the query text unquoted,
   * exactly as passed.
   */
  public Tsimbol_ComboSd(JFormattedTextField w_si, int p_brojst, String poduzece) {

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

      DBSN_Combo vrpromCombo = new DBSN_Combo(con, w_si,
              "select        simbol,       coalesce(trim(' ' from nazivsi),'') from tsimbol  where poduzece = " + poduzece + "   and  kupdob  =  'D' "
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
