/*
 * Builds a panel with one read-only DBSN_Combo of every tstjepri row in sifst order, labelled with
 * oznakast, a dash and the trimmed nazivst. The constructor takes no company, and the query has no
 * filter. IniXml is loaded first, and failures are printed without stopping construction.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tstjepri_Combo extends JPanel {

  String w_prghelp = "";

  String helpDirectory = "";

  String databaseDirectory = "";

  String sNameOfPdf = "";

  String acrobatpath = "";

  String pdfDirectory = "";

  Connection con;

  int wbrojac = 0;

  protected JLabel poruka;

  /**
   * p_brojst only sets wbrojac.
   */
  public Tstjepri_Combo(JFormattedTextField w_nak, int p_brojst) {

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

      // coalesce turns a null label into an empty string, so no row is shown with a null label.
      DBSN_Combo vrpromCombo = new DBSN_Combo(con, w_nak,
              "select sifst ,       coalesce((oznakast || ' - ' || trim(' ' from nazivst)),'')  from tstjepri order by sifst  "
              ,150);
      vrpromCombo.setEditable(false);
      vrpromCombo.setActionCommand("Izaberi stjecatelja primitka");
      add(vrpromCombo, BorderLayout.CENTER);

    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }

  protected void finalize() {
  }
}
