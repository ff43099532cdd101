/*
 * Builds a panel with one read-only DBSN_Combo of the tstatus rows of one company, keyed by sifsta
 * with the trimmed nazsta as label. getText exposes the combo's text. Settings are loaded through
 * IniXml before the options and the connection are read, and failures are printed while
 * construction continues.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tstatus_Combo extends JPanel {

  public static String w_prghelp = "Tstatus_Combo";

  public static String helpDirectory = "";

  public static String databaseDirectory = "";

  public static String sNameOfPdf = "";

  public static String acrobatpath = "";

  public static String pdfDirectory = "";

  public static Connection con;

  public static int wbrojac = 0;

  protected JLabel poruka;

  /**
   * Kept as a field so getText can reach it. It stays null if building the combo threw.
   */
  DBSN_Combo staCombo;

  public Tstatus_Combo(JFormattedTextField w_sifsta, int p_brojst, String w_poduzece) {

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

      staCombo = new DBSN_Combo(con, w_sifsta,
              "select        sifsta,       coalesce(trim(' ' from nazsta),'') from tstatus  where poduzece = " + w_poduzece
                      ,30);
      staCombo.setEditable(false);

      add(staCombo, BorderLayout.CENTER);

    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Delegates straight to the combo, so it throws NullPointerException when the constructor could
   * not build the combo.
   */
  public String getText() {

    return this.staCombo.getText();

  }

  protected void finalize() {
  }
}
