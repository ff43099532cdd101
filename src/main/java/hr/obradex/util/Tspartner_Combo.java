/*
 * Builds a panel with one read-only DBSN_Combo of the tpartner rows of one company. Rows are keyed
 * by sifpart and labelled with the code padded to six digits, a dash and the trimmed nazpart1.
 * IniXml settings are loaded before the options and the connection are read, and a failure while
 * building the combo is printed, which leaves the panel empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tspartner_Combo extends JPanel {

  /**
   * The static fields are shared by all instances, so each construction overwrites them.
   */
  public static String w_prghelp = "Tpartner_Combo";

  public static String helpDirectory = "";

  public static String databaseDirectory = "";

  public static String sNameOfPdf = "";

  public static String acrobatpath = "";

  public static String pdfDirectory = "";

  public static Connection con;

  public static int wbrojac = 0;

  protected JLabel poruka;

  /**
   * poduzece is appended to the query text unquoted, exactly as passed.
   */
  public Tspartner_Combo(JFormattedTextField sifpart, int p_brojst, String poduzece) {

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

      DBSN_Combo partneriCombo = new DBSN_Combo(con, sifpart,
              "select sifpart, to_char(sifpart,'000000') || ' - ' || trim(' ' from nazpart1) from tpartner where poduzece = " + poduzece
              ,35);
      partneriCombo.setEditable(false);

      add(partneriCombo, BorderLayout.CENTER);

    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }

  protected void finalize() {
  }
}
